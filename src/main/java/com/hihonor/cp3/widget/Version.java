/*
 * Holds fixed version data for the widget library and returns it through two static getters, with
 * no other state or logic.
 */
package com.hihonor.cp3.widget;

/**
 * 该类用于记录版本信息
 *
 */
public final class Version {
    /**
     * 版本编码
     */
    private static final int VERSION_CODE = 10000000;

    /**
     * 版本名称
     */
    private static final String VERSION_NAME = "1.0.1";

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
