package com.hihonor.honorcloud.view.fragment.category;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.model.file.been.SambaFileCache;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.handler.category.SambaHandler;
import com.hihonor.honorcloud.presenter.file.task.ScanLocalFileTask;
import com.hihonor.honorcloud.samba.logic.SambaLogOn;
import com.hihonor.honorcloud.samba.logic.SambaMountRunable;
import com.hihonor.honorcloud.samba.logic.SambaPathManager;
import com.hihonor.honorcloud.samba.logic.ScanSambaShareFolders;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;
import com.hihonor.honorcloud.samba.scan.ScanImpl;
import com.hihonor.honorcloud.samba.ui.SambaLoginDialog;
import com.hihonor.honorcloud.samba.ui.SambaToast;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

import java.io.File;
import java.util.ArrayList;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import app.cloudfile.FileListManager;
import app.file2.FileScanner;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.menu.PathPaneView;
import app.res3.MenuRes;
import app.scan.ScanTaskRegistry;
import app.share.mount.MountManager;
import file.list.FileNode;

/**
 * Browses a storage folder by folder: the list of one folder's files and subfolders, the path bar
 * above it, back to the parent folder, list or grid view and the file operations that
 * FileBrowserFragment provides. StorageActivity hosts it; the folder to show comes from the
 * "curr_dir" argument or extra, else the root of internal storage.
 */
public class StorageFragment extends FileBrowserFragment implements IBackPressedListener {
    private static final String TAG = "StorageFragment";

    private static final String KEY_CURR_DIR = "curr_dir";

    private static final String KEY_INITIAL_FOLDER = "initialFolderPath";

    /** Shows the loading bar when a scan takes a while. */
    private static final int MSG_SHOW_LOADING = 69;

    /** Result codes of ScanLocalFileTask: default query, manual refresh and folder query. */
    private static final int MSG_QUERY_DEFAULT = 100;

    private static final int MSG_QUERY_MANUAL = 11;

    private static final int MSG_QUERY_FOLDER = 2;

    /** ScanImpl's reports on the network neighbourhood: a server found, the scan done, the servers known. */
    private static final int MSG_SAMBA_SERVER_FOUND = 17;

    private static final int MSG_SAMBA_SCAN_DONE = 19;

    private static final int MSG_SAMBA_SERVERS_CACHED = 20;

    /** The page this storage view shows, such as internal storage or a card (16, 17: other devices). */
    public int pageType;

    public int mCategoryTypeIndex;

    private String initialFolderPath;

    private boolean isVirtualPath;

    private boolean pathPanelEnabled = true;

    private boolean isGridMode;

    private View rootView;

    private GridView listView;

    private TextView emptyView;

    private ProgressBar loadingBar;

    private View refreshingInfo;

    /** The log-on, share list and mount results of the network neighbourhood. */
    private final SambaHandler sambaHandler = new SambaHandler(this);

    /** The server whose shares are shown or browsed, and the share browsed (its mount), if any. */
    private SambaFile sambaServer;

    private SambaFile sambaShare;

    private final MenuActionHandler menuHandler = new MenuActionHandler(this);

