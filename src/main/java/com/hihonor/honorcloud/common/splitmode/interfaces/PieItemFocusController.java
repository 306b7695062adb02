/*
 * Keeps a keyboard and pointer focus index over a list of ItemHolder entries. Each entry pairs a
 * view with an Enter callback and a style that is stored as a tag on the view. Arrow and Tab keys
 * update currentIndex through moveFocus and store the previous index in targetIndex.
 * dispatchSelection then either passes currentIndex to selectCallback or calls applyFocusChange,
 * which restores the old view and draws the focus look on the new one. Clicks set the index
 * directly and run the item's Enter callback. An attach method or addItem must supply items and a
 * context before keys, hover or binding are used.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.preference.ItemSelector;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.common.CommonUtil;
import app.ui2.LayoutUtils;

/**
 * 基于分隔模式，键盘事件监听
 *
 */
public class PieItemFocusController implements KeyEventListener, ItemOnHoverListener {
    public Context context;

    // 内部状态
    public int delayThreshold = 5;  // 当前索引小于该值时使用短延迟
    public int shortDelay = 50;     // 短延迟(毫秒)
    public int longDelay = 150;     // 长延迟(毫秒)

    /**
     * Focused index, or -1 before any focus exists; moveFocus, clicks and selectIndex set it.
     */
    public int currentIndex = -1;
    public View targetView = null;
    /**
     * Item whose view still shows the focus look. moveFocus's return puts the previous index here,
     * and applyFocusChange clears that view and then sets this to currentIndex.
     */
    public int targetIndex;

    /**
     * Must be set before getItemCount, bindAllItems or indexOfView are used.
     */
    public List<ItemHolder> items;

    /**
     * When set, dispatchSelection hands it currentIndex and draws nothing itself.
     */
    public Consumer<Integer> selectCallback;

    /**
     * 0 makes up and down the move keys; any other value makes left and right the move keys.
     */
    public int orientation = 0;

    public Resources resources;

    /**
     * Tag key under which each holder's ItemSelector is stored on its view. applyFocusChange and
     * onHoverChangeBackground read the style back from this tag.
     */
    public static int viewTagKey = ResourceIds.view_resource_tag;

    /**
     * 单个条目的持有者,保存条目视图、确认回调、背景样式及保存的背景.
     */
    public static class ItemHolder {
        /**
         * Supplies the normal, focus and hover drawables through getNormalBackground,
         * getFocusBackground and getHoverBackground.
         */
        public ItemSelector styleInfo;

        public View view;
        /**
         * When present, this takes precedence: the view returns to it on blur and on hover, and
         * focus is shown with btn_reset_selector as the background instead of a foreground.
         */
        public Drawable savedBackground;
        public Consumer<Integer> enterCallback;

        public ItemHolder(View view, Consumer<Integer> enterCallback,
                          ItemSelector styleInfo) {
            this.view = view;
            this.enterCallback = enterCallback;
            this.styleInfo = styleInfo;
            // With a null view nothing is tagged, and getViewAt returns null for this holder.
            if (view != null) {
                view.setTag(viewTagKey, styleInfo);
            }
        }

        /**
         * With save true, the view's current background is kept as savedBackground; it is captured
         * after the default style has been tagged.
         */
        public ItemHolder(View view, Consumer<Integer> enterCallback, boolean save) {
            this(view, enterCallback);
            if (save) {
                savedBackground = this.view.getBackground();
            }
        }

        /**
         * The default style uses pieview_selector and hover_click_background. The middle resource
         * is pieview_selector when split mode is on and fold mode is off, and
         * mouse_click_background otherwise.
         */
        public ItemHolder(View view, Consumer<Integer> enterCallback) {
            this(view, enterCallback, new ItemSelector(
                DrawableIds.pieview_selector,
                LayoutUtils.splitModeEnabled && !LayoutUtils.foldModeEnabled
                            ? DrawableIds.pieview_selector
                            : DrawableIds.mouse_click_background,
                DrawableIds.hover_click_background
            ));
        }

        public static Consumer<Integer> getEnterCallback(ItemHolder holder) {
            return holder.enterCallback;
        }

        public static View getView(ItemHolder holder) {
            return holder.view;
        }
    }

    /**
     * 依附Items组件实例化,主要用来对Key按下的移动焦点.
     *
     * @param items Items集合
     * @param owner 所属Activity
     */
    public void attachActivity(List<ItemHolder> items, Activity owner) {
        this.items = items;
        this.context = owner;
        // A null owner leaves resources as it was, and applyFocusChange skips any drawing that
        // needs resources.
        if (context != null) {
            resources = context.getResources();
        }
    }

