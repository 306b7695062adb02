/*
 * Abstract producer of large and small ThumbnailLoader objects from a path, a File and an integer
 * maximum size.
 */
package com.huawei.appgallery.drive.docs.utils.thumbnail;

import java.io.File;

import thumbs.ThumbnailLoader;

public abstract class ThumbnailUtil {
    public abstract ThumbnailLoader generateLargeThumbnail(String filePath, File file,
        int maxSize);

    public abstract ThumbnailLoader generateSmallThumbnail(String filePath, File file,
        int maxSize);
}
