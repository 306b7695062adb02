/*
 * Drives keyboard focus over a HwDropDownListView of preference rows and paints the focused row
 * itself instead of using the list's selector. attachList must run first, because it stores the
 * list, its parent, the context and the resources that the other methods read. Key handlers call
 * moveFocus, which moves currentIndex past PreferenceCategory rows and returns the previous index
 * into targetIndex. applySelection then scrolls the list, clears the old row's background and
 * paints the new one. Hover never repaints the focused row, and a parent FragmentProxy is notified
 * before arrow and Tab moves and before an Enter click.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceCategory;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;

import app.common.CommonUtil;
import app.log3.FileLog;
import app.resources.DrawableIds;
import app.ui2.FindViewUtils;
import app.util3.PreferenceClickUtil;
import app.view2.IndexedView;

/**
 * 基于分隔模式，键盘事件监听
 *
  */

public class DropDownKeyEventListener implements KeyEventListener, ItemOnHoverListener {
    /**
     * Taken from the list in attachList; onHoverChangeBackground loads its drawables through it.
     */
    public Context context;

    // 内部状态
    public int scrollThreshold = 5;
    public int shortDelay = 300;
    public int longDelay = 600;

    /**
     * Adapter position of the focused row. -1 means nothing is focused yet; the first right-arrow
     * or Tab press turns it into the first non-category row.
     */
    public int currentIndex = -1;
    public View targetView = null;
    /**
     * Row that still carries the focus background. It receives moveFocus's return value, and
     * applySelection sets it to currentIndex after repainting.
     */
    public int targetIndex;

    public HwDropDownListView listView;
    public View listParent;

    public Resources resources;

    /**
     * Read only for the right-to-left locale check in eventDpadPressing.
     */
    public Activity activity;
    /**
     * When its parent fragment is a FragmentProxy, that proxy is told of focus changes.
     */
    public Fragment fragment;

    /**
     * 依附列表组件实例化,主要用来对Key按下的移动焦点.
     *
     */
    public void attachList(HwDropDownListView listView) {
        this.listView = listView;
        // A transparent selector stops the list's own selection highlight from drawing, so only
        // the backgrounds set in this class mark focus.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        context = this.listView.getContext();
        resources = this.listView.getResources();
        // applySelection uses the parent's height to place a row at the bottom edge when scrolling
        // down.
        this.listParent = (View) listView.getParent();
    }

    /**
     * Finds the list row under the center of v and reports whether it is the focused row. The
     * center is computed in v's parent coordinates; for example, left 0 and width 300 give cx 150.
     */
    private boolean isCenterOnCurrent(View v) {
        int cx = v.getLeft() + (v.getWidth() >> 1);
        int cy = v.getTop() + (v.getHeight() >> 1);
        IndexedView centerView = FindViewUtils.findChildAtPoint(listView, cx, cy);
        if (centerView == null) {
            return false;
        }
        return centerView.index == currentIndex;
    }

    private void notifyFocusChanged() {
        if (fragment != null && fragment.getParentFragment() instanceof FragmentProxy) {
            FragmentProxy fragmentProxy = (FragmentProxy) fragment.getParentFragment();

            fragmentProxy.updateFocusChanged(1);
        }
    }

