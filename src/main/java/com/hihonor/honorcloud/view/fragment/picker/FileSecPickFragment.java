/*
 * Builds the secure file picker screen as a fragment: it inflates a layout, then wires a toolbar,
 * a search button, a view pager driven by a radio group, a closable hint and a bottom bar with an
 * add button. createContentView runs the setup in a fixed order; the pager step reads the picker
 * request from the arguments and sets mCurrentStatus, which the later hint and toolbar steps
 * depend on. Request type 0 or 2 gets two pages (recent, then browser) switched by the radio tabs,
 * while any other type gets one storage page with tabs, search and hint hidden. The bottom bar
 * follows the selection count the shared FileSecPickManager keeps for mPickerId, and add clicks go
 * to the host activity.
 */
package com.hihonor.honorcloud.view.fragment.picker;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.drive.cloud.UiHelper;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.util.SecStatus;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.listener.TextClickCallback;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.activity.search.SearchRecentSecActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.distributed.BrowserFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.NotchUtils;
import app.view.ViewUtil;

import java.util.ArrayList;

import app.resources.StringIds2;

import app.util3.UIUtil;
import app.util3.CloudPrefs;
import app.util3.ScreenUtil;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.StringResources;
import app.res3.ResourceIds;

import app.log3.FileLog;

public class FileSecPickFragment extends FileBrowserFragment
{
    private static final String TAG = "FileSecPickFragment_";

    /**
     * Key under which onSaveInstanceState stores the pager's current page; initViewPager reads it
     * back to restore the page after recreation.
     */
    private static final String BUNDLE_TAG_INDEX = "file_picker_select_index";

    /** The picker's request as the calling app sent it; the search page it opens gets it too. */
    public SecStatus secStatus;

    public FileViewPager mViewPager;

    public HnRadioGroup mRadioGroup;

    public View mHintLayout;

    public View mRootView;

    public View mHintCloseImage;

    public HwTextView mHintText;

    public HwToolbar mToolbar;

    public View mToolbarCustomLayout;

    public HwImageView mSearchView;

    public View mBottomLayout;

    public HwTextView mPreviewText;

    public HwButton mAddButton;

    /**
     * Created in initViewPager and filled by setupPagerTabs; stays null when the pager or radio
     * group views are missing from the layout.
     */
    public FileSecPagerAdapter mPagerAdapter;

    public AlertDialog dialog;

    /**
     * Copy of secStatus.type set in setupPagerTabs; 0 and 2 select the two-tab mode, any other
     * value the single storage page, in every visibility method here.
     */
    public int mCurrentStatus;

    /**
     * Read from the arguments in onCreateView; it keys the selection count in refreshAddButton and
     * is copied into the fallback arguments in setupPagerTabs.
     */
    public String mPickerId;

    /**
     * The view that adjustBottomLayout passes to ScreenUtil on resume and on each configuration
     * change.
     */
    public View mBottomContainer;

    @Override
    public void initData(Bundle savedInstanceState)
    {
    }

    /**
     * Whether the system manager offers the picker description dialog.
     */
    public final boolean isUsePickerDescription()
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
        {
            FileLog.warn(TAG, "showKnownDialog activity is null or finish");
            return false;
        }

        // The intent is only resolved here, not started; a non-empty match list means the system
        // manager package has an activity for this action. A false result makes initHintText show
        // the hint without its clickable link.
        Intent intent = new Intent("com.hihonor.systemmanager.action.SHOW_PICKER_DESCRTPTION_DIALOG");
        intent.setPackage("com.hihonor.systemmanager");
        return !activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Called from onResume and onConfigurationChanged so the bottom container is repositioned
     * whenever the window may have changed.
     */
    public final void adjustBottomLayout()
    {
        ScreenUtil.adjustButtonBottom(getActivity(), mBottomContainer);
    }

    /**
     * Always reports the back press as handled; keybackPressed ignores its position argument, so 0
     * has no effect.
     */
    public boolean handleBack()
    {
        keybackPressed(0);
        return true;
    }

    /**
     * Returns true even when the fragment has no activity and nothing is finished.
     */
    @Override
    public boolean keybackPressed(int position)
    {
        Activity activity = getActivity();
        if (null != activity)
        {
            activity.finish();
        }

        return true;
    }

    @Override
    public void onRefreshRecycleProgress(int percent, int clearedSize)
    {
    }

