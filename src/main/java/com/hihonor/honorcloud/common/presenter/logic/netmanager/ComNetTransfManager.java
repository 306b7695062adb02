/*
 * Decides whether a file may be transferred on the current network, with separate rules for
 * automatic sync and manual transfer. It also decides whether a manual transfer must prompt the
 * user first. All settings are read from and written to CommonUtil.NetTransfCfg. The setters run
 * on a lazily created singleton held by a nested holder class, while the checks are static.
 */
package com.hihonor.honorcloud.common.presenter.logic.netmanager;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;

public class ComNetTransfManager {
    private ComNetTransfManager() {
    }

    /**
     * The holder class loads on the first call, which yields one instance without explicit
     * locking.
     */
    public static ComNetTransfManager getInstance() {
        return NetTransfManagerHolder.MANAGER;
    }

    /**
     * Writes only when the value actually changes.
     */
    public void setCfgTsfUseWifiOnly(boolean bUseWifiOnly) {
        if (bUseWifiOnly == CommonUtil.NetTransfCfg.getCfgTsfUseWifiOnly()) {
            return;
        }
        CommonUtil.NetTransfCfg.setCfgTsfUseWifiOnly(bUseWifiOnly);
        CommonUtil.NetTransfCfg.isSupportTsf();
    }

    public void setAutoUploadUseNetWork(boolean useNetwork) {
        if (useNetwork == CommonUtil.NetTransfCfg.getAutoUploadUseMobile()) {
            return;
        }
        CommonUtil.NetTransfCfg.setAutoUploadUseNetwork(useNetwork);
    }

    /**
     * 判断当前网络状态下，是否可以传输文件. 按自动同步或手动传输分别判断
     *
     * @return 是否可以传输文件
     */
    public static boolean canTransferFileContent(boolean isAutoSync, long fileSize, int reqId) {
        if (isAutoSync) {
            return canAutoSyncFileContent();
        } else {
            return canManuallyTransferFileContent(fileSize, reqId);
        }
    }

    /**
     * 判断当前网络状态下，是否可以传输文件
     * 系统自动同步时使用
     * @return 是否可以传输文件
     */
    public static boolean canAutoSyncFileContent() {
        // Wi-Fi always suffices; mobile data counts only when sync over mobile is enabled and
        // mobile is connected.
        return CommonUtil.isWifi() || (CommonUtil.NetTransfCfg.getSyncUsingMobileNetwork()
                && CommonUtil.isMobileConnected());
    }

    /**
     * 判断当前网络状态下，是否可以传输文件
     * 用于手动传输文件，传输时无GUI提示，条件简化.
     * @return 是否可以传输文件
     */
    public static boolean canManuallyTransferFileContent(long fileSize, int reqId) {
        if (!BaseCommonUtil.isNetWorkConnected(AppManager.getInstance().getApplicationContext())) {
            return false;
        }

        // Any connected network passes for reqId 1, while reqId 2 never reaches the size-limited
        // fallback below.
        if (CommonUtil.isWifi() || (!CommonUtil.NetTransfCfg.getCfgTsfUseWifiOnly()
                && CommonUtil.isMobileConnected()) || (1 == reqId)) {
            return true; // 当前网络为WiFi，或未禁止使用移动数据网络
        } else {
            // This is the fallback when Wi-Fi-only is set or mobile is not connected: it is
            // allowed only if the configured network value is 274 and the file is under the limit.
            // For example, 50 MB passes, but exactly 104857600 bytes fails the strict comparison.
            if (2 == reqId) {
                return false;
            }

            // 移动网络下仅允许100MB以下的文件
            return (274 == CommonUtil.NetTransfCfg.getCfgTsfUseNetWork())
                    && (fileSize < 104857600L);
        }
    }

    /**
     * 当前网络条件下，手动传输文件需要提示用户
     *
     * @return 是否需要提示用户
     */
    public static boolean needPromptManuallyTransferFile(long fileSize) {
        // Follows the manual-transfer check but ignores reqId: there is no prompt on Wi-Fi, when
        // offline, or when mobile data is allowed. Otherwise it prompts exactly when the
        // size-limited fallback would refuse.
        if (CommonUtil.isWifi() || !BaseCommonUtil.isNetWorkConnected(
                AppManager.getInstance().getApplicationContext())) {
            return false;
        }

        if (!CommonUtil.NetTransfCfg.getCfgTsfUseWifiOnly() && CommonUtil.isMobileConnected()) {
            return false; // 未禁止使用移动数据网络
        } else {
            return (274 != CommonUtil.NetTransfCfg.getCfgTsfUseNetWork())
                    || (fileSize >= 104857600L);
        }
    }

    private static class NetTransfManagerHolder {
        public static final ComNetTransfManager MANAGER = new ComNetTransfManager();
    }
}
