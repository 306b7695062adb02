/*
 * Gives list items default mouse-hover behaviour: a delayed tooltip near the pointer, a background
 * callback on enter, move and exit, and dismissal of the tooltip on exit. Implementers supply the
 * context, the ShowTipHolder that keeps the tooltip window and its current view, and the view to
 * show. doHoverEvent never consumes the event.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.log3.FileLog;
import app.tip.TipWindow;

/**
 * 项目悬停监听器
 */
public interface ItemOnHoverListener extends View.OnHoverListener {
    /**
     * 默认显示工具提示延迟
     */
    int DEFAULT_SHOW_TIP_DELAY = 1500;

    /**
     * Sends every hover event to doHoverEvent so implementers can override either method.
     */
    @Override
    default boolean onHover(View view, MotionEvent motionEvent) {
        return doHoverEvent(view, motionEvent);
    }

    /**
     * 处理悬停事件.
     */
    default boolean doHoverEvent(View view, MotionEvent motionEvent) {
        // Checked on every hover event, including moves, so each move dismisses the pending
        // tooltip and schedules it again. A negative delay is logged and no tooltip is shown.
        if (isNeedShowTip(view)) {
            int showTipDelay = getShowTipDelay();
            // 验证工具提示延迟。
            if (showTipDelay < 0) {
                FileLog.warn("ItemOnHoverListener", "showTipDelay illegal.");
            } else {
                // 显示工具提示窗口
                showTip(view, motionEvent, showTipDelay);
            }
        }
        int actionMasked = motionEvent.getAction();
        switch (actionMasked) {
            // Treating MOVE like ENTER keeps the hovered background on while the pointer stays
            // over the item.
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_HOVER_ENTER:
                onHoverChangeBackground(view, true);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                onHoverChangeBackground(view, false);
                // On exit the shown tip view is dismissed and cleared, so a later showTip starts
                // from a null tipView.
                ShowTipHolder showTipHolder = getShowTipHolder();
                if (showTipHolder != null && showTipHolder.tooltip != null) {
                    showTipHolder.tooltip.dismiss(showTipHolder.tipView);
                    showTipHolder.tipView = null;
                }
                break;
            default:
                break;
        }
        // Returns false, so the view's own hover handling still runs.
        return false;
    }

    /**
     * 更改悬停态背景.
     */
    default void onHoverChangeBackground(View view, boolean isHovered) {
    }

    /**
     * 更改悬停态背景.
     */
    default void onHoverChangeBackground(View view, boolean isHovered, Drawable hoverBackground) {
    }

    /**
     * 判断是否需要显示工具提示窗口.
     */
    default boolean isNeedShowTip(View view) {
        // By default no tooltip is shown; implementers opt in by overriding this method.
        return false;
    }

    /**
     * 显示工具提示窗口。
     *
     * @param anchorView   锚定视图
     * @param motionEvent  鼠标事件
     * @param showTipDelay 显示工具提示延迟
     */
    default void showTip(View anchorView, MotionEvent motionEvent,
                         int showTipDelay) {
        ShowTipHolder showTipHolder = getShowTipHolder();
        if (showTipHolder == null || showTipHolder.tooltip == null) {
            return;
        }
        // dismissTool
        TipWindow tooltip = showTipHolder.tooltip;
        // Removes any previous tip before showing a new one.
        tooltip.dismiss(showTipHolder.tipView);
        int mouseX = (int) motionEvent.getRawX();
        int mouseY = (int) motionEvent.getRawY();
        int selectLeft = anchorView.getLeft();
        int selectRight = anchorView.getRight();
        int mouseXToSelectViewLeftDistance = selectLeft - mouseX;
        int mouseXToSelectViewRightDistance = selectRight - mouseX;
        // The 1 px margin is reused as a threshold and then as the top offset. Example: raw point
        // (300, 500) over a view spanning 0..1080 falls through to the else branch and gives (301,
        // 501).
        int toolTipTopMargin = 1;
        int toolTipLeftMargin;
        if (Math.abs(mouseXToSelectViewLeftDistance) > 0
                && Math.abs(mouseXToSelectViewLeftDistance) < toolTipTopMargin) {
            toolTipLeftMargin = mouseX + toolTipTopMargin;
        } else if (Math.abs(mouseXToSelectViewRightDistance) > 0
                && Math.abs(mouseXToSelectViewRightDistance) < toolTipTopMargin) {
            toolTipLeftMargin = mouseX - toolTipTopMargin;
        } else {
            toolTipLeftMargin = mouseX + toolTipTopMargin;
        }
        toolTipTopMargin = mouseY + toolTipTopMargin;
        // The callback stores the created tip view in the holder so that HOVER_EXIT can dismiss
        // it.
        tooltip.show(toolTipLeftMargin, toolTipTopMargin, showTipDelay,
                () -> showTipHolder.tipView = getTipView(anchorView));
    }

    /**
     * 获取工具提示延迟
     */
    default int getShowTipDelay() {
        // 1500 by default; doHoverEvent rejects negative overrides.
        return DEFAULT_SHOW_TIP_DELAY;
    }

    /**
     * 获取上下文.
     */
    Context getContext();

    /**
     * 获取显示提示标题持有者
     */
    ShowTipHolder getShowTipHolder();

    /**
     * 获取工具提示视图。
     */
    View getTipView(View anchorView);

    /**
     * 工具提示窗口及其视图的持有者
     */
    class ShowTipHolder {
        /**
         * 工具提示窗口
         */
        public TipWindow tooltip;

        /**
         * 工具提示视图
         */
        public View tipView;

        /**
         * Each holder owns a TipWindow built from the given context; tipView stays null until a
         * tip is shown.
         */
        public ShowTipHolder(Context context) {
            tooltip = new TipWindow(context);
        }
    }
}
