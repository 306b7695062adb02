/*
 * Moves a selection over a list of item views, each wrapped in a KeyEventMode, in response to Tab,
 * arrow keys, clicks and hover. Navigation changes mSelectedPosition and remembers the previous
 * index. updateBackground then either hands the new index to a consumer or repaints: the old item
 * gets its normal look back and the new item gets a selected foreground or background. Enter and
 * click run the selected item's enter consumer. Items must be registered through setKeyEventModes
 * or addKeyEventModes before any navigation. addEvent or setViewListener attaches hover and click
 * listeners to the views. Subclasses may override isDivideLine to skip separator rows and the
 * drawable getters to change the highlight.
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

import com.hihonor.honorcloud.base.bean.ViewResources;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 公共key 按下，抬起 类
 */
public class CommonKeyEventListener implements KeyEventListener, ItemOnHoverListener {

    /**
     * Tag key under which each item view keeps its ViewResources, so hover and repaint code can
     * read them from the view alone.
     */
    protected static int viewResourceTag = R.id.view_resource_tag;
    protected List<KeyEventMode> keyEventModes;
    protected Resources resources;
    /**
     * Index whose highlight is removed on the next repaint; -1 or an out-of-range index removes
     * nothing.
     */
    protected int beforeSelectedPos;

    private Context mContext;
    /**
     * Items before index 5 refresh after 50 ms in updateSelect, later items after 150 ms; 150 ms
     * also delays listener wiring in addEvent.
     */
    private int shortItemCount = 5;
    private int shortDelayMills = 50;
    private int longDelayMills = 150;
    /**
     * When set, replaces the built-in repaint: it only receives the new selected index.
     */
    private Consumer<Integer> consumer;

    public CommonKeyEventListener() {
    }

    /**
     * Zero steps with up and down, any other value with left and right.
     */
    public CommonKeyEventListener(int direction) {
        this.direction = direction;
    }

    /**
     * 当前位置
     */
    protected int mSelectedPosition = -1;

    /**
     * 之前焦点的view
     */
    protected View beforeSelectedView = null;

    /**
     * direction 0：上下方向切换，非0：左右方向切换
     */
    private int direction = 0;

    /**
     * setKeyEventMode
     */
    public void setKeyEventModes(List<KeyEventMode> keyEventModes, Activity context) {
        // Tolerates a null activity, leaving resources unchanged.
        this.keyEventModes = keyEventModes;
        this.mContext = context;
        if (context != null) {
            resources = context.getResources();
        }
    }

    /**
     * setKeyEventMode
     */
    public void setKeyEventModes(List<KeyEventMode> keyEventModes, Context context) {
        // The context must be non-null, since its resources are read at once.
        this.keyEventModes = keyEventModes;
        this.mContext = context;
        resources = context.getResources();
    }

    /**
     * addKeyEventMode
     *
     * @param keyEventMode keyEventMode
     * @param context      Context
     * @Description: 直接使用addKeyEventMode() 添加元素
     */
    public void addKeyEventModes(KeyEventMode keyEventMode, Context context) {
        // Creates the list lazily on the first add; the context must be non-null.
        if (keyEventModes == null) {
            keyEventModes = new ArrayList<KeyEventMode>();
        }
        keyEventModes.add(keyEventMode);
        this.mContext = context;
        resources = context.getResources();
    }

    /**
     * The position must already exist in the list. The new item's view gets its hover and click
     * listeners wired again.
     */
    public void updateKeyEventMode(KeyEventMode keyEventMode, int position) {
        if (keyEventModes != null) {
            keyEventModes.set(position, keyEventMode);
            setViewListener(position);
        }
    }

    public void setConsumer(Consumer<Integer> consumer) {
        this.consumer = consumer;
    }

    /**
     * 设置默认选项
     *
     * @param defaultPosition 默认选项
     */
    public void setDefaultSelect(int defaultPosition) {
        // beforeSelectedPos is left as it is, so the repaint clears the previously highlighted
        // item.
        this.mSelectedPosition = defaultPosition;
        updateBackground();
    }

