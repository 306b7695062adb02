package com.hihonor.honorcloud.view.widget.preview;

import android.view.View;

/**
 * Callbacks reported while an animation layer view is dragged, released, or returned to its
 * original place.
 */
public interface OnDragViewListener {
    /**
     * 释放时运行
     *
     * @param v        动画图层视图
     * @param velocity 速度
     */
    void onRelease(View v, float velocity);

    /**
     * 返回原来的位置时执行
     *
     * @param v       动画图层视图
     * @param percent 活跃度
     */
    void onRestore(View v, float percent);

    /**
     * 拖动时执行
     *
     * @param v             动画图层视图
     * @param tx            偏移量x上
     * @param ty            偏移量y
     * @param percent       缩放百分比
     * @param isOutRangeTop y是负值 true 否则 false
     */
    void onDrag(View v, float tx, float ty, float percent, boolean isOutRangeTop);
}
