// Stand-in for the older vendor SystemPropertiesEx; hands on to com.hihonor.android.os.SystemPropertiesEx.
package com.huawei.android.os;

public class SystemPropertiesEx {
    public static boolean getBoolean(String key, boolean def) {
        return com.hihonor.android.os.SystemPropertiesEx.getBoolean(key, def);
    }
}
