package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * IBackPressedListener
 *
 */
public interface IBackPressedListener {
    /**
     * key 返回键
     *
     * @param keyCode key code 码
     * @return boolean
     */
    boolean keybackPressed(int keyCode);
}
