package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import app.common.CommonUtil;
import app.details.card.DetailsManager;
import app.filemanager.ui.FileDisplayUtils;
import app.filecache.FileCache;
import filecache.FileItem;
import app.filedetails.FileDetailsMenu;
import app.file2.FileHelper;
import fileutil.FileUtils2;
import filter.FilterSwitchType;
import filecache.FolderInfo;
import app.view.select.FrameSelectLayout;
import app.ui2.LayoutUtils;
import app.cloudfile.FileListManager;
import app.log3.FileLog;
import app.ui.menu.MenuHelper;
import app.ui.FileChangeListener;
import app.menu.PathPaneView;
import app.storage.paths.CloudPaths;
import app.album.ListPopupAdapter;
import app.common3.SharedPreferenceUtil;
import app.filelist.RecentlyDeletedAdapter;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.select.SelectionState;
import app.scan3.StoragePathManager;
import app.view.ViewUtil;
import utils.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.splitmode.view.widget.FrameSelectView;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Stack;

/**
 * Base for the file-list fragments. It handles selection, focus order, the sort bar and the result
 * dialogs for compress and extract.
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore,
        View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
        CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {
    /**
     * Static, so every browser fragment instance shares this one value.
     */
    public static boolean cutCopyFromStorage;
    public FileCache focusedFile;
    public FileChangeListener fileObserver;
    public HnDialogInterface extractDialog;
    public HnDialogInterface compressDialog;
    public View mBottomBar;
    public View mTopBar;
    public View sortLayout;
    public HwTextView mPathTitleView;
    public View leftIconShadowArea;
    public HwImageView hwImageView;
    public View mMenuContainer;
    public HwImageView headerImageView;
    public EditText searchEditText;
    public HnDialogInterface dialog;
    public boolean isSecPickMode;
    public View mFooterView;
    public boolean inMultiSelectFlag;
    public PanelViewHolder cloudSyncHelper;
    public String[] filterTypes;
    public PathPaneView mPathPanel;
    public String[] mSelectedPaths;
    public Map<Integer, Integer> mIndexMap;
    public SelectionState selectionHelper;
    public boolean mIsUpdate;
    public View secondaryView;
    public Handler handler = new Handler();
    public int focusedPosition = -1;
    public Stack<String> clickItemIdStack = new Stack<>();
    public ArrayList<View> recentFocusedViews = new ArrayList<>();
    public boolean dragCancelled = false;
    public File clickedFile = null;
    public boolean isPendingRefresh = false;
    public int mDelayCount = 0;
    public int itemCount = 0;

    public final void initImageFilterPrefs() {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                "imageFilter");
        if (preferences == null) {
            FileLog.error("FileBrowserFragment", "initSP imageFilter null");
            return;
        }
        boolean hasInit = preferences.getBoolean("hasInit", false);
        // The stored value is read with the current in-memory type as its default, so a first run
        // keeps the in-memory type. The block below then persists it so later starts restore the
        // same value.
        FilterSwitchType.setImageSwitchType(preferences.getInt("switchType", FilterSwitchType.getImageSwitchType()));
        if (!hasInit) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterSwitchType.getImageSwitchType());
            // commit() writes synchronously, so hasInit is on disk before this method returns.
            editor.commit();
        }
    }

    public void refreshPathChange(boolean z) {
        SelectionState selectionHelper = this.selectionHelper;
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
            this.selectionHelper.clearTempIds();
        }
        // The shared selection flag is cleared even when this fragment has no selection helper.
        FileListManager.getInstance().setHasSelection(false);
        // The path change is reported only when a FragmentProxy hosts this fragment, and
        // split-mode syncing happens only inside that case.
        if (this.getParentFragment() instanceof FragmentProxy) {
            ((FragmentProxy) getParentFragment()).onPathChange(z);
            if (LayoutUtils.splitModeEnabled && this.mPathPanel != null && getActivity() instanceof FileManager) {
                Fragment fragment = ((FileManager) getActivity()).getCurrentFragment2();
                // SMB root and CIFS mount paths are never pushed to the pad's orbital path.
                if (!mPathPanel.getCurrentPath().equals(CloudPaths.smbRootDir)
                        && !mPathPanel.getCurrentPath().startsWith(CloudPaths.cifsMountDir)
                        && fragment instanceof PadBrowserFragment) {
                    PadBrowserFragment padBrowserFragment = (PadBrowserFragment) fragment;
                    SlidePadAdapter slidePadAdapter = padBrowserFragment.getSlideAdapter();
                    if (slidePadAdapter != null) {
                        // Only slide positions from getRecentCount() to getStorageEnd() inclusive
                        // belong to storage. Positions outside that range leave the orbital path
                        // untouched.
                        if (slidePadAdapter.getCurrentPosition() < slidePadAdapter.getRecentCount()
                                || slidePadAdapter.getCurrentPosition() > slidePadAdapter.getStorageEnd()) {
                            return;
                        }
                    }
                    padBrowserFragment.refreshOrbitalPath(mPathPanel.getCurrentPath(), false);
                }
            }
        }
    }

    /**
     * Chooses which item gets focus relative to position, called once per candidate: items after
     * position win over items before it, and among them the nearest wins. If nothing lies after,
     * the nearest one before wins. With position 5, a held item at 3 loses to a candidate at 8, a
     * held 8 loses to 6, and a held 8 is kept against 4. When focusedFile is set, fileCache must
     * not be null.
     */
    public final void selectNearestItem(FileCache fileCache, int position) {
        if (focusedFile == null) {
            focusedFile = fileCache;
        } else if (position == focusedFile.getPosition()) {
            focusedFile = fileCache;
        } else {
            if (fileCache.getPosition() > position) {
                if (focusedFile.getPosition() < position) {
                    focusedFile = fileCache;
                } else if (fileCache.getPosition() < focusedFile.getPosition()) {
                    focusedFile = fileCache;
                }
            } else if (focusedFile.getPosition() < position && fileCache.getPosition() > focusedFile.getPosition()) {
                focusedFile = fileCache;
            }
        }
    }

    public void prepareListLayout() {
        // Only runs when picking for the secure picker or when the list state is 0.
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom) && FileListManager.getInstance().getState() != 0) {
            return;
        }
        initFrameSelect();
        updatePathControlVisibility();
        if (LayoutUtils.splitModeEnabled) {
            // The flag makes the listener below refresh only once, on the first layout change
            // after this call. Later layout changes see the flag cleared and do nothing.
            isPendingRefresh = true;
            ((View) mListContainer).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {
                    if (FileBrowserFragment.getPendingRefresh(FileBrowserFragment.this)) {
                        FileBrowserFragment.this.hideDetailAndRefresh();
                        FileBrowserFragment.setPendingRefresh(FileBrowserFragment.this, false);
                    }
                }
            });
        }
        updatePathControlVisibility();
    }

    public void calChildCount(ViewGroup viewGroup) {
        if (viewGroup instanceof XListView) {
            // XListView headers add to the fragment's own header count.
            itemCount = getHeaderCount2() + ((XListView) viewGroup).getHeaderViewsCount();
        } else {
            itemCount = getHeaderCount2();
        }
        // Recently deleted lists, and storage lists with the feature disabled, count one fewer
        // than their header count.
        if (this instanceof RecentlyDeletedFragment) {
            itemCount--;
        }
        if (this instanceof StorageFragment && !isFeatureEnabled()) {
            itemCount--;
        }
    }

    public boolean canForward(FileCache fileCache, File file) {
        boolean z = false;
        // Samba files always return false, because z is only assigned inside this branch.
        if (!fileCache.isSambaFile()) {
            if (file == null) {
                return false;
            }
            boolean z2 = true;
            // Cloud-only and cloud-disk entries have no local copy, so the existence check is
            // skipped and they count as present.
            if (!CloudUtils.isCloudOnlyCache(fileCache) && !fileCache.isFromDalneTia()) {
                z2 = checkFileExist(file, fileCache.isFile(), fileCache, false);
            }
            boolean drmEnabled = ConfigConstants.drmEnabled;
            if (drmEnabled && ConfigConstants.drmCheckEnabled
                    && DrmUtils.getDrmAdapter().isDrm(file) && !DrmUtils.isForwardLockType(file.getPath())) {
                z2 = false;
            }
            // For a DRM file the result depends only on the forward-lock state, which replaces the
            // existence and DRM-type checks above. If reading the lock throws, the result stays
            // false.
            if (drmEnabled && fileCache.isDrm() && file.isFile()) {
                try {
                    z = !DrmUtils.isForwardLocked(file.getPath());
                } catch (Exception e) {
                    // forwarding stays disabled when the lock state cannot be read
                }
            } else {
                z = z2;
            }
        }
        return z;
    }

    @Override
    public void cancelDrag() {
        dragCancelled = true;
    }

    @Override
    public void cancelMulti() {
        cancelMultiMode();
        // Leaving multi mode is followed by advancing the list state.
        procForwardState();
    }

    public void cancelRecentlyDeletedMode(boolean z) {
        View bottomBar = mBottomBar;
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
            int viewTypeIcon;
            if (isFeatureEnabled()) {
                viewTypeIcon = DrawableIds.ic_view_type_list_svg;
            } else {
                viewTypeIcon = DrawableIds.hidisk_svg_view_type_grid;
            }
            // The view-type icon is restored here to the same choice that createUI() makes.
            headerImageView.setImageResource(viewTypeIcon);
            mPathTitleView.setForeground(null);
            hwImageView.setImageResource(DrawableIds.svg_popup_menu_delete);
        }
        isSelectAll = false;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        MenuHelper.clearState();
        ActionBar actionBar = getActionBar();
        // When z is true the action bar is left as it is and only the list state is reset.
        if (!(z || actionBar == null)) {
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, this);
            WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, false, null, this);
            if (FileListManager.getInstance().getState() == 11) {
                if (HiDiskCommonUtil.isFeatureEnabled()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                } else {
                    // 12 is DISPLAY_HOME_AS_UP (4) plus DISPLAY_SHOW_TITLE (8), with the same
                    // mask. It sets the same two flags as the branch above.
                    actionBar.setDisplayOptions(12, 12);
                }
                actionBar.setTitle(StringResources.hidisk_recent_deleted);
            }
        }
        RecentlyDeletedAdapter recentlyDeletedAdapter = mRDAdapter;
        if (recentlyDeletedAdapter != null) {
            // isSelectAll was just set to false, so this leaves multi mode and unchecks every row
            // before the checked set is emptied.
            recentlyDeletedAdapter.setMultiMode(isSelectAll);
            mRDAdapter.changeEachCheckedState(isSelectAll);
            mRDAdapter.notifyDataSetChanged();
            mRDAdapter.checkedItems.clear();
        }
        activity.invalidateOptionsMenu();
    }

    public void changePathPopWindow(View view) {
        onContentViewReady(view);
        updateFocusChanged(1);
        Activity activity = getActivity();
        if (ConfigConstants.tabModeEnabled && (activity instanceof ITabHost)) {
            ((ITabHost) activity).refreshViewPager();
        }
    }

    public void clearClickItemIdFromStack() {
        clickItemIdStack.clear();
    }

    @Override
    public void clearFileFocus() {
        SelectionState selectionHelper = this.selectionHelper;
        if (selectionHelper == null) {
            return;
        }
        // Focus goes back to the first row, whether or not anything was selected.
        focusedPosition = 0;
        // both are cleared, the list is redrawn if either changed
        if (selectionHelper.clearSelection() | this.selectionHelper.clearTempIds()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void createUI() {
        DetailsManager.getInstance().createDetailsCard(this);
        mBottomBar = ViewUtil.findChildView(mView, ResourceIds.operate_layout);
        mFooterView = ViewUtil.findChildView(mView, ResourceIds.pad_top_operate);
        cloudSyncHelper = new PanelViewHolder();
        updateOperateLayoutVisibility();
        // Without the operate layout the whole top and bottom bar setup, including the sort and
        // menu listeners, is skipped.
        if (mBottomBar != null) {
            mTopBar = ViewUtil.findChildView(mView, ResourceIds.mask_view);
            sortLayout = ViewUtil.findChildView(mView, ResourceIds.sort_layout);
            mPathTitleView = (HwTextView) ViewUtil.findChildView(mView, ResourceIds.sort_tv);
            leftIconShadowArea = ViewUtil.findChildView(mView, ResourceIds.left_icon_shadow_area);
            hwImageView = (HwImageView) ViewUtil.findChildView(mView, ResourceIds.left_icon);
            mMenuContainer = ViewUtil.findChildView(mView, ResourceIds.right_icon_shadow_area);
            headerImageView = (HwImageView) ViewUtil.findChildView(mView, ResourceIds.view_type_switch_iv);
            leftIconShadowArea.setFocusable(false);
            mMenuContainer.setFocusable(false);
            sortLayout.setFocusable(false);
            ViewUtil.disableFocusHighlight(hwImageView);
            bindHoverListeners();
            if (isFeatureEnabled()) {
                headerImageView.setImageResource(DrawableIds.ic_view_type_list_svg);
                headerImageView.setContentDescription(
                        getString(StringResources.strongbox_switch) + getString(
                                StringResources.arraytype_show_by_list) + getString(
                                StringResources.button));
            } else {
                headerImageView.setImageResource(DrawableIds.hidisk_svg_view_type_grid);
                headerImageView.setContentDescription(
                        getString(StringResources.strongbox_switch) + getString(
                                StringResources.arraytype_show_by_grid) + getString(
                                StringResources.button));
            }
            final Resources showSortDialog = showSortDialog();
            if (showSortDialog != null) {
                // mIndexMap must hold an entry for the flags of the current sort position, because
                // the unboxing below has no fallback.
                this.mDelayCount = this.mIndexMap.get(HiDiskCommonUtil.getLocationFlags(getCurrSortPosition())).intValue();
                mPathTitleView.setText(CommonUtil.getSortName(this.mDelayCount));
                // 4 is AccessibilityEvent.TYPE_VIEW_SELECTED, so accessibility services hear the
                // new sort name.
                mPathTitleView.sendAccessibilityEvent(4);
                mPathTitleView.setContentDescription(CommonUtil.getSortName(this.mDelayCount) +
                        getActivity().getString(StringResources.spinner_list));
                this.sortLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sorting is offered only in list state 0. In other states the tap is
                        // ignored.
                        if (FileListManager.getInstance().getState() == 0) {
                            FileBrowserFragment.this.prepareSortDialog();
                            HiDiskCommonUtil.appendSortIndicator(FileBrowserFragment.this.filterTypes,
                                    FileBrowserFragment.this.mSelectedPaths, FileBrowserFragment.this.getCurrSortPosition(),
                                    showSortDialog);
                            HnDialogInterface hnDialogInterface = FileBrowserFragment.this.dialog;
                            // dialog may still be null after prepareSortDialog(). In that case
                            // nothing is shown, but talkback and focus are still updated.
                            if (hnDialogInterface != null) {
                                hnDialogInterface.show();
                            }
                            UIUtil.updateSortTalkback(getActivity(), FileBrowserFragment.this.dialog,
                                    FileBrowserFragment.this.getCurrSortPosition());
                            FileBrowserFragment.this.updateFocusChanged(1);
                        }
                    }
                });
                this.mMenuContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FileBrowserFragment.this.prepareListLayout();
                    }
                });
            }
        }
    }

    public final void loadThumbnail(FileCache fileCache, HwImageView imageView) {
        if (!isSearchView()) {
            CommonFileAdapter commonFileAdapter = mAdapter;
            if (commonFileAdapter != null) {
                commonFileAdapter.bindThumbnail(imageView, fileCache.getFilePath(), fileCache);
            }
        } else {
            CommonFileAdapter commonFileAdapter2 = mSearchAdapter;
            if (commonFileAdapter2 != null) {
                commonFileAdapter2.bindThumbnail(imageView, fileCache.getFilePath(), fileCache);
            }
        }
    }

    public final int getEmptyTextResId(boolean z) {
        if (z) {
            return StringResources.category_no_matching_video;
        }
        if (!isCategoryAllowed() && (getCurrentCategoryItem() == CategoryEnum.VideoBucketItem
                || getCurrentCategoryItem() == CategoryEnum.Video)) {
            return StringResources.category_no_file_after_filter;
        }
        return StringResources.category_no_video;
    }

    public final void initLabelFilterPrefs() {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                "labelFilter");
        if (preferences == null) {
            FileLog.error("FileBrowserFragment", "initSP labelFilter null");
            return;
        }
        boolean hasInit = preferences.getBoolean("hasInit", false);
        FilterSwitchType.setLabelSwitchType(preferences.getInt("switchType", FilterSwitchType.getLabelSwitchType()));
        if (!hasInit) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterSwitchType.getLabelSwitchType());
            editor.commit();
        }
    }

    public final void runCommand(CommandStack.ICommand iCommand) {
        runCommandTask(iCommand);
    }

    public final void openFileOrDetail(FileCache fileCache, FolderInfo folderInfo) {
        // With neither a file nor a folder given, the details for the last clicked APK are opened,
        // but only if that file exists.
        if (fileCache == null && folderInfo == null) {
            FileItem clickedApkItem = getClickedApkItem();
            if (clickedApkItem != null) {
                File file = clickedApkItem.getFile();
                if (checkFileExist(file, true)) {
                    new FileDetailsMenu().onMenuItemClick(getActivity(), file, clickedApkItem.getAPKName());
                    return;
                }
            }
        }
        // A folder's details are shown for the original file behind its thumbnail. If that file is
        // missing, the method falls through to the generic detail menu.
        if (folderInfo != null && folderInfo.getThumbPath() != null) {
            File originalFile = FileUtils2.getOriginalFile(new File(folderInfo.getThumbPath()));
            if (checkFileExist(originalFile, false)) {
                new FileDetailsMenu().onMenuItemClick(getActivity(), originalFile, null);
                return;
            }
        }
        // This fallback is reached with a null fileCache when neither shortcut above applied.
        procOptionMenuForDetail(fileCache);
    }

    // Keeps the three most recently focused views, newest first.
    public void recordFocusedView(View view, boolean focused) {
        // Tracking happens only in list mode. RecentMainFragment is excluded unless the fragment
        // is also a MineMainFragment.
        if (view != null && !HiDiskCommonUtil.isGridModeShown()
                && (!(this instanceof RecentMainFragment) || this instanceof MineMainFragment)) {
            if (focused) {
                // A view that is already tracked moves to the front without evicting anything.
                if (recentFocusedViews.contains(view)) {
                    recentFocusedViews.remove(view);
                    recentFocusedViews.add(0, view);
                    return;
                }
                // Before adding a fourth view, the oldest one at the end is dropped.
                if (recentFocusedViews.size() >= 3) {
                    ArrayList<View> list = recentFocusedViews;
                    list.remove(list.size() - 1);
                }
                recentFocusedViews.add(0, view);
            } else {
                recentFocusedViews.remove(view);
            }
        }
    }

    public void initFrameSelect() {
        switchViewType(true);
        File file = mCurrFolder;
        if (file != null && file.getPath() != null
                && StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath())
                && cloudSyncHelper != null && !isSecPickMode
                && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            cloudSyncHelper.hideLabelOption();
        }
        // A list already wrapped by a FrameSelectLayout is left alone, so frame selection is
        // attached at most once per list view.
        if (getCurrListView() != null && !(getCurrListView().getParent() instanceof FrameSelectLayout)) {
            // Category fragments with the feature enabled attach to their content list view
            // instead of the current list view.
            if (this instanceof CategoryFileBaseFragment && isFeatureEnabled()) {
                CategoryFileBaseFragment categoryFileBaseFragment = (CategoryFileBaseFragment) this;
                if (!(categoryFileBaseFragment.getContentListView().getParent() instanceof FrameSelectLayout)) {
                    FrameSelectView frameSelectView = new FrameSelectView(getActivity(), null);
                    this.frameSelectView = frameSelectView;
                    frameSelectView.attach(categoryFileBaseFragment.getContentListView(), this, this);
                    return;
                }
                return;
            }
            FrameSelectView frameSelectView2 = new FrameSelectView(getActivity(), null);
            this.frameSelectView = frameSelectView2;
            frameSelectView2.attach(getCurrListView(), this, this);
        }
    }

    public void dealListScroll(AbsListView view, int scrollState) {
    }

    public void disableActionBarAnimation(ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }
        try {
            // setShowHideAnimationEnabled is looked up by reflection because it is not part of the
            // public ActionBar API. If it is missing or fails, only an error is logged.
            actionBar.getClass().getMethod("setShowHideAnimationEnabled", boolean.class).invoke(
                    actionBar, Boolean.FALSE);
        } catch (Exception unused) {
            FileLog.error("FileBrowserFragment", "disableActionBarAnimation");
        }
    }

    public void doAfterScannerFinished() {
    }

    @Override
    public void doCompress() {
        ArrayList<FileCache> fileList = FileListManager.getInstance().getFileList();
        // The archive name comes from the first selected file. An empty or missing list only logs.
        if (fileList != null && fileList.size() > 0) {
            startCompressActivity(true,
                FileHelper.getDisplayName(fileList.get(0).getFile(), ""),
                StoragePathManager.getInstance().getDocumentsDir());
        } else {
            FileLog.error("FileBrowserFragment", "doCompress fileList is empty ");
        }
    }

    @Override
    public void doCompressView(final String str) {
        // Multi-select or state 11 is left before the dialog is shown, so the list behind it is
        // back in normal browsing.
        if (this.mIsInMultiMode || FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
        String str2;
        if (CommonUtil.isRtlLocale(getActivity())) {
            // In right-to-left locales a right-to-left mark (U+200F) goes before every slash, so
            // the path segments keep their order when the path is shown.
            str2 = resolveDisplayPath(str).replaceAll("/", "\u200f/");
        } else {
            // getString needs an attached fragment. When detached, the dialog is skipped and the
            // error is logged.
            if (!isAdded()) {
                FileLog.error("FileBrowserFragment", "doCompressView getString: Fragment not attached to Activity");
                return;
            }
            str2 = getString(StringResources.ltr_arab_escape, resolveDisplayPath(str));
        }
        StringBuilder sb = new StringBuilder(getActivity().getString(StringResources.compress_to));
        sb.append(" ");
        sb.append(str2);
        // This is a one-element array so the anonymous listeners can set it. It marks that the
        // close button already refreshed, so the dismiss listener does not refresh a second time.
        // Any other way of dismissing refreshes once.
        final boolean[] zArr = {false};
        this.compressDialog = WidgetBuilder.createDialog(getActivity());
        this.compressDialog.setTitle(StringResources.compress_done);
        this.compressDialog.setMessage(sb.toString());
        this.compressDialog.setPositiveButton(StringResources.lookat,
                new OpenDirClickListener(FileUtils2.getFileByPath(str).getParent(), str2, null));
        this.compressDialog.setNegativeButton(StringResources.btn_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                zArr[0] = true;
                FileBrowserFragment.this.refresh();
                FileBrowserFragment.this.refreshSearchView(true);
            }
        });
        this.compressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!zArr[0]) {
                    FileBrowserFragment.this.refresh();
                }
            }
        });
        this.compressDialog.show();
    }

    @Override
    public void doExtract(final File file) {
        // The extracted file is remembered only in CategoryFragment at the category root.
        // Elsewhere the views are just refreshed.
        if (this instanceof CategoryFragment && mCurrFolder.getPath().equals(ConfigConstants.getCategoryRootPath())) {
            this.clickedFile = file;
        }
        refreshViewsState();
    }

    @Override
    public void doExtractView(final String str) {
        if (this.mIsInMultiMode || FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
        String str2;
        if (CommonUtil.isRtlLocale(getActivity())) {
            str2 = resolveDisplayPath(str).replaceAll("/", "\u200f/");
        } else {
            str2 = getString(StringResources.ltr_arab_escape, resolveDisplayPath(str));
        }
        StringBuilder sb = new StringBuilder(getActivity().getString(StringResources.extract_to));
        sb.append(" ");
        sb.append(str2);
        final boolean[] zArr = {false};
        this.extractDialog = WidgetBuilder.createDialog(getActivity());
        this.extractDialog.setTitle(StringResources.extract_done);
        this.extractDialog.setMessage(sb.toString());
        // Here the destination path itself is opened, because the extract target is a folder.
        this.extractDialog.setPositiveButton(StringResources.lookat, new OpenDirClickListener(str, str2, null));
        this.extractDialog.setNegativeButton(StringResources.btn_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                zArr[0] = true;
                FileBrowserFragment.this.refresh();
            }
        });
        this.extractDialog.show();
    }

    public void doHnofficeMenu(String[] strArr, HwListPopupWindow hwListPopupWindow, View view) {
        if (hwListPopupWindow == null) {
            return;
        }
        ListPopupAdapter listPopupAdapter = new ListPopupAdapter(getActivity(), strArr, hwListPopupWindow);
        hwListPopupWindow.setAdapter(listPopupAdapter);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup height follows its rows.
        hwListPopupWindow.setHeight(-2);
        hwListPopupWindow.setModal(true);
        hwListPopupWindow.setContentWidth(listPopupAdapter.measureContentWidth());
        hwListPopupWindow.setAnchorView(view);
        // 8388613 is Gravity.END, which aligns the popup to the anchor's end edge in either layout
        // direction.
        hwListPopupWindow.setDropDownGravity(8388613);
        // The horizontal offset is mirrored for right-to-left locales, so the popup shifts toward
        // the same visual side.
        hwListPopupWindow.setHorizontalOffset(CommonUtil.isRtlLocale(getContext()) ? -55 : 55);
        hwListPopupWindow.setOnItemClickListener((parent, itemView, position, id) ->
                onHnofficeMenuItemClick(hwListPopupWindow, parent, itemView, position, id));
        hwListPopupWindow.setOnDismissListener(() -> dismissPopupWindow(hwListPopupWindow));
        hwListPopupWindow.show();
    }
}
