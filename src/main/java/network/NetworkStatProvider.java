package network;

import app.cloud.util.CommonUtil;
import app.docs.core.DownloadManager;
import app.docs.core.UploadManager;
import app.filebrowser.StorageStat;

/**
 * Whether a transfer may run on the current network, and what the queued manual transfers would
 * still send.
 */
public class NetworkStatProvider {

    private NetworkStatProvider() {
    }

    /**
     * Wi-Fi allows every transfer. On the mobile network only a manual one whose mobile mode is 1
     * (allowed on mobile data) may run; with no network none.
     */
    public static boolean isTaskAllowed(boolean isAuto, int mobileMode) {
        if (CommonUtil.isWifiActive(null)) {
            return true;
        }
        if (CommonUtil.isNetworkConnected(null)) {
            return !isAuto && mobileMode == 1;
        }
        return false;
    }

    /**
     * The manual downloads and uploads still running or waiting, with the bytes they have left.
     */
    public static StorageStat getStorageStat() {
        StorageStat download = DownloadManager.getInstance().getTaskProgress();
        StorageStat upload = UploadManager.getInstance().getTaskSummary();
        return new StorageStat(download.getCount() + upload.getCount(),
                download.getTotalSize() + upload.getTotalSize());
    }
}
