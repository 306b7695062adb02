/*
 * Previews one FileModel held in currentFile, showing its icon and name with save and open-type
 * buttons, plus an options menu for share, move, copy, rename and details. Copy, move and save
 * each reset FileListManager's shared list to this one file and then launch the path picker with a
 * mode code; copy sets state 1 and move sets state 2. While that state is 1 or 2, the paste menu
 * replaces the previewer menu. Details are built by a ShowDetailsTask posted to a Handler, and the
 * dialogs it and others open are dismissed in onDestroy.
 */
package com.hihonor.honorcloud.view.fragment.file;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ActionBarUtils;

import app.file4.FileTypeResolver;

import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileModel;
import app.cloudfile.FileListManager;

import app.filecache.FileCache;

import app.common3.BaseCommonUtil;
import app.common3.BundleWrapper;

import app.common.CommonUtil;

import app.ui.menu.MenuHelper;

import app.log3.FileLog;

import app.path.PathUtils;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;

import model.FileItem;

/**
 * FilePreViewFragment
 */
public class FilePreViewFragment extends FileBrowserFragment {
    private static final String TAG = "FilePreViewFragment";

    public HwImageView previewIcon;

    public HwTextView fileNameText;

    public HwTextView subInfoText;

    public HwButton saveButton;

    public HwButton openTypeButton;

    /**
     * Most actions check this for null first and do nothing but log when it is empty.
     */
    public FileModel currentFile;

    public Activity activity;

    /**
     * Set only by the move flow just before the picker opens; a result for request 10103 that
     * carries data clears it.
     */
    public boolean isPickingPath = false;

    /**
     * The only code here that touches it is onDestroy, which dismisses it and clears it.
     */
    public HnDialogInterface dialog2;

    public InputDialog progressDialog;

    /**
     * Created in onCreate, then bound to the menu and registered in onCreateOptionsMenu.
     */
    public MenuActionHandler presenter;

    public Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any shared selection left by an earlier screen before this preview starts.
        HiDiskCommonUtil.clearSelection();
        // Keeps this fragment instance, and so its fields, across activity recreation on
        // configuration changes.
        setRetainInstance(true);
        this.activity = getActivity();
        // Without an activity, presenter stays null and no file-change listener is registered.
        if (this.activity == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        presenter = new MenuActionHandler(this);
        HiDiskCommonUtil.initSortInfo();
        registerChangeFileListener(PathUtils.getFilePath(mCurrFolder));
    }

    @Override
    public void initReportParam() {
        // do nothing
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results for request 10103 that carry data are handled; all others are
        // ignored.
        if (requestCode != 10103 || data == null) {
            return;
        }
        if (isPickingPath) {
            isPickingPath = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The land layout is used only when landscape on a non-square screen; a square screen in
        // landscape gets the portrait layout.
        if (HiDiskCommonUtil.isLandscape(this.getActivity())
                && !UIUtil.isSquareScreen(this.getActivity().getApplicationContext())) {
            mView = inflater.inflate(LayoutIds.file_preview_land_layout, container, false);
        } else {
            mView = inflater.inflate(LayoutIds.file_preview_layout, container, false);
        }
        // mView is assigned before the base call runs, and the base call's return value is
        // discarded.
        super.onCreateView(inflater, container, savedInstanceState);

        calendar = Calendar.getInstance();
        this.activity = getActivity();
        // Views must be looked up before bindFileData writes to them.
        initPreviewViews(mView);
        bindFileData();
        setActionBarTitle(AppManager.getInstance().getContext().getString(StringResources.file_preview_title));
        FileLog.i(TAG, "onCreateView End");
        return mView;
    }

    /**
     * set Action BarTitle
     *
     * @param title Action Bar 's title
     */
    public void setActionBarTitle(final String title) {
        // Nothing changes unless the fragment is added, has an activity and that activity has an
        // action bar.
        if (!isAdded()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }

        // Outside copy or move, the start icon is turned off and the title is set while the
        // display flags are off, then home-as-up and title are turned back on. During copy or
        // move, only the start icon and title change.
        if (!FileListManager.getInstance().isCopyingOrMoving()) {
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, this);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        } else {
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
            actionBar.setTitle(title);
        }

        // The title is also stored as FileListManager's keyword.
        FileListManager.getInstance().setKeyword(title);

        if (HiDiskCommonUtil.isFeatureEnabled()) {
            ActionBarUtils.setAppbarBackgroundWhite(actionBar, activity);
        } else {
            HiDiskCommonUtil.setActionBarBackground(activity, actionBar);
        }
    }

