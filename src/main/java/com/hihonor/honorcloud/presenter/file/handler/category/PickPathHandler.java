/*
 * Dispatches UI messages to a weakly held PickPathFragment: the wait dialog, the loading progress
 * bar, Samba/SMB server queries and share folders, and URI parsing. Several codes remove a pending
 * show message before acting, so a queued request to show progress cannot appear after the work it
 * announced has ended. Query results carry in arg1 the hash code of the path they were made for,
 * and they are applied only if it still matches the fragment's current path. When the fragment is
 * gone, all queued messages are cleared.
 */
package com.hihonor.honorcloud.presenter.file.handler.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PickPathHandler extends Handler {
    private static final String TAG = "PickPathHandler";

    private static final int SHOW_URI_PARSE_DIALOG = 1;

    private static final int UPDATE_LIST = 2;

    private static final int FINISH_SMB_QUERY = 3;

    private static final int START_SMB_QUERY = 20;

    private static final int SHOW_SMB_QUERY_PROGRESS = 49;

    private static final int MSG_SQL_DIALOG_GONE = 50;

    private static final int ACTION_HANDLE_SAMBA_FOLDERS = 51;

    private static final int SHOW_WAIT_DIALOG = 64;

    private static final int DESTROY_WAIT_DIALOG = 65;

    private static final int ACTION_HANDLE_MOUNT_SHARE_FOLDER = 66;

    private static final int SHOW_LOADING_PROGRESS_BAR = 69;

    private static final int HIDE_LOADING_PROGRESS_BAR = 70;

    private static final int ACTION_HANDLE_SMB = 71;

    private static final int ACTION_HANDLE_SAMBA = 73;

    private static final int URI_PARSE_FINISHED = 97;

    private WeakReference<PickPathFragment> mWeakRef;

    public PickPathHandler(PickPathFragment fragment) {
        mWeakRef = new WeakReference<PickPathFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PickPathFragment fragment = mWeakRef == null ? null : mWeakRef.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        switch (msg.what) {
            case SHOW_URI_PARSE_DIALOG:
                fragment.showWaitDialog();
                break;
            case START_SMB_QUERY:
                // Cancels any pending progress show before starting a new server query.
                msg.getTarget().removeMessages(SHOW_SMB_QUERY_PROGRESS);
                fragment.querySambaServers();
                break;
            case FINISH_SMB_QUERY:
                msg.getTarget().removeMessages(SHOW_SMB_QUERY_PROGRESS);
                String path = fragment.getCurrentPath();
                // For example, a query for "/a" posts "/a".hashCode() as arg1; if the user has
                // since moved to "/b", the hashes differ and the cancel is skipped.
                if (path != null && path.hashCode() == msg.arg1) {
                    fragment.onQueryCancel();
                }
                break;
            case UPDATE_LIST:
                msg.getTarget().removeMessages(SHOW_SMB_QUERY_PROGRESS);
                String path1 = fragment.getCurrentPath();
                if (path1 != null && path1.hashCode() == msg.arg1) {
                    // msg.obj is expected to be an ArrayList of items for the current path; it is
                    // cast without a type check.
                    fragment.refreshUI((ArrayList) msg.obj);
                }
                break;
            case ACTION_HANDLE_SMB:
            case ACTION_HANDLE_SAMBA:
                fragment.handleSambaAction(msg);
                break;
            case SHOW_SMB_QUERY_PROGRESS:
            case SHOW_LOADING_PROGRESS_BAR:
                // Both codes show the same loading bar.
                fragment.showLoadingProgressBar(View.VISIBLE);
                break;
            case HIDE_LOADING_PROGRESS_BAR:
                // Removing the pending show first keeps a show queued before this hide from
                // turning the bar back on.
                msg.getTarget().removeMessages(SHOW_LOADING_PROGRESS_BAR);
                fragment.showLoadingProgressBar(View.GONE);
                break;
            // Same effect as HIDE_LOADING_PROGRESS_BAR.
            case MSG_SQL_DIALOG_GONE:
                msg.getTarget().removeMessages(SHOW_LOADING_PROGRESS_BAR);
                fragment.showLoadingProgressBar(View.GONE);
                break;
            case SHOW_WAIT_DIALOG:
                fragment.showWaitDialog();
                break;
            case DESTROY_WAIT_DIALOG:
                fragment.dismissWaitDialog();
                break;
            case URI_PARSE_FINISHED:
                // Drops a parse dialog that has not yet appeared, handles the result, then
                // dismisses the dialog in case it was already shown.
                msg.getTarget().removeMessages(SHOW_URI_PARSE_DIALOG);
                fragment.handleUriParseSuccess(msg);
                fragment.dismissWaitDialog();
                break;
            case ACTION_HANDLE_SAMBA_FOLDERS:
                fragment.handleShareFolders(msg);
                break;
            case ACTION_HANDLE_MOUNT_SHARE_FOLDER:
                fragment.handleMountShareFolder(msg);
                break;
            default:
                break;
        }
    }
}
