/*
 * A ViewPager adapter over a fixed list of search-result fragments, using the platform
 * FragmentManager. instantiateItem and destroyItem queue add, attach and detach on one shared
 * transaction, opened when first needed and committed in finishUpdate. Fragments are tagged by
 * container id and position, so a page already in the manager is reattached rather than added
 * again. setPrimaryItem tracks the visible page and switches menu visibility and the user-visible
 * hint.
 */
package com.hihonor.honorcloud.view.adapter.search;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.legacy.app.FragmentCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.fragment.search.BaseSearchFragment;

import java.util.ArrayList;

/**
 *  搜索结果分类的viewpager适配器
 *
 */

public class SearchTabFragmentAdapter extends PagerAdapter {
    private static final String TAG = "SearchTabFragmentAdapter";
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;
    /**
     * Copied from the constructor argument and never changed later, so getCount stays fixed.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public SearchTabFragmentAdapter(@NonNull ArrayList<BaseSearchFragment> mfragmentList, @NonNull FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        mFragments.addAll(mfragmentList);
    }

    @NonNull
    public Fragment getItem(int position) {
        // Position 0 and any out-of-range position both return the first fragment: with 3
        // fragments, position 5 gives index 0. An empty list throws.
        if (position > 0 && position < mFragments.size()) {
            return mFragments.get(position);
        }
        return mFragments.get(0);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public void startUpdate(ViewGroup container) {
        // Fragment tags include the container id, so a pager without an id could not find its
        // fragments again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        final long itemId = getItemId(position);
        final String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            FilesLogger.i(TAG, "Attaching item #" + itemId + ": f=" + fragment);
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            FilesLogger.i(TAG, "Adding item #" + itemId + ": f=" + fragment);
            mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // New or reattached pages start hidden until setPrimaryItem picks them.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            FragmentCompat.setUserVisibleHint(fragment, false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        long itemId = getItemId(position);
        FilesLogger.i(TAG, "Detaching item #" + itemId + ": f=" + object
            + " v=" + ((Fragment) object).getView());
        // Detach keeps the fragment in the manager, so instantiateItem can find it by tag and
        // reattach it.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                FragmentCompat.setUserVisibleHint(mCurrentPrimaryItem, false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                FragmentCompat.setUserVisibleHint(fragment, true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss does not throw after state is saved, and
            // executePendingTransactions applies the changes at once so fragment views exist when
            // isViewFromObject runs.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // The adapter keeps no state of its own; fragments are found again through their tags in
        // the manager.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * 生成fragment的tag
     *
     * @param viewId 容器的view id
     * @param id 页的id
     * @return fragment的tag
     */
    public static String makeFragmentName(int viewId, long id) {
        // For example, view id 100 and page 2 give "android:switcher:100:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 以位置作为页的id，用于生成fragment的tag
     *
     * @param position 位置
     * @return 页的id
     */
    public long getItemId(int position) {
        return position;
    }
}
