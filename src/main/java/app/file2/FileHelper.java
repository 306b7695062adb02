/*
 * Static helpers for a file manager: counting folder entries, choosing file names that clash with
 * neither local files nor cloud-only entries, measuring volume space, turning space figures into
 * localized summary text, building view intents and icon bitmaps, and deciding whether
 * DRM-protected files may be used. Volume space comes from StatFs in getTotalSpace and
 * getAvailableSpace, and both return 0 when storage permission is missing or the path is a Samba
 * path. The text builders pass those figures to getUsagePercentage, store the scaled ratio on the
 * FileCache through setViewMode, and pass formatted sizes to formatStorageSummary. Most methods
 * create a fresh app.file4.FileHelper to reach the current activity for permission checks and
 * resource strings.
 */
package app.file2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;

import app.feature.SpanLayoutHelper;
import app.permission.PermissionAuthHolder;
import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.config.AppState;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.cloudfile.ItemInfo;
import app.menu.PathPaneView;
import app.resources.StringIds2;
import app.scan3.StoragePathManager;
import app.samba.task.SambaPathManager;
import app.common.CommonUtil;
import app.common3.LocaleUtil;
import app.common3.ParseUtil;
import app.appctx.SystemUtil;
import app.log3.FileLog;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import media.util.MimeTypeHelper;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.volume.StorageVolumeUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Holds only static members; the single mutable state is storageMode.
 */
public final class FileHelper {
    /**
     * Written only by setStorageMode; no method in this class reads it.
     */
    public static int storageMode = 0;

    /**
     * 统计directory文件夹内文件夹和文件的个数
     *
     * @param directory directory
     * @return 文件个数:文件夹个数
     */
    public static String countFilesAndDirs(File directory) {
        // Returns "fileCount:dirCount", for example "3:2" for three files and two subfolders,
        // which getFolderCountSummary splits on the colon. A null argument or a regular file
        // throws IllegalArgumentException. A path that does not exist passes this check, and
        // listFiles then returns null, so it yields "0:0".
        if (directory == null || directory.isFile()) {
            throw new IllegalArgumentException(
                "The file is illegal argument,or it is not a folder.");
        }
        File[] files = directory.listFiles();
        int dirCount = 0;
        int fileCount = 0;
        if (files != null) {
            for (File file : files) {
                // Hidden entries are counted only when system files are set to be shown. Entries
                // that no longer exist are skipped. Everything that is not a regular file counts
                // as a folder.
                if ((!file.isHidden() || SpanLayoutHelper.isShowSystemFiles())) {
                    if (!file.exists()) {
                        continue;
                    }
                    if (file.isFile()) {
                        fileCount++;
                    } else {
                        dirCount++;
                    }
                }
            }
        }
        return fileCount + ":" + dirCount;
    }

