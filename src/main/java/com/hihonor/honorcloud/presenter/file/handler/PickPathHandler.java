/*
 * Recolours the host activity's status and navigation bars for the path picker, first saving the
 * current system UI flags and bar colours into the fragment. The fragment is held weakly, and
 * nothing happens once it is collected or detached from its activity or window.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.lang.ref.WeakReference;

/**
 * 选择路径界面状态栏和导航栏颜色处理类
 */
public class PickPathHandler extends Handler {
    private WeakReference<FileListFragment> mWeakRef;

    /**
     * Uses the Handler constructor without a looper argument, so it binds to the constructing
     * thread's looper.
     */
    public PickPathHandler(FileListFragment fragment) {
        mWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FileListFragment resource = mWeakRef == null ? null : mWeakRef.get();
        if (resource == null || resource.getActivity() == null) {
            return;
        }
        Window localWindow = resource.getActivity().getWindow();
        if (localWindow == null) {
            return;
        }
        int mVisibility = localWindow.getDecorView().getSystemUiVisibility();
        resource.resetFlags = mVisibility;
        resource.resetColors = localWindow.getStatusBarColor();
        resource.resetNavigatBarColors = localWindow.getNavigationBarColor();
        // Set after the three saved values, so the flag is only true when they hold the window's
        // prior state.
        resource.ifNeedResetStatusBar = true;
        int endColor = resource.getResources().getColor(R.color.hidisk_roundpercentbar_graywhite);
        localWindow.setStatusBarColor(endColor);
        endColor = resource.getResources().getColor(R.color.hidisk_navigation_bar_bg_white);
        localWindow.setNavigationBarColor(endColor);
    }
}
