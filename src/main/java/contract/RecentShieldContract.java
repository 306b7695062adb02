package contract;

import android.net.Uri;

/**
 * Content URI of the files hidden from the recent list (table recent_shield) in DBankProvider.
 */
public final class RecentShieldContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.huawei.cloud.drive.provider.filemanager.DBank/shieldDBItem");

    private RecentShieldContract() {
    }
}
