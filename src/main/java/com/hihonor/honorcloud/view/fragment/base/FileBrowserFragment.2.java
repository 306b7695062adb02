package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import androidx.core.content.FileProvider;

import app.drive.cloud.ToastUtil;
import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.adapter.file.ExtractRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.util3.DocumentUriUtils;
import app.util3.HiDiskCommonUtil;

import app.album.MorePopupAdapter;

import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.filecache.FileCache;
import app.filecache.InstalledApkCache;
import app.dialogs.DialogHelper;
import app.dialogs.FileFilterDialog;
import app.file4.FileTypeResolver;
import app.file4.FilterUtil;
import app.select.SelectionState;
import app.common3.SharedPreferenceUtil;
import app.util3.DrmUtils;
import app.filemodel.FileItemBase;
import app.filemodel.LocalFileItem;
import app.log3.FileLog;
import app.ui.menu.MenuHelper;
import app.viewswitch.FileSwitchType;
import app.path.PathChecker;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import app.config.AppState;
import app.strongbox.account.BindBoxManager;
import media.util.MimeTypeHelper;
import storage.PendingState;
import box.BoxFileHelper;
import model.NamedCount;
import model.OperationState;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
        implements IMenuActionMode, CustomMenuMore,
        View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener,
        RecycleOperateListener, FileCtrlZOperator,
        ExpadndAnimListener, ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback,
        MouseRightClickManager.OnItemClickListener {
    /**
     * These static flags are shared by every instance and live as long as the process, so they
     * must be reset explicitly.
     */
    public static boolean cutCopyFromSearch;

    public static boolean cutCopyFromStorage;

    public static boolean categoryBackToCategoryFragment;

    public static boolean ascBeforeSearchHiShare;

    public static boolean openFolderFromSearch;

    public static int sCurrentSortMode;

    public boolean isPendingRefresh;

    public DialogHelper fileSortConfig;

    public EditText searchEditText;

    public boolean isFromSecondarySource;

    public HnDialogInterface extractDialog;

    public HnDialogInterface compressDialog;

    public SelectionState selectionHelper;

    public HnDialogInterface dialog;

    public boolean isSecPickMode;

    public String[] filterTypes;

    public HnDialogInterface dialogInterface;

    public ExtractRecyclerAdapter extractAdapter;

    /**
     * Visible item views captured when every item gets selected.
     */
    public ArrayList<View> mDragViews = new ArrayList<>();

    public boolean dragCancelled = false;

    public static void resetPopupWindow(final HwListPopupWindow listPopupWindow) {
        listPopupWindow.clearListSelection();
        listPopupWindow.dismiss();
    }

    public static void resetPopupWindowList(HwListPopupWindow listPopupWindow) {
        listPopupWindow.clearListSelection();
        listPopupWindow.dismiss();
    }

    public static void showMultipleDownloadFailToast() {
        ToastUtil.showToastRes(StringResources.multiple_download_fail);
    }

    /**
     * Throws ClassCastException if first is not an Integer, and NullPointerException on unboxing
     * if it is null.
     */
    public static int getFirstIntOfPair(Pair pair) {
        return (Integer) pair.first;
    }

    public static int getFirstIntOfPairSorted(Pair pair) {
        return (Integer) pair.first;
    }

    public static int getFirstIntOfPairByName(Pair pair) {
        return (Integer) pair.first;
    }

    /**
     * -1 means no selection.
     */
    public static Integer getNoneSelectionId() {
        return -1;
    }

    public static int getFirstIntOfPairForSort(Pair pair) {
        return (Integer) pair.first;
    }

    /**
     * Focusability is removed before clearing focus so the search view does not take focus
     * straight back.
     */
    private void clearSearchViewFocus() {
        if (mSearchViewGlobal != null) {
            mSearchViewGlobal.setFocusable(false);
            mSearchViewGlobal.clearFocus();
        }
    }

    /**
     * The stored switch type, defaulting to the current one, is applied on every call. On first
     * use the current type is written with hasInit so later runs read it back. commit() writes
     * synchronously.
     */
    private void initFileFilterPreferences() {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreferences(
                AppManager.getInstance().getContext(), "myFileFilter");
        if (preferences == null) {
            FileLog.error("FileBrowserFragment", "initSP myFileFilter null");
            return;
        }
        boolean hasInited = preferences.getBoolean("hasInit", false);
        int type = preferences.getInt("switchType", FileSwitchType.getSwitchType());
        FileSwitchType.setSwitchType(type);
        if (!hasInited) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FileSwitchType.getSwitchType());
            editor.commit();
        }
    }

    /**
     * Index 0 is the entry that excludes all others: choosing it clears every other entry, and
     * choosing any other entry clears it. Clicking index 0 while it is already selected changes
     * nothing, so it cannot be turned off directly. A null or empty list returns without calling
     * the callback.
     */
    public static void applyFilterSelection(
            ArrayList<MoreItem> filtersTypes, RefreshFilterCallBack refreshFilterCallBack,
            MoreItem moreItem) {
        int index = moreItem.getIndex();
        if (filtersTypes != null && filtersTypes.size() >= 1) {
            if (moreItem.isSelected()) {
                if (index != 0) {
                    moreItem.setSelected(false);
                    boolean hasOtherSelected = false;
                    // The scan starts at 1 because entry 0 is not one of the "other" filters being
                    // counted.
                    for (int i = 1; i < filtersTypes.size(); i++) {
                        if (filtersTypes.get(i).isSelected()) {
                            hasOtherSelected = true;
                            break;
                        }
                    }
                    // No other filter remains selected
                    if (!hasOtherSelected) {
                        // When the last specific filter is turned off, the list never ends up with
                        // nothing selected. It falls back to the stored document types if entry 0
                        // is flagged, otherwise to entry 0.
                        if (filtersTypes.get(0).isFlag()) {
                            // The index is bounded by both the document type table and the item
                            // list, so a shorter list never gets an out-of-range get().
                            for (int i = 0; i < FilterUtil.getDocumentTypes().length && i >= 0
                                    && i < filtersTypes.size(); i++) {
                                if (FileFilterDialog.filterTypes.contains(FilterUtil.getDocumentTypes()[i])) {
                                    filtersTypes.get(i).setSelected(true);
                                }
                            }
                        } else {
                            filtersTypes.get(0).setSelected(true);
                        }
                    }
                }
            } else {
                moreItem.setSelected(true);
                if (index == 0) {
                    for (int i = 1; i < filtersTypes.size(); i++) {
                        filtersTypes.get(i).setSelected(false);
                    }
                } else {
                    filtersTypes.get(0).setSelected(false);
                }
            }
            if (refreshFilterCallBack != null) {
                refreshFilterCallBack.refresh();
            }
        }
    }

    public static boolean getIsCategoryBackToCategoryfragment() {
        return categoryBackToCategoryFragment;
    }

    public static int getSortTypeBeforeSearchHiShare() {
        return sCurrentSortMode;
    }

    private void clickAppInfo() {
        InstalledApkCache installedApkCache = getInstalledApkCache();
        if (installedApkCache == null) {
            FileLog.error("FileBrowserFragment", "clickAppInfo installedApkCache is null");
            return;
        }
        File file = installedApkCache.getFile();
        if (checkFileExist(file, true)) {
            try {
                String canonicalPath = file.getCanonicalPath();
                // A file that cannot be parsed as a package yields null and nothing is launched.
                // The settings page opened is for the package name declared inside the archive.
                PackageInfo packageArchiveInfo = getActivity().getPackageManager()
                        .getPackageArchiveInfo(canonicalPath, 0);
                if (packageArchiveInfo != null) {
                    String packageName = packageArchiveInfo.applicationInfo.packageName;
                    // NEW_TASK | CLEAR_TASK opens the settings page in its own cleared task, not
                    // on top of this activity's stack.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            } catch (IOException e) {
                FileLog.error("FileBrowserFragment", "clickAppInfo Error");
            }
        }
    }

    /**
     * Throws ClassCastException if second is not a Long, and NullPointerException on unboxing if
     * it is null.
     */
    public static long getSecondLongOfPair(Pair pair) {
        return (Long) pair.second;
    }

    public static boolean isAnyMimeType(String mimeType) {
        return "*/*".equals(mimeType);
    }

    public static boolean isAscBeforeSearchHiShare() {
        return ascBeforeSearchHiShare;
    }

    public static boolean isCutCopyFromSearch() {
        return cutCopyFromSearch;
    }

    public static boolean isCutCopyFromStorage() {
        return cutCopyFromStorage;
    }

    public static boolean isOpenFolderFromSearch() {
        return openFolderFromSearch;
    }

    private void clickUninstall() {
        InstalledApkCache installedApkCache = getInstalledApkCache();
        if (installedApkCache == null) {
            FileLog.error("FileBrowserFragment", "clickAppInfo installedApkCache is null");
            return;
        }
        File file = installedApkCache.getFile();
        if (checkFileExist(file, true)) {
            try {
                String canonicalPath = file.getCanonicalPath();
                PackageInfo packageArchiveInfo = getActivity().getPackageManager()
                        .getPackageArchiveInfo(canonicalPath, 0);
                if (packageArchiveInfo != null) {
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + applicationInfo.packageName));
                    // EXTRA_RETURN_RESULT makes the uninstaller report back, so the result arrives
                    // in onActivityResult with request code 17.
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    startActivityForResult(intent, 17);
                }
            } catch (IOException e) {
                FileLog.error("FileBrowserFragment", "clickUninstall Error");
            }
        }
    }

    public static void clearSearchLabels() {
        SearchServiceLabelManager.getInstance().refreshLabelMap();
    }

    public static void resetSearchLabels() {
        SearchServiceLabelManager.getInstance().refreshLabelMap();
    }

    public static void showDownloadFailToastAgain() {
        ToastUtil.showToastRes(StringResources.multiple_download_fail);
    }

    public static void setAscBeforeSearchHiShare(boolean ascBeforeSearchHiShare) {
        FileBrowserFragment.ascBeforeSearchHiShare = ascBeforeSearchHiShare;
    }

    public static void setIsCategoryBackToCategoryfragment(boolean isBackToCategoryFragment) {
        FileBrowserFragment.categoryBackToCategoryFragment = isBackToCategoryFragment;
    }

    public static void setIsCutCopyFromSearch(boolean isCutCopyFromSearch) {
        FileBrowserFragment.cutCopyFromSearch = isCutCopyFromSearch;
    }

    public static void setIsCutCopyFromStorage(boolean isCutCopyFromStorage) {
        FileBrowserFragment.cutCopyFromStorage = isCutCopyFromStorage;
    }

    public static void setIsOpenFolderFromSearch(boolean isOpenFolderFromSearch) {
        FileBrowserFragment.openFolderFromSearch = isOpenFolderFromSearch;
    }

    public static void setSortTypeBeforeSearchHiShare(int sortTypeBeforeSearchHiShare) {
        FileBrowserFragment.sCurrentSortMode = sortTypeBeforeSearchHiShare;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null path matches a null first.
     */
    public static boolean matchesPairFirst(String targetPath, Pair pathMarkPair) {
        return TextUtils.equals((CharSequence) pathMarkPair.first, targetPath);
    }

    public static boolean matchesFilePath(String filePath, FileCache fileCache) {
        return TextUtils.equals(filePath, fileCache.getFilePath());
    }

    public static boolean delegateCheckItem(FileBrowserFragment fragment, Object item,
            int layerNumber) {
        return fragment.canHandleItem(item, layerNumber);
    }

    public static boolean delegateHandleItemAction(FileBrowserFragment fragment, int directSize,
            FileCache fileCache) {
        return fragment.handleMenuItem(directSize, fileCache);
    }

    public static void delegateOnActivityResult(FileBrowserFragment fragment, Activity activity,
            String path, Intent intent) {
        fragment.openPathInFileManager(activity, path, intent);
    }

    public static void delegateRefreshSelection(FileBrowserFragment fragment, int i, int i2,
            String str, String str2) {
        fragment.onOperateResult(i, i2, str, str2);
    }

    /**
     * Nothing happens when the adapter or groups are null or the clicked entry is not a MoreItem.
     * If several groups match the type, findAny may pick any one of them.
     */
    public static void handlePopupWindowItemClick(MorePopupAdapter popupAdapter,
            ArrayList<MoreGroupBase> groups, HwListPopupWindow listPopupWindow, AdapterView<?> adapterView,
            View view, int position, long selectKey) {
        FileLog.info("FileBrowserFragment", "popupWindowItemClick");
        if (popupAdapter == null || groups == null) {
            return;
        }
        Object items = popupAdapter.getItem(position);
        if (items instanceof MoreItem) {
            MoreItem item = (MoreItem) items;
            MoreGroupInter.GroupType myType = item.getType();
            groups.stream().filter(group -> isMatchingMoreGroup(myType, group)).findAny()
                    .ifPresent(target -> handleMoreMenuClick(item, popupAdapter,
                            listPopupWindow, target));
        }
    }

    /**
     * The id, not the position, picks the item, and it is cast to int. The main view reads from
     * mainAdapter, yet the early return checks only mAdapter.
     */
    public final void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter == null) {
            return;
        }
        FileCache fileItemByIndex = null;
        if (isMainView()) {
            fileItemByIndex = (FileCache) mainAdapter.getItem((int) id);
        } else {
            fileItemByIndex = (FileCache) mAdapter.getItem((int) id);
        }
        if (fileItemByIndex == null) {
            return;
        }
        // handleItemClick runs before the file and existence checks, so it sees items whose file
        // is missing.
        handleItemClick(fileItemByIndex);
        File fileAtItem = fileItemByIndex.getFile();
        if (fileAtItem == null) {
            return;
        }
        if (!checkFileExist(fileAtItem, fileItemByIndex.isFile(), fileItemByIndex, true)) {
            return;
        }
        OperationState operationState = FileTypeResolver.getOperationState(fileItemByIndex.getFilePath(),
                fileItemByIndex.isDirectory());
        boolean isAccept = false;
        // From a secondary source only the size limit decides acceptance. A rejected file stops
        // here at 444, but a rejected directory still opens.
        if (isFromSecondarySource) {
            isAccept = FileTypeResolver.matchesLimit(operationState.getMessage(), fileSizeLimit);
        } else if (isSecPickMode) {
            if (fileItemByIndex.isFile()) {
                isAccept = hasMatchingFilter(mimeFilter);
            }
            if (!isAccept) {
                String state = operationState.getMessage();
                // When the resolver gives no MIME type, the type is taken from the lower-cased
                // extension. If that is unknown too, the generic binary type is used so the filter
                // still has a value to match.
                if (TextUtils.isEmpty(state) && !TextUtils.isEmpty(fileItemByIndex.getFilePath()) &&
                        fileItemByIndex.isFile()) {
                    state = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            HiDiskCommonUtil.getFileSuffix(fileItemByIndex.getFilePath()).
                                    toLowerCase(Locale.getDefault()));
                    if (TextUtils.isEmpty(state)) {
                        state = "application/octet-stream";
                    }
                }
                isAccept = FileTypeResolver.matchesFilter(state, mimeFilter);
            }
        }
        if (isFromSecondarySource && !isAccept) {
            if (fileItemByIndex.isFile()) {
                return;
            }
        }
        // For a directory, state 11 is set first and then replaced by 0, so the directory's state
        // is the one that remains.
        if (!isSecPickMode) {
            if (!isFromSecondarySource) {
                FileListManager.getInstance().updateCurrState(11);
            }
            if (fileAtItem.isDirectory()) {
                FileListManager.getInstance().updateCurrState(0);
            }
        }
        // A click on an item that is already checked, while the current item is checked, acts as a
        // back press and skips the normal click handling.
        if (!isFromSecondarySource && null != getCurrentFileCache() && getCurrentFileCache().isChecked()
                && fileItemByIndex.isChecked()) {
            keybackPressed(0);
            return;
        }
        onFileItemClicked(view, position, fileItemByIndex, fileAtItem, parent, id);
        updateSelectionUi(true);
    }

    /**
     * Each dialog is dismissed and then nulled, so calling this again is a no-op.
     */
    private void releaseDialogs() {
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        if (fileSortConfig != null) {
            fileSortConfig.dismissDialog();
            fileSortConfig = null;
        }
        if (extractDialog != null) {
            extractDialog.dismiss();
            extractDialog = null;
        }
        if (compressDialog != null) {
            compressDialog.dismiss();
            compressDialog = null;
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            dialogInterface = null;
        }
        if (operationDialog != null) {
            operationDialog.dismissDialog();
            operationDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void setupListView(ListView listView) {
        setupScrollListener(listView);
    }

    /**
     * The sort name is the pinyin form of the file name, so sorting follows pinyin order and not
     * raw characters.
     */
    public void setFileAndSortName(FileCache item, File tmp) {
        item.setFile(tmp);
        item.setSortName(HiDiskCommonUtil.toPinyinString(tmp.getName()));
    }

    public final void refreshViewsState() {
        initExtractString();
        startExtractActivity();
    }

    /**
     * With more than one selected item, all URIs go into a multi-send intent. Otherwise only the
     * first element of res is used, and an empty or null list leaves the data null.
     */
    public final Intent buildDefaultShareIntent(ArrayList<FileCache> res) {
        Intent intent;
        if (selectedCount > 1) {
            ArrayList<Uri> selUri = getUriFromFilePathLists(res);
            NamedCount cntName = new NamedCount(mFrom, sourceType);
            Intent intentTemp = HiDiskCommonUtil.buildShareIntent(selUri, cntName);
            intentTemp.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent = intentTemp;
        } else {
            Uri uri = null;
            String mimeType = null;
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                if (res != null && !res.isEmpty()) {
                    FileCache item = res.get(0);
                    if (item != null) {
                        NamedCount cntName = new NamedCount(mFrom, sourceType);
                        uri = HiDiskCommonUtil.buildUri(item.getFilePath(), getContext(), cntName);
                    }
                }
            } else {
                if (res != null && !res.isEmpty()) {
                    FileCache item = res.get(0);
                    if (item != null) {
                        Context mContext = AppManager.getInstance().getContext();
                        File file = new File(item.getFilePath());
                        mimeType = FileTypeResolver.getMimeType(file);
                        MimeTypeHelper.MediaInfo mediaInfo =
                                MimeTypeHelper.getMediaInfoWithUri(file, true);
                        uri = mediaInfo.getUriValue();
                        // A MIME type reported by the media lookup replaces the one guessed from
                        // the file. When the media lookup finds no URI, a FileProvider URI is
                        // built instead.
                        if (mediaInfo.getMimeTypeValue() != null) {
                            mimeType = mediaInfo.getMimeTypeValue();
                        }
                        if (uri == null && mContext != null) {
                            uri = FileProvider.getUriForFile(mContext,
                                    "com.hihonor.filemanager.share.fileprovider", file);
                        }
                    }
                }
            }
            intent = new Intent();
            // The picker path sets only the data, so the intent has no MIME type. Intent.setData
            // also clears any type set earlier.
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                intent.setData(uri);
            } else {
                intent.setDataAndType(uri, mimeType);
            }
            // Picker intents get grant flags only when a URI exists. Other intents always get both
            // read and write grants.
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                if (uri != null) {
                    DocumentUriUtils.addUriPermissionFlags(intent, sourceType);
                }
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        return intent;
    }

    public final boolean isPathInStrongbox(String selectedPath) {
        return AppState.getInstance().isSystemPath(selectedPath);
    }

    public final void updateMenuForFile(Menu menu, FileCache fileCache, File tmp) {
        if (!fileCache.isSambaFile()) {

            boolean isHighfileCompress = false;
            // The suffix is compared in lower case, so "ZIP" and "Zip" also switch the button to
            // extract. Only files count; a directory named like an archive still shows compress.
            String suffix = HiDiskCommonUtil.getFileExtension(tmp).toLowerCase(Locale.getDefault());

            if (fileCache.isFile() && (suffix.equals("zip")
                    || suffix.equals("rar")
                    || suffix.equals("7z"))) {
                isHighfileCompress = true;
            }
            if (isHighfileCompress) {
                MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_compress_button,
                        StringResources.hidisk_preview_extract);
            } else {
                MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_compress_button,
                        StringResources.compress);
            }
            String extractName = getString(StringResources.hidisk_preview_extract);
            String compressName = getString(StringResources.compress_btn);
            String buttonName = getString(StringResources.button);
            MenuHelper.setMenuItemDescriptionText(menu, ResourceIds.menu_compress_button,
                    (isHighfileCompress ? extractName + buttonName : compressName));

            final OperationState fileKind = FileTypeResolver.getFileKind(tmp);
            procSetAsMenu(fileKind, fileCache, menu);

            boolean supportBox = BindBoxManager.isBoxSupported(getActivity());
            // Move-to-strongbox and set-to-privacy are never both visible. Which one shows depends
            // on the strongbox config flag, and both stay hidden when a box is supported.
            if (fileCache.isFile() && BoxFileHelper.isVisiblePath(fileCache.getFilePath())
                    && !supportBox) {
                if (ConfigConstants.SUPPORT_STRONGBOX) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, true);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_move_to_strongbox, true);
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, false);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, true);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_set_to_privacy, true);
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
                }
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, false);
            }
            if ((PathChecker.isProtectedPath(fileCache.getFilePath()))) {
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_rename, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename, false);
            } else {
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_rename, true);
            }

            // This block must stay last: for bookmarked items it overrides the strongbox and
            // rename settings above, even for protected paths.
            if (fileCache.isBookmarked()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, true);
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_move_to_strongbox, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename, true);
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_rename, true);
            }

        } else {
            updateOpenTypeMenu(menu, tmp);
        }
    }

    /**
     * The drag preview holds at most three views. With first visible 10 and last 12, count is 2,
     * so children 0..2 are taken. With last 20, count is 10, so only children 0..2 are taken as
     * well. Child indexes are relative to the visible rows, so they start at 0.
     */
    public void selectAllItems(boolean movAllFlag) {
        isSelectAll = movAllFlag;
        dragCancelled = true;

        // The multi-action handler is started only when the state is not already 11, so a repeated
        // select-all does not restart it.
        if (ConfigConstants.isMultiActionMenuEnabled()
                && FileListManager.getInstance().getState() != 11) {
            FileListManager.getInstance().updateCurrState(11);
            MenuActionHandler handler =
                    MenuModeManager.getInstance().getHandler(FileBrowserFragment.this);
            if (null != handler) {
                handler.startMultiAction();
            }
        }

        setSectionDisabled(isSelectAll);
        if (isSearchView()) {
            if (mSearchAdapter != null) {
                mSearchAdapter.selectAll(isSelectAll);
            }
        } else {
            if (null != mAdapter) {
                mAdapter.selectAll(isSelectAll);
            }
        }

        updateSelectedFilesOnItemClick(null);
        // A missing current list view or child ends up here and is only logged. The adapters were
        // already updated above, so selection still changes.
        try {
            if (isSelectAll) {
                mDragViews.clear();
                AbsListView listView = getCurrView();
                int start = listView.getFirstVisiblePosition();
                int count = listView.getLastVisiblePosition() - start;
                if (count > 2) {
                    for (int i = 0; i < 3; i++) {
                        View v = listView.getChildAt(i);
                        // Only RelativeLayout rows are kept, so other child views such as headers
                        // are skipped and the list may hold fewer than three.
                        if (v instanceof RelativeLayout) {
                            mDragViews.add(v);
                        }
                    }
                } else {
                    for (int i = 0; i < count + 1; i++) {
                        View v = listView.getChildAt(i);
                        if (v instanceof RelativeLayout) {
                            mDragViews.add(v);
                        }
                    }
                }
            } else {
                mDragViews.clear();
            }
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "resetListViews Exception in selectAll.");
        }
    }

    /**
     * Only plain files are collected; directories are skipped. With DRM enabled, forward-locked
     * DRM files are left out. The list is handed over through PendingState, and the returned
     * intent carries no data of its own.
     */
    public final Intent buildSendFilesIntent(ArrayList<FileCache> selFiles) {
        ArrayList<FileItemBase> folders = new ArrayList<FileItemBase>();

        for (FileCache fileCache : selFiles) {
            if (fileCache.isFile()) {
                if (ConfigConstants.DRM_ENABLED && DrmUtils.getDrmAdapter().isDrm(fileCache
                        .getFile()) && DrmUtils.isForwardLocked(fileCache.getFilePath())) {
                    continue;
                }
                FileItemBase localFileItem = new LocalFileItem();
                localFileItem.setPath(fileCache.getFilePath());
                folders.add(localFileItem);
            }
        }

        PendingState.getInstance().setFolders(folders);
        Intent intent = new Intent();
        return intent;
    }

    public final String toDisplayString(Object item) {
        return getItemPath(item);
    }

    public interface RefreshFilterCallBack {
        void refresh();
    }
}
