/*
 * Holds a title, a time value and a count, with getters and two constructors; the empty
 * constructor leaves null and 0.
 */
package model;

public class TimedEntry {
    public String title;
    public long time;
    public int count;

    public TimedEntry(){}

    public TimedEntry(String title, long time, int count) {
        this.title = title;
        this.time = time;
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
