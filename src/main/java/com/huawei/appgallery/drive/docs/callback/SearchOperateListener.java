/*
 * Reports the outcome of a search-screen file action by action mode: success with files, failure
 * count, cancel or confirm.
 */
package com.huawei.appgallery.drive.docs.callback;

import java.util.ArrayList;

public interface SearchOperateListener {
    void operateSuccess(int actionMode, ArrayList files);
    void operateFail(int failedCount, int actionMode);
    void onClickCancel(int actionMode);
    void onClickOk(int actionMode);
    void onClickOk(int actionMode, boolean isKept);
}
