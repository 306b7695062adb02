/*
 * Runs the pad sidebar expand and collapse transition by laying an overlay of bitmap snapshots
 * over the activity's content and animating those copies instead of the live views. startAnim
 * stores the activity and views and fills the overlay with a solid colour chosen by the current
 * fragment proxy. It snapshots the content area, and for a collapse also the sidebar and its
 * title, paints the page title out of the snapshot and places a separate title image. It then
 * resizes the real sidebar behind the overlay. After a fixed delay an animator set slides,
 * crossfades and moves the copies; its end listener removes the overlay, recycles the snapshot
 * bitmaps and clears the stored context and view references.
 */
package com.hihonor.honorcloud.view.fragment.category.pad.expand.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.ui.NotchUtils;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.splitmode.view.widget.FilterClickLayout;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.splitmode.view.fragment.category.commonsource.CommonSourceFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.RecentMainFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxFileFragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * 侧边栏展开/收缩动画处理
 */
public class ExpandAnim {
    /**
     * Used only for the log line in setExpandBtnMask.
     */
    private static final String TAG = "ExpandAnimBase";
    /**
     * 延迟启动动画时长
     */
    private static final int WAIT_ANIM_MILLITIME = 150;
    /**
     * 深色遮罩渐变动画时长
     */
    private static final int DRAWER_MASK_FADE_MILLITIME = 150;
    /**
     * 截图淡出动画时长
     */
    private static final int DETAIL_FADE_OUT_MILLITIME = 100;
    /**
     * 左右子页面动画时长
     */
    private static final int ALL_ANIMAL_MILLITIME = 400;
    /**
     * Duration of the second half of the crossfade; it starts after the 100 ms fade-out, so the
     * whole crossfade takes 300 ms of the 400 ms slide.
     */
    private static final int DETAIL_FADE_IN_MILLITIME = 200;
    /**
     * 属性动画alpha
     */
    private static final String VIEW_ALPHA = "alpha";
    /**
     * 属性动画x
     */
    private static final String VIEW_X = "x";
    /**
     * 属性动画translationX
     */
    private static final String VIEW_TRANSLATION_X = "translationX";

    /**
     * 侧边栏遮罩颜色透明度参数
     */
    private static final float DEEP_COLOR_ALPHA_INTEGER = 0.1f;

    /**
     * Divisor for the left panel's travel, so it moves one third as far as the content; with a 300
     * px sidebar the panel moves 100 px while the right panel moves 300 px.
     */
    private static final int NUM_THREE = 3;

    /**
     * Holds the same object as mActivity; both are set in initParam and cleared in onRelease.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Root of the pad layout, from which the sidebar, content root, title and toggle button are
     * looked up.
     */
    private View mPadView;
    /**
     * The real sidebar: requestLayout sets its width to mSlideWidth or 0, and getLeftBitmap draws
     * it.
     */
    private ViewGroup mNavigation;
    private FilterClickLayout mContainer;
    /**
     * The sidebar title; startAnim sets its alpha to 1 for expand and 0 for collapse, and
     * setMainTitle copies it only while its alpha is not 0.
     */
    private HwTextView mTitleAnim;
    /**
     * The activity's content FrameLayout that hosts the overlay; its width converts right-to-left
     * positions into offsets from the right edge.
     */
    private FrameLayout mRootView;
    /**
     * Sidebar width in pixels, used both as the expanded width and as the distance the snapshots
     * slide.
     */
    private int mSlideWidth;
    /**
     * Title x measured in setExpandAnim or setShrinkAnim before the sidebar is resized, used as
     * the start of the title slide; it is written only when a title view exists, and 0 disables
     * the slide.
     */
    private int mStartTitleLocation = 0;
    /**
     * The set built by startExpandAnim or startShrinkAnim; stopAnim cancels it, and onRelease
     * clears it at the end.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Listeners whose resetGrid is called after every sidebar resize.
     */
    private ArrayList<ExpadndAnimListener> expandAnimListenerList;
    /**
     * Overlay inflated anew on each run; it is added to mRootView only when preparation succeeds,
     * and it is removed when the animation ends.
     */
    private View mMaskView;
    private FrameLayout mLeftView;
    private HwImageView mLeftTitle;
    /**
     * Holds the content snapshot, which slides the full sidebar width.
     */
    private LinearLayout mRightView;
    private HwImageView mLeftColorMask;
    /**
     * Full content snapshot for one end state: on expand it shows the content before the resize
     * and fades out; on collapse it shows the content after the resize and fades in.
     */
    private HwImageView mFullScreen;
    /**
     * Sidebar snapshot inside mLeftView.
     */
    private HwImageView mLeftScreenShot;
    private HwImageView mRightScreenShot;
    /**
     * Copy of the toggle button drawn above the real one; if its drawable is Animatable, it is
     * started when the set starts.
     */
    private HwImageView mExpandBtnMask;
    private FrameLayout mExpandBtnBgView;
    private HwImageView mExpandBtnBgMask;
    /**
     * Copy of the page title, which slides along x between the old and new title positions.
     */
    private HwImageView mTitleMask;

