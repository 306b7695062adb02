/*
 * Base for the app's file search screens, built on FileBrowserFragment, which concrete subclasses
 * finish by supplying the layout, adapter count, result-tip rule and multi-select cancel.
 * parseIntentExtras turns the launch extras into mode flags: global, category, quick access, file
 * pick and secondary pick. It also keeps "Init" copies of three of them, so that a category switch
 * can later be undone by restoreSearchLayout. onCreateView inflates the subclass layout and caches
 * the result list, scrollbar, empty and loading views, result-count row and recent-search grid.
 * The visibility helpers then switch those views among searching, empty, results and recent
 * states. Selections live in the shared PageStackManager singleton, and screen state is reported
 * to the FileListManager singleton.
 */
package com.hihonor.honorcloud.view.fragment.search;

import com.hihonor.honorcloud.common.util.SecStatus;
import app.report.ReportParamCache;
import app.res3.DimenRes;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.view.widget.PCustomListView;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.honorcloud.common.view.widget.SearchEmptyTextView;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;

import app.common3.BaseCommonUtil;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.filecache.FileCache;
import format.NumberFormatUtil;
import app.log3.FileLog;
import model.FileItem;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.ui2.LayoutUtils;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.SecBottomSheetUtils;
import app.view.ViewUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 搜索基类
 *
 */
public abstract class BaseSearchFragment extends FileBrowserFragment implements SearchListener, ItemParamInter {
    /** The secondary pick status the caller handed in; -1 when there is none. */
    public int pickStatus = -1;

    /**
     * 将列表滚动到顶部
     */
    public static class ScrollTopRunnable implements Runnable {
        /**
         * The list that run scrolls; set once by the constructor.
         */
        public ListView mListView;

        public ScrollTopRunnable(ListView view) {
            this.mListView = view;
        }

