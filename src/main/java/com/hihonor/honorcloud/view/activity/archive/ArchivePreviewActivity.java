/*
 * Shows the entries of a zip, rar or 7z archive as a browsable list and opens a tapped entry by
 * extracting it to a temporary folder and handing it to a viewer. onCreate resolves the archive
 * from the launching intent, either as a local path or by copying a content stream into the temp
 * folder on a ContentUriCopyThread, and then posts OPEN_LOCAL_FILE. From there initArchiveFrame
 * reads the entry tree on a background thread. Work in the archive layer reports back through
 * previewCallback, which only stores values and posts messages to PreviewHandler, so all dialog
 * and list updates run on the main thread. The strings currentPath, parentPath and rootPath act as
 * keys into archiveFrame and drive list navigation. Temp folders are pruned on resume and emptied
 * on destroy.
 */
package com.hihonor.honorcloud.view.activity.archive;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ListView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import broadcast.LocalBroadcastHelper;
import app.ui.ActivityCancelListener;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.IManageable;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.widget.file.ListViewFooter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.config.AppState;
import app.dialog.PassWordInputDialog;
import app.dialog.ProgressDialogWrapper;
import ui.dialog.ArchiveRenameListener;
import fileutil.FileUtils2;
import app.path.PathUtils;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import app.file3.CommonFileHelper;
import app.file2.FileHelper;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.log2.LogMaskUtil;
import media.util.MimeTypeHelper;
import app.paste.PasteDialogListener;
import app.permission.PermissionAuthHolder;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.common.CommonUtil;
import app.scan3.StoragePathManager;
import app.toast.ToastUtils;
import ui.BackInvokedHelper;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.ThirdOpenUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * ArchivePreviewActivity
 */
