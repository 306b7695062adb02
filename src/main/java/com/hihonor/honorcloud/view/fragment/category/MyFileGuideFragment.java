/*
 * Guide screen with a welcome image and one button that creates a folder directly under
 * ConfigConstants.MY_FILE_PATH. Three content layouts (phone, landscape, pad) are inflated once.
 * One of them is swapped into a FrameLayout at creation and on every configuration change, and the
 * image and button fields are re-bound to whichever layout is attached. A confirmed, validated
 * folder name creates the directory, scans its parent and leaves for the storage browser, either
 * by handing an intent to a split-mode fragment or by starting a new activity and finishing this
 * one. On tablets a PadRefreshTask then refreshes the pad browser after 300 ms.
 */
package com.hihonor.honorcloud.view.fragment.category;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import fileutil.FileUtils2;
import app.path.PathUtils;

import app.drive.cloud.UiHelper;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.MyFileGuideActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.file2.FileHelper;
import app.view.ViewUtil;
import app.resources.ColorIds;
import app.ui2.LayoutUtils;
import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;
import app.file3.CommonFileHelper;
import app.samba.SambaUtil;
import app.media.MediaScanHelper;
import app.common3.BaseCommonUtil;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;
import app.cloudfile.FileListManager;

import java.io.File;
import java.util.Optional;

public class MyFileGuideFragment extends FileBrowserFragment {
    // directory handed to the file browser after a folder is created
    public String currentDir;

    /**
     * Frame from fragment_guide; after switchContentLayout it holds exactly one of the three
     * layouts below.
     */
    public FrameLayout contentContainer;

    // create folder button
    public HwButton createButton;

    // welcome image
    public HwImageView welcomeImage;

    /**
     * Used in portrait, and also in landscape on foldable large screens; the same instance is
     * detached and reattached on each swap.
     */
    public View phoneLayout;

    // landscape layout
    public View landscapeLayout;

    // pad layout
    public View padLayout;

    // dialog released in onDestroy
    public HnDialogInterface progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is not used; mView is reassigned to the guide frame on
        // the next line.
        super.onCreateView(inflater, container, savedInstanceState);

        // make preparation for build layout
        mView = inflater.inflate(LayoutIds.fragment_guide, container, false);
        // Inflated with attachToRoot false so that switchContentLayout can later add any of the
        // three variants without inflating again.
        phoneLayout = inflater.inflate(LayoutIds.activity_myfile_guide, container, false);
        landscapeLayout = inflater.inflate(LayoutIds.activity_myfile_guide_ld, container, false);
        padLayout = inflater.inflate(LayoutIds.activity_myfile_guide_pad, container, false);
        // Must be looked up before switchContentLayout, which clears this container and then
        // searches its children in initViews.
        contentContainer = (FrameLayout) mView.findViewById(ResourceIds.content);

