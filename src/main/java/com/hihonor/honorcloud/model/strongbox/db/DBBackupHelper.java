/*
 * Keeps one copy of a database file, named updateLog and placed next to it, and later deletes that
 * copy; SBDBHelper takes the copy before it upgrades an older database. Both public methods are
 * static and synchronized on the class, so a backup and a deletion never run at the same time.
 * backUpOldVersionDb takes the path of the database file, while deleteBackupFile takes the
 * directory that holds the copy.
 */
package com.hihonor.honorcloud.model.strongbox.db;

import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBBackupHelper {
    private static final String TAG = "DBBackupHelper";
    private static final String BACKUP_FILE_NAME = "updateLog";

    /**
     * backUpOldVersionDb 备份老版本数据库。
     *
     * @param dbFilePath 数据库路径
     */
    public static synchronized void backUpOldVersionDb(String dbFilePath) {

        if (TextUtils.isEmpty(dbFilePath)) {
            FilesLogger.i(TAG, "backUpOldVersionDb dbFilePath isEmpty");
            return;
        }
        File dataBaseFile = CreateFileUtil.newFile(dbFilePath);
        // The copy's directory is the text before the last separator, so dbFilePath must contain
        // one; for example, a/b/box.db gives a/b/updateLog.
        File backupFile = CreateFileUtil
                .newFile(dbFilePath.substring(0, dbFilePath.lastIndexOf(File.separator))
                        + File.separator + BACKUP_FILE_NAME);

        // An existing copy is never overwritten, so the copy keeps the file as it was at the first
        // backup until deleteBackupFile removes it. With no database file there is nothing to
        // copy.
        if (backupFile.exists() || !dataBaseFile.exists()) {
            return;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = CreateFileUtil.newFileInputStream(dataBaseFile);
            out = CreateFileUtil.newFileOutputStream(backupFile);
            byte[] buff = new byte[1024];
            int num = 0;
            // read returns -1 at end of file, which ends the loop; each pass writes exactly the
            // bytes just read, at most 1024.
            while ((num = in.read(buff)) > 0) {
                out.write(buff, 0, num);
            }
        } catch (IOException exce) {
            // The failure is logged and a partly written updateLog is removed, so a later call
            // can take the backup again.
            FilesLogger.e(TAG, "backUpOldVersionDb error: IOException.");
            // The streams are closed before the delete and then set to null, so the closeStream
            // call in finally skips them and nothing is closed twice.
            closeStream(in, out);
            in = null;
            out = null;
            if (backupFile.exists() && !backupFile.delete()) {
                FilesLogger.e(TAG, "backUpOldVersionDb delete partial backup failed.");
            }
        } finally {
            closeStream(in, out);
        }
    }

    /**
     * Closes the output before the input. A failure on either is logged at debug level and
     * swallowed, and a null stream is skipped, so it can be called with streams that were never
     * opened.
     */
    private static void closeStream(InputStream in, OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException excen) {
                FilesLogger.d(TAG, "out.close error.");
            }
        }

        if (in != null) {
            try {
                in.close();
            } catch (IOException excen) {
                FilesLogger.d(TAG, "in.close error.");
            }
        }

    }

    /**
     * deleteBackupFile 删除备份文件。
     *
     * @param dbFilePath 备份路径文本
     */
    public static synchronized void deleteBackupFile(String dbFilePath) {
        if (TextUtils.isEmpty(dbFilePath)) {
            return;
        }
        // Unlike backUpOldVersionDb, this appends the name to the given path, so dbFilePath here
        // must be the directory, not the database file.
        File backupFile = CreateFileUtil
                .newFile(dbFilePath + File.separator + BACKUP_FILE_NAME);
        // Only a regular file is removed. A missing file or a failed delete gives no log; only
        // success is logged.
        if (backupFile.exists() && backupFile.isFile() && backupFile.delete()) {
            FilesLogger.i(TAG, "deleteBackupFile Success");
        }
    }
}
