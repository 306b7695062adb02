/*
 * Builds a bottom bar that shows a message with up to two action buttons and configures it through
 * chained setters, on top of BaseTransientBottomBar. The make overloads share createSnackBar. It
 * walks up from the given view to find a host container, creates an HnSnackBarContentLayout, and
 * sets the text and duration. Most setters write into the content layout, which getContentLayout
 * fetches as child 0 of the base class's view. The rest store margins, width or swipe settings in
 * base-class fields. The base class gets the width from getContentWidth, which uses the fields set
 * by setFixWidth, setWidthRatio and setColumnNumber.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcommon.utils.HnHieventUtil;

public class HnSnackBar extends BaseTransientBottomBar<HnSnackBar> {
    /**
     * Result of HnSnackBarUtil.setColumn, kept for calculateSuggestWidth in getContentWidth; stays
     * false until setColumnNumber is called.
     */
    private boolean columnEnabled = false;

    /**
     * Dismiss reason codes passed to onDismissed; within this file only DISMISS_EVENT_ACTION is
     * dispatched, from the action button clicks.
     */
    public static class Callback extends BaseCallback<HnSnackBar> {
        public static final int DISMISS_EVENT_SWIPE = 0;

        public static final int DISMISS_EVENT_ACTION = 1;

        public static final int DISMISS_EVENT_TIMEOUT = 2;

        public static final int DISMISS_EVENT_MANUAL = 3;

        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        /**
         * Constructor for the callback.
         */
        public Callback() {
            // 默认构造函数，用于创建回调接口实例
        }

        @Override
        public void onShown(HnSnackBar sb) {
            // 该方法会在 Snackbar 显示时被调用
        }

        @Override
        public void onDismissed(HnSnackBar transientBottomBar, int event) {
            // 该方法会在 Snackbar 消失时被调用
        }
    }

    public HnSnackBar(@NonNull Context context, @NonNull ViewGroup parent,
                        @NonNull HnSnackBarContentLayout content) {
        super(context, parent, content);
    }

    @NonNull
    public static HnSnackBar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        return createSnackBar(null, view, text, duration);
    }

    @NonNull
    private static HnSnackBar createSnackBar(@Nullable Context context, @NonNull View view,
        @NonNull CharSequence text, int duration) {
        // Throws rather than returning null, so callers of make always get a usable bar or an
        // exception.
        ViewGroup contentParent = findSuitableParent(view);
        if (contentParent == null) {
            throw new IllegalArgumentException(
                "No suitable parent found from the given view. Please provide one valid view.");
        }
        // The make overload without a context passes null here, so the content layout is created
        // with the host container's context.
        if (context == null) {
            context = contentParent.getContext();
        }
        HnSnackBarContentLayout content = new HnSnackBarContentLayout(context);
        HnSnackBar snackbar = new HnSnackBar(context, contentParent, content);
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    @NonNull
    public static HnSnackBar make(@Nullable Context context, @NonNull View view,
        @NonNull CharSequence text, int duration) {
        return createSnackBar(context, view, text, duration);
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    @NonNull
    public HnSnackBar setText(@NonNull CharSequence text) {
        getMessageTextView().setText(text);
        return this;
    }

    /**
     * 设置显示时长
     *
     * @param duration 显示时长
     * @return single instance of this class
     */
    public HnSnackBar setShowTime(int duration) {
        this.setDuration(duration);
        return this;
    }

    @NonNull
    public HnSnackBar setTextColor(@ColorInt int textColor) {
        getMessageTextView().setTextColor(textColor);
        return this;
    }

    @NonNull
    public HnSnackBar setBackgroundTint(@ColorInt int backgroundTintColor) {
        // Goes through HnSnackBarContentLayout.setBackgroundColor, which paints its inner view
        // container rather than the shadow layout itself.
        getContentLayout().setBackgroundColor(backgroundTintColor);
        return this;
    }

    public HnSnackBar setColumnNumber(int columnNumber)
    {
        columnEnabled = HnSnackBarUtil.setColumn(columnNumber);
        return this;
    }

    @NonNull
    public HnSnackBar setFirstAction(@Nullable CharSequence text,
        @Nullable final View.OnClickListener listener) {
        HwButton button = getFirstButton();
        // Empty text or a null listener hides the button and drops any earlier click handler, so
        // passing null clears a previously set action.
        if (TextUtils.isEmpty(text) || listener == null) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener runs first; then the bar is dismissed with the action
                    // reason.
                    listener.onClick(view);
                    dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
                }
            });
        }
        // Also hides the other button if its text is empty, so a button that was never given text
        // stays gone whatever its inflated visibility was.
        updateButtonVisibility();
        return this;
    }

    /**
     * 设置左边按钮文字颜色
     *
     */
    @NonNull
    public HnSnackBar setFirstActionColor(ColorStateList actionTextColor) {
        getFirstButton().setTextColor(actionTextColor);
        return this;
    }

    @NonNull
    public HnSnackBar setFirstActionColor(@ColorInt int actionTextColor) {
        getFirstButton().setTextColor(actionTextColor);
        return this;
    }

    @NonNull
    public HnSnackBar setActionTextColor(ColorStateList actionTextColor) {
        setFirstActionColor(actionTextColor);
        setSecondActionColor(actionTextColor);
        return this;
    }

    /**
     * 设置第二个的动作触发事件
     *
     */
    @NonNull
    public HnSnackBar setSecondAction(@Nullable CharSequence text,
        @Nullable final View.OnClickListener listener) {
        HwButton button = getSecondButton();
        if (TextUtils.isEmpty(text) || listener == null) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view);
                    dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
                }
            });
        }
        updateButtonVisibility();
        return this;
    }

    /**
     * 设置右边按钮文字颜色
     *
     * @param actionTextColor 右按钮文字颜色
     */
    @NonNull
    public HnSnackBar setSecondActionColor(ColorStateList actionTextColor) {
        getSecondButton().setTextColor(actionTextColor);
        return this;
    }

    /**
     * 设置右边按钮文字颜色
     *
     */
    @NonNull
    public HnSnackBar setSecondActionColor(@ColorInt int actionTextColor) {
        getSecondButton().setTextColor(actionTextColor);
        return this;
    }

    /**
     * 设置动作文字颜色
     *
     */
    @NonNull
    public HnSnackBar setActionTextColor(@ColorInt int actionTextColor) {
        setFirstActionColor(actionTextColor);
        setSecondActionColor(actionTextColor);
        return this;
    }


    public HnSnackBar setShowCloseIcon(boolean showCloseIcon)
    {
        getContentLayout().setShowCloseIcon(showCloseIcon);
        return this;
    }

    /**
     * 是否支持滑动返回自动隐藏
     *
     * @param enabled 滑动动作是否生效
     * @return single instance of this class
     */
    public HnSnackBar setSwipeDismissEnable(boolean enabled) {
        this.mIsSwipeDismissEnable = enabled;
        return this;
    }

    /**
     * 设置Snackbar的左边距
     *
     * @param marginLeft 左边margin
     * @return single instance of this class
     */
    public HnSnackBar setMarginLeft(int marginLeft) {
        this.mIsSetMargin = true;
        // Stores the requested margin minus the content's horizontal padding. If that padding were
        // 16 px, a request of 48 would store 32; a request smaller than the padding gives a
        // negative value.
        mMarginLeft = marginLeft - HnSnackBarUtil.getContentPaddingHorizontal(mContext);
        return this;
    }

    /**
     * 设置距离显示的Snackbar底部，距离按屏幕大小水平沿伸
     *
     * @param marginBottom 底边margin
     * @return HnSnackbar object
     */
    public HnSnackBar setMarginBottom(int marginBottom) {
        // Same padding offset as setMarginLeft but vertical; unlike setMarginLeft it leaves
        // mIsSetMargin untouched.
        this.mMarginBottom = marginBottom - HnSnackBarUtil.getContentPaddingVertical(mContext);
        return this;
    }

    /**
     * 设置固定的宽度
     *
     * @param width 固定的宽度
     * @return HnSnackBar object
     */
    public HnSnackBar setFixWidth(int width) {
        this.mFixWidth = width;
        return this;
    }

    /**
     * 设置宽度与父布局宽度的比例
     *
     * @param widthRadio 宽度比例
     * @return HnSnackBar object
     */
    public HnSnackBar setWidthRadio(float widthRadio) {
        this.mWidthRatio = widthRadio;
        return this;
    }

    /**
     * 计算居中显示的宽度或自适应
     *
     * @return contentWidth 返回居中的宽度
     */
    @Override
    public int getContentWidth() {
        // Width priority: a positive fixed width wins, then a positive ratio of the parent's
        // measured width, then the suggested width from HnSnackBarUtil.
        if (mFixWidth > 0) {
            return mFixWidth;
        }

        View parent = getTargetParent();
        int contentWidth = 0;
        if (parent != null) {
            contentWidth = parent.getMeasuredWidth();
        }

        // A parent that has not been measured yet reports 0, so the ratio is ignored and the
        // suggested width is used. Example: parent 1080 px with ratio 0.5 gives 540.
        if (contentWidth > 0 && mWidthRatio > 0) {
            return (int) (contentWidth * mWidthRatio);
        }
        return HnSnackBarUtil.calculateSuggestWidth(mContext, columnEnabled);
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public void show() {
        super.show();
        // Reporting happens only after the base show call and only when HnHieventUtil says
        // reporting is enabled.
        if (HnHieventUtil.isNeedReportEnable(mContext)) {
            HnHieventUtil.reportWindowTypeWidgets(mContext, this.getClass().getName());
        }
    }

    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        // Returns the first FrameLayout with the android content id found while walking up.
        // Otherwise it returns the highest FrameLayout seen, because fallback is overwritten on
        // each match. If no FrameLayout is on the path, it returns null.
        ViewGroup fallback = null;
        do {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                // The walk stops when the parent is not a View, such as the view root at the top
                // of a window.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    private void updateButtonVisibility() {
        HwButton firstButton = getFirstButton();
        // Hides a button only when its text is empty; it never makes a button visible.
        if (TextUtils.isEmpty(firstButton.getText())) {
            firstButton.setVisibility(View.GONE);
        }
        HwButton secondButton = getSecondButton();
        if (TextUtils.isEmpty(secondButton.getText())) {
            secondButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private HnSnackBarContentLayout getContentLayout() {
        // Assumes the content layout is the first child of the base class's view; any other child
        // type there makes this cast fail.
        return (HnSnackBarContentLayout) this.view.getChildAt(0);
    }

    private HwButton getFirstButton() {
        return getContentLayout().getFirstActionView();
    }

    private TextView getMessageTextView() {
        return getContentLayout().getMessageView();
    }

    private HwButton getSecondButton() {
        return getContentLayout().getSecondActionView();
    }

    private boolean hasVisibleAction() {
        return getFirstButton().getVisibility() == View.VISIBLE || getSecondButton().getVisibility() == View.VISIBLE;
    }
}
