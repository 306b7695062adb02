/*
 * Helpers for the file browser's storage, media and icon display. setSpaceInfo builds a storage
 * list entry from a storage path, using the StatFs-based getTotalStorageSpace and
 * getAvailableStorageSpace, which return 0 without storage permission. getApkInfo reads the label,
 * version and icon of an uninstalled package archive into the nested AppInfo holder.
 * getTimeSegment finds a media duration by asking MediaStore first and MediaPlayer second, then
 * formats it through convertToTimeSegment. The bitmap helpers render a Drawable into a Bitmap, and
 * getRoundBitmapByShader uses that step before clipping the image to rounded corners.
 */
package com.hihonor.honorcloud.common.util.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.cloudfile.ItemInfo;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;

public class FileHelperUtil {
    private static final String TAG = "FileHelperUtil";
    /**
     * Path prefix for which getTotalStorageSpace reports 0 instead of calling StatFs.
     */
    public static final String SAMBA_ROOT_PATH = "/ui_smb_root";

    /**
     * Returns the item's sortOrder, which setSpaceInfo fills with the storage type.
     */
    public int getType(ItemInfo info) {
        return info.sortOrder;
    }

    public String getFilePath(FileCache cache) {
        return cache.getFilePath();
    }

    public Activity getCurrentActivity() {
        return CommonFusionField.getCurrentActivity();
    }

    /**
     * Builds a display entry whose summary reads "used / total" and whose totalCount carries used
     * space in per mille. For type 1 the total comes from the HiDiskCommonUtil storage summary,
     * and it stays 0 when that string is empty. All other types measure the total with StatFs.
     */
    public ItemInfo setSpaceInfo(AbsStoragePath.StoragePathInfo info, Context context) {
        ItemInfo spaceItemInfo = new ItemInfo();
        String info_path = info.getPath();
        spaceItemInfo.setTitle(info.getDisplayName());
        spaceItemInfo.setIconPath(info.getPath());

        spaceItemInfo.setSortOrder(info.getType());
        long spaceTotal = 0;
        long spaceLeft = 0;

        if (info.getType() == 1) {
            String formatSpaceTotal = HiDiskCommonUtil.getTotalStorage();
            if (!TextUtils.isEmpty(formatSpaceTotal)) {
                spaceTotal = HiDiskCommonUtil.getTotalStorageSummary(formatSpaceTotal);
            }
            spaceLeft = getAvailableStorageSpace(info_path);
        } else {
            spaceTotal = getTotalStorageSpace(info_path);
            spaceLeft = getAvailableStorageSpace(info_path);
        }
        // If free space exceeds the total, used space goes negative and the guard below keeps the
        // percentage at 0.
        long spaceTotalUse = spaceTotal - spaceLeft;
        int percent = 0;
        if (spaceTotal > 0 && spaceTotalUse > 0) {
            // used space in per mille
            percent = (int) (spaceTotalUse * 1000L / spaceTotal);
        }
        // Each size is wrapped in the iw_ltr_arab_escape string resource before the two are joined
        // with " / ".
        String format = context.getString(R.string.iw_ltr_arab_escape,
                CommonUtil.formatFileSize(context, HiDiskCommonUtil.formatFileSize(spaceTotalUse)));
        String formatTotal = context.getString(R.string.iw_ltr_arab_escape,
                CommonUtil.formatFileSize(context, HiDiskCommonUtil.formatFileSize(spaceTotal)));
        String leftSpace = new StringBuilder(format).append(" / ").append(formatTotal).toString();
        spaceItemInfo.setSummary(leftSpace);
        spaceItemInfo.setTotalCount(percent);
        spaceItemInfo.setIconPath(info_path);

        return spaceItemInfo;
    }

    /**
     * Free bytes on the file system holding path. The result is 0 without storage permission, for
     * a null path, or when StatFs rejects the path with IllegalArgumentException.
     */
    public static long getAvailableStorageSpace(String path) {
        long availableStorageSpace = 0;
        if (!PermissionManager.getAuth().hasStoragePermission(CommonFusionField.getCurrentActivity())) {
            return 0;
        }
        if (path != null) {
            try {
                StatFs storageStat = new StatFs(path);
                int blocks = storageStat.getAvailableBlocks();
                int blockSize = storageStat.getBlockSize();
                // Both operands are widened to long before multiplying, so 1,000,000 blocks of
                // 4096 bytes give 4,096,000,000 rather than overflowing int.
                availableStorageSpace = (long) blocks * (long) blockSize;
                FilesLogger.w(TAG, "getAvailableStorageSpace" + availableStorageSpace);
            } catch (IllegalArgumentException e) {
                FilesLogger.e(TAG, "getAvailableStorageSpace exception");
            }
        }
        return availableStorageSpace;
    }

