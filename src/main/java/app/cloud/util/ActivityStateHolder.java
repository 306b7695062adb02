/*
 * Keeps process-wide UI state in static fields: the current activity, the current and parent
 * fragments, a dialog-showing flag, and a source type and id. Each field has a plain getter or
 * setter that callers use without any locking. The three UI references are volatile, so a write on
 * one thread is seen by readers on another; the flag and the two ints are not volatile. The class
 * also offers a path-prefix test, a fixed corner radius and a shared key listener for dialogs.
 */
package app.cloud.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * 该类使用全局状态保持器
 */
public class ActivityStateHolder {
    /**
     * The static field holds a strong reference to the activity until a later call to
     * setCurrentActivity replaces it.
     */
    public static volatile Activity currentActivity;
    public static volatile Fragment currentFragment;
    public static volatile Fragment parentFragment;
    public static boolean dialogShowing;
    public static int sourceType;
    public static int sourceId;

    public static Activity getCurrentActivity(){
        return currentActivity;
    }


    public static void setSourceType(int type) {
        sourceType = type;
    }

    public static void setCurrentActivity(Activity activity){
        currentActivity = activity;
    }

    public static void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public static void setDialogShowing(boolean isShow){
        dialogShowing = isShow;
    }

    public static boolean isSystemPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Matches by prefix only, so "/database" and "datastore" also count as system paths. Most
        // roots are accepted with or without a leading slash; "/system" and "/mnt/media_rw" need
        // the slash.
        return path.startsWith("/system")
                || path.startsWith("/product")
                || path.startsWith("product")
                || path.startsWith("/hw_product")
                || path.startsWith("hw_product")
                || path.startsWith("/data")
                || path.startsWith("data")
                || path.startsWith("/preload")
                || path.startsWith("preload")
                || path.startsWith("/mnt/media_rw");
    }

    public static Fragment getCurrentFragment() {
        return currentFragment;
    }

    public static void setSourceId(int id){
        sourceId = id;
    }

    public static void setParentFragment(Fragment fragment) {
        parentFragment = fragment;
    }

    public static float getCornerRadius(){
        // Always 0, so toRoundedBitmap in CommonUtil gets a radius of 0 * 4 = 0 and draws square
        // corners.
        return 0.0f;
    }



    public static Fragment getParentFragment() {
        return parentFragment;
    }

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * 对话框返回键监听器
     */
    public static final DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the event for key codes 4 and 84 on both down and up, so the
            // dialog does not handle those keys itself. Any other key code returns false and is
            // handled normally.
            return keyCode == 4 || keyCode == 84;
        }
    };
}
