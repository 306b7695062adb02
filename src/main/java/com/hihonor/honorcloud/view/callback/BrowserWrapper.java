/*
 * Callback contract for a search view, state changes and recent search.
 */
package com.hihonor.honorcloud.view.callback;

import android.widget.LinearLayout;

public interface BrowserWrapper {
    LinearLayout getSearchView();

    void onStateChanged(int state);

    void startRecentSearchCompatible();
}
