/*
 * Holds a current and a previous state code, both starting at 0, with a shallow clone.
 */
package com.hihonor.honorcloud.model.strongbox.been;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class BusinessStateInfo implements Cloneable {
    private static final String TAG = "BusinessStateInfo";

    public int curState;
    public int lastState;

    public BusinessStateInfo() {
        curState = 0;
        lastState = 0;
    }

    @Override
    public BusinessStateInfo clone() {
        BusinessStateInfo o = null;
        try {
            o = (BusinessStateInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            FilesLogger.e(TAG, "clone CloneNotSupportedException.");
            // When cloning is refused the error is logged and the caller gets this same instance
            // back, so changes made through the "copy" reach the original.
            return this;
        }
        return o;
    }
}
