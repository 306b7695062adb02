/*
 * Opens a print assistant's preview activity for a set of files. printDocuments starts PrintTask,
 * which turns each path into content URIs in the background via
 * HiDiskCommonUtil.grantFilePermissions. Then, on the main thread, it closes the progress dialog
 * and calls openPreview with the application context from AppManager. startPrintPreview picks one
 * of two assistant packages, grants it read access to each URI and launches through
 * safeStartActivity, which logs launch failures rather than throwing.
 */
package app.print;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PrintHelper {
    public static volatile PrintHelper instance;

    public static final Object LOCK = new Object();

    private static final String TAG = "PrintHelper";

    private static final String PRINT_ASSISTANT_PACKAGE_NAME = "com.hihonor.printassistant";

    private static final String PRINT_ASSISTANT_PACKAGE_NAME_UP = "com.hihonor.printservice";

    /**
     * 打开预览界面， uris 不能为空。
     *
     * @param context
     *            时传入（applicationContext）。
     */
    public static void openPreview(Context context, ArrayList<Uri> uris) {
        startPrintPreview(context, uris);
    }

    /**
     * Double-checked creation: instance is volatile and the second null check under LOCK keeps two
     * threads from each creating one.
     */
    public static PrintHelper getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PrintHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 启动Activity，并捕获启动时的异常
     */
    public static void safeStartActivity(Context context, Intent intent) {
        // A null context or intent makes the call do nothing.
        if (context == null || intent == null) {
            return;
        }
        // Only these three exceptions are caught and logged; any other propagates to the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, "utils safeStartActivity ActivityNotFoundException");
        } catch (IllegalStateException illegalStateException) {
            FileLog.error(TAG, "start Activity, IllegalStateException");
        } catch (SecurityException securityException) {
            FileLog.error(TAG, "start Activity, SecurityException");
        }
    }

    /**
     * uris must not be null, since it is iterated. The package that receives the read grants is
     * also the one whose activity is launched, so both branches must stay paired.
     */
    public static void startPrintPreview(Context context, ArrayList<Uri> uris) {
        Intent previewIntent = new Intent();
        // NEW_TASK is required because the context may be an application context rather than an
        // activity.
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Both the activity and the URI grants target the same package, chosen by this check.
        if (HiDiskCommonUtil.isOldHonorPrintEnabled(context)) {
            previewIntent.setClassName(PRINT_ASSISTANT_PACKAGE_NAME_UP,
                    "com.hihonor.print.ui.preview.PrintPreviewActivity");
            // 设置访问权限
            for (Uri uri : uris) {
                context.grantUriPermission(PRINT_ASSISTANT_PACKAGE_NAME_UP, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            previewIntent.setClassName(PRINT_ASSISTANT_PACKAGE_NAME,
                    "com.hihonor.print.ui.preview.PrintPreviewActivity");
            // 设置访问权限
            for (Uri uri : uris) {
                context.grantUriPermission(PRINT_ASSISTANT_PACKAGE_NAME, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        previewIntent.setAction("com.hihonor.print.acton.PREVIEW");
        // Besides the explicit grants, the intent also carries the read-grant flag for its URIs.
        previewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        previewIntent.putParcelableArrayListExtra("choose_uri", uris);
        PrintHelper.safeStartActivity(context, previewIntent);
    }

    /**
     * Runs the conversion and preview asynchronously; the dialog is closed by the task when it
     * finishes.
     */
    public void printDocuments(ArrayList<String> documentsPath, HnProgressDialogInterface progressDialog) {
        try {
            FileLog.info(TAG, "Honor self-developed service started");
            new PrintTask(documentsPath, progressDialog).execute();
        } catch (RuntimeException e) {
            // If starting the task throws, the dialog is cancelled here so it is not left on
            // screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            FileLog.warn(TAG, "document type has occur error");
        }
    }

    /**
     * Builds the URI list off the main thread, then closes the dialog and opens the preview with
     * the result.
     */
    public static class PrintTask extends AsyncTask<Void, Void, ArrayList<Uri>> {
        public final ArrayList<String> paths;

        public final HnProgressDialogInterface progressDialog;

        public PrintTask(ArrayList<String> paths, HnProgressDialogInterface progressDialog) {
            this.paths = paths;
            this.progressDialog = progressDialog;
        }

        @Override
        public ArrayList<Uri> doInBackground(Void... params) {
            ArrayList<Uri> uriList = new ArrayList<>();
            // One set is shared across all grant calls for this print job.
            HashSet<String> appList = new HashSet<>();
            int size = paths.size();
            for (int i = 0; i < size; i++) {
                File file = new File(paths.get(i));
                HiDiskCommonUtil.grantFilePermissions(file, uriList, appList);
            }
            return uriList;
        }

        @Override
        public void onPostExecute(ArrayList<Uri> uris) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (uris != null) {
                // An empty list still opens the preview.
                openPreview(AppManager.getInstance().getContext(), uris);
            }
        }
    }
}
