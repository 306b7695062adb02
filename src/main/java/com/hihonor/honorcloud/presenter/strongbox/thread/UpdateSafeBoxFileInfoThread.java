/*
 * Runs on a background thread and walks the box folder of every mounted storage volume. It renames
 * encrypted files under each user folder's file directory by prefixing the localized
 * safeboxfile_tagtitle string, then rewrites the matching dp and tp columns of table ff in that
 * folder's msb.db. getSafeBoxInfo picks each user folder and sets dbPath. operateBoxFile renames
 * files and collects old and new path pairs. execDataBase applies those pairs in one transaction.
 * The update counters decide whether run() closes the manager's current database afterwards.
 */
package com.hihonor.honorcloud.presenter.strongbox.thread;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 类功能描述 后台遍历加密保险目录下的所有加密文件,并将非tag的文件及db下的路径信息加上最新tag
 */
public class UpdateSafeBoxFileInfoThread extends Thread {
    /**
     * Regex passed to split: the escaped slash matches a plain '/', so a path is cut at '/file/'
     * into the part before it and the file name after it.
     */
    private static final String SPLIT_TAG = "\\/file/";

    /**
     * Separator whose presence marks a file name as already tagged; the number of parts it splits
     * a name into singles out tagged thumbnails.
     */
    private static final String SIGN_TAG = "_";

    private static final String TAG = "UpdateSafeBoxFileInfoThread";

    private String dbPath = "";

    /**
     * Together with tpUpdateNum, this counts update statements issued across all volumes in one
     * run, not rows actually changed.
     */
    private int dpUpdateNum = 0;

    private int tpUpdateNum = 0;

    /**
     * Set once when the class loads, from whichever activity CommonFusionField reports as current
     * at that moment.
     */
    private static Context context = CommonFusionField.getCurrentActivity()
            .getApplicationContext();

    private String sign;

