/*
 * Dispatches Samba-related messages to a storage fragment held through a weak reference. These
 * cover login, share-folder listing, mounting and unmounting, Samba and download actions, the
 * loading bar and a wait dialog. Each case forwards msg unchanged so the fragment reads its own
 * results from it, and codes that are not listed are ignored. Codes 51 and 52 both hide the
 * refreshing info first and differ only in the boolean passed to handleShareFolders.
 */
package com.hihonor.honorcloud.presenter.file.handler.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

import java.lang.ref.WeakReference;

public class SambaHandler extends Handler {
    private static final String TAG = "SambaHandler";
    private WeakReference<StorageFragment> mWeakRef;

    public SambaHandler(StorageFragment fragment) {
        mWeakRef = new WeakReference<>(fragment);
    }

    private void procShowLoadingBar(StorageFragment fragment) {
        // The bar is shown only while the fragment allows it; otherwise message 69 actively hides
        // the bar rather than leaving it as it was.
        if (fragment.canShowLoadingBar()) {
            fragment.showLoadingProgressBar(View.VISIBLE);
        } else {
            fragment.showLoadingProgressBar(View.GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StorageFragment fragment = getStorageFragment(msg);
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 50:
                fragment.handleSambaLogin(msg);
                break;
            case 51:
                fragment.showRefreshingProgressInfo(View.GONE);
                fragment.handleShareFolders(msg, false);
                break;
            case 52:
                fragment.showRefreshingProgressInfo(View.GONE);
                fragment.handleShareFolders(msg, true);
                break;
            case 66:
                fragment.handleMountShareFolder(msg);
                break;
            case 67:
                fragment.handleUnmountShareFolder(msg);
                break;
            case 71:
            case 72:
            case 73:
                fragment.handleSambaAction(msg);
                break;
            case 69:
                procShowLoadingBar(fragment);
                break;
            case 70:
                // Cancels a still-queued message 69, so a loading bar requested earlier cannot
                // appear after this message has hidden it.
                msg.getTarget().removeMessages(69);
                fragment.showLoadingProgressBar(View.GONE);
                break;
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                fragment.handleDownloadAction(msg);
                break;
            case 64:
                FilesLogger.i(TAG, "Home receive msg show wait dialog");
                fragment.showWaitDialog();
                break;
            case 65:
                FilesLogger.i(TAG, "Home receive msg dismiss wait dialog");
                fragment.dismissWaitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when there is no reference or the fragment has been collected. In the second
     * case it also clears every pending message and callback on the message's target, after
     * checking msg and its target for null.
     */
    private StorageFragment getStorageFragment(Message msg) {
        if (mWeakRef == null) {
            return null;
        }
        StorageFragment fragment = mWeakRef.get();
        if (fragment == null) {
            if (msg != null && msg.getTarget() != null) {
                msg.getTarget().removeCallbacksAndMessages(null);
            }
            return null;
        }
        return fragment;
    }
}
