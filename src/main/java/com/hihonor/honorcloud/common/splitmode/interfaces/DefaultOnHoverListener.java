/*
 * Gives a hovered view the hover colour as its background and sets the pieview_selector drawable
 * when hover ends; it supplies no tip view or tip holder.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.content.Context;
import android.view.View;

import com.hihonor.honorcloud.common.R;

/**
 * DefaultOnHoverListener
 */
public class DefaultOnHoverListener implements ItemOnHoverListener {
    private Context mContext;

    public DefaultOnHoverListener(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }

    @Override
    public View getTipView(View hovered) {
        return null;
    }

    @Override
    public void onHoverChangeBackground(View view, boolean gotHover) {
        // Replaces the whole background, so any custom background on the view is lost after the
        // first hover.
        if (gotHover) {
            view.setBackground(getContext().getDrawable(R.color.hidisk_upsdk_hover_item_bg));
        } else {
            view.setBackground(getContext().getDrawable(R.drawable.pieview_selector));
        }
    }

}
