/*
 * Holds a target snapshot of a floating capsule window (position, window size, content size,
 * horizontal scroll, content scale, alpha and text alpha) and either writes it to the views at
 * once or animates them toward it. animateTo compares the live views with the snapshot and runs
 * the caller's end action right away if they already match. Otherwise it starts a 0-to-1
 * ValueAnimator that moves each property from its captured start value toward the field value and
 * pushes the window layout params through the WindowManager on every frame. When that animator
 * ends, applyToCapsule writes the exact target values. cancelAnimator and endAnimator act on the
 * animator that animateTo most recently stored in the shared field.
 */
package com.hihonor.uikit.hnfloatingcapsule.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

/**
 * 胶囊悬浮窗状态
 *
 */
public class CapsuleState {
    private static final String TAG = "CapsuleState";

    /**
     * 胶囊悬浮窗动画属性
     */
    public enum CapsuleProperty {
        /**
         * 坐标X
         */
        X_FLAG,

        /**
         * 坐标Y
         */
        Y_FLAG,

        /**
         * 胶囊宽度
         */
        WIDTH_FLAG,

        /**
         * 胶囊高度
         */
        HEIGHT_FLAG,

        /**
         * 透明度
         */
        ALPHA_FLAG,

        /**
         * 胶囊内容宽度
         */
        CONTENT_WIDTH_FLAG,

        /**
         * 胶囊内容高度
         */
        CONTENT_HEIGHT_FLAG,

        /**
         * X轴滚动距离
         */
        CONTENT_SCROLL_X_FLAG,

        /**
         * 胶囊内容缩放比例
         */
        CONTENT_SCALE,

        /**
         * 文字透明度
         */
        TEXT_ALPHA
    }

    /**
     * Target window x; applyFlag and applyToCapsule cast it to int, so fractional positions are
     * truncated.
     */
    private float currentX;

    private float currentY;

    /**
     * Target window width, also used to widen the container view to this width minus the content
     * view's start and end padding.
     */
    private int width;

    private int height;

    private int contentWidth;

    private int contentHeight;

    /**
     * Target horizontal scroll of the container view; it is ignored when the capsule has no
     * container view.
     */
    private int contentScrollX;

    private float contentScale;

    private float alpha;

    private float textAlpha;

    /**
     * Most recently started animator, kept so cancelAnimator and endAnimator can stop it.
     */
    private ValueAnimator animator;

    /**
     * 构造方法
     */
    public CapsuleState() {
        textAlpha = 1F;
        alpha = 1F;
        // In Android layout params, -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so the
        // content starts out filling the width and wrapping its height.
        contentWidth = -1;
        contentHeight = -2;
        contentScrollX = 0;
        contentScale = 1;
    }

    /**
     * Writes one interpolated value to the matching view or layout param. Window params are only
     * mutated here; the per-frame listener makes them take effect through updateViewLayout.
     */
    private void applyFlag(float value, CapsuleProperty flag, HnFloatingCapsule capsule, boolean isFilter) {
        ViewGroup parentView = capsule.getParentView();
        if (parentView == null || !parentView.isAttachedToWindow()) {
            return;
        }
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parentView.getLayoutParams();
        View contentView = parentView.getChildAt(0);
        // A filtered property is skipped entirely, so it keeps whatever value it had when the
        // animation started.
        if (contentView == null || isFilter) {
            return;
        }
        View containerView = capsule.getContainerView();
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        switch (flag) {
            case X_FLAG:
                layoutParams.x = (int) value;
                break;
            case Y_FLAG:
                layoutParams.y = (int) value;
                break;
            case WIDTH_FLAG:
                layoutParams.width = (int) value;
                break;
            case HEIGHT_FLAG:
                layoutParams.height = (int) value;
                break;
            case ALPHA_FLAG:
                if (containerView == null) {
                    parentView.setAlpha(value);
                } else {
                    containerView.setAlpha(value);
                }
                break;
            case CONTENT_WIDTH_FLAG:
                contentLayoutParams.width = (int) value;
                break;
            case CONTENT_HEIGHT_FLAG:
                contentLayoutParams.height = (int) value;
                break;
            case CONTENT_SCROLL_X_FLAG:
                if (containerView != null) {
                    containerView.setScrollX((int) value);
                }
                break;
            case CONTENT_SCALE:
                // The pivot is pinned to the left edge so the content shrinks or grows toward the
                // start edge, and the blur corner radius is scaled by the same factor.
                contentView.setPivotX(0);
                contentView.setScaleX(value);
                contentView.setScaleY(value);
                capsule.setBlurCornerRadiusScale(value);
                break;
            case TEXT_ALPHA:
                capsule.setTextAlpha(value);
                break;
            default:
                return;
        }
    }

