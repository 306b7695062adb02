package com.hihonor.honorcloud.view.fragment.file;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AudioPlayManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import app.file2.ArchiveManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import app.util3.HiDiskCommonUtil;

import actionmode.MenuActionHandler;

import app.res3.ResourceIds;
import app.res3.StringResources;

import strongbox.ThumbnailCache;

import app.common3.BackgroundExecutor;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.cloudfile.FileListManager;
import model.FileItem;
import app.media.MediaScanHelper;
import app.log3.FileLog;
import app.file3.CommonFileHelper;
import app.common.CommonUtil;
import app.file2.FileHelper;
import fileutil.FileUtils2;
import app.file4.FileTypeResolver;
import app.view.NotchUtils;
import app.util3.ActionBarUtils;
import app.util3.DrmUtils;
import app.filemanager.app.FileManagerApplication;
import talrorel.TalroRel;
import actionmode.MenuModeManager;
import app.paste.PasteStateHolder;
import ui.DeviceFeatures;
import app.archive.ArchiveUtil;
import broadcast.LocalBroadcastHelper;

/**
 * Full-screen viewer for one file at a time in a ViewPager. It also previews archive entries and
 * plays media, and reacts to cloud sync, recompression and selection-mode callbacks. Its state
 * survives configuration changes because the instance is retained.
 */
