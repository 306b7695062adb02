package com.hihonor.honorcloud.splitmode.interfaces;

import android.os.Handler;

/**
 * StrongBoxSettingInterface
 *
 */
public interface StrongBoxSettingInterface {
    /**
     * activityCheckLockScreen
     */
    void activityCheckLockScreen();

    /**
     * activityShowLoadingDialog
     */
    void activityShowLoadingDialog();

    /**
     * activityCloseLoadingDialog
     */
    void activityCloseLoadingDialog();

    /**
     * activitySwitchBoxListener
     */
    void activitySwitchBoxListener();

    /**
     * activityManageAccountListener
     *
     * @param isOpenBox     isOpenBox
     * @param startBoxThread startBoxThread
     */
    void activityManageAccountListener(final boolean isOpenBox, final Handler startBoxThread);

    /**
     * activityModifyPassPassListener
     */
    void activityModifyPassPassListener();

    /**
     * activityModifyQuesListener
     */
    void activityModifyQuesListener();

    /**
     * activityBoxLocationListener
     */
    void activityBoxLocationListener();

    /**
     * activityOnActivityResultForReqChoosePath
     *
     * @param resultCode resultCode
     */
    void activityOnActivityResultForReqChoosePath(int resultCode);

    /**
     * activityOnActivityResultForReqChooseBox
     *
     * @param resultCode resultCode
     */
    void activityOnActivityResultForReqChooseBox(int resultCode);
}
