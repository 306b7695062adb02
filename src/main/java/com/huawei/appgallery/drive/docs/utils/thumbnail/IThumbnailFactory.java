/*
 * Factory contract that returns a ThumbnailUtil for producing thumbnail loaders.
 */
package com.huawei.appgallery.drive.docs.utils.thumbnail;

public interface IThumbnailFactory {
    ThumbnailUtil generateThumbnailUtil();
}
