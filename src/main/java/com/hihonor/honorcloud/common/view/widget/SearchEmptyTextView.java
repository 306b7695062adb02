/*
 * Compound view for an empty search result: the constructor inflates a layout into this
 * LinearLayout and keeps two of its children, a container and an icon image. Callers can fetch the
 * container, or change the icon's picture either by resource id or by drawable.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.view.ViewUtil;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

public class SearchEmptyTextView extends LinearLayout {
    public LinearLayout emptyLayout;

    public HwImageView iconView;

    public SearchEmptyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * This must run before either icon setter, because iconView stays null until the lookup here.
     * Inflate attaches the layout's views as children of this view, so the lookups search only
     * this view's own subtree.
     */
    public final void initViews() {
        View.inflate(getContext(), LayoutIds2.layout_empty_msg, this);
        emptyLayout = (LinearLayout) ViewUtil.findChildView(this, ResourceIds.empty);
        iconView = (HwImageView) ViewUtil.findChildView(this, ResourceIds.iv_empty_icon);
    }

    public LinearLayout getEmptyTextView() {
        return emptyLayout;
    }

    /**
     * 设置空视图icon图片
     *
     * @param id 图片资源id
     */
    public void setDrawable(int id) {
        iconView.setImageResource(id);
    }

    /**
     * 设置空视图icon图片
     *
     * @param drawable drawable
     */
    public void setImageDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }
}
