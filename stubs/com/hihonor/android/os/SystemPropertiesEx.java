// Stand-in for the vendor SystemPropertiesEx: reads the system properties through the hidden
// android.os.SystemProperties; where the platform cannot answer, the caller's default is returned.
package com.hihonor.android.os;

import android.os.SystemProperties;

public class SystemPropertiesEx {
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            return SystemProperties.get(key, def);
        } catch (RuntimeException | LinkageError e) {
            return def;
        }
    }

    public static int getInt(String key, int def) {
        try {
            return SystemProperties.getInt(key, def);
        } catch (RuntimeException | LinkageError e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            return SystemProperties.getBoolean(key, def);
        } catch (RuntimeException | LinkageError e) {
            return def;
        }
    }
}
