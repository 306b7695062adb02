/*
 * Stores thumbnail bitmaps as PNG files in a thumbnail directory supplied by PathManager and reads
 * them back. A boolean selects a second directory for recycled items. Writes run as WriteProcessor
 * tasks on a single-worker executor, so they leave the caller's thread and run one at a time in
 * submission order. Reads run synchronously on the caller's thread. Each cache file is named by an
 * MD5 hex key of the source path plus that source file's current size, gets "128" appended for the
 * big variant, and ends in ".cache". Reads from the normal directory delete entries that are
 * empty, over 100 KB, or wider or taller than 168 pixels, so such an entry is dropped instead of
 * returned.
 */
package com.hihonor.honorcloud.common.util.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 磁盘缓存核心类
 */
public class DiskBitmapCache {
    /**
     * PNG is lossless, so COMPRESS_QUALITY does not change the written bytes; compress just
     * requires a value.
     */
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    private static final int COMPRESS_QUALITY = 100;

    private static final String TAG = "DiskBitmapCache";

    /**
     * Byte limit (102,400) above which a file in the normal directory is treated as invalid and
     * deleted on read.
     */
    private static final int MAX_BITMAP_SIZE = 100 * 1024;

    /**
     * Pixel limit for either dimension; a normal-directory entry wider or taller than this is
     * deleted on read when nSampSize is 0.
     */
    private static final int MAX_WIDTH = 168;

    private static final String PATH_FLAG = "path";

    /**
     * Suffix of every cache file name; decodeFileByHash is the only read path that does not append
     * it.
     */
    private static final String LASTSTR = ".cache";