    /**
     * Decides the hint from the request type, the stored hint preference and the window. Example
     * trace: window layout mode 0 in a 90 degree rotation shows the hint only on a foldable large
     * screen; mode 5 always shows it; mode 1 or 2 shows it only on a foldable large screen; every
     * other mode hides it.
     */
    public final void updateHintVisibility()
    {
        if (null == mHintLayout)
        {
            return;
        }

        // The single Storage page never shows the hint, as in updateToolbarVisibility.
        if (mCurrentStatus != 0 && mCurrentStatus != 2)
        {
            mHintLayout.setVisibility(View.GONE);
            return;
        }

        // This is the preference that hideHintLayout writes through setSecPickHint, so a closed
        // hint is hidden here as well.
        if (!CloudPrefs.isSecPickHintDefault())
        {
            mHintLayout.setVisibility(View.GONE);
            return;
        }

        // Without an activity the window cannot be measured, so the hint keeps whatever visibility
        // it had before.
        if (null == getActivity())
        {
            return;
        }

        int currentStyle = ScreenUtil.getWindowLayoutMode(getActivity());

        if (currentStyle == 0)
        {
            // Portrait and upside-down rotations show the hint on any device; the two landscape
            // rotations need a foldable large screen.
            int displayRotation = NotchUtils.getDisplayRotation(getActivity());
            if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180)
            {
                mHintLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                if (UIUtil.isFoldableLargeScreen())
                {
                    mHintLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    mHintLayout.setVisibility(View.GONE);
                }
            }

        }
        else if (currentStyle == 5)
        {
            mHintLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Outside modes 0 and 5, devices that are not foldable large screens hide the hint
            // whatever the mode number.
            if (!UIUtil.isFoldableLargeScreen())
            {
                mHintLayout.setVisibility(View.GONE);
                return;
            }
            else if (currentStyle == 1 || currentStyle == 2)
            {
                mHintLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mHintLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Rotation and window mode feed updateHintVisibility, so both the bottom layout and the
        // hint are recomputed after every configuration change.
        super.onConfigurationChanged(newConfig);
        adjustBottomLayout();
        updateHintVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        FileLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FileLog.info(TAG, "onCreateView");

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Must be read before createContentView, since the view setup and later
            // refreshAddButton calls use mPickerId; without arguments the field keeps its current
            // value, null on a new instance.
            mPickerId = bundle.getString("key_from_file_sec_picker_id");
        }

        mRootView = createContentView(savedInstanceState);
        return mRootView;
    }

