package com.hihonor.honorcloud.view.fragment.category;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.splitmode.enums.ItemTypeEnum;
import com.hihonor.honorcloud.common.view.widget.ClassificationCombinationView;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.util.CloudManagerUtil;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.distributed.BrowserFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.album.CategoryAdapter;
import app.album.ImagesSetAdapter;
import app.common3.AppInfo2;
import app.common3.BackgroundExecutor;
import app.common3.SharedPreferenceUtil;
import app.drive.cloud.UiHelper;
import app.file.location.FileLocation;
import app.res3.StringResources;
import app.util3.CloudPrefs;
import app.util3.CommonUtils;
import com.hihonor.honorcloud.common.splitmode.view.widget.FilterClickLayout;
import ui.DeviceFeatures;

/**
 * The browse tab: the categories (images, videos, audio, documents, packages, archives) with the
 * number of files in each, and the storage locations. A tap opens the category's file list or the
 * storage browser.
 */
public class CategoryFragment extends FileBrowserFragment implements ICategoryView {
    private static final String KEY_CATEGORY = "category";

    private static final String KEY_CURR_DIR = "curr_dir";

    /** The categories in the order they show, with their media-store index for the counts. */
    private static final LinkedHashMap<CategoryEnum, Integer> CATEGORIES = new LinkedHashMap<>();

    static {
        CATEGORIES.put(CategoryEnum.Image, 0);
        CATEGORIES.put(CategoryEnum.Video, 2);
        CATEGORIES.put(CategoryEnum.Audio, 1);
        CATEGORIES.put(CategoryEnum.Document, 3);
        CATEGORIES.put(CategoryEnum.Appplication, 5);
        CATEGORIES.put(CategoryEnum.Compress, 4);
    }

    private final Map<CategoryEnum, ClassificationCombinationView> categoryViews = new HashMap<>();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final ArrayList<SourceBean> receiveBeans = new ArrayList<>();

    private BrowserFragment browserWrapper;

    private FilterClickLayout filterLayout;

    private ViewGroup navigationGroup;

    private Fragment rightFragment;

    private View rootView;

    private int selectedPosition;

    private boolean isInitialed;

    private boolean lastFilterImageState;

    private boolean isEditMode;

