/*
 * Lazily created singleton that shows or hides the bottom navigation view and tells registered
 * listeners the resulting visibility. Both update methods force the bar hidden while
 * LayoutUtils.splitModeEnabled is set. They then notify listeners with that forced value rather
 * than the requested one, and they notify even when no bottom view is found.
 */
package app.tip;

import android.content.Context;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.interfaces.BottomStatusChangeListener;

import java.util.ArrayList;

import app.ui2.LayoutUtils;

import app.util3.HiDiskCommonUtil;

public final class BottomStatusManager {
    private volatile static BottomStatusManager instance;

    private ArrayList<BottomStatusChangeListener> listeners = new ArrayList<>();

    private BottomStatusManager() {

    }

    public static BottomStatusManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads once it is published.
        if (instance == null) {
            synchronized (BottomStatusManager.class) {
                if (instance == null) {
                    instance = new BottomStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike setBottomBarVisible, this changes nothing and notifies nobody unless
     * LayoutUtils.isFoldableLayout() holds.
     */
    public void updateBottomBarVisibility(Context context, boolean visible) {
        if (!LayoutUtils.isFoldableLayout()) {
            return;
        }
        View bottomView = HiDiskCommonUtil.getBottomNavigationView();
        if (LayoutUtils.splitModeEnabled) {  // 双开屏，不显示底部tab栏
            visible = false;
        }
        if (bottomView != null) {
            bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        notifyBottomStatusChanged(visible);
    }

    public void setBottomBarVisible(boolean visible) {
        View bottomView = HiDiskCommonUtil.getBottomNavigationView();
        if (LayoutUtils.splitModeEnabled) {  // 双开屏，不显示底部tab栏
            visible = false;
        }
        if (bottomView != null) {
            bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        notifyBottomStatusChanged(visible);
    }

    /**
     * A listener already registered (by equals) is ignored, so each is notified at most once per
     * change.
     */
    public void addListener(BottomStatusChangeListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(BottomStatusChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyBottomStatusChanged(boolean isVisible) {
        if (listeners.isEmpty()) {
            return;
        }
        // Listeners are called in the order they were added.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onBottomStatusChanged(isVisible);
        }
    }
}
