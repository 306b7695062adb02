/*
 * Counts failed verifications and, after five in a row, imposes a 30-second lock. The lock counts
 * down on the main looper with a one-second delayed message. onVerifyResult updates the counters,
 * and the handler ticks until lockSeconds reaches LOCK_TIME, then clears both the lock and the
 * fault count. Fault counts, remaining seconds and lock changes go to an optional observer. reset
 * cancels pending ticks and clears the state without notifying anyone.
 */
package app.zalreno;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.samba.zalreno.IZalreNoObserver;

public class ZalreNoLock {
    private static final long LOCK_INTERVAL = 1000;

    private static final int LOCK_TIME = 30;

    private static final int LOCK_MSG = 1;

    /**
     * Consecutive failures; a success, reset or the end of a lock clears it, and it can exceed 5
     * because failures are still counted while locked.
     */
    public int faultTimes = 0;

    /**
     * Ticks elapsed in the current lock, one per handled LOCK_MSG.
     */
    public int lockSeconds = 0;

    public boolean locked = false;

    public final IZalreNoObserver observer;

    /**
     * Counts the lock seconds once per second while locked and releases the lock after LOCK_TIME seconds.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (LOCK_MSG == msg.what) {
                // Lock state before this tick, compared afterwards so a status change is reported
                // only when this tick releases the lock.
                boolean locked = readFaultTimes(ZalreNoLock.this);
                if (readFaultTimes(ZalreNoLock.this)) {
                    incrementLockSeconds(ZalreNoLock.this);
                    // Example: the 30th tick makes lockSeconds 30, so no further message is posted
                    // and the lock ends with 0 seconds remaining.
                    if (readLockSeconds(ZalreNoLock.this) < LOCK_TIME) {
                        sendEmptyMessageDelayed(LOCK_MSG, LOCK_INTERVAL);
                    } else {
                        writeFaultTimes(ZalreNoLock.this, 0);
                        writeLocked(ZalreNoLock. this, false);
                    }
                    if (readObserver(ZalreNoLock. this) != null) {
                        readObserver(ZalreNoLock. this).onLockSecondsRemainChanged(getLockSecondsRemaining());
                        if (locked != readFaultTimes(ZalreNoLock. this)) {
                            readObserver(ZalreNoLock. this).onLockStatusChanged(readFaultTimes(ZalreNoLock. this));
                        }
                    }
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public ZalreNoLock(IZalreNoObserver observer) {
        this.observer = observer;
    }

    /**
     * Records a verification result; five failures in a row start the lock.
     */
    public void onVerifyResult(boolean verified) {
        boolean isLocked = locked;
        if (verified) {
            faultTimes = 0;
            lockSeconds = 0;
            if (locked) {
                locked = false;
                handler.removeMessages(LOCK_MSG);
            }
        } else {
            // A failure while locked is counted but does not start a new lock, so repeated
            // failures do not restart the countdown.
            if (++faultTimes >= 5 && !isLocked) {
                locked = true;
                lockSeconds = 0;
                handler.sendEmptyMessageDelayed(LOCK_MSG, LOCK_INTERVAL);
            }
        }
        if (observer != null) {
            observer.onFaultTimesChanged(faultTimes, getRemainingAttempts());
            if (isLocked != locked) {
                observer.onLockStatusChanged(locked);
            }
        }
    }

    /**
     * getCappedFaultTimes
     *
     * @return 0 if no fault times
     * 1 if 1 fault time
     * ....
     * 5 if at least 5 fault times
     */
    public int getCappedFaultTimes() {
        return faultTimes > 5 ? 5 : faultTimes;
    }

    /**
     * getLockSecondsRemaining
     *
     * @return 0 if not locked or lock time has elapsed
     * 1 if 1 second of lock remains
     * ....
     * 30 if only start to lock
     */
    public int getLockSecondsRemaining() {
        // Example: after 12 ticks, 30 - 12 = 18 seconds remain; the result is clamped at 0.
        return locked ? (LOCK_TIME - lockSeconds > 0 ? LOCK_TIME - lockSeconds : 0) : 0;
    }

    public int getRemainingAttempts() {
        // Example: three failures leave 5 - 3 = 2 attempts, and while locked the result is 0.
        return locked ? 0 : (5 - faultTimes > 0 ? 5 - faultTimes : 0);
    }

    public boolean isLocked() {
        return locked;
    }

    public void reset() {
        // Pending ticks are removed first so the handler cannot keep advancing a lock that has
        // just been cleared.
        handler.removeMessages(LOCK_MSG);
        faultTimes = 0;
        lockSeconds = 0;
        locked = false;
    }

    public static boolean readFaultTimes(ZalreNoLock paramZalreNoLock) {
        return paramZalreNoLock.locked;
    }

    public static boolean writeLocked(ZalreNoLock paramZalreNoLock, boolean paramBoolean) {
        return paramZalreNoLock.locked = paramBoolean;
    }

    public static int readLockSeconds(ZalreNoLock paramZalreNoLock) {
        return paramZalreNoLock.lockSeconds;
    }

    public static int incrementLockSeconds(ZalreNoLock paramZalreNoLock) {
        return paramZalreNoLock.lockSeconds++;
    }

    public static int writeFaultTimes(ZalreNoLock paramZalreNoLock, int paramInt) {
        return paramZalreNoLock.faultTimes = paramInt;
    }

    public static IZalreNoObserver readObserver(ZalreNoLock paramZalreNoLock) {
        return paramZalreNoLock.observer;
    }
}
