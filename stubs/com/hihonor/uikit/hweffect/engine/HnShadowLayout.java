/*
 * Stand-in for the UI kit shadow layout: a FrameLayout with rounded corners (an outline that clips
 * it) and a shadow drawn by the platform from its elevation. Only the members the code calls.
 */
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class HnShadowLayout extends FrameLayout {
    /**
     * Elevation in dp of one shadow level.
     */
    private static final float LEVEL_ELEVATION_DP = 2f;

    private int mCornerRadius;

    public HnShadowLayout(Context context) {
        super(context);
    }

    public HnShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * The kind of shadow: the platform draws one kind, so there is nothing to choose.
     */
    public void setShadowBaseType(int type) {
    }

    public void setShadowLevel(int level) {
        setElevation(level * LEVEL_ELEVATION_DP * getResources().getDisplayMetrics().density);
    }

    public String getHonorWidgetName() {
        return HnShadowLayout.class.getName();
    }
}
