/*
 * Turns a done amount and a total into a whole percent capped at 100.
 */
package app.notify;

public final class ProgressCalculator {
    public static int calculatePercent(long progress, long maxProgress) {
        if (maxProgress == 0) {
            return 0;
        }
        long checkedProgress = progress > maxProgress ? maxProgress : progress;
        // 30 of 120 gives 25; remainders are dropped.
        return (int) (checkedProgress * 100L / maxProgress);
    }
}
