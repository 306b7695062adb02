/*
 * Hosts the category file browser as the only page of a ViewPager and manages the toolbar around
 * it: the title texts, the overflow and office buttons, the edit-mode finish and cancel buttons,
 * and a search banner that opens a search screen. onCreateView inflates a phone or foldable
 * layout. initView then finds the views and builds the CategoryFragment and pager adapter, and
 * initPopupWindow and bindClicks wire the buttons. initContent and initSearchLayout rely on views
 * found by initView. Most interface callbacks are forwarded to the held CategoryFragment through
 * runOnCategory and callCategoryOrDefault, which do nothing or return a default when it is null.
 * The toolbar switches between a browse set and an edit set through button clicks, popup rows,
 * Enter in the popup and onStateChanged.
 */
package com.hihonor.honorcloud.view.fragment.category.distributed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentActionBarListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.splitmode.view.widget.FilterClickLayout;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.callback.BrowserWrapper;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.select.KeyDispatcher;

import app.view.ActivityHelper;
import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import app.report.ReportParamCache;

import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ShareElementTransitionUtils;

import app.album.ListPopupAdapter;

import app.res3.LayoutRes2;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.StyleResources;

import app.cloudfile.FileListManager;

import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.log3.FileLog;
import app.ui2.LayoutUtils;