    /**
     * 获取存储空间的总空间
     *
     * @param path path
     * @return long
     */
    public static long getTotalSpace(String path) {
        // Total capacity in bytes of the volume holding path. Empty paths, Samba virtual paths and
        // missing storage permission all give 0.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (path.startsWith("/ui_smb_root")) {
            return 0;
        }
        long totalStorageSpace = 0;
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(fileHelper.getActivity())) {
            return totalStorageSpace;
        }
        try {
            // ensureDirectory creates the directory if it is missing, because StatFs needs an
            // existing path. A path StatFs still rejects throws IllegalArgumentException, which is
            // logged, and 0 is returned.
            StatFs statFs = new StatFs(ensureDirectory(path));
            // Casting to long before multiplying keeps large volumes from overflowing int
            // arithmetic.
            totalStorageSpace = (long) statFs.getBlockCount() * statFs.getBlockSize();
        } catch (IllegalArgumentException e) {
            FileLog.error("FileHelper", "getTotalStorageSpace exception.");
        }
        return totalStorageSpace;
    }

    /**
     * 根据部分路径名生成完整路径名
     *
     * @param directory directory
     * @param source    source file
     * @param ext       ext name
     * @return 文件的完整路径名
     */
    public static String getNonConflictingPath(String directory, File source, String ext) {
        // Takes the source name without its extension and builds directory/name.ext. For example,
        // source "a(2).txt" with ext "zip" gives "/d/a(2).zip". Returns null when directory is
        // null or the name is empty.
        String fileName = getDisplayName(source, "");
        if (directory == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String targetPath = new StringBuilder(directory).append(
            File.separator).append(fileName).append(".").append(ext).toString();
        // Only when the first candidate is taken does it strip trailing "(digits)" groups, so
        // "a(2)(3)" becomes "a". The pattern also accepts empty parentheses, so "a()" becomes "a"
        // as well.
        if (FileUtils2.toFile(targetPath).exists() || CloudSyncManager.getInstance()
            .isCloudFile(targetPath)) {
            // 逐次去掉末尾的“(数字)”后缀
            while (true) {
                int starIndex = fileName.lastIndexOf("(");
                if (starIndex == -1) {
                    break;
                }
                int endIndex = fileName.lastIndexOf(")");
                if (endIndex == -1 || endIndex <= starIndex || endIndex != fileName.length() - 1) {
                    break;
                }
                String subString = fileName.substring(starIndex + 1, endIndex);
                if (!java.util.regex.Pattern.matches("^[0-9]*$", subString)) {
                    break;
                }
                fileName = fileName.substring(0, starIndex);
            }
            targetPath = new StringBuilder(directory).append(File.separator)
                .append(fileName)
                .append(".")
                .append(ext)
                .toString();
        }

        // Tries "/d/a.zip", then "/d/a(1).zip", "/d/a(2).zip" and so on, stopping at the first
        // name that is neither a local file nor a cloud-only file entry.
        int count = 1;
        while (FileUtils2.toFile(targetPath).exists() || isCloudFile(targetPath)) {
            targetPath = new StringBuilder(directory).append(File.separator)
                .append(fileName)
                .append("(")
                .append(count)
                .append(")")
                .append(".")
                .append(ext)
                .toString();
            count++;
        }
        return targetPath;
    }

    /**
     * The boolean argument is the fallback result when the DRM adapter has no right info for the
     * file. With right info, the result is true only if the auto-use column is the string "true"
     * and the right is currently available for the item path. Any exception gives false.
     */
    public static boolean isAutoUseRight(FileCache fileCache,
        boolean isRootMenuHiddenAndroidDir,
        app.file4.FileHelper fileHelper,
        File file) {
        boolean result = false;
        try {
            ContentValues contentValues = DrmUtils.getDrmAdapter().getRightInfo(file.getPath());
            if (contentValues != null) {
                isRootMenuHiddenAndroidDir = "true".equals(
                    (String) contentValues.get("rightinfo.columns.is-auto-use")) && DrmUtils.getDrmAdapter()
                    .isRightAvailable(fileHelper.getItemPath(fileCache));
            }
            result = isRootMenuHiddenAndroidDir;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * True only for a synced entry that exists in the cloud alone and is not a directory, as
     * recorded by its getIsDir value of 0. A null lookup result gives false.
     */
    public static boolean isCloudFile(String path) {
        EntityMeta tempFile = CloudSyncManager.getInstance().querySyncMetaByPath(path);
        return tempFile != null && CloudUtils.isCloudOnlyEntity(tempFile)
            && tempFile.getIsDir().intValue() == 0;
    }

    /**
     * 是否是系统应用
     *
     * @param app ApplicationInfo
     * @return boolean
     */
    public static boolean isSystemApp(ApplicationInfo app) {
        // True for preinstalled apps that have not been updated. An updated system app carries
        // FLAG_UPDATED_SYSTEM_APP and gives false.
        return (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
            && (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
    }

    /**
     * 判断文件名是否合法
     *
     * @param fileName fileName
     * @return 是否合法
     */
    public static boolean isValidFileName(String fileName) {
        // Rejects any name containing backslash, slash, colon, asterisk, question mark, angle
        // brackets, double quote or vertical bar. An empty name also fails because the pattern
        // needs at least one character.
        return java.util.regex.Pattern.matches("^[^\\\\/:*?<>\"|]+$", fileName);
    }

    /**
     * 判断目录在不在 是否需要创建
     *
     * @param directory directory
     * @return path
     */
    public static String ensureDirectory(String directory) {
        // The result of mkdirs is ignored, so the returned path may still not exist if creation
        // failed.
        File targetDir = new File(directory);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir.getPath();
    }

    /**
     * addShortcutIcon
     *
     * @param originalIcon originalIcon
     * @param original     original
     * @param context      context
     * @return Bitmap
     */
    public static Bitmap addShortcutIcon(Bitmap originalIcon, boolean original, Context context) {
        // The output has the size of the themed shortcut bitmap. The inner rectangle is its
        // centered half: for 96x96 it spans 24,24 to 72,72.
        if (originalIcon == null) {
            return null;
        }
        Bitmap bitmap = null;
        // The cast assumes this resource is a BitmapDrawable; any other type throws
        // ClassCastException before the try block starts.
        BitmapDrawable shortcutDrawable = (BitmapDrawable) context.getResources()
            .getDrawable(DrawableIds.hidisk_shortcut_icon_theam);
        Bitmap shortcutBitmap = shortcutDrawable.getBitmap();
        int width = shortcutBitmap.getWidth();
        int height = shortcutBitmap.getHeight();
        int containerLeft = shortcutBitmap.getWidth() / 4;
        int containerTop = shortcutBitmap.getHeight() / 4;
        int containerRight = shortcutBitmap.getWidth() / 2 + containerLeft;
        int containerBottom = shortcutBitmap.getHeight() / 2 + containerTop;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas(bitmap);
            Rect bgSrcRect = new Rect(0, 0, width, height);
            Rect imageSrcRect = new Rect(containerLeft, containerTop, containerRight,
                containerBottom);
            // With original set, the gradient shortcut background is rasterized to the full canvas
            // and the icon is scaled into the centered half. Otherwise the icon is stretched over
            // the whole canvas.
            if (original) {
                GradientDrawable drawable = (GradientDrawable) context.getResources()
                    .getDrawable(DrawableIds.hidisk_shortcut_icon);
                Bitmap defaultShortcut = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas defaultCas = new Canvas(defaultShortcut);
                drawable.setBounds(0, 0, defaultCas.getWidth(), defaultCas.getHeight());
                drawable.draw(defaultCas);
                cas.drawBitmap(defaultShortcut, null, bgSrcRect, null);
                cas.drawBitmap(originalIcon, null, imageSrcRect, null);
            } else {
                cas.drawBitmap(originalIcon, null, bgSrcRect, null);
            }
            cas.save();
            cas.restore();
        } catch (Exception e) {
            FileLog.error("FileHelper", "addShortCutIcon Exception");
        }
        return bitmap;
    }

    /**
     * 获取指定路径下有相同名字文件，文件夹也适用
     *
     * @param file String
     * @return File
     */
    public static File getUniqueFile(File file) {
        // Appends "(i)" to the whole name, extension included, so "a.txt" becomes "a.txt(1)", then
        // "a.txt(2)". The loop continues while either a local file or a synced cloud entry has the
        // candidate path, and it returns the argument itself when that name is free.
        String path = file.getParent();
        File end = file;
        int i = 1;
        while (end.exists() || CloudSyncManager.getInstance().isCloudFile(end.getPath())) {
            String fileName = file.getName();
            end = FileUtils2.toFile(path + File.separator + (fileName + "(" + i + ")"));
            i++;
        }
        return end;
    }

    /**
     * 重命名文件名
     *
     * @param file    need rename file
     * @param newName new file name
     * @return boolean
     */
    public static boolean renameFile(File file, String newName) {
        // Keeps the file in its parent directory. newName is not validated here, and the boolean
        // comes straight from File.renameTo.
        String targetDirectory = file.getParent();
        File newPath = FileUtils2.toFile(targetDirectory + File.separator + newName);
        return file.renameTo(newPath);
    }

    /**
     * 设置存储模式
     *
     * @param storageModeForSetting storage mode
     */
    public static void setStorageMode(int storageModeForSetting) {
        storageMode = storageModeForSetting;
    }

    /**
     * 取各个路径段
     *
     * @param path The path to get the sections.
     * @return 路径段列表
     */
    public static ArrayList<PathPaneView.PathEntry> getPathSegments(String path) {
        // Splits a path into breadcrumb entries of display text and target path. For root
        // "/storage/X" that is not the default root, "/storage/X/a/b" gives the root's display
        // name, then ("a", "/storage/X/a/") and ("b", "/storage/X/a/b"). When the root is the
        // default root, no root entry is added.
        ArrayList<PathPaneView.PathEntry> paths = new ArrayList<>();
        String rootPath;
        if ("/ui_smb_root".equals(path)) {
            rootPath = "/ui_smb_root";
        } else {
            rootPath = StoragePathManager.getInstance().getRootPathOrDefault(path);
        }
        String displayPath;
        // Paths under the "my files" location always get a localized first entry, and that prefix
        // replaces whatever storage root was found.
        if (path.startsWith(ConfigConstants.MY_FILE_PATH)) {
            rootPath = ConfigConstants.MY_FILE_PATH;
            displayPath = AppManager.getInstance()
                .getContext()
                .getString(StringIds2.my_file);
            paths.add(new PathPaneView.PathEntry(displayPath, rootPath));
            path = path.substring(rootPath.length());
        } else {
            if (path.startsWith(rootPath)) {
                if (!rootPath.equals(ConfigConstants.getDefaultRootPath())) {
                    if (rootPath.equals("/ui_smb_root")) {
                        File sambaFile = new File(rootPath);
                        displayPath = SambaPathManager.getInstance().getDisplayTitle(sambaFile);
                        paths.add(new PathPaneView.PathEntry(displayPath, rootPath));
                    } else {
                        displayPath = StoragePathManager.getInstance().getDisplayPath(rootPath);
                        paths.add(new PathPaneView.PathEntry(displayPath, rootPath));
                    }
                }
                path = path.substring(rootPath.length());
            }
        }

        // Each pass finds the next slash. The segment runs from just after it to the following
        // slash. Intermediate entries keep a trailing slash in their path, and the final segment
        // takes the rest of the path.
        int start = 0;
        while (start != -1) {
            start = path.indexOf("/", start);
            if (start == -1) {
                break;
            }
            // separate start
            start = start + 1;

            // separate end
            int end = path.indexOf("/", start);
            if (end == -1) {
                paths.add(new PathPaneView.PathEntry(path.substring(start), rootPath + path));
                break;
            } else {
                paths.add(new PathPaneView.PathEntry(path.substring(start, end),
                    rootPath + path.substring(0, end + 1)));
            }
        }
        return paths;
    }

    /**
     * 计算使用百分比
     *
     * @param total total
     * @param free  free
     * @return int
     */
    public static int getUsagePercentage(long total, long free) {
        // Scales the ratio free/total by 1e7. For total 100 GiB and free 40 GiB the result is
        // floor(0.4 * 1e7) = 4000000. Results are clamped to 100000..9800000. Callers pass the
        // used amount as free.
        int usagePercentage = -1;
        // A total of 0 gives -1. When total - free is under 10485760 bytes (10 MiB), the result is
        // the full scale 10000000. A free value of 0 gives 0.
        if (total != 0) {
            if (total - free < 10485760L) {
                return 10000000;
            }
            if (free != 0) {
                usagePercentage = (int) (Math.floor(
                    (1.0 * free) / total * 1E07));
                if (usagePercentage < 100000) {
                    return 100000;
                }
                if (usagePercentage > 9800000) {
                    return 9800000;
                }
                return usagePercentage;
            }
            return 0;

        } else {
            return usagePercentage;
        }
    }

    /**
     * Returns false for a null cache or file, or a file whose folder holds a .nomedia marker. On
     * DRM-supported builds it also returns false for a DRM file without an usable auto-use right.
     * Otherwise it returns true, unless the ringtone-only system property is set and the file
     * exceeds 307200 bytes (300 KiB).
     */
    public static boolean canSetRingtone(FileCache mCaches) {
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        boolean isUsable = false;
        if (mCaches == null) {
            return isUsable;
        }
        File file = mCaches.getFile();
        if (file == null) {
            return isUsable;
        }
        String nomedia = file.getParent() + "/.nomedia";
        if (FileUtils2.toFile(nomedia).exists()) {
            return isUsable;
        }
        isUsable = true;
        if (ConfigConstants.IS_DRM_SUPPORTED) {
            if (mCaches.isDrm() && file.isFile()) {
                isUsable = isAutoUseRight(mCaches, isUsable, fileHelper, file);
            }
        }
        // The length defaults to 0 if reading it throws, which lets the size limit pass.
        Long fileSize = 0L;
        try {
            fileSize = file.length();
        } catch (Exception e) {
            FileLog.error("FileHelper", "canSetRingtone Exception.");
        }
        boolean ringToneOnly = SystemUtil.SystemPropertiesInvoke.getBoolean("ro.config.hw_ringtoneonly",
            false);
        if (!isUsable) {
            return false;
        } else if (ringToneOnly && fileSize > 307200L) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * DRM文件在DRM过期的情况下，也属于不可用
     *
     * @param caches fileCache
     * @return isUsable
     */
    public static boolean isFileUsable(FileCache caches) {
        // Only on DRM-supported builds, and only for a regular file flagged as DRM, can the result
        // be false. A null cache or file counts as usable.
        boolean isUsable = true;
        if (caches == null) {
            return isUsable;
        }
        File file = caches.getFile();
        if (file == null) {
            return isUsable;
        }
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        if (ConfigConstants.IS_DRM_SUPPORTED) {
            if (caches.isDrm() && file.isFile()) {
                isUsable = isAutoUseRight(caches, isUsable, fileHelper, file);
            }
        }
        if (!isUsable) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据前后缀名文件夹显示。
     *
     * @param file   显示的File。
     * @param suffix 后缀
     * @return 显示的名称。
     */
    public static String getDisplayName(File file, String suffix) {
        // Returns the name with its extension removed and suffix appended, trimmed. For
        // "Photo.JPG" with extension "JPG", the case-insensitive last match is at index 6, so
        // substring(0, 5) gives "Photo". Folders and files without an extension keep their full
        // name.
        if (file == null) {
            return "";
        }
        StringBuilder stringBuilder;
        if (file.isFile()) {
            String extensionPreFileName = HiDiskCommonUtil.getFileExtension(file).trim();
            if (extensionPreFileName.equals("")) {
                stringBuilder = new StringBuilder(file.getName());
                stringBuilder.append(suffix);
            } else {
                int endPosition = file.getName()
                    .toLowerCase(Locale.getDefault())
                    .lastIndexOf(extensionPreFileName.toLowerCase(Locale.getDefault()));
                String workingFileName = file.getName().substring(0, endPosition - 1);
                stringBuilder = new StringBuilder(workingFileName);
                stringBuilder.append(suffix);
            }
        } else {
            stringBuilder = new StringBuilder(file.getName());
            stringBuilder.append(suffix);
        }
        String processedFileName = stringBuilder.toString();
        return processedFileName.trim();
    }

    /**
     * 建造浏览intent
     *
     * @param context context
     * @param file    file
     * @return Intent
     */
    public static Intent createViewIntent(Context context, File file) {
        // The MIME type decides the handling. Video types are refined by the media helper. Archive
        // types are sent explicitly to the in-app archive preview. Because && binds tighter than
        // ||, any type containing "rar" qualifies, and "zip" qualifies only without "epub".
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String fileMimeType = FileTypeResolver.getMimeType(file);
        if (fileMimeType != null) {
            if (fileMimeType.startsWith("video")) {
                String videoMimeType = MimeTypeHelper.getAudioOrVideoMimeType(file);
                if (videoMimeType != null) {
                    fileMimeType = videoMimeType;
                }
            } else if (fileMimeType.contains("rar") || fileMimeType.contains("zip") && !fileMimeType.contains(
                "epub")) {
                intent.setClass(context, ArchivePreviewActivity.class);
                intent.putExtra("canFinishByFileManager", true);
            }
        }
        // A media-store Uri is preferred. Without one, a FileProvider content Uri is built, and
        // that throws IllegalArgumentException if the file lies outside the provider's configured
        // roots.
        Uri data = MimeTypeHelper.getMediaInfoWithUri(file, true).getUriValue();
        if (data == null) {
            data = FileProvider.getUriForFile(context,
                "com.hihonor.filemanager.share.fileprovider", file);
        }
        // The read and write grants let the receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(data, fileMimeType);
        return intent;
    }

    /**
     * 建造打开文件夹intent
     *
     * @param file file
     * @return Intent
     */
    public static Intent createOpenDirIntent(File file) {
        // The Uri is the raw absolute path with no scheme, paired with a custom directory MIME
        // type that a matching activity must declare.
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        String absolutePath = PathUtils.getAbsolutePath(file);
        Uri uri = Uri.parse(absolutePath);
        openIntent.setDataAndType(uri, "filemanager.dir/*");
        return openIntent;
    }

    /**
     * System paths skip the space check. Other paths throw NoSpaceException when their volume root
     * has 2048 bytes or less available. Because getAvailableSpace reports 0 without storage
     * permission, that case throws too.
     */
    public static boolean mkdirsChecked(File toFile) throws NoSpaceException {
        if (AppState.isSystemPath(PathUtils.getAbsolutePath(toFile))) {
            // if system
            return toFile.mkdirs();
        }
        String destStoragePath = StoragePathManager.getInstance()
            .getRootPathOrDefault(PathUtils.getAbsolutePath(toFile));
        if (getAvailableSpace(destStoragePath) <= 2048L) {
            FileLog.error("FileHelper", "NoSpace error!");
            throw new NoSpaceException(destStoragePath);
        }
        return toFile.mkdirs();
    }

    /**
     * createDirs
     *
     * @param dirs File
     * @return boolean
     */
    public static boolean createDirs(File dirs) {
        // Null gives false. A null original file or an existing directory gives true. Otherwise
        // the result of mkdirs is returned, which is false if a regular file already holds that
        // path.
        if (dirs == null) {
            return false;
        }
        File dir = FileUtils2.getOriginalFile(dirs);
        if (dir == null) {
            return true;
        }
        if (dir.exists() && dir.isDirectory()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * drawableToBitmap
     *
     * @param drawable drawable
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int width = drawable.getIntrinsicWidth();
        // Drawables with no intrinsic size, such as plain color drawables that report -1, produce
        // null. Fully opaque drawables use RGB_565, at two bytes per pixel instead of four.
        int height = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE)
            ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, config);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 格式化时长
     *
     * @param res      Resources
     * @param duration 时长（毫秒）
     * @return String
     */
    public static String formatDuration(Resources res, long duration) {
        // Splits milliseconds into days, hours, minutes and seconds, and leaves out zero units.
        // For 90061000 ms: 90061 s gives 1 day, the remaining 3661 s give 1 hour and 61 s, which
        // gives 1 minute and 1 second. Anything under 1000 ms gives an empty string.
        StringBuilder sb = new StringBuilder();
        // 秒
        long seconds = duration / 1000;
        long days = seconds / (24 * 3600);
        long leftSecondsFirst = seconds % (24 * 3600);
        long hours = leftSecondsFirst / 3600;
        long leftSecondsSecond = leftSecondsFirst % 3600;
        long minutes = leftSecondsSecond / 60;
        long leftSecondsThird = leftSecondsSecond % 60;
        if (days > 0) {
            sb.append(days + res.getString(StringResources.drm_ro_interval_days));
        }
        if (hours > 0) {
            sb.append(hours + res.getString(StringResources.drm_ro_interval_hours));
        }
        if (minutes > 0) {
            sb.append(minutes + res.getString(StringResources.drm_ro_interval_minutes));
        }
        if (leftSecondsThird > 0) {
            sb.append(leftSecondsThird + res.getString(StringResources.drm_ro_interval_seconds));
        }
        return sb.toString();
    }

    /**
     * 格式化进度
     *
     * @param progress progress
     * @return String
     */
    public static String formatPercent(int progress) {
        // Values outside 0..100 become 0. The rest divide exactly by 100, so 45 becomes 0.45 and
        // is printed in the default locale's percent style, for example "45%".
        int tmpProgress = progress;
        BigDecimal previousPercent;
        BigDecimal hundredPercent;
        if (tmpProgress > 100 || tmpProgress < 0) {
            tmpProgress = 0;
        }

        previousPercent = new BigDecimal(tmpProgress);
        hundredPercent = new BigDecimal(100.0d);
        return NumberFormat.getPercentInstance()
            .format(previousPercent.divide(hundredPercent));
    }

    /**
     * One ItemInfo per known storage path, in the order the path manager returns them. A null or
     * empty map gives an empty list.
     */
    public static ArrayList<ItemInfo> getStorageVolumeInfos(Context ctx) {
        ArrayList<ItemInfo> list = new ArrayList<>();
        List<AbsStoragePath.StoragePathInfo> storagePathInfo = StoragePathManager.getInstance().getAllPathMap();
        if (storagePathInfo != null && storagePathInfo.size() > 0) {
            app.file4.FileHelper fileHelper = new app.file4.FileHelper();
            for (AbsStoragePath.StoragePathInfo cache : storagePathInfo) {
                list.add(fileHelper.buildStorageItem(cache, ctx));
            }
        }
        return list;
    }

    /**
     * Bitmap resources are returned as loaded. Vector resources are rasterized at their intrinsic
     * size into an ARGB_8888 bitmap. Any other drawable type gives null.
     */
    public static BitmapDrawable getExeIconDrawable(Context ctx) {
        Drawable rawDrawable = ctx.getResources()
            .getDrawable(DrawableIds.hidisk_svg_exe_icon);
        BitmapDrawable bitmapDrawable = null;
        if (rawDrawable instanceof BitmapDrawable) {
            // 非矢量图，原有方式处理
            bitmapDrawable = (BitmapDrawable) rawDrawable;
        } else if (rawDrawable instanceof VectorDrawable) {
            // 针对矢量图的处理方式
            int width = rawDrawable.getIntrinsicWidth();
            int height = rawDrawable.getIntrinsicHeight();
            Bitmap alphaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(alphaBitmap);
            rawDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            rawDrawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(ctx.getResources(), alphaBitmap);
            bitmapDrawable.setBounds(0, 0, width, height);
        }
        return bitmapDrawable;
    }

    /**
     * GetStorageSpareSpace.
     * 目标盘剩余空间减去 512K 预留空间
     *
     * @param context  ctx
     * @param destFile filepath
     * @return spare size
     */
    public static long getSpareSpace(Context context, File destFile) {
        // Available bytes on the volume root minus 524288 bytes. The result goes negative when
        // less than that is free, for example -524288 when space is reported as 0 for lack of
        // permission.
        if (destFile == null) {
            return 0;
        }
        String storagePath = StoragePathManager.getInstance()
            .getRootPathOrDefault(PathUtils.getAbsolutePath(destFile));
        return getAvailableSpace(storagePath) - 524288L;
    }

    /**
     * Measures the volume of the cache's path and stores the used share, scaled by 1e7, on the
     * cache. Below 10 MiB free it returns the "space full" string. Otherwise it returns "free
     * available/total" through formatStorageSummary.
     */
    public static String getAvailableStorageText(FileCache mFileCache) {
        if (TextUtils.isEmpty(mFileCache.getFilePath())) {
            return null;
        }
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        long totalStorageSpace = HiDiskCommonUtil.identity(getTotalSpace(mFileCache.getFilePath()));
        long freeStorageSpace = HiDiskCommonUtil.identity(getAvailableSpace(mFileCache.getFilePath()));
        long usedSpace = totalStorageSpace - freeStorageSpace;
        int usagePercentage = getUsagePercentage(totalStorageSpace, usedSpace);
        mFileCache.setViewMode(usagePercentage);
        FileLog.info("FileHelper",
                "getAvailableStorage total = " + totalStorageSpace + " used = " + usedSpace + " usagePercentage = "
                        + usagePercentage);
        if (freeStorageSpace < 10485760L) {
            return AppManager.getInstance()
                    .getContext()
                    .getResources()
                    .getString(StringResources.pie_cloud_space_full);
        }
        String storageTi = CommonUtil.formatFileSize(fileHelper.getActivity(),
                HiDiskCommonUtil.identity(totalStorageSpace));
        String usablePercentage = CommonUtil.formatFileSize(fileHelper.getActivity(), freeStorageSpace);
        return formatStorageSummary(usablePercentage, storageTi, fileHelper);
    }

    /**
     * getAvailableStorage
     *
     * @param path path
     * @return spaceInMemoryVolume
     */
    public static long getAvailableSpace(String path) {
        // Bytes available to ordinary apps on the volume holding path. Missing permission, a null
        // path and Samba paths give 0. The permission check comes first, so even a null path needs
        // it.
        long spaceVolume = 0;
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(fileHelper.getActivity())) {
            return spaceVolume;
        }
        if (path != null) {
            if (path.startsWith("/ui_smb_root")) {
                return spaceVolume;
            }
            try {
                StatFs statFs = new StatFs(ensureDirectory(path));
                spaceVolume = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            } catch (IllegalArgumentException e) {
                FileLog.error("FileHelper", "getAvailableStorageSpace exception.");
            }
        }
        return spaceVolume;
    }

    /**
     * 获取手机内部存储和OTG存储剩余容量文案
     *
     * @param mFileCache device info
     * @return String
     */
    public static String getSystemAvailableStorage(FileCache mFileCache) {
        // Same flow as getAvailableStorageText, except total comes from the device's reported
        // total storage and free comes from StatFs on the cache's path. The used value can
        // therefore include space StatFs does not cover.
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        long totalStorage = HiDiskCommonUtil.parseTotalStorage(HiDiskCommonUtil.getTotalStorage());
        long freeSpace = getAvailableSpace(mFileCache.getFilePath());
        long usedSpace = totalStorage - freeSpace;
        int usagePercentage = getUsagePercentage(totalStorage, usedSpace);
        mFileCache.setViewMode(usagePercentage);
        FileLog.info("FileHelper",
                "getAvailableStorageWithSystem total = " + totalStorage + " usedSpace = " + usedSpace
                        + " usagePercentage = " + usagePercentage);
        if (freeSpace < 10485760L) {
            return AppManager.getInstance()
                    .getContext()
                    .getResources()
                    .getString(StringResources.pie_cloud_space_full);
        }
        String freeSize = CommonUtil.formatFileSize(fileHelper.getActivity(), freeSpace);
        String totalSize = CommonUtil.formatFileSize(fileHelper.getActivity(),
                HiDiskCommonUtil.identity(totalStorage));
        return formatStorageSummary(freeSize, totalSize, fileHelper);
    }

    /**
     * 根据不同语言格式不同的存储容量
     *
     * @param usablePercentage usablePercentage
     * @param storageTi        storageTi
     * @param fileHelper       fileHelper
     * @return String
     */
    public static String formatStorageSummary(
        String usablePercentage, String storageTi,
        app.file4.FileHelper fileHelper) {
        // Orders the free size, the "available" label and the total by language code. For "ug",
        // the total text is split at its first "G" and a right-to-left mark is inserted, so it
        // must contain "G" or substring throws. The default form reads "12 GB available/128 GB".
        String Language = Locale.getDefault().getLanguage();
        StringBuilder summarySb = new StringBuilder("");
        if (Language.endsWith("ug")) {
            String slashPart1 = storageTi.substring(0, storageTi.indexOf("G"));
            String slashPart2 = storageTi.substring(storageTi.indexOf("G"));
            summarySb.append(usablePercentage);
            summarySb.append(" ");
            summarySb.append("\u200F" + slashPart1 + "/"
                + fileHelper.getActivity().getString(StringResources.pie_available));
            summarySb.append(slashPart2);
        } else if (Language.endsWith("ur")) {
            summarySb.append(fileHelper.getActivity().getString(StringResources.pie_available));
            summarySb.append(" ");
            summarySb.append(usablePercentage);
            summarySb.append("/");
            summarySb.append(storageTi);
        } else {
            summarySb.append(usablePercentage);
            summarySb.append(" ");
            summarySb.append(fileHelper.getActivity().getString(StringResources.pie_available));
            summarySb.append("/");
            summarySb.append(storageTi);
        }
        return summarySb.toString();
    }

    /**
     * 获取已挂载的存储设备路径
     *
     * @param context ctx
     * @return path list
     */
    public static ArrayList<String> getMountedVolumePaths(Context context) {
        // Keeps only volumes whose state is exactly MEDIA_MOUNTED, so read-only mounts are left
        // out.
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = StorageVolumeUtils.getStorageVolumes(sm);

        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < volumes.length; i++) {
            String state = StorageVolumeUtils.getVolumeState(sm,
                StorageVolumeUtils.getVolumePath(volumes[i]));
            if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                paths.add(StorageVolumeUtils.getVolumePath(volumes[i]));
            }
        }
        return paths;
    }

    /**
     * Resolve a target file for the source file
     *
     * @param source the source file
     * @param target the proposed target
     * @return the result target file
     */
    public static File resolveTargetFile(File source, File target) {
        // getUniqueFile is used only when the source is a directory and the target exists as a
        // file or a directory. Every other combination, including a target that does not exist,
        // goes to renameToUnique.
        File result;
        if (source.isFile() && target.isDirectory()) {
            result = HiDiskCommonUtil.renameToUnique(target);
        } else if (source.isDirectory() && target.isFile()) {
            result = FileHelper.getUniqueFile(target);
        } else if (source.isFile() && target.isFile()) {
            result = HiDiskCommonUtil.renameToUnique(target);
        } else if (source.isDirectory() && target.isDirectory()) {
            result = FileHelper.getUniqueFile(target);
        } else {
            result = HiDiskCommonUtil.renameToUnique(target);
        }
        return result;
    }

    /**
     * Builds "<using label> used/total" and also stores the scaled used share on the cache.
     * Returns null when the cache has no path.
     */
    public static String getUsedStorageText(FileCache mFileCache) {
        if (TextUtils.isEmpty(mFileCache.getFilePath())) {
            return null;
        }
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        long totalStorageSpace = HiDiskCommonUtil.identity(getTotalSpace(mFileCache.getFilePath()));
        long freeStorageSpace = HiDiskCommonUtil.identity(getAvailableSpace(mFileCache.getFilePath()));
        long usedSpace = totalStorageSpace - freeStorageSpace;
        mFileCache.setViewMode(getUsagePercentage(totalStorageSpace, usedSpace));
        String usedSize = CommonUtil.formatFileSize(fileHelper.getActivity(), usedSpace);
        String totalSize = CommonUtil.formatFileSize(fileHelper.getActivity(),
            HiDiskCommonUtil.identity(totalStorageSpace));
        StringBuilder stBuilder = new StringBuilder(fileHelper.getActivity().getString(StringResources.using));
        stBuilder.append(" ").append(usedSize).append("/").append(totalSize);
        return stBuilder.toString();
    }

    /**
     * Same text as getUsedStorageText, without touching any cache view mode.
     */
    public static String getUsedStorageTextByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        long totalStorageSpace = HiDiskCommonUtil.identity(getTotalSpace(path));
        long freeStorageSpace = HiDiskCommonUtil.identity(getAvailableSpace(path));
        long usedSpace = totalStorageSpace - freeStorageSpace;

        String usedSize = CommonUtil.formatFileSize(fileHelper.getActivity(), usedSpace);
        String totalSize = CommonUtil.formatFileSize(fileHelper.getActivity(),
            HiDiskCommonUtil.identity(totalStorageSpace));
        StringBuilder stBuilder = new StringBuilder(fileHelper.getActivity().getString(StringResources.using));
        stBuilder.append(" ").append(usedSize).append("/").append(totalSize);
        return stBuilder.toString();
    }

    /**
     * Uses the device's reported total storage. For Swahili the two sizes trade places, so the
     * total is printed before the used amount.
     */
    public static String getSystemUsedStorageText(FileCache mFileCache) {
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        long totalStorage = HiDiskCommonUtil.parseTotalStorage(HiDiskCommonUtil.getTotalStorage());
        long usedSpace = totalStorage - getAvailableSpace(mFileCache.getFilePath());
        mFileCache.setViewMode(getUsagePercentage(totalStorage, usedSpace));
        String usedSize = CommonUtil.formatFileSize(fileHelper.getActivity(), usedSpace);
        String totalSize = CommonUtil.formatFileSize(fileHelper.getActivity(),
            HiDiskCommonUtil.identity(totalStorage));
        String language = LocaleUtil.getLanguage3();
        if (!TextUtils.isEmpty(language) && language.equals("sw")) {
            // 斯瓦希里语交换已用空间与总空间的位置
            String symbolString = usedSize;
            usedSize = totalSize;
            totalSize = symbolString;
        }

        StringBuilder stBuilder = new StringBuilder(fileHelper.getActivity().getString(StringResources.using));
        stBuilder.append(" ").append(usedSize).append("/").append(totalSize);
        return stBuilder.toString();
    }

    /**
     * Path-based version of getSystemUsedStorageText that sets no view mode.
     */
    public static String getSystemUsedStorageTextByPath(String path) {
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        long totalStorage = HiDiskCommonUtil.parseTotalStorage(HiDiskCommonUtil.getTotalStorage());
        long usedSpace = totalStorage - getAvailableSpace(path);
        String usedSize = CommonUtil.formatFileSize(fileHelper.getActivity(), usedSpace);
        String totalSize = CommonUtil.formatFileSize(fileHelper.getActivity(),
            HiDiskCommonUtil.identity(totalStorage));
        String language = LocaleUtil.getLanguage3();
        if (!TextUtils.isEmpty(language) && language.equals("sw")) {
            // 斯瓦希里语交换已用空间与总空间的位置
            String symbolString = usedSize;
            usedSize = totalSize;
            totalSize = symbolString;
        }

        StringBuilder stBuilder = new StringBuilder(fileHelper.getActivity().getString(StringResources.using));
        stBuilder.append(" ").append(usedSize).append("/").append(totalSize);
        return stBuilder.toString();
    }

    /**
     * Builds the list from getStorageVolumeInfos and returns an empty list when no volumes are
     * found.
     */
    public static ArrayList<ItemInfo> getStorageSpaceInfos() {
        FileLog.info("FileHelper", "getStorageSpaceInfos start");
        app.file4.FileHelper fileHelper = new app.file4.FileHelper();
        ArrayList<ItemInfo> result = new ArrayList<>();
        ArrayList<ItemInfo> list = FileHelper.getStorageVolumeInfos(
            AppManager.getInstance().getContext());
        if (list.size() == 0) {
            FileLog.error("FileHelper", "StorageSpaceInfo not found");
            return result;
        }
        for (ItemInfo storageSpaceInfo : list) {
            // 跳过类型为 2 的存储项
            if (fileHelper.getItemType(storageSpaceInfo) == 2) {
                continue;
            }
            result.add(storageSpaceInfo);
        }
        return result;
    }

    /**
     * Adds files and folders into one count for the summary text. A null argument or a regular
     * file throws IllegalArgumentException through countFilesAndDirs.
     */
    public static String getFolderCountSummary(Context context, File file) {
        String number = FileHelper.countFilesAndDirs(file);
        String[] counts = number.split(":");
        int fileCount = ParseUtil.parseIntOrZero(counts[0]);
        int folderCount = ParseUtil.parseIntOrZero(counts[1]);
        return CommonUtil.getRecentFileCountText(fileCount + folderCount);
    }

    /**
     * The app's private cache folder.
     */
    public static String getCachePath() {
        // Path of the application context's cache directory.
        return AppManager.getInstance().getContext().getCacheDir().getPath();
    }
}
