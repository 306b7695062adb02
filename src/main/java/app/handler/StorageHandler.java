/*
 * Routes storage-screen messages to a fragment held by weak reference, including samba mount,
 * refresh, status and update results and a group of category codes. getFragment resolves the
 * fragment and clears the whole queue once it has been collected. handleMessage then switches on
 * msg.what and ignores unknown codes. A queued loading-bar request (69) is removed by the hide
 * code (70), so a show sent before a hide cannot run after it.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

import java.lang.ref.WeakReference;

import app.log3.FileLog;

public class StorageHandler extends Handler {

    public WeakReference<StorageFragment> fragmentRef;

    public StorageHandler(StorageFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Returns null both when no reference exists and when the fragment has been collected. Only
     * the second case clears pending messages, and only when the message and its target are
     * non-null.
     */
    public final StorageFragment getFragment(Message msg) {
        if (null == fragmentRef) {
            return null;
        }
        StorageFragment fragment = fragmentRef.get();
        if (null == fragment) {
            if (null != msg && null != msg.getTarget()) {
                msg.getTarget().removeCallbacksAndMessages(null);
            }
            return null;
        }
        return fragment;
    }

    /**
     * Picks the value passed to showLoadingProgressBar from canShowLoadingBar() alone, whereas
     * CategoryViewHandler also requires that the view is not the main view.
     */
    public final void updateLoadingBar(StorageFragment fragment) {
        if (fragment.canShowLoadingBar()) {
            fragment.showLoadingProgressBar(0);
        } else {
            fragment.showLoadingProgressBar(8);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StorageFragment fragment = getFragment(msg);
        if (null == fragment) {
            return;
        }

        switch (msg.what) {
            case 64: {
                FileLog.info("SambaHandler", "Home receive msg show wait dialog");
                fragment.showWaitDialog();
                break;
            }
            case 65:
                FileLog.info("SambaHandler", "Home receive msg dismiss wait dialog");
                fragment.dismissWaitDialog();
                break;
            case 66:
                fragment.handleSambaMountResult(msg);
                break;
            case 51: {
                // Both refresh results hide the refreshing progress first. The boolean passed to
                // handleSambaRefreshResult is the only difference between codes 51 and 52.
                fragment.showRefreshingProgressInfo(8);
                fragment.handleSambaRefreshResult(msg, false);
                break;
            }
            case 52:
                fragment.showRefreshingProgressInfo(8);
                fragment.handleSambaRefreshResult(msg, true);
                break;
            case 69: {
                updateLoadingBar(fragment);
                break;
            }
            case 70: {
                msg.getTarget().removeMessages(69);
                fragment.showLoadingProgressBar(8);
                break;
            }
            case 71:
            case 72:
            case 73: {
                fragment.handleSambaAction(msg);
                break;
            }
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80: {
                fragment.handleCategoryMessage( msg );
                break;
            }
            case 50:
                fragment.handleSambaStatus( msg );
                break;
            case 67:
                fragment.handleSambaUpdate( msg );
                break;
            default:
                break;
        }

    }

}