public class BrowserFragment extends FileBrowserFragment
        implements BrowserWrapper, FragmentActionBarListener, BottomTabListener,
        FragmentProxyAction {

    private static final String TAG = "BrowserFragment";

    /**
     * Compared with mPickFrom in onCreateView; when they match, contentRoot is not looked up in
     * the foldable layout.
     */
    private static final String STRONG_BOX = "strong_box";

    /**
     * Only its size is read, as the pager's offscreen page limit in initView; an empty list passes
     * a limit of 0.
     */
    public ArrayList<Byte> pageLimitItems = new ArrayList<>();

    /**
     * Page 0 of the pager and the target of almost every forwarded callback; initView and onResume
     * may replace it with a new instance, so code should not keep its own reference.
     */
    public CategoryFragment categoryFragment;

    /**
     * Set to true the first time a page other than 0 is selected, so the red point is hidden only
     * on that first visit.
     */
    public boolean otherTabSelected = false;

    /**
     * Horizontal shift given to the overflow popup; showOverflowMenu negates it for right-to-left
     * locales.
     */
    private static final int POPWINDOW_TO_CORNER_OFFSET = 55;

    public HwListPopupWindow overflowPopup;

    public HwImageView moreButton;

    public HwImageView hnofficeButton;

    public HwImageView finishButton;

    public HwImageView cancelEditButton;

    public HwTextView categoryTitle;

    public HwTextView categoryTitleEdit;

    public HwTextView otherDeviceTitle;

    public Resources resources;

    public ViewGroup navigationView;

    /**
     * Backing list for the pager adapter; initView and onResume put categoryFragment in slot 0.
     */
    public ArrayList<FileBrowserFragment> fragments;

    public FileViewPager viewPager;

    public FragmentStatePagerAdapter pagerAdapter;

    public LinearLayout titleLayout;

    public HwImageView cancelImage;

    public HwImageView redPoint;

    public View searchOverlay;

    public View browserParent;

    public View rootView;

    /**
     * Declared static, so one value is shared by every instance and kept after this view is gone;
     * it is assigned only for the foldable layout when mPickFrom is not the strong box value.
     */
    public static View contentRoot;
    public View middleContent;

    public KeyDispatcher listKeyHandler;

    /**
     * Set by applyPopupCorner when D-pad or Tab navigation reaches the popup list, and cleared on
     * dismiss or when Enter uses it.
     */
    public boolean popupCornerApplied;


    /**
     * Callbacks used by the KeyDispatcher built in setupListKeyListener. D-pad and Tab presses
     * give the first popup row a rounded background and report the key as handled, while the plain
     * key up and key down callbacks return false.
     */
    public KeyEventListener keyEventListener = new KeyEventListener() {
        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onKeyEventDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean eventDpadPressing(int keyCode) {
            applyPopupCorner();
            return true;
        }

        @Override
        public boolean eventKeyTabPressing(KeyEvent event) {
            applyPopupCorner();
            return true;
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void refresh() {
    }

    private boolean isFilePick() {
        return HiDiskCommonUtil.isFromFilePicker(mFrom);
    }

    @Override
    public void initReportParam() {}

    /**
     * Returning false makes onCreate call setHasOptionsMenu(false); menu calls still reach the
     * category page through the dispatch methods at the end of the class.
     */
    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    public View overlayView() {
        return searchOverlay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isMenuEnabled());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The plain layout is used for the secondary picker or when the layout is not foldable.
        // The pad layout has a focusable root with no focus highlight and a navigation pane whose
        // descendants cannot take focus.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !LayoutUtils.isFoldableLayout()) {
            rootView = inflater.inflate(LayoutIds.fragment_file_browser, container, false);
        } else {
            rootView = inflater.inflate(LayoutIds.fragment_file_browser_pad, container, false);
            rootView.setFocusable(true);
            ViewUtil.disableFocusHighlight(rootView);
            navigationView = (ViewGroup) ViewUtil.findChildView(rootView, ResourceIds.navigation);
            if (navigationView != null) {
                navigationView.setFocusable(false);
                navigationView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            // contentRoot is static, so this lookup changes the value seen by all instances.
            if (!STRONG_BOX.equals(mPickFrom)) {
                contentRoot = ViewUtil.findChildView(rootView, ResourceIds.content_root);
            }
            middleContent = ViewUtil.findChildView(rootView, ResourceIds.middle_real_content);
        }
        // Order matters: initView finds the views and creates the pager that initContent,
        // initSearchLayout and clearBackgrounds use, so calling them before initView would hit
        // null fields.
        initActionBar();
        initView();
        initContent();
        initSearchLayout();
        clearBackgrounds();
        return rootView;
    }

    private void clearBackgrounds() {
        // In secondary pick mode the three containers become transparent; each is null-checked
        // because navigationView and middleContent are only found in the pad layout.
        if (isSecPickMode) {
            if (middleContent != null) {
                middleContent.setBackgroundColor(Color.TRANSPARENT);
            }
            if (navigationView != null) {
                navigationView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (browserParent != null) {
                browserParent.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void initContent() {
        initPageListener();
        // The page listener and the title click listener are attached even when the fragment is
        // not added; only the text styles below need resources.
        otherDeviceTitle.setOnClickListener(this);
        if (!isAdded()) {
            return;
        }
        resources = getResources();
        categoryTitle.setTextAppearance(titleAppearance());
        categoryTitleEdit.setTextAppearance(titleAppearance());
        otherDeviceTitle.setTextAppearance(StyleResources.Magic11_textSizeHeadline7_unselect);
    }

    /**
     * Secondary-source screens use Headline7 for the category title and all others use Headline8;
     * onPageSelected and onConfigurationChanged apply it again.
     */
    public final int titleAppearance() {
        if (isFromSecondarySource) {
            return StyleResources.Magic11_textSizeHeadline7;
        }
        return StyleResources.Magic11_textSizeHeadline8;
    }

    public void initActionBar() {
        if (getActivity() == null) {
            return;
        }
        // File picker screens leave the action bar untouched; other screens get the card
        // background only when HiDiskCommonUtil.isFeatureEnabled() is true.
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            return;
        }
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            ActionBarUtils.setAppbarBackgroundCard(getActivity().getActionBar(),
                    getActivity());
        }
    }

    private void initView() {
        FileLog.info(TAG, "initView");
        browserParent = ViewUtil.findChildView(rootView, ResourceIds.browser_parent_lyt);
        mBannerLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.main_search_view);
        mSearchView = (SearchView) ViewUtil.findChildView(rootView, ResourceIds.searchview);
        searchOverlay = ViewUtil.findChildView(rootView, ResourceIds.search_view_overlay);
        // The transition names let the search box and its overlay act as shared elements when the
        // search screen opens, together with the ShareElementTransitionUtils call in
        // setupSearchTouch.
        mSearchView.setTransitionName("share_element_search_view");
        searchOverlay.setTransitionName("share_element_search_view_overlay");
        setupSearchTouch(mSearchView);
        categoryTitle = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.filemanager_category_tab_title);
        categoryTitleEdit = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.filemanager_category_tab_title_edit);
        otherDeviceTitle = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.filemanager_other_device_tab_title);
        redPoint = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.iv_red_point);
        cancelImage = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.img_cancel);
        titleLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.borwser_fragment_title);
        if (isFromSecondarySource) {
            cancelImage.setVisibility(View.VISIBLE);
        }
        cancelImage.setOnClickListener(this);
        fragments = new ArrayList<>();
        // The category page is normally the one shared through OriginalFileManager. A new one is
        // made when none exists or on secondary-source and secondary-pick screens, and only
        // secondary-pick passes this fragment's arguments to it.
        categoryFragment = OriginalFileManager.getCategoryFragment();
        if (categoryFragment == null || isFromSecondarySource || isSecPickMode) {
            categoryFragment = new CategoryFragment();
            if (isSecPickMode) {
                categoryFragment.setArguments(getArguments());
            }
        }
        // Links the category page to this wrapper and to views owned by this layout (filter area
        // and navigation pane) before the pager can show it.
        categoryFragment.setBrowserWrapper(this);
        FilterClickLayout filterClickLayout = (FilterClickLayout)
                rootView.findViewById(ResourceIds.middle_real_content);
        categoryFragment.setFilterLayout(filterClickLayout);
        ViewGroup navigationView = rootView.findViewById(ResourceIds.navigation);
        categoryFragment.setNavigationGroup(navigationView);
        fragments.add(categoryFragment);
        otherDeviceTitle.setVisibility(View.GONE);
        viewPager = (FileViewPager) ViewUtil.findChildView(rootView, ResourceIds.file_manager_browser_viewpager);
        // The adapter is created and set on the pager only on the first call; later calls keep the
        // existing one, and onResume builds a new adapter when it replaces the category page.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            };
            viewPager.setAdapter(pagerAdapter);
        }
        viewPager.setOffscreenPageLimit(pageLimitItems.size());
        updateViewPagerScroll();
        initPopupWindow();
        updateSearchVisibility();
    }

    /**
     * Scrolling is enabled only with more than one page; with the single category page added in
     * initView the count is 1, so swiping is off.
     */
    public final void updateViewPagerScroll() {
        boolean scrollable = pagerAdapter.getCount() > 1;
        viewPager.setEnableScroll(scrollable);
    }

    private void initPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 brings back the browse buttons unless a file is being picked, and later
                // pages hide them. The office button is shown only when
                // HiDiskCommonUtil.isInitialized() is true.
                if (position == 0) {
                    //The first page
                    if (!isFilePick()) {
                        moreButton.setVisibility(View.VISIBLE);
                        if (HiDiskCommonUtil.isInitialized()) {
                            hnofficeButton.setVisibility(View.VISIBLE);
                        }
                    }

                    // resources is set in initContent only when the fragment was added, so this
                    // check skips style updates until then.
                    if (resources != null) {
                        categoryTitle.setTextAppearance(titleAppearance());
                        categoryTitleEdit.setTextAppearance(titleAppearance());
                        otherDeviceTitle.setTextAppearance(StyleResources.Magic11_textSizeHeadline7_unselect);
                    }
                } else {
                    //The second page
                    moreButton.setVisibility(View.GONE);
                    hnofficeButton.setVisibility(View.GONE);
                    if (!otherTabSelected) {
                        otherTabSelected = true;
                        redPoint.setVisibility(View.GONE);
                    }

                    if (resources != null) {
                        otherDeviceTitle.setTextAppearance(StyleResources.Magic11_textSizeHeadline8);
                        categoryTitle.setTextAppearance(titleAppearance());
                        categoryTitleEdit.setTextAppearance(titleAppearance());
                    }
                }
                //当页面切换时调用切换的Fragment显示BottomSheet
                if (fragments != null && position >= 0 && position < fragments.size()) {
                    FileBrowserFragment fileBrowserFragment = fragments.get(position);
                    // Only CategoryFragment pages have a bottom sheet to bind; other page types
                    // are left alone.
                    if (fileBrowserFragment instanceof CategoryFragment) {
                        CategoryFragment categoryFragment = (CategoryFragment) fileBrowserFragment;
                        categoryFragment.bindViewToBottomSheet();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called only from bindClicks once HiDiskCommonUtil.isInitialized() is true. The button is
     * hidden on secondary-source screens, but its click listener is still set.
     */
    public final void initHnofficeButton() {
        if (isFromSecondarySource) {
            hnofficeButton.setVisibility(View.GONE);
        } else {
            hnofficeButton.setVisibility(View.VISIBLE);
        }
        hnofficeButton.setOnClickListener(this::onHnofficeClick);
    }

    /**
     * Builds a new popup on each call, so the call from onResume replaces the earlier one. The
     * buttons found here must exist before bindClicks, onStateChanged and the page listener use
     * them.
     */
    public final void initPopupWindow() {
        overflowPopup = new HwListPopupWindow(getActivity());
        moreButton = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.more_overflow);
        hnofficeButton = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.hnoffice_overflow);
        if (isFromSecondarySource) {
            moreButton.setVisibility(View.GONE);
        }
        cancelEditButton = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.cancel_edit);
        cancelEditButton.setContentDescription(getActivity().getString(StringResources.hishare_diglog_btn_cancel));
        cancelEditButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        cancelEditButton.setContentDescription(getActivity().getString(StringResources.hishare_diglog_btn_cancel));
        finishButton = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.finish_overflow);
        finishButton.setContentDescription(getActivity().getString(StringResources.menu_done));
        finishButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        finishButton.setContentDescription(getActivity().getString(StringResources.menu_done));
        bindClicks();
    }

    public final void bindClicks() {
        moreButton.setOnClickListener(this::onMoreClick);
        if (HiDiskCommonUtil.isInitialized()) {
            initHnofficeButton();
        }
        finishButton.setOnClickListener(this::onFinishClick);
        cancelEditButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Builds the adapter from the menu labels, sizes the popup to its widest row and anchors it
     * end-aligned to the more button. If show() throws, the error is logged and the key listener
     * is still scheduled.
     */
    public final void showOverflowMenu(String[] menu) {
        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), menu, overflowPopup);
        if (overflowPopup != null) {
            overflowPopup.setAdapter(adapter);
            overflowPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            overflowPopup.setModal(true);
            overflowPopup.setContentWidth(adapter.measureContentWidth());
            overflowPopup.setAnchorView(moreButton);
            overflowPopup.setDropDownGravity(Gravity.END);
            // Example: in a right-to-left locale the offset is -55, so the popup moves toward the
            // opposite edge by the same amount.
            int offset = CommonUtil.isRtlLocale(getContext()) ? -POPWINDOW_TO_CORNER_OFFSET : POPWINDOW_TO_CORNER_OFFSET;
            overflowPopup.setHorizontalOffset(offset);
            overflowPopup.setOnItemClickListener(this::onPopupItemClick);
            overflowPopup.setOnDismissListener(this::onPopupDismiss);
            try {
                overflowPopup.show();
            } catch (Exception exception) {
                FileLog.error(TAG, "popWindow show error");
            }
            // The key listener is attached 50 ms later through a Handler on the calling thread's
            // looper, which gives the shown popup time to create its list; if the list is still
            // null then, no listener is added.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupListKeyListener();
                }
            }, 50);
        }
    }

    /**
     * When isDefaultCheckPassed() returns true the click is ignored; the office, finish and cancel
     * handlers use the same guard.
     */
    private void onMoreClick(View v) {
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            return;
        }
        CommonUtil.announceForAccessibility(getString(StringResources.recent_more));
        showOverflowMenu(getResources().getStringArray(LayoutRes2.browser_overflow_menu));
    }

    /**
     * Uses the same popup instance as the overflow menu, anchored to the office button through
     * doHnofficeMenu.
     */
    private void onHnofficeClick(View v) {
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            return;
        }
        CommonUtil.announceForAccessibility(getString(StringResources.add_hnoffice));
        doHnofficeMenu(getResources().getStringArray(LayoutRes2.hnoffice_menu),
                overflowPopup, hnofficeButton);
    }

    /**
     * Brings back the browse toolbar and calls switchBrowserAndEdit(true) on the category page;
     * onCancelClick does the same toolbar change but passes false.
     */
    private void onFinishClick(View v) {
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            return;
        }
        moreButton.setVisibility(View.VISIBLE);
        if (HiDiskCommonUtil.isInitialized()) {
            hnofficeButton.setVisibility(View.VISIBLE);
        }
        finishButton.setVisibility(View.GONE);
        categoryTitleEdit.setVisibility(View.GONE);
        categoryTitle.setVisibility(View.VISIBLE);
        cancelEditButton.setVisibility(View.GONE);
        if (categoryFragment != null) {
            categoryFragment.switchBrowserAndEdit(true);
            applySearchTextStyle(true);
        }
    }

    private void onCancelClick(View v) {
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            return;
        }
        moreButton.setVisibility(View.VISIBLE);
        if (HiDiskCommonUtil.isInitialized()) {
            hnofficeButton.setVisibility(View.VISIBLE);
        }
        categoryTitleEdit.setVisibility(View.GONE);
        categoryTitle.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        cancelEditButton.setVisibility(View.GONE);
        if (categoryFragment != null) {
            categoryFragment.switchBrowserAndEdit(false);
            applySearchTextStyle(true);
        }
    }

    /**
     * Repeated taps that BaseCommonUtil.isRepeatedCall() flags are dropped. Row 1 opens settings
     * and closes the popup, and every other row, for example row 0, goes to showNormalMode.
     */
    private void onPopupItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        FileLog.info(TAG, "popupWindowItemClick");
        if (position == 1) {
            Intent intent = new Intent(getActivity(), SettingContainerActivity.class);
            startActivity(intent);
            overflowPopup.dismiss();
        } else {
            showNormalMode();
        }
    }

    /**
     * Shows the edit toolbar (finish, cancel and edit title) and hides the more and office
     * buttons, closing the popup. If page 0 is a CategoryFragment, it gets
     * switchBrowserAndEdit(true) and the search text style is set with false. Reached from a popup
     * row and from Enter in the popup list.
     */
    public final void showNormalMode() {
        if (fragments.get(0) instanceof CategoryFragment) {
            ((CategoryFragment) fragments.get(0)).switchBrowserAndEdit(true);
            applySearchTextStyle(false);
        }
        if (overflowPopup != null) {
            overflowPopup.dismiss();
        }
        moreButton.setVisibility(View.GONE);
        hnofficeButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
        cancelEditButton.setVisibility(View.VISIBLE);
        categoryTitle.setVisibility(View.GONE);
        categoryTitleEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the flag means a later Enter does nothing until D-pad or Tab navigation marks the
     * popup again.
     */
    private void onPopupDismiss() {
        popupCornerApplied = false;
        overflowPopup.clearListSelection();
        overflowPopup.dismiss();
    }

    /**
     * Choice mode none and a cleared selection keep any row from starting highlighted; each time
     * the popup opens, a new KeyDispatcher wraps keyEventListener.
     */
    public final void setupListKeyListener() {
        HwDropDownListView dropDownListView = overflowPopup.getListView();
        if (dropDownListView != null) {
            overflowPopup.clearListSelection();
            dropDownListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            listKeyHandler = new KeyDispatcher(keyEventListener);
            dropDownListView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (listKeyHandler == null) {
                        return false;
                    }

                    // Enter on key down is always consumed. It calls showNormalMode only if D-pad
                    // or Tab first marked the popup through applyPopupCorner; otherwise it does
                    // nothing. Other keys go to the dispatcher, which calls back into
                    // keyEventListener.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (popupCornerApplied) {
                                popupCornerApplied = false;
                                showNormalMode();
                            }
                            return true;
                        }
                        return listKeyHandler.handleKeyDown(keyCode, event);
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        return listKeyHandler.handleKeyUp(keyCode, event);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Only the first child row gets the full-corner background, and only when the list has at
     * least one child; the flag records that keyboard navigation reached the popup.
     */
    public final void applyPopupCorner() {
        if (overflowPopup != null) {
            ViewGroup dropDownListView = overflowPopup.getListView();
            if (dropDownListView != null && dropDownListView.getChildAt(0) != null) {
                popupCornerApplied = true;
                dropDownListView.getChildAt(0)
                        .setBackground(getResources().getDrawable(DrawableIds.popup_corner_full, null));
            }
        }
    }

    /**
     * The secondary file picker hides both the title row and the search banner; every other mode
     * shows both.
     */
    public void updateSearchVisibility() {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            titleLayout.setVisibility(View.GONE);
            mBannerLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            mBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles clicks on the tab title, the cancel icon and the search box.
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.filemanager_category_tab_title) {
            viewPager.setCurrentItem(0, true);
        }  else if (id == ResourceIds.img_cancel) {
            getActivity().finish();
        } else if (id == ResourceIds.main_search_view || id == searchEditText.getId()) {
            if (SwitchStateManager.getInstance().isDisabled()) {
                return;
            }
            if (HiDiskCommonUtil.isValidRangeKey(hashCode(), id)) {
                FileLog.info(TAG, "optionMenu item click fast");
                return;
            }
            onEmptyHook();
        }
    }

    @Override
    public void setupSearchTouch(SearchView searchView) {
        // Reads the mSearchView field rather than the argument; initView passes that same field,
        // so both refer to the same view.
        if (getActivity() == null || mSearchView == null) {
            FileLog.warn(TAG, "setSearchViewOnTouchEvent error");
            return;
        }

        searchEditText = null;
        String searchSrcTextId = "android:id/search_src_text";
        // The platform's search text id is looked up by name at runtime; if the found view is not
        // an EditText, no listeners are attached.
        int editTextId = mSearchView.getResources().getIdentifier(searchSrcTextId, null, null);
        View editText = ((View)mSearchView).findViewById(editTextId);
        if (editText instanceof EditText) {
            searchEditText = (EditText) editText;
        }

        if (searchEditText == null) {
            FileLog.warn(TAG, "setSearchViewOnTouchEvent can't find edittext");
            return;
        }

        // The EditText cannot take focus or show a cursor but stays clickable, so a tap never
        // opens the keyboard here and instead reaches the click and touch listeners that open the
        // search screen.
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);
        searchEditText.setCursorVisible(false);
        searchEditText.setClickable(true);
        searchEditText.setOnClickListener(this);
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (SwitchStateManager.getInstance().isDisabled()) {
                    return false;
                }

                // Only ACTION_UP is consumed: it attaches the shared-element background and starts
                // the search. Down and move return false so that other handling continues.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        ShareElementTransitionUtils.attachSearchBackground(getActivity(), searchView(), overlayView());
                        onEmptyHook();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void onEmptyHook() {
        // Records a "source" value of 1 on the cached report parameters for key 990360031 before
        // opening search.
        ReportParamCache.getInstance().getParam(990360031).addParam("source", 1);
        Activity activity = getActivity();
        // FileManager hosts go through startRecentSearch and picker hosts open their own search
        // screen; any other host only gets the report entry.
        if (activity instanceof FileManager) {
            startRecentSearch(activity);
        } else if (activity instanceof FilePickerActivity) {
            ((FilePickerActivity) activity).startSearchActivity();
        }
    }

    /**
     * The first branch casts activity to FileManager, so callers must pass one; both callers check
     * this with instanceof first.
     */
    public final void startRecentSearch(Activity activity) {
        // In free-form or multi-window mode the search activity is started at once. Otherwise
        // displayMode is set from the orientation and mRefreshRunnable is posted.
        if (HiDiskCommonUtil.isInFreeFormMode(activity)
                || HiDiskCommonUtil.isInMultiWindowMode(activity)) {
            FileManager fileManager = (FileManager) activity;
            fileManager.startSearchActivity(true);
        } else {
            if (isAdded()) {
                Resources resources = getResources();
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration == null) {
                        FileLog.error(TAG, "startRecentSearchCompatible: configuration is null");
                        return;
                    }
                    // Portrait gives displayMode 1 and any other orientation gives 2; for example
                    // a phone held sideways gives 2. A null configuration returns before anything
                    // is posted.
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        displayMode = 1;
                    } else {
                        displayMode = 2;
                    }
                }
            }
            // Posted with a delay of 0, so the runnable runs after the current event instead of
            // inline. It is also posted when the fragment is not added, with displayMode left as
            // it was.
            handler.postDelayed(mRefreshRunnable, 0);
        }
    }

    public SearchView searchView() {
        return mSearchView;
    }

    /**
     * The side padding is applied only when it is positive. Portrait uses it on both sides and
     * other orientations reset it to 0; for example a padding of 32 gives 32 left and right in
     * portrait and 0 in landscape, while a padding of 0 leaves the current padding unchanged.
     */
    public final void updatePadding() {
        int width = ActivityHelper.getSidePadding();
        if (rootView != null && width > 0) {
            if (!HiDiskCommonUtil.isPortrait(getContext())) {
                width = 0;
            }
            rootView.setPadding(width, 0, width, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup is closed because its anchor position changes with the new configuration.
        if (overflowPopup != null && overflowPopup.isShowing()) {
            overflowPopup.dismiss();
        }
        updatePadding();
        categoryTitle.setTextAppearance(titleAppearance());
        categoryTitleEdit.setTextAppearance(titleAppearance());
        // When orientation changes are supported, the banner width goes back to the value captured
        // in initSearchLayout.
        if (HiDiskBaseActivity.isSupportOrientation() && mBannerLayout != null) {
            if (mBannerLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = mCurrentMode;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the popup so it is not left showing after the fragment is destroyed.
        if (overflowPopup != null) {
            overflowPopup.dismiss();
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Key events go to the category page when there is one, otherwise to the base class;
        // onKeyUp below follows the same rule.
        if (categoryFragment != null) {
            return categoryFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (categoryFragment != null) {
            return categoryFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {

    }

    public CategoryFragment currentCategoryFragment() {
        return categoryFragment;
    }

    public void bindViewToBottomSheet() {
        // Only in secondary pick mode; the pager's current index is bounds-checked before the page
        // at that index is bound, and only if it is a CategoryFragment.
        if (isSecPickMode && fragments != null && !fragments.isEmpty()) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= 0 && currentItem < fragments.size()) {
                FileBrowserFragment fileBrowserFragment = fragments.get(currentItem);
                if (fileBrowserFragment instanceof CategoryFragment) {
                    CategoryFragment categoryFragment = (CategoryFragment) fileBrowserFragment;
                    categoryFragment.bindViewToBottomSheet();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment with tabHost under its class name on each resume.
        if (tabHost != null) {
            tabHost.addFragment(BrowserFragment.class.getName(), this);
        }
        if (categoryFragment != null) {
            FileLog.info(TAG, "onResume has add: " + categoryFragment.isAdded());
            // If the held category page is not added, a new one is built and wired as in initView
            // and put in slot 0. A new adapter, scroll state and popup are then created so the
            // pager shows the new page.
            if (!categoryFragment.isAdded()) {
                categoryFragment = new CategoryFragment();
                if (isSecPickMode) {
                    categoryFragment.setArguments(getArguments());
                }
                categoryFragment.setBrowserWrapper(this);
                FilterClickLayout filterClickLayout = (FilterClickLayout)
                        rootView.findViewById(ResourceIds.middle_real_content);
                categoryFragment.setFilterLayout(filterClickLayout);
                ViewGroup navigationView = rootView.findViewById(ResourceIds.navigation);
                categoryFragment.setNavigationGroup(navigationView);
                if (fragments == null || fragments.isEmpty()) {
                    fragments = new ArrayList<>();
                    fragments.add(categoryFragment);
                } else {
                    if (!fragments.isEmpty()) {
                        fragments.set(0, categoryFragment);
                    }
                }
                pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }
                };
                viewPager.setAdapter(pagerAdapter);
                updateViewPagerScroll();
                initPopupWindow();
            }

            // The office button is hidden again while isInitialized() is false, even if earlier
            // code showed it.
            if (!HiDiskCommonUtil.isInitialized()) {
                hnofficeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {

    }

    @Override
    public FragmentProxy getCurrentFragment() {
        return null;
    }

    @Override
    public Fragment getRightFragment() {
        // Returns null when there is no category page, through callCategory.
        return callCategory(CategoryFragment::getRightFragment);
    }

    @Override
    public void setSepViewMarginInit() {
        runOnCategory(CategoryFragment::setSepViewMarginInit);
    }

    @Override
    public void setSepViewMarginToTop(int top) {
        runOnCategory(fragment -> fragment.setSepViewMarginToTop(top));
    }

    @Override
    public LinearLayout getSearchView() {
        return mBannerLayout;
    }

    @Override
    public void onBottomNavItemUnSelected() {
        runOnCategory(CategoryFragment::onBottomNavItemUnSelected);
    }

    @Override
    public void onBottomNavItemSelected() {
        runOnCategory(CategoryFragment::onBottomNavItemSelected);
    }

    @Override
    public void onBottomNavItemReselected() {
        runOnCategory(CategoryFragment::onBottomNavItemReselected);
    }

    @Override
    public void distributedDeviceChanged() {
        super.distributedDeviceChanged();
    }

    @Override
    public void distributedWIFIChange() {
        super.distributedWIFIChange();
    }

    @Override
    public Fragment getLiftFragment() {
        // Returns this fragment itself as the left-side fragment.
        return this;
    }

    @Override
    public void startRecentSearchCompatible() {
        Activity activity = getActivity();
        if (activity instanceof FileManager) {
            startRecentSearch(activity);
        } else if (activity instanceof FilePickerActivity) {
            ((FilePickerActivity) activity).startSearchActivity();
        }
    }

    @Override
    public boolean onShowMainFragment() {
        // False when there is no category page.
        return callCategoryOrDefault(CategoryFragment::onShowMainFragment, false);
    }

    @Override
    public void onStateChanged(int mode) {
        // Returns early if initPopupWindow has not yet found the buttons.
        if (finishButton == null || moreButton == null || cancelEditButton == null || hnofficeButton == null) {
            return;
        }
        // Mode 1 outside file picking shows the browse set. Any other mode, or mode 1 while
        // picking, shows the edit set; for example mode 1 in the picker shows finish and cancel.
        if (mode == 1 && !isFilePick()) {
            finishButton.setVisibility(View.GONE);
            cancelEditButton.setVisibility(View.GONE);
            categoryTitleEdit.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            if (HiDiskCommonUtil.isInitialized()) {
                hnofficeButton.setVisibility(View.VISIBLE);
            }
        } else {
            categoryTitle.setVisibility(View.GONE);
            categoryTitleEdit.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            cancelEditButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            hnofficeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFocusChanged(int position) {
        runOnCategory(fragment -> fragment.updateFocusChanged(position));
    }

    @Override
    public void enterMultiWindow() {
        runOnCategory(CategoryFragment::enterMultiWindow);
    }

    @Override
    public void exitMultiWindow() {
        runOnCategory(CategoryFragment::exitMultiWindow);
    }

    @Override
    public void onStartFragment(Fragment fragment, Intent intent, int requestCode) {
        runOnCategory(target -> target.onStartFragment(fragment, intent, requestCode));
    }

    @Override
    public void onfinishFragment(Fragment fragment, int resultCode) {
        runOnCategory(target -> target.onfinishFragment(fragment, resultCode));
    }

    public final void initSearchLayout() {
        // Stores the banner width in mCurrentMode so onConfigurationChanged can restore it, and
        // sends banner clicks to onClick, which starts the search path.
        if (getActivity() == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                mBannerLayout.getLayoutParams();
        if (layoutParams != null) {
            mCurrentMode = layoutParams.width;
        }
        mBannerLayout.setOnClickListener(this);
    }

    @Override
    public void cancelMulti() {
        runOnCategory(CategoryFragment::cancelMulti);
    }

    /**
     * Leaves multi-select through the base class, then resets FileListManager's current state to
     * 0.
     */
    @Override
    public void cancelSelected() {
        cancelMultiMode();
        FileListManager.getInstance().updateCurrState(0);
    }


    /**
     * With no category page, runOnCategory skips the action, callCategory returns null and
     * callCategoryOrDefault returns the given default.
     */
    public final void runOnCategory(Consumer<CategoryFragment> action) {
        if (categoryFragment != null) {
            action.accept(categoryFragment);
        }
    }

    public final <V> V callCategory(Function<CategoryFragment, V> mapper) {
        return callCategoryOrDefault(mapper, null);
    }

    public final <V> V callCategoryOrDefault(Function<CategoryFragment, V> mapper, V defaultValue) {
        if (categoryFragment != null) {
            return mapper.apply(categoryFragment);
        }
        return defaultValue;
    }

    @Override
    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The three menu dispatch methods return false when there is no category page.
        return callCategoryOrDefault(fragment -> fragment.dispatchCreateOptionsMenu(menu, inflater), false);
    }

    @Override
    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return callCategoryOrDefault(fragment -> fragment.dispatchOptionsItemSelected(item), false);
    }

    @Override
    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return callCategoryOrDefault(fragment -> fragment.dispatchPrepareOptionsMenu(menu), false);
    }
}
