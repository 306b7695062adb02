// Stand-in for the vendor TimeKeeper: the older name of the lock-out keeper lockout.BoxObservable,
// which does the counting, locking and ticking; one keeper per name.
package com.hihonor.timekeeper;

import android.content.Context;

import lockout.BoxObservable;

import java.util.HashMap;
import java.util.Map;

public class TimeKeeper extends BoxObservable {
    private static final Map<String, TimeKeeper> INSTANCES = new HashMap<>();

    private TimeKeeper(Context context, String name) {
        super(context, name);
    }

    public static synchronized TimeKeeper getInstance(Context context, String name, int mode) {
        TimeKeeper keeper = INSTANCES.get(name);
        if (keeper == null) {
            keeper = new TimeKeeper(context, name);
            INSTANCES.put(name, keeper);
        }
        return keeper;
    }
}
