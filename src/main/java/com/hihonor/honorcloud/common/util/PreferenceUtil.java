/*
 * Performs a preference's click action directly. The list-view overload looks up the item at a
 * position and hands it to the preference overload. Both return true when they handled the item
 * and false when they did not.
 */
package com.hihonor.honorcloud.common.util;

import android.preference.Preference;

import com.hihonor.honorcloud.common.view.widget.FilterPreference;
import com.hihonor.honorcloud.common.view.widget.RadioPreference;
import com.hihonor.honorcloud.common.view.widget.SwPreference;
import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public class PreferenceUtil {
    public static boolean doneEnterKeyEvent(HwDropDownListView prefListView, int position) {
        // Returns false for a null list view or when the item at the position is not a Preference.
        if (prefListView == null || !(prefListView.getAdapter().getItem(position) instanceof Preference)) {
            return false;
        }
        return doneEnterKeyEvent((Preference) prefListView.getAdapter().getItem(position));
    }

    /**
     * The checks run in order, so any non-null click listener wins over the type-specific
     * handling. A disabled SwPreference or RadioPreference is left unchanged but still returns
     * true. Only preferences of other types without a listener return false.
     */
    public static boolean doneEnterKeyEvent(Preference pref) {
        if (pref == null) {
            return false;
        }
        if (pref.getOnPreferenceClickListener() instanceof Preference.OnPreferenceClickListener) {
            pref.getOnPreferenceClickListener().onPreferenceClick(pref);
            return true;
        } else if (pref instanceof FilterPreference) {
            ((FilterPreference) pref).showImageSizeSelectDialog();
            return true;
        } else if (pref instanceof SwPreference) {
            SwPreference swPreference = (SwPreference) pref;
            if (swPreference.isEnabled()) {
                HwSwitch item = swPreference.getSwitch();
                item.setChecked(!item.isChecked());
            }
            return true;
        } else if (!(pref instanceof RadioPreference)) {
            return false;
        } else {
            RadioPreference radioItem = (RadioPreference) pref;
            if (radioItem.isEnabled()) {
                radioItem.clickPreference();
            }
            return true;
        }
    }
}
