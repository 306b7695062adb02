/*
 * Lets the user browse storage roots in a tree list and pick a folder, which is saved as the
 * download path and returned to the host activity. onCreateView calls initView, which turns
 * PathManager's storage roots into FileItems and then into FileRecords for a FileListAdapter. Each
 * tree click re-runs updateBottomButtons, which enables or disables the create and confirm icons
 * and may ask for SD card tree access. queryFolder sends a ScanLocalFileTask to the scanner, and
 * results come back through MessageHandler into handleQueryResult. Mount and unmount callbacks
 * update the adapter's roots and rebuild the restricted-prefix lists that confirmPath checks.
 */
package app.netdisk.upload;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.adapter.file.FileListTreeBaseAdapter;
import com.huawei.appgallery.drive.docs.fragment.base.BaseFragment;
import com.huawei.appgallery.drive.docs.logic.exception.NoSpaceException;
import com.huawei.appgallery.drive.docs.manage.path.AbsStoragePath;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.device.DeviceFlags;

import app.dialog2.InputConfirmListener;
import app.dialog2.InputDialog;

import zenrodor.R;


import fileutil.FileUtils2;

import app.file.FileHelper;
import app.file.FileItemPool;

import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.filebrowser.FileItem;

import app.logging.DocsLogger;

import file.model.FileNode;
import file.model.FileRecord;

import app.appctx.FilePathUtils2;

import app.docs.core.FileScanner;
import app.docs.core.FileScannerManager;

import app.cloudquery.PathManager;

import app.thumbnail.ScanLocalFileTask;

import treeadapter.FileListAdapter;

import app.cloud.util.SdCardFileHelper;
import app.cloud.util.ViewUtils;

public class PickPathFragment2 extends BaseFragment {

    /**
     * Used as the log tag and also as the key passed to FileScannerManager.getScanner in initView.
     */
    private static final String TAG = "PickPathFragment";

    /**
     * Suffixes that initRestrictedPaths appends to each mounted portable path; for example
     * "/storage/ABCD" plus "/Android" gives "/storage/ABCD/Android", which confirmPath then
     * refuses.
     */
    public static final String[] ANDROID_PATHS = {"/Android"};

    /**
     * Milliseconds compared in onStoragePathChanged against the time since lastRefreshTime was
     * stamped.
     */
    private static final long MOUNT_REFRESH_DELAY = 1000;


    /**
     * Shared positive-button listener for both warning alerts in isRestrictedPath; it only cancels
     * the dialog, so the user stays in the picker.
     */
    public static class CancelClickListener implements DialogInterface.OnClickListener {
        public CancelClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so queued scan messages do not keep a
     * destroyed fragment reachable.
     */
    public static class MessageHandler extends Handler {

        public WeakReference<PickPathFragment2> activityRef;

        public MessageHandler(PickPathFragment2 fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PickPathFragment2 fragment =
                    activityRef == null ? null : activityRef.get();
            if (fragment == null) {
                // Once the fragment is gone, everything still queued on this handler is dropped so
                // no later message is processed either.
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            DocsLogger.info(TAG, "msg.what=" + msg.what);
            if (msg.what == 2) {
                // Messages with what 1 still pending are removed before the result is applied;
                // queryFolder clears the same code before starting a scan.
                msg.getTarget().removeMessages(1);
                fragment.handleQueryResult(msg);
            }
        }
    }

    /**
     * Flat records handed to the adapter; rebuilt by buildNodeList from rootFiles in initView.
     */
    public List<FileRecord> nodeList = new ArrayList<FileRecord>();

    /**
     * Set only through setCurrentNode and null until then; updateBottomButtons reads its depth for
     * "ui_smb_root" paths, and createFolder and enterFolder pass it on.
     */
    public FileNode currentNode = null;

    /**
     * Set by buildNodeList to the root count plus 6 and passed to the adapter constructor.
     */
    public int rootCount = 0;

    public ImageView deleteIcon;

    public ImageView addIcon;

    public ImageView okIcon;

    public LinearLayout contentLayout;

    public FileListAdapter adapter;

    public LayoutInflater inflater;

    /**
     * Root paths of storages where a folder could not be created; filled by createFolder, emptied
     * by every initRestrictedPaths call, and checked by isRestrictedPath.
     */
    public List<String> errorStoragePrefixes;

