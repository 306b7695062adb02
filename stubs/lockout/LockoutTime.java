// Stand-in for the vendor lock-out keeper's tick (package lockout): the lock time left, split into
// hours, minutes and seconds.
package lockout;

public class LockoutTime {
    private final int hours;
    private final int minutes;
    private final int seconds;

    public LockoutTime(long remainingMillis) {
        long total = (Math.max(0L, remainingMillis) + 999L) / 1000L;
        hours = (int) (total / 3600L);
        minutes = (int) (total % 3600L / 60L);
        seconds = (int) (total % 60L);
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }
}
