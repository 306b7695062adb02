/*
 * Thumbnail task for one or two image views that turns caching off in both constructors and passes
 * every other argument straight to ThumbnailTask.
 */
package app.thumbnail;

import android.widget.ImageView;

import app.filebrowser.FileItem;

public class DualViewThumbnailTask extends ThumbnailTask {

    public DualViewThumbnailTask(byte thumbType, int requestId,
                                             FileItem fileItem, String cacheKey, ImageView imageView) {
        super(thumbType, requestId, fileItem, cacheKey, imageView);
        setCacheEnabled(false);
    }

    /**
     * The second view is handed to the base task together with the first.
     */
    public DualViewThumbnailTask(byte thumbType, int requestId,
                                             FileItem fileItem, String cacheKey, ImageView imageView,
                                             ImageView secondView) {
        super(thumbType, requestId, fileItem, cacheKey, imageView, secondView);
        setCacheEnabled(false);
    }
}
