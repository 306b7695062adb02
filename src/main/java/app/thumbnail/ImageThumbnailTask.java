/*
 * Configures the base task for small thumbnails: maxFileBytes 102400, thumbSize 128, mini mode,
 * caching off.
 */
package app.thumbnail;

import android.widget.ImageView;

import app.filebrowser.FileItem;

public class ImageThumbnailTask extends ThumbnailTask {

    public ImageThumbnailTask(byte thumbType, int requestId,
                                       FileItem fileItem, String cacheKey, ImageView imageView) {
        super(thumbType, requestId, fileItem, cacheKey, imageView);
        this.maxFileBytes = 102400;
        this.thumbSize = 128;
        this.isMini = true;
        setCacheEnabled(false);
    }
}
