package com.hihonor.cp3.widget.honor.support;

import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.cp3.widget.custom.subtabwidget.SubTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the tabs of a SubTabWidget with the pages of a ViewPager, one fragment a tab: choosing a
 * tab shows its page, and paging to a page selects its tab.
 */
public class SubTabFragmentPagerAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener, SubTabWidget.SubTabListener {
    private final ViewPager mViewPager;
    private final SubTabWidget mSubTabWidget;
    private final List<SubTabWidget.SubTab> mSubTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public SubTabFragmentPagerAdapter(FragmentActivity activity, ViewPager viewPager, SubTabWidget subTabWidget) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager = viewPager;
        mSubTabWidget = subTabWidget;
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Adds the tab and its page; a selected tab shows its page at once.
     */
    public void addSubTab(SubTabWidget.SubTab subTab, Fragment fragment, Bundle extraArgs, boolean selected) {
        if (extraArgs != null) {
            fragment.setArguments(extraArgs);
        }
        subTab.setSubTabListener(this);
        mSubTabs.add(subTab);
        mFragments.add(fragment);
        // The pager must know the new page before the tab's selection moves to it.
        notifyDataSetChanged();
        mSubTabWidget.addSubTab(subTab, selected);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void onSubTabSelected(SubTabWidget.SubTab subTab, FragmentTransaction ft) {
        int position = mSubTabs.indexOf(subTab);
        if (position >= 0 && position != mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onSubTabUnselected(SubTabWidget.SubTab subTab, FragmentTransaction ft) {
    }

    @Override
    public void onSubTabReselected(SubTabWidget.SubTab subTab, FragmentTransaction ft) {
    }

    @Override
    public void onPageSelected(int position) {
        mSubTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
