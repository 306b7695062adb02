package distributed;

import app.common3.AppContextHolder;
import app.util3.NetworkUtils;

/**
 * Whether files of other devices can be reached: that goes over the local Wi-Fi network.
 */
public class DistributedUtil {
    public static boolean isDistributedAvailable() {
        return NetworkUtils.isWifiConnected(AppContextHolder.getAppContext());
    }
}