        // first, add corresponding layout
        switchContentLayout();
        return mView;
    }

    @Override
    public void onClick(View view) {
        // A call that BaseCommonUtil reports as repeated returns here, before any view id is
        // checked.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        // Only the create button is handled; clicks on any other view are ignored.
        if (view.getId() == ResourceIds.category_create_btn_invoke) {
            onCreateButtonClick();
        }
    }

    /**
     * Runs after every layout swap, because each variant has its own image and button: the fields
     * must point at the attached copies and the listener must be set again.
     */
    private void initViews() {
        if (this.getActionBar() != null) {
            this.getActionBar().setTitle(StringResources.my_file);
        }

        welcomeImage =
            (HwImageView) ViewUtil.findChildView(contentContainer, ResourceIds.cloud_disk_startup_img);
        createButton =
            (HwButton) ViewUtil.findChildView(contentContainer, ResourceIds.category_create_btn_invoke);
        updateWelcomeImage();

        createButton.setOnClickListener(this);
    }

    @Override
    public void refresh() {
    }

    /**
     * getCurrView comes from the base class and may be null, in which case nothing is set; item
     * clicks are routed to this fragment only on non-tablet devices.
     */
    @Override
    public void setViewAdapter(ListAdapter adapter) {
        if (getCurrView() != null) {
            getCurrView().setAdapter(adapter);
            if (!HiDiskCommonUtil.isTablet()) {
                getCurrView().setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initReportParam() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // create folder pressed; ignored while the file list is busy
    public final void onCreateButtonClick() {
        // The dialog opens only while FileListManager reports state 0; in any other state the
        // press does nothing.
        if (FileListManager.getInstance().getState() == 0) {
            showNewFolderDialog();
        }
    }

    // open dialog to create a folder
    @Override
    public void showNewFolderDialog() {
        // The target is always MY_FILE_PATH, not currentDir. The default name is appended to that
        // path and only the last segment is shown: a path /x with the name "New folder" gives
        // /x/New folder, and the field shows "New folder".
        File defaultDir = new File(ConfigConstants.MY_FILE_PATH);
        String defName = getString(StringResources.new_folder_name);
        String defauFolderPath = PathUtils.getFilePath(new File(ConfigConstants.MY_FILE_PATH))
            + File.separator + defName;
        File defaultFolder = FileUtils2.newFile(defauFolderPath);
        // Captured as final so that the positive-button lambda validates and creates against this
        // same directory.
        final String dirPath = PathUtils.getFilePath(defaultDir);

        InputDialog inputDialog = new InputDialog(getContext(), 1);
        inputDialog.applyText(defaultFolder.getName(), false, false);
        inputDialog.setTitle2(getString(StringResources.menu_new_folder));
        // The lambdas keep a reference to inputDialog itself, so the confirm handler can read its
        // text and show errors on it.
        inputDialog.setPositiveButton(getString(StringResources.conform), (dialog, which)
                -> onCreateFolderConfirmed(inputDialog, dirPath, dialog, which));
        inputDialog.setNegativeButton(getString(StringResources.cancel), (dialog, which)
                -> dismissDialogOnCancel(inputDialog, dialog, which));
        inputDialog.show();
        HiDiskCommonUtil.reportSourceEvent(1);
    }

    // folder name confirmed
    public final void onCreateFolderConfirmed(InputDialog dialog, String dirPath, DialogInterface dlg, int which) {
        // Empty text returns with no message. Whitespace-only text such as "   " is not empty, so
        // it is trimmed to "" and validateFileName shows input_nothing.
        String text = dialog.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        text = text.trim();
        // Set true before validation and reset to false only on the success path, so after a
        // failed check it stays true and the error stays on the dialog.
        dialog.setShowingOnClick(true);
        boolean isValid =
            validateFileName(dirPath, text, getActivity(), dialog);
        if (isValid) {
            dialog.setShowingOnClick(false);
            // create the folder
            createFolder(dirPath, text);
            // createFolder returns nothing, so the dialog closes and navigation proceeds even when
            // a failure or no-space toast was shown.
            dialog.dismiss();
            jumpToFileManager();
            // On a tablet hosted by FileManager whose current fragment is a PadBrowserFragment,
            // that fragment is refreshed 300 ms later on this thread's looper, after
            // jumpToFileManager has switched views.
            if (HiDiskCommonUtil.isTablet() && getActivity() instanceof FileManager) {
                FileManager manager = (FileManager) getActivity();
                Fragment fragment = manager.getCurrentFragment2();
                if (fragment instanceof PadBrowserFragment) {
                    new Handler().postDelayed(new PadRefreshTask(this, fragment), 300L);
                }
            }
        }
    }

    /**
     * The path is dirPath + separator + name. On success the parent directory is media-scanned. A
     * false return shows a short create-failed toast, and NoSpaceException shows a long no-space
     * toast; other exceptions are not caught here.
     */
    public void createFolder(String dirPath, String text) {
        String createFilePath = dirPath + File.separator + text;
        File file = FileUtils2.newFile(createFilePath);
        try {
            if (FileHelper.mkdirsChecked(file)) {
                MediaScanHelper.scanPath(this.getContext(), file.getParent());
            } else {
                localDiskToast.showToast(StringResources.create_folder_failed, Toast.LENGTH_SHORT);
            }
        } catch (NoSpaceException nse) {
            localDiskToast.showToast(StringResources.hint_no_enough_space, Toast.LENGTH_LONG);
        }
    }

    /**
     * The checks run in a fixed order and the first failure wins, so only one error is ever shown.
     * A null context returns false with no message. On success showError(null) clears any earlier
     * error.
     */
    public boolean validateFileName(String srcPath, String name, Context context, InputDialog inputDialog) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(srcPath)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_nothing));
            return false;
        }
        // Trimmed again so that direct callers get the same treatment as the dialog path, which
        // trims already.
        name = name.trim();
        if (CommonFileHelper.isNameTooLong(name)) {
            inputDialog.showError(context.getResources().getString(StringResources.max_reached_length));
            return false;
        }

        if (!FileHelper.isValidFileName(name)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_invalid));
            return false;
        }

        // Emoji names are rejected only when srcPath starts with /Netdisk; other paths accept them
        // here.
        if (srcPath.startsWith("/Netdisk")
            && CommonFileHelper.containsEmojiChar(name)) {
            inputDialog.showError(context.getResources().getString(StringResources.filename_contains_illegal_characters));
            return false;
        }
        // The existence check runs only for non-Samba paths, so a name that already exists on a
        // Samba path passes this method.
        if (!SambaUtil.isSambaPath(srcPath)) {
            StringBuilder tarPath = new StringBuilder(srcPath);
            tarPath.append(File.separator).append(name);
            File check = new File(tarPath.toString());
            if (check.exists()) {
                inputDialog.showError(context.getResources().getString(StringResources.dest_same_dir));
                return false;
            }
        }
        inputDialog.showError(null);
        return true;
    }

    /**
     * Only closes the dialog; the dialog and which arguments are not read.
     */
    public static void dismissDialogOnCancel(InputDialog inputDialog, DialogInterface dialog, int which) {
        inputDialog.dismiss();
    }

    /**
     * The target activity class comes from UiHelper.getStorageActivity using mFrom and secPickKey,
     * in both the split and the non-split branch.
     */
    public final void jumpToFileManager() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));

        // In split mode with a FileManager host, no activity is started. The extras request
        // fragment type 1 at currentDir and ask to clear the stack.
        if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
            if (TextUtils.isEmpty(currentDir)) {
                currentDir = ConfigConstants.MY_FILE_PATH;
            }
            intent.putExtra("FRAGMENT_TYPE", 1);
            intent.putExtra("FRAGMENT_REMOVE_STACK", true);
            intent.putExtra("FRAGMENT_MAIN_VIEW", true);
            intent.putExtra("curr_dir", currentDir);

            FileManager fileManager = (FileManager) getActivity();
            // On the mine tab the intent goes to MineMainFragment; if the current fragment is some
            // other type, nothing happens.
            if (fileManager.getCurrentTabIndex() == ConfigConstants.getMineTabIndex()) {
                Fragment fragment = fileManager.getCurrentFragment2();
                if (fragment instanceof MineMainFragment) {
                    ((MineMainFragment) fragment).launchWithIntent(intent);
                }
            } else {
                PadBrowserFragment.splitManager.switchTo(intent);
            }
        } else {
            Activity host = getActivity();
            Intent activityIntent = host.getIntent();
            // forward all parameters
            intent.putExtras(activityIntent);
            // The host activity's extras were copied in first, so the storage activity receives
            // the same parameters; finishing the host afterwards removes the guide from the back
            // stack.
            startActivity(intent);
            host.finish();
        }
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int index) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // switchContentLayout ends in initViews, so after rotation the image and button fields
        // refer to the newly attached variant.
        super.onConfigurationChanged(newConfig);
        // 更新状态栏样式
        updateStatusBar();
        // 切换布局
        switchContentLayout();
    }

    // 横竖屏切换识别
    public final void updateStatusBar() {
        // In landscape, only the fullscreen bit is cleared and other flags are kept: 0x404 becomes
        // 0x400. The method returns early if there is no decor view. The action-bar branch runs
        // only in portrait inside MyFileGuideActivity.
        Activity host = this.getActivity();
        boolean isLandscape = HiDiskCommonUtil.isLandscape(host);
        if (isLandscape) {
            // 横屏，设置非全屏
            View decorView = BaseCommonUtil.getDecorView(host.getWindow());
            if (decorView == null) {
                return;
            }
            int uiFlag = decorView.getSystemUiVisibility();
            uiFlag &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiFlag);
        } else if (host instanceof MyFileGuideActivity) {
            // isLandscape is always false on this branch, so home-as-up is enabled.
            Optional.ofNullable(host.getActionBar()).ifPresent(actionBar ->
                    setHomeAsUpEnabled(isLandscape, actionBar));
        }
    }

    public static void setHomeAsUpEnabled(boolean isLandscape, ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(!isLandscape);
    }

    // 根据屏幕不同加载对应的布局
    public final void switchContentLayout() {
        // Clearing first is required because the layouts are reused, and addView rejects a view
        // that still has a parent. The tablet check takes priority over orientation.
        contentContainer.removeAllViews();
        if (HiDiskCommonUtil.isTablet()) {
            // load pad layout
            contentContainer.addView(padLayout);
        } else if (HiDiskCommonUtil.isLandscape(this.getActivity()) && !UIUtil.isFoldableLargeScreen()) {
            contentContainer.addView(landscapeLayout);
        } else {
            contentContainer.addView(phoneLayout);
        }
        initViews();
    }

    /**
     * Foldable devices get the fold drawable. When getResources is null, the image is left
     * unchanged.
     */
    public final void updateWelcomeImage() {
        Resources resource = this.getResources();
        if (resource != null) {
            if (HwFoldScreenManagerEx.isFoldable()) {
                welcomeImage.setImageDrawable(resource.getDrawable(DrawableIds.ic_myfile_welcome_fold));
            } else {
                welcomeImage.setImageDrawable(resource.getDrawable(DrawableIds.ic_myfile_welcome));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The transparent status bar is applied only when the host is MyFileGuideActivity;
        // updateStatusBar runs on every resume.
        if (this.getActivity() instanceof MyFileGuideActivity) {
            setTransparentStatusBar();
        }
        updateStatusBar();
    }

    /**
     * Colors the status bar and decor view and makes the action bar transparent.
     */
    public void setTransparentStatusBar() {
        Window window = this.getActivity().getWindow();
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            // Both the status bar and the decor view use magic_color_bg_cardview.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
            window.getDecorView().setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
        }
        // Both drawables applied here are color 0, the same value as Color.TRANSPARENT.
        UIUtil.setActionBarBackground(this.getActivity().getActionBar(), new ColorDrawable(0));
        if (this.getActivity().getActionBar() != null) {
            this.getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDialogs();
    }

    private void releaseDialogs() {
        // Dismissed and nulled so that a second release call does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
