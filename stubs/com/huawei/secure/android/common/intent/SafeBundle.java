// Stand-in for the vendor security library's SafeBundle: reads a Bundle (null reads as empty) and
// returns the default instead of throwing when a value is missing, of another type or unparcelable.
package com.huawei.secure.android.common.intent;

import android.os.Bundle;

import java.util.ArrayList;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Object get(String key) {
        try {
            return bundle.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return bundle.getLong(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            return bundle.getString(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public ArrayList<String> getStringArrayList(String key) {
        try {
            return bundle.getStringArrayList(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
