package com.hihonor.cp3.widget.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Null-safe view and fragment lookup helpers; they return null when the source is null.
 */
public final class ViewUtil {
    /**
     * Only static helpers; the private constructor stops instantiation.
     */
    private ViewUtil() {
    }

    /**
     * findViewById
     *
     * @param activity activity
     * @param resId    int
     * @param <T>      T
     * @return T
     */
    public static <T extends View> T findViewById(Activity activity, int resId) {
        T t = null;
        if (activity != null) {
            View view = activity.findViewById(resId);
            // Unchecked cast: a wrong T does not fail here but throws ClassCastException where the
            // caller assigns the result.
            t = (T) view;
        }
        return t;
    }

    /**
     * findViewById
     *
     * @param view  view
     * @param resId int
     * @param <T>   T
     * @return T
     */
    public static <T extends View> T findViewById(View view, int resId) {
        T t = null;
        if (view != null) {
            // Null if no view in this subtree has the id.
            t = view.findViewById(resId);
        }
        return t;
    }

    /**
     * findViewById
     *
     * @param dialog dialog
     * @param resId  int
     * @param <T>    T
     * @return T
     */
    public static <T extends View> T findViewById(Dialog dialog, int resId) {
        T t = null;
        if (dialog != null) {
            t = (T) dialog.findViewById(resId);
        }
        return t;
    }

    /**
     * setLayoutParams
     *
     * @param view       view
     * @param layoutParams ViewGroup.LayoutParams
     */
    public static void setLayoutParams(View view, ViewGroup.LayoutParams layoutParams) {
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * getLayoutParams
     *
     * @param view view
     * @param <T>  ViewGroup.LayoutParams
     * @return T
     */
    public static <T extends ViewGroup.LayoutParams> T getLayoutParams(View view) {
        T t = null;
        if (view != null) {
            // Can still return null when the view exists but no layout params have been set on it.
            t = (T) view.getLayoutParams();
        }
        return t;
    }

    /**
     * findFragmentById
     *
     * @param fragmentManager android.app.FragmentManager
     * @param id int
     * @param <T>  Fragment
     * @return T
     */
    public static <T extends Fragment> T findFragmentById(FragmentManager fragmentManager, int id) {
        T t = null;
        if (fragmentManager != null) {
            t = (T) fragmentManager.findFragmentById(id);
        }
        return t;
    }

    /**
     * findFragmentByTag
     *
     * @param fragmentManager android.app.FragmentManager
     * @param tag String
     * @param <T> Fragment
     * @return T
     */
    public static <T extends Fragment> T findFragmentByTag(FragmentManager fragmentManager, String tag) {
        T t = null;
        if (fragmentManager != null) {
            t = (T) fragmentManager.findFragmentByTag(tag);
        }
        return t;
    }

    /**
     * getChildAt
     *
     * @param parent android.widget.LinearLayout
     * @param id int
     * @param <T> View
     * @return T
     */
    public static <T extends View> T getChildAt(LinearLayout parent, int id) {
        if (parent != null) {
            // Despite its name, id is a child index; ViewGroup.getChildAt returns null when it is
            // out of range.
            View view = parent.getChildAt(id);
            return (T) view;
        }
        return null;
    }

    /**
     * inflate
     *
     * @param layoutInflater android.view.LayoutInflater
     * @param id int
     * @param <T> View
     * @return T
     */
    public static <T extends View> T findViewInflateById(LayoutInflater layoutInflater, int id) {
        if (layoutInflater != null) {
            // Inflated with no root, so the layout's own layout_* attributes are dropped and the
            // view is not attached to any parent.
            return (T) layoutInflater.inflate(id, null);
        }
        return null;
    }

    /**
     * getChildAt
     *
     * @param parent androidx.viewpager.widget.ViewPager
     * @param id int
     * @param <T> View
     * @return T
     */
    public static <T extends View> T getChildAt(ViewPager parent, int id) {
        if (parent != null) {
            // Index into the pager's current child views, which is not the same as a page
            // position.
            View view = parent.getChildAt(id);
            return (T) view;
        }
        return null;
    }

    /**
     * getChildAt
     *
     * @param parent android.widget.AbsListView
     * @param id int
     * @param <T> T
     * @return T
     */
    public static <T extends View> T getChildAt(AbsListView parent, int id) {
        if (parent != null) {
            // Index counts only the list's current child views (the visible rows), not adapter
            // positions.
            View view = parent.getChildAt(id);
            return (T) view;
        }
        return null;
    }
}
