/*
 * Lists the direct children of previousPath and posts them to the handler as message code 1 under
 * the key List, for the case where the search text is empty. runTask calls searchAndSend, which
 * checks storage permission and has collectFiles append the entries to results. It then posts a
 * sorted copy.
 */
package app.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;

import app.cloudfile.FileListManager;
import app.feature.SpanLayoutHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索内容为空时列出当前目录下的文件
 */
public class SearchNoContentTask implements TaskObject {
    public Handler handler;
    public String query;
    public String previousPath;
    /**
     * collectFiles only appends to this list, and nothing here clears it.
     */
    public ArrayList<FileCache> results;

    public SearchNoContentTask(Handler handler, String keyword, String previousPath) {
        this.handler = handler;
        this.query = keyword;
        this.previousPath = previousPath;
        this.results = new ArrayList<>();
    }

    @Override
    public void runTask() throws InterruptedException {
        searchAndSend();
    }

    private void searchAndSend() {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle b = new Bundle();
        ArrayList<FileCache> list = new ArrayList<>();
        // Without storage permission an empty list is posted with no Query key, and no folder is
        // read.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext())) {
            b.putParcelableArrayList("List", list);
            msg.setData(b);
            handler.sendMessage(msg);
            return;
        }
        collectFiles();
        list.addAll(this.results);
        try {
            // A failed sort is only logged; the list is still posted in collection order.
            Collections.sort(list);
        } catch (Exception ex) {
            FileLog.error("SearchNoContentThread", "CollectionsSort exception" + ex.getMessage());
        }
        // previousPath must be non-null; otherwise collectFiles would already have failed on it.
        b.putBoolean("search_update_tab_activity", this.previousPath.startsWith(ConfigConstants.PRIVATE_ROOT_PATH));
        b.putString("Query", query);
        b.putParcelableArrayList("List", list);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    public final void collectFiles() {
        File folder = new File(previousPath);
        // listFiles returns null when previousPath is not a readable directory; nothing is added
        // then, and an empty list is posted.
        File[] files = folder.listFiles();
        if (null != files) {
            for (File file : files) {
                // Hidden entries are kept only when the system-files setting is on.
                if (file.isHidden() && !SpanLayoutHelper.isShowSystemFiles()) {
                    continue;
                }
                results.add(FileCacheHelper.obtainFromFile(file));
            }
            String folderPath = folder.getPath();
            if (null != folderPath) {
                // For a path containing the share folder name, the sort field and direction saved
                // for that folder are written into FileListManager before sorting. searchAndSend
                // sorts the copy again afterwards.
                if (folderPath.contains("Honor Share")) {
                    FileListManager.getInstance().setSortBy(FileListManager.getInstance().getHishareSortBy());
                    FileListManager.getInstance().setSortAsc(FileListManager.getInstance().isHishareSortAsc());
                    try {
                        Collections.sort(results);
                    } catch (Exception ex) {
                        FileLog.info("SearchNoContentThread", "CollectionsSort exception");
                    }
                } else {
                    FileLog.info("SearchNoContentThread", "searchNotInput is not contains H Share");
                }
            } else {
                FileLog.info("SearchNoContentThread", "searchNotInput Folder getPath is null");
            }
        }
    }

    /**
     * Empty, so a started listing cannot be stopped through this call.
     */
    @Override
    public void onCancelTask() {
    }
}
