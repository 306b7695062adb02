/*
 * Static helpers that fill in icons, thumbnails and subtitle text for FileCache list items. Most
 * of the work is handed to the CommonFileHelper thread pools or to the local pool of ten threads.
 * A value already stored on the FileCache (sub-info text, app icon, last access time) is shown at
 * once; otherwise a background task is queued to produce it. Thumbnails are routed by one rule:
 * type 1, or type 0 with a .heic or .heif path, goes to the HEIF pool and anything else to the
 * thumbnail pool. Entries with a positive rid, or a positive id and a rid other than -1, may be
 * sent to BigThumbnailTask instead. The locale flags are set when the class loads and change only
 * through refreshLocale.
 */
package app.file2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.bitmap.LocalBitmapCache;
import app.dragdrop.BigThumbnailTask;
import app.dragdrop.ImageItemView;
import app.dragdrop.LargeThumbnailRunnable;
import app.dragdrop.ThumbnailRunnable;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import model.FileItem;
import app.fileinfo.async.FileAppIconThread;
import app.fileinfo.async.FileInfoTask;
import app.fileinfo.async.FileSizeTask;
import app.fileinfo.async.SourceApkThumbnailTask;
import app.fileinfo.async.SubFileCountTask;
import app.fileinfo.async.ThumbnailTask;
import app.fileinfo.async.ViewResourceTask;
import app.common.CommonUtil;
import app.util3.HiDiskCommonUtil;
import app.res3.DrawableIds;
import com.hihonor.honorcloud.common.model.been.MimeType;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDisplayHelper {
    /**
     * Fixed locale for lower-casing file names, so the .apk suffix test gives the same result
     * whatever the device language is.
     */
    public static final Locale ENGLISH_LOCALE = new Locale("en");

    /**
     * Read during class initialization, so AppManager must return a context at that point or
     * loading the class fails. It supplies the default picture drawable in loadThumbnailView.
     */
    public static Resources resources = AppManager.getInstance().getContext().getResources();

    public static String language;

    public static String locale;

    public static boolean isChinese;

    public static boolean isRussian;

    /**
     * Pool of ten threads that this class uses only to run BigThumbnailTask.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(10);

    static {
        // Same derivation as refreshLocale. isChinese is true only for the locale string zh_CN,
        // with or without the #Hans suffix; for example zh_TW gives false. isRussian checks only
        // the language code.
        language = Locale.getDefault().getLanguage();
        locale = Locale.getDefault().toString();
        isChinese = locale.equalsIgnoreCase("zh_CN") || locale.equalsIgnoreCase("zh_CN_#Hans");
        isRussian = language.equalsIgnoreCase("ru");
    }

    /**
     * 根据文件类型选择线程池执行任务
     *
     * @param fileCache
     *            文件对象
     */
    public static void openFile(FileCache fileCache, Runnable runnable, HwTextView textView) {
        // Routes the runnable to a pool. A samba entry first clears the text view, then goes to
        // the direct pool if its name ends in .apk (in any case) or to the media pool otherwise; a
        // samba entry with an empty name is not scheduled. Every other entry goes to the scan
        // pool.
        if (fileCache == null) {
            return;
        }
        if (fileCache.isSambaFile()) {
            // The view stays empty from here until the scheduled task writes its result.
            textView.setText("");
            String fileName = fileCache.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.toLowerCase(ENGLISH_LOCALE).endsWith(".apk")) {
                    CommonFileHelper.executeOnDirectThreadPool(runnable);
                } else {
                    CommonFileHelper.executeOnMediaThreadPool(runnable);
                }
            }
        } else {
            CommonFileHelper.executeOnScanThreadPool(runnable);
        }
    }

    /**
     * Fills the large-thumbnail cache for a file without any target view: both task variants get a
     * null view. A cached, unrecycled bitmap for this path and size means nothing needs to be
     * done.
     */
    public static void loadThumbnail(FileCache fileCache) {
        LocalBitmapCache localBitmapCache = LocalBitmapCache.getInstance();
        BitmapDrawable bitmapDrawableCache = localBitmapCache.getCacheBitmapBySize(fileCache.getFilePath(), true,
                fileCache.getSize());
        Bitmap bitmapCache = null;
        if (bitmapDrawableCache != null) {
            bitmapCache = bitmapDrawableCache.getBitmap();
        }
        // A recycled bitmap cannot be drawn any more, so it is handled as a cache miss.
        if (bitmapDrawableCache == null || bitmapCache == null || bitmapCache.isRecycled()) {
            // Example: rid 5, or id 3 with rid 0, picks BigThumbnailTask on the local pool; id 3
            // with rid -1, or id 0 with rid 0, uses the thumbnail runnable.
            if (fileCache.getRid() > 0 || (fileCache.getId() > 0 && fileCache.getRid() != -1)) {
                new BigThumbnailTask(fileCache.getFileType(), fileCache.getPosition(), fileCache,
                        fileCache.getFilePath(), null).executeOnExecutor(threadPool, new Void[0]);
            } else {
                byte fileType = fileCache.getFileType();
                String path = fileCache.getFilePath();
                LargeThumbnailRunnable thumbRunnable = new LargeThumbnailRunnable(fileType, fileCache.getPosition(),
                        fileCache, path, null);
                // Type 1, or type 0 whose path ends in .heic or .heif after lower-casing with the
                // default locale, goes to the HEIF pool; everything else goes to the thumbnail
                // pool.
                if (fileCache.getFileType() == 1 || (fileCache.getFileType() == 0
                        && (fileCache.getFilePath().toLowerCase(Locale.getDefault()).endsWith(".heic")
                        || fileCache.getFilePath().toLowerCase(Locale.getDefault()).endsWith(".heif")))) {
                    CommonFileHelper.executeOnHeifThumbnailThreadPool(thumbRunnable);
                } else {
                    CommonFileHelper.executeOnThumbnailThreadPool(thumbRunnable);
                }
            }
        }
    }

    /**
     * Returns the file icon background with alpha 0, so it takes up the space but is invisible.
     * Returns null when there is no context or no resources.
     */
    public static Drawable getDefaultIconBackground() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        Drawable iconBackground = resources.getDrawable(DrawableIds.app_file_icon_bg);
        iconBackground.setAlpha(0);
        return iconBackground;
    }

    /**
     * Shows the cached app icon at once only when it was loaded for this exact path, that is, when
     * appIconPath equals filePath. Otherwise the transparent placeholder replaces whatever the
     * view held. Unless the item is selected, a FileAppIconThread is then queued in either case.
     */
    public static void setIconImage(HwImageView appIcon, FileCache fileCache, boolean isSelected) {
        if (fileCache == null) {
            return;
        }
        String filePath = fileCache.getFilePath();
        Drawable appIconDrawable = fileCache.getmAppIcon();
        String appIconPath = fileCache.getAppIconPath();
        if (appIconDrawable != null && !TextUtils.isEmpty(appIconPath) && !TextUtils.isEmpty(filePath)
                && appIconPath.equals(filePath)) {
            if (appIcon != null) {
                appIcon.setImageDrawable(appIconDrawable);
            }
        } else {
            Drawable iconBackgroundDrawable = getDefaultIconBackground();
            if (iconBackgroundDrawable != null && appIcon != null) {
                appIcon.setImageDrawable(iconBackgroundDrawable);
            }
        }
        // A selected item keeps the image just set and skips the background icon load.
        if (isSelected) {
            return;
        }
        CommonFileHelper.executeOnThumbnailThreadPool(new FileAppIconThread(appIcon, fileCache));
    }

    public static void loadIconForItem(FileItem fileItem, HwImageView appIcon, int deviceType) {
        // The ThumbnailTask gets the item, device type and target view, and always runs on the
        // thumbnail pool.
        CommonFileHelper.executeOnThumbnailThreadPool(new ThumbnailTask(fileItem, deviceType, appIcon));
    }

    public static void setFileIcon(HwImageView appIcon, FileCache fileCache, boolean isSelected) {
        setIconImage(appIcon, fileCache, isSelected);
    }

    /**
     * Same task as loadImageDelayed; only the pool differs: this one uses the thumbnail pool,
     * loadImageDelayed the source-thumbnail pool.
     */
    public static void loadImageAsync(int deviceType, HwImageView appIcon, String filePath) {
        CommonFileHelper.executeOnThumbnailThreadPool(new SourceApkThumbnailTask(deviceType, appIcon, filePath));
    }

    public static void loadImageDelayed(int deviceType, HwImageView appIcon, String filePath) {
        CommonFileHelper.executeOnSourceThumbnailThreadPool(
                new SourceApkThumbnailTask(deviceType, appIcon, filePath));
    }

    /**
     * 显示缩略图
     */
    public static void loadThumbnailView(HwImageView appIcon, int deviceType, FileCache fileCache,
            View thumbErrorText, boolean isSelected) {
        // An entry that is not big gets an ImageItemView task, and type 0 shows the default
        // picture icon first. A big entry of type 0 or 2 uses BigThumbnailTask when
        // needsRemoteThumbnail is true; every other big entry goes through loadThumbnailTask.
        boolean isBig = fileCache.isBig();
        byte fileType = fileCache.getFileType();
        String path = fileCache.getFilePath();
        if (fileType == 0 && !isBig) {
            // 设置默认图标
            RoundRectImageView.setDrawable(appIcon, resources.getDrawable(DrawableIds.hidisk_icon_picture_new));
        }
        if (!isBig) {
            ImageItemView imageItem = new ImageItemView(fileType, deviceType, fileCache, path, appIcon,
                    thumbErrorText);
            // Same HEIF routing as in loadThumbnail, applied to the ImageItemView task.
            if (fileType == 1 || (fileType == 0 && (path.toLowerCase(Locale.getDefault()).endsWith(".heic")
                    || path.toLowerCase(Locale.getDefault()).endsWith(".heif")))) {
                CommonFileHelper.executeOnHeifThumbnailThreadPool(imageItem);
            } else {
                CommonFileHelper.executeOnThumbnailThreadPool(imageItem);
            }
        } else {
            if (fileType == 0 || fileType == 2) {
                if (needsRemoteThumbnail(fileCache)) {
                    // This path passes the view, the error text view and isSelected to the task,
                    // unlike loadThumbnail, which passes no view.
                    new BigThumbnailTask(fileType, deviceType, fileCache, path, appIcon, thumbErrorText,
                            isSelected).executeOnExecutor(threadPool, new Void[0]);
                } else {
                    loadThumbnailTask(fileCache, appIcon, thumbErrorText, isSelected);
                }
            } else {
                loadThumbnailTask(fileCache, appIcon, thumbErrorText, isSelected);
            }
        }
    }

    public static void loadThumbnailDefault(String path, HwImageView appIcon, int deviceType, FileCache fileCache,
            View thumbErrorText) {
        // Always passes false for isSelected, so a LargeThumbnailRunnable created along this path
        // runs without fast mode.
        loadThumbnailView(appIcon, deviceType, fileCache, thumbErrorText, false);
    }

    public static boolean needsRemoteThumbnail(FileCache fileCache) {
        // A highlighted entry is excluded, so it falls back to loadThumbnailTask even when its rid
        // or id qualifies.
        return ((fileCache.getRid() > 0 || (fileCache.getId() > 0 && fileCache.getRid() != -1))
                && !fileCache.isHighlighted());
    }

    public static void loadThumbnailTask(@NonNull FileCache fileCache, HwImageView appIcon, View thumbErrorText,
            boolean isSelected) {
        ThumbnailRunnable thumbRunnable = new LargeThumbnailRunnable(fileCache.getFileType(),
                fileCache.getPosition(), fileCache, fileCache.getFilePath(), appIcon, thumbErrorText,
                fileCache.isFromDalneTia());
        // Fast mode follows isSelected and is set before the runnable is queued.
        thumbRunnable.setFastMode(isSelected);
        if (fileCache.getFileType() == 1 || (fileCache.getFileType() == 0
                && (fileCache.getFilePath().toLowerCase(Locale.getDefault()).endsWith(".heic")
                || fileCache.getFilePath().toLowerCase(Locale.getDefault()).endsWith(".heif")))) {
            CommonFileHelper.executeOnHeifThumbnailThreadPool(thumbRunnable);
        } else {
            CommonFileHelper.executeOnThumbnailThreadPool(thumbRunnable);
        }
    }

    /**
     * 刷新locale对象
     */
    public static void refreshLocale() {
        // The flags keep their class-load values until this is called, even after the default
        // locale changes.
        language = Locale.getDefault().getLanguage();
        locale = Locale.getDefault().toString();
        isChinese = locale.equalsIgnoreCase("zh_CN") || locale.equalsIgnoreCase("zh_CN_#Hans");
        isRussian = language.equalsIgnoreCase("ru");
    }

    public static void setFileSizeText(FileCache fileCache, HwTextView subInfoTv) {
        // A last access time of 0 queues a FileSizeTask on the HEIF pool to produce the text. Any
        // other value is formatted as a duration and shown directly, making the view visible.
        if (fileCache.getLastAccessTime() == 0) {
            CommonFileHelper.executeOnHeifThumbnailThreadPool(new FileSizeTask(fileCache, subInfoTv));
        } else {
            subInfoTv.setVisibility(View.VISIBLE);
            subInfoTv.setText(HiDiskCommonUtil.formatDuration(fileCache.getLastAccessTime()));
        }
    }

    public static void setFileInfoText(HwTextView subInfoTv, FileCache fileCache, String isText,
            boolean isAsyncThread, String searchQueryToSpanView, boolean isNewSearchData) {
        // Always passes false for needShowCount, so no count text is written through this entry
        // point.
        setFileInfo(subInfoTv, fileCache, isText, isAsyncThread, searchQueryToSpanView, false, isNewSearchData);
    }

    /**
     * 设置文件或文件夹的副标题
     */
    public static void setFileInfo(HwTextView subInfoTv, FileCache fileCache, String subText, boolean needBlock,
            String searchQuery, boolean needShowCount, boolean isFromSearch) {
        // Directories and files take separate paths because their cached sub-info is formatted and
        // refreshed by different tasks.
        if (fileCache.isDirectory()) {
            setDirectoryInfo(subInfoTv, fileCache, subText, needBlock, searchQuery, isFromSearch);
        } else {
            setFileSubInfo(subInfoTv, fileCache, subText, needBlock, needShowCount, isFromSearch);
        }
    }

    public static void setDirectoryInfo(HwTextView subInfoTv, FileCache fileCache, String subText,
            boolean needBlock, String searchQuery, boolean isNewSearchData) {
        if (fileCache == null) {
            return;
        }
        // Null counts as missing here; an empty string is still shown. For new search data the
        // query is added: query "abc" with info "3 items" gives "abc - 3 items", or "3 items -
        // abc" in a right-to-left locale.
        String fileSubInfo = fileCache.getSubFileInfo();
        if (fileSubInfo != null) {
            if (isNewSearchData) {
                if (CommonUtil.isRtlLocale(AppManager.getInstance().getContext())) {
                    fileSubInfo += " - " + fileCache.getSearchQuery();
                } else {
                    fileSubInfo = fileCache.getSearchQuery() + " - " + fileSubInfo;
                }
            }
            subInfoTv.setText(fileSubInfo);
        } else {
            // Without cached info, a SubFileCountTask is scheduled through openFile unless
            // needBlock is set.
            if (!needBlock) {
                openFile(fileCache, new SubFileCountTask(null, fileCache, subInfoTv, searchQuery, isNewSearchData),
                        subInfoTv);
            }
        }
    }

    public static void setSubText(HwTextView subInfo, FileCache fileCache, String countFolderFiles,
            boolean needShowCount) {
        setFileSubInfo(subInfo, fileCache, countFolderFiles, needShowCount, false, false);
    }

    /**
     * 设置文件的详细信息
     */
    public static void setFileSubInfo(HwTextView subInfoTv, FileCache fileCache, String countFolderFiles,
            boolean needBlock, boolean needShowCount, boolean isFromSearch) {
        if (fileCache == null) {
            return;
        }
        String fileSubInfo = fileCache.getSubFileInfo();
        if (subInfoTv == null) {
            return;
        }
        // A null or an empty cached string both count as missing, unlike setDirectoryInfo, which
        // tests only for null.
        if (!TextUtils.isEmpty(fileSubInfo)) {
            setInfoText(subInfoTv, fileCache, isFromSearch, fileSubInfo);
        } else {
            // A root entry shows the supplied count text only when its path is /ui_smb_root; any
            // other entry shows it whenever needShowCount is set.
            if (fileCache.isRoot()) {
                if ("/ui_smb_root".equals(fileCache.getFilePath()) && needShowCount) {
                    subInfoTv.setText(countFolderFiles);
                }
            } else {
                if (needShowCount) {
                    subInfoTv.setText(countFolderFiles);
                }
            }
            // needBlock stops the background FileInfoTask, so only the text set just above stays.
            if (!needBlock) {
                openFile(fileCache, new FileInfoTask(fileCache, subInfoTv, isFromSearch), subInfoTv);
            }
        }
    }

    public static void preloadFileInfo(FileCache cache) {
        if (cache == null) {
            return;
        }
        // Forced refresh is set, and the task goes straight to the scan pool without the samba
        // routing in openFile.
        FileInfoTask task = new FileInfoTask(cache, true);
        task.setForceRefresh(true);
        CommonFileHelper.executeOnScanThreadPool(task);
    }

    public static void setTextAsync(HwTextView textView, FileCache fileCache, boolean isSelected) {
        if (fileCache == null) {
            return;
        }
        if (textView == null) {
            return;
        }
        // Selected items get no ViewResourceTask; the dispatch pool runs it for all other items.
        if (!isSelected) {
            CommonFileHelper.executeOnDispatchThreadPool(new ViewResourceTask(fileCache, textView));
        }
    }

    public static void setSubInfoText(HwTextView hwTextView, FileCache info) {
        if (info == null || hwTextView == null) {
            return;
        }
        // The cached text is shown only as a placeholder; a forced-refresh FileInfoTask is still
        // scheduled through openFile afterwards.
        String fileSubInfo = info.getSubFileInfo();
        if (fileSubInfo != null) {
            hwTextView.setText(fileSubInfo);
        }
        FileInfoTask task = new FileInfoTask(info, hwTextView, false);
        task.setForceRefresh(true);
        openFile(info, task, hwTextView);
    }

    public static void setInfoText(HwTextView subInfoTv, FileCache fileCache, boolean isFromSearch,
            String fileSubInfo) {
        // Only search results are reworked, joining parts with " - ". A duration is added for type
        // 2 or a video MIME type, and only when the last access time is nonzero and the entry is
        // not big. Left to right this gives "abc - 2 MB - <duration>"; right to left, "<duration>
        // - 2 MB - abc".
        if (isFromSearch) {
            Context appContext = AppManager.getInstance().getContext();
            boolean isVideo;
            MimeType mimeType = FileTypeResolver.resolveFileType(fileCache.getFilePath(),
                    fileCache.isDrm());
            if ((fileCache.getFileType() == 2 || mimeType.isVideo())
                    && fileCache.getLastAccessTime() != 0 && !fileCache.isBig()) {
                isVideo = true;
            } else {
                isVideo = false;
            }
            if (CommonUtil.isRtlLocale(appContext)) {
                fileSubInfo = (isVideo ? HiDiskCommonUtil.formatDuration(fileCache.getLastAccessTime()) + " - " : "")
                        + fileSubInfo + " - " + fileCache.getSearchQuery();
            } else {
                fileSubInfo = fileCache.getSearchQuery() + " - " + fileSubInfo
                        + (isVideo ? " - " + HiDiskCommonUtil.formatDuration(fileCache.getLastAccessTime()) : "");
            }
        }
        subInfoTv.setText(fileSubInfo);
    }
}
