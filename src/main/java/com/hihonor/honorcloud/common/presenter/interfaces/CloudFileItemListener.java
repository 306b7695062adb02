package com.hihonor.honorcloud.common.presenter.interfaces;

import android.view.View;

/**
 * CloudFileItemListener
 *
 */
public interface CloudFileItemListener {
    /**
     * 列表项点击回调
     *
     * @param view     view
     * @param position position
     */
    void onItemClickListener(View view, int position);

    /**
     * 列表项长按回调
     *
     * @param view     view
     * @param position position
     */
    void onItemLongClickListener(View view, int position);
}
