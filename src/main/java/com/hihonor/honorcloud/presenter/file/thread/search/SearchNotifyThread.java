/*
 * Waits for a set of batch search workers to finish, then merges the shared result queue they fill
 * with cloud files matching the query and posts one sorted result message to a Handler. The
 * constructor keeps only the SearchBatchThread entries of the task array. run polls their
 * isRunning flags and reads the queue only after none report running. The queue is cleared after
 * sending, so it starts empty for the next search.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Queue;

public class SearchNotifyThread extends SearchBaseThread implements TaskObject {

    private static final String TAG = "SearchNotifyThread";

    private final Handler mHandler;

    private final Queue<FileCache> mResultCacheList;

    private Message msg;

    private final String mUniqueKey;

    private final boolean mIsInnerSearch;

    private String mCurrPath;

    /**
     * Filled once in the constructor; run treats the search as finished only when none of these
     * report running.
     */
    private ArrayList<SearchBatchThread> mWorkThreadList = new ArrayList<SearchBatchThread>();

    /**
     * Reused message payload; it is cleared before each result build, so a repeated run does not
     * accumulate entries.
     */
    private ArrayList list = new ArrayList();

    public SearchNotifyThread(String queryString, String uniqueKey, Handler handler, TaskObject[] threads,
        Queue<FileCache> cacheList, boolean isInnerSearch, String path) {
        super(queryString);
        mUniqueKey = uniqueKey;
        mHandler = handler;
        mResultCacheList = cacheList;
        mIsInnerSearch = isInnerSearch;
        mCurrPath = path;

        for (TaskObject task : threads) {
            if (task instanceof SearchBatchThread) {
                mWorkThreadList.add((SearchBatchThread) task);
            }
        }
    }

    @Override
    public void runTask() throws InterruptedException {
        run();
    }

    @Override
    public void onCancelTask() {
    }

    private void run() {
        long beginTime = System.currentTimeMillis();

        // Wait until every batch search thread has finished
        boolean isWorkThreadRunning = true;
        // Polls every 100 ms. The sleep also runs after a pass that finds no worker running, so
        // the wait always lasts at least one interval.
        while (isWorkThreadRunning) {
            isWorkThreadRunning = false;
            for (Iterator ite = mWorkThreadList.iterator(); ite.hasNext();) {
                SearchBatchThread thread = (SearchBatchThread) ite.next();
                if (thread.isRunning()) {
                    isWorkThreadRunning = true;
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt abandons the search: the inherited running flag is dropped, no
                // message is sent and the queue is left untouched.
                mIsRunning = false;
                return;
            }
        }


        Bundle bundle = new Bundle();

        msg = mHandler.obtainMessage();

        list.clear();

        int result = 0;
        // Local results go through formatStateList and the cloud matches for the query are
        // appended, so the sort orders local and cloud entries together.
        Collection fileCacheList = CloudUtils.formatStateList(mResultCacheList);
        fileCacheList.addAll(CloudSyncManager.getInstance().getCloudFile(mQueryString, true, null));
        ArrayList resultList = new ArrayList<>(fileCacheList);

        Collections.sort(resultList);
        list.addAll(resultList);

        // The reported cost includes the time spent waiting for the workers, not just the merge.
        long consuming = System.currentTimeMillis() - beginTime;
        // mIsInnerSearch selects what = 1, otherwise 3, so one Handler can tell the two kinds of
        // search apart.
        if (mIsInnerSearch) {
            msg.what = 1;
        } else {
            msg.what = 3;
        }

        bundle.putParcelableArrayList("List", list);
        result += list.size();

        bundle.putInt("Result", result);
        bundle.putString("Query", mQueryString);
        bundle.putBoolean("search_update_tab_activity",
                (mCurrPath).startsWith(ConfigConstants.EMULATED_ALL_PATH));
        bundle.putString("UniqueKey", mUniqueKey);
        msg.setData(bundle);

        mHandler.sendMessage(msg);
        FilesLogger.i(TAG,
                "send search result to UI(finished), number:" + result + " query:" + mQueryString + " cost:"
                        + consuming);

        // Cleared only after the message is sent, so a later search using this queue sees no stale
        // entries.
        mResultCacheList.clear();
    }

}
