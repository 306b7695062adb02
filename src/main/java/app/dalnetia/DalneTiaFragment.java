/*
 * Shows a cloud drive folder in a list or grid, and handles entering subfolders and opening files.
 * A tap goes from onItemClick to onItemTapped: folders run openOnlineDocument, which saves the
 * scroll position, pushes the parent id, shows the loading view and requests the folder's
 * contents, while files go to openFile. Loaded contents come back through onFolderLoaded, which
 * keeps only results for the open folder and hands them to updateFileList to refill the adapter
 * and restore the scroll position. Scroll positions are stored as the level of the top breadcrumb
 * item in pathNavigator, and onPathChanged rebuilds that breadcrumb stack from currentFolderId.
 */
package app.dalnetia;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

import app.cloud.util.CloudFileHelper;
import app.cloud.util.CommonUtil;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.HiDiskCommonUtil;
import app.appctx.AppContextHolder;
import app.cloudquery.CloudQueryManager;
import app.cloudquery.PathManager;
import app.docs.core.DownloadManager;
import app.filebrowser.FileListCache;
import app.logging.DocsLogger;
import device.DeviceInfo;
import task.TaskExecutor;
import app.ui3.PathPaneView;
import app.cloudfile.FileModel;

public class DalneTiaFragment extends CloudBaseFragment {
    public ArrayList<FileModel> fileList = new ArrayList<>();

    /**
     * Set to false when a folder is entered from onItemTapped.
     */
    public boolean atRootLevel = true;

    /**
     * Last scroll index applied by updateFileList; reset to 0 when a folder is entered.
     */
    public int savedScrollPosition;

    /**
     * Reads the scroll index stored as the level of the top breadcrumb item, and falls back to 0
     * when there is no navigator or no top item; storeScrollPosition writes the same value.
     */
    public int getSavedPosition() {
        int position = 0;
        PathPaneView.PathItem top = pathNavigator != null ? pathNavigator.getTopPath() : null;
        if (top != null) {
            position = top.getLevel();
        }
        return position;
    }

    /**
     * Requests the root listing through CloudQueryManager; results go to operationCallback rather
     * than being returned.
     */
    public void createFolderRemote(String folderName) {
        CloudQueryManager.getInstance().getRootFileModelList(this.operationCallback, getActivity(), folderName);
    }

    /**
     * Requests the contents of folderId, with results going to operationCallback.
     * openOnlineDocument passes checkPermission true and the parent id only when pendingActionCode
     * is 5023 or 5030.
     */
    public void startDownload(String folderId, String folderName, boolean checkPermission, String parentId) {
        CloudQueryManager.getInstance().getSecondFileModelList(folderId, this.operationCallback, getActivity(), folderName, false, checkPermission, parentId);
    }

    /**
     * Refills the adapter and restores the scroll position. Pull-to-refresh is turned back on in
     * every case, including when the adapter or the views are missing, because openOnlineDocument
     * turned it off before loading.
     */
    public void updateFileList(ArrayList<FileModel> items, boolean skipScrollState) {
        if (fileListAdapter != null) {
            // Hides the loading view that startSelectedFileThread showed.
            clearInputFocus();
            // A null or empty list shows the path text view in place of the list or grid.
            if (items == null || items.isEmpty()) {
                setEmptyViewVisible(true);
            } else {
                setEmptyViewVisible(false);
            }
            fileListAdapter.replaceItems("/Netdisk", items);
            fileListAdapter.notifyDataSetChanged();
            // The adapter is already updated at this point; only the scroll restore is skipped
            // when either view is missing.
            if (fileGridView == null || fileListView == null) {
                DocsLogger.warn("DalneTiaFragment", "view is null and return ");
                setPullRefreshEnabled(true);
                return;
            } else if (!skipScrollState) {
                // For example, if the top breadcrumb has level 12, item 12 is placed at the top
                // edge (offset 0) of whichever view the grid setting selects.
                savedScrollPosition = getSavedPosition();
                if (CommonUtil.isShowGrid()) {
                    fileGridView.setSelectionFromTop(savedScrollPosition, 0);
                } else {
                    fileListView.setSelectionFromTop(savedScrollPosition, 0);
                }
            }
        }
        setPullRefreshEnabled(true);
    }

    /**
     * Fast repeated taps are ignored. Checks run in this order: a file that is not an upload and
     * has status 6, 3 or 1 has its tasks paused; otherwise a downloaded file opens locally, an
     * online-editable one opens for editing, and any other file is downloaded first.
     */
    public void openFile(FileModel file, int position) {
        if (!DeviceInfo.isFastClick()) {
            if (file != null) {
                int upDownLoadStatus = file.getUploadDownLoadStatus();
                if (!file.isUpLoad() && (upDownLoadStatus == 6 || upDownLoadStatus == 3 || upDownLoadStatus == 1)) {
                    DownloadManager.getInstance().pauseTasksByFile(file);
                } else if (file.isDownloaded()) {
                    openLocalFile(file);
                } else if (isOnlineEditable(file)) {
                    openOnlineEdit(file, getActivity());
                } else {
                    // Stored before storage permission is requested with code 5004; the download
                    // starts here only when requestStoragePermission returns true.
                    pendingOpenFile = file;
                    if (requestStoragePermission(getActivity(), 5004)) {
                        downloadFileBeforeOpen(file);
                    }
                }
            }
        } else {
            DocsLogger.info("DalneTiaFragment", "openSelectedFile return for click too fast");
        }
    }