    /**
     * Repeats the resolution check of isUsePickerDescription, then launches the system manager
     * activity with this app's package name and a document-read permission name. A failed launch
     * is only logged and the picker stays open.
     */
    public void showPickerDescriptionDialog()
    {
        FileLog.info(TAG, "showKnownDialog......");
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
        {
            FileLog.warn(TAG, "showKnownDialog activity is null or finish");
            return;
        }

        Intent intent = new Intent("com.hihonor.systemmanager.action.SHOW_PICKER_DESCRTPTION_DIALOG");
        intent.setPackage("com.hihonor.systemmanager");
        boolean isActivityExist = !activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        FileLog.info(TAG, "showKnownDialog isActivityExist:" + isActivityExist);
        if (isActivityExist)
        {
            intent.putExtra("sourcePkg", activity.getPackageName());
            intent.putExtra("permission", "PICKER_READ_DOCUMENT");
            try
            {
                FileLog.info(TAG, "showKnownDialog startActivity");
                startActivity(intent);
            }
            catch (Exception e)
            {
                FileLog.warn(TAG, "showKnownDialog activity has exception");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // initData is empty in this class, so this call only does work in a subclass that
        // overrides it.
        super.onActivityCreated(savedInstanceState);
        FileLog.info(TAG, "onActivityCreated");
        initData(savedInstanceState);
    }

    @Override
    public void initReportParam()
    {
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void setViewAdapter(ListAdapter adapter)
    {
    }

    @Override
    public void onResume()
    {
        // Re-reads the selection count on every resume, so changes made while the fragment was not
        // resumed show up in the bottom bar.
        super.onResume();
        refreshAddButton();
        adjustBottomLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mViewPager != null)
        {
            // Only saved when initViewPager found the pager; without it nothing is stored and the
            // restore step defaults to page 0.
            outState.putInt(BUNDLE_TAG_INDEX, mViewPager.getCurrentItem());
        }
    }

    /**
     * Only a HiDiskSecBaseActivity host receives the click; with any other host the add button
     * does nothing.
     */
    public final void onAddClick(View view)
    {
        Activity activity = getActivity();
        if (activity instanceof HiDiskSecBaseActivity)
        {
            ((HiDiskSecBaseActivity) activity).onSecAddClick(view);
        }
    }

    /**
     * Keeps pages in the order addFragment was called; positions 0 and 1 are the pages that the
     * radio listener in initViewPager maps to its two buttons.
     */
    public class FileSecPagerAdapter extends FragmentPagerAdapter
    {
        public final ArrayList<PageInfo> mFragmentInfos = new ArrayList<PageInfo>();

        public FileSecPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
            mFragmentInfos.clear();
        }

        /**
         * Pages must be added before the adapter is set on the pager, which setupPagerTabs does
         * from initViewPager.
         */
        public void addFragment(Class<?> clss, Bundle args)
        {
            PageInfo pageInfo = new PageInfo(clss, args);
            mFragmentInfos.add(pageInfo);
        }

        /**
         * Returns null for a position outside the list or for a page whose fragment has not been
         * created or restored yet; onPageSelected logs that case.
         */
        public Fragment getFragmentAt(int position)
        {

            if (position < 0 || position >= mFragmentInfos.size())
            {
                return null;
            }
            else
            {
                if (mFragmentInfos.get(position) == null)
                {
                    return null;
                }
                else
                {
                    return mFragmentInfos.get(position).getFragment();
                }
            }
        }

        @Override
        public int getCount()
        {
            return mFragmentInfos.size();
        }

        /**
         * The created page is cached in its PageInfo. FragmentPagerAdapter only calls getItem when
         * the child manager has no fragment for that position, so instantiateItem also caches a
         * page restored from saved state.
         */
        @Override
        public Fragment getItem(int position)
        {
            PageInfo info = mFragmentInfos.get(position);
            Fragment fragment = info.fragment;
            if (fragment == null)
            {
                // Fragment.instantiate builds the page from its class name and uses info.args as
                // its arguments; setupPagerTabs gives every page the same Bundle object.
                info.fragment = Fragment
                    .instantiate(FileSecPickFragment.this.getActivity(), info.fragmentClass.getName(), info.args);
                FileLog.info(TAG, "getItem created info.fragment: " + info.fragment);
            }
            else
            {
                FileLog.info(TAG, "getItem reused info.fragment: " + info.fragment);
            }
            return info.fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment)
            {
                mFragmentInfos.get(position).fragment = (Fragment) item;
            }
            return item;
        }

        /**
         * One pager page: the fragment class to create, its arguments, and the fragment once
         * getItem or instantiateItem has filled it in.
         */
        public final class PageInfo
        {
            public Class<?> fragmentClass;

            public Bundle args;

            public Fragment fragment;

            public PageInfo(Class<?> fragmentClass, Bundle args)
            {
                this.fragmentClass = fragmentClass;
                this.args = args;
            }

            public Fragment getFragment()
            {
                return fragment;
            }
        }
    }

    /**
     * Writes into the bundle it is given, so when initSearchButton passes the fragment's own
     * arguments, those arguments gain these four keys too; only a null input gets a new Bundle.
     */
    public final Bundle addSearchFlags(Bundle bundle)
    {
        if (bundle == null)
        {
            bundle = new Bundle();
        }

        bundle.putBoolean("isGlobalSearch", true);
        bundle.putBoolean("isRecentSearch", true);
        bundle.putBoolean("isFromSecPickActivity", true);
        bundle.putString("key_pick_from", "key_picker_from_sec_select");
        return bundle;
    }

