package com.hihonor.cp3.widget.custom.actionbar;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import com.android.internal.view.ActionBarPolicy;

/**
 * ActionBarPolicyEx根据屏幕宽度动态计算Tab的最大宽度
 */
final class ActionBarPolicyEx {

    private static final String TAG = ActionBarPolicyEx.class.getSimpleName();

    public static final boolean MAGICUIVERSION;
    public static final boolean ISSUPPORT;

    static {
        Class<?> actionBarEx = null;
        try {
            // Class.forName reports a missing class as ClassNotFoundException, but linkage
            // failures are Errors, hence the separate NoClassDefFoundError catch.
            actionBarEx = Class.forName("com.hihonor.android.widget.ActionBarEx");
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "ActionBarEx not find.", e);
        } catch (Exception e) {
            Log.e(TAG, "ActionBarEx not find.", e);
        }
        MAGICUIVERSION = actionBarEx != null;

        Class<?> actionBarPolicy = null;
        try {
            actionBarPolicy = Class.forName("com.android.internal.view.ActionBarPolicy");
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "ActionBarPolicy not find.", e);
        } catch (Exception e) {
            Log.e(TAG, "ActionBarPolicy not find.", e);
        }

        // Each method checks this flag before it touches ActionBarPolicy, so devices without that
        // internal class get the fallback values instead of a failure.
        ISSUPPORT = actionBarPolicy != null;
    }

    private Context mContext;
    /**
     * 屏幕的宽度，单位为像素。
     */
    private int mWidthPixel = 0;
    /**
     * ActionBar的高度，单位为pixel。
     */
    private int mActionBarHeight = 0;

    public static ActionBarPolicyEx get(Context context) {
        return new ActionBarPolicyEx(context);
    }

    private ActionBarPolicyEx(Context context) {
        mContext = context;
        // The width is read once, so a later rotation is not reflected. Callers get a fresh
        // instance from get() each time.
        mWidthPixel = mContext.getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * @return The height of the tab container; falls back to the action bar height
     * when ActionBarPolicy is not available.
     */
    public int getTabContainerHeight() {
        if (ISSUPPORT) {
            return ActionBarPolicy.get(mContext).getTabContainerHeight();
        }

        return getActionBarHeight();
    }

    /**
     * 计算ActionBar的高度。
     */
    private int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        // If the theme does not resolve actionBarSize, the previous value is returned, which is 0
        // on a new instance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
                && mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, mContext.getResources()
                    .getDisplayMetrics());
        }
        return mActionBarHeight;
    }

    /**
     * @return true if the home button should be enabled by default, false otherwise.
     */
    public boolean enableHomeButtonByDefault() {
        // Older apps get the home button interaction enabled by default.
        // Newer apps need to enable it explicitly.
        return mContext.getApplicationInfo().targetSdkVersion < 14 ;
    }

    /**
     * @return the maximum pixel width for a stacked tab; half of the screen width
     * when ActionBarPolicy is not available.
     */
    public int getStackedTabMaxWidth() {
        if (ISSUPPORT) {
            return ActionBarPolicy.get(mContext).getStackedTabMaxWidth();
        }

        // For example, a 1080 px wide screen gives a 540 px limit.
        return mWidthPixel / 2;
    }
}
