/*
 * Walks the safe box directory on every mounted storage path, renames the files in each user's
 * file folder by prefixing a localized title, and rewrites the matching path columns in that
 * user's msb.db. renameAllFiles drives the walk and stores the current user's database path in
 * dbPath, which renameFiles later passes to updateDatabase. updateDatabase adds to the two
 * counters, and run reads them to decide whether to close the StrongBoxManager.
 */
package app.thread2;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.ArrayList;

import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.res3.StringResources;
import app.scan3.StoragePathManager;

import box.BoxFileHelper;

import strongbox.StrongBoxManager;

/**
 * 遍历图片和文件，按配置修改名称。
 */
public class SafeBoxRenameThread extends Thread {
    /**
     * Resolved once when the class loads, from whichever activity is current at that moment; run
     * does nothing when it is null.
     */
    public static Context appContext = AppState.getCurrentActivity().getApplicationContext();

    public String dbPath = "";

    public String safeBoxTitle;

    public int tpUpdateCount = 0;

    public int dpUpdateCount = 0;

    @Override
    public void run() {
        try {
            if (appContext != null) {
                renameAllFiles();
                FileLog.i("UpdateSafeBoxFileInfoThread", "tpUpdateNum= " + tpUpdateCount + ", " + dpUpdateCount);
                // StrongBoxManager is closed only after at least one update was issued; the
                // preference flag is cleared even when nothing was renamed, but only if no
                // exception escaped renameAllFiles.
                if (tpUpdateCount > 0 || dpUpdateCount > 0) {
                    StrongBoxManager.getInstance().close();
                }
                SharedPreferenceUtil.putBoolean(appContext, "rename_info", "is_need", false);
            }
        } catch (SQLiteException e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "run SQLiteException");
        } catch (SQLException e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "run SQLException");
        } catch (Exception e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "getSafeBoxInfo error");
        }
    }

    public final synchronized void renameAllFiles() throws SQLiteException, SQLException, Exception {
        safeBoxTitle = appContext.getResources().getString(StringResources.safeboxfile_tagtitle);

        for (String path : StoragePathManager.getInstance().getMountedStoragePaths()) {
            // 安全箱根目录
            File rootPath = FileUtils2.newFile(BoxFileHelper.getSafeBoxDir(path));
            if (!rootPath.exists()) {
                continue;
            }
            // 安全箱目录下所有用户目录
            File[] userPathList = rootPath.listFiles();
            if (null == userPathList) {
                continue;
            }
            for (File userPath : userPathList) {
                // Non-directories and names starting with a dot or underscore are not treated as
                // user folders.
                if (!userPath.isDirectory() || userPath.getName().startsWith(".") || userPath.getName().startsWith("_")) {
                    continue;
                }
                // 每个用户下的file目录
                File filePath = FileUtils2.newFile(userPath.getAbsoluteFile() + "/file/");
                // 每个用户下的数据库文件
                dbPath = userPath.getAbsoluteFile() + "/msb.db";
                if (filePath.exists()) {
                    File[] files = filePath.listFiles();
                    renameFiles(files, path);
                }
            }
        }

    }
    
    public final SQLiteDatabase openDatabase(String dbPath) {
        if (null == dbPath) {
            return null;
        }
        // The path goes through convertToMntPath and must name an existing regular file; otherwise
        // null is returned and no database is created.
        String mntPath = StoragePathManager.getInstance().convertToMntPath(dbPath);
        File dbFile = FileUtils2.newFile(mntPath);
        if (!dbFile.exists() || !dbFile.isFile()) {
            return null;
        }
        SQLiteDatabase db = null;
        try {
            // Opened without OPEN_READONLY, so read-write, and without the localized collator; any
            // failure is logged and null is returned.
            db = SQLiteDatabase.openDatabase(mntPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "openRWDB SQLiteException");
        } catch (SQLException e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "openRWDB SQLException");
        } catch (Exception e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "Exception");
        }
        return db;
    }


    public final void renameFiles(File[] files, String rootPath) {
        if (files == null || files.length <= 0) {
            return;
        }

        ArrayList<String> tpList = new ArrayList<String>();
        ArrayList<String> rnTpList = new ArrayList<String>();
        ArrayList<String> dpList = new ArrayList<String>();
        ArrayList<String> rnDpList = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().startsWith(".")) {
                continue;
            }
            String path = PathUtils.getFilePath(files[i]);
            // The regex splits on the literal /file/, e.g. /s/box/u/file/abc gives [/s/box/u,
            // abc]; a path without that segment yields one part and is skipped.
            String[] pathNames = path.split("\\/file/");
            int pathLength = pathNames.length;
            if (path.length() <= 0 || pathLength <= 1) {
                continue;
            }
            // Names of three or more underscore-separated parts ending in _tmb, such as a_b_tmb,
            // are left alone; a_tmb has only two parts and goes on to be renamed.
            if (((pathNames[1].split("\\_")).length > 2) && (pathNames[1].endsWith("_tmb"))) {
                continue;
            }
            String rnPathName = pathNames[0] + "/file/" + safeBoxTitle + pathNames[1];
            // Underscored names are renamed only when they end in _tmb, and their full paths are
            // recorded; other underscored names stay unchanged.
            if (pathNames[1].contains("_")) {
                if (pathNames[1].endsWith("_tmb")) {
                    boolean result = files[i].renameTo(FileUtils2.newFile(rnPathName));
                    if (result) {
                        dpList.add(path);
                        rnDpList.add(rnPathName);
                    }
                }
            } else {
                if (files[i].renameTo(FileUtils2.newFile(rnPathName))) {
                    // Plain names record paths with the storage root removed, e.g. root /s turns
                    // /s/box/u/file/abc into /box/u/file/abc. Only successful renames are
                    // recorded, so each old-path list stays index-aligned with its new-path list.
                    tpList.add(path.replace(rootPath, ""));
                    rnTpList.add(rnPathName.replace(rootPath, ""));
                }
            }
        }
        if (rnDpList.size() > 0 || rnTpList.size() > 0) {
            updateDatabase(dbPath, dpList, rnDpList, tpList, rnTpList);
        }
    }

    /**
     * update db
     *
     * @param dbPath   数据库路径
     * @param tpList   tp列原路径
     * @param rnTpList tp列新路径
     * @param dpList   dp列原路径
     * @param rnDpList dp列新路径
     */
    public final void updateDatabase(String dbPath, ArrayList<String> tpList, ArrayList<String> rnTpList,
                                ArrayList<String> dpList, ArrayList<String> rnDpList) {
        SQLiteDatabase db = null;
        try {
            db = openDatabase(dbPath);
            if (db != null) {
                // Both loops run in one transaction, so either all recorded updates commit or none
                // do.
                db.beginTransaction();
                // The dp value at index i is replaced by the value at the same index of rnDpList;
                // the counters rise once per update call, even when no row matches.
                for (int i = 0; i < dpList.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("dp", rnDpList.get(i));
                    db.update("ff", values, "dp=?", new String[]{dpList.get(i)});
                    dpUpdateCount++;
                }
                for (int i = 0; i < tpList.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("tp", rnTpList.get(i));
                    db.update("ff", values, "tp=?", new String[]{tpList.get(i)});
                    tpUpdateCount++;
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        } catch (SQLiteException e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "execDataBase SQLiteException");
        } catch (SQLException e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "execDataBase SQLException");
        } catch (Exception e) {
            FileLog.e("UpdateSafeBoxFileInfoThread", "execDataBase Exception");
        } finally {
            // After an exception, the transaction is ended without being marked successful, which
            // rolls it back, and the database is closed. On the normal path the database is
            // already closed, so this block does nothing.
            if (db != null && db.isOpen()) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
    }
}
