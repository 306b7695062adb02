/*
 * Decides whether an upload may start under the current network state, and stores the
 * automatic-network setting. isUploadAllowed is static and keeps no state; the singleton from
 * SingletonHolder carries only setUploadEnabled.
 */
package upload.policy;

import app.common.CommonUtil;
import app.common3.BaseCommonUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class UploadPolicy {

    public UploadPolicy() {}

    public static UploadPolicy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns false with no connection, and on mobile when the Wi-Fi setting check is off. Under
     * setting 274, files below 102400 * 1024 = 104,857,600 bytes are also refused.
     */
    public static boolean isUploadAllowed(long size) {
        // Refuses when neither Wi-Fi nor any other connection is up.
        if (!CommonUtil.isWifiActive()
                && !BaseCommonUtil.isNetworkConnected(
                        AppManager.getInstance().getContext())) {
            return false;
        }

        if (!CommonUtil.NetworkSetting.isWifiSettingEnabled()
                && CommonUtil.isMobileConnected()) {
            return false;
        }

        if (274 == CommonUtil.NetworkSetting.getNetworkSetting()
                && size < 102400 * 1024) {
            return false;
        }

        return true;
    }

    public void setUploadEnabled(boolean enabled) {
        // Writes the setting only when it would change.
        if (enabled == CommonUtil.NetworkSetting.isAutoNetwork()) {
            return;
        }
        CommonUtil.NetworkSetting.setAutoNetwork(enabled);
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the instance
     * once without explicit locking.
     */
    public static class SingletonHolder {
        public static final UploadPolicy INSTANCE = new UploadPolicy();
    }
}
