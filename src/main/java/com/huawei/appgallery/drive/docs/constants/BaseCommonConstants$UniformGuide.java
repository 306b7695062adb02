/*
 * Agreement-update broadcast action plus three states: not logged in, unchanged, updated.
 */
package com.huawei.appgallery.drive.docs.constants;

public interface BaseCommonConstants$UniformGuide {
    String AGREE_UNIFY_UPDATE_ACTION = "com.huawei.hwid.AgreeUpdate";
    int HMS_AGREEMENT_NO_UPDATE = 0;
    int HMS_AGREEMENT_UPDATED = 1;
    int HMS_AGREEMENT_NOT_LOGIN = -1;
}
