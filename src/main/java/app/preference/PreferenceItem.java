/*
 * Bundles an android.preference.Preference with its View and list position, all set by the
 * constructor; the fields are public, so they can still be reassigned afterwards.
 */
package app.preference;

import android.preference.Preference;
import android.view.View;

public class PreferenceItem {
    public int position;
    public View view;
    public Preference preference;

    public PreferenceItem(Preference preference, View view, int position) {
        this.preference = preference;
        this.view = view;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Preference getPreference() {
        return preference;
    }

    public View getView() {
        return view;
    }
}