    /**
     * A picker's browse tab (FilePickerActivity) makes its categories without arguments: they take
     * the tab's, so what they open picks for the same request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() == null && browserWrapper != null && browserWrapper.isFromSecondarySource) {
            setArguments(browserWrapper.getArguments());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCurrFolder = new File(ConfigConstants.getRootPath());
    }

    @Override
    public void initReportParam() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.category_fragment, container, false);
        bindCategory(CategoryEnum.Image, R.id.category_image);
        bindCategory(CategoryEnum.Video, R.id.category_video);
        bindCategory(CategoryEnum.Audio, R.id.category_audio);
        bindCategory(CategoryEnum.Document, R.id.category_document);
        bindCategory(CategoryEnum.Appplication, R.id.category_apk);
        bindCategory(CategoryEnum.Compress, R.id.category_compress);
        rootView.findViewById(R.id.category_storage)
                .setOnClickListener(view -> handleCategoryClick(FileLocation.MYPAD, null));
        // The drive, as the pad's browser offers its /Netdisk location: where the scan of locations lists it.
        View netdisk = rootView.findViewById(R.id.category_netdisk);
        netdisk.setVisibility(!ConfigConstants.isLimitedMode() && DeviceFeatures.isSupported() && !AppInfo2.isRestrictedMode()
                && !CommonUtils.isFromFilePicker(mFrom) && !CommonUtils.isFromFileSecPicker(mFrom)
                && AppInfo2.isMyDriveAvailable(getActivity()) && CloudPrefs.isCloudShowState() ? View.VISIBLE : View.GONE);
        netdisk.setOnClickListener(view -> handleCategoryClick(FileLocation.NETDISK, null));
        // The safe, as the pad's browser offers its /Private/ location: not in restricted mode or a picker.
        View strongbox = rootView.findViewById(R.id.category_strongbox);
        strongbox.setVisibility(AppInfo2.isRestrictedMode() || CommonUtils.isFromFilePicker(mFrom)
                || CommonUtils.isFromFileSecPicker(mFrom) ? View.GONE : View.VISIBLE);
        strongbox.setOnClickListener(view -> procStrongBoxClick());
        View network = rootView.findViewById(R.id.category_network);
        network.setVisibility(SambaUtil.isSupportSamba() ? View.VISIBLE : View.GONE);
        network.setOnClickListener(view -> handleCategoryClick(FileLocation.NETNGHBOR, null));
        rootView.findViewById(R.id.category_recently_deleted)
                .setOnClickListener(view -> handleCategoryClick(FileLocation.RECENTLYDELETE, null));
        isInitialed = true;
        return rootView;
    }

    private void bindCategory(CategoryEnum categoryEnum, int viewId) {
        ClassificationCombinationView view = rootView.findViewById(viewId);
        categoryViews.put(categoryEnum, view);
        view.setOnClickListener(clicked -> openCategory(categoryEnum));
    }

    @Override
    public void onResume() {
        super.onResume();
        queryFileCounts();
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
    }

    @Override
    public void refresh() {
        queryFileCounts();
    }

    public void refreshCategory() {
        queryFileCounts();
    }

    @Override
    public void query() {
        queryFileCounts();
    }

    // Opening what was tapped.

    private void openCategory(CategoryEnum categoryEnum) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        selectedPosition = new ArrayList<>(CATEGORIES.keySet()).indexOf(categoryEnum);
        Intent intent = new Intent(activity, CategoryFileListActivity.class);
        fillIntentExtras(intent);
        intent.putExtra(KEY_CATEGORY, categoryEnum);
        intent.putExtra(KEY_FROM, mFrom);
        startActivity(intent);
    }

    /** Opens a location: this device's storage, the recycle bin, network shares or the cloud drive. */
    public void handleCategoryClick(FileLocation location, Bundle extras) {
        Activity activity = getActivity();
        if (activity == null || location == null) {
            return;
        }
        Intent intent;
        switch (location) {
            case RECENTLYDELETE:
                intent = new Intent(activity, RecentlyDeletedActivity.class);
                break;
            case NETNGHBOR:
                // The storage page on the network neighbourhood, as the pad's browser opens it.
                intent = new Intent(activity, StorageActivity.class);
                intent.putExtra(KEY_CURR_DIR, SambaUtil.UI_SAMBA_ROOT);
                break;
            case NETDISK:
                // The drive when signed in, its sign-in guide otherwise, as the pad's browser opens it.
                CloudManagerUtil.openDalneTia(this);
                return;
            default:
                intent = new Intent();
                intent.setClass(activity, UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                fillIntentExtras(intent);
                intent.putExtra(KEY_CURR_DIR, ConfigConstants.getRootPath());
                break;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_FROM, mFrom);
        startActivity(intent);
    }

    /** Opens the safe as PadBrowserFragment.procStrongBoxClick does outside split mode. */
    private void procStrongBoxClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (SharedPreferenceUtil.getBoolean(activity, "rename_info", "is_need", false)) {
            Toast.makeText(activity, StringResources.safeboxfile_update, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(activity, StrongBoxActivity.class).putExtra("intent_key_from", 0));
        }
    }

    public void switchToRightFragment(ItemTypeEnum itemType, Bundle extras) {
        handleCategoryClick(itemType == null ? null : FileLocation.valueOf(itemType.name()), extras);
    }

    public Fragment getRightFragment() {
        return rightFragment;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // Counts.

    /** Counts each category's files from the media store in the background and shows them. */
    @Override
    public void queryFileCounts() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String rootPath = mCurrFolder == null ? null : mCurrFolder.getPath();
        BackgroundExecutor.execute(() -> {
            for (Map.Entry<CategoryEnum, Integer> entry : CATEGORIES.entrySet()) {
                long count = CategoryDBHelper.queryFileCountsByCategory(activity, entry.getValue(), rootPath);
                uiHandler.post(() -> setCategoryCounts(categoryViews.get(entry.getKey()), count));
            }
        });
    }

    @Override
    public void setCategoryCounts(ClassificationCombinationView view, Object count) {
        if (view != null && count instanceof Long && getActivity() != null) {
            view.setTextCount(String.valueOf(count));
        }
    }

    @Override
    public ClassificationCombinationView[] getCategoryConbinationTextName() {
        return categoryViews.values().toArray(new ClassificationCombinationView[0]);
    }

    @Override
    public ClassificationCombinationView[] getCategoryConbinationTextNameLand() {
        return getCategoryConbinationTextName();
    }

    // Hosting in the browse tab.

    public void setBrowserWrapper(BrowserFragment browserFragment) {
        browserWrapper = browserFragment;
    }

    public void setFilterLayout(FilterClickLayout layout) {
        filterLayout = layout;
    }

    public void setNavigationGroup(ViewGroup group) {
        navigationGroup = group;
    }

    public void bindViewToBottomSheet() {
    }

    /** Edit mode lets the user rearrange the entries; the title of the wrapper follows it. */
    public void switchBrowserAndEdit(boolean isBrowse) {
        isEditMode = !isBrowse;
    }

    public boolean isMultiModeActive() {
        return mIsInMultiMode;
    }

    public void cancelMulti() {
        cancelMultiMode();
    }

