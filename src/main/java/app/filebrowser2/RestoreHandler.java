/*
 * Receives restore results on the looper of the thread that creates it and updates a file browser
 * fragment that it holds only weakly. A message whose what is 2 is logged as success and handled
 * by processRestoreDatas; other values are ignored.
 */
package app.filebrowser2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

import java.lang.ref.WeakReference;

import app.log3.FileLog;
import app.res3.StringResources;
import app.ui2.LayoutUtils;

/**
 * Handles restore result messages for a file browser fragment.
 */
public class RestoreHandler extends Handler {
    
    public WeakReference<FileBrowserFragment> fragmentRef;
    
    public RestoreHandler(FileBrowserFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        FileBrowserFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        // Once the fragment is gone, every pending message and callback on this handler is removed
        // so none of them runs later.
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 2:
                FileLog.info("MoveRestore", "success");
                processRestoreDatas(fragment, msg, true);
                break;
            default:
                break;
        }
    }
    
    
    
    public final void processRestoreDatas(final FileBrowserFragment fragment, Message msg, boolean isShowToast) {
        if (msg == null) {
            return;
        }
        if (fragment == null) {
            FileLog.info("RestoreHandler", "procRestoreDatas fragment is null");
            return;
        }
        fragment.updateUiAfterQuery();
        // In split mode the right-to-left refresh is posted 500 ms later on this same handler,
        // after the immediate UI update.
        if (LayoutUtils.splitModeEnabled) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.refreshRightToLeft();
                }
            }, 500L);
        }
        // The toast needs both the caller's flag and arg1 equal to 1.
        if (isShowToast && msg.arg1 == 1) {
            fragment.localDiskToast.showTextToast(fragment.getString(StringResources.recycle_restore_success), Toast.LENGTH_SHORT);
        }
    }
}
