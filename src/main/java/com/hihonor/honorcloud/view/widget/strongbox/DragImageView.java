/*
 * Displays an image that can be dragged with one finger and pinch-zoomed with two, or plays an
 * animated GIF instead. onTouchEvent routes a first finger to startDrag, a second pointer to
 * startZoom and moves to handleMove. A lift ends the gesture, and a lift with little horizontal
 * movement is forwarded as a click to the hosting gallery activity. Zooming resizes the view frame
 * in setScale, which stores the new edges in the bound fields and recomputes the per-axis
 * draggable flags through updateDraggable or clampBounds. handleMove reads those flags and the
 * screen size set through setScreenW and setScreenH to decide whether the view may move and to
 * keep its edges outside the screen.
 */
package com.hihonor.honorcloud.view.widget.strongbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxImageGalleryActivity;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import fileutil.FileUtils2;
import app.log3.FileLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class DragImageView extends HwImageView {
    /**
     * 控件宽度
     */
    public int baseWidth;

    /**
     * 允许缩放的最大尺寸
     */
    public int maxWidth;

    /**
     * 允许缩放的最小尺寸
     */
    public int minWidth;

    /**
     * 控件初始上边界
     */
    public int initTop = -1;

    /**
     * 控件初始左边界
     */
    public int initLeft = -1;

    /**
     * Recorded with the other init edges on the first layout only; -1 means no layout has happened
     * yet.
     */
    public int initRight = -1;

    public int initBottom = -1;

    /**
     * 屏幕高度
     */
    public int screenHeight;

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * 两点触屏的距离
     */
    public float lastDistance;

    /**
     * Latest distance between the two fingers during a zoom.
     */
    public float currentDistance;

    /**
     * Ratio of the current to the previous finger distance for the last zoom step that passed the
     * jitter threshold.
     */
    public float scale;

    /**
     * Target frame edges computed by setScale and then checked by updateDraggable and clampBounds.
     */
    public int boundLeft;

    public int boundTop;

    public int boundRight;

    public int boundBottom;

    /**
     * 上次拖动的位置
     */
    public int lastRawX;

    public int lastRawY;

    /**
     * Where the finger sits inside the view at touch-down: x is view-local, y is the raw y minus
     * the view top.
     */
    public int touchOffsetX;

    public int touchOffsetY;

    /**
     * Up and down x positions are compared to tell a tap from a swipe.
     */
    public int upX = 0;

    public int downX = 0;

    /**
     * 触屏模式
     */
    public enum TouchMode {
        NONE,
        DRAG,
        ZOOM
    }

    /**
     * Current gesture mode; any pointer lift resets it to NONE.
     */
    public TouchMode touchMode = TouchMode.NONE;

    /**
     * 控件高度覆盖屏幕高度时可纵向拖动
     */
    public boolean verticalDraggable = false;

    /**
     * 控件宽度覆盖屏幕宽度时可横向拖动
     */
    public boolean horizontalDraggable = false;

    /**
     * Set through setContext; a tap is forwarded only when this is the gallery activity.
     */
    public Context hostContext;

    public boolean isGif = false;

    public Movie gifMovie = null;

    /**
     * Uptime of the first GIF frame; 0 means playback has not started yet.
     */
    public long gifStartTime = 0;

    /**
     * Used when the movie reports a zero duration, so the frame modulo in onDraw never divides by
     * zero.
     */
    public int defaultGifDuration = 1000;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 触摸的两个手指距离
     *
     * @param event MotionEvent
     * @return float
     */
    public float pointerDistance(MotionEvent event) {
        // Uses pointers 0 and 1 only. Example: points (0,0) and (3,4) give a distance of 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * 双指操作
     *
     * @param event MotionEvent
     */
    public void startZoom(MotionEvent event) {
        if (2 == event.getPointerCount()) {
            // Stops the parent from taking over the gesture while two fingers are zooming.
            this.getParent().requestDisallowInterceptTouchEvent(true);
            touchMode = TouchMode.ZOOM;
            // Baseline distance; later moves divide by it to get the scale ratio.
            lastDistance = pointerDistance(event);
        }
    }

    public void setScreenW(int width) {
        screenWidth = width;
    }

    public void setScreenH(int height) {
        screenHeight = height;
    }

    /**
     * 单指操作
     *
     * @param event MotionEvent
     */
    public void startDrag(MotionEvent event) {
        touchMode = TouchMode.DRAG;
        lastRawX = (int)event.getRawX();
        lastRawY = (int)event.getRawY();
        touchOffsetX = (int)event.getX();
        touchOffsetY = lastRawY - getTop();
    }

    /**
     * 触摸移动
     *
     * @param event MotionEvent
     */
    public void handleMove(MotionEvent event) {
        if (TouchMode.DRAG == touchMode) {
            // The edges are placed from the raw position stored at the previous event, and
            // lastRawX/Y are updated only after the layout.
            int left = lastRawX - touchOffsetX;
            int right = lastRawX + getWidth() - touchOffsetX;
            int top = lastRawY - touchOffsetY;
            int bottom = lastRawY - touchOffsetY + getHeight();
            // 可拖动时处理
            if (horizontalDraggable) {
                // The parent is blocked while the image can still move. It is released once an
                // edge reaches the screen edge, so the parent can handle further swiping.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                if (0 <= left) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    // Example: screenWidth 1080 and width 2000 with a computed left of 20 pins
                    // left to 0 and right to 2000.
                    left = 0;
                    right = getWidth();
                }
                if (screenWidth >= right) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    // Example: with the same sizes, a computed right of 1000 gives left 1080-2000
                    // = -920 and right 1080.
                    left = screenWidth - getWidth();
                    right = screenWidth;
                }
            } else {
                // Not draggable on this axis, so the current horizontal position is kept.
                left = getLeft();
                right = getRight();
            }
            if (verticalDraggable) {
                if (0 <= top) {
                    top = 0;
                    bottom = getHeight();
                }
                if (screenHeight >= bottom) {
                    top = screenHeight - getHeight();
                    bottom = screenHeight;
                }
            } else {
                top = getTop();
                bottom = getBottom();
            }

            // Relayout happens only when at least one axis may move.
            if (horizontalDraggable || verticalDraggable) {
                layoutImage(left, top, right, bottom);
            }

            lastRawX = (int)event.getRawX();
            lastRawY = (int)event.getRawY();
        } else if (TouchMode.ZOOM == touchMode) {
            currentDistance = pointerDistance(event);
            // 防抖
            if (Math.abs(currentDistance - lastDistance) > 5f) {
                scale = currentDistance / lastDistance;
                setScale(scale);
                lastDistance = currentDistance;
            }
        }
    }

    public final void updateDraggable() {
        // An axis is draggable only when the bounds cover the whole screen on it, for example top
        // <= 0 and bottom >= screenHeight.
        if (0 >= boundTop && boundBottom >= screenHeight) {
            verticalDraggable = true;
        } else {
            verticalDraggable = false;
        }
        if (0 >= boundLeft && boundRight >= screenWidth) {
            horizontalDraggable = true;
        } else {
            horizontalDraggable = false;
        }
    }

    /**
     * load gif
     *
     * @param fileName fileName
     * @param isGif isGif
     */
    public void loadGif(String fileName, boolean isGif) {
        // The flag is stored even when false, which switches onDraw and onTouchEvent back to
        // normal image behaviour.
        this.isGif = isGif;
        if (isGif) {
            FileInputStream fis = null;
            try {
                fis = FileUtils2.openInputStream(fileName);
                gifMovie = Movie.decodeStream(fis);
            } catch (FileNotFoundException e) {
                // If the file cannot be opened, the error is logged and gifMovie keeps its
                // previous value.
                FileLog.error("DragImageView", "onDraw exception");
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Throwable e) {
                    FileLog.error("DragImageView", "setImageResource error");
                }
            }
            // Triggers the first onDraw, which then keeps invalidating to animate.
            invalidate();
        }
    }

    /**
     * 限制图片边界
     *
     * @param dx 水平缩放偏移量
     * @param dy 垂直缩放偏移量
     */
    public final void clampBounds(int dx, int dy) {
        // Used after shrinking. If the top edge has come inside the screen, top is pinned to 0 and
        // bottom drops by both shrink offsets (dy << 1 is 2*dy). Example: bottom 2000 and dy 30
        // give 1940; with screenHeight 1920 the image still covers the height and stays draggable.
        if (verticalDraggable && 0 < boundTop) {
            boundTop = 0;
            boundBottom = getBottom() - (dy << 1);
            if (screenHeight > boundBottom) {
                boundBottom = screenHeight;
                verticalDraggable = false;
            }
        }
        // Mirror case for a bottom edge that has moved above the screen bottom.
        if (verticalDraggable && screenHeight > boundBottom) {
            boundBottom = screenHeight;
            boundTop = getTop() + (dy << 1);
            if (0 < boundTop) {
                boundTop = 0;
                verticalDraggable = false;
            }
        }
        // The horizontal checks use <= and >=, so an edge that exactly touches the screen edge
        // also triggers the pinning.
        if (horizontalDraggable && 0 <= boundLeft) {
            boundLeft = 0;
            boundRight = getRight() - (dx << 1);
            if (screenWidth >= boundRight) {
                boundRight = screenWidth;
                horizontalDraggable = false;
            }
        }
        if (horizontalDraggable && screenWidth >= boundRight) {
            boundRight = screenWidth;
            boundLeft = getLeft() + (dx << 1);
            if (0 <= boundLeft) {
                boundLeft = 0;
                horizontalDraggable = false;
            }
        }
    }

    /**
     * 重新布局控件位置
     *
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    public final void layoutImage(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        FileLog.info("DragImageView", "onDraw isgif:" + isGif);
        if (isGif) {
            // Elapsed time is based on uptime, so the animation position is measured from
            // gifStartTime.
            long curTime = SystemClock.uptimeMillis();
            if (gifStartTime == 0) {
                gifStartTime = curTime;
            }
            if (gifMovie != null) {
                int duration = gifMovie.duration();
                if (duration == 0) {
                    duration = defaultGifDuration;
                }
                // Example: 2500 ms elapsed with a 1000 ms duration shows the frame at 500 ms.
                int relTime = (int)((curTime - gifStartTime) % duration);
                gifMovie.setTime(relTime);
                canvas.save();
                // The movie is centred on the display size, not on the view size.
                WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                // A movie with zero width or height is not drawn.
                if (gifMovie.width() > 0 && gifMovie.height() > 0) {
                    gifMovie.draw(canvas, (width - gifMovie.width()) / 2.0F, (height - gifMovie.height()) / 2.0F);
                }
                canvas.restore();
                // Invalidating on every frame keeps the GIF animating while isGif is set.
                invalidate();
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is recorded, so frames set later by dragging or zooming do not
        // overwrite it.
        if (initTop == -1) {
            initTop = top;
            initLeft = left;
            initBottom = bottom;
            initRight = right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index, so POINTER_DOWN and POINTER_UP match any pointer.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startZoom(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the zoom; dragging does not resume until a new
                // ACTION_DOWN.
                touchMode = TouchMode.NONE;
                break;
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                downX = (int)event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                upX = (int)event.getX();
                // Counts as a tap when the x movement between down and up is at most 15 px; y is
                // not compared. Example: down 100, up 112 is a tap.
                if (Math.abs(downX - upX) <= 15 && hostContext != null && hostContext instanceof Activity) {
                    Activity activity = (Activity)hostContext;
                    if (activity instanceof StrongBoxImageGalleryActivity) {
                        ((StrongBoxImageGalleryActivity)activity).onClick(this.getRootView());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // In GIF mode, moves are ignored, so neither dragging nor zooming changes the
                // frame.
                if (!isGif) {
                    handleMove(event);
                }
                break;
            default:
                break;
        }
        // Always consumes the event so the rest of the gesture is delivered here.
        return true;
    }

    public void setContext(Context context) {
        hostContext = context;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // baseWidth changes only for a non-null bitmap and takes the current view width, which is
        // 0 before layout. Example: width 1080 gives maxWidth 32400 and minWidth 540.
        if (null != bitmap) {
            baseWidth = getWidth();
        }
        maxWidth = baseWidth * 30;
        minWidth = baseWidth / 2;
    }

    /**
     * 根据缩放比率进行缩放
     *
     * @param scale 缩放比率
     */
    public void setScale(float scale) {
        // Each edge moves by a quarter of the relative change. Example: width 1000 and scale 1.2
        // give dx 50, so the width grows by 100, half the pinch ratio.
        float dx = getWidth() * Math.abs(1 - scale) / 4;
        float dy = getHeight() * Math.abs(1 - scale) / 4;
        int idx = (int)dx;
        int idy = (int)dy;
        // The size limit is checked against the width before this step is applied.
        if (scale > 1 && getWidth() <= maxWidth) {
            boundLeft = getLeft() - idx;
            boundTop = getTop() - idy;
            boundRight = getRight() + idx;
            boundBottom = getBottom() + idy;
            setFrame(boundLeft, boundTop, boundRight, boundBottom);
            // After growing, the draggable flags are recomputed from the new bounds.
            updateDraggable();
        } else if (scale < 1 && getWidth() >= minWidth) {
            boundLeft = getLeft() + idx;
            boundTop = getTop() + idy;
            boundRight = getRight() - idx;
            boundBottom = getBottom() - idy;
            // When shrinking, the bounds are clamped first so a still-draggable image keeps its
            // edges outside the screen.
            clampBounds(idx, idy);
            setFrame(boundLeft, boundTop, boundRight, boundBottom);
        }
    }
}
