/*
 * Dispatches path-picking messages to a fragment held by weak reference and clears the queue once
 * the fragment is gone. The codes drive the wait dialog, the loading bar, file-list results, share
 * and mount results, and samba actions. Several cases first remove a pending code 49, 69 or 1
 * message, so a loading bar or wait dialog requested earlier does not appear after its result has
 * arrived.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PickPathHandler extends Handler {

    public WeakReference<PickPathFragment> fragmentRef;

    public PickPathHandler(PickPathFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        PickPathFragment fragment = null;

        if (null != fragmentRef) {
            fragment = fragmentRef.get();
        }

        if (null == fragment) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        switch (msg.what) {
            case 1:
            case 64: {
                fragment.showWaitDialog();
                break;
            }
            case 65:
                fragment.dismissWaitDialog();
                break;
            case 51:
                fragment.handleShareFolderResult(msg);
                break;
            case 66: {
                fragment.handleMountShareFolder(msg);
                break;
            }
            case 2: {
                msg.getTarget().removeMessages(49);
                // msg.arg1 carries the hash of the path the result was produced for. A result for
                // a path that is no longer current, or any result while the path is null, is
                // dropped.
                String path = fragment.getCurrentPath();
                // Only apply results that belong to the path still shown
                if ((null != path) && (path.hashCode() == msg.arg1)) {
                    // The raw cast requires obj to be an ArrayList; any other type throws
                    // ClassCastException here.
                    fragment.updateFileList((ArrayList) msg.obj);
                }
            }
            break;
            case 97: {
                // Removing code 1 cancels a queued wait-dialog request, and the dialog is
                // dismissed once the path list has been handled.
                msg.getTarget().removeMessages(1);
                fragment.handleFilePathList(msg);
                fragment.dismissWaitDialog();
            }
            break;
            case 3:
                msg.getTarget().removeMessages(49);
                String path = fragment.getCurrentPath();
                // Uses the same path check as code 2, but a match clears and refreshes the list
                // instead of replacing it.
                if ((null != path) && (path.hashCode() == msg.arg1)) {
                    fragment.clearAndRefresh();
                }
                break;
            case 20:
                msg.getTarget().removeMessages(49);
                fragment.showSambaRoot();
                break;
            case 49:
            case 69: {
                fragment.showLoadingProgressBar(View.VISIBLE);
                break;
            }
            case 50:
            case 70: {
                // Removes a queued code 69, which shows the bar, so a show sent before this hide
                // cannot make the bar reappear.
                msg.getTarget().removeMessages(69);
                fragment.showLoadingProgressBar(View.GONE);
                break;
            }
            case 71: {
                fragment.handleSambaAction(msg);
                break;
            }
            case 73: {
                fragment.handleSambaAction(msg);
                break;
            }
            default:
                break;
        }
    }

}
