/*
 * Maps integer levels to severity constants and back; the static block fills valueMap from
 * values() so that fromInt can look codes up.
 */
package app.severity;

import java.util.HashMap;
import java.util.Map;

public enum Severity {
    IGNORE(0),

    NORMAL(1),

    SEVERE(2),

    CRITICAL(3),

    NO_CHANGE(-1),

    UNKNOWN(-1);


    public static final Map<Integer, Severity> valueMap = new HashMap<>();

    static {
        for (Severity item : Severity.values()) {
            valueMap.put(item.getValue(), item);
        }
    }

    public final int value;

    Severity(int val) {
        value = val;
    }

    /**
     * NO_CHANGE and UNKNOWN share -1, and UNKNOWN is put into valueMap last, so -1 and any
     * unmapped value both resolve to UNKNOWN.
     */
    public static Severity fromInt(int val) {
        Severity severity = valueMap.get(val);
        return severity == null ? UNKNOWN : severity;
    }

    public int getValue() {
        return value;
    }
}
