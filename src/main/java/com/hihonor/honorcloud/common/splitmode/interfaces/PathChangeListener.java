package com.hihonor.honorcloud.common.splitmode.interfaces;

/**
 * 路径变化监听接口类
 */
public interface PathChangeListener {

    /**
     * 路径变化时回调
     *
     * @param pathCanFollow 是否可以存在path
     */
    void onPathChange(boolean pathCanFollow);

}
