/*
 * Static UI helpers for the file screens: window and status-bar styling, notch and split-screen
 * padding, list focus and scrolling, accessibility descriptions and a few prompt dialogs. The
 * padding helpers work with FitNotchActivity, registering or unregistering each padded view, and
 * they read the shared statusBarHeight value, which must be assigned before setPaddingTop adds any
 * offset. The setFocusWhenBack and updateFocusWhenRestore family look items up through the private
 * findPositionInList overloads and push the resulting index into a DataManager. Several steps are
 * posted to the main looper or to the view's own queue (300 ms, 100 ms or DELAY_MILLIS), so they
 * run on a later pass of the message loop rather than inside the caller. Vendor and newer platform
 * calls are made through reflection; reflective failures are only logged, and the method then does
 * nothing or returns false.
 */
package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.ui.NotchUtils;
import com.hihonor.honorcloud.base.ui.RawAndroidDialog;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.MobileNetPromptDlgParam;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Stack;
import java.util.function.Consumer;
import java.util.function.Function;

public class UIUtil {
    /**
     * 文件所属模块
     */
    private static final String TAG = "UIUtil";

    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    /**
     * Delay in milliseconds before lastPostionVisible starts its smooth scroll.
     */
    private static final int DELAY_MILLIS = 1000;

    /**
     * 注册view的padding top
     * @param view view
    */
    public static void setPaddingTop(View view, Activity activity) {
        if (view == null) {
            return;
        }
        // Clearing first unregisters the view and resets its padding before it is registered
        // again. The same view can therefore pass through here repeatedly.
        cleanPaddingTop(view, activity);
        if (activity instanceof FitNotchActivity) {
            ((FitNotchActivity) activity).addView(view);
        }
        // All four sides are overwritten: left, right and bottom become 0, and top becomes
        // statusBarHeight. Any horizontal padding set elsewhere is lost.
        view.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 清除view的padding top
     * @param view view
     */
    public static void cleanPaddingTop(View view, Activity activity) {
        if (view == null) {
            return;
        }
        if (activity instanceof FitNotchActivity) {
            ((FitNotchActivity) activity).removeView(view);
        }
        // All four sides are zeroed, not just the top, so padding set on the view by its layout is
        // also removed.
        view.setPadding(0, 0, 0, 0);
    }

    /**
     * 是否需要清除因为刘海屏添加的padding
     * @param activity activity
     */
    public static boolean isNeedCleanPaddingTop(Activity activity) {
        // Only split-screen-capable setups can need the cleanup. Every other setup returns false
        // straight away.
        if (!SplitUtils.isNeedSplitScreen()) {
            return false;
        }
        if (HiDiskCommonUtil.isInFreeFormMode(activity)) {
            // In free-form mode the padding is cleared only up to Android 13 (TIRAMISU); newer
            // releases keep it. This mirrors the free-form branch of isNeedSetPaddingTop, so the
            // two methods never both return true for the same free-form window on those releases.
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU;
        }
        return false;
    }
    /**
     * 是否需要下移刘海屏的location
     * @param activity activity
     */
    public static boolean isNeedSetPaddingTop(Activity activity) {
        // The decision has three steps. A setup that is not split-capable gives false. The
        // display-mode-2 landscape case below gives false. Otherwise, up to Android 13 the padding
        // is needed unless the window is in free-form mode, and on later releases it is always
        // needed.
        if (SplitUtils.isNeedSplitScreen()) {
            // 横屏主屏且不在分屏模式下，不需要下移
            if (HwFoldScreenManagerEx.getDisplayMode() == 2 && BaseCommonUtil.isLandscape(activity)
                    && !NotchUtils.isInSplitScreenMode(activity)) {
                return false;
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                return !HiDiskCommonUtil.isInFreeFormMode(activity);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置沉浸式状态栏和透明的actionbar背景
     * @param activity activity
     */
    public static void initImmersive(Activity activity) {
        // API 21 is the floor because Window.setStatusBarColor is used below. A null activity,
        // window, action bar or decor view makes the whole method a no-op.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || activity == null) {
            return;
        }

        Window window = activity.getWindow();
        ActionBar actionBar = activity.getActionBar();
        if (window == null || actionBar == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        boolean isNightMode = isNightMode(activity);
        FilesLogger.i(TAG, "isNightMode: " + isNightMode);
        // Both branches let content draw under the status bar through LAYOUT_FULLSCREEN and
        // LAYOUT_STABLE. Only light mode adds LIGHT_STATUS_BAR, which asks for dark status-bar
        // icons. setSystemUiVisibility replaces any flags set earlier.
        if (!isNightMode) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        Resources resources = activity.getResources();
        if (resources != null) {
            window.setStatusBarColor(resources.getColor(R.color.mc_trans_white, null));
        }

        // The transparent background is applied through two routes. One is the vendor ActionBarEx
        // hook, which only logs if the class or method is missing. The other is the standard
        // ActionBar call, which applies either way.
        actionBarExsetAppbarBackground(actionBar, new ColorDrawable(Color.TRANSPARENT));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 是黑夜模式
     * @param activity activity
     * @return true or false
     */
    public static boolean isNightMode(Activity activity) {
        boolean isNightMode = false;
        if (activity == null) {
            return isNightMode;
        }

        Resources resources = activity.getResources();
        if (resources == null) {
            return isNightMode;
        }

        Configuration config = resources.getConfiguration();
        if (config == null) {
            return isNightMode;
        }

        // uiMode is masked with UI_MODE_NIGHT_MASK. A configuration reporting UI_MODE_NIGHT_YES
        // gives true, while NIGHT_NO or NIGHT_UNDEFINED give false. A null activity, resources or
        // configuration above also gives false.
        isNightMode = ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        return isNightMode;
    }

    /**
     * 用于设置actionbar背景色
     * @param actionBar actionBar
     * @param drawable drawable
     */
    public static void actionBarExsetAppbarBackground(ActionBar actionBar, Drawable drawable) {
        try {
            // The class is looked up by name at run time. The four caught reflective failures are
            // each logged, and the background is then left to the standard ActionBar call in
            // initImmersive.
            Class clazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
            Method setAppbarBackgroundMethod = clazz.getDeclaredMethod("setAppbarBackground",
                    new Class[]{ActionBar.class, Drawable.class});
            setAppbarBackgroundMethod.invoke(clazz, new Object[]{actionBar, drawable});
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, "actionBarExsetAppbarBackground NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FilesLogger.e(TAG, "actionBarExsetAppbarBackground IllegalAccessException");
        } catch (InvocationTargetException e) {
            FilesLogger.e(TAG, "actionBarExsetAppbarBackground InvocationTargetException");
        } catch (ClassNotFoundException e) {
            FilesLogger.e(TAG, "actionBarExsetAppbarBackground ClassNotFoundException");
        }
    }

    /**
     * 用于确定是否需要设置顶部颜色
     * @return isNewStatusTransFlag true or false
     */
    public static boolean isNewStatusTransFlag() {
        // The result is true only on Android 9 (P) or later. On 9 itself it follows the
        // msc.config.tint system property, which defaults to false. Above 9 it is always true,
        // whatever the property says.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (SystemPropertiesEx.getBoolean("msc.config.tint", false)
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.P);
    }

    /**
     * 获取屏幕相关信息
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A null context returns null rather than empty metrics, so callers must check.
        // isFoldableScreenExpand does this by testing the context first.
        if (context == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 判断是否折叠屏，屏幕当前是否处于主屏展开状态
     *
     * @param context 上下文
     * @return boolean  true or false
     */
    public static boolean isFoldableScreenExpand(Context context) {
        // The context check here is what keeps the getDisplayMetrics result below non-null,
        // because null comes back only for a null context.
        if (context == null) {
            return false;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // A zero dimension would make the division meaningless, so it is reported as not expanded.
        if (displayMetrics.widthPixels == 0 || displayMetrics.heightPixels == 0) {
            return false;
        } else {
            // The ratio is normalised to long side over short side, so orientation does not
            // matter. For example, 1080x2340 gives about 2.17 and false, while 2200x2480 gives
            // about 1.13 and true. A square 1:1 screen also counts as expanded.
            float ratio = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
            if (ratio < 1 && ratio != 0) {
                ratio = 1 / ratio;
            }
            // ratio 在 1 - 1.33之间判断为折叠屏主屏展开状态
            return ratio >= 1.0F && ratio <= 1.33F;
        }
    }

    /**
     * ListView中按下残影处理，可把content view的背景设为透明
     * @param view    view
     * @param resId id
     */
    public static void setListItemPressBg(View view, int resId) {
        if (view == null) {
            return;
        }
        View contentView = view;
        // A resId of -1 means the given view itself gets the selector. Otherwise the child with
        // that id is looked up, and if it is not found nothing changes.
        if (resId != -1) {
            contentView = ViewUtil.findViewById(view, resId);
        }

        // The selector drawable is loaded from the application context held by AppManager, not
        // from the view's context. A null application context also skips the change.
        Context context = AppManager.getInstance().getApplicationContext();
        if (contentView != null && context != null) {
            contentView.setBackground(context.getDrawable(R.drawable.pieview_selector));
        }
    }

    /**
     * 获取某区域（父非稀疏布局，左中右）的最大宽度，如果需要请自行加margin，padding
     * @param context context
     * @param leftChild leftChild
     * @param middleChild middleChild
     * @param rightChild rightChild
     * @return 最大宽度
     */
    public static int getTextMaxWidth(Context context, View leftChild, View middleChild, View rightChild) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (context == null) {
            return 0;
        }
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Each child must carry MarginLayoutParams, or these casts throw ClassCastException. A
        // child with null params makes the method return 0.
        ViewGroup.MarginLayoutParams leftLayoutParams = (ViewGroup.MarginLayoutParams) leftChild.getLayoutParams();
        ViewGroup.MarginLayoutParams middleLayoutParams = (ViewGroup.MarginLayoutParams) middleChild.getLayoutParams();
        ViewGroup.MarginLayoutParams rightLayoutParams = (ViewGroup.MarginLayoutParams) rightChild.getLayoutParams();
        if (leftLayoutParams == null || middleLayoutParams == null || rightLayoutParams == null) {
            return 0;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        // The two 24 dimens are read crosswise, margin_end into the start variable and
        // margin_start into the end one. Only their sum matters in the result.
        int mPaddingMagic10RStart = resources.getDimensionPixelSize(R.dimen.magic10_margin_end_24);
        int mPaddingMagic10RightEnd = resources.getDimensionPixelSize(R.dimen.magic10_margin_start_24);

        // 左边空间距离的累加
        int leftMarginEnd = leftLayoutParams.getMarginEnd();
        // The middle child contributes its start margin, despite the variable's name.
        int middleMarginEnd = middleLayoutParams.getMarginStart();
        // The right child's measured width is added to its start margin. It must already have been
        // measured, or its width counts as 0.
        int rightEndMargin = rightLayoutParams.getMarginStart() + rightChild.getMeasuredWidth();

        // The budget is two thirds of the screen width minus the margins and paddings. On a 1080
        // px screen this starts at 720. With margins 16 and 16, a right child 48 px wide with
        // start margin 16, and paddings 24 and 24, the result is 720-16-16-64-48 = 576. The result
        // can go negative on narrow screens.
        return (displayMetrics.widthPixels * 2 / 3) - leftMarginEnd - middleMarginEnd - rightEndMargin - mPaddingMagic10RStart
                - mPaddingMagic10RightEnd;
    }


    /**
     * 非稀疏布局设置左右padding不越界
     * @param context context
     * @param view view
     */
    public static void setPaddingForColumnsLayout(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        int mPaddingMagic10RStart = resources.getDimensionPixelSize(R.dimen.magic_dimens_max_start);
        int mPaddingMagic10RightEnd = resources.getDimensionPixelSize(R.dimen.magic_dimens_max_end);
        // Only left and right padding are replaced. Top and bottom are read back from the view, so
        // they are kept.
        view.setPadding(mPaddingMagic10RStart, view.getPaddingTop(), mPaddingMagic10RightEnd, view.getPaddingBottom());
    }

    /**
     * 移动网络提示对话框
     * @param param param
     * @param isConfirmSelected isConfirmSelected
     * @return HnDialogInterface
     */
    public static HnDialogInterface createMobileNetPromptDlg(MobileNetPromptDlgParam param, boolean isConfirmSelected) {
        if (param == null) {
            FilesLogger.e(TAG, "MobileNetPromptDlgParam is null.");
            return null;
        }
        // The dialog needs all of these: a context, a type of 1 or 2, both click listeners and a
        // positive total size. Anything else logs the size and returns null, so callers must
        // handle null.
        Context context = param.getContext();
        int type = param.getType();
        DialogInterface.OnClickListener okListener = param.getPositive();
        DialogInterface.OnClickListener cancleListener = param.getNegative();
        long totalSizes = param.getTotalSize();
        // type 1 为上传，2 为下载
        if ((context != null) && ((type == 1) || (type == 2))
                && (okListener != null) && (cancleListener != null) && (totalSizes > 0)) {
            HnDialogInterface dialog = WidgetBuilder.createDialog(context);
            String tip;
            if (type == 1) {
                dialog.setTitle(R.string.upload_mobile_title);
                dialog.setPositiveButton(R.string.button_upload_immediately, okListener);
                // IS_SUPPORT_APK_SHARE_FEATURE chooses between the _net and _WLAN string variants
                // for the negative button label.
                dialog.setNegativeButton(ConfigConstants.IS_SUPPORT_APK_SHARE_FEATURE ? R.string.button_upload_net
                        : R.string.button_upload_WLAN, cancleListener);
            } else {
                dialog.setTitle(R.string.download_mobile_title);
                dialog.setPositiveButton(R.string.button_download_immediately, okListener);
                // Only for downloads, isShowCancel swaps the negative label for a plain cancel
                // text. The same negative listener is attached either way.
                if (param.isShowCancel()) {
                    dialog.setNegativeButton(R.string.hishare_diglog_btn_cancel, cancleListener);
                } else {
                    dialog.setNegativeButton(ConfigConstants.IS_SUPPORT_APK_SHARE_FEATURE ? R.string.button_download_net
                            : R.string.button_download_WLAN, cancleListener);
                }
            }
            //添加size转字符串（包含单位的） 传入params中传入具体数字
            String formatFileSize = CommonUtil.formatFileSize(context, HiDiskCommonUtil.formatFileSize(totalSizes), isConfirmSelected);
            // The size is first formatted by HiDiskCommonUtil, then passed through
            // CommonUtil.formatFileSize with isConfirmSelected. It is then wrapped by the
            // iw_ltr_arab_escape format string and finally inserted into tip_mobile_message.
            formatFileSize = context.getResources().getString(R.string.iw_ltr_arab_escape, formatFileSize);
            tip = context.getString(R.string.tip_mobile_message, formatFileSize);
            dialog.setMessage(tip);
            DialogInterface.OnDismissListener onDismisslistener = param.getDismiss();
            // The dismiss listener is optional. Without one, no dismiss listener is set on the
            // dialog.
            if (onDismisslistener != null) {
                dialog.setOnDismissListener(onDismisslistener);
            }
            return dialog;
        } else {
            FilesLogger.e(TAG, "createMobileNetPromptDlg return null, totalSize = " + totalSizes);
            return null;
        }
    }

    /**
     * 获取状态栏高度
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // context must be non-null. If the identifier is not found, getIdentifier returns 0, and
        // getDimensionPixelSize(0) throws Resources.NotFoundException.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDeviceStringId() {
        // Devices reported as a pad get the pad label, and getDeviceIconId below makes the same
        // choice for the icon. Every other device gets the phone versions.
        if (HiDiskCommonUtil.isPad()) {
            return R.string.hidisk_my_pad;
        }
        return R.string.hidisk_my_phone;
    }

    public static int getDeviceIconId() {
        if (HiDiskCommonUtil.isPad()) {
            return R.drawable.hidisk_svg_classify_pad_bg;
        }
        return R.drawable.hidisk_svg_classify_phone_bg;
    }

    /**
     * Restores focus after navigating back. It pops the remembered bean off the stack and focuses
     * that bean's index in the new list. The pop happens even when no match is found, so each call
     * uses up one level. Nothing happens outside split mode, with an empty stack or without a
     * DataManager.
     */
    public static void setFocusWhenBack(Context context, ArrayList<? extends CommonFileBean> dataList, Stack<CommonFileBean> mFileIdStack, DataManager mDataManager) {
        if (SplitUtils.isSplitMode && mFileIdStack.size() > 0 && mDataManager != null) {
            int clickableFocusedPosition = findPositionInList(mFileIdStack.pop(), dataList);
            if (clickableFocusedPosition != -1) {
                mDataManager.setFocusPosition(clickableFocusedPosition, true, false);
            }
        }
    }

    /**
     * Generic variant: the popped item and the list entries are matched by the string that getId
     * returns for each. As above, the stack loses one entry per call.
     */
    public static <T> void setFocusWhenBack(Context context, List<T> dataList, Stack<T> mFileIdStack, DataManager mDataManager, Function<T, String> getId) {
        if (SplitUtils.isSplitMode && mFileIdStack.size() > 0 && mDataManager != null) {
            int clickableFocusedPosition = findPositionInList(mFileIdStack.pop(), dataList, getId);
            if (clickableFocusedPosition != -1) {
                mDataManager.setFocusPosition(clickableFocusedPosition, true, false);
            }
        }
    }

    /**
     * This variant takes an id string directly instead of a stack. Unlike the other two, it clears
     * the DataManager selection when the id is not found in the list.
     */
    public static <T> void setFocusWhenBack(Context context, List<T> dataList, String selectFunction, DataManager mDataManager, Function<T, String> getId) {
        if (SplitUtils.isSplitMode && selectFunction != null && mDataManager != null) {
            int clickableFocusedPosition = findPositionInList(selectFunction, dataList, getId);
            if (clickableFocusedPosition != -1) {
                mDataManager.setFocusPosition(clickableFocusedPosition, true, false);
            } else {
                mDataManager.clearSelection();
            }
        }
    }

    /**
     * Rebuilds mSelectedPositions from saved ids after the list changes. The set is cleared, each
     * saved id is looked up with getId, and only ids still present are added back at their new
     * index. For example, saved ids [a, c] against a new list [c, b, a] give positions 2 and 0. An
     * empty saved list returns early and leaves the current selection as it is.
     */
    public static <T> void updateFocusWhenRestore(List<String> mLastSelectedPositions, List<T> dataList, DataManager mDataManager, Function<T, String> getId) {
        if (mDataManager == null || mLastSelectedPositions.isEmpty()) {
            return;
        }
        mDataManager.mSelectedPositions.clear();
        for (String lastSelectedPos: mLastSelectedPositions) {
            int newPos = findPositionInList(lastSelectedPos, dataList, getId);
            if (newPos !=  -1) {
                mDataManager.mSelectedPositions.add(newPos);
            }

        }
    }

    /**
     * A linear scan that returns the first index whose getId value equals the key, or -1.
     * Duplicate ids therefore resolve to the earliest index. equals is called on the key, so the
     * key must be non-null.
     */
    private static <T> int findPositionInList(String adapterItemKey, List<T> list, Function<T, String> getId) {
        if (list == null || list.isEmpty() || getId == null) {
            return -1;
        }
        for (int position = 0; position < list.size(); position++) {
            String itemId = getId.apply(list.get(position));
            if (adapterItemKey.equals(itemId)) {
                FilesLogger.i(TAG, "findPositionInList position:" + position);
                return position;
            }
        }
        return -1;
    }

    /**
     * Maps the item to its id with getId and hands off to the string overload. A null list, item
     * or function, or an empty list, gives -1 first.
     */
    private static <T> int findPositionInList(T adapterItem, List<T> list, Function<T, String> getId) {
        if (list == null || list.isEmpty() || adapterItem == null || getId == null) {
            return -1;
        }
        String adapterItemKey = getId.apply(adapterItem);
        return findPositionInList(adapterItemKey, list, getId);
    }

    /**
     * Matching depends on the runtime type of the searched bean. A FileCache is compared to each
     * entry with equals, and a FileModel by non-null file id. Any other CommonFileBean subtype
     * never matches and gives -1.
     */
    private static int findPositionInList(CommonFileBean adapterItem, List<? extends CommonFileBean> list) {
        if (list == null || list.isEmpty() || adapterItem == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); ++i) {
            if (adapterItem instanceof FileCache && list.get(i).equals(adapterItem)) {
                return i;
            }
            if (adapterItem instanceof FileModel) {
                String fileId = list.get(i).getFileId();
                if (fileId != null && fileId.equals(adapterItem.getFileId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * When both notifyChanged and finalClickabledFocusedPos are present, notifyChanged and
     * immediateNotifyChange run at once. Then, 300 ms later on the main thread, the focus consumer
     * runs, followed by lightNotify. Otherwise only immediateNotifyChange runs. Every consumer is
     * called with null as its argument.
     */
    public static void notifyChangedAndFlushPosition(Consumer notifyChanged, Consumer finalClickabledFocusedPos, Consumer immediateNotifyChange,
                                                     Consumer lightNotify) {
        if (notifyChanged != null && finalClickabledFocusedPos != null) {
            notifySetChanged(notifyChanged);
            notifySetChanged(immediateNotifyChange);
            Optional.ofNullable(finalClickabledFocusedPos).ifPresent(fc ->
                new Handler(
                        Looper.getMainLooper()).postDelayed(() -> {
                            fc.accept(null);
                            notifySetChanged(lightNotify);
                }, 300L));
        } else {
            notifySetChanged(immediateNotifyChange);
        }
    }

    /**
     * Null-tolerant call: a null consumer is skipped, and any other consumer is invoked with null.
     */
    private static void notifySetChanged(Consumer notifyChanged) {
        Optional.ofNullable(notifyChanged).ifPresent(n -> n.accept(null));
    }

    /**
     * 设置分屏
    */
    public static void setListSelectBackground(DataManager dataManager,
                                               Resources resources, int clickablePosition, View rkView) {
        if (dataManager == null || rkView == null || resources == null) {
            return;
        }
        // 组合形态
        if (dataManager.isNeedSetFocusBgWhenSplit(clickablePosition)) {
            // Every call sets one of the two backgrounds. A row view reused for another position
            // therefore never keeps a focus background from its previous position.
            rkView.setBackground(resources.getDrawable(R.color.hidisk_upsdk_focus_item_bg));
        } else {
            rkView.setBackground(resources.getDrawable(R.drawable.pieview_selector));
        }
    }

    /**
     * 设置折叠屏排序对话框的ItemDescription
     */
    public static void setDialogItemDescription(final Context context, final HnDialogInterface sortDialog, final int sortSwitch) {
        // Everything below runs 100 ms later on the main looper. Rows the ListView has not created
        // by then are skipped by the null checks.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast assumes the HnDialogInterface passed in is a RawAndroidDialog. Any
                // other implementation throws ClassCastException inside the posted task, not in
                // the caller.
                RawAndroidDialog dialog = (RawAndroidDialog) sortDialog;
                if (dialog == null) {
                    return;
                }
                AlertDialog alertDialog = dialog.getDialog();
                if (alertDialog == null) {
                    return;
                }
                ListView listView = alertDialog.getListView();
                if (listView == null) {
                    return;
                }
                listView.setFocusable(false);
                // HiDiskCommonUtil decodes the sort switch into a sort type and a direction. In
                // each known case exactly one of rows 0 to 2 gets a description chosen by isAsc,
                // and the other two get plain option labels. An unknown type changes nothing.
                // getChildAt indexes attached child views, which line up with option positions
                // only while the list shows its first row.
                int currSortType = HiDiskCommonUtil.getSortType(sortSwitch);
                boolean isAsc = HiDiskCommonUtil.isAsc(sortSwitch);
                // 1：按名称，2：按时间，3：按大小
                switch (currSortType) {
                    case 1:
                        if (listView.getChildAt(0) != null) {
                            listView.getChildAt(0).setContentDescription(isAsc ? context.getResources().getString(R.string.talkback_name_asc)
                                : context.getResources().getString(R.string.talkback_name_desc));
                        }
                        if (listView.getChildAt(1) != null) {
                            listView.getChildAt(1).setContentDescription(context.getResources().getString(R.string.sort_option_time));
                        }
                        if (listView.getChildAt(2) != null) {
                            listView.getChildAt(2).setContentDescription(context.getResources().getString(R.string.sort_option_size));
                        }
                        break;
                    case 2:
                        if (listView.getChildAt(0) != null) {
                            listView.getChildAt(0).setContentDescription(context.getResources().getString(R.string.sort_option_name));
                        }
                        if (listView.getChildAt(1) != null) {
                            listView.getChildAt(1).setContentDescription(context.getResources().getString(R.string.sort_option_time));
                        }
                        if (listView.getChildAt(2) != null) {
                            listView.getChildAt(2).setContentDescription(isAsc ? context.getResources().getString(R.string.talkback_size_asc)
                                : context.getResources().getString(R.string.talkback_size_desc));
                        }
                        break;
                    case 3:
                        if (listView.getChildAt(0) != null) {
                            listView.getChildAt(0).setContentDescription(context.getResources().getString(R.string.sort_option_name));
                        }
                        if (listView.getChildAt(1) != null) {
                            listView.getChildAt(1).setContentDescription(isAsc ? context.getResources().getString(R.string.talkback_time_asc)
                                : context.getResources().getString(R.string.talkback_time_desc));
                        }
                        if (listView.getChildAt(2) != null) {
                            listView.getChildAt(2).setContentDescription(context.getResources().getString(R.string.sort_option_size));
                        }
                        break;
                    default:
                        break;
                }
            }
        }, 100);
    }

    /**
     * 组合形态弹出二次确认框
     * @param context 上下文
     * @param text 文本内容
     * @param pos pos
     * @param positiveListener 正向监听
     * @param negativeListener 反向监听
     */
    public static HnDialogInterface createCacheConflictDialog(Context context, String text, int pos,
                                                              DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // A null context or null resources is logged and gives null, so callers must check before
        // showing the dialog.
        if (context == null) {
            FilesLogger.i(TAG, "showCahceConflictDialog context is null");
            return null;
        }
        Resources res = context.getResources();
        if (res == null) {
            FilesLogger.i(TAG, "showCahceConflictDialog resources is null");
            return null;
        }
        HnDialogInterface creatDialog = WidgetBuilder.createDialog(context);
        creatDialog.setTitle(R.string.str_title);
        creatDialog.setMessage(text);
        // pos is passed where a string resource id is expected, so it sets the positive button
        // label, not a list position.
        creatDialog.setPositiveButton(pos, positiveListener);
        creatDialog.setNegativeButton(R.string.cancel, negativeListener);
        creatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        return creatDialog;
    }

    /**
     * Scrolls so that position comes into view. Returns true when the list was moved and false
     * when no scroll was needed or possible. Smooth mode simply jumps with setSelection on the raw
     * position and skips every visibility check below.
     */
    public static boolean scrollAbsListView(AbsListView listView, int position, boolean isSmoothScroll) {
        if (listView == null) {
            return false;
        }
        int firstVisiblePos = listView.getFirstVisiblePosition();
        int lastVisiblePos = listView.getLastVisiblePosition();
        // 是否需要滚动
        boolean isNeedScroll = false;
        int fixHeaderPosition = position;
        // XListView rows are shifted by its header count, so all visible-range comparisons use
        // fixHeaderPosition. For example, position 5 with one header becomes 6.
        if (listView instanceof XListView) {
            fixHeaderPosition = position + ((XListView) listView).getHeaderViewsCount();
        }

        if (isSmoothScroll) {
            listView.setSelection(position);
            return true;
        }

        // 第二个子项不存在时不滚动
        if (listView.getChildAt(1) == null) {
            return false;
        }
        // A target before the first visible row, or at or past the last visible one, needs
        // scrolling. The last visible row is treated as out of range because it may be only partly
        // shown. A target inside the range needs no scroll if its top is on screen.
        if (!(fixHeaderPosition < lastVisiblePos && fixHeaderPosition >= firstVisiblePos)) {
            isNeedScroll = true;
        } else {
            // The child index is the adapter index minus firstVisiblePos, because getChildAt
            // counts only attached rows.
            View view = listView.getChildAt(fixHeaderPosition - firstVisiblePos);
            if (view != null && view.getTop() >= 0) {
                return false;
            }
        }

        // The last item is reached with setSelection on the raw position, not the header-adjusted
        // one.
        if (position == listView.getCount() - 1) {
            listView.setSelection(position);
            return true;
        }

        // Targets below the first visible row are aligned to the bottom edge. Targets above it
        // fall through to setSelectionFromTop with a 1 px top offset.
        if (fixHeaderPosition > firstVisiblePos && isNeedScroll) {
            // 如果下一个item底部没有完整展示，需要去设置正确的偏移量
            return setBottomVisibleNotFully(fixHeaderPosition, position, firstVisiblePos, lastVisiblePos, listView);
        }

        listView.setSelectionFromTop(fixHeaderPosition, 1);
        return true;
    }

    /**
     * The caller only gets here with a target at or past lastVisiblePos, so the first check
     * applies only when the target is the last visible row. In that case, if the row fits inside
     * the list height, no scroll happens. Otherwise the target's bottom is aligned with the list's
     * bottom. For example, a list 1200 px tall with 150 px rows gives a top offset of 1050.
     */
    private static boolean setBottomVisibleNotFully(int fixHeaderPosition, int position, int firstVisiblePos, int lastVisiblePos, AbsListView listView) {
        if (fixHeaderPosition <= lastVisiblePos && isShowCompleted(fixHeaderPosition, firstVisiblePos, listView)) {
            return false;
        }

        int itemHeight = getItemHeight(listView);
        // item需要显示的高度
        int needShowHeight = itemHeight;
        listView.setSelectionFromTop(fixHeaderPosition, listView.getHeight() - needShowHeight);
        return true;
    }

    /**
     * Assumes all rows have the same height, taken from the first attached child. With nothing
     * attached it returns 0, which makes the offset in setBottomVisibleNotFully equal the full
     * list height.
     */
    private static int getItemHeight(AbsListView listView) {
        // 滑动前第一个child的高度为item的高度
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            return firstChild.getHeight();
        }

        return 0;
    }

    /**
     * 判断当前item是否完全显示，显示完全返回true，未显示完全返回false
     * @param position 滑动的目标位置
     * @param firstVisiblePos 界面上可见item的开始位置
     * @param path xlistview或其父类listview
     * @return true or false
     */
    private static boolean isShowCompleted(int position, int firstVisiblePos, AbsListView path) {
        boolean flag = false;
        // The row counts as complete when its bottom (top plus measured height) is at or above the
        // list's height. A row that is not attached counts as not fully shown.
        View itemView = path.getChildAt(position - firstVisiblePos);
        if (itemView == null) {
            return flag;
        }
        if (path.getHeight() >= itemView.getTop() + itemView.getMeasuredHeight()) {
            flag = true;
        }
        return flag;
    }

    /**
     * 设置状态栏颜色
     * @param statusBarActivity statusBarActivity
    */
    public static void setStatusBarTransparent(Activity statusBarActivity) {
        if (statusBarActivity == null
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window statusWindow = statusBarActivity.getWindow();
        if (statusWindow == null) {
            return;
        }
        Resources resources = statusBarActivity.getResources();
        if (resources == null) {
            return;
        }
        // The status-bar colour only takes effect once the window draws the system bar
        // backgrounds. Unlike initImmersive, system UI flags and the action bar are left
        // unchanged.
        statusWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        statusWindow.setStatusBarColor(resources.getColor(R.color.mc_trans_white, null));
    }

    public static int getActionBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's actionBarSize attribute and converts the complex dimension to
        // pixels with the current display metrics. An attribute that does not resolve gives 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static boolean isInMultiWindow(Activity activity) {
        boolean isMultiWindow = false;
        // isInMultiWindowMode (added in API 24) is called through reflection. On releases without
        // it, the call ends in NoSuchMethodException, which is logged and gives false, like every
        // other caught failure.
        try {
            Class<?> activityClass = Class.forName("android.app.Activity");
            Method method = activityClass.getMethod("isInMultiWindowMode");
            isMultiWindow = (boolean) method.invoke(activity);
        } catch (ClassNotFoundException exception) {
            FileLog.e("UIUtil", "isInMultiWindow ClassNotFoundException");
        } catch (NoSuchMethodException exception) {
            FileLog.e("UIUtil", "isInMultiWindow NoSuchMethodException");
        } catch (SecurityException exception) {
            FileLog.e("UIUtil", "isInMultiWindow SecurityException");
        } catch (IllegalAccessException exception) {
            FileLog.e("UIUtil", "isInMultiWindow IllegalAccessException");
        } catch (IllegalArgumentException exception) {
            FileLog.e("UIUtil", "isInMultiWindow IllegalArgumentException");
        } catch (InvocationTargetException exception) {
            FileLog.e("UIUtil", "isInMultiWindow InvocationTargetException");
        }
        return isMultiWindow;
    }

    public static boolean isPadOrPhoneExpand() {
        // True for pads, and for foldable devices whose HwFoldScreenManagerEx display mode is 1.
        // Everything else gives false.
        if ((HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == 1)
            || HiDiskCommonUtil.isPad()) {
            return true;
        }
        return false;
    }

    public static void fitsSystemWindows(Activity activity) {
        // Only split-screen-capable setups are changed. The flags match initImmersive but without
        // LAYOUT_STABLE, and they replace whatever flags the decor view had before.
        if (SplitUtils.isNeedSplitScreen()) {
            if (isNightMode(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * After DELAY_MILLIS, smoothly scrolls to position + 1, one row past the target. Only the
     * vendor ListView and HwRecyclerView are handled, and any other view is left alone.
     */
    public static void lastPostionVisible(View view, int position) {
        if (view instanceof com.hihonor.android.widget.ListView) {
            com.hihonor.android.widget.ListView listView = (com.hihonor.android.widget.ListView) view;
            listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.smoothScrollToPosition(position + 1);
                    }
                }, DELAY_MILLIS);
        } else {
            if (view instanceof HwRecyclerView) {
                boolean isRecyclerView = false;
                isRecyclerView = true;
                if (isRecyclerView) {
                    HwRecyclerView recyclerView = (HwRecyclerView) view;
                    recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollToPosition(position + 1);
                            }
                        }, DELAY_MILLIS);
                }
            }
        }
    }
}
