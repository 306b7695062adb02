/*
 * A preference row with a radio button, an optional icon and a bottom divider line. The setters
 * store state and call notifyChanged so the row is bound again, and onBindView applies that state
 * to the views. onBindView also makes the whole row clickable: a click checks the item and reports
 * its position to the listener.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.view.ViewUtil;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

public class RadioPreference extends Preference {
    public interface OnRadioSelectListener {
        void onCheck(int position);
    }

    public int bottomLineVisibility = View.VISIBLE;
    public boolean checked = false;
    public int iconResId = 0;
    /**
     * Must be set before selectItem or a row click, since both call it without a null check.
     */
    public OnRadioSelectListener selectListener;
    public View rootView;
    /**
     * The value reported to onCheck; it is fixed by the constructor.
     */
    public int position;

    public RadioPreference(Context context, int position) {
        super(context);
        this.position = position;
        setLayoutResource(LayoutIds2.preference_view_radio);
    }

    /**
     * Checks this item and notifies the listener.
     */
    public void selectItem() {
        setChecked(true);
        selectListener.onCheck(position);
    }

    /**
     * Sets the icon resource; 0 hides the icon.
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        notifyChanged();
    }

    /**
     * Sets the visibility of the bottom divider line.
     */
    public void setBottomLineVisibility(int bottomLineVisibility) {
        this.bottomLineVisibility = bottomLineVisibility;
        notifyChanged();
    }

    /**
     * Sets the listener notified when this item is checked.
     */
    public void setSelectListener(OnRadioSelectListener callback) {
        this.selectListener = callback;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyChanged();
    }

    @Override
    public void onBindView(View view) {
        this.rootView = view;
        super.onBindView(view);
        HwRadioButton rb = (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) ViewUtil.findChildView(view,
                ResourceIds.preference_radio);
        HwImageView img = (HwImageView) ViewUtil.findChildView(view, ResourceIds.img);
        if (iconResId != 0) {
            img.setImageResource(iconResId);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        // The click checks this item only; setChecked(true) leads to a rebind through
        // notifyChanged, and any other item changes only if the listener handles it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(true);
                selectListener.onCheck(position);
            }
        });
        // The radio button shows the stored flag on every bind, so it follows the state set
        // through setChecked.
        rb.setChecked(checked);
        LinearLayout bottomLineLayout = (LinearLayout) ViewUtil.findChildView(view,
                ResourceIds.list_view_buttom_line);
        bottomLineLayout.setVisibility(bottomLineVisibility);
    }
}
