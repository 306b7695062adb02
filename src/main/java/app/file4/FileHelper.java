/*
 * Static and instance helpers for the file browser: formatting media durations, rendering
 * drawables to bitmaps, and reading label, version and icon from an APK archive. Others measure
 * storage space, build storage list items, and find external storage and the screen's long side.
 * Duration lookup tries the MediaStore video table, then the audio table, then a MediaPlayer, and
 * formats the result. Storage queries return 0 when the current activity lacks storage permission.
 * buildStorageItem packs its results into ItemInfo fields whose names differ from what they hold,
 * and getItemType reads one of them back.
 */
package app.file4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;

import app.filecache.FileCache;
import app.cloudfile.ItemInfo;
import app.common.CommonUtil;
import app.config.AppState;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;
import fileutil.FileUtils2;
import app.path.PathUtils;

public class FileHelper
{
    /**
     * Takes milliseconds. Zero or negative values, including the -1 MediaPlayer reports for an
     * unknown duration, become the localized unknown text. Otherwise whole seconds are formatted:
     * 125000 ms gives 125 s, shown as 02:05.
     */
    public static String formatDuration(long duration)
    {
        if (duration <= 0)
        {
            return AppManager.getInstance().getContext().getString(StringIds2.unknown);
        }
        return DateUtils.formatElapsedTime(duration / 1000);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height)
    {
        Bitmap bitmap = null;
        // Non-positive sizes return null instead of reaching Bitmap.createBitmap, which rejects
        // them.
        if (width <= 0 || height <= 0)
        {
            FileLog.error("FileHelperUtil", "drawableToBitmap width and height must be > 0");
            return bitmap;
        }
        // Opaque drawables need no alpha channel, so they use RGB_565 at 2 bytes per pixel instead
        // of ARGB_8888 at 4.
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565;
        bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Changes the caller's drawable bounds to cover the whole bitmap; they are not restored
        // afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Result holder for getApkInfo3; versionName holds the localized label plus version, and
     * versionText holds the same string in parentheses.
     */
    public static class ApkInfo
    {
        public String appName;

        public String versionName;

        public String versionText;

        public Drawable icon;

        /**
         * Getter method for property <tt>icon</tt>.
         * 
         * @return property value of icon
         */
        public Drawable getIcon()
        {
            return icon;
        }

        /**
         * Getter method for property <tt>appName</tt>.
         * 
         * @return property value of appName
         */
        public String getAppName()
        {
            return appName;
        }

        /**
         * Getter method for property <tt>versionName</tt>.
         * 
         * @return property value of versionName
         */
        public String getVersionName()
        {
            return versionName;
        }

        public void setAppName(String appName)
        {
            this.appName = appName;
        }

        public void setVersionText(String versionText)
        {
            this.versionText = versionText;
        }
    }

    @SuppressLint({ "NewApi", "MagicNewApi" })
    public static ApkInfo getApkInfo3(Context context, String apkFilePath)
    {

        ApkInfo apkInfo = new ApkInfo();

        try
        {
            PackageManager pm = context.getPackageManager();
            // Parses the archive file without installing it; null means the file could not be read
            // as a package.
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null)
            {
                ApplicationInfo applicationInfo = pkgInfo.applicationInfo;
                // A theme icon looked up by package name takes precedence over the archive's own
                // icon further down.
                Drawable iconDrawable = ResourcesEx.getThemeDrawableByName(context.getResources(),
                        pkgInfo.packageName);
                if (applicationInfo != null)
                {
                    // Points the application info at the archive file before its label and icon
                    // are read.
                    applicationInfo.publicSourceDir = apkFilePath;
                }
                apkInfo.setAppName(pm.getApplicationLabel(applicationInfo).toString());
                if (pkgInfo.versionName == null)
                {
                    apkInfo.versionName = "";
                    apkInfo.setVersionText("");
                }
                else
                {
                    // For version 2.1 this builds the localized label, a space and 2.1;
                    // versionText then wraps that whole string in parentheses.
                    StringBuffer versionSB = new StringBuffer(context.getResources().getString(
                            StringIds2.apk_version_name_label));
                    versionSB.append(" ").append(pkgInfo.versionName);
                    apkInfo.versionName = versionSB.toString();
                    apkInfo.setVersionText("(" + apkInfo.getVersionName() + ")");
                }
                if (null == iconDrawable)
                {
                    apkInfo.icon = pm.getApplicationIcon(applicationInfo);
                }
                else
                {
                    apkInfo.icon = iconDrawable;
                }
                if (apkInfo.getIcon() != null)
                {
                    FileLog.info("FileHelperUtil",
                            apkInfo.getAppName() + "  apk icon: " + apkInfo.getIcon().getIntrinsicHeight()
                                    + ", " + apkInfo.getIcon().getIntrinsicWidth());
                }
            }
            else
            {
                // An unreadable archive yields empty strings and a null icon, not null text
                // fields.
                apkInfo.appName = "";
                apkInfo.versionName = "";
                apkInfo.versionText = "";
            }
        }
        catch (Exception e)
        {
            // Exceptions are swallowed and the partly filled ApkInfo is still returned, so callers
            // may see a null name, version or icon.
            FileLog.error("FileHelperUtil", "getApkInfo(Context context, String apkFilePath) exception");
        }
        return apkInfo;
    }

