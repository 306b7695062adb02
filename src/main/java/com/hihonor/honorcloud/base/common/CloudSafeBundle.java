/*
 * A thin subclass of SafeBundle that wraps a Bundle. Each override only delegates to the
 * superclass, so every lookup behaves exactly like SafeBundle's own.
 */
package com.hihonor.honorcloud.base.common;

import android.os.Bundle;

import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;

/**
 * 安全Bundle封装
 */
public class CloudSafeBundle extends SafeBundle {

    /**
     * CloudSafeBundle
     *
     * @param extras extras
     */
    public CloudSafeBundle(Bundle extras) {
        super(extras);
    }

    @Override
    public Object get(String key) {
        return super.get(key);
    }

    @Override
    public ArrayList<String> getStringArrayList(String key) {
        return super.getStringArrayList(key);
    }

    @Override
    public int getInt(String key) {
        return super.getInt(key);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return super.getInt(key, defaultValue);
    }
}
