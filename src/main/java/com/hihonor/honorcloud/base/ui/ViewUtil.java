/*
 * Null-tolerant helpers for looking up views, fragments, preferences and layout parameters; a null
 * container yields null, or the call does nothing. The lookups cast the result unchecked to
 * whatever type the caller assigns, so a mismatched type fails with ClassCastException at the
 * caller rather than here. Other helpers rotate a JPEG bitmap by its EXIF orientation, read the
 * action bar and status bar heights, and switch off the default focus highlight.
 */
package com.hihonor.honorcloud.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

public class ViewUtil {
    private static final String TAG = "ViewUtil";
    private ViewUtil() {}

    public static <T extends View> T findViewById(Activity activity, int viewId) {
        if (activity != null) {
            return activity.findViewById(viewId);
        }
        return null;
    }

    /**
     * The cast is unchecked; the caller's assignment chooses the declared type.
     */
    public static <T extends ViewGroup.LayoutParams> T getLayoutParams(View view) {
        if (view != null) {
            return (T) view.getLayoutParams();
        }
        return null;
    }

    public static <T extends Fragment> T findFragmentById(FragmentManager fragmentManager, int viewId) {
        if (fragmentManager != null) {
            return (T) fragmentManager.findFragmentById(viewId);
        }
        return null;
    }

    public static <T extends Preference> T findPreference(PreferenceActivity preferenceActivity, String key) {
        if (preferenceActivity != null) {
            return (T) preferenceActivity.findPreference(key);
        }
        return null;
    }

    public static <T extends Fragment> T findFragmentByTag(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null) {
            return (T) fragmentManager.findFragmentByTag(tag);
        }
        return null;
    }

    /**
     * The index counts the layout's attached child views; an out-of-range index returns null.
     */
    public static <T extends View> T getChildAt(LinearLayout linearLayout, int index) {
        if (linearLayout != null) {
            return (T) linearLayout.getChildAt(index);
        }
        return null;
    }

    public static <T extends View> T getChildAt(ViewPager viewPager, int index) {
        if (viewPager != null) {
            return (T) viewPager.getChildAt(index);
        }
        return null;
    }

    /**
     * Inflated with no parent, so layout attributes on the root element are not applied until the
     * view is added to a container.
     */
    public static <T extends View> T findViewInflateById(LayoutInflater layoutInflater, int layoutId) {
        if (layoutInflater != null) {
            return (T) layoutInflater.inflate(layoutId, null);
        }
        return null;
    }

    public static <T extends View> T getChildAt(AbsListView absListView, int index) {
        if (absListView != null) {
            return (T) absListView.getChildAt(index);
        }
        return null;
    }

    public static <T extends View> T getActionView(MenuItem menuItem) {
        if (menuItem != null) {
            return (T) menuItem.getActionView();
        }
        return null;
    }

    /**
     * false maps to GONE, which also removes the view from layout, rather than to INVISIBLE.
     */
    public static void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inverts the flag: gone true hides the line, false shows it.
     */
    public static void controlUnderLine(boolean gone, View underLine) {
        ViewUtil.setVisibility(underLine, !gone);
    }

    public static void setText(HwTextView msgText, String text) {
        if (msgText != null) {
            msgText.setText(text);
        }
    }

    public static void requestLayout(HwTextView textView) {
        if (textView != null) {
            textView.requestLayout();
        }
    }

    public static <T extends Preference> T findPreference(PreferenceFragment preferenceFragment, String key) {
        if (preferenceFragment != null) {
            return (T) preferenceFragment.findPreference(key);
        }
        return null;
    }

    public static void setLayoutParams(View view, ViewGroup.LayoutParams layoutParams) {
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
    }

    public static <T extends View> T findViewById(View view, int viewId) {
        if (view != null) {
            return view.findViewById(viewId);
        }
        return null;
    }

    public static <T extends View> T findViewById(AlertDialog dialog, int viewId) {
        if (dialog != null) {
            return dialog.findViewById(viewId);
        }
        return null;
    }

    public static void setAccessible(AccessibleObject accessibleObject, boolean flag) {
        if (accessibleObject != null) {
            accessibleObject.setAccessible(flag);
        }
    }

    /**
     * Reads the EXIF orientation from the file at path and rotates by 90, 180 or 270 degrees to
     * match; for example, a 400x300 bitmap tagged ROTATE_90 comes back 300x400. NORMAL returns the
     * input unchanged. Any other value, including undefined, keeps the identity matrix but still
     * goes through createBitmap.
     */
    public static Bitmap rotateBitmapForJPG(Bitmap bitmap, String path) {
        Matrix matrix = new Matrix();

        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    return bitmap;
                default:
                    break;
            }
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled only when createBitmap returned a different bitmap, so
            // callers must use the returned bitmap and not the argument.
            if (temp != null && !temp.equals(bitmap)){
                bitmap.recycle();
            }
            bitmap = temp;
        } catch (IOException e) {
            Logger.e(TAG, "rotateBitmapForJPG error");
        } catch (NumberFormatException e) {
            Logger.e(TAG, "rotateBitmapForJPG NumberFormatException error");
        }
        return bitmap;
    }

    public static int getActionbarHeight(Context context) {
        int actionbarTypeAttr = android.R.attr.actionBarSize;
        // Resolves the theme's action bar size; a theme without it yields the default 0.
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[] { actionbarTypeAttr });
        if (styledAttributes == null) {
            return 0;
        }
        final int actionBarSize = styledAttributes.getDimensionPixelSize(0, 0);
        // Recycled only after the value is read, because a TypedArray must not be used once
        // recycled.
        styledAttributes.recycle();
        return actionBarSize;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        try {
            // Looks up the status bar height resource through the platform's internal R.dimen
            // class by reflection; the field value is the resource id, parsed from its string
            // form. Any failure leaves the result at 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            Logger.e(TAG, "getStatusBarHeight error");
        }
        return statusBarHeight;
    }

    /**
     * 禁用view的默认焦点高亮（Android O及以上）
     *
     * @param view
     */
    public static void setDefaultFocusHighlightFalse(View view) {
        if (view == null) {
            return;
        }
        // setDefaultFocusHighlightEnabled exists only from API 26 (O), so views on older versions
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setDefaultFocusHighlightEnabled(false);
        }
    }
}