    /**
     * 依附Items组件实例化,主要用来对Key按下的移动焦点.
     *
     * @param items Items集合
     * @param activity 上下文
     */
    public void attachItems(List<ItemHolder> items, Context activity) {
        this.items = items;
        this.context = activity;
        // activity must not be null, because its resources are read immediately.
        resources = activity.getResources();
    }

    /**
     * 绑定悬停和点击监听器
     *
     * @param index 位置
     */
    public void bindClickListener(final int index) {
        // Makes this controller the view's hover listener and adds a click listener that focuses
        // and enters the item at index. Items without a view are skipped.
        View view = getViewAt(index);

        if (view != null) {
            view.setOnHoverListener(this);
            view.setOnClickListener(view1 -> onItemClicked(index, view1));
        }
    }

    /**
     * A true result makes moveFocus step over that index. This version returns false, so every
     * move is exactly one step and Tab always stops on the next item.
     */
    public boolean isSelectable(int index) {
        return false;
    }

    public final void bindAllItems() {
        for (int i = 0; i < getItemCount(); i++) {
            bindClickListener(i);
        }
    }

    /**
     * 视图被点击的处理
     *
     * @param index  位置
     * @param view   视图
     */
    public final void onItemClicked(final int index, View view) {
        // Sets the index without calling moveFocus, so targetIndex still names the previously
        // focused item, and applyFocusChange clears that item first.
        currentIndex = index;
        // 更新焦点视图的背景.
        applyFocusChange();
        // eventKeyEnterPressed does not read its event, so null is passed; it runs the item's
        // Enter callback.
        eventKeyEnterPressed(null);
    }

    /**
     * 分发选中并延迟重新绑定事件.
     */
    public final void commitSelection() {
        // Notifies first, then rebinds all items after longDelay (150 ms by default) through
        // scheduleRebind.
        dispatchSelection();
        scheduleRebind();
    }

    /**
     * 设置获得被'选中'时候的回调.
     *
     * @param callback 回调接口
     */
    public void setSelectCallback(Consumer<Integer> callback) {
        this.selectCallback = callback;
    }

    /**
     * 选中指定位置的项目并分发选中.
     *
     * @param index 项目位置
     */
    public void selectIndex(int index) {
        // targetIndex is not changed here, so without a callback, the highlight that gets cleared
        // belongs to whichever index targetIndex last held.
        currentIndex = index;
        dispatchSelection();
    }

    /**
     * Removes the focus look from the item at targetIndex and draws it on the item at
     * currentIndex. Focus is normally drawn as a foreground, so the normal background stays
     * underneath, and clearing the foreground removes the look. Items with a saved background
     * instead get btn_reset_selector as their background and have the saved one put back.
     */
    private void applyFocusChange() {
        ItemHolder target = getItem(targetIndex);
        targetView = getViewAt(targetIndex);
        View current = getViewAt(currentIndex);
        ItemHolder currentItem = getItem(currentIndex);
        if (target != null && targetView != null) {
            if (target.savedBackground != null) {
                // 使用保存的背景重置.
                targetView.setForeground(null);
                targetView.setBackground(target.savedBackground);
            } else {
                // 恢复非焦点状态的背景色.
                targetView.setForeground(null);
                if (resources != null) {
                    // Without resources, the old view keeps its background and only its foreground
                    // is cleared.
                    targetView.setBackground(resources.getDrawable(getNormalBackgroundRes(target.styleInfo)));
                }
            }
        }
        if (current != null && currentItem != null && resources != null) {
            // 条目保存了背景时,使用重置背景.
            if (currentItem.savedBackground != null) {
                current.setBackground(resources.getDrawable(DrawableIds.btn_reset_selector));
            } else {
                // 根据条目的初始化信息配置.
                ItemSelector tag = (ItemSelector) current.getTag(viewTagKey);
                // A view with no style tag gets a color resource from getFocusBackgroundRes.
                current.setForeground(resources.getDrawable(getFocusBackgroundRes(tag)));
            }
        }
        targetIndex = currentIndex;
    }

    public ItemHolder getItem(int index) {
        // Negative, out-of-range or unattached indexes return null, which the callers here treat
        // as no item.
        if (index < 0 || items == null || items.size() <= index) {
            return null;
        }
        return this.items.get(index);
    }