        @Override
        public void run() {
            // Puts row 0 at the top edge with no pixel offset. setSearchFileList posts this
            // runnable instead of calling it directly, so it runs after the work already queued on
            // the list's thread.
            this.mListView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Action bar cached once in onCreate. updateSelectTitle, updateMultiModeTitle and
     * resetActionBar use this copy, while setActionBarSearchState and resetSearchState read the
     * activity's bar again.
     */
    public ActionBar mActionBar;

    /**
     * View inflated in onCreateView. initRecentLayout, changeSecBackground and
     * setSearchProgressDialog look their children up under it, so they need onCreateView to have
     * run first.
     */
    public View mRootView;

    /**
     * Created in onCreate with this fragment as its owner. dismissBottomSheet does not use it; it
     * asks MenuModeManager for the handler instead.
     */
    public MenuActionHandler mSearchPresenter;

    /**
     * Lives inside mCenterLoadingLayout and shows the blank-page drawable. onCreateView reads
     * mEmptyLinearLayout from it straight away, so the layout must contain search_empty_view.
     */
    public SearchEmptyTextView mSearchEmptyView;

    /**
     * Spinner that setCenterLoadingVisible(true) shows and visibleEmptyContent(VISIBLE) hides
     * again.
     */
    public HwProgressBar mLoadingProgressBar;

    /**
     * Text under the loading spinner; setCenterLoadingVisible resets it to the searching string on
     * every call that passes its null checks.
     */
    public HwTextView mLoadingProgressText;

    /**
     * Row holding the result-count text, its spinner and divider. recordResultVisible snapshots
     * its visibility so exitSearch can restore it.
     */
    public LinearLayout mResultLayout;

    /**
     * Looked up in onCreateView; setSearchProgressDialog searches for it again under mRootView if
     * it is still null.
     */
    public HwProgressBar mSearchProgressBar;

    public HwTextView mSearchResultTextView;

    public View mSearchDividerView;

    /**
     * Assigned only by isActivityInvalid, and only while the activity is attached and not
     * finishing. Until then it may be null, which updateSelectTitle and updateMultiModeTitle check
     * before touching the bar.
     */
    public Activity mActivity;

    // 是否从多设备界面“更多”进入搜索
    public boolean mIsFromOtherDeviceMore;

    // 是否从分类进入搜索
    public boolean mIsFromCategory;

    // 是否从快速访问进入搜索
    public boolean mIsFromQuickAccess;

    // 是否文件选择进来
    public boolean mIsFromPickActivity;

    /**
     * Filled from the isFromSecPickActivity extra; one of the three inputs that isFromSecPick ORs
     * together.
     */
    public boolean mIsFromSecPickActivity;

    /**
     * Filled from the parentSearchQuery extra; null when the extra is missing.
     */
    public String mParentSearchQuery;

    /**
     * The current query. setActionBarSearchState writes it back into the field, hideSoftInput acts
     * only when it is non-empty, and onNewIntentSearch empties it.
     */
    public String mQueryString;

    /**
     * Set from the search path (true under PRIVATE_ROOT_PATH) and forced true for category index
     * 6. It keeps its earlier value when the extras carry no File path. It makes initRecentLayout
     * hide recent searches outside global search.
     */
    public boolean mWithoutRecentSearch;

    /**
     * Set by doCancel during a file pick. From then on isFilePick returns false, and
     * refreshActionBarTitle rebuilds the multi-mode bar only while this flag is set.
     */
    public boolean mIsPickCancelled;

    /**
     * Filled from the isOtherDeviceSearch extra, false by default.
     */
    public boolean mIsOtherDeviceSearch;

    // 快速访问搜索路径
    public SourceBean mCurrentSourceBean;

    // 最近搜索布局和最近搜索列表
    public View mRecentSearchLayout;

    /**
     * Grid of recent searches. onConfigurationChanged gives it a GridLayoutManager whose column
     * count comes from search_recent_columns, and bindViewToBottomSheet binds it while the recent
     * layout is visible.
     */
    public HwRecyclerView mRecentRecyclerView;

    // 初始搜索状态，返回时用于恢复
    public boolean mIsFromCategoryInit;

    /**
     * Snapshot taken at the end of parseIntentExtras. restoreSearchLayout copies it back into
     * mIsFromQuickAccess.
     */
    public boolean mIsFromQuickAccessInit;

    /**
     * Snapshot of isGlobalSearch from parseIntentExtras. changeCategory clears the live flag and
     * restoreSearchLayout restores it from here. keyBackPressed uses this snapshot to tell a
     * sub-search opened from global search.
     */
    public boolean mIsGlobalSearchInit;

    // 分类搜索类型
    public int mCategoryTypeIndex;

    // 分类名
    public CategoryEnum mCategoryEnumItem;

    // 空数据的布局
    public LinearLayout mEmptyLinearLayout;

    /**
     * Shared parent of both the empty view and the loading spinner. Its visibility is set by both
     * setCenterLoadingVisible and visibleEmptyContent, so each state has to fix the visibility of
     * the other's children.
     */
    public LinearLayout mCenterLoadingLayout;

    // 空数据时显示的TextView
    public HwTextView mEmptyTextView;

    public HwButton mEmptyButton;

    // 按搜索类型保存的数据源
    public HashMap<String, SourceBean> mSourceBeans = new HashMap<>();

    public long mSearchStartTime;

    // 搜索结果布局是否可见
    public boolean mResultWasVisible;

    /**
     * When true, every recent-layout rule in this class (initRecentLayout, restoreSearchLayout,
     * setSearchFileTypeVisible) keeps the recent layout hidden.
     */
    public boolean mRecentSearchHidden;

    // 标志首次进入后是否选中
    public boolean mFirstTabSelect;

    /**
     * Filled from the buckedId extra; null when absent.
     */
    public String mBucketId;

    public boolean mIsRecentSearch;

    /**
     * Filled from the CURRENT_CATEGORY_PATH extra; null when absent.
     */
    public String mFolderPath;

    /**
     * Custom action-bar view handed over by loadSearchLayout and passed to initSearchBar on each
     * setActionBarSearchState.
     */
    public View mSearchActionView;

    /**
     * Back icon that setActionBarSearchState shows in place of the home-as-up arrow when
     * HiDiskCommonUtil.isFeatureEnabled is true.
     */
    public View mBackIconView;

    public String tempSearchContent;

    /**
     * Static, so all instances share it. It starts true, and resetFirstPressed turns it false on
     * the first scrollbar click. Only setIsFirstPressed can set it again.
     */
    public static boolean firstPressed = true;

    /**
     * Makes onResume bind the bottom sheet just once: on the first resume where the first tab is
     * selected.
     */
    public boolean isFirstLoad = true;

    /**
     * Scrollbar bound to mSearchListView by HwScrollbarHelper in onCreateView. initScrollListener
     * sets its click listener.
     */
    public HwScrollbarView mScrollbarView;

    /**
     * Result list looked up in onCreateView. getSearchListView and getCurrView both return it, so
     * every helper that works on "the list" means this view.
     */
    public PCustomListView mSearchListView;

    /**
     * Looked up only for the secondary file picker, in changeSecBackground.
     */
    public View recentFilesLayout;

    @Override
    public void doCancel() {
        // The no-argument cancel goes forward and treats the screen as multi-select.
        this.doCancel(true, true);
    }

    /**
     * Does nothing when isForward is false. Otherwise it leaves multi-select first. In pick mode
     * it then marks the pick cancelled and empties the shared selection; outside pick mode it
     * reports state 7 through procForwardState.
     */
    public void doCancel(boolean isForward, boolean isMultiSelect) {
        if (isForward) {
            cancelMultiMode(isMultiSelect);
            if (mIsFromPickActivity) {
                this.mIsPickCancelled = true;
                PageStackManager.getInstance().clearItems();
            } else {
                procForwardState();
            }
        }
    }

    /**
     * Left empty: adapters are attached through the two-argument overload, which also needs the
     * target list.
     */
    @Override
    public void setViewAdapter(ListAdapter adapter) {
    }

    /**
     * 给列表控件设置适配器
     *
     * @param adapter 适配器
     * @param view    列表控件
     */
    @SuppressLint("NewApi")
    public void setViewAdapter(ListAdapter adapter, ListView view) {
        // Hands this fragment to either adapter type as its ItemParamInter before the adapter is
        // attached. Other adapter types get no item params. A null view still gets the params set,
        // but nothing is attached.
        if (adapter instanceof FileListAdapter) {
            FileListAdapter markPresetAdapter = (FileListAdapter) adapter;
            markPresetAdapter.setItemParams(this);
        } else if (adapter instanceof SearchFileAdapter) {
            SearchFileAdapter searchFileAdapter = (SearchFileAdapter) adapter;
            searchFileAdapter.setItemParams(this);
        }
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAdapter(adapter);
        // Long-press is wired only outside split mode; plain item clicks are always wired to this
        // fragment.
        if (!LayoutUtils.splitModeEnabled) {
            view.setOnItemLongClickListener(this);
        }
        view.setOnItemClickListener(this);
    }

    /**
     * 将当前显示的列表绑定到底部弹窗
     */
    public void bindViewToBottomSheet() {
        // Only in secondary pick. The bottom sheet is bound to whichever list the user sees: the
        // recent grid while the recent layout is visible, otherwise the result list.
        if (!isFromSecPick()) {
            return;
        }
        if (mRecentSearchLayout != null && mRecentSearchLayout.getVisibility() == View.VISIBLE) {
            SecBottomSheetUtils.bindBottomSheetView(getActivity(), mRecentRecyclerView);
        } else {
            SecBottomSheetUtils.bindBottomSheetView(getActivity(), getSearchListView());
        }
    }

    /**
     * 绑定视图
     *
     * @param from from
     */
    public void bindViewToBottomSheet(String from) {
        // Keyed on a caller-given source string rather than the fragment's own flags; it always
        // binds the result list.
        if (!HiDiskCommonUtil.isFromFileSecPicker(from)) {
            return;
        }
        SecBottomSheetUtils.bindBottomSheetView(getActivity(), getSearchListView());
    }

    /**
     * Its signature matches View.OnClickListener, so initScrollListener can pass it as a method
     * reference. It clears the shared firstPressed flag if it is still set.
     */
    public static void resetFirstPressed(View view) {
        if (isIsFirstPressed()) {
            setIsFirstPressed(false);
        }
    }

    public static boolean isIsFirstPressed() {
        return firstPressed;
    }

    public static void setIsFirstPressed(boolean isFirstPressed) {
        BaseSearchFragment.firstPressed = isFirstPressed;
    }

    @Override
    public void cancelMultiMode() {
        // The default cancel scrolls the list; cancelMultiModeAndForward passes false instead.
        cancelMultiMode(true);
    }

    /**
     * Subclasses leave multi-select here. doCancel passes its isMultiSelect argument as
     * isNeedScroll.
     */
    public abstract void cancelMultiMode(boolean isNeedScroll);

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract int getAdapterCount();

    /**
     * Both app categories share the app drawable and image buckets get the image drawable. Any
     * other category falls back to getBlankPageIconRes with pos, which procCategoryBackground
     * fills with mCategoryTypeIndex.
     */
    public int getBlankPageResId(CategoryEnum categoryEnum, int pos) {
        if (categoryEnum == CategoryEnum.AppInstallApk) {
            return DrawableIds.hidisk_svg_blankpage_app;
        } else if (categoryEnum == CategoryEnum.AppUninstallApk) {
            return DrawableIds.hidisk_svg_blankpage_app;
        } else if (categoryEnum == CategoryEnum.ImageBucketItem) {
            return DrawableIds.hidisk_svg_blankpage_image;
        } else {
            return getBlankPageIconRes(pos);
        }
    }

    /**
     * Same category split as getBlankPageResId, but for the no-match message. The fallback is
     * getEmptyTipResId(pos).
     */
    public int getNoMatchingTextResId(CategoryEnum categoryEnum, int pos) {
        if (categoryEnum == CategoryEnum.AppInstallApk) {
            return StringResources.category_no_matching_app;
        } else if (categoryEnum == CategoryEnum.AppUninstallApk) {
            return StringResources.category_no_matching_apk;
        } else if (categoryEnum == CategoryEnum.ImageBucketItem) {
            return StringResources.category_no_matching_image;
        } else {
            return getEmptyTipResId(pos);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideInputMethod() {
        // Hides the keyboard through the decor view's window token. Without an attached activity
        // it does nothing. ScrollListener calls it on every fling.
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Gate for showing the result-count row; setSearchResultVisible(true) changes nothing when
     * this returns false.
     */
    public abstract boolean displayResultTip();

    public void onSearchExit() {
    }

    /**
     * Called from onCreateView after mRootView exists. The layout is hidden first, so the branches
     * below only have to decide when to show it.
     */
    public final void initRecentLayout() {
        mRecentSearchLayout = ViewUtil.findChildView(mRootView, ResourceIds.recent_layout);
        mRecentRecyclerView = (HwRecyclerView) ViewUtil.findChildView(mRootView, ResourceIds.search_recent_view);
        changeSearchRecentLayoutVisible(false);
        // Worked example: with L = 24 px and M = 48 px, each side margin becomes 48 - 12 = 36 px.
        // The item decoration then adds 12 px inside each cell, so the outermost content lines up
        // at 48 px, the same inset as M.
        final int magicElementsMarginHorizontalL =
                getContext().getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
        int magicElementsMarginHorizontalM =
                getContext().getResources().getDimensionPixelSize(DimenResourceIds.sixteen_dp);
        final int magicElementsMarginVerticalL =
                getContext().getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL);
        ViewGroup.LayoutParams params = mRecentRecyclerView.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.setMarginStart(magicElementsMarginHorizontalM - magicElementsMarginHorizontalL / 2);
            layoutParams.setMarginEnd(magicElementsMarginHorizontalM - magicElementsMarginHorizontalL / 2);
            mRecentRecyclerView.setLayoutParams(layoutParams);
        }
        // 设置列间距
        mRecentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = magicElementsMarginHorizontalL / 2;
                outRect.right = magicElementsMarginHorizontalL / 2;
                outRect.bottom = magicElementsMarginVerticalL;
            }
        });
        // Global search shows recent searches unless they are hidden, the category index is 30 or
        // 6, or the source is secondary. The same test appears in restoreSearchLayout and
        // setSearchFileTypeVisible, so all three must change together. For non-global search the
        // layout stays hidden either way.
        if (isGlobalSearch) {
            if (!mRecentSearchHidden && mCategoryTypeIndex != 30
                    && mCategoryTypeIndex != 6 && !isFromSecondarySource) {
                changeSearchRecentLayoutVisible(true);
            } else {
                changeSearchRecentLayoutVisible(false);
            }
        } else {
            if (mWithoutRecentSearch) {
                changeSearchRecentLayoutVisible(false);
            }
        }
    }

