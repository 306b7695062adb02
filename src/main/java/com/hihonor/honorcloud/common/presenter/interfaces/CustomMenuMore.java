package com.hihonor.honorcloud.common.presenter.interfaces;

import android.view.MenuItem;
import android.widget.AdapterView;

/**
 * 菜单更多事件
 *
 */
public interface CustomMenuMore extends AdapterView.OnItemClickListener {
    /**
     * 菜单点击事件
     *
     * @param item item
     */
    void onMenuItemClick(MenuItem item);

    /**
     * 返回键点击
     */
    void onClickBack();

    /**
     * 菜单更多点击
     */
    void onClickMenuMore();
}
