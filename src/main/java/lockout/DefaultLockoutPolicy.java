/*
 * Maps a failed-attempt count to remaining attempts and a lock duration in milliseconds, stepped
 * at 5 and 10 errors.
 */
package lockout;

public class DefaultLockoutPolicy extends LockoutPolicy {
    public static final int[] stepCounts = {5, 10};

    public DefaultLockoutPolicy(int showRemaining) {
        super(showRemaining);
    }

    @Override
    public int[] getThresholds() {
        return stepCounts != null ? stepCounts.clone() : new int[]{5, 10};
    }

    @Override
    public int getRemainingAttempts(int errorCount) {
        // 3 errors give 2, 7 give 3, and anything above 10 gives 0.
        if (errorCount <= stepCounts[0]) {
            return stepCounts[0] - errorCount;
        } else if (errorCount <= stepCounts[1]) {
            return stepCounts[1] - errorCount;
        }
        return 0;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public long getLockDuration(int errorCount) {
        if (errorCount == 0) {
            return 0L;
        } else if (errorCount > 0 && errorCount <= stepCounts[1]) {
            // Up to 10 errors, only the 5th and the 10th lock, each for 30 s.
            if (errorCount % stepCounts[0] == 0) {
                return 30000L;
            } else {
                return 0L;
            }
        }

        if (errorCount < 30) {
            return 30000L;
        } else {
            if (errorCount < 140) {
                // Doubles every 10 errors: 50 gives 30000 << 2 = 120000 ms; from 140 on the lock
                // is one day.
                return 30000L << ((errorCount - 30) / 10);
            } else {
                return 24 * 60 * 60 * 1000L;
            }
        }
    }
}
