/*
 * Instance wrappers that forward to the strong box manager singleton or read fields from progress,
 * state and path objects. The state getters read the curState and lastState fields that
 * StrongBoxDataUtil.getBusinessStateInfo writes.
 */
package com.hihonor.honorcloud.presenter.strongbox.util;

import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.been.MultiProgressInfo;
import com.hihonor.honorcloud.model.strongbox.been.SelectPathItem;
import com.hihonor.honorcloud.model.strongbox.been.SingleProgressInfo;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.timekeeper.TimeKeeper;

public class StrongboxSettingUtil {
    /**
     * Each call reads the password TimeKeeper from the StrongBoxManager singleton again.
     */
    public TimeKeeper getPasswdTimeKeeper() {
        return StrongBoxManager.getInstance().getPasswdTimeKeeper();
    }

    public String getFilePath(SelectPathItem item) {
        return item.getFilePath();
    }

    /**
     * Reads the public field directly, with no null check on the argument.
     */
    public int getCurState(BusinessStateInfo businessStateInfo) {
        return businessStateInfo.curState;
    }

    /**
     * Holds the value curState had before the last call to getBusinessStateInfo.
     */
    public int getLastState(BusinessStateInfo businessStateInfo) {
        return businessStateInfo.lastState;
    }

    public int getSuccessCount(MultiProgressInfo multiProgressInfo) {
        return multiProgressInfo.getSuccessCount();
    }

    public int getFailCount(MultiProgressInfo multiProgressInfo) {
        return multiProgressInfo.getFailCount();
    }

    public int getTotalCount(MultiProgressInfo multiProgressInfo) {
        return multiProgressInfo.getTotalCount();
    }

    public int getBusinessState(SingleProgressInfo singleProgressInfo) {
        return singleProgressInfo.getBusinessState();
    }

    public long getTotalSize(SingleProgressInfo singleProgressInfo) {
        return singleProgressInfo.getTotalSize();
    }

    /**
     * The amount processed so far, which callers can set against getTotalSize.
     */
    public long getProcedSize(SingleProgressInfo singleProgressInfo) {
        return singleProgressInfo.getProcedSize();
    }

    public String getFileName(SingleProgressInfo singleProgressInfo) {
        return singleProgressInfo.getFileName();
    }

}
