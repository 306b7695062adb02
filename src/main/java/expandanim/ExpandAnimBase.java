/*
 * Animates a side navigation panel widening or narrowing. It covers the activity content with a
 * temporary overlay of bitmap snapshots, changes the real layout underneath, then slides and fades
 * the snapshots. show captures the before-state: the content root with the menu area painted over
 * in the page background colour and the right-hand list cut off, plus copies of the title, quick
 * access, orbital list and settings views on their own overlay views. It then adds the overlay to
 * the activity's content frame and calls switchPanels. About 80 ms later runAnim captures the
 * after-state the same way, and startExpandAnim or startShrinkAnim run a 500 ms animator set
 * between the two snapshots. When that set ends, the overlay is removed and release recycles the
 * bitmaps and clears the main fields, so show must run again before the next transition.
 */
package expandanim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.splitmode.view.fragment.category.commonsource.CommonSourceFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.RecentMainFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxFileFragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.resources.DimenIds;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.common.CommonUtil;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.view.NotchUtils;
import app.log3.FileLog;
import app.fragment.factory.FragmentFactory;
import interpolator.EaseOutInterpolator;

import java.util.ArrayList;

public class ExpandAnimBase {

    /**
     * Fetched anew on each show; switchPanels calls resetGrid on every listener after it changes
     * the navigation width.
     */
    public ArrayList<ExpadndAnimListener> listeners;
    public Context context;
    public Activity activity;
    /**
     * Screen hierarchy passed to show; every source view that gets captured (content root, menu,
     * quick access, orbital list, settings, right-hand list) is looked up from it by resource id.
     */
    public View rootView;
    /**
     * Its width is what the transition changes: sideOffset when expanded, collapsedWidth when
     * collapsed. Its window position is also the origin for overlay positions in alignOverlay and
     * for the y of the title and button overlays.
     */
    public ViewGroup navigationView;
    public ViewGroup padBrowserContainer;
    public ViewGroup orbitalNavContainer;
    public HwTextView appbarTitle;
    /**
     * The activity's android.R.id.content frame. The overlay is added here so it covers the whole
     * content, and in RTL its width is the reference for right-edge based x positions.
     */
    public FrameLayout contentContainer;
    public FrameLayout leftView;
    public LinearLayout rightView;
    public FrameLayout rightList;
    public HwImageView rightListImage;
    /**
     * rightScreenshot and fullScreenImage hold the two content snapshots. On expand,
     * fullScreenImage shows the before-state and rightScreenshot the after-state; on shrink it is
     * the reverse.
     */
    public HwImageView rightScreenshot;
    public HwImageView fullScreenImage;
    /**
     * leftView的title动画
     */
    public View leftTitle;
    public FrameLayout settingsContainer;
    public View expandLayout;

    public Interpolator interpolator;
    public EaseOutInterpolator slideInterpolator;
    /**
     * The set started by the last startExpandAnim or startShrinkAnim, kept so cancelAnim can reach
     * it; release nulls it.
     */
    public AnimatorSet animatorSet;
    /**
     * Navigation width in pixels when collapsed. Since it comes from getDimensionPixelSize, the
     * float always holds a whole number.
     */
    public float collapsedWidth;
    public float expandWidth;
    public LottieAnimationView scaleMaskAnim;
    /**
     * Navigation width when expanded, taken from CommonUtil.getDialogWidth. It is also removed
     * from menu x coordinates whenever the captured layout is the expanded one.
     */
    public int sideOffset;
    /**
     * Navigation start padding. It is added to the navigation width when converting the menu's
     * screen rectangle into content-snapshot coordinates.
     */
    public float paddingStart;
    /**
     * tabListExpand holds a copy of the quick-access view and tabListFold a copy of the orbital
     * list; they always fade in opposite directions.
     */
    public View tabListExpand;
    public View tabListFold;
    public View animSetting;
    /**
     * Copy of the menu view, placed over the menu's screen position. No animator moves or fades
     * it.
     */
    public HwImageView endMask;

    //回收背景中的Bitmap
    public final void recycleBackground(View v){
        Drawable bg=v.getBackground();
        if (bg instanceof BitmapDrawable){
            Bitmap bitmap=((BitmapDrawable)bg).getBitmap();
            if (bitmap!=null)bitmap.recycle();
        }
    }
    //裁掉右侧列表所占的宽度
    public final Bitmap cropBitmap(Bitmap bitmap, boolean isExpanding){
        View target=getRightParent();
        if (target!=null){
            if (isExpanding){//展开
                rightView.getLayoutParams().width=bitmap.getWidth()-target.getWidth();
            }else {
                fullScreenImage.getLayoutParams().width=bitmap.getWidth()-target.getWidth();
            }

            Rect rect=new Rect();
            // The visible rectangle in screen coordinates, not getWidth(), decides how many pixels
            // are cropped.
            target.getGlobalVisibleRect(rect);
            if(!CommonUtil.isRtlLocale(activity)){
                if (isExpanding){
                    rect.left=rect.left-sideOffset;
                    rect.right=rect.right-sideOffset;
                }
            }
            Bitmap cropBitmap;
            if (!CommonUtil.isRtlLocale(activity)){
                cropBitmap=Bitmap.createBitmap(bitmap,0,0,
                    bitmap.getWidth()-rect.width(),bitmap.getHeight());
            }else {
                cropBitmap=Bitmap.createBitmap(bitmap,rect.width(),0,
                    bitmap.getWidth()-rect.width(),bitmap.getHeight());
            }
            return cropBitmap;
        }
        return bitmap;
    }