    /**
     * Each mounted portable path joined with each ANDROID_PATHS suffix; null until onCreateView
     * calls initRestrictedPaths.
     */
    public List<String> systemPathPrefixes;

    public FileScanner queryManager;

    public View rootView;

    public HwProgressBar loadingBar;

    public ListView deviceList;

    /**
     * Folder being browsed and the one confirmPath returns; queryFolder scans it and enterFolder
     * moves it into a newly created child.
     */
    public File currentFolder;

    /**
     * -1 means no stamp; otherwise the time, from System.currentTimeMillis, of the last root-path
     * event onStoragePathChanged accepted.
     */
    public long lastRefreshTime = -1;

    /**
     * Built in the constructor so it exists before any scan task can be given it.
     */
    public final Handler handler;

    public InputDialog createFolderDialog;

    /**
     * Path waiting for a document-tree grant; set by openDocumentTree and read in onActivityResult
     * for request code 8000.
     */
    public String pendingSdPath;

    public PickPathFragment2() {
        super();
        // create specific handler
        handler = new MessageHandler(this);
    }

    /**
     * Appends one root FileItem per PathManager path-map entry; rootFiles must already be a list,
     * which initView ensures before calling initByOperationType.
     */
    private void addStorageRoots() {
        List<AbsStoragePath.PathInfo> storageRootPaths =
                PathManager.getInstance().getAllPathMap();
        for (AbsStoragePath.PathInfo rootPath : storageRootPaths) {
            FileItem item =
                    FileItemPool.obtainByName(rootPath.getPath(), rootPath.getLabel());
            item.setIconRid(rootPath.getIconRes());
            item.setRoot(true);
            rootFiles.add(item);
        }
    }

    private void finishFragment() {
        FragmentActivity activity = getActivity();
        activity.finish();
    }

    private void initRestrictedPaths() {
        // Both lists are replaced, so error prefixes recorded by createFolder are forgotten
        // whenever this runs again after a mount.
        errorStoragePrefixes = new ArrayList<>();
        systemPathPrefixes = new ArrayList<>();
        final PathManager pathManager = PathManager.getInstance();
        // Disable system paths
        List<String> paths = pathManager.getMountedPortablePaths();
        // With no mounted portable paths the system list stays empty and only error prefixes can
        // block a path.
        if (paths != null) {
            for (String path : paths) {
                for (String suffix : ANDROID_PATHS) {
                    systemPathPrefixes.add(path + suffix);
                }
            }
        }
    }

    /**
     * Read from the fragment arguments; a missing key yields 0, the only type initByOperationType
     * handles.
     */
    public final int getOperationType() {
        SafeBundle bundle = new SafeBundle(getArguments());
        return bundle.getInt("PICK_PATH_OPERATION_TYPE", 0);
    }

    private void initByOperationType() {
        int operationType = getOperationType();
        // Any other type only logs, leaving rootFiles empty so initView skips building the
        // adapter.
        if (operationType == 0) {
            addStorageRoots();
        } else {
            DocsLogger.error(TAG, "UNKNOWN OPERATION TYPE");
        }
    }

