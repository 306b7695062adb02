package com.hihonor.honorcloud.common.presenter.interfaces;

import android.view.View;

/**
 * 搜索监听器
 *
 */
public interface SearchListener {
    /**
     * activity查询文本改变
     *
     * @param newText newText
     * @return boolean
     */
    boolean onActivityQueryTextChange(String newText);

    /**
     * activity查询文本提交
     *
     * @param query query
     * @return boolean
     */
    boolean onActivityQueryTextSubmit(String query);

    /**
     * onActivityViewFocusChange 搜索视图获焦回调
     *
     * @param v        v
     * @param hasFocus hasFocus
     */
    void onActivityViewFocusChange(View v, boolean hasFocus);
}
