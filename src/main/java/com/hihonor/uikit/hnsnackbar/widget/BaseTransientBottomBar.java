/*
 * Provides the base for a transient bar that wraps a content layout in a FrameLayout container,
 * attaches it to a parent ViewGroup and keeps it above either an anchor view or the bottom window
 * inset. Show and dismiss requests go to SnackbarManager through managerCallback. The manager's
 * replies are posted to a main-looper handler, which runs prepareAndShow or dismissAnimated on the
 * UI thread. prepareAndShow sizes the container, records its base margins, attaches it, and either
 * shows at once or waits for SnackbarBaseLayout.onLayout to call showPendingOnLayout. Fade and
 * scale animations run only when no spoken-feedback accessibility service is enabled; otherwise
 * the view is shown or removed directly.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hnsnackbar.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import easing.LinearOutSlowInEasing;
import tint.DrawableTint;

/**
 * The self-referencing type parameter B lets every fluent setter return the concrete subclass
 * through an unchecked cast of this.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {

    private static final String TAG = BaseTransientBottomBar.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Length in milliseconds of the combined fade-in and scale-up played by animateShowIn.
     */
    private static final int SHOW_ANIMATION_DURATION = 150;
    /**
     * Duration codes are passed unchanged to SnackbarManager.show, which interprets them; the
     * Duration annotation admits -2 and anything above it.
     */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_LONG = 0;
    public static final int LENGTH_SHORT = -1;
    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInEasing();
    private static final int HIDE_ANIMATION_DURATION = 75;
    /**
     * An mMarginBottom at or below this sentinel makes updateLayoutMargins use
     * computeBottomMargin. Any larger value, including a negative one such as -20, is added as an
     * explicit bottom offset.
     */
    private static final int MARGIN_UNSET = -1000;
    private static final int MAX_ANIMATION_COUNT = 2;
    /**
     * The show animation scales the container from 80% up to full size.
     */
    private static final float SHOW_START_SCALE = 0.8f;
    /**
     * Length in milliseconds of the sideways slide that animateSwipeOut plays before dispatching a
     * swipe dismiss.
     */
    private static final int SWIPE_OUT_DURATION = 250;
    static final int MSG_SHOW = 0;
    static final int MSG_DISMISS = 1;
    /**
     * Bound to the main looper, so manager callbacks made from any thread still run view work on
     * the UI thread.
     */
    @NonNull
    static final Handler HANDLER;

    /**
     * The container given at construction: the bar is added to it, anchor ids are looked up in it,
     * and getTargetParent falls back to it.
     */
    @NonNull
    private final ViewGroup parent;
    /**
     * context
     */
    protected final Context mContext;
    /**
     * 布局
     */
    @NonNull
    protected final SnackbarBaseLayout view;
    /**
     * Receives the swipe, touch and close callback from setSwipeDismissEnableInternal and the
     * background tint from setBackgroundTintListInternal.
     */
    private final HnSnackBarContentLayout contentLayout;
    /**
     * Left at its int default of 0 until setDuration is called, which equals LENGTH_LONG.
     */
    private int duration;
    @Nullable
    private final AccessibilityManager accessibilityManager;
    @Nullable
    private AnchorViewHelper anchorHelper;
    /**
     * The bottom, left and right values are system window insets stored by the insets listener in
     * the constructor. They are added to the margins only while marginContainsWindowInsets is
     * true.
     */
    private int bottomInset;
    private int leftInset;
    private int rightInset;
    /**
     * Pixel distance from the parent's bottom edge to the anchor's top edge, cached by
     * updateAnchorOffset and used as the bottom base when an anchor exists.
     */
    private int anchorOffset;
    /**
     * A value of 0 or below means no fixed width, and mWidthRatio at 0 means no ratio.
     */
    protected int mFixWidth = 0;
    /**
     * 控件占屏幕的宽度
     */
    protected float mWidthRatio = 0.0f;
    protected int mMarginBottom = MARGIN_UNSET;
    /**
     * Used as the start margin, with gravity switched to bottom-start, only when mIsSetMargin is
     * set at the time prepareAndShow attaches the view.
     */
    protected int mMarginLeft;
    /**
     * 是否滑动关闭
     */
    protected boolean mIsSwipeDismissEnable = true;
    /**
     * A one-shot flag cleared after use; the gravity and start margin it applies stay on the
     * layout params for later shows.
     */
    protected boolean mIsSetMargin = false;
    /**
     * Set when prepareAndShow runs before the container has been laid out; the next onLayout
     * consumes it.
     */
    private boolean pendingShow;
    /**
     * Created lazily on the first non-null addCallback.
     */
    private List<BaseCallback<B>> callbacks;
    /**
     * The identity by which SnackbarManager tracks this bar. Both methods only post messages, so
     * showing and dismissing always happen later on the main thread.
     */
    @NonNull
    SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {

        @Override
        public void onShow() {
            BaseTransientBottomBar.HANDLER.sendMessage(BaseTransientBottomBar.HANDLER.obtainMessage(MSG_SHOW, BaseTransientBottomBar.this));
        }

        @Override
        public void onDismiss(int event) {
            // The dismiss event code travels in arg1 and is read back by the handler.
            BaseTransientBottomBar.HANDLER.sendMessage(BaseTransientBottomBar.HANDLER.obtainMessage(MSG_DISMISS, event, 0, BaseTransientBottomBar.this));
        }
    };
    /**
     * False by default, so layout changes of the anchor are ignored; the offset is still computed
     * each time prepareAndShow attaches the view.
     */
    private boolean anchorViewLayoutListenerEnabled = false;
    /**
     * When false, window insets are left out of all three margins and a bar without an anchor uses
     * 0 as its bottom base.
     */
    private boolean marginContainsWindowInsets = true;

    /**
     * Shown and dismissed hooks, called from notifyShown and removeFromParent; both do nothing
     * unless overridden.
     */
    public static abstract class BaseCallback<B> {
        /**
         * In this class, dismiss and dismissOnDetach report MANUAL, a swipe-out reports SWIPE, and
         * the content's close button reports CLICK_CLOSE.
         */
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_CLICK_CLOSE = 5;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_TIMEOUT = 2;

        @Retention(RetentionPolicy.SOURCE)
        @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
        public @interface DismissEvent {
        }

        public void onShown(B transientBottomBar) {
        }

        public void onDismissed(B transientBottomBar, int event) {
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = -2)
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public @interface Duration {
    }

    /**
     * Holds only weak references to the bar and the anchor, so neither is kept alive by the other.
     * It adds its global layout listener while the anchor is attached, removes it on detach, and
     * releases itself at the first callback that finds the bar gone.
     */
    public static class AnchorViewHelper implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
        @NonNull
        private final WeakReference<View> viewRef;
        @NonNull
        private final WeakReference<BaseTransientBottomBar> barRef;

        /**
         * The global layout listener is registered now only if the anchor is already attached;
         * otherwise onViewAttachedToWindow registers it later.
         */
        public static AnchorViewHelper attach(@NonNull BaseTransientBottomBar baseTransientBottomBar, @NonNull View view) {
            AnchorViewHelper anchorViewHelper = new AnchorViewHelper(baseTransientBottomBar, view);
            if (ViewCompat.isAttachedToWindow(view)) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(anchorViewHelper);
            }
            view.addOnAttachStateChangeListener(anchorViewHelper);
            return anchorViewHelper;
        }

        @Nullable
        public View getView() {
            return this.viewRef.get();
        }

        private AnchorViewHelper(@NonNull BaseTransientBottomBar baseTransientBottomBar, @NonNull View view) {
            this.barRef = new WeakReference<>(baseTransientBottomBar);
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Has a side effect: when the bar has been collected it also detaches all listeners from
         * the anchor.
         */
        private boolean isBarReleased() {
            if (this.barRef.get() != null) {
                return false;
            }
            release();
            return true;
        }

        /**
         * A second call finds viewRef already cleared, so it removes nothing and only clears the
         * references again.
         */
        public void release() {
            View view = this.viewRef.get();
            if (view != null) {
                view.removeOnAttachStateChangeListener(this);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            this.viewRef.clear();
            this.barRef.clear();
        }

        @Override
        public void onGlobalLayout() {
            // Recomputes the anchor offset on every layout pass of the anchor's tree, but only
            // after the bar has enabled anchor layout listening.
            if (!isBarReleased() && BaseTransientBottomBar.isAnchorLayoutListening(this.barRef.get())) {
                BaseTransientBottomBar.onAnchorOffsetChanged(this.barRef.get());
            }
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            if (!isBarReleased()) {
                if (view != null) {
                    view.getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            if (!isBarReleased()) {
                if (view != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    }

    static {
        // MSG_SHOW and MSG_DISMISS carry the bar in obj; any other what returns false, leaving the
        // message to the Handler's own handleMessage.
        HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(@NonNull Message message) {
                int what = message.what;
                if (what == MSG_SHOW) {
                    ((BaseTransientBottomBar) message.obj).prepareAndShow();
                    return true;
                } else if (what != MSG_DISMISS) {
                    return false;
                } else {
                    ((BaseTransientBottomBar) message.obj).dismissAnimated(message.arg1);
                    return true;
                }
            }
        });
    }

    /**
     * Rejects a null parent or a null content layout with IllegalArgumentException, checking the
     * parent first.
     */
    public BaseTransientBottomBar(@NonNull Context context, @NonNull ViewGroup viewGroup, @NonNull HnSnackBarContentLayout hnSnackBarContentLayout) {
        if (viewGroup == null) {
            throw new IllegalArgumentException("Transient bottom bar must have non-null parent");
        } else if (hnSnackBarContentLayout != null) {
            this.parent = viewGroup;
            this.mContext = context;
            LayoutInflater.from(context);
            SnackbarBaseLayout defaultSnackbarLayoutRelative = new SnackbarBaseLayout(context);
            // The container is MATCH_PARENT (-1) wide and WRAP_CONTENT (-2) high; the width is
            // replaced by getContentWidth before the container is attached.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            // 81 is Gravity.BOTTOM (80) combined with Gravity.CENTER_HORIZONTAL (1).
            layoutParams.gravity = 81;
            defaultSnackbarLayoutRelative.setLayoutParams(layoutParams);
            SnackbarBaseLayout.attachBar(defaultSnackbarLayoutRelative, this);
            this.view = defaultSnackbarLayoutRelative;
            this.contentLayout = hnSnackBarContentLayout;
            defaultSnackbarLayoutRelative.addView(hnSnackBarContentLayout);
            // 1 selects a polite live region and marks the container as important for
            // accessibility, so screen readers announce its content.
            ViewCompat.setAccessibilityLiveRegion(defaultSnackbarLayoutRelative, 1);
            ViewCompat.setImportantForAccessibility(defaultSnackbarLayoutRelative, 1);
            ViewCompat.setFitsSystemWindows(defaultSnackbarLayoutRelative, true);
            // Stores the three system insets and reapplies margins each time insets are
            // dispatched; the insets are returned unconsumed to the rest of the tree.
            ViewCompat.setOnApplyWindowInsetsListener(defaultSnackbarLayoutRelative, new OnApplyWindowInsetsListener() {

                @Override
                @NonNull
                public WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                    BaseTransientBottomBar.setBottomInset(BaseTransientBottomBar.this, windowInsetsCompat.getSystemWindowInsetBottom());
                    BaseTransientBottomBar.setLeftInset(BaseTransientBottomBar.this, windowInsetsCompat.getSystemWindowInsetLeft());
                    BaseTransientBottomBar.setRightInset(BaseTransientBottomBar.this, windowInsetsCompat.getSystemWindowInsetRight());
                    BaseTransientBottomBar.onLayoutMarginsChanged(BaseTransientBottomBar.this);
                    return windowInsetsCompat;
                }
            });
            ViewCompat.setAccessibilityDelegate(defaultSnackbarLayoutRelative, createAccessibilityDelegate());
            // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
            this.accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
            HnCurvatureRoundUtils.setG2Enable(defaultSnackbarLayoutRelative, true);
            HnCurvatureRoundUtils.setG2Enable(hnSnackBarContentLayout, true);
            View viewContainer = hnSnackBarContentLayout.findViewById(R.id.view_container);
            if (viewContainer != null) {
                HnCurvatureRoundUtils.setG2Enable(viewContainer, true);
            }
        } else {
            throw new IllegalArgumentException("Transient bottom bar must have non-null content");
        }
    }

    /**
     * These static helpers let the listener classes reach the bar's private state; the inset
     * setters return the value they store.
     */
    public static void startSwipeOut(BaseTransientBottomBar bar, float offset) {
        bar.animateSwipeOut(offset);
    }

    public static int setBottomInset(BaseTransientBottomBar bar, int inset) {
        bar.bottomInset = inset;
        return inset;
    }

    public static int setLeftInset(BaseTransientBottomBar bar, int inset) {
        bar.leftInset = inset;
        return inset;
    }

    public static int setRightInset(BaseTransientBottomBar bar, int inset) {
        bar.rightInset = inset;
        return inset;
    }

    public static void onAnchorOffsetChanged(BaseTransientBottomBar bar) {
        bar.updateAnchorOffset();
    }

    public static void startShowAnimation(BaseTransientBottomBar bar) {
        bar.animateShowIn();
    }

    public static boolean isAnchorLayoutListening(BaseTransientBottomBar bar) {
        return bar.anchorViewLayoutListenerEnabled;
    }

    public static void onLayoutMarginsChanged(BaseTransientBottomBar bar) {
        bar.updateLayoutMargins();
    }

    /**
     * Exposes a dismiss action to accessibility services; performing it goes through dismiss and
     * so reports a manual dismissal.
     */
    private AccessibilityDelegateCompat createAccessibilityDelegate() {
        return new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                info.setDismissable(true);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                    BaseTransientBottomBar.this.dismiss();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        };
    }

    /**
     * Releases the previous helper first so the old anchor loses its listeners; passing null
     * clears the anchor. The cached anchorOffset is not recomputed here.
     */
    @NonNull
    public B setAnchorView(@Nullable View view) {
        AnchorViewHelper anchorViewHelper = this.anchorHelper;
        if (anchorViewHelper != null) {
            anchorViewHelper.release();
        }
        this.anchorHelper = view == null ? null : AnchorViewHelper.attach(this, view);
        return (B) this;
    }

    /**
     * Looks the id up only inside the constructor's parent and throws IllegalArgumentException
     * when no view matches.
     */
    @NonNull
    public B setAnchorView(@IdRes int resId) {
        View anchorView = this.parent.findViewById(resId);
        if (anchorView != null) {
            return setAnchorView(anchorView);
        }
        throw new IllegalArgumentException("Unable to find anchor view with id: " + resId);
    }

    @Nullable
    public View getAnchorView() {
        AnchorViewHelper anchorViewHelper = this.anchorHelper;
        if (anchorViewHelper == null) {
            return null;
        }
        return anchorViewHelper.getView();
    }

    public boolean isAnchorViewLayoutListenerEnabled() {
        return this.anchorViewLayoutListenerEnabled;
    }

    public void setAnchorViewLayoutListenerEnabled(boolean enabled) {
        this.anchorViewLayoutListenerEnabled = enabled;
    }

    @NonNull
    public B addCallback(@Nullable BaseCallback<B> baseCallback) {
        if (baseCallback == null) {
            return (B) this;
        }
        if (this.callbacks == null) {
            this.callbacks = new ArrayList<>();
        }
        this.callbacks.add(baseCallback);
        return (B) this;
    }

    @NonNull
    public B removeCallback(@Nullable BaseCallback<B> baseCallback) {
        List<BaseCallback<B>> list;
        if (baseCallback == null || (list = this.callbacks) == null) {
            return (B) this;
        }
        list.remove(baseCallback);
        return (B) this;
    }

    /**
     * Only queues the request; the bar appears when the manager calls managerCallback.onShow.
     */
    public void show() {
        SnackbarManager.getInstance().show(getDuration(), this.managerCallback);
    }

    public void dismiss() {
        dispatchDismiss(3);
    }

    public void dispatchDismiss(int event) {
        SnackbarManager.getInstance().dismiss(this.managerCallback, event);
    }

    /**
     * Runs when the container leaves the window. Removal is posted rather than done inside the
     * detach pass, and it goes straight to removeFromParent with the manual event instead of
     * asking the manager to dismiss.
     */
    public void dismissOnDetach() {
        if (isShownOrQueued()) {
            HANDLER.post(new Runnable() {

                @Override
                public void run() {
                    BaseTransientBottomBar.this.removeFromParent(3);
                }
            });
        }
    }

    /**
     * Called on every layout of the container, but acts only on the first layout after a deferred
     * show.
     */
    public void showPendingOnLayout() {
        if (this.pendingShow) {
            showInternal();
            this.pendingShow = false;
        }
    }

    /**
     * Recomputes the width, for example after a rotation changes the parent width; setLayoutParams
     * on the container also reapplies its margins.
     */
    public void onConfigurationChanged(Configuration configuration) {
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.width = getContentWidth();
        this.view.setLayoutParams(layoutParams);
    }

    /**
     * Must run on the main thread; the handler invokes it for MSG_SHOW. The swipe callback is
     * reinstalled first, so a change to mIsSwipeDismissEnable takes effect at the next show.
     */
    public final void prepareAndShow() {
        setSwipeDismissEnableInternal(this.mIsSwipeDismissEnable);
        // Sizing and attaching happen only while detached, so calling this again for an attached
        // bar goes straight to showing.
        if (this.view.getParent() == null) {
            if (this.view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
                layoutParams.width = getContentWidth();
                if (this.mIsSetMargin) {
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                    layoutParams.setMarginStart(this.mMarginLeft);
                    this.mIsSetMargin = false;
                }
                this.view.setLayoutParams(layoutParams);
                // This must come before addToParent. On the first show it records the current margins as the base
                // inset rect, and updateLayoutMargins returns early while that rect is null.
                if (SnackbarBaseLayout.getInsetRect(this.view) == null) {
                    SnackbarBaseLayout.applyLayoutInsets(this.view, layoutParams);
                }
            }
            // The offset is computed after attaching, so updateLayoutMargins passes its parent
            // check and can apply the margins.
            this.view.addToParent(this.parent);
            updateAnchorOffset();
            // Kept invisible but attached so it still gets laid out, which drives the deferred
            // show; showInternal or the show animation makes it visible.
            this.view.setVisibility(View.INVISIBLE);
        }
        // A view that has never completed a layout pass waits for onLayout instead.
        if (ViewCompat.isLaidOut(this.view)) {
            showInternal();
        } else {
            this.pendingShow = true;
        }
    }

    private void updateAnchorOffset() {
        this.anchorOffset = computeAnchorOffset();
        updateLayoutMargins();
    }

    /**
     * getRootWindowInsets is null while the view is not attached, so margins are only recomputed
     * once it is in a window.
     */
    public void updateMarginsIfAttached() {
        if (this.view.getRootWindowInsets() != null) {
            updateLayoutMargins();
        }
    }

    /**
     * Distance between the bottom of the parent and the top of the anchor view.
     */
    private int computeAnchorOffset() {
        View anchorView = getAnchorView();
        if (anchorView == null) {
            return 0;
        }
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorTop = anchorLocation[1];
        int[] parentLocation = new int[2];
        this.parent.getLocationOnScreen(parentLocation);
        return (parentLocation[1] + this.parent.getHeight()) - anchorTop;
    }

    /**
     * Without a spoken-feedback service the bar animates in and reports shown when the animation
     * ends. Otherwise it becomes visible and reports shown at once, with no animation.
     */
    private void showInternal() {
        if (isNoAccessibilityService()) {
            showWhenReady();
            return;
        }
        if (this.view.getParent() != null) {
            this.view.setVisibility(View.VISIBLE);
        }
        notifyShown();
    }

    public void showWhenReady() {
        // Posted so the visibility change and animation run after the current layout pass.
        this.view.post(new Runnable() {

            @Override
            public void run() {
                if (BaseTransientBottomBar.this.view != null) {
                    if (BaseTransientBottomBar.this.view.getParent() != null) {
                        BaseTransientBottomBar.this.view.setVisibility(View.VISIBLE);
                    }
                    BaseTransientBottomBar.startShowAnimation(BaseTransientBottomBar.this);
                }
            }
        });
    }

    /**
     * Fades linearly from 0 to 1 while scaling from 0.8 to 1 with the ease-out interpolator, both
     * over 150 ms; the bar counts as shown only when the set ends.
     */
    private void animateShowIn() {
        ValueAnimator alphaAnimator = createAlphaAnimator(0.0f, 1.0f);
        ValueAnimator scaleAnimator = createScaleAnimator(SHOW_START_SCALE, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, scaleAnimator);
        animatorSet.setDuration(SHOW_ANIMATION_DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                BaseTransientBottomBar.this.notifyShown();
            }
        });
        animatorSet.start();
    }

    /**
     * Fades out over 75 ms with no scaling, and detaches the bar only when the fade ends.
     */
    private void animateDismiss(final int event) {
        ValueAnimator alphaAnimator = createAlphaAnimator(1.0f, 0.0f);
        alphaAnimator.setDuration(HIDE_ANIMATION_DURATION);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                BaseTransientBottomBar.this.removeFromParent(event);
            }
        });
        alphaAnimator.start();
    }

    /**
     * The values are forwarded to ValueAnimator.ofFloat; each frame writes the animated value to
     * the container's alpha.
     */
    private ValueAnimator createAlphaAnimator(float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                BaseTransientBottomBar.this.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        return animator;
    }

    /**
     * Each frame writes the same animated value to both scale axes, so the container keeps its
     * proportions.
     */
    private ValueAnimator createScaleAnimator(float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BaseTransientBottomBar.this.view.setScaleX(floatValue);
                BaseTransientBottomBar.this.view.setScaleY(floatValue);
            }
        });
        return animator;
    }

    /**
     * Works only when the params are MarginLayoutParams and the base inset rect has been recorded.
     * Example without an anchor and with insets included: bottomInset 48 and mMarginBottom 16 give
     * a bottom margin of 64.
     */
    private void updateLayoutMargins() {
        int computeBottomMargin;
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        if ((layoutParams instanceof ViewGroup.MarginLayoutParams) && SnackbarBaseLayout.getInsetRect(this.view) != null) {
            boolean hasAnchor = false;
            // While detached it returns without applying anything; onAttachedToWindow calls back
            // here once the view is attached.
            if (this.view.getParent() == null) {
                return;
            }
            if (getAnchorView() != null) {
                hasAnchor = true;
            }
            // With an anchor the bar sits above it, otherwise above the bottom window inset
            int baseOffset = hasAnchor ? this.anchorOffset : this.marginContainsWindowInsets ? this.bottomInset : 0;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (this.mMarginBottom > MARGIN_UNSET) {
                computeBottomMargin = baseOffset + this.mMarginBottom;
            } else {
                computeBottomMargin = baseOffset + computeBottomMargin(this.mContext, hasAnchor);
            }
            marginLayoutParams.bottomMargin = computeBottomMargin;
            // The horizontal and top margins always start from the recorded base rect, so repeated
            // inset updates replace the inset part instead of adding it again.
            marginLayoutParams.leftMargin = SnackbarBaseLayout.getInsetRect(this.view).left + (this.marginContainsWindowInsets ? this.leftInset : 0);
            marginLayoutParams.rightMargin = SnackbarBaseLayout.getInsetRect(this.view).right + (this.marginContainsWindowInsets ? this.rightInset : 0);
            marginLayoutParams.topMargin = SnackbarBaseLayout.getInsetRect(this.view).top;
            this.view.requestLayout();
            return;
        }
        HnLogger.warning(TAG, "Unable to update margins because layout params are not MarginLayoutParams");
    }

    /**
     * Chooses a default bottom gap, subtracts the content's vertical padding and clamps the result
     * at 0. Example: a 48 px default less 12 px padding gives 36, while 60 px of padding would
     * give -12 and return 0.
     */
    private int computeBottomMargin(Context context, boolean hasAnchor) {
        int marginBottomNoAnchorDefaultValue;
        int marginBottomAnchorDefaultValue;
        Resources resources = context.getResources();
        int margin = 0;
        if (hasAnchor) {
            marginBottomAnchorDefaultValue = resources.getDimensionPixelOffset(R.dimen.hnsnackbar_snackbar_margin_bottom_anchor);
        } else {
            // getIdentifier returns 0 when the platform defines no such dimension; a defined value
            // of 0 also falls back to the library default.
            int identifier = resources.getIdentifier("toast_y_offset", "dimen", "android");
            if (identifier != 0) {
                marginBottomNoAnchorDefaultValue = resources.getDimensionPixelSize(identifier);
            } else {
                marginBottomNoAnchorDefaultValue = 0;
            }
            if (marginBottomNoAnchorDefaultValue == 0) {
                marginBottomAnchorDefaultValue = resources.getDimensionPixelOffset(R.dimen.hnsnackbar_snackbar_default_margin_bottom);
            } else {
                marginBottomAnchorDefaultValue = marginBottomNoAnchorDefaultValue;
            }
        }
        int contentPaddingVertical = marginBottomAnchorDefaultValue - HnSnackBarUtil.getContentPaddingVertical(context);
        if (contentPaddingVertical >= 0) {
            margin = contentPaddingVertical;
        }
        return margin;
    }

    /**
     * True while the manager holds this bar as the current one or as the next one queued.
     */
    public boolean isShownOrQueued() {
        return SnackbarManager.getInstance().isCurrentOrNext(this.managerCallback);
    }

    public boolean isShown() {
        return SnackbarManager.getInstance().isCurrent(this.managerCallback);
    }

    public int getDuration() {
        return this.duration;
    }

    @NonNull
    public B setDuration(int duration) {
        this.duration = duration;
        return (B) this;
    }

    /**
     * Tells the manager first, then calls the callbacks from the last added to the first.
     */
    public void notifyShown() {
        SnackbarManager.getInstance().onShown(this.managerCallback);
        List<BaseCallback<B>> list = this.callbacks;
        if (list != null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                ((BaseCallback) this.callbacks.get(size)).onShown(this);
            }
        }
    }

    /**
     * A positive offset slides the container right by its full width; zero or negative slides it
     * left. The container is then hidden and a swipe dismiss is sent, so the later dismissAnimated
     * finds it not visible and removes it without a fade.
     */
    private void animateSwipeOut(float offset) {
        this.view.animate().translationX(offset > 0.0f ? (float) this.view.getWidth() : (float) (-this.view.getWidth())).setDuration(SWIPE_OUT_DURATION).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                if (BaseTransientBottomBar.this.view.getParent() != null) {
                    BaseTransientBottomBar.this.view.setVisibility(View.GONE);
                }
                BaseTransientBottomBar.this.dispatchDismiss(0);
            }
        }).start();
    }

    /**
     * Only spoken-feedback services count. A null manager or an empty list gives true; a null list
     * gives false.
     */
    public boolean isNoAccessibilityService() {
        AccessibilityManager manager = this.accessibilityManager;
        if (manager == null) {
            return true;
        }
        List<AccessibilityServiceInfo> enabledAccessibilityServiceList = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        if (enabledAccessibilityServiceList != null && enabledAccessibilityServiceList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * The container view, which forwards attach, detach, layout and configuration events to its
     * bar and applies the background tint to whichever drawable is set.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static class SnackbarBaseLayout extends FrameLayout {
        // addView can assign the child new layout params; while this flag is set, setLayoutParams
        // skips the margin update.
        private boolean addingToParent;
        // The margins recorded at the first show, which serve as the base for every later margin
        // computation.
        @Nullable
        private Rect insetRect;
        @Nullable
        private BaseTransientBottomBar<?> bar;
        private ColorStateList backgroundTint;
        private PorterDuff.Mode backgroundTintMode;

        public SnackbarBaseLayout(@NonNull Context context) {
            this(context, null);
        }

        public SnackbarBaseLayout(@NonNull Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // Starts with no tint and SRC_IN mode, so setBackgroundDrawable leaves backgrounds
            // untinted until a tint list is set.
            setBackgroundTintList(null);
            setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
            setFocusable(true);
        }

        // The flag is true only for the duration of addView.
        public void addToParent(ViewGroup viewGroup) {
            this.addingToParent = true;
            viewGroup.addView(this);
            this.addingToParent = false;
        }

        public static void applyLayoutInsets(SnackbarBaseLayout snackbarBaseLayout, ViewGroup.MarginLayoutParams marginLayoutParams) {
            snackbarBaseLayout.updateInsetRect(marginLayoutParams);
        }

        public static Rect getInsetRect(SnackbarBaseLayout snackbarBaseLayout) {
            return snackbarBaseLayout.insetRect;
        }

        public static void attachBar(SnackbarBaseLayout snackbarBaseLayout, BaseTransientBottomBar baseTransientBottomBar) {
            snackbarBaseLayout.setBaseTransientBottomBar(baseTransientBottomBar);
        }

        private void updateInsetRect(ViewGroup.MarginLayoutParams marginLayoutParams) {
            this.insetRect = new Rect(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        }

        private void setBaseTransientBottomBar(BaseTransientBottomBar<?> baseTransientBottomBar) {
            this.bar = baseTransientBottomBar;
        }

        // Applies margins with the stored insets, then requests fresh insets, whose listener
        // updates the margins again.
        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            BaseTransientBottomBar<?> baseTransientBottomBar = this.bar;
            if (baseTransientBottomBar != null) {
                baseTransientBottomBar.updateMarginsIfAttached();
            }
            ViewCompat.requestApplyInsets(this);
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
            BaseTransientBottomBar<?> baseTransientBottomBar = this.bar;
            if (baseTransientBottomBar != null) {
                baseTransientBottomBar.onConfigurationChanged(configuration);
            }
        }

        // Lets a bar whose container was removed by something else drop out of the manager's
        // queue.
        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            BaseTransientBottomBar<?> baseTransientBottomBar = this.bar;
            if (baseTransientBottomBar != null) {
                baseTransientBottomBar.dismissOnDetach();
            }
        }

        // The first layout after attachment triggers any show that prepareAndShow deferred.
        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            BaseTransientBottomBar<?> baseTransientBottomBar = this.bar;
            if (baseTransientBottomBar != null) {
                baseTransientBottomBar.showPendingOnLayout();
            }
        }

        // Routed through setBackgroundDrawable so both entry points get the tint.
        @Override
        public void setBackground(@Nullable Drawable drawable) {
            setBackgroundDrawable(drawable);
        }

        @Override
        public void setBackgroundDrawable(@Nullable Drawable drawable) {
            // mutate keeps tinting from changing the drawable's shared state held by other users.
            if (drawable != null && this.backgroundTint != null) {
                drawable = DrawableTint.wrap(drawable.mutate());
                DrawableTint.setTintList(drawable, this.backgroundTint);
                DrawableTint.setTintMode(drawable, this.backgroundTintMode);
            }
            super.setBackgroundDrawable(drawable);
        }

        @Override
        public void setBackgroundTintList(@Nullable ColorStateList colorStateList) {
            this.backgroundTint = colorStateList;
            if (getBackground() != null) {
                Drawable wrapped = DrawableTint.wrap(getBackground().mutate());
                DrawableTint.setTintList(wrapped, colorStateList);
                DrawableTint.setTintMode(wrapped, this.backgroundTintMode);
                if (wrapped != getBackground()) {
                    super.setBackgroundDrawable(wrapped);
                }
            }
        }

        @Override
        public void setBackgroundTintMode(@Nullable PorterDuff.Mode mode) {
            this.backgroundTintMode = mode;
            if (getBackground() != null) {
                Drawable wrapped = DrawableTint.wrap(getBackground().mutate());
                DrawableTint.setTintMode(wrapped, mode);
                if (wrapped != getBackground()) {
                    super.setBackgroundDrawable(wrapped);
                }
            }
        }

        @Override
        public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
            super.setOnClickListener(onClickListener);
        }

        // Outside addToParent, any new MarginLayoutParams trigger a margin recompute; for example
        // the width update in onConfigurationChanged reapplies margins through here.
        @Override
        public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super.setLayoutParams(layoutParams);
            if (!this.addingToParent && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                BaseTransientBottomBar<?> baseTransientBottomBar = this.bar;
                if (baseTransientBottomBar != null) {
                    BaseTransientBottomBar.onLayoutMarginsChanged(baseTransientBottomBar);
                }
            }
        }
    }

    /**
     * A fixed width above 0 wins. Otherwise the parent's measured width times the ratio is used,
     * e.g. 1080 × 0.8 gives 864 after truncation. An unmeasured parent or a ratio of 0 or less
     * falls back to HnSnackBarUtil's suggested width.
     */
    public int getContentWidth() {
        int fixWidth = this.mFixWidth;
        if (fixWidth > 0) {
            return fixWidth;
        }
        ViewGroup targetParent = getTargetParent();
        int measuredWidth = targetParent == null ? 0 : targetParent.getMeasuredWidth();
        if (measuredWidth <= 0 || this.mWidthRatio <= 0.0f) {
            return HnSnackBarUtil.calculateSuggestWidth(this.mContext);
        }
        return (int) (((float) measuredWidth) * this.mWidthRatio);
    }

    public void setBackgroundTintListInternal(@Nullable ColorStateList colorStateList) {
        // Tints the content layout, not the outer container.
        ViewCompat.setBackgroundTintList(this.contentLayout, colorStateList);
    }

    @NonNull
    public Context getContext() {
        return this.mContext;
    }

    /**
     * Returns the actual ViewGroup parent when attached, and the constructor's parent otherwise.
     */
    public ViewGroup getTargetParent() {
        ViewGroup viewGroup = null;

        if (this.view.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) this.view.getParent();
        }
        if (viewGroup == null) {
            return this.parent;
        }
        return viewGroup;
    }

    @NonNull
    public View getView() {
        return this.view;
    }

    /**
     * Passing false clears the whole callback, so touch pause and restore and close-click
     * forwarding are dropped along with swipe handling.
     */
    public void setSwipeDismissEnableInternal(boolean enable) {
        if (enable) {
            this.contentLayout.setCallback(new HnSnackBarContentLayout.Callback() {

                @Override
                public void onSwipe(float offset) {
                    BaseTransientBottomBar.startSwipeOut(BaseTransientBottomBar.this, offset);
                }

                @Override
                public void onReleaseTouch() {
                    // Releasing a touch lets the manager resume the timeout that was paused when
                    // the touch began.
                    SnackbarManager.getInstance().restoreTimeout(BaseTransientBottomBar.this.managerCallback);
                }

                @Override
                public void onTouch() {
                    SnackbarManager.getInstance().pauseTimeout(BaseTransientBottomBar.this.managerCallback);
                }

                @Override
                public void onCloseClick() {
                    BaseTransientBottomBar.this.dispatchDismiss(BaseCallback.DISMISS_EVENT_CLICK_CLOSE);
                }

                @Override
                public void onConfigurationChange(Configuration configuration) {
                }
            });
        } else {
            this.contentLayout.setCallback(null);
        }
    }

    /**
     * Cancels the timeout, calls onDismissed from the last added callback to the first, then
     * detaches the view. That detach then reaches dismissOnDetach through the container.
     */
    public void removeFromParent(int event) {
        SnackbarManager.getInstance().cancelTimeout(this.managerCallback);
        List<BaseCallback<B>> list = this.callbacks;
        if (list != null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                ((BaseCallback) this.callbacks.get(size)).onDismissed(this, event);
            }
        }
        ViewParent currentParent = this.view.getParent();
        if (currentParent instanceof ViewGroup) {
            ((ViewGroup) currentParent).removeView(this.view);
        }
    }

    /**
     * Fades out only when no spoken-feedback service is enabled and the container is VISIBLE; a
     * swiped-away (GONE) or never-shown (INVISIBLE) bar is removed at once.
     */
    public final void dismissAnimated(int event) {
        if (isNoAccessibilityService() && this.view.getVisibility() == View.VISIBLE) {
            startDismissAnimation(event);
            return;
        }
        removeFromParent(event);
    }

    private void startDismissAnimation(int event) {
        animateDismiss(event);
    }

    /**
     * Applied only at the next margin update; this setter does not recompute the margins.
     */
    public void setIsMarginContainsWindowInsets(boolean marginContainsWindowInsets) {
        this.marginContainsWindowInsets = marginContainsWindowInsets;
    }
}
