/*
 * Process-wide holder of whether the current navigation came from a virtual directory and of the
 * dialog shown in that case, so an Activity can dismiss it from its lifecycle.
 */
package com.hihonor.honorcloud.presenter.file.listener;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;

/**
 * 路径跳转工具类，用于处理虚拟目录跳转到某个目录的状态
 *
 */
public class PathSkipUtil {
    private volatile static PathSkipUtil sInstance = null;
    /**
     * 是否是虚拟目录跳转过来
     */
    private boolean mIsVirtualPick;

    /**
     * 对话框，如果是虚拟目录跳转过来，需要弹出对话框，在activity生命周期里面需要处理取消对话框
     */
    private HnDialogInterface mHwDialog;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static PathSkipUtil getInstance() {
        if (sInstance == null) {
            synchronized (PathSkipUtil.class) {
                if (sInstance == null) {
                    sInstance = new PathSkipUtil();
                }
            }
        }
        return sInstance;
    }

    public void setVirtualPick(boolean virtualPick) {
        mIsVirtualPick = virtualPick;
    }

    public boolean isVirtualPick() {
        return mIsVirtualPick;
    }

    public void setHwDialog(HnDialogInterface hwDialog) {
        mHwDialog = hwDialog;
    }

    /**
     * Clears both fields without dismissing the dialog; call dismiss first if it may still be
     * showing.
     */
    public void reset() {
        mIsVirtualPick = false;
        mHwDialog = null;
    }

    public void dismiss() {
        if (mHwDialog != null && mHwDialog.isShowing()) {
            mHwDialog.dismiss();
        }
    }
}
