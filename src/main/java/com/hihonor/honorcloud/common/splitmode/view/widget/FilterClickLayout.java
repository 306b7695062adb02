/*
 * Hosts a two-pane screen: a navigation pane on the left and a content pane on the right, with a
 * line between them that can be dragged. The screen either shows both panes or shows one pane at
 * full width. applyModeLayout and refreshLayout read the global split flag from LayoutUtils. In
 * split mode they show both panes and the line; otherwise switchPane uses selectedContainer to
 * pick the single pane to show, with slide and blur animations when animationsEnabled is set.
 * onFinishInflate binds the pane, line and blur views and builds the animations, so methods that
 * use those views rely on inflation having finished. Touches on the line, widened by
 * dragTolerance, are intercepted on ACTION_DOWN and become begin, dragging and end calls on the
 * DragLineListener.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.splitmode.interfaces.DragLineListener;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.tip.AnimationConstants;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import filemanager.FileManagerConfig;
import app.log3.FileLog;
import app.resources.DimenIds;
import app.resources.ResourceIds;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;

public class FilterClickLayout extends LinearLayout {

    public HwImageView leftBlurLayer;

    public HwImageView rightBlurLayer;

    public FrameLayout leftLayout;

    public FrameLayout rightLayout;

    public HwImageView splitLine;

    /**
     * Last width reported by onSizeChanged, used to mirror the touch x coordinate when the layout
     * is right-to-left.
     */
    public int width;

    /**
     * Read once in onAttachedToWindow; when true, onTouchEvent reports width - x to the listener
     * instead of x.
     */
    public boolean layoutRtl;

    public Animation leftEnterAnimation;
    public Animation rightExitAnimation;

    public AlphaAnimation blurFadeOutAnimation;

    public AlphaAnimation blurFadeInAnimation;

    public Animation leftReturnAnimation;
    public Animation rightReturnAnimation;

    /**
     * Id of the pointer that started a drag on ACTION_DOWN, -1 before any drag. Only moves and ups
     * from this pointer are passed to the listener.
     */
    public int activePointerId = -1;

    /**
     * Extra pixels added to both the left and right sides of the line's hit rectangle, read once
     * from resources in the constructor.
     */
    public int dragTolerance;

    public DragLineListener dragListener;

    public boolean splitMode;

    /**
     * -1 before any choice and 0 for the left pane, as set by showLeftLayout. switchPane treats
     * any value other than 0 or -1 as a request for the right pane.
     */
    public int selectedContainer = -1;

    /**
     * false by default and never set in this class; switchPane starts its animations only when it
     * is true.
     */
    public boolean animationsEnabled = false;

    public Context context;

    public FilterClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Resources res = context.getResources();
        dragTolerance = res.getDimensionPixelSize(DimenIds.nav_content_sep_drag_offset);
    }

    /**
     * For a down, up or pointer-up event this is the id of the pointer that changed. For
     * ACTION_MOVE the action index is 0, so this is the id of the first pointer in the event.
     */
    public final int pointerIdOf(MotionEvent ev) {
        int actionIndex = ev.getActionIndex();
        return ev.getPointerId(actionIndex);
    }

    /**
     * Each animation is built only once. Both run between alpha 0 and 0.4: the fade-out takes 300
     * ms and the fade-in 250 ms. Each has its own BlurAnimationListener, which raises and shows
     * the left blur layer while it runs and hides it afterwards.
     */
    public final void initBlurAnimations() {
        if (this.blurFadeOutAnimation == null) {
            this.blurFadeOutAnimation = new AlphaAnimation(0.4f, 0);
            this.blurFadeOutAnimation.setInterpolator(AnimationConstants.INTERPOLATOR);
            this.blurFadeOutAnimation.setDuration(300L);
            blurFadeOutAnimation.setAnimationListener(
                new BlurAnimationListener() );
        }

        if (this.blurFadeInAnimation == null) {
            this.blurFadeInAnimation = new AlphaAnimation(0, 0.4f);
            this.blurFadeInAnimation.setInterpolator(AnimationConstants.INTERPOLATOR);
            this.blurFadeInAnimation.setDuration(250L);
            blurFadeInAnimation.setAnimationListener(
                new BlurAnimationListener() );
        }

    }

    /**
     * Loads four view animations from resource ids, each only if it is still null, so repeated
     * calls reuse them. The right-exit and right-return animations give the right pane a solid
     * background color while they run and remove it when they end. The left-enter duration is set
     * to 250 ms after loading, which overrides the value in the resource.
     */
    public final void initAnimations(Context context) {
        if (rightExitAnimation == null) {
            rightExitAnimation = AnimationUtils.loadAnimation(context,
                34209792);

            rightExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    getRightLayout().setBackgroundColor(-197380);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    getRightLayout().setBackground(null);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
        if (leftEnterAnimation == null) {
            leftEnterAnimation = AnimationUtils.loadAnimation(context,
                34209793);
            leftEnterAnimation.setDuration(250L);
        }
        if (leftReturnAnimation == null) {
            leftReturnAnimation = AnimationUtils.loadAnimation(context,
                34209794);
        }
        if (rightReturnAnimation == null) {
            rightReturnAnimation = AnimationUtils.loadAnimation(context,
                34209795);
            rightReturnAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    getRightLayout().setBackgroundColor(-197380);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    getRightLayout()
                        .setBackground(null);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
    }

    /**
     * Matches the line and right pane visibility to the global split flag, then sizes the
     * navigation view. Outside split mode it fills this layout; in split mode it gets a width from
     * CommonUtil.
     */
    public void applyModeLayout() {
        splitMode = LayoutUtils.splitModeEnabled;

        setSepLineVisible(splitMode);

        setRightVisible(splitMode);

        View leftContent = findViewById(ResourceIds.navigation);
        if (!splitMode) {
            // LayoutParams here is the inherited LinearLayout.LayoutParams, and -1 is MATCH_PARENT
            // for both dimensions.
            leftContent.setLayoutParams(new LayoutParams(-1, -1));
        } else {
            int width = CommonUtil.getPopWindowWidth(context);
            // The flag was true when read at the start of this method, so getDialogWidth normally
            // supplies the width used here.
            if (LayoutUtils.splitModeEnabled) {
                width = CommonUtil.getDialogWidth(context);
            }
            leftContent.setLayoutParams(new LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * These ids are the same views that onFinishInflate binds as leftLayout and rightLayout.
     */
    public int getLeftContentId() {
        return ResourceIds.navigation;
    }


    public int getRightContentId() {
        return ResourceIds.content_root;
    }

    /**
     * Returns false when line dragging is turned off in config or the line has not been found yet
     * or is not visible.
     */
    public final boolean isTouchOnSepLine(MotionEvent event) {
        if(!FileManagerConfig.DRAG_LINE_ENABLED){
            FileLog.debug("touchEvent", "FilterClickLayout.isPressSepLine disable");
            return false;
        }

        if (splitLine == null || splitLine.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Both sides of the hit test are in screen coordinates: the line's on-screen location and
        // the event's raw x and y. The test therefore gives the same answer whichever view
        // received the event.
        int[] location = new int[2];
        splitLine.getLocationOnScreen(location);
        int x = location[0], y = location[1];
        Rect sepView = new Rect(x, y, x + splitLine.getWidth(), y + splitLine.getHeight());

        sepView.left -= dragTolerance;
        sepView.right += dragTolerance;
        return sepView.contains((int) event.getRawX(), (int) event.getRawY());//getX,getY是相对于父布局的值
    }

    public final void setSepLineVisible(boolean visible) {
        if (splitLine != null) {
            // GONE rather than INVISIBLE, so the hidden view takes no space in this LinearLayout.
            splitLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setRightVisible(boolean visible) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Re-reads the split flag. In split mode both panes are shown; otherwise switchPane picks one
     * pane from selectedContainer.
     */
    public void refreshLayout() {
        splitMode = LayoutUtils.splitModeEnabled;
        if (splitMode) {
            showSplitLayout();
        } else {
            switchPane();
        }
    }

    /**
     * Does nothing unless both panes are bound. Otherwise it shows only the navigation pane at
     * full size, records 0 so a later switchPane keeps the left pane, and updates the navigation
     * state through LayoutUtils.
     */
    public void showLeftLayout() {
        if (leftLayout != null && rightLayout != null) {
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            leftLayout.setLayoutParams(param);

            selectedContainer = 0;
            LayoutUtils.updateNavigationState(context, true);
        }

    }

    public int getSelectedContainer() {
        return selectedContainer;
    }

    public void setSelectedContainer(int selectedContainer) {
        this.selectedContainer = selectedContainer;
    }

    /**
     * Shows both panes and the line, and resets pane alpha to 1 to undo any alpha left by an
     * earlier change. The panes and the line are used without null checks, so onFinishInflate must
     * have bound them. The navigation width is reapplied only when the split flag is off or
     * HiDiskCommonUtil reports a waiting state; otherwise the pane keeps its current layout
     * params. The navigation state is updated only while FileListManager's state is 0.
     */
    public final void showSplitLayout() {
        this.leftLayout.setVisibility(View.VISIBLE);
        this.leftLayout.setAlpha(1.0f);
        this.rightLayout.setVisibility(View.VISIBLE);
        this.rightLayout.setAlpha(1.0f);
        this.splitLine.setVisibility(View.VISIBLE);

        //修改目录宽度
        int width = CommonUtil.getPopWindowWidth(context);
        if (LayoutUtils.splitModeEnabled) {
            width = CommonUtil.getDialogWidth(context);
        }
        if(!LayoutUtils.splitModeEnabled|| HiDiskCommonUtil.isWaitingState()) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT);
            this.leftLayout.setLayoutParams(param);
        }
        if (FileListManager.getInstance().getState() == 0) {
            LayoutUtils.updateNavigationState(context, true);
        }
    }

    /**
     * Shows exactly one pane at full size and always hides the line. Animations start only when
     * the visible pane actually changes and animationsEnabled is true. Example: with
     * selectedContainer 1, the left pane visible and the right pane gone, the blur fade-in,
     * left-enter and right-exit animations start. The left pane is then set to GONE and the right
     * pane to VISIBLE straight after.
     */
    public final void switchPane() {

        this.splitLine.setVisibility(View.GONE);

        //如果右边布局是显示情况下，现在左边布局正在显示时，才去执行动效
        if (this.selectedContainer != 0 && this.selectedContainer != -1) {
            if (this.leftLayout.getVisibility() == View.VISIBLE
                && this.rightLayout.getVisibility() == View.GONE && this.animationsEnabled) {
                this.leftBlurLayer.startAnimation(this.blurFadeInAnimation);
                this.leftLayout.startAnimation(this.leftEnterAnimation);
                this.rightLayout.startAnimation(this.rightExitAnimation);

            }
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.rightLayout.setLayoutParams(param);
        } else {
            if (this.leftLayout.getVisibility() == View.GONE
                && this.rightLayout.getVisibility() == View.VISIBLE
                && this.animationsEnabled) {
                this.leftBlurLayer.startAnimation(this.blurFadeOutAnimation);
                this.leftLayout.startAnimation(this.leftReturnAnimation);
                this.rightLayout.startAnimation(this.rightReturnAnimation);

            }
            this.leftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.leftLayout.setLayoutParams(param);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Takes the system bar insets from the result of the default handling and passes them to
        // fitSystemWindows as a Rect. The result of the default handling is returned unchanged.
        WindowInsets ret = super.onApplyWindowInsets(insets);
        Insets windowInsets = ret.getInsets(WindowInsets.Type.systemBars());
        fitSystemWindows(new Rect(windowInsets.left, windowInsets.top,
            windowInsets.right, windowInsets.bottom));
        return ret;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The direction is sampled only on attach, so a later change in layout direction is not
        // seen until the view is attached again.
        layoutRtl = (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The casts require these ids to be a FrameLayout for each pane and image views for the
        // line and the blur layers. Any other view type throws ClassCastException here.
        this.leftLayout = (FrameLayout) this.findViewById(ResourceIds.navigation);
        this.rightLayout = (FrameLayout) this.findViewById(ResourceIds.content_root);
        this.splitLine = (HwImageView) this.findViewById(ResourceIds.nav_content_sep);
        this.leftBlurLayer = (HwImageView) this.findViewById(ResourceIds.nav_blur_layer);
        this.rightBlurLayer = (HwImageView) this.findViewById(ResourceIds.content_blur_layer);

        // Uses the context kept by the constructor, and runs after super so the child views
        // already exist.
        initAnimations(context);
        initBlurAnimations();

    }

    public FrameLayout getLeftLayout() {
        return leftLayout;
    }

    public FrameLayout getRightLayout() {
        return rightLayout;
    }

    public HwImageView getSplitLine() {
        return splitLine;
    }

    /**
     * Only ACTION_DOWN is ever intercepted, and only when it lands on the line. When it is, the
     * children are skipped for the rest of the gesture and it goes to onTouchEvent. If the line is
     * still unbound, it is looked up again first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (splitLine == null) {
                    splitLine = (HwImageView) this.findViewById(ResourceIds.nav_content_sep);
                }
                return isTouchOnSepLine(ev);
            default:
                return false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the new width is stored; super is not called here.
        width = w;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener every event returns false, so no drag can start.
        if (dragListener == null) {
            return false;
        }

        int action;
        float x = event.getX();
        // x is relative to this view. Example: with width 1080 under right-to-left layout, a touch
        // at x 200 is reported as 880.
        if (layoutRtl) {
            x = width - x;
        }
        float y = event.getY();
        action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchOnSepLine(event)) {
                    dragListener.begin(x, y, getId());
                    activePointerId = pointerIdOf(event);
                    return true;
                } else {
                    // Returning false on the down event declines the rest of this gesture.
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // Moves are forwarded only while the matched pointer is the one that started the
                // drag. true is returned either way, so later events keep arriving.
                if (this.activePointerId == pointerIdOf(event)) {
                    dragListener.dragging(x, y, getId());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag whichever pointer is involved.
                dragListener.end(x, y, getId());
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // An up or pointer-up ends the drag only if the lifted pointer is the one recorded
                // on ACTION_DOWN.
                if (this.activePointerId == pointerIdOf(event)) {
                    dragListener.end(x, y, getId());
                }
                return true;
            default:
                break;
        }
        return false;
    }

    public void setListener(DragLineListener listener) {
        dragListener = listener;
    }

    /**
     * Sets only the line's top margin. The line must be bound and its params must be
     * LinearLayout.LayoutParams, or the cast fails.
     */
    public void setSepViewMargin(int margin) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)splitLine.getLayoutParams();
        param.topMargin = margin;
        splitLine.setLayoutParams(param);
    }

    /**
     * Shared by both blur animations. While one runs, the left blur layer uses a hardware layer,
     * is visible and has translationZ 1 so it draws above its siblings. When it ends, the layer
     * type goes back to none, the layer is hidden, and translationZ becomes -1.
     */
    public class BlurAnimationListener implements Animation.AnimationListener{

        public BlurAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (getLeftBlurLayer() != null) {
                getLeftBlurLayer().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                getLeftBlurLayer().setVisibility(View.VISIBLE);
                getLeftBlurLayer().setTranslationZ(1.0f);
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (getLeftBlurLayer() != null) {
                getLeftBlurLayer().setLayerType(View.LAYER_TYPE_NONE, null);
                getLeftBlurLayer().setVisibility(View.GONE);
                getLeftBlurLayer().setTranslationZ(-1.0f);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public HwImageView getLeftBlurLayer() {
        return leftBlurLayer;
    }

    public HwImageView getRightBlurLayer() {
        return rightBlurLayer;
    }

    /**
     * These return the same views as getLeftLayout and getRightLayout.
     */
    public View getNavagation() {
        return leftLayout;
    }

    public View getRootContent() {
        return rightLayout;
    }
}