    /**
     * Runs between adapter creation and setAdapter in initViewPager so the pager sees its full
     * page list. Without a SecStatus in the bundle it returns before adding any page, and
     * mCurrentStatus keeps its prior value, 0 on a new instance.
     */
    public final void setupPagerTabs()
    {
        Bundle bundle = getArguments();
        if (bundle == null)
        {
            bundle = new Bundle();
            bundle.putString("key_from", "key_from_file_sec_picker");
            bundle.putString("key_from_file_sec_picker_id", mPickerId);
            bundle.putString("key_pick_from", "key_picker_from_sec_select");
        }
        String currentDir = bundle.getString("curr_dir");
        FileLog.error(TAG, "path bundle :" + currentDir);

        secStatus = bundle.getParcelable("key_sec_pick_intent_info");
        if (secStatus == null)
        {
            return;
        }

        // Example: type 2 adds RecentMainFragment at position 0 and BrowserFragment at position 1
        // with the tabs shown; type 1 adds only StorageFragment and hides the tabs.
        int status = secStatus.type;
        mCurrentStatus = status;
        if (status == 0 || status == 2)
        {
            if (mPagerAdapter != null)
            {
                mPagerAdapter.addFragment(RecentMainFragment.class, bundle);
                mPagerAdapter.addFragment(BrowserFragment.class, bundle);
            }
            if (mRadioGroup != null)
            {
                mRadioGroup.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (mPagerAdapter != null)
            {
                mPagerAdapter.addFragment(StorageFragment.class, bundle);
            }
            if (mRadioGroup != null)
            {
                mRadioGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the hint now and records the choice with setSecPickHint(1); both hint visibility
     * methods read it back through isSecPickHintDefault.
     */
    public final void hideHintLayout()
    {
        if (mHintLayout != null)
        {
            mHintLayout.setVisibility(View.GONE);
        }

        CloudPrefs.setSecPickHint(1);
    }

    /**
     * Applies the request mode to the action bar, tabs, search icon, hint and custom toolbar area.
     * At creation this is the only hint check, so the rotation and window-mode rules in
     * updateHintVisibility only apply from the first configuration change.
     */
    public final void updateToolbarVisibility()
    {
        FileLog.info(TAG, "initViewDefault mCurrentStatus:" + mCurrentStatus);
        ActionBar actionBar = getActionBar();
        if (mCurrentStatus != 0 && mCurrentStatus != 2)
        {
            if (actionBar != null)
            {
                actionBar.show();
                actionBar.setDisplayShowTitleEnabled(true);
                // In single-page mode the title names the device type, chosen from AppManager's
                // tablet check.
                if (AppManager.getInstance().isTablet())
                {
                    actionBar.setTitle(getString(StringResources.hidisk_my_pad));
                }
                else
                {
                    actionBar.setTitle(getString(StringResources.hidisk_my_phone));
                }
            }
            if (mRadioGroup != null)
            {
                mRadioGroup.setVisibility(View.GONE);
            }

            if (mSearchView != null)
            {
                mSearchView.setVisibility(View.GONE);
            }

            if (mHintLayout != null)
            {
                mHintLayout.setVisibility(View.GONE);
            }
            if (mToolbarCustomLayout != null)
            {
                mToolbarCustomLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            if (actionBar != null)
            {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getString(StringResources.file_sec_pick_title_hint));
            }
            if (mRadioGroup != null)
            {
                mRadioGroup.setVisibility(View.VISIBLE);
            }
            if (mSearchView != null)
            {
                mSearchView.setVisibility(View.VISIBLE);
            }

            // In two-tab mode the hint follows the stored preference alone, with no window check.
            if (mHintLayout != null)
            {
                if (CloudPrefs.isSecPickHintDefault())
                {
                    mHintLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    mHintLayout.setVisibility(View.GONE);
                }
            }
            if (mToolbarCustomLayout != null)
            {
                mToolbarCustomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs first in createContentView. Navigation clicks finish the host activity, and a
     * FileSecPickActivity host receives the toolbar through its initActionbar method.
     */
    public final void initToolbar()
    {
        mToolbar = (HwToolbar) ViewUtil.findChildView(this.mRootView, ResourceIds.sec_toolbar);
        if (this.mToolbar == null)
        {
            return;
        }
        ((Toolbar) this.mToolbar).setNavigationOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    Activity fromActivity = FileSecPickFragment.this.getActivity();
                    if (fromActivity != null) {
                        fromActivity.finish();
                    }
                }
            }
        );
        this.mToolbar.setBackgroundColor(Color.TRANSPARENT);
        if (this.getActivity() instanceof FileSecPickActivity)
        {
            FileSecPickActivity fileSecPickActivity = ((FileSecPickActivity) getActivity());
            fileSecPickActivity.initActionbar(this.mToolbar);
        }
    }

    public void refreshAddButton()
    {
        // This is the count for this fragment's mPickerId in the shared manager. Zero hides the
        // whole bottom bar.
        int selectCount = FileSecPickManager.getInstance().getSelectFileCount(mPickerId);
        if (selectCount == 0)
        {
            if (mBottomLayout != null)
            {
                mBottomLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            if (mBottomLayout != null)
            {
                mBottomLayout.setVisibility(View.VISIBLE);
            }

            if (null != mAddButton)
            {
                // The count fills the string's format argument; for example, 3 selected files
                // format 3 into the add label.
                String text = getString(StringIds2.file_sec_pick_select_add, selectCount);
                mAddButton.setText(text);
            }
        }
    }

    /**
     * Two outcomes: without the description activity the placeholder is removed and plain text is
     * shown, so a format such as "A %1$s" becomes "A ". With it, the placeholder is replaced by
     * the detail string, and UiHelper highlights that substring in the primary text color and
     * makes it open showPickerDescriptionDialog. Any exception is logged and the text view is left
     * as it was inflated.
     */
    public final void initHintText()
    {
        if (mHintText == null)
        {
            return;
        }
        try
        {
            String hintFormatText = getString(StringResources.file_sec_pick_select_hint);
            String pickerString = getString(StringResources.get_detail);
            boolean isUsePickerDescription = isUsePickerDescription();

            if (this.getResources() == null || !isUsePickerDescription)
            {
                hintFormatText = hintFormatText.replace("%1$s", "");
                mHintText.setText(hintFormatText);
                mHintText.setMovementMethod(null);
                mHintText.setVisibility(View.VISIBLE);
                return;
            }

            // pickerString is both the inserted text and the substring that highlightText looks
            // for, so the two must stay the same value.
            hintFormatText = String.format(hintFormatText, pickerString);
            int color = getResources().getColor(ColorIds.magic_color_text_primary);
            UiHelper.highlightText(mHintText, hintFormatText, pickerString, color, new TextClickCallback()
            {
                @Override
                public void callback(View view)
                {
                    FileSecPickFragment.this.showPickerDescriptionDialog();
                }
            }, 500);
        }
        catch (Exception e)
        {
            FileLog.warn(TAG, "initHintText has exception");
        }
    }

    public final void initSearchButton()
    {
        // Searching opens SearchRecentSecActivity with the current picker request, pick limit and
        // MIME filters, so results are selected under the same picker id.
        mSearchView = (HwImageView) ViewUtil.findChildView(mRootView, ResourceIds.sec_bar_search);
        if (mSearchView == null)
        {
            return;
        }

        mSearchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (getActivity() == null)
                {
                    return;
                }

                // The picker id comes from the arguments when present, otherwise from the host's
                // mSecPickId, and falls back to an empty string.
                Bundle args = getArguments();
                String secPickId = "";
                if (null != args)
                {
                    secPickId = args.getString("key_from_file_sec_picker_id", "");
                }
                else if (getActivity() instanceof HiDiskSecBaseActivity)
                {
                    HiDiskSecBaseActivity secBaseActivity = (HiDiskSecBaseActivity) getActivity();
                    secPickId = secBaseActivity.mSecPickId;
                }

                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchRecentSecActivity.class);
                intent.setPackage(getActivity().getPackageName());
                intent.putExtra("key_from", "key_from_file_sec_picker");
                intent.putExtra("key_pick_from", "key_picker_from_sec_select");
                intent.putExtra("key_sec_pick_intent_info", secStatus);
                intent.putExtra("key_from_file_sec_picker_id", secPickId);
                intent.putExtra("isFromSecPickActivity", true);
                intent.putExtra("key_pick_num", pickNum);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeFilters);

                Bundle searchArgs = addSearchFlags(args);
                // putExtras runs after the individual putExtra calls, so any key also present in
                // the arguments, such as key_from, replaces the value set above.
                intent.putExtras(searchArgs);

                startActivity(intent);
            }
        });
    }

