/*
 * Records in the "init_client" preferences whether download files were moved. Code 41 stores true
 * and code 48 stores false under "moved_download_files", written synchronously with commit(). The
 * Fragment is used only to check that it still exists; once it has been collected, all pending
 * work on this handler is cleared.
 */
package com.hihonor.honorcloud.presenter.file.handler.category;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.SPUtil;

import java.lang.ref.WeakReference;

public class MoveHandler extends Handler {
    private static final String TAG = "MoveHandler";

    private static final int MSG_DOWNLOAD_FILES_MOVED = 41;

    private static final int MSG_DOWNLOAD_FILES_NOT_MOVED = 48;

    private WeakReference<Fragment> mWeakRef;

    public MoveHandler(Fragment fragment) {
        mWeakRef = new WeakReference<Fragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Fragment fragment = mWeakRef == null ? null : mWeakRef.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        // Preferences come from the application context, not the fragment. They are opened before
        // the switch, so an editor is created for every message, including unknown codes.
        SharedPreferences sharedPreferences = SPUtil.getSharedPreferences(
            AppManager.getInstance()
                .getApplicationContext(),
            "init_client", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (msg.what) {
            case MSG_DOWNLOAD_FILES_MOVED:
                editor.putBoolean("moved_download_files", true).commit();
                break;
            case MSG_DOWNLOAD_FILES_NOT_MOVED:
                editor.putBoolean("moved_download_files", false).commit();
                break;
            default:
                break;
        }
    }
}
