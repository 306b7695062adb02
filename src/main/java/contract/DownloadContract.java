package contract;

import android.net.Uri;

/**
 * Content URI of the download tasks (table downloadlist) in DBankProvider.
 */
public final class DownloadContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.huawei.cloud.drive.provider.filemanager.DBank/downloaditem");

    private DownloadContract() {
    }
}
