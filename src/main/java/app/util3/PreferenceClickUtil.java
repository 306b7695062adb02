package app.util3;

import android.preference.Preference;

import com.hihonor.honorcloud.common.view.widget.FilterPreference;
import com.hihonor.honorcloud.common.view.widget.RadioPreference;
import com.hihonor.honorcloud.common.view.widget.SwPreference;
import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

/**
 * PreferenceClickUtil
 */
public class PreferenceClickUtil {

    public PreferenceClickUtil() {
    }

    /**
     * should call click listener when the key bussiness enter
     *
     * @param pref pref
     * @return true already call the click listener
     */
    public static boolean performPreferenceClick(final Preference pref) {
        // A set listener takes priority over the type-specific handling. A return of true means
        // "handled", even when a disabled switch or radio was left unchanged.
        if (pref == null) {
            return false;
        }
        // The instanceof check also rules out a null listener.
        if (pref.getOnPreferenceClickListener() instanceof Preference.OnPreferenceClickListener) {
            pref.getOnPreferenceClickListener().onPreferenceClick(pref);
            return true;
        } else if (pref instanceof FilterPreference) {
            final FilterPreference filterPref = (FilterPreference) pref;
            filterPref.showOptionDialog();
            return true;
        } else if (pref instanceof SwPreference) {
            // Circle transformation of Switch
            final SwPreference switchPref = (SwPreference) pref;
            // A disabled switch is not toggled, but the click still counts as handled.
            if (pref.isEnabled()) {
                HwSwitch switchView = switchPref.getSwitch();
                boolean isChecked = switchView.isChecked();
                switchView.setChecked(!isChecked);
            }
            return true;
        } else if (pref instanceof RadioPreference) {
            final RadioPreference radioPref = (RadioPreference) pref;
            // A disabled radio is not selected, but the click still counts as handled.
            if (pref.isEnabled()) {
                radioPref.selectItem();
            }
            return true;
        }
        return false;
    }

    /**
     * should call click listener when the key bussiness enter
     *
     * @param listView listView
     * @param position position
     * @return true already call the click listener
     */
    public static boolean performItemClick(final HwDropDownListView listView, final int position) {
        // The adapter must not be null and position must be valid for it. Items that are not
        // Preferences give false.
        return listView != null && listView.getAdapter().getItem(position) instanceof Preference
            && performPreferenceClick((Preference) listView.getAdapter().getItem(position));
    }
}
