/*
 * Handles notch padding through window insets. When the window attaches, it walks the decor view's
 * first-child chain to the first FrameLayout and installs an insets listener on it. Each insets
 * dispatch refreshes a safe-insets helper bound to that FrameLayout and drops detached views from
 * the set that addView and removeView maintain. It then hands everything to
 * NotchUtils.applyNotchPadding. If the content view's parent has a second child, that child also
 * gets a layout listener that can clear the FrameLayout's top padding.
 */
package com.hihonor.honorcloud.base.ui.uiextend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.view.NotchUtils;

import com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This class is used to deal with notch status.
 */
public class FitNotchActivity extends Activity {
    /**
     * Being a set, adding the same view twice keeps one entry; each insets dispatch replaces it
     * with a filtered copy, and onDestroy empties it.
     */
    private Set<View> mViewList = new HashSet<>();

    /**
     * Adds a view which might update its padding.
     *
     * @param view View which might update padding
     */
    public void addView(View view) {
        mViewList.add(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        View decorView = this.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            FrameLayout contentView = decorView.findViewById(android.R.id.content);
            // The search starts at the decor view's first child, not at the content view found
            // just above.
            View target = ((ViewGroup) decorView).getChildAt(0);

            // Descend through first children until a FrameLayout is found.
            while (true) {
                // Stops on null, on a FrameLayout, or on a non-ViewGroup leaf: decor,
                // LinearLayout, FrameLayout stops at the FrameLayout, while a LinearLayout whose
                // first child is a TextView stops there and installs nothing.
                if (target == null || target instanceof FrameLayout || !(target instanceof ViewGroup)) {
                    break;
                }
                target = ((ViewGroup) target).getChildAt(0);
            }

            if (target instanceof FrameLayout) {
                View listenedView = null;
                if (contentView != null) {
                    ViewParent parentViewParent = contentView.getParent();
                    if (parentViewParent instanceof ViewGroup) {
                        ViewGroup parentView = (ViewGroup) parentViewParent;
                        // A parent with only one child leaves listenedView null, and null is what
                        // later reaches NotchUtils.
                        if (parentView.getChildCount() > 1) {
                            listenedView = parentView.getChildAt(1);
                            View finalTarget = target;
                            listenedView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(
                                        View view,
                                        int left,
                                        int top,
                                        int right,
                                        int bottom,
                                        int oldLeft,
                                        int oldTop,
                                        int oldRight,
                                        int oldBottom) {
                                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                                    // Only margin layout params are checked: with topMargin 24 the
                                    // top padding becomes 0 and the other three sides are kept;
                                    // with topMargin 0 nothing changes.
                                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                                        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                                        if (marginLp.topMargin > 0 && finalTarget != null) {
                                            finalTarget.setPadding(
                                                    finalTarget.getPaddingLeft(),
                                                    0,
                                                    finalTarget.getPaddingRight(),
                                                    finalTarget.getPaddingBottom());
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                if (target != null) {
                    // Built once per attach and captured by the listener, so every dispatch
                    // updates the same helper.
                    final HwWidgetSafeInsets safeInsets = new HwWidgetSafeInsets(target);
                    final View finalListenedView = listenedView;
                    target.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsets onApplyWindowInsets(@NonNull View view, @NonNull WindowInsets windowInsets) {
                            // Update safe insets data.
                            safeInsets.updateWindowInsets(windowInsets);
                            // Pruning first makes the emptiness flag count attached views only:
                            // two registered views with one detached pass false, none attached
                            // pass true.
                            mViewList = mViewList.stream().filter(View::isAttachedToWindow).collect(Collectors.toSet());
                            NotchUtils.applyNotchPadding(
                                    FitNotchActivity.this,
                                    view,
                                    safeInsets,
                                    mViewList.isEmpty(),
                                    finalListenedView);
                            // Returned unconsumed, so dispatch still proceeds to the FrameLayout's
                            // children.
                            return windowInsets;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewList.clear();
    }

    public void removeView(View view) {
        // Removing a view that was never added leaves the set unchanged.
        mViewList.remove(view);
    }
}