    public final void onAddButtonClick(View view)
    {
        onAddClick(view);
    }

    /**
     * Returns early when either view is missing; then no adapter exists, setupPagerTabs never
     * runs, and secStatus and mCurrentStatus stay unset.
     */
    public final void initViewPager(Bundle savedInstanceState)
    {
        FileLog.info(TAG, "onCheckedChanged initViewPager savedInstanceState:" + savedInstanceState);

        mRadioGroup = (HnRadioGroup) ViewUtil.findChildView(mRootView, ResourceIds.picker_radio_group);
        mViewPager = (FileViewPager) ViewUtil.findChildView(mRootView, ResourceIds.doc_select_content);
        if (null == mViewPager || null == mRadioGroup)
        {
            FileLog.info(TAG, "onCheckedChanged initViewPager mViewPager or mRadioGroup is null");
            return;
        }

        // Two pages at most are added, so a limit of 2 keeps every page alive while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);

        FileSecPagerAdapter adapter = new FileSecPagerAdapter(this.getChildFragmentManager());
        mPagerAdapter = adapter;

        setupPagerTabs();

        mViewPager.setAdapter(mPagerAdapter);
        // Swiping is turned off, so pages change only through the radio group or setCurrentItem
        // calls.
        mViewPager.setEnableScroll(false);

        if (savedInstanceState != null)
        {
            int curIndex = savedInstanceState.getInt(BUNDLE_TAG_INDEX, 0);
            final int total = mPagerAdapter.getCount();
            FileLog.info(TAG, "onCheckedChanged curIndex:" + curIndex + ", size:" + total);
            // The bound guards a mode change across recreation; for example, a saved index 1 with
            // a single storage page (total 1) is ignored and page 0 stays current.
            if (curIndex < total)
            {
                mViewPager.setCurrentItem(curIndex, true);
            }
        }
        else
        {
            FileLog.info(TAG, "onCheckedChanged else :");
        }

        // 点击RadioButton时切换到对应页面
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FileLog.info("FileSecPickFragment_", "onCheckedChanged checkedId:" + checkedId);

                if (mViewPager == null) {
                    return;
                }
                if (checkedId == ResourceIds.picker_radio_1) {
                    mViewPager.setCurrentItem(0, true);
                } else if (checkedId == ResourceIds.picker_radio_2) {
                    mViewPager.setCurrentItem(1, true);
                } else {
                    FileLog.warn("FileSecPickFragment_", "onCheckedChanged error items");
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FileLog.warn("FileSecPickFragment_", "onPageSelected position:" + position);

                if (mRadioGroup != null) {
                    // Keeps the tabs in step with the pager; every position other than 0 maps to
                    // the second radio button.
                    mRadioGroup.check((position == 0) ? ResourceIds.picker_radio_1 : ResourceIds.picker_radio_2);
                }

                // The newly shown page binds its views to the bottom sheet; a page not yet created
                // returns null here and only a warning is logged.
                Fragment fragment = mPagerAdapter.getFragmentAt(position);
                if (fragment instanceof RecentMainFragment) {
                    RecentMainFragment recentMainFragment = ((RecentMainFragment) fragment);
                    recentMainFragment.bindViewToBottomSheet();
                } else if (fragment instanceof BrowserFragment) {
                    BrowserFragment browserFragment = ((BrowserFragment) fragment);
                    browserFragment.bindViewToBottomSheet();
                } else {
                    FileLog.warn("FileSecPickFragment_", "onPageSelected error position:" + position);
                }
            }
        });
    }

    public final View createContentView(Bundle savedInstancestate)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because onCreateView returns it for the framework to attach.
        mRootView = layoutInflater.inflate(LayoutIds.fragment_file_sec_pick, null);
        initToolbar();
        initSearchButton();
        // Must precede updateToolbarVisibility at the end of this method, since setupPagerTabs
        // inside it sets the mCurrentStatus that method reads.
        initViewPager(savedInstancestate);
        mHintLayout = ViewUtil.findChildView(mRootView, ResourceIds.doc_sec_hint_layout);
        mHintCloseImage = ViewUtil.findChildView(mRootView, ResourceIds.doc_sec_hint_close_img);
        mHintText = (HwTextView) ViewUtil.findChildView(mRootView, ResourceIds.doc_sec_hint_txt);
        mToolbarCustomLayout = ViewUtil.findChildView(mRootView, ResourceIds.toolbar_custom_lyt);

        mBottomLayout = ViewUtil.findChildView(mRootView, ResourceIds.doc_sec_bottom_layout);
        mPreviewText = (HwTextView) ViewUtil.findChildView(mRootView, ResourceIds.picker_preview_txt);
        mAddButton = (HwButton) ViewUtil.findChildView(mRootView, ResourceIds.picker_add_btn);
        mBottomContainer = ViewUtil.findChildView(mRootView, ResourceIds.sec_pick_bottom_lyt);

        if (null != mAddButton)
        {
            mAddButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onAddButtonClick(v);
                }
            });
        }

        if (null != mHintCloseImage)
        {
            mHintCloseImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideHintLayout();
                }
            });
        }

        // Runs after the view lookups above because it needs mHintText.
        initHintText();

        updateToolbarVisibility();

        return mRootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (null != dialog)
        {
            dialog.dismiss();
            dialog = null;
        }
    }
}