    /**
     * Passes a null Animator because no animation ran, so the end action must not depend on its
     * argument.
     */
    private void runEndAction(AnimationProperties props) {
        if (props.getEndAction() != null) {
            props.getEndAction().onAnimationEnd(null);
        }
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, so every comparison here succeeds only on
     * exact equality. The alpha check uses whichever view applyFlag fades: the container if
     * present, otherwise the parent.
     */
    private boolean isAtTarget(HnFloatingCapsule capsule, int height, int width, int contentScrollX) {
        ViewGroup parentView = capsule.getParentView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parentView.getLayoutParams();
        float textAlpha = capsule.getTextAlpha();
        boolean xMatches = Math.abs(currentX - layoutParams.x) < Float.MIN_VALUE;
        boolean yMatches = Math.abs(currentY - layoutParams.y) < Float.MIN_VALUE;
        boolean windowSizeMatches = layoutParams.width == this.width && layoutParams.height == this.height;
        boolean contentMatches = height == this.contentHeight && width == this.contentWidth
                && Math.abs(contentScrollX - this.contentScrollX) < Float.MIN_VALUE;
        boolean containerViewAlphaMatches = false;
        boolean parentViewAlphaMatches = false;
        View containerView = capsule.getContainerView();
        if (containerView != null) {
            containerViewAlphaMatches = Math.abs(containerView.getAlpha() - alpha) < Float.MIN_VALUE;
        } else {
            parentViewAlphaMatches = Math.abs(parentView.getAlpha() - alpha) < Float.MIN_VALUE;
        }
        boolean textAlphaMatches = Math.abs(textAlpha - this.textAlpha) < Float.MIN_VALUE;
        // Reads the scale from the parent's first child, the same view that CONTENT_SCALE scales.
        boolean scaleMatches = Math.abs(parentView.getChildAt(0).getScaleX() - contentScale) < Float.MIN_VALUE;
        return xMatches && yMatches && windowSizeMatches && contentMatches
                && (containerViewAlphaMatches || parentViewAlphaMatches) && textAlphaMatches && scaleMatches;
    }

    /**
     * Captures start values once; the listener reads the targets through the getters on every
     * frame, so a setter called mid-animation changes the destination without restarting.
     */
    private ValueAnimator createAnimator(
            HnFloatingCapsule capsule, ViewGroup parentView, LinearLayout.LayoutParams contentLayoutParams,
            WindowManager.LayoutParams layoutParams, AnimationProperties props) {
        WindowManager windowManager = capsule.getWindowManager();
        View contentView = parentView.getChildAt(0);
        View containerView = capsule.getContainerView();
        float nowX = layoutParams.x;
        float nowY = layoutParams.y;
        // Taking the larger of param and measured size turns a negative WRAP_CONTENT or
        // MATCH_PARENT param into a real pixel start. For example, params width -2 with measured
        // width 240 starts at 240.
        float nowWidth = Math.max(layoutParams.width, parentView.getMeasuredWidth());
        float nowHeight = Math.max(layoutParams.height, parentView.getMeasuredHeight());
        float nowAlpha;
        if (null != containerView) {
            nowAlpha = containerView.getAlpha();
        } else {
            nowAlpha = parentView.getAlpha();
        }
        float nowContentWidth = Math.max(contentLayoutParams.width, contentView.getMeasuredWidth());
        float nowContentHeight = Math.max(contentLayoutParams.height, contentView.getMeasuredHeight());
        float nowContentScrollX = null == containerView ? 0 : containerView.getScrollX();
        float nowContentScale = contentView.getScaleX();
        float nowTextAlpha = capsule.getTextAlpha();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // Widens the container before the first frame so scrolled content is not clipped; it only
        // ever grows. For example, width 300 with paddings 16 and 16 gives 268, which replaces a
        // container width of 200.
        if (containerView != null && !props.isFilterWidth()) {
            ViewGroup.LayoutParams llLayoutParams = containerView.getLayoutParams();
            int padding = contentView.getPaddingStart() + contentView.getPaddingEnd();
            int llContainerWidth = width - padding;
            if (llContainerWidth > llLayoutParams.width) {
                llLayoutParams.width = llContainerWidth;
            }
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Linear blend: with a start x of 100, a target of 300 and an animated fraction of
                // 0.25, this gives 100 + 200 × 0.25 = 150. The interpolator has already shaped the
                // fraction.
                float x = nowX + (getCurrentX() - nowX) * fraction;
                applyFlag(x, CapsuleProperty.X_FLAG, capsule, props.isFilterX());
                float y = nowY + (getCurrentY() - nowY) * fraction;
                applyFlag(y, CapsuleProperty.Y_FLAG, capsule, props.isFilterY());
                float width = nowWidth + (getWidth() - nowWidth) * fraction;
                applyFlag(width, CapsuleProperty.WIDTH_FLAG, capsule, props.isFilterWidth());
                float height = nowHeight + (getHeight() - nowHeight) * fraction;
                applyFlag(height, CapsuleProperty.HEIGHT_FLAG, capsule, props.isFilterHeight());
                float alpha = nowAlpha + (getAlpha() - nowAlpha) * fraction;
                applyFlag(alpha, CapsuleProperty.ALPHA_FLAG, capsule, props.isFilterAlpha());
                float contentWidth = nowContentWidth + (getContentWidth() - nowContentWidth) * fraction;
                applyFlag(contentWidth, CapsuleProperty.CONTENT_WIDTH_FLAG, capsule, props.isFilterContentWidth());
                float contentHeight = nowContentHeight + (getContentHeight() - nowContentHeight) * fraction;
                applyFlag(contentHeight, CapsuleProperty.CONTENT_HEIGHT_FLAG, capsule, props.isFilterContentHeight());
                float contentScrollX = nowContentScrollX + (getContentScrollX() - nowContentScrollX) * fraction;
                applyFlag(contentScrollX, CapsuleProperty.CONTENT_SCROLL_X_FLAG, capsule, props.isFilterContentScrollX());
                float contentScale = nowContentScale + (getContentScale() - nowContentScale) * fraction;
                applyFlag(contentScale, CapsuleProperty.CONTENT_SCALE, capsule, props.isFilterContentScale());
                float textAlpha = nowTextAlpha + (getTextAlpha() - nowTextAlpha) * fraction;
                applyFlag(textAlpha, CapsuleProperty.TEXT_ALPHA, capsule, props.isFilterTextAlpha());
                // 仅在已附加到窗口时更新布局
                if (parentView.isAttachedToWindow()) {
                    windowManager.updateViewLayout(parentView, layoutParams);
                }
            }
        });
        return animator;
    }

    /**
     * 动画至该状态
     *
     * @param capsule 胶囊悬浮窗对象
     * @param props   属性组
     */
    public void animateTo(final HnFloatingCapsule capsule, final AnimationProperties props) {
        // Starts an animation from the current view state to this state. The caller's end action
        // runs once, either at once or when the animator finishes.
        ViewGroup parentView = capsule.getParentView();
        // Returns without running the end action if the parent is not a window root or its first
        // child is not in a LinearLayout.
        if (!(parentView.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parentView.getLayoutParams();
        View contentView = parentView.getChildAt(0);
        if (!(contentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        View containerView = capsule.getContainerView();
        int scrollX = containerView != null ? containerView.getScrollX() : 0;
        // Note the argument order: the content height comes before the width, matching the
        // parameter list of isAtTarget.
        if (isAtTarget(capsule, contentLayoutParams.height, contentLayoutParams.width, scrollX)) {
            runEndAction(props);
            return;
        }

        animator = createAnimator(
                capsule, parentView, contentLayoutParams, layoutParams, props
        );
        // This listener is added before the one that calls applyToCapsule, so the caller's end
        // action is notified first, before the exact target values are written.
        if (props.getEndAction() != null) {
            animator.addListener(props.getEndAction());
        }

        // 动画期间暂时去掉系统默认的平移动画，动画结束后再恢复
        if (props.isIsNoSystemTranslationAnim()) {
            // The flag is set on the same layout params that the animation updates, and it is
            // cleared again when the animator ends.
            capsule.setParamsNoSystemTranslationAnim(layoutParams, true);
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on cancel as well, since a cancelled ValueAnimator still calls
                // onAnimationEnd, so the window snaps to the exact target either way.
                applyToCapsule(capsule);

                if (props.isIsNoSystemTranslationAnim()) {
                    capsule.setParamsNoSystemTranslationAnim(layoutParams, false);
                }
            }
        });
        animator.setDuration(props.getDuration());
        animator.setInterpolator(props.getInterpolator());
        animator.start();
    }

    /**
     * 应用到胶囊悬浮窗
     *
     * @param capsule 胶囊悬浮窗对象
     */
    public void applyToCapsule(HnFloatingCapsule capsule) {
        ViewGroup parentView = capsule.getParentView();
        if (parentView == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parentView.getLayoutParams();
        View contentView = parentView.getChildAt(0);
        if (contentView == null) {
            return;
        }

        layoutParams.x = (int) currentX;
        layoutParams.y = (int) currentY;
        layoutParams.width = width;

        // The window height is fixed only when width and height are equal; otherwise the window
        // wraps its content.
        if (width == height) {
            layoutParams.height = height;
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentLayoutParams.width = contentWidth;
        // The content height is always reset to wrap content here; the contentHeight field is not
        // applied.
        contentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        View containerView = capsule.getContainerView();
        // Without a container view, only the parent's alpha is set; scroll and scale are applied
        // only when the container exists.
        if (containerView == null) {
            parentView.setAlpha(alpha);
        } else {
            ViewGroup.LayoutParams llLayoutParams = containerView.getLayoutParams();
            int padding = contentView.getPaddingStart() + contentView.getPaddingEnd();
            int llContainerWidth = width - padding;
            if (llContainerWidth > llLayoutParams.width) {
                llLayoutParams.width = llContainerWidth;
            }
            containerView.setScrollX(contentScrollX);
            containerView.setAlpha(alpha);
            contentView.setScaleX(contentScale);
            contentView.setScaleY(contentScale);
        }
        capsule.setTextAlpha(textAlpha);

        WindowManager windowManager = capsule.getWindowManager();
        // updateViewLayout is skipped when the capsule has no window manager, leaving the param
        // changes pending.
        if (windowManager != null) {
            windowManager.updateViewLayout(parentView, layoutParams);
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimator() {
        // cancel stops at the current frame, but the end listeners from animateTo still fire, so
        // applyToCapsule and the caller's end action still run.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 停止动画
     */
    public void endAnimator() {
        // end jumps to the final fraction, applying one last frame and the end listeners, then
        // drops the update listeners.
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator.removeAllUpdateListeners();
        }
    }

    /**
     * The animation listener reads the targets through these getters on every frame.
     */
    public float getAlpha() {
        return alpha;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public float getContentScale() {
        return contentScale;
    }

    public int getContentScrollX() {
        return contentScrollX;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public int getHeight() {
        return height;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getWidth() {
        return width;
    }

    /**
     * 透明度
     *
     * @param alpha 透明度
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Used by isAtTarget for comparison and as the animation target; applyToCapsule does not apply
     * it.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setContentScale(float contentScale) {
        this.contentScale = contentScale;
    }

    public void setContentScrollX(int scrollX) {
        contentScrollX = scrollX;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextAlpha(float alpha) {
        textAlpha = alpha;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
