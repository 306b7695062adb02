/*
 * Lets the user browse storage folders to pick a file or folder, or to choose a folder and name
 * for saving, and hands the choice back to the caller as an activity result. initFromIntent reads
 * the launching intent into mode flags, then reloadList submits a scan for currentPath whose
 * results arrive on ResultHandler and flow through the adapter into refreshViews. List clicks, the
 * path bar and the up action each change currentPath and then call reloadList. Search results come
 * back on SearchResultHandler. Confirmation goes through confirmSave to a file result, a folder
 * result, a path result or a background copy.
 */
package com.hihonor.honorcloud.view.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ListFragment;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ContextHoverListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.FilePickOrSaveFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyPassWithFingerActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.select.KeyDispatcher;
import app.select.SelectionState;

import app.file2.FileHelper;
import app.file2.FileOperationManager;
import app.file2.FileScanner;

import app.view.ViewUtil;

import app.menu.PathPaneView;
import app.menu.PathPaneView.PathEntry;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import app.scan.PickFileScanTask;
import app.scan.ScanTaskRegistry;

import app.util3.HiDiskCommonUtil;
import app.util3.ActionBarUtils;
import app.util3.DrmUtils;

import app.config.AppState;

import app.ui2.LayoutUtils;

import app.filemanager.ui.FragmentNavigator;
import app.filemanager.ui.ListNavigationUtils;
import app.filemanager.ui.FileDisplayUtils;

import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.StringRes2;
import app.res3.StringResources;

import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;

import app.common.CommonUtil;

import app.file3.CommonFileHelper;

import app.log3.FileLog;

import app.toast.ToastUtils;

import app.permission.PermissionAuthHolder;

import app.scan3.StoragePathManager;

import app.file4.FileTypeResolver;

import media.util.MimeTypeHelper;

import app.path.PathUtils;

import model.FileItem;

import app.filecache.FileCache;

import filecache.FileFilter;

/**
 * The fragment is also the target of keyboard callbacks routed through KeyDispatcher, the
 * SearchView listener interfaces and the bottom Save and Cancel buttons. All of these funnel into
 * the same currentPath, selection and adapter state.
 */
public class FilePickOrSaveFragment extends ListFragment implements View.OnClickListener, MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, KeyEventListener, EditDisableMaskShower.EditDisableOtherObserver {
    /**
     * onCreateOptionsMenu adds no search menu at all when currentPath equals this path, compared
     * ignoring case.
     */
    private static final String APK_FILE_PATH = "/mnt/sdcard/pictures/screenshots";
    private static final String FILEMANAGER_FLAG = "filemanager.flag";
    /**
     * Delay in milliseconds before the adapter is redrawn once the list stops scrolling.
     */
    private static final long FILE_LOAD_DELAY = 100;
    private static final String FILE_PATH = "file_path";
    /**
     * Longer delay in milliseconds used when scroll state 1 follows a state-2 scroll. It gives the
     * list time to settle before thumbnails reload.
     */
    private static final int FOLDER_LIST_DELAY = 700;
    /**
     * Get-content mode and all other modes keep separate last-folder entries under the same
     * SHARED_KEY preference file. Picking a file therefore does not move the folder where the save
     * dialog opens.
     */
    private static final String HISTORY_PATH_GET = "history_path_get";
    private static final String HISTORY_PATH_SAVE = "history_path_save";
    private static final String SHARED_KEY = "FileManager_SP";
    private static final String TAG = "FilePickOrSaveFragment";
    /**
     * Sentinel meaning the intent supplied no title override. refreshViews then chooses a title
     * from the mode flags instead.
     */
    private static final int UNKNOWN_PICK_TITLE = -1;

    /**
     * Holds the fragment weakly, so queued delayed refreshes do not keep a destroyed fragment
     * alive. Any message clears the thumbnail-busy flag and redraws the list. If the fragment is
     * already gone, every queued message and callback on this handler is purged.
     */
    public static class AdapterRefreshHandler extends Handler {
        public WeakReference<FilePickOrSaveFragment> fragmentRef;

