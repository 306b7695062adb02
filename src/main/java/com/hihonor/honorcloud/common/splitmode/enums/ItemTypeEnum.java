package com.hihonor.honorcloud.common.splitmode.enums;

/**
 * item type
 *
 */
public enum ItemTypeEnum {
    /**
     * 网盘
     */
    NETDISK,

    /**
     * 我的平板
     */
    MYPAD,

    /**
     * 网邻
     */
    NETNGHBOR,

    /**
     * 最近删除
     */
    RECENTLYDELETE,

    /**
     * 普通类型（与权益、用量无关）
     */
    NORMALFILE;
}
