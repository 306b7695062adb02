/*
 * Declares three screen-state constants with no fields or behaviour of their own.
 */
package com.hihonor.honorcloud.common.splitmode.enums;

/**
 * @Description: 折叠屏传递过来的状态
 */
public enum ScreenStatusEnum {

    /**
     * 小屏变大屏幕
     */
    OFF_TO_ON,

    /**
     * 大屏变小屏幕
     */
    ON_TO_OFF,

    ON_ON
}
