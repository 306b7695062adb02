/*
 * Sets up fade window transitions for a start page and a target page, and places a background view
 * over a SearchView's search plate for a shared-element animation. createSearchBackgroundView
 * measures the plate's screen rectangle, sizes the background to it and shifts it horizontally.
 * The offset computed in the starting call is kept in searchPlateOffsetX and reused by a later
 * call with isAnimationEnd true, so the starting call must come first. The plate is reached by
 * reading a private field through reflection.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;

import java.lang.reflect.Field;

import app.common.CommonUtil;
import app.log3.FileLog;
import app.resources.DrawableIds;
import app.view.NotchUtils;

/**
 * 共享元素动效工具类
 */
public class ShareElementTransitionUtils {
    private static final String TAG = "ShareElementAnimationUtil";

    /**
     * Fade length in milliseconds, shared by both pages.
     */
    private static final long ANIMATION_DURATION = 350;

    /**
     * Horizontal translation in pixels from the last starting-position call; it stays 0 until such
     * a call runs.
     */
    public static int searchPlateOffsetX;

    /**
     * 设置起始页转场动画
     *
     * @param startActivityWindow 起始页窗口
     */
    public static void applyStartPageTransition(Window startActivityWindow) {
        if (startActivityWindow == null) {
            FileLog.info(TAG, "applyTransitionToStartPage window is null");
            return;
        }
        // With overlap off, the entering and exiting fades run one after the other instead of at
        // the same time.
        startActivityWindow.setAllowEnterTransitionOverlap(false);
        startActivityWindow.setAllowReturnTransitionOverlap(false);

        Transition redirectTransition = new Fade();
        redirectTransition.setDuration(ANIMATION_DURATION);
        // One Fade instance serves as both the reenter and the exit transition.
        startActivityWindow.setReenterTransition(redirectTransition);
        startActivityWindow.setExitTransition(redirectTransition);
    }

    /**
     * 设置目标页转场动画
     *
     * @param endActivityWindow 目标页窗口
     */
    public static void applyEndPageTransition(Window endActivityWindow) {
        if (endActivityWindow == null) {
            FileLog.warn(TAG, "applyTransitionToEndPage window param is invalid");
            return;
        }
        endActivityWindow.setAllowEnterTransitionOverlap(false);
        endActivityWindow.setAllowReturnTransitionOverlap(false);

        Transition redirectTransition = new Fade();
        redirectTransition.setDuration(ANIMATION_DURATION);
        endActivityWindow.setEnterTransition(redirectTransition);
        endActivityWindow.setReturnTransition(redirectTransition);
    }

    /**
     * 在根布局设置包裹搜索框的背景
     *
     * @param activity activity
     * @param searchView searchView
     * @param tempBackground tempBackground
     */
    public static void attachSearchBackground(Activity activity, SearchView searchView, View tempBackground) {
        // Places the background in its starting position, which also records searchPlateOffsetX
        // for the later end call.
        createSearchBackgroundView(activity, searchView, tempBackground, false);
    }

    public static void createSearchBackgroundView(Activity activity, SearchView searchView,
                                                  View tempBackground, boolean isAnimationEnd) {
        if (activity == null || searchView == null || tempBackground == null) {
            FileLog.warn(TAG, "createBackgroundView param is invalid");
            return;
        }
        View searchPlate = findSearchPlate(searchView);
        if (searchPlate == null) {
            FileLog.warn(TAG, "createBackgroundView searchPlate is null");
            return;
        }

        Rect searchPlateRect = getViewScreenRect(searchPlate);
        // The background takes the plate's size and its bounds are set to the plate's screen
        // rectangle; the translations below then adjust its position.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(searchPlateRect.width(),
                searchPlateRect.height());
        tempBackground.setLayoutParams(lp);
        tempBackground.setLeftTopRightBottom(searchPlateRect.left, searchPlateRect.top,
                searchPlateRect.right, searchPlateRect.bottom);
        if (isAnimationEnd) {
            tempBackground.setTranslationX(searchPlateOffsetX);
            // Centres the background vertically in the search view; for example, a 56 px view and
            // a 36 px plate give a 10 px shift.
            tempBackground.setTranslationY((searchView.getHeight() - searchPlateRect.height()) / 2);
        } else {
            int notchPadding = NotchUtils.getNotchPaddingLandscape(activity);
            if (!CommonUtil.isRtlLocale(activity)) {
                // Left-to-right: the offset is the plate's left edge less the landscape notch
                // padding, e.g. a left edge of 40 and no padding give 40.
                searchPlateOffsetX = searchPlateRect.left - notchPadding;
                tempBackground.setTranslationX(searchPlateOffsetX);
            } else {
                View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // Right-to-left: the offset is measured from the content view's right edge and is
                // usually negative, e.g. plate right 1000 in a 1080 px wide content view with no
                // notch padding gives -80.
                searchPlateOffsetX = searchPlateRect.right - content.getWidth() - notchPadding;
                tempBackground.setTranslationX(searchPlateOffsetX);
            }
        }

        // Transparent when the activity came from the secure file picker, otherwise the rounded
        // search overlay drawable.
        if (activity instanceof HiDiskSecBaseActivity
                && HiDiskCommonUtil
                .isFromFileSecPicker(((HiDiskSecBaseActivity) activity).mFrom)) {
            tempBackground.setBackgroundColor(Color.TRANSPARENT);
        } else {
            tempBackground.setBackground(activity.getDrawable(DrawableIds.search_edit_round_overlay_bg));
        }

    }

    /**
     * Reads the private mSearchPlate field declared exactly two classes above the runtime class of
     * searchView. Because that depth is fixed, a subclass at another depth, a missing field or a
     * non-View value gives null. A null searchView throws.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static View findSearchPlate(SearchView searchView) {
        Class<?> superClass = searchView.getClass().getSuperclass();
        if (superClass == null) {
            return null;
        }
        Class<?> superSuperClass = superClass.getSuperclass();
        if (superSuperClass != null) {
            try {
                Field searchPlate = superSuperClass.getDeclaredField("mSearchPlate");
                searchPlate.setAccessible(true);
                Object plate = searchPlate.get(searchView);
                if (plate instanceof View) {
                    return (View) plate;
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                FileLog.error(TAG, "findSearchPlate error");
            }
        }
        return null;
    }

    /**
     * Returns the view's screen bounds from getLocationOnScreen plus its current width and height,
     * or an empty Rect for a null view.
     */
    public static Rect getViewScreenRect(View view) {
        int[] position = new int[2];
        if (view == null) {
            return new Rect();
        }
        view.getLocationOnScreen(position);
        return new Rect(position[0], position[1], position[0] + view.getWidth(),
                position[1] + view.getHeight());
    }
}
