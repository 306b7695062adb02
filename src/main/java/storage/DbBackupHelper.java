/*
 * Takes a one-time copy of a database file into a sibling file named updateLog in the same
 * directory, and can delete that copy later. backupOldVersionDb takes the database file path and
 * does nothing if the copy already exists or the source is missing, so the first copy is kept;
 * deleteBackupFile instead takes the directory path. Both are synchronized on the class, so a copy
 * and a delete never overlap.
 */
package storage;

import android.text.TextUtils;

import app.log3.FileLog;
import fileutil.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbBackupHelper {
    private static final String DBNAME_BACKUP = "updateLog";

    /*
     * 备份文件不存在时才拷贝，避免覆盖已备份的原始db文件
     */
    public static synchronized void backupOldVersionDb(String dbFilePath) {
        if (TextUtils.isEmpty(dbFilePath)) {
            FileLog.info("DBBackupHelper", "backUpOldVersionDb dbFilePath isEmpty");
            return;
        }
        File dbFile = FileUtils2.getFile(dbFilePath);
        // The path must contain a separator: with none, lastIndexOf gives -1 and substring(0, -1)
        // throws.
        int separatorIndex = dbFilePath.lastIndexOf(File.separator);
        File updateLogFile = FileUtils2.getFile((dbFilePath.substring(0, separatorIndex) + File.separator) + DBNAME_BACKUP);
        if (updateLogFile.exists() || !dbFile.exists()) {
            return;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = FileUtils2.openInputStream(dbFile);
            output = FileUtils2.openOutputStream(updateLogFile);
            byte[] readBytes = new byte[1024];
            while (true) {
                int count = input.read(readBytes);
                // read returns -1 at end of stream, which ends the copy; the return still runs the
                // finally block that closes both streams.
                if (count > 0) {
                    output.write(readBytes, 0, count);
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            // Failures are logged, not rethrown, and a partly written updateLog is removed so a
            // later call can take the backup again.
            FileLog.error("DBBackupHelper", "backUpOldVersionDb error: IOException.");
            closeStreams(input, output);
            // Cleared so the finally block does not close the same streams a second time.
            input = null;
            output = null;
            if (updateLogFile.exists() && !updateLogFile.delete()) {
                FileLog.error("DBBackupHelper", "backUpOldVersionDb delete partial backup failed.");
            }
        } finally {
            closeStreams(input, output);
        }
    }

    public static void closeStreams(InputStream in, OutputStream out) {
        // The output is closed before the input, and a failure closing one does not stop the other
        // from being closed.
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                FileLog.debug("DBBackupHelper", "out.close error.");
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                FileLog.debug("DBBackupHelper", "in.close error.");
            }
        }
    }

    public static synchronized void deleteBackupFile(String rwDBPath) {
        if (TextUtils.isEmpty(rwDBPath)) {
            return;
        }
        File updateLogFile = FileUtils2.getFile(rwDBPath + File.separator + DBNAME_BACKUP);
        if (updateLogFile.exists() && updateLogFile.isFile() && updateLogFile.delete()) {
            FileLog.info("DBBackupHelper", "deleteBackupFile Success");
        }
    }
}
