/*
 * Shared constants for the capsule feature: numbered message codes for a task queue and for UI
 * actions, timing and size values for the capsule, and small integers used in arithmetic, such as
 * NUM_0 as the lowest screenshot layer and NUM_2 as the halving divisor for the capsule height.
 */
package com.hihonor.honorcloud.receiver.floatball.common;

/**
 * 桌面胶囊常量类
 */
public class FloatBallConstants {

    public static final int TASK_PARSE_FLOAT_BALL_DATA = 0;

    /**
     * UI codes run from 0 to 7 and must stay distinct from each other within this set.
     */
    public static final int UI_CREATE_FLOAT_BALL_WINDOW = 0;

    public static final int UI_SET_FLOAT_BALL_ICON = 1;

    public static final int UI_SET_FLOAT_BALL_TEXT = 2;

    public static final int UI_REMOVE_FLOAT_BALL_WINDOW = 3;

    public static final int UI_HIDE_FLOAT_BALL = 4;

    public static final int UI_SHOW_FLOAT_BALL = 5;

    public static final int UI_REQUEST_OVERLAY_PERMISSION = 6;

    public static final int UI_SHOW_FINISH_ANIM = 7;

    // 胶囊从矩形变为圆形的过渡状态的时间点，单位毫秒
    public static final int COLLECT_DURATION = 1000;
    // 胶囊高度,单位dp
    public static final int CAPSULE_HEIGHT = 50;
    // 胶囊外边框大小，单位dp
    public static final int SHADOW_SIZE_DP = 8;
    // 胶囊圆形icon的缩放比例
    public static final float RADIUS_RATIO = 0.84f;
    // 胶囊隐藏时间点，单位毫秒
    public static final int HIDE_TIME = 2000;

    public static final int PATTTERN_ROOT_VIEW_MARGIN = 0;

    public static final int NUM_0 = 0;

    public static final int NUM_1 = 1;

    public static final int NUM_2 = 2;

    public static final int NUM_3 = 3;

    public static final int NUM_4 = 4;

    public static final int NUM_5 = 5;

    public static final int NUM_6 = 6;

    public static final int NUM_10 = 10;
}
