/*
 * Collects bit flags by OR-ing each added value into one field; adding 1 then 4 gives 5, and clear
 * resets it.
 */
package app.files.ops;

public class FlagAccumulator {
    public int flags = 0;

    public static FlagAccumulator create() {
        return new FlagAccumulator();
    }

    public int getFlags() {
        return flags;
    }

    public void clear() {
        flags = 0;
    }

    public void addFlags(int flag) {
        flags |= flag;
    }
}
