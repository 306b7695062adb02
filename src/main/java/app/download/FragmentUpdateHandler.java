/*
 * Forwards completion messages to a weakly held fragment. what 2 calls updateUIAfterDoneCompleted
 * and other codes go to the base Handler. Once the fragment is collected, each message clears this
 * handler's whole queue instead.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.drive.docs.fragment.base.BaseFragment;

import java.lang.ref.WeakReference;

public class FragmentUpdateHandler extends Handler {

    public WeakReference<BaseFragment> fragmentRef;

    public FragmentUpdateHandler(BaseFragment fragment) {
        // No looper is passed, so the handler binds to the looper of the thread that constructs
        // it.
        fragmentRef = new WeakReference<BaseFragment>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        WeakReference<BaseFragment> weakReference = this.fragmentRef;
        BaseFragment fragment = weakReference == null ? null : weakReference.get();
        if (fragment == null) {
            message.getTarget().removeCallbacksAndMessages(null);
        } else if (message.what != 2) {
            super.handleMessage(message);
        } else {
            fragment.updateUIAfterDoneCompleted();
        }
    }
}
