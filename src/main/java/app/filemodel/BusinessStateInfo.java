/*
 * Holds two counters, successCount and failureCount, both starting at 0; clone copies them into a
 * new object through Object.clone.
 */
package app.filemodel;

import app.log3.FileLog;

/**
 * 备份恢复的失败和成功数
 *
 */
public class BusinessStateInfo implements Cloneable {
    /*
     * 成功数
     */
    public int successCount = 0;
    /*
     * 失败数
     */
    public int failureCount = 0;

    @Override
    public BusinessStateInfo clone() {
        BusinessStateInfo businessState = null;
        try {
            businessState = (BusinessStateInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            FileLog.error("BusinessStateInfo", "clone CloneNotSupportedException.");
            // On failure the same object is returned, so the caller then shares its counters with
            // the original.
            businessState = this;
        }
        return businessState;
    }
}