    /**
     * Steps the same way as the list listener, but the keys depend on orientation: with a nonzero
     * orientation, right moves forward and left moves back. Returns the previous index for callers
     * to store in targetIndex. With 4 items, moving forward from index 2 gives 3, and from 3 it
     * stays at 3.
     */
    public final int moveFocus(int keycode, boolean hitTab) {
        // 判断当前的朝向,决定允许使用前进/后退键分别是什么.
        int forwardKey = getForwardKey();

        int backwardKey = getBackwardKey();

        int count = getItemCount();
        int oldIndex = currentIndex;

        // Tab切换: 循环移动到下一个条目
        if (hitTab) {
            if (count == 0) {
                return oldIndex;
            }
            // 尝试计算新的索引
            do {
                // Wraps around. With count 4, index 3 goes to 0, and -1 goes to 0.
                currentIndex = (currentIndex + 1) % count;
            } while (isSelectable(currentIndex));
            return oldIndex;
        }

        // 前进键被按下
        if (keycode == forwardKey) {
            // 如果当前已经是最后一项
            if (currentIndex >= count - 1) {
                return currentIndex;
            }

            // 尝试计算新的索引
            do {
                currentIndex++;
            } while (isSelectable(currentIndex) && currentIndex < count - 1);
        } else if (keycode == backwardKey) {
            // 后退键被按下
            // 如果当前已经是第一项
            if (currentIndex <= 0) {
                return currentIndex;
            }

            if (currentIndex == 1) {
                // 第0项被跳过时,焦点不移动
                if (isSelectable(0)) {
                    return currentIndex;
                }
            }

            // 尝试计算新的索引
            do {
                currentIndex--;
            } while (isSelectable(currentIndex) && currentIndex > 0);
        } else if (keycode == View.FOCUS_RIGHT) {
            // 尚无焦点时按右键,按Tab方式选中条目.
            if (currentIndex == -1) {
                // Reached only with orientation 0, because otherwise FOCUS_RIGHT is the forward
                // key and the branch above handles it. With no focus yet, right then starts at
                // item 0.
                return moveFocus(View.FOCUS_DOWN, true);
            }
        }

        return oldIndex;  // 返回移动前的索引.
    }

    /**
     * 根据当前的朝向计算前进键.
     * <ul>
     * <li>0: 使用FOCUS_DOWN为前进键</li>
     * <li>其他: 使用FOCUS_RIGHT为前进键</li>
     * </ul>
     *
     * @return 前进键
     */
    public final int getForwardKey() {
        // 判断当前的朝向,决定允许使用前进/后退键分别是什么.
        return orientation == 0 ? View.FOCUS_DOWN : View.FOCUS_RIGHT;
    }

    public final int getHoverBackgroundRes(ItemSelector item) {
        // A null style falls back to the same hover drawable that the default ItemHolder style
        // uses.
        return (item != null) ? item.getHoverBackground() : DrawableIds.hover_click_background;
    }

    public int getNormalBackgroundRes(ItemSelector item) {
        return (item != null) ? item.getNormalBackground() : DrawableIds.pieview_selector;
    }

    public int getFocusBackgroundRes(ItemSelector item) {
        // Without a style, the focus look falls back to a color resource rather than a drawable.
        return (item != null) ? item.getFocusBackground() : ColorIds.hidisk_upsdk_focus_item_bg;
    }

    // --------------------------- 键盘事件实现 ----------------------
    /**
     * 方向键按下，处理前进和后退
     *
     * @param keycode View.FOCUS_*
     * @return 返回是否已经处理该键事件，true表示已处理
     */
    @Override
    public boolean eventDpadPressing(int keycode) {
        // Left and right swap in right-to-left locales, so with a nonzero orientation the left key
        // moves forward.
        if (CommonUtil.isRtlLocale(context)) {
            // 从右向左布局时左右方向反转
            if (keycode == View.FOCUS_LEFT) {
                keycode = View.FOCUS_RIGHT;
            } else if (keycode == View.FOCUS_RIGHT) {
                keycode = View.FOCUS_LEFT;
            }
        }
        // 执行焦点选中移动
        targetIndex = moveFocus(keycode, false);

        // 获取新的一轮焦点,通知给实现.
        dispatchSelection();
        // Always reported as handled, even when the index did not change.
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
        ItemHolder item = getItem(currentIndex);
        if (item != null) {
            Consumer<Integer> callback = ItemHolder.getEnterCallback(item);
            if (callback != null) {
                callback.accept(currentIndex);
            }
        }
        // Returns false even after running the callback, so callers see the Enter key as not
        // handled.
        return false;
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
        // 移动当前索引.
        targetIndex = moveFocus(View.FOCUS_DOWN, true);
        // Tab ignores orientation and always advances, wrapping from the last item back to 0.
        dispatchSelection();
        return true;
    }

    /**
     * 有回调时通知回调,否则直接更新焦点背景.
     */
    public void dispatchSelection() {
        if (selectCallback != null) {
            selectCallback.accept(currentIndex);
        } else {
            applyFocusChange();
        }
    }

