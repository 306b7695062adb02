/*
 * Searches either the auto-bookmark category or one app's files, and posts one message with what
 * code 1 to the handler. runTask compares mCurrPath with the localized auto-bookmark category
 * name. If they are equal it calls searchAutoMarkFile; otherwise it treats mCurrPath as a package
 * name for searchWithPackageName. Without storage permission it sends an empty List with only
 * Query set.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.filedevice.KitSearchManager;
import com.hihonor.honorcloud.module.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在自动收藏或指定应用的文件中进行搜索
 *
 */
public class SearchAutoMarkThread implements TaskObject {
    private ArrayList<FileCache> mFileCacheList = new ArrayList<>();

    private final Handler mHandler;

    private final String mCurrPath;

    private final String mQueryString;

    public SearchAutoMarkThread(Handler handler, String currPath, String queryString) {
        mHandler = handler;
        mCurrPath = currPath;
        mQueryString = queryString;
    }

    @Override
    public void runTask() throws InterruptedException {
        if (null == mHandler) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("Query", mQueryString);
        // 初始化返回列表
        ArrayList<FileCache> list = new ArrayList<>();
        // 判断是否有存贮权限
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            bundle.putParcelableArrayList("List", list);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            return;
        }
        String autoMark = AppManager.getInstance().getApplicationContext().getString(R.string.category_auto_bookmark);
        // mCurrPath must be non-null. Because it is compared with a localized string, the match
        // depends on the device language.
        if (mCurrPath.equals(autoMark)) {
            mFileCacheList.addAll(KitSearchManager.getInstance().searchAutoMarkFile(mQueryString));
        } else {
            List<? extends FileCache> search = KitSearchManager.getInstance()
                    .searchWithPackageName(mQueryString, mCurrPath, true);
            mFileCacheList.addAll(search);
        }
        // The field itself is sent as the List, so results from any earlier runTask on this object
        // are included.
        list = mFileCacheList;
        // search_update_tab_activity and isGlobalSearch are set only on the permitted path.
        bundle.putBoolean("search_update_tab_activity", true);
        bundle.putParcelableArrayList("List", list);
        bundle.putBoolean("isGlobalSearch", false);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancelTask() {
    }
}
