/*
 * Holds three mutable ints, each starting at 0, with plain getters and setters, so one object can
 * carry three values together.
 */
package app.filebrowser;

/**
 * 三个int类型值，用来传递三个int
 */
public class IntTriplet {

    public int first;

    public int second;

    public int third;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }

}