    /**
     * 启动动画
     *
     * @param activity 当前Activity
     * @param padView PAD界面
     * @param isExpand 是否是展开动画
     */
    public void startAnim(Activity activity, View padView, boolean isExpand) {
        // Without an activity nothing is changed, not even the stored expand status.
        if (activity == null) {
            return;
        }
        // Fetched fresh on each run, so the listeners registered at this moment receive resetGrid.
        expandAnimListenerList = HiDiskCommonUtil.getExpadndAnimListeners();
        // 设置展开状态
        HiDiskCommonUtil.setExpendStatus(isExpand);
        // 初始化参数
        initParam(activity, padView);
        // 初始化遮罩视图
        initMaskView();
        // 设置动画背景色
        setAnimBgColor();
        // 设置侧边栏遮罩图
        setExpandBtnMask(isExpand);
        // 设置动画背景
        boolean result = isExpand ? setExpandAnim() : setShrinkAnim();
        // A snapshot fails when a view has zero size. The overlay is then never added, and the
        // sidebar is resized at once with no animation, though the expand status was already
        // stored.
        if (result) {
            // 增加遮罩视图
            mRootView.addView(mMaskView);
        } else {
            // 设置侧边栏宽度并刷新布局
            requestLayout(isExpand);
            // This early return schedules no delayed start, so onRelease does not run and the
            // references from initParam stay set.
            return;
        }
        // 设置侧边栏宽度并刷新布局
        requestLayout(isExpand);
        // Runs after the overlay covers the screen. On expand, the alpha of 1 lets setMainTitle in
        // startExpandAnim copy the title; on collapse, setShrinkAnim has already copied it before
        // it is hidden here.
        mTitleAnim.setAlpha(isExpand ? 1 : 0);
        // 更新Home按钮样式
        updateHomeButton();
        // The Handler is bound to the calling thread's looper. The delayed methods take new
        // snapshots after the resize requested above, so the overlay holds the before state from
        // now and the after state from then.
        new Handler().postDelayed(() -> {
            if (isExpand) {
                startExpandAnim();
            } else {
                startShrinkAnim();
            }
        }, WAIT_ANIM_MILLITIME);
    }

    /**
     * 设置侧边栏宽度并刷新布局
     * @param isExpand 是否是展开动画
     */
    private void requestLayout(boolean isExpand) {
        // Width becomes mSlideWidth when expanding and 0 when collapsing; in the animated path
        // this change happens behind the overlay.
        mNavigation.getLayoutParams().width = isExpand ? mSlideWidth : 0;
        mNavigation.requestLayout();
        // 通知监听者重置网格
        if (expandAnimListenerList != null && !expandAnimListenerList.isEmpty()) {
            for (ExpadndAnimListener listener : expandAnimListenerList) {
                listener.resetGrid();
            }
        }
    }

