// Stand-in for the vendor lock-out keeper's policy base (package lockout): how many wrong entries
// are allowed and how long each count locks; the first commit's DefaultLockoutPolicy extends it.
package lockout;

public abstract class LockoutPolicy {
    private final int showRemaining;

    public LockoutPolicy(int showRemaining) {
        this.showRemaining = showRemaining;
    }

    public abstract int[] getThresholds();

    public abstract int getRemainingAttempts(int errorCount);

    public abstract int getType();

    public abstract long getLockDuration(int errorCount);
}
