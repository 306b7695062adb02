/*
 * Drives a bottom-sheet picker that either chooses a destination folder for copy, move, upload,
 * share, compress, extract, strongbox or rename-and-save flows, or chooses files for an
 * ACTION_GET_CONTENT request. onActivityCreated runs initFragment, which picks a start path, reads
 * the fragment arguments and the activity intent, builds the list and header, then calls
 * queryData. Scans, samba mounts, share scans, folder creation and URI parsing run as background
 * tasks that get handler3, and the handle… methods below consume their Message results.
 * currentPath and mCurrFolder, the pathNaviView trail, pickAdapter and the selection loaded from
 * FileListManager are shared by all of these steps. Confirm ends in pickFileOk or pickFolderOk,
 * which set an activity result chosen by operationType.
 */
package com.hihonor.honorcloud.view.fragment.category;

import app.handler.PickPathHandler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.drive.cloud.CloudUtils;
import app.drive.cloud.FileCountScanner;
import app.drive.cloud.ToastUtil;
import app.file2.FileScanner;
import app.file2.GridIconHelper;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import filecache.CachedFile;
import filecache.FileFilter;
import app.bitmap.LocalBitmapCache;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.common3.BundleWrapper;
import app.common3.LocaleUtil;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import app.dragdrop.LargeThumbnailRunnable;
import app.fileinfo.async.ParseThirdIntentUriTask;
import app.activity.stack.PickPathActivityManager;
import app.album.PickPathAdapter;
import app.cloudfile.FileListManager;
import app.log3.FileLog;
import app.menu.PathPaneView;
import app.filemanager.ui.FileDisplayUtils;
import app.pickstate.PickPathState;
import app.report.ReportParamCache;
import app.samba.SambaUtil;
import app.samba.account.SambaAccountStore;
import task.queue.QueueTask;
import app.samba.task.CreateFolderTask;
import app.samba.task.MountTask;
import app.samba.task.ScanSambaShareFolders;
import app.samba.task.SambaPathManager;
import app.samba.ui.ToastManager;
import app.scan.PickFileScanTask;
import app.scan.ScanTaskRegistry;
import app.scan2.SambaFileManager;
import app.scan3.StoragePathManager;
import app.toast.ToastUtils;
import app.view2.IndexedView;
import app.ui2.LayoutUtils;
import app.ui2.FindViewUtils;
import app.uploadcache.UploadFileListCache;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.view.ViewUtil;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import format.NumberFormatUtil;
import media.util.FileSizeUtils;
import model.FileItem;
import model.NamedCount;
import com.hihonor.honorcloud.common.model.been.MimeType;
import file.list.FileNode;
import fileutil.FileUtils2;
import app.path.PathUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.common.view.widget.UnderLineEditText;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.PickPathFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.archive.CompressActivity;
import com.hihonor.honorcloud.view.activity.archive.ExtractActivity;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.adapter.recent.QuickAccessRecycleAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.searchservice.common.util.CollectionUtils;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the quick-access click listener: initListView registers this fragment on
 * pickAdapter, so list taps arrive at onItemClick.
 */
public class PickPathFragment extends FileBrowserFragment implements QuickAccessRecycleAdapter.OnItemClickListener{

    private static final String TAG = "PickPathFragment";

    /**
     * Created with this fragment. It is handed to every scan, mount, share-scan, create-folder and
     * URI-parsing task started in this class. queryData also posts message 49 on it, and onDestroy
     * drops all its pending callbacks and messages.
     */
    public final PickPathHandler handler3 = new PickPathHandler(this);

    /**
     * The RecyclerView that shows pickAdapter's rows. Its width feeds getListTextViewMaxWidth, and
     * its first visible index is saved on the path trail when the user descends a level.
     */
    public HwRecyclerView fileListView;

    /**
     * 空文件夹布局（暂无内容）
     */

    public HwTextView emptyView;

    /**
     * 粘贴和移动适配器
     */
    public PickPathAdapter pickAdapter;

    /**
     * Divider under the file header. It is hidden in pick-file mode and for operation types 7, 8,
     * 9 and 10.
     */
    public LinearLayout contentDivider;

    /**
     * Header showing the picked item's icon, name and size. setActionButton hides it in pick-file
     * mode, and updateUiByOperationType hides it for types 7 to 10.
     */
    public LinearLayout fileInfoContainer;
    /**
     * setEditMargin replaces this container's layout params so its end margin leaves room for the
     * edit button, or removes that room.
     */
    public ConstraintLayout mainFileInfoContainer;
    public HwScrollbarView scrollbarView;
    public RelativeLayout listContainer;
    /**
     * Its click listener, set in createRootView, leads to finishPick.
     */
    public RelativeLayout closeArea;
    /**
     * setActionButton enables or disables this area and adds or removes its click listener
     * together with its icon.
     */
    public RelativeLayout createFolderArea;
    public RelativeLayout confirmArea;
    /**
     * loadFileIcon fills this view with a folder icon, a type icon, a cached cloud bitmap or a
     * thumbnail loaded in the background. onStart, onStop and onDestroy reset its alpha.
     */
    public HwImageView fileIconView;
    public LinearLayout topArea;

    /**
     * Visible only in edit mode. It holds the base name, and the suffix sits beside it in
     * fileInfoSuffix, so the extension cannot be edited.
     */
    public UnderLineEditText fileNameEdit;
    public HwButton closeButton;
    public HwButton createFolderButton;
    public HwButton confirmButton;
    /**
     * Header text. It is set from the operation type, or to "selected n/max" by updateSelectTitle
     * in pick-file mode.
     */
    public HwTextView operationTitleView;
    public HwTextView fileInfoText;
    public HwTextView fileInfoSuffix;
    public HwTextView fileSizeView;

    /**
     * 加载进度
     */

    public HwProgressBar loadingProgressBar;

    /**
     * 加载文字
     */

    public HwTextView loadingProgressText;

    /**
     * 加载布局
     */

    public View downloadLoadingView;

    /**
     * 编辑区域
     */

    public RelativeLayout editArea;


    /**
     * Name shown in the header. For one item it is the file's name and may be edited. For several
     * items updateTitle fills it with a plural title string. saveEditedName rebuilds it as
     * editBaseName + editSuffix.
     */
    public String editedName = "";
    /**
     * Copied from the first selected item in updateTitle. When true, enterEditMode treats the
     * whole name as the base and uses no suffix.
     */
    public boolean isDirectoryTarget = false; // target is folder?
    /**
     * Split made by enterEditMode. For "photo.jpg" the base is "photo" and the suffix is what
     * FileDisplayUtils.getFileExtension returns. The two are joined again in saveEditedName.
     */
    public String editBaseName = "";
    public String editSuffix = "";
    /**
     * onResume reattaches its show listener if it is still on screen. handleCreateFolderResult
     * reports a duplicate name on it, and onDestroy dismisses it.
     */
    public InputDialog createFolderDialog;

    /**
     * Fetched from ScanTaskRegistry under this class's name on each queryData, so every scan
     * reuses one registered task. onDestroy removes that registry entry.
     */
    public FileScanner queryTask;

    /**
     * Read from the "needSetResult" extra only for the PICK_PATH action, and exposed through
     * isNeedSetResult.
     */
    public boolean needSetResult;

    /**
     * True for ACTION_VIEW intents. Together with isPickPathAction and isFromSystemLaunch, it
     * makes a type-0 confirm paste through procPickPath before the result is set.
     */
    public boolean isViewAction;

    public boolean isPickPathAction;

    /**
     * The list kept by FileListManager, loaded in refreshSelection. Item 0, or item 1 when item 0
     * has no thumbnail, supplies the header icon, and item 0 supplies the single-item name.
     */
    public ArrayList<FileCache> selectedFiles;


    /**
     * 选定的数目
     */

    public int selectedCount;
    /**
     * True when the PICK_PATH_TITLE_TYPE argument is 1. It forces the "cut" title wording and
     * makes a PICK_PATH file-path list cache as type 2 instead of 1.
     */
    public boolean isTitleTypeFlag;

    /**
     * Used only for operation type 0: 0 gives the copy title, 1 the move title and any other value
     * "save to". It defaults to 2 when the argument is absent.
     */
    public int titleType;

    /**
     * Comes from the PICK_PATH_OPERATION_TYPE argument. handleIntent sets 5 for ACTION_GET_CONTENT
     * and handleFilePathList sets 0. It chooses the header text, the location roots, whether an
     * empty selection closes the picker, and the result path in pickFolderOk.
     */
    public int operationType;

    /**
     * True when the "key_from" extra equals "isFromGlobalCollection". Close, create-folder and
     * confirm then each report their own source-event code.
     */
    public boolean isFromSystemLaunch;

    public View rootView;
    /**
     * 导航视图
     */
    public PathPaneView pathNaviView;

    /**
     * From the "IS_CLOUD" extra. handleIntent runs before initPathNavi, so the value is ready when
     * it is passed to setIndented.
     */
    public boolean isCloud;

    /**
     * Starts at the ConfigConstants.p() root, which stands for the top level of locations
     * throughout this class. Most changes go through setCurrentPath, which keeps mCurrFolder in
     * step. onDestroy sets it to null.
     */
    public String currentPath = ConfigConstants.p();

    /**
     * 当前选中的samba服务器
     */
    public FileNode sambaShare = null;

    /**
     * 当前进入的samba共享目录
     */
    public FileNode currentSambaShare;

    /**
     * Handles a tap on a breadcrumb. If it is not the current level, the trail pops back to that
     * crumb and the list is rescanned there, unless handleSambaRootPath already refreshed it.
     */
    @Override
    public void onContentViewReady(View v) {


        // The tapped crumb's view id is used as its depth in the trail.
        int depth = v.getId();

        if (pathNaviView != null && depth != pathNaviView.getDepth()) {
            PathPaneView.PathEntry entry = pathNaviView.popPathTo(depth);
            // An entry with an empty path is the root crumb, so the path falls back to the root
            // sentinel and the trail is cleared.
            if (entry.getPath().length() > 0) {
                setCurrentPath(entry.getPath());
            } else {
                setCurrentPath(ConfigConstants.p());
                pathNaviView.resetToRoot();
            }
            // For samba paths, handleSambaRootPath returns true when it has already rebuilt the
            // list (samba root or server level). In that case the scan below must not run.
            if (currentPath.contains("/ui_smb_root") && handleSambaRootPath(entry)) {
                return;
            }
            queryData();
        }
    }

    /**
     * The "filePath" extra of a system launch. When it is empty, isSystemPathEmpty is true, and a
     * system-launched type-0 confirm then does not set a result after pasting.
     */
    public String systemFilePath;

    /**
     * 最大的选取个数
     */
    public int maxCount = 20;

    /**
     * 最大的文件大小
     */
    public long maxFileSize = -1L;

    /**
     * 是否支持多选
     */
    public boolean isMultiPick = false;

    /**
     * Names are lowercased with this fixed locale before the ".apk" check, so the test does not
     * change with the device language (for example Turkish dotless i).
     */
    public static final Locale LOCALE_EN = new Locale("en");

    /**
     * 选择文件返回意图时，带上 "return-paths" 则返回路径列表，否则返回文件Uri列表
     */
    public boolean returnPaths;

    /**
     * is 选择文件夹 or 选择文件
     */
    public boolean isPickFileIntent;

    // 只选择了一个文件时可以编辑文件名
    public boolean isSingleRename;

    // 是否进入过编辑文件名状态
    public boolean isEditingName;

    public boolean isFromSystemLaunch() {
        return isFromSystemLaunch;
    }

    /**
     * Static form used from the anonymous paste callback in pickFolderOk.
     */
    public static boolean isLaunchedFromSystem(PickPathFragment fragment) {
        return fragment.isFromSystemLaunch;
    }

