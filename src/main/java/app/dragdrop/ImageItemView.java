package app.dragdrop;

import android.view.View;

import app.filecache.FileCache;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 图片
 */
public class ImageItemView extends ThumbnailRunnable {
    /**
     * Every constructor passes its arguments to ThumbnailRunnable unchanged and then turns fast
     * mode off, so each instance starts with fast mode off.
     */
    public ImageItemView(byte b, int i, FileCache fileCache, String str, HwImageView hwImageView) {
        super(b, i, fileCache, str, hwImageView);
        setFastMode(false);
    }

    public ImageItemView(byte b, int i, FileCache fileCache, String str, HwImageView hwImageView, View view) {
        super(b, i, fileCache, str, hwImageView, view);
        setFastMode(false);
    }

    public ImageItemView(byte b, int i, FileCache fileCache, String str, HwImageView hwImageView, View view, boolean z) {
        super(b, i, fileCache, str, hwImageView, view, z);
        setFastMode(false);
    }
}
