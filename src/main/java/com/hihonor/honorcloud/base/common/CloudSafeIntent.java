package com.hihonor.honorcloud.base.common;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Intent wrapper
 *
 */
public class CloudSafeIntent extends SafeIntent {
    public CloudSafeIntent(Intent intent) {
        super(intent);
    }

    /**
     * Get string intent data
     *
     * @param name
     *            Specified intent key
     * @param defaultValue
     *            Default value
     * @return String result from intent
     */
    public String getStringExtraWithDefault(String name, String defaultValue) {
        String stringExtra = getStringExtra(name);
        // An empty string falls back to defaultValue just like a missing key does. So "" is
        // returned only when defaultValue is "".
        if (TextUtils.isEmpty(stringExtra)) {
            return defaultValue;
        }
        return stringExtra;
    }
}
