/*
 * Routes query-result messages to a weakly held fragment. handleMessage clears the queue if the
 * fragment is gone and logs the code. Because interceptMessage returns false, every message then
 * goes to dispatchQueryResult. That method maps codes 2 and 11 to onQueryOk, 10 to onQueryFail and
 * 3 to onQueryCancel, and ignores the rest.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.drive.docs.fragment.base.BaseFragment;

import java.lang.ref.WeakReference;

import app.logging.DocsLogger;

public class RefreshHandler extends Handler {

    public WeakReference<BaseFragment> fragmentRef;

    public RefreshHandler(BaseFragment baseFragment) {
        this.fragmentRef = new WeakReference<>(baseFragment);
    }

    public final boolean dispatchQueryResult(BaseFragment baseFragment, Message message) {
        int what = message.what;
        if (what == 2 || what == 11) {
            // Each handled result first removes pending what 1 messages from this handler, so none
            // of them is delivered after the result.
            message.getTarget().removeMessages(1);
            baseFragment.onQueryOk(message);
            return true;
        } else if (what == 10) {
            message.getTarget().removeMessages(1);
            baseFragment.onQueryFail(message);
            return true;
        } else if (what != 3) {
            // Any other code is left unhandled; handleMessage does not use the returned boolean.
            return false;
        } else {
            message.getTarget().removeMessages(1);
            baseFragment.onQueryCancel(message);
            return true;
        }
    }

    public final boolean interceptMessage(BaseFragment baseFragment, Message message) {
        return false;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        WeakReference<BaseFragment> weakReference = this.fragmentRef;
        BaseFragment baseFragment = weakReference == null ? null : weakReference.get();
        if (baseFragment == null) {
            message.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        DocsLogger.info("RefreshHandler", "msg.what=" + message.what);
        if (!interceptMessage(baseFragment, message)) {
            dispatchQueryResult(baseFragment, message);
        }
    }
}
