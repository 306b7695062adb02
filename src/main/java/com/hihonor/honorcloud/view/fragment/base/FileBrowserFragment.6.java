package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drive.cloud.CategoryNavigation;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeleteProgressObserver;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.fragment.menu.ViewGroup2;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.filecache.FileCache;
import app.dialog.ProgressDialogWrapper;
import app.recent4.RecentlyDeleteProgressManager;
import app.notification.DeleteNotificationManager;
import app.notification.RestoreNotificationManager;
import app.thread.ThreadState;
import app.toast.ToastUtils;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import app.view.ViewUtil;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import cloudfile.CloudFileItem;
import app.cloudfile.FileListManager;
import filter.FilterSwitchConfig;
import sort.SortUtil;
import state.BrowserState;
import app.path.PathUtils;
import task.FileTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Base fragment for file lists. It combines item clicks, multi-selection, rename, recent-delete
 * progress, filter preferences and navigation between browser screens.
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore, View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener, FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {
    public HnDialogInterface dialogInterface;
    public HwTextView mPathTitleView;
    public long mLastClickTime;
    public boolean isSecPickMode;
    public PanelViewHolder cloudSyncHelper;
    public int mDelayCount = 0;
    public long lastOperationTime;
    public Consumer mItemConsumer;
    public int focusPosition = -1;
    public boolean isPendingRefresh;
    public ProgressDialogWrapper mRecycledProgressDialog;
    public BrowserState mBrowserState;

    /**
     * Cancel action of the extension-change dialog: puts the previous name back into the input
     * dialog and selects it. With a null dialog it does nothing.
     */
    public static class ConfirmNameClickListener implements DialogInterface.OnClickListener {
        public String newName;
        public boolean flag;
        public InputDialog dialog;

        public ConfirmNameClickListener(String newName, boolean flag, InputDialog dialog) {
            this.newName = newName;
            this.flag = flag;
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (dialog != null) {
                dialog.setTextAndSelectAll(newName);
                dialog.setText(newName, flag);
            }
        }
    }

    /**
     * Only applies inside FilePickerActivity when opened from the file picker. The tab key is
     * found by reverse lookup of the current item index. With no match the action bar is left
     * unchanged.
     */
    public void updateActionBarTitle(Resources res, ActionBar actionBar) {
        if (!HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            return;
        }
        final Activity activity = getActivity();
        if (activity == null || !(activity instanceof FilePickerActivity)) {
            return;
        }
        FilePickerActivity filePickerActivity = (FilePickerActivity) activity;
        int currentItemIndex = filePickerActivity.getCurrentItemIndex();
        String mTitle = null;
        for (Map.Entry<String, Integer> entry : CategoryNavigation.tabIndexes.entrySet()) {
            if (entry.getValue() == currentItemIndex) {
                mTitle = entry.getKey();
                break;
            }
        }
        if (mTitle == null) {
            return;
        }
        // Without the agreement accepted, only the privacy style is shown.
        mTitle = AppManager.getInstance().checkAgreementState() ? mTitle : "privicy";
        // "category" hides the bar. "recent" and "favorites" get a 24dp coloured title over the
        // whole text. Unknown keys change nothing.
        switch (mTitle) {
            case "category":
                actionBar.hide();
                break;

            case "recent":
                final SpannableString titleRecent = new SpannableString(getString(StringResources.recent));
                titleRecent.setSpan(new ForegroundColorSpan(res.getColor(ColorIds.magic11_textSizeHeadline7)), 0, titleRecent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleRecent.setSpan(new AbsoluteSizeSpan(HiDiskCommonUtil.dpToPx(activity, 24)), 0, titleRecent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                actionBar.setTitle(titleRecent);
                int recentBgColor = res.getColor(ColorIds.magic_color_bg_cardview);
                UIUtil.setActionBarBackground(actionBar, new ColorDrawable(recentBgColor));
                break;

            case "favorites":
                final SpannableString titleFavorite = new SpannableString(getString(StringResources.menu_favorite));
                titleFavorite.setSpan(new ForegroundColorSpan(res.getColor(ColorIds.magic11_textSizeHeadline7)), 0, titleFavorite.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleFavorite.setSpan(new AbsoluteSizeSpan(HiDiskCommonUtil.dpToPx(activity, 24)), 0, titleFavorite.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                actionBar.setTitle(titleFavorite);
                int favoriteBgColor = res.getColor(ColorIds.hidisk_action_bar_bg_white);
                UIUtil.setActionBarBackground(actionBar, new ColorDrawable(favoriteBgColor));
                break;
            case "privicy":
                final int privacyBgColor = res.getColor(ColorIds.hidisk_action_bar_bg_white);
                UIUtil.setActionBarBackground(actionBar, new ColorDrawable(privacyBgColor));
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, false, null, null);
                break;
            default:
                break;
        }
    }

    public void handleItemClick(View view, int position) {
        handleItemClickEvent(view, position, false, false);
    }

    /**
     * Does nothing if the item is already fully visible and not above the top. Otherwise it aligns
     * the item to the top. A layout pass may still shift it, so the position is corrected again 50
     * ms later.
     */
    public void scrollToItem(final RecyclerView recyclerView, final int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            boolean isVisible = isPositionCompletelyVisible(linearLayoutManager, position);
            boolean isAboveTop = isRecyclerItemAboveTop(linearLayoutManager, recyclerView, position);
            if (isVisible && !isAboveTop) {
                return;
            }
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        // With a non-linear layout manager only this delayed correction runs.
        recyclerView.postDelayed(() -> scrollPositionForLayout(layoutManager, recyclerView, position), 50L);
    }

    /**
     * Runs only for recent-delete tasks. The progress manager is reset and marked RUNNABLE before
     * the checks below, and every early exit puts it back to NEW so it is not left looking busy.
     */
    public final void startRecentDelete(final FileTask fileTask, final ArrayList<FileCache> localList, final ArrayList<CloudFileItem> cloudList) {
        if (fileTask.isRecentDelete()) {
            RecentlyDeleteProgressManager.getInstance().reset().setOperateStatus(ThreadState.RUNNABLE).setRestoreMode(fileTask.isRestore());
            if (mRecycledProgressDialog == null) {
                FileLog.info("FileBrowserFragment", "recent delete mRecycledProgressDialog is null");
                RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.NEW);
                return;
            }
            FileLog.info("FileBrowserFragment", "recent delete operateCommonFileList start");
            final Activity activity = getActivity();
            if (activity == null) {
                FileLog.warn("FileBrowserFragment", "recent delete operateCommonFileList activity is null");
                dismissPopup(mRecycledProgressDialog);
                RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.NEW);
                return;
            }
            int total = getDeleteFileCount(localList, cloudList, fileTask);
            FileLog.info("FileBrowserFragment", "recent delete operateCommonFileList total is: " + total);
            // Nothing to delete or restore: close the progress dialog and abort, as with a missing
            // activity.
            if (total <= 0) {
                FileLog.warn("FileBrowserFragment", "recent delete operateCommonFileList total is 0");
                dismissPopup(mRecycledProgressDialog);
                RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.NEW);
                return;
            }
            RecentlyDeleteProgressObserver resultObserver;
            if (fileTask.isRestore()) {
                resultObserver = RestoreNotificationManager.getInstance().getProgressObserver();
            } else {
                resultObserver = DeleteNotificationManager.getInstance().getProgressObserver();
            }
            // The total must be set before the observers are added and notifyInitProgress fires,
            // so the first progress event carries the right count.
            RecentlyDeleteProgressManager.getInstance().setTotalCount(total)
                    .addObserver(createRecentDeleteObserver(activity, fileTask.isRestore()))
                    .addObserver(resultObserver)
                    .setCancelSignal(fileTask)
                    .setActivity(activity)
                    .notifyInitProgress();
            fileTask.setTotalCount(total);
            // Cloud and local sub-statuses become RUNNABLE only for non-empty lists. An empty side
            // keeps the state left by reset().
            if (cloudList.size() > 0) {
                RecentlyDeleteProgressManager.getInstance().setCloudOperateStatus(ThreadState.RUNNABLE);
            }
            if (localList.size() > 0) {
                RecentlyDeleteProgressManager.getInstance().setLocalOperateStatus(ThreadState.RUNNABLE);
            }
            RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.TERMINATED);
        }
    }

    /**
     * Adds list (id 0) and grid (id 1) view items. Exactly one is checked, grid when
     * isFeatureEnabled() is true.
     */
    public void addViewModeMenu(ArrayList<MoreGroupBase> moreGroup) {
        ArrayList<MoreItem> moreItems = new ArrayList<>();
        boolean isDefaultOpen = isFeatureEnabled();
        String list = getResources().getString(StringResources.list_view);
        String grade = getResources().getString(StringResources.grid_view);
        moreItems.add(new MoreItem(0, 2, list, !isDefaultOpen,
                MoreGroupInter.GroupType.TYPE_VIEW));
        moreItems.add(new MoreItem(1, 2, grade, isDefaultOpen,
                MoreGroupInter.GroupType.TYPE_VIEW));

        MoreGroupInter.OnMoreMenuItemClickListener listener = item -> onDetailsCardClick(item);
        moreGroup.add(new ViewGroup2(moreItems, listener));
    }

    public int getInitialViewMode() {
        return 0;
    }

    /**
     * Loads the stored audio filter into FilterSwitchConfig, using the current config values as
     * defaults. On first run (hasInit false) those values are written back once. commit() writes
     * synchronously.
     */
    public final void initAudioFilterPrefs() {
        SharedPreferences audioSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "audioFilter");
        if (audioSP == null) {
            FileLog.error("FileBrowserFragment", "initSP audioFilter null");
            return;
        }
        boolean needInit = !audioSP.getBoolean("hasInit", false);
        int switchSuggestion = audioSP.getInt("switchSuggestion", FilterSwitchConfig.getAudioSuggestion());
        FilterSwitchConfig.setAudioSuggestion(switchSuggestion);
        // A whitelisted "note_pad" caller overrides the stored switch type with the one it sent.
        // On a first run that value is what gets persisted.
        if (HiDiskCommonUtil.isInWhitelist(mPickCaller) && mPickCaller.equals("note_pad")) {
            FilterSwitchConfig.setAudioSwitchType(mReceivedPickAudioSP);
            FilterSwitchConfig.mFileBrowserSwitch = mReceivedPickAudioSP;
        } else {
            int switchType = audioSP.getInt("switchType", FilterSwitchConfig.getAudioSwitchType());
            FilterSwitchConfig.setAudioSwitchType(switchType);
        }
        if (!needInit) {
            return;
        }
        SharedPreferences.Editor editor = audioSP.edit();
        editor.putBoolean("hasInit", true);
        editor.putInt("switchType", FilterSwitchConfig.getAudioSwitchType());
        editor.putInt("switchSuggestion", FilterSwitchConfig.getAudioSuggestion());
        editor.commit();
    }

    /**
     * Repeated calls are dropped. Only position 0 opens settings and dismisses the popup; other
     * positions leave it open.
     */
    public final void onPopupWindowItemClick(HwListPopupWindow popupWindow, AdapterView parent,
                                        View view, int position, long id) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        FileLog.info("FileBrowserFragment", "popupWindowItemClick");
        if (position == 0) {
            Intent intent = new Intent(getActivity(), SettingContainerActivity.class);
            startActivity(intent);
            popupWindow.dismiss();
        }
    }

    /**
     * Only a checkbox clicked directly in second-pick mode is forwarded. For any other view the
     * checkbox lookup just guards against rows without one.
     */
    public void handleCheckboxItemClick(View view, int position, FileCache fileCache,
                                           boolean isMuiltiMode, boolean isSupportMorIn) {
        HwCheckBox chk;
        boolean isSecCheckboxClick = false;
        if (isSecPickMode && (view instanceof HwCheckBox)) {
            isSecCheckboxClick = true;
            chk = (HwCheckBox) view;
        } else {
            chk = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        }
        if (chk == null) {
            return;
        }
        if (fileCache == null) {
            FileLog.info("FileBrowserFragment", "onItemClick fileCache = null");
        } else if (isSecCheckboxClick) {
            onSecPickItemClick(chk, fileCache);
        }
    }

    /**
     * Selecting a plain file clears the all-folders flag and the folder-only menu state. A
     * directory leaves both as they are. fileCache must not be null.
     */
    public final void resetSelectionForFile(FileCache fileCache) {
        if (!fileCache.isDirectory()) {
            mAllFoldersChecked = false;
            updateFolderOnlyState(false);
            refreshMenu();
        }
    }

    /**
     * Both branches read the extras set below. SMB paths are rooted at the SMB root and all others
     * at external storage.
     */
    public final void openPathInFileManager(Activity activity, String path, Intent intent) {
        boolean isSmbPath = path.startsWith(ConfigConstants.SMB_ROOT_PATH);
        intent.putExtra("curr_dir", path);
        intent.putExtra("FRAGMENT_TYPE", 1);
        intent.putExtra("FRAGMENT_MAIN_VIEW", true);
        intent.putExtra("isStorageActivityRebuild", true);
        if (!isSmbPath) {
            intent.putExtra("initialFolderPath", PathUtils.getPath(Environment.getExternalStorageDirectory()));
        } else {
            intent.putExtra("initialFolderPath", ConfigConstants.SMB_ROOT_PATH);
        }
        // Outside FileManager the host is replaced: FileManager is started with
        // CLEAR_TOP|SINGLE_TOP and the current activity finishes.
        if (!(activity instanceof FileManager)) {
            intent.setClass(activity, FileManager.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("key_from", "key_from_inner_operation");
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        int currentMode;
        currentMode = ConfigConstants.getCurrentMode();
        // The bottom tab is switched first only when the current mode differs from the target
        // mode. The SMB branch also shows it again after selecting the path.
        if (isSmbPath) {
            if (ConfigConstants.getSmbMode() != currentMode) {
                HiDiskCommonUtil.showBottomTab(activity, true, 3);
            }
            ((FileManager) activity).selectPadBrowserPath(path);
            HiDiskCommonUtil.showBottomTab(activity, true, 3);
            PadBrowserFragment.fragmentNavigator.handleIntent(intent);
        } else {
            if (ConfigConstants.getLocalMode() != currentMode) {
                HiDiskCommonUtil.showBottomTab(activity, true, 3);
            }
            ((FileManager) activity).selectPadBrowserPath(path);
            PadBrowserFragment.fragmentNavigator.handleIntent(intent);
        }
    }

    /**
     * Decides whether a rename needs the extension-change confirmation. If either name has no dot,
     * it asks only when an extension is being dropped or added. For example, "a.txt" to "a" asks,
     * and "a" to "a.txt" asks. But "a." to "b", "a" to "b." and "a" to "b" all rename directly.
     */
    public final void handleRename(String fileName, int operateMode, File renameFile,
                              boolean isMyPath, int checkResult, FileCache fileCache, InputDialog dialog) {
        String oldName = renameFile.getName();
        if (!oldName.contains(".") || !fileName.contains(".")) {
            if ((oldName.contains(".") && !fileName.contains(".") && !oldName.endsWith(".") || !oldName.contains(".") && fileName.contains(".") && !fileName.endsWith("."))) {
                // Keeps the input dialog open behind the confirmation so Cancel can put the old
                // name back into it.
                dialog.setAutoDismiss(false);
                showRenameDialog(fileName, fileCache.getFilePath(), operateMode, dialog, oldName, isMyPath);
                return;
            } else {
                onOperateResult(operateMode, checkResult, fileCache.getFilePath(), fileName);
                hideDialogIfInvalid(fileCache.getFilePath(), dialog);
                syncRenamedFiles();
                return;
            }
        }
        // Both extensions keep their leading dot and are compared in lower case, so "photo.JPG" to
        // "x.jpg" renames directly while "a.txt" to "a.md" asks first.
        String oldExt = oldName.toLowerCase(Locale.getDefault()).substring(oldName.lastIndexOf("."));
        String newExt = fileName.toLowerCase(Locale.getDefault()).substring(fileName.lastIndexOf("."));
        if (!oldExt.equals(newExt)) {
            showRenameDialog(fileName, fileCache.getFilePath(), operateMode, dialog, oldName, isMyPath);
        } else {
            onOperateResult(operateMode, checkResult, fileCache.getFilePath(), fileName);
            hideDialogIfInvalid(fileCache.getFilePath(), dialog);
            syncRenamedFiles();
        }
    }

    public IMultiChoiceAdapter getMultiChoiceAdapter() {
        return mAdapter;
    }

    /**
     * Same first-run pattern as the audio filter, for the bookmark switch type only.
     */
    public final void initBookmarkFilterPrefs() {
        SharedPreferences bookmarkSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "bookmarkFilter");
        if (bookmarkSP == null) {
            FileLog.error("FileBrowserFragment", "initSP bookMarkFilter null");
            return;
        }
        boolean needInit = !bookmarkSP.getBoolean("hasInit", false);
        int switchType = bookmarkSP.getInt("switchType", FilterSwitchConfig.getBookmarkSwitchType());
        FilterSwitchConfig.setBookmarkSwitchType(switchType);
        if (!needInit) {
            return;
        }
        SharedPreferences.Editor editor = bookmarkSP.edit();
        editor.putBoolean("hasInit", true);
        editor.putInt("switchType", FilterSwitchConfig.getBookmarkSwitchType());
        editor.commit();
    }

    /**
     * Same as resetSelectionForFile but null-tolerant and for mAllFoldersSelected.
     */
    public final void clearSelectionIfFile(FileCache fileCache) {
        if (fileCache == null || fileCache.isDirectory()) {
            return;
        }
        mAllFoldersSelected = false;
        updateFolderOnlyState(false);
        refreshMenu();
    }

    /**
     * Order of checks: no adapter or no checkbox means no-op; a second-pick checkbox goes straight
     * to onSecPickItemClick; then the multi-check and upload handlers may each stop the click
     * before the checked state changes.
     */
    public void handleItemClickEvent(View view, int position, boolean isMultiMode, boolean isMultiNext) {
        if (mAdapter == null) {
            return;
        }
        HwCheckBox chk;
        boolean isSecCheckboxClick = false;
        if (isSecPickMode && (view instanceof HwCheckBox)) {
            chk = (HwCheckBox) view;
            isSecCheckboxClick = true;
        } else {
            chk = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        }
        FileLog.info("FileBrowserFragment", "onItemClickEvent chk:" + chk + ", isSecCheckboxClick:" + isSecCheckboxClick);
        if (chk != null) {
            FileLog.info("FileBrowserFragment", "onItemClick chk != null");
            FileCache fileCache = (FileCache) mAdapter.getItem(position);
            if (fileCache == null) {
                FileLog.info("FileBrowserFragment", "onItemClick fileCache = null");
                return;
            }
            if (isSecCheckboxClick) {
                onSecPickItemClick(chk, fileCache);
                return;
            }
            boolean needReturn = handleMultiCheckClick(chk, fileCache);
            if (needReturn) {
                return;
            }
            if (!onItemClickUpload(chk, fileCache)) {
                FileLog.info("FileBrowserFragment", "onItemClick doItemClickFromUpload(chk, fileCache): false");
                return;
            }
            // While the list manager reports state 11, root entries, the clone space path and
            // my-file paths can't be checked. Each case shows a toast and returns.
            if (FileListManager.getInstance().getState() == 11) {
                if (fileCache.isRoot()) {
                    FileLog.info("FileBrowserFragment", "onItemClick fileCache.isRoot(): true");
                    return;
                }
                String spacePathForClone = CloudPrefs.getPathForClone();
                if (spacePathForClone != null && spacePathForClone.equals(fileCache.getFilePath())) {
                    long curTime = System.currentTimeMillis();
                    // Toasts are throttled to one per 2000 ms. The clone-path and my-file cases
                    // keep separate timestamps, so each throttles only itself.
                    if (curTime - lastOperationTime > 2000L) {
                        lastOperationTime = curTime;
                        ToastUtils.showResToastWithContext(getContext(), StringResources.hidisk_clone_path_operation_fail_toast, 0);
                    }
                    return;
                }
                if (fileCache.isMyFilePath()) {
                    long currTime = System.currentTimeMillis();
                    if (currTime - mLastClickTime > 2000L) {
                        mLastClickTime = currTime;
                        ToastUtils.showResToastWithContext(getContext(),
                                StringResources.folder_no_edit_category_my_file, 0);
                        FileLog.info("FileBrowserFragment", "my file dir no edit return");
                    }
                    return;
                }
            }

            boolean currentChecked;
            // In multi mode the caller dictates the new state (isMultiNext) so a whole range gets
            // the same value; a single click just toggles the item.
            if (isMultiMode) {
                currentChecked = isMultiNext;
            } else {
                currentChecked = !fileCache.isChecked();
            }
            // The model is updated first, then the row view, adapter checkbox, selected-file set
            // and action mode, all from the same value.
            fileCache.setChecked(currentChecked);
            if (currentChecked) {
                updateRecentViews(view, true);
            } else {
                updateRecentViews(view, false);
            }
            mAdapter.updateCheckboxView(getCurrView(), position, currentChecked);
            updateSelectedFilesOnItemClick(fileCache);
            procCAVV4ItemClick(mIsInMultiMode, currentChecked);
        }
    }

    public final void clearSelectionIfFileHolder() {
    }

    /**
     * Moves focusPosition past rows of view type 4, 1 or 10 in the travel direction. The loop ends
     * only when getItemViewTypeAt returns another type.
     */
    public void moveFocusInGroup(ViewGroup groupView, int direction) {
        if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_DOWN) {
            while (getItemViewTypeAt(groupView, focusPosition) == 4 || getItemViewTypeAt(groupView, focusPosition) == 1 || getItemViewTypeAt(groupView, focusPosition) == 10) {
                focusPosition++;
            }
        } else if (direction == View.FOCUS_LEFT || direction == View.FOCUS_UP) {
            while (getItemViewTypeAt(groupView, focusPosition) == 4 || getItemViewTypeAt(groupView, focusPosition) == 1 || getItemViewTypeAt(groupView, focusPosition) == 10) {
                focusPosition--;
            }
        }
    }

    public void onPageChanged(int position) {
    }

    public View getEmptyView() {
        return null;
    }

    /**
     * Same first-run pattern for the compress switch type.
     */
    public final void initCompressFilterPrefs() {
        SharedPreferences compressSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "compressFilter");
        if (compressSP == null) {
            FileLog.error("FileBrowserFragment", "initSP imageFilter null");
            return;
        }
        boolean needInit = !compressSP.getBoolean("hasInit", false);
        int switchType = compressSP.getInt("switchType", FilterSwitchConfig.getCompressSwitchType());
        FilterSwitchConfig.setCompressSwitchType(switchType);
        if (needInit) {
            SharedPreferences.Editor editor = compressSP.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterSwitchConfig.getCompressSwitchType());
            editor.commit();
        }
    }

    public final void onCtrlCShortcut() {
        eventKeyCtrlCPressed(null);
    }

    public void handleItemClickWithFlags(View view, int position, boolean isMultiMode, boolean isMultiNext) {
        handleItemClickEvent(view, position, isMultiMode, isMultiNext);
    }

    public void onBeforeRefresh() {
    }

    /**
     * mDelayCount keeps the chosen sort position. Event type 4 is TYPE_VIEW_SELECTED, so screen
     * readers announce the new sort.
     */
    public void setSpinnerSelection(int position) {
        mDelayCount = position;
        mPathTitleView.setText(SortUtil.getSortName(position));
        mPathTitleView.sendAccessibilityEvent(4);
        Activity activity = getActivity();
        // Falls back to "" when detached so the description is just the sort name.
        String listName = activity != null ? activity.getString(StringResources.spinner_list) : "";
        mPathTitleView.setContentDescription(SortUtil.getSortName(position) + listName);
        changeSortType(position);
        // Keeps the sync helper's sort choice in step with this one.
        if (cloudSyncHelper != null) {
            cloudSyncHelper.selectSortOption(position);
        }
    }

    /**
     * While searching, the search adapter owns the checked state; otherwise the main adapter does.
     */
    public void updateCheckedItem(FileCache fileCache) {
        if (isSearchView() && mSearchAdapter != null) {
            mSearchAdapter.updateChecked(fileCache);
        } else if (mAdapter != null) {
            mAdapter.updateChecked(fileCache);
        }
    }

    /**
     * Maps fileType 0 to 5 to image, music, video, notepad, compress and app blank-page icons. Any
     * other value gets the folder icon.
     */
    public int getBlankPageIconRes(int fileType) {
        int resId = DrawableIds.hidisk_svg_ic_folder;
        if (fileType == 5) {
            resId = DrawableIds.hidisk_svg_blankpage_app;
        } else if (fileType == 1) {
            resId = DrawableIds.hidisk_svg_blankpage_music;
        } else if (fileType == 4) {
            resId = DrawableIds.hidisk_svg_blankpage_compress;
        } else if (fileType == 2) {
            resId = DrawableIds.hidisk_svg_blankpage_vedio;
        } else if (fileType == 3) {
            resId = DrawableIds.hidisk_svg_blankpage_notepad;
        } else if (fileType == 0) {
            resId = DrawableIds.hidisk_svg_blankpage_image;
        }
        return resId;
    }

    /**
     * The confirmation can't be cancelled by back or outside touch, so one of its buttons must be
     * chosen. The newest dialog replaces dialogInterface.
     */
    public final void showRenameDialog(String inputStr, final String selectedPath,
                                  final int itemId, final InputDialog dialog, final String oStr,
                                  final boolean isMyPath) {
        (this.dialogInterface = WidgetBuilder.createDialog(getActivity())).setTitle(StringResources.str_title);
        this.dialogInterface.setCancelable(false);
        this.dialogInterface.setMessage(StringResources.indicate_extra_file_name)
                .setPositiveButton(StringResources.menu_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface clickedDialog, int which) {
                        // OK keeps the typed name: it applies the rename with the given id, then
                        // shows the file dialog and finishes the operation in that order.
                        FileBrowserFragment.delegateRefreshSelection(FileBrowserFragment.this, itemId, 0, selectedPath, inputStr);
                        FileBrowserFragment.showFileDialog(FileBrowserFragment.this, selectedPath, dialog);
                        FileBrowserFragment.onRestoreFinished(FileBrowserFragment.this);
                    }
                }).setNegativeButton(StringResources.menu_cancel, new ConfirmNameClickListener(oStr, isMyPath, dialog));
        this.dialogInterface.show();
    }
}
