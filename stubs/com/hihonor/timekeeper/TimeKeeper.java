// Stand-in for the vendor TimeKeeper: counts wrong entries under a name and locks input for a
// while after too many. Five tries, then a lock of 30 s that doubles with each further lock (at
// most one day) until the count is reset. The count, the lock end (wall-clock time) and the number
// of locks are kept in the app-data timekeeper store (mode 0, the one callers ask for), so a lock
// outlives the process and ends by real time.
package com.hihonor.timekeeper;

import android.content.Context;
import android.os.UserHandle;

import com.hihonor.timekeeper.store.AppDataStore;
import com.hihonor.timekeeper.store.Store;

import java.util.HashMap;
import java.util.Map;

public class TimeKeeper {
    private static final int MAX_CHANCES = 5;
    private static final long FIRST_LOCK_MILLIS = 30_000L;
    private static final long MAX_LOCK_MILLIS = 24L * 3600_000L;
    private static final Map<String, TimeKeeper> INSTANCES = new HashMap<>();

    private final Context context;
    private final String name;
    private final Store store;
    private final int userId;

    private TimeKeeper(Context context, String name, Store store) {
        this.context = context;
        this.name = name;
        this.store = store;
        this.userId = UserHandle.myUserId();
    }

    public static synchronized TimeKeeper getInstance(Context context, String name, int mode) {
        TimeKeeper keeper = INSTANCES.get(name);
        if (keeper == null) {
            keeper = new TimeKeeper(context.getApplicationContext(), name, new AppDataStore());
            INSTANCES.put(name, keeper);
        }
        return keeper;
    }

    public synchronized int getRemainingChance() {
        if (remainingLockMillis() > 0) {
            return 0;
        }
        return MAX_CHANCES - read("count");
    }

    /**
     * Counts one wrong entry and returns the chances left; 0 means input is now locked.
     */
    public synchronized int addErrorCount() {
        if (remainingLockMillis() > 0) {
            return 0;
        }
        int count = read("count") + 1;
        if (count < MAX_CHANCES) {
            write("count", count);
            return MAX_CHANCES - count;
        }
        int locks = read("locks");
        long lockMillis = Math.min(MAX_LOCK_MILLIS, FIRST_LOCK_MILLIS << Math.min(locks, 30));
        write("count", 0);
        write("locks", locks + 1);
        store.save(context, userId, key("lockEnd"), String.valueOf(System.currentTimeMillis() + lockMillis));
        return 0;
    }

    public synchronized void resetErrorCount(Context context) {
        store.remove(context, userId, key("count"));
        store.remove(context, userId, key("locks"));
        store.remove(context, userId, key("lockEnd"));
    }

    public synchronized TimeTickInfo getTimeTickInfo() {
        return new TimeTickInfo(remainingLockMillis());
    }

    private long remainingLockMillis() {
        String end = store.restore(context, userId, key("lockEnd"));
        try {
            return end == null || end.isEmpty() ? 0L : Math.max(0L, Long.parseLong(end) - System.currentTimeMillis());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private int read(String field) {
        String value = store.restore(context, userId, key(field));
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void write(String field, int value) {
        store.save(context, userId, key(field), String.valueOf(value));
    }

    private String key(String field) {
        return store.getStoredName(context, userId, name + "_" + field);
    }
}