    /**
     * Returns whichever view the grid setting selects, which may be null if that view was not
     * created.
     */
    public final AbsListView getListView() {
        if (CommonUtil.isShowGrid()) {
            return fileGridView;
        }
        return fileListView;
    }

    /**
     * Builds breadcrumb items for currentFolderId under "/Netdisk"; withDrive is passed straight
     * to buildBreadcrumbs.
     */
    public ArrayList<PathPaneView.PathItem> getFileItems(boolean withDrive) {
        ArrayList<PathPaneView.PathItem> list = new ArrayList<>();
        list.addAll(CloudFileHelper.buildBreadcrumbs(currentFolderId, "/Netdisk", withDrive));
        return list;
    }

    /**
     * With isPush true, appends the current folder's display name and id to the breadcrumbs unless
     * pendingActionCode is 5023 or 5030; with false, pops the last entry for currentFolderId. Does
     * nothing without a navigator.
     */
    public void uploadCurrentFile(boolean isPush) {
        if (pathNavigator == null) {
            return;
        }
        FileModel currentFolder = this.currentFolder;
        if (isPush) {
            if (!(pendingActionCode == 5023 || pendingActionCode == 5030)) {
                // currentFolder must be non-null here; openOnlineDocument sets it just before
                // calling this.
                String sdcardPath = TaskExecutor.getDisplayPath(new File(currentFolder.getFileName()));
                pathNavigator.pushPath(sdcardPath, currentFolder.getFileId());
            }
        } else {
            pathNavigator.popLastPath(currentFolderId);
        }
    }

