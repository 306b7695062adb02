/*
 * Tracks a keyboard focus index (currPosition) over a list whose child, header and footer counts
 * come from the ListViewMouseRelationListener. Tab and D-pad events move the index with wrap or
 * clamp rules. doAfterPositionChange then hands the index to the DataManager as the focus position
 * and tells the listener the data changed. Enter forwards the index to the listener only when it
 * lies inside the item range. A click (switchClick) or setCurrPosition overwrites the index
 * directly, so the next key starts from there; hover events swap an item's background.
 */
package com.hihonor.honorcloud.splitmode.handler;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.ListViewMouseRelationListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.SwitchClickListener;
import com.hihonor.honorcloud.module.R;

/**
 * 获取鼠标操作的类
 *
 */
public class MouseOperatorHandler
        implements KeyEventListener, ItemOnHoverListener, SwitchClickListener {

    /**
     * -1 means nothing is focused yet; items run from getHeaderCount() to getChildCount() -
     * getFooterCount() - 1.
     */
    private int currPosition = -1;

    private ListViewMouseRelationListener mouseRelationListener;

    private DataManager mDataManager;

    public MouseOperatorHandler(ListViewMouseRelationListener mouseRelationListener,
                                DataManager dataManager) {
        this.mouseRelationListener = mouseRelationListener;
        mDataManager = dataManager;
    }

    /**
     * 按键事件监听
     *
     * @param event 参数
     * @return 返回true ，不触发事件
     */
    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // With isTab true the direction is ignored, so FOCUS_RIGHT only fills the argument.
        recyclerViewChangePosition(View.FOCUS_RIGHT, getFileContainerView(), true);
        doAfterPositionChange();
        return true;
    }

    @Override
    public boolean eventDpadPressing(int direction) {
        recyclerViewChangePosition(direction, getFileContainerView(), false);
        doAfterPositionChange();
        return true;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // Without a listener Enter is consumed and nothing happens.
        if (mouseRelationListener == null) {
            return true;
        }
        // Enter is forwarded only for positions from getHeaderCount() up to getChildCount() -
        // getFooterCount() - 1. For example, 1 header, 1 footer and 10 children allow 1 to 8.
        if (currPosition >= getHeaderCount()
                && currPosition <= (getChildCount() - getFooterCount() - 1)) {
            mouseRelationListener.keyEnterPressed(currPosition);
        }
        return true;
    }

    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent event) {
        return mouseRelationListener.eventKeyCtrlAPressed();
    }

    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        return mouseRelationListener.keyBackDown(event);
    }

    /**
     * 焦点变化
     *
     * @param direction 焦点跳转方向
     * @param parent    此View的父View
     * @param isTab     false表示dpad事件，true为tab事件
     */
    public void recyclerViewChangePosition(int direction, ViewGroup parent, boolean isTab) {
        // 列表长度为0代表列表没有内容，不需要处理键盘事件
        if (getChildCount() <= 0) {
            return;
        }
        // Tab is handled before the switch, so its direction never matters.
        if (isTab) {
            enterTab();
            return;
        }
        switch (direction) {
            case View.FOCUS_UP:
                positionUp();
                break;
            case View.FOCUS_DOWN:
                positionDown();
                break;
            case View.FOCUS_RIGHT:
                positionRight();
                break;
            // FOCUS_LEFT and other directions leave the position unchanged.
            default:
                break;
        }
    }

    /**
     * 键盘tab事件监听
     */
    private void enterTab() {
        // Example with 1 header, 1 footer and 10 children: from -1 the index becomes 0 and then
        // advances to 1, the first item; from 8, the last item, it resets to 0 and advances to 1
        // again. With no footer, the modulo wraps 9 to 0, the header row.
        if (currPosition == -1 && getHeaderCount() > 0) { // 初始值
            currPosition = getHeaderCount() - 1;
        }
        if (currPosition == (getChildCount() - getFooterCount() - 1) && getFooterCount() > 0) { // 最后一个Item的下一个
            currPosition = getHeaderCount() - 1;
        }
        // The modulo keeps the index below getChildCount().
        currPosition = (currPosition + 1) % getChildCount();
    }

    /**
     * 向右移动设置焦点
     */
    private void positionRight() {
        // Right only picks the first item after the headers when nothing is focused; otherwise it
        // has no effect.
        if (currPosition < 0) { // 初始值
            currPosition = getHeaderCount();
        }
    }

    /**
     * key down 键盘事件监听
     */
    private void positionDown() {
        // Down stops at the last item before the footers. From -1 with 2 headers it goes to 1 and
        // then increments to 2, the first item.
        if (currPosition == (getChildCount() - getFooterCount() - 1)) { // 已经是最后一个
            return;
        }
        if (currPosition == -1) {
            currPosition = getHeaderCount() - 1;
        }
        currPosition++;
    }

    private int getHeaderCount() {
        return mouseRelationListener.getHeaderCount();
    }

    private int getFooterCount() {
        return mouseRelationListener.getFooterCount();
    }

    /**
     * key up 键盘事件监听
     */
    private void positionUp() {
        // Up stops at the first item after the headers and does nothing while nothing is focused.
        if (currPosition == getHeaderCount() || currPosition < 0) { // 已经是第一个
            return;
        }
        currPosition--;
    }

    private int getChildCount() {
        return mouseRelationListener.getChildCount();
    }

    private ViewGroup getFileContainerView() {
        return mouseRelationListener.getFileContainerView();
    }

    /**
     * 设置焦点
     */
    protected void doAfterPositionChange() {
        // The index has already moved; only the hand-off to DataManager and the change notice are
        // skipped when a dependency is missing.
        if (getFileContainerView() == null || mDataManager == null
                || mouseRelationListener == null) {
            return;
        }
        // 设置焦点，为键盘事件的位置赋值
        mDataManager.setFocusPosition(currPosition, true, false);
        // The listener is told the data changed only after DataManager holds the new focus
        // position.
        mouseRelationListener.notifyDataSetChanged();
    }

    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }

    @Override
    public Context getContext() {
        // The context comes from the list container view, so that view must exist here.
        return getFileContainerView().getContext();
    }

    /**
     * @param view   item 的view
     * @return 返回null，表示不需要toast
     */
    @Override
    public View getTipView(View view) {
        return null;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Returning false leaves these key events to other receivers.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onHoverChangeBackground(View gridView, boolean isHover) {
        // Hovered items get the hover colour; leaving hover puts back the pieview_selector
        // drawable.
        if (isHover) {
            gridView.setBackground(getContext().getDrawable(R.color.hidisk_upsdk_hover_item_bg));
        } else {
            gridView.setBackground(getContext().getDrawable(R.drawable.pieview_selector));
        }
    }

    @Override
    public void switchClick(View view, int position) {
        // A click moves keyboard focus to the clicked position, so the next Tab or arrow key
        // starts from there.
        currPosition = position;
    }

    /**
     * 设置当前位置
     *
     * @param position 坐标位置
     */
    public void setCurrPosition(int position) {
        currPosition = position;
    }
}