    /**
     * Same pattern as getAvailableStorageSpace, but counts all blocks. Paths under SAMBA_ROOT_PATH
     * also return 0.
     */
    public long getTotalStorageSpace(String path) {
        long totalStorageSpace = 0;
        if (!PermissionManager.getAuth()
                .hasStoragePermission(CommonFusionField.getCurrentActivity())) {
            return 0;
        }

        if (path != null) {
            if (path.startsWith(SAMBA_ROOT_PATH)) {
                return 0;
            }
            try {
                StatFs storageStat = new StatFs(path);
                int blocks = storageStat.getBlockCount();
                int blockSize = storageStat.getBlockSize();
                totalStorageSpace = (long) blocks * (long) blockSize;
                FilesLogger.w(TAG, "getTotalStorageSpace" + totalStorageSpace);
            } catch (IllegalArgumentException e) {
                FilesLogger.e(TAG, "getTotalStorageSpace exception");
            }
        }
        return totalStorageSpace;
    }

    /**
     * Returns the longer screen side in pixels, for example 2340 for a 1080 x 2340 display. It
     * returns 0 when the activity, window manager or display is null.
     */
    public static int getScreenLongSize(Activity mContext) {
        if (mContext == null) {
            return 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }

        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }

        display.getMetrics(dm);
        return (dm.widthPixels > dm.heightPixels) ? dm.widthPixels : dm.heightPixels;
    }

    /**
     * Below API 23 the configured emulated path is returned directly. Newer versions use the
     * external storage directory.
     */
    public static String getInnerRootPath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ConfigConstants.EMULATED_ALL_PATH;
        }

        return getMainStoragePath();
    }

    /**
     * Returns null when the external storage directory or its path is null or empty. It returns
     * the path when it is a directory. Otherwise, including after any exception, it falls back to
     * the configured emulated path.
     */
    private static String getMainStoragePath() {
        try {
            File file = Environment.getExternalStorageDirectory();
            if (file == null || file.getPath() == null || file.getPath().isEmpty()) {
                return null;
            }
            String path = file.getPath();
            if (CreateFileUtil.newFile(path).isDirectory()) {
                return path;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "get storage path error");
        }
        return ConfigConstants.EMULATED_ALL_PATH;
    }

    /**
     * Reads package data straight from an archive file. Fields stay unset when parsing fails. Any
     * exception is logged and the partly filled AppInfo is still returned.
     */
    public static AppInfo getApkInfo(Context context, String apkFilePath) {
        AppInfo info = new AppInfo();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = manager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    // Setting publicSourceDir to the archive lets the package manager load the
                    // label and icon from this file, which is not installed.
                    applicationInfo.publicSourceDir = apkFilePath;
                }
                info.setAppName(manager.getApplicationLabel(applicationInfo).toString());
                if (packageInfo.versionName == null) {
                    info.setAppVersionNoBrackets("");
                    info.setAppVersion("");
                } else {
                    // With versionName "2.1" this gives "<label> 2.1", and appVersion below
                    // becomes "(<label> 2.1)".
                    info.setAppVersionNoBrackets(
                            new StringBuilder(context.getResources().getString(R.string.apk_version_name_label)).append(" ")
                                    .append(packageInfo.versionName).toString());
                    StringBuilder appInfoVersion = new StringBuilder();
                    appInfoVersion.append("(").append(info.getAppVersionNoBrackets()).append(")");
                    info.setAppVersion(appInfoVersion.toString());
                }

                info.setAppIcon(manager.getApplicationIcon(applicationInfo));

                if (info.getAppIcon() != null) {
                    FilesLogger.i(TAG, info.getAppName() + "  apk Height: " + info.getAppIcon().getIntrinsicHeight()
                            + "     apk Width:" + info.getAppIcon().getIntrinsicWidth());
                }
            } else {
                info.setAppName("");
                info.setAppVersionNoBrackets("");
                info.setAppVersion("");
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getApkInfo(Context context, String apkFilePath) exception");
        }
        return info;
    }

    /**
     * Renders the drawable scaled to width x height. Non-opaque drawables get ARGB_8888 so
     * transparency survives, and opaque ones use RGB_565. The method returns null if either size
     * is 0 or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (width > 0 && height > 0) {
            Bitmap drawableBitmap = Bitmap.createBitmap(width, height, (drawable.getOpacity() != PixelFormat.OPAQUE)
                    ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(drawableBitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return drawableBitmap;
        }
        FilesLogger.e(TAG, "drawableToBitmap width and height must be > 0");
        return null;
    }

    /**
     * Holder filled by getApkInfo. appVersion is the bracketed form of appVersionNoBrackets, and
     * both are empty strings when the archive has no version name.
     */
    public static class AppInfo {
        private String appName;
        private String appVersionNoBrackets;
        private String appVersion;
        private Drawable appIcon;

        public String getAppName() {
            return this.appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppVersionNoBrackets() {
            return this.appVersionNoBrackets;
        }

        public void setAppVersionNoBrackets(String appVersionNoBrackets) {
            this.appVersionNoBrackets = appVersionNoBrackets;
        }

        public String getAppVersion() {
            return this.appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public Drawable getAppIcon() {
            return this.appIcon;
        }

        public void setAppIcon(Drawable appIcon) {
            this.appIcon = appIcon;
        }
    }

    /**
     * Returns null for a null context or file. Otherwise it tries the MediaStore duration and uses
     * MediaPlayer only when that gives 0. An exception leaves duration at 0, which
     * convertToTimeSegment turns into the "unknown" text.
     */
    public static String getTimeSegment(Context context, File file) {
        if (context == null || file == null) {
            FilesLogger.e(TAG, "get getTimeSegment error");
            return null;
        }
        long duration = 0;
        try {
            duration = getDurationFromDB(context, file);
            if (duration == 0) {
                duration = getDurationFromFile(context, file);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getTimeSegment error");
        }
        return convertToTimeSegment(duration);
    }

    /**
     * Looks the file up by canonical path in the video store, and in the audio store if the video
     * query returns no rows. It returns 0 when neither has a row or the query fails, and the
     * cursor is closed in finally on every path.
     */
    private static long getDurationFromDB(Context context, File file) {
        Long duration = 0L;
        Cursor cursor = null;
        long column;
        ContentResolver cr = context.getContentResolver();
        try {
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=? ",
                    new String[] { FilePathUtil.getCanonicalPath(file) }, null);
            boolean test = (cursor != null && cursor.getCount() == 0);
            if (test) {
                HiDiskCommonUtil.closeCloseable(cursor, TAG, "getDurationFromDB cursor");
                cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data=? ",
                        new String[] { FilePathUtil.getCanonicalPath(file) }, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                // The video DURATION column name is also used for audio rows, since both stores
                // name the column "duration".
                int durationCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                column = cursor.getLong(durationCol);
            } else {
                column = 0;
            }
            duration = column;
        } catch (Exception e) {
            FilesLogger.e(TAG, "get duration error");
        } finally {
            HiDiskCommonUtil.closeCloseable(cursor, TAG, "getDurationFromDB finally cursor");
        }
        return duration;
    }

    /**
     * Returns the duration in milliseconds reported by a MediaPlayer opened on the file. It
     * returns 0 when no player can be created. Only IllegalStateException is caught here; other
     * exceptions reach the caller after release in finally.
     */
    public static long getDurationFromFile(Context context, File file) {
        MediaPlayer mediaPlayer = null;
        long duration = 0L;
        Uri url = Uri.fromFile(file);
        try {
            mediaPlayer = MediaPlayer.create(context, url);
            // A player that starts out playing is stopped, released and created again before its
            // duration is read.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(context, url);
            }
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            }
        } catch (IllegalStateException e) {
            FilesLogger.e(TAG, "mediaPlayer IllegalStateException");
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        return duration;
    }

    /**
     * Takes milliseconds. A value of 0 or less yields the localized "unknown" string. Otherwise
     * whole seconds are formatted, for example 125,000 ms becomes 125 s, shown as "02:05".
     */
    public static String convertToTimeSegment(long duration) {
        if (duration <= 0) {
            Context context = AppManager.getInstance().getApplicationContext();
            return context.getString(R.string.unknown);
        }
        return DateUtils.formatElapsedTime(duration / 1000);
    }

    /**
     * Renders the drawable at its intrinsic size, then paints a rounded rectangle filled with that
     * image onto a new ARGB_8888 bitmap, so the corners outside the radius stay transparent. The
     * identity matrix leaves the shader unscaled. Returns null for a null drawable.
     */
    public static Bitmap getRoundBitmapByShader(Drawable drawable, int radius) {
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        Matrix matrix = new Matrix();

        Bitmap back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(back);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return back;
    }

    /**
     * Same opacity-based config choice as the sized overload, but uses the drawable's intrinsic
     * width and height.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Remote entries and samba paths take their size from the cache. Local paths use File.length,
     * which gives 0 for a missing file.
     */
    public static long getThumbFileSize(FileCache cache, String newPath) {

        if (cache != null) {
            if (cache.isRemote() || FilePathUtil.isSambaFile(newPath)) {
                return cache.getFileSize();
            }
        }
        return new File(newPath).length();
    }

    /**
     * Same rule without a cache object: samba paths report the given cacheSize, and all others
     * report the local file length.
     */
    public static long getThumbFileSize(String newPath, long cacheSize) {

        if (FilePathUtil.isSambaFile(newPath)) {
            return cacheSize;
        }
        return new File(newPath).length();
    }
}
