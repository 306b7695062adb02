package com.hihonor.honorcloud.common.util.toast;

import android.content.Context;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;

/**
 * Local self-defined toast util.
 *
 */
@Deprecated
public class LocalCustomToast {
    /**
     * The common method of showing toast. Nothing is shown when the context is null.
     *
     * @param context context
     * @param resourceId resourceId
     * @param duration duration
     */
    public static void showCommonToast(Context context, int resourceId, int duration) {
        // Callers that pass no context get no toast; there is no fallback to the current activity
        // here.
        if (context == null) {
            return;
        }
        Toast.makeText(context, resourceId, duration).show();
    }

    /**
     * showCommonToast.
     *
     * @param content content
     * @param duration duration
     */
    public static void showCommonToast(String content, int duration) {
        // The current activity can be null, in which case the context overload shows nothing.
        showCommonToast(CommonFusionField.getCurrentActivity(), content, duration);
    }

    /**
     * showCommonToast.
     *
     * @param resourceId resourceId
     * @param duration duration
     */
    public static void showCommonToast(int resourceId, int duration) {
        // Same rule as the String variant: a null current activity shows nothing.
        showCommonToast(CommonFusionField.getCurrentActivity(), resourceId, duration);
    }

    /**
     * showCommonToast.
     *
     * @param context context
     * @param content content
     * @param duration duration
     */
    public static void showCommonToast(Context context, String content, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, content, duration).show();
    }

    /**
     * showToast.
     *
     * @param content content.
     * @param duration duration.
     */
    public void showToast(String content, int duration) {
        // The instance holds no state; this only forwards to the static overload.
        showCommonToast(CommonFusionField.getCurrentActivity(), content, duration);
    }

    /**
     * showToast.
     *
     * @param resIdContent resIdContent
     * @param duration duration
     */
    public void showToast(int resIdContent, int duration) {
        showCommonToast(CommonFusionField.getCurrentActivity(), resIdContent, duration);
    }
}
