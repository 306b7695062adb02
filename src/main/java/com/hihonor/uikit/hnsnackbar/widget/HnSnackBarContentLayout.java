/*
 * Lays out a message, up to two action buttons and an optional close icon inside a rounded,
 * shadowed container, and forwards close clicks, touches, swipes and configuration changes to a
 * Callback. The constructor inflates the child views and reads dimensions once. onMeasure then
 * measures several times. It first sets the action row's visibility and margins, measures, and
 * then decides from the message line count and the action row width whether the message takes the
 * full width, switching the inner container to vertical. Helpers return whether they changed
 * anything; these results accumulate in the shared layoutChanged field, and onMeasure measures
 * again only when it is set. The nested ActionContainer caps the widths of its two text children
 * when they are ellipsized inside a vertical parent.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnsnackbar.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 吐司
 *
 */
public class HnSnackBarContentLayout extends HnShadowLayout {
    private final Context context;

    private final HwTextView messageView;

    private final HwButton firstActionView;

    private final HwButton secondActionView;

    private final ActionContainer actionContainer;

    private final LinearLayout viewContainer;

    /**
     * Read once at construction; updateMessageLayout applies the fixed single-line height only
     * when this is exactly 1.0.
     */
    private final float fontScale;
    private final int basicMargin;
    private final int verticalMarginLarge;
    private final int verticalMarginMiddle;
    private final int verticalMarginLargeOffset;
    private final int multiActionMargin;
    private final int doubleButtonMargin;
    private final int closeIconMarginTop;
    private static final int DOUBLE_ACTION_COUNT = 2;
    private static final int MAX_MESSAGE_LINES = 2;
    /**
     * Same value as LinearLayout.VERTICAL; it is compared against viewContainer and parent
     * orientations.
     */
    private static final int ORIENTATION_VERTICAL = 1;
    private static final int TRIPLE_DIVISOR = 3;
    private static final int HALF_DIVISOR = 2;
    /**
     * True when the message spans the whole width with the actions below it; it is reset to false
     * at the start of each updateLayoutForActions.
     */
    private boolean messageFullWidth;
    /**
     * Accumulates whether any helper altered visibility, margins, padding or orientation during
     * the current onMeasure, which decides whether another measure pass runs.
     */
    private boolean layoutChanged;
    private boolean showCloseIcon = false;
    /**
     * Width available to the content, computed in onMeasure as the measured width minus twice the
     * horizontal content margin; it is compared against the action row width.
     */
    private int contentWidth;
    private int messageLineCount;
    private int screenWidth;
    private int actionContainerWidth;
    private View closeBehindMessage;
    private View closeBehindActions;

    private final int touchSlop;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    /**
     * X position of the last ACTION_DOWN, truncated to int; the swipe check on release measures
     * displacement from it.
     */
    private int downX;

    private static final int DOUBLE_BUTTON_COUNT = 2;

    private VelocityTracker velocityTracker;

    private static final int VELOCITY_UNITS = 1000;