    /**
     * Inflates the layout and fills rootFiles before buildNodeList reads it. The adapter, list
     * wiring and scanner are set up only when at least one root exists; otherwise adapter and
     * queryManager stay null and updateBottomButtons shows disabled icons. The delete icon always
     * closes the host activity.
     */
    public final View initView() {
        inflater = LayoutInflater.from(getActivity());
        rootView = inflater.inflate(R.layout.zenrodor_paste_path_selecte, null);
        contentLayout = (LinearLayout) ViewUtils.findChildView(rootView, R.id.cutorcopy_file_inner);
        contentLayout.setBackground(getResources().getDrawable(R.drawable.zenrodor_round_conner));
        // title menu
        deleteIcon = (ImageView) ViewUtils.findChildView(rootView, R.id.actiobar_icon1);
        addIcon = (ImageView) ViewUtils.findChildView(rootView, R.id.actiobar_icon2);
        okIcon = (ImageView) ViewUtils.findChildView(rootView, R.id.actiobar_icon3);
        deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_delete_nor));
        deviceList = (ListView) ViewUtils.findChildView(rootView, R.id.device_list);
        loadingBar = (HwProgressBar) ViewUtils.findChildView(rootView, R.id.loading_progress_bar);
        rootFiles = new ArrayList<FileItem>();
        // add hardware device
        initByOperationType();
        // Keeps a folder set earlier with setCurrentPath; otherwise it starts at the storage root,
        // which updateBottomButtons treats as not pickable.
        if (null == currentFolder) {
            currentFolder = new File(DeviceFlags.getStorageRoot());
        }
        nodeList = buildNodeList(rootFiles);
        if (null != rootFiles && rootFiles.size() > 0) {
            try {
                adapter = new FileListAdapter<>(this, getActivity(), nodeList,
                        deviceList, getActivity(), nodeList, 20, rootCount);
                // The clicked node is not read here; the buttons follow whatever currentFolder
                // holds when the click arrives.
                adapter.setOnTreeNodeClickListener(new FileListTreeBaseAdapter.OnTreeNodeClickListener() {
                    @Override
                    public void onClick(FileNode node, int type, View itemView) {
                        refreshButtonsForPath(PickPathFragment2.this, currentFolder.getPath());
                    }
                });
            } catch (Exception e) {
                DocsLogger.error(TAG, "initView e " + e.toString());
            }
            deviceList.requestFocus();
            deviceList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            deviceList.setHeaderDividersEnabled(true);
            queryManager = FileScannerManager.getInstance().getScanner(TAG);
            // When PathManager reports no mounted storage paths, the adapter is asked to act on
            // position 0 as though the first row were clicked.
            if (PathManager.getInstance().getMountedStoragePaths().size() <= 0) {
                adapter.nodeClick(0);
            }
        }
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishByClick(PickPathFragment2.this);
            }
        });
        return rootView;
    }

    /**
     * <p>is restricted path.</p>
     */
    public final boolean isRestrictedPath(String path) {
        // System prefixes are checked first, then error-storage prefixes; the first match shows
        // its warning and returns true. Matching uses startsWith, so "/storage/X/Android" blocks
        // both "/storage/X/Android/a" and "/storage/X/AndroidData". A null path never matches and
        // returns false.
        for (String suffix : systemPathPrefixes) {
            if (path != null && path.startsWith(suffix)) {
                    DocsLogger.info(TAG, "select path is system path");
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.zenrodor_warning_prompt);
                    builder.setMessage(R.string.zenrodor_illegal_download_path_tips);
                    builder.setPositiveButton(R.string.zenrodor_task_pause_prompt_negative_button,
                            new CancelClickListener());
                    AlertDialog alert = builder.create();
                    alert.show();
                    return true;
            }
        }
        for (String suffix : errorStoragePrefixes) {
            if (path != null && path.startsWith(suffix)) {
                DocsLogger.info(TAG, "select path is error storage path");
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.zenrodor_warning_prompt);
                builder.setMessage(R.string.zenrodor_illegal_download_path_tips_sdcard);
                builder.setPositiveButton(R.string.zenrodor_task_pause_prompt_negative_button,
                        new CancelClickListener());
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
        }
        return false;
    }

    public final void confirmPath() {
        DocsLogger.debug(TAG, "currentFolder.getPath() " + currentFolder.getPath());
        // A restricted folder leaves the picker open; only the alert from isRestrictedPath is
        // shown.
        if (isRestrictedPath(currentFolder.getPath())) {
            DocsLogger.warn(TAG, "Path is illegal:" + currentFolder.getPath());
            return;
        }
        // The path is saved through PathManager and also returned under "pick_path_return" with
        // RESULT_OK before the host activity finishes.
        PathManager.getInstance().setDownloadPath(getContext(), currentFolder.getPath());
        Intent result = new Intent();
        result.putExtra("pick_path_return", currentFolder.getPath());
        Toast.makeText(getContext(), R.string.zenrodor_set_success,
                Toast.LENGTH_LONG).show();
        FragmentActivity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    public final void checkSdCardAccess(String path) {
        // Returns early when the path is empty or PathManager has neither mounted nor known
        // portable paths.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!PathManager.getInstance().hasPortableMountedPaths() && !PathManager
                .getInstance().hasPortablePaths()) {
            return;
        }
        // The folder cache is cleared first so the SD card list reflects current mounts.
        SdCardFileHelper.clearFolderCache();
        List<String> sdPaths = SdCardFileHelper.getExtSdCardFolders();
        // Only an exact SD card root path (contains, not a prefix match) whose write access is
        // denied opens the tree picker.
        if (sdPaths.size() != 0 && sdPaths.contains(path) && SdCardFileHelper.isWriteDenied(
                getActivity(), path)) {
            openDocumentTree(path);
        }
    }

    public final void openDocumentTree(String path) {
        try {
            StorageManager storageManager =
                    getActivity().getSystemService(StorageManager.class);
            StorageVolume volume = storageManager.getStorageVolume(
                    new File(path));
            if (volume != null) {
                volume.createAccessIntent(null);
            }
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Stored before the picker starts so onActivityResult can pair the returned tree URI
            // with this path; any exception is only logged.
            pendingSdPath = path;
            // The request code 8000 must match the check in onActivityResult.
            startActivityForResult(new SafeIntent(intent), 8000);

        } catch (Exception e) {
            DocsLogger.info(TAG, "showOpenDocumentTree error=" + e.toString());
        }
    }

    public final void updateBottomButtons(String path) {
        // No adapter means no roots, so both icons are disabled and stripped of listeners.
        if (null == adapter) {
            addIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_huaweidrive_list__add_disable));
            okIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_ok_disable));
            addIcon.setOnClickListener(null);
            okIcon.setOnClickListener(null);
        } else if (null != path && !path.equals(DeviceFlags.getStorageRoot())) {
            // Paths containing "ui_smb_root" above depth 2 cannot be picked: a node at depth 1
            // disables both icons, while depth 2 enables them. currentNode must be non-null on
            // this path.
            if (path.contains("ui_smb_root") && (currentNode.getDepth() < 2)) {
                addIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_huaweidrive_list__add_disable));
                okIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_ok_disable));
                addIcon.setOnClickListener(null);
                okIcon.setOnClickListener(null);
            } else {
                addIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_huaweidrive_menu_add_nor));
                okIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_ok_nor));
                addIcon.setVisibility(View.VISIBLE);
                okIcon.setVisibility(View.VISIBLE);
                addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCreateFolderDialog();
                    }
                });
                okIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmByClick(PickPathFragment2.this);
                    }
                });
            }
        } else {
            // storage root or no path: nothing can be picked here
            addIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_huaweidrive_list__add_disable));
            okIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_ok_disable));
            addIcon.setOnClickListener(null);
            okIcon.setOnClickListener(null);
        }
        // Runs in every branch, including with a null path, which checkSdCardAccess treats as
        // empty.
        checkSdCardAccess(path);
    }

    public void showCreateFolderDialog() {
        // Without an attached activity the dialog cannot be built, so nothing happens.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            DocsLogger.info(TAG, "doCreateFolder activity == null");
            return;
        }
        // get the current browsing  path
        String path = FilePathUtils2.getPath(currentFolder);
        createFolderDialog = new InputDialog(activity, true);
        createFolderDialog.setTextKeepingSuffix(getResources().getString(R.string.zenrodor_menu_name),
                false);
        createFolderDialog.setTitle(getString(R.string.zenrodor_pcdir_menu_makedir));
        // Both buttons get an InputConfirmListener bound to the same path; they differ only in the
        // fourth argument, true for the confirm button and false for cancel.
        createFolderDialog.setPositiveButton(getString(R.string.zenrodor_conform),
                new InputConfirmListener(this, createFolderDialog, path,
                        true, true));
        createFolderDialog.setNegativeButton(getString(R.string.zenrodor_cancel),
                new InputConfirmListener(this, createFolderDialog, path, false, true));
        createFolderDialog.create(getString(R.string.zenrodor_pcdir_menu_makedir));
        createFolderDialog.show();
    }

    public void queryFolder(int type, FileNode node) {
        DocsLogger.info(TAG, "query start");
        // queryManager is assigned only in initView when roots exist, so this must not run before
        // then.
        handler.removeMessages(1);
        boolean isScanProvider = true;
        File queryFolder = currentFolder.getAbsoluteFile();
        // The handler goes with the task so scan results come back as messages to MessageHandler.
        ScanLocalFileTask task = new ScanLocalFileTask(handler, queryFolder, false,
                isScanProvider, node, type);
        queryManager.scan(task);
        DocsLogger.info(TAG, "query end");
    }


    public void setCurrentPath(String path) {
        currentFolder = new File(path);
    }

    public void handleQueryResult(Message msg) {
        // Expects an Object array of at least three entries: the list and its node at indexes 0
        // and 1 in either order, and an Integer flag at index 2.
        if (msg.obj == null || !(msg.obj instanceof Object[])) {
            return;
        }
        Object[] objects = (Object[]) msg.obj;
        ArrayList list;
        FileNode node;
        int operationFlag;
        // the result list and its node may come in either order
        if (objects[0] instanceof ArrayList) {
            list = (ArrayList) objects[0];
            node = (FileNode) objects[1];
            operationFlag = (Integer) objects[2];
        } else {
            list = (ArrayList) objects[1];
            node = (FileNode) objects[0];
            operationFlag = (Integer) objects[2];
        }
        // An empty list or a missing node resets the adapter for zero entries with that node,
        // which may be null; otherwise the list replaces the node's children using the flag.
        if (list.size() == 0 || (null == node)) {
            adapter.resetForZero(node);
            adapter.notifyDataSetChanged();
            onListUpdated();
        } else {
            adapter.resetFileList(list, node, operationFlag);
            adapter.notifyDataSetChanged();
            onListUpdated();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // DO NOTHING
    }

    @Override
    public void createUI() {

    }

    @Override
    public void query() {
    }

    @Override
    public void refresh() {
        // Clears the stamp so the next root-path event in onStoragePathChanged is processed.
        lastRefreshTime = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs first because updateBottomButtons needs the icons and currentFolder; the
        // restricted lists are built after it.
        rootView = initView();
        hideActionBar();
        updateBottomButtons(currentFolder.getPath());
        initRestrictedPaths();
        DocsLogger.info(TAG, "onCreateView End");
        return rootView;
    }

    @Override
    public void onQueryOk(Message msg) {

    }

    @Override
    public void onQueryFail(Message msg) {

    }

    @Override
    public void onQueryCancel(Message msg) {

    }

    @Override
    public void updateUiAfterQuery() {
    }

    @Override
    public void updateUiBeforeQuery() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The adapter exists only when initView found roots, hence the null check.
        if (adapter != null) {
            adapter.clear();
        }
        super.onDestroy();
    }

    public void onListUpdated() {

    }

    public void enterFolder(String path, String folderName, boolean showToast) {
        // Only paths under "/storage/" are handled; other non-null paths are ignored.
        if (path == null) {
            return;
        }
        if (path.startsWith("/storage/")) {
            createFolder(path, folderName, showToast);
            // The list steps into the folder whenever it exists after the attempt, even if it
            // already existed; for example "/storage/emulated/0/Download" plus "A" moves
            // currentFolder to "/storage/emulated/0/Download/A".
            File newFile = FileUtils2.newFile(path + File.separator + folderName);
            if (newFile.exists()) {
                adapter.resetFileListForNewFolder(newFile, currentNode);
                adapter.notifyDataSetChanged();
                currentFolder = newFile;
            }
        }
    }

    public void setCurrentNode(FileNode node) {
        currentNode = node;
    }

    /**
     * Follows parent links to the top node and returns its path, or "" for null; createFolder
     * records that value as an error prefix.
     */
    public final String getRootPath(FileNode node) {
        if (null == node) {
            return "";
        }
        while (node.getParent() != null) {
            node = node.getParent();
        }
        return node.getFilePath();
    }

    /**
     * Root storage entries; null until initView creates the list.
     */
    public ArrayList<FileItem> rootFiles;

    /**
     * Gives every root a record with 0 as its second and last values. "/storage/emulated/0" gets i
     * + 1 as its first value and the others get i + 6. With three roots and internal storage at
     * index 0, the values are 1, 7 and 8, and rootCount becomes 3 + 6 = 9.
     */
    public List<FileRecord> buildNodeList(ArrayList<FileItem> files) {
        int i = 0;
        rootCount = 0;
        List<FileRecord> list = new ArrayList<FileRecord>();
        rootCount = files.size() + 6;
        for (; i < files.size(); i++) {
            if (files.get(i).getFile().getPath().equals("/storage/emulated/0")) {
                list.add(new FileRecord(i + 1, 0, files.get(i).getFileName(),
                        files.get(i).getFilePath(), files.get(i).getIconRid(), 0L));
            } else {
                list.add(new FileRecord(i + 6, 0, files.get(i).getFileName(),
                        files.get(i).getFilePath(), files.get(i).getIconRid(), 0L));
            }
        }
        return list;
    }

    public void onCardUnmounted(String path) {
        // A null path or a missing adapter does nothing; otherwise both icons are disabled and the
        // adapter drops the unmounted root.
        if (path != null && null != adapter) {
            addIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.zenrodor_ic_huaweidrive_list__add_disable));
            okIcon.setImageDrawable(getResources().getDrawable(R.drawable.zenrodor_ic_ok_disable));
            addIcon.setOnClickListener(null);
            okIcon.setOnClickListener(null);
            adapter.resetFileListForCardUmount(path);
            adapter.notifyDataSetChanged();
        }
    }

    public void onStoragePathChanged(String path) {
        final PathManager pathManager = PathManager.getInstance();
        // Non-root paths are ignored.
        boolean isRoot = pathManager.isRootPath(path);
        if (isRoot) {
            // The first event stamps the time; an event within MOUNT_REFRESH_DELAY of the stamp
            // returns early; a later one restamps. onCardMounted sets the stamp back to -1 when it
            // finishes.
            if (lastRefreshTime == -1) {
                lastRefreshTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastRefreshTime <= MOUNT_REFRESH_DELAY) {
                return;
            } else {
                lastRefreshTime = System.currentTimeMillis();
            }
            onCardMounted(path);
            // Restricted lists are rebuilt so the new card's "/Android" prefix is blocked and old
            // error prefixes are cleared.
            initRestrictedPaths();
        }
    }

    public void onCardMounted(String path) {
        ArrayList<FileItem> list = new ArrayList<>();
        final List<AbsStoragePath.PathInfo> pathInfos = PathManager.getInstance().getAllPathMap();
        for (AbsStoragePath.PathInfo pathInfo : pathInfos) {
            FileItem item = FileItemPool
                    .obtainByName(pathInfo.getPath(), pathInfo.getLabel());
            item.setIconRid(pathInfo.getIconRes());
            item.setRoot(true);
            // Only path-map entries equal to the mounted path are kept; mounting "/storage/ABCD"
            // with a map of internal storage and that card yields one item.
            if (path.equals(pathInfo.getPath())) {
                list.add(item);
            }
        }
        // With no match or no adapter the list is left as it was, but the stamp is still cleared.
        if (list.size() > 0 && null != adapter) {
            adapter.resetFileListForCardMount(list, path);
            adapter.notifyDataSetChanged();
        }
        lastRefreshTime = -1;
    }

    public void createFolder(String path, String folderName, boolean showToast) {
        File file = FileUtils2.newFile(path + File.separator + folderName);
        // With no attached activity nothing is created and no message is shown.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            // A false result marks this tree's root as an error prefix, so confirming any path
            // under it is refused until initRestrictedPaths runs again.
            if (!FileHelper.copyWithSpaceCheck(activity, file)) {
                String rootPath = getRootPath(currentNode);
                errorStoragePrefixes.add(rootPath);
                localDiskToast.show(R.string.zenrodor_create_folder_failed, Toast.LENGTH_SHORT);
            }
        } catch (NoSpaceException e) {
            DocsLogger.error(TAG, " NoSpaceException:" + e.toString());
            localDiskToast.show(R.string.zenrodor_space_not_enough, Toast.LENGTH_LONG);
        } catch (Exception e) {
            DocsLogger.error(TAG, "Exception: " + e.toString());
            if (showToast) {
                localDiskToast.show(R.string.zenrodor_hint_unknown_execption, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * These static entry points let the anonymous listeners reach the fragment's instance methods.
     */
    public static void refreshButtonsForPath(PickPathFragment2 fragment, String path) {
        fragment.updateBottomButtons(path);
    }

    public static void finishByClick(PickPathFragment2 fragment) {
        fragment.finishFragment();
    }

    public static void confirmByClick(PickPathFragment2 fragment) {
        fragment.confirmPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 8000 with a returned URI is handled; a cancelled picker saves nothing.
        if (requestCode == 8000 && null != data && null != data.getData()) {
            SafeIntent intent = new SafeIntent(data);
            Uri uri = intent.getData();
            SdCardFileHelper.saveTreeUri(getActivity(), pendingSdPath, uri);
            DocsLogger.info(TAG, "onActivityResult success = " + uri.toString());
        }
    }

    /**
     * <p>hide actionBar.</p>
     */
    public void hideActionBar() {
        // Uses the host activity's platform ActionBar; if there is none, nothing is hidden.
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.hide();
    }

}
