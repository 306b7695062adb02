/*
 * Counts failed login attempts and blocks further tries for a fixed period. The fifth consecutive
 * failure sets the lock and starts a one-second tick on the main looper. Each tick advances the
 * elapsed seconds and reposts itself until 30 have passed, then clears the lock and the fault
 * count. Callers report each attempt through countOneTry, and the optional observer hears fault
 * counts, seconds remaining and lock changes. A success or reset clears the counters and cancels
 * pending ticks.
 */
package com.hihonor.honorcloud.samba.zalreno;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 简单地防暴力破解类
 *
 */
public class ZalreNo {
    private static final int TRY_TIMES_COUNT_MAX = 5; // 输错5次后锁屏
    private static final int LOCK_TIME_SECONDS_MAX = 30; // 锁屏30秒
    private static final int INTER_MSG_ID_COUNT_LOCKED_SECONDS = 1; // 内部消息ID，用于计时锁屏已经过的秒数
    private boolean mLocked;
    private int mLockedSeconds;
    private int mFaultTimes;
    private final IZalreNoObserver mObserver;
    /**
     * Runs on the main thread whatever thread the caller uses; a tick that arrives after the lock
     * was cleared does nothing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (INTER_MSG_ID_COUNT_LOCKED_SECONDS == msg.what) {
                boolean locked = mLocked;
                if (mLocked) {
                    mLockedSeconds++;
                    if (mLockedSeconds < LOCK_TIME_SECONDS_MAX) {
                        sendEmptyMessageDelayed(INTER_MSG_ID_COUNT_LOCKED_SECONDS, 1000);
                    } else {
                        mFaultTimes = 0;
                        mLocked = false;
                    }
                    if (mObserver != null) {
                        mObserver.onLockSecondsRemainChanged(getLockSecondsRemain());
                        if (locked != mLocked) {
                            mObserver.onLockStatusChanged(mLocked);
                        }
                    }
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public ZalreNo(IZalreNoObserver observer) {
        this.mObserver = observer;
    }

    /**
     * 成功或失败后调用该方法，用于统计尝试次数并判断是否需要锁屏
     *
     * @param succeed 是否成功
     */
    public void countOneTry(boolean succeed) {
        boolean locked = mLocked;
        if (succeed) {
            mFaultTimes = 0;
            mLockedSeconds = 0;
            // A tick that is still pending is removed, so a new lock cannot run two tick chains.
            if (mLocked) {
                mLocked = false;
                mHandler.removeMessages(INTER_MSG_ID_COUNT_LOCKED_SECONDS);
            }
        } else {
            mFaultTimes++;
            // Failures while already locked still raise mFaultTimes but do not start a second tick
            // chain; getFaultTimes caps the reported value at 5.
            if (!mLocked && mFaultTimes >= TRY_TIMES_COUNT_MAX) {
                mLocked = true;
                mLockedSeconds = 0;
                mHandler.sendEmptyMessageDelayed(INTER_MSG_ID_COUNT_LOCKED_SECONDS, 1000);
            }
        }
        if (mObserver != null) {
            // The fault count is sent on every call, successful or not; lock status only when it
            // flipped during this call.
            mObserver.onFaultTimesChanged(mFaultTimes, getTryTimesRemain());
            if (locked != mLocked) {
                mObserver.onLockStatusChanged(mLocked);
            }
        }
    }

    /**
     * 取剩余输错次数
     *
     * @return 剩余尝试次数
     */
    public int getTryTimesRemain() {
        if (mLocked) {
            return 0;
        }
        int ret = TRY_TIMES_COUNT_MAX - mFaultTimes;
        // Example: after 3 faults this gives 2; at 5 or more it clamps to 0.
        return ret <= 0 ? 0 : ret;
    }

    /**
     * 取解锁剩余秒数
     *
     * @return 自动解锁剩余秒数
     */
    public int getLockSecondsRemain() {
        if (!mLocked) {
            return 0;
        } else {
            int ret = LOCK_TIME_SECONDS_MAX - mLockedSeconds;
            return ret <= 0 ? 0 : ret;
        }
    }

    /**
     * 判断是否处于锁定状态
     *
     * @return true处于锁定状态，false为非锁定状态
     */
    public boolean isLocked() {
        return mLocked;
    }

    /**
     * 取输错次数
     *
     * @return 输错次数
     */
    public int getFaultTimes() {
        return mFaultTimes > TRY_TIMES_COUNT_MAX ? TRY_TIMES_COUNT_MAX : mFaultTimes;
    }

    /**
     * 清楚数据，恢复到初始状态
     */
    public void reset() {
        // No observer callbacks are made here, so listeners are not told of the change.
        this.mHandler.removeMessages(INTER_MSG_ID_COUNT_LOCKED_SECONDS);
        this.mFaultTimes = 0;
        this.mLockedSeconds = 0;
        this.mLocked = false;
    }
}