    public final void switchPanels(boolean isExpand){
        // requestLayout only schedules a new measure, so the width change shows on the next layout
        // pass; show therefore delays the after-state capture.
        navigationView.getLayoutParams().width = isExpand ? sideOffset : (int) collapsedWidth;
        navigationView.requestLayout();
        if (isExpand){
            padBrowserContainer.setVisibility(View.VISIBLE);
            orbitalNavContainer.setVisibility(View.GONE);
        }else {
            padBrowserContainer.setVisibility(View.GONE);
            orbitalNavContainer.setVisibility(View.VISIBLE);
        }
        // Listeners come from show; a null or empty list skips notification.
        if (listeners != null && !listeners.isEmpty()) {
            for (ExpadndAnimListener listener : listeners) {
                listener.resetGrid();
            }
        }
    }

    /**
     * Builds one screen-sized bitmap in the page background colour and puts the same drawable on
     * both anim_bg and right_bg, so the two views share that bitmap until release recycles it.
     */
    public final void applyMaskBackground(){
        int colorRes = getBackgroundColorRes();
        Bitmap bitmap=createColorBitmap(context.getResources().getColor(colorRes));
        BitmapDrawable bg= new BitmapDrawable(bitmap);
        HwImageView maskIv= expandLayout.findViewById(ResourceIds.anim_bg);
        maskIv.setBackground(bg);
        FrameLayout rightBg= expandLayout.findViewById(ResourceIds.right_bg);
        rightBg.setBackground(bg);
    }

