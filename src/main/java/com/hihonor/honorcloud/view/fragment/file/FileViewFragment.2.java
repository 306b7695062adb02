package com.hihonor.honorcloud.view.fragment.file;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import actionmode.MenuActionHandler;
import app.bitmap.BitmapCompressUtil;
import app.bitmap.LocalBitmapCache;
import app.cloudfile.CloudFileTask;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.drive.cloud.ToastUtil;
import app.dragdrop.ImageItemView;
import app.file2.ArchiveManager;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.PluralResources;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.transfer.TransferHelper;
import app.transfer.TransferTask;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.view.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.view.activity.file.FileViewerActivity;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import format.NumberFormatUtil;
import model.FileItem;
import strongbox.ThumbnailCache;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {

    public static int sViewState = 1;

    public static final String[] ID_PROJECTION = new String[] {"_id"};

    public int mScreenWidth;

    public int mScreenHeight;

    public int currentPosition;

    public FileViewPager viewPager;

    public MenuActionHandler pageController;

    public LocalBitmapCache mFileInfoHelper;

    public Calendar calendar;

    public volatile ArrayList<FileItem> fileList2;

    public ArchiveManager archiveHelper;

    public TransferHelper transferHelper;

    public Activity activity;

    public ActionBar actionBar;

    public HwTextView titleView;

    public String lastFileTag;

    public int mPlayingState;

    public HwTextView mFilePathView;

    public View mOverlayView;

    public HwTextView titleView2;

    public HwImageButton backButton;

    public String currentFilePath;

    public FileItem currentFile;

    public boolean allowFullscreen = true;

    public File baseDir = new File(ConfigConstants.c);

    public long extractProgress = 0L;

    public boolean archiveMode = false;

    public MessageHandler handler4 = new MessageHandler(this);

    public static String toLowerText(String text) {
        return text.toLowerCase(Locale.getDefault());
    }

    public static void callUpdateBackButton(FileViewFragment fragment, int visibility, Drawable drawable) {
        fragment.updateBackButton(visibility, drawable);
    }

    public static void callShowWarningDialog(FileViewFragment fragment, Context context, String s) {
        fragment.showWarningDialog(context, s);
    }

    /**
     * The match is case-sensitive and exact, so "RAR" returns false.
     */
    public static Boolean isRarType(String str) {
        return TextUtils.equals("rar", str);
    }

    public static String getSourceType(FileViewFragment fragment) {
        return fragment.sourceType;
    }

    /**
     * Static forwarders to instance state. The setters return the value they store so a caller can
     * use it inline.
     */
    public static TransferTask setTransferTask(FileViewFragment fragment, TransferTask task) {
        fragment.transferTask = task;
        return task;
    }

    public static int getTotalCount(FileViewFragment fragment) {
        return fragment.totalCount;
    }

    public static TransferTask getTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static void showMultipleDownloadFail() {
        ToastUtil.showToastRes(StringResources.multiple_download_fail);
    }

    public static int getViewState() {
        return sViewState;
    }

    public static TransferTask readTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static Boolean isPasswordEqualToPath(FilePagerAdapter.FilePageHolder filePageHolder) {
        return TextUtils.equals(FilePagerAdapter.FilePageHolder.getPassword(filePageHolder),
            FilePagerAdapter.FilePageHolder.getArchivePath(filePageHolder));
    }

    public static void callUpdateSelectTitle(FileViewFragment fragment) {
        fragment.updateSelectTitle();
    }

    public static TransferTask fetchTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static Boolean toggleArchiveItem(View view, int pos, ArchivePreAdapter archivePreAdapter) {
        return archivePreAdapter.toggleSelection(view, pos);
    }

    public static void callUpdateTitle(FileViewFragment fragment, FileItem item) {
        fragment.updateTitle(item);
    }

    public static TransferTask peekTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static void callShowDetail(FileViewFragment fragment) {
        fragment.showDetail();
    }

    public static TransferTask currentTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static CloudFileTask requestCloudFileTask(FileViewFragment fragment, FileItem item) {
        return fragment.createCloudFileTask(item);
    }

    public static TransferTask obtainTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static void callStartCloudFileTask(FileViewFragment fragment, CloudFileTask task) {
        fragment.startCloudFileTask(task);
    }

    public static TransferTask queryTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static void callShowPlaceholder(FileViewFragment fragment, String path) {
        fragment.showPlaceholder(path);
    }

    public static Activity getHostActivity(FileViewFragment fragment) {
        return fragment.activity;
    }

    public static void disableViewPagerScroll(FileViewPager fileViewPager) {
        fileViewPager.setEnableScroll(false);
    }

    public static CloudFileTask obtainCloudFileTask(FileViewFragment fragment, FileItem item) {
        return fragment.createCloudFileTask(item);
    }

    public static TransferTask lookupTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static String getLastFileTag(FileViewFragment fragment) {
        return fragment.lastFileTag;
    }

    public static TransferTask accessTransferTask(FileViewFragment fragment) {
        return fragment.transferTask;
    }

    public static String setLastFileTag(FileViewFragment fragment, String lastFileTag) {
        fragment.lastFileTag = lastFileTag;
        return lastFileTag;
    }

    public static FilePagerAdapter.FilePageHolder callFindPageHolder(FileViewFragment fragment, String tag) {
        return fragment.findPageHolder(tag);
    }

    public static void callShowNodeActionPopup(FileViewFragment fragment, FilePagerAdapter.FilePageHolder holder,
        FileItem item) {
        fragment.showNodeActionPopup(holder, item);
    }

    public static ArchiveManager getArchiveHelper(FileViewFragment fragment) {
        return fragment.archiveHelper;
    }

    public static int getCurrentPosition(FileViewFragment fragment) {
        return fragment.currentPosition;
    }

    public static TransferHelper getTransferHelper(FileViewFragment fragment) {
        return fragment.transferHelper;
    }

    public static void callApplyFoldMargin(FileViewFragment fragment, LinearLayout layout) {
        fragment.applyFoldMargin(layout);
    }

    public static long getExtractProgress(FileViewFragment fragment) {
        return fragment.extractProgress;
    }

    public static int setCurrentPosition(FileViewFragment fragment, int position) {
        fragment.currentPosition = position;
        return position;
    }

    public static long setExtractProgress(FileViewFragment fragment, long extractProgress) {
        fragment.extractProgress = extractProgress;
        return extractProgress;
    }

    /**
     * Walks every row and keeps the last "_id" seen. If the cursor has no rows it returns 0, which
     * the caller treats as "not found yet" and queries again next time. The cursor must be
     * non-null and its projection must include "_id".
     */
    public final int readIdFromCursor(Cursor cursor) {
        int id = 0;
        if (cursor.moveToFirst()) {
            int iColumn = cursor.getColumnIndex("_id");
            do {
                id = cursor.getInt(iColumn);
            } while (cursor.moveToNext());
        }
        return id;
    }

    /**
     * 获取是否是删除menu
     * 
     * @param itemId menu点击事件获取的id
     * @return boolean true 删除;false 非删除
     */
    public final boolean isDeleteMenuItem(int itemId) {
        if (itemId == ResourceIds.menu_delete_button || itemId == ResourceIds.menu_delete) {
            return true;
        }
        return false;
    }

    /**
     * When mFrom requires it, the button stays GONE whatever visibility was asked for, but the
     * drawable is still applied.
     */
    public final void updateBackButton(int visibility, Drawable drawable) {
        if (backButton == null) {
            FileLog.e("FileViewFragment", "action bar button is null ,return");
            return;
        }
        if (HiDiskCommonUtil.shouldHideActionButton(this.mFrom)) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(visibility);
        }
        backButton.setImageDrawable(drawable);
    }

    /**
     * The real image is shown and the empty-image view is hidden. Either lookup may be null, and
     * the image may be returned as null.
     */
    public final HwImageView showItemImage(View view) {
        HwImageView image = (HwImageView) ViewUtil.findView(view, ResourceIds.image);
        if (image != null) {
            image.setVisibility(View.VISIBLE);
        }
        View imageView = (HwImageView) ViewUtil.findView(view, ResourceIds.image_null);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        return image;
    }

    /**
     * 获取是否是移动menu
     * 
     * @param itemId menu点击事件获取的id
     * @return boolean true 移动;false 非移动
     */
    public final boolean isMoveMenuItem(int itemId) {
        if (itemId == ResourceIds.menu_move || itemId == ResourceIds.menu_move_button) {
            return true;
        }
        return false;
    }

    /**
     * Plural-aware sources use the quantity string with a locale-formatted count. Other sources
     * pass count and totalCount as plain strings; for example, 3 of 10 gives the arguments "3" and
     * "10".
     */
    public final void updateSelectTitle() {
        String title;

        int count = PageStackManager.getInstance().getItemCount();
        if (HiDiskCommonUtil.usesQuantityTitle(sourceType)) {
            title = getResources().getQuantityString(PluralResources.select_title_new, count,
                NumberFormatUtil.formatNumber(count));
        } else {
            title = activity.getString(StringResources.select_title_item, count + "", totalCount + "");
        }
        titleView2.setText(title);
    }

    /**
     * The bitmap is decoded scaled to the screen size and then rotated by its stored orientation.
     * A failed decode caches nothing.
     */
    public final void cacheThumbnail(String filePath) {
        Bitmap bitmap =
            BitmapCompressUtil.rotate(
                BitmapCompressUtil.decodeScaled(filePath, mScreenWidth, mScreenHeight),
                BitmapCompressUtil.readOrientation(filePath));
        if (bitmap != null) {
            ThumbnailCache.getInstance().put(bitmap, filePath, false);
        }
    }

    // Looks up the media store id of the current file once, then reads its thumbnail.
    public final Bitmap getImageThumbnailFromMedia(Context context) {
        Bitmap thumbnail = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            if (mPlayingState <= 0) {
                cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ID_PROJECTION, "_data = ? ",
                    new String[] {currentFilePath}, null);
                if (cursor == null || cursor.getCount() == 0) {
                    return null;
                } else {
                    mPlayingState = readIdFromCursor(cursor);
                }
            }

            if (mPlayingState > -1) {
                thumbnail =
                    MediaStore.Images.Thumbnails.getThumbnail(contentResolver, mPlayingState,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            FileLog.e("FileViewFragment", "getImageThumbnailFromMedia() Exception");
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return thumbnail;
    }

    /**
     * 获取是否是播放或暂停的menu
     * 
     * @param itemId menu点击事件获取的id
     * @return boolean true 播放或暂停;false 其他
     */
    public final boolean isPlayMenuItem(int itemId) {
        if (itemId == ResourceIds.menu_play_button ||  itemId == ResourceIds.menu_pause_button) {
            return true;
        }
        return false;
    }

    /**
     * This enables both key and touch focus so the view can take focus in either mode.
     * setDefaultFocusHighlightEnabled needs API level 26 or higher.
     */
    public final void requestViewFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
        view.setDefaultFocusHighlightEnabled(false);
    }

    /**
     * The custom view's parent is resized to the theme's actionBarSize.
     * complexToDimensionPixelSize converts it to pixels; for example, 56dp at density 3 gives
     * 168px. If the attribute does not resolve, or there is no custom view or parent, nothing
     * changes.
     */
    public final void adjustActionBarHeight() {
        TypedValue tv;
        int currentActionBarHeight;
        if (activity == null) {
            FileLog.i("FileViewFragment", "mActivity is null");
            return;
        }
        if (actionBar == null) {
            FileLog.i("FileViewFragment", "mActionBar is null");
            return;
        }
        tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            currentActionBarHeight = TypedValue.complexToDimensionPixelSize(
                tv.data, activity.getResources().getDisplayMetrics());
            if (actionBar.getCustomView() != null) {
                ViewGroup actionBarParent = (ViewGroup) actionBar.getCustomView().getParent();
                if (actionBarParent != null) {
                    ViewGroup.LayoutParams lp = actionBarParent.getLayoutParams();
                    lp.height = currentActionBarHeight;
                    actionBarParent.setLayoutParams(lp);
                }
            }
        }
    }

    public HwImageView getCurrentImageView() {
        if (viewPager != null && mTabsAdapter != null) {
            int curIndex = viewPager.getCurrentItem();
            // This checks the index against the adapter's path list so that get() cannot throw
            // while the pager and adapter are out of step.
            if (curIndex >= 0 && curIndex < FilePagerAdapter.getPaths(mTabsAdapter).size()) {
                return findImageViewByPath(
                    (String) FilePagerAdapter.getPaths(mTabsAdapter).get(curIndex));
            }
        }
        return null;
    }

    public final void updateBottomView(boolean show) {
        if (activity instanceof FileViewerActivity) {
            FileViewerActivity viewAc = (FileViewerActivity) activity;
            viewAc.setBarsVisible(show);
        }
    }

    /**
     * Archive mode hides both path views. Otherwise both are shown and the path text is filled
     * with an empty argument.
     */
    public final void updatePathView(HwTextView filePathView) {
        if (archiveMode) {
            mFilePathView.setVisibility(View.GONE);
            filePathView.setVisibility(View.GONE);
        } else {
            mFilePathView.setVisibility(View.VISIBLE);
            filePathView.setVisibility(View.VISIBLE);
            filePathView.setText(getResources().getString(StringResources.path_new, ""));
        }
    }

    /**
     * This runs on the UI thread because it shows toasts and touches the action bar. Only a file
     * that exists and comes from the cloud disk reaches setupActionBar; anything else shows the
     * "not found" toast.
     */
    public final void playAudioFromCloud() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == getCurrentCommonFile(FileViewFragment.this)) {
                    ToastUtil.showToastRes(StringResources.hidisk_file_preview_audio_not_found);
                } else {
                    if (getCurrentCommonFile(FileViewFragment.this).isFromDalneTia()) {
                        setupActionBar(FileViewFragment.this);
                    } else {
                        ToastUtil.showToastRes(StringResources.hidisk_file_preview_audio_not_found);
                    }
                }
            }
        });
    }

    public View getOverlayView() {
        return mOverlayView;
    }

    /**
     * A null item returns silently, while a null file is logged before returning.
     */
    public final void openApkFile(FileItem currentFile) {
        if (currentFile == null) {
            return;
        }
        File file = currentFile.getFile();
        if (file == null) {
            FileLog.e("FileViewFragment", "openApkFile file is null");
            return;
        }
        DrmUtils.getInstance().viewSelectedSingleFile(getActivity(), file, fileOpenHandler, localDiskToast, 0);
    }

    /**
     * Only categories 0 and 2 get a placeholder, and the literal path "false" is treated the same
     * as no path. Category 0 shows the default-image drawable and category 2 the video icon. The
     * progress bar and the real image are hidden so only the placeholder remains.
     */
    public final void showPlaceholder(String loseItemPath) {
        // This bounds check stops get() from throwing when currentPosition is outside the list.
        if (fileList2 == null || currentPosition >= fileList2.size() || currentPosition < 0) {
            return;
        }

        FileItem currentFile = fileList2.get(currentPosition);
        if (currentFile.getFileCategory() != 0
            && currentFile.getFileCategory() != 2) {
            return;
        }
        if (viewPager != null && loseItemPath != null && !loseItemPath.equals("false")) {
            HwImageView photoView;
            HwProgressBar progressBarCloud;
            HwImageView contentImage;
            if (viewPager.findViewWithTag(loseItemPath) != null) {
                photoView = (HwImageView) ViewUtil.findView(viewPager.findViewWithTag(loseItemPath),
                    ResourceIds.image_null);
                if (photoView != null) {
                    updateImageTopMargin(photoView);
                    photoView.setVisibility(View.VISIBLE);
                    if (currentFile.getFileCategory() == 0) {
                        photoView.setImageResource(DrawableIds.hidisk_icon_preview_default_image);
                    } else {
                        photoView.setImageResource(DrawableIds.video_without_thumbnail_default_icon);
                    }
                }
                progressBarCloud =
                    (HwProgressBar) viewPager.findViewWithTag(loseItemPath).findViewById(
                        ResourceIds.cloud_file_viewer_progressbar);
                if (progressBarCloud != null) {
                    progressBarCloud.setVisibility(View.GONE);
                }
                contentImage =
                    (HwImageView) viewPager.findViewWithTag(loseItemPath).findViewById(
                        ResourceIds.image);
                if (contentImage != null) {
                    contentImage.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void showToastOnUi(int resId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastRes(resId);
            }
        });
    }

    /**
     * Page holders are held by soft references, so cleared entries are skipped. The result is null
     * when the adapter, its cache or a matching path is missing.
     */
    public final FilePagerAdapter.FilePageHolder findPageHolder(String tag) {
        FilePagerAdapter.FilePageHolder defHolder = null;
        if (mTabsAdapter != null && FilePagerAdapter.getPageCache(mTabsAdapter) != null) {
            for (SoftReference reference : (ArrayList<SoftReference>) FilePagerAdapter.getPageCache(mTabsAdapter)) {
                FilePagerAdapter.FilePageHolder holder = (FilePagerAdapter.FilePageHolder) reference.get();
                if (holder != null && holder.filePath != null && holder.filePath.equals(tag)) {
                    return holder;
                }
            }
            return defHolder;
        } else {
            return defHolder;
        }
    }

    /**
     * Each guard returns silently and leaves the page as it is. Pages that are already loaded,
     * that are neither category 4 nor archive type 8, cloud files not yet downloaded, or pages
     * other than currentFile are skipped.
     */
    public final void setupArchiveView(FilePagerAdapter.FilePageHolder pageHolder, FileItem item) {
        if (pageHolder == null) {
            return;
        }

        if (currentFile == null) {
            return;
        }

        if (pageHolder.frameLoaded == true) {
            return;
        }

        int type = FileTypeResolver.resolveArchiveType(item.getFile()).getType();
        if (item.getFileCategory() != 4 && type != 8) {
            return;
        }
        boolean fromDalneTia = item.isFromDalneTia();
        if (fromDalneTia) {
            if (!item.isDownloaded()) {
                return;
            }
        }

        boolean equalFrame = false;
        String fileId = item.getFileId();
        String filePath = item.getFilePath();
        // Cloud items match currentFile by file id and local items by path. Only the visible file
        // is set up, so neighbouring pages are not loaded here.
        if (fromDalneTia) {
            equalFrame = fileId != null && fileId.equals(currentFile.getFileId());
        } else {
            equalFrame = filePath != null && filePath.equals(currentFile.getFilePath());
        }

        if (equalFrame != true) {
            return;
        }
        View errorView = pageHolder.errorViewStub;
        if (errorView == null || pageHolder.contentLayout == null || pageHolder.archiveListView == null) {
            return;
        }

        errorView.setVisibility(View.GONE);
        pageHolder.contentLayout.setVisibility(View.VISIBLE);

        // The archive manager is created once with handler4 and reused for later pages. Preview
        // mode and the temp path are applied again on every call.
        if (archiveHelper == null) {
            archiveHelper = ArchiveManager.create(handler4);
        }
        archiveHelper.setPreview(true);
        archiveHelper.setTempPath(StoragePathManager.getInstance().getRootPath() + "/.archivetemp/"
            + ".archivetemp");
        FileListManager.getInstance().setCategory(0);
        pageHolder.cacheFile = item.getFile();
        FilePagerAdapter.FilePageHolder.setArchiveAdapter(pageHolder,
            new ArchivePreAdapter(activity, FilePagerAdapter.FilePageHolder.getEntryList(pageHolder)));
        ((AbsListView) pageHolder.archiveListView).setAdapter(
            FilePagerAdapter.FilePageHolder.getArchiveAdapter(pageHolder));
        ((AdapterView) pageHolder.archiveListView).setOnItemClickListener(
            (parent, view, position, id) -> onListItemClick(parent, view, position, id));
        ((AdapterView) pageHolder.archiveListView).setOnItemLongClickListener(
            (parent, view, position, id) -> handleItemLongClick(parent, view, position, id));
        // This runs after the adapter and click listeners are attached to the list view, so the
        // loaded entries can be shown and clicked.
        loadArchiveList(pageHolder, "firstin");
    }

    /**
     * The text format is "time - size". A null file leaves the existing text unchanged.
     */
    public final void updateFileInfoText(HwTextView fileInfoView, FileItem currentFile) {
        if (fileInfoView == null) {
            return;
        }
        if (currentFile != null) {
            String time =
                HiDiskCommonUtil.formatTime(currentFile.getLastModified(), calendar,  false);
            String size =
                CommonUtil.formatFileSize(activity, HiDiskCommonUtil.normalizeSize(currentFile.getSize()), false);
            fileInfoView.setText(time + " - " + size);
        }
    }

    /**
     * Cloud files qualify by category, 0 or 2. Local files qualify by the type resolved for
     * baseDir, 4 or 6. A null currentFile never qualifies.
     */
    public final boolean canShowFullscreen() {
        if (currentFile == null) {
            return false;
        }
        int fileType = FileTypeResolver.resolveFileType(baseDir).getType();
        int fileCategory;
        fileCategory = currentFile.getFileCategory();

        if (currentFile.isFromDalneTia()) {
            if (fileCategory == 0 || fileCategory == 2) {
                return true;
            } else {
                return false;
            }

        } else {
            if (fileType == 6 || fileType == 4) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Tries three sources in order: EXIF width and length, then getImageResolution, then
     * decodeImageResolution. An EXIF value of "0" or a missing tag counts as absent, and an
     * IOException is logged and falls through. For example, EXIF 4000 and 3000 give "4000 X 3000".
     */
    public final String getResolutionForImage(Context context, String filePath) {
        String imageWidth = null;
        String imageHeight = null;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            imageHeight = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
        } catch (IOException ex) {
            FileLog.e("FileViewFragment", "getResolutionForImage");
        }
        String resolution = null;
        if (imageWidth != null && !imageWidth.equals("0") && imageHeight != null
            && !imageHeight.equals("0")) {
            resolution = imageWidth + " X " + imageHeight;
        }

        if (resolution != null) {
            return resolution;
        }
        String imageResolution = getImageResolution(context, filePath);
        if (imageResolution != null) {
            return imageResolution;
        }
        return decodeImageResolution(context, filePath);
    }

    public final void setupArchiveFor(FileItem currentFile) {
        if (currentFile == null) {
            return;
        }
        setupArchiveView(findCachedItem(), currentFile);
    }

    public final void loadThumbnailForItem(String filePath, FilePagerAdapter.FilePageHolder pageHolder, FileItem item) {
        int type = FileTypeResolver.resolveFileType(item.getFile()).getType();
        int category = item.getFileCategory();
        boolean useCoverImage = false;
        boolean usePhotoView = false;
        // When both conditions hold, useCoverImage wins and coverImage is used. Items matching
        // neither rule return without touching any view.
        if (category == 1 || type == 5) {
            useCoverImage = true;
        }
        if (category == 5 || type == 7) {
            usePhotoView = true;
        }

        if (useCoverImage == false && usePhotoView == false) {
            return;
        }

        Bitmap bitmap = null;
        // The cache is checked by filePath first and then by the item's cache path. A recycled
        // bitmap is treated as a cache miss.
        BitmapDrawable lBitmapDrawable = mFileInfoHelper.getDrawable(filePath);
        String cachedPath = null;
        if (lBitmapDrawable == null) {
            cachedPath = item.getCachePath();
            lBitmapDrawable = mFileInfoHelper.getDrawable(cachedPath);
        }
        if (lBitmapDrawable != null) {
            bitmap = lBitmapDrawable.getBitmap();
        }

        RoundRectImageView imageView =
            useCoverImage ? pageHolder.coverImage
            : pageHolder.photoView;
        if (imageView == null) {
            return;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            RoundRectImageView.applyDrawable(imageView, lBitmapDrawable);
        } else {
            // Only an empty filePath starts an asynchronous load, keyed by the tag set to
            // cachedPath. A non-empty filePath only has its tag set here and nothing is loaded.
            if (TextUtils.isEmpty(filePath)) {
                imageView.setTag(cachedPath);
                byte fileCategoryType = (byte) item.getFileCategory();
                ImageItemView lImageItem =
                    new ImageItemView(fileCategoryType, item.getPosition(),
                        null,
                        cachedPath, imageView, null, true);
                if (fileCategoryType == 0) {
                    // The check is lower-cased, so ".HEIC" and ".heif" both take the media
                    // thumbnail loader instead of the image loader.
                    if (cachedPath != null && (toLowerText(cachedPath).endsWith(".heic") || toLowerText(
                        cachedPath).endsWith(".heif"))) {
                        CommonFileHelper.loadMediaThumbnail(lImageItem);
                    } else {
                        CommonFileHelper.loadImageThumbnail(lImageItem);
                    }

                } else if (fileCategoryType == 1) {
                    CommonFileHelper.loadMediaThumbnail(lImageItem);
                } else {
                    CommonFileHelper.loadImageThumbnail(lImageItem);
                }
            } else {
                imageView.setTag(filePath);
            }
        }
    }

    /**
     * With reverse set, allowFullscreen is flipped before the decision. Full screen is entered
     * only when allowFullscreen is false, the file qualifies and playback is not paused. In every
     * other case the window leaves full screen, and the bottom bars follow allowFullscreen.
     */
    public void toggleFullscreen(boolean reverse, boolean paused) {
        final Activity activity = getActivity();
        if (activity == null || actionBar == null) {
            return;
        }

        if (reverse) {
            allowFullscreen = !allowFullscreen;
        }
        final boolean isFullscreen = canShowFullscreen();
        updateTabBackgrounds();

        AppInfo2.refreshActionBar(actionBar);
        final Window win = activity.getWindow();
        if (allowFullscreen || !isFullscreen || paused) {
            exitFullscreen(activity, win);
        } else {
            enterFullscreen(activity, win);
        }
        updateBottomView(allowFullscreen);
        if (pageController != null) {
            pageController.refreshMenu();
        }
    }
}
