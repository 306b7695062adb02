/*
 * Runs a cloud-drive folder screen. It moves between a plain list, a multi-select mode and a
 * copy/move paste mode, and from those it starts downloads, uploads, camera capture, document and
 * folder creation, rename, delete, recycle-bin actions and online viewing. The shared
 * FileListCache state decides which options menu is inflated, what a menu click does and what
 * follows once a selection has been gathered. The states are 0 after resetToNormalMode, 11 in
 * selection mode, 1 for copy, 2 for move and 15 while a download selection is collected. Checked
 * rows flow from the adapter into SelectionTracker, on a worker thread for copy, move and
 * download, and the result comes back to the UI through uiHandler. Every transfer first passes a
 * network gate: Wi-Fi starts at once, while on mobile data the stored network setting either
 * starts it, asks through the single networkAlertDialog, or compares sizes against a 100 MB
 * threshold.
 */
package app.dalnetia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.fragment.SearchFragment2;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.appgallery.drive.docs.ui.DocsFloatingActionButton;
import com.huawei.appgallery.drive.docs.ui.SelectLocalForUploadActivity;
import com.hihonor.honorcloud.view.activity.webview.WebViewActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.widget.PullToRefreshLayout;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import app.appctx.AppContextHolder;
import app.appctx.EmuiVersion;
import app.cloudconfig.CloudUiUtil;
import app.cloudconfig.CloudUtil;
import app.cloudquery.CloudQueryManager;
import app.docs.core.AppManager;
import app.docs.core.DownloadManager;
import app.docs.core.NetworkAlertManager;
import app.docs.core.ProgressTaskManager;
import app.docs.core.UploadManager;
import device.DeviceInfo;
import app.dialog2.CreateDialog;
import app.dialog2.InputDialog;
import app.directory.DirectoryAdapter;
import app.device.ZenroDorStrings;
import app.device.MimeTypes;
import docs.UploadModeFlags;
import app.download.DownloadHandler;
import fileutil.FileUtils2;
import model.FileItem;
import app.filebrowser.FileListCache;
import app.filebrowser.StorageStat;
import app.logging.DocsLogger;
import app.ui.menu.MenuHelper;
import network.NetworkStatProvider;
import app.cloudquery.PathManager;
import report.EventReporter;
import app.res3.ColorIds;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ZenrodorMenuIds;
import zenrodor.res.ZenrodorStringIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;
import app.scanner.ThumbnailLoader;
import status.StatusReporter;
import app.drive.tasks.GetOnlineViewLinkTask;
import app.toast.ToastUtils;
import app.ui3.PathPaneView;
import app.cloudfile.FileModel;
import upload.ErrorReport;
import app.selection.SelectionTracker;
import app.file.UploadSizeChecker;
import app.cloud.util.ActionBarExUtils;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CloudFileHelper;
import app.cloud.util.CommonUtil;
import app.cloud.util.FileNameUtil;
import app.cloud.util.FileOpenUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.NumberFormatUtil;
import app.common3.SharedPreferenceUtil;
import app.cloud.util.TimeUtils;
import app.cloud.util.UploadFileListCache;
import app.cloud.util.ViewUtils;

import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * Fragment that provides file browsing, selection, copy/move, and online editing.
 */
