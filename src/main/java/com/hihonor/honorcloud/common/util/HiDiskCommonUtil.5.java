package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.file.RecentCardIconForHd;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HiDiskCommonUtil {


    public static String getFolderNameByPkg(String appPkg) {
        String folderName = "";
        Cursor cursor = null;
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        try {
            cursor = contentResolver.query(ConfigConstants.FILE_INFO_URI, null, "file_pkg=?",
                    new String[]{appPkg}, null);
            if (cursor != null && cursor.moveToNext()) {
                // Only the first matching row is read. No row, or any query failure, leaves the
                // result as "".
                folderName = cursor.getString(cursor.getColumnIndex("file_nike_name"));
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "getFolderNameByPkg exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderName;
    }

    public static String getConfigFolderNameByPkg(String appPkg) {
        String folderName = "";
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ConfigConstants.RECENT_CONFIG_TABLE_URI, null,
                    "appid=?", new String[]{appPkg}, null);
            if (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // Returns "" when the stored name is null.
                folderName = getDbName(name);
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "getFolderNameByPkg exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderName;
    }

    private static String getDbName(String str) {
        if (str == null) {
            return "";
        }
        // The name column holds comma-separated names. Index 0 is used for Chinese, index 1
        // otherwise. For example, "名称,Name" gives "Name".
        String[] splitName = str.split(",");
        String name;
        if (isChinese()) {
            name = splitName[0];
        } else {
            name = splitName[1];
            // A second part of the literal text "null" falls back to the first part, so "名称,null"
            // gives "名称" on every locale.
            if (name != null && name.equals("null")) {
                name = splitName[0];
            }
        }
        return name;
    }

    /**
     * 获取包名的图片
     */
    public static Drawable getDrawableIconOfPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        HashMap<String, String> packageForIconMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
        return getDrawableIcon(packageManager, packageName, packageForIconMap);
    }

    private static Drawable getDrawableIcon(PackageManager packageManager, String packageName,
                                            HashMap<String, String> packageForIconMap) {
        Drawable appDrawable = getIconByPackageManager(packageManager, packageName);
        if (appDrawable != null) {
            return appDrawable;
        } else {
            // The HD map maps a package name to another package whose icon is used when this
            // package itself has no icon.
            if (packageForIconMap.containsKey(packageName)) {
                return getDrawableIconOfPackageForHd(packageManager, packageForIconMap.get(packageName));
            }
            return appDrawable;
        }
    }

    private static Drawable getIconByPackageManager(PackageManager packageManager, String packageName) {
        PackageInfo packageInfo = getPackageInfo(packageManager, packageName);
        return getDrawableFromPackageInfo(packageInfo, packageManager);
    }

    private static Drawable getDrawableFromPackageInfo(PackageInfo packageInfo,
                                                       PackageManager packageManager) {
        Drawable packageNameDrawable = null;
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            packageNameDrawable = packageManager.getApplicationIcon(packageInfo.applicationInfo);
        }
        return packageNameDrawable;
    }

    private static Drawable getDrawableIconOfPackageForHd(PackageManager packageManager,
                                                          String packageName) {
        // A mapping to a null package name gives no icon.
        if (packageName == null) {
            return null;
        }
        return getIconByPackageManager(packageManager, packageName);
    }

    public static Bitmap getIconOfPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            FilesLogger.e("HiDiskCommonUtil", packageName + " --> packageName");
            return null;
        }

        // 先从缓存里面取一下
        BitmapLruCacheForLocal bitmapLru = BitmapLruCacheForLocal.getInstance();
        Bitmap resultBitmap = null;
        BitmapDrawable resultBitmapDrawable = bitmapLru.getBitmap(packageName);
        // A cached icon is used only while no theme change is pending. Otherwise it falls through
        // and reloads, so an icon drawn under the old theme is not served again.
        if (resultBitmapDrawable != null && !isThemeChange()) {
            resultBitmap = resultBitmapDrawable.getBitmap();
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                return resultBitmap;
            }
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return resultBitmap;
        }
        Bitmap blobBitmapIcon = null;
        // Lookup order is: the fixed app resources below, then the icon blob stored per package,
        // then the PackageManager icon, then the icon of the package mapped to this one in the HD
        // map. Only the first non-null, non-recycled result is used.
        if ("com.hihonor.HnMultiScreenShot".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.hidisk_ic_screenshot);
        } else if (packageName.equals("com.hihonor.honorcloud.receive")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.hidisk_ic_classify_dowload);
        } else if ("com.tencent.mm".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_wechat);
        } else if ("com.tencent.mobileqq".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_qq);
        } else if ("com.android.browser".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_honor_browser);
        } else if ("com.hihonor.honorcloud.favorite".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.hidisk_ic_list_favorite);
        } else if (packageName.startsWith("CUSTOM_SOURCE:")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_folder);
        } else if (packageName.startsWith("com.hihonor.collectcenter")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.docs_collection);
        } else if (packageName.startsWith("com.hihonor.printassistant")||
                packageName.startsWith("com.hihonor.printservice")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_honorprint);
        } else {
            blobBitmapIcon = getIconFromBlob(packageName);
        }

        // New icons are cached only while no theme change is pending, for the same reason as the
        // cache read above.
        if (blobBitmapIcon != null && !blobBitmapIcon.isRecycled()
                && !isThemeChange()) {
            RecyclingBitmapDrawable backUpDrawable = new RecyclingBitmapDrawable(
                    blobBitmapIcon);
            bitmapLru.addCacheBitmap(backUpDrawable, packageName);
            return blobBitmapIcon;
        } else {
            HashMap<String, String> packageForIconMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
            return getIconFromPackageName(context.getPackageManager(), packageName, bitmapLru, context, packageForIconMap);
        }
    }

    public static Bitmap getIconFromPackageName(PackageManager packageManager, String packageName,
                                                BitmapLruCacheForLocal bitmapLru, Context context,
                                                HashMap<String, String> packageForIconMap) {
        Bitmap resultBitmap = getBitmapIconFromPkgManager(packageManager, packageName, bitmapLru, context);
        if (resultBitmap != null) {
            return resultBitmap;
        } else if (packageForIconMap.containsKey(packageName)) {
            return getIconOfPackageForHd(packageManager, packageForIconMap.get(packageName),
                bitmapLru, context);
        }
        return resultBitmap;
    }

    private static Bitmap getBitmapFromPackageInfo(PackageInfo packageInfo, String packageName,
                                                   Context context, PackageManager packageManager,
                                                   BitmapLruCacheForLocal bitmapLru) {
        Bitmap resultBitmap = null;
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            Drawable appDrawable = packageManager.getApplicationIcon(packageInfo.applicationInfo);
            resultBitmap = drawableToBitmap(appDrawable);
            // While a theme change is pending, nothing is cached in memory or stored in the
            // database. A later call under the settled theme stores the icon instead.
            if (!isThemeChange()) {
                RecyclingBitmapDrawable backUpDrawable = new RecyclingBitmapDrawable(resultBitmap);
                bitmapLru.addCacheBitmap(backUpDrawable, packageName);
                // Once stored, the next getIconOfPackage call for this package is served from the
                // database blob before the PackageManager is asked again.
                saveIconToDb(resultBitmap, packageName);
            }
        } else {
            FilesLogger.i("HiDiskCommonUtil", "return default icon");
            Map<String, String> packageForIconMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
            packageForIconMap.containsKey(packageName);
        }
        return resultBitmap;
    }

    private static Bitmap getIconOfPackageForHd(PackageManager packageManager, String packageName,
                                                BitmapLruCacheForLocal bitmapLru, Context context) {
        if (packageName == null) {
            return null;
        }
        return getBitmapIconFromPkgManager(packageManager, packageName, bitmapLru, context);
    }

    private static Bitmap getBitmapIconFromPkgManager(PackageManager packageManager, String packageName,
                                                      BitmapLruCacheForLocal bitmapLru, Context context) {
        PackageInfo packageInfo = getPackageInfo(packageManager, packageName);
        return getBitmapFromPackageInfo(packageInfo, packageName, context, packageManager, bitmapLru);
    }



    /**
     * 获取文件夹名称
     */
    public static String getFolderNikeName(String packageName, Map<String, String> folderNameMap) {
        if (folderNameMap != null) {
            // A map without the key gives null, while a null map gives "". Callers see both
            // results for "no name".
            return folderNameMap.get(packageName);
        }
        return "";
    }

    public static Map<String, String> getFolderCustomNameMap() {
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        Cursor cursor = null;
        Map<String, String> map = new HashMap<>();
        try {
            cursor = contentResolver.query(ConfigConstants.FILE_INFO_URI, null,
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("file_nike_name"));
                    String path = cursor.getString(cursor.getColumnIndex("file_path"));
                    if (!TextUtils.isEmpty(path)) {
                        // Keys are file paths, not package names. Rows with an empty path are
                        // dropped, and a later row with the same path overwrites an earlier one.
                        map.put(path, name);
                    }
                }
            }
        } catch (Exception exception) {
            // After a failure, the entries read so far are still returned.
            FilesLogger.e("HiDiskCommonUtil", "getFolderCustomNameMap exception");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    FilesLogger.e("HiDiskCommonUtil", "getFolderCustomNameMap cursor Exception");
                }
            }
        }
        return map;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable must be non-null and report a positive intrinsic size. Bitmap.createBitmap
        // throws for a width or height of 0 or -1.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Only fully opaque drawables get RGB_565, which uses half the memory of ARGB_8888 but has
        // no alpha.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 保存图片
     */
    private static boolean saveIconToDb(Bitmap icon, String pkg) {
        boolean result = false;
        Context context = AppManager.getInstance().getApplicationContext();
        Cursor cursor = null;
        ContentValues values = new ContentValues();
        try {
            cursor = context.getContentResolver().query(ConfigConstants.FILE_INFO_URI, null,
                    "file_pkg=?", new String[]{pkg}, null);
            // No row for the package yet, so insert one holding only the package and its icon.
            if (cursor == null || cursor.getCount() == 0) {
                values.put("file_pkg", pkg);
                values.put("file_icon", bitmapToBytes(icon));
                if (context.getContentResolver().insert(ConfigConstants.FILE_INFO_URI, values) != null) {
                    result = true;
                }
            } else {
                cursor.moveToFirst();
                byte[] icondata = cursor.getBlob(cursor.getColumnIndex("file_icon"));
                // A row that already has an icon is left unchanged and still counts as success.
                // This includes a zero-length blob, which getIconFromBlob treats as no icon.
                if (icondata != null) {
                    FilesLogger.i("HiDiskCommonUtil", pkg + " Already exists");
                    result = true;
                } else {
                    // The row exists without an icon, so only the icon column is filled in, on
                    // every row matching the package.
                    values.put("file_icon", bitmapToBytes(icon));
                    int i = context.getContentResolver().update(ConfigConstants.FILE_INFO_URI,
                            values, "file_pkg=?", new String[]{pkg});
                    if (i != -1) {
                        result = true;
                    }
                }
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "saveIconToDb exception");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    FilesLogger.e("HiDiskCommonUtil", "saveIconToDb cursor close exception");
                }
            }
        }
        return result;
    }

    private static Bitmap getIconFromBlob(String pkg) {
        Bitmap bitmapIcon = null;
        Cursor cursor = null;
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        try {
            cursor = contentResolver.query(ConfigConstants.FILE_INFO_URI, null,
                    "file_pkg =? ", new String[]{pkg}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return bitmapIcon;
            }
            byte[] iconblob = null;
            // Only the first matching row is read. A null or empty blob, or bytes that
            // BitmapFactory cannot decode, give null.
            if (cursor.moveToNext()) {
                iconblob = cursor.getBlob(cursor.getColumnIndex("file_icon"));
            }
            if (iconblob != null && iconblob.length != 0) {
                bitmapIcon = BitmapFactory.decodeByteArray(iconblob, 0, iconblob.length);
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "getIconFromBlob exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmapIcon;
    }

    /**
     * bitmap 转换成byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            FilesLogger.e("HiDiskCommonUtil", "bitmapToBytes FAIL cause bitmap is NULL");
            return new byte[0];
        }
        byte[] data = null;
        ByteArrayOutputStream baos = null;
        // Capacity assumes 4 bytes per pixel, as for uncompressed ARGB_8888. For example, 96 x 96
        // gives 36864 bytes, so PNG output of an icon that size rarely needs the buffer to grow.
        int dataSize = bitmap.getWidth() * bitmap.getHeight() * 4;
        baos = new ByteArrayOutputStream(dataSize);
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            data = baos.toByteArray();
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "bitmapToBytes exception");
        } finally {
            try {
                baos.close();
            } catch (IOException exception) {
                FilesLogger.e("HiDiskCommonUtil", "bitmapToBytes close exception");
            }
        }
        // This never returns null. A null, recycled or failed bitmap yields an empty array, which
        // is what gets stored as the icon in that case.
        return data == null ? new byte[0] : data;
    }

    /**
     * 是否到了上报数据时间
     */
    public static boolean canReportCategoryCounts(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = SPUtil.getSharedPreferences(
                context, "reportDate", 0);
        // 上报的时间，以毫秒为单位
        long countTime = System.currentTimeMillis();
        long date = sharedPreferences.getLong("reportCountTime", 0);
        // 间隔一周
        long distance = countTime - date - 604800000L;
        // A stored time of 0 means no report time has been saved yet, so a report is due at once.
        // This method only reads the time and never writes it.
        boolean needReportCounts = date == 0 || distance >= 0;
        return needReportCounts;
    }

    public static boolean delDir(File file) {
        // 文件夹不存在或者文件夹是文件
        if (file == null || !file.exists() || file.isFile()) {
            return false;
        }

        File[] files = file.listFiles();
        if (null != files) {
            for (File deleFile : files) {
                if (deleFile.isFile()) {
                    // 删除文件
                    boolean result = deleFile.delete();
                    // 判断删除的结果
                    if (!result) {
                        FilesLogger.d("HiDiskCommonUtil", " delDir ,Delete fail!");
                    }
                } else if (deleFile.isDirectory()) {
                    // 如果是文件夹，递归调用
                    delDir(deleFile);
                }
            }
        }

        // 删除最后的文件夹
        boolean result = file.delete();
        if (!result) {
            FilesLogger.d("HiDiskCommonUtil", " delDir ,Delete fail!");
        }
        return true;
    }

    public static void initSearchActionBar(android.app.ActionBar actionBar, Activity activity, int routerId) {
        // With no view passed in, a new search layout is inflated on each call.
        initSearchActionBar(actionBar, activity, null, routerId, null);
    }

    public static void initSearchActionBar(android.app.ActionBar actionBar, Activity activity,
                                           View searchViewGlobal, int routerId, CategoryEnum categoryEnum) {
        if (activity == null || actionBar == null) {
            FilesLogger.i("HiDiskCommonUtil", "activity == null");
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            FilesLogger.i("HiDiskCommonUtil", "resources == null");
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        if (searchViewGlobal == null) {
            LayoutInflater mInflater = activity.getLayoutInflater();
            LinearLayout searchViewLocal = (LinearLayout) mInflater.inflate(R.layout.custom_searchview, null);
            searchViewGlobal = searchViewLocal;
        }
        SearchView searchView = (SearchView) ViewUtil.findViewById(searchViewGlobal, R.id.searchview);
        // These static fields keep views of the most recent activity. releaseView must be called
        // when that activity goes away so its views and context are not held.
        HiDiskCommonUtil.menuMore = (HwImageView) ViewUtil.findViewById(searchViewGlobal, R.id.action_menu_more);
        HiDiskCommonUtil.back = (HwImageView) ViewUtil.findViewById(searchViewGlobal, R.id.back);
        HiDiskCommonUtil.back.setContentDescription(activity.getString(R.string.back_for_search));
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // Both setters dereference their view without a null check, so the layout must contain the
        // back and more ids.
        setBackImageRes(back, activity);
        setMenuMoreRes(menuMore, activity);
        // The more button is made visible only outside landscape and without the split toolbar.
        // Otherwise it keeps the visibility from the layout.
        if (!isSportSplitToolbar && !isLandScreen(activity)) {
            menuMore.setVisibility(View.VISIBLE);
        }
        // Clicks on the more button go to the activity only if it implements View.OnClickListener.
        if (activity instanceof View.OnClickListener) {
            menuMore.setOnClickListener((View.OnClickListener) activity);
        }
        if (searchViewGlobal != null) {
            ViewParent parent = searchViewGlobal.getParent();
            // A view that still has a parent cannot be added again. It is detached from its old
            // parent before setCustomView.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(searchViewGlobal);
            }
            actionBar.setCustomView(searchViewGlobal, layout);
        }
        if (searchView != null) {
            // The back button is shown only with the split toolbar.
            if (!isSportSplitToolbar) {
                back.setVisibility(View.GONE);
            } else {
                back.setVisibility(View.VISIBLE);
            }
            // A failure while styling the hint is logged and skipped, so the custom view set above
            // stays in place.
            try {
                SpannableString spannableString = setSpanTextStyle(activity, resources, searchView,
                        initItemSearchQueryHint(routerId, categoryEnum));
                searchView.setQueryHint(spannableString);
            } catch (Exception exception) {
                FilesLogger.e("HiDiskCommonUtil", "setcursor_color exception");
            }
            if (searchViewGlobal == null) {
                setSearchViewGlobalListener(activity, searchView);
            }
        } else {
            FilesLogger.e("HiDiskCommonUtil", "searchViewGlobal == null");
        }
    }

    private static HwImageView menuMore;
    private static HwImageView back;

    /**
     * Drops the static view references so the views, and the activity they belong to, can be
     * collected.
     */
    public static void releaseView() {
        if (HiDiskCommonUtil.back != null) {
            HiDiskCommonUtil.back = null;
        }
        if (HiDiskCommonUtil.menuMore != null) {
            HiDiskCommonUtil.menuMore = null;
        }
    }

    public static void setMenuMoreRes(HwImageView menuMore, Activity activity) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }
        menuMore.setImageDrawable(resources.getDrawable(R.drawable.ic_more24_svg));
    }

    public static void setBackImageRes(HwImageView back, Activity activity) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }
        back.setImageDrawable(resources.getDrawable(R.drawable.ic_back_svg));
    }

    private static boolean isSportSplitToolbar = false;

    private static boolean isThemeChange = false;

}