    /**
     * 回车事件
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // An index of -1 or one out of range yields no mode, so nothing runs; the key is never
        // reported as consumed.
        KeyEventMode keyEventMode = getChildView(mSelectedPosition);
        if (keyEventMode != null && keyEventMode.enterConsumer != null) {
            keyEventMode.enterConsumer.accept(mSelectedPosition);
        }
        return false;
    }

    /**
     * tab按键
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // Tab always moves forward and wraps. The returned previous index is kept so the repaint
        // can clear its highlight.
        beforeSelectedPos = getNextSelectedPosition(View.FOCUS_DOWN, true);
        updateBackground();

        return true;
    }

    /**
     * 上下左右事件处理
     *
     * @param keyCode KeyEvent
     * @return boolean
     */
    @Override
    public boolean eventDpadPressing(int keyCode) {
        // Mirrors left and right in right-to-left layouts. The value compared here is a View focus
        // direction, not a KeyEvent key code.
        if (CommonUtil.isRtl(mContext)) {
            if (keyCode == View.FOCUS_LEFT) {
                keyCode = View.FOCUS_RIGHT;
            } else if (keyCode == View.FOCUS_RIGHT) {
                keyCode = View.FOCUS_LEFT;
            }
        }
        beforeSelectedPos = getNextSelectedPosition(keyCode, false);
        updateBackground();
        return true;
    }

    /**
     * 更新背景
     */
    protected void updateBackground() {
        if (consumer == null) {
            updateSelectedBackground();
        } else {
            consumer.accept(mSelectedPosition);
        }
    }

    /**
     * 获取下一个选择索引
     *
     * @param keyCode keyCode
     * @param isTabPress 是否为tab按键
     * @return int
     */
    private int getNextSelectedPosition(int keyCode, boolean isTabPress) {
        // keyEventModes must be set before navigation, or getCount fails.
        int itemCount = getCount();
        int beforePosition = mSelectedPosition;
        if (isTabPress) {
            if (itemCount == 0) {
                return beforePosition;
            }
            do {
                // Tab wraps: with 5 items, 4 goes to 0 and -1 goes to 0. If every item is a divide
                // line, this never ends.
                mSelectedPosition = (mSelectedPosition + 1) % itemCount;
            } while (isDivideLine(mSelectedPosition));
        } else if (keyCode == getDownOrRight()) {
            // Stops at the last item. Otherwise it steps forward past divide lines but never
            // beyond the last index, so the last item is chosen even if it is a divider. E.g. with
            // 5 items, from 1 with item 2 a divider, it lands on 3.
            if (beforePosition >= itemCount - 1) {
                return beforePosition;
            }
            do {
                mSelectedPosition = mSelectedPosition + 1;
            } while (isDivideLine(mSelectedPosition) && mSelectedPosition < itemCount - 1);

        } else if (keyCode == getUpOrLeft()) {
            // Stays put at 0 or when nothing is selected, and at 1 when item 0 is a divider.
            // Otherwise it steps back past dividers but stops at 0.
            if (beforePosition <= 0) {
                return beforePosition;
            }
            if (beforePosition == 1 && isDivideLine(0)) {
                return mSelectedPosition;
            }
            do {
                mSelectedPosition = mSelectedPosition - 1;
            } while (isDivideLine(mSelectedPosition) && mSelectedPosition > 0);
        } else if (keyCode == View.FOCUS_RIGHT && mSelectedPosition == -1) {
            return getNextSelectedPosition(View.FOCUS_DOWN, true);
        }
        // Returns the index held before the move, which callers store as beforeSelectedPos.
        return beforePosition;
    }

    private int getDownOrRight() {
        return direction == 0 ? View.FOCUS_DOWN : View.FOCUS_RIGHT;
    }

    private int getUpOrLeft() {
        return direction == 0 ? View.FOCUS_UP : View.FOCUS_LEFT;
    }

    protected View getItemView(int position) {
        KeyEventMode keyEventMode = getChildView(position);
        if (keyEventMode != null) {
            return keyEventMode.view;
        }
        return null;
    }

    protected KeyEventMode getChildView(int position) {
        // Returns null for a negative index, a missing list or an index past the end.
        if (position < 0 || keyEventModes == null || keyEventModes.size() <= position) {
            return null;
        }
        return keyEventModes.get(position);
    }

    protected int getCount() {
        return keyEventModes.size();
    }

