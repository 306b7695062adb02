/*
 * Stand-in for the UI kit sub-tab listener (com.hihonor.uikit): told when a tab of an
 * HwSubTabWidget is selected, unselected or selected again.
 */
package com.hihonor.uikit.hwsubtab.widget;

import androidx.fragment.app.FragmentTransaction;

public interface HwSubTabListener {
    void onSubTabSelected(HwSubTab subTab, FragmentTransaction ft);

    void onSubTabUnselected(HwSubTab subTab, FragmentTransaction ft);

    void onSubTabReselected(HwSubTab subTab, FragmentTransaction ft);
}