    @Override
    public void onHoverChangeBackground(View v, boolean selected) {
        // 悬停视图为当前焦点项时,跳过处理.
        if (isOverFocused(v)) {
            return;
        }

        ItemSelector tag = (ItemSelector) v.getTag(viewTagKey);
        if (selected) {
            // The holder is found by position: the first item whose view contains the hovered
            // view's center. If none matches, the result is -1 and a null holder, and the tagged
            // style is used.
            ItemHolder item = getItem(indexOfView(v));
            if (item != null && item.savedBackground != null) {
                // 使用保存的背景.
                v.setBackground(item.savedBackground);
            } else {
                v.setBackground(context.getDrawable(getHoverBackgroundRes(tag)));
            }
        } else {
            // 如果条目保存了背景,则使用保存的背景进行重置.
            ItemHolder item = getItem(indexOfView(v));
            if (item != null && item.savedBackground != null) {
                // Clearing the foreground also removes any focus look left on this view.
                v.setForeground(null);
                v.setBackground(item.savedBackground);
            } else {
                v.setForeground(null);
                v.setBackground(context.getDrawable(getNormalBackgroundRes(tag)));
            }

        }

    }

    /**
     * Matches by screen position rather than by reference, returning the first item whose bounds
     * contain the view's center, or -1 if none does.
     */
    public final int indexOfView(View view) {
        for (int i = 0; i < getItemCount(); i++) {
            View itemView = getViewAt(i);
            if (itemView != null && overlaps(view, itemView)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * False when nothing is focused or the focused item has no view.
     */
    public final boolean isOverFocused(View v) {
        View view = getViewAt(currentIndex);
        if (view == null) {
            return false;
        }
        return overlaps(v, view);
    }

    /**
     * True when v1 is v2, or when v1's center lies within v2's screen rectangle, edges included;
     * the test is not symmetric. Example: v1 at (100, 200), sized 60 by 40, has its center at
     * (130, 220), which is inside a v2 at (100, 200) sized 200 by 100.
     */
    public final boolean overlaps(View v1, View v2) {
        // 先比较对象是否相等
        if (v1 == v2) {
            return true;
        }

        // 这是对v1,v2位置的比较方式
        int[] location1 = new int[2];
        v1.getLocationOnScreen(location1);
        float centerX1 = location1[0] + (v1.getWidth() >> 1);  // 取位置的中心点
        float centerY1 = location1[1] + (v1.getHeight() >> 1);

        int[] location2 = new int[2];
        v2.getLocationOnScreen(location2);  // 获取屏幕位置.
        float right = location2[0] + v2.getWidth();  // 右下角坐标
        float bottom = location2[1] + v2.getHeight();

        // 判断v1的中心点是否落在v2的范围内.
        return (centerX1 >= location2[0] && centerX1 <= right) && (centerY1 >= location2[1] && centerY1 <= bottom);
    }

    public void clearFocus() {
        // Only targetIndex is reset, so the next applyFocusChange clears no old view; currentIndex
        // and any focus already drawn stay as they are.
        targetIndex = -1;
    }

    /**
     * 获取item的数量.
     *
     * @return item的数量
     */
    public int getItemCount() {
        return items.size();
    }

    public View getViewAt(final int index) {
        ItemHolder item = getItem(index);
        return (item != null) ? ItemHolder.getView(item) : null;
    }

    public void addItem(ItemHolder holder, Context activity) {
        // Creates the list on first use. Every call also replaces context and resources with those
        // of the given activity.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(holder);
        this.context = activity;
        resources = activity.getResources();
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

    /**
     * 在主线程延迟提交一轮焦点选中.
     */
    public void scheduleCommit() {
        // Items near the start commit sooner: with the defaults, index 3 waits 50 ms and index 7
        // waits 150 ms, and -1 counts as near the start.
        int delay = currentIndex < delayThreshold ? shortDelay : longDelay;
        // Posting to the main looper runs the commit on the UI thread, whichever thread calls this
        // method.
        new Handler(Looper.getMainLooper()).postDelayed(
            () -> commitSelection(), delay
        );

    }

    /**
     * 重新绑定事件.
     */
    public void scheduleRebind() {
        // Each call posts a new rebind; earlier posts are not cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(
            () -> bindAllItems(), longDelay
        );
    }

    /**
     * 替换当前这个元素.
     *
     * @param item  指定新的一个元素.
     * @param index 元素下标.
     */
    public void replaceItem(ItemHolder item, int index) {
        if (items != null) {
            // List.set only replaces an existing slot; an index outside the list throws
            // IndexOutOfBoundsException. The new view then gets its listeners bound.
            items.set(index, item);
            bindClickListener(index);
        }
    }

    /**
     * 根据当前的朝向计算后退键.
     * <ul>
     * <li>0: 使用FOCUS_UP为后退键</li>
     * <li>其他: 使用FOCUS_LEFT为后退键</li>
     * </ul>
     *
     * @return 后退键
     */
    public final int getBackwardKey() {
        // 判断当前的朝向,决定允许使用前进/后退键分别是什么.
        return orientation == 0 ? View.FOCUS_UP : View.FOCUS_LEFT;
    }
}
