/*
 * Abstract storage backend tagged with a fixed mode: subclasses supply restore, save and remove
 * keyed by id and unique name, while the permission check, name lookup and timing hooks default to
 * no-ops or return the given name.
 */
package com.hihonor.timekeeper.store;

import android.content.Context;

public abstract class Store {

    public final int mode;

    public Store(int mode) {
        this.mode = mode;
    }

    public void checkPermission(Context context) throws SecurityException {
    }

    public int getMode() {
        return mode;
    }

    public String getStoredName(Context context, int id, String name) {
        return name;
    }

    public abstract String restore(Context context, int id, String uniqueName);

    public abstract boolean save(Context context, int id, String failsCount, String uniqueName);

    public abstract boolean remove(Context context, int id, String uniqueName);

    public void resetTime(int id) {

    }

    public void setStartTimeElapsed(int id, String amount) {

    }
}
