/*
 * Runs a file-picking screen whose behaviour is set by the launch intent's extras: the pick type,
 * count and size limits, an optional fixed category and an optional page to jump to. When a
 * category is given, the view pager holds a single list fragment. Otherwise a three-tab bottom bar
 * drives a pager of recent, browser and bookmark pages. The main layout is built only once the
 * user agreement is confirmed, either already at creation or later through sendMessageValue. A
 * media receiver forwards storage mount and unmount events to the pager's fragments. The chosen
 * tab and window background are kept in fields so that restore and resume can reapply them.
 */
package com.hihonor.honorcloud.view.activity.picker;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.legacy.app.FragmentPagerAdapter;

import app.drive.cloud.CategoryNavigation;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.distributed.BrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.view.ViewUtil;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.file4.ScanState;
import app.storage.paths.CloudPaths;
import app.common.CommonUtil;
import app.scan3.StoragePathManager;
import app.config.AppState;
import app.filemanager.ui.FileDisplayUtils;
import app.permission.PermissionAuthHolder;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;
import broadcast.LocalBroadcastHelper;
import storage.PendingState;
import app.filetype.FileTypeMatcher;

import java.util.ArrayList;

public class FilePickerActivity extends HiDiskBaseActivity
    implements HwBottomNavigationView.BottomNavListener, FileManagerExplicitBehaviorFragment.AgreementExplicit {

    /**
     * Pager holding the picker pages; it is null until setupMainLayout runs, which is why the
     * callbacks check it.
     */
    public FileViewPager viewPager;

    /**
     * Pick type read from the intent and forwarded unchanged to the search screen and to
     * activities started from openGotoPage.
     */
    public String pickType;

    /**
     * Category name from the intent; when non-null the picker shows a single fragment and wires no
     * bottom bar.
     */
    public String fileCategory;

    /**
     * Bottom tab bar, assigned only in tabbed mode (no category extra).
     */
    public HwBottomNavigationView bottomNavView;

    public PickerPagerAdapter pagerAdapter;

    public View mainRootView;

    /**
     * Pick types the caller asked to hide; here they are only passed on to the search screen.
     */
    public int[] pickTypesNotDisplayed;

    /**
     * Maximum number of files to pick, kept within 0..500 by parseIntentExtras: negatives,
     * including the absent default -1, and anything above 500 become 500.
     */
    public int pickNum = -1;

    /**
     * Page key from the intent that openGotoPage looks up in CategoryNavigation's tab, category
     * and location maps.
     */
    public String gotoPage;

    public boolean returnSavePage;

    /**
     * Created once and reused; registered in setupMainLayout and unregistered in onDestroy.
     */
    public BroadcastReceiver mediaReceiver = null;

    /**
     * Background color last chosen for the window; onResume passes it to setWindowBgAttribute so
     * the color survives pause and resume.
     */
    public int windowBgColor = 0;

    /**
     * With at most three pages, a limit of 2 keeps every page alive whichever one is shown.
     */
    public int offscreenPageLimit = 2;

    /**
     * Read from the intent with default 0; in category mode 0 selects CategoryFileListFragment and
     * any other value selects RecentMainFragment.
     */
    public int pickerFragmentType;

    /**
     * Container that shows the agreement fragment; sendMessageValue hides it once the agreement is
     * confirmed.
     */
    public View agreementView;

    public int getCurrentItemIndex() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        // Requests storage permission only when it is missing; creation continues without waiting
        // for the result.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            PermissionAuthHolder.getAuth().checkStoragePermission(this);
        }
        // Default background, which setupMainLayout or a tab selection may override later.
        windowBgColor = getColor(ColorIds.magic_color_bg_cardview);
        HiDiskCommonUtil.updateCollators();
        setContentView(LayoutIds.launch_layout);
        // Registers this activity in the page stack; onDestroy removes it again.
        PageStackManager.getInstance().addActivity(this);
        PageStackManager.getInstance().setCurrentActivity(this);

        // read the picker options from the launch intent
        parseIntentExtras();

        // Without a confirmed agreement the pager is not built here; sendMessageValue builds it
        // after the user agrees.
        if (AppManager.getInstance().checkAgreementState()) {
            setupMainLayout(savedInstanceState);
        }

        // Display density is stored in AppState only when no scale has been recorded yet (0), so
        // later screens reuse the first value.
        final double scale = AppState.getScale();
        if (scale == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AppState.setScale(displayMetrics.density);
        }
        // Jumping to gotoPage needs the pager and bottom bar, so it is gated by the same agreement
        // check.
        if (AppManager.getInstance().checkAgreementState()) {
            openGotoPage(savedInstanceState);
        }
        // Shows the agreement fragment in the container; agreementView keeps a handle to that
        // container so it can be hidden after confirmation.
        HiDiskCommonUtil.showExplicitFragment(
            this, ResourceIds.filemanager_fragment_container,
            "FilePickerActivity", null, getActionBar());
        agreementView = ViewUtil.findActivityView(this,
            ResourceIds.filemanager_fragment_container);
    }

    /**
     * Adds the pick constraints so that an activity started from openGotoPage keeps picking under
     * the same limits.
     */
    private void putPickExtras(Intent intent) {
        intent.putExtra("key_from", "key_from_file_picker");
        intent.putExtra("key_pick_type", pickType);
        intent.putExtra("key_pick_num", pickNum);
        intent.putExtra("key_pick_from", mPickFrom);
    }

    /**
     * Does nothing without a gotoPage. It also skips the jump when the saved state carries a
     * tabIndex, so a restored picker stays on the tab the user last had. The key is tried as a tab
     * name first, then as a category, then as a location. For example, a key found only in
     * categoryEnums selects the "category" tab and starts the built category activity with the
     * pick extras.
     */
    public final void openGotoPage(Bundle savedInstanceState) {
        if (gotoPage == null) {
            return;
        }
        if (savedInstanceState == null
            || savedInstanceState.getInt("tabIndex", -1) == -1) {
            if (CategoryNavigation.tabIndexes.containsKey(gotoPage)) {
                CategoryNavigation.selectTab(gotoPage, bottomNavView, viewPager);
            } else if (CategoryNavigation.categoryEnums.containsKey(gotoPage)) {
                CloudSafeIntent intent = CategoryNavigation.createCategoryIntent(gotoPage, this);
                // When createCategoryIntent returns null, neither the tab switch nor the activity
                // start happens; the location branch below behaves the same way.
                if (intent != null) {
                    CategoryNavigation.selectTab(
                        "category", bottomNavView, viewPager);
                    Intent pickIntent = new CloudSafeIntent(intent);
                    putPickExtras(pickIntent);
                    startActivity(pickIntent);
                }
            } else if (CategoryNavigation.locationIds.containsKey(gotoPage)) {
                CloudSafeIntent intent = CategoryNavigation.createLocationIntent(gotoPage, this);
                if (intent != null) {
                    CategoryNavigation.selectTab(
                        "category", bottomNavView, viewPager);
                    Intent pickIntent = new CloudSafeIntent(intent);
                    putPickExtras(pickIntent);
                    startActivity(pickIntent);
                }
            }
        }
    }

    /**
     * Inflates the stub holding the pager, then fills the adapter in one of two modes. Every page
     * receives the same Bundle, and each entry keeps a reference to it. The "category" key is
     * added after addFragment, yet it is present when getItem later instantiates the fragments, so
     * in tabbed mode all three pages see Bookmark. Runs from onCreate, or after agreement with
     * null saved state.
     */
    public final void setupMainLayout(Bundle savedInstanceState) {
        final ViewStub containerView =
            (ViewStub) ViewUtil.findActivityView(this, ResourceIds.main_layout_id);
        containerView.inflate();
        mainRootView = ViewUtil.findActivityView(this,
            ResourceIds.main_root_view);
        viewPager =
            (FileViewPager) ViewUtil.findChildView(mainRootView, ResourceIds.view_pager);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        Bundle bundle = new Bundle();
        bundle.putString("curr_dir", ConfigConstants.getCurrentDir());
        bundle.putString("key_from", "key_from_file_picker");
        pagerAdapter = new PickerPagerAdapter(getFragmentManager());
        if (fileCategory != null) {
            final CategoryEnum category = CategoryEnum.getEnumfromString(fileCategory);
            // An unknown category is rejected only for fragment type 0; other types go on to
            // RecentMainFragment with Unknown in the bundle.
            if (category == CategoryEnum.Unknown
                && pickerFragmentType == 0) {
                FileLog.info("FilePickerActivity", "CategoryEnum is unknown, FilePicker finish.");
                finish();
            }
            if (pickerFragmentType == 0) {
                pagerAdapter.addFragment(CategoryFileListFragment.class, bundle);
                // White background for the category list, matching the tab 2 color in
                // onBottomNavItemSelected.
                windowBgColor = getColor(ColorIds.hidisk_white);
                setBackgroundColor(ColorIds.hidisk_white);
            } else {
                pagerAdapter.addFragment(RecentMainFragment.class, bundle);
                windowBgColor = getColor(ColorIds.magic_color_bg_cardview);
                setBackgroundColor(ColorIds.magic_color_bg_cardview);
            }
            bundle.putSerializable("category", category);
        } else {
            bottomNavView =
                (HwBottomNavigationView) ViewUtil.findChildView(mainRootView, ResourceIds.bottom_tab);
            // Menu order fixes the tab indexes used elsewhere: 0 recent, 1 browser, 2 collection.
            // This matches the order of the addFragment calls below.
            bottomNavView.addMenu(StringResources.recent,
                applyRtlLayout(getResources().getDrawable(DrawableIds.bottonbar_lately_selector)));
            bottomNavView.addMenu(StringResources.hidisk_tab_browser,
                applyRtlLayout(getResources().getDrawable(DrawableIds.bottonbar_classify_selector)));
            bottomNavView.addMenu(StringResources.my_collection,
                applyRtlLayout(getResources().getDrawable(DrawableIds.bottonbar_favorite_selector)));
            // One animation per menu item, given in the same order as the addMenu calls.
            bottomNavView.setSvgAnimResource(new int[]{
                    DrawableIds.anim_icsvg_hnfiles_time_filled_local,
                    DrawableIds.anim_icsvg_hnfiles_folder_filled_local,
                    DrawableIds.anim_icsvg_hncontact_star_filled });
            bottomNavView.setBackgroundResource(ColorIds.magic_color_bg_cardview);
            bottomNavView.setBottomNavListener(this);
            // Restores the tab checked before recreation, defaulting to 0; only a fresh start also
            // sets the card-view background here.
            if (savedInstanceState != null) {
                bottomNavView
                    .setItemChecked(
                        savedInstanceState.getInt("tabIndex", 0));
            } else {
                bottomNavView.setItemChecked(0);
                windowBgColor = getColor(ColorIds.magic_color_bg_cardview);
                setBackgroundColor(ColorIds.magic_color_bg_cardview);
            }
            bottomNavView.setDefaultColor(
                getResources().getColor(ColorIds.magic_color_text_secondary));
            bottomNavView.setTitleDefaultColor(
                getResources().getColor(ColorIds.magic_color_text_secondary));
            pagerAdapter.addFragment(RecentMainFragment.class, bundle);
            pagerAdapter.addFragment(BrowserFragment.class, bundle);
            pagerAdapter.addFragment(CategoryFileListFragment.class, bundle);
            bundle.putSerializable("category", CategoryEnum.Bookmark);
        }
        // Padding and bottom inset are applied in both modes after the adapter is filled.
        adjustPadding(findViewById(ResourceIds.strongbox_layout_view));
        setBottomInset(bottomNavView);
        viewPager.setAdapter(pagerAdapter);
        // Swiping cannot change pages; page changes come from setCurrentItem calls such as the one
        // in onBottomNavItemSelected.
        viewPager.setEnableScroll(false);
        if (mediaReceiver == null) {
            mediaReceiver = new MediaStateReceiver(pagerAdapter);
        }
        // Exported registration lets the system media broadcasts reach the receiver.
        registerReceiver(mediaReceiver, buildMediaFilter(), Context.RECEIVER_EXPORTED);
    }

    /**
     * Covers mount, unmount and scanner start and finish actions for file: URIs; the receiver acts
     * only on mount and unmount.
     */
    private IntentFilter buildMediaFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addDataScheme("file");
        return intentFilter;
    }

    /**
     * Marks the icon right-to-left when the app context's locale is RTL; a null drawable is
     * returned as is.
     */
    public final Drawable applyRtlLayout(Drawable drawable) {
        if (drawable != null
            && CommonUtil.isRtlLocale(AppManager.getInstance().getContext())) {
            drawable.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        return drawable;
    }

    /**
     * Reads every picker option from the launch intent; the numeric limits default to -1 and the
     * fragment type to 0 when absent.
     */
    public final void parseIntentExtras() {
        SafeIntent windowIntent = new CloudSafeIntent(getIntent());
        pickType = windowIntent.getStringExtra("key_pick_type");
        fileCategory = windowIntent.getStringExtra("key_file_category");
        mPickFileType = windowIntent.getStringExtra("key_file_type");
        mPickFileTypeList = windowIntent.getStringArrayListExtra("key_file_type_list");
        mPickSizeLimit = windowIntent.getIntExtra("key_file_size_limit", -1);
        mPickFileAvailableSize =
            windowIntent.getIntExtra("key_total_file_size_limit", -1);
        mPickFileAvailableNum =
            windowIntent.getIntExtra("key_left_file_import_count", -1);
        pickNum = windowIntent.getIntExtra("key_pick_num", -1);
        pickTypesNotDisplayed =
            windowIntent.getIntArrayExtra("key_pick_types_for_not_displayed");
        mPickFrom = windowIntent.getStringExtra("key_pick_from");
        pickerFragmentType =
            windowIntent.getIntExtra("key_picker_fragment_type", 0);
        // Only the strong box source resets the screen-expired flag and starts observing screen
        // changes.
        if ("strong_box".equals(mPickFrom)) {
            // strong box picker: watch the screen state
            setStrongBoxScreenExpried(false);
            initScreenObserver(this);
        }
        // Clamps the pick count: an absent extra (-1) and 800 both become 500, while 20 stays 20.
        if (pickNum >= 500 || pickNum < 0) {
            pickNum = 500;
        }
        gotoPage = windowIntent.getStringExtra("key_goto_page");
        returnSavePage =
            windowIntent.getBooleanExtra("key_is_return_save_page", false);
    }

    /**
     * Forwards a reselect to the page's fragment when it implements BottomTabListener; an entry
     * whose fragment is still null fails the instanceof check and is ignored.
     */
    @Override
    public void onBottomNavItemReselected(MenuItem item, int index) {
        if (pagerAdapter != null
            && pagerAdapter.fragmentEntries != null
            && pagerAdapter.fragmentEntries.size() > index) {
            final Fragment fragment = PickerPagerAdapter.FragmentEntry
                .fragmentOf(pagerAdapter.fragmentEntries.get(index));
            if (fragment instanceof BottomTabListener) {
                ((BottomTabListener) fragment).onBottomNavItemReselected();
            }
        }
    }

    /**
     * Moves the pager to the chosen page, then notifies that page's fragment. It also recolors the
     * window, root view and bar: card-view color for tabs 0 and 1, white for tab 2.
     */
    @Override
    public void onBottomNavItemSelected(MenuItem item, int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        if (pagerAdapter != null
            && pagerAdapter.fragmentEntries != null
            && pagerAdapter.fragmentEntries.size() > index) {
            final Fragment fragment = PickerPagerAdapter.FragmentEntry
                .fragmentOf(pagerAdapter.fragmentEntries.get(index));
            final Class fragmentClass =  PickerPagerAdapter.FragmentEntry
                .fragmentClassOf(pagerAdapter.fragmentEntries.get(index));
            // The browser page runs with the action bar hidden.
            if (fragmentClass != null && fragmentClass == BrowserFragment.class
                && getActionBar() != null) {
                getActionBar().hide();
            }
            if (fragment instanceof BottomTabListener) {
                ((BottomTabListener) fragment).onBottomNavItemSelected();
            }
            // windowBgColor is updated along with the views so that onResume reapplies the same
            // color.
            if (index == 0 || index == 1) {
                windowBgColor = getColor(ColorIds.magic_color_bg_cardview);
                mainRootView.setBackgroundResource(ColorIds.magic_color_bg_cardview);
                setBackgroundColor(ColorIds.magic_color_bg_cardview);
                bottomNavView.setBackgroundResource(ColorIds.magic_color_bg_cardview);
            }
            if (index == 2) {
                windowBgColor = getColor(ColorIds.hidisk_white);
                mainRootView.setBackgroundResource(ColorIds.hidisk_white);
                setBackgroundColor(ColorIds.hidisk_white);
                bottomNavView.setBackgroundResource(ColorIds.hidisk_white);
            }
        }
    }

    /**
     * Unselect notifications reach the fragment only if it has been created and implements
     * BottomTabListener.
     */
    @Override
    public void onBottomNavItemUnselected(MenuItem item, int index) {
        if (pagerAdapter != null
            && pagerAdapter.fragmentEntries != null
            && pagerAdapter.fragmentEntries.size() > index) {
            final Fragment fragment = PickerPagerAdapter.FragmentEntry
                .fragmentOf(pagerAdapter.fragmentEntries.get(index));
            if (fragment instanceof BottomTabListener) {
                ((BottomTabListener) fragment).onBottomNavItemUnSelected();
            }
        }
    }

    /**
     * The saved tabIndex is read back by setupMainLayout to recheck the tab, and by openGotoPage
     * to skip the initial jump.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            outState.putInt("tabIndex", viewPager.getCurrentItem());
        }
    }

    /**
     * The receiver is unregistered only if it was created, which happens in setupMainLayout; a
     * picker closed before agreement never registered one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
        }
        PageStackManager.getInstance().removeActivity(this);
    }

    /**
     * Starts a global search carrying the same pick constraints and source, so results are picked
     * under this picker's limits. When the current page is a created RecentMainFragment, it also
     * asks that fragment for a delayed refresh.
     */
    public void startSearchActivity() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isGlobalSearch", true);
        bundle.putBoolean("isFromPickActivity", true);
        bundle.putString("key_from", "key_from_file_picker");
        bundle.putInt("key_pick_num", pickNum);
        bundle.putString("key_pick_type", pickType);
        bundle.putIntArray("key_pick_types_for_not_displayed", pickTypesNotDisplayed);
        bundle.putString("key_pick_from", mPickFrom);
        final Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        if (viewPager != null) {
            final int index = viewPager.getCurrentItem();
            if (pagerAdapter != null
                && pagerAdapter.fragmentEntries != null
                && pagerAdapter.fragmentEntries.size() > index
                && index >= 0) {
                final Fragment fragment = PickerPagerAdapter.FragmentEntry
                    .fragmentOf(pagerAdapter.fragmentEntries.get(index));
                if (fragment instanceof RecentMainFragment) {
                    ((RecentMainFragment) fragment).postDelayedRefresh();
                }
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode,
        Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    /**
     * Re-shows the file manager fragment and recomputes the strong box padding for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiDiskCommonUtil.showFileManagerFragment(this, "FilePickerActivity");
        adjustPadding(findViewById(ResourceIds.strongbox_layout_view));
    }

    /**
     * Reapplies the background chosen by the latest setup or tab selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        setWindowBgAttribute(windowBgColor);
    }

    /**
     * Mirrors the expired flag into PendingState's enabled state.
     */
    @Override
    public void setStrongBoxScreenExpried(boolean isExpried) {
        super.setStrongBoxScreenExpried(isExpried);
        PendingState.getInstance().setEnabled(isExpried);
    }

    /**
     * Value 25 runs the agreement path: set the flag, build the layout with no saved state,
     * confirm in AppManager, and swap the agreement container for the main view. It then sends a
     * local agreement-confirmed broadcast and applies gotoPage. Any other value closes the picker.
     */
    @Override
    public void sendMessageValue(int value) {
        switch (value) {
            case 25:
                HiDiskCommonUtil.setAgreeFlag(true);
                setupMainLayout(null);
                AppManager.getInstance().confirmAgreement(true);
                if (agreementView != null) {
                    agreementView.setVisibility(View.GONE);
                }
                //make main view display,then send broadcast
                if (mainRootView != null) {
                    mainRootView.setVisibility(View.VISIBLE);
                }
                Intent confirmedIntent = new Intent();
                confirmedIntent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
                LocalBroadcastHelper.getManager(AppManager.getInstance()
                    .getContext()).sendBroadcast(confirmedIntent);
                // Shows the action bar again only when it is hidden and the caller's source passes
                // the whitelist check.
                ActionBar actionBar = getActionBar();
                if (actionBar != null && !actionBar.isShowing() && HiDiskCommonUtil.isInWhitelist(mPickFrom)) {
                    actionBar.show();
                }
                // A null saved state makes openGotoPage apply gotoPage whenever one was given.
                openGotoPage(null);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * On every broadcast, gets the pager fragments from the adapter passed at construction, then
     * dispatches mount and unmount events to them.
     */
    public static class MediaStateReceiver extends BroadcastReceiver {

        public PickerPagerAdapter pagerAdapter;

        public MediaStateReceiver(PickerPagerAdapter pagerAdapter) {
            this.pagerAdapter = pagerAdapter;
        }

        @Override
        public void onReceive(Context context, Intent inputIntent) {
            SafeIntent intent = new CloudSafeIntent(inputIntent);
            String action = intent.getAction();
            if (action == null) {
                // action is null and do nothing
                return;
            }
            RecentMainFragment curFragment = null;
            CategoryFragment cateFragment = null;
            // Only tabbed mode has more than one entry. With a single page, both fragment
            // references stay null and only the storage-level steps below run. If several entries
            // match one type, the last one wins.
            if (pagerAdapter != null && pagerAdapter.getCount() > 1
                && pagerAdapter.fragmentEntries != null) {
                for (PickerPagerAdapter.FragmentEntry entry : pagerAdapter.fragmentEntries) {
                    if (PickerPagerAdapter.FragmentEntry.fragmentOf(entry) instanceof RecentMainFragment) {
                        curFragment = (RecentMainFragment) PickerPagerAdapter.FragmentEntry.fragmentOf(entry);
                        continue;
                    }
                    if (PickerPagerAdapter.FragmentEntry.fragmentOf(entry) instanceof CategoryFragment) {
                        cateFragment = (CategoryFragment) PickerPagerAdapter.FragmentEntry
                            .fragmentOf(entry);
                    }
                }
            }
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                FileLog.info("FilePickerActivity",
                    "ACTION_MEDIA_MOUNTED:PathConstants.isMainStorageMounted():"
                        + CloudPaths.isEnabled());
                // When CloudPaths reports disabled, the storage path is initialized before the
                // mount is handled.
                if (!CloudPaths.isEnabled()) {
                    final AbsStoragePath storagePath = StoragePathManager.getInstance().getStoragePath();
                    if (storagePath != null) {
                        storagePath.initStoragePath(context);
                    }
                }
                handleMediaMounted(intent, curFragment, cateFragment);
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                handleMediaUnmounted(intent, curFragment, cateFragment);
            }
        }

        public final void handleMediaMounted(Intent intent, RecentMainFragment curFragment, CategoryFragment cateFragment) {
            String realPath = intent.getDataString();
            if (realPath != null && realPath.equals("file://")) {
                ScanState.markRead(realPath);
                int currentItem = ConfigConstants.getCurrentTabIndex();
                if (pagerAdapter != null) {
                    if (pagerAdapter.fragmentEntries != null
                        && pagerAdapter.fragmentEntries.size() > currentItem && currentItem >= 0) {
                        // The recent fragment is notified when the page at that index holds one;
                        // any other page notifies the category fragment instead.
                        if (PickerPagerAdapter.FragmentEntry
                            .fragmentOf(pagerAdapter.fragmentEntries.get(currentItem)) instanceof RecentMainFragment) {
                            if (curFragment != null) {
                                curFragment.doAfterScannerFinished();
                            }
                        } else {
                            if (cateFragment != null) {
                                cateFragment.doAfterScannerFinished();
                            }
                        }
                    }
                }
            }
            if (intent.getBooleanExtra("filemanager.flag", false)) {
                return;
            }
            if (curFragment != null) {
                curFragment.doAfterCardMount(intent.getData().getPath());
            }
            if (cateFragment != null) {
                cateFragment.doAfterCardMount(intent.getData().getPath());
            }
            StoragePathManager.getInstance().refreshMountedPaths();
        }

        /**
         * Resets the scan state before telling both fragments which path was unmounted.
         */
        public final void handleMediaUnmounted(Intent intent, RecentMainFragment curFragment, CategoryFragment cateFragment) {
            String sdPath = intent.getData().getPath();
            ScanState.reset();
            if (curFragment != null) {
                curFragment.doAfterCardUnmount(sdPath);
            }
            if (cateFragment != null) {
                cateFragment.doAfterCardUnmount(sdPath);
            }
        }
    }

    /**
     * Inner class so that getItem can instantiate fragments with the activity as context; getCount
     * is simply the size of the entry list filled by setupMainLayout.
     */
    public class PickerPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<FragmentEntry> fragmentEntries = new ArrayList<>();

        public PickerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Class<?> className, Bundle bundle) {
            final FragmentEntry fragmentEntry = new FragmentEntry(className, bundle);
            fragmentEntries.add(fragmentEntry);
        }

        @Override
        public int getCount() {
            return fragmentEntries.size();
        }

        /**
         * Builds a fresh fragment from the entry's class name and bundle and records it in the
         * entry, so fragmentOf returns it afterwards. The legacy FragmentPagerAdapter calls this
         * only when it has no fragment for the position. An entry's fragment therefore stays null
         * until this adapter instance has created that page.
         */
        @Override
        public Fragment getItem(int index) {
            final FragmentEntry entry = fragmentEntries.get(index);
            final Fragment newFragment =
                Fragment.instantiate(FilePickerActivity.this,
                    PickerPagerAdapter.FragmentEntry.fragmentClassOf(entry).getName(),
                    PickerPagerAdapter.FragmentEntry.argumentsOf(entry));
            PickerPagerAdapter.FragmentEntry.setFragment(entry, newFragment);
            return fragmentEntries.get(index).getFragment();
        }

        /**
         * Pairs a page's fragment class and arguments with the instance that getItem last created;
         * the static helpers read and write those fields.
         */
        public final class FragmentEntry {

            public Class<?> fragmentClass;

            public Bundle arguments;

            public Fragment fragment;

            public FragmentEntry(Class<?> className, Bundle bundle) {
                this.fragmentClass = className;
                this.arguments = bundle;
            }

            public Fragment getFragment() {
                return fragment;
            }

            public static Fragment fragmentOf(FragmentEntry fragmentEntry) {
                return fragmentEntry.fragment;
            }

            public static Fragment setFragment(FragmentEntry fragmentEntry, Fragment mFragment) {
                return fragmentEntry.fragment = mFragment;
            }

            public static Class fragmentClassOf(FragmentEntry fragmentEntry) {
                return fragmentEntry.fragmentClass;
            }

            public static Bundle argumentsOf(FragmentEntry fragmentEntry) {
                return fragmentEntry.arguments;
            }
        }
    }
}
