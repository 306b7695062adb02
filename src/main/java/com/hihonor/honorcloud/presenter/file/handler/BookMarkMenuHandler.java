/*
 * Toggles a file's bookmark from an overflow menu. An unbookmarked file is added through
 * BookMarkManager at once, while a bookmarked one first gets a confirmation dialog whose positive
 * button deletes it. Both paths receive the manager's result as a Message on a Handler bound to
 * the calling thread's looper, then show a toast, broadcast "bookmark_refresh" locally on success
 * and report the operation through ReportUtil. The callback from setRemoveCallBack is copied into
 * each dialog listener when the dialog is built, so it must be set before showRemoveDialog runs.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import java.io.File;

import app.util3.ReportUtil;

import broadcast.LocalBroadcastHelper;

import app.res3.StringResources;

import app.common.CommonUtil;

import app.filemanager.app.FileManagerApplication;

import app.report.ReportParamCache;

public class BookMarkMenuHandler implements IOnOverFlowMenuItemClickListener {
    public BookmarkRemoveCallBack removeCallBack;

    public interface BookmarkRemoveCallBack {
        void call();
    }

    /**
     * One instance is created per dialog button; it keeps the context, file and callback captured
     * when the dialog was shown.
     */
    public static class BookmarkDialogClickListener implements DialogInterface.OnClickListener {
        public BookmarkRemoveCallBack callBack;
        public Context context;
        public File file;

        public BookmarkDialogClickListener(Context context, File file, BookmarkRemoveCallBack bookmarkRemoveCallBack) {
            this.context = context;
            this.file = file;
            this.callBack = bookmarkRemoveCallBack;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Looper.myLooper() delivers the result on the thread that handled the click, so
                // the toasts and callback run there.
                BookMarkManager.getInstance().deleteBookMark(this.file.getPath(), new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message message) {
                        // With what 1, arg1 10 refreshes bookmarks, calls
                        // FileManagerApplication.enableAll and shows one toast; arg1 11 only shows
                        // a different toast.
                        if (1 == message.what) {
                            if (message.arg1 == 10) {
                                BookMarkMenuHandler.refreshBookmarks(BookmarkDialogClickListener.this.context);
                                FileManagerApplication.getInstance().enableAll();
                                Toast.makeText(BookmarkDialogClickListener.this.context, StringResources.delete_favorite_successed, Toast.LENGTH_SHORT).show();
                            } else if (message.arg1 == 11) {
                                Toast.makeText(BookmarkDialogClickListener.this.context, StringResources.delete_favorite_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reporting and the callback run for every message, not only what 1;
                        // operate is 13 when arg1 is 10 and 5 otherwise, the reverse of the add
                        // path.
                        ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024).put("selectednum", 1).put("operate", message.arg1 == 10 ? 13 : 5));
                        int source = ReportParamCache.getInstance().getParam(990360024).getInt("source");
                        // The source read from the first parameter set is reused for the second
                        // report; num is 1 if CloudSyncManager counts the path as synced, else 0.
                        ReportUtil.reportCloudOperateBySource(ReportParamCache.getInstance().getParam(990360085).put("num", CloudSyncManager.getInstance().isSyncedFile(BookmarkDialogClickListener.this.file.getPath()) ? 1 : 0).put("operate", message.arg1 == 10 ? 13 : 5), source);
                        if (BookmarkDialogClickListener.this.callBack != null) {
                            BookmarkDialogClickListener.this.callBack.call();
                        }
                    }
                });
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                Context context = this.context;
                CommonUtil.announceResource(context instanceof Activity ? (Activity) context : null, StringResources.honor_strongbox_unbind_account_success);
            }
        }
    }

    public void setRemoveCallBack(BookmarkRemoveCallBack bookmarkRemoveCallBack) {
        this.removeCallBack = bookmarkRemoveCallBack;
    }

    /**
     * Returns true only when the remove dialog is shown; a null context or file returns false, and
     * the add path returns false right after queueing the add, before its result arrives.
     */
    @Override
    public boolean onMenuItemClick(Context context, File file, String menuItemName) {
        if (context == null || file == null) {
            return false;
        }
        if (BookMarkManager.getInstance().isBookMarked(file)) {
            showRemoveDialog(context, file);
            return true;
        }
        BookMarkManager.getInstance().addBookMarkFile(file, new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Unlike removal, nothing is reported unless what is 1; operate is 5 when arg1 is
                // 10 and 13 otherwise.
                if (1 == message.what) {
                    if (message.arg1 == 10) {
                        BookMarkMenuHandler.refreshBookmarks(context);
                        Toast.makeText(context, StringResources.add_favorite_success_new, Toast.LENGTH_SHORT).show();
                    } else if (message.arg1 == 11) {
                        Toast.makeText(context, StringResources.add_favorite_fail, Toast.LENGTH_SHORT).show();
                    }
                    ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024).put("selectednum", 1).put("operate", message.arg1 == 10 ? 5 : 13));
                    int source = ReportParamCache.getInstance().getParam(990360024).getInt("source");
                    ReportUtil.reportCloudOperateBySource(ReportParamCache.getInstance().getParam(990360085).put("num", CloudSyncManager.getInstance().isSyncedFile(file.getPath()) ? 1 : 0).put("operate", message.arg1 == 10 ? 5 : 13), source);
                }
            }
        });
        return false;
    }

    /**
     * Thin wrapper; sendBookmarkRefresh does nothing if LocalBroadcastHelper returns no instance.
     */
    public static void refreshBookmarks(Context context) {
        sendBookmarkRefresh(context);
    }

    public static void sendBookmarkRefresh(Context context) {
        LocalBroadcastHelper broadcastHelper = LocalBroadcastHelper.getInstance(context);
        if (broadcastHelper != null) {
            broadcastHelper.sendBroadcast(new CloudSafeIntent(new Intent("bookmark_refresh")));
        }
    }

    public final void showRemoveDialog(Context context, File file) {
        if (context != null) {
            // Both buttons share one listener type; onClick tells them apart by which, and only
            // the positive button deletes.
            WidgetBuilder.createDialog(context).setMessage(context.getResources().getString(StringResources.cancel_collection)).setPositiveButton(StringResources.conform, new BookmarkDialogClickListener(context, file, this.removeCallBack)).setNegativeButton(StringResources.cancel, new BookmarkDialogClickListener(context, file, this.removeCallBack)).show();
        }
    }
}
