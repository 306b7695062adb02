/*
 * Presets ThumbnailRunnable for large thumbnails: each constructor marks the request big, raises
 * the direct-decode limit to 100 KiB (102400 bytes) and turns fast mode off. The first and third
 * constructors use a 255 px edge, and the third also keeps the second view and the isSvg flag.
 */
package app.dragdrop;

import android.view.View;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.util3.HiDiskCommonUtil;
import model.FileItem;

public class LargeThumbnailRunnable extends ThumbnailRunnable {
    public LargeThumbnailRunnable(byte mediaType, int requestId, FileItem fileInfo, String filePath, HwImageView imageView) {
        super(mediaType, requestId, fileInfo, filePath, imageView);
        this.maxFileSize = 100*1024;
        this.thumbSize = 255;
        this.isBigThumb = true;
        this.setFastMode(false);
    }

    public LargeThumbnailRunnable(byte mediaType, int requestId, FileItem fileInfo, String filePath, HwImageView imageView, boolean skipCache) {
        super(mediaType, requestId, fileInfo, filePath, imageView);
        this.maxFileSize = 100*1024;
        // Unlike the other constructors, this one uses 64 dp converted to pixels for the app
        // context as the edge, and it can bypass both caches.
        this.thumbSize = HiDiskCommonUtil.dpToPxForAppContext(64);
        this.isBigThumb = true;
        this.setFastMode(false);
        this.setSkipCache(skipCache);
    }

    public LargeThumbnailRunnable(byte mediaType, int requestId, FileItem fileInfo, String filePath, HwImageView imageView, View view, boolean isSvg) {
        super(mediaType, requestId, fileInfo, filePath, imageView, view, isSvg);
        this.maxFileSize = 100*1024;
        this.thumbSize = 255;
        this.isBigThumb = true;
        this.setFastMode(false);
    }

}
