/*
 * Handles the result message of a restore from the recycle bin on the handler's thread, for a
 * FileBrowserFragment that is held only weakly. Message 2 refreshes the fragment's UI, schedules a
 * right-to-left refresh 500 ms later in split mode, and shows a success toast when arg1 is 1.
 * Other message codes are ignored. If the fragment has been collected, every pending message and
 * callback is dropped.
 */
package com.hihonor.honorcloud.splitmode.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

import java.lang.ref.WeakReference;

/**
 * 放回回收站处理类
 *
 */
public class RestoreHandler extends Handler {
    private static final String TAG = "RestoreHandler";

    /**
     * The weak reference lets the fragment be collected while messages are still queued.
     */
    private WeakReference<FileBrowserFragment> mWeakRef;

    public RestoreHandler(FileBrowserFragment restoreFragment) {
        mWeakRef = new WeakReference<FileBrowserFragment>(restoreFragment);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        FileBrowserFragment restoreFragment = null;
        if (mWeakRef != null) {
            restoreFragment = mWeakRef.get();
        }

        if (restoreFragment == null) {
            // A null token removes every pending message and runnable of this handler, including a
            // delayed refresh.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 2:
                FilesLogger.i("MoveRestore", "success");
                // noToast is true here, so only arg1 decides whether the toast appears.
                procRestoreDatas(restoreFragment, msg, true);
                break;
            default:
                break;
        }
    }

    private void procRestoreDatas(FileBrowserFragment restoreFragment, Message msg,
                                  boolean noToast) {
        if (msg == null) {
            return;
        }

        if (restoreFragment == null) {
            FilesLogger.i(TAG, "procRestoreDatas fragment is null");
            return;
        }

        restoreFragment.updateUiAfterQuery();

        // The posted runnable holds the fragment strongly until it runs 500 ms later.
        if (SplitUtils.isSplitMode) {
            //数据刷新
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreFragment.refreshRightToLeft();
                }
            }, 500L);
        }

        if (noToast && msg.arg1 == 1) {
            restoreFragment.localDiskToast.showToast(
                    restoreFragment.getString(R.string.recycle_restore_success), Toast.LENGTH_SHORT);
        }
    }

}
