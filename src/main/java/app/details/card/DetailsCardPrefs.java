/*
 * Decides whether a details card may be shown, or should be shown now, and stores three boolean
 * flags in the "detailsCardFilter" preferences file. Both visibility checks need a non-null
 * activity and fragment, an activity that is a FileManager, no special screen state, and a
 * landscape tablet layout. Each getter falls back to the caller's default, and each setter does
 * nothing, when the preferences object comes back null.
 */
package app.details.card;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;

import app.ui2.LayoutUtils;
import app.common3.SharedPreferenceUtil;

import com.hihonor.honorcloud.filemanager.FileManager;

public class DetailsCardPrefs {

    /**
     * Applies the same gates as canShowDetails, plus two more: the fragment's user-visible hint
     * and the stored switch flag. The flag reads as off when it was never written, so the card
     * stays hidden until setDetailsSwitchState(context, true) has run.
     */
    public static boolean shouldShowDetailsCard(Activity activity, Fragment fragment) {
        if (activity == null || fragment == null) {
            return false;
        }
        if (!(activity instanceof FileManager)) {
            return false;
        }
        if (!fragment.getUserVisibleHint()) {
            return false;
        }
        if (LayoutUtils.isSpecialScreenState(activity)) {
            return false;
        }
        if (!LayoutUtils.isLandscapeTablet(activity)) {
            return false;
        }
        return getDetailsSwitchState(activity, false);
    }

    /**
     * Answers only whether the layout allows the card. It ignores fragment visibility and the
     * user's switch, so it can return true while shouldShowDetailsCard returns false.
     */
    public static boolean canShowDetails(Activity activity, Fragment fragment) {
        if (activity == null || fragment == null) {
            return false;
        }
        if (!(activity instanceof FileManager)) {
            return false;
        }
        if (LayoutUtils.isSpecialScreenState(activity)) {
            return false;
        }
        return LayoutUtils.isLandscapeTablet(activity);
    }

    public static boolean getDetailsRemindState(Context context, boolean defValue) {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "detailsCardFilter");
        // A null preferences object returns defValue unchanged, so callers cannot tell a stored
        // value from a fallback.
        return sharedPreferences != null ? sharedPreferences.getBoolean("key_details_remind_state", defValue) : defValue;
    }

    public static boolean getBubbleRedPoint(Context context, boolean defValue) {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "detailsCardFilter");
        return sharedPreferences != null ? sharedPreferences.getBoolean("key_bubble_red_point", defValue) : defValue;
    }

    public static boolean getDetailsSwitchState(Context context, boolean defValue) {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "detailsCardFilter");
        return sharedPreferences != null ? sharedPreferences.getBoolean("key_details_switch_state", defValue) : defValue;
    }

    public static void setDetailsRemindState(Context context, boolean value) {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "detailsCardFilter");
        if (sharedPreferences != null) {
            // apply() updates the in-memory value at once and writes to disk later, so a getter
            // called right after this sees the new value.
            sharedPreferences.edit().putBoolean("key_details_remind_state", value).apply();
        }
    }

    public static void setBubbleRedPoint(Context context, boolean value) {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "detailsCardFilter");
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("key_bubble_red_point", value).apply();
        }
    }

    public static void setDetailsSwitchState(Context context, boolean value) {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "detailsCardFilter");
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("key_details_switch_state", value).apply();
        }
    }
}
