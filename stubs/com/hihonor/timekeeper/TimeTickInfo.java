// Stand-in for the vendor TimeKeeper's tick: the lock time left, split into hours, minutes and
// seconds.
package com.hihonor.timekeeper;

public class TimeTickInfo {
    private final int hour;
    private final int minute;
    private final int second;

    public TimeTickInfo(long remainingMillis) {
        long seconds = (Math.max(0L, remainingMillis) + 999L) / 1000L;
        hour = (int) (seconds / 3600L);
        minute = (int) (seconds % 3600L / 60L);
        second = (int) (seconds % 60L);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