public class ArchivePreviewActivity extends ListActivity
        implements IManageable, FileManagerExplicitBehaviorFragment.AgreementExplicit {
    /**
     * These three hex strings are compared, upper-cased, against the hex text of an archive's
     * first two bytes. In detectArchiveType, a match on EXTENSION_EXCEL names the copy .zip,
     * EXTENSION_PDF names it .rar and EXTENSION_PPT names it .7z; isArchiveFile accepts any of the
     * three.
     */
    private static final String EXTENSION_EXCEL = "504B";

    private static final String EXTENSION_PPT = "377A";

    private static final String EXTENSION_PDF = "5261";

    /**
     * Extra put on the view intent for non-archive entries; its value is a semicolon-separated
     * package list.
     */
    private static final String EXTRA_FORBID_PACKAGES = "forbid_packages";

    /**
     * Package and class that get an explicit component when the extracted file's MIME type equals
     * PROTOCOL.
     */
    private static final String MTP = "jp.aplix.midp";

    private static final String PROTOCOL = "text/vnd.sun.j2me.app-descriptor";

    private static final String CLASS_MIDP = "jp.aplix.midp.MidletInstaller";

    /**
     * Set to true on the intent that opens a plain extracted entry in another app.
     */
    private static final String EXTRA_ZIP_FLAG = "zip_flag";

    private static final String ZIP = "zip";

    /**
     * Read in onCreate into deleteTempOnDestroy, defaulting to true. viewSelectedSingleFile puts
     * false on intents sent through openInCustomActivity, so an instance started that way leaves
     * the temp folders alone.
     */
    private static final String EXTRA_IS_DELETE = "isDelete";

    /**
     * Serves as the URI scheme for both the unmount filter and handleIntentData, and as a
     * throwaway child name in resolveTempExtractPath.
     */
    private static final String PREFFIX = "file";

    private static final String PATH_SPLIT_STR = "/";

    /**
     * Appended to the internal storage path to form the temp root that extracted entries and
     * copied content archives are written under.
     */
    private static final String ARCHIVE_PATH_SUFFIX = "/.archivetemp/.archivetemp";

    /**
     * Folder under each mounted volume that TempDirCleaner prunes or empties.
     */
    private static final String ARCHIVE_TEMP_DIR = "/.archivetemp";

    /**
     * Compress type passed to getArchiveFrame and to extractByName for ordinary opens and taps.
     */
    private static final String ZIP_FIRST = "firstin";

    private static final String MEDIA = "media";

    private static final String TAG = "ArchivePreviewActivity";

    private static final String HANDLER_TAG = "PreviewHandler";

    private static final String RAR_EXTENSION = "rar";

    private static final String EXTENSION_7Z = "7z";

    /**
     * Only two header bytes are read, both for content copies and in isArchiveFile, so the hex
     * text compared has one pair of digits per byte.
     */
    private static final int HEADER_MAX_HEX = 2;

    private static final int HEADER_UNARCHIVE_HEX = 2;

    /**
     * Copy buffer for streaming a content URI into the temp archive, 512 * 1024 = 524288 bytes.
     */
    private static final int BUF_SIZE = 512 * 1024;

    /**
     * Value passed to sendMessageValue that counts as accepting the agreement; any other value
     * finishes the activity.
     */
    private static final int AGREEMENT_CONFIRMED = 25;

    /**
     * Request code for the storage-permission screen, checked in onActivityResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 20001;

    /**
     * Message codes for PreviewHandler. Codes 0 to 8 are routed in handleMessage, and anything
     * else falls to dispatchOther, which handles 9 to 12.
     */
    private static final int MAIN_HANDLER_WHAT = 0;

    private static final int SHOW_FRAME_DIALOG = 1;

    private static final int SHOW_EXTRACT_DIALOG = 2;

    private static final int UPDATE_PROGRESS = 3;

    private static final int SHOW_PREVIEW_ERROR = 4;

    private static final int DELAY_DISMISS_PROGRESS_DIALOG = 5;

    private static final int OPEN_LOCAL_FILE = 6;

    private static final int NO_ENOUGH_SPACE = 7;

    private static final int UNSUPPORT_ERROR = 8;

    private static final int ENCRYPT_COMPRESSED_ERROR = 9;

    private static final int ENCRYPT_EXTRACT_ERROR = 10;

    private static final int ENCRYPT_EXTRACT_PSD_ERROR = 11;

    private static final int PREVIEW_ENCRYPT_INIT = 12;

    /**
     * SDK level from which an OnBackInvokedCallback is registered; below it, back handling goes
     * through onKeyDown.
     */
    private static final int API_VERSION_TIRAMISU = 33;

    /**
     * Static, so it is shared by every instance. While true, onResume sets the secure window flag
     * and onPause clears it. In this class it is only ever set to true, from createPasswordDialog.
     */
    public static boolean windowInsetsEnabled = false;

    /**
     * Written by the extraction thread in onExtracting and read on the main thread by
     * updateExtractProgress. showExtractDialog resets it to 0.
     */
    public long extractedBytes = 0;

    /**
     * The same list instance is handed to mAdapter, so refreshNodes clears and refills it in place
     * and then notifies the adapter instead of replacing it.
     */
    public ArrayList<ArchiveNode> nodes = new ArrayList<>();

    /**
     * Singleton bound to this activity's handler in onCreate. Its running flag decides whether a
     * finished extraction is opened, and dismissing the extract dialog clears that flag.
     */
    public ArchiveManager archiveManager;

    /**
     * Last tapped list entry. extractSelectedItem and showExtractDialog read its size, name and
     * path.
     */
    public ArchiveNode selectedItem;

    public ArchivePreAdapter mAdapter;

    /**
     * Archive being previewed. It is set by openLocalFile on the main thread or by
     * ContentUriCopyThread on a worker thread. It is null when the source is not a recognised
     * archive or the copy failed, and initArchiveFrame then shows an error.
     */
    public File archiveFile = null;

    /**
     * Destination of the current extraction. It is returned to the archive layer through
     * getPreviewFileTempPath, and handlePreviewReady opens it once extraction is done.
     */
    public String tempExtractPath;

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread that builds the activity, which is the main thread.
     */
    public PreviewHandler handler = new PreviewHandler(this);

    public HnDialogInterface errorDialog = null;

    public HnDialogInterface messageDialog = null;

    /**
     * Cleared by mediaReceiver just before finishing so that the next failed initArchiveFrame
     * skips its warning once; initArchiveFrame sets it back to true.
     */
    public boolean errorDialogEnabled = true;

    /**
     * When true and storage permission is held, onResume prunes the temp folders and onDestroy
     * empties them.
     */
    public boolean deleteTempOnDestroy;

    /**
     * onFinishAll only finishes this activity when the launching intent set this to true.
     */
    public boolean canFinishByFileManager;

    public BaseArchive archive;

    /**
     * Maps a path key to the entries listed under it, filled once by onGetArchiveFrameDone.
     * refreshNodes keeps element 0 of each list at the top unsorted.
     */
    public Map<String, ArrayList<ArchiveNode>> archiveFrame;

    /**
     * Determinate extraction dialog. It is separate from PreviewHandler.progressDialog, which is
     * the indeterminate wait dialog.
     */
    public ProgressDialogWrapper progressDialog;

    /**
     * rootPath is the archive's file name and also the frame key for its top level. currentPath is
     * the key being shown. parentPath is the key the next back step moves to.
     */
    public String rootPath;

    public String currentPath;

    public String parentPath;

    public ActionBar actionBar;

    /**
     * Stays null below API 33; unregisterBackCallback still hands it to the helper.
     */
    public OnBackInvokedCallback backCallback;

    public View containerView;

    public View contentView;

    /**
     * Kept so onResume can re-show the soft keyboard and onDestroy can dismiss it.
     */
    public PassWordInputDialog passwordDialog;

    public ToastUtils toastUtils;

    /**
     * Its callbacks run on whatever thread the archive layer uses, so each one only stores a value
     * or posts a message. The dialog and list work then happens in PreviewHandler on the main
     * thread.
     */
    public OnPreviewListener previewCallback = new OnPreviewListener() {
        @Override
        public void onGetArchiveFrameStart() {}

        @Override
        public void onGetArchiveFrameDone(Map<String, ArrayList<ArchiveNode>> result) {
            archiveFrame = result;
            // The frame must be stored before the message is posted, because SHOW_FRAME_DIALOG
            // reads archiveFrame through refreshNodes.
            handler.sendEmptyMessage(SHOW_FRAME_DIALOG);
        }

        @Override
        public void onExtractFileStart() {
            handler.sendEmptyMessage(SHOW_EXTRACT_DIALOG);
        }

        @Override
        public void onExtracting(long bytes) {
            extractedBytes = bytes;
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }

        @Override
        public void onExtractFileDone() {
            // The dismiss-and-open step is delayed by 500 ms. If the extract dialog is dismissed
            // in that window, the running flag is cleared and handlePreviewReady opens nothing.
            handler.sendEmptyMessageDelayed(DELAY_DISMISS_PROGRESS_DIALOG, 500);
        }

        @Override
        public void onPreviewError(Exception e) {
            // The exception is dropped; showPreviewError chooses its message only from whether
            // archiveFile exists.
            handler.sendEmptyMessage(SHOW_PREVIEW_ERROR);
        }

        @Override
        public String getPreviewFileTempPath() {
            return tempExtractPath;
        }

        @Override
        public void onExtractUnsupportError() {
            // Both password-error callbacks below share ENCRYPT_COMPRESSED_ERROR with this path,
            // and all of them end in a warning that finishes the activity.
            handler.sendEmptyMessage(UNSUPPORT_ERROR);
        }

        @Override
        public void onExtractPwdError(Exception e) {
            handler.sendEmptyMessage(ENCRYPT_COMPRESSED_ERROR);
        }

        // Packs the four values into fixed slots 0 to 3, which createPasswordDialog reads back by
        // the same indexes. fileName is wrapped in a File so it fits the list and is unwrapped
        // with getName, so only its last path segment survives. A null name keeps slot 2 as null.
        @Override
        public void onExtractEncrypt(File archiveFile, File filePath, String fileName, File srcFile) {
            ArrayList<File> files = new ArrayList<>();
            files.add(0, archiveFile);
            files.add(1, filePath);
            if (fileName == null) {
                files.add(2, null);
            } else {
                files.add(2, new File(fileName));
            }
            files.add(3, srcFile);

            // The list travels as the message's obj; PREVIEW_ENCRYPT_INIT posts no obj, so that
            // route reaches createPasswordDialog with a null list.
            Message msg = handler.obtainMessage(ENCRYPT_EXTRACT_ERROR, files);
            handler.sendMessage(msg);
        }

        @Override
        public void onExtractEncryptPsdError(Exception e) {
            handler.sendEmptyMessage(ENCRYPT_EXTRACT_PSD_ERROR);
        }

        @Override
        public void onPreviewEncryptInit() {
            handler.sendEmptyMessage(PREVIEW_ENCRYPT_INIT);
        }

        @Override
        public void onPreviewPwdError(Exception e) {
            handler.sendEmptyMessage(ENCRYPT_COMPRESSED_ERROR);
        }
    };

    /**
     * Closes the preview when the volume holding the archive is unmounted. The comparison is a
     * prefix test of the canonical archive path against the unmounted URI path, for example
     * "/storage/X/a.zip" against "/storage/X".
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
            String action = cloudSafeIntent.getAction();

            if (action == null) {
                return;
            }

            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                Uri uri = cloudSafeIntent.getData();
                if (uri != null) {
                    String unmountedPath = uri.getPath();
                    if (archiveFile != null && PathUtils.getCanonicalPath(archiveFile).startsWith(unmountedPath)) {
                        // The flag is cleared before finish so that a later initArchiveFrame on a
                        // vanished file does not pop a warning.
                        errorDialogEnabled = false;
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Setup order matters: window features are requested before setContentView, the unmount
     * receiver is registered before the storage checks, and the list only gets its footer and
     * adapter when permission is already held. Any exception is logged and leaves the activity
     * partly set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent nothing is set up, not even the back callback or the receiver, so the
        // unregisterReceiver call in onDestroy is wrapped in a try.
        if (getIntent() == null) {
            return;
        }
        try {
            registerBackCallback();
            // Binds the shared ArchiveManager to this handler and marks it running before any
            // archive work starts.
            archiveManager = ArchiveManager.getInstance(handler);
            archiveManager.setIsRunning(true);
            AppState.setCurrentActivity(this);
            HiDiskBaseActivity.setRequestedOrientation(this);
            // requestWindowFeature must run before content is added. For that reason the title and
            // left-icon features for non-phone builds come before setContentView.
            final boolean phone = ConfigConstants.IS_PHONE;
            if (!phone) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            AppManager.getInstance().addManageable(this);

            toastUtils = new ToastUtils();

            Intent intent = getIntent();
            CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
            // Defaults to true, so temp cleanup runs unless the launcher passed false.
            deleteTempOnDestroy = cloudSafeIntent.getBooleanExtra(EXTRA_IS_DELETE, true);

            if (!phone) {
                requestWindowFeature(Window.FEATURE_LEFT_ICON);
                getWindow().setFeatureDrawableResource(
                        Window.FEATURE_LEFT_ICON, DrawableIds.hidisk_icon_priview_title);
            }
            setContentView(LayoutIds.archive_preview_list);
            ReportUtil.reportEnterFileManager(2, HiDiskCommonUtil.getActivityReferrer(this));

            int contentId = ResourceIds.content;
            HiDiskCommonUtil.showExplicitFragment(this, contentId, "ArchivePreviewActivity", null, getActionBar());
            containerView = ViewUtil.findActivityView(this, ResourceIds.container_layout);
            setInsetsListener(containerView);
            contentView = ViewUtil.findActivityView(this, contentId);

            // Every temp path used later derives from this root, as extended by
            // setDefaultTempPath.
            this.archiveManager.setTempRootPath(StoragePathManager.getInstance().getInternalStoragePath() +
                    ARCHIVE_PATH_SUFFIX);
            if (phone) {
                initActionBar();
            }

            // Media unmount broadcasts carry a file-scheme URI, so the filter needs that data
            // scheme or it would match nothing.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addDataScheme(PREFFIX);
            registerReceiver(mediaReceiver, filter, RECEIVER_EXPORTED);

            // With no mounted storage the activity only shows a "no card" text and returns. No
            // adapter is set and no archive work starts.
            if (!StoragePathManager.getInstance().hasMountedPaths()) {
                HwTextView hwTextView = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.archive_empty);
                hwTextView.setVisibility(View.VISIBLE);
                hwTextView.setText(StringResources.no_card);
                return;
            }

            // initStoragePermission runs before the check so that hasStoragePermission sees the
            // current state. The same pair appears in onResume and onActivityResult.
            PermissionAuthHolder.getAuth().initStoragePermission(this);
            if (PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
                // The wait dialog is queued 500 ms ahead. Most result messages remove it, so a
                // fast open never shows it.
                handler.sendEmptyMessageDelayed(MAIN_HANDLER_WHAT, 500);
                // handleIntentData only posts messages or starts a thread, so refreshNodes runs
                // after onCreate returns and mAdapter is already set by then.
                handleIntentData(this, cloudSafeIntent);
                ListViewFooter listViewFooter = new ListViewFooter(this);
                if (getListView() != null) {
                    // The footer is added before setListAdapter and sits after the last node, so
                    // tapping it yields position == nodes.size(), which onListItemClick rejects.
                    getListView().addFooterView(listViewFooter);
                }
                mAdapter = new ArchivePreAdapter(this, nodes);
                setListAdapter(mAdapter);
                // Read only on the permitted path; otherwise it stays false and onFinishAll leaves
                // this activity open.
                canFinishByFileManager = cloudSafeIntent.getBooleanExtra("canFinishByFileManager", false);
            } else {
                PermissionAuthHolder.getAuth().checkStoragePermission(this);
            }
        } catch (Exception e) {
            // Exceptions are swallowed here, so a failure part-way leaves later lifecycle methods
            // to cope with null or unset fields.
            FileLog.error(TAG, "ArchivePreviewActivity onCeate Exception error");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Registers only on API 33 and above, where handleBackInvoked does the same step-up as the
     * KEYCODE_BACK branch of onKeyDown.
     */
    public final void registerBackCallback() {
        if (Build.VERSION.SDK_INT >= API_VERSION_TIRAMISU) {
            this.backCallback = new OnBackInvokedCallback() {
                public void onBackInvoked() {
                    handleBackInvoked();
                }
            };
            BackInvokedHelper.registerCallback(this, this.backCallback);
        }
    }

    public final void unregisterBackCallback() {
        BackInvokedHelper.unregisterCallback(this, this.backCallback);
    }

    private void handleBackInvoked() {
        FileLog.info(TAG, "dealBackInvoked......");
        navigateUpOrBack();
    }

    /**
     * Steps one folder up by trimming the last "/" segment of currentPath. For example "docs/img"
     * becomes "docs" and the title "a.zip/docs"; "docs" has no slash, so it becomes rootPath and
     * the title is just "a.zip". At the root, or before the frame is loaded, it falls back to the
     * default back action and leaves.
     */
    private boolean navigateUpOrBack() {
        if (currentPath == null || currentPath.equals(rootPath)) {
            super.onBackPressed();
            return true;
        }
        try {
            int index = currentPath.lastIndexOf(PATH_SPLIT_STR);
            if (index == -1) {
                currentPath = parentPath = rootPath;
            } else {
                parentPath = currentPath.substring(0, index);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "ArchiePreview-onKeyDown");
        }
        // Both branches end with currentPath equal to parentPath, so the title and list follow the
        // new key.
        currentPath = parentPath;
        if (!currentPath.equals(rootPath)) {
            setTitleText(new StringBuilder(rootPath).append(PATH_SPLIT_STR).append(currentPath).toString());
        } else {
            setTitleText(rootPath);
        }
        refreshNodes(parentPath);
        return true;
    }

    /**
     * Called by the explicit-behaviour fragment with the user's choice.
     */
    @Override
    public void sendMessageValue(int value) {
        FileLog.info(TAG, "sendMessageValue");
        onAgreementResult(value);
    }

    /**
     * On confirmation it records the agreement, tells other components through a local broadcast,
     * shows the action bar and hides the container that held the agreement fragment. Any other
     * result closes the preview.
     */
    private void onAgreementResult(int result) {
        if (result == AGREEMENT_CONFIRMED) {
            FileLog.info(TAG, "agreement confirmed");
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());

            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(intent);

            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }

            // contentView is the container holding the agreement fragment, so hiding it reveals
            // the list underneath.
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * isWindowInsetsEnabled
     *
     * @return boolean
     */
    public static boolean isWindowInsetsEnabled() {
        return windowInsetsEnabled;
    }

    /**
     * setWindowInsetsEnabled
     *
     * @param enabled enabled
     */
    public static void setWindowInsetsEnabled(boolean enabled) {
        ArchivePreviewActivity.windowInsetsEnabled = enabled;
    }

    /**
     * onListItemClick
     *
     * @param l
     *         l
     * @param v
     *         v
     * @param position
     *         position
     * @param id
     *         id
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Folder taps move currentPath into the folder and reload the list. File taps check space,
        // then extract the entry on a worker thread. The opening happens later, when
        // DELAY_DISMISS_PROGRESS_DIALOG arrives.
        super.onListItemClick(l, v, position, id);
        if (nodes != null) {
            // Positions outside nodes, such as the footer row, are only logged.
            if (position >= 0 && position < nodes.size()) {
                selectedItem = nodes.get(position);
                if (selectedItem.isDirectory()) {
                    // ".." at the top level leaves the preview instead of navigating.
                    if (currentPath.equals(rootPath) && selectedItem.getName().equals("..")) {
                        finish();
                        return;
                    }
                    // The folder being left becomes the parent; the back handlers compute
                    // parentPath again from currentPath anyway.
                    parentPath = currentPath;
                    // A folder node carries its path key in the parent field, and that key, not
                    // the name, is what refreshNodes receives.
                    currentPath = selectedItem.getParent();
                    if (rootPath.equals(currentPath)) {
                        if (ConfigConstants.IS_PHONE) {
                            setTitleText(rootPath);
                        } else {
                            setTitle(rootPath);
                        }
                    } else if (ConfigConstants.IS_PHONE) {
                        setTitleText(rootPath + PATH_SPLIT_STR + (currentPath.replace("\\", PATH_SPLIT_STR)));
                    } else {
                        setTitle(rootPath + PATH_SPLIT_STR + (currentPath.replace("\\", PATH_SPLIT_STR)));
                    }
                    refreshNodes(currentPath);
                } else if (!archiveManager.setDefaultTempPath(selectedItem.getSize())) {
                    Toast.makeText(this, StringResources.hint_no_enough_space, Toast.LENGTH_SHORT).show();
                } else {
                    // The manager is fetched and the listener re-registered on each tap.
                    // setIsRunning(true) re-arms the flag that a dismissed dialog cleared.
                    archive = archiveManager.getArchiveManager(archiveFile, false, this);
                    archiveManager.registOnPreviewListener(previewCallback);
                    archiveManager.setIsRunning(true);
                    // An entry name whose resolved path leaves the temp folder, for example one
                    // holding "../", yields null and is refused with a toast.
                    String extractPath = resolveTempExtractPath(archiveManager.getTempRootPath(),
                            selectedItem.getName());
                    if (extractPath == null) {
                        FileLog.error(TAG, "extract path is out of temp dir");
                        Toast.makeText(this, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tempExtractPath = extractPath;
                    extractArchiveByName(archive, tempExtractPath, selectedItem.getPath(), ZIP_FIRST);
                }
            } else {
                Log.e(TAG, "position=" + position + ", size=" + nodes.size());
            }
        }
    }

    /**
     * extractArchiveByName
     *
     * @param archive
     *         archive
     * @param dest
     *         dest
     * @param name
     *         name
     * @param compressType
     *         compressType
     */
    public void extractArchiveByName(final BaseArchive archive, final String dest, final String name,
                                      final String compressType) {
        // A new thread is started for each call. Start, progress, done and error all come back
        // through previewCallback, and "gbk" is the charset name handed to the archive layer.
        new Thread("ArchivePreviewActivity-Thread-extractByName") {
            @Override
            public void run() {
                archive.extractByName(archiveFile, dest, name, "gbk", compressType);
            }
        }.start();
    }

    /**
     * Extracts the selected entry into the temporary folder.
     *
     * @param compressType
     *         compressType
     */
    public void extractSelectedItem(String compressType) {
        // Same steps as a file tap in onListItemClick, but the caller picks the compress type.
        // selectedItem must already be set, or this throws.
        if (!archiveManager.setDefaultTempPath(selectedItem.getSize())) {
            Toast.makeText(this, StringResources.hint_no_enough_space, Toast.LENGTH_SHORT).show();
        } else {
            archive = archiveManager.getArchiveManager(archiveFile, false, this);
            archiveManager.registOnPreviewListener(previewCallback);
            archiveManager.setIsRunning(true);
            String extractPath = resolveTempExtractPath(archiveManager.getTempRootPath(),
                    selectedItem.getName());
            if (extractPath == null) {
                FileLog.error(TAG, "extract path is out of temp dir");
                Toast.makeText(this, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            tempExtractPath = extractPath;
            extractArchiveByName(archive, tempExtractPath, selectedItem.getPath(), compressType);
        }
    }

    /**
     * Returns tempPath + entryName only if its canonical form stays inside the folder that
     * tempPath's own children live in. That folder is the parent of tempPath + "file". For
     * example, with tempPath "/s/t/p", the base is "/s/t/": entry "x" gives "/s/t/px" and is
     * accepted, while "../../y" resolves to "/y" and yields null.
     */
    private static String resolveTempExtractPath(String tempPath, String entryName) {
        String path = tempPath + entryName;
        File baseDir = new File(tempPath + PREFFIX).getParentFile();
        // A temp path with no parent folder skips the check and returns the joined path as is.
        if (baseDir == null) {
            return path;
        }
        try {
            // The trailing separator stops a sibling such as "/s/tt" from passing as a prefix of
            // "/s/t".
            String base = baseDir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * onOptionsItemSelected
     *
     * @param item
     *         MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before initArchiveFrame runs there is no path state, so every item gets the default
        // handling.
        if (currentPath == null) {
            return super.onOptionsItemSelected(item);
        }
        // The up button repeats the back logic in navigateUpOrBack, except that at the root it
        // calls finish directly.
        if (android.R.id.home == item.getItemId()) {
            if (currentPath.equals(rootPath)) {
                finish();
                return true;
            }
            try {
                int index = currentPath.lastIndexOf(PATH_SPLIT_STR);
                if (index == -1) {
                    currentPath = parentPath = rootPath;
                } else {
                    parentPath = currentPath.substring(0, index);
                }
            } catch (Exception e) {
                FileLog.error(TAG, "ArchiePreview-onOptionsItemSelected");
            }
            currentPath = parentPath;
            if (!currentPath.equals(rootPath)) {
                setTitleText(new StringBuilder(rootPath).append(PATH_SPLIT_STR).append(currentPath).toString());
            } else {
                setTitleText(rootPath);
            }
            refreshNodes(parentPath);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys flagged by AppInfo2.isInterceptedKey are consumed before any other handling.
        if (AppInfo2.isInterceptedKey(keyCode)) {
            return true;
        }

        // Below API 33 this is the back path; it trims currentPath exactly as navigateUpOrBack
        // does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentPath == null || currentPath.equals(rootPath)) {
                return super.onKeyDown(keyCode, event);
            }
            try {
                int index = currentPath.lastIndexOf(PATH_SPLIT_STR);
                if (index == -1) {
                    currentPath = parentPath = rootPath;
                } else {
                    parentPath = currentPath.substring(0, index);
                }
            } catch (Exception e) {
                FileLog.error(TAG, "ArchiePreview-onKeyDown");
            }
            currentPath = parentPath;
            if (!currentPath.equals(rootPath)) {
                setTitleText(new StringBuilder(rootPath).append(PATH_SPLIT_STR).append(currentPath).toString());
            } else {
                setTitleText(rootPath);
            }
            refreshNodes(parentPath);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds nodes for one frame key: element 0 of the stored list first, then folders sorted,
     * then files sorted, using ArchiveNode's own ordering. mAdapter must already exist.
     */
    private void refreshNodes(String newPath) {
        nodes.clear();
        ArrayList<ArchiveNode> files = null;
        // archiveFrame is null until onGetArchiveFrameDone fires, and then every key misses.
        if (archiveFrame != null) {
            files = archiveFrame.get(newPath);
        }

        if (files != null) {
            ArrayList<ArchiveNode> folders = new ArrayList<>();
            ArrayList<ArchiveNode> current = new ArrayList<>();
            // Element 0 is copied as-is and the loop starts at 1, so it never enters the sort.
            nodes.add(files.get(0));
            for (int i = 1, len = files.size(); i < len; i ++) {
                final ArchiveNode node = files.get(i);
                if (node.isDirectory()) {
                    folders.add(node);
                } else {
                    current.add(node);
                }
            }
            // A failing comparison is logged and the lists are still appended in whatever order
            // the sort left them.
            try {
                Collections.sort(folders);
                Collections.sort(current);
            } catch (Exception e) {
                FileLog.error(TAG, "ComparableTimSort err.");
            }
            nodes.addAll(folders);
            nodes.addAll(current);
        } else {
            // An unknown key gets a single ".." folder whose parent is parentPath, so tapping it
            // moves back to the previous key.
            ArchiveNode node = new ArchiveNode();
            node.setName("..");
            node.setParent(parentPath);
            node.setDirectory(true);
            ArrayList<ArchiveNode> tmp = new ArrayList<>();
            tmp.add(node);
            nodes.addAll(tmp);
        }
        // Notifying is enough because the adapter holds this same list instance.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After a rotation or resize the orientation lock, the agreement fragment and the inset
        // listener are applied again.
        super.onConfigurationChanged(newConfig);
        HiDiskCommonUtil.applyOrientationLock(this);
        HiDiskCommonUtil.showFileManagerFragment(this, "ArchivePreviewActivity");
        setInsetsListener(containerView);
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        // An IllegalArgumentException from the superclass is logged so that the rest of onResume
        // still runs.
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            FileLog.error(TAG, "onResume IllegalArgumentException");
        }
        HiDiskCommonUtil.applyOrientationLock(this);

        PermissionAuthHolder.getAuth().initStoragePermission(this);
        // A resume prunes rather than empties. Each temp folder keeps its real .zip, .rar and .7z
        // files, so a copied archive still being previewed survives.
        if (deleteTempOnDestroy && PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            CommonFileHelper.executeOnScanThreadPool(new TempDirCleaner(false));
        }
        // The keyboard for a password dialog that is still open is requested again after returning
        // to the activity.
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.showSoftInput();
        }
        Window window = getWindow();
        // The secure flag is only toggled after a password dialog has set windowInsetsEnabled, and
        // onPause clears it again.
        if (window != null && isWindowInsetsEnabled()) {
            CommonUtil.setSecureWindow(window, true);
        }
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        Window window = getWindow();
        if (window != null && isWindowInsetsEnabled()) {
            CommonUtil.setSecureWindow(window, false);
        }
    }

    /**
     * onFinishAll
     */
    @Override
    public void onFinishAll() {
        // Ignores finish-all requests unless the launcher allowed it.
        if (canFinishByFileManager) {
            super.finish();
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     *         requestCode
     * @param resultCode
     *         resultCode
     * @param data
     *         data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the permission screen without the grant closes the whole task through
        // finishAffinity, not just this activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            PermissionAuthHolder.getAuth().initStoragePermission(this);
            if (!PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
                try {
                    finishAffinity();
                } catch (Exception e) {
                    FileLog.error(TAG, "onActivityResult finishAffinity exception");
                }
            }
        }
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // Teardown order: queue full temp deletion, dismiss every dialog, drop the pending wait
        // message, unregister the receiver, then detach and stop the shared archive manager.
        unregisterBackCallback();
        // TempDirCleaner(true) deletes everything under each volume's temp folder on the scan
        // pool, after this activity is gone.
        if (deleteTempOnDestroy && PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            CommonFileHelper.executeOnScanThreadPool(new TempDirCleaner(true));
        }
        dismissProgressDialog();
        dismissErrorDialog();
        dismissMessageDialog();
        PermissionAuthHolder.getAuth().dismissPermissionDlg();
        handler.dismissProgress();
        // Removing the queued wait message keeps the indeterminate dialog from appearing for a
        // destroyed activity.
        handler.removeMessages(MAIN_HANDLER_WHAT);
        ThirdOpenUtil.dismissDialog();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onCreate returned early or failed.
        try {
            unregisterReceiver(mediaReceiver);
        } catch (Exception e) {
            FileLog.error(TAG, "unregister ERROR ");
        }
        // Clearing the running flag makes a late DELAY_DISMISS_PROGRESS_DIALOG skip opening the
        // file, and the listeners are cut loose from the singleton.
        if (archiveManager != null) {
            archiveManager.setIsRunning(false);
            archiveManager.unregistOnCompressListener();
            archiveManager.unregistOnExtractListener();
            archiveManager.unregistOnPreviewListener();
        }
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
        AppManager.getInstance().removeManageable(this);
        super.onDestroy();
    }

    /**
     * Shows the determinate extraction dialog, sized by the selected entry. Its progress is driven
     * by UPDATE_PROGRESS, and its dismissal stops the run.
     */
    public final void showExtractDialog() {
        if (selectedItem == null) {
            FileLog.error(TAG, "The UserableNode is null !");
            return;
        }
        // dismissProgressDialog nulls this field, so each extraction after an error or completion
        // builds a new dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogWrapper(this, ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setTitle(StringResources.archive_extractive);
        progressDialog.setMessageText(rootPath + File.separator + selectedItem.getPath());
        progressDialog.setIndeterminate(false);
        // The total is the entry size in bytes, against which extractedBytes is shown with units.
        long duration = selectedItem.getSize();
        progressDialog.initTotal(duration);
        extractedBytes = 0;
        progressDialog.updateProgressWithUnits(extractedBytes);
        progressDialog.setNegativeButton(StringResources.cancel,
                new PasteDialogListener(progressDialog));
        // Dismissing by any route clears the running flag. That is how a cancel stops
        // handlePreviewReady from opening the file.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                archiveManager.setIsRunning(false);
            }
        });
        progressDialog.show();
    }

    /**
     * PreviewHandler
     */
    public class PreviewHandler extends Handler {
        /**
         * Indeterminate wait dialog, created once by showProgress and reused.
         */
        public HnProgressDialogInterface progressDialog;

        /**
         * The handler holds the activity weakly, and getActivity drops queued work once the
         * activity is collected.
         */
        public WeakReference<ArchivePreviewActivity> activityRef;

        public PreviewHandler(ArchivePreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Messages for a collected or finishing activity are ignored. Every result type except
         * NO_ENOUGH_SPACE removes the pending wait message, and the copy thread removes it before
         * posting NO_ENOUGH_SPACE.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArchivePreviewActivity mActivity = getActivity(msg);
            if (mActivity == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // The delayed wait dialog from onCreate.
                case MAIN_HANDLER_WHAT:
                    showProgress(mActivity.getString(StringResources.waiting), mActivity);
                    break;
                // By now initArchiveFrame has set currentPath to the archive name, so the first
                // refresh lists the top level.
                case SHOW_FRAME_DIALOG:
                    msg.getTarget().removeMessages(MAIN_HANDLER_WHAT);
                    dismissProgress();
                    mActivity.refreshNodes(mActivity.currentPath);
                    break;
                case SHOW_EXTRACT_DIALOG:
                    mActivity.showExtractDialog();
                    break;
                case UPDATE_PROGRESS:
                    updateExtractProgress(mActivity);
                    break;
                case SHOW_PREVIEW_ERROR:
                    msg.getTarget().removeMessages(MAIN_HANDLER_WHAT);
                    showPreviewError(mActivity);
                    break;
                case DELAY_DISMISS_PROGRESS_DIALOG:
                    msg.getTarget().removeMessages(MAIN_HANDLER_WHAT);
                    handlePreviewReady(mActivity);
                    break;
                // Sent once the archive source is resolved, successfully or not. initArchiveFrame
                // shows the error when archiveFile is null.
                case OPEN_LOCAL_FILE:
                    msg.getTarget().removeMessages(MAIN_HANDLER_WHAT);
                    dismissProgress();
                    mActivity.initArchiveFrame(ZIP_FIRST);
                    break;
                case NO_ENOUGH_SPACE:
                    showNoSpaceError(mActivity);
                    break;
                case UNSUPPORT_ERROR:
                    msg.getTarget().removeMessages(MAIN_HANDLER_WHAT);
                    showUnsupportError(mActivity);
                    break;
                // Codes 9 to 12 are handled in dispatchOther.
                default:
                    dispatchOther(msg, mActivity);
                    break;
            }
        }

        /**
         * Handles the password-related codes.
         */
        public final void dispatchOther(Message msg, ArchivePreviewActivity mActivity) {
            switch (msg.what) {
                // A wrong or missing password while listing dismisses both dialogs and shows a
                // warning that closes the activity.
                case ENCRYPT_COMPRESSED_ERROR:
                    msg.getTarget().removeMessages(MAIN_HANDLER_WHAT);
                    dismissProgress();
                    mActivity.dismissProgressDialog();
                    showEncryptedCheckMessage(mActivity);
                    break;
                // A wrong password while extracting only toasts; pending duplicates of this code
                // are removed so repeated failures toast once per batch.
                case ENCRYPT_EXTRACT_PSD_ERROR:
                    msg.getTarget().removeMessages(ENCRYPT_EXTRACT_PSD_ERROR);
                    toastUtils.showResToast(StringResources.encrypted_extract_psw_error,
                            Toast.LENGTH_LONG);
                    break;
                // Both encrypted cases open the password dialog. ENCRYPT_EXTRACT_ERROR carries the
                // four-file list, while PREVIEW_ENCRYPT_INIT carries none, so its dialog gets
                // nulls.
                case ENCRYPT_EXTRACT_ERROR:
                    msg.getTarget().removeMessages(ENCRYPT_EXTRACT_ERROR);
                    handleExtractEncrypt(mActivity, msg);
                    break;
                case PREVIEW_ENCRYPT_INIT:
                    msg.getTarget().removeMessages(PREVIEW_ENCRYPT_INIT);
                    handleExtractEncrypt(mActivity, msg);
                    break;
                default:
                    break;
            }
        }

        /**
         * The cast is unchecked; only ENCRYPT_EXTRACT_ERROR puts an ArrayList<File> in obj, and
         * any other obj reaches createPasswordDialog as null.
         */
        public final void handleExtractEncrypt(ArchivePreviewActivity mActivity, Message msg) {
            ArrayList<File> files = (ArrayList<File>) msg.obj;
            FileLog.info(HANDLER_TAG, "procExtractEncryptMsg in");
            if (mActivity == null) {
                return;
            }
            mActivity.dismissProgressDialog();
            createPasswordDialog(files, mActivity);
        }

        public final void showEncryptedCheckMessage(ArchivePreviewActivity mActivity) {
            try {
                String message = mActivity.getString(StringResources.encrypted_compressed_check);
                mActivity.createWarningDialog(mActivity, message).show();
            } catch (Exception e) {
                FileLog.error(HANDLER_TAG, "ArchiePreview procUnsupportErrorMsg");
            }
        }

        /**
         * Builds the password dialog from the four slots filled by onExtractEncrypt, with every
         * value left null when the list is null. Both buttons get an ArchiveRenameListener with
         * the same files; only the final flag, true for confirm and false for cancel, differs.
         */
        public void createPasswordDialog(ArrayList<File> files, ArchivePreviewActivity mActivity) {
            File archiveFile = null;
            File filePath = null;
            String fileName = null;
            File srcFile = null;
            if (files != null) {
                archiveFile = files.get(0);
                filePath = files.get(1);
                File file = files.get(2);
                srcFile = files.get(3);
                if (file != null) {
                    fileName = file.getName();
                }
            }
            // getWindow resolves to the enclosing activity. Setting windowInsetsEnabled as well
            // keeps onResume and onPause toggling the secure flag from now on.
            Window window = getWindow();
            if (window != null) {
                CommonUtil.setSecureWindow(window, true);
                setWindowInsetsEnabled(true);
            }

            // Stored in the activity's field, so a second prompt replaces the reference to the
            // first one.
            passwordDialog = new PassWordInputDialog(mActivity, ProgressDialog.STYLE_HORIZONTAL);
            passwordDialog.setInputHint(getString(StringResources.password),false);
            passwordDialog.setTitle(getString(StringResources.strongbox_input_password));
            passwordDialog.setPositiveButton(getString(StringResources.conform),
                    new ArchiveRenameListener(mActivity, passwordDialog, archiveFile, filePath,
                            fileName, srcFile, true));
            passwordDialog.setNegativeButton(getString(StringResources.cancel),
                    new ArchiveRenameListener(mActivity, passwordDialog, archiveFile, filePath,
                            fileName, srcFile, false));
            passwordDialog.show();
            FileLog.info(HANDLER_TAG, "createPswInputDialog out");
        }

        /**
         * Final step of an extraction: drop the extract dialog, then open the extracted file only
         * if the run was not cancelled and a target path exists.
         */
        public void handlePreviewReady(ArchivePreviewActivity mActivity) {
            if (mActivity == null) {
                return;
            }
            mActivity.dismissProgressDialog();
            if (mActivity.archiveManager.isRunning() && mActivity.tempExtractPath != null) {
                mActivity.viewSelectedSingleFile(FileUtils2.newFile(mActivity.tempExtractPath));
            }
        }

        public final void updateExtractProgress(ArchivePreviewActivity mActivity) {
            if (mActivity.progressDialog != null) {
                mActivity.progressDialog.updateProgressWithUnits(mActivity.extractedBytes);
            }
        }

        /**
         * Shows open_failure_msg when the archive is gone and error_message when it still exists.
         * The warning closes the activity when dismissed.
         */
        public final void showPreviewError(ArchivePreviewActivity mActivity) {
            dismissProgress();
            mActivity.dismissProgressDialog();
            int errorMsgId = StringResources.open_failure_msg;
            if (archiveFile != null && archiveFile.exists()) {
                errorMsgId = StringResources.error_message;
            }
            try {
                mActivity.createWarningDialogById(mActivity, errorMsgId).show();
            } catch (Exception e) {
                FileLog.error(HANDLER_TAG, "ArchiePreview procPreviewErrorMsg");
            }
        }

        /**
         * Only the wait dialog is dismissed here; the extraction dialog is never shown on the copy
         * path that sends this code.
         */
        public final void showNoSpaceError(ArchivePreviewActivity mActivity) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mActivity.createWarningDialogById(mActivity, StringResources.hint_no_enough_space).show();
        }

        public final void showUnsupportError(ArchivePreviewActivity mActivity) {
            dismissProgress();
            mActivity.dismissProgressDialog();
            // The constant passes through HiDiskCommonUtil.identity and is then formatted as a
            // short file size into the unsupported-archive tip.
            long fileSize = HiDiskCommonUtil.identity(4000000000l);
            String errorMsg = mActivity.getString(StringResources.archive_unsupport_tip,
                    Formatter.formatShortFileSize(mActivity, fileSize));
            try {
                mActivity.createWarningDialog(mActivity, errorMsg).show();
            } catch (Exception e) {
                FileLog.error(HANDLER_TAG, "ArchiePreview procUnsupportErrorMsg");
            }
        }

        /**
         * The dialog is created on first use and kept, so later calls only show it again with its
         * first message.
         */
        public final void showProgress(String message, Activity mActivity) {
            if (progressDialog == null) {
                progressDialog = createProgressDialog(message, mActivity);
            }
            progressDialog.show();
        }

        /**
         * Back cancels the dialog and ActivityCancelListener receives the cancel, but a touch
         * outside does not.
         */
        public final HnProgressDialogInterface createProgressDialog(String message, Activity local) {
            final HnProgressDialogInterface dialog = WidgetBuilder.createProgressDialog(local);
            dialog.setMessage(message);
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new ActivityCancelListener(local));
            dialog.setSearchRequestedReturn(false);
            return dialog;
        }

        public void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Returns null for a missing reference, a collected activity or a finishing one. In the
         * collected case every queued message and callback on this handler is removed too.
         */
        public final ArchivePreviewActivity getActivity(Message msg) {
            if (activityRef == null) {
                return null;
            }
            ArchivePreviewActivity activity = activityRef.get();
            if (activity == null) {
                if (msg != null && msg.getTarget() != null) {
                    msg.getTarget().removeCallbacksAndMessages(null);
                }
                return null;
            } else {
                if (activity.isFinishing()) {
                    return null;
                } else {
                    return activity;
                }
            }
        }

    }

    /**
     * Removing a queued SHOW_EXTRACT_DIALOG first stops a start message that is still in flight
     * from reopening the dialog after an error or completion. The field is nulled only when the
     * dialog was showing.
     */
    public void dismissProgressDialog() {
        handler.removeMessages(SHOW_EXTRACT_DIALOG);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Both dismiss helpers null their field only if it was showing.
     */
    public final void dismissErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    public final void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    /**
     * Every warning built here finishes the activity when dismissed, so each one ends the preview.
     * It is kept in messageDialog so onDestroy can dismiss it.
     */
    public final HnDialogInterface createWarningDialog(Context context, String msg) {
        messageDialog = WidgetBuilder.createDialog(context);
        messageDialog.setTitle(StringResources.warning_title);
        messageDialog.setMessage(msg);
        messageDialog.setPositiveButton(android.R.string.ok, null);
        messageDialog.setOnDismissListener(new FinishOnDismissListener(this));
        return messageDialog;
    }

    public final HnDialogInterface createWarningDialogById(Context context, int resId) {
        String msg = context.getString(resId);
        return createWarningDialog(context, msg);
    }

    /**
     * getExtension
     *
     * @param fileName fileName
     * @return String
     */
    public final String getExtension(String fileName) {
        // Returns the lower-cased text after the last "." of the last "/" segment. Input without a
        // "/" gives "" at once. For example "/t/Doc.PAGES" gives "pages", and "/t/README" gives
        // "".
        String extension = "";
        if (!TextUtils.isEmpty(fileName) && fileName.contains(PATH_SPLIT_STR)) {
            extension = fileName.toLowerCase(Locale.ROOT).substring(fileName.lastIndexOf(PATH_SPLIT_STR) + 1);
            if (!TextUtils.isEmpty(extension) && extension.contains(".")) {
                extension = extension.toLowerCase(Locale.ROOT).substring(extension.lastIndexOf(".") + 1);
            } else {
                extension = "";
            }
        }
        return extension;
    }

    /**
     * viewSelectedSingleFile
     *
     * @param file file
     */
    public void viewSelectedSingleFile(File file) {
        // Opens an extracted entry. A null MIME type goes to a chooser dialog, the PROTOCOL type
        // goes to a fixed component, and archive types start a new instance of this activity.
        // Everything else gets an ACTION_VIEW intent, with .rm names handled through
        // openInCustomActivity.
        if (file == null) {
            return;
        }

        String extension = getExtension(file.getPath());
        File copyFile = null;
        // Files with extension pages, numbers or key are copied into cache/cacheZip under the same
        // name, and the copy is shared in place of the temp file.
        if (isIworkExtension(extension)) {
            File zipFile = new File(file.getPath());
            copyFile = new File(FileHelper.getCachePath() + "/cacheZip/" + zipFile.getName());
            if (!copyFile.getParentFile().exists()) {
                copyFile.getParentFile().mkdirs();
            }
            try (FileInputStream fi = new FileInputStream(zipFile);
                 FileOutputStream fo = new FileOutputStream(copyFile);) {
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = fi.read(buffer)) > 0) {
                    fo.write(buffer, 0, len);
                }
            } catch (IOException e) {
                LogMaskUtil.info(TAG, "copyFile failed as IOException: " + e.getLocalizedMessage());
                // fall back to the original file when the copy failed
                copyFile = null;
            }
        }

        // setFlags replaces any flags set earlier. Branches below use addFlags, so they keep both
        // grant flags.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The URI comes from this authority's FileProvider; a file outside its configured paths
        // makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(this, "com.hihonor.filemanager.share.fileprovider",
                    copyFile == null ? file : copyFile);
        String type = FileTypeResolver.getMimeType(copyFile == null ? file : copyFile);

        if (type != null) {
            // This type is sent straight to the fixed component with forward-result and
            // previous-is-top flags. A failed start only toasts.
            if (type.equals(PROTOCOL)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                        | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                intent.setClassName(MTP, CLASS_MIDP);
                intent.setDataAndType(uri, type);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    toastUtils.showResToast(StringResources.open_failure_msg, Toast.LENGTH_SHORT);
                }
                return;
            }
            // Nested archives start this activity again. The extra carries a file URI, the data
            // carries the content URI, and EXTRA_IS_DELETE is set to false further down.
            if (type.contains(ZIP) || type.contains(RAR_EXTENSION) || type.contains(EXTENSION_7Z)) {
                intent.setClass(this, ArchivePreviewActivity.class);
                intent.putExtra("fileUri", Uri.fromFile(copyFile == null ? file : copyFile));
                intent.setDataAndType(uri, type);
            } else {
                File checkFile = copyFile == null ? file : copyFile;
                // For .rm names, an audio MIME type is used when one is found, otherwise a video
                // type.
                if (checkFile.getName().toLowerCase(FileTypeResolver.LOCALE).endsWith(".rm")) {
                    String audioType = MimeTypeHelper.getAudioMimeType(checkFile);
                    intent.setDataAndType(uri, audioType != null ? audioType : "video/x-pn-realvideo");
                } else {
                    // Plain files are started directly. A missing viewer toasts and empties the
                    // temp root on the scan pool, and other exceptions are only logged.
                    intent.putExtra(EXTRA_FORBID_PACKAGES, "com.hihonor.filemanager;com.hihonor.filemanager");
                    intent.setDataAndType(uri, type);
                    intent.putExtra(EXTRA_ZIP_FLAG, true);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        FileLog.error(TAG, "ArchiePreview viewSelectedSingleFile");
                        Toast.makeText(this, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
                        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                deleteChildFiles(archiveManager.getTempRootPath());
                            }
                        });
                    } catch (Exception e) {
                        FileLog.error(TAG, "ArchiePreview Exception");
                    }
                    return;
                }
            }

            // Archives and .rm files continue here. Only an ActivityNotFoundException toasts and
            // clears the temp root; other runtime failures are logged and ignored.
            try {
                intent.putExtra(EXTRA_IS_DELETE, false);
                ThirdOpenUtil.openInCustomActivity(
                        this, intent, copyFile != null ? copyFile : file, 5, 0);
            } catch (RuntimeException e) {
                FileLog.error(TAG, "ArchiePreview viewSelectedSingleFile");
                if (e instanceof ActivityNotFoundException) {
                    Toast.makeText(this, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
                    CommonFileHelper.executeOnScanThreadPool(new Runnable() {

                        @Override
                        public void run() {
                            deleteChildFiles(archiveManager.getTempRootPath());
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                FileLog.error(TAG, "ArchiePreview Exception");
            }
            return;
        }
        // Reached only when the MIME type is null. The user is offered the open dialog with a key
        // listener that consumes nothing.
        ToastUtils toast = new ToastUtils();
        DialogInterface.OnKeyListener keyListener = new NoOpKeyListener();
        ThirdOpenUtil.showOpenDialog(this, copyFile == null ? file : copyFile, keyListener, toast, 5,
                false, null);
    }

    /**
     * Matches the lower-case values returned by getExtension.
     */
    public final boolean isIworkExtension(String extension) {
        return "pages".equals(extension) || "numbers".equals(extension) || "key".equals(extension);
    }

    /**
     * Returning false leaves every key to the dialog's default handling.
     */
    public static class NoOpKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    }

    /**
     * Worker that copies a content URI into the temp root as a named archive, then posts
     * OPEN_LOCAL_FILE. It reads and writes archiveFile, which is shared with the main thread.
     */
    public class ContentUriCopyThread extends Thread {
        public Context context;

        public Uri uri;

        public ContentUriCopyThread(Context c, Uri u) {
            context = c;
            uri = u;
        }

        /**
         * close streams
         *
         * @param foStream
         *         output stream of the copied archive
         * @param bufferedInput
         *         input stream of the content uri
         */
        public final void closeStreams(
                FileOutputStream foStream, BufferedInputStream bufferedInput) {
            HiDiskCommonUtil.closeSilently(bufferedInput,
                    TAG, "run bufferedInput");
            HiDiskCommonUtil.closeSilently(foStream, TAG,
                    "run foStream");
        }

        @Override
        public void run() {
            // A URI that fails the provider check ends in the preview-error warning and no copy is
            // made.
            if (!HiDiskCommonUtil.isValidFileProviderUri(uri)) {
                handler.sendEmptyMessage(SHOW_PREVIEW_ERROR);
                return;
            }

            BufferedInputStream bufferedInput = null;
            FileOutputStream foStream = null;
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                bufferedInput = new BufferedInputStream(inputStream);
                // The space check uses available(), which in Java reports only the bytes readable
                // without blocking.
                if (!archiveManager.setDefaultTempPath(bufferedInput.available())) {
                    handler.removeMessages(MAIN_HANDLER_WHAT);
                    handler.sendEmptyMessage(NO_ENOUGH_SPACE);
                    return;
                }

                // The two header bytes are consumed from the stream here, so they are written
                // first when the copy starts. A short read is only logged.
                final byte[] buffer = new byte[HEADER_MAX_HEX];
                if (bufferedInput.read(buffer) <= 0) {
                    FileLog.error(TAG, "bufferedInput head length");
                }
                StringBuilder header = new StringBuilder();
                int i = 0;
                // Each byte goes through Integer.toHexString, so the text compared is the two
                // results concatenated.
                while (i < HEADER_MAX_HEX) {
                    header.append(Integer.toHexString(buffer[i]));
                    i++;
                }
                if (!detectArchiveType(header)) {
                    return;
                }

                // Missing parent folders are created; a failed mkdirs or createNewFile returns
                // without posting OPEN_LOCAL_FILE, though the finally block still closes both
                // streams.
                File parentFile = FileUtils2.getParentFile(archiveFile);
                if (parentFile != null && !parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        FileLog.error(TAG, "Create parentFile error");
                        return;
                    }
                }

                boolean success = archiveFile.createNewFile();
                if (!success) {
                    FileLog.error(TAG, "Create mUserableArchiveFile error");
                    return;
                }
                foStream = FileUtils2.openOutputStream(archiveFile);
                // The header bytes go out first, then the rest of the stream in BUF_SIZE chunks,
                // so the copy matches the source byte for byte.
                foStream.write(buffer);
                final byte[] array = new byte[BUF_SIZE];
                int byteCount = 0;
                while ((byteCount = bufferedInput.read(array)) > 0) {
                    foStream.write(array, 0, byteCount);
                    foStream.flush();
                }
            } catch (FileNotFoundException e) {
                // Any read, write or permission failure leaves archiveFile null, so the
                // OPEN_LOCAL_FILE below ends in the open-failure warning.
                archiveFile = null;
            } catch (IOException e) {
                archiveFile = null;
            } catch (IllegalStateException e) {
                archiveFile = null;
            } catch (SecurityException e) {
                archiveFile = null;
            } finally {
                closeStreams(foStream, bufferedInput);
            }

            // Reached after a finished copy or a caught failure.
            handler.sendEmptyMessage(OPEN_LOCAL_FILE);
        }

        // picks the temp file name from the zip, rar or 7z header bytes
        public final boolean detectArchiveType(StringBuilder header) {
            // The name is the current millisecond time plus the matching extension under the temp
            // root. An unknown header leaves archiveFile unchanged and posts OPEN_LOCAL_FILE
            // itself, so run returns without posting twice.
            String tempPath = archiveManager.getTempRootPath();
            if (header.toString().toUpperCase(Locale.getDefault()).equals(EXTENSION_EXCEL)) {
                archiveFile = FileUtils2.newFile(tempPath + System.currentTimeMillis() + ".zip");
            } else if (header.toString().toUpperCase(Locale.getDefault()).equals(EXTENSION_PDF)) {
                archiveFile = FileUtils2.newFile(tempPath + System.currentTimeMillis() + ".rar");
            } else if (header.toString().toUpperCase(Locale.getDefault()).equals(EXTENSION_PPT)) {
                archiveFile = FileUtils2.newFile(tempPath + System.currentTimeMillis() + ".7z");
            } else {
                handler.sendEmptyMessage(OPEN_LOCAL_FILE);
                return false;
            }
            return true;
        }
    }

    /**
     * Runs on the scan pool over every mounted volume's temp folder. deleteAll true empties it,
     * and false keeps only real archives.
     */
    public final class TempDirCleaner implements Runnable {

        public boolean deleteAll;

        public TempDirCleaner(boolean all) {
            deleteAll = all;
        }

        @Override
        public void run() {
            ArrayList<String> storagePaths = FileHelper.getMountedVolumePaths
                    (AppManager.getInstance().getContext());
            if (deleteAll) {
                for (String storagePath : storagePaths) {
                    deleteChildFiles(storagePath + ARCHIVE_TEMP_DIR);
                }
            } else {
                for (String storagePath : storagePaths) {
                    removeNonArchiveFiles(storagePath + ARCHIVE_TEMP_DIR);
                }
            }
        }
    }

    /**
     * Keeps .zip and .rar files whose first two bytes pass isArchiveFile, and any regular .7z
     * file. Everything else, folders included, is deleted recursively.
     */
    public final void removeNonArchiveFiles(String sourcePath) {
        if (sourcePath == null) {
            return;
        }

        File sourceDir = FileUtils2.newFile(sourcePath);
        File[] listFiles = sourceDir.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            return;
        }
        for (File file : listFiles) {
            // keep real zip/rar archives and 7z files, delete everything else
            String zipFormat = "zip";
            boolean zipFlag = zipFormat.equals(HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault()));
            boolean rarFlag = "rar".equals(HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault()));
            // A folder named *.zip fails isArchiveFile, because opening it throws and the check
            // returns false, so it is deleted.
            boolean zipFlagToDel = (zipFlag || rarFlag) && isArchiveFile(file);
            boolean sevenZipFlag = EXTENSION_7Z.equals(
                    HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault())) && file.isFile();
            if (zipFlagToDel ||  sevenZipFlag) {
                continue;
            }
            CommonFileHelper.deleteRecursively(file);
        }
    }

    /**
     * Removes the contents of the folder but keeps the folder itself; a null, missing or empty
     * path does nothing.
     */
    private void deleteChildFiles(String sourcePath) {
        if (sourcePath == null) {
            return;
        }
        File sourceDir = FileUtils2.newFile(sourcePath);
        File[] listFiles = sourceDir.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            return;
        }

        for (File file : listFiles) {
            CommonFileHelper.deleteRecursively(file);
        }
    }

    /**
     * Reads the first two bytes and accepts any of the three known headers. An empty read counts
     * only on a Samba path, and any open or read exception gives false. The stream is closed in
     * finally on every path.
     */
    public final boolean isArchiveFile(File file) {
        boolean isArchive = false;
        BufferedInputStream bufferedInput = null;
        try {
            bufferedInput = new BufferedInputStream(
                    FileUtils2.openInputStream(file));
            byte[] head = new byte[HEADER_UNARCHIVE_HEX];
            // An empty file on a Samba path is treated as an archive without checking its header.
            if (bufferedInput.read(head) <= 0) {
                if (SambaUtil.isSambaPath(file.getPath())) {
                    FileLog.info(TAG, "isSambaFile bufferedInput head length");
                    isArchive = true;
                    return isArchive;
                }
                FileLog.error(TAG, "bufferedInput head length");
                return isArchive;
            }
            StringBuilder header = new StringBuilder();
            int i = 0;
            while (i < HEADER_UNARCHIVE_HEX) {
                header.append(Integer.toHexString(head[i]));
                i++;
            }
            boolean isExcel2021 = header.toString().toUpperCase(Locale.getDefault()).equals(EXTENSION_EXCEL);
            boolean isRar = header.toString().toUpperCase(Locale.getDefault()).equals(EXTENSION_PDF);
            boolean isPPT = header.toString().toUpperCase(Locale.getDefault()).equals(EXTENSION_PPT);
            if (!isExcel2021 && !isRar && !isPPT) {
                isArchive = false;
                return isArchive;
            }
            isArchive = true;
        } catch (FileNotFoundException e) {
            FileLog.error(TAG, "getIsArchive exception");
        } catch (Exception e) {
            FileLog.error(TAG, "getIsArchive error");
        } finally {
            HiDiskCommonUtil.closeSilently(bufferedInput, TAG, "isArchive");
        }
        return isArchive;
    }

    /**
     * Finishes the given activity whenever the dialog is dismissed, however that happens.
     */
    public static class FinishOnDismissListener implements DialogInterface.OnDismissListener {

        public Activity activity;

        public FinishOnDismissListener(Activity activity) {
            this.activity = activity;
        }

        /**
         * onDismiss
         *
         * @param dialog dialog
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            activity.finish();
        }
    }

    /**
     * Routes the launch data. Content URIs go to handleContentUri and file URIs to openLocalFile;
     * a missing URI or any other scheme goes straight to OPEN_LOCAL_FILE with archiveFile null,
     * which ends in the open-failure warning.
     */
    public final void handleIntentData(Context context, CloudSafeIntent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            handler.sendEmptyMessage(OPEN_LOCAL_FILE);
        } else {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                handleContentUri(context, intent);
            } else if (PREFFIX.equals(uri.getScheme())) {
                openLocalFile(uri.getPath());
            } else {
                handler.sendEmptyMessage(OPEN_LOCAL_FILE);
            }
        }
    }

    /**
     * A "media" authority is first resolved to a real path through the _data column. Any other
     * authority, or a failed lookup, falls back to copying the stream on ContentUriCopyThread.
     */
    public final void handleContentUri(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String path = "";
            if (MEDIA.equals(uri.getAuthority())) {
                path = getPathFromMediaUri(uri, context);
            }
            if (!TextUtils.isEmpty(path)) {
                openLocalFile(path);
            } else {
                new ContentUriCopyThread(context, uri).start();
            }
        } else {
            handler.sendEmptyMessage(OPEN_LOCAL_FILE);
        }
    }

    /**
     * Enables the up arrow. For Thai and Dutch locales the title is switched to app_name3; later
     * title calls from navigation replace it.
     */
    public void initActionBar() {
        if (actionBar == null) {
            actionBar = getActionBar();
        }
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        String language = Locale.getDefault().getLanguage();
        if (language.equals("th") || language.equals("nl")) {
            setTitleRes(StringResources.app_name3);
        }
    }

    public final void openLocalFile(String extraFile) {
        // paths containing "../" are rejected
        if (!TextUtils.isEmpty(extraFile) && !extraFile.contains("../")) {
            // A path outside the storage roots known to StoragePathManager closes the activity
            // with a toast.
            if (!StoragePathManager.getInstance().isValidPath(extraFile)) {
                Toast.makeText(this, StringResources.dest_dir_not_exit, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            final File file = FileUtils2.newFile(extraFile);
            // A path that does not exist falls through to OPEN_LOCAL_FILE with archiveFile
            // unchanged.
            if (file.exists()) {
                String type = FileTypeResolver.getMimeType(file);
                if (type == null) {
                    Toast.makeText(this, StringResources.error_message, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                // A non-archive MIME type toasts and finishes. The OPEN_LOCAL_FILE posted below is
                // then dropped, because getActivity returns null for a finishing activity.
                if (!type.contains(ZIP) && !type.contains(RAR_EXTENSION) && !type.contains(EXTENSION_7Z)) {
                    Toast.makeText(this, StringResources.open_failure_msg, Toast.LENGTH_LONG).show();
                    finish();
                } else if (isArchiveFile(file)) {
                    // The MIME type alone is not enough; the first two bytes must also match a
                    // known header, or archiveFile is set to null and the open ends in a warning.
                    archiveFile = file;
                } else {
                    archiveFile = null;
                }
            }
        }
        handler.sendEmptyMessage(OPEN_LOCAL_FILE);
    }

    /**
     * Reads the _data column from the first row. A missing column, an empty cursor or any query
     * failure yields null, and the cursor is always closed.
     */
    public final String getPathFromMediaUri(Uri uri, Context context) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getPathFromMediaProvider Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * initArchiveFrame
     *
     * @param compressType compressType
     */
    public void initArchiveFrame(String compressType) {
        // Either shows the open-failure warning, which closes the activity, or starts listing the
        // archive on a background thread.
        int resId = StringResources.open_failure_msg;

        if (archiveFile == null || !archiveFile.exists()) {
            if (errorDialogEnabled) {
                try {
                    createWarningDialogById(this, resId).show();
                } catch (Exception e) {
                    FileLog.error(TAG, "ArchiePreview initArchiveFrame");
                }
            } else {
                // This branch runs once after the unmount receiver cleared the flag: no warning is
                // shown and the flag is re-armed.
                errorDialogEnabled = true;
            }
        } else {
            archive = archiveManager.getArchiveManager(archiveFile, false, this);
            archiveManager.registOnPreviewListener(previewCallback);
            String name = archiveFile.getName();
            // All three path fields start at the archive name, which is also the frame key for the
            // top level that SHOW_FRAME_DIALOG shows first.
            currentPath = name;
            parentPath = name;
            rootPath = name;
            if (ConfigConstants.IS_PHONE) {
                setTitleText(name);
            } else {
                setTitle(name);
            }
            // The result arrives through onGetArchiveFrameDone, or through an error callback, on
            // the thread the archive layer uses.
            new Thread("ArchivePreviewActivity-Thread-getArchiveFrame") {
                @Override
                public void run() {
                    archive.getArchiveFrame(archiveFile, "gbk", compressType);
                }
            }.start();
        }
    }

    /**
     * Sets the action bar title.
     *
     * @param resId
     *         StringResources
     */
    public void setTitleRes(int resId) {
        // Both title setters do nothing when there is no action bar.
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    public void setTitleText(String text) {
        if (actionBar != null) {
            actionBar.setTitle(text);
        }
    }

    /**
     * Lets outside callers stop or re-arm the running flag that gates opening an extracted file.
     */
    public void setArchivePromptEnabled(boolean enabled) {
        archiveManager.setIsRunning(enabled);
    }

    /**
     * The action bar is wrapped by the widget library once and cached in the same actionBar field
     * that initActionBar and the title setters use.
     */
    @Override
    public android.app.ActionBar getActionBar() {
        if (actionBar == null) {
            ActionBar bar = super.getActionBar();
            actionBar = WidgetBuilder.getActionBarUtil().getActionBar(bar, this);
        }
        return actionBar;
    }

    /**
     * The listener is replaced on each call, so onConfigurationChanged can set it again without
     * stacking listeners.
     */
    public void setInsetsListener(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.setOnApplyWindowInsetsListener((v, insets) -> onApplyWindowInsets(targetView, v, insets));
    }

    /**
     * Pads the target view with the system window insets. Bottom padding is applied only when a
     * split action bar has a measured height. For example, with a bottom inset of 120 and a bar
     * height of 0, the bottom padding is 0. The insets are returned unchanged.
     */
    public final WindowInsets onApplyWindowInsets(View targetView, View v, WindowInsets insets) {
        Window window = getWindow();
        if (window == null) {
            FileLog.warn(TAG, "onApplyWindowInsets window is null");
            return insets;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            FileLog.warn(TAG, "onApplyWindowInsets decorView is null");
        }
        // The window top is adjusted for the current orientation before the padding is computed.
        UIUtil.adjustWindowTop(window, HiDiskCommonUtil.isLandscape(this));
        Insets systemWindowInsets = insets.getSystemWindowInsets();
        int systemWindowInsetTop = systemWindowInsets.top;
        int systemWindowInsetBottom = systemWindowInsets.bottom;
        int systemWindowInsetLeft = systemWindowInsets.left;
        int systemWindowInsetRight = systemWindowInsets.right;
        // A bar height of 0, whether from no bar or from one not yet measured, drops the bottom
        // inset.
        int barHeight = getSplitActionBarHeight();
        if (barHeight == 0) {
            systemWindowInsetBottom = 0;
        }
        UIUtil.removeTopPadding(targetView, this);
        targetView.setPadding(systemWindowInsetLeft,
                systemWindowInsetTop,
                systemWindowInsetRight,
                barHeight != 0 ? systemWindowInsetBottom : 0);
        return insets;
    }

    /**
     * Looks the split action bar up by resource name; a missing view reaches getBarHeight as null
     * and yields 0.
     */
    public final int getSplitActionBarHeight() {
        int splitActionViewId = BaseCommonUtil.getIdResId("split_action_bar");
        View splitActionView = findViewById(splitActionViewId);
        return getBarHeight(splitActionView);
    }

    /**
     * Returns the measured height of the first child, or 0 for a non-group, an empty group or a
     * view not yet measured.
     */
    public final int getBarHeight(View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup barView = (ViewGroup) view;
            final int barCount = barView.getChildCount();
            FileLog.info(TAG, "onApplyWindowInsets split_action_bar childCount is " + barCount);
            if (barCount > 0) {
                final View firstChild = barView.getChildAt(0);
                int height = firstChild.getMeasuredHeight();
                FileLog.info(TAG, "onApplyWindowInsets barView height is:" + height);
                return height;
            }
        }
        return 0;
    }

    /**
     * Set by the password dialog once a password it accepted is being used.
     */
    public boolean inputConfirmed;

    public void setInputConfirmed(boolean confirmed) {
        inputConfirmed = confirmed;
    }

    /**
     * The password dialog was cancelled. Without the entry list (an encrypted archive that was
     * never opened) the preview has nothing to show, so it closes.
     */
    public void onPasswordInputCanceled() {
        // archiveFrame is set only by onGetArchiveFrameDone, so a cancel during extraction from a
        // listed archive keeps the activity open.
        inputConfirmed = false;
        if (archiveFrame == null) {
            finish();
        }
    }
}
