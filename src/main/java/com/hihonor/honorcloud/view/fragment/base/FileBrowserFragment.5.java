package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import app.cloudfile.FileListManager;
import app.cloudfile.ListItemState;

import app.dialogs.DialogHelper;

import app.filecache.FileCache;

import app.file4.FileHelper;
import app.file4.FilterUtil;

import fileutil.FileUtils2;

import app.label.LabelDataController;

import app.file3.CommonFileHelper;

import app.res3.DrawableIds;
import app.res3.LayoutRes2;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.ui2.LayoutUtils;

import app.common3.BackgroundExecutor;

import app.log3.FileLog;

import app.scan3.StoragePathManager;

import app.select.SelectionState;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import model.FileItem;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.fragment.menu.MultiSelectGroup;
import com.hihonor.honorcloud.view.fragment.menu.SingleItemGroup;
import com.hihonor.honorcloud.view.fragment.menu.SingleSelectGroup;
import com.hihonor.honorcloud.view.fragment.menu.SortGroup;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 文件浏览列表fragment基类
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
        implements IMenuActionMode, CustomMenuMore, View.OnFocusChangeListener,
        KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
        CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener
{
    public DialogHelper fileSortConfig;

    public View sortLayout;

    public EditText searchEditText;

    public HnDialogInterface dialog;

    public boolean isFromSecondarySource;

    public boolean isSecPickMode;

    public String[] mSelectedPaths;

    public String[] filterTypes;

    public Map<Integer, Integer> mIndexMap;

    public SelectionState selectionHelper;

    public boolean isPendingRefresh;

    public View mDragSourceView;

    public Handler handler = new Handler();

    /**
     * -1 means no focused position yet.
     */
    public int focusedPosition = -1;

    public class CancelDialogClickListener implements DialogInterface.OnClickListener
    {
        public InputDialog dialog;

        public CancelDialogClickListener(InputDialog inputDialog)
        {
            this.dialog = inputDialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which)
        {
            if (this.dialog != null)
            {
                // The showing flag is cleared before dismissing so the dialog is not seen as open
                // while it closes.
                this.dialog.setShowing(false);
                this.dialog.dismiss();
            }
            if (mCurrentDialog != null)
            {
                mCurrentDialog = null;
            }
            // Cancel refreshes the search view at once with false, separately from the delayed
            // refresh posted on dismiss.
            refreshSearchView(false);
        }
    }

    public interface RefreshFilterCallBack
    {
        void refresh();
    }

    public void handleSingleLabelResult(int requestCode, Intent data)
    {
        if (data == null)
        {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateSingleLabel data is null");
            // A null intent returns before procFinishLabel, so the label flow is not finished on
            // this path.
            return;
        }
        // requestCode is compared with the activity result constants; any other value skips both
        // branches and only finishes the label flow.
        if (requestCode == Activity.RESULT_OK)
        {
            if (data.getBooleanExtra("addLabel", false))
            {
                FileLog.info("FileBrowserFragment", "process after addLabel in onActivityResult4OperateSingleLabel");
                refreshPadBrowserFragment();
                LabelDataController.loadLabelsFromDb();
                LabelManager.initialized = true;
                ReportUtil.reportNewLabels(data);
            }
            CommonFileHelper.executeOnScanThreadPool(() -> resetSearchLabels());
            // A plain refresh happens only for the quick-access detail page when it is not hosted
            // by FileManager in split mode.
            boolean fromRecent = this instanceof QuickAccessDetailFragment
                    && !(LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager);
            if (fromRecent)
            {
                refresh();
            }
        }
        else if (requestCode == Activity.RESULT_CANCELED)
        {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateSingleLabel fail, labelResult = "
                    + data.getIntExtra("labelResult", -1));
        }
        // Runs after both the OK and CANCELED branches.
        procFinishLabel(null);
    }

    public final void handleItemClick(AdapterView<?> parent, View view, int position, long id,
            boolean isFromCheckBox, boolean reverseSelect)
    {
        if (ConfigConstants.isSelectFileMode())
        {
            saveScrollPosition();
            onFileItemClick(parent, view, position, id);
        }
        else if (HiDiskCommonUtil.isFromFilePicker(mFrom))
        {
            saveScrollPosition();
            onFileItemClick(parent, view, position, id);
        }
        else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !mIsInMultiMode)
        {
            // In search view a null main adapter does not stop the click; only the browse view
            // requires it.
            if ((!isSearchView()) && (null == mAdapter))
            {
                FileLog.error("FileBrowserFragment", "adapter is null");
                return;
            }
            saveScrollPosition();
            super.onItemClick(parent, view, position, id);
            if (null != mAdapter)
            {
                // id is used as the adapter position; the item is refreshed on the right only when
                // it is missing or is not a file.
                FileItem fileCache = (FileCache) mAdapter.getItem((int) id);

                if (fileCache == null || !fileCache.isFile())
                {
                   refreshRightView(true);
                }
                else
                {
                    FileLog.error("FileBrowserFragment", "file error");
                }
            }
        }
        else
        {
            // Checkbox clicks go through the flag-aware path so reverseSelect is honoured; plain
            // clicks just toggle the item.
            if (isFromCheckBox)
            {
                handleItemClickWithFlags(view, position, true, reverseSelect);
            }
            else
            {
                toggleItemChecked(view, position);
            }

            refreshRightView(true);
        }
    }

    public void onPositionSelected(int position)
    {
        //ignored
    }

    public void addFilterMenuGroups(ArrayList<MoreGroupBase> moreMenuGroups, int category,
            RefreshFilterCallBack callBack)
    {
        // No filter groups are offered in secondary pick mode.
        if (isSecPickMode)
        {
            return;
        }

        // 筛选推荐操作项
        List<ListItemState> sugList = FilterUtil.buildSuggestionItems(category);
        // 选择文件类型操作项
        String filterName = "";
        ArrayList<String> filterValues = new ArrayList<>();
        // Saved filter values are used only when both name and values are set; otherwise an empty
        // name and empty list are passed.
        if (this.mFilterName != null && this.mFilterValues != null)
        {
            filterName = this.mFilterName;
            filterValues = this.mFilterValues;
        }
        isLanguageChanged();
        List<ListItemState> typeList = FilterUtil.buildFilterItems(category, filterName, filterValues);

        // 如果数据不为空，构建合成分组
        if (sugList != null && !sugList.isEmpty())
        {
            ArrayList<MoreItem> menuItems = new ArrayList<>();
            final String sugTitle = FilterUtil.getSectionTitle(getContext(), category);
            for (int i = 0; i < sugList.size(); i++)
            {
                ListItemState item = sugList.get(i);
                // Each item carries its position and the group size, so titles are looked up by
                // the same index.
                MoreItem moreItem = new MoreItem(i, sugList.size(),
                        FilterUtil.getItemTitle(getContext(), i, sugList), item.isSelected(),
                        MoreGroupInter.GroupType.TYPE_FILTER_SUG);
                menuItems.add(moreItem);
            }
            MoreGroupBase menuGroup = new MultiSelectGroup(MoreGroupInter.GroupType.TYPE_FILTER_SUG,
                    menuItems, createMoreMenuListener(menuItems, callBack));
            menuGroup.setGroupTitle(sugTitle);
            moreMenuGroups.add(menuGroup);
        }
        // 如果数据不为空，构建合成分组
        if (typeList != null && !typeList.isEmpty())
        {
            ArrayList<MoreItem> menuItems = new ArrayList<>();
            final String typeGroupName = FilterUtil.getFilterTitle(getContext(), category);

            for (int i = 0; i < typeList.size(); i++)
            {
                ListItemState item = typeList.get(i);
                MoreItem moreItem = new MoreItem(i, typeList.size(),
                        FilterUtil.getItemTitle(getContext(), i, typeList), item.isSelected(),
                        item.isVisible(), MoreGroupInter.GroupType.TYPE_FILTER_TYPE);
                menuItems.add(moreItem);
            }

            MoreGroupBase menuGroup = new MultiSelectGroup(
                    MoreGroupInter.GroupType.TYPE_FILTER_TYPE, menuItems,
                    createMoreMenuListener(menuItems, callBack));
            menuGroup.setGroupTitle(typeGroupName);
            moreMenuGroups.add(menuGroup);
        }
    }

    public int getCheckedCount()
    {
        // The search adapter wins in search view; if it is null the main adapter's count is used
        // instead, and 0 when neither exists.
        if (isSearchView() && mSearchAdapter != null)
        {
            return mSearchAdapter.getCheckedTotal();
        }
        else if (mAdapter != null)
        {
            return mAdapter.getCheckedCountInMultiMode().getCount();
        }
        return 0;
    }

    public void onMultiModeStart()
    {
        //ignored
    }

    public void onOperationResult(final int result, final int[] faileds, final int[] skips,
            final FileListManager.OperationType opsType)
    {
        // The operation type is reset first, so the follow-up posted below runs with no pending
        // operation.
        FileListManager.getInstance().setOperationType(FileListManager.OperationType.NONE);
        mUiHandler.sendEmptyMessage(5);
        FileCache fileCache = getCurrentFileCache();
        // getCurrentFileCache must not return null here; its cloud status is refreshed before any
        // follow-up uses it.
        int id = fileCache.getCloudId();
        fileCache.setCloudStatus(CloudSyncManager.getInstance().querySyncMetaStatus(id));
        // Follow-up actions run only when no file was skipped.
        if (skips.length == 0)
        {
            switch (opsType)
            {
            case RENAME:
                BackgroundExecutor.post(() -> this.procRenameMenu(fileCache));
                break;
            case STRONGBOX:
                BackgroundExecutor.post(() -> this.showItemDetail(fileCache));
                break;
            case OPEN:
                BackgroundExecutor.post(() -> this.viewSingleFile(fileCache));
                break;
            case DETAILS:
                BackgroundExecutor.post(() -> this.showOptionMenuForDetail(fileCache));
                break;
            case SHORTCUT:
                BackgroundExecutor.post(() -> this.onShortCutItem(fileCache));
                break;
            case NONE:
            default:
                break;
            }
        }
        else
        {
            // When files were skipped, the list state becomes 11 and the failure toast is shown
            // unless result is 109.
            FileListManager.getInstance().setState(11);
            if (result != 109)
            {
                BackgroundExecutor.post(() -> showDownloadFailToastAgain());
            }
        }
    }

    public final void handlePrivateFiles(final HashMap<String, FileCache> fileCacheMap,
            final View fileView, final View headerView, final boolean isPrivateView,
            final FileCache currentFile)
    {
        PrivateFileUtil.checkPrivateFiles(
                new CopyCallback(this, fileView, headerView, isPrivateView, currentFile),
                fileCacheMap);
    }

    public void onItemSelected(int idx)
    {
        if (!mIsInMultiMode && !isFromSecondarySource)
        {
            // getHeaderCount2 returns 0 in this class, so this loop selects nothing unless a
            // subclass overrides it.
            for (int i = 0; i < getHeaderCount2(); i++)
            {
                int max = Math.max(focusedPosition, idx);
                int min = Math.min(focusedPosition, idx);
                // Selects the inclusive range between the focused position and idx, skipping
                // invalid positions. E.g. focusedPosition 2 and idx 5 select 2..5; with
                // focusedPosition -1 the range starts below 0, so 0..idx is selected.
                selectionHelper.setSelected(i, i <= max && i >= min && !isInvalidPosition(i));
            }
        }
        else
        {
            // In multi mode or from a secondary source, the item becomes the only selection.
            onCurrentItemChanged(idx);
            selectionHelper.selectOnly(idx);
        }
    }

    @Override
    public void toggleSelectAll()
    {
        // Selects everything unless all items are already selected, in which case all are cleared.
        selectAllItems(!isAllSelected());
    }

    /**
     * 新建Menu
     */
    public void addCreateMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups)
    {
        // A single entry, index 0 of 1.
        MoreItem menuItem = new MoreItem(0, 1, getResources().getString(StringResources.new_folder),
                MoreGroupInter.GroupType.TYPE_CREATE);
        MoreGroupBase menuGroup = new SingleItemGroup(MoreGroupInter.GroupType.TYPE_CREATE,
                menuItem, item -> onMenuRefresh(item));
        moreMenuGroups.add(menuGroup);
    }

    public int getHeaderCount2()
    {
        return 0;
    }

    public void onBookmarkRemoved(BookMarkMenuHandler.BookmarkRemoveCallBack callback)
    {
        //ignored
    }

    public void refreshCloudStatus(Bundle data)
    {
        // data is only checked for null; its contents are not read. Statuses are queried for every
        // cached file before a single adapter refresh is posted.
        if (data == null || mAdapter == null)
        {
            return;
        }
        ArrayList<FileCache> fileArrayList = mAdapter.getFileList();
        if (fileArrayList == null)
        {
            return;
        }
        for (FileCache fileCache : fileArrayList)
        {
            int id = fileCache.getCloudId();
            fileCache.setCloudStatus(CloudSyncManager.getInstance().querySyncMetaStatus(id));
        }
        BackgroundExecutor.post(() -> FileBrowserFragment.this.notifyAdapterChanged());
    }

    public final void toggleCheckedFile(FileCache fileCache)
    {
        // Only section mode adds the file; otherwise this is a no-op. mAdapter must not be null.
        if (mAdapter.isSectionMode())
        {
            mAdapter.addFileItemWithSection(fileCache);
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public void scrollToPosition4(ViewGroup view, int position, boolean isSmoothScroller)
    {
        // A null view or negative position is ignored, as is any view type not listed below.
        if (view == null || position < 0)
        {
            return;
        }
        // HwGridView is tested before AbsListView so a grid that also matches AbsListView still
        // takes its own path.
        if (view instanceof HwGridView)
        {
            scrollToPosition5((HwGridView) view, position, isSmoothScroller);
        }
        else if (view instanceof HwRecyclerView)
        {
            scrollRecyclerToPosition((HwRecyclerView) view, position);
        }
        else if (view instanceof AbsListView)
        {
            scrollToPosition2((AbsListView) view, position, isSmoothScroller);
        }

    }

    @Override
    public void releaseResources()
    {
        // Dialogs are released before the parent frees its resources.
        releaseDialogs();
        super.releaseResources();
    }

    public void addOfficeMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups)
    {
        String[] itemTitles = getResources().getStringArray(LayoutRes2.hnoffice_menu);
        ArrayList<MoreItem> menuItems = new ArrayList<>();

        for (int i = 0; i < itemTitles.length; i++)
        {
            MoreItem moreItem = new MoreItem(i, itemTitles.length, itemTitles[i],
                    MoreGroupInter.GroupType.TYPE_OFFICE);
            menuItems.add(moreItem);
        }

        MoreGroupBase menuGroup = new SingleSelectGroup(MoreGroupInter.GroupType.TYPE_OFFICE,
                menuItems, new MoreGroupInter.OnMoreMenuItemClickListener()
        {
            @Override
            public void onItemClick(MoreItem position)
            {
                // The clicked item's index is its position in the office menu string array.
                onOfficeCreateItemClick(position.getIndex());
            }
        });
        moreMenuGroups.add(menuGroup);

    }

    public CloudHeaderView getCloudHeaderView()
    {
        return null;
    }

    public void startMultiLabel()
    {
        // Without an adapter nothing starts; a missing target activity is only logged.
        if (mAdapter != null)
        {
            Intent intent;
            intent = getIntent(mAdapter.getAllItems());
            reportCloudParam();
            try
            {
                startActivityForResult(intent, 123);
            }
            catch (ActivityNotFoundException e)
            {
                FileLog.error("FileBrowserFragment", "handleMultiLabel error");
            }
        }
    }

    public void onDownloadProgress(Bundle data)
    {
        // data must not be null; it is read without a check.
        String taskId = data.getString("taskId");
        Pair pair =
                (Pair) mTaskList.stream().filter(item -> matchesPairFirst(taskId, item)).findAny().orElse(null);
        if (pair == null)
        {
            return;
        }
        // Progress is applied only to a matching task whose second value is 1; other tasks and
        // unknown task ids are ignored.
        if (((Integer) pair.second).intValue() == 1)
        {
            int downloadProgress = data.getInt("downloadProgress");
            updateProgress(downloadProgress);
        }
    }

    public void refreshOptionsMenu()
    {
        Activity activity = getActivity();

        // Skipped when the fragment is detached or its activity is finishing.
        if (activity != null && !activity.isFinishing())
        {
            activity.invalidateOptionsMenu();
        }
    }

    public InputDialog createFileActionDialog(FileCache fileCache, String title, int dialogMode,
            int createMode)
    {
        String path = fileCache.getFilePath();
        InputDialog dialog = new InputDialog(getActivity(), dialogMode);
        // Modes 0 and 4 prefill the bare file name; mode 5 drops the extension; any other mode
        // prefills the full path as a non-file name.
        if (dialogMode == 0 || dialogMode == 4)
        {
            String s = FileUtils2.toFile(path).getName();
            dialog.setInputName(s, fileCache.isFile());
        }
        else if (dialogMode == 5)
        {
            String name = FileUtils2.toFile(path).getName();
            // Cuts at the last dot, so the name must contain one. E.g. "report.final.pdf" becomes
            // "report.final".
            String nameWithoutSuffix = name.substring(0, name.lastIndexOf("."));
            dialog.setInputName(nameWithoutSuffix, true);
        }
        else
        {
            dialog.setInputName(path, false);
        }
        dialog.setDialogTitle(title);
        dialog.setPositiveButton(getString(android.R.string.ok),
                new ConfirmItemClickListener(dialog, fileCache, dialogMode, createMode));
        dialog.setNegativeButton(getString(StringResources.cancel), new CancelDialogClickListener(dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (FileBrowserFragment.this.mCurrentDialog != null)
                {
                    FileBrowserFragment.this.mCurrentDialog = null;
                }

                // The search view is refreshed 500 ms after any dismissal, including confirm and
                // cancel.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        FileBrowserFragment.this.refreshSearchView(true);
                    }
                }, 500);
            }
        });
        dialog.show();
        return dialog;
    }

    public void addSettingMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups)
    {
        if (isSecPickMode)
        {
            return;
        }
        // The setting entry is left out in secondary pick mode and in split mode.
        if (LayoutUtils.splitModeEnabled)
        {
            return;
        }
        MoreItem item = new MoreItem(0, 1, getResources().getString(StringResources.setting),
                MoreGroupInter.GroupType.TYPE_SETTING);
        MoreGroupBase menuGroup = new SingleItemGroup(MoreGroupInter.GroupType.TYPE_SETTING, item,
                this::openSettingsPage);
        moreMenuGroups.add(menuGroup);
    }

    public String resolveDisplayPath(String name)
    {
        // Clone paths are prefixed with the display path of the storage root and a separator.
        String result = StoragePathManager.getInstance().getDisplayPath(name);
        if (StoragePathManager.getInstance().isClonePath(name))
        {
            String storagePath = FileHelper.getStoragePath();
            result = StoragePathManager.getInstance().getDisplayPath(storagePath) + File.separator
                    + result;
        }
        return result;
    }

    public boolean onMenuItemSelected(MenuItem item)
    {
        if (item == null)
        {
            // A null item is reported as consumed.
            return true;
        }
        boolean isProcessed = false;
        // The pick-path flag is cleared before any branch runs, whichever handler takes the item.
        FileListFragment.setIsFromPickPath(false);
        // States 1 and 2 are handled as clipboard menus but still return false, so the caller
        // treats the item as unprocessed.
        if (FileListManager.getInstance().getState() == 2
                || FileListManager.getInstance().getState() == 1)
        {
            handleClipboardMenuItem(item);
        }
        else if (FileListManager.getInstance().getState() == 11
                || ConfigConstants.isSelectFileMode())
        {
            isProcessed = handleSelectedMenuItem(item);
        }
        else if (FileListManager.getInstance().getState() == 0)
        {
            isProcessed = onOtherMenuItem(item);
        }
        return isProcessed;
    }

    public boolean onHoverStateChanged(View v, MotionEvent event)
    {
        boolean isHandle = false;
        // A disabled sort layout ignores hover and reports it as unhandled.
        if (v.getId() == ResourceIds.sort_layout_content && !sortLayout.isEnabled())
        {
            return isHandle;
        }
        switch (event.getAction())
        {
        case MotionEvent.ACTION_HOVER_ENTER:
            if (v.getId() == ResourceIds.main_search_view)
            {
                v.setBackground(getRes().getDrawable(DrawableIds.search_focus_round_rec_bg));
            }
            else
            {
                v.setBackground(getRes().getDrawable(DrawableIds.category_item_bg_pressed));
            }
            // Hover entry also sends a focus event so accessibility services announce the view.
            v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            isHandle = true;
            break;
        case MotionEvent.ACTION_HOVER_EXIT:
            // On exit a focused view keeps its highlight; only unfocused views get their normal
            // background back.
            if (!v.hasFocus())
            {
                if (v.getId() == ResourceIds.main_search_view)
                {
                    v.setBackground(getRes().getDrawable(DrawableIds.search_edit_round_rec_bg));
                }
                else
                {
                    v.setBackground(
                            getRes().getDrawable(DrawableIds.left_right_icon_selector, null));
                }

            }
            isHandle = true;
            break;
        default:
            break;
        }

        return isHandle;
    }

    public void scrollRecyclerToPosition(final HwRecyclerView view, final int position)
    {
        view.scrollToPosition(position);
        // A second scroll is posted 50 ms after the direct one.
        view.postDelayed(() -> scrollListToPosition(view, position), 50L);
    }

    public void onContentViewReady(View contentView)
    {
        //ignored
    }

    public void addSortMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups,
            boolean ignoreWhiteListCheck)
    {
        // All three arrays must be present; otherwise no sort group is added at all.
        if (mIndexMap == null || filterTypes == null || mSelectedPaths == null)
        {
            return;
        }

        // The sort indicator is appended before any item is built, so every item reflects the
        // current sort position.
        HiDiskCommonUtil.appendSortIndicator(mSelectedPaths, filterTypes,
                getCurrSortPosition(), getResources());
        ArrayList<MoreItem> menuItems = new ArrayList<>();
        int sortType = HiDiskCommonUtil.getLocationFlags(getCurrSortPosition());
        // Unboxed into an int, so mIndexMap must hold an entry for the current sort type; a
        // missing key throws NullPointerException here.
        int defaultIndex = mIndexMap.get(sortType);
        // The other-device option is offered only when the white-list check is not skipped, the
        // sort position is not 11, and the current folder is unknown or outside the white list.
        boolean addOtherDevOption = !ignoreWhiteListCheck
                && getCurrSortPosition() != 11
                && (mCurrFolder == null || mCurrFolder.getPath() == null
                        || (!StoragePathManager.getInstance()
                                .isInWhitelist(mCurrFolder.getPath())));
        // HashMap iteration order is unspecified, so items are collected in any order and
        // re-sorted by index below before the group is built.
        mIndexMap.forEach((key, value) -> addSortMenuItem(addOtherDevOption, menuItems, defaultIndex,
                key, value));
        ArrayList<MoreItem> sortedMenuItems = menuItems.stream()
                .sorted(Comparator.comparingInt(MoreItem::getIndex))
                .collect(Collectors.toCollection(ArrayList::new));
        MoreGroupBase menuGroup = new SortGroup(sortedMenuItems,
                menuItem -> onMoreGroupItemClick(menuItem));
        moreMenuGroups.add(menuGroup);
    }

    public Object getItemForPosition(int position)
    {
        return getAdapterItem(position);
    }
}
