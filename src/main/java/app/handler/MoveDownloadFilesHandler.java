/*
 * Records the outcome of moving download files in a private preferences file. Code 41 stores true
 * and code 48 stores false under one boolean key, and other codes write nothing. The fragment is
 * held weakly and only checked for presence; it is not otherwise used.
 */
package app.handler;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import app.util3.CloudPrefs;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class MoveDownloadFilesHandler extends Handler {

    public WeakReference<Fragment> fragmentRef;

    public MoveDownloadFilesHandler(Fragment fragment) {
        fragmentRef = new WeakReference<Fragment>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Fragment fragment = null;
        if (null != fragmentRef) {
            fragment = fragmentRef.get();
        }
        if (null == fragment) {
            message.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        // Preferences are opened with the application context rather than the fragment, so the
        // write does not depend on the fragment being attached.
        Context context = AppManager.getInstance().getContext();
        SharedPreferences sharedPreferences = CloudPrefs.getMovedSharedPreferences(context, "init_client",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (message.what) {
            case 41:
                // commit writes synchronously, so the value is on disk before handleMessage
                // returns.
                editor.putBoolean("moved_download_files", true).commit();
                break;
            case 48:
                editor.putBoolean("moved_download_files", false).commit();
                break;
            default:
                break;
        }
    }
}
