package app.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hihonor.honorcloud.base.ui.SidePaddingUtil;

/**
 * The screens' name for the curved-screen side padding of SidePaddingUtil: every call goes there,
 * so the inset that one screen records is the one that all screens pad with.
 */
public class ActivityHelper {
    /**
     * Lets the activity's window draw into the curved sides and records their inset.
     */
    public static void setup(Activity activity) {
        SidePaddingUtil.applyCurveSidePadding(activity);
    }

    public static void setupActivity(Activity activity) {
        setup(activity);
    }

    public static void init(Activity activity) {
        setup(activity);
    }

    public static void initActivity(Activity activity) {
        setup(activity);
    }

    public static void addActivity(Activity activity) {
        setup(activity);
    }

    public static void setSideRegionInset(int inset) {
        SidePaddingUtil.setSideInsets(inset);
    }

    public static int getSidePadding() {
        return SidePaddingUtil.getSideInsets();
    }

    public static int getCurvedSidePadding() {
        return SidePaddingUtil.getSideInsets();
    }

    public static int getExtraMargin() {
        return SidePaddingUtil.getSideInsets();
    }

    public static void initSidePadding(View view) {
        SidePaddingUtil.setViewSidePadding(view);
    }

    /**
     * Pads the view by the side inset while the screen is upright.
     */
    public static void applySidePadding(Context context, View view) {
        SidePaddingUtil.sideViewOnApplyWindowInsets(context, view);
    }
}
