package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import browser.BrowserHelper;

import cloud.CloudUtils;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import app.common3.AppContextHolder;
import common.AppInfoUtil;
import app.common3.BaseCommonUtil;
import app.config.AppState;
import app.filecache.FileCache;
import app.filedetails.FileDetailsMenu;
import app.filedetails.ShortcutMenu;
import app.file2.FileHelper;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.cloudfile.FileListManager;
import model.OperationState;
import resolver.FileStateResolver;
import resource.R;
import app.menu2.AttachImageMenuHandler;
import app.menu2.SetRingtoneMenuHandler;
import filecache.FileStatistics;
import app.ui.menu.MenuHelper;
import app.util3.ActionBarUtils;
import util.CacheUtil;
import app.util3.HiDiskCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Base fragment that configures the file menus for single and multi selection and runs the
 * bookmark, compress, label, rename, set-as, shortcut, recently-deleted and sort actions on the
 * selected entries.
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
        implements IMenuActionMode, CustomMenuMore, View.OnFocusChangeListener, KeyEventListener,
        GestureDetector.OnGestureListener, RecycleOperateListener, FileCtrlZOperator, ExpadndAnimListener,
        ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback,
        MouseRightClickManager.OnItemClickListener {
    private static final String TAG = "FileBrowserFragment";

    public View mBottomBar;

    public HwTextView mPathTitleView;

    public HwImageView hwImageView;

    public HwImageView headerImageView;

    public boolean inMultiSelectFlag;

    public BrowserHelper mBrowserHelper;

    public View mHeaderView;

    public boolean mIsFirstLoad = true;

    public boolean mIsDragAllowed = false;

    /**
     * The dialog appears only when the browser package is installed and is either too old or
     * disabled; in every other case the method only logs and returns. The version check runs
     * first, so a browser that is both outdated and disabled gets the upgrade dialog.
     */
    public void procICloudClickException() {
        FileLog.i(TAG, "procICloudClickException");

        final Context context = getContext();
        final Resources res = getResources();

        String title = null;
        String content = null;
        String positiveText = null;
        // Declared final because the anonymous click listener reads it; every branch that reaches
        // the dialog assigns it exactly once.
        final boolean needUpgrade;

        if (BaseCommonUtil.isPackageInstalled(context, "com.honor.browser")
                && !AppInfoUtil.isBrowserVersionSupported(context)) {
            title = res.getString(R.string.upgrade_browser);
            content = String.format(res.getString(R.string.upgrade_browser_content),
                    res.getString(R.string.browser));
            positiveText = res.getString(R.string.go_to_upgrade);
            needUpgrade = true;
        } else if (BaseCommonUtil.isPackageInstalled(context, "com.honor.browser")
                && AppInfoUtil.isPackageDisabled(context,
                "com.honor.browser")) {

            title = res.getString(R.string.enable_browser);
            content =
                    String.format(res.getString(R.string.enable_browser_content),
                            res.getString(R.string.browser), res.getString(R.string.browser));
            positiveText = res.getString(R.string.go_to_enable);
            needUpgrade = false;
        } else {
            FileLog.e(TAG, "procICloudClick Error scenario");
            return;
        }

        // 33948078 is the dialog theme resource id
        AlertDialog alertDialog =
                new AlertDialog.Builder(getActivity(), 33948078)
                        .setTitle(title).setMessage(content)
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                FileLog.i(TAG, "click to positive");
                                // The upgrade path opens the store page through ACTION_VIEW,
                                // pinned to the store package; if that package is absent, the
                                // click only logs and nothing opens.
                                if (needUpgrade) {
                                    if (BaseCommonUtil.isPackageInstalled(context,
                                            "com.hihonor.appmarket")) {

                                        Intent intent =
                                                new Intent(Intent.ACTION_VIEW);
                                        intent.setPackage("com.hihonor.appmarket");
                                        intent.setData(
                                                Uri.parse("market://details?id=com.honor.browser"));
                                        startActivity(intent);
                                    } else {
                                        FileLog.e(TAG, "Honor market is not installed");
                                    }
                                } else {
                                    // Any exception while opening the app-details settings page is
                                    // logged and swallowed, so the dialog just closes.
                                    try {
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:com.honor.browser"));
                                        // The settings page is started in a new task rather than
                                        // on top of this fragment's task.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        FileLog.e(TAG, "Failed to jump to enable page");
                                    }
                                }
                            }
                        }).setNegativeButton(
                                res.getString(R.string.cloud_diglog_btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FileLog.i(TAG, "click cancel");
                                    }
                                })
                        .create();
        alertDialog.show();
        // AlertDialog buttons exist only after show(), so the button colour has to be set after
        // that call and not on the builder.
        final Button okBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okBtn.setTextColor(res.getColor(R.color.white));
    }

    /**
     * Builds the menu for a multi-selection. Entries that act on one item (rename, details, set
     * as, shortcut, open type) are hidden and share is shown. updateLoginMenu(menu, false) runs
     * whether or not videos are selected.
     */
    public void procMutilFileMenuDetail(Menu menu, FileStatistics fileStatistics) {
        int apkCount = fileStatistics.getApkCount();
        int videoCount = fileStatistics.getVideoCount();

        MenuHelper.setMenuGroupVisible(menu, R.id.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, R.id.menu_group_multi, true);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_rename_button, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_uninstall, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_app_info, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_select_button, false);

        MenuHelper.setMenuGroupVisible(menu, R.id.menu_group_multisingle_overflow, true);
        MenuHelper.setMenuGroupEnabled(menu, R.id.menu_group_multisingle_overflow, true);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_open_folder_button, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_set_to_privacy, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_share_button, true);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_setsource, false);

        if (videoCount > 0) {
            updateLoginMenu(menu, false);
        } else {
            // With no video but at least one APK selected, the upload entry is shown but disabled.
            if (apkCount > 0) {
                MenuHelper.setMenuItemVisible(menu, CloudUtils.getUploadButtonId(), true);
                MenuHelper.setMenuItemEnabled(menu, CloudUtils.getUploadButtonId(), false);
            }
            updateLoginMenu(menu, false);
        }

        MenuHelper.setMenuItemVisible(menu, R.id.menu_set_as, false);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_move_to_strongbox, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_shortcut, false);

        MenuHelper.setMenuItemEnabled(menu, R.id.menu_rename, false);

        MenuHelper.setMenuItemEnabled(menu, R.id.menu_details, false);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_rename, false);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_details, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_open_type, false);

        List<FileCache> checkedItems = getMultiChoiceAdapter().getCheckedSelectedInMultiMode();

        // Printing is offered only when every checked item supports it
        boolean isSupportPrint = false;
        // A null or empty selection leaves printing off; the scan stops at the first item that
        // fails the check.
        if (checkedItems != null && checkedItems.size() > 0) {
            isSupportPrint = true;
            for (FileCache fileCache : checkedItems) {
                if (!HiDiskCommonUtil.isRecentFile(fileCache)) {
                    isSupportPrint = false;
                    break;
                }
            }
        }
        // Sort position 11 hides printing whatever the selection is. In that position the copy
        // action also uses the button entry instead of the menu entry.
        if (getCurrSortPosition() != 11
                && HiDiskCommonUtil.isHonorPrintEnabled(getActivity())
                && isSupportPrint) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, true);
            setMenuDesc(menu);
        } else {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, false);
        }

        MenuHelper.setMenuItemTitle(menu, R.id.menu_compress_button, R.string.compress);
        if (getCurrSortPosition() == 11) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy, false);
        }

        MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark_button, false);
        MenuHelper.setMenuItemShowAsAction(menu, R.id.menu_bookmark_button, false);

        // Visibility depends only on the image count.
        MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark,
                isValidMenuId(fileStatistics.getImageCount()));
        // The title switches to "remove" only when the two counts are equal and non-zero. For
        // example, 3 and 3 gives the remove title, while 0 and 0, or 3 and 2, gives the add title.
        boolean isChecked = fileStatistics.getImageCount() != 0
                && fileStatistics.getImageCount() == fileStatistics.getFolderCount();
        FileLog.i(TAG, "show cancel fav icon:" + isChecked);
        MenuHelper.setMenuItemTitle(menu, R.id.menu_bookmark,
                isChecked ? R.string.hidisk_menu_delete_favorite_new
                        : R.string.hidisk_menu_favorite_new);

        MenuHelper.setMenuItemDescription(menu, R.id.menu_bookmark,
                isChecked ? R.string.hidisk_menu_delete_favorite_new_btn
                        : R.string.hidisk_menu_favorite_new_btn);
    }

    /**
     * Execute the corresponding event of bookmark button.
     *
     * @param fileCache Current file to bookmark.
     */
    public void procOptionMenuForBookmark(FileCache fileCache) {
        // Single item: it must be cloud-only or exist locally. If the handler reports the click as
        // handled, finishing is left to the removal callback; otherwise the method falls through
        // and finishes at once. A missing local file also finishes at once.
        if (fileCache != null) {
            File file = fileCache.getFile();

            if (CacheUtil.isCloudOnlyCache(fileCache) || checkFileExist(file, fileCache.isFile())) {
                BookMarkMenuHandler bookMarkMenuHandler = new BookMarkMenuHandler();
                bookMarkMenuHandler.setRemoveCallBack(this::procFinishBookmark);
                if (bookMarkMenuHandler.onMenuItemClick(getActivity(), file, null)) {
                    return;
                }
            }
        } else if (mIsInMultiMode || mIsInSelectMode) {
            // No single item while in multi or select mode: the selection is removed and finishing
            // runs through the callback.
            onBookmarkRemoved(this::procFinishBookmark);
            return;
        }

        procFinishBookmark();
    }

    /**
     * Compresses the selection, or decompresses a single archive file.
     *
     * @param fileCache file to compress or decompress.
     */
    public void procOptionMenuForCompress(FileCache fileCache) {
        // Only a regular file whose extension is zip, rar or 7z gets operation 10. Directories,
        // other extensions, a null item and a null file all get operation 9.
        if (fileCache != null) {
            File compressFile = fileCache.getFile();
            if (compressFile != null) {
                // The extension is lower-cased before the compare, so "Backup.ZIP" yields "zip".
                String extension =
                        HiDiskCommonUtil.getFileExtension(compressFile).toLowerCase(Locale.getDefault());
                if (fileCache.isFile() && (extension.equals("zip")
                        || extension.equals("rar") || extension.equals("7z"))) {
                    doOperation(10);
                } else {
                    doOperation(9);
                }
            } else {
                doOperation(9);
            }
        } else {
            doOperation(9);
        }
    }

    /**
     * @param fileCache Current file to view detail Info.
     */
    public void procOptionMenuForDetail(FileCache fileCache) {
        // Does nothing when there is no item or the fragment has no activity.
        if (fileCache == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FileDetailsMenu fileDetailsMenu = new FileDetailsMenu(fileCache, this);
        fileDetailsMenu.onMenuItemClick(activity, fileCache.getFile(), null);
    }

    /**
     * Execute the corresponding event of label button.
     *
     * @param fileCache select files need to choose labels
     */
    public void procOptionMenuForLabel(FileCache fileCache) {
        // Single item: it must be cloud-only or exist locally. Its path is sent as a one-element
        // list to the external label activity with request code 122. If no such activity exists,
        // this is only logged.
        if (fileCache != null) {
            File file = fileCache.getFile();
            if (CacheUtil.isCloudOnlyCache(fileCache) || checkFileExist(file, fileCache.isFile())) {
                reportCloudParam();
                Intent intent =
                        new Intent();
                intent.setComponent(new ComponentName("com.hihonor.fileservice",
                        "com.hihonor.fileservice.filemanager.LabelProcess.LabelOperateActivity"));
                String[] paths = new String[1];
                paths[0] = fileCache.getFilePath();
                ArrayList<String> filePathList =
                        new ArrayList<>(Arrays.asList(paths));
                intent.putExtra("filePathList", filePathList);
                try {
                    startActivityForResult(intent, 122);
                } catch (ActivityNotFoundException exception) {
                    FileLog.e(TAG, "procOptionMenuForLabel error");
                }
            }
        } else if (mIsInMultiMode || mIsInSelectMode) {
            // No single item while in multi or select mode starts labelling for the whole
            // selection. A null item outside these modes does nothing.
            startMultiLabel();
            return;
        }
    }

    /**
     * Execute the corresponding event of rename button.
     */
    public void procOptionMenuForRename(int menuId, FileCache fileCache) {
        // Cloud-disk and Samba entries skip the local existence check. A missing local file logs
        // and returns without a dialog, and a null item does nothing. The dialog created here is
        // kept in mFileActionDialog.
        if (fileCache != null) {
            File file = fileCache.getFile();
            boolean isFile = fileCache.isFile();
            if (!fileCache.isFromDalneTia()
                    && !fileCache.isSambaFile()
                    && !checkFileExist(file, isFile)) {
                FileLog.w(TAG, "procOptionMenuForRename file error");
                return;
            }
            mFileActionDialog = createFileActionDialog(fileCache, getString(R.string.rename),
                    0, fileCache.getPosition());
        }
    }

    /**
     * Execute the corresponding event of setAs button.
     *
     * @return true if a file was given, false otherwise.
     */
    public boolean procOptionMenuForSet(FileCache fileCache) {
        // Returns true for any non-null item, including when the file is missing or its resolved
        // state is neither finished nor cancelled. The search view is refreshed in all those cases
        // as well.
        if (fileCache != null) {
            File file = fileCache.getFile();
            boolean isFile = fileCache.isFile();
            if (checkFileExist(file, isFile)) {
                // 如果文件存在，则执行后续操作
                OperationState operationState = FileStateResolver.resolveState(file);
                Activity activity = getActivity();
                // The handler is chosen from the state resolved for the file. A finished state
                // uses the ringtone handler and a cancelled state uses the attach-image handler.
                if (operationState.isFinished()) {
                    SetRingtoneMenuHandler ringtoneMenuHandler =
                            new SetRingtoneMenuHandler(activity);
                    ringtoneMenuHandler.onMenuItemClick(activity, file, null);
                } else if (operationState.isCancelled()) {
                    AttachImageMenuHandler attachImageMenuHandler =
                            new AttachImageMenuHandler(activity);
                    attachImageMenuHandler.onMenuItemClick(activity, file, null);
                }
            }
            refreshSearchView(false);
            return true;
        }
        return false;
    }

    /**
     * process shortcut
     *
     * @param fileCache file cache object.
     */
    public void procOptionMenuForShortCut(FileCache fileCache) {
        // The thumbnail is loaded into a view that is never attached and is used only to read its
        // drawable. A null item does nothing.
        if (fileCache != null) {
            HwImageView imageView = new HwImageView(getActivity());
            loadThumbnail(fileCache, imageView);
            if (fileCache.isApk()) {
                BitmapDrawable herder = FileHelper.getExeIconDrawable(getContext());
                // Stays null when no executable icon is available; the shortcut is still created
                // for the APK in that case.
                Bitmap headerBitmap = null;

                if (herder != null) {
                    headerBitmap = herder.getBitmap();
                }
                ShortcutMenu shortcutMenu =
                        new ShortcutMenu(getActivity(), fileCache.getFile(), headerBitmap);
                shortcutMenu.onMenuItemClick(getActivity(), fileCache.getFile(), null);
                cancelMultiMode();
                procForwardState();
            } else if (fileCache.getFileType() == 0) {
                // File type 0 goes to the cancelable task and leaves multi mode and the forward
                // state untouched here.
                FileLog.i(TAG, "start IMAGE PROCESS");
                runCancelableTask(fileCache);
            } else {
                Drawable drawable = imageView.getDrawable();
                Bitmap createBitmapFormDrawable;
                if (drawable == null) {
                    createBitmapFormDrawable = null;
                    FileLog.i(TAG, "ShortCut drawable = null");
                } else if (drawable instanceof BitmapDrawable) {
                    createBitmapFormDrawable = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof LayerDrawable) {
                    // Takes layer 1, so the layer drawable must have at least two layers. Only a
                    // vector drawable in that slot is rasterized; any other kind gives a null
                    // bitmap.
                    Drawable keyDrawable = ((LayerDrawable) drawable).getDrawable(1);
                    if (keyDrawable instanceof VectorDrawable) {
                        // Vectors are drawn at their intrinsic size into an ARGB_8888 bitmap. A 24
                        // x 24 icon takes 24 * 24 * 4 = 2304 bytes. A zero or negative intrinsic
                        // size makes createBitmap throw.
                        createBitmapFormDrawable =
                                Bitmap.createBitmap(keyDrawable.getIntrinsicWidth(),
                                keyDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvasCreateFromDrawable = new Canvas(createBitmapFormDrawable);
                        keyDrawable.setBounds(0, 0, canvasCreateFromDrawable.getWidth(),
                                canvasCreateFromDrawable.getHeight());
                        keyDrawable.draw(canvasCreateFromDrawable);
                    } else {
                        createBitmapFormDrawable = null;
                    }
                } else if (drawable instanceof VectorDrawable) {
                    createBitmapFormDrawable =
                            Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvasCreateFromDrawable = new Canvas(createBitmapFormDrawable);
                    drawable.setBounds(0, 0, canvasCreateFromDrawable.getWidth(),
                            canvasCreateFromDrawable.getHeight());
                    drawable.draw(canvasCreateFromDrawable);
                } else {
                    Resources resources = getRes();
                    if (resources != null) {
                        // The cast assumes this resource decodes to a bitmap drawable.
                        BitmapDrawable drawableUnknown =
                                (BitmapDrawable) resources.getDrawable(
                                R.drawable.hidisk_icon_unknown_grid);
                        createBitmapFormDrawable = drawableUnknown.getBitmap();
                    } else {
                        createBitmapFormDrawable = null;
                    }
                }

                // The shortcut is created only when the thumbnail produced a drawable, although
                // the bitmap may still be null. Multi mode is cancelled either way.
                if (drawable != null) {
                    ShortcutMenu shortcutMenu =
                            new ShortcutMenu(getActivity(), fileCache.getFile(),
                                    createBitmapFormDrawable);
                    shortcutMenu.onMenuItemClick(getActivity(), fileCache.getFile(), null);
                }
                cancelMultiMode();
                procForwardState();
            }
        }
    }

    /**
     * Deal with the menu layout for recently
     *
     * @param menu Menu resource
     * @param hide Whether to hide all controls
     */
    public void procRecentlyMenu(Menu menu, boolean hide) {
        // Leaves the menu untouched while the recently-deleted adapter is missing.
        if (mRDAdapter == null) {
            return;
        }
        // State 11 is the one stored by procRecentlyMode. In it only the multi-select group is
        // shown, and restore and delete are enabled only when at least one item is checked.
        if (FileListManager.getInstance().getState() == 11) {
            ActionBarUtils.setDynamicSplitToolbar2(getActionBar(), true);
            MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_normal_group, false);
            MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_group_multi, true);
            if (mRDAdapter.getCheckedNumInMultiMode() > 0) {
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_restored_button, true);
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_delete_button, true);
            } else {
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_restored_button, false);
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_delete_button, false);
            }
            MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_search, false);
            MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_delete_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_restored_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_select_button, false);
            // The select button stays hidden here, but its label is still updated. Both calls pass
            // the same flag and differ only in the label.
            if (isAllSelected()) {
                MenuHelper.updateSelectAllMenu(getActivity(), menu, R.id.menu_select_button,
                        R.string.deselect_all, isAllSelected());
            } else {
                MenuHelper.updateSelectAllMenu(getActivity(), menu, R.id.menu_select_button,
                        R.string.menu_select_all, isAllSelected());
            }
        } else {
            ActionBarUtils.setDynamicSplitToolbar2(getActionBar(), false);
            // The search entry follows the layout setting whether or not the normal group is
            // hidden.
            if (!hide) {
                MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_normal_group, true);
                MenuHelper.setMenuItemVisible(menu, R.id.menu_more_setting, true);
            } else {
                MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_normal_group, false);
            }
            MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_group_multi, false);

            if (LayoutUtils.isSearchEnabled()) {
                MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_search, true);
            } else {
                MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_search, false);
            }
        }
    }

    /**
     * Enters the multi-select mode of the recently deleted list.
     */
    public void procRecentlyMode() {
        // The flag is set before the activity check, so it stays true even when the method returns
        // early.
        mIsInMultiMode = true;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // headerImageView, mPathTitleView and hwImageView are dereferenced without checks and must
        // be set whenever mBottomBar is.
        if (mBottomBar != null) {
            mBottomBar.setVisibility(View.VISIBLE);
            headerImageView.setImageResource(
                    isFeatureEnabled() ? R.drawable.ic_view_type_list_svg_disable
                            : R.drawable.hidisk_svg_view_type_grid_disable);
            Context context = AppContextHolder.getAppContext();
            if (context != null) {
                mPathTitleView.setForeground(
                        context.getDrawable(R.color.sort_view_mask_color));
            }
            hwImageView.setImageResource(R.drawable.svg_popup_menu_delete_disable);
        }

        // The action bar is prepared before state 11 is stored, and the adapter then enters multi
        // mode with every item unchecked and is redrawn.
        MenuHelper.initWithActionBar(this, activity, getActionBar());
        prepareActionBar(getActionBar());
        FileListManager.getInstance().updateCurrState(11);
        if (mRDAdapter != null) {
            mRDAdapter.setMultiMode(true);

            mRDAdapter.changeEachCheckedState(false);
            mRDAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deal with the menu layout for single file mode.
     *
     * @param menu         Menu resource
     * @param fileCTLRInfo current file manager info
     */
    public void procSingleFileMenu(Menu menu, FileCache fileCTLRInfo) {
        // Builds the menu for one selected entry. Restricted mode and the bookmark update are
        // applied last, so they override the visibility set above them.
        MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark_button, false);
        boolean canSetSource = fileCTLRInfo.isDirectory()
                && !isPathInStrongbox(fileCTLRInfo.getFilePath());
        if (fileCTLRInfo.isDirectory()) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_set_as, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_move_to_strongbox, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_open_type, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_share_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_set_to_privacy, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark,
                    !fileCTLRInfo.isSambaFile());
            // Set-source is shown only at sort position 7 and for paths that are not hidden. It is
            // enabled only for directories outside the strongbox, and its title reflects that.
            boolean isSortSource =
                    (getCurrSortPosition() == 7)
                            && (!isHiddenPath(fileCTLRInfo.getFilePath()));
            MenuHelper.setMenuItemVisible(menu, R.id.menu_setsource, isSortSource);
            MenuHelper.setMenuItemTitle(menu, R.id.menu_setsource,
                    canSetSource ? R.string.menu_setsource : R.string.menu_already_setsource);
            MenuHelper.setMenuItemEnabled(menu, R.id.menu_setsource, canSetSource);
            updateLoginMenu(menu, false);
            // Rename is removed for a category folder directly under ROOT_PATH. split drops
            // trailing empty strings, so with a root of "/a/b" (3 parts) a child "/a/b/c" gives 4
            // parts and matches, while "/a/b/c/d" does not.
            if (fileCTLRInfo.getFilePath() != null
                    && fileCTLRInfo.getFilePath().startsWith(ConfigConstants.ROOT_PATH)
                    && fileCTLRInfo.getFilePath().split("/").length
                    == ConfigConstants.ROOT_PATH.split("/").length + 1
                    && AppState.isCategoryName(getLastPathSegment(fileCTLRInfo.getFilePath()))) {
                MenuHelper.setMenuItemEnabled(menu, R.id.menu_rename, false);
                MenuHelper.setMenuItemVisible(menu, R.id.menu_rename, false);
            }
        } else {
            // Printing needs a non-Samba file, printing to be enabled, and the file to pass either
            // the filter or the recent-file check.
            if (!fileCTLRInfo.isSambaFile()
                    && HiDiskCommonUtil.isHonorPrintEnabled(getActivity())
                    && (HiDiskCommonUtil.matchesFilter(fileCTLRInfo)
                    || HiDiskCommonUtil.isRecentFile(fileCTLRInfo))) {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, true);
                setMenuDesc(menu);
            } else {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, false);
            }
            MenuHelper.setMenuItemVisible(menu, R.id.menu_setsource, false);
            File file = fileCTLRInfo.getFile();
            int state = FileListManager.getInstance().getLastState();
            // Open-folder appears only when the previous state was 7 and the file is not on Samba.
            if (!fileCTLRInfo.isSambaFile() && state == 7) {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_open_folder_button, true);
            } else {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_open_folder_button, false);
            }
            // When the item cannot be forwarded, share is disabled and upload is both disabled and
            // hidden.
            if (canForward(fileCTLRInfo, file)) {
                updateLoginMenu(menu, true);
            } else {
                MenuHelper.setMenuItemEnabled(menu, R.id.menu_share_button, false);
                MenuHelper.setMenuItemEnabled(menu, CloudUtils.getUploadButtonId(), false);
                MenuHelper.setMenuItemVisible(menu, CloudUtils.getUploadButtonId(), false);
            }
            updateMenuForFile(menu, fileCTLRInfo, file);
        }
        // Sort position 11 swaps the copy and rename menu entries for their button variants for
        // files and folders alike. Folders also get details as an action.
        if (getCurrSortPosition() == 11) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_rename_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_rename, false);
            if (fileCTLRInfo.isDirectory()) {
                MenuHelper.setMenuItemShowAsAction(menu, R.id.menu_details, true);
            }
        }
        if (AppInfoUtil.isRestrictedMode()) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_set_to_privacy, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_shortcut, false);
        }
        updateBookmarkMenu(menu, fileCTLRInfo);
    }

    /**
     * Sorts the current adapter by the given sort type.
     *
     * @param sortType    sort type to apply
     * @param curPosition current sort position
     */
    public void procSortBySortType(int sortType, int curPosition) {
        // The sort type goes to the adapter of the current mode. A missing adapter, or a main
        // adapter that cannot sort, returns before anything changes.
        if (!isInAppInstallApk) {
            if (mAdapter == null) {
                return;
            }
            if (!mAdapter.canSort()) {
                return;
            } else {
                mAdapter.setSortType(sortType);
            }
        } else {
            if (apkAdapter == null) {
                return;
            }
            apkAdapter.setSortType(sortType);
        }

        // Items are re-sorted only for sort type 1 when the current position is not 4; in every
        // other case only the stored type changes.
        if (sortType == 1) {
            if (curPosition != 4) {
                if (this.isInAppInstallApk) {
                    resetApkAdapter();
                } else {
                    sortAdapterItems();
                }

            }
        }
    }
}