    /**
     * Changes only the view that matches the grid setting, and the other view keeps its
     * visibility. The matching scrollbar is expected to exist whenever its view does.
     */
    public final void setListViewsVisible(boolean visible) {
        if (CommonUtil.isShowGrid()) {
            if (fileGridView != null) {
                if (visible) {
                    fileGridView.setVisibility(View.VISIBLE);
                    gridScrollbar.setVisibility(View.VISIBLE);
                } else {
                    fileGridView.setVisibility(View.GONE);
                    gridScrollbar.setVisibility(View.GONE);
                }
            }
        } else if (fileListView != null) {
            if (visible) {
                fileListView.setVisibility(View.VISIBLE);
                listScrollbar.setVisibility(View.VISIBLE);
            } else {
                fileListView.setVisibility(View.GONE);
                listScrollbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows pathTextView as the empty view and hides the list or grid, or does the reverse.
     */
    public final void setEmptyViewVisible(boolean visible) {
        if (visible) {
            if (pathTextView != null) {
                pathTextView.setVisibility(View.VISIBLE);
            }
            setListViewsVisible(false);
        } else {
            if (pathTextView != null) {
                pathTextView.setVisibility(View.GONE);
            }
            setListViewsVisible(true);
        }
    }

    /**
     * Records the current scroll position before the superclass opens the file.
     */
    @Override
    public void openOnlineFile(FileModel selectedFile) {
        takePhoto();
        super.openOnlineFile(selectedFile);
    }

    /**
     * Entering a folder resets the scroll position, opens the folder and then rebuilds the
     * breadcrumbs through onPathChanged; any other item goes to openFile.
     */
    public final void onItemTapped(int position) {
        FileModel selectedFile = getItemAt(position);
        if (selectedFile == null) {
            return;
        }
        if (selectedFile.isCloudDirectory()) {
            atRootLevel = false;
            savedScrollPosition = 0;
            openOnlineDocument(selectedFile);
            onPathChanged();
        } else {
            openFile(selectedFile, position);
        }
    }

    /**
     * Stores the scroll index as the level of the top breadcrumb; does nothing without a navigator
     * or a top item.
     */
    public final void storeScrollPosition(int scrollPosition) {
        PathPaneView.PathItem top = pathNavigator != null ? pathNavigator.getTopPath() : null;
        if (top != null) {
            top.setLevel(scrollPosition);
        }
    }

    /**
     * Pushes the parent id of the folder being entered onto folderPathStack, except when
     * pendingActionCode is 5023.
     */
    public final void pushParentPath(FileModel startFile) {
        if (pendingActionCode != 5023) {
            String parentId = startFile.getFileParent();
            folderPathStack.push(parentId);
        }
    }

    /**
     * Accepts results when targetFolder is null or matches the open folder, or when it is "root"
     * and isRootFolder is set. For example, a late "root" result that arrives after the user has
     * entered a subfolder (isRootFolder false) is dropped, and only pull-to-refresh is turned back
     * on.
     */
    @Override
    public void onFolderLoaded(String targetFolder, ArrayList<FileModel> items, boolean skipScrollState) {
        // Only show results for the folder currently open
        if (targetFolder == null || targetFolder.equals(currentFolderId)
                || "root".equals(targetFolder)) {
            if (!"root".equals(targetFolder) || isRootFolder) {
                updateFileList(items, skipScrollState);
                return;
            }
        }
        setPullRefreshEnabled(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Rechecks the empty view against the adapter's current items, without replacing them or
     * touching the scroll position.
     */
    @Override
    public void onFilterChanged() {
        if (fileListAdapter != null) {
            clearInputFocus();
            ArrayList<FileModel> items = fileListAdapter.getItems();
            if (items == null || items.isEmpty()) {
                setEmptyViewVisible(true);
            } else {
                setEmptyViewVisible(false);
            }
        }
        setPullRefreshEnabled(true);
    }

    /**
     * Order matters here: takePhoto saves the scroll position into the old top breadcrumb before
     * uploadCurrentFile pushes the new folder, and currentFolder must be set before that push
     * reads its name and id.
     */
    public void openOnlineDocument(FileModel selectedFile) {
        if (!DeviceInfo.isFastClick()) {
            if (fileListAdapter != null) {
                fileListAdapter.clearItems();
            }
            // Stays off while the folder loads; onFolderLoaded turns it back on in both of its
            // branches.
            setPullRefreshEnabled(false);
            pushParentPath(selectedFile);
            takePhoto();
            isRootFolder = false;
            currentFolderId = selectedFile.getFileId();
            currentFolder = selectedFile;
            startSelectedFileThread();
            uploadCurrentFile(true);
            if (pendingActionCode == 5023 || pendingActionCode == 5030) {
                startDownload(currentFolderId, null, true, selectedFile.getFileParent());
            } else {
                startDownload(currentFolderId, null, false, null);
            }
        } else {
            DocsLogger.info("DalneTiaFragment", "openDirectory return for click too fast");
        }
    }

    /**
     * Only hides the loading view.
     */
    public void clearInputFocus() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fragment reference held in ActivityStateHolder once this fragment is
        // destroyed.
        ActivityStateHolder.setCurrentFragment(null);
    }

    /**
     * The raw position is mapped through getRealPosition before lookup, and the tapped item
     * becomes currentFolder even when it is a file. Multi-select mode or FileListCache state 11
     * toggles the check mark; otherwise taps are ignored while the loading view is showing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int actualPos = getRealPosition(parent, position);
        FileModel item = (FileModel) fileListAdapter.getItem(actualPos);
        if (item == null) {
            return;
        }
        currentFolder = item;
        if (isMultiSelectMode || FileListCache.getInstance().getState() == 11) {
            toggleItemChecked(view, actualPos);
        } else if (loadingView.getVisibility() == View.GONE) {
            onItemTapped(actualPos);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return super.onItemLongClick(parent, view, position, id);
    }

    /**
     * If the root of the configured download path no longer exists, shows a dialog describing that
     * path and resets the setting to the default download path.
     */
    @Override
    public void onResume() {
        super.onResume();
        String downloadPath = PathManager.getInstance().getDownloadPath(AppContextHolder.getContext());
        if (!PathManager.getInstance().isRootPathExists(downloadPath)) {
            DocsLogger.info("DalneTiaFragment", "show reset path dialog");
            String path = HiDiskCommonUtil.buildDownloadPathDesc(getContext(), downloadPath);
            HiDiskCommonUtil.showResetDownPathDialog(path, getActivity());
            PathManager.getInstance().setDownloadPath(AppContextHolder.getContext(), PathManager.getInstance().getDefaultDownloadPath());
        }
    }

    /**
     * Shows the loading view and hides the list, the grid, the path text and both scrollbars;
     * updateFileList or onFilterChanged later hides the loading view again.
     */
    public void startSelectedFileThread() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (fileListView != null) {
            fileListView.setVisibility(View.GONE);
        }
        if (fileGridView != null) {
            fileGridView.setVisibility(View.GONE);
        }
        if (pathTextView != null) {
            pathTextView.setVisibility(View.GONE);
        }
        if (listScrollbar != null) {
            listScrollbar.setVisibility(View.GONE);
        }
        if (gridScrollbar != null) {
            gridScrollbar.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the first visible index of the active view into the top breadcrumb, only when both
     * views exist and only for a non-negative index.
     */
    public void takePhoto() {
        if (fileListView != null && fileGridView != null) {
            int firstVisible = getListView().getFirstVisiblePosition();
            if (firstVisible >= 0) {
                storeScrollPosition(firstVisible);
            }
        }
    }

    /**
     * Rebuilds the breadcrumb stack from scratch for currentFolderId, pushing each title and
     * location in order, so entries pushed earlier by uploadCurrentFile are replaced.
     */
    @Override
    public void onPathChanged() {
        super.onPathChanged();
        pathNavigator.clear();
        ArrayList<PathPaneView.PathItem> items = getFileItems(true);
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            PathPaneView.PathItem pathItem = items.get(i);
            pathNavigator.pushPath(pathItem.getTitle(), pathItem.getLocation());
        }
    }
}
