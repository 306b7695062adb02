/*
 * Second-stage filter that waits for a SearchFirstThread to stop running and then drains a shared
 * File queue into a shared FileCache result queue. With a non-empty query it keeps existing files
 * whose upper-cased name contains the query, dropping hidden files unless system files are shown.
 * With an empty query it converts every queued file.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import com.hihonor.honorcloud.common.config.LocalConfig;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.Locale;
import java.util.Queue;

public class SearchBatchThread extends SearchBaseThread implements TaskObject {
    private static final String TAG = "SearchBatchThread";

    private final Queue<File> mFileList;

    private final Queue<FileCache> mResultCacheList;

    private SearchFirstThread mFirstThreadList = null;

    public SearchBatchThread(String queryString, Queue<File> list, TaskObject[] refers,
            Queue<FileCache> rst) {
        super(queryString);

        mFileList = list;
        mResultCacheList = rst;

        // refers[0] must be a SearchFirstThread or the cast throws. No other element is used.
        mFirstThreadList = (SearchFirstThread) refers[0];
    }

    public void run() {
        // Ten passes, each followed by a 10 ms sleep, so entries queued up to about 100 ms after a
        // drain are still picked up.
        int expiredTimes = 10;
        for (; expiredTimes > 0; expiredTimes--) {
            while (!mFileList.isEmpty()) {
                try {
                    File file = mFileList.remove();
                    if (null == file) {
                        continue;
                    }
                    String filename = file.getName().toUpperCase(Locale.getDefault());
                    // The match ignores case. For example, query "rep" gives "REP", which matches
                    // "Report.pdf" because its name upper-cases to "REPORT.PDF".
                    if (!filename.contains(mUpperContent) || (file.isHidden() && !LocalConfig.isShowSysFile())) {
                        continue;
                    }

                    if (!file.exists()) {
                        continue;
                    }

                    FileCache fileCache = FileCacheHelper.obtainFromFile(file);
                    mResultCacheList.add(fileCache);
                } catch (Exception e) {
                    FilesLogger.e(TAG, "run exception.");
                }
            }

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                mIsRunning = false;
                return;
            }
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void runTask() {
        // 等待第一次搜索结束
        while (mFirstThreadList.isRunning()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                mIsRunning = false;
                return;
            }
        }

        if (!mUpperContent.isEmpty()) {
            run();
        } else {
            // An empty query skips the name, hidden and existence checks.
            listFile();
        }

        // Cleared only after draining, so a caller polling isRunning sees false only once this
        // task has added all its results.
        mIsRunning = false;
    }

    private void listFile() {
        while (!mFileList.isEmpty()) {
            File file = mFileList.remove();

            FileCache fileCache = FileCacheHelper.obtainFromFile(file);
            mResultCacheList.add(fileCache);
        }
    }

    @Override
    public void onCancelTask() {
    }
}
