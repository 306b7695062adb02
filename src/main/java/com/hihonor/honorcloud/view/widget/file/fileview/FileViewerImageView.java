package com.hihonor.honorcloud.view.widget.file.fileview;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.hihonor.honorcloud.common.presenter.interfaces.FileViewerImageViewClickListener;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.io.IOException;

import app.log3.FileLog;

/**
 * The file viewer's picture: zooms through PhotoViewAttacher and plays GIF files.
 */
public class FileViewerImageView extends HwImageView {
    private static final String TAG = "FileViewerImageView";

    public final PhotoViewAttacher attacher;

    public boolean gifLoadFailed;

    public int gifWidth;

    public int gifHeight;

    public FileViewerImageView(Context context) {
        this(context, null);
    }

    public FileViewerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public float getScale() {
        return attacher.getScale();
    }

    public void setOnScaleListener(PhotoViewAttacher.OnScaleListener listener) {
        attacher.setOnScaleListener(listener);
    }

    public void setClickListener(FileViewerImageViewClickListener listener) {
        attacher.setClickListener(listener);
    }

    /**
     * Decodes the GIF at path and shows it; with play set the animation starts at once. A file
     * that does not decode leaves isGifLoadFailed true and the view unchanged.
     */
    public void loadGif(String path, boolean play) {
        gifLoadFailed = false;
        gifWidth = 0;
        gifHeight = 0;
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
            gifWidth = drawable.getIntrinsicWidth();
            gifHeight = drawable.getIntrinsicHeight();
            setImageDrawable(drawable);
            if (play && drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
        } catch (IOException | RuntimeException e) {
            FileLog.error(TAG, "loadGif failed: " + e.getClass().getSimpleName());
            gifLoadFailed = true;
        }
    }

    public boolean isGifLoadFailed() {
        return gifLoadFailed;
    }

    public int getGifWidth() {
        return gifWidth;
    }

    public int getGifHeight() {
        return gifHeight;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }
}
