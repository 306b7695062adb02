/*
 * Manages one SQLite database holding recent-file items and groups, per-app source entries,
 * recent-source configuration, custom file info and quick-access upload records, shared through a
 * single process-wide helper. On first creation every table is created and then seeded:
 * configuration rows come from an asset bean, and file-info rows come from the package names known
 * to FileInfoHelper. On upgrade, onUpgrade drops tables by old-version thresholds and first copies
 * some old source settings into preferences. upgradeDateBase then recreates missing tables,
 * refills the configuration table and adds columns that older schemas lack. Filling the
 * configuration also passes app names, paths, icons and shield paths to FileInfoHelper, so those
 * in-memory maps are rebuilt whenever the table is filled.
 */
package com.hihonor.honorcloud.common.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.model.been.recent.QuickAccessCloudPathBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigDisplayEmptyBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigShowInTopBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceLiseNameBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc: sql Operation helper class
 */

public class RecentDBOpenHelper extends SQLiteOpenHelper {
    /** DB version */
    private static final int DATABASE_VERSION = 43;

    /**
     * Name passed to SQLiteOpenHelper; every table managed here lives in this one database file.
     */
    private static final String DATABASE_NAME = "RecentAndSourceFile.db";

    /**
     * Context kept from the first getInstance call; only initConfigTable reads it, to load the
     * configuration asset.
     */
    private Context mContext;

    /**
     * Volatile so the double-checked locking in getInstance does not publish a partly constructed
     * helper to another thread.
     */
    private static volatile RecentDBOpenHelper instance;

    private static final String TAG = "RecentDBOpenHelper";

