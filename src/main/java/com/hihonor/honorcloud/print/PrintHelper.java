/*
 * Lazily created singleton that turns a list of file paths into content Uris on a background
 * AsyncTask. It then opens a print preview activity with those Uris. The preview package is picked
 * by HiDiskCommonUtil.isOldHonorPrintEnabled, and read permission on every Uri is granted to that
 * package before the activity starts. Any progress dialog passed in is cancelled once the Uris are
 * built, or if starting the task throws.
 */
package com.hihonor.honorcloud.print;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PrintHelper {
    private static final String TAG = "PrintHelper";
    private static final Object lock = new Object();
    /**
     * volatile so that the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile PrintHelper sInstance;

    private PrintHelper() {
    }

    /**
     * Checks once without the lock for speed, then again inside it, so two threads racing here
     * still create only one instance.
     */
    public static PrintHelper getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new PrintHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call runs a new task. If creating or starting it throws a RuntimeException, a showing
     * dialog is cancelled so it does not stay on screen.
     */
    public void printDocumentByDisplay(ArrayList<String> dataList, HnProgressDialogInterface progressDialog) {
        try {
            FilesLogger.i(TAG, "Honor self-developed service started");
            new PrintAsyncTask(dataList, progressDialog).execute();
        } catch (RuntimeException e) {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            FilesLogger.w(TAG, "document type has occur error");
        }
    }

    /**
     * The chosen package gets read access to every Uri. The same package name is used as the
     * activity target.
     */
    private static void startPrintPreviewActivity(Context context, ArrayList<Uri> uriArrayList) {
        Intent intent = new Intent();
        // Needed because onPostExecute calls this with the application context, and starting an
        // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (HiDiskCommonUtil.isOldHonorPrintEnabled(context)) {
            intent.setClassName("com.hihonor.printservice", "com.hihonor.print.ui.preview.PrintPreviewActivity");
            for (Uri uri : uriArrayList) {
                context.grantUriPermission("com.hihonor.printservice", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            intent.setClassName("com.hihonor.printassistant", "com.hihonor.print.ui.preview.PrintPreviewActivity");
            for (Uri uri : uriArrayList) {
                context.grantUriPermission("com.hihonor.printassistant", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        intent.setAction("com.hihonor.print.acton.PREVIEW");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra("choose_uri", uriArrayList);
        safeStartActivity(context, intent);
    }

    /**
     * Returns quietly on a null context or intent. The three exceptions caught here are logged and
     * not rethrown, so a missing or blocked preview does not crash the caller.
     */
    private static void safeStartActivity(Context context, Intent intent) {
        if ((context == null) || (intent == null)) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FilesLogger.e(TAG, "utils safeStartActivity ActivityNotFoundException");
        } catch (IllegalStateException e) {
            FilesLogger.e(TAG, "start Activity, IllegalStateException");
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "start Activity, SecurityException");
        }
    }

    /**
     * Builds the Uri list off the main thread, then in onPostExecute on the main thread closes the
     * dialog and starts the preview.
     */
    private static class PrintAsyncTask extends AsyncTask<Void, Void, ArrayList<Uri>> {
        private final ArrayList<String> dataList;
        private final HnProgressDialogInterface diaFilesLogger;

        public PrintAsyncTask(ArrayList<String> paths, HnProgressDialogInterface dialog) {
            dataList = paths;
            diaFilesLogger = dialog;
        }

        @Override
        protected ArrayList<Uri> doInBackground(Void... params) {
            ArrayList<Uri> uriArrayList = new ArrayList<>();
            // One set is shared by the addList calls for every path in this run.
            HashSet<String> fileNameset = new HashSet<>();
            int listSize = dataList.size();
            for (int i = 0; i < listSize; i++) {
                HiDiskCommonUtil.addList(new File(dataList.get(i)), uriArrayList, fileNameset);
            }
            return uriArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> uriArrayList) {
            // The dialog is closed before the preview starts, even when no Uri was built.
            if ((diaFilesLogger != null) && diaFilesLogger.isShowing()) {
                diaFilesLogger.cancel();
            }
            if (uriArrayList != null) {
                startPrintPreviewActivity(AppManager.getInstance().getApplicationContext(), uriArrayList);
            }
        }
    }
}
