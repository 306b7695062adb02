package com.hihonor.honorcloud.view.fragment.file;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import app.file2.ArchiveManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import app.util3.PageStackManager;
import app.util3.CommonUtils;

import actionmode.MenuActionHandler;

import app.res3.ResourceIds;
import app.res3.StringResources;

import strongbox.ThumbnailCache;

import model.FileItem;
import app.filecache.FileCache;
import app.file4.FileTypeResolver;
import app.util3.CloudUtils;
import app.cloudfile.FileListManager;
import app.res3.DrawableIds;
import ui.DeviceFeatures;
import app.ui.menu.MenuHelper;
import app.view.ViewUtil;
import app.archive.ArchiveEntry;
import app.archive.ArchiveUtil;
import app.scan.ShortCutTask;
import app.filedetails.ShortcutMenu;
import app.common.CommonUtil;
import app.filemanager.app.FileManagerApplication;
import app.log3.FileLog;
import app.common3.BaseCommonUtil;
import app.files.ops.StoragePathResolver;
import media.util.MediaUriHelper;

/**
 * Fragment that previews files page by page in a FileViewPager.
 */
public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {

    public FileViewPager viewPager;

    public ArchiveManager archiveHelper;

    public FilePagerAdapter.FilePageHolder currentArchiveEntry;

    public BaseArchive archive;

    public FileItem currentFile;

    public ActionBar actionBar;

    public HwTextView titleView2;

    public boolean isMenuActive = false;

    public int currentPosition;

    public boolean backFromViewer = false;

    public HwProgressBar loadingProgress;

    public Activity activity;

    public volatile ArrayList<FileItem> fileList2;

    public boolean allSelected = false;

    public MenuActionHandler pageController;

    public View bottomView;

    public boolean barsVisible = true;

    public final ArrayList<String> mSelectedPaths2 = new ArrayList<>();

    /**
     * 分享文件
     *
     * @param currCommonFile item
     * @param shareIntent    intent
     */
    public final void shareFile(FileItem currCommonFile, Intent shareIntent) {
        if (currCommonFile == null) {
            return;
        }
        File imageFile = currCommonFile.getFile();
        if (imageFile == null) {
            return;
        }

        String mimeType = FileTypeResolver.resolve(imageFile).getMimeType();
        Uri imageUri;
        MediaUriHelper.MediaInfo mediaInfo = MediaUriHelper.getMediaInfoWithUri(imageFile, true);
        imageUri = mediaInfo.getUriValue();
        String mediaType = mediaInfo.getMimeTypeValue();
        if (mediaType != null) {
            String fileExtension = CommonUtils.getFileExtension(imageFile);
            if (fileExtension == null) {
                mimeType = mediaType;
            } else {
                if (!mediaType.equalsIgnoreCase(fileExtension)) {
                    mimeType = mediaType;
                }
            }
        }
        if(TextUtils.isEmpty(mimeType)) {
            FileLog.error("FileViewFragment", "current type error.");
            mimeType = "*/*";
        }
        shareIntent.setType(mimeType);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        CommonUtil.showShareChooser(shareIntent, activity);
    }

    /**
     * Hands the loaded image to the hosting animation activity once and hides the bottom bar.
     */
    public final void startTransition(HwImageView view) {
        // backFromViewer guards the hand-off, so onImageReady runs at most once per fragment. It
        // runs only when the host is FileViewerAnimationActivity, and the bars stay visible
        // otherwise.
        if (!backFromViewer) {
            Activity parentActivity = getActivity();
            if (parentActivity instanceof FileViewerAnimationActivity) {
                FileViewerAnimationActivity activity = (FileViewerAnimationActivity) parentActivity;
                activity.onImageReady(view);
                backFromViewer = true;
                barsVisible = false;
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 触发图片编辑panel
     * @param editFile 图片路径
     */
    public final void editWithChooser(File editFile) {
        Context context = getActivity();
        if (editFile != null && context != null) {
            Intent intent = new Intent();
            String typestr = FileTypeResolver.resolve(editFile).getMimeType();
            Uri uri;
            MediaUriHelper.MediaInfo mediaInfo = MediaUriHelper.getMediaInfoWithUri(editFile, true);
            uri = mediaInfo.getUriValue();
            String tmpTypeStr = mediaInfo.getMimeTypeValue();
            if (tmpTypeStr != null) {
                String fileExtension = CommonUtils.getFileExtension(editFile);
                if (fileExtension == null) {
                    typestr = tmpTypeStr;
                } else {
                    if (!tmpTypeStr.equalsIgnoreCase(fileExtension)) {
                        typestr = tmpTypeStr;
                    }
                }
            }
            if(TextUtils.isEmpty(typestr)) {
                FileLog.error("FileViewFragment", "current type error.");
                // Editing falls back to "image/jpeg" rather than a wildcard when no type is known.
                typestr = "image/jpeg";
            }
            try{
                intent.setAction("android.intent.action.EDIT");
                // Limits the edit intent to the package from getPhotosPackageName. The result
                // comes back under request code 10107.
                intent.setPackage(getPhotosPackageName());
                intent.setDataAndType(uri, typestr);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("return-uris-for-multipick", true);
                intent.putExtra("view_from_notepad", true);
                startActivityForResult(Intent.createChooser(intent, context.getString(StringResources.hidisk_edit)), 10107);
                // Reached only when the chooser started; either exception skips enableAll and is
                // only logged.
                FileManagerApplication.getInstance().enableAll();
            } catch (ActivityNotFoundException exception) {
                FileLog.error("FileViewFragment", "use old package edit photo exception");
            } catch (Exception exception) {
                FileLog.error("FileViewFragment", "doEdit exception");
            }
        } else
        {
            FileLog.info("FileViewFragment", "doEdit file is null");
        }
    }

    public final boolean canProcessCurrent() {
        if (currentFile == null) {
            return false;
        }

        FileCache showcase = asCloudFile(currentFile);
        // Returns the Samba-path result for the current file, and false when there is no current
        // file.
        return StoragePathResolver.getDefault().isSambaPath(showcase, currentFile.getFilePath());
    }

    /**
     * 处理无媒体文件缩略图的点击（云端文件先下载，其余按类型打开）
     */
    public final void onProcessClick() {
        // A true result means the click came too soon after the previous one, and it is dropped.
        if (CommonUtils.isDefaultCheckPassed()) {
            FileLog.info("FileViewFragment", "procNoMediaFile click too fast");
            return;
        }

        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= fileList2.size()) {
            return;
        }

        final FileItem item = fileList2.get(pos);
        if (item == null) {
            return;
        }

        // A cloud-only item has no local copy yet. It is queued for download with priority 1 as a
        // one-element id list.
        if (CloudUtils.isCloudOnlyCache(item)) {
            // 云端文件需要先下载
            Bundle bundle = new Bundle();

            bundle.putInt("priority", 1);
            bundle.putIntArray("fileIdList", new int[]{item.getCloudId()});

            final long fileSize = item.getFileSize();
            CloudSyncManager.getInstance().startDownload(getContext(), bundle, fileSize,
                new CloudSyncManager.StartDownLoadCallBack() {
                    @Override
                    public void onStart(String mFilePath) {
                        // Message 4 carries the file size and the target path. The path is also
                        // recorded with state 1 in the fragment's download list.
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = new Pair<>(fileSize, mFilePath);
                        getFileManager(FileViewFragment.this).sendMessage(msg);
                        Pair<String, Integer> pair = new Pair<>(mFilePath, 1);
                        getFileList(FileViewFragment.this).add(pair);
                    }

                    @Override
                    public void onRestart() {
                    }

                    @Override
                    public void onError(int noSpaceError) {
                        getOperator(FileViewFragment.this).sendEmptyMessage(5);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        } else{
            int fileCategory = item.getFileCategory();
            int fileType = FileTypeResolver.resolve(item.getFile()).getCategory();
            // Either the item's own category or the type resolved from its file is enough to pick
            // the media or archive branch.
            boolean isMediaFile = fileCategory == 5 || fileType == 7;
            boolean isArchive = fileCategory == 4 || fileType == 8;

            if (isMediaFile) {
                previewFile(item);
            } else if (isArchive) {
                previewArchive(item);
            } else {
                // 打开当前文件
                openFileByType();
            }
        }
    }

    public final void addCheckedItems(ArrayList<FileItem> commonFiles) {
        ArrayList<FileCache> arrayList = CommonUtils.getSelectedList();
        if (!CommonUtils.isEmptyList(arrayList)) {
            for (FileCache model : arrayList) {
                // Adds only checked items that are not already in commonFiles, so repeated calls
                // add no duplicates.
                if (model.isChecked() && !commonFiles.contains(model)) {
                    commonFiles.add(model);
                }
            }
        }
    }

    @Override
    public void cancelMultiMode() {
        super.cancelMultiMode();
        closeSelectedMode();
    }

    public final void shareCurrentFile() {
        Intent shareIntent = new Intent();
        // Read and write grants are set before shareFile fills in the type, action and stream.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        int pos = viewPager.getCurrentItem();
        if (pos >= 0 && pos < fileList2.size()) {
            shareFile(fileList2.get(pos), shareIntent);
        }
    }

    // 当前页是否按压缩包文件显示
    public boolean isShowArchiveFile2() {
        if (null == fileList2 || fileList2.isEmpty()) {
            FileLog.error("FileViewFragment", "isShowArchiveFile():mRealModels is null");
            return false;
        }

        if (currentPosition < 0 || currentPosition >= fileList2.size()) {
            FileLog.error("FileViewFragment", "isShowArchiveFile():mRealModels index out");
            return false;
        }

        FileItem item = fileList2.get(currentPosition);
        int fileCategory = item.getFileCategory();
        int fileType = FileTypeResolver.resolve(item.getFile()).getCategory();
        // && binds tighter than ||, so a resolved type of 8 makes this true for any file, while
        // category 4 counts only for cloud-disk files.
        return item.isFromDalneTia() && fileCategory == 4 || fileType == 8;
    }

    public final void handleMenuItem2(int id, MenuItem item) {
        // A refresh id on a device without support falls through to the other checks and then to
        // the superclass.
        if (isRefreshMenu(id) && DeviceFeatures.isSupported()) {
            refreshFileInfo();
        } else if (id == ResourceIds.menu_details) {
            procDetailMenu();
        } else if (id == ResourceIds.menu_compress) {
            compressCurrent();
        }else{
            super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void closeSelectedMode() {
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_back_svg);
        }
        // Leaving selection mode resets select-all and sets the list state to 0 before the
        // adapter, icons and menu are updated.
        allSelected = false;
        FileListManager.getInstance().updateCurrState(0);
        getCurrentAdapter().ifPresent(ArchivePreAdapter::exitSelectedMode);
        updateActionIcon();
        Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);
        if (titleView2 != null) {
            // Requires currentFile to be non-null whenever the title view exists.
            titleView2.setText(currentFile.getFileName());
        }
        Optional.ofNullable(viewPager).ifPresent(pager -> enableScroll(pager));
    }

    /**
     * 压缩当前文件
     */
    public final void compressCurrent() {
        if (currentFile == null) {
            return;
        }
        // The shared list is cleared and then holds only the current file, keeping the existing
        // state, when doCompress runs.
        FileListManager fileListManager = FileListManager.getInstance();
        fileListManager.clearFileList(true);
        FileCache fileCache = asCloudFile(currentFile);
        ArrayList<FileCache> commonFiles = new ArrayList<>();
        commonFiles.add(fileCache);
        fileListManager.setFileList(
            commonFiles, 
            fileListManager.getState(), 
            false);
        doCompress();
    }

    public final void toggleCheck() {
        if (!isAdded()) {
            return;
        }

        if (currentPosition < 0 || currentPosition >= fileList2.size())
            return;
        final FileItem item = fileList2.get(currentPosition);

        // In a single-selection picker a tap picks the file at once instead of toggling it.
        if (CommonUtils.isFromFilePicker(mFrom)
            && CommonUtils.isSingleSelection(maxSelection)) {
            pickFile(item);
            return;
        }

        if (item.isChecked()) {
            item.setChecked(false);
            PageStackManager.getInstance().removeItem(item);
            CommonUtils.removeTab(item);
            setMenuIcon(0, activity.getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
        } else {
            // A new check is allowed below maxSelection, or without limit on a special disk path.
            // At the limit nothing changes, but the selection state is still refreshed.
            if (CommonUtils.isSpecialDisk(currentPath) || PageStackManager.getInstance().getItemCount() < maxSelection) {
                item.setChecked(true);
                PageStackManager.getInstance().addItem(item);
                CommonUtils.addTab(item);
                setMenuIcon(0, activity.getResources().getDrawable(DrawableIds.hwcheckbox_on_normal));
            }
        }
        updateSelectState();
    }


    public void editCurrent()
    {
        if (BaseCommonUtil.isRepeatedCall())
        {
            return;
        }

        if (currentFile == null) {
            return;
        }
        // The edited file is the pager's current page, not currentFile; currentFile only has to be
        // non-null.
        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= fileList2.size()) {
            return;
        }
        editWithSystem(fileList2.get(pos).getFile());
    }

    public final void updateAdapterMode(ArchivePreAdapter adapter) {
        adapter.selectAll2(allSelected);
    }

    public final boolean selectItem(int position) {
        if (currentFile == null) {
            return false;
        }
        if (!selectCurrentPage()) {
            if (!selectCurrentPageIfNotFirst()) {
                return false;
            }
            currentFile = fileList2.get(position);
        } else {
            currentFile = fileList2.get(position);
            currentArchiveEntry = findCachedItem();
            bindPageHolder(currentArchiveEntry, currentFile);
        }
        return true;
    }

    /**
     * Opens or enters the entry at position on the current page's archive. A missing page holder
     * returns selectOnly. Null entries return false, and a position past the end returns true.
     * Entering a folder or starting an extraction always returns false.
     */
    public final boolean openArchiveEntry(int position, boolean selectOnly) {
        FilePagerAdapter.FilePageHolder e = findCachedItem();
        if (e == null) {
            return selectOnly;
        }

        if (e.entries == null) {
            return false;
        }

        if (position >= e.entries.size()) {
            return true;
        }
        e.selectedEntry = e.entries.get(position);

        // When archivePath equals password, the holder is at the archive root; in select-only mode
        // nothing is opened there.
        if (e.archivePath.equals(e.password) && selectOnly) {
            return true;
        }
        // Checked entries are folders, including the synthetic ".." entry. The current path is
        // saved in frameKey, and the entry's mime type field becomes the new path, because ".."
        // carries its parent key there.
        if (e.selectedEntry.isChecked()) {
            e.frameKey = e.archivePath;
            e.archivePath = e.selectedEntry.getMimeType();

            if (e.archiveReader != null) {
                if (e.selectedEntry.getName().equals("..")) {
                    e.archiveReader.backTo(e.selectedPath + File.separator + e.archivePath);
                } else {
                    e.archiveReader.enterFolder(e.selectedEntry.getName(),
                        e.selectedPath + File.separator + e.archivePath, true);
                }
            }

            loadArchiveEntries(e.filePath);
        } else {
            // Checks free space for the entry size before extracting; on shortage the user sees a
            // toast and nothing is written.
            if (!archiveHelper.isSpaceAvailable(e.selectedEntry.getSize())) {
                Toast.makeText(activity, StringResources.hint_no_enough_space, Toast.LENGTH_SHORT).show();
                return false;
            }

            String tempArchivePath = archiveHelper.getTempArchivePath();
            String previewPath = tempArchivePath + e.selectedEntry.getName();
            // Rejects entry names whose resolved location leaves the temporary folder, such as a
            // name beginning with "../", before anything is extracted.
            if (!isInsideFolder(tempArchivePath, previewPath)) {
                FileLog.error("FileViewFragment", "preview entry path invalid");
                return false;
            }

            archive = archiveHelper.createArchive(e.cacheFile, false, activity);
            PreviewCallback callback = new PreviewCallback(e.filePath);
            archiveHelper.setPreviewListener(callback);
            archiveHelper.setPromptEnabled(true);
            e.previewPath = previewPath;
            extractByNameAsync(archive, e, "firstin");
        }
        return false;
    }

    /**
     * Resolves both paths to canonical form, so ".." segments and symbolic links are collapsed
     * before comparing. The prefix always ends in a separator so that a sibling folder sharing the
     * same leading characters does not count as inside. For example, base "/tmp/x" gives prefix
     * "/tmp/x/", so "/tmp/xy/a" is rejected. Any IOException also counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public void endMultiActionMode(Menu menu) {

    }

    @Override
    public void extractSource(@NonNull FileListManager.SelectMode mode) {
        // Every mode other than DELETE is treated as ADD.
        if (mode == FileListManager.SelectMode.DELETE) {
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.DELETE);
            extractCloudFile();
        } else {
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.ADD);
            extractCloudFile();
        }
    }
    // 发起图片编辑
    public final void editWithSystem(File editFile) {
        Context context = getActivity();
        if (editFile != null && context != null) {
            Intent intent = new Intent();
            String typestr = FileTypeResolver.resolve(editFile).getMimeType();
            Uri uri;
            MediaUriHelper.MediaInfo mediaInfo = MediaUriHelper.getMediaInfoWithUri(editFile, true);
            uri = mediaInfo.getUriValue();
            String tmpTypeStr = mediaInfo.getMimeTypeValue();
            if (tmpTypeStr != null) {
                String fileExtension = CommonUtils.getFileExtension(editFile);
                if (fileExtension == null) {
                    typestr = tmpTypeStr;
                } else {
                    if (!tmpTypeStr.equalsIgnoreCase(fileExtension)) {
                        typestr = tmpTypeStr;
                    }
                }
            }
            if(TextUtils.isEmpty(typestr)) {
                FileLog.error("FileViewFragment", "current type error.");
                typestr = "image/jpeg";
            }

            intent.setAction(Intent.ACTION_EDIT);
            intent.setDataAndType(uri, typestr);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try{
                startActivity(Intent.createChooser(intent, context.getString(StringResources.hidisk_edit)));
                FileManagerApplication.getInstance().enableAll();
            } catch (ActivityNotFoundException exception) {
                FileLog.error("FileViewFragment", "use old package edit photo exception");
            } catch (Exception exception) {
                FileLog.error("FileViewFragment", "doEdit exception");
            }
        }else{
            FileLog.info("FileViewFragment", "doMoreEdit file is null");
        }
    }


    public final void createShortcut(FileCache item, HwImageView img) {
        // Type 0 items build their shortcut image in ShortCutTask. Every other type uses the
        // drawable already shown in img.
        if (item.getFileType() == 0) {
            FileLog.info("FileViewFragment", "start IMAGE PROCESS");
            new ShortCutTask(activity, null).execute(item);
        } else {
            Bitmap bitmap = null;
            Drawable shortcutDrawable = img.getDrawable();
            if (shortcutDrawable != null) {
                if (shortcutDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) shortcutDrawable).getBitmap();
                } else {
                    if (shortcutDrawable instanceof LayerDrawable) {
                        // Only layer 1 of a layered drawable is used, and only when it is a
                        // vector; for any other layer type the bitmap stays null and the shortcut
                        // menu is still opened.
                        Drawable secondaryDrawable = ((LayerDrawable) shortcutDrawable).getDrawable(1);
                        if (secondaryDrawable instanceof VectorDrawable) {
                            // Vector drawables have no backing bitmap, so one is rendered at the
                            // drawable's intrinsic size.
                            bitmap = Bitmap.createBitmap(secondaryDrawable.getIntrinsicWidth(),
                                secondaryDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            secondaryDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            secondaryDrawable.draw(canvas);
                        }
                    } else if (shortcutDrawable instanceof VectorDrawable) {
                        bitmap = Bitmap.createBitmap(shortcutDrawable.getIntrinsicWidth(),
                            shortcutDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        shortcutDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        shortcutDrawable.draw(canvas);
                    } else {
                        // Any other drawable type is replaced by the generic unknown-file icon;
                        // without resources the bitmap is null.
                        Resources res = getRes();
                        if (res != null) {
                            bitmap = ((BitmapDrawable) res.getDrawable
                                (DrawableIds.hidisk_icon_unknown_grid)).getBitmap();
                        } else {
                            bitmap = null;
                        }
                    }
                }
                ShortcutMenu shortcutMenu = new ShortcutMenu(activity, item.getFile(), bitmap);
                shortcutMenu.onMenuItemClick(activity, item.getFile(), null);
            } else {
                FileLog.info("FileViewFragment", "ShortCut drawable = null");
            }
        }
    }

    public final void hideLandscapeMenus(Menu menu) {
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_landscape, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_land, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
    }

    @Override
    public void fileViewFinish() {
        if (isMenuActive) {
            handleBack();
        }
    }

    /**
     * 移动当前文件
     */
    public void moveCurrent() {
        if (currentFile == null) {
            FileLog.info("FileViewFragment", "doMove mCurrCommonFile is null");
            return;
        }
        // check if is working
        if (isWorkingInBackGround()) {
            return;
        }
        FileCache fileCache = asCloudFile(currentFile);
        FileListManager fileListManager = FileListManager.getInstance();
        fileListManager.clearFileList(true);

        ArrayList<FileCache> commonFiles = new ArrayList<>();
        commonFiles.add(fileCache);

        FileListFragment.setIsFromPickPath(true);
        // State 2 is set globally and passed with the single-file list before the path picker
        // opens.
        FileListManager.getInstance().updateCurrState(2);
        fileListManager.setFileList(commonFiles, 2, true);
        // Marks the menu action as pending, so fileViewFinish later calls handleBack.
        isMenuActive = true;
        int navType = 0;
        startPickPathActivity(navType, true);

        FileManagerApplication.getInstance().enableAll();
    }

    @Override
    public String getAddCurNode() {
        FilePagerAdapter.FilePageHolder presentEntry = findCachedItem();
        // Returns an empty string when there is no holder or the holder is at the archive root.
        if (presentEntry == null) {
            return "";
        }

        if (TextUtils.equals(presentEntry.archivePath, presentEntry.password)) {
            return "";
        }

        return ArchiveUtil.correctPath(presentEntry.archivePath);
    }

    @Override
    public Bundle getBundle4GlobalCollect() {
        ArrayList<FileCache> fileCaches = new ArrayList<>();
        // The list always has one element; it is null when currentFile is not a FileCache.
        fileCaches.add(currentFile instanceof FileCache ? (FileCache) currentFile : null);
        Bundle bundle = getCurrentContent4GlobalCollect(fileCaches);
        bundle.putBoolean("support", true);
        return bundle;
    }

    @Override
    public List<String> getNewFileList() {
        // Returns a copy, so callers cannot change the stored selection.
        return new ArrayList<>(mSelectedPaths2);
    }

    @Override
    public List<String> getSelectedList() {
        // Returns an empty list when there is no page holder or adapter for the current page.
        return Optional.ofNullable(findCachedItem())
            .map(holder -> getPreAdapter(holder))
            .map(ArchivePreAdapter::getSelectedNames)
            .orElse(new ArrayList<>());
    }

    public final void loadImageInto(FileViewerImageView viewImageSwitcher, String path) {
        BitmapDrawable bmpDrawable = null;
        ThumbnailCache mBitmapCache = ThumbnailCache.getInstance();
        // On a cache miss, loadThumbnail is called and the cache is read again; if it still
        // misses, a placeholder picture is shown. Either way the transition starts and the
        // progress bar is hidden.
        bmpDrawable = mBitmapCache.getBitmap(path, false);
        if (viewImageSwitcher != null) {
            if (bmpDrawable != null) {
                viewImageSwitcher.setImageBitmap(bmpDrawable.getBitmap());
            } else {
                if (bmpDrawable == null) {
                    loadThumbnail(path);
                }
                bmpDrawable = mBitmapCache.getBitmap(path, false);
                if (bmpDrawable != null) {
                    viewImageSwitcher.setImageBitmap(bmpDrawable.getBitmap());
                } else {
                    viewImageSwitcher.setImageResource(DrawableIds.hidisk_icon_picture_grid_new);
                }
            }
            startTransition(viewImageSwitcher);

            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the visible entry list of the page found by entryKey from the frame stored under
     * its archivePath. The list is cleared first, so it never holds entries from the previous
     * folder.
     */
    public final void loadArchiveEntries(String entryKey) {
        ArrayList<ArchiveEntry> entryFiles = null;
        FilePagerAdapter.FilePageHolder filePageHolder = findPageHolder(entryKey);

        if (filePageHolder == null) {
            return;
        }

        filePageHolder.entries.clear();

        if (filePageHolder.archiveFrames != null) {
            entryFiles = (ArrayList<ArchiveEntry>) filePageHolder.archiveFrames.get(filePageHolder.archivePath);
        }

        if (entryFiles != null) {
            ArrayList<ArchiveEntry> folderEntries = new ArrayList<ArchiveEntry>();
            ArrayList<ArchiveEntry> fileEntries = new ArrayList<ArchiveEntry>();

            // Index 0 of a frame is the parent link. It is shown only below the root, since
            // archivePath equals password at the root.
            if (!filePageHolder.archivePath.equals(filePageHolder.password)) {
                filePageHolder.entries.add(entryFiles.get(0));
            }

            int firstChild = 1;
            // Make folder entries ahead of file entries.
            for (int i = firstChild, len = entryFiles.size(); i < len; i++) {
                ArchiveEntry entry = entryFiles.get(i);
                if (!entry.isChecked()) {
                    fileEntries.add(entry);
                } else {
                    folderEntries.add(entry);
                }
            }

            try {
                Collections.sort(folderEntries);
                Collections.sort(fileEntries);
            } catch (Exception e) {
                FileLog.error("FileViewFragment", "ComparableTimSort err.");
            }

            filePageHolder.entries.addAll(folderEntries);
            filePageHolder.entries.addAll(fileEntries);
        } else {
            // With no frame for the path, the page shows a single ".." entry whose mime type holds
            // frameKey, so selecting it returns to the previous folder.
            ArchiveEntry entry = new ArchiveEntry();
            entry.setName("..");
            entry.setMimeType(filePageHolder.frameKey);
            entry.setChecked(true);
            ArrayList<ArchiveEntry> folderEntries = new ArrayList<ArchiveEntry>();
            folderEntries.add(entry);
            filePageHolder.entries.addAll(folderEntries);
        }

        if (filePageHolder.archiveAdapter != null) {
            filePageHolder.archiveAdapter.notifyDataSetChanged();
        }
    }


    // return null if data not ready
    public final Uri currentUri() {
        // Returns null until the pager and list exist and the current page holds a file.
        if (viewPager == null || fileList2 == null) {
            return null;
        }

        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= fileList2.size()) {
            return null;
        }

        FileItem item = fileList2.get(pos);
        if (item == null) {
            return null;
        }
        File file = item.getFile();
        if (file == null) {
            return null;
        }

        Uri uri = MediaUriHelper.getMediaInfoWithUri(file, true).getUriValue();
        return uri;
    }

    public final void clearTabHighlight(String path) {
        if (path == null) {
            return;
        }
        // Tab images are tagged with the path plus "path". When that view is not found, the image
        // child of the page view for that path is used.
        HwImageView preTabImg = viewPager.findViewWithTag(path + "path");
        if (preTabImg == null) {
            View parentView = (View) mTabsAdapter.getPageView(path);
            if (parentView != null) {
                preTabImg = (HwImageView) ViewUtil.findChildView(parentView,
                    ResourceIds.image);
            }
        }
        if (preTabImg != null) {
            preTabImg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
