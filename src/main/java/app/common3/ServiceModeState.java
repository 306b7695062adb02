/*
 * Keeps app-wide refresh flags in one shared instance reached through getInstance.
 * setServiceModeChange records a mode change and, when it is true, raises the pad, category and
 * setting refresh flags together. A false call never lowers those three; each one is lowered only
 * through its own setter, so a screen can read its flag, refresh, then reset it. The fields are
 * public and unsynchronized, so every caller reads and writes the same values.
 */
package app.common3;

import com.hihonor.honorcloud.base.log.Logger;

/**
 * 服务模式状态类
 *
 */
public class ServiceModeState {

    private static final String TAG = "ServiceModeUtil";
    public boolean serviceModeChanged = false;
    public boolean padFragmentRefresh = false;
    public boolean settingFragmentRefresh = false;
    public boolean categoryFragmentRefresh = false;

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; the field is public and non-final, so
         * reassigning it changes what getInstance returns.
         */
        public static ServiceModeState sInstance = new ServiceModeState();

        public static ServiceModeState getInstance() {
            return sInstance;
        }
    }

    /**
     * 获取模式状态
     * @return 模式状态
     */
    public static ServiceModeState getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取模式状态
     * @return 模式状态
     */
    public boolean isCategoryFragmentRefresh() {
        Logger.i(TAG, "isCategoryFragmentRefresh:" + categoryFragmentRefresh);
        return categoryFragmentRefresh;
    }

    /**
     * 获取模式状态
     * @return 模式状态
     */
    public boolean isPadFragmentRefresh() {
        Logger.i(TAG, "isPadFragmentRefresh:" + padFragmentRefresh);
        return padFragmentRefresh;
    }

    /**
     * 获取模式状态
     * @return 模式状态
     */
    public boolean isSettingFragmentRefresh() {
        Logger.i(TAG, "isSettingFragmentRefresh:" + settingFragmentRefresh);
        return settingFragmentRefresh;
    }

    /**
     * 设置模式状态
     * @param categoryFragmentRefresh 修改状态
     */
    public void setCategoryFragmentRefresh(boolean categoryFragmentRefresh) {
        this.categoryFragmentRefresh = categoryFragmentRefresh;
    }

    /**
     * 设置模式状态
     * @param padFragmentRefresh 修改状态
     */
    public void setPadFragmentRefresh(boolean padFragmentRefresh) {
        this.padFragmentRefresh = padFragmentRefresh;
    }

    /**
     * 设置服务模式变化状态
     * @param serviceModeChange 修改状态
     */
    public void setServiceModeChange(boolean serviceModeChange) {
        // Logs the flags as they were before this call changes them.
        Logger.i(TAG, "setServiceModeChange serviceModeChange:" + serviceModeChange +
                ", isPadFragmentRefresh:" + this.padFragmentRefresh +
                ", isCategoryFragmentRefresh:" + this.categoryFragmentRefresh +
                ", isSettingFragmentRefresh:" + this.settingFragmentRefresh);
        this.serviceModeChanged = serviceModeChange;
        // The OR means true raises all three flags while false changes only serviceModeChanged:
        // with pad true and setting false, setServiceModeChange(false) leaves pad true and setting
        // false.
        this.padFragmentRefresh = (this.padFragmentRefresh || serviceModeChange);
        this.categoryFragmentRefresh = (this.categoryFragmentRefresh || serviceModeChange);
        this.settingFragmentRefresh = (this.settingFragmentRefresh || serviceModeChange);
    }

    /**
     * 设置模式状态
     * @param settingFragmentRefresh 修改状态
     */
    public void setSettingFragmentRefresh(boolean settingFragmentRefresh) {
        this.settingFragmentRefresh = settingFragmentRefresh;
    }
}