    private final Handler scanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_LOADING) {
                showLoadingProgressBar(canShowLoadingBar() ? View.VISIBLE : View.GONE);
            } else if (msg.what == MSG_QUERY_DEFAULT || msg.what == MSG_QUERY_MANUAL || msg.what == MSG_QUERY_FOLDER) {
                onFolderScanned(msg);
            } else if (msg.what == MSG_SAMBA_SERVER_FOUND || msg.what == MSG_SAMBA_SCAN_DONE
                    || msg.what == MSG_SAMBA_SERVERS_CACHED) {
                showSambaServers();
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String dirPath = args == null ? null : args.getString(KEY_CURR_DIR);
        if (dirPath == null && getActivity() != null && getActivity().getIntent() != null) {
            dirPath = getActivity().getIntent().getStringExtra(KEY_CURR_DIR);
        }
        initialFolderPath = args == null ? null : args.getString(KEY_INITIAL_FOLDER);
        if (initialFolderPath == null) {
            // The network neighbourhood is a root of its own.
            initialFolderPath = SambaUtil.UI_SAMBA_ROOT.equals(dirPath) ? dirPath : ConfigConstants.getRootPath();
        }
        mCurrFolder = new File(dirPath == null ? initialFolderPath : dirPath);
    }

    @Override
    public void initReportParam() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.storage_fragment, container, false);
        listView = rootView.findViewById(R.id.storage_list);
        emptyView = rootView.findViewById(R.id.storage_empty);
        loadingBar = rootView.findViewById(R.id.storage_loading);
        refreshingInfo = rootView.findViewById(R.id.storage_refreshing);
        mPathPanel = new PathPaneView(getActivity(), rootView, this::onPathClicked);
        // The head, level 0, takes the user to the root as the items take them to their folders.
        mPathPanel.setHeadPath(getRootDisplayName(), initialFolderPath, 0, true);
        // A screen opened at a folder shows that folder's trail from the start.
        rebuildPathPanel();
        mAdapter = new FileListAdapter(this, initialFolderPath, localDiskToast, getActivity());
        if (app.util3.CommonUtils.isFromFileSecPicker(mFrom)) {
            // Another app's pick, set up as the search list does: the rows it may take show their
            // boxes, checked as the request holds them, and a tap on a box picks the row.
            mAdapter.setMimeFilterEnabled(true);
            mAdapter.setSearchKeyword(secPickKey);
            mAdapter.setPickStatus(sourceType);
            mAdapter.setPickLimit(pickNum);
            mAdapter.setMimeTypes(mimeFilters);
            mAdapter.setItemClickListener(new FileListAdapter.OnItemInnerClickListener() {
                @Override
                public void onChildViewClick(View row, View box, FileCache item, int position, boolean b) {
                    handleCheckboxItemClick(box, position, item, false, false);
                }
            });
        }
        setViewAdapter(mAdapter);
        // The view type the user chose last (the switch's icon follows it).
        if (isFeatureEnabled()) {
            switchViewMode();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        createUI();
    }

    /**
     * The action bar's menu: the paste menu while a copy or move waits, else the folder's, whose
     * selection items the handler shows by the selection.
     */
    @Override
    public void resetMenu(Menu menu, MenuInflater inflater) {
        super.resetMenu(menu, inflater);
        int state = FileListManager.getInstance().getState();
        inflater.inflate(state == 1 || state == 2 ? MenuRes.filemanager_paste_menu
                : MenuRes.normal_status_always_show_magic305, menu);
        menuHandler.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, menuHandler);
        menuHandler.updateMenuState();
    }

    /** While a copy or move waits (states 1 and 2): paste here, or a new folder for it. */
    @Override
    public void showOperationMenu(Menu menu) {
        updatePasteMenu(menu);
    }

    /** In selection (state 11): the operations that fit the count and kind selected. */
    @Override
    public void showPickMenu(Menu menu) {
        prepareOptionsMenu(menu);
    }

    /**
     * The view-type switch (prepareListLayout, when the list may change): the list turns into a
     * grid or back before the switch shows the other choice.
     */
    @Override
    public void initFrameSelect() {
        switchViewMode();
        super.initFrameSelect();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        scanHandler.removeCallbacksAndMessages(null);
        ScanTaskRegistry.getInstance().remove(TAG);
        super.onDestroy();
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

    // Listing.

    @Override
    public void refresh() {
        if (mCurrFolder == null) {
            return;
        }
        if (sambaServer != null && mCurrFolder.equals(SambaPathManager.getInstatnce().getSmbServerPath(sambaServer))) {
            showSambaItems(sambaServer.getChildren());
            return;
        }
        FileScanner scanner = ScanTaskRegistry.getInstance().getOrCreate(TAG);
        scanHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 300);
        // Hidden files as the setting says (the task shows them when this flag and the setting agree).
        scanner.submitTask(new ScanLocalFileTask(scanHandler, mCurrFolder, false, true, false));
    }

    @SuppressWarnings("unchecked")
    private void onFolderScanned(Message msg) {
        scanHandler.removeMessages(MSG_SHOW_LOADING);
        showLoadingProgressBar(View.GONE);
        // A result for a folder the user has already left is dropped.
        if (mCurrFolder == null || msg.arg1 != mCurrFolder.hashCode() || !(msg.obj instanceof ArrayList)) {
            return;
        }
        showFiles((ArrayList<FileCache>) msg.obj);
        updateUiAfterQuery();
    }

    private void showFiles(ArrayList<FileCache> files) {
        if (mAdapter != null) {
            mAdapter.setCurrentPath(mCurrFolder.getPath());
            mAdapter.setFileListAndSort(files);
            mAdapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    // The network neighbourhood: its servers, a server's shares, a share's mount.

    private void showSambaServers() {
        if (mCurrFolder != null && mCurrFolder.getPath().equals(SambaUtil.UI_SAMBA_ROOT)) {
            showSambaItems(SambaFileManager.getInstatnce().getSambaFileCache());
        }
    }

    private void showSambaItems(ArrayList<SambaFile> items) {
        scanHandler.removeMessages(MSG_SHOW_LOADING);
        showLoadingProgressBar(View.GONE);
        showFiles(SambaUtil.getSambaFileCache(items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = mAdapter == null ? null : mAdapter.getItem((int) id);
        // A server or share row (the list's items are reused for files, so their path tells).
        if (!(item instanceof SambaFileCache) || !((FileCache) item).getFilePath().startsWith(SambaUtil.UI_SAMBA_ROOT)) {
            super.onItemClick(parent, view, position, id);
            return;
        }
        SambaFile sambaFile = ((SambaFileCache) item).getSambaFile();
        if (sambaFile.getFileType() == SambaFile.FileType.SERVER) {
            showSambaLogin(sambaFile);
        } else {
            SambaUtil.executeThread(new SambaMountRunable(sambaHandler, sambaFile));
        }
    }

    /** A server asks for a user name and password (or a guest log-on) before its shares are listed. */
    private void showSambaLogin(SambaFile server) {
        SambaLoginDialog dialog = new SambaLoginDialog(getActivity());
        dialog.setCustomTitle(server.getFileName());
        dialog.setDefaultInfo(server.getUserName(), server.getPwd());
        // The flag that showDlg sets keeps dismiss() from closing it: cleared first, as back does.
        dialog.setCustomNegativeButton(view -> {
            dialog.setShowingOnClick(false);
            dialog.closeDlg();
        });
        dialog.setCustomPositiveButton(view -> {
            boolean anonymous = dialog.isAnonymousLogin();
            server.setAnonymous(anonymous);
            server.setUserName(anonymous ? "" : dialog.getAccount());
            server.setPwd(anonymous ? "" : dialog.getPwd());
            dialog.setShowingOnClick(false);
            dialog.closeDlg();
            sambaServer = server;
            SambaUtil.executeThread(new SambaLogOn(sambaHandler, ScanImpl.getInstance(getActivity()), server));
        });
        dialog.showDlg();
    }

    public void refreshByPath(String path) {
        if (path != null && mCurrFolder != null && path.equals(mCurrFolder.getPath())) {
            refresh();
        } else if (path != null) {
            openFolder(new File(path), false);
        }
    }

    public void navigateTo(String path) {
        refreshByPath(path);
    }

    /** Shows the folder and adds it to the path bar; showNavigation keeps the bar for a launch from elsewhere. */
    public void openFolder(File folder, boolean showNavigation) {
        if (folder != null && folder.getPath().startsWith(SambaUtil.UI_SAMBA_ROOT)) {
            // The neighbourhood itself, or the server whose shares were listed.
            if (sambaServer == null || !folder.equals(SambaPathManager.getInstatnce().getSmbServerPath(sambaServer))) {
                sambaServer = null;
                folder = new File(SambaUtil.UI_SAMBA_ROOT);
            }
            sambaShare = null;
        } else if (folder == null || !folder.isDirectory()) {
            return;
        } else if (sambaShare != null && !folder.getPath().startsWith(sambaShare.getMountedPath())) {
            sambaShare = null;
            sambaServer = null;
        }
        mCurrFolder = folder;
        rebuildPathPanel();
        refresh();
    }

    /**
     * A folder to show, such as a paste's destination. One outside this page's root (the phone from
     * a share, a share from the phone) opens under its own root, the storage root or the mount of the
     * share the picker mounted, with its own trail.
     */
    @Override
    public void viewSelectedFolder(File folder) {
        String path = folder.getPath();
        if (!path.startsWith(sambaShare != null ? sambaShare.getMountedPath() : initialFolderPath)) {
            initialFolderPath = ConfigConstants.getRootPath();
            String rootName = getString(R.string.storage_internal);
            for (FileNode server : MountManager.getInstance().listServers().values()) {
                for (FileNode share : server.getChildren()) {
                    if (path.startsWith(share.getLabel())) {
                        initialFolderPath = share.getLabel();
                        rootName = share.getKey();
                    }
                }
            }
            mPathPanel.setHeadPath(rootName, initialFolderPath, 0, true);
        }
        openFolder(folder, false);
    }

    /** Goes up the given number of folders, not above the first folder shown; false at the root. */
    public boolean navigateBack(int levels) {
        if (isRootFolder()) {
            return false;
        }
        File target = mCurrFolder;
        for (int i = 0; i < levels && target != null && !isRoot(target); i++) {
            target = sambaShare != null && target.getPath().equals(sambaShare.getMountedPath())
                ? SambaPathManager.getInstatnce().getSmbServerPath(sambaServer) : target.getParentFile();
        }
        openFolder(target, false);
        return true;
    }

    @Override
    public boolean keybackPressed(int keyCode) {
        if (super.keybackPressed(keyCode)) {
            return true;
        }
        return navigateBack(1);
    }

    private boolean isRoot(File folder) {
        return folder.getPath().equals(initialFolderPath);
    }

    public boolean isRootFolder() {
        return mCurrFolder == null || isRoot(mCurrFolder);
    }

    public boolean isInRootFolder() {
        return isRootFolder();
    }

    /** A storage folder sorts as its volume (7 internal storage, 8 a card), the position its scan gives each file. */
    @Override
    public int getCurrSortPosition() {
        return mCurrFolder == null ? super.getCurrSortPosition()
                : HiDiskCommonUtil.getSortPositionFromPath(mCurrFolder.getPath());
    }

    public String getCurrentPath() {
        return mCurrFolder == null ? null : mCurrFolder.getPath();
    }

    public String getCurrentFolderPath() {
        return getCurrentPath();
    }

    public String getCurrFolderPath() {
        return getCurrentPath();
    }

    public String getInitialFolderPath() {
        return initialFolderPath;
    }

    public boolean getIsVirtualPath() {
        return isVirtualPath;
    }

    public void setIsVirtualPath(boolean isVirtualPath) {
        this.isVirtualPath = isVirtualPath;
    }

    /** Folders that the user may not change, such as the system roots. */
    public boolean isReadOnlyLocation() {
        return mCurrFolder == null || !mCurrFolder.canWrite();
    }

    public boolean isSelectionActive() {
        return mIsInMultiMode;
    }

    private String getRootDisplayName() {
        return getString(SambaUtil.UI_SAMBA_ROOT.equals(initialFolderPath) ? R.string.network_neighbor
            : R.string.storage_internal);
    }

    private void rebuildPathPanel() {
        if (mPathPanel == null || mCurrFolder == null) {
            return;
        }
        mPathPanel.clearPaths();
        ArrayList<File> chain = new ArrayList<>();
        for (File folder = mCurrFolder; folder != null && !isRoot(folder); folder = folder.getParentFile()) {
            chain.add(0, folder);
            if (sambaShare != null && folder.getPath().equals(sambaShare.getMountedPath())) {
                // A share's mount sits below its server, and the server below the neighbourhood.
                folder = SambaPathManager.getInstatnce().getSmbServerPath(sambaServer);
                chain.add(0, folder);
            }
        }
        for (File folder : chain) {
            String name = sambaShare != null && folder.getPath().equals(sambaShare.getMountedPath())
                ? sambaShare.getFileName() : SambaPathManager.getInstatnce().getDisplayTitle(folder);
            mPathPanel.pushPath(name, folder.getPath());
        }
    }

    /** A tap on the path bar: the head goes to the root, an item (id = its level) to that folder. */
    private void onPathClicked(View view) {
        if (!pathPanelEnabled || mPathPanel == null) {
            return;
        }
        int level = view.getId();
        PathPaneView.PathEntry entry = level > 0 ? mPathPanel.getPathAt(level) : null;
        openFolder(new File(entry == null ? initialFolderPath : entry.getPath()), false);
    }

    public void setPathPanelEnabled(boolean enabled) {
        pathPanelEnabled = enabled;
    }

    // Intents from StorageActivity.

    /** A view intent for a folder on this storage: true when it names a folder to open. */
    public boolean handleViewIntent(Intent intent, boolean isNewIntent) {
        Uri data = intent == null ? null : intent.getData();
        return data != null && data.getPath() != null && new File(data.getPath()).isDirectory();
    }

    public void openFromIntent(Intent intent) {
        if (handleViewIntent(intent, false)) {
            openFolder(new File(intent.getData().getPath()), false);
        }
    }

    public void updateIntent(Intent intent) {
        if (getActivity() != null) {
            getActivity().setIntent(intent);
        }
    }

    public void resetView() {
        cancelMultiMode();
    }

    /** Leaving selection (back, copy or move, the safe), the bar gets the screen's title and menu back. */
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

    public void updateViewState() {
        notifyItemDataChange(true);
    }

    public void doAfterCardUnmount(String path) {
        if (path != null && mCurrFolder != null && mCurrFolder.getPath().startsWith(path)) {
            openFolder(new File(initialFolderPath), false);
        }
    }

    // List and grid.

    public void switchViewMode() {
        isGridMode = !isGridMode;
        if (listView != null) {
            listView.setNumColumns(isGridMode ? GridView.AUTO_FIT : 1);
        }
        if (mAdapter != null) {
            mAdapter.setSelectAll(isGridMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Cells the header takes before the first file: one row in the grid, the cloud header row in the list. */
    public int getHeaderItemCount() {
        return isGridMode && listView != null ? Math.max(listView.getNumColumns(), 1) : 1;
    }

    public int getHeaderOffset() {
        return mAdapter != null && mAdapter.getHeaderOffset() > 0 ? mAdapter.getHeaderOffset() : 1;
    }

    public int getItemOffset() {
        return getHeaderItemCount();
    }

    public int getFixedItemCount() {
        return getHeaderItemCount();
    }

    public int getFirstFocusablePosition() {
        return getHeaderItemCount();
    }

    // Progress and results of work started from this screen.

    public boolean canShowLoadingBar() {
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    public void showLoadingProgressBar(int visibility) {
        if (loadingBar != null) {
            loadingBar.setVisibility(visibility);
        }
    }

    public void showRefreshingProgressInfo(int visibility) {
        if (refreshingInfo != null) {
            refreshingInfo.setVisibility(visibility);
        }
    }

    private void showResult(Message msg) {
        if (msg.arg1 != 0 && getActivity() != null) {
            localDiskToast.showTextToast(String.valueOf(msg.obj), 0);
        }
        refresh();
    }

    public void handleCreateFolderAction(Message msg) {
        showWaitDialog();
    }

    public void handleCreateFolderResult(Message msg) {
        dismissWaitDialog();
        showResult(msg);
    }

    public void handleCategoryMessage(Message msg) {
        refresh();
    }

    public void handleDownloadAction(Message msg) {
        showResult(msg);
    }

    public void handleSambaAction(Message msg) {
        showResult(msg);
    }

    /** A log-on's result: the server's shares are listed, or a refused user name or password is told. */
    public void handleSambaLogin(Message msg) {
        Response response = (Response) msg.obj;
        SambaFile server = sambaServer;
        if (server == null || server.getTag() != msg.arg1 || getActivity() == null) {
            return;
        }
        if (response.getFileCount() != 0 || !Boolean.TRUE.equals(response.getPayload())) {
            sambaServer = null;
            // The toast shows on the current activity.
            CommonFusionField.setCurrentActivity(getActivity());
            if (response.getSortOrder() == -6) {
                SambaToast.getInstance().showAccountPasswordNotMatchToast();
            } else {
                localDiskToast.showTextToast(getString(R.string.smb_server_fail), 0);
            }
            return;
        }
        server.setConnected(true);
        mCurrFolder = SambaPathManager.getInstatnce().getSmbServerPath(server);
        rebuildPathPanel();
        SambaUtil.executeThread(new ScanSambaShareFolders(sambaHandler, server, mCurrFolder.getPath()));
    }

    public void handleSambaStatus(Message msg) {
        refresh();
    }

    public void handleSambaUpdate(Message msg) {
        refresh();
    }

    public void handleSambaMountResult(Message msg) {
        showResult(msg);
    }

    /** A share's mount: its folder is opened, or the failure told. */
    public void handleMountShareFolder(Message msg) {
        Response response = (Response) msg.obj;
        if (sambaServer == null || msg.arg1 < 0 || msg.arg1 >= sambaServer.getChildren().size()) {
            return;
        }
        SambaFile share = sambaServer.getChildren().get(msg.arg1);
        if (response.getFileCount() != 0 || share.getMountedPath() == null) {
            localDiskToast.showTextToast(getString(R.string.smb_server_fail), 0);
            return;
        }
        sambaShare = share;
        SambaFileManager.getInstatnce().setCurrFolder(share);
        openFolder(new File(share.getMountedPath()), false);
    }

    public void handleUnmountShareFolder(Message msg) {
        showResult(msg);
    }

    /** A server's share list, shown while the server is the folder on screen. */
    public void handleShareFolders(Message msg, boolean isManual) {
        if (mCurrFolder != null && msg.arg2 == mCurrFolder.getPath().hashCode()) {
            refresh();
        }
    }

    public void handleSambaRefreshResult(Message msg, boolean isManual) {
        refresh();
    }

    // Drag and drop onto the path bar or a folder.

    public void onDragInFolder(File folder, int position, FileCache dragNode) {
        openFolder(folder, false);
    }

    public void doCutPasteInDrag(File targetFolder) {
        FileLog.info(TAG, "drop into " + (targetFolder == null ? null : targetFolder.getName()));
        refresh();
    }

    public void onDragEnd() {
        setPathPanelEnabled(true);
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {
    }

    public void onSideStateChanged() {
        notifyItemDataChange(true);
    }
}
