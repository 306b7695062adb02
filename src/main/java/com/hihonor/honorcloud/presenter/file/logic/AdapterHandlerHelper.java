/*
 * Static helpers that list adapters call to fill a row's thumbnail and info text: each call shows
 * a placeholder or stored value at once, then hands a worker object to a thread pool chosen by
 * file kind. Non-big files go to ThumbnailThread; big files go to BigThumbnailTask on a private
 * 10-thread pool when the cache has a usable id, otherwise to BigThumbnailThread. ThumbnailThread
 * and BigThumbnailThread work for type 1 files or type 0 .heic/.heif paths runs on the HEIF pool.
 * Info text goes through excuteThreadList, which sends Samba files to their own pools. Resources
 * and locale flags are static, captured when the class loads.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.logic.thread.BigThumbnailTask;
import com.hihonor.honorcloud.common.presenter.logic.thread.BigThumbnailThread;
import com.hihonor.honorcloud.common.presenter.logic.thread.QuickAccessThumbThread;
import com.hihonor.honorcloud.common.presenter.logic.thread.RecommendApkThumbThread;
import com.hihonor.honorcloud.common.presenter.logic.thread.ThumbnailThread;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.thread.ApkThumbnailThread;
import com.hihonor.honorcloud.presenter.file.thread.CalculateFileInfoThread;
import com.hihonor.honorcloud.presenter.file.thread.CalculateRecycleCountThread;
import com.hihonor.honorcloud.presenter.file.thread.CalculateSubFileThread;
import com.hihonor.honorcloud.presenter.file.thread.CalculateVideoDurationThread;
import com.hihonor.honorcloud.presenter.file.thread.FileAppIconThumbThread;
import com.hihonor.honorcloud.presenter.file.thread.SourceApkThumbnailThread;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdapterHandlerHelper {
    private static final String TAG = AdapterHandlerHelper.class.getSimpleName();
    private static final String APK_FILE = ".apk";
    /**
     * Resolved once at class load from the application context, so AppManager must already hold
     * that context before this class is first used.
     */
    private static Resources res =
        AppManager.getInstance().getApplicationContext().getResources();

    /**
     * Fixed locale for lowercasing file names, so the .apk suffix test does not vary with the
     * device language.
     */
    private static final Locale EN_LOCALE = new Locale("en");
    //最大线程池数量
    private static ExecutorService LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(10);
    private static String localeStr = Locale.getDefault().getLanguage();
    private static String localeValue;
    private static boolean isZh;
    private static boolean isRU;

    static {
        // Locale.toString() yields zh_CN for a plain simplified-Chinese locale and zh_CN_#Hans
        // when the script is set, so both count as Chinese while zh_TW does not. These values stay
        // as captured here until resetLanaguage runs.
        localeValue = Locale.getDefault().toString();
        isZh =
            localeValue.equalsIgnoreCase("zh_CN")
                || localeValue.equalsIgnoreCase("zh_CN_#Hans");
        isRU = localeStr.equalsIgnoreCase("ru");
    }

    /** 设置缩略图
     * @param filePath 文件Path
     * @param imageView 缩略图ImageView
     * @param position 位置
     * @param cache 缓存
     * @param convertView 列表Item
     */
    public static void getThumbnail(
        String filePath, HwImageView imageView, int position, FileCache cache, View convertView) {
        // Delegates with isImageSet false; everything downstream reads the path stored in cache.
        getThumbnail(imageView, position, cache, convertView, false);
    }

    /** ThumbnailThread
     * @param imageView ImageView
     * @param position position
     * @param cache 的cacheFileInfo
     * @param convertView 列表项View
     * @param isImageSet 是否设置ImageView
     */
    public static void getThumbnail(HwImageView imageView, int position, FileCache cache,
        View convertView, boolean isImageSet) {
        // cache must be non-null; its type, big flag and path drive every branch below.
        boolean isBig = cache.isBig();
        byte type = cache.getFileType();
        String filePath = cache.getFilePath();
        // 设置缩略图资源
        if (type == 0 && !isBig) {
            // 先设置默认图,在取缓存
            RoundRectImageView.setNoBorderBottomCenter(imageView,
                res.getDrawable(R.drawable.hidisk_icon_picture_new));
        }

        // Non-big files get a ThumbnailThread, and a non-big type 0 file first shows the
        // hidisk_icon_picture_new placeholder so the row is not blank while loading. The suffix
        // test lowercases with the default locale, so /x/IMG.HEIC becomes /x/img.heic and, for
        // type 0, goes to the HEIF pool like every type 1 file.
        if (!isBig) {
            ThumbnailThread threadObject =
                new ThumbnailThread(type, position, cache, filePath, imageView, convertView);
            if (type == 1
                || (type == 0
                && (filePath.toLowerCase(Locale.getDefault()).endsWith(".heic")
                || filePath.toLowerCase(Locale.getDefault()).endsWith(".heif")))) {
                CommonFileHelper.executeHeifThumbnailThread(threadObject);
            } else {
                CommonFileHelper.executeThumbnailThread(threadObject);
            }
        } else {
            // 大尺寸图片在这里快速显示
            if (type == 0 || type == 2) {
                // Big files of type 0 or 2 read their thumbnail through BigThumbnailTask, at most
                // 10 running at once on LIMITED_TASK_EXECUTOR, when needThumbnailFromKvdb allows;
                // other big types, and those without a usable id, rebuild via reloadThumbnail.
                if (needThumbnailFromKvdb(cache)) {
                    // 可以直接获取缩略图时从kvdb中读取
                    BigThumbnailTask task =
                        new BigThumbnailTask(type, position, cache, filePath, imageView,
                            convertView, isImageSet);
                    // 使用固定大小的线程池执行，避免一次开启过多线程
                    task.executeOnExecutor(LIMITED_TASK_EXECUTOR);
                } else {
                    reloadThumbnail(cache, imageView, convertView, isImageSet);
                }
            } else {
                reloadThumbnail(cache, imageView, convertView, isImageSet);
            }
        }
    }

    /**
     * True when the cache has a positive rid, or a positive id with rid not -1, and is not remote.
     * Examples: rid 3 local is true; rid 0 with id 5 is true; rid -1 with id 5 is false; rid 3
     * remote is false.
     */
    private static boolean needThumbnailFromKvdb(FileCache cache) {
        // 有rid或有效id且非远程文件时，可以直接获取缩略图
        return (cache.getRid() > 0 || (cache.getId() > 0 && cache.getRid() != -1))
            && !cache.isRemote();
    }

    /** reloadThumbnail
     * @param cache cache
     * @param imageView imageView
     * @param convertView convertView
     * @param isImageSet isImageSet
     */
    private static void reloadThumbnail(@NonNull FileCache cache,
        HwImageView imageView, View convertView, boolean isImageSet) {
        // Unlike getThumbnail, the position comes from the cache itself and isImageSet is
        // forwarded through setIsImageSet; the pool follows the same type 1 or .heic/.heif rule.
        BigThumbnailThread threadObject =
            new BigThumbnailThread(cache.getFileType(), cache.getPosition(), cache,
                cache.getFilePath(), imageView, convertView, cache.isFromDalneTia());
        threadObject.setIsImageSet(isImageSet);
        if (cache.getFileType() == 1
            || (cache.getFileType() == 0
            && (cache.getFilePath().toLowerCase(Locale.getDefault()).endsWith(".heic")
            || cache.getFilePath().toLowerCase(Locale.getDefault()).endsWith(".heif")))) {
            CommonFileHelper.executeHeifThumbnailThread(threadObject);
        } else {
            CommonFileHelper.executeThumbnailThread(threadObject);
        }
    }

    /** 大尺寸的缩略图
     * @param cache cacheFileInfo
     */
    public static void getBigThumbnail(FileCache cache) {
        // Prepares the big thumbnail without a view. A hit in BitmapLruCacheForLocal for this path
        // and expected thumbnail size ends the call, but a drawable whose bitmap is null or
        // recycled counts as a miss.
        long thumbFileSize = FileHelperUtil.getThumbFileSize(cache, cache.getFilePath());
        BitmapDrawable diskDrawable =
            BitmapLruCacheForLocal.getInstance()
                .getBitmap(cache.getFilePath(), true, thumbFileSize);
        Bitmap diskCacheBitmap = null;
        if (diskDrawable != null) {
            diskCacheBitmap = diskDrawable.getBitmap();
        }
        // diskDrawable不为空，然后diskCacheBitmap 可能是已经被回收的bmp
        if (diskDrawable != null && diskCacheBitmap != null
            && !diskCacheBitmap.isRecycled()) {
            return;
        } else {
            // Same id test as needThumbnailFromKvdb but without the remote check, so a remote file
            // with a positive rid also takes the BigThumbnailTask route.
            if (cache.getRid() > 0 || (cache.getId() > 0 && cache.getRid() != -1)) {
                BigThumbnailTask task =
                    new BigThumbnailTask(cache.getFileType(), cache.getPosition(), cache,
                        cache.getFilePath(), null);
                // 使用固定大小的线程池执行，避免一次开启过多线程
                task.executeOnExecutor(LIMITED_TASK_EXECUTOR);
            } else {
                byte type = cache.getFileType();
                String filePath = cache.getFilePath();
                BigThumbnailThread threadObject =
                    new BigThumbnailThread(type, cache.getPosition(), cache, filePath, null);
                if (cache.getFileType() == 1
                    || (cache.getFileType() == 0
                    && (cache.getFilePath().toLowerCase(Locale.getDefault()).endsWith(".heic")
                    || cache.getFilePath().toLowerCase(Locale.getDefault())
                    .endsWith(".heif")))) {
                    CommonFileHelper.executeHeifThumbnailThread(threadObject);
                } else {
                    CommonFileHelper.executeThumbnailThread(threadObject);
                }
            }
        }
    }

    /** 获取安装包Apk文件的缩略图
     * @param position 文件cache位置
     * @param imageView 图片显示View
     * @param filePath 安装包Apk文件路径
     */
    public static void getSourceAPKThumbnail(int position, HwImageView imageView,
        String filePath) {
        // Loads a package file's icon on the shared thumbnail pool; getSourceAPKThumbnailByNewPool
        // runs the same kind of thread on the separate source-thumbnail pool.
        CommonFileHelper.executeThumbnailThread(new SourceApkThumbnailThread(position,
            imageView, filePath));
    }

    /**
     * 获取安装包Apk文件的缩略图,通过新的线程池
     * @param position 位置
     * @param imageView   ImageView
     * @param filePath 安装包Apk文件路径
     */
    public static void getSourceAPKThumbnailByNewPool(int position, HwImageView imageView,
        String filePath) {
        CommonFileHelper.executeSourceThumbnailThread(new SourceApkThumbnailThread(
            position, imageView, filePath));
    }
    /** 获取最近浏览界面的缩略图
     * @param position 位置
     * @param view view
     * @param filePath 文件路径
     */
    public static void getRecentCardThumbnail(int position, HwImageView view, String filePath) {
        // Same SourceApkThumbnailThread with its extra flag set to true, on the shared thumbnail
        // pool.
        CommonFileHelper.executeThumbnailThread(new SourceApkThumbnailThread(position, view,
            filePath, true));
    }

    /** 获取本地安装包缓存的缩略图
     * @param fileCache cacheFileInfo
     * @param position 位置
     * @param imgView 图片显示View
     * @param isGridItem 是否为网格Item
     */
    public static void getAPKThumbnail(FileCache fileCache, int position, HwImageView imgView,
        boolean isGridItem) {
        // The grid or list placeholder is set synchronously, so the row shows it while
        // ApkThumbnailThread runs.
        RoundRectImageView.setNoBorderBottomCenter(imgView, res.getDrawable(
            isGridItem ? R.drawable.hidisk_exe_grid_icon : R.drawable.hidisk_exe_list_icon));
        CommonFileHelper.executeThumbnailThread(new ApkThumbnailThread(fileCache, position,
            imgView));
    }

    /** 获取本地安装包缓存的缩略图
     * @param installed 本地安装包缓存
     * @param imgView view
     * @param postion 位置
     */
    public static void getInstalledAPKThumbnail(InstalledApkCache installed,
        HwImageView imgView, int postion) {
        CommonFileHelper.executeThumbnailThread(new ApkThumbnailThread(installed, postion, imgView));
    }

    /** resetLanaguage */
    public static void resetLanaguage() {
        // Recomputes the locale fields captured in the static block; call it after the system
        // locale changes, since that block runs only once.
        localeStr = Locale.getDefault().getLanguage();
        localeValue = Locale.getDefault().toString();
        isZh = localeValue.equalsIgnoreCase("zh_CN") || localeValue.equalsIgnoreCase(
            "zh_CN_#Hans");
        isRU = localeStr.equalsIgnoreCase("ru");
    }

    /** 设置文件夹搜索结果TextView
     * @param textView 文件夹结果TextView
     * @param cache 文件cache
     * @param tag TAG
     * @param skipTextSet 是否跳过设置
     * @param listType 列表Type
     * @param selectable 选择模式
     */
    private static void setFileViewsTextD(HwTextView textView, FileCache cache, String tag,
        boolean skipTextSet, String listType, boolean selectable) {
        // Folders show a stored sub-file summary straight away, even an empty one, since only null
        // triggers a computation. In selection mode the modified date is joined with " - ": for
        // summary S and date D, left-to-right gives D - S and right-to-left gives S - D. Without a
        // summary, and unless skipTextSet, CalculateSubFileThread fills it asynchronously.
        if (cache == null) {
            return;
        }

        String subFileInfo = cache.getSubFileInfo();
        if (subFileInfo != null) {
            if (selectable) {
                boolean resultnew = CommonUtil.isRtl(AppManager.getInstance().getApplicationContext());
                if (resultnew) {
                    subFileInfo =
                        subFileInfo + " - " + cache.getFormatModifyDate();
                } else {
                    subFileInfo =
                        cache.getFormatModifyDate() + " - " + subFileInfo;
                }
            }
            textView.setText(subFileInfo);
        } else {
            if (!skipTextSet) {
                CalculateSubFileThread calculateSubFileThread =
                    new CalculateSubFileThread(null, cache, textView, listType, selectable);
                excuteThreadList(cache, calculateSubFileThread, textView);
            }
        }
    }

    /**
     * Shortcut with isIndex and selectable both false.
     */
    public static void setFileViewsTextF(HwTextView textView, FileCache cache, String tag, boolean skipTextSet) {
        setFileViewsTextF(textView, cache, tag, skipTextSet, false, false);
    }

    /** 设置文件到TextView
     * @param textView TextView
     * @param cache cacheFileInfo
     * @param tag TAG
     * @param skipTextSet skipTextSet
     * @param isIndex 是否索引
     * @param selectable 是否可选择
     */
    public static void setFileViewsTextF(HwTextView textView, FileCache cache, String tag,
        boolean skipTextSet, boolean isIndex, boolean selectable) {
        // Both null checks return silently, leaving the view's current text unchanged.
        if (cache == null) {
            return;
        }
        String subFileInfo = cache.getSubFileInfo();
        if (textView == null) {
            return;
        }
        // Unlike folders, an empty summary here is treated as missing and recomputed. Before the
        // async work, tag is shown as placeholder text only when isIndex is set, and for a root
        // entry only when its path is /ui_smb_root.
        if (!TextUtils.isEmpty(subFileInfo)) {
            setTvFileInfo(textView, cache, selectable, subFileInfo);
        } else {
            if (cache.isRoot()) {
                if ("/ui_smb_root".equals(cache.getFilePath()) && isIndex) {
                    textView.setText(tag);
                }
            } else {
                if (isIndex) {
                    textView.setText(tag);
                }
            }
            if (!skipTextSet) {
                CalculateFileInfoThread calculateFileInfoThread =
                    new CalculateFileInfoThread(cache, textView, selectable);
                excuteThreadList(cache, calculateFileInfoThread, textView);
            }
        }
    }

    /**
     * A duration is added only for a type 2 file or video MIME type whose duration is nonzero and
     * that is not big. For date D, summary S and duration T, left-to-right gives D - S - T and
     * right-to-left gives T - S - D; without selection the summary is shown alone.
     */
    private static void setTvFileInfo(HwTextView textView, FileCache cache, boolean selectable, String subFileInfo) {
        if (selectable) {
            final Context applicationContext = AppManager.getInstance().getApplicationContext();
            MimeType mimeType = FileMimeTypeUtil.getFileMimeType(cache.getFilePath(), cache.isDrm());
            boolean isVideo = ((cache.getFileType() == 2 ||
                mimeType.isVideo()) &&
                cache.getDuration() != 0 && !cache.isBig());
            boolean result = CommonUtil.isRtl(applicationContext);
            if (result) {
                String dureation = "";
                if (isVideo) {
                    dureation = HiDiskCommonUtil.getDuration(cache.getDuration()) + " - ";
                }
                subFileInfo =
                    dureation + subFileInfo + " - " + cache.getFormatModifyDate();
            } else {
                String dueation = "";
                if (isVideo) {
                    dueation = " - " + HiDiskCommonUtil.getDuration(cache.getDuration());
                }
                subFileInfo =
                    cache.getFormatModifyDate() + " - " + subFileInfo + dueation;
            }
        }

        textView.setText(subFileInfo);
    }

    /** 设置文件到TextView
     * @param textView TextView
     * @param cache cacheFileInfo
     * @param tag TAG
     * @param skipTextSet skipTextSet
     * @param listType 列表类型
     * @param selectable selectable
     */
    public static void setFileViewsText(HwTextView textView, FileCache cache, String tag,
        boolean skipTextSet, String listType, boolean selectable) {
        setFileViewsText(textView, cache, tag, skipTextSet, listType, false, selectable);
    }
    /** 设置文件到TextView
     * @param textView TextView
     * @param cache cacheFileInfo
     * @param tag TAG
     * @param skipTextSet skipTextSet
     * @param listType 列表类型
     * @param isBindAdapter isBindAdapter
     * @param selectable selectable
     */
    public static void setFileViewsText(HwTextView textView, FileCache cache, String tag,
        boolean skipTextSet, String listType, boolean isBindAdapter, boolean selectable) {
        // cache must be non-null here, since it is read before the callees' null checks; folders
        // go to setFileViewsTextD and files to setFileViewsTextF, where isBindAdapter becomes
        // isIndex.
        if (cache.isDirectory()) {
            setFileViewsTextD(textView, cache, tag, skipTextSet, listType,
                selectable);
        } else {
            setFileViewsTextF(textView, cache, tag, skipTextSet,
                isBindAdapter, selectable);
        }
    }

    /** 获取快速接入右侧缩略图
     * @param suffix 后缀
     * @param filePath 文件路径
     * @param imgView imageView
     */
    public static void getQuickAccessThumb(String suffix, String filePath,
        HwImageView imgView) {
        CommonFileHelper.executeThumbnailThread(new QuickAccessThumbThread(suffix, filePath,
            imgView));
    }

    /** 获取推荐APK缓存的缩略图
     * @param pkgName 安装包名称
     * @param imgView 缩略图ImageView
     * @param context Context
     */
    public static void getRecommendApkThumb(String pkgName, HwImageView imgView, Context context) {
        CommonFileHelper.executeThumbnailThread(new RecommendApkThumbThread(pkgName, imgView, context));
    }

    /** 获取App的Icon
     * @param nameImgView App的Icon ImageView
     * @param fileCache 文件缓存
     * @param gridIem 是否为GridItem
     */
    public static void getShowAppIcon(HwImageView nameImgView, FileCache fileCache,
        boolean gridIem) {
        getFileListShowIconThumb(nameImgView, fileCache, gridIem);
    }

    /** getFileListShowIconThumb
     * @param nameImgViewGet nameImgViewGet
     * @param fileCacheGet fileCacheGet
     * @param gridIemGet gridIemGet
     */
    public static void getFileListShowIconThumb(HwImageView nameImgViewGet,
        FileCache fileCacheGet, boolean gridIemGet) {
        if (fileCacheGet == null) {
            return;
        }
        String filePath = fileCacheGet.getFilePath();
        Drawable appIcon = fileCacheGet.getmAppIcon();
        String iconPath = fileCacheGet.getAppIconPath();
        // A stored icon is used only when it exists and was loaded for this very path; otherwise
        // the transparent default is shown, so an icon kept for another path is not displayed.
        // Example: icon path /a/x.apk with file path /a/y.apk gives the default.
        if (appIcon == null || TextUtils.isEmpty(iconPath) || TextUtils.isEmpty(filePath)
            || !iconPath.equals(filePath)) {
            appIcon = getDefaultIcon();
            if (appIcon != null && nameImgViewGet != null) {
                nameImgViewGet.setImageDrawable(appIcon);
            }
        } else {
            if (nameImgViewGet != null) {
                nameImgViewGet.setImageDrawable(appIcon);
            }
        }

        // List rows always start FileAppIconThumbThread, even when a matching icon was already
        // shown; grid rows never query here and keep what was set above.
        if (!gridIemGet) {
            // 异步方法查询APP图标
            CommonFileHelper
                .executeThumbnailThread(new FileAppIconThumbThread(nameImgViewGet,
                    fileCacheGet));
        }
    }

    /** getDefaultIcon
     * @return Drawable
     */
    private static Drawable getDefaultIcon() {
        // Returns null when the application context or its resources are missing; otherwise the
        // app_file_icon_bg drawable with alpha 0, an invisible placeholder.
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        Resources resourceForGet = context.getResources();
        if (resourceForGet == null) {
            return null;
        }
        // 设置给Apk图标默认值空图标
        Drawable appIconGet = resourceForGet
            .getDrawable(R.drawable.app_file_icon_bg);
        appIconGet.setAlpha(0);
        return appIconGet;
    }

    /** excuteThreadList
     * @param cacheExec cacheExec
     * @param taskList taskList
     * @param textView TextView
     */
    public static void excuteThreadList(FileCache cacheExec,
        Runnable taskList, HwTextView textView) {
        // A null cache drops the task. Samba files clear the text first, so textView must be
        // non-null for them; names ending in .apk, compared case-insensitively in English, go to
        // the Samba APK pool, other names to the Samba list pool, and an empty name means the task
        // never runs. Other files use the general pool.
        if (cacheExec == null) {
            return;
        }
        // Samba文件使用单独的线程池
        if (cacheExec.isSambaFile()) {
            textView.setText("");
            String fileName = cacheExec.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.toLowerCase(EN_LOCALE).endsWith(APK_FILE)) {
                    CommonFileHelper.executeSambaApkListThread(taskList);
                } else {
                    CommonFileHelper.executeSambaListThread(taskList);
                }
            }
        } else {
            CommonFileHelper.executeThread(taskList);
        }
    }

    /**
     * 云空间清理子目录容量计算.
     *
     * @param cache 云空间清理子目录FileCache
     */
    public static void setPreStorageUsedSize(FileCache cache) {
        if (cache == null) {
            return;
        }
        // No text view is involved; the thread is built with its boolean flag true and marked
        // available before running on the general pool.
        CalculateFileInfoThread clearThread = new CalculateFileInfoThread(cache, true);
        clearThread.setAvailable(true);
        CommonFileHelper.executeThread(clearThread);
    }

    /**
     * 计算回收站文件item的文件个数
     *
     * @param textView 显示计算的TextView
     * @param cache FileCache
     * @param skipCacheSet 是否跳过计算
     */
    public static void setRecycleFileView(HwTextView textView, FileCache cache, boolean skipCacheSet) {
        if (cache == null) {
            return;
        }
        if (textView == null) {
            return;
        }
        // Counting runs on the dedicated recycle pool unless skipCacheSet; a null cache or view
        // returns with nothing started.
        if (!skipCacheSet) {
            CommonFileHelper
                .executeRecycleThread(new CalculateRecycleCountThread(cache, textView));
        }
    }

    /** setDuration
     * @param cache 参数cache
     * @param textView 传入参数textView
     *
     */
    public static void setDurationForVideo(FileCache cache, HwTextView textView) {
        // A duration of 0 is treated as unknown and computed by CalculateVideoDurationThread on
        // the HEIF pool; a known duration is shown at once and the view made visible.
        if (cache.getDuration() == 0) {
            // 时长未知时异步计算
            CommonFileHelper
                .executeHeifThumbnailThread(new CalculateVideoDurationThread(cache, textView));
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(HiDiskCommonUtil.getDuration(cache.getDuration()));
        }
    }

    /** 设置文件到TextView
     * @param textView 设置的TextView
     * @param cache cacheFileInfo
     */
    public static void setStorageAvailableSize(HwTextView textView, FileCache cache) {
        if (cache == null) {
            return;
        }

        if (textView == null) {
            return;
        }
        // 已经设置过
        String subFileInfo = cache.getSubFileInfo();
        // A stored summary is shown immediately but, unlike setFileViewsTextF, the available-size
        // calculation always runs again and may replace it.
        if (subFileInfo != null) {
            textView.setText(subFileInfo);
        }
        CalculateFileInfoThread calculateFileInfoThread =
            new CalculateFileInfoThread(cache, textView, false);
        calculateFileInfoThread.setAvailable(true);
        excuteThreadList(cache, calculateFileInfoThread, textView);
    }
}
