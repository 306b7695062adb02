package contract;

import android.net.Uri;

/**
 * Content URI of the upload tasks (table uploadlist) in DBankProvider.
 */
public final class UploadContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.huawei.cloud.drive.provider.filemanager.DBank/uploaditem");

    private UploadContract() {
    }
}