        public AdapterRefreshHandler(FilePickOrSaveFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FilePickOrSaveFragment fragment = this.fragmentRef == null ? null : this.fragmentRef.get();
            if (fragment == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
            } else if (FilePickOrSaveFragment.getAdapter(fragment) != null) {
                FilePickOrSaveFragment.getAdapter(fragment).isThumbnailBusy = false;
                FilePickOrSaveFragment.getAdapter(fragment).notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives scan and save outcomes posted from worker code, and applies them on the handler's
     * thread. The fragment is held weakly, as in AdapterRefreshHandler.
     */
    public static class ResultHandler extends Handler {
        public WeakReference<FilePickOrSaveFragment> fragmentRef;

        public ResultHandler(FilePickOrSaveFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FilePickOrSaveFragment fragment = this.fragmentRef == null ? null : this.fragmentRef.get();
            if (fragment == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            // Codes used here: 1 shows the waiting dialog, 2 delivers a scan result, 3 empties the
            // list, 4 reports a finished copy, and 5 reports that there is not enough free space.
            switch (msg.what) {
                case 1:
                    FilePickOrSaveFragment.showLoading(fragment);
                    return;
                case 2:
                    handleListResult(msg, fragment);
                    return;
                case 3:
                    // Cancels a still-pending delayed code 1, so the waiting dialog does not pop
                    // up after the outcome has already arrived.
                    msg.getTarget().removeMessages(1);
                    // arg1 carries the hashCode of the path the scan was started for. A reset for
                    // a folder the user has already left is ignored, and so is a reset arriving
                    // after onDestroy has nulled currentPath.
                    if (FilePickOrSaveFragment.getCurrentPath(fragment) != null && FilePickOrSaveFragment.getCurrentPath(fragment).hashCode() == msg.arg1 && FilePickOrSaveFragment.getAdapter(fragment) != null) {
                        FilePickOrSaveFragment.getAdapter(fragment).resetFileList();
                        FilePickOrSaveFragment.refreshViews(fragment);
                        return;
                    }
                    return;
                case 4:
                    handleSaveResult(msg, fragment);
                    return;
                case 5:
                    // The toast is created lazily once and then reused, so repeated code-5
                    // messages reshow one toast rather than stacking new ones.
                    if (FilePickOrSaveFragment.getSpaceToast(fragment) == null) {
                        FilePickOrSaveFragment.setSpaceToast(fragment, Toast.makeText(fragment.getActivity(), StringResources.hint_no_enough_space, Toast.LENGTH_SHORT));
                    }
                    FilePickOrSaveFragment.getSpaceToast(fragment).show();
                    return;
                default:
                    return;
            }
        }

        /**
         * Same path-hash check as code 3. A scan for /a that finishes after the user moved to /b
         * is dropped, so the list never shows another folder's contents.
         */
        public final void handleListResult(Message msg, FilePickOrSaveFragment fragment) {
            msg.getTarget().removeMessages(1);
            if (FilePickOrSaveFragment.getCurrentPath(fragment) != null && FilePickOrSaveFragment.getCurrentPath(fragment).hashCode() == msg.arg1) {
                ArrayList<FileCache> fileList = (ArrayList) msg.obj;
                if (fileList != null && FilePickOrSaveFragment.getAdapter(fragment) != null) {
                    FilePickOrSaveFragment.getAdapter(fragment).setFileListAndSort(fileList);
                }
                // arg2 == 1 switches on the DRM check consulted by handleItemSelected. This
                // handler never switches it back off.
                if (msg.arg2 == 1) {
                    FilePickOrSaveFragment.setDrmCheckOf(fragment, true);
                }
                FilePickOrSaveFragment.refreshViews(fragment);
            }
        }

        /**
         * Runs after doSaveApplication copied the file. It closes the waiting dialog and asks the
         * media scanner to index the new file. It then stores the current folder as the save
         * history and finishes with RESULT_OK and the launching intent.
         */
        public final void handleSaveResult(Message msg, FilePickOrSaveFragment fragment) {
            String savedFilePath = null;
            if (FilePickOrSaveFragment.getProgressDialog(fragment) != null && FilePickOrSaveFragment.getProgressDialog(fragment).isShowing()) {
                // Made cancelable before dismissing, matching how refreshViews closes the same
                // dialog.
                FilePickOrSaveFragment.getProgressDialog(fragment).setCancelable(true);
                FilePickOrSaveFragment.getProgressDialog(fragment).dismiss();
            }
            try {
                Object objPath = msg.obj;
                if (objPath != null) {
                    savedFilePath = (String) objPath;
                }
            } catch (ClassCastException e) {
                FileLog.error("FilePickOrSaveFragment", "ClassCastException");
            }
            // A null or non-String payload skips the media scan, but the history save and finish
            // below still happen.
            if (savedFilePath != null) {
                CommonFileHelper.scanMediaFile(fragment.getActivity(), savedFilePath);
            }
            FilePickOrSaveFragment.saveHistory(fragment, FilePickOrSaveFragment.getCurrentPath(fragment));
            AppState.getCurrentActivity().setResult(Activity.RESULT_OK, fragment.getActivity().getIntent());
            AppState.getCurrentActivity().finish();
        }
    }

    /**
     * Returning false lets SearchView run its default close behavior. The list itself is restored
     * in onMenuItemActionCollapse.
     */
    public static class SearchCloseListener implements SearchView.OnCloseListener {
        public SearchCloseListener() {
        }

        @Override
        public boolean onClose() {
            return false;
        }
    }

    /**
     * Delivers search results for code 1. The bundle carries the query under "Query" and a list
     * under "List" whose first element is itself the result list of FileCache entries.
     */
    public static class SearchResultHandler extends Handler {
        public WeakReference<FilePickOrSaveFragment> fragmentRef;

        public SearchResultHandler(FilePickOrSaveFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FilePickOrSaveFragment fragment = this.fragmentRef == null ? null : this.fragmentRef.get();
            if (fragment == null || msg.getData() == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
            } else if (1 == msg.what) {
                Bundle searchBundle = msg.getData();
                String listQuery = searchBundle.getString("Query");
                ArrayList list = searchBundle.getParcelableArrayList("List");
                if (list != null && FilePickOrSaveFragment.getAdapter(fragment) != null) {
                    ArrayList<FileCache> fileList = (ArrayList) list.get(0);
                    // Results are applied only if they belong to the text still in the search box.
                    // If "ab" finishes after the user typed "abc", the "ab" results are discarded.
                    if (listQuery != null && listQuery.equals(((SearchView) fragment.searchView).getQuery().toString())) {
                        if (fileList != null) {
                            FilePickOrSaveFragment.getAdapter(fragment).setFileListAndSort(fileList).setNeedRefresh(true);
                        }
                        FilePickOrSaveFragment.getAdapter(fragment).notifyDataSetChanged();
                        ((AbsListView) FilePickOrSaveFragment.getListView(fragment)).setSelectionFromTop(0, 0);
                        if (fragment.isSearchActive()) {
                            fragment.showSearchResults();
                            int resultNum = FilePickOrSaveFragment.getAdapter(fragment).getCount();
                            // Plural string chosen by the result count, so 1 and 5 results use
                            // different wording.
                            fragment.searchResultText.setText(fragment.getResources().getQuantityString(StringRes2.search_result_new, resultNum, Integer.valueOf(resultNum)));
                        }
                    }
                }
            }
        }
    }

    public final Handler refreshHandler = new AdapterRefreshHandler(this);
    public SearchResultHandler searchHandler = new SearchResultHandler(this);
    /**
     * Set when the verify screen is started. onStart consumes it once, so coming back from that
     * screen does not start it again.
     */
    public boolean verifyLaunched;
    public MenuItem searchMenuItem;
    public int actionBarHeight = 0;
    public ActionBar actionBar;
    public FileListAdapter adapter;
    public HnDialogInterface alertDialog;
    public HwButton cancelButton;
    public String currentPath;
    /**
     * Guarded by synchronized(this) in both setDrmCheck and handleItemSelected.
     */
    public boolean drmCheck;
    /**
     * Index of the keyboard-focused row. The value -1 means no focus, and reloadList resets it to
     * -1 on every folder change.
     */
    public int focusedPosition = -1;
    /**
     * Scan executor shared through ScanTaskRegistry under this class's name. It is obtained in
     * onCreate and removed from the registry in onDestroy.
     */
    public FileScanner loader;
    public FileOperationManager searchRequest;
    public Toast errorToast;
    public String lastErrorMessage;
    public int bottomBarHeight;
    public HwButton saveButton;
    public HwEditText fileNameEdit;
    /**
     * reloadList copies this into pendingRefresh and then clears it. refreshViews reads both flags
     * to decide whether to set up the action bar and title again.
     */
    public boolean listLoaded;
    public boolean isGetContent;
    public boolean isSaveAllFolder;
    public String savePath;
    public CustomListView listView;
    public boolean isSaveApplication;
    public boolean isPickFolderOnly;
    public boolean isPickBoxFolder; // return the folder path only
    public BroadcastReceiver mediaReceiver;
    public HnProgressDialogInterface progressDialog;
    public HnDialogInterface overwriteDialog;
    public View rootView;
    /**
     * Title resource id taken from the intent extra. When set, it overrides every mode-based title
     * in refreshViews.
     */
    public int pickTitleRes = UNKNOWN_PICK_TITLE;
    /**
     * Last query text seen by onQueryTextChange, used to ignore repeated callbacks carrying the
     * same text.
     */
    public String searchQuery = "";
    public boolean searchActive;
    public boolean scrolling;

    public com.hihonor.android.widget.SearchView searchView;
    public HwTextView searchResultText;
    public View searchDividerView;

    public View topView;

    public PathPaneView pathNavigator;
    public View pathNaviLayout;

    public SelectionState selectionManager;
    public KeyDispatcher keyHandler;
    /**
     * Half the screen width in pixels, the basis for the bottom button sizing in
     * updateBottomBarLayout.
     */
    public int halfScreenSize;
    public LinearLayout bottomBar;
    public String storageRoot;
    public Toast spaceToast;
    /**
     * Tracks whether orientation equals 1. setLockState acts only when it is false.
     */
    public boolean portrait;
    public boolean pendingRefresh;
    public final ResultHandler resultHandler = new ResultHandler(this);
    /**
     * Set in onStop while in box-folder mode, telling onStart that verification must run again.
     */
    public boolean stoppedForVerify;
    /**
     * Validates the typed name in save modes only. In get-content, folder-only and box-folder
     * modes it returns without changing the Save button.
     */
    public TextWatcher nameWatcher = new TextWatcher() {
        private Toast invalidToast = null;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (FilePickOrSaveFragment.this.isGetContent || FilePickOrSaveFragment.this.isPickFolderOnly || FilePickOrSaveFragment.this.isPickBoxFolder) {
                return;
            }
            // Trimming makes a name of only spaces count as empty, which disables Save.
            if ("".equals(s.toString().trim())) {
                FilePickOrSaveFragment.getSaveButton(FilePickOrSaveFragment.this).setEnabled(false);
                return;
            }
            FilePickOrSaveFragment.getSaveButton(FilePickOrSaveFragment.this).setEnabled(true);
            if (!isValidName(s.toString().trim())) {
                // The toast is built once. Its text is chosen by isSaveAllFolder at first use, and
                // that flag is set only during initFromIntent.
                if (this.invalidToast == null) {
                    this.invalidToast = Toast.makeText(AppState.getCurrentActivity(), FilePickOrSaveFragment.isSaveAllFolderOf(FilePickOrSaveFragment.this) ? StringResources.archive_errorname_invalid : StringResources.input_invalid, Toast.LENGTH_SHORT);
                }
                this.invalidToast.show();
                FilePickOrSaveFragment.getSaveButton(FilePickOrSaveFragment.this).setEnabled(false);
            }
        }

        public void afterTextChanged(Editable editable) {
        }

        // Decides validity for onTextChanged. Save-all-folder mode takes a whole folder path, so
        // it uses its own pattern. Every other save mode defers to FileHelper.
        private boolean isValidName(String name) {
            if (FilePickOrSaveFragment.isSaveAllFolderOf(FilePickOrSaveFragment.this)) {
                // The text must be non-empty and contain none of : * ? < > " |. Slashes are
                // allowed, so "/storage/music" passes and "a?b" fails.
                return Pattern.matches("^[^\\:*?<>\"|]+$", name);
            }
            return FileHelper.isValidFileName(name);
        }
    };
    public View.OnClickListener upClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            FilePickOrSaveFragment.this.navigateUp();
        }
    };
    /**
     * Pauses thumbnail work during fast scrolls and refreshes the adapter through refreshHandler
     * once scrolling calms.
     */
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                // State 0 clears both busy flags and schedules a redraw after FILE_LOAD_DELAY, so
                // images skipped during the scroll are loaded.
                case 0:
                    FilePickOrSaveFragment.getAdapter(FilePickOrSaveFragment.this).isBusy = false;
                    FilePickOrSaveFragment.getAdapter(FilePickOrSaveFragment.this).isThumbnailBusy = false;
                    FilePickOrSaveFragment.this.scrolling = false;
                    FilePickOrSaveFragment.getRefreshHandler(FilePickOrSaveFragment.this).sendEmptyMessageDelayed(1, FilePickOrSaveFragment.FILE_LOAD_DELAY);
                    return;
                // State 1 clears only isBusy. It schedules the longer FOLDER_LIST_DELAY redraw
                // only if the previous state was 2.
                case 1:
                    FilePickOrSaveFragment.getAdapter(FilePickOrSaveFragment.this).isBusy = false;
                    if (FilePickOrSaveFragment.this.scrolling) {
                        FilePickOrSaveFragment.this.scrolling = false;
                        FilePickOrSaveFragment.getRefreshHandler(FilePickOrSaveFragment.this).sendEmptyMessageDelayed(1, FilePickOrSaveFragment.FOLDER_LIST_DELAY);
                        return;
                    }
                    return;
                // State 2 marks scrolling. Caches are dropped only when the list is away from both
                // ends. With 50 rows and rows 10 to 20 visible, thumbnails pause; with row 0
                // visible, they keep loading.
                case 2:
                    FilePickOrSaveFragment.this.scrolling = true;
                    if (absListView.getFirstVisiblePosition() != 0 && absListView.getLastVisiblePosition() != absListView.getCount() - 1) {
                        FilePickOrSaveFragment.getAdapter(FilePickOrSaveFragment.this).isBusy = true;
                        FilePickOrSaveFragment.getAdapter(FilePickOrSaveFragment.this).isThumbnailBusy = true;
                        FilePickOrSaveFragment.getAdapter(FilePickOrSaveFragment.this).releaseCaches();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };
    /**
     * Start and end action bar icons. isRepeatedCall drops rapid double taps so a confirm cannot
     * run twice.
     */
    public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return;
            }
            if (v.getId() == BaseCommonUtil.getIdResId("icon1")) {
                FilePickOrSaveFragment.this.cancelAndExit();
            } else if (v.getId() == BaseCommonUtil.getIdResId("icon2") && saveButton.isEnabled()) {
                // Done confirms as Save does, so a name the watcher refused (Save off) is refused here too.
                FilePickOrSaveFragment.performConfirm(FilePickOrSaveFragment.this);
            }
        }
    };
    public View.OnClickListener pathClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            FilePickOrSaveFragment.this.onPathItemClick(v);
        }
    };

    /**
     * Falls back to a default root supplied by StoragePathManager when the path lies on no known
     * volume.
     */
    private void initStorageRoot(String path) {
        storageRoot = StoragePathManager.getInstance().getRootPathOrDefault(path);
    }

    /**
     * Each dialog is nulled after dismissal, so a later showProgress builds a fresh dialog instead
     * of reusing a dismissed one.
     */
    private void dismissDialogs() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (overwriteDialog != null) {
            overwriteDialog.dismiss();
            overwriteDialog = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * A dialog is created only while the fragment is attached. createProgressDialog may still
     * return null, in which case nothing is shown.
     */
    public static void showProgress(FilePickOrSaveFragment fragment) {
        if (fragment.progressDialog == null && fragment.isAdded()) {
            fragment.progressDialog = fragment.createProgressDialog();
        }
        if (fragment.progressDialog != null) {
            fragment.progressDialog.show();
        }
    }

    public static void showLoading(FilePickOrSaveFragment fragment) {
        showProgress(fragment);
    }

    /**
     * Called after every scan result. Nothing happens until both the adapter and the activity
     * exist.
     */
    private void refreshViews() {
        if (adapter == null) {
        } else if (getActivity() != null) {
            // At the storage root list there is no folder to confirm, so the end (done) icon is
            // hidden.
            if (ConfigConstants.getRootPath().equals(currentPath)) {
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, false, null, toolbarClickListener);
            } else {
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, true, null, toolbarClickListener);
                ActionBarUtils.setActionBarEndDescription(actionBar, getActivity().getString(StringResources.menu_done));
            }
            adapter.notifyDataSetChanged();
            // While storage is not ready or a reload is in progress, the title follows the mode.
            // pickTitleRes wins first, then save-application, then box folder, then the default
            // select-file text.
            if (!StoragePathManager.getInstance().isInternalStorageReady() || !listLoaded) {
                if (pendingRefresh) {
                    setupActionBar();
                }
                int pickActionBarTitle = StringResources.select_file;
                if (isSaveApplication) {
                    pickActionBarTitle = StringResources.menu_copy_apk;
                } else if (isPickBoxFolder) {
                    pickActionBarTitle = StringResources.strongbox_move_title;
                }
                if (pickTitleRes != UNKNOWN_PICK_TITLE) {
                    pickActionBarTitle = pickTitleRes;
                }
                setActionBarTitle(pickActionBarTitle);
            } else if (!pendingRefresh) {
                setupActionBar();
            }
            // The waiting dialog started by code 1 or showProgress is closed once results are on
            // screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
            updateEmptyView();
            updateSaveButtonState();
            restoreListPosition();
        }
    }

    /**
     * Builds the breadcrumb bar lazily, with a root entry labeled by the location string. Segments
     * are rebuilt only when the bar is not already showing currentPath.
     */
    private void initPathNavigator() {
        if (pathNaviLayout == null && rootView != null) {
            pathNaviLayout = ViewUtil.findChildView(rootView, ResourceIds.path_navi_control_Layout);
        }
        if (pathNavigator == null) {
            pathNavigator = new PathPaneView(getActivity(), pathNaviLayout, pathClickListener);
            String location = getString(StringResources.location);
            pathNavigator.setPath(location, ConfigConstants.getRootPath());
        }
        if (!pathNavigator.isCurrentPath(currentPath)) {
            pathNavigator.clearPaths();
            ArrayList<PathEntry> pathItems = buildPathList();
            int count = pathItems.size();
            for (int i = 0; i < count; i++) {
                PathEntry entry = pathItems.get(i);
                pathNavigator.pushPath(entry.getDisplayName(), entry.getPath());
            }
        }
    }

    /**
     * Looks up the action bar lazily and does nothing if none exists. It disables the home-as-up
     * arrow and uses the start icon for cancelling instead.
     */
    private void setupActionBar() {
        if (actionBar == null) {
            actionBar = findActionBar();
            if (actionBar == null) {
                return;
            }
        }
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(false);
        WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, toolbarClickListener);
    }

    /**
     * Last step of initFromIntent. It sets up the action bar and path bar, then triggers the first
     * scan through reloadList.
     */
    private void setupSearchViews() {
        setupActionBar();
        initPathNavigator();
        searchResultText = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.search_result);
        searchResultText.getBackground().setAlpha(6);
        searchDividerView = ViewUtil.findChildView(rootView, ResourceIds.search_divider_view);
        reloadList();
    }

    /**
     * Makes sure storageRoot is known before splitting currentPath into breadcrumb segments.
     */
    private ArrayList<PathEntry> buildPathList() {
        ArrayList<PathEntry> pathItems = new ArrayList<>();
        if (storageRoot == null) {
            initStorageRoot(currentPath);
        }
        pathItems.addAll(FileHelper.getPathSegments(currentPath));
        return pathItems;
    }

    /**
     * Inside the FileManager activity with a FragmentProxy parent, the proxy's action bar is used.
     * Otherwise the activity's own action bar is used.
     */
    private ActionBar findActionBar() {
        Activity activity = getActivity();
        if (!(activity instanceof FileManager)) {
            return activity.getActionBar();
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof FragmentProxy) {
            return ((FragmentProxy) fragment).getActionBar();
        }
        return activity.getActionBar();
    }

    /**
     * A failed string lookup is logged rather than thrown, so a bad title id from the intent
     * cannot crash the screen.
     */
    private void setActionBarTitle(int resId) {
        try {
            Context context = getActivity();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    actionBar.setTitle(resources.getString(resId));
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "id can not get String");
        }
    }

    /**
     * Order matters here. Mode flags must be set before initCurrentPath, the adapter and
     * initEditText read them. With no mounted storage, or an intent without an action, the screen
     * closes at once.
     */
    private void initFromIntent() {
        Activity activity = getActivity();
        if (activity != null) {
            if (!StoragePathManager.getInstance().hasMountedPaths()) {
                Toast.makeText(activity, StringResources.no_card, Toast.LENGTH_SHORT).show();
                cancelAndExit();
                return;
            }
            Intent intent = getLaunchIntent(activity);
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if (TextUtils.isEmpty(action)) {
                getActivity().finish();
                return;
            }
            // GET_CONTENT and PICK_FOR_GALLERY both start picking mode. The save-all-folder action
            // starts the folder-path save mode.
            isGetContent = "android.intent.action.GET_CONTENT".equals(action) || "android.intent.action.PICK_FOR_GALLERY".equals(action);
            isSaveAllFolder = "com.hihonor.filemanager.FILE_SAVE_ALL".equals(action);
            savePath = safeIntent.getStringExtra("path_save_application");
            // The raw extra is passed through sanitizePath against the root path before any later
            // use.
            savePath = HiDiskCommonUtil.sanitizePath(savePath, ConfigConstants.getRootPath());
            isSaveApplication = safeIntent.getBooleanExtra("is_save_application", false);
            isPickFolderOnly = safeIntent.getBooleanExtra("is_pick_folder_only", false);
            pickTitleRes = safeIntent.getIntExtra("pick_file_folder_title", UNKNOWN_PICK_TITLE);
            isPickBoxFolder = safeIntent.getBooleanExtra("is_pick_box_folder", false);
            bottomBar = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.lst_bottom_bar);
            saveButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.btn_save);
            cancelButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.btn_cancel);
            ((HwEditText) ViewUtil.findChildView(rootView, ResourceIds.save_as_file_name)).setHint(isSaveAllFolder ? StringResources.folder_info_name : StringResources.file_info_name);
            fileNameEdit = (HwEditText) ViewUtil.findChildView(rootView, ResourceIds.save_as_file_name);
            fileNameEdit.addTextChangedListener(nameWatcher);
            saveButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            if (isGetContent) {
                saveButton.setText(StringResources.menu_ok);
                fileNameEdit.setVisibility(View.GONE);
            }

            if (ConfigConstants.showActionBarOnInit) {
                setupActionBar();
            }
            String path = safeIntent.getStringExtra("curPath");
            path = HiDiskCommonUtil.sanitizePath(path, ConfigConstants.getRootPath());
            initCurrentPath(path);
            listLoaded = true;
            pendingRefresh = true;
            selectionManager = new SelectionState();
            adapter = new FileListAdapter(this, currentPath, new ToastUtils(), getActivity());
            adapter.setFocusHelper(selectionManager);
            adapter.setCheckable(true);
            adapter.setGetContentFlag(isGetContent, isPickFolderOnly);
            adapter.setHoverListener(new ContextHoverListener(getContext()));
            // A MIME filter applies only when picking files in get-content mode with a non-empty
            // curPath and an intent type. For "image/jpeg" the keyword becomes "image". A type
            // without a slash adds no keyword.
            if (!(isPickFolderOnly || !isGetContent || TextUtils.isEmpty(path) || safeIntent.getType() == null)) {
                String mimeType = safeIntent.getType().toLowerCase(Locale.getDefault());
                int slashIndex = mimeType.indexOf("/");
                if (slashIndex != -1) {
                    adapter.setKeyword(mimeType.substring(0, slashIndex));
                }
            }
            initEditText(safeIntent);
            setListAdapter(adapter);
            ((AbsListView) listView).setOnScrollListener(scrollListener);
            halfScreenSize = HiDiskCommonUtil.getScreenWidth(getActivity()) / 2;
            updateBottomBarLayout();
            // Must come last, because it starts the scan that needs the adapter and views prepared
            // above.
            setupSearchViews();
        }
    }

    /**
     * In split mode there is no launching intent to read, so a GET_CONTENT intent is built from
     * the fragment arguments. Split mode therefore always starts in get-content mode.
     */
    public final Intent getLaunchIntent(Activity activity) {
        Intent intent;
        if (LayoutUtils.splitModeEnabled) {
            intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            if (getArguments() != null) {
                intent.putExtras(getArguments());
            }
        } else {
            intent = activity.getIntent();
        }
        return intent;
    }

    /**
     * Get-content with a path opens that path lowercased. Save modes open the remembered folder
     * from readHistoryPath. Everything else opens the root. An empty result, or a path that does
     * not exist, also falls back to the root.
     */
    public final void initCurrentPath(String path) {
        if (isGetContent && !TextUtils.isEmpty(path)) {
            currentPath = path.toLowerCase(Locale.getDefault());
        } else if (savePath != null || isSaveApplication) {
            currentPath = readHistoryPath();
        } else {
            currentPath = ConfigConstants.getRootPath();
        }
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = ConfigConstants.getRootPath();
        } else if (!new File(currentPath).exists()) {
            currentPath = ConfigConstants.getRootPath();
        }
    }

    /**
     * Save-all-folder shows the full current folder path. Save-application shows the source file
     * name after the last separator, so "/data/app/base.apk" gives "base.apk". Other modes take
     * the "file_path" extra. The two file-name modes cap input at 250 characters.
     */
    public final void initEditText(Intent intent) {
        if (isSaveAllFolder) {
            fileNameEdit.setText(currentPath);
        } else if (isSaveApplication) {
            fileNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
            if (savePath != null) {
                fileNameEdit.setText(savePath.substring(savePath.lastIndexOf(File.separator) + 1));
            }
        } else {
            fileNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
            fileNameEdit.setText(intent.getStringExtra(FILE_PATH));
        }
    }

    /**
     * Only runs after the agreement is confirmed. The height passed on is the absolute gap between
     * half the width and 60dp or 48dp in pixels. For a width of 1080 and 48dp at density 3, that
     * is 540 - 144 = 396.
     */
    public final void updateBottomBarLayout() {
        if (AppManager.getInstance().isAgreementConfirmed()) {
            if (ConfigConstants.isLargeButtonLayout(getContext())) {
                bottomBarHeight = Math.abs(halfScreenSize - HiDiskCommonUtil.dpToPx(getContext(), 60));
            } else {
                bottomBarHeight = Math.abs(halfScreenSize - HiDiskCommonUtil.dpToPx(getContext(), 48));
            }
            HiDiskCommonUtil.adjustButtonLayout(getContext(), bottomBar, cancelButton, saveButton, bottomBarHeight);
        }
    }

    public static HwButton getSaveButton(FilePickOrSaveFragment fragment) {
        return fragment.saveButton;
    }

    public static boolean isSaveAllFolderOf(FilePickOrSaveFragment fragment) {
        return fragment.isSaveAllFolder;
    }

    public static Handler getRefreshHandler(FilePickOrSaveFragment fragment) {
        return fragment.refreshHandler;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void showSearchResults() {
        searchResultText.setVisibility(View.VISIBLE);
    }

    public void hideSearchResults() {
        searchResultText.setVisibility(View.GONE);
        searchDividerView.setVisibility(View.GONE);
    }

    /**
     * Builds the waiting dialog. Cancelling it also cancels the running scan through the loader.
     * It returns null when resources are unavailable, which callers tolerate.
     */
    public HnProgressDialogInterface createProgressDialog() {
        HnProgressDialogInterface progressDialog = WidgetBuilder.createProgressDialog(AppState.getCurrentActivity());
        progressDialog.setSearchRequestedReturn(false);
        Resources resources = getResources();
        if (resources == null) {
            return null;
        }
        if (isAdded()) {
            progressDialog.setMessage(resources.getString(StringResources.waiting));
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (FilePickOrSaveFragment.getLoader(FilePickOrSaveFragment.this) != null) {
                    FilePickOrSaveFragment.getLoader(FilePickOrSaveFragment.this).cancelCurrent();
                }
            }
        });
        return progressDialog;
    }

    public static FileScanner getLoader(FilePickOrSaveFragment fragment) {
        return fragment.loader;
    }

    /**
     * Does nothing until a row has keyboard focus.
     */
    public void scrollToCurrentSelection() {
        int focusPosition = selectionManager.getFocusPosition();
        if (listView != null && focusPosition >= 0) {
            scrollToSelection(listView, focusPosition, true);
        }
    }

    /**
     * Maps the adapter position to a child index by subtracting the first visible position. The
     * row counts as fully visible when its bottom edge lies within the list height.
     */
    private boolean isItemFullyVisible(int selectPosition, int first, AbsListView listView) {
        View view = listView.getChildAt(selectPosition - first);
        if (view == null) {
            return false;
        }
        return listView.getHeight() >= view.getTop() + view.getMeasuredHeight();
    }

    /**
     * Keeps the keyboard-selected row on screen. XListView header rows shift the position. Rows
     * strictly between the first and last visible ones are left alone.
     */
    public void scrollToItem(AbsListView listView, int selectPosition, boolean isLast) {
        int position = selectPosition;
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        int height = listView.getHeight();
        // Row height is sampled from the first visible child, so it assumes the list has at least
        // one child and equal row heights.
        int itemHeight = listView.getChildAt(0).getHeight();
        if (listView instanceof XListView) {
            position += ((XListView) listView).getHeaderViewsCount();
        }
        // Position 0 is selected and also smooth-scrolled, so the list reaches its very top.
        if (position == 0) {
            listView.setSelection(selectPosition);
            listView.smoothScrollToPosition(selectPosition);
            return;
        }
        // For an edge row, the last row of the list or an isLast request is simply selected. A row
        // at the top edge is placed 1px from the top. A row at the bottom edge that is cut off is
        // pinned so its bottom meets the list bottom.
        if (position >= last || position <= first) {
            if (selectPosition == getListItemCount() - 1) {
                listView.setSelection(selectPosition);
                return;
            }
            if (isLast) {
                listView.setSelection(selectPosition);
                return;
            }
            if (position <= first) {
                listView.setSelectionFromTop(position, 1);
            } else if (!isItemFullyVisible(selectPosition, first, listView)) {
                listView.setSelectionFromTop(position, height - itemHeight);
            }
        }
    }

    private int getListItemCount() {
        return ((AdapterView) listView).getCount();
    }

    /**
     * Names longer than 10 characters are cut to 10 plus an ellipsis, so "holiday_photo.jpg" shows
     * as "holiday_ph…". OK goes on to finishWithPath, and Cancel only closes the dialog.
     */
    public final void showOverwriteDialog(String DisplayPathName) {
        String fileName = DisplayPathName;
        String newName = fileName.length() > 10 ? fileName.substring(0, 10) + "…" : fileName;
        overwriteDialog = WidgetBuilder.createDialog(AppState.getCurrentActivity());
        overwriteDialog.setTitle(StringResources.save_as);
        overwriteDialog.setMessage(MessageFormat.format(getString(StringResources.hint_file_exist), newName)).setPositiveButton(StringResources.menu_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FilePickOrSaveFragment.finishWithPathOf(FilePickOrSaveFragment.this);
            }
        }).setNegativeButton(StringResources.menu_cancel, null).show();
    }

    public static Toast getSpaceToast(FilePickOrSaveFragment fragment) {
        return fragment.spaceToast;
    }

    public static Toast setSpaceToast(FilePickOrSaveFragment fragment, Toast toast) {
        fragment.spaceToast = toast;
        return toast;
    }

    public static void refreshViews(FilePickOrSaveFragment fragment) {
        fragment.refreshViews();
    }

    public static HnProgressDialogInterface getProgressDialog(FilePickOrSaveFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * The third argument is ignored. It exists only to fit the delayed-task callback used by
     * returnFolderResult.
     */
    public static void setProxyResult(FilePickOrSaveFragmentProxy fragment, Intent intent, Object o) {
        fragment.setResult(Activity.RESULT_OK, intent);
    }

    public static void performConfirm(FilePickOrSaveFragment fragment) {
        fragment.confirmSave();
    }

    /**
     * Replaces any previous selection with this one row.
     */
    private void selectItem(int position) {
        selectionManager.selectOnly(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the list to the first-visible index that updatePathHistory stored when leaving this
     * folder, offset 10px from the top. Without a stored entry, it goes to row 0.
     */
    public final void restoreListPosition() {
        int depth = 0;
        if (pathNavigator != null) {
            PathEntry entry = pathNavigator.getCurrentEntry();
            if (entry != null) {
                depth = entry.getDepth();
            }
        }
        ((AbsListView) listView).setSelectionFromTop(depth, 10);
    }

    /**
     * Moves to the parent folder. The clone mount path maps to CLONE_PARENT_PATH instead of its
     * file-system parent. A null current path or a missing parent falls back to the root list.
     */
    public final boolean goToParentFolder() {
        String parent;
        if (currentPath == null) {
            return goToRoot();
        }
        String fileParent = new File(currentPath).getParent();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (clonePath == null || !clonePath.equals(currentPath)) {
            parent = fileParent;
        } else {
            parent = ConfigConstants.CLONE_PARENT_PATH;
        }
        if (parent == null) {
            return goToRoot();
        }
        currentPath = parent;
        // Passing false pops the path bar back to the parent entry instead of pushing a new one.
        updatePathHistory(false);
        reloadList();
        return true;
    }

    /**
     * Clears the breadcrumb entries and rescans the root list.
     */
    public final boolean goToRoot() {
        currentPath = ConfigConstants.getRootPath();
        if (pathNavigator != null) {
            pathNavigator.clearPaths();
        }
        reloadList();
        return true;
    }

    /**
     * In split mode with a strong-box proxy parent, the proxy handles the back press. Otherwise
     * the activity finishes. It returns true in every case so the key counts as handled.
     */
    public final boolean exitActivity() {
        if (pathNavigator != null) {
            pathNavigator.clearPaths();
        }
        isPickBoxFolder = false;
        Activity activity = getActivity();
        if (LayoutUtils.splitModeEnabled && getParentFragment() != null && (getParentFragment() instanceof StrongBoxBaseFragmentProxy)) {
            ((StrongBoxBaseFragmentProxy) getParentFragment()).eventKeyBackPressed();
            return true;
        } else if (activity == null) {
            return true;
        } else {
            activity.finish();
            return true;
        }
    }

    /**
     * Builds a backslash-separated display path that fits 38 characters on narrow displays or 58
     * otherwise. It tries the whole path, then ellipsis plus parent plus name, then ellipsis plus
     * name. Finally it cuts to full - 4 characters and adds an ellipsis, so a 50-character name
     * under a 38-character limit becomes 34 characters plus the ellipsis.
     */
    public final String ellipsizePath(File file) {
        int full = ConfigConstants.isNarrowPathDisplay(AppState.getCurrentActivity()) ? 38 : 58;
        StringBuilder buffer = new StringBuilder();
        buffer.append(PathUtils.getPathString(file).replaceAll("/", "\\\\"));
        if (buffer.length() > full) {
            String fileName = "\\" + file.getName();
            String parent = file.getParent();
            if (!(parent == null || parent.equals(""))) {
                String backslashedParent = parent.replaceAll("/", "\\\\");
                String lastSegment = backslashedParent.substring(backslashedParent.lastIndexOf("\\"));
                buffer.replace(0, buffer.length(), "…" + lastSegment + fileName);
            }
            if (buffer.length() > full) {
                buffer.replace(0, buffer.length(), "…" + fileName);
                if (buffer.length() > full) {
                    int length = buffer.length();
                    buffer.replace(0, length, buffer.substring(0, full - 4) + "…");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Initialization waits until here because initFromIntent looks up children of rootView, which
     * onCreateView has just inflated.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFromIntent();
    }

    public void onResume() {
        super.onResume();
    }

    public void scrollToSelection(ViewGroup view, int position, boolean isLastItem) {
        if (view instanceof AbsListView) {
            scrollToItem((AbsListView) view, position, isLastItem);
        }
    }

    public boolean eventDpadPressing(int direction) {
        // Left and right are consumed without moving focus. Any other key moves focus and single
        // selection together. The key is always consumed.
        if (!(direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
            focusedPosition = ListNavigationUtils.getNextPosition(listView, selectionManager, direction, false);
            selectionManager.updateFocus(focusedPosition, true, false);
            selectionManager.selectOnly(focusedPosition);
            adapter.notifyDataSetChanged();
            scrollToSelection(listView, focusedPosition, false);
        }
        return true;
    }

    /**
     * Treats Enter as a click on the focused row. The row's view is found by subtracting the first
     * visible position from focusedPosition.
     */
    public boolean eventKeyEnterPressed(KeyEvent e) {
        onListItemClick(listView, ((ViewGroup) listView).getChildAt(focusedPosition - ((AdapterView) listView).getFirstVisiblePosition()), focusedPosition, 1000);
        return true;
    }

    /**
     * Jumps to the next entry whose name starts with the typed character, searching from the
     * current focus. If nothing matches, the key is consumed without moving.
     */
    public boolean eventKeyLettersOrDigitPressed(KeyEvent e) {
        if (selectionManager == null) {
            return true;
        }
        char initial = LayoutUtils.getCharForKey(e);
        FileLog.info(TAG, initial + " pressed");
        int nextFocus = FileDisplayUtils.findIndexByInitial(initial, adapter.getFileList(), selectionManager.getFocusPosition());
        if (nextFocus >= 0) {
            selectAndScroll(nextFocus);
        }
        return true;
    }

    /**
     * Tab advances in the reading direction, so right-to-left locales use the opposite direction
     * constant from left-to-right ones.
     */
    public boolean eventKeyTabPressing(KeyEvent e) {
        if (CommonUtil.isRtlLocale(getActivity())) {
            focusedPosition = ListNavigationUtils.getNextPosition(listView, selectionManager, 17, true);
        } else {
            focusedPosition = ListNavigationUtils.getNextPosition(listView, selectionManager, 66, true);
        }
        selectionManager.updateFocus(focusedPosition, true, false);
        selectionManager.selectOnly(focusedPosition);
        adapter.notifyDataSetChanged();
        scrollToSelection(listView, focusedPosition, false);
        return true;
    }

    private void selectAndScroll(int nextFocus) {
        selectItem(nextFocus);
        selectionManager.updateFocus(nextFocus, true, true);
        scrollToCurrentSelection();
    }

    /**
     * Writes under the same monitor that handleItemSelected reads from.
     */
    public final void setDrmCheck(boolean check) {
        synchronized (this) {
            drmCheck = check;
        }
    }

    public boolean usingSystemEnter() {
        return false;
    }

    /**
     * Returns true when the click must go no further, meaning a blocked DRM file or a missing
     * file. Otherwise it returns false, and onListItemClick then copies the name into the edit
     * box.
     */
    public final boolean handleItemSelected(int position, FileCache file) {
        boolean drmCheckEnabled;
        synchronized (this) {
            drmCheckEnabled = drmCheck;
        }
        // Applies only after a scan result enabled the check. A DRM file is refused when its right
        // info marks auto use as exactly "false". Missing right info, or any other value, lets the
        // click through.
        if (drmCheckEnabled) {
            ContentValues values = DrmUtils.getDrmAdapter().getRightInfo(file.getFilePath());
            if (values != null) {
                boolean isAutoUse = !"false".equals((String) values.get("rightinfo.columns.is-auto-use"));
                if (DrmUtils.getDrmAdapter().isDrm(file.getFile()) && !isAutoUse) {
                    Toast.makeText(AppState.getCurrentActivity(), StringResources.image_can_not_setas_wallpaper, Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }
        // Only file picking in get-content mode selects and returns the file right away. Save
        // modes and folder-only picking just fall through.
        if (!isGetContent || isPickFolderOnly) {
            return false;
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        FileItem fileItem = (FileCache) adapter.getItem(adapter.getSelectedPosition());
        if (fileItem != null) {
            String filePath = fileItem.getFilePath();
            if (!new File(filePath).exists()) {
                showFileNotExist(filePath);
                return true;
            }
            // Returns the file to the caller now, or first sends the user to the all-files access
            // settings page.
            requestFileAccess(filePath);
        }
        return false;
    }

    /**
     * Names longer than 10 characters are shortened. In save-all-folder mode the text shows the
     * ellipsized edit box path instead. The toast is rebuilt only when the message text changes,
     * so the same error reshows one toast.
     */
    public final void showFileNotExist(String newPath) {
        if (newPath.length() > 10) {
            if (isSaveAllFolder) {
                newPath = ellipsizePath(new File(fileNameEdit.getText().toString()));
            } else {
                newPath = newPath.substring(0, 10) + "…";
            }
        }
        String text = MessageFormat.format(getString(isSaveAllFolder ? StringResources.hint_folder_no_exist : StringResources.hint_file_no_exist), newPath);
        if (errorToast != null) {
            if (lastErrorMessage != null && !lastErrorMessage.equals(text)) {
                errorToast = Toast.makeText(AppState.getCurrentActivity(), text, Toast.LENGTH_LONG);
            }
        } else {
            errorToast = Toast.makeText(AppState.getCurrentActivity(), text, Toast.LENGTH_LONG);
        }
        lastErrorMessage = text;
        errorToast.show();
    }

    /**
     * A file click either stops in handleItemSelected or puts the file's name in the edit box and
     * moves focus to it. A folder click enters the folder, and a storage root entry also becomes
     * storageRoot. Afterwards the keyboard is hidden and search focus is cleared.
     */
    public void onListItemClick(ListView l, View view, int position, long id) {
        String newName = null;
        FileCache info = (FileCache) adapter.getItem(position);
        if (info != null) {
            if (info.isFile()) {
                if (handleItemSelected(position, info)) {
                    return;
                }
                newName = info.getFileName();
                focusedPosition = position;
                selectionManager.updateFocus(focusedPosition, true, false);
                adapter.notifyDataSetChanged();
            } else {
                if (info.isRoot()) {
                    storageRoot = info.getFilePath();
                }
                currentPath = info.getFilePath();
                // Passing true records the current scroll position on the entry being left, then
                // pushes the new folder onto the path bar.
                updatePathHistory(true);
                reloadList();
                // Save-all-folder mode fills the edit box with the entered folder's full path,
                // because that mode returns a folder rather than a name.
                if (isSaveAllFolder) {
                    newName = info.getFilePath();
                }
            }
        }
        if (newName != null) {
            fileNameEdit.setText(newName);
            Editable text = fileNameEdit.getText();
            // Puts the cursor after the inserted name so typing continues at its end.
            Selection.setSelection(text, text.length());
        }
        if (searchView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(((View) searchView).getWindowToken(), 0);
            }
            ((View) searchView).clearFocus();
        }
    }

    /**
     * At the root list the screen exits. At a storage root, or at FIRST_LEVEL_PATH while the bar
     * is one level deep, it goes back to the root list. Anywhere else it goes to the parent.
     */
    public boolean navigateUp() {
        if (currentPath == null) {
            return goToParentFolder();
        }
        if (currentPath.equals(ConfigConstants.getRootPath())) {
            return exitActivity();
        }
        if (!StoragePathManager.getInstance().isRootPath(currentPath) && (!currentPath.equals(ConfigConstants.FIRST_LEVEL_PATH) || pathNavigator.getDepth() != 1)) {
            return goToParentFolder();
        }
        return goToRoot();
    }

    /**
     * A crumb's view id is its depth index. Tapping the crumb already shown does nothing. Any
     * other crumb pops the bar back to it, and an entry with an empty path means the root list.
     */
    public void onPathItemClick(View v) {
        int viewId = v.getId();
        if (pathNavigator != null && viewId != pathNavigator.getDepth()) {
            PathEntry entry = pathNavigator.popPathTo(viewId);
            if (entry.getPath().length() > 0) {
                currentPath = entry.getPath();
            } else {
                currentPath = ConfigConstants.getRootPath();
                pathNavigator.clearPaths();
            }
            reloadList();
        }
    }

    /**
     * Keeps the path bar in step with currentPath, and does nothing at the root list. Descending
     * stores the first visible index on the entry being left, so restoreListPosition can return
     * there later. Ascending pops entries back to the target path.
     */
    public void updatePathHistory(boolean preserveDepth) {
        String targetPath = currentPath;
        if (!currentPath.equals(ConfigConstants.getRootPath())) {
            if (pathNavigator == null) {
                return;
            }
            if (preserveDepth) {
                if (listView != null) {
                    int index = ((AdapterView) listView).getFirstVisiblePosition();
                    if (index >= 0) {
                        PathEntry entry = pathNavigator.getCurrentEntry();
                        if (entry != null) {
                            entry.setDepth(index);
                        }
                    }
                }
                String label = StoragePathManager.getInstance().getDisplayNameOfPath(currentPath);
                pathNavigator.pushPathWithState(label, targetPath, true);
                return;
            }
            pathNavigator.popPath(targetPath);
        }
    }

    /**
     * Request 3 is the crop activity started in returnFileResult. Its successful result is passed
     * straight through as this screen's result before finishing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && data != null && resultCode == Activity.RESULT_OK) {
            AppState.getCurrentActivity().setResult(resultCode, data);
            AppState.getCurrentActivity().finish();
        }
    }

    /**
     * Empties the list and starts a scan of currentPath. The filter takes the folder-only and
     * get-content modes into account. Results arrive on resultHandler tagged with the path's hash.
     * It needs the views from initFromIntent, because updateInputVisibility touches them.
     */
    public void reloadList() {
        pendingRefresh = listLoaded;
        listLoaded = false;
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.resetFileList();
            adapter.notifyDataSetChanged();
        }
        updateInputVisibility();
        PickFileScanTask task = new PickFileScanTask(resultHandler, new FileFilter(currentPath, isPickFolderOnly, isGetContent));
        if (loader != null) {
            loader.submitTask(task);
        }
        // The scan is submitted first. Storage permission is only requested afterwards when it is
        // missing.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(getActivity())) {
            PermissionAuthHolder.getAuth().checkStoragePermission(getActivity());
        }
        selectionManager.clearSelection();
        focusedPosition = -1;
    }

    /**
     * Obtains the loader from the registry and listens for media mount changes on file-scheme
     * data. It also reads the action bar height, which updateListHeight later subtracts.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaReceiver = createMediaReceiver();
        loader = ScanTaskRegistry.getInstance().getOrCreate(FilePickOrSaveFragment.class.getName());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addDataScheme("file");
        getActivity().registerReceiver(mediaReceiver, filter, 2);
        setHasOptionsMenu(true);
        actionBarHeight = findActionBar().getHeight();
        keyHandler = new KeyDispatcher(this);
        portrait = getResources().getConfiguration().orientation == 1;
        enterEditMode();
    }

    /**
     * Receiver for mount changes. A mount carrying FILEMANAGER_FLAG is ignored. At the root list
     * any change rescans. Inside an affected volume, for example "/mnt/card/music" when
     * "/mnt/card" changes, the screen jumps back to the root list.
     */
    public final BroadcastReceiver createMediaReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
                    if (intent.getBooleanExtra(FILEMANAGER_FLAG, false)) {
                        return;
                    }
                    if (getCurrentPath(FilePickOrSaveFragment.this) != null) {
                        if (getCurrentPath(FilePickOrSaveFragment.this).equals(ConfigConstants.getRootPath())) {
                            FilePickOrSaveFragment.this.reloadList();
                        } else if (getCurrentPath(FilePickOrSaveFragment.this).startsWith(intent.getData().getPath())) {
                            setCurrentPath(FilePickOrSaveFragment.this, ConfigConstants.getRootPath());
                            FilePickOrSaveFragment.this.reloadList();
                        }
                    }
                } else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action) && getCurrentPath(FilePickOrSaveFragment.this) != null) {
                    if (getCurrentPath(FilePickOrSaveFragment.this).equals(ConfigConstants.getRootPath())) {
                        FilePickOrSaveFragment.this.reloadList();
                    } else if (getCurrentPath(FilePickOrSaveFragment.this).startsWith(intent.getData().getPath())) {
                        // For unmounts the path bar is also cleared, because its entries point
                        // into the volume that disappeared.
                        setCurrentPath(FilePickOrSaveFragment.this, ConfigConstants.getRootPath());
                        if (getPathNavigator(FilePickOrSaveFragment.this) != null) {
                            getPathNavigator(FilePickOrSaveFragment.this).clearPaths();
                        }
                        FilePickOrSaveFragment.this.reloadList();
                    }
                }
            }
        };
    }

    public static String getCurrentPath(FilePickOrSaveFragment fragment) {
        return fragment.currentPath;
    }

    public static String setCurrentPath(FilePickOrSaveFragment fragment, String path) {
        fragment.currentPath = path;
        return path;
    }

    public static PathPaneView getPathNavigator(FilePickOrSaveFragment fragment) {
        return fragment.pathNavigator;
    }

    /**
     * Inflates the layout and caches the views used before initFromIntent runs, including the list
     * that setListAdapter later binds.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.file_save_as, container, false);
        topView = ViewUtil.findChildView(rootView, ResourceIds.file_save_view_top);
        searchResultText = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.search_result);
        searchResultText.getBackground().setAlpha(6);
        searchDividerView = ViewUtil.findChildView(rootView, ResourceIds.search_divider_view);
        listView = (CustomListView) ViewUtil.findChildView(rootView, android.R.id.list);
        updateListHeight();
        return rootView;
    }

    /**
     * Tablets only. The top area is 30% of the real screen height minus the action bar and status
     * bar heights. A height of 2560 with a 100px bar and 60px status bar gives 768 - 100 - 60 =
     * 608.
     */
    public final void updateListHeight() {
        if (HiDiskCommonUtil.isTablet()) {
            int topViewHeight = (HiDiskCommonUtil.getScreenRealHeight(getActivity().getApplicationContext()) * 3) / 10;
            int marginTop = HiDiskCommonUtil.getActivityStatusBarHeight(getActivity().getApplicationContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, (topViewHeight - actionBarHeight) - marginTop);
            topView.setLayoutParams(lp);
        }
    }

    /**
     * Search stays hidden in box-folder, save-application and folder-only modes, and at the root
     * list, where there is no folder to search in.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (currentPath != null && !currentPath.equalsIgnoreCase(APK_FILE_PATH)) {
            inflater.inflate(MenuRes.only_search_menu_magic305, menu);
            searchMenuItem = menu.findItem(ResourceIds.menu_only_search);
            if (isPickBoxFolder || isSaveApplication || isPickFolderOnly || currentPath.equals(ConfigConstants.getRootPath())) {
                searchMenuItem.setVisible(false);
            }
            setupSearchView();
        }
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Search mode hides Save and Cancel. The search flag lets onQueryTextChange start scans.
     */
    public boolean onMenuItemActionExpand(MenuItem item) {
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        saveButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        setSearchMode(true);
        return true;
    }

    /**
     * Leaving search rescans the current folder. It then restores the buttons and clears the
     * keyword and stored query, so the next search starts fresh.
     */
    public boolean onMenuItemActionCollapse(MenuItem item) {
        reloadList();
        saveButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        hideSearchResults();
        adapter.setSearchKeyword(null);
        searchQuery = "";
        setSearchMode(false);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        int itemId = item.getItemId();
        if (android.R.id.home == itemId) {
            navigateUp();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupSearchView() {
        searchMenuItem.setOnActionExpandListener(this);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService("search");
        searchView = (com.hihonor.android.widget.SearchView) ViewUtil.findActionView(searchMenuItem);
        if (searchView != null) {
            ((SearchView) searchView).setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            ((SearchView) searchView).setMaxWidth(3000);
            ((SearchView) searchView).setOnQueryTextListener(this);
            ((SearchView) searchView).setOnSuggestionListener(this);
            ((SearchView) searchView).setOnCloseListener(new SearchCloseListener());
        }
    }

    /**
     * Repeated text is ignored. Empty text, or text outside search mode, clears the list and shows
     * a zero-result count. Anything else highlights the keyword and starts a search under
     * currentPath, whose results reach searchHandler. It always returns false.
     */
    public boolean onQueryTextChange(String newText) {
        boolean handled = false;
        if (newText.equals(searchQuery)) {
            return handled;
        }
        searchQuery = newText;
        if (TextUtils.isEmpty(newText) || !isSearchActive()) {
            adapter.setSearchKeyword(null);
            adapter.clearFileList();
            searchResultText.setText(getResources().getQuantityString(StringRes2.search_result_new, 0, new Object[]{0}));
            adapter.notifyDataSetChanged();
            return handled;
        }
        adapter.setSearchKeyword(newText);
        adapter.notifyDataSetChanged();
        this.searchRequest = FileOperationManager.getInstance();
        this.searchRequest.startRecentScan(this.searchHandler, newText, currentPath, false, false, false, null);
        return handled;
    }

    /**
     * Submitting only hides the keyboard. Results already come from each text change.
     */
    public boolean onQueryTextSubmit(String query) {
        if (searchView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(((View) searchView).getWindowToken(), 0);
            }
            ((View) searchView).clearFocus();
        }
        return true;
    }

    public boolean onSuggestionSelect(int position) {
        return false;
    }

    public boolean onSuggestionClick(int position) {
        return false;
    }

    public void setSearchMode(boolean enabled) {
        searchActive = enabled;
    }

    /**
     * Clears the adapter and currentPath, and unregisters the media receiver. It removes the
     * shared loader from the registry and closes any open dialog before the superclass runs.
     */
    public void onDestroy() {
        if (adapter != null) {
            adapter.clearFileList();
            adapter = null;
        }
        currentPath = null;
        if (fileNameEdit != null) {
            fileNameEdit.addTextChangedListener(null);
            fileNameEdit = null;
        }
        if (mediaReceiver != null) {
            getActivity().unregisterReceiver(mediaReceiver);
        }
        ScanTaskRegistry.getInstance().remove(FilePickOrSaveFragment.class.getName());
        loader = null;
        dismissDialogs();
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
        exitEditMode();
    }

    /**
     * Box-folder mode asks for verification again whenever the screen comes back after onStop.
     * When returning from the verify screen itself, verifyLaunched is set and verification is
     * skipped once. When tips are disabled, they are turned on and verification always starts.
     */
    public void onStart() {
        super.onStart();
        if (isPickBoxFolder) {
            if (stoppedForVerify) {
                if (!AppState.getTipsEnabled()) {
                    AppState.setTipsEnabled(true);
                    launchFingerprintVerify();
                } else if (verifyLaunched) {
                    verifyLaunched = false;
                } else {
                    launchFingerprintVerify();
                }
                stoppedForVerify = false;
            }
        }
    }

    /**
     * Opens the password-or-fingerprint screen. In split mode it is marked as coming from the
     * proxy. A fade transition is used when the auth view flag equals 2.
     */
    private void launchFingerprintVerify() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), StrongBoxVerifyPassWithFingerActivity.class);
        intent.putExtra("intent_key_from", 3);
        if (LayoutUtils.splitModeEnabled) {
            intent.putExtra("lockIsFromProxy", true);
            startActivity(intent);
        } else {
            startActivity(intent);
        }
        if (FingerprintAuth.getInstance().getAuthViewFlag() == 2) {
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        verifyLaunched = true;
    }

    public void onStop() {
        if (isPickBoxFolder) {
            stoppedForVerify = true;
        }
        super.onStop();
    }

    /**
     * Keys are forwarded to KeyDispatcher, which calls back into the event methods above. Before
     * onCreate, keys go unhandled.
     */
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return keyHandler != null && keyHandler.handleKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyHandler != null && keyHandler.handleKeyUp(keyCode, event);
    }

    /**
     * When orientation is supported, layout work is skipped until the root view and its empty text
     * exist. Otherwise the bottom buttons and top height are recomputed for the new size.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (HiDiskBaseActivity.isSupportOrientation()) {
            if (rootView == null) {
                return;
            }
            if (((HwTextView) ViewUtil.findChildView(rootView, ResourceIds.empty)) == null) {
                return;
            }
        }
        halfScreenSize = HiDiskCommonUtil.getScreenWidth(getActivity()) / 2;
        updateBottomBarLayout();
        updateListHeight();
        portrait = newConfig.orientation == 1;
        setLockState(getActivity(), false);
        EditDisableMaskShower.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Locks navigation again and leaves edit mode when the view is destroyed, undoing
     * enterEditMode from onCreate.
     */
    public final void exitEditMode() {
        setLockState(getActivity(), true);
        exitEdit(getActivity());
    }

    public final void enterEditMode() {
        setLockState(getActivity(), false);
        enterEdit(getActivity(), ViewUtil.findActivityView(getActivity(), ResourceIds.content_root), FragmentNavigator.isRootPage(this));
    }

    /**
     * Navigation state is changed only when not in portrait.
     */
    public void setLockState(Context context, boolean isLocked) {
        if (!portrait) {
            LayoutUtils.updateNavigationState(context, isLocked);
        }
    }

    /**
     * The bottom bar and buttons are always hidden here. At the root list the name box and path
     * bar are hidden too. Otherwise the path bar shows, and the name box appears only when saving
     * an application with a known source path.
     */
    public final void updateInputVisibility() {
        bottomBar.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        if (fileNameEdit == null) {
            fileNameEdit = (HwEditText) ViewUtil.findChildView(rootView, ResourceIds.save_as_file_name);
        }
        View emptyView = ViewUtil.findChildView(rootView, ResourceIds.emptyLayout);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (currentPath.equals(ConfigConstants.getRootPath())) {
            fileNameEdit.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            pathNaviLayout.setVisibility(View.GONE);
            return;
        }
        pathNaviLayout.setVisibility(View.VISIBLE);
        if (savePath == null || !isSaveApplication) {
            fileNameEdit.setVisibility(View.GONE);
        } else {
            fileNameEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the list when it has rows. Otherwise it shows the empty layout, reading no card when
     * currentPath lies on an unmounted card and no file in other cases.
     */
    public final void updateEmptyView() {
        if (adapter.getCount() > 0) {
            ((View) listView).setVisibility(View.VISIBLE);
            ViewUtil.findChildView(rootView, ResourceIds.emptyLayout).setVisibility(View.GONE);
            return;
        }
        ((View) listView).setVisibility(View.GONE);
        ViewUtil.findChildView(rootView, ResourceIds.emptyLayout).setVisibility(View.VISIBLE);
        TextView emptyView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.empty);
        if (currentPath == null) {
            emptyView.setText(StringResources.no_file);
        } else if (StoragePathManager.getInstance().isInUnmountedCard(currentPath)) {
            emptyView.setText(StringResources.no_card);
        } else {
            emptyView.setText(StringResources.no_file);
        }
    }

    /**
     * In get-content mode Save needs a selected row. Save-all-folder mode rewrites the edit box
     * with the current folder each time. Folder modes enable Save by mount state alone.
     */
    public final void updateSaveButtonState() {
        if (isGetContent) {
            boolean hasSelection = false;
            if (adapter.getSelectedPosition() != -1) {
                hasSelection = true;
            }
            saveButton.setEnabled(hasSelection);
        } else {
            updateSaveEnabled();
        }
        if (isSaveAllFolder) {
            if (currentPath != null) {
                fileNameEdit.setText(currentPath);
            }
            Editable text = fileNameEdit.getText();
            Selection.setSelection(text, text.length());
            updateSaveEnabled();
        }
        if (isPickFolderOnly || isPickBoxFolder) {
            updateSaveEnabled();
        }
    }

    /**
     * Save is disabled only when currentPath lies on an unmounted card. A null path leaves it
     * enabled.
     */
    public final void updateSaveEnabled() {
        if (currentPath == null) {
            saveButton.setEnabled(true);
        } else if (StoragePathManager.getInstance().isInUnmountedCard(currentPath)) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Clears the box-folder flag so onStart will not ask for verification, then backs out through
     * the proxy in split mode or finishes the activity.
     */
    public void cancelAndExit() {
        isPickBoxFolder = false;
        if (LayoutUtils.splitModeEnabled) {
            if (getParentFragment() != null) {
                ((StrongBoxBaseFragmentProxy) getParentFragment()).eventKeyBackPressed();
            }
        } else {
            AppState.getCurrentActivity().finish();
        }
    }

    public static void finishWithPathOf(FilePickOrSaveFragment fragment) {
        fragment.finishWithPath();
    }

    // Copies the file at savePath into the current folder on a worker thread.
    public final void doSaveApplication() {
        // Checks free space before copying. When the free space exceeds the source size, a delayed
        // code 1 shows the waiting dialog only if the copy takes longer than 500 ms. Otherwise
        // code 5 reports the lack of space and nothing is copied. A failed copy logs the error and
        // cancels the pending dialog. A finished copy posts code 4 with the target path.
        new Thread(new Runnable() {
            public void run() {
                String saveFilePath = FilePickOrSaveFragment.getCurrentPath(FilePickOrSaveFragment.this) + File.separator + FilePickOrSaveFragment.getFileNameEdit(FilePickOrSaveFragment.this).getText().toString();
                FileChannel inChannel = null;
                FileChannel outChannel = null;
                RandomAccessFile saveApp = null;
                RandomAccessFile newSaveApp = null;
                try {
                    File sourceFile = new File(FilePickOrSaveFragment.getSavePath(FilePickOrSaveFragment.this));
                    long sparePhone = FileHelper.getSpareSpace(AppState.getCurrentActivity(), new File(FilePickOrSaveFragment.getCurrentPath(FilePickOrSaveFragment.this)));
                    if (sparePhone > sourceFile.length()) {
                        FilePickOrSaveFragment.getResultHandlerOf(FilePickOrSaveFragment.this).sendEmptyMessageDelayed(1, 500);
                        saveApp = new RandomAccessFile(FilePickOrSaveFragment.getSavePath(FilePickOrSaveFragment.this), "r");
                        inChannel = saveApp.getChannel();
                        newSaveApp = new RandomAccessFile(saveFilePath, "rw");
                        // Truncating first means an existing longer target leaves no old bytes
                        // after the copied data.
                        newSaveApp.setLength(0);
                        outChannel = newSaveApp.getChannel();
                        outChannel.transferFrom(inChannel, 0, inChannel.size());
                    } else {
                        FilePickOrSaveFragment.getResultHandlerOf(FilePickOrSaveFragment.this).sendEmptyMessage(5);
                        return;
                    }
                } catch (Exception e) {
                    FileLog.error(FilePickOrSaveFragment.TAG, "doSaveApplication() error");
                    FilePickOrSaveFragment.getResultHandlerOf(FilePickOrSaveFragment.this).removeMessages(1);
                    return;
                } finally {
                    handleFinally(inChannel, outChannel, saveApp, newSaveApp);
                }
                FilePickOrSaveFragment.getResultHandlerOf(FilePickOrSaveFragment.this).removeMessages(1);
                FilePickOrSaveFragment.getResultHandlerOf(FilePickOrSaveFragment.this).obtainMessage(4, saveFilePath).sendToTarget();
            }

            // Closes each resource in its own try, so one failed close does not stop the others
            // from being closed.
            public final void handleFinally(FileChannel inputChannel, FileChannel outChannel, RandomAccessFile saveApplication, RandomAccessFile newSaveApplication) {
                if (inputChannel != null) {
                    try {
                        inputChannel.close();
                    } catch (Exception e) {
                        FileLog.error(FilePickOrSaveFragment.TAG, "handleFinally() fromChannel Exception");
                    }
                }
                if (outChannel != null) {
                    try {
                        outChannel.close();
                    } catch (Exception e) {
                        FileLog.error(FilePickOrSaveFragment.TAG, "handleFinally() toChannel Exception");
                    }
                }
                if (saveApplication != null) {
                    try {
                        saveApplication.close();
                    } catch (Exception e) {
                        FileLog.error(FilePickOrSaveFragment.TAG, "handleFinally() finally Exception");
                    }
                }
                if (newSaveApplication != null) {
                    try {
                        newSaveApplication.close();
                    } catch (Exception e) {
                        FileLog.error(FilePickOrSaveFragment.TAG, "doSaveApplication() finally Exception");
                    }
                }
            }
        }).start();
    }

    public static ResultHandler getResultHandlerOf(FilePickOrSaveFragment fragment) {
        return fragment.resultHandler;
    }

    public static HwEditText getFileNameEdit(FilePickOrSaveFragment fragment) {
        return fragment.fileNameEdit;
    }

    public static String getSavePath(FilePickOrSaveFragment fragment) {
        return fragment.savePath;
    }

    /**
     * Routes the confirm action by mode. Folder picking returns currentPath. File picking returns
     * the selected row. Save-all-folder needs the typed folder to exist. Other save modes ask
     * before overwriting an existing file.
     */
    public final void confirmSave() {
        String newName = fileNameEdit.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            newName = "";
        }
        String path = "";
        if (currentPath != null) {
            path = currentPath + File.separator + newName;
        }
        File file = new File(path);
        if ((isPickBoxFolder && isGetContent) || (isPickFolderOnly && isGetContent)) {
            returnFolderResult();
        } else if (isGetContent) {
            FileItem fileItem = null;
            if (adapter != null && (adapter.getItem(adapter.getSelectedPosition()) instanceof FileCache)) {
                fileItem = (FileCache) adapter.getItem(adapter.getSelectedPosition());
            }
            if (fileItem != null) {
                String filePath = fileItem.getFilePath();
                if (!new File(filePath).exists()) {
                    showFileNotExist(filePath);
                    return;
                }
                requestFileAccess(filePath);
            }
        } else if (isSaveAllFolder) {
            // In this mode newName holds a full folder path, so it is checked on its own rather
            // than joined with currentPath.
            if (!new File(newName).exists()) {
                showFileNotExist(newName);
            } else {
                finishWithPath();
            }
        } else if (file.exists()) {
            showOverwriteDialog(file.getName());
        } else {
            finishWithPath();
        }
    }

    /**
     * Without all-files access, the system settings page opens with request code 1, and nothing is
     * returned until the user confirms again.
     */
    public final void requestFileAccess(String filePath) {
        if (Environment.isExternalStorageManager()) {
            returnFileResult(filePath);
            return;
        }
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, 1);
    }

    /**
     * Saves the folder history first, then builds the result. An image request with "crop" set to
     * "true" goes to a crop activity instead, and non-images are refused with a toast.
     */
    public final void returnFileResult(String filePath) {
        Uri uri;
        saveHistoryPath(currentPath);
        File file = new File(filePath);
        String mimeType = FileTypeResolver.resolveMimeType(file);
        Intent intent = AppState.getCurrentActivity().getIntent();
        CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
        // Target height in dp for the inline bitmap fallback below.
        int choicePicType = 35;
        if (safeIntent.getType() != null && safeIntent.getType().toLowerCase(new Locale("en")).startsWith("image")) {
            Bundle extras = safeIntent.getExtras();
            if (extras != null && "true".equals(extras.getString("crop"))) {
                if (!FileTypeResolver.resolveFileInfo(file).isImage()) {
                    Toast.makeText(AppState.getCurrentActivity(), StringResources.choose_picture, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.addCategory("android.intent.category.DEFAULT");
                cropIntent.putExtras(extras);
                cropIntent.setData(MimeTypeHelper.getUri(file, true));
                try {
                    startActivityForResult(cropIntent, 3);
                } catch (Exception e) {
                    FileLog.error(TAG, "doCreateAttachmentForIVersion startActivityForResult Exception");
                    try {
                        if (extras.getBoolean("return-data") || extras.getParcelable("data") != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            if (bitmap != null) {
                                bitmap = scaleBitmap(bitmap, choicePicType, getActivity());
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", bitmap);
                                Intent intentReview = new Intent();
                                AppState.getCurrentActivity().setResult(Activity.RESULT_OK, intentReview.setAction("inline-data").putExtras(bundle));
                            } else {
                                AppState.getCurrentActivity().setResult(Activity.RESULT_CANCELED);
                            }
                            AppState.getCurrentActivity().finish();
                        }
                    } catch (Exception e2) {
                        FileLog.error(TAG, "doCreateAttachmentForIVersion  Exception ");
                    }
                }
                return;
            }
        }
        // Prefers the media store URI and its MIME type. Files unknown to the media store are
        // shared through the FileProvider authority instead.
        MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(file, true);
        Uri contentUri = mediaInfo.getUriValue();
        if (mediaInfo.getMimeTypeValue() != null) {
            mimeType = mediaInfo.getMimeTypeValue();
        }
        if (contentUri == null) {
            uri = FileProvider.getUriForFile(getActivity(), "com.hihonor.filemanager.share.fileprovider", file);
        } else {
            uri = contentUri;
        }
        Intent result = new Intent();
        result.setDataAndType(uri, mimeType);
        result.addFlags(3);
        AppState.getCurrentActivity().setResult(Activity.RESULT_OK, result);
        AppState.getCurrentActivity().finish();
    }

    /**
     * Returns currentPath as both an extra and a file URI. In split mode the proxy is finished
     * first, and the result is set later through its delayed task.
     */
    public final void returnFolderResult() {
        isPickBoxFolder = false;
        Intent intent = new Intent();
        intent.putExtra("content_return", currentPath);
        if (currentPath != null) {
            intent.setData(Uri.fromFile(new File(currentPath)));
        }
        if (LayoutUtils.splitModeEnabled) {
            FilePickOrSaveFragmentProxy proxy = (FilePickOrSaveFragmentProxy) getParentFragment();
            proxy.finish(true);
            proxy.startDelayTask(o -> setProxyResult(proxy, intent, o));
            return;
        }
        AppState.getCurrentActivity().setResult(Activity.RESULT_OK, intent);
        AppState.getCurrentActivity().finish();
    }

    /**
     * Save-application mode copies the file instead of returning. Save-all-folder mode returns the
     * edit box text as the full path. Otherwise the name is joined to the folder, so
     * "/storage/docs" and "a.txt" give "/storage/docs/a.txt".
     */
    public final void finishWithPath() {
        if (isSaveApplication) {
            doSaveApplication();
            return;
        }
        Intent backIntent = new Intent();
        String moveToPath = fileNameEdit.getText().toString();
        backIntent.putExtra(FILE_PATH, isSaveAllFolder ? moveToPath : currentPath + File.separator + moveToPath);
        saveHistoryPath(isSaveAllFolder ? moveToPath : currentPath);
        AppState.getCurrentActivity().setResult(Activity.RESULT_OK, backIntent);
        AppState.getCurrentActivity().finish();
    }

    /**
     * Returns the remembered folder for the current mode, or null when it is unset, no longer
     * exists or lies on an unmounted card. initCurrentPath then falls back to the root.
     */
    public final String readHistoryPath() {
        String currentPath = SharedPreferenceUtil.getString(AppState.getCurrentActivity(), SHARED_KEY, isGetContent ? HISTORY_PATH_GET : HISTORY_PATH_SAVE, null);
        if (currentPath == null || !new File(currentPath).exists()) {
            return null;
        }
        if (StoragePathManager.getInstance().isInUnmountedCard(currentPath)) {
            return null;
        }
        return currentPath;
    }

    public final void saveHistoryPath(String path) {
        SharedPreferenceUtil.putString(AppState.getCurrentActivity(), SHARED_KEY, isGetContent ? HISTORY_PATH_GET : HISTORY_PATH_SAVE, path);
    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceIds.btn_save) {
            confirmSave();
        } else if (viewId == ResourceIds.btn_cancel) {
            cancelAndExit();
        }
    }

    /**
     * Scales the bitmap so its height is density times sizeDp pixels and its width keeps the
     * aspect ratio. At density 3 and 35dp, a 400x300 image becomes 140x105.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int sizeDp, Context context) {
        int sizePx = (int) (context.getResources().getDisplayMetrics().density * sizeDp);
        return Bitmap.createScaledBitmap(bitmap, (int) ((double) (bitmap.getWidth() * sizePx) / bitmap.getHeight()), sizePx, true);
    }

    public static FileListAdapter getAdapter(FilePickOrSaveFragment fragment) {
        return fragment.adapter;
    }

    public static CustomListView getListView(FilePickOrSaveFragment fragment) {
        return fragment.listView;
    }

    public static void saveHistory(FilePickOrSaveFragment fragment, String path) {
        fragment.saveHistoryPath(path);
    }

    public static boolean isGetContentOf(FilePickOrSaveFragment fragment) {
        return fragment.isGetContent;
    }

    public static boolean isPickFolderOnlyOf(FilePickOrSaveFragment fragment) {
        return fragment.isPickFolderOnly;
    }

    public static boolean isPickBoxFolderOf(FilePickOrSaveFragment fragment) {
        return fragment.isPickBoxFolder;
    }

    /**
     * Used by ResultHandler when a scan result asks for the DRM check.
     */
    public static void setDrmCheckOf(FilePickOrSaveFragment fragment, boolean check) {
        fragment.setDrmCheck(check);
    }
}
