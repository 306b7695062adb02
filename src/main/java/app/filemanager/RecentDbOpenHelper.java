/*
 * Keeps the SQLite database behind the recent-files list and its source apps: it creates the
 * tables, fills them from a stored config and a package list, and moves older schemas forward. On
 * first creation onCreate builds six tables and then writes recent-config rows and one info row
 * per known package. On upgrade, onUpgrade drops or rebuilds tables by version threshold and, for
 * versions below 8, first copies some source-table settings into RecentFileUtil. It then resets
 * the saved config and hands off to migrateSchema, which recreates missing tables, reloads config
 * rows and adds columns older schemas lack. Writing config rows also fills static maps in
 * FileInfoHelper, so those maps follow the config read during the latest create or upgrade.
 */
package app.filemanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.common3.BaseCommonUtil;
import app.util3.HiDiskCommonUtil;
import app.file.FileInfoHelper;
import app.log3.FileLog;
import app.cache2.RecentFileUtil;

import com.hihonor.honorcloud.common.model.been.recent.QuickAccessCloudPathBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigDisplayEmptyBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigShowInTopBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceLiseNameBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RecentDBOpenHelper
 */
public class RecentDbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; every threshold
     * in onUpgrade and migrateSchema compares against that old value.
     */
    private static final int DATABASE_VERSION = 51;
    private static final String TAG = "RecentDBOpenHelper";
    private static final String DATABASE_NAME = "RecentAndSourceFile.db";

    /**
     * Shared instance handed out by getInstance, built on first use with the Context passed at
     * that moment.
     */
    public static volatile RecentDbOpenHelper instance;
    /**
     * Used by initRecentConfigData to read the stored config; initFileInfoDb takes its Context
     * from AppManager instead.
     */
    public Context context;

    public RecentDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * getInstance
     * @param context context
     * @return RecentDBOpenHelper
     */
    public static RecentDbOpenHelper getInstance(Context context) {
        // Only the first call creates the helper, so a later call with another Context still gets
        // the instance bound to the first one.
        if (null == instance) {
            instance = new RecentDbOpenHelper(context);
        }
        return instance;
    }

    /**
     * Keyed by local_path, so each local file has at most one row; this table is created in
     * onCreate and in upgrades from below 6, and no step here drops it.
     */
    public final void createQuickAccessUploadTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS quick_access_upload"
            + " (local_path TEXT PRIMARY KEY,"
            + "package_name TEXT,"
            + "file_type INTEGER,"
            + "status INTEGER,"
            + "hash TEXT,"
            + "modify_time INTEGER,"
            + "cloud_file_name TEXT,"
            + "category TEXT"
            + " );");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Tables are created before initDbData because that step inserts into table_recent_config
        // and table_custom_file_info.
        createCustomFileInfoTable(sqLiteDatabase);
        createRecentConfigTable(sqLiteDatabase);
        createSourceBeanTable(sqLiteDatabase);
        createRecentItemTable(sqLiteDatabase);
        createRecentGroupTable(sqLiteDatabase);
        createQuickAccessUploadTable(sqLiteDatabase);
        initDbData(sqLiteDatabase);
    }

    /**
     * Copies settings out of table_source_bean into RecentFileUtil so they outlive the drop in
     * onUpgrade. Rows with positive bean_sort that are not deleted add "pkg,sort/" to the order
     * string, so packages a (sort 2) and b (sort 5) give "a,2/b,5/". Rows with upload_confirm
     * above 0 add "pkg/category;" to the confirm string, and click_cancel is saved per package for
     * every selected row.
     */
    public final void loadOriginalConfig(SQLiteDatabase db) {
        FileLog.info(TAG, "getOriginalConfig");
        Cursor cursor = null;
        try {
            cursor = db.query("table_source_bean", new String[] {
                "click_cancel", "file_pkg",
                "bean_sort", "upload_confirm",
                "upload_category", "bean_deleted"},
                    "support_upload= 1 OR bean_sort > 0",
                    null, null, null, null);
            StringBuilder orderSb = new StringBuilder();
            StringBuilder forceSb = new StringBuilder();
            // A null or empty cursor saves nothing, leaving whatever RecentFileUtil already held.
            if (null != cursor && 0 != cursor.getCount()) {
                while (cursor.moveToNext()) {
                    int clickCancelIndex = cursor.getColumnIndex("click_cancel");
                    int pkgIndex = cursor.getColumnIndex("file_pkg");
                    int sortIndex = cursor.getColumnIndex("bean_sort");
                    int clickCancel = cursor.getInt(clickCancelIndex);
                    int uploadConfirm = cursor
                            .getColumnIndex("upload_confirm");
                    int uploadCategory = cursor
                            .getColumnIndex("upload_category");
                    int beanDeleted = cursor
                            .getColumnIndex("bean_deleted");
                    String pkg = cursor.getString(pkgIndex);
                    int confirm = cursor.getInt(uploadConfirm);
                    int sort = cursor.getInt(sortIndex);
                    boolean isDeleted = cursor.getInt(beanDeleted) == 1;
                    String category = cursor.getString(uploadCategory);
                    // A deleted bean is left out of the order even with a positive sort, though
                    // its click_cancel is still saved below.
                    if (sort > 0 && !isDeleted) {
                        orderSb.append(pkg).append(",")
                                .append(sort).append("/");
                    }
                    if (confirm > 0) {
                        forceSb.append(pkg).append("/")
                                .append(category).append(";");
                    }
                    RecentFileUtil.setAutoUploadClickCancel(pkg, clickCancel);
                }
                // Saved after the loop, so a failure partway through skips both joined strings
                // while per-package click_cancel values already saved stay set.
                RecentFileUtil.setQuickAccessUploadConfirm(forceSb.toString());
                // The original order is stored only when quick access is marked as moved; the
                // confirm string is stored either way.
                if (RecentFileUtil.isQuickAccessMoved()) {
                    RecentFileUtil.setQuickAccessOriginalSort(orderSb.toString());
                }
            }
        } catch (Exception ignore) {
            // A failure, such as a column this older table lacks making getColumnIndex return -1
            // and the read throw, is logged and ends the copy.
            FileLog.error(TAG, "getOriginalConfig error");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An equal or lower old version leaves the schema untouched.
        if (oldVersion >= newVersion) {
            FileLog.info(TAG, "oldVersion >= newVersion, return");
            return;
        }
        FileLog.info(TAG, "oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        // Blocks run in ascending order and add up, so a database at version 2 passes through
        // every block; one at version 7 runs only the below-8 and below-51 blocks.
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS table_recent_item;");
            db.execSQL("DROP TABLE IF EXISTS table_recent_group;");
        }

        if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS table_source_bean;");
        }
        if (oldVersion < 5) {
            db.execSQL("DROP TABLE IF EXISTS table_recent_config;");
        }
        if (oldVersion < 6) {
            db.execSQL("DROP TABLE IF EXISTS table_recent_config;");
            createQuickAccessUploadTable(db);
        }
        if (oldVersion < 8) {
            // Has to run before table_source_bean is dropped a few lines below, since it reads
            // that table.
            loadOriginalConfig(db);
            // The stored scan count is set to 0 in the same step that empties the recent item
            // table.
            RecentFileUtil.setRecentScanCount(0);
            db.execSQL("DROP TABLE IF EXISTS table_recent_config;");
            db.execSQL("DROP TABLE IF EXISTS table_source_bean;");
            db.execSQL("DROP TABLE IF EXISTS table_recent_item;");
            // Recreated right after the drop so the item and group tables exist again before
            // migrateSchema adds columns to them.
            createRecentItemTable(db);
            db.execSQL("DROP TABLE IF EXISTS table_recent_group;");
            createRecentGroupTable(db);
        }

        // Every upgrade from below 51 empties table_recent_config and table_recent_item; the item
        // table is recreated here and the config table later in migrateSchema.
        if (oldVersion < 51) {
            RecentFileUtil.setRecentScanCount(0);
            db.execSQL("DROP TABLE IF EXISTS table_recent_config;");
            db.execSQL("DROP TABLE IF EXISTS table_recent_item;");
            createRecentItemTable(db);
        }

        // The saved recent config is set to an empty string before migrateSchema reads config
        // through initRecentConfigData.
        HiDiskCommonUtil.saveRecentConfig("");
        // Recreates what the steps above dropped, using IF NOT EXISTS, and adds columns by
        // version.
        migrateSchema(db, oldVersion);
    }

    public final void initRecentConfigData(SQLiteDatabase database) {
        // Reads the stored config with the context field kept by the constructor.
        RecentConfigBean recentConfigBean =
            HiDiskCommonUtil.getRecentConfig(context);
        // With no stored config nothing is inserted, and the FileInfoHelper maps stay unset.
        if (null == recentConfigBean) {
            return;
        }
        insertRecentConfigs(database, recentConfigBean);
    }

    public final void initDbData(SQLiteDatabase database) {
        // Config rows go in first, then one info row per package FileInfoHelper lists at that
        // point.
        initRecentConfigData(database);
        initFileInfoDb(database);
        FileLog.info(TAG, "initDbData");
    }

    /**
     * Adds a row to table_custom_file_info, marked identified = 1 with a display name, for each
     * listed package that has none yet. Existing rows are left as they are, so a later call adds
     * only packages new to the list.
     */
    public final void initFileInfoDb(SQLiteDatabase database) {
        Context context = AppManager.getInstance().getContext();
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.addAll(FileInfoHelper.getPackageNames());
        PackageManager pm = context.getPackageManager();
        Cursor cursor = null;
        for (String pkgName : packageNames) {
            try {
                cursor = database.query("table_custom_file_info", null, "file_pkg=?", new String[]{pkgName}, null, null, null, null);
                // A null cursor skips the insert, as does any existing row for the package.
                if (null != cursor && 0 == cursor.getCount()) {
                    String nickName = "";
                    PackageInfo packageInfo = HiDiskCommonUtil.getPackageInfo(pm, pkgName);
                    if (null != packageInfo) {
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        if (null != applicationInfo) {
                            // The installed app's label is the first choice for the display name.
                            nickName = pm.getApplicationLabel(applicationInfo).toString();
                        }
                    }
                    if (TextUtils.isEmpty(nickName)) {
                        // Falls back to the helper's default name when the package is not
                        // installed or its label is empty.
                        nickName = FileInfoHelper.getAppDefaultName(pkgName);
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("file_pkg", pkgName);
                    contentValues.put("identified", 1);
                    contentValues.put("file_nike_name", nickName);
                    // file_pkg is UNIQUE; SQLiteDatabase.insert returns -1 on a constraint failure
                    // rather than throwing.
                    database.insert("table_custom_file_info", null, contentValues);
                }
            } catch (Exception ignore) {
                // A failure on one package is logged and the loop goes on with the next.
                FileLog.error(TAG, "initFileInfoDB error");
            } finally {
                // Closes each package's cursor inside the loop, before the next query replaces it.
                BaseCommonUtil.closeQuietly(cursor);
            }
        }
    }

    /**
     * card_date_modified and card_is_cloud also get added by migration for tables built under
     * older schemas.
     */
    public final void createRecentGroupTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_recent_group (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "file_path TEXT," +
                "app_pkg TEXT," +
                "file_type INTEGER," +
                "primary_directory TEXT," +
                "date_added INTEGER," +
                "card_is_cloud INTEGER," +
                "card_date_modified INTEGER" +
                " );"
        );
    }

    /**
     * file_path uses COLLATE NOCASE, so comparisons on that column ignore ASCII letter case.
     */
    public final void createRecentItemTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_recent_item (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_rid INTEGER," +
                "group_id INTEGER," +
                "file_path TEXT COLLATE NOCASE," +
                "parent_path TEXT," +
                "mime_type TEXT, " +
                "media_type INTEGER, " +
                "package TEXT, " +
                "date_added INTEGER, " +
                "date_modified INTEGER, " +
                "generation_added INTEGER, " +
                "generation_modified INTEGER, " +
                "datetaken INTEGER, " +
                "deleted INTEGER, " +
                "duration INTEGER, " +
                "file_name TEXT, " +
                "is_cloud INTEGER," +
                "file_size INTEGER," +
                "file_thumbnail_path TEXT," +
                "cache_path TEXT," +
                "cloud_file_id TEXT," +
                "cloud_local_id INTEGER," +
                "cloud_status INTEGER" +
                " );"
        );
    }

    /**
     * initFileInfoDb fills only file_pkg among the UNIQUE columns; SQLite lets many rows hold NULL
     * in a UNIQUE column, so those rows do not clash on _data or file_path.
     */
    public final void createCustomFileInfoTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS table_custom_file_info (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_data TEXT UNIQUE," +
                "_data1 TEXT," +
                "_data2 TEXT," +
                "file_name TEXT," +
                "file_nike_name TEXT," +
                "file_path TEXT UNIQUE," +
                "identified INTEGER," +
                "file_icon BLOB, " +
                "file_pkg TEXT UNIQUE" +
                " );"
        );
    }

    /**
     * Every column but receive_download is TEXT; insertRecentConfigs writes flags as "1"/"0" and
     * lists or rules as comma-joined or JSON strings.
     */
    public final void createRecentConfigTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS table_recent_config (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rid TEXT," +
                "appid TEXT," +
                "icon_recent TEXT," +
                "icon_shortcut TEXT," +
                "name TEXT," +
                "path TEXT," +
                "uidReg TEXT," +
                "fileType TEXT," +
                "category TEXT," +
                "_index TEXT," +
                "extra_fileType TEXT," +
                "showInTop TEXT," +
                "displayWithEmpty TEXT," +
                "shield_subdirectory TEXT," +
                "SubdirectoryFileType TEXT," +
                "support_upload TEXT," +
                "upload_category TEXT," +
                "cloud_path TEXT," +
                "scan_file_by_tag TEXT," +
                "receive_download INTEGER" +
                " );"
        );
    }

    /**
     * file_pkg is UNIQUE, so the table holds one row per package.
     */
    public final void createSourceBeanTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS table_source_bean (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "bean_name TEXT," +
                "file_pkg TEXT UNIQUE," +
                "file_count INTEGER," +
                "file_list TEXT," +
                "bean_sort INTEGER," +
                "last_file_time INTEGER," +
                "cancel_top_time INTEGER," +
                "bean_installed INTEGER," +
                "bean_deleted INTEGER," +
                "support_upload INTEGER," +
                "upload_path TEXT," +
                "upload_confirm INTEGER," +
                "upload_category TEXT," +
                "click_cancel INTEGER," +
                "upload_last_time INTEGER," +
                "upload_last_count INTEGER," +
                "last_userid TEXT," +
                "receive_download INTEGER" +
                " );"
        );
    }

    /**
     * Writes one table_recent_config row per non-null source entry and gathers per-appId maps that
     * are handed to FileInfoHelper after the loop. If two entries share an appId, both rows are
     * inserted but the later entry wins in every map.
     */
    public final void insertRecentConfigs(SQLiteDatabase database, RecentConfigBean recentConfigBean) {
        HashMap<String, String> nameMap = new HashMap<>();
        HashMap<String, String> nikeNameMap = new HashMap<>();
        HashMap<String, String> iconMap = new HashMap<>();
        HashMap<String, RecentSourceListBean> parentPathBeanMap = new HashMap<>();
        HashMap<String, ArrayList<String>> parentPathMap = new HashMap<>();
        ArrayList<String> uploadPathByRoms = new ArrayList<>();
        // Read outside the try, so a null source bean here throws to the caller instead of being
        // logged.
        List<RecentSourceListBean> recentSourceListBeenBeen =
                recentConfigBean.getRecentSourceBean().getRecentSourceListBeenBeen();
        HashMap<String, String> subdirectoryPathMap =  new HashMap<>();
        try {
            for (RecentSourceListBean recentSourceListBean : recentSourceListBeenBeen) {
                if (null == recentSourceListBean) {
                    continue;
                }
                ArrayList<String> parentPathList = new ArrayList<>();
                String id = recentSourceListBean.getId();
                String appId = recentSourceListBean.getAppId();
                String iconRecent = recentSourceListBean.getIconRecent();
                String iconShortcut = recentSourceListBean.getIconShortcut();
                String uidReg = recentSourceListBean.getUidReg();
                String category = recentSourceListBean.getCategory();
                String index = recentSourceListBean.getIndex();
                int receiveDownload = recentSourceListBean.getReceiveDownload();

                // Stored as the string "1" or "0" in the TEXT support_upload column.
                String supportUpload = recentSourceListBean.isSupportUpload() ? "1" : "0";

                QuickAccessCloudPathBean quickAccessCloudPathBean = recentSourceListBean.getQuickAccessCloudPathBean();
                String uploadPathStr = null;
                String uploadPathByRom = null;
                if (quickAccessCloudPathBean != null) {
                    uploadPathStr = quickAccessCloudPathBean.getUploadPathStr();
                    uploadPathByRom = quickAccessCloudPathBean.getUploadPathByRom();
                }
                // Only non-empty ROM upload paths are collected, each given a fixed root prefix,
                // so "/Docs" becomes "/Netdisk/Docs".
                if (!TextUtils.isEmpty(uploadPathByRom)) {
                    uploadPathByRoms.add("/Netdisk" + uploadPathByRom);
                }

                parentPathList.addAll(recentSourceListBean.getPath());
                parentPathBeanMap.put(appId, recentSourceListBean);
                RecentSourceLiseNameBean recentSourceLiseNameBean = recentSourceListBean.getName();
                // Receives the same list that is later stored in the path column and
                // parentPathMap, so any path it adds ends up in both.
                HiDiskCommonUtil.fillInstantShareSource(appId, recentSourceLiseNameBean, parentPathList);
                RecentConfigShowInTopBean recentConfigShowInTopBean = recentSourceListBean.getShowInTopBean();
                RecentConfigDisplayEmptyBean recentConfigDisplayEmptyBean = recentSourceListBean.getDisplayEmptyBean();
                List<String> shieldSubdirectory = recentSourceListBean.getShieldSubdirectory();
                RecentFileUtil.putSubdirectoryPaths(appId, recentSourceListBean.getSubdirectoryFileTypeBeanList(), subdirectoryPathMap);
                String subdirectoryPathJson = HiDiskCommonUtil.getSubdirectoryJson(recentSourceListBean);
                // A null name bean throws here; the catch below then ends the whole loop, so later
                // entries and the FileInfoHelper updates are skipped.
                nameMap.put(appId, recentSourceLiseNameBean.getEn());
                nikeNameMap.put(appId, recentSourceLiseNameBean.getZhCn());
                parentPathMap.put(appId, parentPathList);
                // Only non-empty recent icons go into the map passed to initPkgUrlMap.
                if (!TextUtils.isEmpty(iconRecent)) {
                    iconMap.put(appId, iconRecent);
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("rid", id);
                contentValues.put("appid", appId);
                contentValues.put("icon_recent", iconRecent);
                contentValues.put("uidReg", uidReg);
                contentValues.put("fileType", HiDiskCommonUtil.listToJsonString(recentSourceListBean.getFileType()));
                contentValues.put("category", category);
                contentValues.put("icon_shortcut", iconShortcut);
                contentValues.put("name", recentSourceLiseNameBean.getNameString());
                // Paths are saved as one comma-joined string.
                contentValues.put("path", HiDiskCommonUtil.joinWithComma(parentPathList));
                contentValues.put("_index", index);
                contentValues.put("extra_fileType", HiDiskCommonUtil.joinWithComma(new ArrayList<>(recentSourceListBean.getExtFiletype())));
                // The display-empty and show-in-top beans are read without null checks; a null one
                // ends the loop through the catch below.
                contentValues.put("displayWithEmpty",
                        recentConfigDisplayEmptyBean.getEmptyRulesString());
                contentValues.put("showInTop",
                        recentConfigShowInTopBean.getTopRulesString());
                contentValues.put("shield_subdirectory",
                        HiDiskCommonUtil.joinWithComma(new ArrayList<>(shieldSubdirectory)));
                contentValues.put("SubdirectoryFileType", subdirectoryPathJson);

                contentValues.put("support_upload", supportUpload);
                contentValues.put("cloud_path", uploadPathStr);
                contentValues.put("upload_category", HiDiskCommonUtil.toUploadPathJson(recentSourceListBean));
                contentValues.put("receive_download", receiveDownload);
                contentValues.put("scan_file_by_tag", HiDiskCommonUtil.toJsonString(recentSourceListBean.getScanFileByTagBeans()));
                database.insert("table_recent_config", null, contentValues);
            }
            // Reached only when every entry was handled without an exception.
            FileInfoHelper.initFileInfoHelper(
                nameMap, nikeNameMap, parentPathMap, parentPathBeanMap, subdirectoryPathMap
            );
            FileInfoHelper.initPkgUrlMap(iconMap);
            // The auto-upload path list is replaced only when at least one ROM path was found;
            // otherwise the helper keeps its earlier list.
            if (uploadPathByRoms.size() > 0) {
                FileInfoHelper.initAutoUploadPathList(uploadPathByRoms);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "recentSourceListBeanParser Exception");
        }
    }

    /**
     * Tables are recreated with IF NOT EXISTS and columns are added by version; config rows are
     * reloaded on every upgrade, matching the drop of table_recent_config for all versions below
     * 51.
     */
    public final void migrateSchema(SQLiteDatabase database, int oldVersion) {
        if (oldVersion < 3) {
            createBaseTables(database);
        }

        // Created without a version check because the below-4 and below-8 steps in onUpgrade drop
        // this table.
        createSourceBeanTable(database);
        if (oldVersion < 6) {
            // For a table just created above, the columns already exist and each columnExists
            // check skips them.
            addSourceBeanColumns(database);
        }

        createRecentConfigTable(database);
        // Refills the config table recreated just above, and through it the FileInfoHelper maps.
        initRecentConfigData(database);

        if (oldVersion < 7) {
            // Each added column goes through columnExists, so tables already built with it are
            // left alone.
            addCardDateModifiedColumn(database);
        }
        if (oldVersion < 8) {
            addCloudColumns(database);
        }
        if (oldVersion < 9) {
            addCloudLocalIdColumns(database);
        }
    }

    /**
     * initFileInfoDb runs here before initRecentConfigData in migrateSchema, so it uses the
     * package list FileInfoHelper holds at that moment.
     */
    public final void createBaseTables(SQLiteDatabase database) {
        createCustomFileInfoTable(database);
        createRecentItemTable(database);
        createRecentGroupTable(database);
        initFileInfoDb(database);
    }

    /**
     * The type strings open with a quote that closes the quoted column name, so "click_cancel"
     * becomes ALTER TABLE 'table_source_bean' ADD 'click_cancel' INTEGER.
     */
    public final void addSourceBeanColumns(SQLiteDatabase database) {
        String[] newColumns = new String[] {
                "support_upload", "click_cancel", "upload_confirm",
                "upload_last_time", "upload_last_count"
        };

        for (String column : newColumns) {
            if (!columnExists(database, "table_source_bean", column)) {
                addQuotedColumn(database, "table_source_bean", column, "' INTEGER");
            }
        }

        // Same check-then-add loop as above, for the TEXT columns.
        String[] newStringColumns = new String[] {
                "upload_path", "upload_category", "last_userid"
        };
        for (String column : newStringColumns) {
            if (!columnExists(database, "table_source_bean", column)) {
                addQuotedColumn(database, "table_source_bean", column, "' TEXT");
            }
        }
    }

    public final void addCardDateModifiedColumn(SQLiteDatabase database) {
        if (!columnExists(database, "table_recent_group", "card_date_modified")) {
            // Uses the unquoted form, so the type string opens with a space instead of a quote.
            addColumn(database, "table_recent_group", "card_date_modified", " INTEGER");
        }
    }

    public final void addCloudColumns(SQLiteDatabase database) {
        // Each column is added only when missing, so rerunning on a table that already has it
        // changes nothing.
        if (!columnExists(database, "table_recent_group", "card_is_cloud")) {
            addQuotedColumn(database, "table_recent_group", "card_is_cloud", "' INTEGER");
        }
        if (!columnExists(database, "table_recent_item", "is_cloud")) {
            addQuotedColumn(database, "table_recent_item", "is_cloud", "' INTEGER");
        }
        if (!columnExists(database, "table_recent_item", "file_size")) {
            addQuotedColumn(database, "table_recent_item", "file_size", "' INTEGER");
        }
        if (!columnExists(database, "table_recent_item", "cloud_status")) {
            addQuotedColumn(database, "table_recent_item", "cloud_status", "' INTEGER");
        }
        if (!columnExists(database, "table_recent_item", "file_name")) {
            addQuotedColumn(database, "table_recent_item", "file_name", "' TEXT");
        }
        if (!columnExists(database, "table_recent_item", "file_thumbnail_path")) {
            addQuotedColumn(database, "table_recent_item", "file_thumbnail_path", "' TEXT");
        }
        if (!columnExists(database, "table_recent_item", "cache_path")) {
            addQuotedColumn(database, "table_recent_item", "cache_path", "' TEXT");
        }
        if (!columnExists(database, "table_recent_item", "cloud_file_id")) {
            addQuotedColumn(database, "table_recent_item", "cache_path", "' TEXT");
        }
        if (!columnExists(database, "table_recent_item", "duration")) {
            addColumn(database, "table_recent_item", "duration", " INTEGER");
        }
    }

    public final void addCloudLocalIdColumns(SQLiteDatabase database) {
        // Adds cloud_local_id to the item table and scan_file_by_tag to the config table when
        // missing.
        if (!columnExists(database, "table_recent_item", "cloud_local_id")) {
            addColumn(database, "table_recent_item", "cloud_local_id", " INTEGER");
        }
        if (!columnExists(database, "table_recent_config", "scan_file_by_tag")) {
            addQuotedColumn(database, "table_recent_config", "scan_file_by_tag", "' TEXT");
        }
    }

    public static boolean columnExists(
        SQLiteDatabase db,
        String tableName,
        String columnName
    ) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, yet the cursor still carries the column names, so the check
            // reads no data.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            return cursor != null &&
                    cursor.getColumnIndex(columnName) != -1;
        } catch (Exception exception) {
            FileLog.error(TAG, "checkColumnExist  exception");
        } finally {
            // Runs on the return path as well as after an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // A failed check counts as an existing column
        return true;
    }

    public static void addColumn(
        SQLiteDatabase db,
        String tableName,
        String columnName,
        String type
    ) {
        // The type is appended with no separator, so it must begin with a space, for example "
        // INTEGER".
        db.execSQL("ALTER TABLE " +
                tableName +
                " ADD " +
                columnName +
                type
        );
    }

    public static void addQuotedColumn(
        SQLiteDatabase db,
        String tableName,
        String columnName,
        String type
    ) {
        // Table and column are wrapped in single quotes, which SQLite accepts as identifiers here;
        // the type must begin with the closing quote, so ("t", "c", "' TEXT") builds ALTER TABLE
        // 't' ADD 'c' TEXT.
        db.execSQL("ALTER TABLE '" +
                tableName +
                "' ADD '" +
                columnName +
                type
        );
    }
}