    /**
     * From the "support_suffixes" extra, and null when that extra is absent. It is passed to the
     * scan filter.
     */
    public ArrayList<String> supportSuffixes;

    /**
     * A null or empty path is logged and ignored, so the previous folder stays current. Otherwise
     * currentPath and mCurrFolder change together, which keeps titles and samba lookups on the
     * same folder.
     */
    public void setCurrentPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            FileLog.info("PickPathFragment", "setCurrentFolder filePath is null or empty");
            return;
        }
        this.currentPath = filePath;
        mCurrFolder = FileUtils2.toFile(filePath);
    }

    /**
     * -1 means no root mount has been seen yet. doAfterCardMount ignores a root mount that comes
     * within 1000 ms of the last one it accepted.
     */
    public long lastCardMountTime = -1L;

    /**
     * Maps an image to 0, a video to 2 and anything else, audio included, to 1. isMediaFile stores
     * the code on the item, and loadFileIcon routes code 1 to the HEIF thumbnail pool.
     */
    public final byte getFileTypeCode(MimeType state) {
        byte fileType;
        if (state.isImage()) {
            fileType = 0;
        } else if (state.isVideo()) {
            fileType = 2;
        } else {
            fileType = 1;
        }
        return fileType;
    }

    /**
     * 255 is full opacity on ImageView's 0–255 alpha scale.
     */
    public final void resetAlpha() {
        fileIconView.setAlpha(255);
    }

    /**
     * Click handler of editArea, set in initSaveMode.
     */
    public final void onClickEditButton(View view) {
        enterEditMode();
    }

    /**
     * Wired by setActionButton only when folder creation is allowed at the current path.
     */
    public final void onClickCreateFolderButton(View view) {
        showNewFolderDialog();
        if (isFromSystemLaunch) {
            HiDiskCommonUtil.reportSourceEvent(2);
        }
    }

    public final void onClickConfirmButton(View view) {
        clickConfirm();
        if (isFromSystemLaunch) {
            HiDiskCommonUtil.reportSourceEvent(3);
        }
    }

    /**
     * Example: 3 checked with maxCount 20 gives the select_title text followed by " 3/20". Both
     * numbers go through NumberFormatUtil.formatNumber.
     */
    private void updateSelectTitle() {
        operationTitleView.setText(new StringBuilder(getResources().
                getString(StringResources.select_title)).append(" ").
                append(NumberFormatUtil.formatNumber(pickAdapter.getSelectedCount())).
                append("/").
                append(NumberFormatUtil.formatNumber(maxCount)).toString());
    }

    /**
     * Uses the loading overlay as the empty state. VISIBLE shows the empty text and hides the
     * progress views, GONE only hides the overlay. It returns early before createRootView has
     * bound the views.
     */
    private void setFileListVisibility(int visibility) {
        if (downloadLoadingView == null) {
            return;
        }
        downloadLoadingView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            FileLog.info(TAG, " no file ");
            emptyView.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
            loadingProgressText.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters. initListView creates pickAdapter, which handleIntent needs for
     * setSelectable. handleIntent may replace the path and operationType (ACTION_GET_CONTENT sets
     * the storage root and type 5) before updateUiByOperationType builds the header and trail.
     * queryData comes last so it scans the final path.
     */
    private void initFragment() {
        initPathFromArgs();
        parseArguments();
        initListView();
        handleIntent();
        updateUiByOperationType();
        disableAccessibilityFocus();
        queryData();
    }

    /**
     * Sorts in place by ascending getPosition. Positions 3, 1, 2 become 1, 2, 3. An exception
     * while comparing is logged and the pair counts as equal.
     */
    public static void sortByPosition(List<FileCache> fileList) {
        Collections.sort(fileList, new Comparator<FileCache>() {
            @Override
            public int compare(FileCache o1, FileCache o2) {
                try {
                    if (o1.getPosition() > o2.getPosition()) {
                        return 1;
                    } else if (o1.getPosition() < o2.getPosition()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    FileLog.error(TAG, "ListSort Exception ");
                }
                return 0;
            }
        });
    }

    /**
     * ToastUtil gets a callback that shows the message again through localDiskToast. That field is
     * created in onCreate, so this must not run before onCreate.
     */
    private void showLocalToast(int resId, int duration) {
        ToastUtil.showToastResWithCallback(resId, duration,
                (first, second) -> onShowToast(resId, duration, first, second));
    }

    public final void onShowToast(int resId, int duration, Object first, Object second) {
        localDiskToast.showResToast(resId, duration);
    }

    /**
     * Sets the confirm and new-folder controls for the current path. Each state changes the icon,
     * the enabled flag and the listener together, so a disabled area also stops reacting to
     * clicks.
     */
    public final void setActionButton() {
        // Async results can land after detach or while the activity is finishing, and touching
        // resources then would fail.
        if (TextUtils.isEmpty(currentPath) || !isAdded() || getActivity() == null || getActivity().isFinishing()) {
            FileLog.error(TAG, "setActionButton mCurrPath is null or activity finish");
            return;
        }
        boolean isStorageRoot = "/ui_storage_root".equals(currentPath);
        // Pick-file mode: confirm works only with at least one checked file and away from the
        // storage root. The header, divider and folder creation are always off.
        if (isPickFileIntent) {
            if (pickAdapter != null && pickAdapter.getSelectedCount() > 0 && !isStorageRoot) {
                confirmButton.setBackground(getResources().getDrawable(DrawableIds.icsvg_comfirm));
                setViewEnabled(confirmArea, true);
                confirmArea.setOnClickListener(this::onClickConfirmButton);
            } else {
                confirmButton.setBackground(getResources().getDrawable(DrawableIds.icsvg_comfirm_disable));
                confirmArea.setEnabled(false);
                setViewEnabled(confirmArea, false);
                confirmArea.setOnClickListener(null);
            }
            contentDivider.setVisibility(View.GONE);
            fileInfoContainer.setVisibility(View.GONE);
            createFolderArea.setVisibility(View.GONE);
            createFolderButton.setBackground(getResources().getDrawable(DrawableIds.svg_hidisk_create_folder_disable));
            setViewEnabled(createFolderArea, false);
            createFolderArea.setOnClickListener(null);
            return;
        } else if ((isStorageRoot || SambaUtil.isSambaRootPath(currentPath))
                && (!SambaUtil.isSambaRootPath(currentPath)
                || pathNaviView.getDepth() <= 3)) {
            // Reached at the storage root, or on a path for which SambaUtil.isSambaRootPath holds
            // while the trail depth is 3 or less. There neither action can apply, so both are
            // disabled. At depth 4 such a samba path falls through and enables both.
            createFolderButton.setBackground(getResources().getDrawable(DrawableIds.svg_hidisk_create_folder_disable));
            confirmButton.setBackground(getResources().getDrawable(DrawableIds.icsvg_comfirm_disable));
            setViewEnabled(createFolderArea, false);
            createFolderArea.setOnClickListener(null);
            setViewEnabled(confirmArea, false);
            confirmArea.setOnClickListener(null);
            return;
        }
        confirmButton.setBackground(getResources().getDrawable(DrawableIds.icsvg_comfirm));
        createFolderButton.setBackground(getResources().getDrawable(DrawableIds.svg_hidisk_create_folder));
        setViewEnabled(createFolderArea, true);
        createFolderArea.setOnClickListener(this::onClickCreateFolderButton);
        setViewEnabled(confirmArea, true);
        confirmArea.setOnClickListener(this::onClickConfirmButton);
    }

    /** Set while scanning names for a new folder: the bare name, or the name with a number, is taken. */
    private boolean hasSameName;

    private boolean hasNumberedName;

    /**
     * For an existing name equal to baseName (counted as 1) or baseName followed by a number,
     * notes which was seen and returns the larger of num and that number; other names leave num.
     */
    public final int getNameIndex(String baseName, int num, String existingName) {
        if (existingName == null || !existingName.startsWith(baseName)) {
            return num;
        }
        String suffix = existingName.substring(baseName.length());
        if (suffix.isEmpty()) {
            hasSameName = true;
            return Math.max(num, 1);
        }
        // Only 1 to 9 digits count, so parseInt cannot overflow: the largest is 999999999, below
        // Integer.MAX_VALUE. A suffix such as " (2)" or "2a" leaves num unchanged.
        if (!suffix.matches("\\d{1,9}")) {
            return num;
        }
        hasNumberedName = true;
        return Math.max(num, Integer.parseInt(suffix));
    }

    /**
     * Only "/Netdisk" gets a name computed from the listed rows. Every other folder defers to the
     * superclass.
     */
    @Override
    public String getNewFolderName(File folder) {
        String newFolderName = getString(StringResources.new_folder_name);
        // 在云盘目录中取得不重复的新文件夹名称
        if (folder.getPath().equals("/Netdisk")) {
            // The flags are reset for each call because getNameIndex only ever sets them.
            hasSameName = false;
            hasNumberedName = false;
            int num = 0;
            for (int i = 0; pickAdapter != null && i < pickAdapter.getFileCount(); i++) {
                Object item = pickAdapter.getItem(i);
                if (item instanceof FileCache) {
                    num = getNameIndex(newFolderName, num, ((FileCache) item).getFileName());
                }
            }
            // num of 0 means no bare name and no number above 0 was seen. With no match the result
            // is the bare name.
            if (num == 0) {
                hasSameName = false;
            }
            // The number is appended with no separator. Existing base, base2 and base5 give base6.
            // Only base gives base2. Only base0 gives num 0 with hasNumberedName set, so base1.
            if (hasNumberedName || hasSameName) {
                newFolderName += num + 1;
            }
            return newFolderName;
        } else {
            return super.getNewFolderName(folder);
        }
    }

    /**
     * Joins the edited base with the kept suffix and returns to label mode. It runs from the IME
     * done key and from handleRenameFile, so a confirm without pressing done still uses the typed
     * text.
     */
    public void saveEditedName() {
        editBaseName = fileNameEdit.getText().toString();
        editedName = editBaseName + editSuffix;
        editArea.setVisibility(View.VISIBLE);
        setEditMargin(true);
        setEditMode(false);
    }

    /**
     * Switches between the read-only label and the edit box. Entering fills the box from
     * editBaseName and the suffix label. Leaving shows editedName, so saveEditedName must set that
     * first.
     */
    public final void setEditMode(boolean isEditable) {
        fileInfoText.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        fileNameEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        fileNameEdit.setUnderlineVisible(isEditable);
        fileNameEdit.setEnabled(isEditable);
        fileNameEdit.setClickable(isEditable);
        fileNameEdit.setCursorVisible(isEditable);
        fileInfoSuffix.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        if (isEditable) {
            fileNameEdit.setText(editBaseName);
            fileInfoSuffix.setText(editSuffix);

        } else {
            fileInfoText.setText(editedName);
        }
    }

    /**
     * 当SD卡挂载，刷新列表数据
     *
     * @param path
     */

    public void refreshForCardMount(String path) {
        FileLog.info(TAG, "refreshForCardMount");
        ArrayList<FileItem> curList = new ArrayList<>();
        for (AbsStoragePath.StoragePathInfo info : StoragePathManager.getInstance().getAllPathMap()) {
            final FileItem item =
                    FileCacheHelper.obtainFromNames(info.getPath(), info.getDisplayName());
            item.setIconRid(info.getIconRes());
            item.setRoot(true);
            if (path.equals(info.getPath())) {
                curList.add(item);
            }
        }
        if (curList.size() > 0) {
            queryData();
        }
    }

    /**
     * The logged-in samba servers, with those the network neighbourhood's screen logged on to.
     * Without any, the path falls back to the storage root and a toast is shown.
     */
    public void showSambaRoot() {
        // Servers known to the scan-side manager are added as roots first, so servers logged in
        // elsewhere appear in this list as well.
        SambaFileManager.getInstance().addRootServers(SambaUtil.toServerNodes(
            com.hihonor.honorcloud.samba.scan.SambaFileManager.getInstatnce().getSambaFileCache()));
        ArrayList<FileNode> servers = SambaFileManager.getInstance().getServers();
        if (servers != null && servers.size() > 0) {
            updatePathNavi(true);
            updateFileList(SambaUtil.toFileItems(servers));
        } else {
            setCurrentPath("/ui_storage_root");
            showLocalToast(StringResources.no_logged_samba_can_selecte, Toast.LENGTH_SHORT);
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * VISIBLE shows the overlay with progress and hides the empty text. GONE hides the overlay and
     * puts its children back into the empty-state arrangement. Other values only change the
     * overlay.
     */
    @Override
    public void showLoadingProgressBar(int visibility) {
        downloadLoadingView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            loadingProgressText.setVisibility(View.VISIBLE);
        } else if (visibility == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
            loadingProgressText.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the adapter, then refreshes title, buttons and the empty state. It does nothing if
     * the adapter is gone.
     */
    public void clearAndRefresh() {
        if (pickAdapter != null) {
            pickAdapter.reset();
            updateUIAfterQuery();
        }
    }

    /**
     * List width minus margins, icon width and the trailing icon. If the six dimensions add up to
     * 400 px on a 1080 px list, text gets 680 px. Before layout getWidth is 0, so the result is
     * negative.
     */
    @Override
    public int getListTextViewMaxWidth() {
        int ret = fileListView.getWidth() - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL) -
                getResources().getDimensionPixelSize(DimenResourceIds.list_icon_width) -
                getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL) -
                getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalXL) -
                getResources().getDimensionPixelSize(DimenResourceIds.svg_12dp_size) -
                getResources().getDimensionPixelSize(DimenResourceIds.margin_l);
        return ret;
    }

    @Override
    public void sortImageTouchEvent(RecyclerView.ViewHolder holder) {

    }


    /**
     * Title pushed onto the trail and returned with the picked path. A share path equal to
     * currentSambaShare's label shows its key. The storage root gives "", which updateTitle leaves
     * unquoted.
     */
    public final String getPathTitle() {
        String title;
        if (currentPath.equals("/ui_smb_root")) {
            title = SambaPathManager.getInstance().getDisplayTitle(mCurrFolder);
        } else if (SambaUtil.isSambaRootPath(currentPath)) {
            if (currentSambaShare != null && currentPath.equals(currentSambaShare.getLabel())) {
                title = currentSambaShare.getKey();
            } else {
                title = SambaPathManager.getInstance().getDisplayTitle(mCurrFolder);
            }
        } else if (currentPath.equals(ConfigConstants.INTERNAL_STORAGE_PATH)) {
            title = AppManager.getInstance().getContext().getString(StringResources.my_file);
        } else if (currentPath.equals("/ui_storage_root")) {
            title = "";
        } else if (currentPath.equals("/Netdisk")) {
            title = CloudUtils.getMyDriveName(getActivity());
        } else {
            title = StoragePathManager.getInstance().getDisplayNameOfPath(currentPath);
        }
        return title;
    }

    /**
     * Byte total of the selected files. refreshSelection resets it and adds file sizes, and
     * getStorageSpaceText recomputes it when it is 0 or less.
     */
    public long totalSize = 0L;

    /**
     * Adds onto the current totalSize instead of starting at 0. A file with a size of 0 or less is
     * measured through FileSizeUtils. A directory sets the total back to 0 at its position. Within
     * this class, getStorageSpaceText calls it only when the total is 0 or less.
     */
    public final long computeTotalSize() {
        int count = selectedFiles.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                FileItem item = selectedFiles.get(i);
                if (item != null) {
                    if (item.isDirectory()) {
                        totalSize = 0L;
                    } else {
                        totalSize += item.getFileSize() > 0 ? item.getFileSize() : FileSizeUtils.getFileSizeIfExists(item.getFile());
                    }
                }
            }
        }
        return totalSize;
    }

    @Override
    public void refresh() {

    }

    /**
     * Operation types 1 and 4 format with CommonUtil.formatFileSizeBinary and the current picker
     * activity. The others use formatFileSize with this fragment's context. Both are wrapped by
     * the iw_ltr_arab_escape string before being put into storage_space_total. Returns "" when
     * AppManager has no context.
     */
    public final String getStorageSpaceText() {

        if (totalSize <= 0) {
            totalSize = computeTotalSize();
        }

        Context context = AppManager.getInstance().getContext();

        if (context != null) {
            if (operationType == 4 ||
                    operationType == 1) {

                return context.getString(StringResources.storage_space_total,
                        context.getString(StringResources.iw_ltr_arab_escape,
                                CommonUtil.formatFileSizeBinary(PickPathActivityManager.getInstance().getCurrent(),
                                        HiDiskCommonUtil.identity(totalSize))));
            } else {
                return context.getString(StringResources.storage_space_total,
                        context.getString(StringResources.iw_ltr_arab_escape,
                                CommonUtil.formatFileSize(getContext(), HiDiskCommonUtil.identity(totalSize))));
            }
        }
        return "";
    }

    /**
     * @param isVisible 为true时隐藏大小信息，否则显示总大小
     */

    public void setSizeInfoVisible(boolean isVisible) {
        if (isVisible) {
            fileSizeView.setVisibility(View.GONE);
        } else {
            fileSizeView.setText(getStorageSpaceText());
            fileSizeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 单个文件重命名
     */
    public final void handleRenameFile() {
        if (isSingleRename && isEditingName) {
            ArrayList<FileCache> fileList = FileListManager.getInstance().getFileList();
            if (fileList != null && fileList.size() == 1) {
                saveEditedName();
                File oldFile = fileList.get(0).getFile();
                // An unchanged or empty name skips the disk rename. For example, leaving "a.txt"
                // as typed does nothing.
                if (TextUtils.equals(oldFile.getName(), editedName) || TextUtils.isEmpty(editedName)) {
                    FileLog.info(TAG, "handleEditRenameFileInfo not need rename");
                    return;
                }
                String    adjustFileNewPath = oldFile.getParent();
                File newFile = new File(adjustFileNewPath + "/" + editedName);
                boolean success = oldFile.renameTo(newFile);
                FileLog.info(TAG, "handleEditRenameFileInfo renameTo success:" + success);
                if (!success) {
                    return;
                }
                fileList.get(0).setFileName(editedName);
                // After a successful rename the shared list is replaced by one fresh entry (type
                // 1) read from the renamed file, so later steps see the new path.
                ArrayList<FileCache> newfilegroup = new ArrayList<>();
                newfilegroup.add(FileCacheHelper.obtainFromFile(newFile));
                FileListManager.getInstance().clearFileList(false);
                FileListManager.getInstance().setFileList(newfilegroup, 1, true);
            } else {
                FileLog.error(TAG, "handleEditRenameFileInfo fileList null or size != 1");
            }
        }
    }

    public final void refreshTitleAndSize(Boolean size) {
        updateTitle();
        setSizeInfoVisible(size);
    }

    /**
     * Writes the header line. Pick-file mode leaves it alone, and operation type 11 with a single
     * item keeps the edited name.
     */
    public final void updateTitle() {

        if (isPickFileIntent) {
            return;
        }

        if (selectedCount > 1) {
            String operateFileName = getPathTitle();
            if (!TextUtils.isEmpty(operateFileName)) {
                // German gets low-high quotes and other languages straight quotes. An empty title
                // gets none. Example: 3 files copied into "Docs" gives past_number's plural form
                // with 3 and "\"Docs\"".
                if (LocaleUtil.getLanguage3().equalsIgnoreCase("de")) {
                    operateFileName = "„" + operateFileName + "“";
                } else {
                    operateFileName = "\"" + operateFileName + "\"";
                }
            }
            // FileListManager state 2, unless this came from ACTION_VIEW, or the title flag, picks
            // the cut wording before any operation-specific wording.
            if ((FileListManager.getInstance().getState() == 2 && !isViewAction) || isTitleTypeFlag) {
                editedName = getResources().getQuantityString(StringRes2.path_select_title_cut_new, selectedCount, selectedCount, operateFileName);
            } else if (operationType == 2) { //模块来源为上传
                editedName = getResources().getQuantityString(StringRes2.path_select_title_upload, selectedCount, selectedCount, operateFileName);
            } else if (operationType == 3) { //模块来源为分享
                editedName = getResources().getQuantityString(StringRes2.path_select_title_share, selectedCount, selectedCount, operateFileName);
            } else if (operationType == 6) { // 云盘转存
                editedName = getResources().getString(StringResources.cloud_disk_save_as_for_pickpath, operateFileName);
            } else if (operationType == 10) {
                //保险箱移动至
                editedName = getResources().getString(StringResources.strongbox_move_title) + " " + operateFileName;
            } else {
                editedName = getResources().getQuantityString(StringRes2.past_number, selectedCount, selectedCount, operateFileName);
            }
        } else if (operationType != 11) {
            // With one item, its directory flag and name are loaded here, and enterEditMode later
            // splits them.
            if (selectedFiles != null && selectedFiles.size() > 0) {
                isDirectoryTarget = selectedFiles.get(0).isDirectory();
                editedName = selectedFiles.get(0).getFileName();
            }
        }
        fileInfoText.setText(editedName);
    }



    @Override
    public void setCreateSambaFolderDialog(DialogInterface dialog) {
        // Kept so handleCreateFolderResult can dismiss it once the samba folder task answers.
        this.mCreateSambaFolderDialog = dialog;
    }

    /**
     * Also refreshes the title, buttons and empty state even when the adapter is missing.
     */
    public void updateFileList(ArrayList<FileCache> fileList) {
        if (pickAdapter != null) {
            pickAdapter.setFileList(fileList);
        }
        updateUIAfterQuery();
    }

    /**
     * 查询，发送请求
     */

    public void queryData() {
        FileLog.info(TAG, "queryData start");
        queryTask = ScanTaskRegistry.getInstance().getOrCreate(PickPathFragment.class.getName());
        handler3.sendEmptyMessage(49);
        queryTask.submitTask(
                new PickFileScanTask(handler3, this, new FileFilter(
                        currentPath, false, isPickFileIntent, maxFileSize, supportSuffixes)));
        FileLog.info(TAG, "queryData end");
    }


    /**
     * 点击samba目录：已验证的服务器扫描共享目录，否则挂载共享目录
     *
     * @param currentSambaFile currentSambaFile
     */

    public final void openSambaFile(FileCache currentSambaFile) {
        if (currentPath.equals("/ui_smb_root")) {
            showSambaRoot();
            return;
        }
        if (currentSambaFile == null) {
            FileLog.warn(TAG, "currentSambaFile is null");
            return;
        }
        if (currentSambaFile instanceof CachedFile) {
            FileNode fileEntry = ((CachedFile) currentSambaFile).getFileEntry();
            if (fileEntry.getType() == FileNode.NodeType.SERVER) {
                sambaShare = fileEntry;

                if (fileEntry.isReadable()) {
                    showWaitDialog();
                    mCurrFolder = SambaPathManager.getInstance().getServerFile(fileEntry);
                    pickAdapter.reset();
                    pickAdapter.notifyDataSetChanged();
                    updatePathNavi(true);
                    String workDir = "";
                    File currFolder = mCurrFolder;
                    if (currFolder != null) {
                        workDir = PathUtils.getFilePath(currFolder);
                    }
                    // workDir matters because handleShareFolderResult accepts a result only when
                    // msg.arg2 equals the hash code of the then-current folder path, so results
                    // for a folder the user has left are dropped.
                    CommonFileHelper.executeOnScanThreadPool(new ScanSambaShareFolders(this.handler3, fileEntry, workDir));
                } else {
                    showLocalToast(StringResources.smb_server_fail, Toast.LENGTH_SHORT);
                }
            } else {
                // The scan pool is released before the mount task is queued on it.
                CommonFileHelper.releaseScanThreadPool();
                CommonFileHelper.executeOnScanThreadPool(new MountTask(this.handler3, fileEntry));
            }
        }
    }

    /**
     * Handles a crumb tap on samba paths. Returns true when it has already refreshed the list
     * itself. At the plain root it clears samba state and returns false so the caller scans.
     */
    private boolean handleSambaRootPath(PathPaneView.PathEntry entry) {
        String path = entry.getPath();
        // The samba root is rescanned and both samba selections are cleared, so no share or server
        // state carries over.
        if (path.equals("/ui_smb_root")) {
            this.pickAdapter.reset();
            FileLog.error(TAG, "showSambaPathPopWindow clearDataOnce");
            sambaShare = null;
            currentSambaShare = null;
            SambaFileManager.getInstance().setCurrFolder(currentSambaShare);
            mCurrFolder = FileUtils2.toFile(SambaUtil.getSambaRoot());
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            queryData();
            return true;
        } else if (path.startsWith("/ui_smb_root")) {
            mCurrFolder = SambaPathManager.getInstance().getServerFile(sambaShare);
            currentSambaShare = null;
            if (sambaShare != null) {
                this.pickAdapter.reset();
                FileLog.error(TAG, "mSambaFileAdapter.clear2");
                updateFileList(SambaUtil.toFileItems(sambaShare.getChildren()));
            }
            return true;
        } else if (path.equals(ConfigConstants.p())) {
            if (pickAdapter != null) {
                this.pickAdapter.reset();
                FileLog.error(TAG, "mSambaFileAdapter.clear3");
                pickAdapter = null;
            }
            sambaShare = null;
            currentSambaShare = null;
        }
        return false;
    }

    /**
     * 点击确定：保存
     */
    public final void clickConfirm() {
        FileLog.info(TAG, "clickConfirm final path:" + currentPath);
        if (isNetworkUnavailable()) {
            FileLog.info(TAG, "net is not connected,failed to samb");
            return;
        }
        if (BaseCommonUtil.isRepeatedCall()) {
            FileLog.info(TAG, "prePickFolderOK return false.");
            return;
        }
        if (isPickFileIntent) {
            pickFileOk();
        } else {
            saveLastOpenedPath(currentPath);
            pickFolderOk();
        }
        ReportUtil.reportNamedPackage(ReportParamCache
                .getInstance()
                .getParam(990360074)
                .put("type", CommonUtil.getPathType(currentPath))
                .put("name", "")
                .put("pkg", HiDiskCommonUtil.getActivityReferrer(getActivity())));
    }

    /**
     * True only when offline and samba is involved. showNetErrorIfNeeded then also shows the
     * toast, so purely local picks go on offline.
     */
    public final boolean isNetworkUnavailable() {
        return !CommonUtil.isNetworkConnected() && showNetErrorIfNeeded();
    }

    /**
     * Only single-item rename flows show the editable name row and its edit button.
     */
    public final void initSaveMode() {
        if (isSingleRename) {
            operationTitleView.setText(getResources().getString(StringResources.save_to));
            editArea.setVisibility(View.VISIBLE);

            editArea.setOnClickListener(this::onClickEditButton);
            setEditMargin(true);
        }
    }

    /**
     * Up-navigation. It always returns true, so the caller treats the press as handled.
     */
    public boolean backToPreDir() {
        // At the root sentinel the picker leaves: compress and extract go back to their own
        // fragment with an empty path, anything else finishes the current activity.
        if (currentPath != null && currentPath.equals(ConfigConstants.p())) {
            Activity activity = getActivity();
            if (activity instanceof CompressActivity) {
                ((CompressActivity) activity).showCompressFragment("");
            } else if (activity instanceof ExtractActivity) {
                ((ExtractActivity) activity).showExtractFragment("");
            } else {
                FileLog.info(TAG, "backToPreDir finish.");
                AppState.getCurrentActivity().finish();
            }
            return true;
        }

        // Because && binds tighter than ||, any storage root goes straight back to the root
        // sentinel. Internal storage, "/Netdisk", "/BaiduNetDisk" and samba paths do so only at
        // trail depth 2.
        if (currentPath != null && (StoragePathManager.getInstance().isRootPath(currentPath) ||
                (currentPath.equals(ConfigConstants.INTERNAL_STORAGE_PATH) ||
                        currentPath.equals("/Netdisk") ||
                        currentPath.equals("/BaiduNetDisk") ||
                        currentPath.contains("/ui_smb_root")) && pathNaviView.getDepth() == 2)) {
            currentPath = ConfigConstants.p();
            if (pathNaviView != null) {
                pathNaviView.resetToRoot();
            }

            queryData();
            return true;
        } else {
            String parentPath = null;
            if (currentPath != null) {
                File parentFile = new File(currentPath);
                parentPath = parentFile.getParent();

                // The clone mount has its own fixed parent instead of its file-system parent.
                String clonePath = StoragePathManager.getInstance().getCloneMountPath();
                if (clonePath != null && clonePath.equals(currentPath)) {
                    parentPath = ConfigConstants.CLONE_PARENT_PATH;
                }
                // 当前目录是samba共享目录时，返回到服务器的共享目录列表
                if (currentSambaShare != null && currentPath.equals(currentSambaShare.getLabel())) {
                    handleSambaRootRefresh();
                    return true;
                }

                if (parentPath != null) {
                    // setCurrentPath also updates mCurrFolder. Example: ".../DCIM/Camera" moves to
                    // ".../DCIM", its crumb is popped, and the list is rescanned.
                    currentPath = parentPath;
                    setCurrentPath(parentPath);
                    updatePathNavi(false);
                    queryData();
                    return true;
                } else {
                    setCurrentPath(ConfigConstants.p());
                    pathNaviView.resetToRoot();
                    queryData();
                    return true;
                }
            } else {
                setCurrentPath(ConfigConstants.p());
                pathNaviView.resetToRoot();
                queryData();
                return true;
            }
        }
    }

    /**
     * The caller has already checked that currentSambaShare is not null. The server's cached share
     * list comes back without a scan, the share is cleared in both places, and the path becomes
     * the server's own path.
     */
    private void handleSambaRootRefresh() {
        if (sambaShare != null) {
            pickAdapter.setFileList(SambaUtil.toFileItems(sambaShare.getChildren()));
        }
        if (!currentSambaShare.getParent().equals(sambaShare)) {
            FileLog.error(TAG, "procSambaSharePath error.");
        }
        currentSambaShare = null;
        SambaFileManager.getInstance().setCurrFolder(currentSambaShare);
        pickAdapter.notifyDataSetChanged();
        setCurrentPath(SambaPathManager.getInstance().getServerFile(sambaShare).getPath());
        updatePathNavi(false);
    }

    @Override
    public boolean keybackPressed(int keyEvent) {
        FileListFragment.setIsFromPickPath(false);
        FileListManager.getInstance().updateCurrState(0);
        FileLog.info(TAG, "keybackPressed");
        getActivity().finish();
        return true;
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    /**
     * 涉及samba路径时显示网络不可用提示
     */
    public final boolean showNetErrorIfNeeded() {
        if (selectedFiles != null && selectedFiles.size() > 0 && !TextUtils.isEmpty(currentPath)) {
            if (SambaUtil.isSambaPath(selectedFiles.get(0).getFilePath())
                    || SambaUtil.isSambaPath(currentPath)) {
                showNetError();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void initReportParam() {

    }

    @Override
    public void initData(Bundle bundle) {
    }


    /**
     * 创建云盘目录
     */
    @Override
    public void createCloudDir(String newPath, String currPath) {
        // CloudUtils gets this fragment as well as both paths.
        CloudUtils.createCloudDir(newPath, currPath, this);
    }

    @Override
    public void createNewFile(String currPath, String newPath, boolean isZip2Uri) {

        if (currPath == null) {
            return;
        }

        if (SambaUtil.isSambaEnabled() && SambaUtil.isSambaPath(currPath)) {
            CommonFileHelper.executeOnBulkThreadPool(new CreateFolderTask(handler3, currPath, newPath));
        } else if (currPath.startsWith("/storage/")) {
            super.createNewFile(currPath, newPath, isZip2Uri);
            queryData();
        }
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
    }

    @Override
    public IndexedView getDefaultPageInfo(int x, int y) {
        HwRecyclerView listView = this.fileListView;
        if (listView != null) {
            return FindViewUtils.findRecyclerChildAtPoint(listView, x, y);
        }
        return new IndexedView(-1, null);
    }

    /**
     * Fills the header icon from the selection. A default icon for the type is set first, and a
     * thumbnail or APK icon loaded in the background may then replace it. Strongbox moves (type
     * 10) never get media thumbnails.
     */
    public final void loadFileIcon() {
        if (selectedCount == 0) {
            FileLog.error(TAG, "setIcon fileList.size() == 0");
            return;
        }
        LocalBitmapCache bitmapCache = LocalBitmapCache.getInstance();
        FileCache fileOneCache = selectedFiles.get(0);

        if (fileOneCache == null) {
            FileLog.error(TAG, "setIcon fileOneCache == null");
            return;
        }

        // Cloud items are fully handled there, so local file checks must not run for them.
        if (loadCloudThumbnail(bitmapCache, fileOneCache)) {
            return;
        }

        if (fileOneCache.getFile() == null) {
            FileLog.error(TAG, "setIcon fileOne == null");
            return;
        }

        // Only items 0 and 1 are compared. Item 1's thumbnail is used when item 0 has none yet.
        if (selectedCount > 1) {
            FileItem fileSecondCache = selectedFiles.get(1);
            if (fileSecondCache == null) {
                FileLog.error(TAG, "setIcon fileSecondCache == null");
                return;
            }
            // 第一个文件没有缩略图时使用第二个文件
            if (!fileOneCache.getIsThumbnailObtained() && fileSecondCache.getIsThumbnailObtained()) {
                fileOneCache = selectedFiles.get(1);
            }
        }
        if (fileOneCache.isDirectory()) {
            RoundRectImageView.setDrawableRes(fileIconView, DrawableIds.ic_folder);
        } else {
            byte fileType = fileOneCache.getFileType();
            String    filePath = fileOneCache.getFilePath();
            // The path is stored as the view's tag.
            fileIconView.setTag(filePath);
            String fileName = fileOneCache.getFileName();
            MimeType fileIcon = FileTypeResolver.resolve(filePath, false);
            RoundRectImageView.setDrawableRes(fileIconView, fileIcon.getResID());
            // 媒体文件设置预览图
            if (isMediaFile(fileOneCache) && operationType != 10) {
                //保险箱文件不展示缩略图
                LargeThumbnailRunnable imageload = new LargeThumbnailRunnable(fileType, 0, fileOneCache, filePath, fileIconView, true);
                // Code 0 with a .heic or .heif name, and code 1, go to the HEIF thumbnail pool.
                // Other images and code 2 go to the regular thumbnail pool.
                if (fileType == 0) {
                    if (filePath.toLowerCase(Locale.getDefault()).endsWith(".heic")
                            || filePath.toLowerCase(Locale.getDefault()).endsWith(".heif")) {
                        CommonFileHelper.executeOnHeifThumbnailThreadPool(imageload);
                    } else {
                        CommonFileHelper.executeOnThumbnailThreadPool(imageload);
                    }
                } else if (fileType == 1) {
                    CommonFileHelper.executeOnHeifThumbnailThreadPool(imageload);
                } else {
                    CommonFileHelper.executeOnThumbnailThreadPool(imageload);
                }
            } else if (fileName != null && fileName.toLowerCase(LOCALE_EN).endsWith(".apk")) {
                //应用程序取Icon
                new GridIconHelper(bitmapCache, true).loadApkIcon(fileOneCache, fileIconView, false, false);
            }
        }
    }

    /**
     * Returns true when the item belongs to the isFromDalneTia group, meaning the icon is already
     * set. Folders get the folder icon. Files get their bitmap cached by file id, or a type icon
     * resolved from the name.
     */
    public final boolean loadCloudThumbnail(LocalBitmapCache bitmapCache, FileCache fileOneCache) {
        if (fileOneCache.isFromDalneTia()) {
            if (fileOneCache.isCloudDirectory()) {
                RoundRectImageView.setDrawableRes(fileIconView, DrawableIds.ic_folder);
                return true;
            }
            BitmapDrawable cacheBitmap = bitmapCache.getCacheBitmap(fileOneCache.getFileId());
            Bitmap bitmap = null;
            if (cacheBitmap != null) {
                bitmap = cacheBitmap.getBitmap();
            }
           if (bitmap != null) {
               fileIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
               RoundRectImageView.setBitmap(fileIconView, bitmap);
           } else {
               MimeType fileIcon = FileTypeResolver.resolve(fileOneCache.getFileName(), false);
               RoundRectImageView.setDrawableRes(fileIconView, fileIcon.getResID());
           }
            return true;
        }
        return false;
    }


    /**
     * 判断是否是media file
     */
    public final boolean isMediaFile(FileCache item) {
        MimeType picOrVideoType = FileTypeResolver.resolve(item.getFilePath(), false);
        byte type = getFileTypeCode(picOrVideoType);
        item.setFileType(type);
        return picOrVideoType.isImage() || picOrVideoType.isVideo() || picOrVideoType.isAudio();
    }

    /**
     * Runs after every list change. An empty adapter hides the list and shows the empty text. Rows
     * are always rebound because checked states may have changed.
     */
    public final void updateUIAfterQuery() {
        FileLog.info(TAG, "updateUIAfterQuery");
        updateTitle();
        setActionButton();

        if (pickAdapter != null) {
            if (pickAdapter.hasFiles()) {
                listContainer.setVisibility(View.VISIBLE);
                setFileListVisibility(View.GONE);
            } else {
                listContainer.setVisibility(View.GONE);
                setFileListVisibility(View.VISIBLE);
            }
            pickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only pick-file mode holds checked paths. Those under the removed storage are dropped and the
     * "n/max" count is redrawn.
     */
    public final void refreshAfterUnmount(String mountPath) {
        if (isPickFileIntent) {
            pickAdapter.removePathPrefix(mountPath);
            updateSelectTitle();
        }
    }

    /**
     * Only root mounts count. Example: accepted at t=0, a second one at t=600 ms is ignored, and
     * one at t=1500 ms refreshes and becomes the new reference.
     */
    @Override
    public void doAfterCardMount(String mountPath) {
        FileLog.info(TAG, "doAfterCardMount");
        super.doAfterCardMount(mountPath);
        if (StoragePathManager.getInstance().isRootPath(mountPath)) {
            // Preventing repeated occurrence
            if (lastCardMountTime == -1L) {
                lastCardMountTime = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - lastCardMountTime <= 1000L) {
                    return;
                }
                lastCardMountTime = System.currentTimeMillis();
            }
            refreshForCardMount(mountPath);
        }
    }

    /**
     * At the root the location list is refreshed. Inside the removed storage the path and trail
     * are reset to the root before rescanning. Elsewhere only the selection is pruned. The
     * resulting path is saved as last opened.
     */
    @Override
    public void doAfterCardUnmount(String path) {
        FileLog.info(TAG, "doAfterCardUnmount");
        super.doAfterCardUnmount(path);
        if (path == null) {
            return;
        }
        if (currentPath.equals(ConfigConstants.p())) {
            refreshAfterUnmount(path);
            if (pathNaviView != null) {
                pathNaviView.resetToRoot();
            }
            queryData();
        } else if (currentPath.startsWith(path)) {
            setCurrentPath(ConfigConstants.p());
            if (pathNaviView != null) {
                pathNaviView.clearPaths();
                pathNaviView.resetToRoot();
            }
            refreshAfterUnmount(path);
            updatePathNavi(false);
            queryData();
        } else {
            refreshAfterUnmount(path);
        }
        saveLastOpenedPath(currentPath);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FileLog.info(TAG, "onActivityCreated");
        initFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FileLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // initPathFromArgs has not run yet, so the path registered here is currentPath's initial
        // root value.
        registerChangeFileListener(currentPath);
        // showLocalToast's callback relies on this instance.
        localDiskToast = new ToastUtils();
        HiDiskCommonUtil.setAppInfoMap(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        FileLog.info(TAG, "onCreateView");
        rootView = createRootView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        if (pickAdapter != null) {
            pickAdapter.reset();
            pickAdapter = null;
        }
        currentPath = null;
        resetAlpha();

        if (createFolderDialog != null) {
            createFolderDialog.dismiss();
        }
        CommonFileHelper.deleteRecursively(ParseThirdIntentUriTask.getCopiedFile());
        dismissWaitDialog();
        if (fileNameEdit != null) {
            fileNameEdit.addTextChangedListener(null);
            fileNameEdit = null;
        }
        ScanTaskRegistry.getInstance().remove(PickPathFragment.class.getName());
        queryTask = null;
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            backToPreDir();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        InputDialog dialog = this.createFolderDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.attachShowListener();
        }
        queryData();
        ViewUtil.disableFocusHighlight(closeArea);
    }

    @Override
    public void onRefreshRecycleProgress(int pos, int total) {
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (isItemSelected(v)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                v.setBackground(getContext().getDrawable(DrawableIds.hover_click_background));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT: {
                if (!v.hasFocus()) {
                    v.setBackgroundColor(getContext().getColor(ColorIds.hidisk_color_about_backgroud_pick_path));
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resetAlpha();
    }

    @Override
    public void onStop() {
        super.onStop();
        resetAlpha();
    }

    @Override
    public void onItemClick(View v, int position, int subPosition) {
        if (pickAdapter == null) {
            return;
        }
        Object item = pickAdapter.getItem(position);
        FileCache fileButtonCache = new FileCache();
        if (item instanceof FileCache) {
            fileButtonCache = (FileCache) item;
        }
        if (fileButtonCache != null) {
            if(fileButtonCache.getDataType() == FileItem.DataType.TITLE){
                return;
            }
            if (fileButtonCache.isFile()) {
                if (isPickFileIntent) {
                    pickAdapter.setCheckedIndex(position);
                    // 选中为true，反之为false
                    Object currFileButtonCache = null;
                    Object checkedItem = pickAdapter.getItem(pickAdapter.getCheckedIndex());
                    if (checkedItem instanceof FileCache) {
                        currFileButtonCache = checkedItem;
                    }
                    FileItem cache = currFileButtonCache instanceof FileItem ? (FileItem) currFileButtonCache : null;
                    if (cache != null) {
                        // Toggles against the adapter's selected paths. When maxCount items are
                        // already checked, a new check is undone with a toast, while unchecking
                        // still works. Example with maxCount 1: one file checked, tapping another
                        // shows the toast and changes nothing.
                        cache.setChecked(!pickAdapter.isSelectedPath(cache.getFilePath()));
                        if (pickAdapter.getSelectedCount() == maxCount) {
                            if (cache != null && cache.isChecked()) {
                                Toast.makeText(getActivity(), StringResources.gmail_selected_files, Toast.LENGTH_SHORT).show();
                            }
                            if (cache != null) {
                                cache.setChecked(false);
                            }
                        }
                        if (cache != null) {
                            if (cache.isChecked()) {
                                pickAdapter.addSelectedPath(cache.getFilePath());
                            } else {
                                pickAdapter.removeSelectedPath(cache.getFilePath());
                            }
                        }
                    }
                    // The count, buttons and rows are refreshed after every toggle.
                    updateSelectTitle();
                    setActionButton();
                    updateUIAfterQuery();
                }
            } else {
                setCurrentPath(fileButtonCache.getFilePath());
                if (currentPath.contains("/ui_smb_root")) {
                    openSambaFile(fileButtonCache);
                    return;
                }
                updatePathNavi(true);
                queryData();
            }
        }
    }

    /**
     * @param push true 添加当前路径到路径栏，false 回退到当前路径
     */
    public void updatePathNavi(boolean push) {
        if (currentPath.equals(ConfigConstants.p())) {
            return;
        }

        if (pathNaviView != null) {
            if (push) {
                // 记录当前列表首个可见条目
                if (this.fileListView != null) {
                    int offset = this.fileListView.getFirstVisibleViewIndex();
                    if (offset >= 0) {
                        PathPaneView.PathEntry currentEntry = pathNaviView.getCurrentEntry();
                        if (currentEntry != null) {
                            currentEntry.setDepth(offset);
                        }
                    }
                }

                pathNaviView.pushPath(getPathTitle(), this.currentPath);
            } else {
                pathNaviView.popPath(this.currentPath);
            }
        }
    }

    /**
     * 粘贴移动OK
     */
    public final void pickFolderOk() {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.info(TAG, "pickFolderOK activity is null");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pick_path_return", currentPath);
        FileLog.info(TAG, "mCurrPath:" + currentPath);
        intent.putExtra("pick_filename_return", getPathTitle());
        // The single-item rename must happen before the result goes out so the caller sees the new
        // name.
        handleRenameFile();
        PickPathState.getInstance().onPathPicked();
        if (operationType == 2) {
            intent.putExtra("parentId", FileListManager.getInstance().getExtra(currentPath));
            intent.putExtra("localPath", UploadFileListCache.getInstance().getUploadList());
            activity.setResult(2, intent);
            activity.finish();
        } else if (operationType == 3) {
            activity.setResult(3, intent);
            activity.finish();
        } else if (operationType == 1) {
            HiDiskCommonUtil.setRefreshing(true);
            activity.setResult(1, intent);
            activity.finish();
        } else if (operationType == 0) {
            // External launches paste the files here first, and the activity closes only in the
            // paste callback.
            if (isFromSystemLaunch || isViewAction || isPickPathAction) {
                FileLog.info(TAG, "procPickPath");
                procPickPath(0, intent, new AllDialogDismiss() {
                    @Override
                    public void dialogDismiss() {
                        // The result is set and the activity finished unless this was a system
                        // launch with an empty "filePath" extra.
                        if (!isLaunchedFromSystem(PickPathFragment.this) || !PickPathFragment.this.isSystemPathEmpty()) {
                            activity.setResult(0, intent);
                            activity.finish();
                        }
                    }
                });
            } else {
                activity.setResult(0, intent);
                activity.finish();
            }
        } else if (operationType == 6) {
            activity.setResult(6, intent);
            activity.finish();
        } else if (operationType == 8) {
            if (activity instanceof CompressActivity) {
                ((CompressActivity) activity).showCompressFragment(currentPath);
            }
        } else if (operationType == 9) {
            if (activity instanceof ExtractActivity) {
                ((ExtractActivity) activity).showExtractFragment(currentPath);
            }
        } else if (operationType == 10) {
            // Inside the main FileManager activity, a strongbox move reports through the parent
            // proxy fragment instead of the activity.
            if (getActivity() instanceof FileManager) {
                if (getParentFragment() instanceof PickPathFragmentProxy) {
                    StrongBoxBaseFragmentProxy fragmentProxy = (PickPathFragmentProxy) getParentFragment();
                    if (fragmentProxy != null) {
                        fragmentProxy.setResult(10, intent);
                        fragmentProxy.finish(true);
                    }
                }
            } else {
                activity.setResult(10, intent);
                activity.finish();
            }
        } else if (operationType == 11) {
            handleRenameResult(activity, intent, fileInfoText.getText());
        } else {
            HiDiskCommonUtil.setRefreshing(true);
            activity.setResult(4, intent);
            activity.finish();
        }
    }

    /**
     * 选择文件OK
     */
    public final void pickFileOk() {
        if (pickAdapter == null) {
            FileLog.warn(TAG, "pickFileOk return");
            return;
        }
        Intent intent = new Intent();
        if (returnPaths) {//为true：返回文件路径信息， 为false：返回文件Uri信息
            intent.putExtra("return-paths", pickAdapter.getSelectedPaths());
        } else {
            ArrayList<Uri> selectedUris = getSelectedUris();
            if (maxCount == 1) {
                intent = HiDiskCommonUtil.getIntentForSinglePick(selectedUris);
            } else {
                intent = HiDiskCommonUtil.buildShareIntent(selectedUris, new NamedCount(mFrom, sourceType));
            }
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        getActivity().setResult(Activity.RESULT_OK, intent);
        FileLog.info(TAG, "pickFileOk finish");
        AppState.getCurrentActivity().finish();
    }

    /**
     * Null paths and paths whose URI cannot be built are skipped, so the list may be shorter than
     * the selection. It is empty without an adapter.
     */
    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> selectedUris = new ArrayList<>();
        if (pickAdapter == null) {
            return selectedUris;
        }
        for (String path : pickAdapter.getSelectedPaths()) {
            if (path != null) {
                Uri uri = HiDiskCommonUtil.buildUri(path, getContext(), new NamedCount(mFrom, sourceType));
                if (uri != null) {
                    selectedUris.add(uri);
                }
            }
        }
        return selectedUris;
    }

    public boolean isNeedSetResult() {
        return needSetResult;
    }

    public final void initListView() {
        // Created before handleIntent, which calls setSelectable on it.
        pickAdapter = new PickPathAdapter(this);

        Activity activity = getActivity();
        if (activity instanceof PickPathActivity) {
            ((PickPathActivity) activity).getBottomSheet().setRecycleView(fileListView);
        } else if (activity instanceof CompressActivity) {
            ((CompressActivity) activity).getBottomSheet().setRecycleView(fileListView);
        } else if (activity instanceof ExtractActivity) {
            ((ExtractActivity) activity).getBottomSheet().setRecycleView(fileListView);
        }

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        fileListView.setLayoutManager(layout);
        RecyclerView.ItemAnimator itemAnimator = fileListView.getItemAnimator();
        // Change animations are turned off so rebinding a row after a check toggle updates it in
        // place without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        pickAdapter.setOnItemClickListener(this);
        pickAdapter.setItemParamInter(this);
        fileListView.setAdapter(pickAdapter);
    }

    /**
     * Replaces the container's params with fresh MATCH_PARENT ones each time. true is passed while
     * the edit button is visible and reserves the wider end margin; false is passed while editing
     * and uses the narrow one.
     */
    public final void setEditMargin(boolean isEditing) {
        ViewGroup.MarginLayoutParams fileEditParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        if (isEditing) {
            fileEditParams.setMarginEnd((int) getResources().getDimension(DimenResourceIds.magic10_margin_52));
        } else {
            fileEditParams.setMarginEnd((int) getResources().getDimension(DimenResourceIds.cs_12_dp));
        }
        mainFileInfoContainer.setLayoutParams(fileEditParams);
    }

    /**
     * Inflates the layout and binds every view field. The whole header starts in label mode, and
     * the close area leads to finishPick. It must run before any method here that touches these
     * fields.
     */
    public final View createRootView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutIds.paste_path_selecte, null);
        rootView = contentView;
        topArea = (LinearLayout) ViewUtil.findChildView(contentView, ResourceIds.file_operation_top_area);
        fileInfoContainer = (LinearLayout) ViewUtil.findChildView(contentView, ResourceIds.file_info_container);
        mainFileInfoContainer = (ConstraintLayout) ViewUtil.findChildView(contentView, ResourceIds.main_file_info_container);
        listContainer = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.list_container);
        fileIconView = (HwImageView) ViewUtil.findChildView(contentView, ResourceIds.file_icon);
        fileNameEdit = (UnderLineEditText) ViewUtil.findChildView(contentView, ResourceIds.edit_file_info);
        fileInfoSuffix = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.txt_file_info_suffix);
        fileInfoText = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.txt_file_info);
        fileSizeView = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.file_size_info);
        closeButton = (HwButton) ViewUtil.findChildView(contentView, ResourceIds.close_button);
        createFolderButton = (HwButton) ViewUtil.findChildView(contentView, ResourceIds.create_folder_button);
        confirmButton = (HwButton) ViewUtil.findChildView(contentView, ResourceIds.confirm_button);
        closeButton.setBackground(getResources().getDrawable(DrawableIds.ic_delete_nor_svg));
        closeButton.setContentDescription(getString(StringResources.cloud_disk_preview_cancle));
        createFolderButton.setContentDescription(getString(StringResources.new_folder));
        confirmButton.setContentDescription(getString(StringResources.conform));
        closeArea = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.close_area);
        createFolderArea = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.create_folder_area);
        confirmArea = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.confirm_button_area);
        editArea = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.edit_area);
        contentDivider = (LinearLayout) ViewUtil.findChildView(contentView, ResourceIds.content_divider);
        downloadLoadingView = ViewUtil.findChildView(contentView, ResourceIds.download_path_loading_info);
        loadingProgressBar = (HwProgressBar) ViewUtil.findChildView(contentView, ResourceIds.loading_progress_bar);
        loadingProgressText = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.loading_progress_text);
        operationTitleView = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.file_operation_aciton_txt);
        emptyView = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.empty);
        fileListView = (HwRecyclerView) ViewUtil.findChildView(contentView, ResourceIds.file_listview);
        scrollbarView = (HwScrollbarView) ViewUtil.findChildView(contentView, ResourceIds.scrollbar);
        HwScrollbarHelper.bindRecyclerView(
                fileListView, scrollbarView);

        setEditMode(false);

        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                finishFromSambaCallback(PickPathFragment.this);
            }
        });

        return contentView;
    }

    /**
     * In split mode the list and the action bar block focus for themselves and their children.
     */
    public final void disableAccessibilityFocus() {
        if (LayoutUtils.splitModeEnabled) {
            if (fileListView != null) {
                fileListView.setFocusable(false);
                fileListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }

            if (topArea != null) {
                ViewGroup actionBarView = (ViewGroup) topArea
                        .findViewById(ResourceIds.file_operation_actionbar);
                actionBarView.setFocusable(false);
                actionBarView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

    /**
     * Reads from the "LAST_OPENED_PATH" preferences and falls back to the storage root when
     * nothing was saved.
     */
    public final String getLastOpenedPath(String key) {
        return SharedPreferenceUtil.getString(getActivity(), "LAST_OPENED_PATH", key, "/ui_storage_root");
    }

    /**
     * CHILD_PATH is taken relative to internal storage. For example "Download/Docs" becomes the
     * internal path plus "/Download/Docs" and is created if missing. An empty value or one
     * containing "../" falls back to EXPAND_DEFAULT_PATH, or "".
     */
    public final String getChildPath() {
        Bundle bundle = getArguments();
        SafeBundle bw = new BundleWrapper(bundle);
        String childPath = bw.getString("CHILD_PATH");
        if (TextUtils.isEmpty(childPath)) {
            return bw.getString("EXPAND_DEFAULT_PATH", "");
        }
        if (childPath.contains("../")) {
            return bw.getString("EXPAND_DEFAULT_PATH", "");
        }
        File requestPath = new File(ConfigConstants.INTERNAL_STORAGE_PATH + "/" + childPath);
        if (!requestPath.exists()) {
            boolean flag = requestPath.mkdirs();
            Log.i(TAG, "mk unifyDir success:" + flag);
        }
        return requestPath.getAbsolutePath();
    }

    /**
     * save last opened path
     *
     * @param path path
     */

    public final void saveLastOpenedPath(String path) {
        // Blank paths are not stored, so the last good path survives.
        if (HiDiskCommonUtil.isBlank(path)) {
            FileLog.error(TAG, "saveLastOpenedPath argument is illegal");
            return;
        }
        SharedPreferenceUtil.putString(getActivity(), "LAST_OPENED_PATH", "KEY_LAST_OPENED_PATH", path);
    }

    /**
     * 显示网络不可用
     */
    public final void showNetError() {
        FileLog.info(TAG, "procNotConnectedNetErrMsg");
        if (getActivity() != null) {
            ToastUtil.showToastResWithDuration(StringResources.network_anomaly_wlan, Toast.LENGTH_LONG);
        }
    }

    public final void setViewEnabled(View view, boolean isEnable) {
        if (view != null) {
            view.setEnabled(isEnable);
        }
    }

    /**
     * Example: PICK_PATH_TITLE_TYPE 1 gives isTitleTypeFlag true and titleType 1. When it is
     * missing, the flag is false and titleType is 2.
     */
    public void parseArguments() {
        Bundle data = getArguments();
        if (data == null) {
            this.operationType = 0;
        }
        BundleWrapper bundle = new BundleWrapper(data);
        isTitleTypeFlag = 1 == bundle.getInt("PICK_PATH_TITLE_TYPE", 0);
        titleType = bundle.getInt("PICK_PATH_TITLE_TYPE", 2);
        operationType = bundle.getInt("PICK_PATH_OPERATION_TYPE", 0);
    }

    /**
     * Finds the trail's container and creates the path bar once. Later calls only rebuild the
     * crumbs when the bar does not already show currentPath.
     */
    private void initPathNavi() {
        if (mPathViewControlLayout == null && rootView != null) {
            mPathViewControlLayout = ViewUtil.findChildView(rootView, ResourceIds.path_navi_control_Layout);
            mPathViewControlLayout.setBackgroundColor(getResources().getColor(ColorIds.magic_card_bg));
        }
        FileLog.info(TAG, "onCreatePathView");
        if (pathNaviView == null) {
            pathNaviView = new PathPaneView(getActivity(), mPathViewControlLayout, mPathNaviViewListener);
            pathNaviView.setIndented(this.isCloud);
            pathNaviView.setSizeMode(PathPaneView.PathSize.BIG);
        }
        // The trail is rebuilt from initPathLevels only when the bar does not already show
        // currentPath. Pick-file mode and the locations' root keep the root alone.
        if (!pathNaviView.isCurrentPath(currentPath)) {
            FileLog.info(TAG, "onCreatePathView add path");
            pathNaviView.resetToRoot();
            if (this.isPickFileIntent || ConfigConstants.p().equals(currentPath)) {
                FileLog.warn(TAG, "onCreatePathView push initial path, do not need to add current path");
                return;
            }
            ArrayList<PathPaneView.PathEntry> paths = initPathLevels();
            // The levels give the default root (the internal storage's) no entry of its own; the
            // trail holds it, as a tap on its location pushes it.
            String root = StoragePathManager.getInstance().getRootPathOrDefault(currentPath);
            if (root.equals(ConfigConstants.getDefaultRootPath()) && currentPath.startsWith(root)
                    && !currentPath.startsWith(ConfigConstants.MY_FILE_PATH)) {
                pathNaviView.pushPath(StoragePathManager.getInstance().getDisplayNameOfPath(root), root);
            }
            for (int i = 0, size = paths.size(); i < size; i++) {
                PathPaneView.PathEntry path = paths.get(i);
                pathNaviView.pushPath(path.getDisplayName(), path.getPath());
            }
        }
    }

    /**
     * Runs after handleIntent so pick-file type 5 and the final path are known. Type 11 keeps the
     * header text that initSaveMode set.
     */
    public final void updateUiByOperationType() {
        FileLog.info(TAG, "operationType:" + operationType);
        initPathNavi();
        setActionButton();
        initSaveMode();
        switch (operationType) {
            case 0:
                if (titleType == 0) {
                    operationTitleView.setText(getResources().getString(StringResources.action_copy_name));
                } else if (titleType == 1) {
                    operationTitleView.setText(getResources().getString(StringResources.action_move_name));
                } else {
                    operationTitleView.setText(getResources().getString(StringResources.save_to));
                }
                break;
            case 2:
                operationTitleView.setText(getResources().getString(StringResources.save_to));
                break;
            case 5:
                updateSelectTitle();
                break;
            case 7:
                operationTitleView.setText(getResources().getString(StringResources.hidisk_quick_access_addsource));
                fileInfoContainer.setVisibility(View.GONE);
                createFolderArea.setVisibility(View.GONE);
                contentDivider.setVisibility(View.GONE);
                break;
            case 8:
            case 9:
                operationTitleView.setText(getResources().getString(StringResources.change_path));
                fileInfoContainer.setVisibility(View.GONE);
                contentDivider.setVisibility(View.GONE);
                break;
            case 10:
                operationTitleView.setText(getResources().getString(StringResources.strongbox_move_title));
                fileInfoContainer.setVisibility(View.GONE);
                contentDivider.setVisibility(View.GONE);
                break;
            case 11:
                break;
            default:
                operationTitleView.setText(getResources().getString(StringResources.save_to));
                break;
        }
    }

    /**
     * Returns RESULT_OK with the destination under "destPath" and closes the activity if it is
     * still attached.
     */
    public void sendSaveToComplete(String destPath) {

        Intent editRename = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("destPath", destPath);
        editRename.putExtras(bundle);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, editRename);
            FileLog.info(TAG, "sendSaveToCompleteMsg finish");
            getActivity().finish();
        }
    }

    public static void finishFromSambaCallback(PickPathFragment fragment) {
        fragment.finishPick();
    }

    /**
     * Compress and extract pages get an empty path back instead of closing. Any other host
     * finishes through doFinishActivity.
     */
    public final void finishPick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof CompressActivity) {
            ((CompressActivity) activity).showCompressFragment("");
        } else if (activity instanceof ExtractActivity) {
            ((ExtractActivity) activity).showExtractFragment("");
        } else {
            doFinishActivity();
        }
    }

    /**
     * Clears the shared pick state before closing. System launches also report and restart the
     * category scan.
     */
    public final void doFinishActivity() {
        if (isFromSystemLaunch) {
            HiDiskCommonUtil.reportSourceEvent(1);
            FileCountScanner.startCategoryScan();
        }
        FileListManager.getInstance().updateCurrState(0);
        FileListFragment.setIsFromPickPath(false);
        Activity activity = getActivity();
        if (activity != null) {
            FileLog.info(TAG, "doFinishActivity");
            activity.finish();
        }
    }

    /**
     * Maps a samba action's error to a toast, and skips it if the activity is gone or finishing.
     * For 0, a toast appears only when code is 5000 or more.
     */
    private void showConnectError(int changeType, int code) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            switch (changeType) {
                case -6:
                    ToastManager.getInstance().showNotMatchToast();
                    break;
                case -5:
                case -4:
                case -3:
                    ToastUtil.showToastResInContextWithDuration(activity, StringResources.connect_fail, Toast.LENGTH_SHORT);
                    break;
                case -2:
                    ToastUtil.showToastResInContextWithDuration(activity, StringResources.refresh_timeout_toast, Toast.LENGTH_SHORT);
                    break;
                case -1:
                    ToastUtil.showToastResInContextWithDuration(activity, StringResources.connect_error, Toast.LENGTH_SHORT);
                    break;
                case 0:
                    if (code >= 5000) {
                        ToastUtil.showToastResInContextWithDuration(activity, StringResources.connect_error, Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same mapping as showConnectError, but the timeout case uses a long toast, and 0 and unknown
     * codes stay silent.
     */
    private void showShareFolderError(int code) {
        FileLog.info(TAG, "handleShareFolderError code=" + code);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            switch (code) {
                case -1:
                    Toast.makeText(activity, StringResources.connect_error, Toast.LENGTH_SHORT).show();
                    break;
                case -5:
                case -4:
                case -3:
                    Toast.makeText(activity, StringResources.connect_fail, Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(activity, StringResources.refresh_timeout_toast, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * -3 resets the server node and -2 clears the saved account, verified flag and password, so
     * the next attempt asks again. -11, -5 and -4 share one message, as do -9, -8 and -6.
     */
    private void handleMountShareFolderFail(int errCode) {
        FileLog.info(TAG, "handleMountShareFolderFail errCode:" + errCode);
        switch (errCode) {
            case -11:
            case -5:
            case -4:
                showLocalToast(StringResources.open_failure_msg, Toast.LENGTH_SHORT);
                break;
            case -10:
                showLocalToast(StringResources.no_premission_access_path, Toast.LENGTH_SHORT);
                break;
            case -9:
            case -8:
            case -6:
                showLocalToast(StringResources.connect_fail, Toast.LENGTH_SHORT);
                break;
            case -3:
                showLocalToast(StringResources.connect_error, Toast.LENGTH_SHORT);
                if (sambaShare != null) {
                    sambaShare.reset();
                }
                break;
            case -2:
                // 账号密码不匹配，清除保存的账号信息
                SambaAccountStore.clearAccount(sambaShare);
                if (sambaShare != null) {
                    sambaShare.setVerified(false);
                    sambaShare.setPassword(null);
                    sambaShare.reset();
                }
                showLocalToast(StringResources.account_password_not_match, Toast.LENGTH_SHORT);
                break;
            case -1:
                showLocalToast(StringResources.dest_dir_not_exit, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * A fileCount of 0 on the QueueTask means a mount reply. arg1 is the tapped row: a row in
     * range whose share now has a label opens that share. An out-of-range row reports the error
     * code carried in getSortOrder.
     */
    public void handleMountShareFolder(Message msg) {
        FileLog.info(TAG, "handleMountShareFolder");
        Object obj = msg.obj;
        if (obj instanceof QueueTask) {
            QueueTask result = (QueueTask) obj;
            if (result.getFileCount() == 0) {
                if (pickAdapter == null) {
                    FileLog.warn(TAG, "handleMountShareFolder mPickPathAdapter is null");
                    return;
                }
                int position = msg.arg1;
                if (position >= 0 && position < pickAdapter.getFileCount()) {
                    Object item = pickAdapter.getItem(position);
                    if (item instanceof CachedFile) {
                        FileNode share = ((CachedFile) item).getFileEntry();
                        if (share == null || TextUtils.isEmpty(share.getLabel())) {
                            FileLog.info(TAG, "handleMountShareFolder share is not mounted");
                            return;
                        }
                        currentSambaShare = share;
                        SambaFileManager.getInstance().setCurrFolder(currentSambaShare);
                        setCurrentPath(share.getLabel());
                        queryData();
                        updatePathNavi(true);
                    }
                } else {
                    handleMountShareFolderFail(result.getSortOrder());
                }
            }
        }
    }

    /**
     * With fileCount 0, what 71 is a connect result and 73 a folder-creation result. Otherwise
     * getSortOrder and arg1 feed showConnectError.
     */
    public void handleSambaAction(Message msg) {
        FileLog.info(TAG, "handleSambaAction");
        Object obj = msg.obj;
        if (obj instanceof QueueTask) {
            QueueTask result = (QueueTask) obj;
            if (result.getFileCount() == 0) {
                int what = msg.what;
                if (what == 71) {
                    handleSambaConnectResult(msg, result);
                } else if (what == 73) {
                    handleCreateFolderResult(msg, result);
                }
            } else {
                showConnectError(result.getSortOrder(), msg.arg1);
            }
        }
    }

    private void handleSambaConnectResult(Message msg, QueueTask result) {
        // arg1 below 5000 opens the payload's path, otherwise the error is shown.
        if (msg.arg1 < 5000) {
            setCurrentPath(((FileCache) result.getPayload()).getFilePath());
            updatePathNavi(true);
            queryData();
        } else {
            showConnectError(result.getSortOrder(), msg.arg1);
        }
    }

    public void handleShareFolderResult(Message msg) {
        // The wait dialog from openSambaFile is dismissed first, whatever the outcome.
        dismissWaitDialog();
        Object obj = msg.obj;
        if (obj instanceof QueueTask) {
            QueueTask result = (QueueTask) obj;
            if (result.getFileCount() == 0) {
                File currFolder = mCurrFolder;
                String workDir = currFolder != null ? PathUtils.getFilePath(currFolder) : "";
                // 只处理当前目录和当前服务器的扫描结果
                if (workDir.hashCode() == msg.arg2) {
                    if (sambaShare != null && msg.arg1 == sambaShare.getIndex()) {
                        if (sambaShare.getType() == FileNode.NodeType.SERVER) {
                            updateFileList(SambaUtil.toFileItems(sambaShare.getChildren()));
                        }
                        return;
                    }
                }
                showShareFolderError(result.getSortOrder());
            }
        }
    }

    public void handleCreateFolderResult(Message msg, QueueTask result) {
        if (getActivity() == null) {
            return;
        }
        // arg2 of 1 means the name is taken. The dialog stays open with the error so the user can
        // retype.
        if (msg.arg2 == 1) {
            InputDialog dialog = this.createFolderDialog;
            if (dialog != null) {
                dialog.showError(getResources().getString(StringResources.dest_same_dir));
            }
            return;
        }
        DialogInterface folderDialog = mCreateSambaFolderDialog;
        if (folderDialog != null) {
            CommonUtil.setDialogShowing(folderDialog, true);
            mCreateSambaFolderDialog.dismiss();
            this.createFolderDialog = null;
        }
        // arg1 of 1 with a payload means success, and the list is rescanned only if the new folder
        // exists on disk. Any other reply shows a failure toast.
        if (msg.arg1 == 1 && result.getPayload() != null) {
            FileItem newFolder = (FileCache) result.getPayload();
            if (newFolder == null) {
                return;
            }
            if (newFolder.getFile().exists()) {
                queryData();
            }
        } else {
            showLocalToast(StringResources.create_folder_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 选择查询文件更新ListView
     */
    public void handleFilePathList(Message msg) {
        ArrayList<String> filePathList = (ArrayList<String>) msg.obj;
        ArrayList<FileCache> fileList = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            String filePath = filePathList.get(i);
            File file = new File(filePath);
            if (file.exists()) {
                FileCache cache = FileCacheHelper.obtainFromFile(file);
                fileList.add(cache);
            }
        }
        FileListManager.getInstance().setFileList(fileList, 1, true);
        this.operationType = 0;
        refreshSelection();
    }

    /**
     * 添加文件到缓存列表
     */

    public final void addFilesToCache(ArrayList<String> shareFileList, int type) {
        ArrayList<FileCache> fileList = new ArrayList<>();
        for (int i = 0; i < shareFileList.size(); i++) {
            String fileName = shareFileList.get(i);
            if (fileName != null && HiDiskCommonUtil.isValidFilePath(fileName)) {
                File file = new File(fileName);
                if (file.exists()) {
                    FileCache cache = FileCacheHelper.obtainFromFile(file);
                    fileList.add(cache);
                }
            }
        }
        FileListManager.getInstance().setFileList(fileList, type, true);
        FileListManager.getInstance().updateCurrState(type);
    }

    /**
     * Adds a non-clickable "location" title row, then the roots for the mode: storage roots in
     * pick-file mode, all roots for 0 and 1, the cloud root for upload (2), and local storage for
     * quick access (7).
     */
    public void addLocationTitle(ArrayList<FileCache> list) {
        FileCache title = new FileCache();
        title.setFileName(AppManager.getInstance().getContext().getString(StringResources.location));
        title.setRoot(true);
        title.setDataType(FileItem.DataType.TITLE);
        list.add(title);
        if (isPickFileIntent) {
            FileDisplayUtils.addStorageRoots(list);
            return;
        }
        switch (operationType) {
            case 0:
            case 1:
                FileDisplayUtils.addRoots(list);
                break;
            case 8:
            case 9:
            case 10:
                FileDisplayUtils.addStorageRoots(list);
                break;
            case 2:
                FileDisplayUtils.addCloudRoot(list);
                break;
            case 7:
                FileDisplayUtils.addLocalStorageRoots(list);
                break;
            default:
                FileDisplayUtils.addStorageRoots(list);
                break;
        }
    }

    /**
     * Splits the name at its last dot, for example "photo.jpg" gives base "photo". Folders keep
     * the whole name. A file name without a dot makes substring throw, which is caught below, so
     * edit mode is not entered.
     */
    public final void enterEditMode() {
        editArea.setVisibility(View.GONE);
        setEditMargin(false);
        try {
            if (!TextUtils.isEmpty(editedName)) {
                String baseName;
                if (isDirectoryTarget) {
                    baseName = editedName;
                } else {
                    baseName = editedName.substring(0, editedName.lastIndexOf("."));
                }
                editBaseName = baseName;
                editSuffix = isDirectoryTarget ? "" : FileDisplayUtils.getFileExtension(editedName);
                setEditMode(true);
                fileNameEdit.requestFocus();
                fileNameEdit.setFocusable(true);
                fileNameEdit.setFocusableInTouchMode(true);
                fileNameEdit.setSelection(editBaseName.length());
                isEditingName = true;
            }
        } catch (IndexOutOfBoundsException e) {
            FileLog.error(TAG, "onClickEditButton exception");
        }
        HiDiskCommonUtil.showSoftKeyboard(getActivity());
        // actionId 6 is EditorInfo.IME_ACTION_DONE: it hides the keyboard and saves. Returning
        // false leaves the IME's default handling in place.
        fileNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 输入法完成键
                if (actionId == 6) {
                    HiDiskCommonUtil.hideKeyboard(PickPathFragment.this.getActivity());
                    PickPathFragment.this.saveEditedName();
                }
                return false;
            }
        });
    }

    /**
     * Reads the launching intent. It sets the pick-file or folder mode and caps, loads the
     * handed-over files into FileListManager (directly or through a parse task), and decides
     * whether the picker should close at once.
     */
    public final void handleIntent() {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.warn(TAG, "handleIntent activity is null");
            return;
        }

        Intent intent = activity.getIntent();

        if (intent == null) {
            FileLog.warn(TAG, "handleIntent intent is null");
            return;
        }
        String action = intent.getAction();
        isMultiPick = intent.getBooleanExtra("support-multipick-items", false);
        // Without multipick the cap is 1 before ACTION_GET_CONTENT may override it with
        // "max_count".
        if (!isMultiPick) maxCount = 1;
        isCloud = intent.getBooleanExtra("IS_CLOUD", false);
        isPickFileIntent = Intent.ACTION_GET_CONTENT.equals(action);
        FileLog.info(TAG, "handleIntent isPickFileIntent:" + isPickFileIntent);
        if (isPickFileIntent) {
            setCurrentPath("/ui_storage_root");
            returnPaths = intent.getBooleanExtra("return-paths", false);
            maxCount = intent.getIntExtra("max_count", maxCount);
            maxFileSize = intent.getLongExtra("max_file_size", maxFileSize);
            supportSuffixes = intent.getStringArrayListExtra("support_suffixes");
            this.operationType = 5;
            pickAdapter.setSelectable(isPickFileIntent);
            ReportUtil.reportEnterFileManager(5, HiDiskCommonUtil.getActivityReferrer(getActivity()));
        } else {
            isViewAction = Intent.ACTION_VIEW.equals(action);
            isPickPathAction = "com.hihonor.honorcloud.action.PICK_PATH".equals(action);
            ReportUtil.reportEnterFileManager(4, HiDiskCommonUtil.getActivityReferrer(getActivity()));
            if (isViewAction) {
                Uri fileUri = intent.getData();
                // ACTION_VIEW needs a file-provider URI accepted by isValidFileProviderUri,
                // otherwise the activity finishes.
                if (!HiDiskCommonUtil.isValidFileProviderUri(fileUri)) {
                    activity.finish();
                    return;
                }
                setCurrentPath(ConfigConstants.INTERNAL_STORAGE_PATH);
                FileLog.info(TAG, "handle intent from action view");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ArrayList<Uri> shareFileList = new ArrayList<>();
                shareFileList.add(fileUri);
                CommonFileHelper.executeOnScanThreadPool(new ParseThirdIntentUriTask(handler3, this, shareFileList));

            } else if (isPickPathAction) {
                FileLog.info(TAG, "handleIntent from action pickpath");
                ArrayList<Uri> shareFileList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (shareFileList != null) {
                    Iterator<Uri> it = shareFileList.iterator();
                    while (it.hasNext()) {
                        Uri item = it.next();
                        // Rejected URIs are removed so only accepted ones reach the parse task and
                        // the single-rename count.
                        if (!HiDiskCommonUtil.isValidFileProviderUri(item)) {
                            it.remove();
                        }
                    }
                }
                needSetResult = intent.getBooleanExtra("needSetResult", false);
                if (!CollectionUtils.isEmpty(shareFileList)) {
                    isSingleRename = shareFileList.size() == 1;
                    CommonFileHelper.executeOnScanThreadPool(new ParseThirdIntentUriTask(handler3, this, shareFileList));
                } else {
                    ArrayList<String> filePathList = intent.getStringArrayListExtra("filePathList");
                    if (!CollectionUtils.isEmpty(filePathList)) {
                        // Plain path lists are cached as type 1, or type 2 under the title flag.
                        // Single-item rename needs one path and type 2.
                        final int type = isTitleTypeFlag ? 2 : 1;
                        isSingleRename = filePathList.size() == 1 && type == 2;
                        addFilesToCache(filePathList, type);
                        refreshSelection();
                    }
                }
            }  else {
                String fromIntent = intent.getStringExtra("key_from");
                isFromSystemLaunch = !TextUtils.isEmpty(fromIntent) && "isFromGlobalCollection".equals(fromIntent);
                if (isFromSystemLaunch) {
                    FileLog.info(TAG, "handle intent from systemserver");
                    HiDiskCommonUtil.updateLastRefresh();
                    FileCountScanner.startCategoryScan();
                    systemFilePath = intent.getStringExtra("filePath");
                    if (!isSystemPathEmpty()) {
                        this.isFromSystemLaunch = true;
                        FileLog.info(TAG, "handle intent from systemserver");
                        File systemFile = new File(systemFilePath);
                        // A missing system file opens the main screen with CLEAR_TOP and NEW_TASK
                        // and returns, skipping refreshSelection.
                        if (!systemFile.exists()) {
                            Intent startMainActivity = new Intent(getContext(), FileManager.class);
                            startMainActivity.putExtra("key_from", "extra_to_main");
                            startMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMainActivity);
                            return;
                        }
                    } else {
                        ArrayList<String> filePathList = intent.getStringArrayListExtra("filePathList");
                        if(filePathList != null) {
                            addFilesToCache(filePathList, 2);
                        }
                    }
                }
                FileLog.info(TAG, "handle other intent");
                refreshSelection();
            }
        }
    }

    public boolean isSystemPathEmpty() {
        return TextUtils.isEmpty(systemFilePath);
    }

    /**
     * Loads the selection, byte total and header. An empty list closes the current picker
     * activity, except for operation types 7, 9, 10 and 11, which need no files. Example: files of
     * 100 and 250 bytes give 350. With a folder among them the size line is hidden.
     */
    public final void refreshSelection() {
        selectedFiles = FileListManager.getInstance().getFileList();
        totalSize = 0L;
        boolean isEmptyFileList = selectedFiles == null || selectedFiles.isEmpty();
        if (operationType != 9
                && operationType != 7
                && operationType != 11
                && operationType != 10
                && isEmptyFileList && PickPathActivityManager.getInstance().getCurrent() != null) {
            FileLog.error(TAG, "Cache May be cleared");
            PickPathActivityManager.getInstance().getCurrent().finish();
            return;
        }

        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        selectedCount = selectedFiles.size();
        boolean howDirectory = false;
        if (selectedCount > 0) {
            for (int i = 0; i < selectedCount; i++) {
                FileItem fileSecondCache = selectedFiles.get(i);
                if (fileSecondCache != null) {
                    if (fileSecondCache.isDirectory()) {
                        howDirectory = true;
                    } else {
                        totalSize += fileSecondCache.getFileSize();
                    }
                }
            }
        }

        if (selectedCount >= 2) {
            sortByPosition(selectedFiles);
        }

        // 选中项包含文件夹时不显示总大小
        refreshTitleAndSize(howDirectory);
        loadFileIcon();
    }

    /**
     * Uses CHILD_PATH when present, otherwise the last opened path. It falls back to the storage
     * root for samba paths, unmounted storage, "/Netdisk" paths and folders that no longer exist.
     * mCurrFolder is filled only if still null.
     */
    public final void initPathFromArgs() {

        String pathByArg = getChildPath();
        if (!TextUtils.isEmpty(pathByArg)) {
            currentPath = pathByArg;
        } else {
            currentPath = getLastOpenedPath("KEY_LAST_OPENED_PATH");
        }

        StoragePathManager storageManager = StoragePathManager.getInstance();
        String storageLabel = storageManager.getRootPathForDisplay(currentPath);
        if (SambaUtil.isSambaRootPath(currentPath) || !storageManager.isStorageMounted(storageLabel) || storageLabel.startsWith("/Netdisk")
                || !(new File(currentPath)).exists()) {
            FileLog.warn(TAG, "init storage root when samba path,net path or usb storage does not mounted");
            currentPath = "/ui_storage_root";
        }
        if (mCurrFolder == null) {
            mCurrFolder = FileUtils2.toFile(currentPath);
        }
    }

    public boolean isPickPathIntent(){
        return this.isPickPathAction;
    }



    /**
     * Pastes the picked files into the current folder; the callback runs once the paste is done.
     */
    public void procPickPath(int pageType, Intent intent, AllDialogDismiss dismissCallback) {
        FileLog.info(TAG, "procPickPath to " + currentPath);
        // pageType and the callback go through to pasteClipboard along with the current folder.
        pasteClipboard(new File(currentPath), pageType, dismissCallback);
    }

    /**
     * Rename-and-save (type 11): returns the edited name with the picked path.
     */
    public void handleRenameResult(Activity activity, Intent intent, CharSequence fileName) {
        // A null name is sent as "".
        intent.putExtra("pick_rename_return", fileName == null ? "" : fileName.toString());
        activity.setResult(11, intent);
        activity.finish();
    }

    /**
     * Called once the paste started by procPickPath has finished. pickFolderOk uses it to delay
     * setting the result.
     */
    public interface AllDialogDismiss {
        void dialogDismiss();
    }

}
