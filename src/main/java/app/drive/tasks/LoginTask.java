/*
 * On a background thread, fetches the download and upload manager singletons and calls
 * onLogin(false) on each. On the UI thread, it then logs the outcome. The result is true only when
 * both singletons exist.
 */
package app.drive.tasks;

import android.os.AsyncTask;

import app.docs.core.DownloadManager;
import app.docs.core.UploadManager;
import app.logging.DocsLogger;

public class LoginTask extends AsyncTask<Void, Void, Boolean> {
    public DownloadManager downloadManager;
    public UploadManager uploadManager;

    @Override
    public Boolean doInBackground(Void... params) {
        DocsLogger.info("LoginTask", "onLogin init DownloadManager and UploadManager");
        downloadManager = DownloadManager.getInstance();
        uploadManager = UploadManager.getInstance();
        boolean isLogin = downloadManager != null && uploadManager != null;
        if (isLogin) {
            // The download manager is notified before the upload manager. Neither is notified if
            // either singleton is missing.
            downloadManager.onLogin(false);
            uploadManager.onLogin(false);
        }

        return Boolean.valueOf(isLogin);
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DocsLogger.info("LoginTask", "onPostExecute isLogin --> " + result);
        // AsyncTask makes the fields set in doInBackground visible here. The null checks repeat
        // what result already implies.
        if (result && downloadManager != null && uploadManager != null) {
            DocsLogger.info("LoginTask", "onLogin end");
        }
    }
}
