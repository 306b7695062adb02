/*
 * A Drawable that forwards almost every drawing, state, tint and sizing call to the Drawable it
 * wraps. It also registers itself as that drawable's callback, so invalidation and scheduling
 * requests from the inner drawable pass through this wrapper's own callback. Most methods use
 * wrapped without a null check, so it must be set before the wrapper is drawn, measured or given
 * state.
 */
package ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

import compat.DrawableHelper;

/**
 * Allow a {@link Drawable} to be wrapped to change its contents
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    public Drawable wrapped;

    public DrawableWrapper(Drawable wrapped) {
        // This goes through setWrapped rather than assigning the field, so the callback is
        // registered from the start.
        setWrapped(wrapped);
    }

    public Drawable getWrapped() {
        return wrapped;
    }

    public void setWrapped(Drawable wrapped) {
        // The old drawable is detached first, so it can no longer invalidate or schedule through
        // this wrapper once it has been replaced.
        if (this.wrapped != null) {
            this.wrapped.setCallback(null);
        }
        this.wrapped = wrapped;
        if (wrapped != null) {
            // With this wrapper as the callback, invalidateDrawable and scheduleDrawable below
            // receive the inner drawable's requests.
            wrapped.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        // This returns the inner drawable's current frame, not the wrapper itself.
        return wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The who argument is ignored: any invalidation from the inner drawable is re-raised as
        // this wrapper's own, so the host view redraws the wrapper.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        // Auto-mirroring, hotspot and tint calls go through DrawableHelper rather than being
        // called directly on wrapped.
        return DrawableHelper.isAutoMirrored(wrapped);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Drawable.setBounds on the wrapper ends here, and passing the same rectangle on keeps the
        // inner drawable drawing over exactly the wrapper's area.
        wrapped.setBounds(bounds);
    }

    @Override
    public boolean onLevelChange(int level) {
        // The inner result tells the framework whether the level change needs a redraw.
        return wrapped.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // The runnable is rescheduled under this wrapper, so the host sees the wrapper as its
        // owner.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableHelper.setAutoMirrored(wrapped, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableHelper.setHotspot(wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableHelper.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrapped.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableHelper.setTint(wrapped, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableHelper.setTintList(wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableHelper.setTintMode(wrapped, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // super.setVisible records the wrapper's own visibility, so isVisible on the wrapper
        // reflects the call.
        return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
