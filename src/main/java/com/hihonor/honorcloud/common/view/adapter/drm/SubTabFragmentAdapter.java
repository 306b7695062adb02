/*
 * Pages fragments in a ViewPager while keeping an HwSubTabWidget in step with it. Each added tab
 * stores a TabEntry both as its tag and in the tabs list, whose order gives the page index.
 * Selecting a tab finds that entry by identity and moves the pager, and a page change selects the
 * matching tab. Both constructors install the adapter as the pager's adapter and page-change
 * listener, so tabs are added afterwards through addTab. An optional ScrollListener is told to
 * hide or show the scroll while pages move, and suppressHide skips the next hide once.
 */
package com.hihonor.honorcloud.common.view.adapter.drm;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log3.FileLog;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * SubTabFragmentAdapter
 */
public class SubTabFragmentAdapter extends FragmentPagerAdapter
        implements HwSubTabListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "SubTabFragmentAdapter";
    public final HwSubTabWidget tabWidget;
    public final ViewPager viewPager;
    /**
     * Entry order is the page order used by getItem and onSubTabSelected.
     */
    public final ArrayList<TabEntry> tabs = new ArrayList<>();
    public ScrollListener scrollListener;
    /**
     * Called with null whenever a sub tab is selected, before the pager moves.
     */
    public Consumer selectListener;
    public boolean suppressHide;

    /**
     * TabEntry
     */
    public static final class TabEntry {
        public final Bundle arguments;

        public Fragment fragment;

        public TabEntry(Fragment fragment, Bundle arguments) {
            this.fragment = fragment;
            this.arguments = arguments;
        }

        /**
         * getFragment
         *
         * @param tabEntry tabEntry
         * @return the entry's fragment
         */
        public static Fragment getFragment(TabEntry tabEntry) {
            return tabEntry.fragment;
        }
    }

    /**
     * SubTabFragmentAdapter
     *
     * @param activity activity
     * @param pager pager
     * @param tabWidget tabWidget
     */
    public SubTabFragmentAdapter(Activity activity, ViewPager pager,
            final HwSubTabWidget tabWidget) {
        // Uses the activity's fragment manager; the pager is bound before any tab exists, so
        // getCount starts at 0.
        super(activity.getFragmentManager());
        this.tabWidget = tabWidget;
        this.viewPager = pager;

        pager.setAdapter(this);
        pager.setOnPageChangeListener(this);
    }

    /**
     * SubTabFragmentAdapter
     *
     * @param fragmentManager fragmentManager
     * @param pager pager
     * @param tabWidget tabWidget
     */
    public SubTabFragmentAdapter(FragmentManager fragmentManager, ViewPager pager,
            HwSubTabWidget tabWidget) {
        super(fragmentManager);
        this.tabWidget = tabWidget;
        this.viewPager = pager;

        pager.setAdapter(this);
        pager.setOnPageChangeListener(this);
    }

    /**
     * addTab
     *
     * @param tab tab
     * @param fragment fragment
     * @param bundle bundle
     * @param isNewTab isNewTab
     */
    public void addTab(HwSubTab tab, Fragment fragment, Bundle bundle, boolean isNewTab) {
        // Arguments are set only on a fragment that is neither added nor detached; the bundle is
        // still kept on the entry in every case.
        if (!fragment.isAdded() && !fragment.isDetached()) {
            fragment.setArguments(bundle);
        }
        TabEntry tabEntry = new TabEntry(fragment, bundle);
        // The entry as tag lets onSubTabSelected map the tab back to its page index.
        tab.setTag(tabEntry);
        // A callback already on the tab is kept; this adapter listens only when none is set.
        if (tab.getCallback() == null) {
            tab.setSubTabListener(this);
        }

        tabs.add(tabEntry);
        // The pager sees the new count before the widget shows the tab.
        notifyDataSetChanged();
        tabWidget.addSubTab(tab, isNewTab);
    }

    /**
     * clearTabs
     */
    public void clearTabs() {
        tabs.clear();
        this.tabWidget.removeAllSubTabs();
        notifyDataSetChanged();
    }

    /**
     * TabSelectListener
     *
     * @param selectListener selectListener
     */
    public void setSelectListener(Consumer selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * setSuppressHide
     *
     * @param suppressHide suppressHide
     */
    public void setSuppressHide(boolean suppressHide) {
        this.suppressHide = suppressHide;
    }

    /**
     * ScrollListener
     *
     * @param scrollListener scrollListener
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < tabs.size()) {
            return TabEntry.getFragment(tabs.get(position));
        } else {
            FileLog.error(TAG, "getItem ERROR " + position);
            // An out-of-range position falls back to the first tab, so at least one tab must exist
            // when the pager asks.
            return TabEntry.getFragment(tabs.get(0));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Shows the scroll in the idle and dragging states but not while settling.
        if (null != scrollListener && ViewPager.SCROLL_STATE_SETTLING != state) {
            scrollListener.showScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabWidget.setSubTabScrollingOffsets(position, positionOffset);
        if (null != scrollListener) {
            // Consumes the suppress flag on the first scroll callback after it is set, skipping a
            // single hide.
            if (suppressHide) {
                suppressHide = false;
            }  else {
                scrollListener.hideScroll();
            }
            // An offset of exactly 0 means the page is aligned, so the scroll is shown again even
            // after a hide in this same call.
            if (0 == positionOffset) {
                scrollListener.showScroll();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab widget on the same index as the pager and reports the index to the scroll
        // listener.
        tabWidget.setSubTabSelected(position);
        viewPager.setCurrentItem(position);
        if (null != scrollListener) {
            scrollListener.updateCurrentPosition(position);
        }
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabSelected(HwSubTab subTab, FragmentTransaction fragmentTransaction) {
        if (null != selectListener) {
            selectListener.accept(null);
        }
        Object tag = subTab.getTag();
        if (tag instanceof TabEntry) {
            try {
                TabEntry tabEntry = (TabEntry) subTab.getTag();
                // Compares entries by identity, so a tab whose tag is not in the list leaves the
                // pager where it is.
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.get(i) == tabEntry) {
                        viewPager.setCurrentItem(i);
                    }
                }
            } catch (Exception e) {
                FileLog.error(TAG, "onSubTabSelected ERROR");
            }
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * ScrollListener
     */
    public interface ScrollListener {
        /**
         * hideScroll
         */
        void hideScroll();

        /**
         * showScroll
         */
        void showScroll();

        /**
         * updateCurrentPosition
         *
         * @param position position
         */
        void updateCurrentPosition(int position);
    }
}
