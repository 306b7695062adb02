package com.hihonor.honorcloud.view.fragment.category.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.view.widget.ClassificationCombinationView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.handler.category.ScanHandler;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.presenter.file.task.ScanCategoryFileTask;
import com.hihonor.honorcloud.presenter.file.task.ScanSpecialCategoryTask;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import app.album.CategoryAdapter;
import app.album.ImagesSetAdapter;
import app.drive.cloud.UiHelper;
import app.file2.FileScanner;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.res3.MenuRes;
import app.scan.ScanTaskRegistry;
import app.ui.menu.MenuHelper;
import broadcast.LocalBroadcastHelper;
import filecache.FolderInfo;

/**
 * Lists the files of one category, such as all images or the documents, from the media store
 * through ScanCategoryFileTask; CategoryFileListActivity hosts it (one per tab for packages).
 */
public class CategoryFileListFragment extends CategoryFileBaseFragment implements ICategoryView {
    private static final String KEY_CATEGORY = "category";

    private static final String KEY_BUCKET_ITEM = "bucketItem";

    private static boolean sTabSwitched;

    private static boolean sIsChangedSortType;

    private static boolean sNeedReturnNull;

    private static boolean sIsChangeFilter;

    private static boolean sSortTypeChanging;

    /** The category shown; the same value as category and mCategoryType. */
    public CategoryEnum mCategoryEnum = CategoryEnum.Unknown;

    public CategoryEnum mCurrentCategoryItem = CategoryEnum.Unknown;

    /** The adapter of image and video folders (buckets); imagesAdapter is the same adapter. */
    public ImagesSetAdapter mImagesSetAdapter;

    public ImagesSetAdapter imagesAdapter;

    public boolean isSwitchingSort;

    private FolderInfo bucketItem;

    private int tabIndex;

    private boolean firstFocus;

    private boolean isInitialed;

    private boolean lastFilterImageState;

    private GridView listView;

    private TextView emptyView;

    private ProgressBar loadingBar;

    private View refreshingInfo;

    private ScanHandler scanHandler;

    private final MenuActionHandler menuHandler = new MenuActionHandler(this);

