/*
 * Preference row with a radio button and a bottom divider. setChecked and setBottomLineVisibility
 * store the value and call notifyChanged so the row is rebound. onBindView then finds both views
 * in the bound view and applies the stored values. A click anywhere on the row checks it and
 * passes its constructor position to OnRadioSelectListener. Nothing in this class unchecks other
 * rows; checked becomes false only through setChecked.
 */
package com.huawei.appgallery.drive.docs.widget;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import zenrodor.res.ViewIds;
import zenrodor.res.ZenrodorLayoutIds;

import app.cloud.util.ViewUtils;

public class RadioPreference extends Preference {
    public OnRadioSelectListener listener;
    /**
     * Fixed at construction and passed unchanged to onCheck.
     */
    public int position;
    public int bottomLineVisibility = View.VISIBLE;
    public boolean checked = false;

    public RadioPreference(Context context, int position) {
        super(context);
        this.position = position;
        setLayoutResource(ZenrodorLayoutIds.zenrodor_preference_view_radio);
    }

    public void setOnRadioSelectListener(OnRadioSelectListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyChanged();
    }

    public void setBottomLineVisibility(int visibility) {
        this.bottomLineVisibility = visibility;
        notifyChanged();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        RadioButton radioButton = (RadioButton) ViewUtils.findChildView(view, ViewIds.preference_radio);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row checks itself before the listener runs, and notifyChanged rebinds it
                // with the new state.
                setChecked(true);
                listener.onCheck(position);
            }
        });
        radioButton.setChecked(checked);
        LinearLayout buttomLine = (LinearLayout) ViewUtils.findChildView(view, ViewIds.list_view_buttom_line);
        buttomLine.setVisibility(bottomLineVisibility);
    }

    public interface OnRadioSelectListener {
        void onCheck(int currentPosition);
    }
}