    /**
     * 处理分类搜索热词切换类型
     *
     * @param searchType 搜索类型
     * @return 返回搜索类型
     */
    public String changeCategory(String searchType) {
        // Switches a global search to the category named by a hint label. The hint is computed
        // first from the same label, and the recent layout is hidden. Example: the image label
        // gives index 0 and CategoryEnum.Image. Both app labels map to index 5 but to different
        // enums.
        String searchQueryHint;
        setSearchFileTypeVisible(false);
        mIsFromCategory = true;
        isGlobalSearch = false;
        searchQueryHint = getSearchHint(searchType, getActivity());
        if (searchType.equals(getString(StringResources.image_category))) {
            mCategoryTypeIndex = 0;
            mCategoryEnumItem = CategoryEnum.Image;
        } else if (searchType.equals(getString(StringResources.video_category))) {
            mCategoryTypeIndex = 2;
            mCategoryEnumItem = CategoryEnum.Video;
        } else if (searchType.equals(getString(StringResources.document_category))) {
            mCategoryTypeIndex = 3;
            mCategoryEnumItem = CategoryEnum.Document;
        } else if (searchType.equals(getString(StringResources.audio_category))) {
            mCategoryTypeIndex = 1;
            mCategoryEnumItem = CategoryEnum.Audio;
        } else if (searchType.equals(getString(StringResources.compress_category))) {
            mCategoryTypeIndex = 4;
            mCategoryEnumItem = CategoryEnum.Compress;
        } else if (searchType.equals(getString(StringResources.tab_item_application))) {
            mCategoryTypeIndex = 5;
            mCategoryEnumItem = CategoryEnum.AppInstallApk;
        } else if (searchType.equals(getString(StringResources.app_package_category))) {
            mCategoryTypeIndex = 5;
            mCategoryEnumItem = CategoryEnum.AppUninstallApk;
        } else {
            // Any other label is taken as a quick-access source key. mSourceBeans.get returns null
            // for a label not in the map. This branch uses index 9 and returns to the initial
            // global flag instead of a category.
            mCurrentSourceBean = mSourceBeans.get(searchType);
            mCategoryTypeIndex = 9;
            mIsFromCategory = false;
            isGlobalSearch = mIsGlobalSearchInit;
        }
        // The old results are hidden until a search in the new scope fills the list again.
        if (getSearchListView() != null) {
            getSearchListView().setVisibility(View.GONE);
        }
        return searchQueryHint;
    }

    public boolean isVirtualFolder(FileItem fileItem) {
        // Only a FileItem that is both a directory and a FileCache counts; null gives false.
        if (fileItem != null && fileItem.isDirectory() && fileItem instanceof FileCache) {
            return true;
        }
        return false;
    }

    /**
     * 判断已选文件个数是否接近或达到可选上限
     *
     * @return boolean  true-接近或达到上限 false-未达到
     */
    public boolean isPickLimitReached() {
        // True only when the picked count sits in [pickNum - 1, pickNum], so it is one
        // short of the limit or at it. With a limit of 9 it holds at 8 and 9 and not at 7 or 10.
        // With the default -1 from parseIntentExtras the count would have to be at most -1.
        return this.isFromSecondarySource && !HiDiskCommonUtil.isSpecialDisk(mPickFrom)
                && PageStackManager.getInstance().getItemCount() <= this.pickNum
                && PageStackManager.getInstance().getItemCount() >= this.pickNum - 1;
    }

    public void onSearchHintClick(View v) {
        // Only HwTextView labels are handled, and their text must equal a category string exactly
        // to select that category in changeCategory.
        if (v instanceof HwTextView) {
            String searchType = ((HwTextView) v).getText().toString();
            String searchQueryHint = changeCategory(searchType);
            setSearchQueryHint(searchQueryHint, searchType);
        }
    }

    @Override
    public String getCurrentPathName() {
        // Fixed name reported for this screen, whatever folder or category is searched.
        return "search";
    }

    public boolean onPickMenuSelected(int itemId) {
        // In pick mode every menu id is consumed (true), even ids matched by neither branch. The
        // OK ids run the onOkSelected hook; the cancel ids clear the selection and finish the pick
        // activities.
        if (mIsFromPickActivity) {
            if (itemId == ResourceIds.menu_img_ok || itemId == ResourceIds.menu_ok) {
                onOkSelected();
            } else if (itemId == ResourceIds.menu_img_cancel || itemId == ResourceIds.menu_cancel) {
                PageStackManager.getInstance().clearItems();
                PageStackManager.getInstance().finishActivities();
            }
            return true;
        }
        return false;
    }

    public void onOkSelected() {
    }

