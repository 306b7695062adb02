/*
 * Runs the same message scheme as AfterSearchHandler, but for a SearchActivity's global search. It
 * passes itself as the result handler to globalSearch, and forwards messages with codes 3 and 3584
 * whole to the activity's updateData and refreshRecentData.
 */
package com.hihonor.honorcloud.presenter.file.handler.search;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.logic.FileSearchManager;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;

import java.lang.ref.WeakReference;

public class GlobalSearchHandler extends Handler {

    private static final String TAG = "GlobalSearchHandler";

    private WeakReference<SearchActivity> mWeakRef;

    public GlobalSearchHandler(SearchActivity activity) {
        this.mWeakRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchActivity mActivity = mWeakRef == null ? null : mWeakRef.get();
        if (mActivity == null) {
            // The activity is gone, so all pending messages and callbacks on the target handler
            // are dropped.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        if (4 == msg.what) {
            FileSearchManager.getInstance().cancelTask();
            mActivity.resetSearch();
            FileSearchManager.getInstance().stopTask();
        } else if (5 == msg.what) {
            // Non-String queries are ignored silently; arg1 is passed to globalSearch unchanged.
            if (msg.obj instanceof String) {
                FileSearchManager.getInstance().globalSearch(this, (String) msg.obj,
                        "all", mActivity.mIsDeepSearch,
                        msg.arg1);
            }
        } else if (7 == msg.what) {
            // 取消查询进度条
            mActivity.setSearchProgressDialogGone();
            // As in AfterSearchHandler, code 7 cancels the task and code 8 stops it after hiding
            // the progress indicator.
            FileSearchManager.getInstance().cancelTask();
        } else if (8 == msg.what) {
            // 取消查询进度条
            mActivity.setSearchProgressDialogGone();
            FileSearchManager.getInstance().stopTask();
        } else if (3 == msg.what) {
            mActivity.updateData(msg);
        } else if (3584 == msg.what) {
            mActivity.refreshRecentData(msg);
        }
    }

}
