package com.huawei.appgallery.drive.docs.widget;

/**
 * 可滑动的接口
 *
 */
public interface Pullable {
    /**
     * 判断是否可以滑动
     */
    boolean canPullDown();

    /**
     * 判断是否可以加载
     */
    boolean canPullUp();
}
