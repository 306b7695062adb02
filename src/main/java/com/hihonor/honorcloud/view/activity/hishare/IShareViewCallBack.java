package com.hihonor.honorcloud.view.activity.hishare;

/**
 * 华为分享入口界面View的回调接口
 */
public interface IShareViewCallBack {
    /**
     * 华为分享入口按钮点击
     */
    void onHiShareBtnClick();
}
