package com.hihonor.honorcloud.common.presenter.interfaces;

import android.view.View;

/**
 * 回收站项点击事件
 *
 */
public interface RecentlyDeletedItemListener {
    /**
     * 点击事件回调
     *
     * @param view     view
     * @param position position
     */
    void onItemClickListener(View view, int position);

    /**
     * 长按事件回调
     *
     * @param view     view
     * @param position position
     */
    void onItemLongClickListener(View view, int position);
}
