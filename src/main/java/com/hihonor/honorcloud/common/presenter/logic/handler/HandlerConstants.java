package com.hihonor.honorcloud.common.presenter.logic.handler;

/**
 * HandlerConstants
 */
public final class HandlerConstants {

    /**
     * 媒体图片
     */
    public static final int VIEWHANDLER_MAG_WHAT_MEDIA = 3;
    /**
     * 默认图片
     */
    public static final int VIEWHANDLER_MAG_WHAT_MEDIA_DEFAULT = 4;
    /**
     * 显示文件夹图标
     */
    public static final int VIEWHANDLER_MAG_WHAT_FOLDER_ICON = 5;
    /**
     * 本地图标
     */
    public static final int LOCAL_ICON = 1;

    /**
     * 第三方图标
     */
    public static final int URL_ICON = 2;
}
