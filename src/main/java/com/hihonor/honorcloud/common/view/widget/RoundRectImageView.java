package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * File icon view with rounded corners and an optional thin border, used for thumbnails in the file
 * lists. The static helpers put a thumbnail, a type icon or a folder icon into any image view: a
 * thumbnail fills the view (cropped, with the border of a RoundRectImageView), an icon keeps its
 * proportions and has no border.
 */
public class RoundRectImageView extends HwImageView {
    /** Width to height of the box that a document thumbnail is drawn in. */
    public enum RatioType {
        PROPORTION_1_1(1, 1),
        PROPORTION_3_4(3, 4),
        PROPORTION_8_5(8, 5),
        THUMBNAIL_8_5(8, 5);

        private final int width;

        private final int height;

        RatioType(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Path clipPath = new Path();

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    private float radius;

    private boolean borderEnabled;

    private RatioType ratioType;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0x1A000000);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density / 2);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRadius(int radius) {
        setRadius((float) radius);
    }

    public void setBorderEnable(boolean enabled) {
        borderEnabled = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Border width in dp. */
    public void setRealBorderWidth(float widthDp) {
        borderPaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    /** Shows the bitmap, with the border when the bitmap is a thumbnail. */
    public void setImageBitmap(BitmapDrawable drawable, boolean isThumbnail) {
        setBorderEnable(isThumbnail);
        setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioType != null && ratioType != RatioType.PROPORTION_1_1) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The box keeps the ratio inside the space the parent gives.
            if (width * ratioType.height > height * ratioType.width) {
                width = height * ratioType.width / ratioType.height;
            } else {
                height = width * ratioType.height / ratioType.width;
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        if (radius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        if (borderEnabled) {
            float half = borderPaint.getStrokeWidth() / 2;
            bounds.inset(half, half);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
    }

    // Thumbnails: the picture fills the view.

    private static void showThumbnail(ImageView view, Drawable drawable, ImageView.ScaleType scaleType) {
        if (view == null) {
            return;
        }
        if (view instanceof RoundRectImageView) {
            ((RoundRectImageView) view).setBorderEnable(true);
        }
        view.setScaleType(scaleType);
        view.setImageDrawable(drawable);
    }

    public static void setThumbnail(ImageView view, Drawable drawable) {
        showThumbnail(view, drawable, ImageView.ScaleType.CENTER_CROP);
    }

    public static void setThumbnail(ImageView view, Bitmap bitmap) {
        setBitmap(view, bitmap);
    }

    public static void setThumbnailDrawable(ImageView view, Drawable drawable) {
        setThumbnail(view, drawable);
    }

    public static void setFullImage(ImageView view, Drawable drawable) {
        setThumbnail(view, drawable);
    }

    public static void setFullImage(ImageView view, Bitmap bitmap) {
        setBitmap(view, bitmap);
    }

    public static void setBorderScaleDefault(ImageView view, Drawable drawable) {
        setThumbnail(view, drawable);
    }

    public static void setBorderScaleDefault(ImageView view, Bitmap bitmap) {
        setBitmap(view, bitmap);
    }

    public static void setRoundDrawable(ImageView view, Drawable drawable) {
        setThumbnail(view, drawable);
    }

    public static void setScaledDrawable(ImageView view, Drawable drawable) {
        setThumbnail(view, drawable);
    }

    public static void setBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) {
            setThumbnail(view, bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public static void setBitmapDrawable(ImageView view, BitmapDrawable drawable) {
        setThumbnail(view, drawable);
    }

    /** A document thumbnail in a box of the given ratio, keeping the scale type the caller set. */
    public static void setRatioThumbnail(ImageView view, Drawable drawable, boolean hasBorder, RatioType ratioType) {
        if (view == null) {
            return;
        }
        if (view instanceof RoundRectImageView) {
            RoundRectImageView roundView = (RoundRectImageView) view;
            roundView.setBorderEnable(hasBorder);
            roundView.ratioType = ratioType;
            roundView.requestLayout();
        }
        view.setImageDrawable(drawable);
    }

    // Icons: the picture keeps its proportions and has no border.

    private static void showIcon(ImageView view, Drawable drawable, ImageView.ScaleType scaleType) {
        if (view == null) {
            return;
        }
        if (view instanceof RoundRectImageView) {
            RoundRectImageView roundView = (RoundRectImageView) view;
            roundView.setBorderEnable(false);
            roundView.ratioType = null;
        }
        view.setScaleType(scaleType);
        view.setImageDrawable(drawable);
    }

    private static Drawable drawableOf(ImageView view, int resId) {
        return view == null ? null : view.getContext().getDrawable(resId);
    }

    public static void setNoBorderScaleDefault(ImageView view, Drawable drawable) {
        showIcon(view, drawable, ImageView.ScaleType.FIT_CENTER);
    }

    public static void setNoBorderScaleDefault(ImageView view, int resId) {
        setNoBorderScaleDefault(view, drawableOf(view, resId));
    }

    public static void setNoBorderBottomCenter(ImageView view, Drawable drawable) {
        showIcon(view, drawable, ImageView.ScaleType.FIT_END);
    }

    /** A folder icon sits at the bottom of a grid cell and in the middle of a list row. */
    public static void setNoBorderBottomCenter(ImageView view, Drawable drawable, boolean isFolder) {
        showIcon(view, drawable, isFolder ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_CENTER);
    }

    public static void setNoBorderExtBottomCenter(ImageView view, Drawable drawable) {
        setNoBorderBottomCenter(view, drawable);
    }

    public static void setFolderIcon(ImageView view, Drawable drawable, boolean isFolder) {
        setNoBorderBottomCenter(view, drawable, isFolder);
    }

    public static void setFolderDrawable(ImageView view, Drawable drawable, boolean isFolder) {
        setNoBorderBottomCenter(view, drawable, isFolder);
    }

    public static void setGridDrawable(ImageView view, Drawable drawable) {
        setNoBorderBottomCenter(view, drawable);
    }

    public static void setListDrawable(ImageView view, Drawable drawable) {
        setNoBorderScaleDefault(view, drawable);
    }

    public static void setTypeIcon(ImageView view, Drawable drawable) {
        setNoBorderScaleDefault(view, drawable);
    }

    public static void setTypeIconResource(ImageView view, int resId) {
        setNoBorderScaleDefault(view, resId);
    }

    public static void setIconDrawable(ImageView view, Drawable drawable) {
        setNoBorderScaleDefault(view, drawable);
    }

    public static void setIconResource(ImageView view, int resId) {
        setNoBorderScaleDefault(view, resId);
    }

    public static void setSvgIconResource(ImageView view, int resId) {
        setNoBorderScaleDefault(view, resId);
    }

    public static void setMediaIconResource(ImageView view, int resId) {
        setNoBorderScaleDefault(view, resId);
    }

    public static void setImageResource(ImageView view, int resId) {
        setNoBorderScaleDefault(view, resId);
    }

    public static void setIconBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) {
            setNoBorderScaleDefault(view, new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        setNoBorderScaleDefault(view, drawable);
    }

    public static void setDrawableRes(ImageView view, int resId) {
        setNoBorderScaleDefault(view, resId);
    }

    public static void applyDrawable(ImageView view, Drawable drawable) {
        setNoBorderScaleDefault(view, drawable);
    }

    /** A background picture such as a hover or focus colour, drawn over the whole view. */
    public static void applyImageDrawable(ImageView view, Drawable drawable) {
        showIcon(view, drawable, ImageView.ScaleType.FIT_XY);
    }

    /** The favourite mark and the cloud button shown over this image in a list row. */
    public HwImageView favourIcon;

    public HwImageView cloudBtn;

    public void setFavourIcon(HwImageView favourIcon) {
        this.favourIcon = favourIcon;
    }

    public void setCloudBtn(HwImageView cloudBtn) {
        this.cloudBtn = cloudBtn;
    }
}
