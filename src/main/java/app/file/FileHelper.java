/*
 * Measures a volume's total and free bytes with StatFs and turns them into usage text, splits a
 * path into breadcrumb items under its storage root, reads the label, version and icon of an APK
 * file, checks file names, and draws a drawable into a bitmap. The storage readers give zero for
 * paths under /ui_smb_root and when StatFs rejects a path. The space check before creating
 * directories builds on getAvailableStorage, so such roots fail it unless the path is a system
 * path. No state is kept between calls.
 */
package app.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.appgallery.drive.docs.logic.exception.NoSpaceException;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import app.appctx.FilePathUtils2;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.ContextHolder;
import app.cloud.util.SdCardFileHelper;
import app.cloudquery.PathManager;
import app.device.DeviceFlags;
import app.docs.core.AppManager;
import app.logging.DocsLogger;
import app.ui3.PathPaneView;
import zenrodor.res.StringIds;

public final class FileHelper {

    /**
     * Draws the drawable at its intrinsic size, which must be positive because Bitmap.createBitmap
     * rejects zero or negative dimensions. An opaque drawable gets RGB_565, with no alpha and two
     * bytes per pixel; any other gets ARGB_8888 so transparency is kept.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap =
                Bitmap.createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE
                                ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so they must be set before draw; this also
        // changes the bounds of the caller's drawable.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Creates the directories for file, but first requires more than 2048 free bytes on its storage
     * root. System paths skip the space check.
     */
    public static boolean copyWithSpaceCheck(Context context, File file)
            throws NoSpaceException {
        String path = FilePathUtils2.getFilePath(file);
        if (ActivityStateHolder.isSystemPath(path)) {
            return SdCardFileHelper.createDirectories(context, file);
        }
        // Free space is measured on the storage root holding the file. For /ui_smb_root roots and
        // StatFs failures getAvailableStorage yields 0, so such roots always end in
        // NoSpaceException.
        String rootPath = PathManager.getInstance().getRootPathOrDefault(
                FilePathUtils2.getFilePath(file));
        long availableStorage = getAvailableStorage(rootPath);
        // For example, 2048 free bytes throws, while 2049 goes on to createDirectories.
        if (availableStorage <= 2048L) {
            DocsLogger.error(
                    "FileHelper",
                    "NoSpace error!");
            throw new NoSpaceException(rootPath);
        }
        return SdCardFileHelper.createDirectories(context, file);
    }

