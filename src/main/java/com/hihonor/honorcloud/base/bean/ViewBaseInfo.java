package com.hihonor.honorcloud.base.bean;

import android.preference.Preference;
import android.view.View;

/**
 * view base info
 *
 */
public class ViewBaseInfo {
    private Preference preference;

    private View view;

    /**
     * This is a drawable resource id. Only the constructor assigns these fields and there are no
     * setters, so an instance keeps the values it was built with.
     */
    private int normalDrawable;

    /**
     * Constructor for class ViewBaseInfo
     *
     * @param preference preference
     * @param view view
     * @param normalDrawable normalDrawable
     */
    public ViewBaseInfo(Preference preference, View view, int normalDrawable) {
        this.preference = preference;
        this.view = view;
        this.normalDrawable = normalDrawable;
    }

    public View getView() {
        return view;
    }

    public int getNormalDrawable() {
        return normalDrawable;
    }

    public Preference getPreference() {
        return preference;
    }
}