    /**
     * 重置ActionBar为搜索模式
     */
    public void setActionBarSearchState() {
        // The bar is read from mActivity before the attach check, so mActivity must already be set
        // (by isActivityInvalid) when this runs.
        ActionBar actionBar = this.mActivity.getActionBar();
        if (!isAdded() || isActivityInvalid()) {
            FileLog.error("FileBrowserFragment", "resetActionToSearchState fragment not attached to activity");
            return;
        }
        Resources resources = getResources();
        if (actionBar == null) {
            return;
        }
        if (resources == null) {
            return;
        }

        // The title is turned off and the custom view turned on, so the search field from
        // initSearchBar takes the title's place.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        HiDiskCommonUtil.initSearchBar(actionBar, mActivity, mSearchActionView, mCategoryTypeIndex, mCategoryEnumItem);
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            if (mBackIconView != null) {
                mBackIconView.setVisibility(View.VISIBLE);
            }
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
            HiDiskCommonUtil.setPaddingStart(0);
        }
        // The saved query goes back into the field without submitting. Focus is then dropped, so
        // restoring the field does not raise the keyboard.
        if (mSearchViewGlobal != null) {
            mSearchViewGlobal.setQuery(mQueryString, false);
            // 取消输入框的焦点
            mSearchViewGlobal.setFocusable(false);
            // 取消输入框获取的焦点
            mSearchViewGlobal.clearFocus();
        } else {
            FileLog.info("FileBrowserFragment", "mSearchViewGlobal == null");
        }
    }

    public void resetSearchState() {
        // Outside pick mode the multi-select flags are cleared before the bar is rebuilt. A pick
        // keeps them, so its selection mode survives.
        if (!mIsFromPickActivity) {
            mIsInMultiMode = false;
            mIsMultiOrPaste = false;
        }

        // The bar is rebuilt first, then the options menu is invalidated so it matches the new
        // flags, then the background is set.
        setActionBarSearchState();
        mActivity.invalidateOptionsMenu();
        if (getActivity() != null) {
            getActivity().onContentChanged();
        }
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            ActionBarUtils.setAppbarBackgroundCard(mActivity.getActionBar(), mActivity);
        } else {
            HiDiskCommonUtil.setActionBarBackground(mActivity, mActivity.getActionBar());
        }
        HiDiskCommonUtil.setMoreVisible(false);
    }

    public void restoreSearchLayout() {
        // Undo of changeCategory: the three live flags get their launch values back, and the
        // recent layout follows the shared visibility rule.
        isGlobalSearch = mIsGlobalSearchInit;
        mIsFromCategory = mIsFromCategoryInit;
        mIsFromQuickAccess = mIsFromQuickAccessInit;
        if (mRecentSearchLayout != null) {
            if (!mRecentSearchHidden && mCategoryTypeIndex != 30
                    && mCategoryTypeIndex != 6 && !isFromSecondarySource) {
                changeSearchRecentLayoutVisible(true);
            } else {
                changeSearchRecentLayoutVisible(false);
            }
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public void setSearchFileList() {
        // Casts the current view to ListView, so getCurrView must return one. Posting defers the
        // scroll to top until the list has handled its pending work.
        AbsListView currView = getCurrView();
        if (currView != null) {
            FileLog.info("FileBrowserFragment", "begin setSearchFileList");
            ListView listview = (ListView) currView;
            listview.post(new ScrollTopRunnable(listview));
        }
    }

    public void resetActionBar() {
        // Both branches use mActionBar from onCreate. In the other branch the second argument of
        // setDisplayOptions is a mask: only display bits inside it are changed.
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.setBackVisible(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            ActionBarUtils.setAppbarBackgroundCard(mActionBar, mActivity);
        } else {
            mActionBar.setDisplayOptions(10, 28);
            HiDiskCommonUtil.setActionBarBackground(mActivity, mActionBar);
        }
    }

    /**
     * Gives the bar back the background that multi-select changed; setActionBarSearchState has put
     * the search field back, which resetActionBar would take off again.
     */
    public void restoreActionBar(Activity activity) {
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            ActionBarUtils.setAppbarBackgroundCard(activity.getActionBar(), activity);
        } else {
            HiDiskCommonUtil.setActionBarBackground(activity, activity.getActionBar());
        }
    }

    /**
     * The drawable changes only when isAutoAdjustSize is true; otherwise the call does nothing.
     */
    public void setEmptyDrawable(int resId, boolean isAutoAdjustSize) {
        if (isAutoAdjustSize) {
            mSearchEmptyView.setDrawable(resId);
        }
    }

    public void procCategoryBackground() {
        // Without a category there is no blank-page pair to pick, so nothing changes. An adapter
        // that is not a BaseAdapter counts as non-empty, which shows the list.
        if (mCategoryEnumItem == null) {
            FileLog.info("FileBrowserFragment", "procCategoryBackGround mCategoryEnumItem is null");
            return;
        }
        Object adapter = getCurrentAdapter();
        boolean isEmpty = false;
        if (adapter instanceof BaseAdapter) {
            isEmpty = ((BaseAdapter) adapter).isEmpty();
        }
        updateEmptyView(getNoMatchingTextResId(mCategoryEnumItem, mCategoryTypeIndex),
                getBlankPageResId(mCategoryEnumItem, mCategoryTypeIndex), isEmpty);
    }

    public void setEmptyText(int resourceId) {
        if (mEmptyTextView != null) {
            // Leaves the text unchanged if onCreateView has not found the empty text view.
            mEmptyTextView.setText(resourceId);
        }
    }

    public void updateEmptyView(int descResId, int resId, boolean isEmpty) {
        // Empty shows the drawable, the message and the empty layout, and hides the list.
        // Non-empty does the reverse.
        if (isEmpty) {
            if (mSearchEmptyView != null) {
                mSearchEmptyView.setDrawable(resId);
            }
            setEmptyText(descResId);
            visibleEmptyContent(View.VISIBLE);
            setViewVisible(getSearchListView(), false);
        } else {
            visibleEmptyContent(View.GONE);
            setViewVisible(getSearchListView(), true);
        }
    }

    /**
     * 设置搜索框hint
     *
     * @param title   搜索框hint
     * @param filters 搜索范围
     */
    public void setSearchQueryHint(String title, String filters) {
        // Needs mSearchViewGlobal, set by loadSearchLayout, because it is used without a null
        // check. The field is emptied without submitting, then focused for new input.
        mSearchViewGlobal.setQueryHint(title);
        mSearchViewGlobal.setQuery("", false);
        mSearchViewGlobal.setFocusable(true);
        mSearchViewGlobal.requestFocus();
    }

    public void dismissBottomSheet() {
        // Looks up this fragment's handler in MenuModeManager and starts its multi action; does
        // nothing when none is registered.
        MenuActionHandler menuPresenter = MenuModeManager.getInstance().getHandler(this);
        if (menuPresenter != null) {
            menuPresenter.startMultiAction();
        }
    }

    public void initScrollListener() {
        // Without a result list, the scrollbar listener is not set either.
        if (mSearchListView == null) {
            return;
        }
        mSearchListView.setOnScrollListener(new ScrollListener());
        mScrollbarView.setOnClickListener(BaseSearchFragment::resetFirstPressed);
    }

    /**
     * Example: count 3 with total 9 formats both numbers into select_title_item, as in "3" of "9".
     * For a special disk it uses the plural select_title_new with the count only. Zero shows
     * not_selected. The title is also stored as FileListManager's search keyword.
     */
    public void updateSelectTitle(int count, int totalSelectCount) {
        if (mActivity == null || mActionBar == null) {
            return;
        }
        String mTitle;
        if (count > 0) {
            String formatSelectNum = NumberFormatUtil.formatNumber(count);
            if (HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
                String desStr = getResources().getQuantityString(StringRes2.select_title_new, count, formatSelectNum);
                mTitle = desStr;
            } else {
                String formatTotalSelectNum = NumberFormatUtil.formatNumber(totalSelectCount);
                mTitle = getString(StringResources.select_title_item, formatSelectNum, formatTotalSelectNum);
            }
        } else {
            mTitle = getString(StringResources.not_selected);
        }
        mActionBar.setTitle(mTitle);
        FileListManager.getInstance().setSearchKeyword(mTitle);
        // 更改搜索title时需要设置显示字符
        mActionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * 刷新ActionBar中的多选模式的标题
     */
    public void refreshActionBarTitle() {
        // Acts only after a pick was cancelled, and only while an activity is attached.
        if (mIsPickCancelled) {
            if (getActivity() == null) {
                return;
            }
            initMultiModeActionBar(getActionBar());
        }
    }

    public void changeSearchRecentLayoutVisible(boolean isVisible) {
        // Logs each request, including ones that change nothing.
        FileLog.info("FileBrowserFragment", "changeSearchRecentLayoutVisible isVisible:" + isVisible);
        if (mRecentSearchLayout == null) {
            return;
        }
        // The bottom sheet is rebound only when the visibility really changes and the fragment is
        // visible to the user, so it follows whichever list is now shown.
        boolean isChanged = mRecentSearchLayout.getVisibility() != (isVisible ? View.VISIBLE : View.GONE);
        mRecentSearchLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isChanged) {
            if (getUserVisibleHint()) {
                bindViewToBottomSheet();
            }
        }
    }

    public void changeSecBackground() {
        // Only in the secondary file picker is the recent-files area made transparent.
        FileLog.info("FileBrowserFragment", "changeSecBackground:" + HiDiskCommonUtil.isFromFileSecPicker(mFrom));
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return;
        }
        recentFilesLayout = ViewUtil.findChildView(mRootView, ResourceIds.recent_files_layout);
        if (recentFilesLayout != null) {
            recentFilesLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void clearSearchViewFocus() {
        if (mSearchViewGlobal != null) {
            Activity activity = getActivity();
            if (activity != null) {
                // The field takes focus so the keyboard can be closed against the window token.
                // Then its text is cleared without submitting and its focus dropped. Without an
                // activity only the clearing runs.
                mSearchViewGlobal.requestFocus();
                // 取消键盘
                InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mgr != null) {
                    mgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            mSearchViewGlobal.setQuery("", false);
            // 取消输入框的焦点
            mSearchViewGlobal.clearFocus();
        }
    }

    @Override
    public AbsListView getCurrView() {
        // Every base-class helper that works on the current view gets the search list.
        return getSearchListView();
    }

    @Override
    public int getListTextViewMaxWidth() {
        // The list width minus fixed insets. Example: a 1000 px list, L = 24, icon = 40, XL = 16,
        // 12dp icon = 12 and margin_l = 16 gives 1000 - 24 - 40 - 24 - 16 - 12 - 16 = 868 px. The
        // list must not be null here.
        return getSearchListView().getWidth() - getResources().getDimensionPixelSize(
            DimenResourceIds.magic10_elementsMarginHorizontalL) - getResources().getDimensionPixelSize(
            DimenResourceIds.list_icon_width) - getResources().getDimensionPixelSize(
            DimenResourceIds.magic10_elementsMarginHorizontalL) - getResources().getDimensionPixelSize(
            DimenResourceIds.magic10_elementsMarginVerticalXL) - getResources().getDimensionPixelSize(
            DimenResourceIds.svg_12dp_size) - getResources().getDimensionPixelSize(DimenResourceIds.margin_l);
    }

    @Override
    public Resources getRes() {
        // Reads resources through the AppManager context rather than the fragment, so it does not
        // need the fragment to be attached. setSearchResultTextView uses it for an announcement
        // outside its isAdded check.
        return AppManager.getInstance().getContext().getResources();
    }

    public ListView getSearchListView() {
        return mSearchListView;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Only drops focus; with an empty query the field keeps its focus.
        if (!TextUtils.isEmpty(mQueryString) && mSearchViewGlobal != null) {
            mSearchViewGlobal.setFocusable(false);
            mSearchViewGlobal.clearFocus();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Parses only while the activity is usable; the check also caches mActivity, which the
        // parse uses for the intent.
        if (isActivityInvalid()) {
            return;
        }
        parseIntentExtras(mActivity.getIntent());
    }

    /**
     * 是否来自文件选择
     *
     * @return true - 来自文件选择，否则false
     */
    public boolean isFilePick() {
        // A cancelled pick no longer counts, even though mIsFromPickActivity stays true.
        return this.mIsFromPickActivity && !this.mIsPickCancelled;
    }

    public boolean isFileSecPick() {
        return this.mIsFromSecPickActivity;
    }

    public boolean isFirstTabSelect() {
        return this.mFirstTabSelect;
    }

    /**
     * 是否是安全资源选择跳入
     *
     * @return 安全资源选择 true,否则 false
     */
    public boolean isFromSecPick() {
        // True if any of three sources says so: the mFrom string, the launch extra, or
        // isSecPickMode.
        return HiDiskCommonUtil.isFromFileSecPicker(mFrom) || mIsFromSecPickActivity || isSecPickMode;
    }

    /**
     * Outside pick mode this always passes. Example: with pickNum 9 and 9 items chosen, an
     * unchecked item shows the limit toast and returns false. A checked item still passes, so it
     * can be unselected. Special disks skip the limit.
     */
    public boolean isNotMaxPick(FileItem fileItem) {
        if (!this.mIsFromPickActivity) {
            return true;
        }
        if (!HiDiskCommonUtil.isSpecialDisk(mPickFrom) && this.pickNum == PageStackManager.getInstance()
            .getItemCount() && !fileItem.isChecked()) {
            showMaxPickToast();
            return false;
        }
        return true;
    }

    public void keyBackPressed() {
        // State 11 is read from the shared FileListManager; it decides, together with pick mode,
        // whether back only exits the search or leaves the screen.
        boolean isBottomSheetState = FileListManager.getInstance().getState() == 11;
        boolean isFromPick = isFilePick();
        boolean isFromSecondaryPick = HiDiskCommonUtil.isFromFileSecPicker(mFrom);
        // A sub-search (category or quick access) opened from a global search goes back to the
        // global layout instead of leaving the page. This needs state 11 to be off and no
        // active pick.
        if (mIsGlobalSearchInit && (mIsFromQuickAccess || mIsFromCategory) && !isBottomSheetState
                && !isFromPick) {
            // Back from a sub-search returns to the launch layout, resets the hint to search_file,
            // clears the query and runs the onSearchExit hook without closing the activity.
            restoreSearchLayout();
            ((android.widget.SearchView) mSearchViewGlobal).setQueryHint(getString(StringResources.search_file));
            mSearchViewGlobal.setQuery(null, false);
            onSearchExit();
            return;
        }
        // In the bottom-sheet state or an active pick (and not a secondary pick), back only exits
        // the search. Otherwise the activity finishes with RESULT_OK after the keyboard is hidden.
        // The shared state is reset to 0 first, except for secondary pick.
        if (!isFromSecondaryPick && (isBottomSheetState || isFromPick)) {
            exitSearch();
        } else {
            if (!isFromSecondaryPick) {
                FileListManager.getInstance().updateCurrState(0);
            }
            Activity activity = getActivity();
            if (activity != null) {
                hideInputMethod();
                activity.setResult(Activity.RESULT_OK);
                activity.finishAfterTransition();
            }
        }
    }

    /**
     * Hands over the action-bar views that setActionBarSearchState and the query helpers use; call
     * it before those run.
     */
    public void loadSearchLayout(@NonNull View customView, View backIcon, SearchView searchView) {
        this.mSearchActionView = customView;
        this.mBackIconView = backIcon;
        this.mSearchViewGlobal = searchView;
    }

    @Override
    public boolean onActivityQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public void onActivityViewFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // icon1 and icon2 are resolved by name at run time, not as constants. The first hides the
        // start icon and exits the search. The second toggles select-all.
        if (id == BaseCommonUtil.getIdResId("icon1")) {
            mShowStartIcon = false;
            if (getActivity() != null) {
                WidgetBuilder.getActionBarUtil().setStartIcon(getActivity().getActionBar(), false, null, this);
            }
            exitSearch();
        } else if (id == ResourceIds.back) {
            keyBackPressed();
        } else if (id == BaseCommonUtil.getIdResId("icon2")) {
            selectAllItems(!isAllSelected());
        } else if (!isGlobalSearch) {
            super.onClick(view);
        } else {
            onSearchHintClick(view);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRecentRecyclerView != null) {
            // A new GridLayoutManager is built so the column count is read again from the
            // resources of the new configuration.
            mRecentRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                    getContext().getResources().getInteger(DimenRes.search_recent_columns)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler and the cached bar are set up before any view exists; setHasOptionsMenu
        // makes the fragment receive menu callbacks.
        mSearchPresenter = new MenuActionHandler(this);
        mActionBar = getActionBar();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below cast or use several results without null checks, so the subclass
        // layout must contain each id.
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        mSearchListView = (PCustomListView) ViewUtil.findChildView(mRootView, ResourceIds.search_list_view);
        mScrollbarView = (HwScrollbarView) ViewUtil.findChildView(mRootView, ResourceIds.search_scroll_bar);
        HwScrollbarHelper.bindListView(mSearchListView, mScrollbarView);
        HiDiskCommonUtil.setSingleChoice(mSearchListView);
        initScrollListener();

        mCenterLoadingLayout = (LinearLayout) ViewUtil.findChildView(mRootView, ResourceIds.content_empty_load_view);
        mSearchEmptyView = (SearchEmptyTextView) ViewUtil.findChildView(mCenterLoadingLayout,
                ResourceIds.search_empty_view);
        mEmptyLinearLayout = mSearchEmptyView.getEmptyTextView();
        mEmptyTextView = (HwTextView) ViewUtil.findChildView(mEmptyLinearLayout, ResourceIds.no_result);
        mEmptyButton = (HwButton) ViewUtil.findChildView(mEmptyLinearLayout, ResourceIds.deep_search);
        mLoadingProgressBar = (HwProgressBar) ViewUtil.findChildView(mCenterLoadingLayout,
                ResourceIds.loading_progress_bar);
        mLoadingProgressText = (HwTextView) ViewUtil.findChildView(mCenterLoadingLayout,
                ResourceIds.loading_progress_text);

        mResultLayout = (LinearLayout) ViewUtil.findChildView(mRootView, ResourceIds.result_layout);
        mSearchResultTextView = (HwTextView) ViewUtil.findChildView(mResultLayout, ResourceIds.search_result);
        mSearchProgressBar = (HwProgressBar) ViewUtil.findChildView(mResultLayout, ResourceIds.search_progress);
        mSearchDividerView = ViewUtil.findChildView(mResultLayout, ResourceIds.search_divider_view);
        // The initial hint comes from the category index and enum, so parseIntentExtras should
        // have filled them before the view is created.
        int categoryRes =
                HiDiskCommonUtil.getSearchFileRes(mCategoryTypeIndex, mCategoryEnumItem);
        if (mSearchViewGlobal != null && getResources() != null) {
            ((android.widget.SearchView) mSearchViewGlobal).setQueryHint(getResources().getString(categoryRes));
        }
        // Recent layout and background are set up last, after every view they depend on has been
        // found.
        initRecentLayout();
        changeSecBackground();
        return mRootView;
    }

    public void onNewIntentSearch(Intent intent) {
        // A new search intent first leaves multi-select, then parses the new extras over the old
        // ones.
        if (mIsInMultiMode || mIsMultiOrPaste) {
            cancelMultiMode();
        }

        parseIntentExtras(intent);
        // Reports state 7 to FileListManager, the same value procForwardState reports.
        FileListManager.getInstance().updateCurrState(7);
        if (mQueryString != null) {
            mQueryString = "";
        }

        if (mSearchViewGlobal != null) {

            // The field is emptied without submitting and focused for the next query.
            mSearchViewGlobal.setQuery("", false);
            mSearchViewGlobal.setFocusable(true);
            mSearchViewGlobal.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only secondary pick binds the bottom sheet, and then only on the first resume with the
        // first tab selected.
        if (!isFromSecPick()) {
            return;
        }
        if (isFirstLoad && mFirstTabSelect) {
            bindViewToBottomSheet();
            isFirstLoad = false;
        }
    }

    @Override
    public void onScrollToTop() {
        ListView view = getSearchListView();
        if (view != null) {
            // Does nothing when the list has not been created.
            HiDiskCommonUtil.scrollViewToTop(view);
        }
    }

    @Override
    public void procForwardState() {
        FileListManager.getInstance().updateCurrState(7);
    }

    /**
     * Snapshot read by exitSearch, which restores the result row to this state.
     */
    public void recordResultVisible() {
        if (mResultLayout != null) {
            mResultWasVisible = mResultLayout.getVisibility() == View.VISIBLE;
        }
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void refresh() {
    }

    /**
     * Uses the passed context rather than the fragment's, and does nothing when it is null.
     */
    public void resetSearchTitle(String title, Context context) {
        if (context == null) {
            return;
        }
        ((android.widget.SearchView) mSearchViewGlobal).setQueryHint(getSearchHint(title, context));
    }

    /**
     * 判断Activity是否不可用，可用时缓存当前Activity
     *
     * @return true Activity为空或正在结束，false Activity可用
     */
    public boolean isActivityInvalid() {
        // Besides answering, it refreshes the cached mActivity while the activity is usable. A
        // finishing activity counts as invalid.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mActivity = getActivity();
            return false;
        } else {
            FileLog.info("FileBrowserFragment", "judgeActivity mActivity is null");
            return true;
        }
    }

    public void setCenterLoadingVisible(boolean isVisible) {
        // Does nothing unless the fragment is attached and all four views exist.
        if (!isAdded()) {
            return;
        }
        if (mCenterLoadingLayout == null) {
            return;
        }
        if (mSearchEmptyView == null) {
            return;
        }
        if (mLoadingProgressBar == null) {
            return;
        }
        if (mLoadingProgressText == null) {
            return;
        }
        mLoadingProgressText.setText(getString(StringResources.category_searching_text));
        // Showing the loading state hides the empty view, the result row and the recent layout,
        // because they share this area. Hiding it only hides the shared parent.
        if (isVisible) {
            mCenterLoadingLayout.setVisibility(View.VISIBLE);
            mSearchEmptyView.setVisibility(View.GONE);
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            mLoadingProgressText.setVisibility(View.VISIBLE);
            setSearchResultVisible(false);
            setSearchFileTypeVisible(false);
        } else {
            mCenterLoadingLayout.setVisibility(View.GONE);
        }
    }

    public void setFirstTabSelect(boolean firstTabSelect) {
        mFirstTabSelect = firstTabSelect;
    }

    public void setSearchFileTypeVisible(boolean isVisible) {
        // Showing the file-type (recent) state hides the list and applies the shared recent-layout
        // rule. Hiding always hides the recent layout.
        if (!isAdded()) {
            return;
        }
        if (isVisible) {
            setViewVisible(getSearchListView(), false);
            if (mRecentSearchLayout != null) {
                if (!mRecentSearchHidden && mCategoryTypeIndex != 30
                        && mCategoryTypeIndex != 6 && !isFromSecondarySource) {
                    changeSearchRecentLayoutVisible(true);
                } else {
                    changeSearchRecentLayoutVisible(false);
                }
            }
        } else {
            if (mRecentSearchLayout != null) {
                changeSearchRecentLayoutVisible(false);
            }
        }
    }

    /**
     * 设置progressDialog的visibility
     *
     * @param visibility visibility
     */
    public void setSearchProgressDialog(int visibility) {
        // Finds the spinner again lazily if onCreateView has not cached it. Making it visible also
        // switches the result text to "searching".
        if (mSearchProgressBar == null) {
            mSearchProgressBar = (HwProgressBar) ViewUtil.findChildView(mRootView, ResourceIds.search_progress);
        }
        if (mSearchProgressBar != null) {
            mSearchProgressBar.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                setSearchResultTextView(true, 0);
            }
        }
    }

    public void setSearchResultTextView(boolean isSearching, int size) {
        if (mSearchResultTextView == null) {
            FileLog.info("FileBrowserFragment", "setSearchResultTextView is null");
            return;
        }

        // Asks for the result row to be visible first; the row appears only if displayResultTip
        // allows it.
        setSearchResultVisible(true);
        if (isSearching) {
            //isAdded()判断是否在页面中 防止退出时崩溃
            if (isAdded()) {
                // The text is set only while attached, but the announcement below still runs,
                // through the app-context resources.
                mSearchResultTextView.setText(getResources().getString(StringResources.category_searching_text));
            }
            // 无障碍播报
            CommonUtil.announceForAccessibility(getRes().getString(StringResources.category_searching_text));
        } else {
            // Example: size 5 hides the spinner and shows the plural search_result_new for 5. Size
            // 0 hides the row, but the count is still announced for accessibility.
            if (size > 0) {
                mSearchProgressBar.setVisibility(View.GONE);
                mSearchResultTextView.setText(
                        getResources().getQuantityString(StringRes2.search_result_new, size, size));
            } else {
                setSearchResultVisible(false);
            }
            CommonUtil.announceForAccessibility(
                    getResources().getQuantityString(StringRes2.search_result_new, size, size));
        }
    }

    public void setSearchResultVisible(boolean isVisible) {
        if (!isAdded()) {
            return;
        }
        // Each of the three views must exist before any visibility changes.
        if (mResultLayout == null || mSearchResultTextView == null || mSearchDividerView == null) {
            return;
        }
        // Showing needs displayResultTip and leaves the divider as it is; hiding takes the row,
        // the text and the divider down together.
        if (isVisible) {
            if (displayResultTip()) {
                mResultLayout.setVisibility(View.VISIBLE);
                mSearchResultTextView.setVisibility(View.VISIBLE);
            }
        } else {
            mResultLayout.setVisibility(View.GONE);
            mSearchResultTextView.setVisibility(View.GONE);
            mSearchDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置View控件显示
     *
     * @param view      view控件
     * @param isVisible true-显示 false-隐藏
     */
    @Override
    public void setViewVisible(View view, boolean isVisible) {
        if (view == null) {
            return;
        }
        // Exceptions from setVisibility are logged and swallowed, so callers go on to their next
        // step.
        try {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception executionException) {
            FileLog.error("FileBrowserFragment", "setViewVisible error");
        }
    }

    public void initMultiModeActionBar(ActionBar actionBar) {
        // Shows the start icon with this fragment as its click listener, and announces the select
        // title for accessibility.
        WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
        int mTitle = StringResources.select_title;
        actionBar.setTitle(mTitle);
        // 无障碍播报标题
        CommonUtil.announceForAccessibility(getString(mTitle));
        // Outside pick mode the title is then replaced by the count for one selected item.
        if (!mIsFromPickActivity) {
            updateMultiModeTitle(1);
        }
    }

    public void cancelFilePick() {
        // The selection is cleared first; back is pressed only while the pick is still active.
        PageStackManager.getInstance().clearItems();
        if (isFilePick()) {
            keyBackPressed();
        }
    }

    public void updateFilePickerTitle(int selectCount) {
        // pickNum defaults to -1 in parseIntentExtras, so a negative value means no limit and the
        // plain count title is used.
        if (this.pickNum >= 0) {
            updateSelectTitle(selectCount, this.pickNum);
        } else {
            updateMultiModeTitle(selectCount);
        }
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void updateMultiModeTitle(int selectCount) {
        if (mActivity == null || mActionBar == null) {
            return;
        }
        String mTitle;
        if (selectCount > 0) {
            String formatSelectNum = NumberFormatUtil.formatNumber(selectCount);
            // Example: 3 of at most 9 gives the select_title string followed by "3/9". Special
            // disks and non-pick use the plural form.
            if (mIsFromPickActivity && !HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
                mTitle = getResources().getString(StringResources.select_title) + selectCount + "/"
                        + this.pickNum;
            } else {
                mTitle = getResources().getQuantityString(StringRes2.select_title_new, selectCount, formatSelectNum);
            }
        } else {
            mTitle = isAdded() ? getString(StringResources.not_selected) : "";
        }
        mActionBar.setTitle(mTitle);
        FileListManager.getInstance().setSearchKeyword(mTitle);
        // 更改搜索title时需要设置显示字符
        mActionBar.setDisplayShowTitleEnabled(true);
        // Each title update also stores the source and selected count in the cached report
        // parameters for this event id.
        ReportParamCache.getInstance().getParam(990360077)
                .putParam("source", 2)
                .putParam("selectednum", selectCount);
    }

    public void exitSearch() {
        // Cancel runs first; then the result row returns to what recordResultVisible saved, and
        // the search view refreshes.
        doCancel();
        setSearchResultVisible(mResultWasVisible);
        refreshSearchView(false);
    }

    public void visibleEmptyContent(int visibility) {
        // Applies one visibility to the shared parent and the empty view. Showing empty hides the
        // result row, the spinner and the list and clears the list's focus; hiding the empty state
        // shows the list.
        if (mCenterLoadingLayout == null || mSearchEmptyView == null) {
            return;
        }
        mCenterLoadingLayout.setVisibility(visibility);
        mSearchEmptyView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setSearchResultVisible(false);
            mLoadingProgressBar.setVisibility(View.GONE);
            mLoadingProgressText.setVisibility(View.GONE);
            clearListViewFocus(getCurrView());
            setViewVisible(getCurrView(), false);
        } else {
            setViewVisible(getCurrView(), true);
        }
    }

    /**
     * Called last in parseIntentExtras, after every base field is filled, and only when the intent
     * carries extras.
     */
    public abstract void onParseExtras(@NonNull Bundle extras);

    public boolean whenKeyIsBackOrEsc() {
        // In multi-select, false is returned so the key is left to multi-select handling;
        // otherwise back is recorded and handled here.
        if (mIsInMultiMode) {
            return false;
        }
        setBackKeyPressed(true);
        keyBackPressed();
        return true;
    }

    public void cancelMultiModeAndForward() {
        // Leaves multi-select without scrolling, then reports state 7.
        cancelMultiMode(false);
        procForwardState();
    }

    /**
     * 根据搜索类型获取搜索框提示
     *
     * @param searchType category
     * @param context    context
     * @return String
     */
    public final String getSearchHint(String searchType, Context context) {
        // Matches the label against each category string. Any other label yields menu_search
        // followed by the label itself, as with a quick-access source name.
        String title;
        if (searchType.equals(context.getString(StringResources.image_category))) {
            title = context.getString(StringResources.search_image);
        } else if (searchType.equals(context.getString(StringResources.video_category))) {
            title = context.getString(StringResources.search_video);
        } else if (searchType.equals(context.getString(StringResources.document_category))) {
            title = context.getString(StringResources.search_doc);
        } else if (searchType.equals(context.getString(StringResources.audio_category))) {
            title = context.getString(StringResources.search_audio);
        } else if (searchType.equals(context.getString(StringResources.compress_category))) {
            title = context.getString(StringResources.search_compress);
        } else if (searchType.equals(context.getString(StringResources.tab_item_application))) {
            title = context.getString(StringResources.search_app);
        } else if (searchType.equals(context.getString(StringResources.app_package_category))) {
            title = context.getString(StringResources.search_apk);
        } else {
            title = context.getString(StringResources.menu_search) + searchType;
        }
        return title;
    }

    public void parseIntentExtras(Intent intent) {
        // Reads extras through CloudSafeIntent. Without extras nothing changes, not even the
        // snapshots or onParseExtras.
        Bundle extras = new CloudSafeIntent(intent).getExtras();
        if (extras != null) {
            this.isGlobalSearch = extras.getBoolean("isGlobalSearch", false);
            this.mIsOtherDeviceSearch = extras.getBoolean("isOtherDeviceSearch", false);
            this.mIsFromCategory = extras.getBoolean("isFromCateGory", false);
            this.mIsRecentSearch = extras.getBoolean("isRecentSearch", false);
            this.mIsFromPickActivity = extras.getBoolean("isFromPickActivity", false);
            this.mIsFromSecPickActivity = extras.getBoolean("isFromSecPickActivity", false);
            this.secPickKey = extras.getString("key_from_file_sec_picker_id", "");
            SecStatus secStatus = extras.getParcelable("key_sec_pick_intent_info");
            // Falls back to -1 when no SecStatus parcel is present.
            this.pickStatus = secStatus == null ? -1 : secStatus.type;
            this.mCategoryTypeIndex = extras.getInt("currentTypeIndex", -1);

            // Only a File is accepted as the search path. A path in the safe (PRIVATE_ROOT_PATH)
            // disables recent searches.
            Serializable serializable = extras.getSerializable("currentSearchPath");
            if (serializable != null && serializable instanceof File) {
                this.mCurrFolder = (File) serializable;
                this.mWithoutRecentSearch = this.mCurrFolder.getPath().startsWith(ConfigConstants.PRIVATE_ROOT_PATH);
            }
            // Category index 6 always disables recent searches, whatever the path says.
            if (mCategoryTypeIndex == 6) {
                this.mWithoutRecentSearch = true;
            }
            // A value that cannot be cast to CategoryEnum is logged, and the previous enum is
            // kept.
            try {
                this.mCategoryEnumItem = (CategoryEnum) extras.getSerializable("currentCategoryItem");
            } catch (Exception e) {
                FileLog.error("FileBrowserFragment", "bundle getSerializable error");
            }
            this.mIsFromQuickAccess = extras.getBoolean("isFromQuickAccess", false);
            this.mIsFromOtherDeviceMore = extras.getBoolean("isFromOtherDeviceMore", false);
            this.mParentSearchQuery = extras.getString("parentSearchQuery", null);
            this.mCurrentSourceBean = extras.getParcelable("currentQuickAccessPaths");
            this.mPickType = extras.getString("key_pick_type");
            this.mimeFilters = extras.getStringArray("android.intent.extra.MIME_TYPES");
            // -1 means no pick limit; updateFilePickerTitle and isPickLimitReached both read this
            // value.
            this.pickNum = extras.getInt("key_pick_num", -1);
            this.mPickFrom = extras.getString("key_pick_from");
            this.mBucketId = extras.getString("buckedId", null);
            this.mFolderPath = extras.getString("CURRENT_CATEGORY_PATH", null);

            // Launch-time values that restoreSearchLayout and keyBackPressed restore or compare
            // against.
            this.mIsGlobalSearchInit = this.isGlobalSearch;
            this.mIsFromCategoryInit = this.mIsFromCategory;
            this.mIsFromQuickAccessInit = this.mIsFromQuickAccess;

            // Selections are tracked in the shared page stack only for a file pick.
            PageStackManager.getInstance().setEnabled(mIsFromPickActivity);

            onParseExtras(extras);
        }
    }

    /**
     * 列表滚动监听，快速滑动时隐藏键盘
     *
     */
    public class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Only a fling hides the keyboard; a slow drag or a touch scroll leaves it open.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                hideInputMethod();
            }
        }
    }

    /**
     * Set when the start icon of the action bar is hidden by a click on it.
     */
    public boolean mShowStartIcon = true;

    /**
     * Set when Back or Esc ends the search screen.
     */
    public boolean backKeyPressed;

    /**
     * Set to true by whenKeyIsBackOrEsc before back is handled.
     */
    public void setBackKeyPressed(boolean pressed) {
        backKeyPressed = pressed;
    }

    /**
     * True when the fragment has no usable activity: none is attached or it is finishing.
     */
    public final boolean isActivityDetached() {
        // Unlike isActivityInvalid, this only checks and does not cache mActivity.
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Takes the focus off a list, so no row stays highlighted while it is hidden or refilled.
     */
    public void clearListViewFocus(AbsListView listView) {
        // Null is ignored, so it can be given getCurrView before the list exists.
        if (listView != null) {
            listView.clearFocus();
        }
    }

    /**
     * The first visible row of the list, or null without a list.
     */
    public Integer getListScrollPosition(AbsListView listView) {
        // Null means there is no list; otherwise the adapter position of the topmost visible row.
        return listView == null ? null : listView.getFirstVisiblePosition();
    }

    public void addListFooter(android.widget.ListView listView, View footer) {
        // Adds the footer directly, so the list must not be null.
        listView.addFooterView(footer);
    }
}
