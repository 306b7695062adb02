/*
 * Connects a SubTabWidget found in the activity layout to a SubTabFragmentPagerAdapter that also
 * gets the ViewPager. A selection by position goes straight to the widget without listener
 * callbacks. addSubTab creates a tab from the text and hands it to the adapter with its fragment,
 * arguments and switch flag.
 */
package com.hihonor.cp3.widget.custom.subtabwidget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.cp3.widget.honor.support.SubTabFragmentPagerAdapter;
import com.hihonor.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;

public class SubTabWidgetCustom implements ISubTabWidget {

    private final SubTabWidget mSubTabWidget;
    private final SubTabFragmentPagerAdapter mSubTabFragmentPagerAdapter;

    public SubTabWidgetCustom(int subTabWidgetId, FragmentActivity activity, ViewPager subTabViewPager) {

        // The id must name a SubTabWidget in the activity's layout, or the cast fails.
        mSubTabWidget = (SubTabWidget) activity.findViewById(subTabWidgetId);
        mSubTabFragmentPagerAdapter = new SubTabFragmentPagerAdapter(activity, subTabViewPager, mSubTabWidget);
    }

    @Override
    public void setSubTabSelected(int position) {
        mSubTabWidget.setSubTabSelected(position);
    }

    @Override
    public void addSubTab(CharSequence text, Fragment fragmentClass, Bundle args, boolean switchFragment) {
        SubTabWidget.SubTab subTab = mSubTabWidget.newSubTab(text);
        mSubTabFragmentPagerAdapter.addSubTab(subTab, fragmentClass, args, switchFragment);
    }
}
