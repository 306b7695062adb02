/*
 * Holds compression type codes for big, small and GIF images, plus a thumbnail-missing code.
 */
package com.hihonor.honorcloud.common.constants.bitmap;

/**
 * 压缩类型：0，1，2分别对应大、小 、gif图
 *
 */

public class BitmapConstants {

    public static final int BIG_BITMAP_COMPRESS = 0;

    public static final int SMALL_BITMAP_COMPRESS = 1;

    public static final int GIF_BITMAP_COMPRESS = 2;

    public static final String THUMBNAIL_NOT_EXIST = "4044";
}
