package com.hihonor.honorcloud.view.fragment.recent;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.drive.cloud.ToastUtil;
import app.drive.cloud.UiHelper;
import app.filecache.FileCache;
import app.filemanager.app.FileManagerApplication;
import app.filemanager.ui.FileDisplayUtils;
import app.config.AppState;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.cloudfile.FileListManager;
import app.feature.SpanLayoutHelper;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.recent2.RecentItemTableManager;
import app.scan.RecentFromDbScanTask;
import app.scan.ScanSourceFromDbTask;
import app.scan.ScanTaskRegistry;
import app.scan.UpGradeRecentTableTask;
import app.scan3.StoragePathManager;
import app.sync.MediaSyncObserver;
import app.sync.RecentDataDispatcher;
import app.task.TaskCallback;
import app.ui2.FindViewUtils;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.NotchUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import actionmode.MenuModeManager;
import broadcast.LocalBroadcastHelper;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.TipView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;

/**
 * Recent-files screen. Which registry name it uses and whether the create and edit buttons show
 * both depend on isMineFragment(), which returns false in this class.
 */
public class RecentMainFragment extends FileBrowserFragment implements IShareViewCallBack, SearchListener,
        OriginalFileManager.OnFgResultListener, BottomTabListener, ShieldButtonClickListener,
        QueryFileStateManager.FileStateListener, RecentBaseRecyclerAdapter.OnMineBtnClickListener,
        CloudSyncManager.HnFileServicePrivacyCallback {
    public HnDialogInterface dialog4;

    // listen fold action to refresh recycle view
    public OrientationEventListener orientationListener;
    public WindowManager windowManager;
    public ActionBar actionBar;
    public MediaSyncObserver contentObserver;
    public HwImageView anchorImage;
    public HwImageView categoryImageView;
    public HwImageView anchorIcon;
    public HwImageView createView;
    public HwImageView editImageView;
    public HwImageView closeImage;
    public TaskCallback cloudIcon;
    public TaskCallback dbQueryPresenter;
    public TaskCallback albumIcon;
    public boolean pendingMediaScan;
    public TipView tipView;
    public Handler mainHandler = new MainMessageHandler(this);
    public ContentChangeHandler contentHandler = new ContentChangeHandler(this);
    public CategoryEnum category = CategoryEnum.Unknown;
    /**
     * -1 means no pending position. checkDataState() and enterMultiMode() only take their short
     * path at -1, and onPause2() logs 10 as the global search index.
     */
    public int pendingPosition = -1;
    public boolean hasPendingLoad = false;
    /**
     * Stays true until the first onResume(), so the bottom sheet is bound only once per instance.
     */
    public boolean bottomSheetPending = true;
    public RecentTabRecyclerAdapter recentAdapter = null;
    public PXRecyclerView recyclerView = null;
    /**
     * True from onPause() until the end of the next onResume().
     */
    public boolean isRefreshing = false;
    public Handler delayHandler = new DelayedMessageHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (recyclerView != null) {
            recyclerView = null;
        }

        // Runs after super.onDestroy(), so the teardown below happens once the base class has
        // finished its own cleanup.
        CloudSyncManager.getInstance().setPrivacyCallback(this);
        HiDiskCommonUtil.getExpandAnimListeners().remove(this);
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            LocalBroadcastHelper.getInstance(context).unregisterReceiver(shareReceiver);
            if (contentObserver != null) {
                context.getContentResolver().unregisterContentObserver(contentObserver);
            }
        }

        // Unregister from the dispatcher before dropping the reference, or the dispatcher would
        // keep posting to a handler of a destroyed fragment.
        if (mainHandler != null) {
            RecentDataDispatcher.getInstance().unregister(mainHandler);
            mainHandler = null;
        }

        if (recentAdapter != null) {
            recentAdapter.destroy();
            recentAdapter = null;
        }
        ScanTaskRegistry.getInstance().remove(RecentMainFragment.class.getName());
        cloudIcon = null;
        ScanTaskRegistry.getInstance().remove(ScanSourceFromDbTask.class.getName());
        ScanTaskRegistry.getInstance().remove(RecentFromDbScanTask.class.getName());
        dbQueryPresenter = null;

        if (dialog4 != null) {
            dialog4.dismiss();
            dialog4 = null;
        }

        ScanTaskRegistry.getInstance().remove(UpGradeRecentTableTask.class.getName());

        albumIcon = null;
        // Must remove the same key that onResume() added, chosen the same way by isMineFragment().
        if (fragmentRegistry != null) {
            if (isMineFragment()) {
                fragmentRegistry.removeFragment(MineMainFragment.class.getName());
            } else {
                fragmentRegistry.removeFragment(RecentMainFragment.class.getName());
            }
        }
        if (null != delayHandler) {
            // A null object removes every pending 4102 message, whatever object it carries.
            delayHandler.removeMessages(4102, null);
        }
        MenuModeManager.getInstance().removeHandler(this);
        // Only remove the tip while it is attached. WindowManager.removeView throws
        // IllegalArgumentException for a view that is not in the window.
        if (tipView != null && tipView.isAttachedToWindow()) {
            ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).removeView(
                    tipView);
        }
        releaseResources();
        if (LayoutUtils.isFoldableLayout()) {
            orientationListener.disable();
        }
    }

    @Override
    public void onDragScrollItem(int lastScrolledDownPosition) {
        FindViewUtils.scrollRecyclerByEdge(lastScrolledDownPosition, recyclerView);
    }

    @Override
    public void onFileServicePrivacyChoose(boolean privacySuccess) {
        // Nothing happens when privacy is declined. The callback may arrive on another thread, so
        // the open action is posted to the main looper.
        if (privacySuccess) {
            // 跳到主线程处理
            new Handler(Looper.getMainLooper()).post(this::openLocalFileAction);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onHiShareBtnClick() {
        final Activity activity = getActivity();
        FileLog.info("RecentMainFragment", "onHiShareBtnClick");
        String storagePath = StoragePathManager.getInstance().getMainPath();
        String pkgName = "com.hihonor.android.instantshare";
        SourceBean source = new SourceBean();
        // If the share app reports no label, the bundled string is used as the display name
        // instead.
        String honorshareLabel = HiDiskCommonUtil.getAppLabel(getActivity(), pkgName);
        if (TextUtils.isEmpty(honorshareLabel)) {
            honorshareLabel = getString(StringResources.recent_app_honorShare);
        }
        String folder = storagePath + "/HONOR Share/*/";
        Resources resources = getResources();
        String name = resources == null ? honorshareLabel : HiDiskCommonUtil.getAppDisplayName(pkgName, honorshareLabel, resources);
        source.setDisplayName(name);
        source.setPkgName(pkgName);
        source.setIsInstalled(true);
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(folder);
        source.setSourceFolder(pathList);
        Intent sourceDetailIntent = new Intent();
        sourceDetailIntent.setClass(activity, UiHelper.getQuickAccessActivity(sourceDetailIntent, mFrom, secPickKey));
        sourceDetailIntent.putExtra("common_source_detail_data", source);
        startActivity(sourceDetailIntent);
        new CloudSafeIntent(activity.getIntent()).setAction("");
    }

    @Override
    public void onHoverChangeBackground(View view, boolean pointerInHover) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Selected items keep their selected look, and hover never overrides it.
        if (isSelected(view)) {
            return;
        }
        View guideView = view.findViewById(ResourceIds.guide_image);
        View fileStartView = view.findViewById(ResourceIds.file_start);
        // Items without a guide image get the hover foreground on file_start. Items that have
        // neither view fall back to the base class.
        if (guideView == null) {
            if (fileStartView != null) {
                if (pointerInHover && !isSelected(view)) {
                    fileStartView.setForeground(context.getResources().getDrawable(DrawableIds.hover_click_background));
                } else {
                    fileStartView.setForeground(null);
                }
            } else {
                super.onHoverChangeBackground(view, pointerInHover);
            }
            return;
        }
        // A selected guide image keeps its current foreground.
        if (guideView.isSelected()) {
            return;
        }
        setHoverForeground(pointerInHover, context, guideView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // permission check
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(getActivity())) {
            PermissionAuthHolder.getAuth().checkStoragePermission(getActivity());
            return;
        }
        if (category == null) {
            return;
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (category) {
            case GlobalSearch:
                // In global search state 7, hide the soft keyboard and drop search focus so the
                // long-press selection is not covered by the input method.
                if (FileListManager.getInstance().getState() == 7) {
                    // 全局搜索长按条目  收起输入法
                    Activity mainActivity = getActivity();
                    if (mainActivity != null) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) mainActivity
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                    mainActivity.getWindow().getDecorView()
                                            .getWindowToken(), 0);
                        }
                    }
                    ((View) mSearchViewGlobal).clearFocus();
                }
                break;
            default:
                break;
        }
        FileBrowserFragment.setIsOpenFolderFromSearch(false);
        setIsFromStorage(false);
        super.onItemLongClick(parent, view, position, id);
        // Always reports the long click as consumed, whatever the base class did.
        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // volume keys are left to the system
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return false;
        }

        // In state 11, multi mode is cancelled before the base class sees the key, and the key is
        // consumed.
        if (FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
            super.onKeyEventDown(keyCode, event);
            return true;
        }
        super.onKeyEventDown(keyCode, event);
        // The base class may change the state, so the result is read again after it runs.
        return FileListManager.getInstance().getState() == 11;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        super.onMenuItemActionCollapse(item);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        super.onMenuItemActionExpand(item);
        return true;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In multi mode with the toolbar disabled, menu items are ignored and reported as
        // unhandled.
        if (mAdapter != null && mAdapter.isInMultiMode() && HiDiskCommonUtil.isToolbarDisabled()) {
            return false;
        }
        FileLog.info("RecentMainFragment", "onOptionsItemSelected");
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home finishes the activity only when keybackPressed(2) did not handle the back step
            // itself.
            if (!keybackPressed(2)) {
                getActivity().finish();
            }
        } else if (id == ResourceIds.menu_cancel_button) {
            resetMenuEnable();
        } else if (id == ResourceIds.menu_category_share_button) {
            doOperation(6);
        } else if (id == ResourceIds.menu_always_download_button) {
            doOperation(15);
        } else if (id == ResourceIds.menu_cancel_offline_button) {
            doOperation(20);
        } else if (id == ResourceIds.menu_save_as_button) {
            doOperation(22);
        } else if (id == ResourceIds.menu_cloud_open_type) {
            showCloudOpenTypeDialog();
        }
        // Returns true for every item id, including ids not listed above.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detach the observer's handler while paused so content changes are not delivered.
        // onResume() reattaches it only when the source is ready.
        isRefreshing = true;
        if (contentObserver != null) {
            contentObserver.clearHandler();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public void onRefreshRecycleProgress(int recycleIndex, int totalCount) {
        //do nothing
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        FileLog.info("RecentMainFragment", "onResume start");
        super.onResume();
        if (bottomSheetPending) {
            bottomSheetPending = false;
            bindViewToBottomSheet();
        }
        if (!HiDiskCommonUtil.isSecPickFrom(mFrom)
                && FileListManager.getInstance().getState() == 6) {
            FileListManager.getInstance().forwardState();
        }
        if (!HiDiskCommonUtil.isSecPickFrom(mFrom)
                && LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(getActivity());
        }

        Activity activity = getActivity();
        if (activity instanceof FileManager) {
            FileManager fileManagerActivity = (FileManager) activity;
            // Without storage permission the search-pending flag stays set, so a later resume
            // retries. With permission it is cleared even if the adapter was already refreshing
            // and no query ran.
            if (fileManagerActivity.isSearchPending() && PermissionAuthHolder
                    .getAuth().hasStoragePermission(activity)) {
                if (null != recentAdapter && !recentAdapter.isRefreshing()) {
                    recentAdapter.onRefreshStart(false);
                    FileLog.info("RecentMainFragment", "Recent resume");
                    queryRecentFiles();
                }
                fileManagerActivity.setSearchPending(false);
            }
        }
        refreshOnBookmarkChange();
        if (isDefaultConfig() && mIsInMultiMode) {
            getActivity().invalidateOptionsMenu();
        }
        if (fragmentRegistry != null) {
            if (isMineFragment()) {
                fragmentRegistry.addFragment(
                        MineMainFragment.class.getName(),
                        this);
            } else {
                fragmentRegistry.addFragment(
                        RecentMainFragment.class.getName(),
                        this);
            }
        }
        if (FileManagerApplication.getInstance().isSourceReady()) {
            // First 4101 message after 1.2 seconds, sent only when the source is ready.
            delayHandler.sendEmptyMessageDelayed(4101, 1200L);
        }

        Intent currentIntent = getActivity().getIntent();
        if (currentIntent != null && "hishare.file.normal".equals(currentIntent.getAction()) && HiDiskCommonUtil.isHiSharePending()) {
            // Clear the pending flag before handling, so the same intent action does not reopen
            // the share screen on every resume.
            HiDiskCommonUtil.setHiSharePending(false);
            FileLog.info("RecentMainFragment", "category onresume hishare action.");
            onHiShareBtnClick();
        }
        isRefreshing = false;
        if (contentObserver != null && FileManagerApplication.getInstance().isSourceReady()) {
            contentObserver.setHandler(contentHandler);
        }

        FileManagerApplication
                .getInstance().enableSource();
        AppState.getPendingRequestCode();
        int currentOrientation = NotchUtils.getDisplayRotation(getContext());
        updateBackgroundColor(currentOrientation);
        // Navigation state is updated only outside split mode, outside state 11, when there are
        // more items, and when progress is complete or partial.
        if (!LayoutUtils.splitModeEnabled && FileListManager.getInstance().getState() != 11 && hasMoreItems()) {
            if (ConfigConstants.getCurrentProgress() == ConfigConstants.getProgressComplete()
                    || ConfigConstants.getCurrentProgress() == ConfigConstants.getProgressPartial()) {
                LayoutUtils.updateNavigationState(getContext(), true);
            }
        }
        FileLog.info("RecentMainFragment", "onResume end");
        if (!HiDiskCommonUtil.isPadMode()) {
            categoryImageView.setVisibility(View.GONE);
            if (!mIsInMultiMode) {
                // The create button shows only for the mine variant and only outside multi mode.
                createView.setVisibility(isMineFragment() ? View.VISIBLE : View.GONE);
            } else {
                createView.setVisibility(View.GONE);
            }
            updateSearchIconLayout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A pending clean takes priority: queued message 32 is dropped, the table and dispatcher
        // are reset, the list is emptied, and a full query runs. The shield flag is cleared too,
        // because that full query already covers shield changes.
        if (RecentItemTableManager.getInstance().isCleanPending()) {
            hasPendingLoad = true;
            mainHandler.removeMessages(32);
            RecentItemTableManager.getInstance().resetStatus();
            RecentDataDispatcher.getInstance().resetMode();
            showLoadingForSource(0);
            if (recentAdapter != null) {
                recentAdapter.clearData();
                recentAdapter.notifyDataSetChanged();
            }
            scheduleDelayedMessage();
            queryRecentFiles();
            RecentItemTableManager.getInstance().setCleanPending(false);
            RecentShieldManager.setShieldChanged(false);
        } else if (RecentShieldManager.isShieldChanged()) {
            queryRecentFromDB();
            RecentShieldManager.setShieldChanged(false);
        }
        if (pendingMediaScan) {
            scheduleMediaScanDelay();
        }
    }

    @Override
    public void onStop() {
        // Runs before super.onStop(), while the fragment is still started.
        if (fileObserver != null) {
            fileObserver.clearChanges();
        }
        if (recentAdapter != null) {
            recentAdapter.dismissRecentPopup();
        }
        handleManualRefreshTip();
        super.onStop();
    }

    @Override
    public void onPause2() {
        super.onPause2();
        HiDiskCommonUtil.showBottomTab(getActivity(), false, getSpanSize());
        if (getActivity() instanceof FileManager) {
            FileManager fileManagerActivity = (FileManager) getActivity();
            fileManagerActivity.setBackgroundColor(
                    isMineFragment() ? ColorIds.hidisk_white : ColorIds.magic_color_bg_cardview);
        }
        if (pendingPosition == 10) {
            setResultGone();
            FileLog.info("RecentMainFragment", "toMultiMode GLOBAL_SEARCH_INDEX");
        }
    }

    public final boolean checkFileManageGuide(int position) {
        Object item = recentAdapter.getItem(position);
        // Type 20 entries, whether a plain file cache or a group header, open the file-management
        // guide. Returns true in both cases, even when the guide is skipped, so the caller treats
        // the click as handled.
        if ((item instanceof FileCache && ((FileCache) item).getFileType() == 20)
                || (item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem
                && ((RecentBaseRecyclerAdapter.GroupHeaderItem) item).getItemInfo().getType() == 20)) {
            if (BaseCommonUtil.shouldSkipGuide()) {
                return true;
            }
            boolean isChineseLanguage = recentAdapter.isChineseLocale();
            // The Chinese locale uses the bare path; every other locale gets "?lang=en-us".
            openRecentGuideDetail(getActivity(), isChineseLanguage ? "/fileManageGuide" : "/fileManageGuide?lang=en-us");
            return true;
        }
        return false;

    }

    public final void loadCategoryData() {
        if (isMineFragment()) {
            // Only the mine variant sorts before dispatching.
            recentAdapter.sortData();
        }
        UIUtil.dispatchCallbacks(mItemConsumer, this::onDataRefreshed, this::notifyAdapterChanged, this::clearCache);
    }

    @Override
    public void handleItemClick(ViewGroup parent, View view, int position) {
        itemClickListener.onItemClick(view, position, false);
        // The clicked position is recorded after the listener has run.
        mLastClickPosition = position;
    }

    public boolean isMineFragment() {
        return false;
    }

    public final void checkDataState() {
        FileListManager fileListManager = FileListManager.getInstance();
        if (fileListManager.getLoadProgress() != ConfigConstants.getProgressComplete()) {
            // Progress is not yet complete. Hand off to handleFileListState() unless a refresh or
            // select-all is in progress. In that case clear both flags, then refresh the adapter
            // at pendingPosition -1, or query otherwise.
            if (!fileListManager.isRefreshing() && !fileListManager.isAllSelected()) {
                handleFileListState(fileListManager);
            } else {
                fileListManager.setRefreshing(false);
                fileListManager.setAllSelected(false);

                if (pendingPosition == -1) {
                    refreshAdapterFiles();
                    return;
                }
                query();
            }
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataChanged();
            }
            if (pendingPosition == -1) {
                refreshAdapterFiles();
            }
        }
    }

    @Override
    public void query() {
        super.query();
        // Debounce: each call replaces the pending message 1, so calls within 300 ms collapse into
        // one delivery, 300 ms after the last call.
        mainHandler.removeMessages(1);
        mainHandler.sendEmptyMessageDelayed(1, 300L);
    }

    @Override
    public void queryFileComplete() {
    }

    public final void openVirtualPath(FileCache cache) {
        // In multi mode a virtual path opens only when selecting or sec-picking. Otherwise a toast
        // is shown instead.
        if (mIsInMultiMode && !HiDiskCommonUtil.isSelectFrom(mFrom) && !HiDiskCommonUtil.isSecPickFrom(mFrom)) {
            ToastUtil.showToastTextOnTop(getString(StringResources.folder_noedit_category_auto_bookmark));
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
            intent.putExtra("IS_VIRTUAL_PATH", true);
            intent.putExtra("VIRTUAL_PATH", cache.getFilePath());
            intent.putExtra("curr_dir", ConfigConstants.VIRTUAL_DIR);
            startActivity(intent);
        }
    }

    @Override
    public void reRegisterChangeFileListener() {
        if (mChangeFilePath != null) {
            registerChangeFileListener(mChangeFilePath);
        }
    }

    @Override
    public void refresh() {
        // Does nothing once the current activity is finishing.
        if (AppState.getCurrentActivity().isFinishing()) {
            return;
        }

        if (!HiDiskCommonUtil.isSecPickFrom(mFrom)
                && mIsInMultiMode) {
            FileListManager.getInstance().forwardState();
        }
        // The delayed refresh is skipped while a search is active.
        if (!isUnderSearch()) {
            postDelayedRefresh2();
        }
    }

    @Override
    public void refreshView(int version) {
        super.refreshView(version);
    }

    @Override
    public void reloadAdapterView() {
        FileLog.info("RecentMainFragment", "reloadAdapterData");
        // Only sec-pick mode keeps its selection in FileSecPickManager, so other modes return
        // here.
        if (!HiDiskCommonUtil.isSecPickFrom(mFrom)) {
            return;
        }
        if (recyclerView != null && recentAdapter != null) {
            ArrayList<FileCache> caches = recentAdapter.getSelectedCaches();
            // 获取选择的文件数
            int selectedCount = FileSecPickManager.
                    getInstance().getSelectedCount(secPickKey);

            if (caches != null && !caches.isEmpty()) {
                int size = caches.size();

                // Any mismatch between the adapter's selection and the manager's selection redraws
                // the visible items. Null entries are skipped but still counted in size: with 3
                // caches, one of them null, and a manager count of 3, only the 2 non-null caches
                // are checked.
                if (size != selectedCount) {
                    notifyVisibleItemsChanged();
                    return;
                }
                for (int i = 0; i < size; i++) {
                    FileCache cache = caches.get(i);
                    if (cache == null) {
                        continue;
                    }

                    if (!FileSecPickManager.getInstance().isSelected(secPickKey, cache)) {
                        notifyVisibleItemsChanged();
                        return;
                    }
                }
            } else if (selectedCount != 0) {
                notifyVisibleItemsChanged();
            }
        }
    }

    @Override
    public void resetGrid() {
        // Returns early unless the fragment is visible to the user and attached to an activity.
        if (!getUserVisibleHint()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(activity);
        }
        // The span layout is reset even when orientation support is off and the rest of the method
        // is skipped.
        SpanLayoutHelper.reset();
        if (!HiDiskBaseActivity.isSupportOrientation()) {
            return;
        }

        if (mBannerLayout != null) {
            LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
            if (bannerParams != null) {
                bannerParams.width = mCurrentMode;
            }
        }
        if (isAdded()) {
            Resources resources = getResources();
            if (resources != null) {
                updateLandscapeLayout(resources);
            }
        }

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        if (FileListManager.getInstance().getState() != 7) {
            activity.invalidateOptionsMenu();
        }
        if (recentAdapter != null) {
            recentAdapter.setScreenWidth(CommonUtil.getAdaptiveWidth(activity));
        }
        updatePictureDimen();

        if (isGlobalSearch) {
            return;
        }

        // Debounced the same way as query(): one 4114 message, 300 ms after the last reset. Global
        // search skips it.
        delayHandler.removeMessages(4114);
        delayHandler.sendEmptyMessageDelayed(4114, 300L);

        if (recentAdapter != null) {
            recentAdapter.cancelTipAnimators();
        }
    }

    @Override
    public void enterMultiMode() {
        // The banner stays visible only in split screen outside sec-pick mode.
        if (!HiDiskCommonUtil.isSplitScreen() || isSecPickMode) {
            if (null != mBannerLayout) {
                mBannerLayout.setVisibility(View.GONE);
            }
        }

        if (recyclerView != null) {
            recyclerView.setPullRefreshEnable(false);
        }

        View bottomTab = HiDiskCommonUtil.getBottomTabView();
        if (bottomTab != null) {
            bottomTab.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            ActionBar actionBar = getActivity().getActionBar();
            if (actionBar != null && !HiDiskCommonUtil.isSplitScreen()) {
                disableActionBarAnimation(actionBar);
                actionBar.show();
            }
        }
        mIsInMultiMode = true;
        anchorImage.setVisibility(View.GONE);
        categoryImageView.setVisibility(View.GONE);
        createView.setVisibility(View.GONE);
        editImageView.setVisibility(View.GONE);
        anchorIcon.setVisibility(View.GONE);
        if (isMineFragment()) {
            editImageView.setVisibility(View.VISIBLE);
        }
        closeImage.setVisibility(View.GONE);
        setNotifyRefreshing(false);
        recyclerView.enableOverScroll(false);
        // With no pending position, multi mode is handled by the adapter alone and the base class
        // is not called. The observer's handler is also cleared, as in onPause().
        if (pendingPosition == -1) {
            if (null != recentAdapter) {
                recentAdapter.changeMultiState(mIsInMultiMode);
                recentAdapter.notifyDataSetChanged();
            }

            if (null != contentObserver) {
                contentObserver.clearHandler();
            }
            return;
        }
        super.enterMultiMode();
    }

    public final boolean isInvalidArgs(String downloadUrl, Activity activity) {
        // Only null counts as invalid; an empty download URL passes.
        return null == activity || null == downloadUrl;
    }

    /**
     * Synchronized, so concurrent calls on this instance run the table upgrade one at a time.
     */
    public final synchronized void refreshItemTable() {
        FileLog.info("RecentMainFragment", "refreshItemTable");
        upgradeRecentTable();
    }
}
