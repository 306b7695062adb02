/*
 * Finishes a Samba paste once the transfer has ended. On success it moves the temp file onto the
 * destination, by rename or else a byte copy, adjusts modification times, and deletes the temp
 * file unless the move failed. On failure it deletes the temp file, or the destination itself when
 * no temp file exists. tmpKept is the state passed from startDealFinalPrc to the cleanup that
 * follows it in dealFinalPrc.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.FileUtils;

import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SambaPasteResultRunable implements Runnable {
    private static final String TAG = "SambaPasteResultRunable";
    private File destFile;
    private long srcLastModified;
    private File srcFile;
    private File tmpFile;
    private boolean result;
    private boolean tmpKept;

    /**
     * Without a temp file, a successful paste only adjusts timestamps and a failed one deletes
     * destFile.
     */
    public SambaPasteResultRunable(boolean result, File srcFile, File destFile) {
        this.result = result;
        this.srcFile = srcFile;
        this.destFile = destFile;
    }

    public SambaPasteResultRunable(boolean result, File srcFile, File destFile, File tmpFile) {
        this.result = result;
        this.srcFile = srcFile;
        this.destFile = destFile;
        this.tmpFile = tmpFile;
    }

    @Override
    public void run() {
        dealFinalPrc(this.destFile, this.srcFile, this.tmpFile, this.result);
    }

    private void dealFinalPrc(File destFile, File srcFile, File tmpFile, boolean result) {
        if (destFile == null) {
            return;
        }
        if (result) {
            // A successful paste with a null srcFile is left untouched, including any temp file.
            if (srcFile == null) {
                return;
            }
            startDealFinalPrc(destFile, tmpFile);
        } else {
            // When no temp file exists, destFile itself is deleted; otherwise only the temp file
            // is removed and destFile stays.
            if (tmpFile == null || !tmpFile.exists()) {
                if (destFile.exists()) {
                    CommonFileHelper.deleteFile(destFile);
                }
            }
            if (tmpFile != null && tmpFile.exists()) {
                CommonFileHelper.deleteFile(tmpFile);
                return;
            }
            return;
        }
        // Reached only on success; removes the temp file once its data has reached destFile.
        if (tmpFile != null && tmpFile.exists() && !this.tmpKept) {
            CommonFileHelper.deleteFile(tmpFile);
        }
    }

    private void startDealFinalPrc(File destFile, File tmpFile) {
        // Nothing is moved if the temp file is missing. Otherwise rename is tried first and the
        // copy only if rename fails; tmpKept is set only when both fail, so the temp file is not
        // deleted afterwards.
        if (!(tmpFile == null || !tmpFile.exists() || tmpFile.renameTo(destFile) || copyToDest(tmpFile, destFile))) {
            FilesLogger.e(TAG, "dealFinalPrc rename FAIL");
            this.tmpKept = true;
        }
        // The destination is stamped with the current time first.
        if (!destFile.setLastModified(System.currentTimeMillis())) {
            FilesLogger.i(TAG, "SMBPaste setLastModified success!");
        }
        if (this.srcFile != null) {
            this.srcLastModified = this.srcFile.lastModified();
        } else {
            this.srcLastModified = 0;
        }
        // The source's time is applied only when the source reports a nonzero time and destFile
        // still reports 0 after the stamp above.
        if (0 != this.srcLastModified && 0 == destFile.lastModified() && destFile.setLastModified(this.srcLastModified)) {
            FilesLogger.e(TAG, "dealFinalPrc1 rename FAIL");
        }
    }

    /**
     * Both streams are closed by try-with-resources; an IOException is logged and returns false,
     * which leads the caller to keep the temp file.
     */
    private static boolean copyToDest(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            FileUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            FilesLogger.e(TAG, "dealFinalPrc copy FAIL");
            return false;
        }
    }
}
