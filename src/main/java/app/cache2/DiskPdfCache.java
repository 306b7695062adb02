/*
 * Maps a source file to a PDF cache path in a fixed external-storage directory, named by a SHA-256
 * hex of the path plus the file's last-modified time, so an edited source gets a new name. A lazy
 * singleton sets up the shared digest, and one lock guards the digest and the creation and
 * clearing of the singleton.
 */
package app.cache2;

import android.os.Environment;
import android.text.TextUtils;

import app.log3.FileLog;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.locks.ReentrantLock;

public class DiskPdfCache{

    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/ExampleVendor/CloudDrive/.pdf/";
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile DiskPdfCache instance;
    public static MessageDigest digest = null;

    /**
     * Creates the directory if absent, ignoring the mkdirs result; a missing SHA-256 leaves digest
     * null, and getFileName then returns null.
     */
    public DiskPdfCache() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            FileLog.error("DiskPdfCache", "setCheckSum Message error");
            digest = null;
        }
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * cacheDir already ends in a separator, so only the name and .pdf are appended.
     */
    public String getCachePath(String filePath) {
        return cacheDir + getFileName(filePath) + ".pdf";
    }

    /**
     * Null for an empty path or no digest. File.lastModified is 0 for a missing file, so a missing
     * path still gets a name; leading zero hex digits are dropped, so names can be under 64
     * characters.
     */
    public final String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            FileLog.error("DiskPdfCache", "getFileName filePath is null");
            return null;
        }
        File file = new File(filePath);
        long lastModifiy = file.lastModified();
        lock.lock();
        try {
            if (digest == null) {
                return null;
            }
            digest.reset();
            digest.update((filePath + "path").getBytes(Charset.defaultCharset()));
            digest.update(String.valueOf(lastModifiy).getBytes(Charset.defaultCharset()));
            return new BigInteger(1, digest.digest()).toString(16);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Double-checked creation, also under lock so it cannot overlap clearInstance.
     */
    public static DiskPdfCache getInstance() {
        if (instance == null) {
            synchronized (DiskPdfCache.class) {
                if (instance == null) {
                    lock.lock();
                    try {
                        if (instance == null) {
                            instance = new DiskPdfCache();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
        return instance;
    }

    public void clearInstance() {
        lock.lock();
        try {
            if (instance != null) {
                instance = null;
            }
        } finally {
            lock.unlock();
        }
    }
}
