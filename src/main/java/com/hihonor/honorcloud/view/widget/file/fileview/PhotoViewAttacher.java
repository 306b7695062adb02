package com.hihonor.honorcloud.view.widget.file.fileview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.hihonor.honorcloud.common.presenter.interfaces.FileViewerImageViewClickListener;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Pinch, drag and double-tap zoom for an image view. The picture is first fitted to the view's
 * centre; the user's zoom and pan are kept in a second matrix on top of that fit. The largest
 * zoom is shared by all viewers and set per picture through setMaxScale.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        View.OnLayoutChangeListener {
    public static final float MIN_SCALE = 1.0F;

    public static final float DOUBLE_TAP_SCALE = 2.0F;

    public static float maxScale = 3.0F;

    /**
     * Told when the picture is dragged at its fitted size, so the host may start its own drag.
     */
    public interface OnScaleListener {
        void onScaleDrag();
    }

    public final HwImageView imageView;

    public final Matrix baseMatrix = new Matrix();

    public final Matrix suppMatrix = new Matrix();

    public final Matrix drawMatrix = new Matrix();

    public final RectF displayRect = new RectF();

    public final float[] matrixValues = new float[9];

    public final DragScaleGestureDetector dragScaleDetector;

    public final GestureDetector tapDetector;

    public OnScaleListener onScaleListener;

    public FileViewerImageViewClickListener clickListener;

    public PhotoViewAttacher(HwImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        dragScaleDetector = new DragScaleGestureDetector(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClickImage();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms in to the double-tap scale, or back to the fit when zoomed.
                if (getScale() < Math.min(DOUBLE_TAP_SCALE, maxScale)) {
                    setScale(Math.min(DOUBLE_TAP_SCALE, maxScale), e.getX(), e.getY());
                } else {
                    setScale(MIN_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public static void setMaxScale(float scale) {
        maxScale = scale;
    }

    public void setOnScaleListener(OnScaleListener listener) {
        onScaleListener = listener;
    }

    public void setClickListener(FileViewerImageViewClickListener listener) {
        clickListener = listener;
    }

    /**
     * The user's zoom over the fitted picture: 1 is the fit.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X], 2)
                + Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
    }

    public void setScale(float scale, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(scale, maxScale));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /**
     * Called when the picture changes: the fit is measured again and the zoom is dropped.
     */
    public void update() {
        updateBaseMatrix(imageView.getDrawable());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // While zoomed the picture takes the drag; at the fit a pager may still swipe.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        boolean handled = dragScaleDetector.onTouchEvent(event);
        handled |= tapDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (dragScaleDetector.isScaling()) {
            return;
        }
        if (getScale() <= MIN_SCALE) {
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            if (onScaleListener != null) {
                onScaleListener.onScaleDrag();
            }
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        if ((scale < maxScale || scaleFactor < 1.0F) && (scale > MIN_SCALE || scaleFactor > 1.0F)) {
            float factor = Math.max(MIN_SCALE / scale, Math.min(scaleFactor, maxScale / scale));
            suppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndDisplayMatrix();
            if (clickListener != null) {
                clickListener.onTouchMove();
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(imageView.getDrawable());
        }
    }

    public final void updateBaseMatrix(Drawable drawable) {
        baseMatrix.reset();
        suppMatrix.reset();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    /**
     * Keeps the zoomed picture on screen: a side smaller than the view is centred, a larger one
     * may not leave a gap at its edges.
     */
    public final void checkAndDisplayMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float dx = boundsShift(displayRect.left, displayRect.right, imageView.getWidth());
            float dy = boundsShift(displayRect.top, displayRect.bottom, imageView.getHeight());
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    public static float boundsShift(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
