/*
 * Adapts an HwImageView, or a MultiImageView that is also one, to the ImageAware interface so
 * image loading code can size a target, set its picture and tell when the view is gone. Views are
 * held through weak references, so once the view is garbage collected the accessors fall back to
 * 0, null or false and isCollected turns true. getWidth and getHeight try the laid-out size, then
 * the layout parameter, then the view's max size read by reflection. The drawable and bitmap
 * setters only act on the main thread, and the multi-image flag routes bitmaps and resource ids to
 * the MultiImageView instead.
 */
package com.hihonor.honorcloud.view.widget.strongbox;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.MultiImageView;
import com.hihonor.honorcloud.model.strongbox.been.ViewScaleType;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ImageAware;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * {@link ImageAware Wrapper} for {@link HwImageView}.
 *
 */
public class ImageViewAware implements ImageAware {
    /**
     * Weak, so a pending load does not keep a detached view alive; when built from a
     * MultiImageView it refers to that same view.
     */
    protected Reference<HwImageView> mRefImageView;

    private boolean isMultiImageView = false;
    private static final String TAG = "ImageViewAware";
    protected Reference<MultiImageView> mRefMultiImageView;

    /**
     * When false, the measured size is skipped and only the layout parameters and max size are
     * consulted.
     */
    protected boolean mCheckActualViewSize;

    public ImageViewAware(HwImageView imageView, boolean checkActualViewSize) {
        mRefImageView = new WeakReference<>(imageView);
        this.mCheckActualViewSize = checkActualViewSize;
    }

    public ImageViewAware(HwImageView imageView, boolean checkActualViewSize, boolean multiImageView) {
        mRefImageView = new WeakReference<>(imageView);
        this.mCheckActualViewSize = checkActualViewSize;
        isMultiImageView = multiImageView;
    }

    public ImageViewAware(HwImageView imageView) {
        this(imageView, true, false);
    }

    /**
     * The delegated constructor stores the same view in mRefImageView, so size, tag and id queries
     * work for both kinds; this line adds the typed reference the multi-image setters need.
     */
    public ImageViewAware(MultiImageView multiImageView) {
        this(multiImageView, true, true);
        mRefMultiImageView = new WeakReference<>(multiImageView);
    }

    @Override
    public int getWidth() {
        HwImageView imageView = mRefImageView.get();
        int width = 0;
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The measured size is read only when the layout does not use WRAP_CONTENT, because a
            // wrapped view's size follows its current content rather than the target area.
            if (mCheckActualViewSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = imageView.getWidth(); // Get actual image width
            }
            // Example: with MATCH_PARENT before layout, getWidth gives 0 and params.width gives
            // -1, both rejected, so the max width is used.
            if (width <= 0 && params != null) {
                width = params.width; // Get layout width parameter
            }
            if (width <= 0) {
                width = getImageViewFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
            }
        }
        return width;
    }

    @Override
    public int getHeight() {
        HwImageView imageView = mRefImageView.get();
        int height = 0;
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (mCheckActualViewSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = imageView.getHeight(); // Get actual image height
            }
            if (height <= 0 && params != null) {
                height = params.height; // Get layout height parameter
            }
            if (height <= 0) {
                height = getImageViewFieldValue(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        HwImageView imageView = mRefImageView.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        return null;
    }

    @Override
    public HwImageView getWrappedView() {
        return mRefImageView.get();
    }

    @Override
    public boolean isCollected() {
        return mRefImageView.get() == null;
    }

    @Override
    public int getId() {
        HwImageView imageView = mRefImageView.get();
        // Uses the view's hash code, or this wrapper's once the view is collected, so a wrapper
        // whose view is gone still yields an id.
        return imageView == null ? super.hashCode() : imageView.hashCode();
    }

    private static int getImageViewFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            // getDeclaredField looks only at fields declared on ImageView itself.
            Field field = ImageView.class.getDeclaredField(fieldName);
            ViewUtil.setAccessible(field, true);
            Integer fieldValue = (Integer) field.get(object);
            if (fieldValue == null) {
                return 0;
            }
            int fieldValueInt = fieldValue;
            // Zero, negative values and Integer.MAX_VALUE are treated as no limit and give 0; a
            // missing field or failed access is logged and also gives 0.
            if (fieldValueInt > 0 && fieldValueInt < Integer.MAX_VALUE) {
                value = fieldValueInt;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getImageViewFieldValue error");
        }

        return value;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        // Views may only be touched on the main thread; from any other thread nothing is set and
        // false is returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HwImageView imageView = mRefImageView.get();
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // In multi-image mode the same bitmap fills the main image and both stack layers, and
            // true is returned even if the view has been collected.
            if (isMultiImageView) {
                MultiImageView multiImageView = mRefMultiImageView.get();
                if (multiImageView != null) {
                    multiImageView.setImage(bitmap);
                    multiImageView.setStackBackground(bitmap, bitmap);
                }
                return true;
            }
            HwImageView imageView = mRefImageView.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getTag() {
        HwImageView imageView = mRefImageView.get();
        if (imageView != null) {
            return imageView.getTag();
        }
        return null;
    }

    @Override
    public boolean setImageResId(int resId) {
        // Resource ids are only supported in multi-image mode; a plain image view gets false.
        if (isMultiImageView) {
            MultiImageView multiImageView = mRefMultiImageView.get();
            if (multiImageView != null) {
                multiImageView.setImage(resId);
                multiImageView.setStackBackground(resId, resId);
            }
        } else {
            return false;
        }
        return true;
    }
}