    /**
     * Private so getInstance is the only way to build the helper; the null cursor factory means
     * default cursors are used.
     */
    private RecentDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * get instance of RecentDBOpenHelper.
     * 
     * @param context Context
     * @return instance
     */
    public static RecentDBOpenHelper getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two helpers. The context
        // from the first call wins, and contexts passed later are ignored.
        if (null == instance) {
            synchronized (RecentDBOpenHelper.class) {
                if (null == instance) {
                    instance = new RecentDBOpenHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs only when the database has no schema yet. Every table is created before initDbData
     * because seeding inserts into table_recent_config and table_custom_file_info.
     */
    @Override
    public void onCreate(SQLiteDatabase sqlDb) {
        createFileInfoTable(sqlDb);
        createRecentConfigDB(sqlDb);
        initSourceBeanDB(sqlDb);
        createRecentItemTable(sqlDb);
        createRecentGroupDB(sqlDb);
        createQuickAccessUploadTable(sqlDb);
        initDbData(sqlDb);
    }

    /**
     * Keyed by local_path, so there is one row per local file. IF NOT EXISTS lets onUpgrade call
     * this on databases that may already hold the table.
     */
    private void createQuickAccessUploadTable(SQLiteDatabase sqlDb) {
        sqlDb.execSQL(
            "CREATE TABLE IF NOT EXISTS quick_access_upload ("
            + "local_path TEXT PRIMARY KEY,"
            + "package_name TEXT,"
            + "file_type INTEGER,"
            + "status INTEGER,"
            + "hash TEXT,"
            + "modify_time INTEGER,"
            + "cloud_file_name TEXT,"
            + "category TEXT"
            + " );");
    }

    /**
     * Called by SQLiteOpenHelper when the stored version is below DATABASE_VERSION. The checks are
     * not else-if, so every threshold above oldVersion runs in ascending order. DATABASE_VERSION
     * is 43, so every upgrade passes the oldVersion < 43 branch and always drops
     * table_recent_config and table_recent_item. Example: oldVersion 7 runs the < 8 branch, then
     * the < 43 branch, then upgradeDateBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqlDb, int oldVersion, int newVersion) {
        // Guard for equal or lower versions; SQLiteOpenHelper sends downgrades to onDowngrade, so
        // this mainly protects direct calls.
        if (oldVersion >= newVersion) {
            FilesLogger.i(TAG, "oldVersion >= newVersion, return");
            return;
        }
        FilesLogger.i(TAG, "oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        // Databases below version 3 lose both recent tables here; handleOldDb in upgradeDateBase
        // recreates them afterwards.
        if (oldVersion < 3) {
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_item;");
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_group;");
        }
        if (oldVersion < 4) {
            sqlDb.execSQL("DROP TABLE IF EXISTS table_source_bean;");
        }
        if (oldVersion < 5) {
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_config;");
        }
        // Databases below version 6 get the quick-access upload table created here, and IF NOT
        // EXISTS makes this harmless if it is present.
        if (oldVersion < 6) {
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_config;");
            createQuickAccessUploadTable(sqlDb);
        }
        // getOriginalConfig must run before table_source_bean is dropped below, because it reads
        // that table and copies its sort, upload and click-cancel settings into preferences. The
        // recent card status is reset to 0 at the same point.
        if (oldVersion < 8) {
            getOriginalConfig(sqlDb);
            RecentFileUtil.setRecentCardStatus(0);

            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_config;");
            sqlDb.execSQL("DROP TABLE IF EXISTS table_source_bean;");

            // Dropping and recreating the item and group tables with the current schema clears
            // every stored recent entry.
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_item;");
            createRecentItemTable(sqlDb);
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_group;");
            createRecentGroupDB(sqlDb);
        }
        // Runs on every upgrade. table_recent_config is recreated and refilled by upgradeDateBase,
        // while table_recent_item comes back empty.
        if (oldVersion < 43) {
            RecentFileUtil.setRecentCardStatus(0);
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_config;");
            sqlDb.execSQL("DROP TABLE IF EXISTS table_recent_item;");
            createRecentItemTable(sqlDb);
        }
        // Resets the saved configuration etag on every upgrade, after the configuration table has
        // been dropped.
        HiDiskCommonUtil.saveRecentConfigEtag("");

        // Schema rebuilding and data refill run after all drops, so the recreated tables use the
        // current CREATE statements.
        upgradeDateBase(sqlDb, oldVersion);
    }

    /**
     * Reads rows of table_source_bean that support upload or have a positive sort, and stores
     * their settings in preferences through RecentFileUtil.
     */
    private void getOriginalConfig(SQLiteDatabase sqlDb) {
        FilesLogger.i(TAG, "getOriginalConfig");
        Cursor c = null;
        try {
            c = sqlDb.query("table_source_bean",
                            new String[]{"click_cancel", "file_pkg",
                                    "bean_sort", "upload_confirm",
                                    "upload_category", "bean_deleted"},
                            "support_upload= 1 OR bean_sort > 0", null, null, null, null);

            // Both builders produce delimited strings. A non-deleted row with package a and sort 2
            // adds "a,2/". A row with upload_confirm above 0 and category x adds "a/x;".
            StringBuilder apkSort = new StringBuilder();
            StringBuilder autoUpload = new StringBuilder();

            // With a null or empty cursor nothing is saved, so any previously stored originals
            // stay as they were.
            if (c != null && c.getCount() != 0) {
                while (c.moveToNext()) {
                    int clickCancelIndex = c.getColumnIndex("click_cancel");
                    int filePkgIndex = c.getColumnIndex("file_pkg");
                    int beanSortIndex = c.getColumnIndex("bean_sort");
                    int clickCancelValue = c.getInt(clickCancelIndex);

                    int uploadConfirmIndex = c.getColumnIndex("upload_confirm");
                    int uploadCategoryIndex = c.getColumnIndex("upload_category");
                    int beanDeletedIndex = c.getColumnIndex("bean_deleted");
                    String filePkgValue = c.getString(filePkgIndex);
                    int uploadConfirmValue = c.getInt(uploadConfirmIndex);
                    int beanSortValue = c.getInt(beanSortIndex);
                    int beanDeletedValue = c.getInt(beanDeletedIndex);
                    // Only the value 1 counts as deleted; any other bean_deleted value keeps the
                    // row eligible for the sort string.
                    boolean isDeleted = beanDeletedValue == 1;
                    String uploadCategoryValue = c.getString(uploadCategoryIndex);
                    // get quick access sort apks
                    if (beanSortValue > 0 && !isDeleted) {
                        apkSort.append(filePkgValue).append(",").append(beanSortValue).append("/");
                    }
                    // get auto upload apk
                    if (uploadConfirmValue > 0) {
                        autoUpload.append(filePkgValue).append("/").append(uploadCategoryValue)
                                  .append(";");
                    }

                    // get auto upload clickCancel config
                    RecentFileUtil.saveAutoUploadClickCancel(filePkgValue, clickCancelValue);
                }
                // Click-cancel values have already been stored per package for every row read,
                // including deleted ones. The auto-upload string is saved once here, and the sort
                // string is saved only when getQuickAccessMovedOriginal returns true.
                RecentFileUtil.saveOriginalAutoUpload(autoUpload.toString());
                if (RecentFileUtil.getQuickAccessMovedOriginal()) {
                    RecentFileUtil.saveOriginalQuickAccessSort(apkSort.toString());
                }

            }
        } catch (Exception e) {
            // Any exception is logged and swallowed so the upgrade continues; strings built up to
            // that point are not saved.
            FilesLogger.e(TAG, "getOriginalConfig error");
        } finally {
            // The cursor is closed whether the read succeeded or failed.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Adds missing columns to table_source_bean one at a time, checking each first, so a table
     * that already has them is left unchanged. The attribute starts with a quote that closes the
     * quoted column name. For support_upload this builds ALTER TABLE 'table_source_bean' ADD
     * 'support_upload' INTEGER.
     */
    private void addColumns4TableSourceBean(SQLiteDatabase sqlDb) {
        String[] booleanColumns ={"support_upload", "click_cancel",
                "upload_confirm",
                "upload_last_time", "upload_last_count"};
        for (int i = 0; i < booleanColumns.length; i++) {
            String columnName = booleanColumns[i];
            if (!checkColumnExist(sqlDb, "table_source_bean", columnName)) {
                addColumns4AlreadyExistingDB(sqlDb, "table_source_bean", columnName, "' INTEGER");
            }
        }
        // Same check-then-add pattern for the TEXT columns.
        String[] textColumns = {"upload_path", "upload_category",
                "last_userid"};
        for (int i = 0; i < textColumns.length; i++) {
            String columnName = textColumns[i];
            if (!checkColumnExist(sqlDb, "table_source_bean", columnName)) {
                addColumns4AlreadyExistingDB(sqlDb, "table_source_bean", columnName, "' TEXT");
            }
        }
    }

    /**
     * Adds group and item columns only where checkColumnExist reports them missing. After the
     * drops in onUpgrade, the item table is freshly created and already has them.
     */
    private void addColumns4TableRecent(SQLiteDatabase sqlDb) {

        if (!checkColumnExist(sqlDb, "table_recent_group", "card_is_cloud")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_group", "card_is_cloud",
                                         "' INTEGER");
        }
        if (!checkColumnExist(sqlDb, "table_recent_item", "is_cloud")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_item", "is_cloud",
                                         "' INTEGER");
        }
        if (!checkColumnExist(sqlDb, "table_recent_item", "file_size")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_item", "file_size",
                                         "' INTEGER");
        }

        if (!checkColumnExist(sqlDb, "table_recent_item", "cloud_status")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_item", "cloud_status",
                                         "' INTEGER");
        }
        if (!checkColumnExist(sqlDb, "table_recent_item", "file_name")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_item", "file_name",
                                         "' TEXT");
        }

        if (!checkColumnExist(sqlDb, "table_recent_item", "file_thumbnail_path")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_item", "file_thumbnail_path",
                                         "' TEXT");
        }
        if (!checkColumnExist(sqlDb, "table_recent_item", "cache_path")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_item", "cache_path",
                                         "' TEXT");
        }
        if (!checkColumnExist(sqlDb, "table_recent_item", "cloud_file_id")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_item", "cache_path",
                                         "' TEXT");
        }
        // duration goes through the unquoted helper, so its attribute starts with a space instead
        // of a quote.
        if (!checkColumnExist(sqlDb, "table_recent_item", "duration")) {
            addColumns4AlreadyExistedDB(sqlDb, "table_recent_item", "duration",
                                         " INTEGER");
        }

    }

    /**
     * Adds cloud_local_id to the item table and scan_file_by_tag to the config table when absent;
     * both already appear in the current CREATE statements.
     */
    private void addColumns4TableRecentNew(SQLiteDatabase sqlDb) {
        if (!checkColumnExist(sqlDb, "table_recent_item", "cloud_local_id")) {
            addColumns4AlreadyExistedDB(sqlDb, "table_recent_item", "cloud_local_id",
                                        " INTEGER");
        }
        if (!checkColumnExist(sqlDb, "table_recent_config", "scan_file_by_tag")) {
            addColumns4AlreadyExistingDB(sqlDb, "table_recent_config", "scan_file_by_tag",
                                        "' TEXT");
        }
    }

    /**
     * Builds ALTER TABLE with quoted table and column names. The column's opening quote is closed
     * by columnAttribute, so callers must pass an attribute that begins with a quote, such as "'
     * INTEGER".
     */
    private static void addColumns4AlreadyExistingDB(SQLiteDatabase sqlDb, String tableName,
                                                     String columnName, String columnAttribute) {
        sqlDb.execSQL("ALTER TABLE '" + tableName + "' ADD '" + columnName + columnAttribute);
    }

    /**
     * Unquoted variant: names are joined as-is and columnAttribute must start with a space. For
     * example, " INTEGER" gives ALTER TABLE table_recent_group ADD card_date_modified INTEGER.
     */
    private static void addColumns4AlreadyExistedDB(SQLiteDatabase sqlDb, String tableName,
                                                     String columnName, String columnAttribute) {
        sqlDb.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + columnAttribute);
    }

    /**
     * Tests for a column with a zero-row query. LIMIT 0 returns no data, but the cursor still
     * carries the column names, and getColumnIndex returns -1 for a name not among them.
     */
    private static boolean checkColumnExist(SQLiteDatabase db, String tableName,
                                            String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

            return cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            FilesLogger.e(TAG, "checkColumnExist  exception");
            // on failure the column is treated as existing, so nothing is added
            return true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Adds card_date_modified to the group table only when it is missing.
     */
    private void addColumns4TableGroup(SQLiteDatabase sqlDb) {
        if (!checkColumnExist(sqlDb, "table_recent_group", "card_date_modified")) {
            addColumns4AlreadyExistedDB(sqlDb, "table_recent_group", "card_date_modified",
                " INTEGER");
        }
    }

    /**
     * Rebuilds the schema after the drops in onUpgrade, and order matters here. table_source_bean
     * is created if missing before columns are added to it. table_recent_config is recreated
     * before initConfigTable inserts into it. Because onUpgrade always drops the config table, the
     * inserts land in an empty table and do not duplicate rows. Example: oldVersion 5 runs
     * initSourceBeanDB, addColumns4TableSourceBean and the config rebuild, then the < 7, < 8 and <
     * 9 column steps.
     */
    private void upgradeDateBase(SQLiteDatabase sqlDb, int oldVersion) {
        if (oldVersion < 3) {
            handleOldDb(sqlDb);
        }
        initSourceBeanDB(sqlDb);
        if (oldVersion < 6) {
            addColumns4TableSourceBean(sqlDb);
        }
        // create recent_config table
        createRecentConfigDB(sqlDb);
        initConfigTable(sqlDb);
        if (oldVersion < 7) {
            addColumns4TableGroup(sqlDb);
        }
        if (oldVersion < 8) {
            addColumns4TableRecent(sqlDb);
        }
        if (oldVersion < 9) {
            addColumns4TableRecentNew(sqlDb);
        }
    }

    /**
     * Recreates the file-info, item and group tables for databases below version 3 and seeds
     * file-info rows; onUpgrade dropped the item and group tables earlier.
     */
    private void handleOldDb(SQLiteDatabase sqlDb) {
        createFileInfoTable(sqlDb);
        createRecentItemTable(sqlDb);
        createRecentGroupDB(sqlDb);
        initFileInfoDB(sqlDb);
    }

    /**
     * _data, file_path and file_pkg are each UNIQUE, so no two rows share a package name.
     * initFileInfoDB still checks before inserting rather than relying on a rejected insert.
     */
    private void createFileInfoTable(SQLiteDatabase sqlDb) {
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS table_custom_file_info ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "_data TEXT UNIQUE,"
            + "_data1 TEXT,"
            + "_data2 TEXT,"
            + "file_name TEXT,"
            + "file_nike_name TEXT,"
            + "file_path TEXT UNIQUE,"
            + "identified INTEGER,"
            + "file_icon BLOB,"
            + " file_pkg TEXT UNIQUE"
            + " );");
    }

    /**
     * 初始化用户自定义文件信息表数据
     *
     * @param sqlDb SQL数据库实例
     */
    private void initFileInfoDB(SQLiteDatabase sqlDb) {
        // Uses the application context from AppManager, not mContext, to reach the package
        // manager.
        Context context = AppManager.getInstance().getApplicationContext();
        ArrayList<String> data = new ArrayList<>();
        // Copies the package names into a local list before iterating.
        data.addAll(FileInfoHelper.getPackageNames());

        PackageManager pm = context.getPackageManager();
        Cursor cursor = null;
        for (String packageName : data) {
            try {
                // A row is inserted only when no row already has this file_pkg, so seeding again
                // keeps existing rows and their labels.
                cursor = sqlDb.query("table_custom_file_info", null, "file_pkg=?",
                                     new String[]{packageName}, null, null, null, null);
                if (cursor != null && cursor.getCount() == 0) {
                    String label = "";
                    PackageInfo info = HiDiskCommonUtil.getPackageInfo(pm, packageName);
                    if (info != null && info.applicationInfo != null) {
                        // The label comes from the installed app. If the package info is missing
                        // or the label is empty, FileInfoHelper's default name is used instead.
                        label = pm.getApplicationLabel(info.applicationInfo).toString();
                    }
                    if (TextUtils.isEmpty(label)) {
                        label = FileInfoHelper.getAppDefaultName(packageName);
                    }
                    ContentValues values = new ContentValues();
                    values.put("file_pkg", packageName);
                    values.put("identified", 1);
                    values.put("file_nike_name", label);
                    sqlDb.insert("table_custom_file_info", null, values);
                }
            } catch (Exception e) {
                // Errors are caught per package, so one failing package is logged and the loop
                // moves on to the next.
                FilesLogger.e(TAG, "initFileInfoDB error");
            } finally {
                // Closed in finally on every iteration, because the same variable is reused for
                // the next package's query.
                BaseCommonUtil.closeStream(cursor);
            }
        }
    }

    /**
     * file_pkg is UNIQUE, so there is at most one row per package. IF NOT EXISTS keeps existing
     * rows when upgrades call this.
     */
    private void initSourceBeanDB(SQLiteDatabase sqlDb) {
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS table_source_bean ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "bean_name TEXT,"
            + "file_pkg TEXT UNIQUE,"
            + "file_count INTEGER,"
            + "file_list TEXT,"
            + "bean_sort INTEGER,"
            + "last_file_time INTEGER,"
            + "cancel_top_time INTEGER,"
            + "bean_installed INTEGER,"
            + "bean_deleted INTEGER,"
            + "support_upload INTEGER,"
            + "upload_path TEXT,"
            + "upload_confirm INTEGER,"
            + "upload_category TEXT,"
            + "click_cancel INTEGER,"
            + "upload_last_time INTEGER,"
            + "upload_last_count INTEGER,"
            + "last_userid TEXT,"
            +"receive_download INTEGER"
            + " );");
    }

    /**
     * file_path uses NOCASE collation, so comparisons and lookups on it ignore letter case.
     */
    private void createRecentItemTable(SQLiteDatabase sqlDb) {
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS table_recent_item ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "_rid INTEGER,"
                + "group_id INTEGER,"
                + "file_path TEXT COLLATE NOCASE,"
                + "parent_path TEXT,"
                + "mime_type TEXT, media_type INTEGER, package TEXT, date_added INTEGER, "
                + "date_modified INTEGER, generation_added INTEGER, generation_modified INTEGER, "
                + "datetaken INTEGER, "
                + "deleted INTEGER, "
                + "duration INTEGER, "
                + "file_name TEXT, "
                + "is_cloud INTEGER,"
                + "file_size INTEGER,"
                + "file_thumbnail_path TEXT,"
                + "cache_path TEXT,"
                + "cloud_file_id TEXT,"
                + "cloud_local_id INTEGER,"
                + "cloud_status INTEGER"
                + " );");
    }

    /**
     * card_is_cloud and card_date_modified are part of this CREATE, so the column-adding steps
     * only affect group tables that were created without them.
     */
    private void createRecentGroupDB(SQLiteDatabase sqlDb) {
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS table_recent_group ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "file_path TEXT,"
                + "app_pkg TEXT,"
                + "file_type INTEGER,"
                + "primary_directory TEXT,"
                + "date_added INTEGER,"
                + "card_is_cloud INTEGER,"
                + "card_date_modified INTEGER"
                + " );");
    }

    /**
     * Holds one row per configured source. Most values are TEXT, including list fields serialized
     * by HiDiskCommonUtil, and no column is UNIQUE, so the table must be empty before each refill.
     */
    private void createRecentConfigDB(SQLiteDatabase sqlDb) {
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS table_recent_config ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "rid TEXT,"
            + "appid TEXT,"
            + "icon_recent TEXT,"
            + "icon_shortcut TEXT,"
            + "name TEXT,"
            + "path TEXT,"
            + "uidReg TEXT,"
            + "fileType TEXT,"
            + "category TEXT,"
            + "_index TEXT,"
            + "extra_fileType TEXT,"
            + "showInTop TEXT,"
            + "displayWithEmpty TEXT,"
            + "shield_subdirectory TEXT,"
            + "SubdirectoryFileType TEXT,"
            + "support_upload TEXT,"
            + "upload_category TEXT,"
            + "cloud_path TEXT,"
            + "scan_file_by_tag TEXT,"
            + "receive_download INTEGER"
            + " );");
    }

    /**
     * Loads the configuration bean from the assets with mContext. If it comes back null, no rows
     * are inserted and FileInfoHelper is not initialized.
     */
    private void initConfigTable(SQLiteDatabase db) {

        RecentConfigBean recentConfigBean = HiDiskCommonUtil.getRecentSourceBeenFromAsset(mContext);

        if (recentConfigBean == null) {
            return;
        }
        recentSourceListBeanParser(db, recentConfigBean);
    }

    /**
     * init database data.
     *
     * @param db database instance
     */
    private void initDbData(SQLiteDatabase db) {
        // Configuration is seeded before file info, and both use the database handle that onCreate
        // received.
        initConfigTable(db);
        initFileInfoDB(db);
        FilesLogger.i(TAG, "initDbData");
    }

    /**
     * Walks the source beans once, filling per-app maps keyed by appId and inserting one
     * table_recent_config row per bean. After the loop the maps go to FileInfoHelper. An exception
     * stops the loop: rows already inserted stay, but FileInfoHelper receives nothing.
     */
    private void recentSourceListBeanParser(SQLiteDatabase db, RecentConfigBean recentConfigBean) {
        HashMap<String, String> cnNameMap = new HashMap<>();
        HashMap<String, String> engNameMap = new HashMap<>();
        HashMap<String, String> pkgUrlMap = new HashMap<>();
        HashMap<String, ArrayList<String>> appPathMap = new HashMap<>();
        HashMap<String, RecentSourceListBean> beanMap = new HashMap<>();
        ArrayList<String> upLoadPathList = new ArrayList<>();
        HashMap<String, String> shieldPathMap = new HashMap<>();
        List<RecentSourceListBean> listBeen =
            recentConfigBean.getRecentSourceBean().getRecentSourceListBeenBeen();
        try {
            for (RecentSourceListBean listBean : listBeen) {
                // Null entries in the list are skipped without adding a row.
                if (listBean == null) {
                    continue;
                }

                ArrayList<String> configPathList = new ArrayList<>();
                String id = listBean.getId();
                String appId = listBean.getAppId();
                String iconRecent = listBean.getIconRecent();
                String iconShortcut = listBean.getIconShortcut();
                String uidReg = listBean.getUidReg();
                String category = listBean.getCategory();
                String index = listBean.getIndex();
                int receiveDownload = listBean.getReceiveDownload();
                // The boolean is stored as the text "1" or "0", matching the TEXT column type.
                String isSupportUploadStr = listBean.isSupportUpload() ? "1" : "0";
                QuickAccessCloudPathBean quickAccessCloudPathBean =
                        listBean.getQuickAccessCloudPathBean();
                String uploadPathStr =null;
                String uploadPathByRom = null;
                // Without a quick-access cloud path bean, both paths stay null: cloud_path is
                // stored as null and nothing is added to the upload list.
                if(quickAccessCloudPathBean != null){
                    uploadPathStr = quickAccessCloudPathBean.getUploadPathStr();
                    uploadPathByRom = quickAccessCloudPathBean.getUploadPathByRom();
                }
                if (!TextUtils.isEmpty(uploadPathByRom)) {
                    // ROM upload paths get a /Netdisk prefix, so a value /Documents becomes
                    // /Netdisk/Documents.
                    upLoadPathList.add("/Netdisk" + uploadPathByRom);
                }
                configPathList.addAll(listBean.getPath());
                // A later bean with the same appId replaces this bean's map entries, but a row is
                // still inserted for each bean.
                beanMap.put(appId, listBean);
                RecentSourceLiseNameBean recentSourceLiseNameBean = listBean.getName();

                // The app id, name bean and config paths are also passed to HiDiskCommonUtil.
                HiDiskCommonUtil.setHonorConfig(appId, recentSourceLiseNameBean, configPathList);

                RecentConfigShowInTopBean showInTopBean = listBean.getShowInTopBean();
                RecentConfigDisplayEmptyBean emptyBean = listBean.getDisplayEmptyBean();
                List<String> shieldSubdirectoryList = listBean.getShieldSubdirectory();

                // Adds this app's shield paths into shieldPathMap, which is shared by every bean
                // in the loop.
                RecentFileUtil.getShieldPath(appId, listBean.getSubdirectoryFileTypeBeanList(),
                    shieldPathMap);

                String subdirectoryFileTypeArray = HiDiskCommonUtil
                        .getSubdirectoryFileTypeArray(listBean);

                engNameMap.put(appId, recentSourceLiseNameBean.getEn());
                cnNameMap.put(appId, recentSourceLiseNameBean.getZhCn());

                appPathMap.put(appId, configPathList);
                // Icon URLs are kept only when non-empty, so pkgUrlMap can hold fewer entries than
                // the other maps.
                if (!TextUtils.isEmpty(iconRecent)) {
                    pkgUrlMap.put(appId, iconRecent);
                }
                ContentValues contentValues = new ContentValues();

                contentValues.put("rid", id);
                contentValues.put("appid", appId);
                contentValues.put("icon_recent", iconRecent);
                contentValues.put("uidReg", uidReg);
                contentValues.put("fileType", HiDiskCommonUtil.list2JSONArray(
                    listBean.getFileType()));
                contentValues.put("category", category);
                contentValues.put("icon_shortcut", iconShortcut);
                contentValues.put("name", recentSourceLiseNameBean.getNameString());
                contentValues.put("path", HiDiskCommonUtil
                        .list2String(configPathList));
                contentValues.put("_index", index);
                contentValues.put("extra_fileType",
                        HiDiskCommonUtil.list2String(
                                new ArrayList<>(listBean.getExtFiletype())));

                contentValues.put("displayWithEmpty",
                    emptyBean.getEmptyRulesString());
                contentValues.put("showInTop",
                    showInTopBean.getTopRulesString());
                contentValues.put("shield_subdirectory",
                        HiDiskCommonUtil.list2String(new ArrayList<>(shieldSubdirectoryList)));
                contentValues.put("SubdirectoryFileType",
                    subdirectoryFileTypeArray);

                contentValues.put("support_upload", isSupportUploadStr);
                contentValues.put("cloud_path", uploadPathStr);

                contentValues.put("upload_category",
                    HiDiskCommonUtil.getUploadCategoryPathArray(listBean));
                contentValues.put("receive_download", receiveDownload);
                contentValues.put("scan_file_by_tag",
                        HiDiskCommonUtil.getListArrayStr(listBean.getScanFileByTagBeans()));

                // SQLiteDatabase.insert returns -1 on a failed insert instead of throwing, so a
                // rejected row does not stop the loop.
                db.insert("table_recent_config", null, contentValues);
            }
            FileInfoHelper.initFileInfoHelper(engNameMap, cnNameMap, appPathMap, beanMap,
                                              shieldPathMap);
            FileInfoHelper.initPkgUrlMap(pkgUrlMap);
            // The auto-upload path list is passed on only when at least one bean had a ROM upload
            // path.
            if (upLoadPathList.size() > 0) {
                FileInfoHelper.initAutoUploadPathList(upLoadPathList);
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so onCreate or onUpgrade still completes.
            FilesLogger.e(TAG, "recentSourceListBeanParser Exception");
        }
    }
}