    /**
     * Parses the APK file without installing it. On any exception the error is logged and the
     * partly filled ApkInfo is still returned, so fields not yet set stay null.
     */
    public static ApkInfo getApkInfo2(Context context, String apkFilePath) {
        ApkInfo apkInfo = new ApkInfo();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                if (appInfo != null) {
                    // Pointing publicSourceDir at the archive lets the package manager load the
                    // label and icon from this file rather than from an installed package.
                    appInfo.publicSourceDir = apkFilePath;
                }
                apkInfo.name = pm.getApplicationLabel(appInfo).toString();
                if (info.versionName == null) {
                    apkInfo.version = "";
                    apkInfo.summary = "";
                } else {
                    // The version is the localized label, a space and versionName, such as
                    // "<label> 1.2.0"; the summary wraps that in parentheses.
                    String version =            context.getResources().getString(
                                    StringIds.zenrodor_apk_version_name_label)
                                    + " "
                                    + info.versionName;
                    apkInfo.version = version;
                    apkInfo.summary = "(" + apkInfo.version + ")";
                }
                apkInfo.icon = pm.getApplicationIcon(appInfo);
                if (apkInfo.icon != null) {
                    DocsLogger.info(
                            "FileHelper",
                            apkInfo.name
                                    + "  apk Height: "
                                    + apkInfo.icon.getIntrinsicHeight()
                                    + "     apk Width:"
                                    + apkInfo.icon.getIntrinsicWidth());
                }
            } else {
                apkInfo.name = "";
                apkInfo.version = "";
                apkInfo.summary = "";
            }
        } catch (Exception ex) {
            DocsLogger.error(
                    "FileHelper",
                    "getApkInfo(Context context, String apkFilePath): " + ex.toString());
        }
        return apkInfo;
    }

    /**
     * Builds breadcrumb items, each a display name and the path it leads to. For example, with
     * root "/mnt/sd" (not the device storage root) and path "/mnt/sd/a/b", the result is a root
     * item, then ("a", "/mnt/sd/a/") and ("b", "/mnt/sd/a/b"). Inner items keep a trailing slash
     * and the last does not.
     */
    public static ArrayList<PathPaneView.PathItem> getPathSegments(String path) {
        PathManager pathManager = PathManager.getInstance();
        String rootPath = pathManager.getRootPathOrDefault(path);
        ArrayList<PathPaneView.PathItem> segments = new ArrayList<>();

        if (path.startsWith(rootPath)) {
            // No separate root item is added when the path is the root itself or when the root is
            // the device storage root.
            if (!path.equalsIgnoreCase(rootPath)
                    && !rootPath.equals(DeviceFlags.getStorageRoot())) {
                segments.add(new PathPaneView.PathItem(
                        PathManager.getInstance().getDisplayPath(rootPath),
                        rootPath));
            }
            path = path.substring(rootPath.length());
        }

        int begin = 0;
        while (begin != -1) {
            int slash = path.indexOf("/", begin);
            if (slash == -1) {
                break;
            }
            // The text between this slash and the next is one segment; when no slash follows, the
            // rest of the path is the last segment.
            begin = slash + 1;
            int nextSlash = path.indexOf("/", begin);
            if (nextSlash == -1) {
                segments.add(new PathPaneView.PathItem(
                        path.substring(begin),
                        rootPath + path));
                break;
            }
            int end = nextSlash + 1;
            segments.add(new PathPaneView.PathItem(
                    path.substring(begin, nextSlash),
                    rootPath + path.substring(0, end)));
        }
        return segments;
    }

    /**
     * Returns null for an empty path. Otherwise used space is total minus available, both read
     * through the StatFs helpers below and formatted by CommonUtil.
     */
    public static String getUsageText(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ContextHolder contextHolder = new ContextHolder();
        long totalStorage = CommonUtil.getRawSize(getTotalStorage(path));
        long usedStorage = totalStorage - CommonUtil.getRawSize(getAvailableStorage(path));
        String from =
                CommonUtil.formatFileSize(contextHolder.getContext(), usedStorage);
        return contextHolder.getContext().getString(StringIds.zenrodor_using)
                + " "
                + from
                + "/"
                + CommonUtil.formatFileSize(
                contextHolder.getContext(), CommonUtil.getRawSize(totalStorage));
    }

    /**
     * 获得存储介质的可用存储容量
     *
     * @param sdcardFilePath 磁盘路径
     * @return 可用容量
     */
    public static long getAvailableStorage(String sdcardFilePath) {
        // Stays 0 for a null path and, after logging, for a path that StatFs rejects with
        // IllegalArgumentException.
        long availableSize = 0L;
        if (sdcardFilePath != null) {
            // smb路径不计算容量
            if (sdcardFilePath.startsWith("/ui_smb_root")) {
                return 0L;
            }
            try {
                StatFs statFs = new StatFs(sdcardFilePath);
                long blockSize =  statFs.getBlockSize();
                // blockSize is a long, so the product is computed in long: 1,000,000 blocks of
                // 4096 bytes gives 4,096,000,000, beyond the int range.
                availableSize = statFs.getAvailableBlocks()  * blockSize;
                DocsLogger.warn(
                        "FileHelper",
                        "getAvailableStorageSpace" + availableSize);
            } catch (IllegalArgumentException ex) {
                DocsLogger.error(
                        "FileHelper",
                        "getAvailableStorageSpace: " + ex.toString());
            }
        }
        return availableSize;
    }

    /**
     * 获取已用容量/总容量文本
     *
     * @param sdcardFilePath 磁盘路径
     * @return 容量文本，上下文为空时返回null
     */
    @Nullable
    public static String getUsageTextForCurrentActivity(String sdcardFilePath) {
        // The context comes from AppManager; without one, no text can be localized, so null is
        // returned.
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            DocsLogger.error("FileHelper", "getCurrentActivity is null");
            return null;
        }
        // The total arrives as decimal text and is turned back into a long by
        // CommonUtil.parseStorageSize before free space is subtracted.
        long totalStorage = CommonUtil.parseStorageSize(getTotalStorageText(sdcardFilePath));
        long availableStorageSpace = getAvailableStorage(sdcardFilePath);
        String from =
                CommonUtil.formatFileSize(
                        context, totalStorage - availableStorageSpace);
        return context.getString(StringIds.zenrodor_using)
                + " "
                + from
                + "/"
                + CommonUtil.formatFileSize(
                context, CommonUtil.getRawSize(totalStorage));
    }

    /**
     * 获得存储介质的总容量
     *
     * @param sdcardFilePath 磁盘路径
     * @return 总容量字符串，smb路径返回空字符串
     */
    public static String getTotalStorageText(String sdcardFilePath) {
        // Gives "0" for a null path or when StatFs fails.
        long totalStorage = 0L;
        if (sdcardFilePath != null) {
            // smb路径不计算容量
            if (sdcardFilePath.startsWith("/ui_smb_root")) {
                return "";
            }
            try {
                StatFs statFs = new StatFs(sdcardFilePath);
                long blockSize = statFs.getBlockSize();
                long blockCountAll = statFs.getBlockCount();
                // Both factors are long, so 16,000,000 blocks of 4096 bytes gives 65,536,000,000
                // with no int overflow.
                totalStorage = blockCountAll * blockSize;
                DocsLogger.info(
                        "FileHelper",
                        "getTotalStorage" + totalStorage);
            } catch (IllegalArgumentException ex) {
                DocsLogger.error(
                        "FileHelper",
                        "getTotalStorage: " + ex.toString());
            }
        }
        return String.valueOf(totalStorage);
    }

    /**
     * Same measure as getTotalStorageText but as a number, and also 0 for an empty path.
     */
    public static long getTotalStorage(String fileSystemPath) {
        if (TextUtils.isEmpty(fileSystemPath)) {
            return 0L;
        }

        // smb路径不计算容量
        if (fileSystemPath.startsWith("/ui_smb_root")) {
            return 0L;
        }
        long totalSpace = 0L;
        try {
            StatFs fs = new StatFs(fileSystemPath);
            // Casting before multiplying makes the product of the two int values a long.
            totalSpace = (long) fs.getBlockCount() * fs.getBlockSize();
            DocsLogger.warn("FileHelper",
                            "getTotalStorageSpace" + totalSpace);
        } catch (IllegalArgumentException e) {
            DocsLogger.error("FileHelper",
                             "getTotalStorageSpace: " + e.toString());
        }
        return totalSpace;
    }

    /**
     * The pattern needs at least one character, so an empty name is invalid. "report.txt" passes,
     * while "a:b" and "x/y" fail.
     */
    public static boolean isValidFileName(String name) {
        // 文件名不能包含 \ / : * ? < > " | 字符
        return Pattern.matches("^[^\\\\/:*?<>\"|]+$", name);
    }

    /**
     * A plain holder that getApkInfo2 fills through its public fields; icon stays null when the
     * archive was not parsed or loading failed.
     */
    public static class ApkInfo {

        public Drawable getIcon() {
            return icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getVersion() {
            return version;
        }

        public String name;

        public String summary;

        public String version;

        public Drawable icon;
    }
}
