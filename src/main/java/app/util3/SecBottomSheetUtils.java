/*
 * Prepares a WidgetBottomSheet for secure-page activities. configBottomSheet sets animation, input
 * and colour options. initBottomSheet moves padding from the drag view to the content view and
 * makes the sheet closable, and bindBottomSheetView attaches a view. Work that depends on the
 * activity type goes through instanceof to HiDiskSecBaseActivity or FitNotchSecActivity. An
 * activity of another type gets only the changes made to the sheet itself, and bindBottomSheetView
 * then only logs. Every entry point except bindBottomSheetView returns early when given a null
 * activity or sheet.
 */
package app.util3;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import app.log3.FileLog;
import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.view.ViewUtil;
import com.hihonor.honorcloud.common.view.activity.FitNotchSecActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;

public class SecBottomSheetUtils {
    public static void initBottomSheet(Activity activity, WidgetBottomSheet bottomSheet) {
        if (null == activity || null == bottomSheet) {
            return;
        }

        // Both views are found by resource id in the activity, and the padding is moved only when
        // both exist.
        View dragView = ViewUtil.findActivityView(activity, ResourceIds.drag_view);

        View realContentView = ViewUtil.findActivityView(activity, ResourceIds.real_content);
        if (dragView != null && realContentView != null) {
            // move the drag view's paddings to the real content view
            realContentView.setPadding(dragView.getPaddingLeft(), dragView.getPaddingTop(), dragView.getPaddingRight(), dragView.getPaddingBottom());
            //reset paddings for dragView
            dragView.setPadding(0, 0, 0, 0);
        }

        applyBottomSheetCanClose(bottomSheet, activity);
        // remove the indicate view background.
        bottomSheet.getIndicateView().setBackgroundColor(Color.TRANSPARENT);
        if (activity instanceof HiDiskSecBaseActivity) {
            ((HiDiskSecBaseActivity) activity).setSecBottomCanClose(activity);
        } else if (activity instanceof FitNotchSecActivity) {
            ((FitNotchSecActivity) activity).setSecBottomCanClose(activity);
        }
    }

    public static void bindBottomSheetView(Activity activity, View view) {
        // Logs before the type check, so the call is recorded even when no view gets bound.
        FileLog.info("SecUiCommonUtils_", "bindViewToBottomSheet activity:" + activity + ", view:" + view);
        if (activity instanceof HiDiskSecBaseActivity) {
            ((HiDiskSecBaseActivity) activity).bindViewToBottomSheet(view);
        } else if (activity instanceof FitNotchSecActivity) {
            ((FitNotchSecActivity) activity).bindViewToBottomSheet(view);
        }
    }

    /**
     * Clears the indicator background and asks a secure activity to make its bottom sheet
     * closable.
     */
    public static void applyBottomSheetCanClose(WidgetBottomSheet bottomSheet, Activity activity) {
        // Clear the indicate view background and let the sheet be closed.
        if (bottomSheet == null || activity == null) {
            return;
        }

        bottomSheet.getIndicateView().setBackgroundColor(Color.TRANSPARENT);

        // HiDiskSecBaseActivity is tested first, so an activity that is both types takes the first
        // branch only.
        if (activity instanceof HiDiskSecBaseActivity) {
            ((HiDiskSecBaseActivity) activity).setSecBottomCanClose(activity);
        } else if (activity instanceof FitNotchSecActivity) {
            ((FitNotchSecActivity) activity).setSecBottomCanClose(activity);
        }
    }

    public static void configBottomSheet(Activity activity, WidgetBottomSheet bottomSheet) {
        if (activity == null || bottomSheet == null) {
            return;
        }

        // Turns on the enter and exit animations and touch handling, and turns off keyboard
        // listening, so the sheet does not react to the soft keyboard.
        bottomSheet.setAnimateWhenCreate(true);
        bottomSheet.setAnimateWhenExit(true);
        bottomSheet.setEnableKeyboardListen(false);
        bottomSheet.setTouchEnabled(true);

        bottomSheet.setEnableMinibar(false);
        // The sheet background is transparent, while the drag view takes its colour from a colour
        // resource resolved through the activity's current configuration.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        bottomSheet.setDragViewBackgroundColor(activity.getColor(ColorIds.widget_big_card_end));
    }
}
