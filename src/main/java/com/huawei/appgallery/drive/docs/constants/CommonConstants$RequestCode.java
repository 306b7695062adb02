package com.huawei.appgallery.drive.docs.constants;

/**
 * common requestcode
 */
public interface CommonConstants$RequestCode {
    /**
     * setting permission for app
     */
    int SETTING_PERMISSION = 20001;
}
