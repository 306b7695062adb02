/*
 * Static helpers for list screens, dialogs and window decoration, mostly called from activities
 * and adapters on the main thread. Callback helpers chain from dispatchCallbacks through
 * acceptIfPresent and runThenAcceptDelayed to runThenAccept. List positioning runs from
 * scrollToItem into scrollToPositionFromTop, isChildFullyVisible and getFirstItemHeight. Window
 * insets run from adjustWindowTop into adjustActionBarPadding and applyMultiWindowPadding. The
 * only mutable shared state is the static topPadding, which applyTopPadding fills once and reuses,
 * and the deviceMode string. Vendor widget extensions are reached by reflection, and any failure
 * there is only logged.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.hihonor.android.app.HwMultiWindowEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.view.RawAndroidDialog;
import app.view.NotchUtils;
import app.view.ViewUtil;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.ui2.LayoutUtils;
import app.select.SelectionState;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.common3.BaseCommonUtil;
import model.DialogConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public class UIUtil {
    private static final String TAG = "UIUtil";
    /**
     * Cached status bar height used by applyTopPadding. It stays 0 until the first call that gets
     * a non-zero height, so a 0 result is looked up again on the next call.
     */
    public static int topPadding;

    /**
     * The device type ("tablet", "default", ...) the launcher reads at start.
     */
    public static String deviceMode;

    /**
     * When first and second are both non-null, first and then callbackOnly run now, each with
     * null. After 300 ms, second and then callbackDelayed run on the main thread. If either of
     * first or second is null, only callbackOnly runs. Null consumers are skipped, except second,
     * which is known non-null on that path.
     */
    public static void dispatchCallbacks(Consumer first, Consumer second, Consumer callbackOnly,
        Consumer callbackDelayed) {
        if (first != null && second != null) {
            acceptIfPresent(first);
            acceptIfPresent(callbackOnly);
            Optional.ofNullable(second).ifPresent(consumer -> {
                runThenAcceptDelayed(callbackDelayed, consumer);
            });
        } else {
            acceptIfPresent(callbackOnly);
        }
    }

    public static void runThenAcceptDelayed(Consumer firstTask, Consumer callback) {
        // The task runs 300 ms later on the main looper. runThenAccept receives callback as its
        // first argument, so callback must be non-null and runs first; firstTask runs after it
        // only if it is present.
        new Handler(Looper.getMainLooper()).postDelayed(() -> runThenAccept(callback, firstTask), 300);
    }

    public static void runThenAccept(Consumer firstTask, Consumer callback) {
        // This call is not null-guarded, so the first argument must be non-null. The second
        // argument is optional.
        firstTask.accept(null);
        acceptIfPresent(callback);
    }

    // 提交一个null给Consumer
    public static void acceptNull(Consumer consumer) {
        consumer.accept(null);
    }

    public static void acceptIfPresent(Consumer consumer) {
        // Null consumers are ignored, so optional callbacks can be passed through without checks.
        Optional.ofNullable(consumer).ifPresent(UIUtil::acceptNull);
    }

    // 延迟1秒后平滑滚动到下一个位置
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void smoothScrollToNextDelayed(View view, int position) {
        // The scroll targets position + 1 and is posted on the view itself, 1000 ms later. View
        // types other than these two are ignored.
        if (view instanceof ListView) {
            final ListView listView = (ListView) view;
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(position + 1);
                }
            }, 1000L);
        } else if (view instanceof HwRecyclerView) {
            final HwRecyclerView recyclerView = (HwRecyclerView) view;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(position + 1);
                }
            }, 1000L);
        }
    }

    /**
     * The name is looked up as a "string" resource in the given package. Any null argument or an
     * unknown name (identifier 0) yields "" rather than an exception.
     */
    public static String getStringByName(String resName, Resources res, String packageName) {
        if (resName == null || res == null || packageName == null) {
            return "";
        } else {
            String providerResName = resName;
            int resId = res.getIdentifier(providerResName, "string", packageName);
            return (resId != 0) ? res.getString(resId) : "";
        }
    }

    /**
     * Remembered item ids are turned back into list positions. For example, ids ["b","x"] over
     * items with ids [a,b,c] leave only position 1 selected, because ids not found are dropped.
     * The selection is cleared only when there is at least one id to restore, so an empty id list
     * leaves the current selection untouched.
     */
    public static <T> void restoreSelectedPositions(List<String> selectedIds, List<T> datas, SelectionState selectionState, Function<T, String> function) {
        if (selectionState == null) {
            return;
        }

        if (selectedIds.isEmpty()) {
            return;
        }
        selectionState.selectedIds.clear();
        for (String id : selectedIds) {
            int pos = indexOfInList(id, datas, function);
            if (pos != -1) {
                selectionState.selectedIds.add(pos);
            }
        }
    }

    /**
     * The scan is linear and returns the first item whose mapped id equals id, so with duplicates
     * the lowest index wins. A null list, an empty list or a null mapper gives -1. id itself is
     * dereferenced and must not be null.
     */
    public static <T> int indexOfInList(String id, List<T> datas, Function<T, String> function) {
        if (datas == null || datas.isEmpty() || function == null) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            String itemId = function.apply(datas.get(i));
            if (id.equals(itemId)) {
                FileLog.i(TAG, "findPositionInList position:" + i);
                return i;
            }
        }
        return -1;

    }

    /**
     * The descriptions are applied 100 ms later on the main looper, to the rows of the dialog's
     * built-in ListView. The cast requires the dialog interface to be a RawAndroidDialog. Each
     * step returns quietly if the dialog, its AlertDialog or its list is missing.
     */
    public static void updateSortTalkback(final Context context, final HnDialogInterface dialogInterface, int location) {
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                android.widget.ListView lv = null;
                RawAndroidDialog dialog = (RawAndroidDialog) dialogInterface;
                if (dialog == null) {
                    return;
                }
                AlertDialog androidDialog = dialog.getDialog();
                if (androidDialog == null) {
                    return;
                }
                lv = androidDialog.getListView();
                if (lv == null) {
                    return;
                }
                lv.setFocusable(false);
                // type chooses which row gets a direction-specific description: 1 uses row 0
                // (name), 2 uses row 2 (size) and 3 uses row 1 (time). bFlag chooses the ascending
                // string over the descending one. The other rows get plain option names, and any
                // other type changes nothing.
                int type = HiDiskCommonUtil.getNibbleLowBits(location);
                boolean bFlag = HiDiskCommonUtil.hasTypeFlag8(location);
                switch (type) {
                    case 1:
                        if (lv.getChildAt(0) != null) {
                            lv.getChildAt(0).setContentDescription(bFlag ? context.getResources().getString(StringIds.talkback_name_asc) :
                                context.getResources().getString(StringIds.talkback_name_desc));
                        }
                        if (lv.getChildAt(1) != null) {
                            lv.getChildAt(1).setContentDescription(context.getResources().getString(StringIds.sort_option_time));
                        }
                        if (lv.getChildAt(2) != null) {
                            lv.getChildAt(2).setContentDescription(context.getResources().getString(StringIds.sort_option_size));
                        }
                        break;
                    case 2:
                        if (lv.getChildAt(0) != null) {
                            lv.getChildAt(0).setContentDescription(context.getResources().getString(StringIds.sort_option_name));
                        }
                        if (lv.getChildAt(1) != null) {
                            lv.getChildAt(1).setContentDescription(context.getResources().getString(StringIds.sort_option_time));
                        }
                        if (lv.getChildAt(2) != null) {
                            lv.getChildAt(2).setContentDescription(bFlag ? context.getResources().getString(StringIds.talkback_size_asc) :
                                context.getResources().getString(StringIds.talkback_size_desc));
                        }
                        break;
                    case 3:
                        if (lv.getChildAt(1) != null) {
                            lv.getChildAt(1).setContentDescription(bFlag ? context.getResources().getString(StringIds.talkback_time_asc) :
                                context.getResources().getString(StringIds.talkback_time_desc));
                        }
                        if (lv.getChildAt(0) != null) {
                            lv.getChildAt(0).setContentDescription(context.getResources().getString(StringIds.sort_option_name));
                        }
                        if (lv.getChildAt(2) != null) {
                            lv.getChildAt(2).setContentDescription(context.getResources().getString(StringIds.sort_option_size));
                        }
                        break;
                    default:
                        break;
                }
            }
        },
            100L);
    }

    /**
     * A viewId of -1 means the view itself gets the background. Otherwise the child found by
     * ViewUtil.findChildView gets it, and nothing happens if that child or the app context is
     * missing.
     */
    public static void setSelectorBackground(View view, int viewId) {
        if (view == null) {
            return;
        }
        if (viewId != -1) {
            view = ViewUtil.findChildView(view, viewId);
        }
        Context context = AppManager.getInstance().getContext();
        if (view != null && context != null) {
            view.setBackground(context.getDrawable(DrawableIds.pieview_selector));
        }
    }

    /**
     * A view selected in the current mode gets the click background; every other view gets the
     * normal selector back. This keeps the two states from sticking across rebinds of the same
     * view.
     */
    public static void updateItemBackground(SelectionState selectionState, Resources resources, int position, View view) {
        if (selectionState == null || view == null || resources == null) {
            return;
        }
        if (selectionState.isSelectedInMode(position)) {
            view.setBackground(resources.getDrawable(DrawableIds.mouse_click_background));
        } else {
            view.setBackground(resources.getDrawable(DrawableIds.pieview_selector));
        }
    }

    /**
     * The else branch restores full opacity, so a view that was dimmed earlier does not stay at
     * 0.38.
     */
    public static void updateItemAlpha(SelectionState selectionState, int position, View view) {
        if (selectionState == null || view == null) {
            return;
        }
        if (selectionState.isTempSelected(position)) {
            // Positions held aside (the temporary set) are dimmed to 38% opacity.
            view.setAlpha(0.38F);
        } else {
            view.setAlpha(1.0F);
        }
    }

    /**
     * The static setAnchorView method is found and called by reflection. Any exception, including
     * the class being absent, is logged, and the dialog is left without an anchor.
     */
    public static void bindDialogAnchor(AlertDialog dialog, View view) {
        try {
            Class<?> dialogExClazz = Class.forName("com.hihonor.android.widget.DialogEx");
            Method setAnchorView = dialogExClazz.getMethod("setAnchorView", Dialog.class, View.class);
            setAnchorView.invoke(dialogExClazz, dialog, view);
        } catch (Exception e) {
            FileLog.e(TAG, "setAnchorView method error");
        }
    }

    /**
     * The static setAppbarBackground method is called through reflection. Null arguments return
     * early, and the four reflective checked exceptions are each logged separately without
     * rethrowing.
     */
    public static void setActionBarBackground(ActionBar actionBar, Drawable background) {
        if (actionBar == null || background == null) {
            return;
        }
        try {
            Class<?> actionBarExClazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
            Method setHnActionBarBackground = actionBarExClazz.getDeclaredMethod("setAppbarBackground", ActionBar.class, Drawable.class);
            setHnActionBarBackground.invoke(actionBarExClazz, actionBar, background);
        } catch (NoSuchMethodException e) {
            FileLog.e(TAG, "actionBarExsetAppbarBackground NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FileLog.e(TAG, "actionBarExsetAppbarBackground IllegalAccessException");
        } catch (InvocationTargetException e) {
            FileLog.e(TAG, "actionBarExsetAppbarBackground InvocationTargetException");
        } catch (ClassNotFoundException e) {
            FileLog.e(TAG, "actionBarExsetAppbarBackground ClassNotFoundException");
        }
    }
    /**
     * 滚动到指定位置
     */
    public static boolean scrollToItem(AbsListView view, int position, boolean firstElement) {
        // Returns true when a selection call was made and false when nothing moved. XListView
        // positions are shifted by the header count, because child and visible indexes include
        // headers. For example, one header and position 5 give index 6.
        if (view == null) {
            return false;
        }
        // 判断是否在可视范围内
        int firstPosition = view.getFirstVisiblePosition();
        int lastPosition = view.getLastVisiblePosition();
        boolean needScroll = false;
        int indexToScroll;
        if (view instanceof XListView) {
            indexToScroll = position + ((XListView) view).getHeaderViewsCount();
        } else {
            indexToScroll = position;
        }
        // With firstElement set, the raw position (not the header-shifted index) is selected
        // directly, and no visibility check is made.
        if (firstElement) {
            view.setSelection(position);
            return true;
        } else {
            View childView = view.getChildAt(1);
            // Without at least two laid-out children, there is no scroll and false is returned.
            if (null == childView) {
                return false;
            }
            // The item counts as in view only if index is at least first and less than last, and
            // its top is not clipped. A visible item with a negative top falls through, with
            // needScroll still false, and is later pinned at offset 1.
            if (indexToScroll < lastPosition && indexToScroll >= firstPosition) {
                View item = view.getChildAt(indexToScroll - firstPosition);
                if (null != item && item.getTop() >= 0) {
                    // no need doing scroll
                    return false;
                }
            } else {
                needScroll = true;
            }
            // The last item is selected outright, instead of being offset from the top.
            if (position == view.getCount() - 1) {
                view.setSelection(position);
                return true;
            }
            // Off-screen items after the first visible one go to scrollToPositionFromTop. For
            // example, with index 6 and visible range 0–4, it places item 6 near the bottom.
            // Everything else, including items above the viewport, is pinned 1 px below the top.
            if (indexToScroll > firstPosition && needScroll) {
                return scrollToPositionFromTop(indexToScroll, position, firstPosition, lastPosition, view);
            }
            view.setSelectionFromTop(indexToScroll, 1);
            return true;
        }
    }
    /**
     * Returns 0 when the list has no children yet, which makes scrollToPositionFromTop use the
     * full list height as its offset.
     */
    public static int getFirstItemHeight(AbsListView view) {
        View firstView = view.getChildAt(0);
        return firstView != null ? firstView.getHeight() : 0;
    }
    // 定位一个item到指定位置
    public static boolean scrollToPositionFromTop(int index, int position, int firstPosition, int lastPosition, AbsListView view) {
        // The item is placed so its top sits one first-child height above the list bottom, e.g.
        // list height 1000 and first child 120 give an offset of 880. Returns false when the index
        // is within the visible range and the child at index fits.
        if (index > lastPosition || !isChildFullyVisible(index, firstPosition, view)) {
            int firstItemHeight = getFirstItemHeight(view);
            // setSelectionFromTop 第二个参数是距顶部的间隔
            view.setSelectionFromTop(index, view.getHeight() - firstItemHeight);
            return true;
        }
        return false;
    }

    /**
     * Only the bottom edge is checked: top + measured height must not exceed the list height. For
     * example, top 900, height 120 and list 1000 give bottom 1020, which returns false. A missing
     * child (outside the laid-out range) also returns false.
     */
    public static boolean isChildFullyVisible(int position, int firstPosition, AbsListView view) {
        // 求 position 对应的 item
        View childView = view.getChildAt(position - firstPosition);
        if (null == childView) {
            return false;
        }
        final int top = childView.getTop();
        final int bottom = top + childView.getMeasuredHeight();
        if (view.getHeight() < bottom) {
            return false;
        }
        return true;
    }

    /**
     * Applies the status bar inset only, without the action bar height.
     */
    public static void addTopPadding(View title, Activity activity) {
        applyTopPadding(title, activity, false);
    }

    public static void applyTopPadding(View title, Activity activity, boolean addActionBar) {
        if (title == null) {
            return;
        }
        // The title is detached and its padding zeroed first, so repeated calls re-add it once and
        // never stack padding.
        removeTopPadding(title, activity);
        if (activity instanceof FitNotchActivity) {

             ((FitNotchActivity) activity).addView(title);
        }
        if (topPadding == 0) {
            topPadding = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
        }

        // Top padding is the cached status bar height plus, optionally, the themed action bar
        // height. For example, 96 + 168 gives 264 px. Left, right and bottom padding are set to 0.
        int actionBarHeight = addActionBar ? UIUtil.getActionBarHeight(activity) : 0;

        title.setPadding(0, topPadding + actionBarHeight, 0, 0);
    }

    /**
     * The theme's actionBarSize attribute is resolved and converted from a complex dimension to
     * pixels with the display metrics. If the attribute does not resolve, or the context is null,
     * the result is 0.
     */
    public static int getActionBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        TypedValue attribute = new TypedValue();

        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, attribute, true)) {

            return TypedValue.complexToDimensionPixelSize(attribute.data, context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    /**
     * Clears all four paddings, not only the top, and detaches the title from a FitNotchActivity.
     */
    public static void removeTopPadding(View title, Activity activity) {
        if (title == null) {
            return;
        }
        if (activity instanceof FitNotchActivity) {
            ((FitNotchActivity) activity).removeView(title);
        }
        title.setPadding(0,0,0,0);
    }

    /**
     * The parent's child at index 1 is treated as the action bar container. Multi-window handling
     * wins first. If both views already have top padding, only the content loses it. If neither
     * has any, the content gets the status bar height and the bar stays at 0. A mix of zero and
     * non-zero is left unchanged.
     */
    public static void adjustActionBarPadding(View view, ViewGroup parent, boolean inMultiWindowMode) {
        if (parent.getChildCount() > 1) {
            View actionBar = parent.getChildAt(1);
            if (actionBar == null) {
                FileLog.w(TAG, "dealViewTop actionBarContainer is null");
                return;
            }
            int actionBarPaddingTop = actionBar.getPaddingTop();
            int paddingTop = view.getPaddingTop();
            if (applyMultiWindowPadding(view, actionBar, inMultiWindowMode)) {
                return;
            }
            if (actionBarPaddingTop != 0 && paddingTop != 0) {
                view.setPadding(view.getPaddingStart(), 0, view.getPaddingEnd(), view.getPaddingBottom());
                actionBar.setPadding(actionBar.getPaddingStart(), actionBarPaddingTop, actionBar.getPaddingEnd(), actionBar.getPaddingBottom());
            } else if (actionBarPaddingTop == 0 && paddingTop == 0) {
                if (AppManager.getInstance() != null) {
                    if (AppManager.getInstance().getContext() != null) {
                        view.setPadding(view.getPaddingStart(), UIUtil.getStatusBarHeight(AppManager.getInstance().getContext()), view.getPaddingEnd(), view.getPaddingBottom());
                    }
                }
                actionBar.setPadding(actionBar.getPaddingStart(), 0, actionBar.getPaddingEnd(), actionBar.getPaddingBottom());
            }
        }
    }

    /**
     * When the caller reports multi-window, the screen is not a large foldable or tablet, and the
     * system multi-window check is false, both top paddings are zeroed. It returns true so the
     * caller skips its own padding rules.
     */
    public static boolean applyMultiWindowPadding(View view, View actionBar, boolean inMultiWindowMode) {
        if (inMultiWindowMode && !UIUtil.isFoldableLargeScreen() && !HwMultiWindowEx.isInMultiWindowMode()) {
            view.setPadding(view.getPaddingStart(), 0, view.getPaddingEnd(), view.getPaddingBottom());
            actionBar.setPadding(actionBar.getPaddingStart(), 0, actionBar.getPaddingEnd(), actionBar.getPaddingBottom());
            return true;
        }
        return false;
    }

    /**
     * Each null or unexpected shape along the decor hierarchy is logged and ends the call without
     * changes.
     */
    public static void adjustWindowTop(Window window, boolean inMultiWindowMode) {
        if (window == null) {
            FileLog.w(TAG, "dealViewTop window is null");
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            FileLog.w(TAG, "dealViewTop decorView is null");
            return;
        }
        ViewGroup decor = (ViewGroup) decorView;
        if (decor.getChildCount() <= 0) {
            FileLog.w(TAG, "dealViewTop viewGroupCount is low 0");
            return;
        }
        // 逐层剥离到直到是FrameLayout
        View container = decor.getChildAt(0);
        // Descends through first children until it reaches a FrameLayout or a view that is not a
        // ViewGroup. Only a FrameLayout result goes on.
        while (container != null) {
            if (container instanceof FrameLayout) {
                break;
            }
            if (!(container instanceof ViewGroup)) {
                break;
            }
            container = ((ViewGroup) container).getChildAt(0);
        }
        if (!(container instanceof FrameLayout)) {
            FileLog.w(TAG, "dealViewTop container is not FrameLayout");
            return;
        }
        // The parent of the android.R.id.content frame is the group whose second child
        // adjustActionBarPadding treats as the action bar.
        ViewParent parent = ((FrameLayout) decorView.findViewById(android.R.id.content)).getParent();
        if (!(parent instanceof ViewGroup)) {
            FileLog.w(TAG, "dealViewTop parent is not ViewGroup");
            return;
        }
        adjustActionBarPadding(container, (ViewGroup) parent, inMultiWindowMode);
    }


    public static void applyStatusBarStyle(Activity activity) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        ActionBar mActionBar = activity.getActionBar();
        if (window == null || mActionBar == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // In day mode, the light status bar flag gives dark status icons. Both modes lay content
        // out full screen and stable, so it draws under the status bar.
        boolean isNightMode = isNightMode(activity);
        FileLog.i(TAG, "isNightMode: " + isNightMode);
        if (!isNightMode) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The transparent background is applied through the vendor reflection helper and also
        // through the standard ActionBar call. This covers the case where the reflective call only
        // logs a failure.
        setActionBarBackground(mActionBar, new ColorDrawable(Color.TRANSPARENT));
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Replaces only the start and end padding with the two dimension resources, keeping the
     * current top and bottom padding.
     */
    public static void applyMagicPadding(Context context, View layout) {
        if (context == null || layout == null) {
            return;
        }
        Resources res = context.getResources();
        if (res != null) {
            int maxStart = res.getDimensionPixelSize(DimenIds.magic_dimens_max_start);
            int maxEnd = res.getDimensionPixelSize(DimenIds.magic_dimens_max_end);
            layout.setPadding(maxStart, layout.getPaddingTop(), maxEnd, layout.getPaddingBottom());
        }
    }

    /**
     * The tablet check selects the pad or phone variant of the drawable. getMyTitleRes below
     * chooses its title string the same way.
     */
    public static int getClassifyBackground() {
        return HiDiskCommonUtil.isTablet() ? DrawableIds.hidisk_svg_classify_pad_bg : DrawableIds.hidisk_svg_classify_phone_bg;
    }
    public static int getMyTitleRes() {
        return HiDiskCommonUtil.isTablet() ? StringIds.hidisk_my_pad : StringIds.hidisk_my_phone;
    }
    /**
     * Uses the default display's metrics from the WindowManager, and returns null only for a null
     * context.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    // 在触摸位置添加一个1x1的View
    public static View addTouchPointView(MotionEvent event, View view, Context context) {
        View pointView = new View(context);
        pointView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        pointView.setX(event.getX() - view.getLeft());
        pointView.setY(event.getY() - view.getTop());
        ((ViewGroup) view).addView(pointView);
        return pointView;
    }

    /*
     * 判断当前是否是方形屏幕
     */
    public static boolean isSquareScreen(Context context) {
        if (context == null) {
            return false;
        }

        DisplayMetrics dm = getDisplayMetrics2(context);
        int widthPixels = dm.widthPixels;
        if ((widthPixels == 0) || (dm.heightPixels == 0)) {
            return false;
        }

        // Orientation is normalised to long side over short side. For example, 1600×2560 gives
        // 1.6, so not square, while 1800×2200 gives about 1.22, so square. A zero dimension
        // returns false before dividing.
        float ratio = (float) dm.heightPixels / widthPixels;
        ratio = (ratio < 1 && ratio != 0) ? (float) 1 / ratio : ratio;
        // height / width in [1, 1.33]
        return ratio >= 1 && ratio <= 1.33F;
    }

     @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean shouldUseTopInset(Activity topActivity) {
        // Non-foldable layouts never use the top inset. Display mode 2 in landscape outside split
        // screen does not use it either.
        if (!LayoutUtils.isFoldableLayout()) {
            return false;
        }
        if (HwFoldScreenManagerEx.getDisplayMode() == 2
                && BaseCommonUtil.isLandscape(topActivity) && !NotchUtils.isInSplitScreen(topActivity)) {
            return false;
        }
        // On SDK levels up to TIRAMISU, the inset is used only outside strict free-form mode.
        // Above that level it is used unconditionally.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU
                ? !HiDiskCommonUtil.isInFreeFormModeStrict(topActivity)
                : true;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isTintEnabled() {
        // 读取的属性值未被使用，始终返回true
        SystemPropertiesEx.getBoolean("msc.config.tint", false);
        return true;
    }
    /**
     * Reads the night bits of the resource configuration's uiMode. A null context, resources or
     * configuration counts as day mode.
     */
    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }

        Resources res = context.getResources();
        if (res == null) {
            return false;
        }
        Configuration config = res.getConfiguration();
        return config != null && (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
    /**
     * The height comes from the framework "status_bar_height" dimen, looked up by name. If the
     * identifier is 0, getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }
    // 计算可用的宽度
    public static int calcAvailableWidth(Context context, View search, View progressView, View menuLayout) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        ViewGroup.MarginLayoutParams sParams = (ViewGroup.MarginLayoutParams) search.getLayoutParams();
        ViewGroup.MarginLayoutParams pParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) menuLayout.getLayoutParams();

        if (sParams == null || pParams == null || mParams == null) {
            return 0;
        }
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }

        return dm.widthPixels * 2 / 3 - sParams.getMarginEnd() - pParams.getMarginStart()
                - (menuLayout.getMeasuredWidth() + mParams.getMarginStart())
                - res.getDimensionPixelSize(DimenIds.magic10_margin_end_24)
                - res.getDimensionPixelSize(DimenIds.magic10_margin_start_24);

    }

    /**
     * Counts as large when a foldable device is in display mode 1, or when the device is a tablet.
     */
    public static boolean isFoldableLargeScreen() {
        return (HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == 1)
                || HiDiskCommonUtil.isTablet();
    }

     /**
      * Builds the dialog but does not show it. It returns null for a null context or resources,
      * and the negative button always uses the cancel string.
      */
     public static HnDialogInterface createCacheConflictDialog(
        Context context, String message, int positiveResId,
        DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (context == null) {
            FileLog.i(TAG, "showCahceConflictDialog context is null");
            return null;
        }
        if (context.getResources() == null) {
            FileLog.i(TAG, "showCahceConflictDialog resources is null");
            return null;
        }
        HnDialogInterface baseDialog = WidgetBuilder.createDialog(context);
        baseDialog.setTitle(StringIds.str_title);
        baseDialog.setMessage(message);
        baseDialog.setPositiveButton(positiveResId, positiveListener);
        baseDialog.setNegativeButton(StringIds.cancel, negativeListener);
        // The dismiss listener calls dismiss again on the dialog it receives.
        baseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        return baseDialog;
    }

    /**
     * Create mobile net prompt dialog.
     *
     * @param params The params class to create dialog
     * @param showEmuiIcon Option passed to the file size formatting
     * @return the dialog, or null if the params are invalid
     */
    public static HnDialogInterface createMobileNetPromptDialog(DialogConfig params,
        boolean showEmuiIcon) {
        if (params == null) {
            FileLog.e(TAG, "MobileNetPromptDlgParam is null.");
            return null;
        }
        HnDialogInterface baseDlg;
        Context context = params.getContext();
        int type = params.getIconId();
        DialogInterface.OnClickListener listenerSure = params.getPositiveListener();
        DialogInterface.OnClickListener listenerCancel = params.getNegativeListener();
        long totalSize = params.getTimeout();

        // type comes from getIconId and must be 1 (upload) or 2 (download). totalSize comes from
        // getTimeout and must be positive. Both listeners are required, and any failed check logs
        // and returns null.
        if (context == null || (type != 1 && type != 2) || listenerSure == null || listenerCancel == null
            || totalSize <= 0L) {
            FileLog.e(TAG, "createMobileNetPromptDlg return null, totalSize = " + totalSize);
            return null;
        }

        baseDlg = WidgetBuilder.createDialog(context);
        if (type == 1) {
            baseDlg.setTitle(StringIds.upload_mobile_title);
            baseDlg.setPositiveButton(StringIds.button_upload_immediately, listenerSure);
            // The negative label depends on ConfigConstants.USE_NET_WORDING, which chooses between
            // the net wording and the WLAN wording.
            int stringId = ConfigConstants.USE_NET_WORDING ? StringIds.button_upload_net : StringIds.button_upload_WLAN;
            baseDlg.setNegativeButton(stringId, listenerCancel);
        } else {
            baseDlg.setTitle(StringIds.download_mobile_title);
            baseDlg.setPositiveButton(StringIds.button_download_immediately, listenerSure);
            // A cancelable download dialog uses a plain cancel label instead of the network
            // wording.
            if (params.isCancelable()) {
                baseDlg.setNegativeButton(StringIds.hishare_diglog_btn_cancel, listenerCancel);
            }else {
                int stringId = ConfigConstants.USE_NET_WORDING ? StringIds.button_download_net : StringIds.button_download_WLAN;
                baseDlg.setNegativeButton(stringId, listenerCancel);
            }
        }
        Object[] objs = new Object[1];
        // The size is formatted with the showEmuiIcon option and passed through the
        // iw_ltr_arab_escape format string. The result then fills the single argument of
        // tip_mobile_message.
        String formatSizeStr = context.getResources()
            .getString(StringIds.iw_ltr_arab_escape,
                CommonUtil.formatFileSizeWithOption(context, HiDiskCommonUtil.identity(totalSize), showEmuiIcon));
        objs[0] = formatSizeStr;
        baseDlg.setMessage(context.getString(StringIds.tip_mobile_message, objs));
        DialogInterface.OnDismissListener dismissListener = params.getDismissListener();
        // A dismiss listener is attached only if the params carry one; otherwise the dialog keeps
        // its default dismiss behaviour.
        if (dismissListener != null) {
            baseDlg.setOnDismissListener(dismissListener);
        }
        return baseDlg;
    }
}