    /**
     * Description: 换色处理
     */
    private void updateSelectedBackground() {
        // Restores the old item first. A mode with a saved background gets that background back;
        // any other gets its normal drawable. Its foreground is cleared in both cases.
        KeyEventMode beforeKeyEventMode = getChildView(beforeSelectedPos);
        beforeSelectedView = getItemView(beforeSelectedPos);
        View newView = getItemView(mSelectedPosition);

        KeyEventMode keyEventMode = getChildView(mSelectedPosition);
        if (beforeKeyEventMode != null && beforeSelectedView != null) {
            if (beforeKeyEventMode.backgroundDrawable != null) {
                beforeSelectedView.setForeground(null);
                beforeSelectedView.setBackground(beforeKeyEventMode.backgroundDrawable);
            } else {
                // 这里是防止这个view在除小圆点外，可能会有的自定义背景，需要统一处理
                beforeSelectedView.setForeground(null);
                if (resources != null) {
                    beforeSelectedView.setBackground(
                        resources.getDrawable(getNormalDrawable(beforeKeyEventMode.viewResources)));
                }
            }
        }
        // A new item with a saved background gets the reset selector as its background. Any other
        // gets the selected drawable from its tag as its foreground.
        if (newView != null && keyEventMode != null && resources != null) {
            if (keyEventMode != null && keyEventMode.backgroundDrawable != null) {
                newView.setBackground(resources.getDrawable(R.drawable.btn_reset_selector));
            } else {
                ViewResources viewResources = (ViewResources) newView.getTag(viewResourceTag);
                newView.setForeground(resources.getDrawable(getSelectedDrawable(viewResources)));
            }
        }
        // Makes the current index the one to clear on the next repaint.
        beforeSelectedPos = mSelectedPosition;
    }

    protected int getSelectedDrawable(ViewResources viewResources) {
        if (viewResources != null) {
            return viewResources.getSelectedDrawable();
        }
        return R.color.hidisk_upsdk_focus_item_bg;
    }

    protected int getNormalDrawable(ViewResources viewResources) {
        if (viewResources != null) {
            return viewResources.getNormalDrawable();
        }
        return R.drawable.pieview_selector;
    }

    private int getHoverDrawable(ViewResources viewResources) {
        if (viewResources != null) {
            return viewResources.getHoverDrawable();
        }
        return R.color.hidisk_upsdk_hover_item_bg;
    }

