/*
 * Holds one diagnostic outcome: a status code and the elapsed time in milliseconds, both set by
 * the checker that produced it.
 */
package com.huawei.hms.framework.network.diag;

public class DiagResult {
    private long totalTime;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTotalTime() {
        return totalTime;
    }
}