    public final void initPreviewViews(View rootView) {
        previewIcon = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.preview_image_icon);
        fileNameText = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.file_name);
        subInfoText = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.file_subinfo);
        saveButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.file_save);
        openTypeButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.file_open_type);
    }

    /**
     * Falls back to the local root as the current folder, and returns early if the activity has no
     * intent. The icon, name and button listeners are bound only when both resources and
     * currentFile are present.
     */
    private void bindFileData() {
        FileLog.i(TAG, "initData begin.");
        Resources res = activity.getResources();

        if (mCurrFolder == null) {
            mCurrFolder = new File(ConfigConstants.getLocalRootPath());
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);

        Bundle bundle = cloudSafeIntent.getExtras();
        if (bundle != null && bundle.containsKey("fileId")) {
            BundleWrapper bundleWrapper = new BundleWrapper(bundle);
            bundleWrapper.getString("fileId");
        }

        if (res != null && currentFile != null) {
            // The icon resource is chosen from the file name alone.
            RoundRectImageView.setRoundDrawable(previewIcon,
                    res.getDrawable(FileTypeResolver.getIconResId(currentFile.getFileName(), false)));
            fileNameText.setText(currentFile.getFileName());
            saveButton.setOnClickListener(this);
            openTypeButton.setOnClickListener(this);
        }
        FileLog.i(TAG, "initData end.");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // When this check on the fragment's hash and the item id passes, the click is logged as
        // too fast and consumed with no action.
        if (HiDiskCommonUtil.isValidRangeKey(this.hashCode(), itemId)) {
            FileLog.i(TAG, "optionMenu item click fast");
            return true;
        }
        if (itemId == ResourceIds.menu_share) {
            shareCurrentFile();
        } else if (itemId == ResourceIds.menu_move) {
            moveCurrentFile();
        } else if (itemId == ResourceIds.menu_copy) {
            copyCurrentFile();
        } else if (itemId == ResourceIds.menu_rename) {
            renameCurrentFile(itemId);
        } else {
            if (itemId == ResourceIds.menu_details) {
                showDetails();
            }
        }
        // Returns true for every id, including ones not handled above, so all selections are
        // consumed here.
        return true;
    }

    public void keyBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the existing items before inflating, so only one menu resource is ever shown.
        menu.clear();
        menu.close();
        int menuRes = MenuRes.file_previewer_menu;
        int currentState = FileListManager.getInstance().getState();
        // State 1 (copy) or 2 (move) means a paste is pending, so the paste menu is shown instead.
        if (currentState == 2 || currentState == 1) {
            menuRes = MenuRes.filemanager_paste_menu;
        }
        inflater.inflate(menuRes, menu);

        // The presenter gets the new menu and is registered for this fragment before it updates
        // item states.
        presenter.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, presenter);
        presenter.updateMenuState();
    }

    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
        // do nothing
    }

    @Override
    public void onRefreshRecycleProgress(int totalLength, int pos) {
        // do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the file reference and every open dialog before the base teardown runs.
        if (currentFile != null) {
            currentFile = null;
        }
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A repeated tap is dropped before either button is dispatched.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        if (view.getId() == ResourceIds.file_save) {
            saveFileToPath();
        } else if (view.getId() == ResourceIds.file_open_type) {
            openFileByType();
        }
    }

    public void shareCurrentFile() {
        if (currentFile == null) {
            FileLog.i(TAG, "doShare file is null");
        }
    }

    public void showDetails() {
        Activity activity = getActivity();
        if (currentFile == null) {
            return;
        }
        // Posting with a 10 ms delay on the current thread's looper lets the menu handling return
        // before the dialog is built.
        ShowDetailsTask task = new ShowDetailsTask(activity, currentFile);
        Handler handler = new Handler();
        handler.postDelayed(task, 10);
    }

    public void copyCurrentFile() {
        // Copy is refused while background work is running.
        if (isWorkingInBackGround()) {
            return;
        }
        if (currentFile == null) {
            FileLog.i(TAG, "doCopy mCurrCommonFile is null");
            return;
        }
        FileCache file = null;
        // Flagged files are wrapped as a new FileCache. Others are cast, which yields null for
        // anything that is not already a FileCache.
        if (this.currentFile.isFromDalneTia()) {
            file = toCommonFile(currentFile);
        } else {
            file = castToLocalFile(currentFile);
        }

        FileListManager fileListManager = FileListManager.getInstance();

        // The shared list is cleared so that only this file is copied.
        fileListManager.clearFileList(true);

        ArrayList<FileCache> selectedFileArray = new ArrayList<FileCache>();
        selectedFileArray.add(file);
        FileListFragment.setIsFromPickPath(true);
        // State 1 is set both on the manager and with the list, marking a copy in progress. The
        // picker opens in mode 4 for flagged files and mode 0 otherwise.
        FileListManager.getInstance().updateCurrState(1);
        fileListManager.setFileList(selectedFileArray, 1, true);
        if (currentFile.isFromDalneTia()) {
            startPickPathActivity(4);
        } else {
            startPickPathActivity(0);
        }
    }

    public void moveCurrentFile() {
        if (currentFile == null) {
            FileLog.i(TAG, "doMove mCurrCommonFile is null");
            return;
        }
        FileCache file = null;
        // Only flagged files are moved; for any other file this method does nothing. A move sets
        // state 2, sets isPickingPath and opens the picker in mode 1.
        if (this.currentFile.isFromDalneTia()) {
            file = toCommonFile(currentFile);
            FileListManager fileListManager = FileListManager.getInstance();
            fileListManager.clearFileList(true);
            ArrayList<FileCache> selectedFileArray = new ArrayList<FileCache>();
            selectedFileArray.add(file);
            FileListFragment.setIsFromPickPath(true);
            FileListManager.getInstance().updateCurrState(2);
            fileListManager.setFileList(selectedFileArray, 2, true);
            isPickingPath = true;
            startPickPathActivity(1);
        }
    }

    public final void openFileByType() {
        if (currentFile == null) {
            FileLog.i(TAG, "doOpenType mCurrCommonFile is null");
        }
    }

    /**
     * Puts the current file into the file list and opens the path picker to save it.
     */
    public final void saveFileToPath() {
        FileListManager fileListManager = FileListManager.getInstance();
        fileListManager.clearFileList(true);
        ArrayList<FileCache> selectedFileArray = new ArrayList<FileCache>();
        // The file is always wrapped in a new flagged FileCache. The list keeps the manager's
        // current state, passes false as the third argument and opens the picker in mode 6.
        FileCache localFile = new FileCache(currentFile);
        localFile.setFromDalneTia(true);
        selectedFileArray.add(localFile);
        fileListManager.setFileList(selectedFileArray, fileListManager.getState(), false);
        startPickPathActivity(6);
    }

    public void renameCurrentFile(int menuId) {
        if (currentFile == null) {
            FileLog.i(TAG, "doRename mCurrCommonFile is null");
            return;
        }
        // The cast yields null for non-FileCache files, and that value is passed on as is with the
        // menu id.
        FileCache file = castToLocalFile(currentFile);
        procOptionMenuForRename(menuId, file);
    }

    @Override
    public void updateMenuState(Menu menu) {
        if (menu == null) {
            return;
        }

        // Skips a null menu and hands a real one to updateMenuItems.
        updateMenuItems(menu);
    }

    /**
     * Shows the previewer overflow group and enables its menu items.
     *
     * @param menu menu
     */
    public final void updateMenuItems(Menu menu) {
        if (menu == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        // Home is disabled and the overflow group shown before the six items below are enabled.
        ActionBarUtils.setHomeEnabled(actionBar, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_previewer_overflow, true);

        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_share, true);
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_delete, true);
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_move, true);
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_copy, true);
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_rename, true);
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_details, true);
    }

    /**
     * Serves as the details dialog's OK listener and takes no action of its own.
     */
    public static class EmptyClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing
        }
    }

    /**
     * A non-static inner class, so it uses the fragment's activity and stores its dialog in the
     * fragment's dialog field, which onDestroy dismisses.
     */
    public class ShowDetailsTask implements Runnable {
        public Context context;

        public FileModel file;

        public ShowDetailsTask(Context mcontext, FileModel commonfile) {
            super();
            this.context = mcontext;
            file = commonfile;
        }

        public final void showDetailsDialog() {
            View content = View.inflate(getActivity(), LayoutIds.filedetailsview, null);
            HwTextView textTitle = (HwTextView) ViewUtil.findChildView(content, ResourceIds.details_title);
            HwTextView titleTime = (HwTextView) ViewUtil.findChildView(content, ResourceIds.details_attrname_time);

            boolean isRTL = CommonUtil.isRtlLocale(FilePreViewFragment.this.getActivity());
            // A null path is shown as empty text.
            String path = file.getFilePath() == null ? "" : file.getFilePath();
            if (isRTL) {
                path = path.replaceAll("/", "\u200F/");
            }
            HwTextView filetitle = (HwTextView) ViewUtil.findChildView(content, ResourceIds.details_filename_title);
            textTitle.setText(file.getFileName());
            // Name, size and time labels are filled only when the file is not a cloud directory;
            // for directories those views keep their layout text.
            if (!file.isCloudDirectory()) {
                filetitle.setText(StringResources.details_file_name);
                HwTextView titleSize = (HwTextView) ViewUtil.findChildView(content, ResourceIds.details_attrname_size);
                titleSize.setText(StringResources.file_info_size);
                titleTime.setText(StringResources.file_info_modify_time);
                HwTextView sizeView = (HwTextView) ViewUtil.findChildView(content, ResourceIds.details_attrvalue_size);
                sizeView.setText(CommonUtil.formatFileSizeBinary(context,
                        HiDiskCommonUtil.identity(file.getFileSize())));
            }

            // Blocking focus on the content and its children stops them from taking focus inside
            // the dialog.
            if (content instanceof ViewGroup) {
                ((ViewGroup) content).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtil.disableFocusHighlight(content);
                content.setFocusable(false);
            }

            dialog = WidgetBuilder.createDialog(FilePreViewFragment.this.getActivity());
            dialog.setTitle(StringResources.details_panel_title);
            dialog.setCustomContentView(content);
            dialog.setPositiveButton(android.R.string.ok, new EmptyClickListener());
            dialog.show();

            final SpanClickText text = (SpanClickText) ViewUtil.findChildView(content, ResourceIds.details_attrvalue_path);
            // Tapping the path dismisses the dialog only for flagged files, and only while the
            // dialog is showing.
            text.addSpanListener(path, new SpanClickText.ISpanClickListener() {
                @Override
                public void onClick() {
                    if (file.isFromDalneTia() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            text.setContent(path);
        }

        @Override
        public void run() {
            showDetailsDialog();
        }
    }

    /**
     * A FileCache is returned as is; any other value, including null, gives null.
     */
    public final FileCache castToLocalFile(FileItem file) {
        if (file instanceof FileCache) {
            return (FileCache) file;
        }
        return null;
    }

    /**
     * A FileModel becomes a new flagged FileCache, a FileCache is returned as is, and anything
     * else, including null, gives null.
     */
    public final FileCache toCommonFile(FileItem file) {
        FileCache result = null;
        if (file instanceof FileModel) {
            result = new FileCache((FileModel) file);
            result.setFromDalneTia(true);
        } else if (file instanceof FileCache) {
            result = (FileCache) file;
        }
        return result;
    }
}
