package com.hihonor.honorcloud.view.fragment.base;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import actionmode.MenuModeManager;
import app.album.ImagesSetAdapter;
import app.common3.BaseCommonUtil;
import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import app.common.CommonUtil;
import app.details.card.DetailsManager;
import app.dialogs.DialogHelper;
import app.filemanager.ui.FileDisplayUtils;
import app.filecache.FileCache;
import fileitem.FileItem;
import app.file2.FileHelper;
import filecache.FolderInfo;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.dialog.PassWordInputDialog;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.files.ops.RecycleBinManager;
import recyclelist.RecycleListResult;
import recyclelist.RecycleOperationResult;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.select.KeyDispatcher;
import app.select.SelectionState;
import app.scan3.StoragePathManager;
import app.tip.TipWindow;
import app.view2.IndexedView;
import util.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.ReportUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.io.File;
import java.util.ArrayList;

/**
 * Base for browsing pages. It routes touch, mouse, key and pop-up menu events into the inherited
 * list handling. StorageFragment, CategoryFragment and SearchFragment instances get different
 * branches.
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore,
    View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
    FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
    CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {

    public long mLastClickTime;

    public enum AdapterType {
        DEFAULT,
        FileListAdapter,
        ImagesSetAdapter,
        InstalledApkListAdapter,
        AppDownloadAndBookmarkAdapter,
        DocAutoBookmarkAdapter,
        RecentlyDeletedAdapter,
        IMultiChoiceAdapter,
        CloudFileAdapter;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static AdapterType[] getAll() {
            return new AdapterType[] {DEFAULT, FileListAdapter, ImagesSetAdapter, InstalledApkListAdapter,
                AppDownloadAndBookmarkAdapter, DocAutoBookmarkAdapter, RecentlyDeletedAdapter, IMultiChoiceAdapter,
                CloudFileAdapter};
        }
    }
    public SelectionState selectionHelper;
    public int displayMode = 1;
    public PRecyclerView mRDRecyclerView;
    public KeyDispatcher contentLoader;


    public HnDialogInterface dialogInterface;
    public EditText searchEditText;
    public int mLastClickPosition;
    public int focusedPosition = -1;
    public boolean dragCancelled = false;
    public DialogHelper fileSortConfig;
    public boolean isFromSecondarySource;
    public boolean isSecPickMode;
    public boolean isPendingRefresh;
    public boolean mIsCategoryHomeRecentLongClick;
    public File clickedFile = null;
    public AnimatorSet mAnimatorSet;
    public PanelViewHolder cloudSyncHelper;
    public View mDragSourceView;
    public static boolean isCompressed;

    /**
     * Clears the selection flag, cancels any pending drag and dismisses tips before hit-testing.
     * It always returns true, so the double tap is consumed even when it lands on no item.
     */
    @Override
    public boolean onDoubleClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        dragCancelled = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        TipWindow.dismissAll();

        IndexedView touchedView = getDefaultPageInfo(x, y);
        // An invalid index goes on only in a StorageFragment, and only when the index is not -1.
        // Every other case ends here but still returns true, consuming the gesture.
        if (isInvalidPosition(touchedView.index)) {
            // Only storage items with a real index go on to be opened
            if (!(this instanceof StorageFragment) || touchedView.index == -1) {
                return true;
            }
            FileLog.warn("FileBrowserFragment", "storage file onDoubleClick");
        }

        // In split mode a double tap is handled as a single tap. The selection is not cleared and
        // no file is opened.
        if (isInSplitMode(getActivity(), this)) {
            onSingleClick(event);
            return true;
        }

        if (selectionHelper != null) {
            selectionHelper.clearSelection();
        }

        mLastClickPosition = touchedView.index;
        onFileEvent(touchedView);
        updateFocusChanged(1);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onDownLoadEnd(Bundle result) {

    }

    @Override
    public void onDownLoadProgress(Bundle result) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setSoftInputResize();
        } else {
            adjustSoftInputMode();
        }
    }

    @Override
    public void onGetRecycleList(RecycleListResult listResult) {

    }

    @Override
    public void onGetRecycleListSync(ArrayList<FileModel> fileModelList) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileLog.debug("FileBrowserFragment", "processOnItemClick1: " + position);
        dragCancelled = true;
        handleItemClick(parent, view, position, id, false, false);
    }

    public void onItemClick4ApkInstalled(View view, int position) {
        if (this.apkAdapter == null || position > this.apkAdapter.getCount()) {
            return;
        }
        FileItem fItem = (FileItem) this.apkAdapter.getItem(position);
        if (fItem == null) {
            return;
        }
        // Outside multi mode a tap opens the installed app. Inside multi mode it toggles the
        // item's check.
        if (!this.mIsInMultiMode) {
            openInstalledApk(fItem);
        } else {
            // If the row has no checkbox view, the item ends up unchecked whatever its earlier
            // state.
            boolean isChecked = false;
            HwCheckBox cb = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
            if (cb != null) {
                isChecked = !fItem.isChecked();
                cb.setChecked(isChecked, false);
            }
            fItem.setChecked(isChecked);
            this.apkAdapter.notifyDataSetChanged();
            if (this.mIsInMultiMode) {
                if (!isChecked) {
                    CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
                } else {
                    CommonUtil.announceForAccessibility(getString(StringResources.checked));
                }
            }

            int checkedCount = this.apkAdapter.getCheckedNumInMultiMode();
            // Select-all is true only when the checked count equals the adapter count. The title
            // and folder size are refreshed from that same count.
            this.isSelectAll = checkedCount == this.apkAdapter.getCount();
            updateMultiModeTitle(checkedCount);
            refreshFolderSize(AdapterType.InstalledApkListAdapter);
            refreshOptionsMenu();
        }
    }

    public void onItemClickFromDragSelect(AdapterView<?> parent, View view, int position, long id, boolean fromTouchWrapper) {
        handleItemClick(parent, view, position, id, true, fromTouchWrapper);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long arg3) {
        super.onItemLongClick(parent, view, position, arg3);
        FileLog.debug("FileBrowserFragment", "onItemLongClick: " + position);
        dragCancelled = false;
        if (isFromSecondarySource) {
            resetMultiModeView(view, position);
            return true;
        }

        if (isSecPickMode) {
            resetSelectionState(view, position);
            return true;
        }

        String defaultRootPath;
        // Whitelisted folders are compared by absolute path and all others by their resolved real
        // path. The root check below then compares against ConfigConstants.getRootPath() in the
        // matching form.
        if (StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath())) {
            defaultRootPath = mCurrFolder.getAbsolutePath();
        } else {
            defaultRootPath = PathUtils.getRealPath(mCurrFolder);
        }

        // A long press in the root folder is ignored unless it comes from the category home recent
        // list or a global search. It still returns true, so the press is consumed.
        if (defaultRootPath != null && defaultRootPath.equals(ConfigConstants.getRootPath())
            && !this.mIsCategoryHomeRecentLongClick && !isGlobalSearch) {
            FileLog.info("FileBrowserFragment", "onItemLongClick !isGlobalSearch");
            return true;
        }

        // The list manager state decides the path. State 0 treats the press as a touch. State 11
        // selects and may start a drag. State 7 while searching moves to state 11 first. Any other
        // state only reports the source.
        int state = FileListManager.getInstance().getState();

        FileCache fileItem = (FileCache) (mAdapter != null ? mAdapter.getItem(position) : null);
        if (state == 0) {
            onItemTouch(view, position);
            updateRecentViews(view, true);
        } else if (11 == state) {
            // In state 11 an item that is already checked is not selected again, so its check is
            // not toggled off. File-picker callers are the exception and always reselect. A null
            // item is never selected, but multi-select mode is still switched on.
            if (fileItem != null && (!fileItem.isChecked() || HiDiskCommonUtil.isFromFilePicker(mFrom))) {
                selectItem(view, position);
            }
            setMultiSelectMode(true);
            updateRecentViews(view, true);
            if (!shouldSkipDragArea(defaultRootPath)) {
                startDragDelayed(getCurrView(), view, false, fileItem, false);
            }
        } else if (7 == state && isUnderSearch()) {
            // Order matters when leaving state 7. Old selections are cleared, then the page index
            // and state are set to 11 and the mode is exited, all before selecting. This leaves
            // the pressed item as the only selection.
            if (mAdapter != null) {
                mAdapter.clearAllSelections();
            }
            FileListManager.getInstance().setPageIndex(7);
            FileListManager.getInstance().updateCurrState(11);
            MenuModeManager.getInstance().getHandler(this).exitMode();
            selectItem(view, position);
            refreshMenu();
            setResultGone();
        }
        // Called on every path that reaches here. fileItem is null when there is no adapter.
        reportSource(fileItem);
        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // In split mode with a loader, every key goes to the loader, including back. Otherwise
        // only keyCode 4, KeyEvent.KEYCODE_BACK, is handled here.
        if (LayoutUtils.splitModeEnabled && contentLoader != null) {
            return this.contentLoader.handleKeyDown(keyCode, event);
        }

        if (keyCode == 4) {
            return keybackPressed(0);
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events are handled only in split mode with a loader. Otherwise they are left
        // unconsumed.
        if (LayoutUtils.splitModeEnabled && contentLoader != null) {
            return this.contentLoader.handleKeyUp(keyCode, event);
        }

        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        // Without an activity the press is not consumed, so other handlers can still receive it.
        if (getActivity() == null) {
            FileLog.error("FileBrowserFragment", "onLongPress getActivity is null");
            return false;
        }
        getActivity().getCurrentFocus();
        clearClickItemIdFromStack();

        IndexedView touchedView = getDefaultPageInfo((int) event.getX(), (int) event.getY());
        if (isInvalidPosition(touchedView.index)) {
            // Only storage items with a real index go on to be selected
            if (!(this instanceof StorageFragment) || touchedView.index == -1) {
                return true;
            }
            FileLog.warn("FileBrowserFragment", "storage file onLongPress");
        }

        // The touched index is stored as both the last click and the focused position before the
        // end event runs.
        performHaptic(touchedView.view, touchedView.index);
        setCurrViewFocusable(true);
        mLastClickPosition = touchedView.index;
        focusedPosition = touchedView.index;
        onFileEventEnd(touchedView);
        updateRecentViews(touchedView.view, true);
        updateFocusChanged(1);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem arg0) {
        super.onMenuItemActionCollapse(arg0);
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem arg0) {
        return true;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
    }

    @Override
    public boolean onMouseRightClick(MotionEvent event) {
        // When checkInterval(300L) reports true, the right click is consumed with no action.
        if (BaseCommonUtil.checkInterval(300L)) {
            return true;
        }

        // Category pages and Samba paths under storage never get a context menu, but the event is
        // still consumed.
        if (this instanceof CategoryFragment) {
            return true;
        }

        if ((this instanceof StorageFragment) && mCurrFolder != null && mCurrFolder.getPath().contains(SambaUtil.getSambaRoot())) {
            return true;
        }
        // In multi mode no menu is shown, but the focus update below still runs.
        if (!this.mIsInMultiMode) {
            IndexedView touchedView = getDefaultPageInfo((int) event.getX(), (int) event.getY());

            Object adapter = getActiveAdapter();

            FolderInfo folderInfo = null;
            if (adapter instanceof ImagesSetAdapter) {
                ImagesSetAdapter istAdapter = (ImagesSetAdapter) adapter;
                Object obj = istAdapter.getItem(touchedView.index);
                if (obj instanceof FolderInfo) {
                    folderInfo = (FolderInfo) obj;
                }
            }

            // The folder that stands for all items gets no context menu.
            if (folderInfo != null && folderInfo.isFolderForAll()) {
                return true;
            }

            FileCache fileCache = null;
            // On storage pages an index flagged invalid can still map to a FileCache. Marked,
            // my-file and clone paths get no menu. Any other invalid index falls through to the
            // blank-area branch below.
            if (isInvalidPosition(touchedView.index) && (this instanceof StorageFragment)) {
                if (mAdapter != null && mAdapter.getItem(touchedView.index) instanceof FileCache) {
                    fileCache = (FileCache) mAdapter.getItem(touchedView.index);
                }
                if (fileCache != null && (fileCache.isMarked() || fileCache.isMyFilePath() || fileCache.isClonePath())) {
                    return true;
                }
            }

            if (!isInvalidPosition(touchedView.index)) {
                // Right-clicking an item outside the current selection replaces the selection with
                // that item. Right-clicking an item already selected keeps the whole
                // multi-selection, so the menu acts on all of it.
                if (selectionHelper != null && !selectionHelper.isSelected(touchedView.index)) {
                    selectionHelper.clearSelection();
                    mLastClickPosition = touchedView.index;
                    scrollPreviewTo(mLastClickPosition);
                }
                notifyDataSetChanged();
                getAdapterItem(touchedView.index);
                if (mAdapter != null) {
                    mAdapter.setSkipInvalidate(true);
                }
                View point = UIUtil.createTouchPoint(event, touchedView.view, getContext());
                // The selection is copied with ArrayList.clone(), a shallow copy, so the menu
                // works on a fixed snapshot of which items were picked even if the live selection
                // changes while it is open.
                ArrayList<FileCache> list = (ArrayList<FileCache>) this.getSelectedFile().clone();
                if (isInSplitMode(getActivity(), this)) {
                    FileCache item = getFileAt(touchedView.index, list);
                    if (item != null) {
                        DetailsManager.getInstance().refreshDetailView(getActivity(), item, touchedView.index, this);
                    }
                }

                if (!list.isEmpty()) {
                    if ((this instanceof SearchFragment) && ((SearchFragment) this).isRecentlyDeletedMode()) {
                        View parentView =
                            UIUtil.createTouchPoint(event, (View) this.mRDRecyclerView.getParent(), this.getContext());
                        MouseRightClickManager.getInstance().showRecentlyDeletePop(this.getActivity(), parentView, event, this);
                        return true;
                    } else if (adapter instanceof InstalledApkListAdapter) {
                        MouseRightClickManager.getInstance().showAppPop(this.getActivity(), point, event, list.size(), this);
                        return true;
                    } else {
                        // The flag passed to showFilePop is true only when every selected file is
                        // bookmarked. One unbookmarked file, or one with a null path, makes it
                        // false.
                        int bookMarkCount = 0;
                        for (FileCache fileItem : list) {
                            if (fileItem.getFilePath() != null
                                && BookMarkManager.getInstance().isBookMarkedPath(fileItem.getFilePath())) {
                                bookMarkCount++;
                            }
                        }

                        if (((this instanceof SearchFragment)) && (adapter instanceof SearchFileAdapter)) {
                            isSearchView = true;
                        }
                        MouseRightClickManager.getInstance().showFilePop(point, event, list, this, bookMarkCount == list.size(), this);
                    }
                } else if (folderInfo != null) {
                    MouseRightClickManager.getInstance().showCategoryPop(getActivity(), point, event, folderInfo, this);
                } else {
                    FileLog.warn("FileBrowserFragment", "onMouseRightClick else");
                }
            } else {
                // On a blank area the list is redrawn only when clearSelection reports a change.
                // Only storage pages show the blank-area menu.
                if (selectionHelper != null && selectionHelper.clearSelection()) {
                    notifyDataSetChanged();
                }

                if (this instanceof StorageFragment) {
                    if (mAdapter != null) {
                        mAdapter.setSkipInvalidate(true);
                    }
                    View point = UIUtil.createTouchPoint(event, (ViewGroup) getCurrView().getParent(), getContext());
                    // With no current folder, an empty path is passed to the blank menu.
                    String currentPath = mCurrFolder != null ? mCurrFolder.getPath() : "";
                    MouseRightClickManager.getInstance().showBlankPop(getActivity(), point, event, currentPath, this);
                }
            }
        }
        updateFocusChanged(1);
        return true;
    }

    @Override
    public void onOfficeCreateItemClick(int type) {
        Intent intent = new Intent();
        int localType = 0;
        // Falls back to ConfigConstants.defaultPath when there is no current folder, its path is
        // null, or it is the root.
        String defaultPath =
            mCurrFolder == null || mCurrFolder.getPath() == null || mCurrFolder.getPath().equals(ConfigConstants.getRootPath()) ? ConfigConstants.defaultPath : mCurrFolder.getPath();
        // For a cloud-synced folder, the local directory is created, watched and scanned, and a
        // sync is started before the office app opens. Any failure here returns early, so no
        // document is created.
        if (mCurrFolder != null && CloudSyncManager.getInstance().isCloudFile(mCurrFolder.getPath())) {
            // Rebuilding the path from the parent and the name gives the same location as
            // mCurrFolder, obtained through FileUtils2.toFile.
            File createFile = FileUtils2.toFile(mCurrFolder.getParent() + File.separator + mCurrFolder.getName());
            final Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            try {
                boolean result = FileHelper.mkdirsChecked(createFile);
                if (!result) {
                    localDiskToast.showToast(StringResources.create_folder_failed, Toast.LENGTH_SHORT);
                    return;
                }
                String realpath = PathUtils.getRealPath(mCurrFolder);
                registerChangeFileListener(realpath);

                MediaScanHelper.scanSingleFile(activity, createFile.getParent());
                CloudSyncManager.getInstance().cloudSync2(false, true);
            } catch (NoSpaceException ns) {
                FileLog.error("FileBrowserFragment", " NoSpaceException");
                localDiskToast.showToast(StringResources.hint_no_enough_space, Toast.LENGTH_LONG);
                return;
            } catch (Exception e) {
                FileLog.error("FileBrowserFragment", "Exception");
                return;
            }
        }

        // Types 0 to 3 map to report codes 1 to 4. Only the PDF case sends no createPath. Any
        // other type leaves the intent without an action or component and reports 0.
        switch (type) {
            case 0:
                intent.setAction("CREATE_WP");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                intent.putExtra("createPath", defaultPath);
                localType = 1;
                break;
            case 1:
                intent.setAction("CREATE_SS");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                intent.putExtra("createPath", defaultPath);
                localType = 2;
                break;
            case 2:
                intent.setAction("CREATE_PG");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                intent.putExtra("createPath", defaultPath);
                localType = 3;
                break;
            case 3:
                intent.setAction("CREATE_PDF");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                localType = 4;
                break;
            default:
                break;
        }

        ReportUtil.reportOperateOnly(localType);
        try {
            // If the target app is absent, the resulting ActivityNotFoundException is only logged,
            // and focus is cleared either way.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error("FileBrowserFragment", "start hnoffice error " + e.getMessage());
        }
        clearFileFocus();
    }

    @Override
    public void onOpenFile(int position) {
        onFileEvent(new IndexedView(position, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return onMenuItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * For funcIds 6, 10, 11 and 12, a true result from checkOperationAllowed blocks the action and
     * returns. Cases 2 and 3 record the default path and mark the cut/copy source after the
     * operation.
     */
    @Override
    public void onPopWindowItemClick(View view, int funcId, FileCache fileItem, FolderInfo folderInfo) {
        switch (funcId) {
            case 1:
                this.doOperation(6);
                break;
            case 2:
                this.doOperation(2);
                this.updateDefaultPath();
                this.markCutCopySource();
                break;
            case 3:
                this.doOperation(1);
                this.updateDefaultPath();
                this.markCutCopySource();
                break;
            case 4:
                setSelectAllMode(true);
                break;
            case 5:
                setSelectAllMode(false);
                break;
            case 6:
                boolean isLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.RENAME);
                if (isLimit) {
                    return;
                }
                this.procOptionMenuForRename(-1, fileItem);
                break;
            case 8:
                this.procOptionMenuForCompress(null);
                break;
            case 9:
                this.procOptionMenuForCompress(fileItem);
                break;
            case 10:
                boolean isShortCurLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.SHORTCUT);
                if (isShortCurLimit) {
                    return;
                }
                this.doShortCut(fileItem);
                break;
            case 11:
                boolean isPrivatizeLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.STRONGBOX);
                if (isPrivatizeLimit) {
                    return;
                }
                this.procOptionMenuForStrongbox(fileItem);
                break;
            case 12:
                boolean isDrmLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.OPEN);
                if (isDrmLimit) {
                    return;
                }
                if (fileItem != null) {
                    DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(), fileItem.getFile(), viewHandler, localDiskToast, 1);
                }
                break;
            case 13:
                this.openFileOrDetail(fileItem, folderInfo);
                break;
            case 14:
                // In recently-deleted search mode, delete goes to the recycle bin dialog instead
                // of the normal delete operation.
                if (this instanceof SearchFragment && ((SearchFragment) this).isRecentlyDeletedMode()) {
                    RecycleBinManager.getInstance().setSelectAll(this.mIsInMultiMode);
                    RecycleBinManager.getInstance().showDeleteCompletelyDialog(null, this.getActivity(), mRDAdapter, (SearchFragment) this, false);
                    return;
                }
                doOperation(3);
                break;
            case 15:
                this.procOptionMenuForCompare();
                break;
            case 17:
                if (this instanceof SearchFragment && ((SearchFragment) this).isRecentlyDeletedMode()) {
                    RecycleBinManager.getInstance().notifyRestoreOrDelete(null, true, false, (SearchFragment) this);
                }
                break;
            case 19:
                startPrintOrConvertPdf();
                break;
            case 20:
                // The source type is 1 for items with cloud status and 0 otherwise, and it is set
                // before the folder is added.
                setSourceType(CloudUtils.hasCloudStatus(fileItem) ? 1 : 0,
                    FileListManager.OperationType.SETSOURCE);
                addSourceFolder(fileItem);
                break;
            case 21:
                eventKeyCtrlVPressed(null);
                break;
            case 22:
                uninstallApkFromFile();
                break;
            case 23:
                showAppDetailsSettings();
                break;
            case 24:
                procOptionMenuForSet(fileItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded only when the page stack is not empty. Sorting and the pre-refresh
        // step still run, and the refresh flag is always cleared.
        if (isFromSecondarySource && needRefresh) {
            if (PageStackManager.getInstance().getItemCount() > 0) {
                forceRefresh = false;
                refreshList(false);
            }
            applySortSettings();
            onBeforeRefresh();
            this.needRefresh = false;
        }

        forwardState();
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.attachShowListener();
        }

        if (inputDialog2 != null && inputDialog2.isShowing()) {
            inputDialog2.attachShowListener();
        }

        // A password dialog still open on resume is closed rather than restored, unlike the input
        // dialogs above.
        PassWordInputDialog passwordDialog1 = passwordDialog;
        if (passwordDialog1 != null && passwordDialog1.isShowing()) {
            passwordDialog.cancelDialogOrClose();
        }

        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases any orientation lock.
        getActivity().setRequestedOrientation(-1);
        refreshViewInBrowserState();

        // isCompressed is static, so resuming any instance resets it for all of them.
        isCompressed = false;
        if (mCurrFolder != null && mCurrFolder.getPath() != null
            && StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath()) && cloudSyncHelper != null) {
            // The label option is hidden only for whitelisted folders in a large window outside
            // pick mode.
            if (!this.isSecPickMode && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                cloudSyncHelper.hideLabelOption();
            }
        }
    }

    @Override
    public void onRevertRecycleList(RecycleOperationResult result, boolean isRestore) {
        sendCloudHandler(result, true, isRestore);
    }

    public void onScrollToTop() {

    }

}