    @Override
    public void run() {
        try {
            if (null == context) {
                return;
            }
            getSafeBoxInfo();
            FilesLogger.i(TAG, "tpUpdateNum= " + tpUpdateNum + ", " + dpUpdateNum);

            // The manager's current database is closed only when at least one dp or tp update was
            // issued.
            if (tpUpdateNum > 0 || dpUpdateNum > 0) {
                StrongBoxManager.getInstance().closeCurDB();
            }

            // If any exception escapes getSafeBoxInfo, this step is skipped, so
            // rename_info/is_need keeps its old value.
            SharedPreferenceUtil.putBoolean(context, "rename_info", "is_need", false);

        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "run SQLiteException");
        } catch (SQLException e) {
            FilesLogger.e(TAG, "run SQLException");
        } catch (Exception e) {
            FilesLogger.e(TAG, "getSafeBoxInfo error");
        }

    }

    private synchronized void getSafeBoxInfo() throws SQLiteException, SQLException, Exception {
        sign = context.getResources().getString(R.string.safeboxfile_tagtitle);

        for (String volumn : PathManager.getInstance().getMountedStoragePaths()) {
            File boxFolder = CreateFileUtil.newFile(BoxFileHelper.getBoxFolderPath(volumn));
            if (!boxFolder.exists()) {
                continue;
            }
            File[] userNoFolders = boxFolder.listFiles();
            if (userNoFolders == null) {
                continue;
            }

            for (File userNoFolder : userNoFolders) {
                // Hidden folders and names starting with '_' are skipped. Every other subdirectory
                // is treated as a user folder that may hold file/ and msb.db.
                if (userNoFolder.isDirectory() && !userNoFolder.getName().startsWith(".")
                        && !userNoFolder.getName().startsWith("_")) {
                    File fileFolder = CreateFileUtil.newFile(userNoFolder.getAbsoluteFile()
                                    + "/file/");
                    // dbPath is an instance field that operateBoxFile passes on to execDataBase,
                    // so it must be set before that call for each user folder.
                    dbPath = userNoFolder.getAbsoluteFile() + "/msb.db";
                    if (fileFolder.exists()) {
                        File[] files = fileFolder.listFiles();

                        operateBoxFile(files, volumn);
                    }
                }
            }
        }
    }

    private void operateBoxFile(File[] files, String volumn) {
        if (files == null || files.length <= 0) {
            return;
        }
        ArrayList<String> dpPathList = new ArrayList<>();
        ArrayList<String> dpNewPathList = new ArrayList<>();
        ArrayList<String> tpPathList = new ArrayList<>();
        ArrayList<String> tpNewPathList = new ArrayList<>();
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }

            boolean isUpdateTag = true;
            String originPath = FilePathUtil.getCanonicalPath(file);
            // Example: '/storage/x/box/u1/file/abc' splits into data[0] '/storage/x/box/u1' and
            // data[1] 'abc'. A path without '/file/' gives one element and is skipped.
            String[] data = originPath.split(SPLIT_TAG);
            if (originPath.length() > 0
                    && data.length > 1) {
                String[] nameInfo = data[1]
                        .split(SIGN_TAG);
                // A name that splits into three or more parts and ends in _tmb, such as 'a_b_tmb',
                // counts as an already tagged thumbnail and is left alone.
                if (nameInfo.length > 2 && data[1]
                        .endsWith("_tmb")) {
                    // 已带标识的_tmb缩略图文件不再处理
                    isUpdateTag = false;
                }

                if (isUpdateTag) {
                    String endStr = data[0] + "/file/"
                            + sign + data[1];
                    // Names without any underscore are data files. After a successful rename,
                    // their old and new paths, with the volume prefix removed, go to the dp lists.
                    if (!data[1].contains(SIGN_TAG)) {
                        boolean operateResult = file.renameTo(CreateFileUtil.newFile(endStr));
                        // A failed rename adds nothing to the lists, so the database keeps
                        // pointing at the unchanged file.
                        if (operateResult) {
                            dpPathList.add(originPath.replace(volumn, ""));
                            dpNewPathList.add(endStr.replace(volumn, ""));
                        }
                    } else if (data[1]
                            .endsWith("_tmb")) {
                        boolean operateResult = file.renameTo(CreateFileUtil.newFile(endStr));
                        if (operateResult) {
                            tpPathList.add(originPath);
                            tpNewPathList.add(endStr);
                        }
                    }
                }
            }
        }
        // The database is opened only when at least one rename in this folder succeeded.
        if (tpNewPathList.size() > 0
                || dpNewPathList.size() > 0) {
            execDataBase(dbPath, tpPathList, tpNewPathList, dpPathList, dpNewPathList);
        }

    }

    private void execDataBase(String url, ArrayList<String> tpPathList,
                              ArrayList<String> tpNewPathList, ArrayList<String> dpPathList, ArrayList<String> dpNewPathList) {
        SQLiteDatabase databases = null;
        try {
            databases = openRWDB(url);
            if (null != databases) {
                // All dp and tp updates for one folder run in a single transaction, so an
                // exception midway leaves it unmarked and the updates are rolled back.
                databases.beginTransaction();

                // Old and new lists are filled in pairs, so index i in one always matches index i
                // in the other.
                for (int i = 0; i < dpPathList.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("dp", dpNewPathList.get(i));
                    databases.update("ff", values,
                            "dp=?",
                            new String[]{dpPathList.get(i)});
                    dpUpdateNum++;
                }
                for (int i = 0; i < tpPathList.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("tp", tpNewPathList.get(i));
                    databases.update("ff", values,
                            "tp=?",
                            new String[]{tpPathList.get(i)});
                    tpUpdateNum++;
                }
                databases.setTransactionSuccessful();
                databases.endTransaction();
                databases.close();
            }
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "execDataBase SQLiteException");
        } catch (SQLException e) {
            FilesLogger.e(TAG, "execDataBase SQLException");
        } catch (Exception e) {
            FilesLogger.e(TAG, "execDataBase Exception");
        } finally {
            // After an exception the transaction is still open here, and ending it without
            // setTransactionSuccessful discards the updates. After a normal pass the database is
            // already closed and this block does nothing.
            if (databases != null && databases.isOpen()) {
                if (databases.inTransaction()) {
                    databases.endTransaction();
                }
                databases.close();
            }
        }
    }

    private SQLiteDatabase openRWDB(String url) {
        if (null == url) {
            return null;
        }
        SQLiteDatabase sqLiteDatabase = null;
        // The path goes through convert2Mnt first. A missing file or a directory yields null,
        // which execDataBase treats as nothing to update.
        String path = PathManager.getInstance().convert2Mnt(url);
        File file = CreateFileUtil.newFile(path);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        try {
            // The flags contain only NO_LOCALIZED_COLLATORS, so the database opens read-write
            // without localized collators. Open errors are logged and return null.
            sqLiteDatabase = SQLiteDatabase.openDatabase(path,
                    null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "openRWDB SQLiteException");
        } catch (SQLException e) {
            FilesLogger.e(TAG, "openRWDB SQLException");
        } catch (Exception e) {
            FilesLogger.e(TAG, "Exception");
        }
        return sqLiteDatabase;
    }

}
