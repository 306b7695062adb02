/*
 * Shows one source app's quick-access files as a set of sub tabs over a pager, with one
 * QuickAccessDetailFragment page for each data type. Setup reads the source bean from the
 * arguments, builds the parallel lists tabTitles, dataTypes and fragments (which share an index
 * with the tabs and pages), then asks the presenter for a map of files keyed by data type. The
 * presenter's callback posts that map to SourceFileHandler, which fills every page, swaps the
 * empty state for content and decides whether the upload confirmation bar and the floating tip may
 * show. Key events, menu actions and upload-setting changes, from an activity result or a local
 * broadcast, are passed on to the page currently shown.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess;

import app.file.FileInfoHelper;
import app.filecache.FileCache;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.common.view.widget.TipView;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.file2.FileScanner;

import app.view.ViewUtil;

import app.scan.ScanSourceFileTask;
import app.scan.ScanTaskRegistry;

import app.util3.HiDiskCommonUtil;
import app.util3.ActionBarUtils;

import app.ui2.LayoutUtils;

import app.cloudfile.FileListManager;

import app.select.KeyDispatcher;

import com.hihonor.honorcloud.common.splitmode.logic.common.TipsShower;

import cloud.garvira.StringDecryptor;

import app.config.AppState;

import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;

import app.ui.menu.MenuHelper;

import quickaccess.presenter.QuickAccessDetailPresenter;

import app.log3.FileLog;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.StringResources;

import app.cache2.RecentFileUtil;

import broadcast.LocalBroadcastHelper;

import app.file.FileInfoHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickAccessAllDetailFragmentProxy extends FragmentProxy implements HwSubTabListener
        , IMenuActionMode, QuickAccessDetailFragment.NotificationActivityInterface, QuickAccessDetailContract.View {
    /**
     * Delay in milliseconds before MSG_CHECK_STATE re-lays the tip window after a configuration
     * change.
     */
    private static final int COLLAPSE_LAYOUT_DELAY = 300;
    private static final String FILE_TYPES_NO_MEDIA = "nomediaType*";
    /**
     * Data type of the "others" tab; initData folds any restored card type above 3 onto this
     * value.
     */
    private static final int FILE_TYPES_OTHERS = 9;
    private static final String FRAGMENT_TAG = "QuickAccessDetailFragment";
    /**
     * Message codes below 1000 and above are compared against Message.what in SourceFileHandler,
     * except MSG_UPDATE_TIP_VISIBILITY, which is compared against arg1.
     */
    private static final int MSG_CHECK_STATE = 4114;
    private static final int MSG_REFRESH_QUERY_FILES = 34;
    private static final int MSG_UPDATE_TIP_LAYOUT = 1111;
    /**
     * A delay in milliseconds, not a message code: handling the file map schedules
     * MSG_UPDATE_TIP_LAYOUT this long after it finishes.
     */
    private static final int MSG_UPDATE_TIP_TIME = 500;
    private static final int MSG_UPDATE_TIP_VISIBILITY = 23;
    /**
     * Threshold on the per-package count of confirmation-bar closes: at 3 or more the bar counts
     * as done and checkShowTip may show the tip instead.
     */
    private static final int NEXT_AUTO_SHOW_TIP_TIMES = 3;
    /**
     * The SUBTYPE values are the bytes stored in dataTypes, passed to each page as "data_type" and
     * used as keys into the presenter's file map; the SUBTYPE_ALL entry also feeds fileCache.
     */
    private static final int SUBTYPE_ALL = 10;
    private static final int SUBTYPE_AUDIO = 1;
    private static final int SUBTYPE_DOCS = 11;
    private static final int SUBTYPE_DOCUMENT = 3;
    private static final int SUBTYPE_DRAFT = 16;
    private static final int SUBTYPE_IMAGE = 0;
    private static final int SUBTYPE_INVALID = -1;
    private static final int SUBTYPE_PDF = 14;
    private static final int SUBTYPE_SHEETS = 12;
    private static final int SUBTYPE_SLIDES = 13;
    private static final int SUBTYPE_TXT = 15;
    private static final int SUBTYPE_VIDEO = 2;
    private static final String TAG = "QuickAccessAllDetailFragmentProxy";
    private static final String WILD_CARD_TYPE = "*";
    /**
     * Files of the SUBTYPE_ALL entry of the last map; null until the first map arrives, and while
     * null the confirmation bar stays hidden.
     */
    public ArrayList<FileCache> fileCache;
    /**
     * Data type of each tab, index-aligned with tabTitles and fragments; getFragmentTag and
     * getCurrentDataType read it by tab position.
     */
    public ArrayList<Byte> dataTypes;
    public AutoUploadReceiver autoUploadReceiver;
    /**
     * Set when the user closes the confirmation bar in this pane; cleared when an activity result
     * or broadcast reports the upload as confirmed.
     */
    public boolean confirmClosed;
    public HwTextView closeButton;
    /**
     * Created in onCreate; receives key events when the current page is not added to its manager.
     */
    public KeyDispatcher keyHandler;
    public View emptyView;
    public ArrayList<QuickAccessDetailFragment> fragments;
    /**
     * The "key_from" extra of the activity intent; when it marks a file picker, the all tab, the
     * sub tab strip and the upload menu are left out.
     */
    public String fromKey;
    public FileScanner scanTask;
    public boolean initialized;
    public View loadingView;
    public SearchView main_mSearchView;
    public LinearLayout main_searchView;
    public View noDataView;
    public EditText editText;
    public String pkgName;
    /**
     * Tab index picked from a saved card type; stays 0 on a fresh start and can be -1 when the
     * saved type has no tab.
     */
    public int selectedIndex;
    public HwTextView openButton;
    public SourceFileHandler sourceHandler;
    /**
     * Turns true once the first file map is handled; until then menu state updates and tip
     * scheduling are skipped.
     */
    public boolean sourceMapLoaded;
    public QuickAccessDetailPresenter sourceScanner;
    /**
     * Starts true; set false when the user changes upload settings so the next source bean message
     * does not overwrite those changes, and reset to true by that message.
     */
    public boolean sourceUpdatePending = true;
    public RelativeLayout subTabContainer;
    public HwSubTabWidget subTabWidget;
    public HwTextView uploadConfirmDetails;
    public MenuActionHandler uploadMenuHelper;
    public boolean uploadTipShown;
    public LinearLayout uploadConfirmLayout;
    public HwTextView uploadConfirmTitle;
    public FileViewPager viewPager;
    public TipView tipView;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Only its length is used, as the first offscreen page limit; initData replaces the limit with
     * the real page count.
     */
    public byte[] tabTypes = new byte[] {10, 0, 2, 1, 3, 9};
    public boolean searchTriggered;

    public HnDialogInterface dialog = null;
    public SourceBean sourceBean = null;
    public ArrayList<String> tabTitles;
    public View rootView;
    public View subTabMaskView;
    /**
     * Bundle key under which onSaveInstanceState stores sourceBean.
     */
    public String QUICK_ACCESS_SOURCEBEAN = "onSave";

    /**
     * Starts with empty lists so fillTabs can append, and with the bar neither closed nor the tip
     * shown.
     */
    public QuickAccessAllDetailFragmentProxy() {
        uploadTipShown = false;
        tabTitles = new ArrayList<String>();
        dataTypes = new ArrayList<Byte>();
        initialized = false;
        confirmClosed = false;
    }

    @Override
    public void setActionBarTitle(int text) {
        super.setActionBarTitle(text);
    }
    @Override
    public void setActionBarTitle(String text) {
        super.setActionBarTitle(text);
    }

    @Override
    public void callLoginAgent() {
    }

    /**
     * Only pages that are FileBrowserFragment instances have focus to clear; other cases do
     * nothing.
     */
    @Override
    public void clearFileFocus() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) fragment).clearFileFocus();
        }
    }

    /**
     * Builds the tabs and pages, so initView must have run first for subTabWidget, viewPager and
     * the bar texts. With no sourceBean, an empty pkgName or no file types it returns before
     * fragments is assigned, and the null checks in getCurrentFragment, the key handlers and
     * onSaveInstanceState then keep those paths inert.
     */
    private void initData(Bundle savedInstanceState) {
        if (sourceBean != null && !TextUtils.isEmpty(pkgName)) {
            // A package missing from the recent config map gives a null bean, and getFileTypes and
            // getExtFileTypes then fall back to default lists.
            RecentSourceListBean beans = (RecentSourceListBean) FileInfoHelper.getRecentConfigMap().get(pkgName);
            List<String> fileTypes = getFileTypes(beans);
            List<String> extFiletypes = getExtFileTypes(beans);
            if (fileTypes == null || fileTypes.isEmpty()) {
                return;
            }

            int subtabTitleIndex = 0;

            Intent intent = getActivity().getIntent();
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            fromKey = safeIntent.getStringExtra("key_from");
            // Fills tabTitles and dataTypes in step; the tab loop and page loop below both depend
            // on their order, and fillTabs appends without clearing.
            fillTabs(fileTypes, extFiletypes);

            FragmentManager fg = getChildFragmentManager();
            fragments = new ArrayList<QuickAccessDetailFragment>();

            for (int i = 0; i < tabTitles.size(); i++) {
                // Tabs are added unselected; the selection is set once all tabs exist.
                addSubTab(tabTitles.get(i), false);
            }
            if (savedInstanceState != null) {
                // card_type is read as an int and cast to a byte; the default -1 stays -1, which
                // no tab carries, so tab 0 is chosen.
                byte cardtype = (byte) savedInstanceState.getInt("card_type", -1);
                // Only types 0 to 3 have their own tabs, so larger types fold onto the others tab;
                // for example a saved 5 becomes 9 and selects the others tab if fillTabs added
                // one.
                if (cardtype > (byte) 3) {
                    cardtype = (byte) FILE_TYPES_OTHERS;
                }
                selectedIndex = dataTypes.indexOf(cardtype);
                if (selectedIndex != -1) {
                    subTabWidget.setSubTabSelected(selectedIndex);
                } else {
                    subTabWidget.setSubTabSelected(0);
                }
            } else {
                subTabWidget.setSubTabSelected(subtabTitleIndex);
            }

            // One page per data type: a page saved under its type tag is taken back from the child
            // manager, otherwise a new one gets its type and the source bean as arguments.
            for (int i = 0; i < dataTypes.size(); i++) {
                QuickAccessDetailFragment fragment = null;
                if (savedInstanceState != null) {
                    fragment = (QuickAccessDetailFragment) fg.getFragment(savedInstanceState, getFragmentTag(i));
                }
                if (fragment == null) {
                    fragment = new QuickAccessDetailFragment();
                    Bundle args = new Bundle();
                    // A lone page is told through "commmon_source_show_tab" not to show tab UI of
                    // its own.
                    if (dataTypes.size() <= 1) {
                        args.putBoolean("commmon_source_show_tab", false);
                    }
                    args.putByte("data_type", dataTypes.get(i));
                    args.putParcelable("common_source_detail_data", sourceBean);
                    fragment.setArguments(args);
                }

                // The listener is set on restored pages as well as new ones before they join
                // fragments.
                fragment.setNotificationListener(this);
                fragments.add(fragment);
            }
            initPagerAdapter();
            // The limit equals the page count, so the pager keeps every page alive rather than
            // destroying those away from the current one.
            viewPager.setOffscreenPageLimit(dataTypes.size());
            viewPager.setCurrentItem(selectedIndex);
            uploadConfirmTitle.setText(StringResources.hidisk_auto_upload_confirm_title);
            if (sourceBean != null) {
                // Bar text names the source app through its display name.
                uploadConfirmDetails.setText(getString(StringResources.hidisk_auto_upload_confirm_details_new, sourceBean.getDisplayName()));
            }
            openButton.setText(StringResources.hidisk_auto_upload_confirm_open);
            closeButton.setText(StringResources.hidisk_auto_upload_confirm_close);
        }
    }

    /**
     * Binds the views and wires the bar buttons; the tabs and pager start hidden and the
     * placeholder views show until handleSourceFiles or resetViewsToEmpty changes them.
     */
    private void initView() {
        uploadConfirmTitle = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.quick_access_upload_confirm_title);
        uploadConfirmDetails = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.quick_access_upload_confirm_details);
        openButton = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.quick_access_upload_confirm_open);
        closeButton = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.quick_access_upload_confirm_close);
        subTabMaskView = ViewUtil.findChildView(rootView, ResourceIds.sub_tab_mask_view);
        subTabContainer = (RelativeLayout) ViewUtil.findChildView(rootView, ResourceIds.sub_tab_container);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open button calls onUploadStateChanged, whose body is empty.
                onUploadStateChanged(true);
            }
        });
        // The close button hides the bar and counts the close through onClick.
        closeButton.setOnClickListener(view -> onClick(view));

        subTabWidget = (HwSubTabWidget) rootView.findViewById(ResourceIds.subTab_layout);
        viewPager = (FileViewPager) rootView.findViewById(ResourceIds.view_pager);
        viewPager.setEnableScroll(true);
        subTabContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        viewPager.setOffscreenPageLimit(tabTypes.length);
        setPageChangeListener();
        // loadingView holds the source_no_data view and noDataView the source_loading view; every
        // visibility call in this class acts on them through these fields.
        emptyView = rootView.findViewById(ResourceIds.source_empty);
        loadingView = rootView.findViewById(ResourceIds.source_no_data);
        noDataView = rootView.findViewById(ResourceIds.source_loading);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);

        // Both bar buttons share the same hover handling.
        openButton.setOnHoverListener(((view, motionEvent) -> onHoverChanged(view, motionEvent)));
        closeButton.setOnHoverListener(((view, motionEvent) -> onHoverChanged(view, motionEvent)));
        initActionBarTitle();

        FileLog.info(TAG, "initView");
    }

    /**
     * Hover enter shows the hover background; hover exit clears it unless the view has focus, so a
     * focused button keeps its highlight. Only these two actions are consumed.
     */
    private boolean onHoverChanged(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                view.setBackground(getContext().getDrawable(DrawableIds.hover_click_background));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                if (!view.hasFocus()) {
                    view.setBackgroundColor(getContext().getColor(ColorIds.transparent));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Hides the bar, marks it closed and raises the persisted close count for the package; for
     * example a count of 2 becomes 3, reaching NEXT_AUTO_SHOW_TIP_TIMES, after which
     * isUploadConfirmDone stays true and checkShowTip may show the tip.
     */
    private void onClick(View v) {
        updateUploadConfirmVisibility(false);
        confirmClosed = true;
        if (sourceBean != null) {
            int cancelTime = RecentFileUtil.getAutoUploadClickCancel(pkgName) + 1;
            RecentFileUtil.setAutoUploadClickCancel(pkgName, cancelTime);
        }
    }

    /**
     * Turns the search field into a button: it cannot take focus or show a cursor, and a touch-up
     * opens the search activity through the current page.
     */
    private void setupSearchView(SearchView searchView) {
        if (getActivity() == null || searchView == null) {
            FileLog.warn(TAG, "setSearchViewOnTouchEvent error");
            return;
        }
        // The field is found by resolving the platform id search_src_text by name at runtime.
        View srcTextId = searchView.findViewById(
                searchView.getResources().getIdentifier("android:id/search_src_text", null, null));
        if (srcTextId instanceof EditText) {
            editText = (EditText) srcTextId;
            FileLog.info(TAG, "setSearchViewOnTouchEvent instanceOf Edittext");
        }
        if (editText == null) {
            FileLog.warn(TAG, "setSearchViewOnTouchEvent can't find edittext");
            return;
        }

        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setClickable(true);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Handled only while emptyView and loadingView are both visible, the state
                // resetViewsToEmpty sets; otherwise false lets the touch through.
                if (emptyView.getVisibility() == View.VISIBLE
                        && loadingView.getVisibility() == View.VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        updateFocusChanged(1);
                        QuickAccessDetailFragment fragment = (QuickAccessDetailFragment) getCurrentFragment();
                        if (fragment != null) {
                            fragment.startSearchActivityForQuickAccess(ResourceIds.searchview, sourceBean);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * On wide screens the in-page search bar is hidden, and updateMenuState shows the search menu
     * item there instead.
     */
    private void updateMainSearchVisibility() {
        if (main_searchView != null) {
            if (LayoutUtils.isWideScreen()) {
                main_searchView.setVisibility(View.GONE);
            } else {
                main_searchView.setVisibility(View.VISIBLE);
            }
        }
    }

    //get button
    public final View findMoreButton(Activity fragView){
        // The id is resolved by name from the androidhnext package; getIdentifier gives 0 when it
        // is absent, so null is returned and createTipLayoutParams gives up on the tip.
        int tabIndex = getResources().getIdentifier("action_menu_more_button", "id", "androidhnext");
        View mMoreButtonView = null;
        if (tabIndex != 0) {
            mMoreButtonView = fragView.findViewById(tabIndex);
        }
        return mMoreButtonView;
    }

    /**
     * The listener is set only when the tab has none, so this proxy receives onSubTabSelected for
     * tabs it created.
     */
    public final void addSubTab(String title, boolean isSelected) {
        HwSubTab stTabContainer = subTabWidget.newSubTab(title);
        if (stTabContainer.getCallback() == null) {
            stTabContainer.setSubTabListener(this);
        }
        subTabWidget.addSubTab(stTabContainer,isSelected);
    }

    /**
     * 设置标题禁用
     */
    public void setTabsEnabled(boolean enabled) {
        // The mask view covers the tabs while they are disabled.
        subTabWidget.setClickable(enabled);
        viewPager.setHorizontalScrollBarEnabled(enabled);
        subTabMaskView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs on resume; the bar texts are rewritten only when the last user id, passed through
     * StringDecryptor.decryptString, comes back empty.
     */
    public final void refreshUploadConfirmText() {
        if (sourceBean != null) {
            String lastUserId = StringDecryptor.decryptString(sourceBean.getLastUserId());
            if (TextUtils.isEmpty(lastUserId)) {
                uploadConfirmTitle.setText(StringResources.hidisk_auto_upload_confirm_title);
                uploadConfirmDetails.setText(getString(StringResources.hidisk_auto_upload_confirm_details_new,
                        sourceBean.getDisplayName()));
            }
        }
    }

    /**
     * The bar is hidden when confirmation is done or no files are loaded; otherwise it is made
     * visible only on a refresh, leaving its visibility unchanged on a first load. After the first
     * map it also refreshes the menu and schedules the tip check MSG_UPDATE_TIP_TIME later.
     */
    public final void applyUploadLayout(boolean isRefresh) {
        if (isUploadConfirmDone() || fileCache == null) {
            updateUploadConfirmVisibility(false);
        } else {
            if (isRefresh) {
                uploadConfirmLayout.setVisibility(View.VISIBLE);
            }
        }
        if (sourceMapLoaded) {
            uploadMenuHelper.updateMenuState();
            if (sourceHandler != null) {
                sourceHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIP_LAYOUT, MSG_UPDATE_TIP_TIME);
            }
        }
    }

    public final void onUploadStateChanged(boolean goOn) {
    }

    /**
     * The tip needs loaded files, a source bean, a close count of at least
     * NEXT_AUTO_SHOW_TIP_TIMES, upload support and no earlier dismissal recorded for the package,
     * so it shows at most until it is first dismissed.
     */
    public final void checkShowTip() {
        if (fileCache == null || sourceBean == null) {
            return;
        }
        int cancelCount = RecentFileUtil.getAutoUploadClickCancel(pkgName);
        if (cancelCount >= NEXT_AUTO_SHOW_TIP_TIMES
                && sourceBean.isSupportUpload()) {
            boolean tipClicked = RecentFileUtil.isTipClicked(pkgName);
            // uploadTipShown mirrors the persisted dismissal flag.
            uploadTipShown = tipClicked;
            if (!tipClicked) {
                if (sourceHandler != null) {
                    // Drops any further queued tip check so the tip is not requested twice.
                    sourceHandler.removeMessages(MSG_UPDATE_TIP_LAYOUT);
                }
                showTipView();
            }
        }
    }

    /**
     * Adds the tip as a separate window; an attached tip is left alone. When no layout params can
     * be built the inflated tip stays in tipView without being added.
     */
    public void showTipView() {
        if (tipView != null && tipView.isAttachedToWindow()) {
            return;
        }
        tipView = (TipView) View.inflate(mActivity, LayoutIds.shield_tips, null);
        WindowManager.LayoutParams layoutParams = createTipLayoutParams();
        if (layoutParams != null) {
            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            // Any touch on the tip, or the key action the tip reports, removes it.
            tipView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    removeTipView();
                    return true;
                }
            });
            tipView.setListener(new TipView.DispatchKeyEventListener() {
                @Override
                public void dispatchAction() {
                    FileLog.info(TAG, "hide shield tips");
                    QuickAccessAllDetailFragmentProxy.this.removeTipView();
                }
            });
            if (windowManager != null) {
                windowManager.addView(tipView, layoutParams);
            }
        }
    }

    /**
     * Re-anchors an attached tip, for example after rotation moves the overflow button.
     */
    public void updateTipLayout() {
        WindowManager.LayoutParams layoutParams = createTipLayoutParams();
        if (tipView != null && tipView.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.updateViewLayout(tipView, layoutParams);
            }
        }
    }

    /**
     * Callers check that the tip is attached first, as WindowManager.removeView rejects a view it
     * does not hold. Recording the dismissal for the package stops checkShowTip from showing it
     * again.
     */
    public final void removeTipView() {
        if (tipView != null) {
            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(tipView);
            tipView = null;
            RecentFileUtil.setTipClicked(pkgName, true);
        }
    }

    /**
     * Builds a full-width panel window for the tip, or null when no tip is inflated or the
     * overflow button cannot be found. With upEnable, true when the feature flag is off and the
     * screen is portrait, the tip sits at the screen bottom with a down arrow raised by the button
     * height; otherwise it hangs below the button with an up arrow.
     */
    public final WindowManager.LayoutParams createTipLayoutParams() {
        boolean dismissTip = tipView == null;
        boolean upEnable = !HiDiskCommonUtil.isFeatureEnabled() && !isLandscape(mActivity);
        if (dismissTip) {
            return null;
        }
        View anchorView = findMoreButton(getActivity());
        if (anchorView == null) {
            return null;
        }
        WindowManager.LayoutParams tipWindowAttribute = new WindowManager.LayoutParams();
        tipWindowAttribute.setTitle(this.getClass().getSimpleName());
        tipWindowAttribute.packageName = getActivity().getPackageName();
        tipWindowAttribute.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        tipWindowAttribute.width = WindowManager.LayoutParams.MATCH_PARENT;
        tipWindowAttribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
        tipWindowAttribute.format = PixelFormat.TRANSLUCENT;
        tipWindowAttribute.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        HwTextView tipsTxt = tipView.findViewById(ResourceIds.tips_txt);
        HwImageView arrowDownView = tipView.findViewById(ResourceIds.tips_arrow_down);
        HwImageView arrowUpView = tipView.findViewById(ResourceIds.tips_arrow_up);

        HwImageView tipsContainerView = tipView.findViewById(ResourceIds.tips_bg_view);

        if (upEnable) {
            arrowDownView.setVisibility(View.VISIBLE);
            arrowUpView.setVisibility(View.GONE);
        } else {
            arrowDownView.setVisibility(View.GONE);
            arrowUpView.setVisibility(View.VISIBLE);
            // From here arrowDownView names whichever arrow is visible, so the width and margins
            // below apply to it.
            arrowDownView = arrowUpView;
        }
        tipsContainerView.setImageResource(upEnable ? DrawableIds.tips_bg_down : DrawableIds.tips_bg_up);

        tipsTxt.setText(StringResources.hidisk_quick_access_upload_tips);
        int arrowDownWidth = arrowDownView.getWidth();
        // Before the first layout pass the width is 0, so the arrow is measured unconstrained to
        // get its natural width.
        if (arrowDownWidth == 0) {
            int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int specH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            arrowDownView.measure(specW, specH);
            arrowDownWidth = arrowDownView.getMeasuredWidth();
        }
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        boolean hasNotch = HiDiskCommonUtil.hasNotchInScreen(getContext());
        // On notched screens with the notch setting at 0 the window's cutout mode is set by
        // reflection; otherwise the button position is taken within the window. A failure is
        // logged and leaves the screen position.
        if (hasNotch) {
            try {
                int currentState = Settings.Secure.getInt(getContext().getContentResolver(), "display_notch_status", 0);
                if (currentState == 0) {
                    Field field = tipWindowAttribute.getClass().getDeclaredField("layoutInDisplayCutoutMode");
                    field.setAccessible(true);
                    field.set(tipWindowAttribute, 1);
                } else {
                    //如果是刘海全面屏模式的则以窗口为基础取坐标值
                    anchorView.getLocationInWindow(anchorViewLocation);
                }
            } catch (Exception e) {
                FileLog.error(TAG, " hasNotchInScreen");
            }
        }

        // The margin centres the arrow under the button; for example a button at x 900, width 100,
        // and an arrow 40 wide give 900 + 50 - 20 = 930 from the start edge.
        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) arrowDownView.getLayoutParams();
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // In right-to-left layouts the arrow is measured from the end edge; on a 1080 pixel
            // wide screen the same button gives 1080 - 900 - 50 - 20 = 110.
            imgLayoutParams.gravity = Gravity.END;
            // The arrow is centred on the anchor, with the margin measured from the right screen
            // edge.
            imgLayoutParams.setMarginEnd(getResources().getDisplayMetrics().widthPixels
                    - anchorViewLocation[0] - anchorWidth / 2 - arrowDownWidth / 2);
        } else {
            imgLayoutParams.gravity = Gravity.START;
            imgLayoutParams.setMarginStart(anchorViewLocation[0] + anchorWidth / 2 - arrowDownWidth / 2);
        }
        if (upEnable) {
            imgLayoutParams.bottomMargin = anchorHeight;
            tipWindowAttribute.gravity = Gravity.BOTTOM;
        } else {
            // Below the button: the window's y is the button top plus its height.
            tipWindowAttribute.y = anchorViewLocation[1] + anchorHeight;
            tipWindowAttribute.gravity = Gravity.TOP;
        }
        arrowDownView.setLayoutParams(imgLayoutParams);
        return tipWindowAttribute;
    }

    /**
     * Orientation is read from the given activity's resources.
     */
    public boolean isLandscape(Activity fragView) {
        return fragView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Acts only when arg1 equals MSG_UPDATE_TIP_VISIBILITY and obj is a SourceBean. The copy is
     * skipped once after a user change set sourceUpdatePending to false, and the flag is re-armed
     * either way.
     */
    public final void handleSourceBeanMessage(Message message) {
        if (message.arg1 == MSG_UPDATE_TIP_VISIBILITY) {
            Object payload = message.obj;
            if (!(payload instanceof SourceBean)) {
                return;
            }
            SourceBean updateBean = (SourceBean) payload;
            if (sourceBean != null && sourceUpdatePending) {
                updateSourceBean(updateBean);
            }
            sourceUpdatePending = true;
        }
    }

    /**
     * True means the bar must stay hidden: upload unsupported, already confirmed, closed too
     * often, a last user id present, an empty file list, closed in this pane, or list manager
     * state 11. With no source bean it is false; a null fileCache is not tested here, so callers
     * check it separately.
     */
    public final boolean isUploadConfirmDone() {
        boolean isDone = false;
        if (sourceBean != null) {
            if (!sourceBean.isSupportUpload()
                    || sourceBean.isUploadConfirm()
                    || RecentFileUtil.getAutoUploadClickCancel(pkgName) >= NEXT_AUTO_SHOW_TIP_TIMES
                    || !TextUtils.isEmpty(sourceBean.getLastUserId())
                    || (fileCache != null && fileCache.isEmpty())
                    || confirmClosed
                    || FileListManager.getInstance().getState() == 11) {
                isDone = true;
            }
        }
        return isDone;
    }

    /**
     * Copies only the upload fields onto the current bean; callers ensure sourceBean is not null.
     */
    public final void updateSourceBean(SourceBean updateBean) {
        sourceBean.setUploadConfirm(updateBean.isUploadConfirm());
        sourceBean.setUploadedLastCount(updateBean.getUploadedLastCount());
        sourceBean.setUpLoadedLastTime(updateBean.getUpLoadedLastTime());
        sourceBean.setIsSupportUpload(updateBean.isSupportUpload());
        sourceBean.setUpLoadCategoryList(updateBean.getUpLoadCategoryList());
        sourceBean.setLastUserId(updateBean.getLastUserId());
        sourceBean.setUploadCategoryPathBeans(updateBean.getUploadCategoryPathBeans());
        sourceBean.setUploadPath(updateBean.getUploadPath());
    }

    /**
     * Tab positions equal page indexes because both come from the same lists in initData.
     */
    public final void selectPage(HwSubTab stTabContainer) {
        int index = stTabContainer.getPosition();
        viewPager.setCurrentItem(index);
    }

    public final int getCurrentPageIndex() {
        // 0 before the pager exists, so list lookups by this index stay at the first entry.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    /**
     * Created once; later calls do nothing. getCount reads fragments directly, so it is only
     * called after fragments is assigned.
     */
    public final void initPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            };
            viewPager.setAdapter(pagerAdapter);
        }
    }

    public final void setPageChangeListener() {
        // Keeps the tab indicator following a swipe; selecting a page collapses that page's fold
        // layout and selects the matching tab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (subTabWidget != null) {
                    subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position < fragments.size()) {
                    updateFocusChanged(1);
                    fragments.get(position).collapseFoldLayout();
                }
                if (subTabWidget != null) {
                    subTabWidget.setSubTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Tags are keyed by data type, not position; with dataTypes [10, 0, 2] index 1 gives
     * "QuickAccessDetailFragment0". An index out of range gives an empty string.
     */
    public final String getFragmentTag(int tag) {
        if (tag >= 0 && tag < dataTypes.size()) {
            return FRAGMENT_TAG + dataTypes.get(tag);
        } else {
            return "";
        }
    }

    /**
     * Before the tab widget exists it reports the first data type, or SUBTYPE_INVALID when there
     * are none; afterwards the type of the selected tab.
     */
    public int getCurrentDataType() {
        if (subTabWidget == null) {
            if (!dataTypes.isEmpty()) {
                return dataTypes.get(0);
            }
            return SUBTYPE_INVALID;
        }
        return dataTypes.get(subTabWidget.getSelectedSubTabPostion());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 21 with result 22 returns upload settings under "upload_setting"; they are
        // copied like in AutoUploadReceiver, the next source bean overwrite is blocked, and the
        // menu and every page are updated.
        if (requestCode == 21 && resultCode == 22) {
            CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(data);
            Bundle bundle = cloudSafeIntent.getExtras();
            if (bundle == null) {
                FileLog.error(TAG, "onActivityResult QUICK_ACCESS bundle is null");
                return;
            }
            SourceBean resultBean = bundle.getParcelable("upload_setting");
            if (resultBean != null) {
                boolean uploadConfirm = resultBean.isUploadConfirm();
                int clickCancel = resultBean.getClickCancel();
                String lastUserId = resultBean.getLastUserId();
                if (uploadConfirm) {
                    confirmClosed = false;
                }
                if (sourceBean != null) {
                    sourceBean.setUpLoadCategoryList(resultBean.getUpLoadCategoryList());
                    sourceBean.setUploadConfirm(uploadConfirm);
                    sourceBean.setClickCancel(clickCancel);
                    sourceBean.setLastUserId(lastUserId);
                    sourceUpdatePending = false;
                }
                uploadMenuHelper.updateMenuState();
                for (QuickAccessDetailFragment fragment : fragments) {
                    fragment.updateSourceBean(sourceBean);
                }
            }
        }
        // Request 26 triggers a refreshing query, which shows the bar again if it is still needed.
        if (requestCode == 26) {
            querySourceFile(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentLayoutId(){
        return LayoutIds.commonsource_main_view;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View fragView) {
        if (getActivity() == null) {
            FileLog.debug(TAG, "initFragment: getActivity fragView is null.");
            return;
        }
        Bundle bundle = getArguments();
        rootView = fragView;

        if (bundle != null) {
            sourceBean = bundle.getParcelable("common_source_detail_data");
            if (sourceBean != null) {
                pkgName = sourceBean.getPkgName();
                if (TextUtils.isEmpty(pkgName)) {
                    finish();
                }
            }
        }

        main_searchView = (LinearLayout) ViewUtil.findChildView(fragView, ResourceIds.main_search_view);
        main_mSearchView = (SearchView) ViewUtil.findChildView(fragView, ResourceIds.searchview);
        setupSearchView(main_mSearchView);

        // The scan task is shared through a registry by class name and cancelled in onDestroy.
        scanTask = ScanTaskRegistry.getInstance()
                .getOrCreate(ScanSourceFileTask.class.getName());


        // Created here on the main thread, so the handler's messages run there.
        sourceHandler = new SourceFileHandler();
        uploadMenuHelper = new MenuActionHandler(this);
        uploadConfirmLayout = (LinearLayout) rootView.findViewById(ResourceIds.quick_access_upload_confirm);

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 初始化ActionBar
        initActionBar();
        if (LayoutUtils.splitModeEnabled && getActionBar() instanceof FragmentActionBar) {
            ((FragmentActionBar) getActionBar()).setHomeUpPending();
        }

        initView();

        // A rebuilt pane passes its saved state, so the saved pages are found under their tags; a
        // new one passes its arguments, whose card_type picks the first tab.
        initData(savedInstanceState != null ? savedInstanceState : bundle);

        initPresenter();
        querySourceFile(false);
        autoUploadReceiver = new AutoUploadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.honorcloud.autoupload.change");
        LocalBroadcastHelper.forContext(getContext()).register(autoUploadReceiver, filter);

        // Focus cannot enter the bar, the tabs or the pager; keys reach the pages through
        // onKeyEventDown and onKeyUp instead.
        uploadConfirmLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        uploadConfirmLayout.setFocusable(false);
        subTabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        subTabWidget.setFocusable(false);
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        viewPager.setFocusable(false);

        // The "open_from" argument is handed to the page first shown as its report source.
        if (bundle != null) {
            if (getCurrentFragment() instanceof QuickAccessDetailFragment) {
                ((QuickAccessDetailFragment) getCurrentFragment()).setReportSource(bundle.getString("open_from"));
            }
        }
    }
    /**
     * The presenter reports back through the QuickAccessDetailContract.View methods, chiefly
     * onGetSourceDataMap.
     */
    public final void initPresenter() {
        sourceScanner = new QuickAccessDetailPresenter();
        sourceScanner.setView(this);
    }

    public void initActionBarTitle() {
        if (sourceBean != null) {
            setActionBarTitle(sourceBean.getDisplayName());
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, final KeyEvent event) {
        TipsShower.hideAllTips();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (handleBack()) {
                return true;
            }
        } else {
            if (fragments == null || fragments.isEmpty()) {
                return super.onKeyEventDown(keyCode, event);
            }

            QuickAccessDetailFragment fragment = fragments.get(getCurrentPageIndex());
            if (fragment != null) {
                if (fragment.isAdded()) {
                    return fragment.onKeyEventDown(keyCode, event);
                } else {
                    if (keyHandler != null) {
                        return keyHandler.handleKeyDown(keyCode, event);
                    }
                }
            }
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, final KeyEvent event) {
        if (fragments == null || fragments.isEmpty()) {
            return super.onKeyUp(keyCode, event);
        }
        QuickAccessDetailFragment fragment = fragments.get(getCurrentPageIndex());
        if (fragment != null) {
            if (fragment.isAdded()) {
                return fragment.onKeyUp(keyCode, event);
            } else {
                if (keyHandler != null) {
                    return keyHandler.handleKeyUp(keyCode, event);
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        searchTriggered = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == ResourceIds.menu_img_search) {
            updateFocusChanged(1);
            QuickAccessDetailFragment fragment = (QuickAccessDetailFragment) getCurrentFragment();
            if (fragment != null) {
                fragment.startSearchActivityForQuickAccess(itemId, sourceBean);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Fragment getCurrentFragment() {
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        return fragments.get(getCurrentPageIndex());
    }

    /**
     * Appends matching entries to tabTitles and dataTypes. For example fileTypes ["0", "2", "3"]
     * with extFiletypes ["*"] outside the picker gives All, Image, Video, Document and Others,
     * five tabs. A single file type or the picker gets no all tab here and hides the tab strip.
     */
    public final void fillTabs(List<String> fileTypes, List<String> extFiletypes) {
        if (fileTypes.size() > 1 && !HiDiskCommonUtil.isFromFilePicker(fromKey)) {
            tabTitles.add(getString(StringResources.all));
            dataTypes.add((byte) SUBTYPE_ALL);
        } else {
            subTabContainer.setVisibility(View.GONE);
        }
        if (fileTypes.contains("0")) {
            tabTitles.add(getString(StringResources.image_category));
            dataTypes.add((byte) SUBTYPE_IMAGE);
        }
        if (fileTypes.contains("2")) {
            tabTitles.add(getString(StringResources.video_category));
            dataTypes.add((byte) SUBTYPE_VIDEO);
        }
        if (fileTypes.contains("1")) {
            tabTitles.add(getString(StringResources.audio_category));
            dataTypes.add((byte) SUBTYPE_AUDIO);
        }
        // Types 3, 4 and 5 share one document tab, which is replaced by the document sub tabs when
        // extFiletypes contains "document".
        if (fileTypes.contains("3")
                || fileTypes.contains("4")
                || fileTypes.contains("5")) {
            if (extFiletypes != null && !extFiletypes.contains("document")) {
                tabTitles.add(getString(StringResources.document_category));
                dataTypes.add((byte) SUBTYPE_DOCUMENT);
            }
        }

        if (extFiletypes != null) {
            if (extFiletypes.contains("document")) {
                tabTitles.add(getString(StringResources.all));
                dataTypes.add((byte) SUBTYPE_ALL);
                tabTitles.add(getString(StringResources.document_docs));
                dataTypes.add((byte) SUBTYPE_DOCS);
                tabTitles.add(getString(StringResources.document_sheets));
                dataTypes.add((byte) SUBTYPE_SHEETS);
                tabTitles.add(getString(StringResources.document_slides));
                dataTypes.add((byte) SUBTYPE_SLIDES);
                tabTitles.add(getString(StringResources.document_pdf));
                dataTypes.add((byte) SUBTYPE_PDF);
                tabTitles.add(getString(StringResources.document_txt));
                dataTypes.add((byte) SUBTYPE_TXT);
                tabTitles.add(getString(StringResources.document_draft));
                dataTypes.add((byte) SUBTYPE_DRAFT);
            }
            // The others tab appears for the wildcard or the no-media type.
            if (extFiletypes.contains(WILD_CARD_TYPE) || extFiletypes.contains(FILE_TYPES_NO_MEDIA)) {
                tabTitles.add(getString(StringResources.file_category_others));
                dataTypes.add((byte) FILE_TYPES_OTHERS);
            }
        }
    }

    /**
     * Falls back to the default digit list when the package has no config bean; initData still
     * treats a null or empty result as nothing to show.
     */
    public final List<String> getFileTypes(RecentSourceListBean beans) {
        List<String> fileTypes = new ArrayList<>();
        if (beans != null) {
            fileTypes = beans.getFileType();
        } else {
            fileTypes = HiDiskCommonUtil.getDigitList();
        }
        return fileTypes;
    }

    /**
     * Falls back to the default wildcard list, so a package without config also gets the others
     * tab.
     */
    public final List<String> getExtFileTypes(RecentSourceListBean beans) {
        if (beans != null) {
            return beans.getExtFiletype();
        } else {
            return HiDiskCommonUtil.getWildcardList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        keyHandler = new KeyDispatcher(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBarUtils.setDynamicSplitToolbar(getActionBar(), false);
        menu.clear();
        int menuId = MenuRes.quickaccess_upload_setting_menu;
        if (inflater == null) {
            inflater = getMenuInflater();
        }
        inflater.inflate(menuId, menu);
        uploadMenuHelper.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, uploadMenuHelper);
        if (uploadMenuHelper != null && sourceMapLoaded) {
            uploadMenuHelper.updateMenuState();
        }
    }

    @Override
    public void updateMenuState(Menu menu) {
        if (sourceBean != null && sourceBean.isSupportUpload()) {
            if (FileListManager.getInstance().getState() == 11) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload_ac, false);
            } else {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload_ac, true);
                if (sourceBean.isUploadConfirm()) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
                }
                if (LayoutUtils.isWideScreen()) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
                }
            }
        } else {
            if (FileListManager.getInstance().getState() == 11) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload_ac, false);
            } else {
                if (LayoutUtils.isWideScreen()) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
                }
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
            }
        }

        if (HiDiskCommonUtil.isFromFilePicker(fromKey)) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, true);
            if (LayoutUtils.isWideScreen()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, true);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, false);
            }
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, false);
        }
    }

    @Override
    public void startMultiActionMode(Menu menu) {
    }

    @Override
    public void endMultiActionMode(Menu menu) {
    }

    @Override
    public void getMultiModeState(boolean isShow) {
        if (!confirmClosed) {
            updateUploadConfirmVisibility(!isShow);
        }
        if (LayoutUtils.splitModeEnabled && getActionBar() instanceof FragmentActionBar
                && getCurrentFragment() instanceof QuickAccessMoreFragmentProxy) {
            ((FragmentActionBar) getActionBar()).setHomeUpPending();
        }
    }

    /**
     * 更新自动上传区域显示状态
     */
    public void updateUploadConfirmVisibility(boolean isEnable) {
        if (LayoutUtils.isFoldableLayout()) {
            uploadConfirmLayout.setVisibility(View.GONE);
        } else if (!HiDiskCommonUtil.isFromFilePicker(fromKey)) {
            if (!isEnable) {
                uploadConfirmLayout.setVisibility(View.GONE);
            } else {
                if (isUploadConfirmDone() || fileCache == null) {
                    uploadConfirmLayout.setVisibility(View.GONE);
                } else {
                    uploadConfirmLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            uploadConfirmLayout.setVisibility(View.GONE);
        }
    }

    public void setPagerScrollEnabled(boolean enabled) {
        if (viewPager != null) {
            viewPager.setEnableScroll(enabled);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sourceBean != null) {
            outState.putParcelable(QUICK_ACCESS_SOURCEBEAN, sourceBean);
        }
        if (subTabWidget != null) {
            outState.putInt("subTitleIndex", subTabWidget.getSelectedSubTabPostion());
        }
        if (fragments == null) {
            return;
        }
        FragmentManager childFm = getChildFragmentManager();
        for (int i = 0; i < fragments.size(); i++) {
            QuickAccessDetailFragment fragment = (QuickAccessDetailFragment) fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                outState.putInt(getFragmentTag(i), i);
                childFm.putFragment(outState, getFragmentTag(i), fragment);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceHandler != null) {
            sourceHandler.removeCallbacksAndMessages(null);
        }
        if (sourceScanner != null) {
            sourceScanner.unbindScanner();
            sourceScanner.detachView();
            sourceScanner = null;
        }
        if (scanTask != null) {
            FileLog.info(TAG, "stopScanTask");
            scanTask.cancelCurrent();
        }
        scanTask = null;
        MenuModeManager.getInstance().removeHandler(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (autoUploadReceiver != null) {
            LocalBroadcastHelper.forContext(getContext()).unregister(autoUploadReceiver);
        }
        searchTriggered = false;
        if (tipView != null && tipView.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(tipView);
        }
        if (fragments != null) {
            fragments.clear();
        }
    }

    @Override
    public boolean usingSystemEnter() {
        if (fragments != null && getCurrentPageIndex() < fragments.size()) {
            QuickAccessDetailFragment fragment = fragments.get(getCurrentPageIndex());
            if (fragment != null) {
                return fragment.usingSystemEnter();
            }
        }
        return super.usingSystemEnter();
    }

    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        if (tipView != null && tipView.isAttachedToWindow()) {
            removeTipView();
            return true;
        }

        if (FileListManager.getInstance().getState() == 11 && fragments != null && !fragments.isEmpty()) {
            boolean isKeyBack = fragments.get(getCurrentPageIndex()).keybackPressed(0);
            if (isKeyBack) {
                return true;
            }
        }
        return super.eventKeyBackDown(event);
    }

    @Override
    public boolean eventKeyCtrlFPressing(KeyEvent event) {
        Activity currentActivity = AppState.getCurrentActivity();
        if (!LayoutUtils.splitModeEnabled) {
            QuickAccessDetailFragment fragment = (QuickAccessDetailFragment) getCurrentFragment();
            if (fragment != null) {
                fragment.startSearchActivityForQuickAccess(ResourceIds.menu_img_search, sourceBean);
                return true;
            }
        } else {
            if (currentActivity instanceof FileManager) {
                ((FileManager) currentActivity).startSearchActivity(true);
                return true;
            } else if (currentActivity instanceof FilePickerActivity) {
                ((FilePickerActivity) currentActivity).startSearchActivity();
                return true;
            }
        }
        return false;
    }

    /**
     * Same order as eventKeyBackDown: the tip first, then the current page in state 11; false lets
     * the caller handle back.
     */
    public final boolean handleBack() {
        // 隐藏自动上传弹窗
        if (tipView != null && tipView.isAttachedToWindow()) {
            removeTipView();
            return true;
        }
        if (fragments == null || fragments.isEmpty()) {
            return false;
        }
        QuickAccessDetailFragment fragment = fragments.get(getCurrentPageIndex());
        if (FileListManager.getInstance().getState() == 11
                && fragment != null && fragment.keybackPressed(0)) {
            return true;
        }
        return false;
    }

    @Override
    public void querySourceFile(boolean isRefresh) {
        FileLog.info(TAG, "querySourceFile");
        if (sourceScanner != null && sourceHandler != null && sourceBean != null) {
            sourceBean.setIsRefreshing(isRefresh);
            sourceScanner.requestSourceMap(pkgName, sourceBean);
        }
    }


    @Override
    public void onGetSourceBean(SourceBean sourceBean, int id) {

    }

    @Override
    public void onGetSourceData(ArrayList<FileCache> fileCaches, int id) {

    }

    @Override
    public void onGetSourceDataMap(HashMap<Byte, ArrayList<FileCache>> mapData, String pkgName, boolean isRefresh) {
        if (sourceHandler != null && !TextUtils.isEmpty(pkgName) && pkgName.equals(this.pkgName)) {
            Message msg = sourceHandler.obtainMessage();
            msg.obj = mapData;
            msg.arg1 = 9;
            msg.arg2 = isRefresh ? 1 : 0;
            msg.what = MSG_REFRESH_QUERY_FILES;
            sourceHandler.sendMessage(msg);
        } else {
            FileLog.info(TAG, "currentPkgName has changed");
        }
    }

    @Override
    public void onSubTabSelected(HwSubTab subTab, FragmentTransaction ft) {
        if (subTab != null) {
            selectPage(subTab);
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab, FragmentTransaction ft) {
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab, FragmentTransaction ft) {
    }

    /**
     * Registered in onContentViewCreated for the auto-upload change action and unregistered in
     * onDestroy; it applies upload settings the same way onActivityResult does.
     */
    public class AutoUploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if (action == null) {
                return;
            }
            if ("com.hihonor.honorcloud.autoupload.change".equals(action)) {
                Bundle bundle = safeIntent.getExtras();
                if (bundle == null) {
                    return;
                }
                SourceBean resultBean = bundle.getParcelable("upload_setting");
                if (resultBean == null) {
                    return;
                }
                boolean uploadConfirm = resultBean.isUploadConfirm();
                int clickCancel = resultBean.getClickCancel();
                String lastUserId = resultBean.getLastUserId();
                if (uploadConfirm) {
                    confirmClosed = false;
                }
                if (sourceBean != null) {
                    sourceBean.setUpLoadCategoryList(resultBean.getUpLoadCategoryList());
                    sourceBean.setUploadConfirm(uploadConfirm);
                    sourceBean.setClickCancel(clickCancel);
                    sourceBean.setLastUserId(lastUserId);
                    sourceUpdatePending = false;
                }
                uploadMenuHelper.updateMenuState();
                // Every page receives the updated bean; this assumes the pages exist, as initData
                // built them before the receiver was registered.
                for (QuickAccessDetailFragment fragment : fragments) {
                    fragment.updateSourceBean(sourceBean);
                }
            }
        }
    }

    /**
     * Drops deleted files from the all list by equality; an emptied list switches to the empty
     * state, and every page gets the shortened list.
     */
    public void removeDeletedFiles(ArrayList<FileCache> delFileSize) {
        if (delFileSize != null && fileCache != null && fragments != null) {
            FileLog.info(TAG, "checkDeleteFiles delFileSize : " + delFileSize.size());
            fileCache.removeAll(delFileSize);
            if (fileCache.isEmpty()) {
                resetViewsToEmpty();
            }
            for (QuickAccessDetailFragment fragment : fragments) {
                fragment.setFileCaches(fileCache);
            }
        }
    }

    /**
     * Empty state: tabs and pager hidden, emptyView and loadingView shown (the condition the
     * search field's touch listener checks), and the bar hidden.
     */
    public final void resetViewsToEmpty() {
        subTabContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        updateUploadConfirmVisibility(false);
        updateMainSearchVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUploadConfirmText();
    }

    @Override
    public void updateLastCountAndTime(String pkgName, int lastCount, int lastTime) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (sourceBean != null && pkgName.equals(sourceBean.getPkgName())) {
            sourceBean.setUploadedLastCount(lastCount);
            sourceBean.setUpLoadedLastTime(lastTime);
        }
    }

    //设置页面切换横竖屏监听
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Removing a pending MSG_CHECK_STATE before posting again means rapid changes give one tip
        // relayout COLLAPSE_LAYOUT_DELAY after the last one.
        super.onConfigurationChanged(newConfig);
        if (sourceHandler != null) {
            sourceHandler.removeMessages(MSG_CHECK_STATE);
            sourceHandler.sendEmptyMessageDelayed(MSG_CHECK_STATE, COLLAPSE_LAYOUT_DELAY);
        }
        updateMainSearchVisibility();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (fragments != null && !fragments.isEmpty() && viewPager != null) {
            Fragment currentFragment = fragments.get(getCurrentPageIndex());
            if (currentFragment == null) {

                return;
            }

            ((QuickAccessDetailFragment) currentFragment).refreshGridLayout();
        }
    }

    public LinearLayout getUploadConfirmLayout() {
        return uploadConfirmLayout;
    }

    /**
     * Runs on the main thread; three message codes map to loading the file map, checking the tip
     * and re-laying the tip.
     */
    public class SourceFileHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_QUERY_FILES:
                    handleSourceFiles(msg);
                    break;
                case MSG_UPDATE_TIP_LAYOUT:
                    checkShowTip();
                    break;
                case MSG_CHECK_STATE:
                    updateTipLayout();
                    break;
                default:
                    break;
            }
        }

        /**
         * arg2 1 means a refresh. In state 11 it stops right after marking the map loaded, leaving
         * the views alone and skipping applyUploadLayout. An empty or missing all list shows the
         * empty state and also skips applyUploadLayout. Otherwise each page gets the map entry for
         * its own data type, which may be null.
         */
        public final void handleSourceFiles(Message msg) {
            FileLog.info(TAG, "handleSourceFiles");
            boolean isQuery = msg.arg2 == 1;
            handleSourceBeanMessage(msg);
            if (msg.obj instanceof HashMap<?, ?>) {
                sourceMapLoaded = true;
                int state = FileListManager.getInstance().getState();
                if (state == 11) {
                    return;
                }
                HashMap<Byte, ArrayList<FileCache>> mapCache = (HashMap<Byte, ArrayList<FileCache>>) msg.obj;
                fileCache = mapCache.get((byte) SUBTYPE_ALL);
                uploadMenuHelper.updateMenuState();
                if (fileCache == null || fileCache.isEmpty()) {
                    resetViewsToEmpty();
                    return;
                }
                FileLog.info(TAG, "handleSourceFiles fileCache size: " + fileCache.size());
                // The tab strip shows only with more than one tab outside the picker.
                if (dataTypes != null && dataTypes.size() > 1 && !HiDiskCommonUtil.isFromFilePicker(fromKey)) {
                    subTabContainer.setVisibility(View.VISIBLE);
                }
                viewPager.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);

                if (dataTypes == null || fragments == null) {
                    return;
                }
                //填充数据
                for (int idx = 0; idx < fragments.size(); idx++) {
                    ArrayList<FileCache> cache = mapCache.get(dataTypes.get(idx));
                    fragments.get(idx).setDataAndRefresh(cache, isQuery);
                }
                initPagerAdapter();
            }
            FileLog.info(TAG, "checkCurrentSourceBeanState");
            // Reached with a loaded map or with a message carrying no map; the bar and tip
            // decisions follow the refresh flag.
            applyUploadLayout(isQuery);
        }
    }

    /**
     * The bar at the foot of the page: the upload confirmation, whose visibility the pages read.
     */
    public View getBottomView() {
        // Returns the same upload confirmation bar as getUploadConfirmLayout.
        return uploadConfirmLayout;
    }
}