    /**
     * Copies endView into endMask at the same size and screen position. A zero-sized endView gives
     * a null capture, and endMask then stays as inflated and hidden or shown as before. In LTR, x
     * is the rect's left edge. In RTL, x is rect.right minus the content container width: the
     * right edge measured from the container's right edge, which is zero or negative for a view
     * inside it.
     */
    public final void placeEndMask(View endView){
        Bitmap bitmap=captureView(endView);
        if (bitmap != null){
            Rect rect=new Rect();
            endView.getGlobalVisibleRect(rect);
            endMask.setBackground(new BitmapDrawable(bitmap));
            endMask.getLayoutParams().width=endView.getWidth();
            endMask.getLayoutParams().height=endView.getHeight();
            if (!CommonUtil.isRtlLocale(activity)){
                endMask.setX(rect.left);
            }else {
                endMask.setX(rect.right-contentContainer.getWidth());
            }
            endMask.setY(rect.top);
            endMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captures the collapsed state before switchPanels runs. It takes the orbital list copy, then
     * the content root with the menu painted over and the list cut off, shown fully opaque in
     * fullScreenImage. rightScreenshot is made transparent so the expanded after-state can fade in
     * later. It returns false only when the content root has zero size, and by then the orbital
     * list copy is already in place.
     */
    public final boolean prepareExpandAnim() {
        setOrbitalListMask(true);
        rightScreenshot.setAlpha(0.0f);
        getTitleView();
        Bitmap screenshot=captureContent();
        if (screenshot==null){
            return false;
        }

        //菜单按钮，创建并显示maskView
        View rightParent = getMenuView();
        ArrayList<Rect> rects=new ArrayList<>();
        if (rightParent != null) {
            Rect rect = new Rect();
            rightParent.getGlobalVisibleRect(rect);
            if (!CommonUtil.isRtlLocale(activity)){
                // Converts the menu's screen rectangle to content-snapshot coordinates by removing
                // the collapsed navigation width plus its padding. Example: left 900,
                // collapsedWidth 136 and paddingStart 16 give 748. In RTL no shift is applied.
                rect.left = (int) (rect.left - (collapsedWidth + paddingStart));
                rect.right = (int) (rect.right - (collapsedWidth + paddingStart));
            }
            placeEndMask(rightParent);
            rects.add(rect);
        } else {
            FileLog.warn("ExpandAnimBase", "setExpandAnim endView is null");
        }
        // With no menu view the list is empty, and applyMask returns a plain copy of the snapshot.
        screenshot=applyMask(screenshot,rects);

        // true makes placeRightList narrow fullScreenImage, the view that holds this before-state
        // snapshot.
        screenshot=placeRightList(screenshot,true);

        fullScreenImage.setAlpha(1.0f);
        fullScreenImage.setBackground(new BitmapDrawable(screenshot));
        fullScreenImage.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Picks the open or close animation file, using the dark variant in night mode, and positions
     * scaleMaskAnim over the iv_scale view. x starts from iv_scale's window position. Outside
     * multi-window, the second getNotchSize value is added at rotation 270 in RTL or subtracted at
     * rotation 90 in LTR. Example: window x 120 and a notch value of 80 in LTR at rotation 90 give
     * 40.
     */
    public final void updateExpandBtnMask(boolean isExpand) {
        FileLog.error("ExpandAnimBase", "setExpandBtnMask isExpand: " + isExpand);
        rootView.findViewById(ResourceIds.iv_scale_container);
        scaleMaskAnim.setVisibility(View.VISIBLE);
        if (isExpand) {
            scaleMaskAnim.setAnimation(UIUtil.isNightMode(activity) ?
                "navigation_drawer_fold-open-dark.json" : "navigation_drawer_fold-open.json");
        } else {
            scaleMaskAnim.setAnimation(UIUtil.isNightMode(activity) ?
                "navigation_drawer_fold-close-dark.json" : "navigation_drawer_fold-close.json");
        }
        int[] activityLocation = new int[2];
        View iv_scale = rootView.findViewById(ResourceIds.iv_scale);
        iv_scale.getLocationInWindow(activityLocation);
        int maskStartX = activityLocation[0];
        if (!HiDiskCommonUtil.isInMultiWindowMode(activity)){
            int rotation = NotchUtils.getDisplayRotation(activity);
            if (CommonUtil.isRtlLocale(activity) && rotation == Surface.ROTATION_270) {
                maskStartX += NotchUtils.getNotchSize(activity)[1];
            }
            if (!CommonUtil.isRtlLocale(activity) && rotation == Surface.ROTATION_90) {
                maskStartX -= NotchUtils.getNotchSize(activity)[1];
            }
        }

        if (CommonUtil.isRtlLocale(activity)){
            // In RTL, x becomes iv_scale's right edge measured from the container's right edge.
            // Window x 2400, width 48 and container 2560 give -112.
            maskStartX = maskStartX - contentContainer.getWidth() + iv_scale.getWidth();
        }
        scaleMaskAnim.setX(maskStartX);
        int[] containerOrigin = new int[2];
        navigationView.getLocationInWindow(containerOrigin);
        // y is made relative to the navigation view's window position, matching the other
        // overlays.
        scaleMaskAnim.setY(activityLocation[1] - containerOrigin[1]);
    }

    /**
     * Positions overlayView over sourceView using window coordinates taken relative to
     * navigationView. In LTR, x is the source left minus the navigation left; a source at 40 in a
     * navigation starting at 0 gets 40. In RTL, x is the source's right edge minus the
     * navigation's right edge, so it is zero or negative for a source inside the navigation. y is
     * the difference of the two top coordinates in both directions.
     */
    public final void alignOverlay(View sourceView, View overlayView) {
        int[] sourceLocation = new int[2];
        sourceView.getLocationInWindow(sourceLocation);
        int[] navLocation = new int[2];
        navigationView.getLocationInWindow(navLocation);
        if (CommonUtil.isRtlLocale(activity)) {
            overlayView.setX(sourceLocation[0]
                + sourceView.getWidth() - (navLocation[0] + navigationView.getWidth()));
        } else {
            overlayView.setX(sourceLocation[0] - navLocation[0]);
        }
        overlayView.setY(sourceLocation[1] - navLocation[1]);
    }

    /**
     * Places leftTitle over the app bar title and fills it with a capture of that title. It
     * returns early when either view is missing or the title is fully transparent, which show sets
     * after a shrink. The alpha starts at 0 on expand, because clearSet fades it in, and at 1 on
     * shrink, because clearSet fades it out.
     */
    public final void updateLeftTitleMask(boolean isExpand){
        if (leftTitle==null || appbarTitle==null || appbarTitle.getAlpha() == 0.0f){
            return;
        }
        Rect rect=new Rect();
        appbarTitle.getGlobalVisibleRect(rect);
        if (!CommonUtil.isRtlLocale(activity)){
            // Both notch offsets are 0 in multi-window. In LTR the landscape notch padding is
            // removed from x; in RTL the reverse-landscape padding is added to the right-edge
            // based x.
            leftTitle.setX(rect.left - getLeftOffset());
        }else {
            leftTitle.setX(rect.right-contentContainer.getWidth() + getRightOffset());
        }
        int[] containerOrigin = new int[2];
        navigationView.getLocationInWindow(containerOrigin);
        leftTitle.setY(rect.top - containerOrigin[1]);
        // The size follows the title's scale: 200x50 at scale 0.8 gives 160x40. The capture below
        // is taken at the unscaled size.
        leftTitle.getLayoutParams().width = (int) (appbarTitle.getWidth() * appbarTitle.getScaleX());
        leftTitle.getLayoutParams().height = (int) (appbarTitle.getHeight() * appbarTitle.getScaleY());

        Bitmap bitmap=captureTitle();
        // A zero-sized title keeps the position and size set above but gets no new background.
        if (bitmap==null){
            return;
        }
        leftTitle.setBackground(new BitmapDrawable(bitmap));
        leftTitle.setAlpha(isExpand ? 0.0f : 1.0f);
    }

    //放置右侧列表截图，并裁掉其所占宽度
    public final Bitmap placeRightList(Bitmap screenshot, boolean isExpand) {
        View rightParent = getRightParent();
        if (rightParent != null) {
            if (isExpand) {
                fullScreenImage.getLayoutParams().width = screenshot.getWidth() - rightParent.getWidth();
            } else {
                rightView.getLayoutParams().width = screenshot.getWidth() - rightParent.getWidth();
            }
            rightList.getLayoutParams().width = rightParent.getWidth();
            rightList.getLayoutParams().height = rightParent.getHeight();

            Rect rect = new Rect();
            rightParent.getGlobalVisibleRect(rect);
            if (!CommonUtil.isRtlLocale(activity)) {
                rightList.setX(rect.left);
            } else {
                rightList.setX(rect.right - contentContainer.getWidth());
            }
            rightList.setY(rect.top);
            rightList.setVisibility(View.VISIBLE);

            if (!CommonUtil.isRtlLocale(activity) && !isExpand){
                rect.left = rect.left - sideOffset;
                rect.right = rect.right - sideOffset;
            }

            BitmapDrawable bottomListBg = new BitmapDrawable(captureView((rightParent)));
            rightListImage.setBackground(bottomListBg);

            Bitmap cropBitmap;
            // Same crop as in cropBitmap: LTR keeps the left part, and RTL drops the leading
            // rect.width() pixels.
            if (!CommonUtil.isRtlLocale(activity)) {
                cropBitmap = Bitmap.createBitmap(screenshot, 0, 0,
                    screenshot.getWidth() - rect.width(), screenshot.getHeight());
            } else {
                cropBitmap = Bitmap.createBitmap(screenshot, rect.width(), 0,
                    screenshot.getWidth() - rect.width(), screenshot.getHeight());
            }
            return cropBitmap;
        }
        return screenshot;
    }

    /**
     * Captures the expanded state before switchPanels narrows the navigation. It takes the title,
     * quick-access and settings copies, then the content snapshot with the menu painted over and
     * the list cut off, placed in rightScreenshot. fullScreenImage is made visible but transparent
     * so the collapsed after-state can fade in. The navigation capture serves only as a size
     * check. A null from it or from the content capture returns false, after the overlay copies
     * have already been set.
     */
    public final boolean prepareShrinkAnim() {
        updateLeftTitleMask(false);
        setQuickAccessMask(false);

        setSettingMask();
        Bitmap navigation = captureNavigation();
        if (navigation == null){
            return false;
        }
        leftView.setVisibility(View.VISIBLE);
        fullScreenImage.setVisibility(View.VISIBLE);
        fullScreenImage.setAlpha(0.0f);

        getTitleView();
        Bitmap screenshot = captureContent();
        if (screenshot == null){
            return false;
        }

        //菜单消失
        View menuView = getMenuView();
        ArrayList rects=new ArrayList();
        if (menuView!= null) {
            Rect rect = new Rect();
            menuView.getGlobalVisibleRect(rect);
            if (!CommonUtil.isRtlLocale(activity)){
                // At this point the navigation is expanded, so its width is sideOffset rather than
                // collapsedWidth.
                rect.left = (int) (rect.left - (sideOffset + paddingStart));
                rect.right = (int) (rect.right - (sideOffset + paddingStart));
            }
            placeEndMask(menuView);
            rects.add(rect);
        } else {
            FileLog.warn("ExpandAnimBase", "setShrinkAnim endView is null");
        }
        screenshot=applyMask(screenshot,rects);

        screenshot = placeRightList(screenshot, false);

        rightScreenshot.setBackground(new BitmapDrawable(screenshot));
        rightView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Entry point. It must run on a thread with a Looper, because Handler is created with the
     * no-argument constructor. The order matters: views are bound and the overlay inflated before
     * any capture, the before-state is captured while the old layout is still on screen, and the
     * overlay is added before switchPanels so the layout change happens underneath it.
     */
    public void show(Activity anyActivity, View mainRootView, boolean isExpand) {
        if (anyActivity==null){
            return;
        }
        listeners=HiDiskCommonUtil.getExpandAnimListeners();
        HiDiskCommonUtil.setPaused(isExpand);
        initViews(anyActivity, mainRootView);
        inflateExpandLayout();
        applyMaskBackground();
        updateExpandBtnMask(isExpand);
        if (isExpand) {
            if (!prepareExpandAnim()) {
                // Fallback path: only the navigation width and containers change. No overlay is
                // added, so nothing needs removing later.
                switchPanels(isExpand);
                return;
            }
        } else {
            if (!prepareShrinkAnim()) {
                switchPanels(isExpand);
                return;
            }
        }

        contentContainer.addView(expandLayout);
        switchPanels(isExpand);
        // The title is left opaque after expand and transparent after shrink; updateLeftTitleMask
        // skips its copy in the transparent case.
        appbarTitle.setAlpha(isExpand ? 1.0f : 0.0f);
        settingsContainer.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        refreshHomeButton();

        // The 80 ms delay gives the layout requested by switchPanels time to complete before the
        // after-state is captured.
        new Handler().postDelayed(() -> runAnim(isExpand), 80);
    }

    /**
     * Captures the expanded after-state into rightScreenshot, with the menu painted over and the
     * list cut off, and runs the expand transition. A null content capture still gets set as a
     * drawable without a bitmap.
     */
    public final void startExpandAnim() {
        updateLeftTitleMask(true);
        setQuickAccessMask(true);
        setSettingMask();

        Bitmap screenshot = captureContent();
        ArrayList<Rect> rects = new ArrayList<>();
        View menuView = getMenuView();
        if (menuView != null) {
            Rect rect = new Rect();
            menuView.getGlobalVisibleRect(rect);
            if (!CommonUtil.isRtlLocale(activity)){
                // Captured after switchPanels, so the navigation width here is sideOffset.
                rect.left = (int) (rect.left - (sideOffset + paddingStart));
                rect.right = (int) (rect.right - (sideOffset + paddingStart));
            }
            rects.add(rect);
        } else {
            FileLog.warn("ExpandAnimBase", "startExpandAnim endView is null");
        }
        if (screenshot!=null){
            Bitmap cropBitmap=applyMask(screenshot,rects);
            // true makes cropBitmap narrow rightView to the snapshot width minus the list width.
            cropBitmap = cropBitmap(cropBitmap, true);
            screenshot=cropBitmap;
        }
        rightScreenshot.setBackground(new BitmapDrawable(screenshot));

        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);

        // Timing within the set: leftTitle and tabListExpand fade in from 100 to 350 ms, and
        // tabListFold fades out over the first 200 ms. fullScreenImage fades out in 100 ms, then
        // rightScreenshot fades in until 300 ms. The 500 ms slides end last.
        ObjectAnimator leftTitleAnimation = ObjectAnimator.ofFloat(leftTitle, "alpha", 0f, 1f);

        ObjectAnimator tabExpandAnimation =
            ObjectAnimator.ofFloat(tabListExpand, "alpha", 0f, 1f);
        AnimatorSet clearSet = new AnimatorSet();
        clearSet.setInterpolator(interpolator);
        clearSet.setStartDelay(100);
        clearSet.setDuration(250);
        clearSet.playTogether(leftTitleAnimation, tabExpandAnimation);

        ObjectAnimator tabFoldAnimation =
            ObjectAnimator.ofFloat(tabListFold, "alpha", 1f, 0f).setDuration(200);
        tabFoldAnimation.setInterpolator(interpolator);

        ObjectAnimator fullScreenPreAnimation =
            ObjectAnimator.ofFloat(fullScreenImage, "alpha", 1f, 0f).setDuration(100);
        ObjectAnimator rightScreenshotAnimation =
            ObjectAnimator.ofFloat(rightScreenshot, "alpha", 0.0f, 1f).setDuration(200);
        AnimatorSet fullScreenBgSet = new AnimatorSet();
        fullScreenBgSet.play(fullScreenPreAnimation).before(rightScreenshotAnimation);

        // Slide distance between expandWidth and collapsedWidth; for example, 320 - 136 = 184 px.
        // In LTR, rightView moves from -184 to 0 while fullScreenImage moves from 0 to 184; RTL
        // mirrors the signs.
        float expandOffset = expandWidth - collapsedWidth;
        ObjectAnimator screenshotAnimation;
        ObjectAnimator fullScreenAnimation;
        if (CommonUtil.isRtlLocale(activity)) {
            screenshotAnimation =
                ObjectAnimator.ofFloat(rightView, "translationX",
                    expandOffset, 0.f).setDuration(500);
            fullScreenAnimation =
                ObjectAnimator.ofFloat(fullScreenImage, "translationX",
                    0.f, -expandOffset).setDuration(500);
        } else {
            screenshotAnimation =
                ObjectAnimator.ofFloat(rightView, "translationX",
                    -expandOffset, 0.f).setDuration(500);
            fullScreenAnimation =
                ObjectAnimator.ofFloat(fullScreenImage, "translationX",
                    0.f, expandOffset).setDuration(500);
        }
        screenshotAnimation.setInterpolator(slideInterpolator);
        fullScreenAnimation.setInterpolator(slideInterpolator);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(fullScreenBgSet, screenshotAnimation,
            fullScreenAnimation, clearSet, tabFoldAnimation);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                scaleMaskAnim.q();
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Runs on normal end and after cancel. It removes the overlay and recycles the
                // snapshots; the null check covers a container field already cleared by release.
                if (contentContainer!=null){
                    contentContainer.removeView(expandLayout);
                }
                release();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Mirror of startExpandAnim for the collapsed after-state. The menu rectangle is shifted by
     * collapsedWidth plus padding, cropBitmap with false narrows fullScreenImage, and the orbital
     * list copy is refreshed with alpha 0 so it can fade in.
     */
    public final void startShrinkAnim() {
        Bitmap screenshot = captureContent();
        ArrayList<Rect> rects = new ArrayList<>();
        View endView = getMenuView();
        if (endView != null) {
            Rect rect = new Rect();
            endView.getGlobalVisibleRect(rect);
            if (!CommonUtil.isRtlLocale(activity)){
                rect.left = (int) (rect.left - (collapsedWidth + paddingStart));
                rect.right = (int) (rect.right - (collapsedWidth + paddingStart));
            }
            rects.add(rect);
        } else {
            FileLog.warn("ExpandAnimBase", "startShrinkAnim endView is null");
        }
        if (screenshot != null){
            Bitmap cropBitmap=applyMask(screenshot,rects);
            cropBitmap=cropBitmap(cropBitmap, false);
            screenshot=cropBitmap;
        }
        fullScreenImage.setBackground(new BitmapDrawable(screenshot));

        setOrbitalListMask(false);

        // Timing within the set: leftTitle and tabListExpand fade out over the first 200 ms, and
        // tabListFold fades in from 100 to 350 ms. rightScreenshot fades out in 100 ms, then
        // fullScreenImage fades in until 300 ms.
        ObjectAnimator leftTitleAnimation = ObjectAnimator.ofFloat(leftTitle, "alpha", 1f, 0f);

        ObjectAnimator tabExpandAnimation =
            ObjectAnimator.ofFloat(tabListExpand, "alpha", 1f, 0f);
        AnimatorSet clearSet = new AnimatorSet();
        clearSet.setInterpolator(interpolator);
        clearSet.setDuration(200);

        clearSet.playTogether(leftTitleAnimation, tabExpandAnimation);

        ObjectAnimator tabFoldAnimation =
            ObjectAnimator.ofFloat(tabListFold, "alpha", 0f, 1f).setDuration(250);
        tabFoldAnimation.setStartDelay(100);
        tabFoldAnimation.setInterpolator(interpolator);

        ObjectAnimator leftScreenPreAnimation =
            ObjectAnimator.ofFloat(rightScreenshot, "alpha", 1f, 0f).setDuration(100);
        ObjectAnimator fullScreenBgImageAnimation =
            ObjectAnimator.ofFloat(fullScreenImage, "alpha", 0.0f, 1f).setDuration(200);
        AnimatorSet fullScreenBgImageAnimSet = new AnimatorSet();
        fullScreenBgImageAnimSet.play(leftScreenPreAnimation).before(fullScreenBgImageAnimation);

        float expandOffset = expandWidth - collapsedWidth;
        ObjectAnimator screenshotAnimation;
        ObjectAnimator fullScreenAnimation;
        // Reverse of the expand slide: rightView, holding the expanded snapshot, moves away by the
        // slide distance while fullScreenImage returns to 0.
        if (CommonUtil.isRtlLocale(activity)) {
            screenshotAnimation =
                ObjectAnimator.ofFloat(rightView, "translationX",
                    0.f, expandOffset).setDuration(500);
            fullScreenAnimation =
                ObjectAnimator.ofFloat(fullScreenImage, "translationX",
                    -expandOffset, 0.f).setDuration(500);
        } else {
            screenshotAnimation =
                ObjectAnimator.ofFloat(rightView, "translationX",
                    0.f, -expandOffset).setDuration(500);
            fullScreenAnimation =
                ObjectAnimator.ofFloat(fullScreenImage, "translationX",
                    expandOffset, 0.f).setDuration(500);
        }
        screenshotAnimation.setInterpolator(slideInterpolator);
        fullScreenAnimation.setInterpolator(slideInterpolator);
        animatorSet = new AnimatorSet();

        animatorSet.playTogether(fullScreenBgImageAnimSet, screenshotAnimation,
            fullScreenAnimation, clearSet, tabFoldAnimation);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                scaleMaskAnim.q();
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                if (contentContainer!=null){
                    contentContainer.removeView(expandLayout);
                }
                release();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Cancelling a running set also triggers its onAnimationEnd, so the overlay is removed and
     * release runs. With no set, or one that has finished, nothing happens.
     */
    public void cancelAnim() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    public final void refreshHomeButton() {
        FragmentProxy currentFragment = getCurrentFragment();
        if (currentFragment != null) currentFragment.updateHomeButton();
    }

    /**
     * StrongBoxFileFragmentProxy gets magic_color_bg. Other StrongBoxBaseFragmentProxy pages,
     * CommonSourceFragmentProxy and RecentMainFragmentProxy get magic_color_bg_cardview. Anything
     * else, including no current fragment, gets magic_color_bg. The same colour fills the overlay
     * background and the painted-over menu rectangle.
     */
    public final int getBackgroundColorRes() {
        FragmentProxy targetFragment = getCurrentFragment();
        if (targetFragment instanceof StrongBoxBaseFragmentProxy) {
            if (targetFragment instanceof StrongBoxFileFragmentProxy) {
                return ColorIds.magic_color_bg;
            } else {
                return ColorIds.magic_color_bg_cardview;
            }
        } else if (targetFragment instanceof CommonSourceFragmentProxy) {
            return ColorIds.magic_color_bg_cardview;
        } else if (targetFragment instanceof RecentMainFragmentProxy) {
            return ColorIds.magic_color_bg_cardview;
        } else {
            return ColorIds.magic_color_bg;
        }
    }

    //生成屏幕大小的纯色mask
    public final Bitmap createColorBitmap(int color){
        int widthPx=CommonUtil.getScreenWidth(context);
        int heightPx = CommonUtil.getScreenHeight(context);
        Canvas canvas = new Canvas();
        Paint paint = new Paint();
        Bitmap coloredBitmap = Bitmap.createBitmap(
                widthPx,
                heightPx,
                Bitmap.Config.ARGB_8888
        );

        canvas.setBitmap(coloredBitmap);
        paint.setColor(color);

        canvas.drawRect(0,0,coloredBitmap.getWidth(),coloredBitmap.getHeight(),paint);

        return coloredBitmap;
    }
    //当前fragment，可能为null
    public final FragmentProxy getCurrentFragment() {
        FragmentFactory fragmentNavigator =
            PadBrowserFragment.fragmentNavigator;
        return fragmentNavigator == null ? null : fragmentNavigator.getCurrentProxy();
    }

    //需要被mask覆盖的菜单View
    public final View getMenuView() {
        FragmentProxy currentFragment = getCurrentFragment();
        if (currentFragment instanceof RecentMainFragmentProxy){
            return null;
        }
        if (getRightParent() == null){
            return null;
        }
        return rootView.findViewById(ResourceIds.menu_view);
    }

    //capture
    public final Bitmap captureNavigation() {
        return captureView(navigationView);
    }

    //capture
    public final Bitmap captureTitle() {
        int width = appbarTitle.getWidth();
        int height = appbarTitle.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        appbarTitle.draw(canvas);
        return bitmap;
    }

    //左侧刘海偏移，分屏时为0
    public final int getLeftOffset() {
        if (HiDiskCommonUtil.isInMultiWindowMode(activity)) {
            return 0;
        }
        return NotchUtils.getNotchPaddingLandscape(context);
    }

    //右侧刘海偏移，分屏时为0
    public final int getRightOffset() {
        if (HiDiskCommonUtil.isInMultiWindowMode(activity)) {
            return 0;
        }
        return NotchUtils.getNotchPaddingReverseLandscape(context);
    }

    /**
     * Returns a new bitmap: the snapshot drawn at (0,0), then each rectangle filled in the colour.
     * Rectangles use snapshot coordinates, and the canvas clips any part outside the bitmap. An
     * empty list gives a plain copy, and the source bitmap is left untouched.
     */
    public final Bitmap drawMaskRects(Bitmap screenshot,int colorRes,ArrayList<Rect> rectList){
        Canvas canvas = new Canvas();
        Paint paint = new Paint();
        Bitmap targetBitmap= Bitmap.createBitmap(
            screenshot.getWidth(),
            screenshot.getHeight(),
            Bitmap.Config.ARGB_8888
        );

        canvas.setBitmap(targetBitmap);
        canvas.drawBitmap(screenshot,0,0,paint);

        paint.setColor(context.getResources().getColor(colorRes));
        for (Rect rect:rectList){
            canvas.drawRect(rect,paint);
        }

        return targetBitmap;
    }

    //canvas mask
    public final Bitmap applyMask(Bitmap screenshot,ArrayList<Rect> rectList){
        // The fill is the page background colour also used for the overlay, so the menu area
        // blends into it.
        int color=getBackgroundColorRes();
        return drawMaskRects(screenshot,color,rectList);
    }

    //capture
    public final Bitmap captureContent() {
        // Source of every content snapshot; a null here is what makes the prepare methods return
        // false.
        return captureView(rootView.findViewById(ResourceIds.content_root));
    }

    //右侧容器不可见时返回null
    public final View getRightParent() {
        // Returns null both when the container is missing and when it is INVISIBLE or GONE.
        View rightParent = rootView.findViewById(ResourceIds.right_parent_container);
        return (rightParent != null && rightParent.getVisibility() != View.VISIBLE) ? null
            : rightParent;
    }

    public final View getTitleView() {
        FragmentProxy currentFragment = getCurrentFragment();

        if (currentFragment != null) {
            return currentFragment.getTitleView();
        }

        return null;
    }

    //将View绘制为Bitmap，宽或高为0时返回null
    public final Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Sizes tabListExpand to the quick-access view, fills it with a capture of that view and
     * aligns it on top. The alpha starts at 0 on expand, since clearSet fades it in, and at 1 on
     * shrink, since clearSet fades it out.
     */
    public final void setQuickAccessMask(boolean isExpand){
        ViewGroup.LayoutParams maskParams = tabListExpand.getLayoutParams();
        View quickAccess = rootView.findViewById(ResourceIds.quick_access);
        maskParams.width = quickAccess.getWidth();
        maskParams.height = quickAccess.getHeight();
        tabListExpand.setLayoutParams(maskParams);

        // create maskView
        BitmapDrawable quickAccessBg = new BitmapDrawable(captureView(quickAccess));
        tabListExpand.setBackground(quickAccessBg);
        tabListExpand.setAlpha(isExpand ? 0f : 1f);
        alignOverlay(quickAccess, tabListExpand);
    }

    /**
     * Does the same for tabListFold over the orbital list, with the opposite alpha: visible when
     * expand starts, so it can fade out, and hidden when shrink starts, so it can fade in.
     */
    public final void setOrbitalListMask(boolean isExpand) {
        ViewGroup.LayoutParams maskListParams = tabListFold.getLayoutParams();
        View orbitalList = rootView.findViewById(ResourceIds.orbital_list);
        maskListParams.width = orbitalList.getWidth();
        maskListParams.height = orbitalList.getHeight();
        tabListFold.setLayoutParams(maskListParams);

        // create listPic
        BitmapDrawable orbitalListBg = new BitmapDrawable(captureView(orbitalList));
        tabListFold.setBackground(orbitalListBg);
        tabListFold.setAlpha(isExpand ? 1f : 0f);

        alignOverlay(orbitalList, tabListFold);
    }

    /**
     * Creates a fresh overlay with no parent on every show; show later adds it to
     * contentContainer. The root_mask margin is applied only outside multi-window, when a notch is
     * present and isNotchDisabled is true, using the rotation and the second notch size value.
     * Every overlay field used by the capture and animation methods is bound here, so this must
     * run before them.
     */
    public final void inflateExpandLayout() {
        expandLayout = View.inflate(context, LayoutIds.pad_expand_ani_layout, null);
        View rootMask = expandLayout.findViewById(ResourceIds.root_mask);
        if (!HiDiskCommonUtil.isInMultiWindowMode(activity)
            && NotchUtils.hasNotchInScreen(context) && NotchUtils.isNotchDisabled(context)) {
            NotchUtils.applyMargin(rootMask, NotchUtils.getDisplayRotation(
                context), NotchUtils.getNotchSize(context)[1]);
        }

        leftView = expandLayout.findViewById(ResourceIds.left_view);
        leftTitle = expandLayout.findViewById(ResourceIds.left_title);
        rightView = expandLayout.findViewById(ResourceIds.right_view);
        rightList = expandLayout.findViewById(ResourceIds.right_list);
        rightListImage = expandLayout.findViewById(ResourceIds.right_list_image);
        fullScreenImage = expandLayout.findViewById(ResourceIds.full_screen);
        rightScreenshot = expandLayout.findViewById(ResourceIds.right_screenshot);
        scaleMaskAnim = expandLayout.findViewById(ResourceIds.iv_scale_mask);
        tabListExpand = expandLayout.findViewById(ResourceIds.tab_list_expand);
        tabListFold = expandLayout.findViewById(ResourceIds.tab_list_fold);
        animSetting = expandLayout.findViewById(ResourceIds.anim_setting);
        endMask = expandLayout.findViewById(ResourceIds.end_mask);
    }

    //一些view的初始化
    public final void initViews(Activity any, View mainRootView){
        context=any;
        activity = any;
        rootView = mainRootView;
        expandWidth = any.getResources().getDimensionPixelSize(DimenIds.pop_window_width);
        collapsedWidth = any.getResources()
            .getDimensionPixelSize(DimenIds.dp_68);
        //插值器资源ID
        interpolator = AnimationUtils.loadInterpolator(context, 34078724);
        slideInterpolator = new EaseOutInterpolator();
        // The same value is the expanded navigation width set by switchPanels.
        sideOffset = CommonUtil.getDialogWidth(any);
        navigationView = rootView.findViewById(ResourceIds.navigation);
        padBrowserContainer = rootView.findViewById(ResourceIds.ll_padBrowser);
        orbitalNavContainer = rootView.findViewById(ResourceIds.ll_orbital_navigation);
        appbarTitle = rootView.findViewById(ResourceIds.extend_appbar_title);
        contentContainer = any.getWindow().getDecorView().findViewById(android.R.id.content);
        settingsContainer = rootView.findViewById(ResourceIds.iv_settings_container);

        paddingStart = navigationView.getPaddingStart();
    }

    //mask
    public final void setSettingMask(){
        // Copies the settings view into animSetting at the same size and aligned on top. No
        // animator touches animSetting, so it shows that copy until the overlay is removed.
        ViewGroup.LayoutParams maskSetParams = animSetting.getLayoutParams();
        View settingView = rootView.findViewById(ResourceIds.setting_view);
        maskSetParams.width = settingView.getWidth();
        maskSetParams.height = settingView.getHeight();
        animSetting.setLayoutParams(maskSetParams);
        BitmapDrawable settingBg = new BitmapDrawable(captureView(settingView));
        animSetting.setBackground(settingBg);
        alignOverlay(settingView, animSetting);
    }

    /**
     * Called from the delayed runnable in show, after the panels have switched.
     */
    public final void runAnim(boolean isExpand) {
        if (isExpand) {
            startExpandAnim();
        } else {
            startShrinkAnim();
        }
    }

    /**
     * Recycles the bitmaps behind the two content snapshot views, the title copy and the two
     * background views; the background views share one bitmap. Each background is cleared right
     * after recycling so nothing draws a recycled bitmap. After this call most methods would
     * dereference the nulled fields until show rebinds them.
     */
    public final void release(){
        //内存优化，释放Bitmap
        if (rightScreenshot!=null){
            recycleBackground(rightScreenshot);
            rightScreenshot.setBackground(null);
            rightScreenshot=null;
        }
        if (fullScreenImage!=null){
            recycleBackground(fullScreenImage);
            fullScreenImage.setBackground(null);
            fullScreenImage=null;
        }

        if (leftTitle!=null){
            recycleBackground(leftTitle);
            leftTitle.setBackground(null);
            leftTitle=null;
        }
        // expandLayout itself is kept; the two background views are looked up inside it.
        if (expandLayout!=null){
            HwImageView iv=expandLayout.findViewById(ResourceIds.anim_bg);
            FrameLayout rightBg= expandLayout.findViewById(ResourceIds.right_bg);
            if (iv!=null){
                recycleBackground(iv);
                iv.setBackground(null);
            }
            if (rightBg!=null){
                recycleBackground(rightBg);
                rightBg.setBackground(null);
            }
        }

        context=null;
        activity=null;
        rootView=null;
        navigationView=null;
        padBrowserContainer=null;
        orbitalNavContainer=null;
        appbarTitle=null;
        contentContainer=null;
        leftView=null;
        rightView=null;
        scaleMaskAnim=null;
        animatorSet=null;
        listeners=null;
    }
}