    /**
     * 初始化参数
     *
     * @param activity 当前Activity
     * @param padView PAD界面
     */
    private void initParam(Activity activity, View padView) {
        mContext = activity;
        mActivity = activity;
        mPadView = padView;
        mSlideWidth = CommonUtil.getSlideLeftWidth(activity);
        mNavigation = mPadView.findViewById(R.id.navigation);
        mContainer = mPadView.findViewById(R.id.middle_real_content);
        mTitleAnim = mPadView.findViewById(R.id.title_anim);
        // android.R.id.content is the FrameLayout that holds the activity's content, so the
        // overlay covers the whole app area.
        mRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * 初始化遮罩视图
     */
    private void initMaskView() {
        // Inflated without a parent, so it takes no layout params until addView in startAnim.
        mMaskView = View.inflate(mContext, R.layout.pad_expand_ani_layout, null);
        View rootView = mMaskView.findViewById(R.id.root_mask);
        // 打开了挖空模式
        if (NotchUtils.hasNotchInScreen(mContext) && NotchUtils.getDisplayNotchStatus(mContext)) {
            NotchUtils.processAnimSplitNotch(rootView,
                    NotchUtils.getDisplayRotate(mContext),
                    NotchUtils.getNotchSize(mContext)[1]);
        }

        // 左边总布局
        mLeftView = mMaskView.findViewById(R.id.left_view);
        // 左边标题
        mLeftTitle = mMaskView.findViewById(R.id.left_title);
        // 右边总布局
        mRightView = mMaskView.findViewById(R.id.right_view);
        // 深色遮罩
        mLeftColorMask = mMaskView.findViewById(R.id.left_color_mask);
        // 全屏截图
        mFullScreen = mMaskView.findViewById(R.id.full_screen);
        // 左边截图
        mLeftScreenShot = mMaskView.findViewById(R.id.left_screenshot);
        // 右边截图
        mRightScreenShot = mMaskView.findViewById(R.id.right_screenshot);
        // 箭头遮罩
        mExpandBtnMask = mMaskView.findViewById(R.id.iv_scale_mask);
        // 箭头遮罩背景容器
        mExpandBtnBgView = mMaskView.findViewById(R.id.left_scale_bg_view);
        // 箭头按钮背景遮罩
        mExpandBtnBgMask = mMaskView.findViewById(R.id.left_scale_bg_mask);
        // 标题遮罩
        mTitleMask = mMaskView.findViewById(R.id.title_mask);
    }

    /**
     * 设置动画背景色
     */
    private void setAnimBgColor() {
        // The colour depends on the current fragment proxy through getBgColor. One screen-sized
        // bitmap drawable serves as the background of both the anim_bg and right_bg views.
        int colorResId = getBgColor();
        int color = mContext.getResources().getColor(colorResId);
        BitmapDrawable drawable = new BitmapDrawable(getColorBitmap(color));
        HwImageView animView = mMaskView.findViewById(R.id.anim_bg);
        animView.setBackground(drawable);
        FrameLayout rightView = mMaskView.findViewById(R.id.right_bg);
        rightView.setBackground(drawable);
    }

    /**
     * 设置侧边栏遮罩图
     *
     * @param isExpand 是否是展开动画
     */
    private void setExpandBtnMask(boolean isExpand) {
        // Logged at error level for every run.
        FilesLogger.e(TAG, "setExpandBtnMask isExpand: " + isExpand);
        View btnContainer = mPadView.findViewById(R.id.iv_scale_container);
        // The background container takes the real button container's current size, which is 0 × 0
        // if it has not been laid out.
        mExpandBtnBgView.getLayoutParams().width = btnContainer.getWidth();
        mExpandBtnBgView.getLayoutParams().height = btnContainer.getHeight();
        mExpandBtnMask.setVisibility(View.VISIBLE);
        // Expand shows the open icon and collapse shows the animated off icon; whichever is
        // Animatable is started in onAnimationStart.
        if (isExpand) {
            mExpandBtnMask.setImageDrawable(mContext.getDrawable(R.drawable.public_sidebar_open_regular));
        } else {
            mExpandBtnMask.setImageDrawable(mContext.getDrawable(R.drawable.anim_public_sidebar_off_regular));
        }
        // 设置箭头遮罩位置
        int[] location = new int[2];
        View viewScale = mPadView.findViewById(R.id.iv_scale);
        viewScale.getLocationInWindow(location);
        // Window x of the real button.
        int startX = location[0];
        // Outside multi-window mode the cutout size is removed from the window x when it lies on
        // the leading side: right-to-left at ROTATION_270 adds it, left-to-right at ROTATION_90
        // subtracts it. For example, with x 140 and a notch of 40, ROTATION_90 in left-to-right
        // gives 100.
        if (!HiDiskCommonUtil.isInMultiWindow(mActivity)) {
            int rotate = NotchUtils.getDisplayRotate(mActivity);
            if (CommonUtil.isRtl(mActivity) && rotate == Surface.ROTATION_270) {
                startX = startX + NotchUtils.getNotchSize(mActivity)[1];
            }
            if (!CommonUtil.isRtl(mActivity) && rotate == Surface.ROTATION_90) {
                startX = startX - NotchUtils.getNotchSize(mActivity)[1];
            }
        }
        // Right-to-left turns x into an offset from the right edge. For example, a root 2000 px
        // wide, x 1900 and a button 48 px wide give 1900 − 2000 + 48 = −52.
        if (CommonUtil.isRtl(mActivity)) {
            startX = startX - mRootView.getWidth() + viewScale.getWidth();
        }
        mExpandBtnMask.setX(startX);
        mExpandBtnMask.setY(location[1]);
    }

    /**
     * 设置展开动画
     *
     * @return boolean
     */
    private boolean setExpandAnim() {
        // 设置深色遮罩变化
        mLeftColorMask.setAlpha(DEEP_COLOR_ALPHA_INTEGER);
        // 箭头按钮背景遮罩透明度
        mExpandBtnBgMask.setAlpha(DEEP_COLOR_ALPHA_INTEGER);
        // The post-resize snapshot stays hidden until its fade-in in startExpandAnim.
        mRightScreenShot.setAlpha(0);
        View titleView = getTitleView();
        // Snapshot of the content root taken before the sidebar expands; null means the view has
        // zero size.
        Bitmap rightBm = getRightBitmap();
        // 容错处理
        if (rightBm == null) {
            return false;
        }
        // The title's left edge, minus the notch padding in left-to-right only, becomes the start
        // point of the title slide.
        if (titleView != null) {
            Rect rect = new Rect();
            titleView.getGlobalVisibleRect(rect);
            int padding = CommonUtil.isRtl(mActivity) ? 0 : getNotchPadding();
            mStartTitleLocation = rect.left - padding;
            // The title area is painted out of the snapshot, so only the moving mTitleMask shows
            // the title.
            rightBm = setTitleAnim(titleView, rightBm, rect);
        }
        // mFullScreen shows the content as it is now; startExpandAnim fades it out while sliding
        // it.
        mFullScreen.setAlpha(1f);
        mFullScreen.setBackground(new BitmapDrawable(rightBm));
        mFullScreen.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * 设置收缩动画
     */
    private boolean setShrinkAnim() {
        // 设置主侧边栏标题
        setMainTitle();
        // Sidebar snapshot taken before the collapse; setMainTitle has already run, even when this
        // returns null.
        Bitmap left = getLeftBitmap();
        // 容错处理
        if (left == null) {
            return false;
        }
        mLeftScreenShot.setBackground(new BitmapDrawable(left));
        mLeftView.setVisibility(View.VISIBLE);
        mFullScreen.setVisibility(View.VISIBLE);
        // Visible but transparent; startShrinkAnim gives it the post-collapse image and fades it
        // in.
        mFullScreen.setAlpha(0);
        View titleView = getTitleView();
        Bitmap rightBm = getRightBitmap();
        // 容错处理
        if (rightBm == null) {
            return false;
        }
        if (titleView != null) {
            Rect rect = new Rect();
            titleView.getGlobalVisibleRect(rect);
            int padding = CommonUtil.isRtl(mActivity) ? 0 : getNotchPadding();
            mStartTitleLocation = rect.left - padding;
            // In left-to-right the rectangle moves left by mSlideWidth + 1 px before the title is
            // painted out. For example, a title at global x 420 with a 300 px sidebar gives 119,
            // and getRemoveTitleBitmap then subtracts the notch padding.
            if (!CommonUtil.isRtl(mActivity)) {
                rect.left = rect.left - mSlideWidth - 1;
                rect.right = rect.right - mSlideWidth - 1;
            }
            rightBm = setTitleAnim(titleView, rightBm, rect);
        }
        mRightScreenShot.setBackground(new BitmapDrawable(rightBm));
        mRightView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * 设置主侧边栏标题
     */
    private void setMainTitle() {
        // Alpha 0 means the sidebar title is hidden, so no copy is made and mLeftTitle stays as
        // inflated.
        if (mTitleAnim.getAlpha() == 0) {
            return;
        }
        Rect rect = new Rect();
        mTitleAnim.getGlobalVisibleRect(rect);
        // 设置x值
        if (!CommonUtil.isRtl(mActivity)) {
            // Left-to-right positions from the left edge minus the notch padding; right-to-left
            // gives an offset from the right edge, using the right-to-left notch padding.
            mLeftTitle.setX(rect.left - getNotchPadding());
        } else {
            mLeftTitle.setX(rect.right - mRootView.getWidth() + NotchUtils.getNotchPaddingRtl(mContext));
        }
        // 设置y值
        mLeftTitle.setY(rect.top);
        // 设置宽
        mLeftTitle.getLayoutParams().width = (int) (mTitleAnim.getWidth() * mTitleAnim.getScaleX());
        // 设置高
        mLeftTitle.getLayoutParams().height = (int) (mTitleAnim.getHeight() * mTitleAnim.getScaleY());
        Bitmap bm = getMainTitleBitmap();
        // 容错处理
        if (bm == null) {
            return;
        }
        mLeftTitle.setBackground(new BitmapDrawable(bm));
        mLeftTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题动画
     *
     * @param titleView 标题View
     * @param rightBm 右边图片
     * @param rect 标题范围
     */
    private Bitmap setTitleAnim(View titleView, Bitmap rightBm, Rect rect) {
        // getRemoveTitleBitmap shifts the passed rect by the notch padding, so the title's global
        // rect is read again below for the mask position.
        rightBm = getRemoveTitleBitmap(rightBm, rect);
        Bitmap titleBitmap = getTitleBitmap();
        if (titleBitmap != null) {
            Rect titleRect = new Rect();
            // Fresh global bounds, unaffected by the slide-width and notch shifts applied to rect.
            titleView.getGlobalVisibleRect(titleRect);
            mTitleMask.setBackground(new BitmapDrawable(titleBitmap));
            mTitleMask.getLayoutParams().width = titleView.getWidth();
            mTitleMask.getLayoutParams().height = titleView.getHeight();
            if (!CommonUtil.isRtl(mActivity)) {
                mTitleMask.setX(titleRect.left - getNotchPadding());
            } else {
                mTitleMask.setX(titleRect.right - mRootView.getWidth() + NotchUtils.getNotchPaddingRtl(mContext));
            }
            mTitleMask.setY(titleRect.top);
            mTitleMask.setVisibility(View.VISIBLE);
        }
        return rightBm;
    }

    /**
     * 获得notch挖孔 + 边距
     *
     * @return int
     */
    private int getNotchPadding() {
        // Notch cutout plus margin; used to turn global x values into overlay x values.
        return NotchUtils.getNotchPadding(mContext);
    }

    /**
     * 启动展开动画
     */
    private void startExpandAnim() {
        // Sidebar snapshot taken after the expand resize, so it shows the opened sidebar.
        Bitmap left = getLeftBitmap();
        mLeftScreenShot.setBackground(new BitmapDrawable(left));
        // 设置主侧边栏标题
        setMainTitle();
        Bitmap rightBm = getRightBitmap();
        View titleView = getTitleView();
        int startingTitleLoc = 0;
        if (titleView != null) {
            Rect rect = new Rect();
            titleView.getGlobalVisibleRect(rect);
            int padding = getNotchPadding();
            // End point of the title slide. Unlike setExpandAnim, the notch padding is subtracted
            // here in both directions.
            startingTitleLoc = rect.left - padding;
            if (!CommonUtil.isRtl(mActivity)) {
                rect.left = rect.left - mSlideWidth - 1;
                rect.right = rect.right - mSlideWidth - 1;
            }
            if (rightBm != null) {
                rightBm = getRemoveTitleBitmap(rightBm, rect);
            }
        }
        // Post-resize content, revealed by the fade-in that follows the fade-out of mFullScreen.
        mRightScreenShot.setBackground(new BitmapDrawable(rightBm));
        mLeftView.setVisibility(View.VISIBLE);
        mRightView.setVisibility(View.VISIBLE);
        // The dark masks fade from 0.1 to 0 over 150 ms. The listener checks for null because
        // onRelease clears these fields when the set ends.
        ValueAnimator colorFadeOut = ValueAnimator.ofFloat(
                DEEP_COLOR_ALPHA_INTEGER, 0).setDuration(DRAWER_MASK_FADE_MILLITIME);
        colorFadeOut.addUpdateListener(animation -> {
            // 视图释放后可能为空
            if (mLeftColorMask == null || mExpandBtnBgMask == null) {
                return;
            }
            mLeftColorMask.setAlpha((float) animation.getAnimatedValue());
            mExpandBtnBgMask.setAlpha((float) animation.getAnimatedValue());
        });
        ObjectAnimator fullScreenFadeOut = ObjectAnimator.ofFloat(mFullScreen, VIEW_ALPHA, 1f, 0f)
                .setDuration(DETAIL_FADE_OUT_MILLITIME);
        ObjectAnimator rightScreenShotFadeIn = ObjectAnimator.ofFloat(
                mRightScreenShot, VIEW_ALPHA, 0f, 1f).setDuration(DETAIL_FADE_IN_MILLITIME);

        AnimatorSet fullScreenAndRightSet = new AnimatorSet();
        // Fade-out (100 ms) then fade-in (200 ms), running inside the 400 ms slides.
        fullScreenAndRightSet.play(fullScreenFadeOut).before(rightScreenShotFadeIn);

        ObjectAnimator animFront = null;
        ObjectAnimator animDeout = null;
        ObjectAnimator animRight = null;
        // Right-to-left mirrors the signs. In left-to-right with w = 300, the left panel moves
        // from −100 to 0 and the right panel from −300 to 0, while the old full snapshot moves
        // from 0 to +300.
        if (CommonUtil.isRtl(mActivity)) {
            animFront = ObjectAnimator.ofFloat(mLeftView, VIEW_TRANSLATION_X, mSlideWidth / 3f, 0).setDuration(ALL_ANIMAL_MILLITIME);
            animDeout = ObjectAnimator.ofFloat(mRightView, VIEW_TRANSLATION_X, mSlideWidth, 0).setDuration(ALL_ANIMAL_MILLITIME);
            animRight = ObjectAnimator.ofFloat(mFullScreen, VIEW_TRANSLATION_X, 0, -mSlideWidth).setDuration(ALL_ANIMAL_MILLITIME);
        } else {
            animFront = ObjectAnimator.ofFloat(mLeftView, VIEW_TRANSLATION_X, -mSlideWidth / (float) NUM_THREE, 0).setDuration(ALL_ANIMAL_MILLITIME);
            animDeout = ObjectAnimator.ofFloat(mRightView, VIEW_TRANSLATION_X, -mSlideWidth, 0).setDuration(ALL_ANIMAL_MILLITIME);
            animRight = ObjectAnimator.ofFloat(mFullScreen, VIEW_TRANSLATION_X, 0, mSlideWidth).setDuration(ALL_ANIMAL_MILLITIME);
        }
        // All three slides share the same interpolator loaded from resources.
        animFront.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));
        animDeout.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));
        animRight.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));

        mAnimatorSet = new AnimatorSet();
        // A title position of 0 counts as absent, so the title mask moves only when both the
        // pre-resize and post-resize positions are nonzero.
        if (this.mStartTitleLocation != 0 && startingTitleLoc != 0) {
            ObjectAnimator titleAnim = ObjectAnimator.ofFloat(mTitleMask, VIEW_X, this.mStartTitleLocation, startingTitleLoc).setDuration(ALL_ANIMAL_MILLITIME);
            titleAnim.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));
            mAnimatorSet.playTogether(colorFadeOut, fullScreenAndRightSet, animFront, animDeout, animRight, titleAnim);
        } else {
            mAnimatorSet.playTogether(colorFadeOut, fullScreenAndRightSet, animFront, animDeout, animRight);
        }
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                // mutate detaches the drawable's state from other users of the same resource
                // before it is started.
                Drawable drawable = mExpandBtnMask.getDrawable();
                if (drawable instanceof Animatable) {
                    drawable.mutate();
                    ((Animatable) drawable).start();
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // 移除遮罩视图
                if (mRootView != null) {
                    // The overlay is removed first; onRelease then recycles the bitmaps it was
                    // drawing.
                    mRootView.removeView(mMaskView);
                }
                onRelease();
            }

            // AnimatorSet.cancel also calls onAnimationEnd, so a cancelled run is still cleaned up
            // there.
            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });
        mAnimatorSet.start();
    }

    /**
     * 启动收缩动画
     */
    private void startShrinkAnim() {
        // Snapshot taken after the collapse; unlike setShrinkAnim, rect is not shifted by
        // mSlideWidth before the title is painted out.
        Bitmap rightBm = getRightBitmap();
        View titleView = getTitleView();
        int startingTitleLoc = 0;
        if (titleView != null) {
            Rect rect = new Rect();
            titleView.getGlobalVisibleRect(rect);
            int padding = getNotchPadding();
            startingTitleLoc = rect.left - padding;
            if (rightBm != null) {
                rightBm = getRemoveTitleBitmap(rightBm, rect);
            }
        }
        // mFullScreen now shows the collapsed layout; it fades in after the right snapshot fades
        // out.
        mFullScreen.setBackground(new BitmapDrawable(rightBm));
        // The dark masks fade from 0 to 0.1 over 150 ms, the reverse of expand.
        ValueAnimator colorFadeIn = ValueAnimator.ofFloat(0, DEEP_COLOR_ALPHA_INTEGER).setDuration(DRAWER_MASK_FADE_MILLITIME);
        colorFadeIn.addUpdateListener(animation -> {
            if (mLeftColorMask == null || mExpandBtnBgMask == null) {
                return;
            }
            mLeftColorMask.setAlpha((float) animation.getAnimatedValue());
            mExpandBtnBgMask.setAlpha((float) animation.getAnimatedValue());
        });
        ObjectAnimator rightScreenShotFadeOut = ObjectAnimator.ofFloat(mRightScreenShot, VIEW_ALPHA, 1f, 0f).setDuration(DETAIL_FADE_OUT_MILLITIME);
        ObjectAnimator fullScreenFadeIn = ObjectAnimator.ofFloat(mFullScreen, VIEW_ALPHA, 0f, 1f).setDuration(DETAIL_FADE_IN_MILLITIME);

        AnimatorSet rightScreenAndFullSet = new AnimatorSet();
        // Right snapshot fades out over 100 ms, then the full snapshot fades in over 200 ms.
        rightScreenAndFullSet.play(rightScreenShotFadeOut).before(fullScreenFadeIn);

        ObjectAnimator animFront = null;
        ObjectAnimator animDeout = null;
        ObjectAnimator animRight = null;
        // Reverse of expand. In left-to-right with w = 300, the left panel moves to −100 and the
        // right panel to −300, while the full snapshot comes in from +300 to 0.
        if (CommonUtil.isRtl(mActivity)) {
            animFront = ObjectAnimator.ofFloat(mLeftView, VIEW_TRANSLATION_X, 0, mSlideWidth / 3f).setDuration(ALL_ANIMAL_MILLITIME);
            animDeout = ObjectAnimator.ofFloat(mRightView, VIEW_TRANSLATION_X, 0, mSlideWidth).setDuration(ALL_ANIMAL_MILLITIME);
            animRight = ObjectAnimator.ofFloat(mFullScreen, VIEW_TRANSLATION_X, -mSlideWidth, 0).setDuration(ALL_ANIMAL_MILLITIME);
        } else {
            animFront = ObjectAnimator.ofFloat(mLeftView, VIEW_TRANSLATION_X, 0, -mSlideWidth / (float) NUM_THREE).setDuration(ALL_ANIMAL_MILLITIME);
            animDeout = ObjectAnimator.ofFloat(mRightView, VIEW_TRANSLATION_X, 0, -mSlideWidth).setDuration(ALL_ANIMAL_MILLITIME);
            animRight = ObjectAnimator.ofFloat(mFullScreen, VIEW_TRANSLATION_X, mSlideWidth, 0).setDuration(ALL_ANIMAL_MILLITIME);
        }
        animFront.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));
        animDeout.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));
        animRight.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));
        mAnimatorSet = new AnimatorSet();
        // Same rule as on expand: the title slide is added only when both positions are nonzero.
        if (this.mStartTitleLocation != 0 && startingTitleLoc != 0) {
            ObjectAnimator titleAnim = ObjectAnimator.ofFloat(mTitleMask, VIEW_X, this.mStartTitleLocation, startingTitleLoc).setDuration(ALL_ANIMAL_MILLITIME);
            titleAnim.setInterpolator(AnimationUtils.loadInterpolator(mContext, R.anim.pad_expand_interpolator));
            mAnimatorSet.playTogether(colorFadeIn, rightScreenAndFullSet, animFront, animDeout, animRight, titleAnim);
        } else {
            mAnimatorSet.playTogether(colorFadeIn, rightScreenAndFullSet, animFront, animDeout, animRight);
        }
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                // Starts the animated off icon set in setExpandBtnMask.
                Drawable drawable = mExpandBtnMask.getDrawable();
                if (drawable instanceof Animatable) {
                    drawable.mutate();
                    ((Animatable) drawable).start();
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // mRootView can already be null if onRelease ran earlier.
                if (mRootView != null) {
                    mRootView.removeView(mMaskView);
                }
                onRelease();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });
        mAnimatorSet.start();
    }

    /**
     * 去除title颜色
     *
     * @param src 源文件
     * @param rect 去除title的范围
     * @return Bitmap
     */
    private Bitmap getRemoveTitleBitmap(Bitmap src, Rect rect) {
        // Copies src into a new ARGB_8888 bitmap and fills the title rect with the page background
        // colour; src is left as it is.
        Canvas canvas = new Canvas();
        Paint paint = new Paint();
        Bitmap ret = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(ret);
        canvas.drawBitmap(src, 0, 0, paint);
        paint.setColor(mContext.getResources().getColor(getBgColor()));
        // Shifts the caller's rect in place. For example, 119..519 with a padding of 24 becomes
        // 95..495, which is why callers read the title bounds again afterwards.
        rect.left = rect.left - getNotchPadding();
        rect.right = rect.right - getNotchPadding();
        canvas.drawRect(rect, paint);
        return ret;
    }

    /**
     * 获得bitmap
     *
     * @param color color
     * @return Bitmap
     */
    private Bitmap getColorBitmap(int color) {
        // Bitmap the size of the screen, filled with one colour.
        Canvas canvas = new Canvas();
        Paint paint = new Paint();
        Bitmap ret = Bitmap.createBitmap(CommonUtil.getScreenWidth(mContext),
                CommonUtil.getScreenHeight(mContext), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(ret);
        paint.setColor(color);
        canvas.drawRect(0f, 0f, ret.getWidth(), ret.getHeight(), paint);
        return ret;
    }

    /**
     * 获得主侧边栏Bitmap
     *
     * @return Bitmap
     */
    private Bitmap getMainTitleBitmap() {
        // Returns null until the title has a size; draw renders it without its scale.
        int width = mTitleAnim.getWidth();
        int height = mTitleAnim.getHeight();
        if (width != 0 && height != 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mTitleAnim.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * 获得箭头按钮Bitmap
     *
     * @return Bitmap
     */
    private Bitmap getBtnBitmap() {
        // Renders the toggle-button container at its current size.
        View view = mPadView.findViewById(R.id.iv_scale_container);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 获得主侧边栏背景
     *
     * @return Bitmap
     */
    private Bitmap getLeftBitmap() {
        // Null when the sidebar has zero width or height, as when it is collapsed.
        int width = mNavigation.getWidth();
        int height = mNavigation.getHeight();
        if (width != 0 && height != 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mNavigation.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * 获取右边容器Bitmap
     *
     * @return Bitmap
     */
    private Bitmap getRightBitmap() {
        // Snapshot of the content root, or null when it has no size.
        View view = mPadView.findViewById(R.id.content_root);
        int width = view.getWidth();
        int height = view.getHeight();
        if (width != 0 && height != 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * 根据当前视图获取背景颜色
     *
     * @return int
     */
    private int getBgColor() {
        // The file proxy is checked inside the strong-box branch; other strong-box proxies,
        // common-source and recent proxies get the card-view colour. Any other proxy, or null,
        // gets the plain background.
        FragmentProxy proxy = getCurrentFragment();
        if (proxy instanceof StrongBoxBaseFragmentProxy) {
            if (proxy instanceof StrongBoxFileFragmentProxy) {
                return R.color.magic_color_bg;
            } else {
                return R.color.magic_color_bg_cardview;
            }
        } else if (proxy instanceof CommonSourceFragmentProxy) {
            return R.color.magic_color_bg_cardview;
        } else if (proxy instanceof RecentMainFragmentProxy) {
            return R.color.magic_color_bg_cardview;
        } else {
            return R.color.magic_color_bg;
        }
    }

    /**
     * 获得标题Bitmap
     *
     * @return Bitmap
     */
    private Bitmap getTitleBitmap() {
        // Null when there is no current proxy, no title view, or a zero-sized title.
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            View view = getTitleView();
            if (view == null) {
                return null;
            }
            int width = view.getWidth();
            int height = view.getHeight();
            if (width != 0 && height != 0) {
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 获取当前界面的title
     *
     * @return View
     */
    private View getTitleView() {
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            // The title view comes from whichever proxy is current.
            return proxy.getTitleView();
        }
        return null;
    }

    /**
     * 根据模式设置Home按钮显示
     */
    private void updateHomeButton() {
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            proxy.updateHomeButton();
        }
    }

    /**
     * 获得当前fragment
     *
     * @return FragmentProxy
     */
    private FragmentProxy getCurrentFragment() {
        // Reads the static split manager on PadBrowserFragment; before it is set, there is no
        // current proxy.
        if (PadBrowserFragment.splitManager == null) {
            return null;
        }
        return PadBrowserFragment.splitManager.getCurrentProxy();
    }

    /**
     * 取消动画
     */
    public void stopAnim() {
        // Until the delayed start builds the set, nothing from this run is cancelled; once
        // cancelled, the set's end listener performs the cleanup.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * 释放
     */
    private void onRelease() {
        // Each snapshot view's bitmap is recycled and its background then cleared, so the view
        // cannot draw the recycled bitmap.
        if (mRightScreenShot != null) {
            releaseImageViewBitmap(mRightScreenShot);
            mRightScreenShot.setBackground(null);
            mRightScreenShot = null;
        }
        if (mFullScreen != null) {
            releaseImageViewBitmap(mFullScreen);
            mFullScreen.setBackground(null);
            mFullScreen = null;
        }
        if (mLeftScreenShot != null) {
            releaseImageViewBitmap(mLeftScreenShot);
            mLeftScreenShot.setBackground(null);
            mLeftScreenShot = null;
        }
        if (mTitleMask != null) {
            releaseImageViewBitmap(mTitleMask);
            mTitleMask.setBackground(null);
            mTitleMask = null;
        }
        if (mLeftTitle != null) {
            releaseImageViewBitmap(mLeftTitle);
            mLeftTitle.setBackground(null);
            mLeftTitle = null;
        }
        // mMaskView itself is kept; its anim_bg and right_bg views share the colour bitmap from
        // setAnimBgColor.
        if (mMaskView != null) {
            HwImageView animContent = mMaskView.findViewById(R.id.anim_bg);
            FrameLayout animRight = mMaskView.findViewById(R.id.right_bg);
            if (animContent != null) {
                releaseImageViewBitmap(animContent);
                animContent.setBackground(null);
            }
            if (animRight != null) {
                releaseImageViewBitmap(animRight);
                animRight.setBackground(null);
            }
        }
        // After this the instance holds no context or views, so startAnim must run again (through
        // initParam) before any other method is used.
        mContext = null;
        mActivity = null;
        mPadView = null;
        mNavigation = null;
        mContainer = null;
        mTitleAnim = null;
        mRootView = null;
        mLeftView = null;
        mRightView = null;
        mLeftColorMask = null;
        mExpandBtnMask = null;
        mExpandBtnBgView = null;
        mExpandBtnBgMask = null;
        mAnimatorSet = null;
        expandAnimListenerList = null;
    }

    /**
     * 释放View背景中的Bitmap
     *
     * @param imageView imageView
     */
    private void releaseImageViewBitmap(View imageView) {
        // Only BitmapDrawable backgrounds are recycled; recycle frees the pixels, so the drawable
        // must not be drawn afterwards.
        Drawable drawable = imageView.getBackground();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