    public void setSepViewMarginInit() {
        setSepViewMarginToTop(0);
    }

    public void setSepViewMarginToTop(int top) {
        if (navigationGroup != null) {
            navigationGroup.setPadding(navigationGroup.getPaddingLeft(), top, navigationGroup.getPaddingRight(),
                    navigationGroup.getPaddingBottom());
        }
    }

    public void onBottomNavItemSelected() {
        queryFileCounts();
    }

    public void onBottomNavItemReselected() {
        queryFileCounts();
    }

    public void onBottomNavItemUnSelected() {
        cancelMultiMode();
    }

    public boolean onShowMainFragment() {
        return rightFragment == null;
    }

    public void enterMultiWindow() {
        notifyItemDataChange(true);
    }

    public void exitMultiWindow() {
        notifyItemDataChange(true);
    }

    public void onStartFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void onfinishFragment(Fragment fragment, int resultCode) {
        rightFragment = null;
        queryFileCounts();
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        onCreateOptionsMenu(menu, inflater);
        return true;
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        onPrepareOptionsMenu(menu);
        return true;
    }

    // After other screens change files.

    public void pasteOrDeleteEndedRefresh() {
        queryFileCounts();
    }

    public void registerRecentDelete() {
        queryFileCounts();
    }

    public void requestSourceDataFromDb() {
        queryQuickAccessData();
    }

    public ArrayList<SourceBean> getReceiveBeans() {
        return receiveBeans;
    }

    @Override
    public void doAfterCardMount(String path) {
        queryFileCounts();
    }

    @Override
    public void doAfterCardUnmount(String path) {
        queryFileCounts();
    }

    // The rest of ICategoryView.

    @Override
    public void onQueryOk(Message msg) {
        queryFileCounts();
    }

    @Override
    public void onQueryFail(Message msg) {
    }

    @Override
    public void onQueryCancel(Message msg) {
    }

    @Override
    public void showLoadingProgressBar(int visibility) {
    }

    @Override
    public boolean canShowLoadingBar() {
        return false;
    }

    @Override
    public void setImagesChanged(boolean imagesChanged) {
        if (imagesChanged) {
            queryFileCounts();
        }
    }

    @Override
    public void notifyQuickAccessData(ArrayList<SourceBean> data) {
        receiveBeans.clear();
        if (data != null) {
            receiveBeans.addAll(data);
        }
    }

    @Override
    public void notifyQuickAccessDataFromDB(ArrayList<SourceBean> data) {
        notifyQuickAccessData(data);
    }

    @Override
    public void queryQuickAccessData() {
    }

    @Override
    public CategoryEnum getCurrentCategoryItem() {
        return CategoryEnum.Local;
    }

    @Override
    public int getCategoryTypeIndex() {
        return -1;
    }

    @Override
    public int getRecentCategoryTypeIndex() {
        return -1;
    }

    @Override
    public FileListAdapter getmAdapter() {
        return mAdapter;
    }

    @Override
    public ImagesSetAdapter getImagesSetAdapter() {
        return null;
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
    public File getCurrFolder() {
        return mCurrFolder;
    }

    @Override
    public void handleOpenSpecialCatetory() {
        Activity activity = getActivity();
        Object category = activity == null ? null : activity.getIntent().getSerializableExtra(KEY_CATEGORY);
        if (category instanceof CategoryEnum) {
            openCategory((CategoryEnum) category);
        }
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
    public boolean getIsInitialed() {
        return isInitialed;
    }

    @Override
    public void setIsInitialed(boolean isInitialed) {
        this.isInitialed = isInitialed;
    }

    @Override
    public boolean isInMultiModel() {
        return mIsInMultiMode;
    }

    @Override
    public void dismissScanDialog() {
    }

    @Override
    public void showScanDialog() {
    }

    @Override
    public void reSetStorage(boolean isDeleteRootPath) {
        queryFileCounts();
    }

    @Override
    public void restoreInternalStorage() {
        queryFileCounts();
    }

    @Override
    public void moveDownloadFilesToNewPath() {
    }

    @Override
    public void updateProgressBar(HashMap<String, Object> args) {
    }

    @Override
    public void initActionBar(String title, boolean isMainView) {
    }

    @Override
    public void restoreRecentlyDelete(String path) {
        queryFileCounts();
    }

    @Override
    public void clearRecentlyDelete() {
        queryFileCounts();
    }

    @Override
    public boolean isPullRefresh() {
        return isPullRefresh;
    }

    @Override
    public void showRefreshingProgressInfo(int visibility) {
    }

    @Override
    public void showRefreshingResultInfo(int visibility, int fileCount) {
    }

    @Override
    public void doneLoadingDataEnd(Message msg) {
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {
    }
}
