/*
 * Process-wide singleton that shows or hides the shared bottom navigation view and tells
 * registered listeners the visibility it settled on. Split mode always forces the hidden state,
 * and listeners receive that forced value rather than the requested one. The Context overload does
 * nothing unless the split-screen check passes; the other overload applies the change
 * unconditionally.
 */
package com.hihonor.honorcloud.common.splitmode.logic.common;

import android.content.Context;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.interfaces.BottomStatusChangeListener;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

import java.util.ArrayList;

/**
 * 底部导航封装类
 */
public final class BottomNavigationManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile BottomNavigationManager instance;

    // 监听器集合
    private ArrayList<BottomStatusChangeListener> mListeners = new ArrayList<>();

    private BottomNavigationManager() {
    }

    /**
     * 获取实例
     *
     * @return BottomNavigationManager实例
     */
    public static BottomNavigationManager getInstance() {
        if (instance == null) {
            synchronized (BottomNavigationManager.class) {
                if (instance == null) {
                    instance = new BottomNavigationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 监听底部导航变化
     *
     * @param listener 底部导航变化
     */
    public void registerListener(BottomStatusChangeListener listener) {
        // Duplicates are ignored, so each listener is called once per dispatch.
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    /**
     * 取消监听底部导航变化
     *
     * @param listener 底部导航变化
     */
    public void unRegisterListener(BottomStatusChangeListener listener) {
        mListeners.remove(listener);
    }

    private void dispatchStatus(boolean isShow) {
        if (mListeners.isEmpty()) {
            return;
        }
        // Notifies in registration order.
        for (int index = 0, size = mListeners.size(); index < size; index++) {
            mListeners.get(index).onBottomStatusChanged(isShow);
        }
    }

    /**
     * 显示或隐藏底部导航
     * @param context 上下文
     * @param isShow 底部导航显示还是隐藏
     */
    public void showBottomNavigation(Context context, boolean isShow) {
        // When split screen isn't needed, the view is left as is and no listener is notified.
        if (!SplitUtils.isNeedSplitScreen()) {
            return;
        }

        HwBottomNavigationView shortcutNavigation = HiDiskCommonUtil.getBottomNavigationView();
        // Split mode overrides the request, so callers can't show the bar while it is active.
        if (SplitUtils.isSplitMode) {
            isShow = false;
        }
        if (shortcutNavigation != null) {
            shortcutNavigation.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        dispatchStatus(isShow);
    }

    /**
     * 显示或隐藏底部导航
     *
     * @param isShow 底部导航显示还是隐藏
     */
    public void showBottomNavigation(boolean isShow) {
        // Skips the split-screen check made by the Context overload.
        HwBottomNavigationView shortcutNavigation = HiDiskCommonUtil.getBottomNavigationView();
        if (SplitUtils.isSplitMode) {
            isShow = false;
        }
        if (shortcutNavigation != null) {
            shortcutNavigation.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        dispatchStatus(isShow);
    }


}
