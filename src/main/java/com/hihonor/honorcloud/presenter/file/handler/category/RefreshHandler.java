/*
 * Routes messages posted to it into calls on a category view that it holds only weakly, so queued
 * messages do not keep the view alive. Each message first goes through the handler for the resume,
 * download-move, loading-bar, refresh and progress codes. Any code that handler does not take goes
 * on to the query-result handler. The isPull flag is the only state kept between messages, and it
 * lets the first query result of a pull refresh be replayed once after a delay.
 */
package com.hihonor.honorcloud.presenter.file.handler.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;

import java.lang.ref.WeakReference;
import java.util.Optional;

public class RefreshHandler extends Handler {
    protected static final int DELAY_MOVE_DOWNLOAD_FILES = 4103;
    protected static final int DELAY_ONRESUME = 4101;

    private static final String TAG = "RefreshHandler";

    private WeakReference<ICategoryView> mWeakRef;
    private boolean isPull = false;

    public RefreshHandler(ICategoryView fragment) {
        this.mWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final ICategoryView fragment = Optional.ofNullable(mWeakRef).map(mWeakRef -> mWeakRef.get()).orElse(null);
        if (fragment == null) {
            // Once the view has been collected, every pending message and callback on this handler
            // is dropped, so nothing more reaches a view that no longer exists.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        if (!handleOtherMsg(fragment, msg)) {
            handleQueryMsg(fragment, msg);
        }
    }

    private boolean handleOtherMsg(ICategoryView fragment, Message msg) {
        int what = msg.what;
        boolean handled = true;
        if (DELAY_ONRESUME == what) {
            if (!fragment.getIsInitialed()) {
                fragment.setIsInitialed(true);
            }

            if (!PermissionManager.getAuth().isPermissionUserGranted("android.permission.WRITE_EXTERNAL_STORAGE")
                    && PermissionManager.getAuth().hasStoragePermission(fragment.getCurrActivity())) {
                // 已有存储权限但未记录用户授权时，补记授权状态
                PermissionManager.getAuth().permissionGranted(fragment.getCurrActivity(), 0);
                PermissionManager.getAuth().setPermissionUserGranted("android.permission.WRITE_EXTERNAL_STORAGE", true);
            }

        } else if (DELAY_MOVE_DOWNLOAD_FILES == what) {
            //整理下载文件
            fragment.moveDownloadFilesToNewPath();
        } else if (1 == what) {
            if (fragment.canShowLoadingBar() && !fragment.isMainView()) {
                fragment.showLoadingProgressBar(View.VISIBLE);
            } else {
                fragment.showLoadingProgressBar(View.GONE);
            }
        } else if (6 == what) {
            fragment.refresh();
        } else if (9 == what) {
            // Drops any further queued copies of message 9, so the progress info is hidden once
            // rather than again for each duplicate.
            removeMessages(9);
            fragment.showRefreshingProgressInfo(View.GONE);
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleQueryMsg(ICategoryView fragment, Message msg) {
        int what = msg.what;
        boolean handled = true;
        if (2 == what
                || 11 == what) {
            if (fragment.isPullRefresh() && !isPull) {
                // 首次下拉刷新时，延后500ms再处理一次该消息
                int delayTime = 500;
                isPull = true;
                // Message.obtain and copyFrom build a fresh message because the looper recycles
                // msg after this method returns. The copy keeps what, args, obj and data, and
                // sendMessageDelayed sets its target. When the copy comes back, isPull is true, so
                // it takes the else branch and resets the flag.
                Message msgTmp = Message.obtain();
                msgTmp.copyFrom(msg);
                sendMessageDelayed(msgTmp, delayTime);
            } else {
                isPull = false;
                msg.getTarget().removeMessages(1);
                fragment.onQueryOk(msg);
            }
        } else if (10 == what) {
            msg.getTarget().removeMessages(1);
            fragment.onQueryFail(msg);
        } else if (3 == what) {
            msg.getTarget().removeMessages(1);
            fragment.onQueryCancel(msg);
        } else {
            handled = false;
        }
        return handled;
    }
}
