/*
 * Paints a solid, optionally tinted fill whose rounded shape comes from HnCurvatureRoundUtils, and
 * reports a matching round-rect Outline. updateBounds keeps two shapes in step: boundsF, used for
 * drawing, and outlineRect, used for the outline; both shrink when insetBounds is set, by amounts
 * that grow with the inset and radius. Setters for inset and radius recompute the bounds and
 * invalidate, while state changes update the paint color and rebuild the tint filter.
 */
package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 曲率圆角背景
 *
 */
public class HnSimpleCurvatureRoundDrawable extends Drawable {
    /**
     * 曲率圆角
     */
    public static final int TYPE_CURVATURE_ROUND = 1;

    /**
     * Vertical inset is 1.5 times the horizontal one for the same shadow size.
     */
    private static final float CURVATURE_SCALE = 1.5f;

    /**
     * Used to add (1 - cos 45°) of the corner radius, about 0.293 of it, to the inset when corner
     * padding is on.
     */
    private static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0));

    private final Paint paint;

    private final Rect outlineRect;

    private final RectF boundsF;

    private ColorStateList color;

    private ColorStateList tintList;

    private PorterDuffColorFilter tintFilter;

    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    private float radius;

    private float inset;

    private boolean insetBounds = false;

    private boolean curvatureEnabled = true;

    private Path path = new Path();

    private Resources resources;

    /**
     * Passed to the path helper in draw; null unless the three-argument constructor was used.
     */
    private Context context;

    public HnSimpleCurvatureRoundDrawable(int color, float radius) {
        this.radius = radius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        applyColor(ColorStateList.valueOf(color));
        boundsF = new RectF();
        outlineRect = new Rect();
    }

    public HnSimpleCurvatureRoundDrawable(ColorStateList color, float radius) {
        this.radius = radius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        applyColor(color);
        boundsF = new RectF();
        outlineRect = new Rect();
    }

    public HnSimpleCurvatureRoundDrawable(int color, float radius, Context roundContext) {
        this.radius = radius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        applyColor(ColorStateList.valueOf(color));
        boundsF = new RectF();
        outlineRect = new Rect();

        this.context = roundContext;
    }

    private float computeHorizontalInset(
            float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: inset 4 and radius 10 give 4 + 0.293 * 10, about 6.93, which updateBounds
            // rounds up to 7 pixels per side.
            return (float) (shadowSize + (1 - COS_45_DEGREES) * cornerRadius);
        } else {
            return shadowSize;
        }
    }

    @Override
    public void inflate(@NonNull Resources res, @NonNull XmlPullParser parser,
                        @NonNull AttributeSet attrs) throws IOException, XmlPullParserException {
        super.inflate(res, parser, attrs);
    }

    public float getInset() {
        return (float) inset;
    }

    private float computeVerticalInset(
            float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: inset 4 and radius 10 give 6 + 2.93, about 8.93, rounded up to 9; with
            // corner padding off the result is 6.
            return (float) (shadowSize * CURVATURE_SCALE + (1 - COS_45_DEGREES) * cornerRadius);
        } else {
            return CURVATURE_SCALE * shadowSize;
        }
    }

    @Override
    public void inflate(@NonNull Resources res, @NonNull XmlPullParser parser,
                        @NonNull AttributeSet attrs, @Nullable Resources.Theme theme)
            throws IOException,
            XmlPullParserException {
        super.inflate(res, parser, attrs, theme);
        resources = res;
    }

    @Override
    public void draw(Canvas canvas) {
        final Paint paint = this.paint;
        boolean clearColorFilter = false;
        // The tint filter is applied only when no filter was set through setColorFilter, and is
        // removed again after drawing so it does not stay on the paint.
        if (tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(tintFilter);
            clearColorFilter = true;
        }
        int widgetsRoundType = HnCurvatureRoundUtils.getWidgetsRoundType();
        // The path is rebuilt on every draw from the round type reported by HnCurvatureRoundUtils
        // and from boundsF, so changes to either show on the next frame.
        path.set(HnCurvatureRoundUtils.getRoundPathWithType(context, null, widgetsRoundType,
                boundsF, radius));
        canvas.drawPath(path, paint);
        if (clearColorFilter) {
            paint.setColorFilter(null);
        }
    }

    public ColorStateList getColor() {
        return color;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        // Uses outlineRect, so the outline shrinks with the inset, but always with the plain
        // radius rather than the curvature path.
        outline.setRoundRect(outlineRect, radius);
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public boolean isStateful() {
        // Stateful when either the tint or the base color varies by state, so onStateChange gets
        // called.
        return (tintList != null && tintList.isStateful())
                || (color != null && color.isStateful())
                || super.isStateful();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public void setInset(float inset, boolean insetBounds, boolean curvatureEnabled) {
        // Nothing is recomputed or invalidated when all three values are unchanged.
        if (inset != this.inset
                || this.insetBounds != insetBounds
                || this.curvatureEnabled != curvatureEnabled) {
            this.inset = inset;
            this.insetBounds = insetBounds;
            this.curvatureEnabled = curvatureEnabled;
            updateBounds(null);
            invalidateSelf();
        }
    }

    private void updateBounds(Rect bounds) {
        if (bounds == null) {
            // A null argument means recompute from the current bounds, as the setters do.
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        outlineRect.set(bounds);
        if (insetBounds) {
            float verticalOffset = computeVerticalInset(inset, radius, curvatureEnabled);
            float horizontalOffset = computeHorizontalInset(inset, radius, curvatureEnabled);
            // Offsets are rounded up to whole pixels, and boundsF is then copied from the rounded
            // rect so drawing and outline agree.
            outlineRect.inset(
                    (int) Math.ceil(horizontalOffset),
                    (int) Math.ceil(verticalOffset));
            boundsF.set(outlineRect);
        }
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // color is never null here, since every constructor and setColor go through applyColor,
        // which swaps null for transparent.
        int currentColor = color.getColorForState(stateSet, color.getDefaultColor());
        boolean colorChanged = currentColor != paint.getColor();
        if (colorChanged) {
            paint.setColor(currentColor);
        }
        // With a tint set, the filter is rebuilt for the new state and true is returned even if
        // its color did not change.
        if (tintList != null && tintMode != null) {
            tintFilter = createTintFilter(tintList, tintMode);
            return true;
        }
        return colorChanged;
    }

    private PorterDuffColorFilter createTintFilter(
            ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }
        // A state missing from the tint list falls back to transparent, not to the list's default
        // color.
        final int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setColor(@Nullable ColorStateList color) {
        applyColor(color);
        invalidateSelf();
    }

    public void setRadius(float newRadius) {
        if (newRadius == radius) {
            return;
        }

        this.radius = newRadius;
        // Bounds depend on the radius through the corner padding, so they are recomputed here.
        updateBounds(null);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // A filter set here takes precedence over the tint filter in draw.
        paint.setColorFilter(colorFilter);
    }

    private void applyColor(ColorStateList color) {
        if (color == null) {
            // A null color becomes transparent, so the fill draws nothing visible.
            color = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        this.color = color;
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        this.tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        this.tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }
}
