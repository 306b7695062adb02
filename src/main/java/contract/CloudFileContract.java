package contract;

import android.net.Uri;

/**
 * Content URI of the cloud file records (table cloudFileInfo) in DBankProvider.
 */
public final class CloudFileContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.huawei.cloud.drive.provider.filemanager.DBank/cloudFileInfo");

    private CloudFileContract() {
    }
}
