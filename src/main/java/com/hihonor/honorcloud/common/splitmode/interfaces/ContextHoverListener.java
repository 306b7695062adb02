/*
 * Applies a hover look to a view using the context given at construction: the hover drawable while
 * the pointer is over it, and pieview_selector when it leaves. No tip view or tip holder is
 * provided; both return null.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.content.Context;
import android.view.View;

import app.resources.DrawableIds;

/**
 * 基于分隔模式，Context事件监听
 *
  */

public class ContextHoverListener implements ItemOnHoverListener {
    public Context context;

    /**
     * contruct env, pass the context you need
     *
     * @param context used to create background for hover item
     */
    public ContextHoverListener(Context context) {
        this.context = context;
    }
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getTipView(View view) {
        return null;
    }

    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }

    @Override
    public void onHoverChangeBackground(View v, boolean selected) {
        if (selected) {
            // Drawables are loaded through getContext() rather than the field, so a subclass that
            // overrides getContext supplies them.
            v.setBackground(getContext().getDrawable(DrawableIds.hover_click_background));
        } else {
            v.setBackground(getContext().getDrawable(DrawableIds.pieview_selector));
        }
    }
}
