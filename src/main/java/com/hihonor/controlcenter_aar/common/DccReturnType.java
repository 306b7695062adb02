/*
 * Bit flags for where a UI prompt appears: UI_PROMPTS is 1, and the location flags are 4, 8, 16
 * and 32, which leaves 2 unused. Each helper tests or clears one flag with a mask.
 */
package com.hihonor.controlcenter_aar.common;

/**
 * DccReturnType
 *
 */
public class DccReturnType {
    /**
     * 兼容aar
     * 默认都提示
     */
    public static final int DEFAULT = 0;

    /**
     * UI提示类型
     */
    public static final int UI_PROMPTS = 1;


    /**
     * UI提示在源设备
     */
    public static final int UI_PROMPTS_ON_SOURCE_DEVICE = UI_PROMPTS << 2;

    /**
     * UI提示在目的设备
     */
    public static final int UI_PROMPTS_ON_DEST_DEVICE = UI_PROMPTS << 3;

    /**
     * UI提示在本地
     */
    public static final int UI_PROMPTS_ON_LOCAL_DEVICE = UI_PROMPTS << 4;

    /**
     * UI提示在远端
     */
    public static final int UI_PROMPTS_ON_REMOTE_DEVICE = UI_PROMPTS << 5;

    /**
     * For type 5 (1 | 4), 5 & 4 = 4, so this returns true.
     */
    public static boolean isUiPromptsOnSourceDevice(int type) {
        return (type & UI_PROMPTS_ON_SOURCE_DEVICE) == UI_PROMPTS_ON_SOURCE_DEVICE;
    }

    public static boolean isUiPromptsOnDestDevice(int type) {
        return (type & UI_PROMPTS_ON_DEST_DEVICE) == UI_PROMPTS_ON_DEST_DEVICE;
    }

    public static boolean isUiPromptsOnLocalDevice(int type) {
        return (type & UI_PROMPTS_ON_LOCAL_DEVICE) == UI_PROMPTS_ON_LOCAL_DEVICE;
    }

    public static boolean isUiPromptsOnRemoteDevice(int type) {
        return (type & UI_PROMPTS_ON_REMOTE_DEVICE) == UI_PROMPTS_ON_REMOTE_DEVICE;
    }

    /**
     * Looks only at the value-1 bit, so a type of 4 alone returns false even though it sets a
     * location.
     */
    public static boolean isUiPromptsType(int type) {
        return (type & UI_PROMPTS) == UI_PROMPTS;
    }

    /**
     * Clears only the 16 bit, e.g. 17 becomes 1 and 12 stays 12.
     */
    public static int setUiPromptsNotOnLocalDevice(int type) {
        return type & (~UI_PROMPTS_ON_LOCAL_DEVICE);
    }
}