public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {

    /**
     * 基准路径
     */
    public File baseDir = new File(ConfigConstants.rootPath);


    public Activity activity;

    public String currentFilePath;


    public ArchiveManager archiveHelper;

    public boolean isDeleteRequested = false;

    public LinearLayout bottomLayout2;


    public FileItem currentFile;


    public FileViewPager viewPager;

    public HwTextView titleView2;

    public BaseArchive archive;

    public View mCoverView;

    public View mOverlayView;

    public int currentPosition;

    public View bottomView;

    public MenuActionHandler pageController;

    /**
     * Volatile covers only the reference; adding to or removing from the list is not synchronized
     * by it. Index i here must stay aligned with index i in fileIdList and in the adapter's path
     * list.
     */
    public volatile ArrayList<FileItem> fileList2;

    public volatile ArrayList<String> fileIdList;

    public ArrayList<FileItem> mInitialFileBeans;

    public BroadcastReceiver mReceiver = null;

    public ImageDecodeTask extractTask;


    public boolean allSelected = false;

    public ActionBar actionBar;

    // Cache selected file paths.
    public final ArrayList<String> mSelectedPaths2 = new ArrayList<>();

    public HnDialogInterface dialog3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HiDiskCommonUtil.clearSelection();
        // Retaining the instance keeps the file lists and the current position across rotation, so
        // the setup below runs once per viewer and not once per configuration change.
        setRetainInstance(true);
        activity = getActivity();
        // Without a host activity, all setup below is skipped, including receivers and callbacks
        // that onDestroy later tries to release.
        if (activity == null) {
            return;
        }
        isFileViewerView = true;
        initFileData();
        initResources();
        initActionBar();
        registerReceivers();
        ConfigConstants.setInFileViewer(true);
        HiDiskCommonUtil.setRtl(true);
        // Paired with releaseCache in onDestroy; the two calls must stay balanced.
        ThumbnailCache.getInstance().acquireCache();
        // 云同步Fragment回调
        CloudSyncManager.getInstance().addCallback(this);
        // 一碰传注册回调
        TalroRel.getInstance().register(getActivity(),
                1, mShareCallback);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu,
        MenuInflater inflater) {
        // The file picker shows no options menu for the viewer.
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // 横屏且非分屏模式
        if (HiDiskCommonUtil.isLandscape(activity) && !HiDiskCommonUtil.isInMultiWindowMode(activity)) {
            ActionBarUtils.setDynamicSplitToolbar2(activity.getActionBar(), false);
        } else {
            ActionBarUtils.setDynamicSplitToolbar2(activity.getActionBar(), true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mCoverView = inflater.inflate(LayoutIds.fragment_file_viewer,
            container, false);
        initViews(mCoverView);
        adjustViewPagerFling();

        // If either list is empty there is nothing to page through, so the host is asked to
        // finish. finish() does not return early, so the lines below still run.
        if (fileList2.isEmpty() || fileIdList.isEmpty()) {
            FileLog.error("FileViewFragment", "mRealFileUrls pr mRealFileUrls is empty.finish");
            activity.finish();
        }
        // The adapter is keyed by file ids, so its positions match fileList2 only while both lists
        // change together.
        mTabsAdapter = new FilePagerAdapter(fileIdList);
        viewPager.setCurrentItem(currentPosition);
        showDetail();
        initSplitActionBar();
        return mCoverView;
    }

    @Override
    public void onDestroy() {
        ThumbnailCache.getInstance().releaseCache();
        FileListManager.getInstance().setOperation(FileListManager.SelectMode.NONE);
        // 清除解压缓存
        ArchiveUtil.clearExtractCache(getContext());
        mSelectedPaths2.clear();

        // 释放Holder对象
        if (mTabsAdapter != null) {
                    // The page cache is emptied before the reference is dropped, so no page holder
                    // keeps views alive after the adapter is released.
                    ArrayList<FilePagerAdapter.FilePageHolder> pageCache = FilePagerAdapter.getPageCache(mTabsAdapter);
                    pageCache.clear();
                    FilePagerAdapter.setPageCache(mTabsAdapter, null);
            mTabsAdapter = null;
        }
        if (mInitialFileBeans != null) {
            mInitialFileBeans.clear();
            mInitialFileBeans = null;
        }
        if (fileList2 != null) {
            fileList2.clear();
            fileList2 = null;
        }
        if (fileIdList != null) {
            fileIdList.clear();
            fileIdList = null;
        }
        if (cachedData != null) {
            cachedData = null;
        }
        if (dialog3 != null) {
            dialog3.dismiss();
            dialog3 = null;
        }
        if (baseDir != null) {
            baseDir = null;
        }
        if (getActivity() != null) {
            TalroRel.getInstance().release((getActivity()));
        }
        releaseResources();
        LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(mReceiver);
        MenuModeManager.getInstance().removeHandler(this);
        if (DeviceFeatures.isSupported()) {
            AudioPlayManager.getInstance().init();
        }
        ConfigConstants.setInFileViewer(false);
        PasteStateHolder.getInstance().setState(null);
        super.onDestroy();
        CloudSyncManager.getInstance().removeCallback(this);
        // Cancelled with interruption. The extraction threads started by extractByNameAsync and
        // extractArchiveEntry are separate and are not stopped here.
        if (extractTask != null) {
            extractTask.cancel(true);
            extractTask = null;
        }
    }

    @Override
    public void onDownLoadEnd(Bundle bundle) {
        final Object downloadBean = getDownloadBean(bundle);
        if (downloadBean == null) {
            return;
        }
        final int ret = bundle.getInt("result");
        int[] successIds = bundle.getIntArray("downloadSuccessIds");
        int[] failIds = bundle.getIntArray("downloadFailIds");

        // Notifies the handler that the download has ended before the current file's cloud status
        // is refreshed below.
        handler.sendEmptyMessage(5);

        final int cloudId = currentFile.getCloudId();
        int cloudStatus = CloudSyncManager.getInstance().querySyncMetaStatus(cloudId);
        currentFile.setCloudStatus(cloudStatus);

        // A download with no failed ids refreshes the pages off the main thread. Otherwise result
        // code 109 ends handling without the failure path.
        if (failIds.length == 0) {
            BackgroundExecutor.execute(() -> refreshTabs());
        } else {
            if (ret == 109) {
                return;
            }

            BackgroundExecutor.execute(() -> handleDownloadFailure());
        }

    }

    @Override
    public void onDownLoadProgress(final Bundle b) {

        onDownloadProgress(b);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position,
        long id) {
        openArchiveEntry(position, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection hides the bottom "more" panel, even a null item.
        bottomLayout2.setVisibility(View.GONE);
        if (item == null) {
            return false;
        }
        int itemId = item.getItemId();
        if (itemId == ResourceIds.menu_share_button) {
            shareFile();
        } else if (itemId == ResourceIds.menu_bookmark) {
            openBookmarkMenu();
        } else if (itemId == ResourceIds.menu_label) {
            procCurrentLabelMenu();
        } else if (itemId == ResourceIds.menu_edit_button) {
            showCurrentFileDetails();
        } else if (itemId == ResourceIds.menu_extract_button) {
            // The select mode is set before extracting: NORMAL for the single-extract item, FEW
            // for the multi-extract item.
            FileListManager.getInstance().setOperation(FileListManager.SelectMode.NORMAL);
            extractCloudFile();
        } else if (itemId == ResourceIds.menu_multi_extract_button) {
            FileListManager.getInstance().setOperation(FileListManager.SelectMode.FEW);
            extractCloudFile();
        } else if (itemId == ResourceIds.menu_multi_delete_button) {
            // The whole file is deleted only when every entry is selected and the current page
            // allows deletion. Otherwise supported formats are recompressed without the selected
            // entries, and the rest fall back to the recently-deleted dialog.
            if (allSelected && Optional.ofNullable(findCachedItem())
                    .map(e_ -> canDeleteItem(e_))
                    .orElse(Boolean.FALSE)) {
                deleteCurrentFile();
            } else if (checkCurrentFileSupported()) {
                showRecompressionDialog(FileListManager.SelectMode.DELETE, null);
            } else {
                showRecentlyDeletedDialog();
            }
        } else {
            onMenuMore(itemId, item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRecompressDone(String oldFilePath, String newFilePath) {

        // The holder is looked up by the old path before anything is deleted, because afterwards
        // that path no longer identifies the page.
        FilePagerAdapter.FilePageHolder oldPageInfo = findPageHolder(oldFilePath);
        if (oldPageInfo == null) {
            FileLog.error("FileViewFragment", "onRecompressDone():oldPageInfo is null");
            return;
        }
        //若新文件不存在，则返回
        File newFile = new File(newFilePath);
        // The original file is removed only after the recompressed file is confirmed to exist, so
        // a failed recompression leaves the original in place.
        if (!newFile.exists()) {
            FileLog.error("FileViewFragment", "onRecompressDone():new file is not exist");
            return;
        }

        File oldFile = new File(oldFilePath);
        // 删除旧文件
        CommonFileHelper.deleteRecursively(oldFile);
        // 标记从媒体库刷新已删除的文件信息
        MediaScanHelper.scanSingleFile(getContext(), oldFile.getPath());

        boolean shouldReName = false;
        // Lower-cased so "ZIP" and "7Z" take the rename branch too.
        final String ext = HiDiskCommonUtil.getFileExtension(oldFile).toLowerCase(Locale.getDefault());
        String type = null;
        if (ext.equals("zip")) {
            type = "zip";
            shouldReName = true;
        } else if (ext.equals("7z")) {
            type = "7z";
            shouldReName = true;
        } else {
            CommonFileHelper.deleteRecursively(oldFile);

            CloudSyncManager.getInstance().deleteSyncMetaData(Stream.of(oldFile.getPath())
            .collect(Collectors.toList()));
        }

        // For zip and 7z the new file is renamed to the original base name in the same folder. A
        // non-conflicting path is used there, and an empty result aborts before the page is
        // updated.
        if (shouldReName) {
            // 新建文件的文件名设置为原文件的文件名
            String oldName = FileUtils2.toFile(
                oldFile.getParent() + File.separator + CommonUtil.removeExtension(oldFile.getName()));
            newFilePath = FileHelper.getNonConflictingPath(oldFile.getParent(),
                oldName, type);
            if (TextUtils.isEmpty(newFilePath)) {
                return;
            }
            File renameFile = new File(newFilePath);
            if (newFile.renameTo(renameFile)) {
                newFile = new File(renameFile.getPath());
            }
        }
        // 标记从媒体库刷新已添加的文件信息
        MediaScanHelper.scanSingleFile(getContext(), newFile.getPath());

        // The media store is rescanned for both the removed and the added file before the cloud
        // sync starts.
        CloudSyncManager.getInstance().cloudSync2(false, true);

        currentFilePath = newFilePath;
        String temp_newName = newFile.getName();
        // Clearing frameLoaded forces the page to rebind its content from the new file.
        oldPageInfo.frameLoaded = false;
        FilePagerAdapter.FilePageHolder.setSelectedPath(oldPageInfo, temp_newName);
        oldPageInfo.filePath = newFilePath;
        oldPageInfo.cacheFile = newFile;
        if (viewPager == null || fileList2 == null) {
            FileLog.error("FileViewFragment", "onRecompressDone():param is null");
            return;
        }
        int position = viewPager.getCurrentItem();
        // The model is taken from the pager's current position, so the position must still be
        // inside fileList2.
        if (position < 0 || position >= fileList2.size()) {
            FileLog.error("FileViewFragment", "onRecompressDone():mRealModels index out");
            return;
        }
        currentFile = fileList2.get(position);
        currentFile.setFile(newFile);
        currentFile.setFileName(newFile.getName());
        currentFile.setFileSize(newFile.length());
        currentFile.setFilePath(newFilePath);

        if (titleView2 != null) {
            titleView2.setText(currentFile.getFileName());
        }

        if (FilePagerAdapter.FilePageHolder.getArchiveReader(oldPageInfo) != null) {
            FilePagerAdapter.FilePageHolder.getArchiveReader(oldPageInfo).setProgress(0);
            FilePagerAdapter.FilePageHolder.getArchiveReader(oldPageInfo).updateNames(temp_newName, temp_newName);
        }
        bindItemToHolder(oldPageInfo, currentFile);
    }

    @Override
    public void onRefreshRecycleProgress(int sessionID, int progress) {

    }

    @Override
    public void onResume() {
        super.onResume();

        if(isShowArchiveFile2() && FileListManager.getInstance().isRenameState()){
            closeSelectedMode();
        }

        if (activity != null && currentFile != null) {
            final Window window = activity.getWindow();

            final int currentCategory = currentFile.getFileCategory();
            final int filetypeCategory = FileTypeResolver.resolve(baseDir).getCategory();

            // Category 4 of the current file or category 8 of the base directory counts as a
            // player page.
            final boolean isPlayer =
                currentCategory == 4
                    || filetypeCategory == 8;

            if (window != null) {
                // The window stays secure only while something is playing on a player page. In
                // every other case the playing flag is reset as well.
                if (getPlayingFlag() && isPlayer) {
                    CommonUtil.setSecureWindow(window, true);
                } else {
                    setPlayingFlag(false);
                    CommonUtil.clearSecureWindow(window);
                }
            }
        }
    }

    @Override
    public void onScaleDrag() {
        Activity activity = getActivity();
        if (activity != null) {
            ((FileViewerAnimationActivity)activity).enableDrag();
        }
    }

    @Override
    public void onSyncEnd(final Bundle b) {

    }

    @Override
    public void onSyncProgress(final Bundle b) {

    }

    @Override
    public void openSelectedMode() {
        if(actionBar != null){
            actionBar.setHomeAsUpIndicator(DrawableIds.edit_clear_svg_btn);
        }

        Optional<ArchivePreAdapter> adapter = getCurrentAdapter();
        // Snapshot of the adapter's select-all state. It is false when the current page has no
        // archive adapter.
        allSelected = adapter.map(it_ -> it_.isAllSelected()).orElse(Boolean.FALSE);
        // Selection mode always starts on page index 0.
        FileListManager.getInstance().setPageIndex(0);
        FileListManager.getInstance().updateCurrState(11);
        Optional.ofNullable(MenuModeManager.getInstance())
                .map(a_ -> createSelectionCallback(a_))
                .ifPresent(MenuActionHandler::startMultiAction);
        Optional.ofNullable(viewPager).ifPresent(l_ -> configureViewPager(l_));
    }

    @Override
    public void localFileUpload() {
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < fileList2.size()) {
            FileItem fileModel = asCloudFile(fileList2.get(position));
            FileListManager listManager = FileListManager.getInstance();
            ArrayList uploadList = getSelectedFiles();
            // A file is skipped only when DRM is enabled, the file is DRM, and it is
            // forward-locked. In all other cases the current file joins the selected files.
            if (!ConfigConstants.drmEnabled || !DrmUtils.getDrmAdapter().isDrm(fileModel.getFile())
                    || !DrmUtils.isForwardLocked(fileModel.getFilePath())) {
                uploadList.add(fileModel);
            }
            // Upload only proceeds when at least one file is left after the DRM filter.
            if (uploadList.size() == 0) {
                FileLog.info("FileViewFragment", "localFileUpload uploadList is empty");
                return;
            }
            prepareOperation(listManager, 13, uploadList);
            startPickPathActivity(2);
        }
    }

    public final void toggleMoreMenu() {
        // In archive preview, the more action toggles select-all while in rename state, and
        // otherwise opens the select activity.
        if (this.isShowArchiveFile2()) {
            if (FileListManager.getInstance().isRenameState()) {
                allSelected = !allSelected;
                getCurrentAdapter().ifPresent(a_ -> updateAdapterMode(a_));
                updateActionIcon();
                Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);
                updateTitleCount();
            } else {
                ArchiveUtil.startSelectActivity2(this);
            }
            return;
        }
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            toggleCheck();
            return;
        }
        if (bottomLayout2.getVisibility() == View.VISIBLE) {
            bottomLayout2.setVisibility(View.GONE);
        } else {
            // The accessibility announcement is made only when the panel is being shown.
            bottomLayout2.setVisibility(View.VISIBLE);
            // 无障碍向导：更多
            CommonUtil.announceResource(this.getActivity(), StringResources.recent_guide_more);
        }
    }

    public final void selectAdapterItem(int position_, ArchivePreAdapter adapter_) {
        adapter_.enterSelectedMode(position_, this::openSelectedMode);
    }

    public boolean removeItem(int index) {
        if (mTabsAdapter == null) {
            FileLog.info("FileViewFragment", "removeItem mTabsAdapter is null");
            return false;
        }
        // Nothing is removed from an empty adapter.
        if (!(mTabsAdapter.getCount() > 0)) {
            return false;
        }

        int curPage = index;
        // The loop acts only when i equals index, so an index outside 0..count-1 removes nothing
        // and returns false.
        for (int i = 0; i < mTabsAdapter.getCount(); i++) {
            if (i == curPage) {
                final String keySaveState = (String) FilePagerAdapter.getPaths(mTabsAdapter).get(curPage);
                View page = (View) mTabsAdapter.findPageByTag(keySaveState);
                mTabsAdapter.destroyItem(viewPager, curPage, page);
                // The same position is removed from the adapter paths, fileList2 and fileIdList so
                // all three stay aligned.
                FilePagerAdapter.getPaths(mTabsAdapter).remove(curPage);
                fileList2.remove(curPage);
                fileIdList.remove(curPage);
                mTabsAdapter.notifyDataSetChanged();
                int position = viewPager.getCurrentItem();
                // After removing the last remaining page the list is empty, so this returns false
                // without selecting anything.
                return (position >= 0 && position < fileList2.size())
                    && selectItem(position);
            }
        }
        return false;
    }

    public void extractByNameAsync(BaseArchive archive,
        FilePagerAdapter.FilePageHolder pageInfo, String tempDir) {
        // Entry names are decoded as GBK. Extraction runs on a bare thread and is not tied to the
        // fragment lifecycle.
        new Thread("FileViewFragment-Thread-extractByName") {
            @Override
            public void run() {
                archive.extractByName(pageInfo.cacheFile, FilePagerAdapter.FilePageHolder.getPreviewPath(pageInfo),
                    FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getEntryName(), "gbk", tempDir);
            }
        }.start();
    }

    public final boolean handleItemLongClick(AdapterView parent_, View view_, int position_, long id_) {
        // In the secondary picker, a long press acts as a normal click.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            onItemClick(parent_, view_, position_, id_);
            return true;
        }

        Optional<ArchivePreAdapter> it = getCurrentAdapter();
        it.ifPresent(a_ -> selectAdapterItem(position_, a_));
        // Always consumed, so no click follows the long press.
        return true;
    }


    public final void refreshCurrentPage() {
        dismissProgressDialog();
    }

    public void extractArchiveEntry(FilePagerAdapter.FilePageHolder holder,
        BaseArchive archive, String rootPath, String entryName, String decompressPath) {
        new Thread("FileViewFragment-Thread-extractByName") {
            @Override
            public void run() {
                archive.extractByName(holder.cacheFile, rootPath, entryName, "gbk", decompressPath);
            }
        }.start();
    }

    public final MenuActionHandler createSelectionCallback(MenuModeManager navigator) {
        return navigator.getHandler(this);
    }

    @Override
    public void refresh() {
        if (fileIdList == null) {
            FileLog.info("FileViewFragment", "refresh mRealFileUrls is null");
            return;
        }
        // The flag is cleared before handleBack so a refresh triggered during navigation does not
        // go back twice.
        if (isDeleteRequested) {
            isDeleteRequested = false;
            handleBack();
            FileManagerApplication.getInstance().enableSource();
        }
    }

    @Override
    public void refreshCloudState() {

    }

    // 刷新文件名显示
    public final void updateFileName(String oldFilePath) {
        if (currentFile == null) {
            return;
        }
        FilePagerAdapter.FilePageHolder pageInfo = findPageHolder(oldFilePath);
        if (pageInfo == null) {
            // Falls back to the page for the current path when the old path no longer matches any
            // page.
            pageInfo = findPageHolder(currentFilePath);
            if (pageInfo == null) {
                return;
            }
        }

        String newName = currentFile.getFileName();
        if (pageInfo.durationText != null) {
            pageInfo.durationText.setText(newName);
            setupTextView(pageInfo.elapsedText, currentFile);
        }
        if (pageInfo.nameText != null) {
            pageInfo.nameText.setText(newName);
            setupTextView(pageInfo.infoText, currentFile);
        }
        if (titleView2 != null) {
            titleView2.setText(newName);
        }
        // Cloud-disk files keep the holder's existing path; only local files take the new current
        // path.
        if (!currentFile.isFromDalneTia()) {
            pageInfo.filePath = currentFilePath;
        }
        int category = FileTypeResolver.resolve(currentFile.getFile()).getCategory();
        // Only player pages, category 4 of the file or category 8 of its type, need the selected
        // path and the reader names updated.
        if (currentFile.getFileCategory() != 4
                && category != 8) {
            return;
        }
        FilePagerAdapter.FilePageHolder.setSelectedPath(pageInfo, newName);
        pageInfo.cacheFile = baseDir;
        if (FilePagerAdapter.FilePageHolder.getArchiveReader(pageInfo) == null) {
            return;
        }
        FilePagerAdapter.FilePageHolder.getArchiveReader(pageInfo).updateNames(newName, newName);
    }

    public void extractToPath(String targetPath) {
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        if (pageInfo == null) {
            return;
        }
        if (FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo) == null
                || TextUtils.isEmpty(String.valueOf(FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getRequiredSpace()))) {
            return;
        }
        // 空间检查
        if (!archiveHelper.isSpaceAvailable(FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getRequiredSpace())) {
            Toast.makeText(activity, StringResources.hint_no_enough_space,
                Toast.LENGTH_SHORT).show();
        } else {
            archive = archiveHelper.createArchive(pageInfo.cacheFile,
                false, activity);
            PreviewCallback listener = new PreviewCallback(pageInfo.filePath);
            archiveHelper.setPreviewListener(listener);
            archiveHelper.setPromptEnabled(true);
            // The preview path is the temp archive path followed by the entry's size. For example,
            // a size of 2048 gives the temp path with "2048" appended.
            FilePagerAdapter.FilePageHolder.setPreviewPath(pageInfo, archiveHelper.getTempArchivePath()
                + FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getSizeBytes());
            extractArchiveEntry(pageInfo,
                archive,
                FilePagerAdapter.FilePageHolder.getPreviewPath(pageInfo),
                FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getEntryName(),
                targetPath);
        }
    }



    @Override
    public void setViewAdapter(ListAdapter adapter) {

    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void applyFoldMargin(LinearLayout menuView) {
        if (activity == null) {
            return;
        }

        // Counts as half-folded only on a foldable device in landscape with display mode 1. Only
        // then is the menu offset by the status bar height converted through dpToPx, otherwise by
        // 0.
        final boolean isHalfFolded = HwFoldScreenManagerEx.isFoldable()
                && HiDiskCommonUtil.isLandscape(activity)
                && HwFoldScreenManagerEx.getDisplayMode()
                == 1;
        int statusBarHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
        placeMenu(menuView,
            isHalfFolded ? HiDiskCommonUtil.dpToPx(activity, statusBarHeight) : 0, 0);
    }

    @Override
    public void startMultiActionMode(Menu menu) {
        final ActionBar actionBar = getActionBar();
        prepareActionBar(actionBar);
        Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);
    }

    public final void finishActivity() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public final void onDeleteConfirmed(DialogInterface dialog, int which) {
        extractSource(FileListManager.SelectMode.DELETE);
    }

    /**
     * 重置播放进度条和当前播放时间
     */
    public final void resetPlayProgress() {
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        if (pageInfo == null) {
            return;
        }
        if (pageInfo.progressBar != null) {
            pageInfo.progressBar.setProgress(0);
        }
        if (pageInfo.sizeText != null) {
            pageInfo.sizeText.setText(
                DateUtils.formatElapsedTime(0));
        }
    }


    @Override
    public void prepareActionBar(ActionBar actionBar) {
        updateActionIcon();
        Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);

        updateTitleCount();
    }


    public final Optional<ArchivePreAdapter> getCurrentAdapter() {
        return Optional.ofNullable(findCachedItem()).map(e_ -> getArchiveAdapter(e_));
    }


    public final void onExtractConfirmed(FileListManager.SelectMode mode,
        List<String> selectedIds, DialogInterface dialog, int which) {
        // Only ADD replaces the cached selection with the given ids. Other modes reuse the paths
        // already cached.
        if (mode == FileListManager.SelectMode.ADD) {
            mSelectedPaths2.clear();
            mSelectedPaths2.addAll(selectedIds);
        }

        extractSource(mode);
    }


    public final void resetOutFolderMenu2() {
        if (mOverlayView == null) {
            FileLog.error("FileViewFragment", "resetOutFolderMenu():menuView == null");
            return;
        }
        // The bottom margin is reset only on notch screens with the notch hidden and the display
        // rotated 180 degrees.
        if (!(NotchUtils.hasNotchInScreen2(getContext())
            && NotchUtils.isNotchDisabled(getContext()))) {
            FileLog.error("FileViewFragment", "resetOutFolderMenu():it's not notch");
            return;
        }
        if (NotchUtils.getDisplayRotation(getContext())
            != Surface.ROTATION_180) {
            FileLog.error("FileViewFragment", "resetOutFolderMenu():rotate != ROTATION_180");
            return;
        }
        mOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
            .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getOverlayView(FileViewFragment.this) == null) {
                    FileLog.error("FileViewFragment", "resetOutFolderMenu():menuView == null");
                    return;
                }
                FileLog.info("FileViewFragment", "resetOutFolderMenu():onGlobalLayout");
                ViewGroup.LayoutParams viewLayoutParams = getOverlayView(FileViewFragment.this).getLayoutParams();
                if (viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) viewLayoutParams;
                    // After the margin is set to 0, the next layout pass lands here and removes
                    // the listener, so the reset runs once and the listener does not stay
                    // registered.
                    if (marginParams.bottomMargin == 0) {
                        FileLog.info("FileViewFragment", "resetOutFolderMenu():don't need reset bottomMargin");
                        getOverlayView(FileViewFragment.this).getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                        return;
                    }
                    marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin,
                        marginParams.rightMargin, 0);
                    getOverlayView(FileViewFragment.this).setLayoutParams(marginParams);
                } else {
                    // A view without margin params cannot be adjusted, so the listener is removed
                    // at once.
                    FileLog.error("FileViewFragment", "resetOutFolderMenu():can't cast layoutParams");
                    getOverlayView(FileViewFragment.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
    }
}