    /**
     * Both close views share this listener, so either icon reports the same onCloseClick.
     */
    private final View.OnClickListener closeClickListener =
        new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (callback != null)
                {
                    callback.onCloseClick();
                }
            }
        };

    private Callback callback;

    /**
     * 构造吐司布局
     *
     * @param context 作用域对象
     */
    public HnSnackBarContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public HnSnackBarContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before the findViewById calls; every final view field comes from this inflated
        // layout.
        View.inflate(context, R.layout.hn_layout_snackbar_include, this);
        closeBehindMessage = findViewById(R.id.btn_close_behind_message);
        closeBehindActions = findViewById(R.id.btn_close_behind_actions);
        messageView = findViewById(R.id.snackbar_text);
        firstActionView = findViewById(R.id.snackbar_action_first);
        secondActionView = findViewById(R.id.snackbar_action_second);
        actionContainer = findViewById(R.id.action_container);
        viewContainer = findViewById(R.id.view_container);
        fontScale = context.getResources().getConfiguration().fontScale;
        verticalMarginLarge =
            context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_vertical_large);
        verticalMarginLargeOffset =
            context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_vertical_large);
        verticalMarginMiddle =
            context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_vertical_middle);
        basicMargin =
            context.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_content_basic_margin);
        doubleButtonMargin =
            context.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_content_double_button_margin);
        closeIconMarginTop = viewContainer.getResources().getDimensionPixelSize(
            R.dimen.hnsnackbar_close_icon_vertical_margin_top);
        multiActionMargin =
            context.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_multi_action_margin);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Runs after the context field is assigned, because it reads resources through that field.
        initCornerAndShadow();
        closeBehindMessage.setOnClickListener(closeClickListener);
        closeBehindActions.setOnClickListener(closeClickListener);
    }

    public static boolean isEllipsized(TextView view)
    {
        return hasEllipsizedLastLine(view);
    }

    public static boolean setMessageMaxWidth(TextView view, int maxWidth)
    {
        return setMessageMaxWidthIfChanged(view, maxWidth);
    }

    /**
     * Handles three cases: no visible action hides the row and clears the message margins; two
     * actions give the first button an end margin of multiActionMargin; one action clears that
     * margin. It returns the accumulated layoutChanged field, not only this call's changes.
     */
    private boolean updateActionsLayout() {
        // action行不显示时进行相关属性设置
        if (firstActionView.getVisibility() != View.VISIBLE && secondActionView.getVisibility() != View.VISIBLE) {
            layoutChanged |= setVisibilityIfChanged(actionContainer, View.GONE);
            layoutChanged |= setMargins(messageView, 0, 0, 0, 0);
        }

        // 设置双行"两个按钮"， "message"和"actionContainer"的相关属性；
        else if (firstActionView.getVisibility() == View.VISIBLE
                && secondActionView.getVisibility() == View.VISIBLE) {
            layoutChanged |= setVisibilityIfChanged(actionContainer, View.VISIBLE);
            layoutChanged |= setMargins(getFirstActionView(), 0, multiActionMargin, 0, 0);
        }

        // 多行类型"1个按钮"类型的"message"和"actionContainer"的相关属性；
        else {
            layoutChanged |= setVisibilityIfChanged(actionContainer, View.VISIBLE);
            layoutChanged |= setMargins(getFirstActionView(), 0, 0, 0, 0);
        }
        return layoutChanged;
    }
    private void updateLayoutForActions() {
        // Reads messageView.getLayout(), which exists only after a measure, so onMeasure calls
        // this after a super.onMeasure pass.
        messageFullWidth = false;
        actionContainerWidth = actionContainer.getMeasuredWidth();

        messageLineCount = messageView.getLayout().getLineCount();
        int margin;
        if (this.firstActionView.getVisibility() == View.VISIBLE || this.secondActionView.getVisibility() == View.VISIBLE) {
            if (this.firstActionView.getVisibility() == View.VISIBLE && this.secondActionView.getVisibility() == View.VISIBLE) {
                // The message goes full width only when it wraps or is ellipsized and the action
                // row is too wide. Example: with contentWidth 1000 and a 600 px action row, 600 >
                // 500 switches two actions to full width; for one action the threshold is 1000 / 3
                // = 333.
                if (this.messageLineCount > 1 || isEllipsized(this.messageView)) {
                    this.messageFullWidth = this.actionContainerWidth > this.contentWidth / 2;
                }

                if (this.messageFullWidth) {
                    // When stacked, the action row gets a bottom margin of basicMargin.
                    this.layoutChanged |= setMargins(this.actionContainer, 0, 0, 0, basicMargin);
                }

                margin = this.messageFullWidth ? 0 : multiActionMargin;
                this.layoutChanged |= setMargins(this.messageView, 0, margin, 0, 0);
                // Full width switches the container to vertical, with large top and middle bottom
                // padding; otherwise it stays horizontal with the large offset on both sides.
                this.layoutChanged |= this.updateMessagePadding(this.layoutChanged, this.messageFullWidth,this.verticalMarginLargeOffset, verticalMarginMiddle);
            } else {
                if (this.messageLineCount > 1 || isEllipsized(this.messageView)) {
                    this.messageFullWidth = this.actionContainerWidth > this.contentWidth / TRIPLE_DIVISOR;
                }

                if (this.messageFullWidth) {
                    this.layoutChanged |= setMargins(this.actionContainer, 0, 0, 0, basicMargin);
                }

                margin = this.messageFullWidth ? 0 : multiActionMargin;
                this.layoutChanged |= setMargins(this.messageView, 0, margin, 0, 0);
                this.layoutChanged |= this.updateMessagePadding(this.layoutChanged, this.messageFullWidth,this.verticalMarginLargeOffset, verticalMarginMiddle);
            }
        } else {
            // With no visible action, the message keeps a horizontal container and equal top and
            // bottom padding.
            margin = verticalMarginLargeOffset;
            if (updateMessageStyle(LinearLayout.HORIZONTAL, margin, margin)) {
                layoutChanged = true;
            }
        }

        // The close icon is moved next to the message only in the stacked layout;
        // updateMessageStyle has already swapped which close view is visible.
        if (this.messageFullWidth && this.showCloseIcon) {
            this.layoutChanged |= this.updateCloseIconLayout();
        }

    }

    private boolean updateCloseIconLayout()
    {
        LinearLayout.LayoutParams lp =
            (LinearLayout.LayoutParams) closeBehindMessage.getLayoutParams();
        boolean changed = false;
        if (lp.gravity != (Gravity.TOP | Gravity.START))
        {
            lp.gravity = Gravity.TOP | Gravity.START;
            closeBehindMessage.setLayoutParams(lp);
            changed = true;
        }

        // Argument order is start, end, top, bottom, so this sets a start margin of
        // multiActionMargin and a top margin of closeIconMarginTop.
        changed |=
            setMargins(closeBehindMessage, multiActionMargin, 0, closeIconMarginTop, 0);

        return changed;
    }

    /**
     * ORs this call's change into the messageChanged value passed in; when not full width,
     * topPadding is used for both sides.
     */
    private boolean updateMessagePadding(boolean messageChanged, boolean hasFullWidth, int topPadding, int bottomPadding) {
        if (hasFullWidth) {
            if (updateMessageStyle(ORIENTATION_VERTICAL, topPadding, bottomPadding)) {
                messageChanged = true;
            }
        } else if (updateMessageStyle(LinearLayout.HORIZONTAL, topPadding, topPadding)) {
            messageChanged = true;
        }

        return messageChanged;
    }

    private boolean updateMessageStyle(int orientation, int topPadding, int bottomPadding)
    {
        boolean changed = false;
        // In the vertical layout, the close icon beside the message replaces the one beside the
        // actions.
        if (orientation == ORIENTATION_VERTICAL && showCloseIcon)
        {
            changed |= setVisibilityIfChanged(closeBehindMessage, View.VISIBLE);
            changed |= setVisibilityIfChanged(closeBehindActions, View.GONE);
        }
        if (viewContainer.getOrientation() != orientation)
        {
            viewContainer.setOrientation(orientation);
            changed = true;
        }

        int messageTopPadding = messageView.getPaddingTop();
        int messageBottomPadding = messageView.getPaddingBottom();
        if (messageTopPadding != topPadding || messageBottomPadding != bottomPadding)
        {
            setVerticalPadding(messageView, topPadding, bottomPadding);
            changed = true;
        }

        // Caps the message at two lines in every path through this method.
        if (messageView.getMaxLines() != MAX_MESSAGE_LINES)
        {
            messageView.setMaxLines(MAX_MESSAGE_LINES);
            changed = true;
        }

        return changed;
    }

    private void setVerticalPadding(View view, int topPadding, int bottomPadding)
    {
        // Keeps the existing start/end or left/right padding, depending on which kind the view
        // uses, and changes only top and bottom.
        if (view.isPaddingRelative())
        {
            view.setPaddingRelative(view.getPaddingStart(),
                topPadding,
                view.getPaddingEnd(),
                bottomPadding);
        }
        else
        {
            view.setPadding(view.getPaddingLeft(),
                topPadding,
                view.getPaddingRight(),
                bottomPadding);
        }
    }

    private boolean setVisibilityIfChanged(View view, int visibility)
    {
        if (view.getVisibility() != visibility)
        {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    private boolean updateMessageLayout(boolean setTextVCenter) {
        boolean hasSmallScreenFont = fontScale == 1.0F;
        // A single-line message that is not full width gets a fixed one-line height with no
        // vertical padding. This branch returns true whenever it writes, even if nothing differed,
        // so onMeasure will measure again.
        if (hasSmallScreenFont && setTextVCenter) {
            if (!messageFullWidth) {
                int oneLineHeight = this.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_text_one_line_height);
                ViewGroup.LayoutParams lp = messageView.getLayoutParams();
                lp.height = oneLineHeight;
                messageView.setLayoutParams(lp);
                setVerticalPadding(messageView, 0, 0);
                messageView.setGravity(Gravity.CENTER_VERTICAL);
                return true;
            }
            // A full-width single-line message is left as is and reports no change.
            return false;
        }

        // Any other case uses wrap-content height with equal top and bottom padding taken from the
        // horizontal margin dimension, and always reports a change.
        int topBottomPadding = this.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_content_margin_horizontal);
        ViewGroup.LayoutParams lp = messageView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        messageView.setLayoutParams(lp);
        setVerticalPadding(messageView, topBottomPadding, topBottomPadding);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        return true;
    }

    private void initCornerAndShadow()
    {
        setCornerRadius(context.getResources().getDimensionPixelSize(
            R.dimen.magic_corner_radius_large));
        setShadowBaseType(1);
        setShadowLevel(2);
    }

    /**
     * Mutates the existing params in place without calling setLayoutParams, so the new margins
     * take effect on the next measure. Views whose params are not MarginLayoutParams are left
     * untouched and report false.
     */
    private static boolean setMargins(View view, int startMargin, int endMargin, int topMargin, int bottomMargin)
    {
        boolean changed = false;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp;
            if (marginParams.getMarginStart() != startMargin)
            {
                marginParams.setMarginStart(startMargin);
                changed = true;
            }
            if (marginParams.getMarginEnd() != endMargin)
            {
                marginParams.setMarginEnd(endMargin);
                changed = true;
            }
            if (marginParams.topMargin != topMargin)
            {
                marginParams.topMargin = topMargin;
                changed = true;
            }
            if (marginParams.bottomMargin != bottomMargin)
            {
                marginParams.bottomMargin = bottomMargin;
                changed = true;
            }
        }
        return changed;
    }

    private static boolean hasEllipsizedLastLine(TextView view)
    {
        Layout layout = view.getLayout();
        if (layout != null)
        {
            int lineCount = layout.getLineCount();
            // Checks only the last line's ellipsis count; a view not yet laid out reports false.
            return lineCount > 0 && view.getLayout().getEllipsisCount(lineCount - 1) > 0;
        }
        return false;
    }

    private static boolean setMessageMaxWidthIfChanged(TextView view, int messageMaxWidth)
    {
        if (view.getMaxWidth() != messageMaxWidth)
        {
            view.setMaxWidth(messageMaxWidth);
            return true;
        }
        return false;
    }

    /**
     * 结束加载ContentLayout布局
     *
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 重写onMesaure，MessageView根行数调整布局
     *
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure gives the current orientation. Once the container is vertical, this
        // method does only this plain measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewContainer.getOrientation() == ORIENTATION_VERTICAL) {
            return;
        }

        screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int padding = this.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_content_margin_horizontal);
        // Example: a 1080 px width spec with a 24 px margin gives contentWidth 1032.
        contentWidth = screenWidth - 2 * padding;

        this.layoutChanged = false;
        this.layoutChanged = updateActionsLayout();
        // With no action row, the close icon is shown beside the message.
        if (showCloseIcon && actionContainer.getVisibility() == View.GONE)
        {
            closeBehindMessage.setVisibility(View.VISIBLE);
        }
        // Measures after the action row changes so the action row width and message layout are
        // current for updateLayoutForActions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateLayoutForActions();
        if (layoutChanged)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            layoutChanged = false;
        }
        // Read again because the previous measure may have changed line wrapping.
        messageLineCount = messageView.getLayout().getLineCount();
        if (!messageFullWidth)
        {
            layoutChanged |= updateMessageLayout(messageLineCount == 1);
        }
        if (layoutChanged)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // If the fixed one-line style made the text wrap onto more lines, it falls back to the
            // wrap-content style and measures once more.
            if (messageView.getLayout().getLineCount() > messageLineCount
                && messageLineCount == 1 && updateMessageLayout(false))
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * 获取第一个按钮View，方便外部接口使用
     *
     * @return button
     */
    public HwButton getFirstActionView() {
        return firstActionView;
    }

    /**
     * getHonorWidgetName
     *
     * @return HnSnackBarContentLayout name
     */
    @Override
    public String getHonorWidgetName() {
        return HnSnackBarContentLayout.class.getName();
    }

    /**
     * 获取TextView方便获取控件信息
     *
     * @return TextView
     */
    public TextView getMessageView() {
        return messageView;
    }

    /**
     * 获取第二个按钮View，方便外部接口使用
     *
     * @return secondButton
     */
    public HwButton getSecondActionView() {
        return secondActionView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if (callback != null)
        {
            callback.onConfigurationChange(newConfig);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        viewContainer.setBackgroundColor(color);
    }

    /**
     * Starts with the icon beside the actions; onMeasure and updateMessageStyle later decide
     * whether the icon beside the message is shown instead.
     */
    public void setShowCloseIcon(boolean showCloseIcon)
    {
        this.showCloseIcon = showCloseIcon;
        if (showCloseIcon)
        {
            closeBehindActions.setVisibility(View.VISIBLE);
            closeBehindMessage.setVisibility(View.GONE);
        }
        else
        {
            closeBehindMessage.setVisibility(View.GONE);
            closeBehindActions.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so taps on the bar do not fall through to
        // views behind it.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (velocityTracker == null)
        {
            // Obtained lazily on the first event and recycled on up or cancel, so each gesture
            // gets a fresh tracker.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A swipe needs displacement beyond touch slop, speed above the minimum fling
                // velocity, and the same sign for both. Example: down at 100, up at 300 with
                // velocity +800 reports onSwipe(800); velocity -800 reports nothing.
                float moveX = Math.abs(ev.getX() - downX);
                if (moveX > touchSlop)
                {
                    // Units of 1000 give the velocity in pixels per second, matching the scaled
                    // fling thresholds.
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
                    float fHorizontalSpeed = velocityTracker.getXVelocity();
                    if (Math.abs(fHorizontalSpeed) > minFlingVelocity &&
                        ((ev.getX() - downX > 0 && fHorizontalSpeed > 0) ||
                        (ev.getX() - downX < 0 && fHorizontalSpeed < 0)))
                    {
                        if (callback != null)
                        {
                            callback.onSwipe(fHorizontalSpeed);
                        }
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // onReleaseTouch fires on every up or cancel, whether or not a swipe was reported.
                if (callback != null)
                {
                    callback.onReleaseTouch();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                if (callback != null)
                {
                    callback.onTouch();
                }
                break;
            default:
                break;
        }
        // Events are still dispatched to the children, so the buttons and close icons receive
        // their clicks.
        return super.dispatchTouchEvent(ev);
    }

    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    public interface Callback
    {
        /**
         * 关闭按钮被点击
         *
         */
        void onCloseClick();

        void onSwipe(float velocity);

        void onTouch();

        void onReleaseTouch();

        void onConfigurationChange(Configuration configuration);
    }

    /**
     * Row holding the two action text views; when its parent is vertical, it caps their max widths
     * so both fit without ellipsis where possible.
     */
    public static class ActionContainer extends LinearLayout {
        private int lastMeasuredWidth = 0;
        private TextView firstTextView;
        private TextView secondTextView;

        public ActionContainer(Context context) {
            super(context);
        }

        public ActionContainer(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public ActionContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            // Children are cached once at inflate; onMeasure dereferences both without a null
            // check.
            if (getChildAt(0) instanceof TextView) {
                firstTextView = (TextView) getChildAt(0);
            }
            if (getChildAt(1) instanceof TextView) {
                secondTextView = (TextView) getChildAt(1);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            boolean messageTwoLines = firstTextView.getVisibility() == View.VISIBLE
                    && secondTextView.getVisibility() == View.VISIBLE;
            if (shouldSkipMeasure(messageTwoLines)) {
                return;
            }
            boolean needRemeasure = false;
            int actionContainerWidth = getMeasuredWidth();
            // Measures the first text view with both visible, then hides the first to measure the
            // second alone, then restores the first before computing the caps.
            if (isEllipsized(firstTextView) || isEllipsized(secondTextView)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int firstWidthNoEllipsized = firstTextView.getMeasuredWidth();
                firstTextView.setVisibility(View.GONE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int secondWidthNoEllipsized = secondTextView.getMeasuredWidth();
                firstTextView.setVisibility(View.VISIBLE);
                int textViewMaxWidth =
                        actionContainerWidth - getResources().getDimensionPixelSize(R.dimen.hnsnackbar_multi_action_margin);
                // Example: a 600 px row with a 24 px margin gives 576 usable and an average of
                // 288. With widths 300 and 400, both are capped at 288. With 200 and 500, the
                // second is capped at 376.
                int averageWidth = textViewMaxWidth / DOUBLE_ACTION_COUNT;

                // 两者都不小于平均宽度时都取平均宽度；否则宽度小的按没有省略号时的宽度计算，另一个textView的最大宽度为总宽度减去小的一个。
                if (firstWidthNoEllipsized >= averageWidth && secondWidthNoEllipsized >= averageWidth) {
                    needRemeasure |= setMessageMaxWidth(firstTextView, averageWidth);
                    needRemeasure |= setMessageMaxWidth(secondTextView, averageWidth);
                } else if (firstWidthNoEllipsized < secondWidthNoEllipsized) {
                    needRemeasure |= setMessageMaxWidth(secondTextView, textViewMaxWidth - firstWidthNoEllipsized);
                } else {
                    needRemeasure |= setMessageMaxWidth(firstTextView, textViewMaxWidth - secondWidthNoEllipsized);
                }
            }

            // Remembers the width so a later measure at the same width is skipped by
            // shouldSkipMeasure.
            lastMeasuredWidth = actionContainerWidth;
            if (needRemeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        private boolean shouldSkipMeasure(boolean messageTwoLines) {
            // Because && binds tighter than ||, the first condition is a horizontal LinearLayout
            // parent. The measure is also skipped when both children are not visible, the width is
            // unchanged, a layout is missing, the width is not positive, or either child already
            // has a finite max width, so caps set once are not recomputed.
            return getParent() instanceof LinearLayout
                    && ((LinearLayout) getParent()).getOrientation() != ORIENTATION_VERTICAL
                    || !messageTwoLines
                    || getMeasuredWidth() == lastMeasuredWidth
                    || (firstTextView.getLayout() == null || secondTextView.getLayout() == null)
                    || getMeasuredWidth() <= 0
                    || (firstTextView.getMaxWidth() > 0
                    && firstTextView.getMaxWidth() != Integer.MAX_VALUE)
                    || (secondTextView.getMaxWidth() > 0
                    && secondTextView.getMaxWidth() != Integer.MAX_VALUE);
        }
    }
}