public class CloudBaseFragment extends Fragment
        implements IMenuActionMode,
                View.OnClickListener,
                AdapterView.OnItemLongClickListener,
                AdapterView.OnItemClickListener {

    private static final String TAG = "CloudBaseFragment";

    /**
     * Message codes for UploadStatusHandler. START_PROGRESS_DIALOG opens the cancelable progress
     * dialog. DELETE_PROGRESS_DIALOG first removes any START_PROGRESS_DIALOG still queued and then
     * hides the dialog.
     */
    private static final int START_PROGRESS_DIALOG = 24;

    private static final int DELETE_PROGRESS_DIALOG = 25;

    /**
     * Upper bound used by checkFileCountLimit before a move. With 101 checked rows the move is
     * refused with a toast; 100 checked rows still pass.
     */
    private static final int MAX_FILE_COUNT = 100;

    /**
     * Shared-preferences file and key that record whether the online-edit guide dialog is still
     * due. ONLINE_EDIT_FIRST (1) is both the default that is read and the value that means "show
     * the guide". A tap on either guide button writes 0 in its place.
     */
    private static final String ONLINE_EDIT_PREF_NAME = "ZenroDor_doc_online_edit";

    private static final String ONLINE_EDIT_KEY = "isOnlineEditFirst";

    private static final int ONLINE_EDIT_FIRST = 1;

    /**
     * Keys and values of the analytics maps sent through EventReporter. File-open events carry
     * openType (online or local), sourcePage from getSourcePageName, fileId, fileType from the
     * name's extension, and fileSize.
     */
    private static final String EVENT_OPEN_TYPE_ONLINE = "online";

    private static final String EVENT_OPEN_TYPE_LOCAL = "local";

    private static final String EVENT_KEY_OPEN_TYPE = "openType";

    private static final String EVENT_KEY_SOURCE_PAGE = "sourcePage";

    private static final String EVENT_KEY_FILE_ID = "fileId";

    private static final String EVENT_KEY_FILE_TYPE = "fileType";

    private static final String EVENT_KEY_FILE_SIZE = "fileSize";

    private static final String EVENT_KEY_TIME_STAMP = "timestamp";

    /**
     * Event ids handed to EventReporter.reportEvent. Each open, delete or create action sends its
     * map under one of these ids, and the timed variants add a timestamp entry.
     */
    private static final String EVENT_FILE_OPEN = "661700003";

    private static final String EVENT_FILE_OPEN_SUC = "671700006";

    private static final String EVENT_KEY_OPER_TYPE = "operType";

    private static final String EVENT_VALUE_DELETE = "delete";

    private static final String EVENT_FILE_DELETE = "661700006";

    private static final String EVENT_FILE_CREATE = "661700002";

    private static final String EVENT_FILE_CREATE_FOLDER = "661700004";

    private static final String EVENT_FILE_CREATE_SUC = "671700003";

    private static final String EVENT_VALUE_CLOUD = "cloud";

    private static final String EVENT_VALUE_SEARCH = "search";

    /**
     * Folder id used for paste requests while the top level is shown. doPasteOperation writes it
     * into currentFolderId whenever isRootFolder is true.
     */
    private static final String ROOT = "root";

    /**
     * Returned by getFileNameWithoutSuffix for a null name. getDefaultDocsSize also starts from it
     * as the asset name, and it is left unchanged for an unknown document type.
     */
    private static final String DEFAULT_FILE_NAME = "";

    /**
     * Folder under primary external storage where takePhoto creates the capture file. As a static
     * final it is built once, when the class is initialised.
     */
    public static final File CAMERA_DIR
            = FileUtils2.newFile(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * Used below API 33. From API 33 on, all-files access is given in its settings screen, so the
     * ALL_FILES arrays cannot be granted through runtime permissions.
     */
    public static final String[] STORAGE_PERMISSIONS
            = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] ALL_FILES_PERMISSIONS
            = new String[] {Manifest.permission.MANAGE_EXTERNAL_STORAGE};

    /**
     * Requested together below API 33 by checkStoragePermissions when either one is missing. The
     * answer comes back through onRequestPermissionsResult with request code 5002.
     */
    public static final String[] STORAGE_AND_CAMERA_PERMISSIONS =
            new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            };

    public static final String[] ALL_FILES_AND_CAMERA_PERMISSIONS =
            new String[] {
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            };

    /**
     * Read only in onClick: after icon1 leaves a non-normal mode, a value of 5021 or 5022 also
     * finishes the activity. Nothing in this class assigns it after the initial -1.
     */
    public int pendingActionCode = -1;

    /**
     * A utility class for handling context menu actions.
     * Handles the listview item clicks and multichoice options.
     */
    public MenuActionHandler actionModeHelper;

    /**
     * Id of the listed folder. It is the parent for uploads, new documents, new folders and file
     * updates. doPasteOperation overwrites it with ROOT while isRootFolder holds, and that value
     * stays in the field afterwards.
     */
    public String currentFolderId = null;

    public FileModel currentFolder;

    /**
     * When true, doPasteOperation sends ROOT as the target instead of the current currentFolderId.
     */
    public boolean isRootFolder = true;

    /** Folder path entries, pushed in navigation order. */
    public Stack<String> folderPathStack = new Stack<>();

    /**
     * Picks the recycle options menu unless a paste is pending. It also makes setupSelectMenu show
     * the recycle restore and delete group instead of the cloud group.
     */
    public boolean isRecycleMode = false;

    public DirectoryAdapter fileListAdapter;

    /**
     * Whether every file row is checked. setSelectAll writes it directly, updateSelection
     * recomputes it from SelectionTracker, and the select-all toggles invert it.
     */
    public boolean isAllSelected;

    public View footerView;

    public TextView pathTextView;

    /**
     * Gets what 2 from SelectedFileRunnable and runs onTransferCompleted on the looper of the
     * thread that created the fragment, because Handler's no-argument constructor binds to the
     * current thread's looper.
     */
    public RefreshHandler uiHandler = new RefreshHandler();

    public Context appContext;

    public DocsFloatingActionButton floatingButton;

    /**
     * Number of rows in the adapter that are not files. updateSelection adds it to the selected
     * count before comparing the sum with adapter.getCount().
     */
    public int headerCount = 0;

    /**
     * Progress receiver passed to every DownloadManager call made from this fragment.
     */
    public Handler downloadHandler = new DownloadHandler();
    /**
     * Passed to UploadManager.uploadFiles. It opens and hides the cancelable transfer dialog in
     * response to the two progress message codes.
     */
    public Handler uploadHandler = new UploadStatusHandler();

    /**
     * Callback given to each CloudQueryManager request made here: rename, delete, recycle actions,
     * create document, create folder, copy, move and update. Results of those requests arrive
     * through it.
     */
    public drive.refresh.RefreshHandler operationCallback = new drive.refresh.RefreshHandler(this);


    /**
     * Static, so the capture file chosen before the camera starts is still known when
     * onActivityResult receives request code 3023, even if a new fragment instance handles the
     * result.
     */
    public static File cameraTempFile;

    /**
     * File waiting on the online-edit guide. Together with onlineEditActive it lets onCreate show
     * the guide again for a new fragment instance. Either guide button or the back key clears it.
     */
    public static FileModel pendingOnlineEditFile;

    public static boolean onlineEditReady;

    /**
     * True from enterSelectionMode until exitSelectionMode or restoreNormalMode. toggleItemChecked
     * blocks reserved folders only while it is set.
     */
    public boolean isMultiSelectMode;

    public static boolean onlineEditActive = false;

    /**
     * Local target folder for downloads. It is PathManager's mapping of remotePath, or the
     * pick_path_return extra of the last OK activity result that carried data.
     */
    public String localDownloadPath;

    /**
     * File downloaded by downloadSingleFile and by its prompt buttons. downloadFileBeforeOpen sets
     * it, and the buttons read the field when tapped rather than when the prompt was built.
     */
    public FileModel downloadFileModel;

    /**
     * Gets GetOnlineViewLinkTask results. what 100 with a FileModel opens that file in the web
     * viewer; what 101 closes the progress dialog and shows the upload-fail toast.
     */
    public Handler fileUpdateHandler = new FileOperationHandler();

    public CreateDialog createPopupMenu;

    /**
     * Kept so the permission answer for request code 5004 can resume downloadFileBeforeOpen with
     * the same file that the user tried to open.
     */
    public FileModel pendingOpenFile;

    /**
     * Non-null only between selectFileForUpdate and the picker result. handleSelectFilesResult
     * uses it to choose between updating this one file and uploading new ones.
     */
    public FileModel selectedFileForUpdate;

    public ToastUtils toastHelper;

    /**
     * One slot shared by the mobile-data prompts of every download and upload path. A new prompt
     * is refused while the current one is showing, and releaseDialogs and
     * dismissNetworkAlertDialog null it.
     */
    public AlertDialog networkAlertDialog;

    public HwScrollbarView listScrollbar;

    public HwScrollbarView gridScrollbar;

    public GridView fileGridView;

    public AlertDialog createProgressDialog;

    public AlertDialog renameDialog;

    public AlertDialog deleteDialog;

    public AlertDialog createFolderDialog;

    public AlertDialog createFileDialog;

    public AlertDialog onlineEditDialog;

    /**
     * Edit box of whichever input dialog was opened last: rename, create file or create folder.
     * The dialog listeners read the typed name from this field, so it must belong to the dialog
     * being answered.
     */
    public HwEditText inputEdit;

    /**
     * Error display of the create-folder dialog only. inputErrorLayout is shared by rename and
     * create-file and always points at the layout of the one opened last.
     */
    public HwErrorTipTextLayout createFolderErrorLayout;

    public HwErrorTipTextLayout inputErrorLayout;

    /**
     * Created by the first showWaitingDialog and then kept. dismissLoadingDialog hides it without
     * dropping the instance, so later calls reuse the same dialog.
     */
    public ProgressDialog waitingDialog;

    /**
     * Cloud-side path of the current folder as built by buildRemotePath. The download calls
     * receive it next to localDownloadPath.
     */
    public String remotePath;

    public XListView fileListView;

    public ProgressBar loadingView;

    public PullToRefreshLayout pullRefreshLayout;

    public PathPaneView pathNavigator;

    /**
     * Brings the selection worker's result back to the handler's thread, where the list and
     * dialogs can be updated.
     */
    public class RefreshHandler extends Handler {

        /**
         * Any exception thrown by onTransferCompleted is logged here, so a failed UI follow-up
         * does not propagate out of handleMessage.
         */
        public final void handleRefreshMessage() {
            try {
                onTransferCompleted();
            } catch (Exception e) {
                DocsLogger.error(TAG, "handleCompleted showDialog error: " + e.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 2 triggers the follow-up; every other code is handed to the base Handler.
            if (msg.what != 2) {
                super.handleMessage(msg);
                return;
            }

            handleRefreshMessage();
        }
    }

    /**
     * Worker body started by startSelectedFileThread. It copies the checked rows into
     * SelectionTracker off the UI thread and then posts what 2 so onTransferCompleted continues on
     * uiHandler. Its effect depends on the FileListCache state set just before the thread starts:
     * 1 copy, 2 move, 15 download.
     */
    public class SelectedFileRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // Also queues what 1 with a 500 ms delay; RefreshHandler hands that code to the
                // base Handler.
                uiHandler.sendEmptyMessageDelayed(1, 500L);
                checkSelectedFiles();
                // Sent only after checkSelectedFiles returns, so the UI step sees the refreshed
                // selection. If an exception is thrown earlier, this message is skipped and the
                // failure is only logged.
                uiHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                DocsLogger.error(TAG, " SelectedFileRunnable checkSelectedFileInBackground faild");
            }
        }
    }

    /**
     * Used for both buttons of the delete dialog, but only the positive button acts; the negative
     * one needs no work here.
     */
    public class DeleteListener implements DialogInterface.OnClickListener {

        public ArrayList<FileModel> selectedFiles;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The selection is copied into selectedFiles before resetToNormalMode, because
                // leaving selection mode can clear SelectionTracker. The delete request keeps the
                // copied list.
                showWaitingDialog();
                copyFiles(SelectionTracker.getSelectedFiles());
                // The copied list goes to CloudQueryManager.deleteFileFromRecycle. The outcome
                // arrives later through operationCallback, which is also where the waiting dialog
                // shown above is expected to end.
                CloudQueryManager.getInstance().deleteFileFromRecycle(selectedFiles, operationCallback);
                resetToNormalMode();
                LinkedHashMap<String, String> event = new LinkedHashMap<>();
                event.put(EVENT_KEY_OPER_TYPE, EVENT_VALUE_DELETE);
                event.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                EventReporter.reportEvent(EVENT_FILE_DELETE, event);
            }
        }

        /**
         * Reuses one list per listener: a later confirmation replaces the earlier contents instead
         * of appending to them.
         */
        public final void copyFiles(ArrayList<FileModel> files) {
            if (selectedFiles == null) {
                selectedFiles = new ArrayList<>();
            } else {
                selectedFiles.clear();
            }
            selectedFiles.addAll(files);
        }
    }

    /**
     * Handles a tap in the create popup. which is the tapped index that handleCreateOption maps to
     * an action.
     */
    public class CreateClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Rapid repeat taps are dropped before anything runs and before the dialog is
            // dismissed.
            if (DeviceInfo.isClickTooFast()) {
                DocsLogger.info(TAG, "CreateClick onClick return for click too fast");
                return;
            }
            handleCreateOption(which);
            // Focus is cleared before dismissing so that no input view keeps focus once the popup
            // is gone.
            clearInputFocus();
            dialog.dismiss();
        }
    }

    /**
     * Separate instances serve the positive button, the negative button and the key events of the
     * rename dialog. All are bound to the same selected file.
     */
    public class RenameListener implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
        public FileModel file;

        public RenameListener(FileModel file) {
            this.file = file;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (file != null) {
                    com.huawei.cloud.services.drive.model.File driveFile = toDriveFile(file);
                    // Null or empty text skips the rename entirely, but execution still reaches
                    // resetToNormalMode below.
                    if (inputEdit != null
                            && inputEdit.getText() != null
                            && !TextUtils.isEmpty(inputEdit.getText().toString())) {
                        String newName = inputEdit.getText().toString().trim();
                        String oldName = file.getFileName();
                        ArrayList<FileModel> files = new ArrayList<>();

                        CommonUtil.setDialogShowing(dialog, false);

                        // The emptiness test above ran on untrimmed text, so input made only of
                        // spaces is caught here after trimming.
                        if ("".equals(newName.trim())) {
                            inputErrorLayout.setError(getString(StringIds.zenrodor_input_nothing));
                            return;
                        } else if (CloudFileHelper.containsIllegalChars(newName, false)) {
                            inputErrorLayout.setError(getString(StringIds.zenrodor_netdisk_input_invalid));
                            return;
                        } else if (CloudFileHelper.containsEmoji(newName)) {
                            inputErrorLayout.setError(
                                    getString(StringIds.zenrodor_filename_contains_illegal_characters));
                            return;
                        }

                        // A non-folder keeps its old extension: renaming report.docx with the
                        // input summary gives summary.docx. Folders, and old names without a dot,
                        // get no suffix.
                        if (oldName != null
                                && oldName.lastIndexOf(".") != -1
                                && !file.isCloudDirectory()) {
                            newName += oldName.substring(oldName.lastIndexOf("."));
                        }

                        // get the file name cache.
                        files.addAll(CloudQueryManager.getInstance().getDriveFileParentListFromDB(file.getFileParent()));

                        // check if a file with the new name already exists.
                        String newNameTemp = FileNameUtil.truncateFileName(newName);
                        // The check uses the parent folder's entries read from the database, and
                        // the truncated name that is actually sent.
                        if (ThumbnailLoader.getInstance().isFileInLists(newNameTemp.trim(), files, null)) {
                            inputErrorLayout.setError(getString(StringIds.zenrodor_dest_same_file));
                            return;
                        }
                        driveFile.setFileName(newNameTemp);
                        // When offline only a toast is shown and no request is sent, yet selection
                        // mode is still left below.
                        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                            toastHelper.showResToast(StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
                        } else {
                            showWaitingDialog();
                            CloudQueryManager.getInstance().renameFile(driveFile, operationCallback);
                        }
                    }
                } else {
                    DocsLogger.warn(TAG, "error, renameFileModel is null ");
                }
                // Reached after a request, after the offline toast, or with empty input. The
                // validation errors above return before this line and keep selection mode.
                resetToNormalMode();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                CommonUtil.setDialogShowing(dialog, true);
                dialog.dismiss();
            }
        }

        /**
         * Any key event on the rename dialog calls setDialogShowing(dialog, true) and is left
         * unconsumed.
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            CommonUtil.setDialogShowing(dialog, true);
            return false;
        }
    }

    public static class DismissClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Shows and hides the progress of uploads.
     */
    public static class UploadStatusHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_PROGRESS_DIALOG:
                    ProgressTaskManager.getInstance().showCancelableDialog();
                    break;
                case DELETE_PROGRESS_DIALOG:
                    // A START_PROGRESS_DIALOG still in the queue is removed first, so it cannot
                    // open the dialog after this hide has run.
                    removeMessages(START_PROGRESS_DIALOG);
                    ProgressTaskManager.getInstance().dismissCancelableDialog();
                    StatusReporter.report(StatusReporter.ReportStatus.DONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Submitted from onResume to TaskExecutor. It asks NetworkAlertManager to re-evaluate its
     * network alert using the application context.
     */
    public static class ResumeNetworkCheck extends ICSimple {

        @Override
        public void call() {
            DocsLogger.info(TAG, "check network alert when resume");
            NetworkAlertManager.getInstance().onNetworkChange(AppContextHolder.getContext());
        }
    }

    /**
     * Receives results posted by GetOnlineViewLinkTask, because openOnlineFile passes this handler
     * to every task it creates.
     */
    @SuppressLint("HandlerLeak")
    public class FileOperationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (msg.obj instanceof FileModel) {
                        FileModel fileModel = (FileModel) msg.obj;
                        openDocFileInHandler(fileModel);
                    }
                    // After an open attempt the create-progress dialog closes 500 ms later rather
                    // than immediately.
                    postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    dismissCreateProgress();
                                }
                            },
                            500L);
                    break;
                // On failure the progress dialog closes at once and the upload-fail string is
                // shown as a toast.
                case 101:
                    dismissCreateProgress();
                    ToastUtils.showToastIn(
                            AppContextHolder.getContext(),
                            StringIds.zenrodor_upload_fail,
                            Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Validates a new folder name against the current list and, when online, asks
     * CloudQueryManager to create it inside currentFolderId.
     */
    public class CreateFolderListener
            implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (inputEdit != null && inputEdit.getText() != null) {
                    String name = inputEdit.getText().toString().trim();

                    CommonUtil.setDialogShowing(dialog, false);
                    ArrayList<FileModel> files = new ArrayList<>();
                    // Duplicates are checked against the adapter's loaded items, which are the
                    // entries currently listed for this folder.
                    if (fileListAdapter != null && fileListAdapter.getItems() != null) {
                        files.addAll(fileListAdapter.getItems());
                    }

                    // Checks run in order: empty, illegal characters, emoji, duplicate. The first
                    // failure sets its error on createFolderErrorLayout and nothing is sent.
                    if ("".equals(name)) {
                        createFolderErrorLayout.setError(getString(StringIds.zenrodor_input_nothing));
                    } else if (CloudFileHelper.containsIllegalChars(name, false)) {
                        createFolderErrorLayout.setError(getString(StringIds.zenrodor_netdisk_input_invalid));
                    } else if (CloudFileHelper.containsEmoji(name)) {
                        createFolderErrorLayout.setError(getString(StringIds.zenrodor_filename_contains_illegal_characters));
                    } else if (ThumbnailLoader.getInstance().isFileInLists(name, files, null)) {
                        createFolderErrorLayout.setError(getString(StringIds.zenrodor_dest_same_dir));
                    } else {
                        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                            toastHelper.showResToast(StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
                        } else {
                            createFolderRemote(name);
                        }
                        // Reached only after validation passes, whether or not the network was
                        // available for the request.
                        CommonUtil.setDialogShowing(dialog, true);
                    }
                }
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                CommonUtil.setDialogShowing(dialog, true);
                dialog.dismiss();
            }
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    }

    /**
     * fileType 0, 1 or 2 selects .docx, .pptx or .xlsx; any other value adds no suffix but still
     * sends the same create request.
     */
    public class CreateFileListener
            implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
        public int fileType;

        public CreateFileListener(int typeCreate) {
            this.fileType = typeCreate;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Without the edit box or the callback there is nothing to send, so the keyboard
                // is hidden and the dialog just closes.
                if (inputEdit == null || inputEdit.getText() == null || operationCallback == null) {
                    hideSoftKeyboard();
                    CommonUtil.setDialogShowing(dialog, true);
                    dialog.dismiss();
                    return;
                }

                CommonUtil.setDialogShowing(dialog, false);
                String name = inputEdit.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    inputErrorLayout.setError(getString(StringIds.zenrodor_input_nothing));
                    return;
                } else if (CloudFileHelper.containsIllegalChars(name, false)) {
                    inputErrorLayout.setError(getString(StringIds.zenrodor_netdisk_input_invalid));
                    return;
                } else if (CloudFileHelper.containsEmoji(name)) {
                    inputErrorLayout.setError(
                            getString(StringIds.zenrodor_filename_contains_illegal_characters));
                    return;
                }

                // Truncation runs before the suffix is appended, so the suffix is never cut: the
                // input Plan with type 2 becomes Plan.xlsx.
                name = FileNameUtil.truncateFileName(name);
                String fileSuffix;
                switch (fileType) {
                    case 0:
                        fileSuffix = ".docx";
                        break;
                    case 1:
                        fileSuffix = ".pptx";
                        break;
                    case 2:
                        fileSuffix = ".xlsx";
                        break;
                    default:
                        fileSuffix = "";
                        break;
                }

                name += fileSuffix;
                // isDuplicateName returns false in this class, so this branch fires only where a
                // subclass overrides it.
                if (isDuplicateName(name)) {
                    inputErrorLayout.setError(getString(StringIds.zenrodor_dest_same_file));
                    return;
                }
                hideSoftKeyboard();
                CommonUtil.setDialogShowing(dialog, true);
                dialog.dismiss();
                // Progress is shown before the request is sent. FileOperationHandler and
                // releaseDialogs close it through dismissCreateProgress.
                showCreateProgressDialog();
                CloudQueryManager.getInstance()
                        .createDocument(name, fileType, currentFolderId, operationCallback);

                // Two events follow the request: one with operation, suffix and source page, and a
                // second that adds a timestamp from Date.toString.
                LinkedHashMap<String, String> event = new LinkedHashMap<>();
                event.put(EVENT_KEY_OPER_TYPE, "create");
                event.put(EVENT_KEY_FILE_TYPE, fileSuffix);
                event.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                EventReporter.reportEvent(EVENT_FILE_CREATE, event);

                LinkedHashMap<String, String> timedEvent = new LinkedHashMap<>();
                Date date = new Date(System.currentTimeMillis());
                timedEvent.put(EVENT_KEY_TIME_STAMP, date.toString());
                timedEvent.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                timedEvent.put(EVENT_KEY_FILE_TYPE, fileSuffix);
                EventReporter.reportEvent(EVENT_FILE_CREATE_SUC, timedEvent);
            } else {
                hideSoftKeyboard();
                CommonUtil.setDialogShowing(dialog, true);
                dialog.dismiss();
            }
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    }

    /**
     * Registers this fragment and its activity as current in ActivityStateHolder. It also shows
     * the online-edit guide again when one was pending as a previous instance went away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getActivity().getApplicationContext();
        toastHelper = new ToastUtils();
        actionModeHelper = new MenuActionHandler(this);

        setHasOptionsMenu(true);


        ActivityStateHolder.setCurrentActivity(getActivity());
        ActivityStateHolder.setCurrentFragment(this);

        // Resume a pending online edit only while its file is still known.
        if (getPendingOnlineEditFile() == null) {
            setOnlineEditActive(false);
        }
        // The flag and the file are static, so they outlive the instance that set them. A flag
        // without a file was reset just above, so openOnlineEdit is never given a null file from
        // here.
        if (isOnlineEditActive())
        {
            openOnlineEdit(getPendingOnlineEditFile(), getActivity());
        }
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflateMenu(menu, inflater);
    }

    /**
     * Rebuilds the menu from scratch on each call. The base is the default multi menu, or its
     * variant when EmuiVersion.isSupportedEmuiLevel holds; copy or move state picks the paste
     * menu, and recycle mode picks the recycle menu. A pending paste wins over recycle mode.
     */
    private void inflateMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        menu.close();

        int menuRes = EmuiVersion.isSupportedEmuiLevel()
                ? ZenrodorMenuIds.zenrodor_doc_menu_cloud_multi_8x : ZenrodorMenuIds.zenrodor_doc_menu_cloud_multi;

        int state = FileListCache.getInstance().getState();

        // inflate menu res by action state: 1 copy, 2 move.
        if (state == 1 || state == 2) {
            menuRes = ZenrodorMenuIds.zenrodor_paste_menu;
        } else if (isRecycleMode) {
            menuRes = ZenrodorMenuIds.zenrodor_recycle_menu;
        }
        inflater.inflate(menuRes, menu);

        hideUnusedMenuItems(menu);

        // Registering the helper with MenuModeManager is what lets notifyActionModeChanged,
        // updateSelection and onItemLongClick find it for this fragment.
        if (actionModeHelper != null) {
            actionModeHelper.setMenu(menu);
            MenuModeManager.getInstance().putHandler(this, actionModeHelper);
            actionModeHelper.updateMenuState();
        }
    }

    /**
     * Removes items this screen does not offer from whichever menu was inflated. Menu.removeItem
     * ignores ids that the menu lacks.
     */
    public void hideUnusedMenuItems(Menu menu) {
        menu.removeItem(ViewIds.menu_update_button);
        menu.removeItem(ViewIds.menu_recovery);
        menu.removeItem(ViewIds.menu_share);
        menu.removeItem(ViewIds.menu_copy_button);
        menu.removeItem(ViewIds.recycle_menu_delete_button);
        if (!isRecycleMode) {
            menu.removeItem(ViewIds.recycle_menu_delete_button);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStateHolder.setCurrentActivity(getActivity());
        ActivityStateHolder.setCurrentFragment(this);

        // The flag is cleared before the check is queued, so one alert request leads to one check
        // rather than a check on every resume.
        if (CommonUtil.NetworkSettings.isNeedShowNetAlert()) {
            CommonUtil.NetworkSettings.setNeedShowNetAlert(false);
            TaskExecutor.getInstance().submitTask(new ResumeNetworkCheck(), false);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Both ids are looked up by name through DeviceInfo. icon2 toggles select-all, and icon1
        // acts as back.
        if (viewId == DeviceInfo.getResourceId("icon2")) {
            setSelectAll(!isAllSelected);
        } else if (viewId == DeviceInfo.getResourceId("icon1")) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // In state 0 icon1 closes the activity. In any other state it first returns the screen
            // to normal mode.
            if (FileListCache.getInstance().getState() == 0) {
                activity.finish();
            } else {
                if (DeviceInfo.isSplitMode()) {
                    ActionBarExUtils.setStartIcon(activity.getActionBar(), false, null, this);
                }
                resetToNormalMode();
                if (pendingActionCode == 5021
                        || pendingActionCode == 5022) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Dispatch follows the FileListCache state: 1 or 2 goes to paste and new folder, 11 goes to
     * the selection actions, and other states ignore the click. The item is always reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int menuId = item.getItemId();
        int state = FileListCache.getInstance().getState();

        if (state == 1 || state == 2) {
            handleCreateOrPasteAction(menuId, state);
        } else if (state == 11) {
            handleMenuAction(menuId);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseDialogs();
        ProgressTaskManager.getInstance().dismissDialogs();
    }

    /**
     * Dismisses every dialog this fragment may own and nulls the fields, so later checks such as
     * canShowNetworkAlert and showCreateMenuPopup see no dialog.
     */
    public final void releaseDialogs() {
        if (createPopupMenu != null) {
            createPopupMenu.release();
            createPopupMenu = null;
        }
        if (networkAlertDialog != null) {
            networkAlertDialog.dismiss();
            networkAlertDialog = null;
        }
        dismissCreateProgress();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }
        if (createFolderDialog != null) {
            createFolderDialog.dismiss();
            createFolderDialog = null;
        }
        if (createFileDialog != null) {
            createFileDialog.dismiss();
            createFileDialog = null;
        }
        if (onlineEditDialog != null) {
            onlineEditDialog.dismiss();
            onlineEditDialog = null;
        }
        NetworkAlertManager.getInstance().dismissPauseDialog();
    }

    /**
     * Resumes the action that asked for permission: 5003 opens the upload picker, 5004 downloads
     * pendingOpenFile before opening it, 5005 downloads the selection, and 5002 takes a photo.
     * When a storage request is denied, only the forbidden toast may appear.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5003:
                if (isAllPermissionGranted(grantResults)) {
                    toUploadFile();
                    return;
                }
                notifyStoragePermissionDenied();
                break;
            case 5004:
                if (isAllPermissionGranted(grantResults)) {
                    downloadFileBeforeOpen(pendingOpenFile);
                    return;
                }
                notifyStoragePermissionDenied();
                break;
            case 5005:
                if (isAllPermissionGranted(grantResults)) {
                    downloadSelectedFiles();
                    return;
                }
                notifyStoragePermissionDenied();
                break;
            case 5002:
                handleStoragePermissionResult(grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * Looks only at the first entry: {GRANTED, DENIED} counts as granted, and an empty or null
     * array counts as denied. The storage requests here ask for one permission each.
     */
    public final boolean isAllPermissionGranted(int[] grantResults) {
        return grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The toast appears only when shouldShowRequestPermissionRationale returns false for
     * WRITE_EXTERNAL_STORAGE.
     */
    private void notifyStoragePermissionDenied() {
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getContext(), StringIds.zenrodor_storage_permission_forbidden_prompt,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles request code 5002 from checkStoragePermissions. A photo is taken only when
     * isPermissionGranted passes and external storage is mounted. Otherwise each missing
     * permission for which no rationale would be shown gets its own toast.
     */
    public final void handleStoragePermissionResult(int[] grantResults) {
        if (isPermissionGranted(getActivity(), grantResults)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                takePhoto();
            } else {
                DocsLogger.warn(TAG, "onRequestPermissionsResult: no camera permission.");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!Environment.isExternalStorageManager()
                        && !shouldShowRequestPermissionRationale(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getContext(), StringIds.zenrodor_storage_permission_forbidden_prompt,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!CommonUtil.hasWriteStoragePermission(getActivity())
                        && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getContext(), StringIds.zenrodor_storage_permission_forbidden_prompt,
                            Toast.LENGTH_SHORT).show();
                }
            }
            if (!CommonUtil.hasCameraPermission(getActivity())
                    && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Toast.makeText(getContext(), StringIds.zenrodor_camera_permission_forbidden_prompt,
                        Toast.LENGTH_SHORT).show();
            }
            DocsLogger.warn(TAG, "onRequestPermissionsResult: no storage or camera permission.");
        }
    }

    public final boolean isPermissionGranted(Activity activity, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up the storage half is all-files access instead of
            // WRITE_EXTERNAL_STORAGE. The result passes when both are held now, or when at least
            // one is held and grantResults holds exactly one entry that is granted, as the
            // camera-only request in checkStoragePermissions delivers.
            return (Environment.isExternalStorageManager() && CommonUtil.hasCameraPermission(activity))
                    || ((Environment.isExternalStorageManager() || CommonUtil.hasCameraPermission(activity))
                    && grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else {
            // Example: when both are held now, the result is true whatever grantResults holds.
            // When only one is held, a single granted entry in grantResults also gives true. A
            // two-entry result never passes the second clause.
            return (CommonUtil.hasWriteStoragePermission(activity) && CommonUtil.hasCameraPermission(activity))
                    || ((CommonUtil.hasWriteStoragePermission(activity) || CommonUtil.hasCameraPermission(activity))
                    && grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * Taps are ignored at this level; only long presses start selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * From normal state a long press starts the handler's multi-action mode, grays the navigation
     * and split bars, empties SelectionTracker and checks the pressed row. In other states only
     * the menus are refreshed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position minus the list's header views, so it indexes the adapter rather than the
        // list view.
        int headersCount = getRealPosition(parent, position);

        getActivity().invalidateOptionsMenu();

        if (FileListCache.getInstance().getState() == 0) {
            MenuActionHandler actionModeHelper
                    = MenuModeManager.getInstance().getHandler(this);
            if (actionModeHelper != null) {
                actionModeHelper.startMultiAction();
            }
            HiDiskCommonUtil.setNavBarGray(getActivity());
            HiDiskCommonUtil.setSplitActionBarGray(getActivity());
            SelectionTracker.clear();
            toggleItemChecked(view, headersCount);
        }

        notifyActionModeChanged();

        return true;
    }

    @Override
    public void startMultiActionMode(Menu menu) {
        enterSelectionMode();
    }

    @Override
    public void endMultiActionMode(Menu menu) {
    }

    /**
     * Gathers the selection off the UI thread and lets onTransferCompleted start the download.
     * When offline only a toast is shown.
     */
    public void downloadSelectedFiles() {
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastIn(
                    AppContextHolder.getContext(),
                    StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        } else {
            startSelectedFileCheck();
        }
    }

    /**
     * State 15 must be set before the thread starts, because both checkSelectedFiles and
     * onTransferCompleted read it to decide what to do.
     */
    public void startSelectedFileCheck() {
        FileListCache.getInstance().updateState(15);
        startSelectedFileThread();
    }

    /**
     * A throwable that escapes the worker is logged instead of going to the thread's default
     * handler.
     */
    private void startSelectedFileThread() {
        Thread thread = new Thread(new SelectedFileRunnable(), "selectedFileThread");
        thread.setUncaughtExceptionHandler(
                (t, e) -> DocsLogger.error(TAG, "uncaughtException: " + e.getMessage()));
        thread.start();
    }

    /**
     * The shared state is set to 0 first, so that updateFloatingButton, called inside
     * exitSelectionMode, sees normal state and shows the button.
     */
    public void resetToNormalMode() {
        FileListCache.getInstance().updateState(0);
        exitSelectionMode();
    }

    /**
     * Creates the target file in CAMERA_DIR and starts the camera with request code 3023, whose
     * result uploads cameraTempFile. Errors, including the case where no camera app can handle the
     * intent, are only logged.
     */
    private void takePhoto() {
        try {
            File file = CAMERA_DIR;
            // mkdirs returns false for a folder that already exists, which isDirectory covers. If
            // both are false the code still goes on to createFile.
            if (file.mkdirs() || file.isDirectory()) {
                DocsLogger.info(TAG, "doTakePhoto create dir success");
            }
            cameraTempFile = FileUtils2.createFile(file, createPhotoFileName());
            Intent intent = buildCameraIntent(cameraTempFile);
            startActivityForResult(intent, 3023);
        } catch (ActivityNotFoundException e) {
            DocsLogger.error(TAG, "doTakePhoto ActivityNotFoundException err.");
        } catch (SecurityException e) {
            DocsLogger.error(TAG, "doTakePhoto SecurityException Permission Denial" + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "doTakePhoto Exception" + e.toString());
        }
    }

    /**
     * Names the photo from the current local time as IMG, underscore, an eight-digit date,
     * underscore, a six-digit time, then .jpg; the quotes keep IMG literal. Two photos taken
     * within the same second get the same name.
     */
    public final String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = dateFormat.format(date);
        filename += ".jpg";
        return filename;
    }

    /**
     * Wraps the file in a FileProvider content URI and passes it as EXTRA_OUTPUT, so the camera
     * app writes the full image into that file.
     */
    public Intent buildCameraIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        Uri uri = FileProvider.getUriForFile(
                getActivity(), "com.huawei.appgallery.drive.docs.filemanager.fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * Takes the photo only when both permissions are already held. Otherwise a request or the
     * settings screen is under way, and handleStoragePermissionResult continues from request code
     * 5002.
     */
    private void checkCameraPermissionAndTakePhoto() {
        boolean status = checkStoragePermissions(getActivity());
        if (!status) {
            DocsLogger.warn(
                    TAG,
                    "no storage or camera permission.");
        } else {
            takePhoto();
        }
    }

    /**
     * Checks the storage and camera permissions and requests them when missing.
     */
    public boolean checkStoragePermissions(Activity activity) {
        boolean status = false;
        if (activity == null) {
            return status;
        }

        // Returns true only when both permissions are already held. Below API 33 any missing one
        // triggers a request for both, and the caller gets false until result 5002 arrives. API 33
        // and up need all-files access in place of WRITE_EXTERNAL_STORAGE; that is no runtime
        // permission, so without it its settings screen opens, and only the camera is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int cameraPermission = activity.checkSelfPermission(
                    Manifest.permission.CAMERA);
            if (!Environment.isExternalStorageManager()) {
                BaseCommonUtil.openSettingsPermissionPage(activity, true);
            } else if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {Manifest.permission.CAMERA}, 5002);
            } else {
                status = true;
            }
        } else {
            int storagePermission = activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = activity.checkSelfPermission(
                    Manifest.permission.CAMERA);
            if (storagePermission != PackageManager.PERMISSION_GRANTED
                    || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(STORAGE_AND_CAMERA_PERMISSIONS, 5002);
            } else {
                status = true;
            }
        }

        return status;
    }

    /**
     * Checks the storage permission and requests it with the given code when missing.
     */
    public boolean requestStoragePermission(Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        // Returns true only when the permission is held now. Otherwise a request with requestCode
        // is started and false returned; the caller's action continues from
        // onRequestPermissionsResult. On API 33 and up the all-files access settings screen opens
        // instead, and the user repeats the action after allowing it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!Environment.isExternalStorageManager()) {
                BaseCommonUtil.openSettingsPermissionPage(activity, true);
                return false;
            }
        } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(STORAGE_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Keeps at most one create-progress dialog; a showing one is left alone. The user cannot
     * cancel it, so it stays until dismissCreateProgress runs.
     */
    public final void showCreateProgressDialog() {
        if (createProgressDialog != null && createProgressDialog.isShowing()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        View layout =
                LayoutInflater.from(activity).inflate(ZenrodorLayoutIds.zenrodor_create_progress_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        createProgressDialog = builder.create();
        createProgressDialog.setView(layout);
        createProgressDialog.setCanceledOnTouchOutside(false);
        createProgressDialog.setCancelable(false);
        createProgressDialog.show();
    }

    public void dismissCreateProgress() {
        if (createProgressDialog != null) {
            createProgressDialog.dismiss();
            createProgressDialog = null;
        }
    }

    /**
     * Copies the checked items into the selection store for copy, move and download.
     */
    public void checkSelectedFiles() {
        // Runs on the selection worker thread. The checked rows and the checked-folder count reach
        // SelectionTracker only in states 1, 2, 3 and 15; in any other state the tracker is left
        // untouched.
        FileListCache cache = FileListCache.getInstance();
        int selectedFileState = cache.getState();
        DirectoryAdapter fileListAdapter = getFileListAdapter();

        ArrayList<FileModel> list = new ArrayList<>();
        int totaldir = 0;

        if (fileListAdapter != null) {
            list = fileListAdapter.getCheckedItems();
            totaldir = fileListAdapter.countCheckedFolders();
        }
        if (selectedFileState == 1
                || selectedFileState == 2
                || selectedFileState == 3
                || selectedFileState == 15) {
            SelectionTracker.clear();
            SelectionTracker.updateSelection(list, totaldir);
        }
    }

    public void onFilterChanged() {
    }

    /**
     * The field resets run before the activity check, so they apply even when detached. The action
     * bar, SelectionTracker clearing, menu refresh and adapter reset below need an attached
     * activity.
     */
    public void exitSelectionMode() {
        MenuHelper.clearState();
        isMultiSelectMode = false;
        isAllSelected = false;
        updateFloatingButton();
        Activity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        ActionBar bar = activity.getActionBar();
        if (DeviceInfo.isSplitMode()) {
            ActionBarExUtils.setEndIcon(bar, false, null, this);
        }
        onActionModeCleared();
        SelectionTracker.clear();
        HiDiskCommonUtil.setNavBarWhite(activity);
        activity.invalidateOptionsMenu();
        DirectoryAdapter fileListAdapter = getFileListAdapter();
        if (fileListAdapter != null) {
            fileListAdapter.setSelectMode(isMultiSelectMode);
            fileListAdapter.setAllChecked(isMultiSelectMode, false /* all */);
            fileListAdapter.notifyDataSetChanged();
        }
    }

    public void onActionModeCleared() {
    }

    /**
     * Stores the file in downloadFileModel, which downloadSingleFile and its prompt buttons read
     * later. Offline, only a toast is shown.
     */
    public void downloadFileBeforeOpen(FileModel fileModel) {
        downloadFileModel = fileModel;
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastIn(AppContextHolder.getContext(),
                    StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        downloadSingleFile();
    }

    /**
     * Picks how the download of downloadFileModel starts. Wi-Fi starts it with mode 0. On mobile
     * data, setting 275 starts it with 1; 273, or 274 with 104857600 bytes (100 MB) or more, asks
     * the user; anything else goes to downloadFileWithSizeCheck. Example: 274 and 50 MB skips the
     * prompt and goes to the size check.
     */
    private void downloadSingleFile() {
        ActivityStateHolder.setCurrentActivity(getActivity());
        ActivityStateHolder.setCurrentFragment(this);
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastIn(AppContextHolder.getContext(),
                StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        } else {
            // Both paths are recomputed on each call from the current path bar, so they follow the
            // folder shown now.
            remotePath = buildRemotePath();
            localDownloadPath = PathManager.getInstance().getLocalPath(remotePath);
            DocsLogger.debug(TAG, "downloadPath:" + localDownloadPath);
            if (CommonUtil.isWifiConnected(AppContextHolder.getContext())) {
                DownloadManager.getInstance().startDownloadTask(downloadHandler, downloadFileModel,
                        false, false, localDownloadPath, remotePath, 0);
                return;
            }

            Context context = getActivity();
            if (context == null) {
                return;
            }
            int netSetting = CommonUtil.NetworkSettings.getNetworkSetting();
            long fileSize = downloadFileModel.getFileSize();
            DocsLogger.info(TAG,
                    "networkSetting: " + netSetting + ", totalSize: " + fileSize);
            // 275 transfers at once; 273 always asks, 274 asks from 100 MB on.
            if (netSetting == 275) {
                DownloadManager.getInstance().startDownloadTask(downloadHandler, downloadFileModel,
                        false, false, localDownloadPath, remotePath, 1);
            } else if (netSetting == 273
                    || (netSetting == 274
                    && fileSize >= 104857600L)) {
                // A prompt already on screen wins; this request is dropped with a log line.
                if (networkAlertDialog != null && networkAlertDialog.isShowing()) {
                    DocsLogger.warn(TAG, "netAlertDialog showing");
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                    .setPositiveButton(
                            getResources().getString(StringIds.zenrodor_button_download_immediately),
                            new DialogInterface.OnClickListener() {
                                // The positive button starts the download with mode 1 and the
                                // negative button with mode 2. Both read the fields as they are at
                                // the moment of the tap.
                                public void onClick(DialogInterface dialog, int id) {
                                    DownloadManager.getInstance().startDownloadTask(downloadHandler, downloadFileModel, false,
                                        false, localDownloadPath, remotePath, 1);
                            }
                            })
                    .setNegativeButton(
                            getResources().getString(StringIds.zenrodor_button_download_wlan),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    DownloadManager.getInstance().startDownloadTask(downloadHandler, downloadFileModel, false,
                                        false, localDownloadPath, remotePath, 2);
                                }
                            });
                networkAlertDialog = builder.create();
                Object[] args = new Object[1];
                args[0] = CommonUtil.formatFileSizeDetail(context, fileSize, true);
                networkAlertDialog.setMessage(context.getString(StringIds.zenrodor_tip_mobile_message, args));
                networkAlertDialog.setTitle(StringIds.zenrodor_download_mobile_title);
                networkAlertDialog.setCanceledOnTouchOutside(false);
                networkAlertDialog.setCancelable(true);

                networkAlertDialog.show();
            } else {
                downloadFileWithSizeCheck(fileSize);
            }
        }
    }

    /**
     * Batch form of downloadSingleFile for the list gathered by onTransferCompleted, with the
     * threshold applied to the summed size of all items. A null or empty list only resets
     * selection mode.
     */
    private void downloadFiles(ArrayList<FileModel> file) {
        if (file == null  || file.isEmpty()) {
            DocsLogger.info(TAG, "downloadFile file is null or empty");
            resetToNormalMode();
            SelectionTracker.clear();
            return;
        }

        ActivityStateHolder.setCurrentActivity(getActivity());
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastIn(AppContextHolder.getContext(),
                    StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        } else {
            remotePath = buildRemotePath();
            localDownloadPath = PathManager.getInstance().getLocalPath(remotePath);
            DocsLogger.debug(TAG, "downloadFile downloadPath:" + localDownloadPath);
            if (CommonUtil.isWifiConnected(AppContextHolder.getContext())) {
                DownloadManager.getInstance().startDownloadItems(downloadHandler, file,
                        3, localDownloadPath, remotePath, 0);
                return;
            }

            Context context = getActivity();
            if (context == null) {
                return;
            }
            int netSetting = CommonUtil.NetworkSettings.getNetworkSetting();
            // Example: three files of 40 MB sum to 120 MB, so setting 274 opens the prompt.
            long totalSize = sumFileSizes(file);
            DocsLogger.info(TAG,
                    "networkSetting: " + netSetting + ", totalSize: " + totalSize);
            // 275 transfers at once; 273 always asks, 274 asks from 100 MB on.
            if (netSetting == 275) {
                DownloadManager.getInstance().startDownloadItems(downloadHandler, file,
                        3, localDownloadPath, remotePath, 1);
            } else if (netSetting == 273
                    || (netSetting == 274
                    && totalSize >= 104857600L)) {
                if (networkAlertDialog != null && networkAlertDialog.isShowing()) {
                    DocsLogger.warn(TAG, "netAlertDialog showing");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                        .setPositiveButton(
                                getResources().getString(StringIds.zenrodor_button_download_immediately),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The listener captures the list passed in, not
                                        // SelectionTracker, so a tap made after the tracker was
                                        // cleared still downloads these files.
                                        DownloadManager.getInstance().startDownloadItems(downloadHandler, file,
                                                3, localDownloadPath, remotePath, 1);
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(StringIds.zenrodor_button_download_wlan),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        DownloadManager.getInstance().startDownloadItems(downloadHandler, file,
                                                3, localDownloadPath, remotePath, 2);
                                    }
                                });
                networkAlertDialog = builder.create();
                Object[] args = new Object[1];
                args[0] = CommonUtil.formatFileSizeDetail(context, totalSize, true);
                networkAlertDialog.setMessage(context.getString(StringIds.zenrodor_tip_mobile_message, args));
                networkAlertDialog.setTitle(StringIds.zenrodor_download_mobile_title);
                networkAlertDialog.setCanceledOnTouchOutside(false);
                networkAlertDialog.setCancelable(true);

                networkAlertDialog.show();
            } else {
                downloadFilesWithSizeCheck(file, totalSize);
            }
        }
    }

    /**
     * Allows only one create popup at a time. Item taps go to CreateClickListener, and the
     * create-folder event is reported as soon as the popup opens.
     */
    public final void showCreateMenuPopup() {
        if (createPopupMenu != null && createPopupMenu.isShowing()) {
            return;
        }
        createPopupMenu = new CreateDialog(getActivity());
        createPopupMenu.setCreateItems(new CreateClickListener());
        createPopupMenu.setTitle(StringIds.zenrodor_create_files);
        createPopupMenu.setButton(StringIds.zenrodor_cancel, new DismissClickListener());
        createPopupMenu.show();

        LinkedHashMap<String, String> event = new LinkedHashMap<>();
        event.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
        EventReporter.reportEvent(EVENT_FILE_CREATE_FOLDER, event);
    }

    /**
     * which 0 to 2 opens the create-document dialog for that type, 3 takes a photo, and 4 opens
     * the upload picker. requestStoragePermission is evaluated only for 4; if it starts a request,
     * code 5003 later resumes toUploadFile.
     */
    public final void handleCreateOption(int which) {
        if (which == 0 || which == 1 || which == 2) {
            showCreateFileDialog(which);
        } else if (which == 3) {
            checkCameraPermissionAndTakePhoto();
        } else if (which == 4 && requestStoragePermission(getActivity(), 5003)) {
            toUploadFile();
        }
    }

    /**
     * Sets upload mode and opens the local picker with request code 4000. handleSelectFilesResult
     * then reads the chosen paths from UploadFileListCache.
     */
    public final void toUploadFile() {
        DocsLogger.info(TAG, "toCheckFileAndUpload start");
        UploadModeFlags.setUploadMode(true);
        Intent intent = new Intent(getActivity(), SelectLocalForUploadActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.huawei.hidisk");
        intent.setType("*/*");
        try {
            startActivityForResult(intent, 4000);
        } catch (ActivityNotFoundException e) {
            DocsLogger.error(TAG, "toCheckFileAndUpload Select files fail!");
        }
        DocsLogger.info(TAG, "toCheckFileAndUpload end");
    }

    /**
     * Same picker as toUploadFile, but in update mode. selectedFileForUpdate is set first so that
     * the result replaces this file instead of uploading new ones; it is null unless exactly one
     * file is selected.
     */
    public final void selectFileForUpdate() {
        DocsLogger.info(TAG, "toCheckFileAndUpdate start");
        selectedFileForUpdate = getSingleSelectedFile();
        UploadModeFlags.setUpdateMode(true);
        Intent intent = new Intent(getActivity(), SelectLocalForUploadActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.huawei.hidisk");
        intent.setType("*/*");
        try {
            startActivityForResult(intent, 4000);
        } catch (ActivityNotFoundException e) {
            DocsLogger.error(TAG, "toCheckFileAndUpdate Select files fail!");
        }
        DocsLogger.info(TAG, "toCheckFileAndUpdate end");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5028, the web viewer, hides loading before the result code is checked, so a
        // cancelled viewer still clears it.
        if (requestCode == 5028) {
            hideLoading();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Any OK result with data replaces localDownloadPath with the pick_path_return extra.
        // Requests 4003 and 4002 then download into that folder.
        if (data != null) {
            SafeIntent intent = new SafeIntent(data);
            localDownloadPath = intent.getStringExtra("pick_path_return");
        }
        switch (requestCode) {
            case 4003:
                downloadSingleFile();
                break;
            case 4002:
                startSelectedFileCheck();
                break;
            case 4000:
                handleSelectFilesResult(data);
                break;
            case 3023:
                if (cameraTempFile != null) {
                    ActivityStateHolder.setCurrentFragment(this);
                    uploadPhoto(cameraTempFile.getPath());
                }
                break;
            // Result 4001 refreshes the options menu and the action-mode menu state.
            case 4001: {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                onActionModeCleared();
                notifyActionModeChanged();
                break;
            }
            case 5025:
                hideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Paths come from UploadFileListCache, not from the intent. The cache is copied and cleared at
     * once so that a later result cannot reuse them. Nothing happens when the list is empty or
     * totalSize is not positive.
     */
    public final void handleSelectFilesResult(Intent data) {
        if (data == null) {
            DocsLogger.info(TAG, "onActivityResult  ACTION_SELECT_FILES data is null");
            return;
        }
        long totalSize = new SafeIntent(data).getLongExtra("totalSize", 0L);
        ArrayList<String> lists = new ArrayList<>();
        if (UploadFileListCache.getInstance().getUploadList() != null) {
            lists.addAll(UploadFileListCache.getInstance().getUploadList());
        }
        UploadFileListCache.getInstance().clear();
        if (lists.size() == 0 || totalSize <= 0) {
            DocsLogger.info(TAG, "onActivityResult  ACTION_SELECT_FILES lists.size is null");
            return;
        }
        // Update mode uses only the first chosen path, then leaves selection mode and forgets the
        // target file.
        if (selectedFileForUpdate != null) {
            moveFileTo(lists.get(0));
            resetToNormalMode();
            selectedFileForUpdate = null;
        } else {
            DocsLogger.info(TAG, "upload local files");
            UploadManager.getInstance().setOperType("upload");
            uploadLocalFiles(lists, totalSize);
        }
    }

    /**
     * Sends updateFiles with selectedFileForUpdate's id, the chosen local path and the current
     * folder. handleSelectFilesResult calls it only while that file is non-null.
     */
    public final void moveFileTo(String path) {
        if (path == null) {
            return;
        }
        CloudQueryManager.getInstance()
                .updateFiles(
                        selectedFileForUpdate.getFileId(),
                        path,
                        currentFolderId,
                        operationCallback);
    }

    public final boolean isNullOrEmpty(ArrayList<String> paths) {
        return paths == null || paths.isEmpty();
    }

    /**
     * Gate for uploads. The quota check on totalSize comes first and shows the upgrade dialog when
     * it fails; then connectivity, then Wi-Fi, then the mobile-data setting as in
     * downloadSingleFile, ending in uploadWithSizeCheck. Example: setting 274 with 30 MB goes to
     * uploadWithSizeCheck.
     */
    public final void uploadLocalFiles(ArrayList<String> paths, long totalSize) {
        if (isNullOrEmpty(paths)) {
            return;
        }
        ActivityStateHolder.setCurrentActivity(getActivity());
        if (!CloudFileHelper.hasSpaceFor(totalSize)) {
            ProgressTaskManager.getInstance().showUploadUpgradeSpaceDialog();
            return;
        }
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showNetDisconnectToast(AppContextHolder.getContext());
            return;
        }
        if (CommonUtil.isWifiConnected(AppContextHolder.getContext())) {
            // The current folder's listed items are passed along with the paths, so
            // fileListAdapter has to be set on every upload path.
            UploadManager.getInstance()
                    .uploadFiles(
                            paths,
                            currentFolderId,
                            fileListAdapter.getItems(),
                            0,
                            uploadHandler);
            return;
        }

        Context context = getActivity();
        if (context == null) {
            return;
        }
        int netSetting = CommonUtil.NetworkSettings.getNetworkSetting();

        DocsLogger.info(TAG,
                "networkSetting: " + netSetting + ", totalSize: " + totalSize);
        // 275 transfers at once; 273 always asks, 274 asks from 100 MB on.
        if (netSetting == 275) {
            UploadManager.getInstance()
                    .uploadFiles(
                            paths,
                            currentFolderId,
                            fileListAdapter.getItems(),
                            1,
                            uploadHandler);
        } else if (netSetting == 273
                || (netSetting == 274
                && totalSize >= 104857600L)) {
            if (networkAlertDialog != null && networkAlertDialog.isShowing()) {
                DocsLogger.warn(TAG, "netAlertDialog showing");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder
                    .setPositiveButton(
                        getResources().getString(StringIds.zenrodor_button_upload_immediately),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                    UploadManager.getInstance()
                                            .uploadFiles(
                                                    paths,
                                                    currentFolderId,
                                                    fileListAdapter.getItems(),
                                                    1,
                                                    uploadHandler);
                            }
                        })
                    .setNegativeButton(
                            getResources().getString(StringIds.zenrodor_button_upload_wlan),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    UploadManager.getInstance()
                                            .uploadFiles(
                                                     paths,
                                                     currentFolderId,
                                                     fileListAdapter.getItems(),
                                                     2,
                                                     uploadHandler);
                                    // Only the negative button also shows the
                                    // added-to-transfer-list toast.
                                    ToastUtils.showToast(ZenroDorStrings.addToTransListId, Toast.LENGTH_SHORT);
                                }
                            });
            networkAlertDialog = builder.create();
            Object[] args = new Object[1];
            args[0] = CommonUtil.formatFileSizeDetail(context, totalSize, true);
            networkAlertDialog.setMessage(context.getString(StringIds.zenrodor_tip_mobile_message, args));
            networkAlertDialog.setTitle(StringIds.zenrodor_upload_mobile_title);
            networkAlertDialog.setCanceledOnTouchOutside(false);
            networkAlertDialog.setCancelable(true);
            networkAlertDialog.show();
        } else {
            uploadWithSizeCheck(paths, totalSize);
        }
    }

    /**
     * Called through the action-mode handler. State 11 stops any running refresh, disables
     * pull-to-refresh and shows the selection items. States 1 and 2 show the paste menu. Every
     * other state re-enables refresh, shows only search and restores the plain action bar.
     */
    @Override
    public void updateMenuState(Menu menu) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int menuState = FileListCache.getInstance().getState();
        if (menuState == 11) {
            XListView listView = fileListView;
            if (listView != null) {
                listView.cancelRefresh();
                fileListView.setPullRefreshEnable(false);
            }
            PullToRefreshLayout pullLayout = pullRefreshLayout;
            if (pullLayout != null) {
                pullLayout.refreshComplete();
                pullRefreshLayout.setPullRefreshEnable(false);
            }
        }
        if (menuState == 11) {
            setupSelectMenu(menu);
            if (ActionBarExUtils.isSplitToolbarSupported() && activity.getActionBar() != null) {
                ActionBarExUtils.getInstance();
                ActionBarExUtils.setSplitToolbarEnabled(activity.getActionBar(), true);
            }
        } else if (menuState == 1 || menuState == 2) {
            setPasteMenuState(menu, activity, menuState);
        } else {
            setPullRefreshEnabled(true);
            showSearchMenuOnly(menu);
            ActionBar bar = getActivity().getActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
                onActionModeCleared();
                ActionBarExUtils.setStartIcon(bar, false, null, null);
            }
            if (EmuiVersion.isSupportedEmuiLevel()) {
                HiDiskCommonUtil.setSplitActionBarBackground(activity);
            }
            if (ActionBarExUtils.isSplitToolbarSupported() && bar != null) {
                ActionBarExUtils.getInstance();
                ActionBarExUtils.setSplitToolbarEnabled(bar, false);
            }
        }
    }

    private void showSearchMenuOnly(Menu menu) {
        if (menu == null) {
            return;
        }
        MenuHelper.setMenuGroupVisible(menu, ViewIds.cloud_multi_group, false);
        MenuHelper.setMenuGroupVisible(menu, ViewIds.cloud_multi_group_more, false);
        MenuHelper.setMenuGroupVisible(menu, ViewIds.menu_search_group, true);
    }

    /**
     * Set AllSelect Button
     *
     * @param state true to select all files of this folder, false to deselect all
     */
    public void setSelectAll(boolean state) {
        getActivity().invalidateOptionsMenu();
        isAllSelected = state;
        DirectoryAdapter fileListAdapter = getFileListAdapter();
        if (fileListAdapter != null) {
            // Checks or unchecks every row, then mirrors that in SelectionTracker: it is filled
            // with the checked rows and folder count, or cleared.
            fileListAdapter.setAllChecked(state, false);
            ArrayList<FileModel> list = fileListAdapter.getCheckedItems();
            int totalDir = fileListAdapter.countCheckedFolders();
            if (state) {
                SelectionTracker.updateSelection(list, totalDir);
            } else {
                SelectionTracker.clear();
            }
            fileListAdapter.notifyDataSetInvalidated();
        }

        // updateSelection(null) only refreshes the title, isAllSelected and the menu, because
        // SelectionTracker was already updated above.
        updateSelection(null);
        notifyActionModeChanged();
    }

    /**
     * Applies one row's new check state to SelectionTracker, then derives the title count and
     * isAllSelected from the tracker.
     */
    public void updateSelection(FileModel fileModel) {
        if (fileModel != null) {
            if (fileModel.isChecked()) {
                SelectionTracker.track(fileModel);
            } else {
                SelectionTracker.removeFileModel(fileModel);
            }
        }
        int selectedCount = SelectionTracker.getSelectedCount();
        // Display the number of selected files.
        updateSelectCountTitle(selectedCount);
        DirectoryAdapter directoryAdapter = getFileListAdapter();
        if (directoryAdapter != null) {
            // Example: 10 adapter rows, headerCount 0 and 10 selected give true; 9 selected give
            // false. A count of 0 is never all-selected, even when the list is empty.
            isAllSelected = selectedCount != 0 && selectedCount + headerCount == directoryAdapter.getCount();
        }
        MenuActionHandler actionModeHelper = MenuModeManager.getInstance().getHandler(this);
        if (actionModeHelper != null) {
            actionModeHelper.updateMenuState();
        }
    }

    /**
     * Dispatch for menu items in selection state 11. Download first needs storage permission,
     * resumed by code 5005. Restore and online edit leave selection mode at once; other items
     * leave that to their own flow.
     */
    public final void handleMenuAction(int action) {
        if (action == ViewIds.menu_download_button) {
            if (requestStoragePermission(getActivity(), 5005)) {
                downloadSelectedFiles();
            }
        } else if (action == ViewIds.menu_move_button) {
            startMove();
        } else if (action == ViewIds.menu_copy_button) {
            startCopy();
        } else if (action == ViewIds.menu_recovery) {
            DocsLogger.debug(TAG, "click menu_recovery");
        } else if (action == ViewIds.menu_delete_button) {
            showDeleteDialog();
        } else if (action == ViewIds.recycle_menu_delete_button) {
            DocsLogger.debug(TAG, "click recycle_menu_delete_button");
        } else if (action == ViewIds.menu_update_button) {
            selectFileForUpdate();
        } else if (action == ViewIds.menu_select_button) {
            // Select different all or none options depending on the state at that time.
            setSelectAll(!isAllSelectedState());
        } else if (action == ViewIds.menu_rename) {
            showRenameDialog();
        } else if (action == ViewIds.menu_more_detail) {
            showFileDetail();
        } else if (action == ViewIds.menu_open_type) {
            openFileByType();
        } else if (action == ViewIds.recycle_menu_restored_button) {
            operateRecycleFiles(false, SelectionTracker.getSelectedFiles());
            resetToNormalMode();
        } else if (action == ViewIds.menu_online_edit_button) {
            editSelectedFile();
            resetToNormalMode();
        }
    }

    /**
     * Shows name, size and modified time of the single selected file, and folders hide the size
     * row. It expects exactly one selection, as getSingleSelectedFile requires.
     */
    public void showFileDetail() {
        FileItem fileItem = getSingleSelectedFile();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), 
            ZenrodorLayoutIds.zenrodor_zenrodor_netcloud_file_detail, null);
        TextView title = (TextView)ViewUtils.findChildView(dialogView, ViewIds.details_file_name);
        TextView name = (TextView)ViewUtils.findChildView(dialogView, ViewIds.details_name);

        if (name != null && fileItem != null) {
            name.setText(fileItem.getFileName());
        }

        TableRow sizeRow = (TableRow)ViewUtils.findChildView(dialogView, ViewIds.row_file_size);

        if (fileItem != null && fileItem.isCloudDirectory()) {
            title.setText(StringIds.zenrodor_details_folder_name);
            sizeRow.setVisibility(View.GONE);
        } else {
            title.setText(StringIds.zenrodor_details_file_name);
            sizeRow.setVisibility(View.VISIBLE);
            TextView size = (TextView)ViewUtils.findChildView(dialogView, ViewIds.details_size);
            size.setText(CommonUtil.formatStorageSizeRtl(fileItem.getFileSize()));
        }

        TextView modifyTime = (TextView)ViewUtils.findChildView(dialogView, ViewIds.details_modify_time);
        modifyTime.setText(TimeUtils.parseAndFormatDate(fileItem.getModifyTime()));

        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle(getString(StringIds.zenrodor_menu_more_detail));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(getString(StringIds.zenrodor_menu_ok), null);
        dialogBuilder.create().show();
    }

    /**
     * @param downloadState 0 enables the download item, 1 disables it
     */
    public void setCloudMenuState(Menu menu, int selectedCount, int downloadState) {
        // Delete and online edit are disabled for any selection. With two or more items only
        // download can be enabled. With one item, rename and detail are on, and open-type also
        // needs a downloaded file and EmuiVersion API level 21 or higher.
        MenuHelper.setMenuItemEnabled(menu, ViewIds.recent_menu_delete_button, false);
        MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_online_edit_button, false);
        if (selectedCount == 0) {
            MenuHelper.setMenuGroupEnabled(menu, ViewIds.cloud_multi_group, false);
            MenuHelper.setMenuGroupVisible(menu, ViewIds.cloud_multi_group_more, false);
        } else {
            MenuHelper.setMenuGroupEnabled(menu, ViewIds.cloud_multi_group, true);
            MenuHelper.setMenuGroupVisible(menu, ViewIds.cloud_multi_group_more, true);
            if (selectedCount == 1) {
                if (downloadState == 1) {
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_download_button, false);
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_rename, true);
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_more_detail, true);
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_open_type, false);
                } else if (downloadState == 0) {
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_download_button, true);
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_more_detail, true);
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_rename, true);
                    FileItem file = getSingleSelectedFile();
                    boolean enable = file != null && file.isDownloaded()
                            && EmuiVersion.getEmuiApiLevel() >= 21;
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_open_type, enable);
                }
            } else {
                if (downloadState == 0) {
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_download_button, true);
                } else {
                    MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_download_button, false);
                }
                MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_rename, false);
                MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_more_detail, false);
                MenuHelper.setMenuItemEnabled(menu, ViewIds.menu_open_type, false);
            }
        }
    }

    /**
     * Paste sends a move or copy when online, and in every case selection mode ends afterwards.
     * The menu's create-folder item opens the name dialog instead.
     */
    public final void handleCreateOrPasteAction(int menuItemId, int toolbarState) {
        if (menuItemId == ViewIds.menu_paste_button) {
            if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                ToastUtils.showToastIn(AppContextHolder.getContext(),
                    StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            } else {
                // The paste reads SelectionTracker before resetToNormalMode, which can clear it,
                // so this order must stay.
                showWaitingDialog();
                doPasteOperation(toolbarState);
            }
            resetToNormalMode();
        } else if (menuItemId == ViewIds.menu_create_folder) {
            showCreateFolderDialog();
        }
    }

    /**
     * Moves or copies the selected files into the current folder.
     *
     * @param state 2 to move, 1 to copy
     */
    public final void doPasteOperation(int state) {
        List<com.huawei.cloud.services.drive.model.File> driveFiles
                = toDriveFiles(SelectionTracker.getSelectedFiles());
        // ROOT replaces currentFolderId in the field itself, so it stays set after the paste.
        if (isRootFolder) {
            currentFolderId = ROOT;
        }
        if (state == 2) {
            CloudQueryManager.getInstance()
                    .moveFileList(currentFolderId, driveFiles, operationCallback);
        } else if (state == 1) {
            CloudQueryManager.getInstance()
                    .copyFileList(currentFolderId, driveFiles, operationCallback);
        }
    }

    /**
     * Builds a drive File with id, name, MIME type and a one-item parent list. Edited and created
     * times are set only when present, parsed as RFC 3339. A null model yields a File with nothing
     * set.
     */
    public com.huawei.cloud.services.drive.model.File toDriveFile(FileModel fileModel) {
        com.huawei.cloud.services.drive.model.File driveFile = new com.huawei.cloud.services.drive.model.File();
        if (fileModel != null) {
            driveFile.setId(fileModel.getFileId());
            driveFile.setFileName(fileModel.getFileName());
            driveFile.setMimeType(fileModel.getMimeType());
            List<String> parents = new ArrayList<>();
            parents.add(fileModel.getFileParent());
            driveFile.setParentFolder(parents);
            if (!TextUtils.isEmpty(fileModel.getModifyTime())) {
                driveFile.setEditedTime(app.cloudconfig.CommonUtil.parseRfc3339(fileModel.getModifyTime()));
            }
            if (!TextUtils.isEmpty(fileModel.getCreateTime())) {
                driveFile.setCreatedTime(app.cloudconfig.CommonUtil.parseRfc3339(fileModel.getCreateTime()));
            }
        }
        return driveFile;
    }

    /**
     * Keeps order and size: entry i of the result is built from files.get(i).
     */
    public List<com.huawei.cloud.services.drive.model.File> toDriveFiles(List<FileModel> files) {
        List<com.huawei.cloud.services.drive.model.File> driveFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            driveFiles.add(toDriveFile(files.get(i)));
        }
        return driveFiles;
    }

    /**
     * The text depends on the adapter's checked count: one uses the single-item string, and any
     * other count uses the plural form with the count. For right-to-left locales each < is
     * replaced by >. The positive button is colored warning red after show.
     */
    public final void showDeleteConfirmDialog(Context context) {
        int count = 0;
        String fileName = getResources().getString(StringIds.zenrodor_netdisk_file_remove_select_one);
        if (CommonUtil.isRtlLanguage(context)) {
            fileName = fileName.replace("<", ">");
        }

        // Get the number of selected files.
        if (getFileListAdapter() != null) {
            count = getFileListAdapter().countChecked();
            if (count == 1) {
                fileName = getString(StringIds.zenrodor_netdisk_file_remove_select_one);
            } else {
                fileName =
                        getResources()
                                .getQuantityString(
                                        ZenrodorStringIds.zenrodor_netdisk_file_remove_select_file_new3, count, count);
            }
            if (CommonUtil.isRtlLanguage(context)) {
                fileName = fileName.replace("<", ">");
            }
        }

        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(context);
        View view =
                View.inflate(context, ZenrodorLayoutIds.zenrodor_net_delete_dialog_layout, null);
        TextView content = (TextView) view.findViewById(ViewIds.tv_netdisk_file_remove);
        content.setText(fileName);

        // More than one checked item picks the multi-item tip; zero or one picks the single one.
        if (count > 1) {
            ((TextView) view.findViewById(ViewIds.delete_tip))
                    .setText(StringIds.zenrodor_delete_tip_mulit);
        } else {
            ((TextView) view.findViewById(ViewIds.delete_tip)).setText(StringIds.zenrodor_delete_tip);
        }
        deleteDialog = deleteDialogBuilder.setView(view)
            .setPositiveButton(StringIds.zenrodor_delete, new DeleteListener())
            .setNegativeButton(StringIds.zenrodor_cancel, new DeleteListener()).create();
        deleteDialog.show();
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                getResources().getColor(ColorIds.zenrodor_hidisk_control_warn_red));
    }

    /**
     * Returns a file only when exactly one is selected; any other count gives null.
     */
    public FileModel getSingleSelectedFile() {
        if (SelectionTracker.getSelectedCount() == 1) {
            ArrayList<FileModel> fileModels = SelectionTracker.getSelectedFiles();
            if (fileModels != null) {
                return fileModels.get(0);
            }
        }
        return null;
    }

    public static void setOnlineEditActive(boolean active) {
        onlineEditActive = active;
    }

    public static boolean isOnlineEditActive() {
        return onlineEditActive;
    }

    public static boolean isOnlineEditReady() {
        return onlineEditReady;
    }

    /**
     * Copy has no count limit, while move is capped by checkFileCountLimit. Both set the state
     * before starting the worker, which fills SelectionTracker for the later paste.
     */
    public void startCopy() {
        FileListCache.getInstance().updateState(1);
        startSelectedFileThread();
    }

    public void startMove() {
        if (!checkFileCountLimit()) {
            return;
        }
        FileListCache.getInstance().updateState(2);
        startSelectedFileThread();
    }

    /**
     * Compares the StorageStat total from NetworkStatProvider plus this batch against 104857600
     * bytes. Example: 70 MB already counted plus a 40 MB batch gives 110 MB, so a prompt with both
     * sizes and the stat's count appears. Below that, the batch starts with mode 1.
     */
    public final void downloadFilesWithSizeCheck(ArrayList<FileModel> file, long totalSize) {
        StorageStat storageStat = NetworkStatProvider.getStorageStat();
        if (storageStat.getTotalSize() + totalSize >= 104857600L) {
            FragmentActivity activity = getActivity();
            if (!canShowNetworkAlert(activity)) {
                return;
            }

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View contentView = layoutInflater.inflate(ZenrodorLayoutIds.zenrodor_no_network_alert_dialog, null);
            TextView content = (TextView) contentView.findViewById(ViewIds.no_network_alert_content);
            TextView tips = (TextView) contentView.findViewById(ViewIds.no_network_alert_tips);
            content.setText(activity.getString(StringIds.zenrodor_tip_mobile_message,
                    CommonUtil.formatFileSizeDetail(activity, totalSize, true)));
            tips.setText(activity.getResources()
                    .getQuantityString(ZenrodorStringIds.zenrodor_transfer_now_tip_message, (int)storageStat.getCount(),
                            (int)storageStat.getCount(), CommonUtil.formatFileSizeDetail(activity,
                                    storageStat.getTotalSize(), true)));
            AlertDialog.Builder netBuilder = new AlertDialog.Builder(activity);
            networkAlertDialog = netBuilder
                    .setPositiveButton(getResources().getString(StringIds.zenrodor_button_download_immediately),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DownloadManager.getInstance().startDownloadItems(downloadHandler, file,
                                            3, localDownloadPath, remotePath, 1);
                                }
                            }).setNegativeButton(getResources().getString(StringIds.zenrodor_button_download_wlan),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DownloadManager.getInstance().startDownloadItems(downloadHandler, file,
                                            3, localDownloadPath, remotePath, 2);
                                }
                            }).create();

            networkAlertDialog.setView(contentView);
            networkAlertDialog.setTitle(StringIds.zenrodor_download_mobile_title);
            networkAlertDialog.setCanceledOnTouchOutside(false);
            networkAlertDialog.setCancelable(true);
            networkAlertDialog.show();
        } else {
            DownloadManager.getInstance().startDownloadItems(downloadHandler, file,
                    3, localDownloadPath, remotePath, 1);
        }
    }

    /**
     * Single-file form of the same check. Example: a 20 MB file with a 90 MB total gives 110 MB
     * and a prompt; with a 10 MB total it starts with mode 1 right away.
     */
    private void downloadFileWithSizeCheck(long fileSize) {
        StorageStat storageStat = NetworkStatProvider.getStorageStat();
        if (storageStat.getTotalSize() + fileSize >= 104857600L) {
            FragmentActivity activity = getActivity();
            if (!canShowNetworkAlert(activity)) {
                return;
            }

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View contentView = layoutInflater.inflate(ZenrodorLayoutIds.zenrodor_no_network_alert_dialog, null);
            TextView content = (TextView) contentView.findViewById(ViewIds.no_network_alert_content);
            TextView tips = (TextView) contentView.findViewById(ViewIds.no_network_alert_tips);
            content.setText(activity.getString(StringIds.zenrodor_tip_mobile_message,
                    CommonUtil.formatFileSizeDetail(activity, fileSize, true)));
            tips.setText(activity.getResources()
                    .getQuantityString(ZenrodorStringIds.zenrodor_transfer_now_tip_message, (int)storageStat.getCount(),
                            (int)storageStat.getCount(), CommonUtil.formatFileSizeDetail(activity,
                                    storageStat.getTotalSize(), true)));
            AlertDialog.Builder netBuilder = new AlertDialog.Builder(activity);
            networkAlertDialog = netBuilder
                    .setPositiveButton(getResources().getString(StringIds.zenrodor_button_download_immediately),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DownloadManager.getInstance().startDownloadTask(downloadHandler, downloadFileModel, false,
                                            false, localDownloadPath, remotePath, 1);
                                }
                            }).setNegativeButton(getResources().getString(StringIds.zenrodor_button_download_wlan),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DownloadManager.getInstance().startDownloadTask(downloadHandler, downloadFileModel, false,
                                            false, localDownloadPath, remotePath, 2);
                                }
                            }).create();

            networkAlertDialog.setView(contentView);
            networkAlertDialog.setTitle(StringIds.zenrodor_download_mobile_title);
            networkAlertDialog.setCanceledOnTouchOutside(false);
            networkAlertDialog.setCancelable(true);
            networkAlertDialog.show();
        } else {
            DownloadManager.getInstance().startDownloadTask(downloadHandler, downloadFileModel, false, false,
                    localDownloadPath, remotePath, 1);
        }
    }

    /**
     * Adds getFileSize of each non-null entry and skips nulls. A null or empty list gives 0.
     */
    public final long sumFileSizes(ArrayList<FileModel> file) {
        long fileSize = 0;
        if (file == null || file.isEmpty()) {
            return fileSize;
        }
        for (FileModel fileModel : file) {
            if (fileModel == null) {
                continue;
            }
            fileSize += fileModel.getFileSize();
        }
        return fileSize;
    }

    /**
     * Refuses when there is no context, or when the shared prompt is already showing.
     */
    public final boolean canShowNetworkAlert(Context context) {
        if (context == null) {
            return false;
        }
        if (networkAlertDialog != null && networkAlertDialog.isShowing()) {
            DocsLogger.warn(TAG, "netAlertDialog showing");
            return false;
        }
        return true;
    }

    public void dismissNetworkAlertDialog() {
        if (networkAlertDialog != null) {
            networkAlertDialog.dismiss();
            networkAlertDialog = null;
        }
    }

    /**
     * Joins the path bar titles under /Netdisk with File.separator: the titles A then B give
     * /Netdisk/A/B. Without a path bar it returns an empty string.
     */
    public final String buildRemotePath() {
        StringBuilder remotePath = new StringBuilder("/Netdisk");
        if (pathNavigator != null) {
            Stack<PathPaneView.PathItem> pathItems = pathNavigator.getPathStack();
            for (int i = 0; i < pathItems.size(); i++) {
                PathPaneView.PathItem item = pathItems.get(i);
                remotePath.append(File.separator).append(item.getTitle());
            }
            return remotePath.toString();
        }
        return "";
    }

    /**
     * deleteForever sends the FileModels to deleteFileFromRecycle. Otherwise the converted drive
     * Files go to deleteFileList with false; the restore menu item uses this second branch.
     */
    public void operateRecycleFiles(boolean deleteForever, ArrayList<FileModel> files) {
        List<com.huawei.cloud.services.drive.model.File> driveFiles = toDriveFiles(files);
        if (deleteForever) {
            CloudQueryManager.getInstance().deleteFileFromRecycle(files, operationCallback);
        } else {
            CloudQueryManager.getInstance()
                    .deleteFileList(driveFiles, false, operationCallback);
        }
    }

    public void showDeleteDialog() {
        showDeleteConfirmDialog(getActivity());
    }

    /**
     * Opens the rename dialog for the single selected file. The name is shown without its
     * extension (folders keep the whole name) and fully selected. inputEdit and inputErrorLayout
     * point at this dialog afterwards.
     */
    public void showRenameDialog() {
        FileModel renameFileModel = getSingleSelectedFile();
        if (renameFileModel == null) {
            return;
        }

        InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.setPositiveButton(getString(StringIds.zenrodor_menu_ok),
                new RenameListener(renameFileModel));
        inputDialog.setNegativeButton(getString(StringIds.zenrodor_cancel),
                new RenameListener(renameFileModel));
        inputDialog.setText(renameFileModel.getFileName(), !renameFileModel.isCloudDirectory());
        renameDialog = inputDialog.create(getString(StringIds.zenrodor_rename));
        renameDialog.setOnKeyListener(new RenameListener(renameFileModel));
        inputErrorLayout = inputDialog.getErrorTipLayout();

        renameDialog.show();
        // The edit box is fetched after show, and the text set on it here replaces what the
        // earlier setText put in the dialog.
        inputEdit = inputDialog.getEditTextView();
        inputEdit.setText(
                removeExtensionIfNotDir(renameFileModel.isCloudDirectory(), renameFileModel.getFileName()));
        inputEdit.selectAll();
    }

    /**
     * Remove the file name extension if the file is not a directory.
     *
     * @param flag whether the file is a directory
     * @param fileName name
     * @return Removed file name
     */
    public String removeExtensionIfNotDir(boolean flag, String fileName) {
        // Example: a.b.txt gives a.b, README stays unchanged, and a folder named x.y stays x.y.
        if (!flag && fileName.lastIndexOf(".") != -1) {
            return fileName.substring(0, fileName.lastIndexOf("."));
        }
        return fileName;
    }

    /**
     * Opens the cached copy of the single selected file, passing 1 to viewFile. Without a cache
     * path it only logs.
     */
    public void openFileByType() {
        FileModel fileModel = getSingleSelectedFile();
        if (fileModel == null || TextUtils.isEmpty(fileModel.getCachePath())) {
            DocsLogger.error(TAG, "menuDoOpenType fileModel==null || getCachePath()==null");
            return;
        }
        File file = FileUtils2.getCacheFile(fileModel.getCachePath());
        FileOpenUtil.viewFile(getActivity(), file, null, toastHelper, 1);
    }

    /**
     * The UI is switched to the multi-select mode for file selection.
     */
    public void enterSelectionMode() {
        // Hides the floating button and sets the flag before the activity check. With an activity
        // it sets up the title bar, switches the state to 11, and redraws the list in select mode
        // with nothing checked.
        isMultiSelectMode = true;
        hideFloatingButton();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        MenuHelper.initWithActivity(this, activity);
        ActionBar actionBar = activity.getActionBar();
        setupSelectTitle(actionBar);

        FileListCache.getInstance().updateState(11);

        if (fileListAdapter != null) {
            fileListAdapter.setSelectMode(true);
            fileListAdapter.setAllChecked(false, false);
            fileListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In split mode the start icon and the select-all end icon get this fragment as their click
     * target. When the split toolbar is not supported, the custom view is turned off.
     */
    public void setupSelectTitle(ActionBar actionBar) {
        actionBar.setTitle(StringIds.zenrodor_select_title);

        if (DeviceInfo.isSplitMode()) {
            ActionBarExUtils.setStartIcon(actionBar, true, null, this);
            ActionBarExUtils.setEndIcon(actionBar, true,
                    getActivity().getDrawable(DrawableIds.zenrodor_hidisk_ic_menu_all), this);
        }

        if (!ActionBarExUtils.isSplitToolbarSupported()) {
            actionBar.setDisplayShowCustomEnabled(false);
        }

        // Starts the title with a count of one; updateSelection later replaces it with the real
        // count.
        updateSelectCountTitle(1);
    }

    /**
     * Checks the quota against the size of the bundled template for the type before asking for a
     * name. The OK button starts disabled.
     */
    public final void showCreateFileDialog(int createtype) {
        long size = getDefaultDocsSize(createtype);
        if (!CloudFileHelper.hasSpaceFor(size)) {
            ProgressTaskManager.getInstance().showUpgradeSpaceDialog();
        } else {
            InputDialog inputDialog = new InputDialog(getActivity(), 75);
            inputDialog.setPositiveButton(getString(StringIds.zenrodor_menu_ok),
                    new CreateFileListener(createtype));
            inputDialog.setNegativeButton(getString(StringIds.zenrodor_cancel),
                    new CreateFileListener(createtype));
            inputDialog.setTextKeepingSuffix(getString(StringIds.zenrodor_menu_name), false);
            createFileDialog = inputDialog.create(getString(StringIds.zenrodor_create_files));
            inputErrorLayout = inputDialog.getErrorTipLayout();
            if (createFileDialog != null) {
                createFileDialog.show();
                Button button = createFileDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    button.setEnabled(false);
                }
            }
            inputEdit = inputDialog.getEditTextView();
        }
    }

    /**
     * Reads the asset's size through InputStream.available(); any other type keeps
     * DEFAULT_FILE_NAME as the asset name. On any exception the result is 0, and the stream is
     * closed in every case.
     */
    public final long getDefaultDocsSize(int type) {
        String defaultFileName = DEFAULT_FILE_NAME;
        switch (type) {
            case 0:
                defaultFileName = "defaultDocs/word.docx";
                break;
            case 1:
                defaultFileName = "defaultDocs/ppt.pptx";
                break;
            case 2:
                defaultFileName = "defaultDocs/excel.xlsx";
                break;
            default:
                break;
        }

        long fileSize = 0;
        InputStream inputStream = null;
        try {
            inputStream = AppContextHolder.getContext().getAssets().open(defaultFileName);
            fileSize = inputStream.available();
        } catch (Exception e) {
            DocsLogger.error(TAG, "getDefaultDocsSize Exception: " + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DocsLogger.error(TAG, "getDefaultDocsSize is close exception");
                }
            }
        }
        DocsLogger.info(TAG, "getDefaultDocsSize file size = " + fileSize);
        return fileSize;
    }

    /**
     * Counts all checked rows; more than MAX_FILE_COUNT shows a toast with the limit and returns
     * false. With no adapter the check passes.
     */
    public boolean checkFileCountLimit() {
        DirectoryAdapter adapter = getFileListAdapter();
        if (adapter != null) {
            int totalItemsCount = adapter.countChecked();
            if (totalItemsCount > 0 && totalItemsCount > MAX_FILE_COUNT) {
                toastHelper.showTextMessage(
                        getString(StringIds.zenrodor_locale_fileCount_exceed, MAX_FILE_COUNT),
                        Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    public boolean isDuplicateName(String name) {
        return false;
    }

    /**
     * Follows the create-file pattern: OK starts disabled, and the dialog, its error layout and
     * its edit box are kept in fields for CreateFolderListener.
     */
    public void showCreateFolderDialog() {
        InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.setPositiveButton(getString(StringIds.zenrodor_menu_ok),
                new CreateFolderListener());
        inputDialog.setNegativeButton(getString(StringIds.zenrodor_cancel),
                new CreateFolderListener());
        inputDialog.setTextKeepingSuffix(getString(StringIds.zenrodor_menu_name), false);
        createFolderDialog = inputDialog.create(getString(StringIds.zenrodor_pcdir_menu_makedir));
        createFolderErrorLayout = inputDialog.getErrorTipLayout();
        if (createFolderDialog != null) {
            createFolderDialog.show();
            Button button = createFolderDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (button != null) {
                button.setEnabled(false);
            }
        }
        inputEdit = inputDialog.getEditTextView();
        inputEdit.selectAll();
    }

    private void createFolderRemote(String name) {
        if (name == null) {
            return;
        }
        CloudQueryManager.getInstance().createCloudFolders(name, currentFolderId, operationCallback);
    }

    /**
     * In copy or move state the title saved by updateSelectCountTitle is shown again. The list
     * leaves select mode with nothing checked, but the FileListCache state is unchanged, so the
     * refreshed menu is still the paste menu.
     */
    public void restoreNormalMode() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        int lastState = FileListCache.getInstance().getState();
        if (lastState == 2 || lastState == 1) {
            getActivity().getActionBar().setTitle(FileListCache.getInstance().getTitle());
            getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        }

        isMultiSelectMode = false;
        DirectoryAdapter fileListAdapter = getFileListAdapter();
        if (fileListAdapter != null) {
            fileListAdapter.setSelectMode(isMultiSelectMode);
            fileListAdapter.setAllChecked(isMultiSelectMode, false /* all */);
            fileListAdapter.notifyDataSetChanged();
        }
        activity.invalidateOptionsMenu();
        hideLoading();
    }

    /**
     * Runs on uiHandler after SelectedFileRunnable has refilled SelectionTracker. State 15 means
     * the selection was gathered for a download, so the files go to downloadFiles and the mode is
     * reset. States 1 and 2 keep the selection for the later paste and only put the list back into
     * normal mode. Every other state just redraws the list.
     */
    public void onTransferCompleted() {
        int state = FileListCache.getInstance().getState();
        if (state != 1 && state != 2) {
            if (state == 15) {
                // The selection is copied before resetToNormalMode clears SelectionTracker. The
                // network prompt that downloadFiles may open keeps this list and uses it when a
                // button is tapped later.
                ArrayList<FileModel> files = new ArrayList<>();
                files.addAll(SelectionTracker.getSelectedFiles());
                downloadFiles(files);
                resetToNormalMode();
            }
        } else {
            restoreNormalMode();
        }
        BaseAdapter adapter = getFileListAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the waiting dialog, then turns a result message into feedback. For 5009 with an
     * ErrorReport and no errors, the success toast is shown; otherwise success and failure counts
     * go into one of two strings, chosen by arg2. For 5008, arg1 5001 closes the rename dialog,
     * and the same-name code from the parsed error sets the duplicate error.
     */
    public void handleOperationResult(Message message) {
        dismissLoadingDialog();
        int what = message.what;
        if (what == 5009 && message.obj instanceof ErrorReport) {
            ErrorReport result = (ErrorReport) message.obj;
            int successCount = result.getRows().size();
            int failCount = result.getErrors().size();
            if (failCount == 0) {
                ToastUtils.showToast(StringIds.zenrodor_move_success_many, Toast.LENGTH_LONG);
                return;
            }
            if (isAdded()) {
                // 21014932: a file with the same name already exists.
                if (message.arg2 == 21014932) {
                    ToastUtils.showTextToastWithDefaultContext(MessageFormat.format(getString(StringIds.zenrodor_move_successandsamename),
                            successCount, failCount), Toast.LENGTH_LONG);
                    return;
                }
                // Example: an ErrorReport with 3 rows and 1 error formats 3 and 1 into the
                // mixed-result string. Nothing is shown once the fragment is detached.
                ToastUtils.showTextToastWithDefaultContext(MessageFormat.format(getString(StringIds.zenrodor_move_successandfail),
                        successCount, failCount), Toast.LENGTH_LONG);
            }
            return;
        }
        if (what == 5008) {
            if (message.arg1 == 5001) {
                if (renameDialog != null) {
                    CommonUtil.setDialogShowing(renameDialog, true);
                    renameDialog.cancel();
                }
            } else if (message.obj instanceof String
                    && "21014932".equals(CommonUtil.parseErrorCode((String) message.obj))) {
                if (inputErrorLayout != null) {
                    inputErrorLayout.setError(getString(StringIds.zenrodor_dest_same_file));
                }
            }
        }
    }

    public void notifyActionModeChanged() {
        MenuActionHandler actionModeHelper =
                MenuModeManager.getInstance().getHandler(this);
        if (actionModeHelper != null) {
            actionModeHelper.updateMenuState();
        }
    }

    /**
     * One or more uses the plural title with a locale-formatted number; zero uses the not-selected
     * text. The title is also saved in FileListCache so that restoreNormalMode can show it again.
     */
    public void updateSelectCountTitle(int count) {
        if (getActivity() == null || getActivity().getActionBar() == null) {
            return;
        }
        String title = "";
        if (count > 0) {
            Resources res = getResources();
            String formatTitle = NumberFormatUtil.formatNumber(count);
            title = res.getQuantityString(ZenrodorStringIds.zenrodor_select_title_new, count, formatTitle);
        } else {
            title = getResources().getString(StringIds.zenrodor_not_selected);
        }
        getActivity().getActionBar().setTitle(title);
        FileListCache.getInstance().setTitle(title);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Hides search, then shows the recycle or the cloud selection items according to
     * isRecycleMode. It also sets the select-all item's text, and the split-mode icon, from
     * isAllSelected.
     */
    public final void setupSelectMenu(Menu menu) {
        int selectedCount = SelectionTracker.getSelectedCount();
        int selectedState = SelectionTracker.getDownloadedState();

        MenuHelper.setMenuGroupVisible(menu, ViewIds.menu_search_group, false);

        if (isRecycleMode) {
            setRecycleMenuState(menu, selectedCount);
            MenuHelper.setMenuGroupVisible(menu, ViewIds.menu_group_recycle_multi, true);
        } else {
            MenuHelper.setMenuGroupVisible(menu, ViewIds.cloud_multi_group, true);
            MenuHelper.setMenuGroupVisible(menu, ViewIds.cloud_multi_group_more, true);
            setCloudMenuState(menu, selectedCount, selectedState);
        }

        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        // Set the select-all or deselect-all text based on the current select-all state
        if (isAllSelectedState()) {
            MenuHelper.updateSelectAllMenu(getActivity(), menu, ViewIds.menu_select_button,
                    StringIds.zenrodor_deselect_all, isAllSelectedState());
            if (DeviceInfo.isSplitMode()) {
                ActionBarExUtils.setEndIcon(getActivity().getActionBar(), true,
                        getActivity().getDrawable(DrawableIds.zenrodor_hidisk_ic_menu_alls), this);
            }
        } else {
            MenuHelper.updateSelectAllMenu(getActivity(), menu, ViewIds.menu_select_button,
                    StringIds.zenrodor_menu_select_all, isAllSelectedState());
            if (DeviceInfo.isSplitMode()) {
                ActionBarExUtils.setEndIcon(getActivity().getActionBar(), true,
                        getActivity().getDrawable(DrawableIds.zenrodor_hidisk_ic_menu_all), this);
            }
        }
    }

    /**
     * Move state relabels the paste item as move and grays the bars, while copy keeps the paste
     * label. The paste item is visible only while SelectionTracker holds files.
     */
    public final void setPasteMenuState(Menu menu, Activity activity, int menuState) {
        ActionBar actionBar = activity.getActionBar();
        if (menuState == 2) {
            if (actionBar != null) {
                ActionBarExUtils.getInstance();
                ActionBarExUtils.setSplitToolbarEnabled(actionBar, true);
            }
            MenuHelper.setMenuItemTitle(menu, ViewIds.menu_paste_button, StringIds.zenrodor_menu_move);
            MenuHelper.setMenuItemIcon(menu, ViewIds.menu_paste_button, DrawableIds.zenrodor_menu_status_move);
            HiDiskCommonUtil.setNavBarGray(getActivity());
            HiDiskCommonUtil.setSplitActionBarGray(getActivity());
        } else {
            MenuHelper.setMenuItemTitle(menu, ViewIds.menu_paste_button, StringIds.zenrodor_paste);
            MenuHelper.setMenuItemIcon(menu, ViewIds.menu_paste_button, DrawableIds.zenrodor_toolbar_status_copy);
        }

        if (actionBar != null) {
            ActionBarExUtils.getInstance();
            ActionBarExUtils.setSplitToolbarEnabled(actionBar, true);
            if (DeviceInfo.isSplitMode()) {
                ActionBarExUtils.setEndIcon(actionBar, false, null, this);
            }
        }
        if (SelectionTracker.getSelectedCount() > 0) {
            MenuHelper.setMenuItemVisible(menu, ViewIds.menu_paste_button, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ViewIds.menu_paste_button, false);
        }

        if (EmuiVersion.isSupportedEmuiLevel()) {
            HiDiskCommonUtil.setSplitActionBarBackground(activity);
        }
    }

    /**
     * With nothing selected the recycle group is disabled but select stays visible. Otherwise
     * restore and delete are shown.
     */
    public final void setRecycleMenuState(Menu menu, int selectedCount) {
        if (selectedCount == 0) {
            MenuHelper.setMenuGroupEnabled(menu, ViewIds.menu_group_recycle_multi, false);
            MenuHelper.setMenuItemVisible(menu, ViewIds.menu_select_button, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ViewIds.recycle_menu_restored_button, true);
            MenuHelper.setMenuItemVisible(menu, ViewIds.recycle_menu_delete_button, true);
        }
    }

    public boolean isAllSelectedState() {
        return isAllSelected;
    }


    /**
     * Adds a blank footer view to a list view.
     *
     * @param absListView the list or grid view
     */
    public void addFooterView(AbsListView absListView) {
        // Adds the blank footer once per list: the view is inflated only the first time, and added
        // only when the list has no footer yet. Grids are skipped.
        if (null == absListView) {
            return;
        }
        if (getActivity() == null) {
            DocsLogger.error(TAG, "addFootView getActivity() == null");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DocsLogger.error(TAG, "isSportSplitToolbar="+ActionBarExUtils.isSplitToolbarSupported());
        if (absListView instanceof ListView) {
            XListView listView = (XListView)absListView;
            if (footerView == null) {
                footerView = inflater.inflate(ZenrodorLayoutIds.zenrodor_footer_blank_view,
                        listView, false);
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView, null, false);
                listView.setFooterDividersEnabled(false);
            }
        }
    }

    public void removeFooterView2(AbsListView absListView) {
        if (absListView instanceof ListView) {
            ListView listView = (ListView)absListView;
            if (footerView != null) {
                listView.removeFooterView(footerView);
            }
        }
    }

    public void hideFloatingButton() {
        if (floatingButton != null) {
            floatingButton.hide();
        }
    }

    /**
     * Null when there is no adapter. The position must already exclude header rows.
     */
    public FileModel getItemAt(int position) {
        return fileListAdapter != null ? (FileModel) fileListAdapter.getItem(position) : null;
    }

    public DirectoryAdapter getFileListAdapter() {
        return fileListAdapter;
    }

    /**
     * Opens the cached copy when it exists and reports an open event plus a timed success event.
     * Otherwise the file is kept for permission code 5004 and downloaded once storage permission
     * is held.
     */
    public void openLocalFile(FileModel fileModel) {
        String localPath = fileModel.getCachePath();
        if (!TextUtils.isEmpty(localPath)) {
            File file = FileUtils2.getCacheFile(localPath);
            if (file.exists()) {
                FileOpenUtil.viewFile(getActivity(), file, null, toastHelper, 0);
                LinkedHashMap<String, String> event = new LinkedHashMap<>();
                String type = MimeTypes.getFileExtension(fileModel.getFileName());
                String size = String.valueOf(fileModel.getSize());
                event.put(EVENT_KEY_OPEN_TYPE, EVENT_OPEN_TYPE_LOCAL);
                event.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                event.put(EVENT_KEY_FILE_ID, fileModel.getFileId());
                event.put(EVENT_KEY_FILE_TYPE, type);
                event.put(EVENT_KEY_FILE_SIZE, size);
                EventReporter.reportEvent(EVENT_FILE_OPEN, event);

                LinkedHashMap<String, String> timedEvent = new LinkedHashMap<>();
                Date date = new Date(System.currentTimeMillis());
                timedEvent.put(EVENT_KEY_TIME_STAMP, date.toString());
                timedEvent.put(EVENT_KEY_OPEN_TYPE, EVENT_OPEN_TYPE_LOCAL);
                timedEvent.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                timedEvent.put(EVENT_KEY_FILE_TYPE, type);
                timedEvent.put(EVENT_KEY_FILE_SIZE, size);
                EventReporter.reportEvent(EVENT_FILE_OPEN_SUC, timedEvent);
            } else {
                pendingOpenFile = fileModel;
                if (requestStoragePermission(getActivity(), 5004)) {
                    downloadFileBeforeOpen(fileModel);
                }
            }
        } else {
            pendingOpenFile = fileModel;
            if (requestStoragePermission(getActivity(), 5004)) {
                downloadFileBeforeOpen(fileModel);
            }
        }
    }

    public void openLocalFileByPath(String localPath) {
        File file = FileUtils2.getCacheFile(localPath);
        FileOpenUtil.viewFile(getActivity(), file, null, toastHelper, 0);
    }

    /**
     * Marks the model downloaded and redraws, so menus that check isDownloaded see the new state.
     */
    public void onFileDownloaded(FileModel fileModel) {
        if (fileModel != null) {
            fileModel.setDownloaded(true);
        }
        BaseAdapter adapter = getFileListAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Enabling is skipped while loadingView is visible; disabling always applies to both refresh
     * widgets.
     */
    public void setPullRefreshEnabled(boolean isEnable) {
        if (isEnable && loadingView != null
                && loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (fileListView != null) {
            fileListView.setPullRefreshEnable(isEnable);
        }
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setPullRefreshEnable(isEnable);
        }
    }

    public void onFooterDismissed() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void onFolderLoaded(String filePath, ArrayList<FileModel> newList,
                               boolean isRecycleMode) {
    }

    public void onFileListResult(ArrayList<FileModel> files, Message message) {
    }

    /**
     * Turns size checking on and uploads the photo as a one-item list, with its length on disk as
     * totalSize. A file rejected by validateUploadFile is not uploaded.
     */
    private void uploadPhoto(String path) {
        UploadSizeChecker.setSizeCheckEnabled(true);
        if (UploadSizeChecker.validateUploadFile(getActivity(), path, toastHelper)) {
            ArrayList<String> arrays = new ArrayList<>(1);
            arrays.add(path);
            UploadManager.getInstance().setOperType("takePhoto");
            uploadLocalFiles(arrays, new File(path).length());
        }
    }

    /**
     * Shows the button only in state 0; nothing here hides it.
     */
    public void updateFloatingButton() {
        if (floatingButton != null && FileListCache.getInstance().getState() == 0) {
            floatingButton.show();
        }
    }

    /**
     * Flips the row's check mark. In select mode, a folder whose path isReservedPath accepts is
     * forced unchecked. The change then reaches SelectionTracker through updateSelection.
     */
    public void toggleItemChecked(View view, int position) {
        View checkBox = (CheckBox) ViewUtils.findChildView(view, ViewIds.file_chk);

        if (checkBox == null) {
            return;
        }

        FileModel item = getItemAt(position);
        if (item == null || fileListAdapter == null) {
            return;
        }

        boolean checked = !item.isChecked();
        if (isMultiSelectMode && item.isCloudDirectory()
                && app.cloudconfig.CommonUtil.isReservedPath(item.getFilePath())) {
            checkBox.setSelected(false);
            item.setChecked(false);
        } else {
            checkBox.setSelected(checked);
            item.setChecked(checked);
        }
        updateSelection(item);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces folderPathStack in the given order. It sets the root path from that list plus
     * currentFolder's name, which must be non-null, and then fires onPathChanged.
     */
    public void setPathStack(ArrayList<String> folderPaths) {
        if (folderPaths == null) {
            DocsLogger.info(TAG, "setOthersPathView arraylist is null");
            return;
        }
        folderPathStack.clear();
        for (int i = 0; i < folderPaths.size(); i++) {
            folderPathStack.push(folderPaths.get(i));
        }

        String path = CloudUiUtil.buildFullPath(folderPaths, currentFolder.getFileName());
        CloudFileHelper.setRootPath(path);
        onPathChanged();
        hideLoading();
    }

    public void onPathChanged() {
    }

    /**
     * Returns when no view has focus, so the window-token lookup below always has a focused view.
     */
    private void hideSoftKeyboard() {
        if (!hasFocusedView()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    public final boolean hasFocusedView() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }

        return window.getCurrentFocus() != null;
    }

    private void clearInputFocus() {
        if (!hasFocusedView()) {
            return;
        }
        View focusedView = getActivity().getWindow().getCurrentFocus();
        focusedView.clearFocus();
    }

    /**
     * Hides the dialog without dropping the instance, so that showWaitingDialog reuses it.
     */
    public void dismissLoadingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    public void showCreateMenu() {
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastIn(AppContextHolder.getContext(),
                    StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
        } else {
            showCreateMenuPopup();
        }
    }

    public void onItemCountChanged(int choiceCount) {
    }

    public int getRealPosition(AdapterView<?> parent, int position) {
        int headersCount = position;
        if (parent instanceof ListView) {
            ListView listView = (ListView) parent;
            int headerViewsCount = listView.getHeaderViewsCount();
            headersCount = position - headerViewsCount;
        }
        return headersCount;
    }

    /**
     * Reuses the existing dialog. It cannot be cancelled, so it stays until dismissLoadingDialog
     * runs, which handleOperationResult and hideLoading call.
     */
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(getContext());
        }
        waitingDialog.setMessage(getString(StringIds.zenrodor_waiting));
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
    }


    /**
     * Source page for events: cloud for NetDiskFragment, search for SearchFragment2, otherwise an
     * empty value.
     */
    public String getSourcePageName() {
        return this instanceof NetDiskFragment
                ? EVENT_VALUE_CLOUD
                : this instanceof SearchFragment2 ? EVENT_VALUE_SEARCH : "";
    }

    public boolean isOnlineEditable(FileModel fileModel) {
        if (fileModel == null) {
            return false;
        }
        // Locale.US keeps the lower-casing independent of the device language.
        String suffix = fileModel.getFileSuffix(fileModel.getFileName()).toLowerCase(Locale.US);
        // The file type can be identified through the suffix.
        return CloudUtil.sCloudFileType.contains(suffix);
    }

    /**
     * Only the first selected file is considered, and only if its suffix is in
     * CloudUtil.sCloudFileType.
     */
    public void editSelectedFile() {
        ArrayList<FileModel> fileModels = SelectionTracker.getSelectedFiles();
        if (fileModels == null || fileModels.isEmpty()) {
            DocsLogger.error(TAG, "fileModels is null or empty!");
            return;
        }

        FileModel fileModel = fileModels.get(0);
        if (isOnlineEditable(fileModel)) {
            openOnlineEdit(fileModel, getActivity());
        }
    }

    /**
     * While the guide preference still reads 1, the guide dialog is shown and the file is stored
     * in the static pending fields so that onCreate can show it again. Once the guide has been
     * answered, the file opens at once. A null activity falls back to the application context.
     */
    public void openOnlineEdit(FileModel fileModel, Context activity) {
        Context context = activity;
        if (activity == null) {
            context = AppContextHolder.getContext();
        }

        int onlineEditFirst = SharedPreferenceUtil.getInt(
                AppContextHolder.getContext(), ONLINE_EDIT_PREF_NAME, ONLINE_EDIT_KEY, ONLINE_EDIT_FIRST);
        if (onlineEditFirst == ONLINE_EDIT_FIRST) {
            onlineEditDialog = new AlertDialog.Builder(context)
                .setMessage(StringIds.zenrodor_online_edit_guiding)
                .setPositiveButton(StringIds.zenrodor_online_preview, new OnlineEditDialogListener(fileModel))
                .setNegativeButton(StringIds.zenrodor_cancel, new OnlineEditDialogListener(fileModel))
                .create();
            prepareOnlineEdit(fileModel);
            onlineEditDialog.setOnKeyListener(new OnlineEditKeyListener());
            onlineEditDialog.show();
        } else {
            openOnlineFile(fileModel);
        }
    }

    public final void prepareOnlineEdit(FileModel fileModel) {
        setOnlineEditActive(true);
        setPendingOnlineEditFile(fileModel);
    }

    /**
     * Back clears the pending guide, so a later onCreate does not reopen it. The key event is not
     * consumed.
     */
    public static class OnlineEditKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            if (i == KeyEvent.KEYCODE_BACK) {
                setPendingOnlineEditFile(null);
                setOnlineEditActive(false);
            }
            return false;
        }
    }

    public static void setPendingOnlineEditFile(FileModel fileModel) {
        pendingOnlineEditFile = fileModel;
    }

    public static FileModel getPendingOnlineEditFile() {
        return pendingOnlineEditFile;
    }

    /**
     * Either button writes 0, so the guide is not shown again, and clears the pending guide. Only
     * the positive button opens the file.
     */
    public class OnlineEditDialogListener implements DialogInterface.OnClickListener {
        public FileModel file;

        public OnlineEditDialogListener(FileModel file) {
            this.file = file;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedPreferenceUtil.putInt(
                    AppContextHolder.getContext(),
                    ONLINE_EDIT_PREF_NAME, ONLINE_EDIT_KEY, 0);

            setPendingOnlineEditFile(null);
            setOnlineEditActive(false);

            if (which == DialogInterface.BUTTON_POSITIVE) {
                openOnlineFile(file);
            }
        }
    }

    /**
     * Without a view link, progress is shown and a GetOnlineViewLinkTask with true fetches one;
     * FileOperationHandler opens the file on what 100. With a link, the web viewer opens at once
     * with request code 5028, a second task with false updates the link, and the open events are
     * reported.
     */
    public void openOnlineFile(FileModel fileModel) {
        if (fileModel == null) {
            DocsLogger.error(TAG, "fileModel is null!");
            return;
        }

        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastIn(AppContextHolder.getContext(),
                    StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        String onLineViewLink = fileModel.getOnLineViewLink();
        if (TextUtils.isEmpty(onLineViewLink)) {
            DocsLogger.info(TAG, "File onLineViewLink is empty, get from server!");
            showCreateProgressDialog();
            GetOnlineViewLinkTask task =
                    new GetOnlineViewLinkTask(fileUpdateHandler, fileModel, true);
            TaskExecutor.getInstance().submitTask(task, false);
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            AppManager.getInstance()
                    .setPath(onLineViewLink);
            intent.putExtra("url", onLineViewLink);
            intent.putExtra("filename", getFileNameWithoutSuffix(fileModel.getFileName()));
            DocsLogger.debug(TAG, "open file: " + fileModel.getFileName()
                            + " in WebView, url is " + onLineViewLink);
            try {
                startActivityForResult(intent, 5028);

                DocsLogger.info(TAG, "update onlineViewLink from server!");
                GetOnlineViewLinkTask task =
                        new GetOnlineViewLinkTask(fileUpdateHandler, fileModel, false);
                TaskExecutor.getInstance().submitTask(task, false);

                LinkedHashMap<String, String> event = new LinkedHashMap<>();
                event.put(EVENT_KEY_OPEN_TYPE, EVENT_OPEN_TYPE_ONLINE);
                event.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                event.put(EVENT_KEY_FILE_ID, fileModel.getFileId());
                event.put(EVENT_KEY_FILE_TYPE, MimeTypes.getFileExtension(fileModel.getFileName()));
                event.put(EVENT_KEY_FILE_SIZE, String.valueOf(fileModel.getSize()));
                EventReporter.reportEvent(EVENT_FILE_OPEN, event);

                LinkedHashMap<String, String> timedEvent = new LinkedHashMap<>();
                Date date = new Date(System.currentTimeMillis());
                timedEvent.put(EVENT_KEY_TIME_STAMP, date.toString());
                timedEvent.put(EVENT_KEY_OPEN_TYPE, EVENT_OPEN_TYPE_ONLINE);
                timedEvent.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                timedEvent.put(EVENT_KEY_FILE_TYPE, MimeTypes.getFileExtension(fileModel.getFileName()));
                timedEvent.put(EVENT_KEY_FILE_SIZE, String.valueOf(fileModel.getSize()));
                EventReporter.reportEvent(EVENT_FILE_OPEN_SUC, timedEvent);
            } catch (ActivityNotFoundException e) {
                DocsLogger.error(TAG, "start WebViewActivity has ActivityNotFoundException.");
            }
        }
    }

    /**
     * Opens the file from the handler after a link fetch, with the same intent and events as
     * openOnlineFile. An empty link or a missing activity only logs.
     */
    private void openDocFileInHandler(FileModel fileModel) {
        if (fileModel == null) {
            DocsLogger.error(TAG, "openDocFileInHandler fileModel is null!");
            return;
        }

        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastIn(AppContextHolder.getContext(),
                    StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        String onLineViewLink = fileModel.getOnLineViewLink();
        if (TextUtils.isEmpty(onLineViewLink)) {
            DocsLogger.error(TAG, "openDocFileInHandler onLineViewLink is empty!");
            return;
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                DocsLogger.info(TAG, "openDocFileInHandler activity is null");
                return;
            }
            Intent intent = new Intent(activity, WebViewActivity.class);
            AppManager.getInstance().setPath(onLineViewLink);
            intent.putExtra("url", onLineViewLink);
            intent.putExtra("filename", getFileNameWithoutSuffix(fileModel.getFileName()));
            DocsLogger.debug(TAG, "openDocFileInHandler open file: " + fileModel.getFileName() +
                    " in WebView, url is " + onLineViewLink);
            try {
                startActivityForResult(intent, 5028);
                LinkedHashMap<String, String> event = new LinkedHashMap<>();
                event.put(EVENT_KEY_OPEN_TYPE, EVENT_OPEN_TYPE_ONLINE);
                event.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                event.put(EVENT_KEY_FILE_ID, fileModel.getFileId());
                event.put(EVENT_KEY_FILE_TYPE, MimeTypes.getFileExtension(fileModel.getFileName()));
                event.put(EVENT_KEY_FILE_SIZE, String.valueOf(fileModel.getSize()));
                EventReporter.reportEvent(EVENT_FILE_OPEN, event);

                LinkedHashMap<String, String> timedEvent = new LinkedHashMap<>();
                Date date = new Date(System.currentTimeMillis());
                timedEvent.put(EVENT_KEY_TIME_STAMP, date.toString());
                timedEvent.put(EVENT_KEY_OPEN_TYPE, EVENT_OPEN_TYPE_ONLINE);
                timedEvent.put(EVENT_KEY_SOURCE_PAGE, getSourcePageName());
                timedEvent.put(EVENT_KEY_FILE_TYPE, MimeTypes.getFileExtension(fileModel.getFileName()));
                timedEvent.put(EVENT_KEY_FILE_SIZE, String.valueOf(fileModel.getSize()));
                EventReporter.reportEvent(EVENT_FILE_OPEN_SUC, timedEvent);
            } catch (ActivityNotFoundException e) {
                DocsLogger.error(TAG, "openDocFileInHandler start WebViewActivity has ActivityNotFoundException.");
            } catch (Exception e) {
                DocsLogger.error(TAG, "openDocFileInHandler Exception: " + e.toString());
            }
        }
    }

    /**
     * Drops the last dot and everything after it: notes.txt gives notes and a.tar.gz gives a.tar.
     * A name without a dot is returned unchanged.
     */
    public final String getFileNameWithoutSuffix(String fileName) {
        if (fileName == null) {
            return DEFAULT_FILE_NAME;
        }

        if (!fileName.contains(".")) {
            return fileName;
        }

        int index = fileName.lastIndexOf(".");
        int length = fileName.length();
        if (index < 0 || length < index + 1) {
           return DEFAULT_FILE_NAME;
        }

        return fileName.substring(0, index);
    }

    /**
     * Upload form of downloadFilesWithSizeCheck. Example: a 200 MB stat total plus a 10 MB upload
     * is past 104857600 bytes and prompts. Below the threshold the upload starts with mode 1.
     */
    public final void uploadWithSizeCheck(ArrayList<String> paths, long totalSize) {
        StorageStat storageStat = NetworkStatProvider.getStorageStat();
        if (storageStat.getTotalSize() + totalSize >= 104857600L) {
            FragmentActivity activity = getActivity();
            if (!canShowNetworkAlert(activity)) {
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(ZenrodorLayoutIds.zenrodor_no_network_alert_dialog, null);
            TextView content = (TextView) contentView.findViewById(ViewIds.no_network_alert_content);
            TextView tips = (TextView) contentView.findViewById(ViewIds.no_network_alert_tips);
            content.setText(activity.getString(StringIds.zenrodor_tip_mobile_message,
                    CommonUtil.formatFileSizeDetail(activity, totalSize, true)));
            tips.setText(activity.getResources()
                    .getQuantityString(ZenrodorStringIds.zenrodor_transfer_now_tip_message, (int)storageStat.getCount(),
                            (int)storageStat.getCount(), CommonUtil.formatFileSizeDetail(activity,
                                    storageStat.getTotalSize(), true)));
            AlertDialog.Builder netBuilder = new AlertDialog.Builder(activity);
            networkAlertDialog = netBuilder
                    .setPositiveButton(getResources().getString(StringIds.zenrodor_button_upload_immediately),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    UploadManager.getInstance()
                                            .uploadFiles(
                                                    paths,
                                                    currentFolderId, fileListAdapter.getItems(), 1, uploadHandler);
                                }
                            }).setNegativeButton(getResources().getString(StringIds.zenrodor_button_upload_wlan),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    UploadManager.getInstance()
                                            .uploadFiles(
                                                    paths, currentFolderId, fileListAdapter.getItems(), 2, uploadHandler);
                                    ToastUtils.showToast(ZenroDorStrings.addToTransListId, Toast.LENGTH_SHORT);
                                }
                            }).create();

            networkAlertDialog.setView(contentView);
            networkAlertDialog.setTitle(StringIds.zenrodor_upload_mobile_title);
            networkAlertDialog.setCanceledOnTouchOutside(false);
            networkAlertDialog.setCancelable(true);
            networkAlertDialog.show();
        } else {
            UploadManager.getInstance()
                    .uploadFiles(
                            paths,
                            currentFolderId, fileListAdapter.getItems(), 1, uploadHandler);
        }
    }
}
