/*
 * Keeps the parent's grid spacing but paints no card backgrounds. The outer margin is margin_l
 * plus the side insets reported by SidePaddingUtil.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.base.ui.SidePaddingUtil;
import com.hihonor.honorcloud.module.R;

/**
 * 访问详情页面使用，不绘制圆角背景
 */
public class GridDividerItemDecorationAccessDetail extends GridDividerItemDecoration {
    public GridDividerItemDecorationAccessDetail(Context context) {
        super(context);
        // Overwrites the margin_xl value that the superclass constructor just set.
        mDividerLRWidth = context.getResources()
            .getDimensionPixelSize(R.dimen.margin_l);
    }

    /**
     * getItemOffsets calls this on every layout pass, so a change in the side insets takes effect
     * at the next layout.
     */
    @Override
    public int getspaceWidth() {
        // 左右边距加上侧边距
        return mDividerLRWidth + SidePaddingUtil.getSideInsets();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 不显示圆角背景
    }
}
