/*
 * Provides file helpers that hand callers either plain java.io files and streams or the
 * ExternalStorage variants, chosen by one switch. isExternalStorage combines device support with
 * the static externalStorageEnabled flag. newFile, newFileInputStream and newFileOutputStream
 * check it on each call, so changing the flag affects only objects created afterwards.
 * deleteLocalFile removes trees depth-first, while copyAssetFile and moveDocumentFile stream bytes
 * through fixed buffers and report failure as false after logging instead of throwing.
 */
package app.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import app.appctx.AppContextHolder;
import device.DeviceInfo;
import fileutil.FileUtils2;
import app.logging.DocsLogger;

import com.huawei.libcore.io.ExternalStorageFile;
import com.huawei.libcore.io.ExternalStorageFileInputStream;
import com.huawei.libcore.io.ExternalStorageFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{
    private static final String TAG = "FileUtil";

    /**
     * Mutable state shared by every caller of this class. It is read again on each
     * isExternalStorage call, so files and streams created earlier keep their type.
     */
    public static boolean externalStorageEnabled;

    /**
     * An empty path is logged and construction still goes ahead with it.
     */
    public static File newFile(String path) {
        if(TextUtils.isEmpty(path)){
            DocsLogger.info(TAG, "newFile Parameters error");
        }

        if (isExternalStorage()) {
            return new ExternalStorageFile(path);
        }

        return new File(path);
    }

    /**
     * Deletes children before their directory, so the directory is empty when delete is called on
     * it. Results are only logged; nothing is returned to the caller.
     */
    public static void deleteLocalFile(File file)
    {
        if (file == null) {
            return;
        }
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null when the directory can't be listed, and then neither the
                // children nor the directory itself are deleted.
                if (files == null) {
                    return;
                }
                for (File tmpFile : files) {
                    deleteLocalFile(tmpFile);
                }
                boolean result = file.delete();
                DocsLogger.debug(TAG, "deleteLocalFile result:" + result);
            } else if (file.exists()) {
                boolean result = file.delete();
                DocsLogger.debug(TAG, "deleteLocalFile result:" + result);
            }
        } catch (Exception e) {
            DocsLogger.error(TAG, "deleteLocalFile error: " + e.toString());
        }
    }

    public static boolean isExternalStorage()
    {
        return DeviceInfo.supportsExternalStorage() && externalStorageEnabled;
    }

    /**
     * Copies one asset to destPathName/destFileName, creating missing directories first. Returns
     * false if the asset can't be opened, a directory or the file can't be created, or writing
     * fails; otherwise returns true.
     */
    public static boolean copyAssetFile(Context context, String assetFilePath, String destPathName, String destFileName) {
        // With a 1000-byte asset, reads return 256, 256, 256 and 232 bytes, and the next read ends
        // the loop.
        int bufferSize = 256;


        BufferedOutputStream bos = null;
        InputStream is = null;
        try {
            try {
                is = context.getAssets().open(assetFilePath);
            } catch (Exception e) {
                DocsLogger.error(TAG, "copyAssetFile failed ");
                // This return still runs the finally block, where both streams are null and are
                // skipped.
                return false;
            }
            String targetDir = destPathName;
            File targetDirFile = new File(targetDir);
            if (!targetDirFile.exists()) {
                if (!targetDirFile.mkdirs()) {
                    return false;
                }
            }
            File file = new File(destPathName + File.separator + destFileName);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return false;
                }
            }
            // FileOutputStream opens without append, so an existing destination file is truncated
            // and overwritten.
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            int count = 0;
            byte[] buffer = new byte[bufferSize];
            while ((count = is.read(buffer)) > 0) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
        }
        catch (Exception e)
        {
            DocsLogger.error(TAG, "copyAssetFile failed ");
            return false;
        }
        finally
        {
            if(null != is)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    DocsLogger.error(TAG, "is close exception");

                }
            }

            if(null != bos)
            {
                try
                {
                    bos.close();
                }
                catch (IOException e)
                {
                    DocsLogger.error(TAG, "bos close exception");
                }
            }
        }
        return true;
    }

    /**
     * The destination comes first and the source second. Returns true only when the whole copy
     * succeeded and srcFile.delete then returned true.
     */
    public static boolean moveDocumentFile(File toFile, File srcFile)
    {
        int byteRead = 0;
        boolean result = false;

        if ((srcFile == null) || (toFile == null)) {
            return false;
        }
        InputStream fis = null;
        OutputStream fos = null;

        try
        {
            fis = FileUtils2.newInputStream(srcFile);
            // A null stream is turned into FileNotFoundException so it takes the same logged false
            // path as an open failure.
            fos = SdCardFileHelper.openOutputStream2(AppContextHolder.getContext(), toFile);
            if (fos == null) {
                throw new FileNotFoundException("output stream is null");
            }

            // A 20000-byte file is written in chunks of 8192, 8192 and 3616 bytes.
            byte[] buff = new byte[8192];
            while ((byteRead = fis.read(buff)) != -1)
            {
                if (fos != null) {
                    fos.write(buff, 0, byteRead);
                }
            }
            fis.close();
            fis.close();
            result = true;
        }
        catch (FileNotFoundException e)
        {
            result = false;
            DocsLogger.error(TAG, "moveDocumentFile fail");
        }
        catch (IOException e)
        {
            result = false;
            DocsLogger.error(TAG, "moveDocumentFile IOException:" + e.toString());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                DocsLogger.error(TAG, "moveDocumentFile close IOException:" + e.toString());
            }
        }

        // A failed copy keeps the source and returns false. A failed delete also returns false,
        // even though the destination already holds the full copy.
        boolean deleteResult = false;
        if(result)
        {
            deleteResult = srcFile.delete();
        }

        return deleteResult ;
    }
    /**
     * A null file is reported as FileNotFoundException, so callers handle a single checked
     * exception type for both a missing argument and a missing file.
     */
    public static FileInputStream newFileInputStream(File file) throws FileNotFoundException {
        if (file == null) {
            DocsLogger.error(TAG, "newFileInputStream  file is null");
            throw new FileNotFoundException("file is null");
        }

        FileInputStream fileInputStream = null;
        // The flag is read at call time, so the stream type can differ from the type newFile
        // returned earlier for the same path.
        if (isExternalStorage()) {
            fileInputStream = new ExternalStorageFileInputStream(file);
        } else {
            fileInputStream = new FileInputStream(file);
        }

        return fileInputStream;
    }

    /**
     * Works like newFileInputStream, but chooses between ExternalStorageFileOutputStream and
     * FileOutputStream.
     */
    public static FileOutputStream newFileOutputStream(File file) throws FileNotFoundException {
        if (file == null) {
            DocsLogger.error(TAG, "newFileOutputStream  file is null");
            throw new FileNotFoundException("file is null");
        }

        FileOutputStream fileOutputStream = null;
        if ( isExternalStorage()) {
            fileOutputStream = new ExternalStorageFileOutputStream(file);
        } else {
            fileOutputStream = new FileOutputStream(file);
        }

        return fileOutputStream;
    }
}
