/*
 * Adapts the ISubTabWidget calls to a SubTabWidget view found in the activity's layout and a
 * SubTabFragmentPagerAdapter that links that view to the given ViewPager. The constructor finds
 * the view first, so the adapter is built around it. Adding a tab makes the tab from the widget
 * and passes it to the adapter. Selecting a tab goes straight to the widget.
 */
package com.hihonor.cp3.widget.honor.subtabwidget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.cp3.widget.custom.subtabwidget.SubTabWidget;
import com.hihonor.cp3.widget.honor.support.SubTabFragmentPagerAdapter;
import com.hihonor.cp3.widget.utils.ViewUtil;
import com.hihonor.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;

/**
 * Sub tab widget backed by the Honor SubTabWidget and a fragment pager adapter.
 */
public class SubTabWidgetHw implements ISubTabWidget {
    private final SubTabWidget mSubTabWidget;
    private final SubTabFragmentPagerAdapter mSubTabFragmentPagerAdapter;

    public SubTabWidgetHw(int subTabWidgetId, FragmentActivity activity, ViewPager viewPager) {
        // ViewUtil returns null when the activity is null. The result is cast to SubTabWidget
        // here, so the id must name a view of that type.
        mSubTabWidget = ViewUtil.findViewById(activity, subTabWidgetId);
        mSubTabFragmentPagerAdapter = new SubTabFragmentPagerAdapter(activity, viewPager, mSubTabWidget);
    }

    @Override
    public void setSubTabSelected(int index) {
        mSubTabWidget.setSubTabSelected(index);
    }

    @Override
    public void addSubTab(CharSequence title, Fragment fragment, Bundle extraArgs, boolean superscript) {
        // The tab comes from the same widget the adapter was built with.
        SubTabWidget.SubTab subTab = mSubTabWidget.newSubTab(title);
        mSubTabFragmentPagerAdapter.addSubTab(subTab, fragment, extraArgs, superscript);
    }
}
