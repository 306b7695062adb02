/*
 * Lists the direct children of the current folder when there is no query and posts them to a
 * Handler as message code 1 under the key List, with the query and a flag telling whether the
 * folder is under the emulated root. Only one level is read, with no name matching, and hidden
 * entries are left out unless system files are shown. onCancelTask does nothing, so cancelling has
 * no effect on a running task.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 利用文件cache进行搜索,搜索词不存在情况下,返回当前目录下所有文件,不需要关键词搜索
 */
public class SearchNoContentThread implements TaskObject {
    private static final String TAG = "SearchNoContentThread";

    private Handler mHandler;

    private String mCurrPath;

    private String mQueryString;

    private ArrayList<FileCache> fileCacheList;

    public SearchNoContentThread(Handler handler, String query, String currPath) {
        this.mHandler = handler;
        this.mQueryString = query;
        this.mCurrPath = currPath;
        fileCacheList = new ArrayList<FileCache>();
    }

    @Override
    public void runTask() throws InterruptedException {
        run();
    }

    @Override
    public void onCancelTask() {

    }

    private void run() {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        Bundle data = new Bundle();
        ArrayList removeFileList = new ArrayList<>();
        // Without storage permission an empty List is sent with code 1 and no Query or flag.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            data.putParcelableArrayList("List", removeFileList);
            msg.setData(data);
            mHandler.sendMessage(msg);
            return;
        }

        searchNotInput();

        removeFileList.addAll(fileCacheList);
        data.putBoolean("search_update_tab_activity", mCurrPath.startsWith(ConfigConstants.EMULATED_ALL_PATH));
        data.putString("Query", mQueryString);
        data.putParcelableArrayList("List", removeFileList);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * 关键字为空时，搜索所有文件
     */
    private void searchNotInput() {
        File file = new File(mCurrPath);
        // listFiles returns null when mCurrPath is not a readable directory; the list then stays
        // empty and an empty List is still sent.
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isHidden() || LocalConfig.isShowSysFile()) {
                    // 未开启显示系统文件时,仅展示非隐藏文件
                    fileCacheList.add(FileCacheHelper.obtainFromFile(files[i]));
                }
            }
        } else {
            return;
        }

        String path = file.getPath();
        if (path == null) {
            FilesLogger.i(TAG, "searchNotInput Folder getPath is null");
            return;
        }
        // Only folders whose path contains one fixed name fragment are sorted; others keep the
        // listFiles order, which is not guaranteed.
        if (!path.contains("Honor Share")) {
            FilesLogger.i(TAG, "searchNotInput is not contains H Share");
            return;
        }
        // Writes that folder's own sort type and direction into the shared User settings before
        // sorting, so they stay set after this task ends.
        User.getInstance().setSortType(User.getInstance().getSortTypeHishare());
        User.getInstance().setAsc(User.getInstance().isAscHishare());

        try {
            // Uses FileCache's natural ordering; a failure is only logged and the list is still
            // sent.
            Collections.sort(fileCacheList);
        } catch (Exception e) {
            FilesLogger.i(TAG, "CollectionsSort exception");
        }
    }
}