    /**
     * Zero core threads, a maximum of one and an unbounded queue give exactly one worker, started
     * on demand, with every further task queued behind it. The worker ends after 60 idle seconds,
     * so writes are serialized. The discard policy only sees tasks that execute refuses, which
     * with an unbounded queue happens once the pool is shut down.
     */
    private ExecutorService cacheExecutorService = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());

    /**
     * Guards checkSum in getFileName(String) and the singleton swap in getInstance and clear.
     */
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * A separate lock for uiCheckSum, so UI name lookups do not wait on hashing done for
     * background writes.
     */
    private static ReentrantLock uiLock = new ReentrantLock();

    private static volatile DiskBitmapCache cacheInstance;

    /**
     * A MessageDigest keeps state between update and digest, so each shared digest is used only
     * while its lock is held. Null means MD5 could not be created, and name lookups then return
     * null.
     */
    private static MessageDigest checkSum = null;

    private static MessageDigest uiCheckSum = null;

    /**
     * Static, so shared across instances. It is true only while the last attempt to create the
     * thumbnail folder succeeded; once false, existPath never rechecks, and writes keep returning
     * early until a new instance is built.
     */
    private static boolean isPathExits = false;

    /**
     * Appended as the decimal text "128" to mark the big-icon variant, e.g. key "ab3f" becomes
     * "ab3f128.cache".
     */
    private static final int I_BIGWIDTH = 128;

    private static boolean isPathExits() {
        return isPathExits;
    }

    private static void setPathExits(boolean isPathExits) {
        DiskBitmapCache.isPathExits = isPathExits;
    }

    private static MessageDigest getCheckSum() {
        return checkSum;
    }

    private static void setCheckSum(MessageDigest checkSum) {
        DiskBitmapCache.checkSum = checkSum;
    }

    private static MessageDigest getUiCheckSum() {
        return uiCheckSum;
    }

    private static void setUiCheckSum(MessageDigest uiCheckSum) {
        DiskBitmapCache.uiCheckSum = uiCheckSum;
    }

    /**
     * Double-checked lazy creation; cacheInstance is volatile, so a thread that sees it non-null
     * also sees the constructed fields. Taking lock inside the class monitor also orders creation
     * against clear, which nulls the instance under the same lock.
     */
    public static DiskBitmapCache getInstance() {
        if (cacheInstance == null) {
            synchronized (DiskBitmapCache.class) {
                if (cacheInstance == null) {
                    lock.lock();
                    try {
                        if (cacheInstance == null) {
                            cacheInstance = new DiskBitmapCache();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
        return cacheInstance;
    }

    private DiskBitmapCache() {
        String cachePath = PathManager.getInstance().getLocalThumbnailPath(false);
        // An empty or null path from PathManager counts as a failed folder, which makes every
        // later write return early.
        setPathExits(TextUtils.isEmpty(cachePath) ? false : createFolder(cachePath));
        try {
            // A failure here is only logged; the instance is still created and getFileName(String)
            // then returns null for every input.
            setCheckSum(MessageDigest.getInstance("MD5"));
        } catch (Exception e) {
            FilesLogger.e(TAG, "setCheckSum Message error");
            setCheckSum(null);
        }
        try {
            setUiCheckSum(MessageDigest.getInstance("MD5"));
        } catch (Exception e) {
            FilesLogger.e(TAG, "setUiCheckSum Message error");
            setUiCheckSum(null);
        }
    }

    /**
     * init.
     */
    public void init() {
    }

    private static void setInstanceNull() {
        if (cacheInstance != null) {
            cacheInstance = null;
        }
    }

    /**
     * clear.
     */
    public void clear() {
        // shutdown lets already queued writes finish but refuses new ones. After the field is
        // nulled, this instance accepts no more write calls, so callers must fetch a new one
        // through getInstance.
        if (cacheExecutorService != null && !cacheExecutorService.isShutdown()) {
            cacheExecutorService.shutdown();
            cacheExecutorService = null;
        }
        lock.lock();
        try {
            // The next getInstance then builds a fresh object, which reruns the folder check and
            // replaces both static digests.
            setInstanceNull();
        } finally {
            lock.unlock();
        }
    }

    /**
     * cache
     *
     * @param bitmap    bitmap
     * @param fileId    fileId
     */
    public void localDiskCache(Bitmap bitmap, String fileId) {
        // The two-argument WriteProcessor leaves isBig and isMoveToRecycle false, so this writes
        // the normal-size entry to the normal directory.
        WriteProcessor writeProcessor = new WriteProcessor(fileId, bitmap);
        cacheExecutorService.execute(writeProcessor);
    }

    /**
     * localDiskCache
     *
     * @param bitmap bitmap
     * @param fileId fileId
     * @param bBig   bBig
     */
    public void localDiskCache(Bitmap bitmap, String fileId, boolean bBig) {
        WriteProcessor writeProcessor = new WriteProcessor(fileId, bitmap, bBig, false);
        cacheExecutorService.execute(writeProcessor);
    }

    /**
     * Same as the three-argument localDiskCache but targets the recycle directory, which
     * decodeRecycleFile reads without size checks.
     */
    public void recycleDiskCache(Bitmap bitmap, String fileId, boolean bBig) {
        WriteProcessor writeProcessor = new WriteProcessor(fileId, bitmap, bBig, true);
        cacheExecutorService.execute(writeProcessor);
    }

    /*
     * writeBitmapToFile.
     */
    private static void writeBitmapToFile(Bitmap bitmap, String savePath, boolean isMoveToRecycle) {
        // A recycled bitmap has no pixel data to compress, so it is skipped without logging.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        BufferedOutputStream out = null;
        try {
            // Re-resolves and creates the directory for the requested area; if that fails the flag
            // turns false, and this write and all later ones stop here.
            existPath(isMoveToRecycle);
            if (!isPathExits()) {
                FilesLogger.e(TAG, "setPathExits create cache file error!");
                return;
            }
            File file = CreateFileUtil.newFile(savePath);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    FilesLogger.e(TAG, "create cache file error!");
                    return;
                }
            } else {
                // An existing empty file is reused as is. A non-empty one is deleted and recreated
                // before writing; if the delete fails, the old file stays and nothing is written.
                if (file.length() != 0) {
                    FilesLogger.e(TAG, "file exists ,delete and recreate!");
                    if (!file.delete()) {
                        return;
                    }
                    if (!file.createNewFile()) {
                        FilesLogger.e(TAG, "create file error!");
                        return;
                    }
                }
            }
            out = new BufferedOutputStream(CreateFileUtil.newFileOutputStream(file));
            bitmap.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, out);
            out.flush();
        } catch (Exception e) {
            FilesLogger.e(TAG, "writeBitmapToFile error");
        } finally {
            BaseCommonUtil.closeStream(out);
        }
    }

    /**
     * Runs only while the flag is still true. It then checks the directory for the given area,
     * recycle or normal, and records whether it exists or could be created.
     */
    private static void existPath(boolean isMoveToRecycle) {
        if (isPathExits()) {
            String cachePath = PathManager.getInstance().getLocalThumbnailPath(isMoveToRecycle);
            setPathExits(TextUtils.isEmpty(cachePath) ? false : createFolder(cachePath));
        }
    }

    /**
     * getFileName
     *
     * @param cacheUrl cacheUrl
     * @return String
     */
    public static String getFileName(String cacheUrl) {
        if (cacheUrl == null)
            return null;
        File tempFile = CreateFileUtil.newFile(cacheUrl);
        // The key is MD5 over the bytes of cacheUrl followed by "path", then over the decimal text
        // of this length. File.length is 0 for a missing file, and the key changes whenever the
        // file's size changes, so a resized source misses its old entry. For a 2048-byte file the
        // digest input is "<cacheUrl>path" followed by "2048".
        long value = tempFile.length();
        String name = null;
        lock.lock();
        try {
            MessageDigest checkSum = getCheckSum();
            if (checkSum == null) {
                return null;
            }
            // reset discards input left by an earlier call; the shared digest is only touched
            // while lock is held.
            checkSum.reset();
            checkSum.update((cacheUrl + PATH_FLAG).getBytes(Charset.defaultCharset()));
            checkSum.update(String.valueOf(value).getBytes(Charset.defaultCharset()));
            byte[] bites = checkSum.digest();
            // Signum 1 keeps the 16-byte digest non-negative; toString(16) drops leading zeros, so
            // a key can be shorter than 32 hex digits, e.g. a digest whose first byte is 0x0a
            // gives a name starting with "a".
            String fileName = new BigInteger(1, bites).toString(16);
            if (fileName != null) {
                name = fileName;
            } else {
                name = cacheUrl;
            }
        } finally {
            lock.unlock();
        }
        return name;
    }

    /**
     * UI获取getFileName
     *
     * @param cacheUrl cacheUrl
     * @param value    value
     * @return String
     */
    public static String getFileName(String cacheUrl, long value) {
        // Takes the size as a parameter instead of reading the file, and hashes with uiCheckSum
        // under uiLock. For the same path and size it returns the same key as getFileName(String),
        // so UI code can build names without touching the file.
        if (cacheUrl == null)
            return null;
        String name = null;
        uiLock.lock();
        try {
            MessageDigest uiCheckSum = getUiCheckSum();
            if (uiCheckSum == null) {
                return null;
            }
            uiCheckSum.reset();
            uiCheckSum.update((cacheUrl + PATH_FLAG).getBytes(Charset.defaultCharset()));
            uiCheckSum.update(String.valueOf(value).getBytes(Charset.defaultCharset()));
            byte[] bites = uiCheckSum.digest();
            String fileName = new BigInteger(1, bites).toString(16);
            if (fileName.length() != 0) {
                name = fileName;
            } else {
                name = cacheUrl;
            }
        } finally {
            uiLock.unlock();
        }
        return name;
    }

    /**
     * decodeFile.
     *
     * @param pathName  pathName
     * @param nSampSize nSampSize
     * @return Bitmap
     */
    public Bitmap decodeFile(String pathName, int nSampSize, boolean isRecycle) {
        // Returns null for a missing file. Outside the recycle area it also deletes an invalid
        // file and returns null; otherwise it decodes the whole file.
        if (pathName == null) {
            return null;
        }
        FileInputStream fis = null;
        BitmapFactory.Options bfOptions = null;
        Bitmap bitmap = null;
        File file = CreateFileUtil.newFile(pathName);
        file = checkFileIsExists(pathName, isRecycle, file);
        if (file == null) {
            return null;
        }
        try {
            bfOptions = new BitmapFactory.Options();
            // The bounds pass reads only the header into outWidth and outHeight and allocates no
            // pixels.
            bfOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(FilePathUtil.getCanonicalPath(file), bfOptions);
            int width = bfOptions.outWidth;
            int height = bfOptions.outHeight;
            // Example: a 200x120 entry read with isRecycle false and nSampSize 0 is deleted and
            // null is returned. The same file with isRecycle true, or with any non-zero nSampSize,
            // is decoded.
            if (!isRecycle && (width > MAX_WIDTH || height > MAX_WIDTH) && nSampSize == 0) {
                if (!file.delete()) {
                    FilesLogger.e(TAG, "delete2 fail!");
                }
                return null;
            }
            bfOptions.inJustDecodeBounds = false;
            // Sample size 1 decodes at full resolution whatever nSampSize was; nSampSize only
            // decides whether the pixel check above applies.
            bfOptions.inSampleSize = 1;
            fis = CreateFileUtil.newFileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, bfOptions);
        } catch (Exception e) {
            FilesLogger.e(TAG, "decodeFile error");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    FilesLogger.e(TAG, "decodeFile stream close error");
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns the given file when it may be decoded, and null when it does not exist. Outside the
     * recycle area it also returns null when the file is empty or over MAX_BITMAP_SIZE, deleting
     * it; e.g. a 150,000-byte normal entry is removed.
     */
    private File checkFileIsExists(String pathName, boolean isRecycle, File file) {
        if (file.exists()) {
            if (!isRecycle && ((file.length() > MAX_BITMAP_SIZE) || file.length() == 0)) {
                File delfile = CreateFileUtil.newFile(pathName);
                if (!delfile.delete()) {
                    FilesLogger.e(TAG, "delete1 fail!");
                }
                return null;
            }
        } else {
            return null;
        }
        return file;
    }

    /**
     * decodeFile
     *
     * @param cacheUrl cacheUrl
     * @param bBigIcon bBigIcon
     * @return Bitmap
     */
    public Bitmap decodeFile(String cacheUrl, boolean bBigIcon) {
        // Builds "<thumbnail dir>/<key>[128].cache" in the normal directory, matching what
        // WriteProcessor writes for the same cacheUrl and isBig. A null directory gives a path
        // that starts at the separator.
        String localThumbnailPath = PathManager.getInstance().getLocalThumbnailPath(false);
        StringBuilder stringBuilder = new StringBuilder(localThumbnailPath == null ? "" : localThumbnailPath);
        stringBuilder.append(File.separator);
        stringBuilder.append(DiskBitmapCache.getFileName(cacheUrl));
        if (bBigIcon) {
            stringBuilder.append(I_BIGWIDTH);
        }
        stringBuilder.append(LASTSTR);
        return decodeFile(stringBuilder.toString(), 0, false);
    }

    /**
     * decodeFileByHash.
     *
     * @param hashName hashName
     * @return Bitmap
     */
    public Bitmap decodeFileByHash(String hashName) {
        // hashName must already be the full file name, suffix included, since nothing is appended
        // after it.
        String localThumbnailPath = PathManager.getInstance().getLocalThumbnailPath(false);
        return decodeFile(new StringBuilder(localThumbnailPath == null ? "" : localThumbnailPath)
            .append(File.separator).append(hashName).toString(), 0, false);
    }

    /**
     * Recycle lookups have no big variant. Passing isRecycle true skips both the byte-size and the
     * pixel-size deletion.
     */
    public Bitmap decodeRecycleFile(String cacheUrl) {
        String localThumbnailPath = PathManager.getInstance().getLocalThumbnailPath(true);
        return decodeFile(new StringBuilder(localThumbnailPath == null ? "" : localThumbnailPath)
            .append(File.separator).append(DiskBitmapCache.getFileName(cacheUrl)).append(LASTSTR).toString(), 0, true);
    }

    /**
     * removeCache
     *
     * @param pathName pathName
     */
    public static void removeCache(String pathName) {
        // Deletes both the normal and the "128" entry for pathName, in the normal directory only.
        // The key includes the current size of the file at pathName, so the entries are found only
        // while that file keeps the size it had when they were written.
        String localThumbnailPath = PathManager.getInstance().getLocalThumbnailPath(false);
        File file = CreateFileUtil.newFile(new StringBuilder(localThumbnailPath == null ? "" : localThumbnailPath)
            .append(File.separator).append(getFileName(pathName)).append(LASTSTR).toString());
        if (file.exists()) {
            if (!file.delete()) {
                FilesLogger.e(TAG, "delete fail!");
            }
        }
        File file1 = CreateFileUtil.newFile(new StringBuilder(localThumbnailPath == null ? "" : localThumbnailPath)
            .append(File.separator).append(getFileName(pathName)).append(I_BIGWIDTH).append(LASTSTR).toString());
        if (file1.exists()) {
            if (!file1.delete()) {
                FilesLogger.e(TAG, "delete fail!");
            }
        }
    }

    /**
     * Returns whether the directory exists or was created. The ".nomedia" marker keeps Android's
     * media scanner out of the folder; creating it is best effort, and a failure is only logged.
     */
    private static boolean createFolder(String pathName) {
        if (TextUtils.isEmpty(pathName))
            return false;
        File file = CreateFileUtil.newFile(pathName);
        boolean result = true;
        // A path that exists as a regular file also reaches mkdirs, which then fails and makes the
        // result false.
        if (!(file.exists() && file.isDirectory())) {
            result = file.mkdirs();
        }
        if (result) {
            File noMedia = CreateFileUtil.newFile(new StringBuilder(pathName).append(File.separator).append(".nomedia")
                .toString());
            if (!noMedia.exists()) {
                try {
                    if (!noMedia.createNewFile()) {
                        FilesLogger.e(TAG, "create .nomedia file error!");
                    }
                } catch (IOException e) {
                    FilesLogger.e(TAG, "create .nomedia file error!");
                }
            }
        }
        return result;
    }

    /**
     * 提交任务到线程池
     */
    static class WriteProcessor implements Runnable {
        /**
         * Holds the source path to be hashed, not the cache file's path; run turns it into the
         * real file name.
         */
        private String savePath;

        private Bitmap bitmap;

        private boolean isBig;

        private boolean isMoveToRecycle;

        /**
         * isBig and isMoveToRecycle keep their default false here.
         */
        public WriteProcessor(String savePath, Bitmap bitmap) {
            this.savePath = savePath;
            this.bitmap = bitmap;
        }

        public WriteProcessor(String savePath, Bitmap bitmap, boolean isBig, boolean isMoveToRecycle) {
            this.savePath = savePath;
            this.bitmap = bitmap;
            this.isBig = isBig;
            this.isMoveToRecycle = isMoveToRecycle;
        }

        @Override
        public void run() {
            // The directory and the file size behind the key are read when the task runs, not when
            // it was submitted.
            String localThumbnailPath = PathManager.getInstance().getLocalThumbnailPath(isMoveToRecycle);
            StringBuilder stringBuilder = new StringBuilder(localThumbnailPath == null ? "" : localThumbnailPath);
            stringBuilder.append(File.separator);
            stringBuilder.append(DiskBitmapCache.getFileName(savePath));
            if (isBig) {
                stringBuilder.append(I_BIGWIDTH);
            }
            stringBuilder.append(LASTSTR);
            writeBitmapToFile(bitmap, stringBuilder.toString(), isMoveToRecycle);
            // Drops the task's reference so this object no longer holds the bitmap after the
            // write.
            bitmap = null;
        }
    }
}
