/*
 * Subclass of ThumbnailRunnable that adds only constructors: each of the three forwards its
 * arguments unchanged to the superclass constructor with the same parameter list and then calls
 * setFastMode(false).
 */
package app.dragdrop;

import android.view.View;

import app.filecache.FileCache;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 图片
 */
public class ImageItemView extends ThumbnailRunnable {
    public ImageItemView(byte mediaType, int requestId, FileCache fileCache, String filePath, HwImageView imageView) {
        super(mediaType, requestId, fileCache, filePath, imageView);
        // This runs after super returns, so it replaces any fast-mode value the superclass
        // constructor may have set.
        setFastMode(false);
    }

    public ImageItemView(byte mediaType, int requestId, FileCache fileCache, String filePath, HwImageView imageView, View view) {
        super(mediaType, requestId, fileCache, filePath, imageView, view);
        setFastMode(false);
    }

    public ImageItemView(byte mediaType, int requestId, FileCache fileCache, String filePath, HwImageView imageView, View view, boolean isSvg) {
        super(mediaType, requestId, fileCache, filePath, imageView, view, isSvg);
        setFastMode(false);
    }
}