    /**
     * 更新选中状态
     */
    public void updateSelect() {
        // E.g. index 3 refreshes after 50 ms and index 7 after 150 ms. addEvent then waits another
        // 150 ms before wiring listeners.
        long delayMillis = mSelectedPosition < shortItemCount ? shortDelayMills : longDelayMills;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            updateBackground();
            addEvent();
        }, delayMillis);
    }

    /**
     * 焦点 view 事件
     */
    public void addEvent() {
        // Runs on the main thread after the delay and covers every item registered at that moment.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (int i = 0; i < getCount(); i++) {
                setViewListener(i);
            }
        }, longDelayMills);
    }

    /**
     * 设置viewlistener
     *
     * @param position position
     */
    public void setViewListener(int position) {
        View view = getItemView(position);
        if (view != null) {
            view.setOnHoverListener(this);
            // A click selects the item, repaints directly and runs its enter consumer. It skips
            // updateBackground, so a set consumer is not told of the new index.
            view.setOnClickListener(v -> {
                mSelectedPosition = position;
                updateSelectedBackground();
                eventKeyEnterPressed(null);
            });
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }

    @Override
    public View getTipView(View hovered) {
        return null;
    }

    /**
     * A hovered view whose centre lies inside the selected item is left alone, so hovering does
     * not erase the selection highlight.
     */
    @Override
    public void onHoverChangeBackground(View view, boolean gotHover) {
        if (checkInSamePosition(view)) {
            return;
        }

        /**
         * getResource  -- view_resource_tag tag
         */
        ViewResources viewResources = (ViewResources) view.getTag(viewResourceTag);
        if (gotHover) {
            // The item is found by position on screen. A hovered view matching no item gives -1,
            // no mode and the default hover drawable; mContext must be non-null.
            KeyEventMode keyEventMode = getChildView(getHoverPosition(view));
            if (keyEventMode != null && keyEventMode.backgroundDrawable != null) {
                view.setBackground(keyEventMode.backgroundDrawable);
            } else {
                Drawable drawable = mContext.getDrawable(getHoverDrawable(viewResources));
                view.setBackground(drawable);
            }
        } else {
            // Leaving hover restores the saved background when there is one, otherwise the normal
            // drawable, and clears any selected foreground.
            KeyEventMode keyEventMode = getChildView(getHoverPosition(view));
            if (keyEventMode != null && keyEventMode.backgroundDrawable != null) {
                view.setForeground(null);
                view.setBackground(keyEventMode.backgroundDrawable);
            } else {
                // 这里是防止这个view在除小圆点外，可能会有的自定义背景，需要统一处理
                view.setForeground(null);
                view.setBackground(mContext.getDrawable(getNormalDrawable(viewResources)));
            }
        }
    }

    /**
     * onKeyDown
     *
     * @param keyCode keyCode
     * @param event   keyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * onKeyUp
     *
     * @param keyCode keyCode
     * @param event   keyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * False when nothing valid is selected.
     */
    private boolean checkInSamePosition(View view) {
        View selectedView = getItemView(mSelectedPosition);
        if (selectedView == null) {
            return false;
        }
        return checkInSamePosition(view, selectedView);
    }

    /**
     * 判断view的中心点是否落在areaView的区域内
     */
    private boolean checkInSamePosition(View view, View areaView) {
        if (view == areaView) {
            return true;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centre of the view, e.g. a 60x40 view at (100, 200) gives (130, 220); the area's edges
        // count as inside.
        float x = location[0] + (view.getWidth() >> 1);
        float y = location[1] + (view.getHeight() >> 1);
        int[] selectedLocations = new int[2];
        areaView.getLocationOnScreen(selectedLocations);
        float left = selectedLocations[0] + areaView.getWidth();
        float top = selectedLocations[1] + areaView.getHeight();
        return x >= selectedLocations[0] && x <= left
            && y >= selectedLocations[1] && y <= top;
    }

    /**
     * Returns the first item, in list order, whose screen area contains the hovered view's centre,
     * or -1.
     */
    private int getHoverPosition(View hovered) {
        for (int i = 0; i < getCount(); i++) {
            View view = getItemView(i);
            if (view != null && checkInSamePosition(hovered, view)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置当前选中索引
     *
     * @param selectedPosition int
     */
    public void setCurrSelectedPosition(int selectedPosition) {
        // Only stores the index; nothing is repainted until updateBackground runs.
        this.mSelectedPosition = selectedPosition;
    }

    /**
     * 获取当前选中索引
     *
     * @return int
     */
    public int getCurrSelectedPosition() {
        return mSelectedPosition;
    }

    public void clearPreClickPosition() {
        // After this the next repaint restores no previous item.
        beforeSelectedPos = -1;
    }

    /**
     * By default no item is a divider; subclasses override this to skip rows.
     */
    protected boolean isDivideLine(int position) {
        return false;
    }

    /**
     * Couples an item view with its enter action, its ViewResources and an optional saved
     * background that repaints restore instead of drawables.
     */
    public static class KeyEventMode {
        private View view;
        private Consumer<Integer> enterConsumer;
        protected Drawable backgroundDrawable;
        protected ViewResources viewResources;

        public KeyEventMode(View itemView, Consumer<Integer> enterConsumer) {
            // Builds default ViewResources from the shown drawables. pieview_selector replaces the
            // focus colour when in split mode and the input is not from a mouse.
            this(itemView, enterConsumer, new ViewResources(R.drawable.pieview_selector,
                SplitUtils.isSplitMode && !SplitUtils.isFromMouse
                    ? R.drawable.pieview_selector
                    : R.color.hidisk_upsdk_focus_item_bg,
                R.color.hidisk_upsdk_hover_item_bg));
        }

        public KeyEventMode(View itemView, Consumer<Integer> enterConsumer, ViewResources viewResources) {
            this.view = itemView;
            this.enterConsumer = enterConsumer;
            this.viewResources = viewResources;
            if (view != null) {
                // Stores the resources on the view so hover and repaint code can read them from
                // the view itself.
                view.setTag(viewResourceTag, viewResources);
            }
        }

        public KeyEventMode(View itemView, Consumer<Integer> enterConsumer, boolean isXbg) {
            this(itemView, enterConsumer);
            if (isXbg) {
                // Keeps the view's current background so repaints and hover restore it; the view
                // must be non-null here.
                backgroundDrawable = view.getBackground();
            }
        }
    }
}
