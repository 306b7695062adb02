/*
 * Receives lock updates: whether it is locked, the seconds left in the lock, and the fault count
 * against its maximum.
 */
package com.hihonor.honorcloud.samba.zalreno;

public interface IZalreNoObserver {

    /**
     * 锁状态更新回调.
     */
    void onLockStatusChanged(boolean isLocked);

    /**
     * 剩余禁用时间回调.
     */
    void onLockSecondsRemainChanged(int remainSeconds);

    /**
     * 错误次数更新回调.
     */
    void onFaultTimesChanged(int currentFaultTimes, int maxTotalFaultTimes);

}