    public static long getAvailableSpace(String curPath)
    {
        long available = 0;
        // Without storage permission the space is reported as 0, the same value as for a null path
        // or a failed StatFs.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppState.getCurrentActivity()))
        {
            return 0;
        }
        if (curPath != null)
        {
            try
            {
                StatFs statFs = new StatFs(curPath);
                // The cast widens before multiplying: 1,000,000 blocks of 4096 bytes is
                // 4,096,000,000, which would overflow int but fits in long.
                available = ((long)statFs.getAvailableBlocks() * statFs.getBlockSize());
                FileLog.warn("FileHelperUtil", "getAvailableStorageSpace" + available);

            }
            catch (IllegalArgumentException e)
            {
                FileLog.error("FileHelperUtil", "getAvailableStorageSpace exception");
            }
        }
        return available;

    }

    public Activity getActivity()
    {
        return AppState.getCurrentActivity();
    }

    public String getItemPath(FileCache fileCache)
    {
        return fileCache.getFilePath();
    }

    public long getTotalSpace(String path)
    {
        long total = 0;
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppState.getCurrentActivity()))
        {
            return 0;
        }
        if (path == null)
        {
            return total;
        }
        // Paths under the /ui_smb_root prefix report 0 without calling StatFs.
        if (path.startsWith("/ui_smb_root"))
        {
            return 0;
        }
        try
        {
            StatFs statFs = new StatFs(path);
            total = ((long)statFs.getBlockCount() * statFs.getBlockSize());
            FileLog.warn("FileHelperUtil", "getTotalStorageSpace" + total);
        }
        catch (IllegalArgumentException e)
        {
            FileLog.error("FileHelperUtil", "getTotalStorageSpace exception");
        }

        return total;
    }

    public int getItemType(ItemInfo info)
    {
        // Returns the total count field, which buildStorageItem fills with the storage order
        // rather than a count.
        return info.getTotalCount();
    }

    public ItemInfo buildStorageItem(AbsStoragePath.StoragePathInfo storageInfo, Context context)
    {
        ItemInfo item = new ItemInfo();
        String storagePath = storageInfo.getPath();
        item.setTitle(storageInfo.getDisplayName());
        item.setSummary(storageInfo.getPath());
        item.setTotalCount(storageInfo.getOrder());

        long totalSize = -1L;
        long availableSize = -1L;
        long occupySize = 0L;
        String useRatio = null;
        int progress = 0;
        // Order 1 takes its total from the storage figure text from HiDiskCommonUtil, or 0 if that
        // text is empty. Other orders ask StatFs for the path's block total. Available space comes
        // from StatFs in both cases.
        if (storageInfo.getOrder() == 1)
        {
            String sizeStr = HiDiskCommonUtil.getTotalStorage();
            if (!TextUtils.isEmpty(sizeStr))
            {
                totalSize = HiDiskCommonUtil.parseTotalStorage(sizeStr);
            }
            else
            {
                totalSize = 0L;
            }
            availableSize = FileHelper.getAvailableSpace(storagePath);
        }
        else
        {
            totalSize = getTotalSpace(storagePath);
            availableSize = FileHelper.getAvailableSpace(storagePath);
        }
        // Progress is in thousandths of the total: 30 GB used of 128 GB gives 30 * 1000 / 128 =
        // 234. It stays 0 unless both used and total are positive, so a zero total is never
        // divided by.
        occupySize = totalSize - availableSize;
        if (occupySize > 0 && totalSize > 0)
        {
            progress = (int)((occupySize * 1000) / totalSize);
        }

        // Both sizes go through the same localized wrapper string and are joined as used / total.
        StringBuilder sb = new StringBuilder(context.getString(StringIds2.iw_ltr_arab_escape,
                CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(occupySize))));
        sb.append(" / ");
        sb.append(context.getString(StringIds2.iw_ltr_arab_escape,
                CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(totalSize))));
        useRatio = sb.toString();
        // The usage text is stored in the icon path field and the per-mille progress in the sort
        // order field, so readers must take those fields with these meanings.
        item.setIconPath(useRatio);
        item.setSortOrder(progress);
        item.setSummary(storagePath);
        return item;
    }

    public static String getTimeSegment(Context context, File file)
    {
        long duration = 0;
        // A null context or file gives null, not the unknown text.
        if (context == null || file == null)
        {
            FileLog.error("FileHelperUtil", "get getTimeSegment error");
            return null;
        }
        try
        {

            duration = getDurationFromDb(context, file);
            // A zero from the media database, whether the row is missing or its duration unset,
            // falls back to decoding the file with a MediaPlayer.
            if (duration == 0)
            {
                duration = getDurationFromPlayer(context, file);
            }

        }
        catch (Exception e)
        {
            // On an exception the duration keeps its last value, so the result may still be the
            // unknown text.
            FileLog.error("FileHelperUtil", "getTimeSegment error");
        }
        return formatDuration(duration);
    }

    public static long getDurationFromDb(Context context, File file)
    {
        long duration = 0;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        // first,get video duration
        try
        {
            // The file is matched by its path in the _data column, first among videos.
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=? ",
                    new String[] { PathUtils.toPath(file) }, null);
            // Only an empty result switches to the audio table; a null cursor skips it. The first
            // cursor is closed before it is replaced so it does not stay open.
            if (cursor != null && cursor.getCount() == 0)
            { // no video,get audio duration
                HiDiskCommonUtil.closeSilently(cursor, "FileHelperUtil", "getDurationFromDB cursor");
                cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data=? ",
                        new String[] { PathUtils.toPath(file) }, null);
            }
            if (cursor != null && cursor.moveToFirst())
            {
                // The Video column name constant is also used for audio rows; both tables name
                // this column duration.
                duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
            }
        }
        catch (Exception e)
        {
            FileLog.error("FileHelperUtil", "get duration error");
        }
        finally
        {
            // Whichever cursor is current at exit is closed here, including after an exception.
            HiDiskCommonUtil.closeSilently(cursor, "FileHelperUtil", "getDurationFromDB finally cursor");
        }

        return duration;
    }

    /**
     * Returns 0 when no player can be created for the file.
     */
    public static long getDurationFromPlayer(Context context, File file)
    {
        MediaPlayer mediaPlayer = null;
        Uri uri = Uri.fromFile(file);
        long duration = 0;
        try
        {
            mediaPlayer = MediaPlayer.create(context, uri);
            // A player that is already playing is stopped, released and replaced by a fresh one
            // before its duration is read.
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(context, uri);
            }
            if (mediaPlayer != null)
            {
                duration = mediaPlayer.getDuration();
            }
        }
        catch (IllegalStateException e)
        {
            // Only IllegalStateException is caught here; other exceptions reach the caller after
            // the finally block releases the player.
            FileLog.error("FileHelperUtil", "mediaPlayer IllegalStateException");
        }
        finally
        {
            if (mediaPlayer != null)
            {
                mediaPlayer.release();
            }
        }
        return duration;
    }

    public static String getStoragePath()
    {
        return getExternalStoragePath();
    }

    public static String getExternalStoragePath()
    {
        String storagePath = null;
        try
        {
            File file = Environment.getExternalStorageDirectory();
            // Returns null when the reported path is null or empty. A path that is not an existing
            // directory is replaced by the default storage path, as is the result after any
            // exception.
            if (null != file && null != file.getPath() && !file.getPath().isEmpty())
            {
                storagePath = file.getPath();
                file = FileUtils2.toFile(storagePath);
                if (null == file || !file.isDirectory())
                {
                    storagePath = ConfigConstants.defaultStoragePath;
                }
            }

        }
        catch (Exception e)
        {
            FileLog.error("FileHelperUtil", "get storage path error");
            storagePath = ConfigConstants.defaultStoragePath;
        }
        return storagePath;
    }

    public static int getScreenSize(Activity activity)
    {
        if (activity == null)
        {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
        {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null)
        {
            return 0;
        }
        display.getMetrics(metrics);
        // Returns the longer side in pixels whatever the orientation: 2340 for a 1080 x 2340
        // display. Returns 0 if the activity, window manager or display is missing.
        if (metrics.widthPixels > metrics.heightPixels)
        {
            return metrics.widthPixels;
        }

        return metrics.heightPixels;

    }

    /** The encrypted space's root is its stored prefix. */
    public static String getEncryptedSpacePath() {
        return app.util3.CloudPrefs.getEncryptedSpacePrefix();
    }
}
