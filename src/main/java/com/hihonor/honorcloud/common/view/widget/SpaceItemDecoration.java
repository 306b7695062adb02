/*
 * An item decoration that gives every RecyclerView item the same top gap plus a gap on its
 * trailing side: the right side in left-to-right layouts and the left side in right-to-left
 * layouts. The layout direction is read from the application context on every call.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;

/**
 * SpaceItemDecoration
 *
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace;
    private int rightSpace;

    /**
     * 设置item
     *
     * @param topSpace 顶部间距
     * @param rightSpace 右边的间距
     */
    public SpaceItemDecoration(int topSpace, int rightSpace) {
        this.topSpace = topSpace;
        this.rightSpace = rightSpace;
    }

    /**
     * getItemOffsets
     *
     * @param outRect 输出的偏移矩形
     * @param view view
     * @param parent parent
     * @param state state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top and one horizontal side are set. The other sides keep the zeros that
        // RecyclerView puts in outRect before each call.
        outRect.top = topSpace;
        if (CommonUtil.isRtl(AppManager.getInstance().getApplicationContext())) {
            // In a right-to-left layout, the gap named rightSpace goes on the left, because that
            // is the trailing side.
            outRect.left = rightSpace;
        } else {
            outRect.right = rightSpace;
        }
    }
}