    /** A bookmark added or removed (BookmarkHandler, BookMarkMenuHandler): the bookmarks list is queried again. */
    private final BroadcastReceiver bookmarkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            query();
        }
    };

    public static CategoryFileListFragment newInstance(CategoryEnum category, FolderInfo bucketItem) {
        CategoryFileListFragment fragment = new CategoryFileListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CATEGORY, category);
        args.putSerializable(KEY_BUCKET_ITEM, bucketItem);
        fragment.setArguments(args);
        return fragment;
    }

    public static boolean isTabSwitched() {
        return sTabSwitched;
    }

    public static void setTabSwitched(boolean tabSwitched) {
        sTabSwitched = tabSwitched;
    }

    public static boolean getIsChangedSortType() {
        return sIsChangedSortType;
    }

    public static void setIsChangedSortType(boolean changed) {
        sIsChangedSortType = changed;
    }

    public static boolean isNeedReturnNull() {
        return sNeedReturnNull;
    }

    public static void setNeedReturnNull(boolean needReturnNull) {
        sNeedReturnNull = needReturnNull;
    }

    public static boolean getIsChangeFilter() {
        return sIsChangeFilter;
    }

    public static void setIsChangeFilter(boolean changed) {
        sIsChangeFilter = changed;
    }

    public static boolean isSortTypeChanging() {
        return sSortTypeChanging;
    }

    /**
     * The media-store category that the query asks for: 0 images, 1 audio, 2 videos, 3 documents,
     * 4 archives, 5 packages, 6 bookmarks and downloads, 7 recent documents.
     */
    public static int toCategoryTypeIndex(CategoryEnum categoryEnum) {
        switch (categoryEnum) {
            case Image:
            case ImageBuckets:
            case ImageBucketItem:
                return 0;
            case Audio:
                return 1;
            case Video:
            case VideoBuckets:
            case VideoBucketItem:
                return 2;
            case Document:
                return 3;
            case Compress:
                return 4;
            case Appplication:
            case AppUninstallApk:
                return 5;
            case Bookmark:
            case AppDownload:
                return 6;
            case Recent:
                return 7;
            default:
                return -1;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        CategoryEnum categoryEnum = args == null ? null : (CategoryEnum) args.getSerializable(KEY_CATEGORY);
        bucketItem = args == null ? null : (FolderInfo) args.getSerializable(KEY_BUCKET_ITEM);
        setCategory(categoryEnum == null ? CategoryEnum.Unknown : categoryEnum);
        // The results of a query carry the hash of this folder, so each category has its own.
        mCurrFolder = new File("/" + category.name() + (bucketItem == null ? "" : "/" + getBucketId()));
        scanHandler = new ScanHandler(this);
        if (category == CategoryEnum.Bookmark) {
            LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(bookmarkReceiver,
                new IntentFilter("bookmark_refresh"));
        }
    }

    @Override
    public void setCategory(CategoryEnum categoryEnum) {
        super.setCategory(categoryEnum);
        mCategoryEnum = categoryEnum;
        mCurrentCategoryItem = categoryEnum;
    }

    @Override
    public void initReportParam() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.category_file_list, container, false);
        listView = rootView.findViewById(R.id.category_list);
        emptyView = rootView.findViewById(R.id.category_empty);
        loadingBar = rootView.findViewById(R.id.category_loading);
        refreshingInfo = rootView.findViewById(R.id.category_refreshing);
        mAdapter = new FileListAdapter(this, mCurrFolder.getPath(), localDiskToast, getActivity());
        setViewAdapter(mAdapter);
        isInitialed = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The action bar's menu: in selection, the operations on the selected files, as a folder's
     * (FileBrowserFragment.prepareOptionsMenu shows them by the count selected; remove from
     * favorites among them); a category list has no new folder or More.
     */
    @Override
    public void resetMenu(Menu menu, MenuInflater inflater) {
        super.resetMenu(menu, inflater);
        inflater.inflate(MenuRes.normal_status_always_show_magic305, menu);
        MenuHelper.setMenuGroupVisible(menu, R.id.menu_group_normal, false);
        menuHandler.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, menuHandler);
        menuHandler.updateMenuState();
    }

    /** In selection (state 11): the operations that fit the count and kind selected. */
    @Override
    public void showPickMenu(Menu menu) {
        prepareOptionsMenu(menu);
    }

    /** Leaving selection (back, a bookmark removed), the bar gets the screen's title and menu back. */
    @Override
    public void cancelMultiMode() {
        super.cancelMultiMode();
        if (getActivity() != null && getActionBar() != null) {
            getActionBar().setTitle(getActivity().getTitle());
        }
        switchActionBarMode(getActivity(), true);
    }

    /** Several selected: the adapter adds the unbookmarked ones, or removes them all once confirmed. */
    @Override
    public void onBookmarkRemoved(BookMarkMenuHandler.BookmarkRemoveCallBack callback) {
        super.onBookmarkRemoved(callback);
        if (mAdapter != null) {
            mAdapter.handleMultiBookMark(callback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        query();
    }

    @Override
    public void onDestroy() {
        scanHandler.removeCallbacksAndMessages(null);
        ScanTaskRegistry.getInstance().remove(getQueryKey());
        if (category == CategoryEnum.Bookmark) {
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(bookmarkReceiver);
        }
        super.onDestroy();
    }

    private String getQueryKey() {
        return CategoryFileListFragment.class.getName() + "_" + tabIndex;
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        }
    }

    @Override
    public AbsListView getCurrView() {
        return listView;
    }

    // Querying the category.

    @Override
    public void query() {
        int index = getCategoryTypeIndex();
        if (index < 0 || mCurrFolder == null) {
            return;
        }
        FileScanner scanner = ScanTaskRegistry.getInstance().getOrCreate(getQueryKey());
        // The scan dialog (message 1) shows when the query takes a while; the result removes it.
        scanHandler.sendEmptyMessageDelayed(1, 300);
        if (category == CategoryEnum.Bookmark) {
            // The bookmarks come from the bookmark table, not the media store.
            scanner.submitTask(new ScanSpecialCategoryTask(getActivity(), scanHandler, index, mCurrFolder));
            return;
        }
        scanner.submitTask(new ScanCategoryFileTask(scanHandler, index, mCurrFolder, getBucketId()));
    }

    @Override
    public void refresh() {
        query();
    }

    /** The compress screen (request 5) hands back the archive's folder, name and form. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            onActivityResultCompress(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void refreshCategory() {
        query();
    }

    public void restoreRefresh() {
        query();
    }

    @Override
    public void onQueryOk(Message msg) {
        updateUiAfterQuery();
    }

    @Override
    public void onQueryFail(Message msg) {
        updateUiAfterQuery();
    }

    @Override
    public void onQueryCancel(Message msg) {
        updateUiAfterQuery();
    }

    @Override
    public void updateUiAfterQuery() {
        dismissScanDialog();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(mAdapter == null || mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The special categories' results (ScanSpecialCategoryTask); the bookmarks (6) list their files and folders. */
    @Override
    public void doneLoadingDataEnd(Message msg) {
        showLoadingProgressBar(View.GONE);
        if (msg.arg1 == 6 && msg.obj instanceof ArrayList && mAdapter != null) {
            ArrayList<FileCache> files = new ArrayList<>();
            for (Object entry : (ArrayList<?>) msg.obj) {
                String path = ((AppDownloadAndBookmark) entry).getPath();
                // Group titles have no path.
                if (path != null && new File(path).exists()) {
                    files.add(FileCacheHelper.obtainFromFile(new File(path)));
                }
            }
            // The query gives the whole list: it replaces the one shown.
            mAdapter.clearFileList();
            mAdapter.appendFileList(files);
        }
    }

    /** A folder of the list (a bookmarked one) opens in the storage screen. */
    @Override
    public void viewSelectedFolder(File folder) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
        intent.putExtra("curr_dir", folder.getPath());
        startActivity(intent);
    }

    @Override
    public void showScanDialog() {
        showLoadingProgressBar(View.VISIBLE);
    }

    @Override
    public void dismissScanDialog() {
        showLoadingProgressBar(View.GONE);
    }

    @Override
    public void showLoadingProgressBar(int visibility) {
        if (loadingBar != null) {
            loadingBar.setVisibility(visibility);
        }
    }

    @Override
    public boolean canShowLoadingBar() {
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    @Override
    public void showRefreshingProgressInfo(int visibility) {
        if (refreshingInfo != null) {
            refreshingInfo.setVisibility(visibility);
        }
    }

    @Override
    public void showRefreshingResultInfo(int visibility, int fileCount) {
        showRefreshingProgressInfo(visibility == View.VISIBLE && fileCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateProgressBar(HashMap<String, Object> args) {
    }

    // What the category screens report.

    @Override
    public int getCategoryTypeIndex() {
        return toCategoryTypeIndex(category);
    }

    @Override
    public int getRecentCategoryTypeIndex() {
        return getCategoryTypeIndex();
    }

    @Override
    public CategoryEnum getCurrentCategoryItem() {
        return mCurrentCategoryItem;
    }

    public String getBucketId() {
        return bucketItem == null ? null : bucketItem.id;
    }

    @Override
    public FileListAdapter getmAdapter() {
        return mAdapter;
    }

    @Override
    public ImagesSetAdapter getImagesSetAdapter() {
        return mImagesSetAdapter;
    }

    @Override
    public CategoryAdapter getAppCategoryAdapter() {
        return null;
    }

    @Override
    public Activity getCurrActivity() {
        return getActivity();
    }

    @Override
    public boolean isMainView() {
        return true;
    }

    @Override
    public boolean isInMultiModel() {
        return mIsInMultiMode;
    }

    @Override
    public boolean isPullRefresh() {
        return isPullRefresh;
    }

    @Override
    public boolean getIsInitialed() {
        return isInitialed;
    }

    @Override
    public void setIsInitialed(boolean isInitialed) {
        this.isInitialed = isInitialed;
    }

    @Override
    public void setLastFilteImageState(boolean state) {
        lastFilterImageState = state;
    }

    @Override
    public boolean getLastFilteImageState() {
        return lastFilterImageState;
    }

    @Override
    public void setImagesChanged(boolean imagesChanged) {
        setNeedCleanData(imagesChanged);
    }

    @Override
    public void setCategoryCounts(ClassificationCombinationView view, Object count) {
    }

    @Override
    public ClassificationCombinationView[] getCategoryConbinationTextName() {
        return new ClassificationCombinationView[0];
    }

    @Override
    public ClassificationCombinationView[] getCategoryConbinationTextNameLand() {
        return new ClassificationCombinationView[0];
    }

    @Override
    public void queryFileCounts() {
    }

    @Override
    public void notifyQuickAccessData(ArrayList<SourceBean> data) {
    }

    @Override
    public void notifyQuickAccessDataFromDB(ArrayList<SourceBean> data) {
    }

    @Override
    public void queryQuickAccessData() {
    }

    @Override
    public void handleOpenSpecialCatetory() {
    }

    @Override
    public void initActionBar(String title, boolean isMainView) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void reSetStorage(boolean isDeleteRootPath) {
        query();
    }

    @Override
    public void restoreInternalStorage() {
        query();
    }

    @Override
    public void moveDownloadFilesToNewPath() {
    }

    @Override
    public void restoreRecentlyDelete(String path) {
        query();
    }

    @Override
    public void clearRecentlyDelete() {
        query();
    }

    // Tabs of the package category.

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void onPageSelected() {
        setTabSwitched(true);
        query();
    }

    public void setFirstFocus(boolean firstFocus) {
        this.firstFocus = firstFocus;
        if (firstFocus && listView != null) {
            listView.requestFocus();
        }
    }

    public void updateSplitModeView() {
        notifyItemDataChange(true);
    }

    public void updateCurrentCategoryItemCache() {
        mCurrentCategoryItem = category;
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {
    }
}