    /**
     * Returns the laid-out child for an adapter index, or null when the index is outside the
     * adapter or the row is off screen. For a row above the first visible one, index - firstPos is
     * negative and ViewGroup.getChildAt returns null. The background is instead painted after a
     * short wait, once applySelection's scroll has made that row the first child.
     */
    public View getViewAt(final int index) {
        if (index < 0 || index >= listView.getCount()) {
            return null;
        }

        final int firstPos = listView.getFirstVisiblePosition();
        if (index < firstPos) {
            // 目标项在可见范围之上时,稍后在UI线程中设置首个可见子视图的背景.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 等待20ms再设置背景.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        FileLog.error("SettingKeyEventListener", "run error");
                    }
                    listView.post(() -> {
                        // Paints only if the scroll has put the focused row in the first visible
                        // slot; otherwise the list has moved on and nothing is changed.
                        if (listView.getFirstVisiblePosition() != currentIndex) {
                            return;
                        }
                        Drawable background =
                                resources.getDrawable(DrawableIds.mouse_click_background, null);
                        listView.getChildAt(0).setBackground(background);
                    });
                }
            });
            thread.start();
        }

        return listView.getChildAt(index - firstPos);
    }

    /**
     * Category headers are not focus targets, so moveFocus steps past any row whose adapter item
     * is a PreferenceCategory.
     */
    private boolean isCategory(int position) {
        if (position < 0 || position >= listView.getCount()) {
            return false;
        }

        return listView.getAdapter().getItem(position) instanceof PreferenceCategory;
    }

    /**
     * Moves currentIndex and returns the index it held before, so callers can store it in
     * targetIndex and clear the old row. With count 5, pressing down from index 1 when row 2 is a
     * category lands on 3. Pressing up from 3 with row 2 a category lands on 1. Left and any other
     * key leave the index unchanged.
     */
    private int moveFocus(int keycode, boolean hitTab) {
        // 前进键为下,后退键为上.
        int forwardKey = View.FOCUS_DOWN;

        int backwardKey = View.FOCUS_UP;

        int count = listView.getCount();
        int oldIndex = currentIndex;

        // Tab切换: 循环移动到下一个非分类项
        if (hitTab) {
            if (count == 0) {
                return oldIndex;
            }
            // 尝试计算新的索引
            do {
                // Wraps past the end and skips category rows.
                currentIndex = (currentIndex + 1) % count;
            } while (isCategory(currentIndex));
            return oldIndex;
        }

        // 前进键(下键)被按下
        if (keycode == forwardKey) {
            // 如果当前已经是最后一项
            if (currentIndex >= count - 1) {
                return currentIndex;
            }

            // 尝试计算新的索引
            do {
                // The loop stops at the last row even if it is a category, so the index never
                // passes count - 1.
                currentIndex++;
            } while (isCategory(currentIndex) && currentIndex < count - 1);
        } else if (keycode == backwardKey) {
            // 后退键(上键)被按下
            // 如果当前已经是第一项
            if (currentIndex <= 0) {
                return currentIndex;
            }

            // From row 1, if row 0 is a category there is nothing focusable above, so focus stays
            // where it is.
            if (currentIndex == 1) {
                // 第0项是分类时,焦点不移动
                if (isCategory(0)) {
                    return currentIndex;
                }
            }

            // 尝试计算新的索引
            do {
                // The loop likewise stops at row 0, whatever type of row it is.
                currentIndex--;
            } while (isCategory(currentIndex) && currentIndex > 0);
        } else if (keycode == View.FOCUS_RIGHT) {
            // Right only acts when nothing is focused yet. The Tab branch then starts from -1, and
            // (-1 + 1) % count gives row 0, or the first non-category row after it.
            if (currentIndex == -1) {
                // 尚无焦点时,按Tab方式选中条目
                return moveFocus(View.FOCUS_DOWN, true);
            }
        }

        return oldIndex;  // 返回移动前的索引.
    }

    /**
     * 方向键按下，处理前进(下键)和后退(上键)
     *
     * @param keycode View.FOCUS_*
     * @return 返回是否已经处理该键事件，true表示已处理
     */
    @Override
    public boolean eventDpadPressing(int keycode) {
        notifyFocusChanged();

        // Left and right are swapped here, so in right-to-left locales it is the left key that
        // starts focus from nothing.
        if (CommonUtil.isRtlLocale(activity)) {
           // 左右方向键反转
            if (keycode == View.FOCUS_LEFT) {
                keycode = View.FOCUS_RIGHT;
            } else if (keycode == View.FOCUS_RIGHT) {
                keycode = View.FOCUS_LEFT;
            }
        }

        // 执行焦点选中移动
        targetIndex = moveFocus(keycode, false);

        // 更新焦点视图.
        applySelection();
        // Always reports the key as handled, even when moveFocus left the index unchanged.
        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 键盘确定
     *
     * @param e KeyEvent.KEYCODE_ENTER
     * @return 返回是否已经处理该键事件，true表示已处理
     */
    @Override
    public boolean eventKeyEnterPressed(KeyEvent e) {
        // A null view means no focus, an out-of-range index or a row that is not laid out; Enter
        // is then left unhandled.
        View view = getViewAt(currentIndex);
        if (view == null) {
            return false;
        }
        notifyFocusChanged();
        // The click is performed on the adapter position, not on the view found above.
        return PreferenceClickUtil.performItemClick(listView, currentIndex);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 键盘按下Tab，处理Tab切换.
     *
     * @param keyEvent the key event.
     * @return true 已处理,否则为false.
     */
    @Override
    public boolean eventKeyTabPressing(KeyEvent keyEvent) {
        notifyFocusChanged();

        // 移动当前索引.
        targetIndex = moveFocus(View.FOCUS_DOWN, true);
        applySelection();
        return true;
    }

    /**
     * Repaints focus after moveFocus. At this point targetIndex still holds the old index and
     * currentIndex the new one. Both views are looked up before any scrolling happens.
     */
    public void applySelection() {
        // 获取可见范围.
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();

        targetView = getViewAt(targetIndex);
        View current = getViewAt(currentIndex);

        // 焦点项超出可见范围时滚动列表.
        if (currentIndex > lastPos - 1) {
            int parentHeight = listParent.getHeight();
            if (current != null) {
                listView.setSelectionFromTop(currentIndex, parentHeight - current.getHeight() - 1);
            }
        } else if (currentIndex < firstPos + 1) {
            listView.setSelectionFromTop(currentIndex, 1);
        }

        if (targetView != null) {
            targetView.setBackground(null);  // 除去之前的焦点视图.
        }
        if (current != null) {  // 设置新焦点.
            current.setBackground(resources.getDrawable(DrawableIds.mouse_click_background, null));
        }

        // The new row becomes the one to clear on the next move.
        targetIndex = currentIndex;  // 标记焦点移动后的结果.
    }

    @Override
    public void onHoverChangeBackground(View v, boolean selected) {
        // 悬停视图为当前焦点项时,跳过处理.
        if (isCenterOnCurrent(v)) {
            return;
        }

        if (selected) {
            // 悬停时使用悬停背景.
            v.setBackground(context.getDrawable(
                DrawableIds.hover_click_background));
        } else {
            // 悬停移出,背景还原.
            v.setBackground(context.getDrawable(
                DrawableIds.pieview_selector));
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getTipView(View view) {
        return null;
    }

    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }
}
