/*
 * Keeps bitmaps as PNG files in on-disk cache directories, naming each file by an MD5 key built
 * from a source path plus its size or modification time. Saves go through a single-thread executor
 * as SaveTask jobs that build the target path and call writeBitmapToFile. Reads rebuild the same
 * path and hand it to decodeCacheFile, which can reject and delete oversized primary entries.
 * State is static and shared: the enabled flag, two MessageDigest objects each guarded by its own
 * lock, and the lazily created singleton whose constructor sets them up.
 */
package app.cache2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import app.common3.BaseCommonUtil;
import app.filecache.FileCache;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import app.util3.CustomDiscardPolicy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

    public class DiskBitmapCache {

    /**
     * Gates writes: writeBitmapToFile returns early while false; set from whether the category
     * directory exists or can be created.
     */
    public static boolean enabled = false;
    public static volatile DiskBitmapCache instance;
    /**
     * PNG is lossless, so the quality 100 passed to compress does not change the output.
     */
    public static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * Serializes use of digest, since a MessageDigest keeps state between reset, update and digest
     * and concurrent callers would mix their inputs; also held while the singleton is created or
     * cleared.
     */
    public static ReentrantLock readLock = new ReentrantLock();
    /**
     * Guards uiDigest separately, so getUiCacheKey never waits on readLock.
     */
    public static ReentrantLock writeLock = new ReentrantLock();
    /**
     * Null when MD5 was unavailable, and then getCacheKey and getThumbnailName return null.
     */
    public static MessageDigest digest = null;
    public static MessageDigest uiDigest = null;
    public ExecutorService executor;

    public DiskBitmapCache() {
        // Core size 0, maximum 1 and an unbounded queue give at most one worker, so saves run one
        // at a time in submission order and an idle worker ends after 60 seconds; tasks refused
        // after shutdown go to CustomDiscardPolicy.
        executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
        ensureDirectory(getRootDir());
        // Enabled follows the primary category directory only; a null or empty path disables
        // writes without creating anything.
        String cacheDir = StoragePathManager.getInstance().getCategoryDir(false);
        setEnabled(TextUtils.isEmpty(cacheDir) ? false : ensureDirectory(cacheDir));
        // A digest failure is logged and leaves the field null instead of failing construction.
        try {
            setDigest(MessageDigest.getInstance("MD5"));
        } catch (Exception e) {
            FileLog.error("DiskBitmapCache", "setCheckSum Message error");
            setDigest(null);
        }
        try {
            setUiDigest(MessageDigest.getInstance("MD5"));
        } catch (Exception e) {
            FileLog.error("DiskBitmapCache", "setUiCheckSum Message error");
            setUiDigest(null);
        }
    }

    /**
     * The key is computed on the worker thread, so it uses the source file's size when the task
     * runs, not when it was queued.
     */
    public static class SaveTask implements Runnable {
        public String fileName;
        public Bitmap bitmap;
        public boolean secondary;
        public boolean thumbnail;

        public SaveTask(String fileName, Bitmap bitmap, boolean thumbnail, boolean secondary) {
            this.fileName = fileName;
            this.bitmap = bitmap;
            this.thumbnail = thumbnail;
            this.secondary = secondary;
        }

        @Override
        public void run() {
            String cacheDir = StoragePathManager.getInstance().getCategoryDir(secondary);
            StringBuilder sb = new StringBuilder(cacheDir == null ? "" : cacheDir).append(File.separator);
            sb.append(getCacheKey(fileName));
            // Thumbnails reuse the full-size key with 128 appended: key ab12 gives ab12128.cache
            // beside ab12.cache.
            if (thumbnail) {
                sb.append(128);
            }
            sb.append(".cache");
            saveBitmap(bitmap, sb.toString(), secondary);
            bitmap = null;
        }
    }

    public static void saveBitmap(Bitmap bitmap, String fileName, boolean secondary) {
        writeBitmapToFile(bitmap, fileName, secondary);
    }

    /**
     * Does nothing for a null or recycled bitmap; every failure is logged and swallowed, so
     * callers get no signal of whether the file was written.
     */
    public static void writeBitmapToFile(Bitmap bitmap, String fileName, boolean secondary) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        BufferedOutputStream bos = null;

        try {
            // If this side's directory vanished and cannot be recreated, enabled turns false and
            // this and later writes are skipped.
            refreshCacheDir(secondary);
            if (!isEnabled()) {
                FileLog.error("DiskBitmapCache", "setPathExits create cache file error!");
                return;
            }

            File bitmapFile = FileUtils2.newFile(fileName);
            if (!bitmapFile.exists()) {
                if (!bitmapFile.createNewFile()) {
                    FileLog.error("DiskBitmapCache", "create cache file error!");
                    return;
                }
            } else {
                // An existing empty file is reused as is; a non-empty one is deleted and
                // recreated, and a failed delete abandons the write.
                if (bitmapFile.length() != 0L) {
                    FileLog.error("DiskBitmapCache", "file exists ,delete and recreate!");
                    if (bitmapFile.delete()) {
                        if (!bitmapFile.createNewFile()) {
                            FileLog.error("DiskBitmapCache", "create file error!");
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
            bos = new BufferedOutputStream(FileUtils2.newOutputStream(bitmapFile));
            bitmap.compress(compressFormat, 100, bos);
            bos.flush();
        } catch (Exception e) {
            FileLog.error("DiskBitmapCache", "writeBitmapToFile error");
        } finally {
            BaseCommonUtil.closeQuietly(bos);
        }
    }

    /**
     * True when the path is already a directory or mkdirs creates it, false for a null or empty
     * path; a regular file at the path makes mkdirs fail. On success a .nomedia marker is added so
     * the media scanner skips these images, and failing to create it only logs.
     */
    public static boolean ensureDirectory(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return false;
        }
        File rootDir = FileUtils2.newFile(directory);
        boolean result = rootDir.exists() && rootDir.isDirectory() || rootDir.mkdirs();
        if (result) {
            File noMedia = FileUtils2.newFile(directory + File.separator + ".nomedia");
            if (!noMedia.exists()) {
                try {
                    if (!noMedia.createNewFile()) {
                        FileLog.error("DiskBitmapCache", "create .nomedia file error!");
                    }
                } catch (IOException e) {
                    FileLog.error("DiskBitmapCache", "create .nomedia file error!");
                }
            }
        }
        return result;
    }

    /**
     * Rechecks only while enabled, so once false the flag stays false until setEnabled is called
     * again, as the constructor does.
     */
    public static void refreshCacheDir(boolean secondary) {
        if (isEnabled()) {
            String cacheDir = StoragePathManager.getInstance().getCategoryDir(secondary);
            setEnabled(TextUtils.isEmpty(cacheDir) ? false : ensureDirectory(cacheDir));
        }
    }

    public static MessageDigest getDigest() {
        return digest;
    }

    /**
     * Key is MD5 of path plus "path" and the file's current length, so a size change gives a new
     * key; File.length is 0 for a missing file. Hex from a positive BigInteger drops leading
     * zeros: a digest starting with byte 0x0f yields 31 characters.
     */
    public static String getCacheKey(String filePath) {
        if (filePath == null) {
            return null;
        }
        long fileSize = FileUtils2.newFile(filePath).length();
        readLock.lock();
        try {
            MessageDigest digest = getDigest();
            if (digest == null) {
                return null;
            }
            digest.reset();
            digest.update((filePath + "path").getBytes(Charset.defaultCharset()));
            digest.update(String.valueOf(fileSize).getBytes(Charset.defaultCharset()));

            String digestHex = new BigInteger(1, digest.digest()).toString(16);
            return digestHex != null ? digestHex : filePath;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same scheme as getCacheKey on uiDigest, keyed by the caller's name and the given
     * modification time rather than a size read from disk.
     */
    public static String getUiCacheKey(String cacheName, long fileLastModified) {
        if (cacheName == null) {
            return null;
        }
        writeLock.lock();
        try {
            MessageDigest digest = getUiDigest();
            if (digest == null) {
                return null;
            }
            digest.reset();
            digest.update((cacheName + "path").getBytes(Charset.defaultCharset()));
            digest.update(String.valueOf(fileLastModified).getBytes(Charset.defaultCharset()));
            return new BigInteger(1, digest.digest()).toString(16);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Double-checked lazy creation; volatile makes the finished instance visible to threads that
     * skip the block, and readLock keeps creation from overlapping close clearing it.
     */
    public static DiskBitmapCache getInstance() {
        if (instance == null) {
            synchronized (DiskBitmapCache.class) {
                if (instance == null) {
                    readLock.lock();
                    try {
                        if (instance == null) {
                            instance = new DiskBitmapCache();
                        }
                    } finally {
                        readLock.unlock();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Fixed thumbnail directory under external storage, used by the constructor and
     * decodeThumbnail; other reads and writes use StoragePathManager's directories.
     */
    public static String getRootDir() {
        String pkgDir = Environment.getExternalStorageDirectory() + "/ExampleVendor/CloudDrive";
        String thumbnailDir = pkgDir + "/.thumbnail";
        pkgDir = thumbnailDir + "/category";
        return pkgDir;
    }

    /**
     * Key is MD5 of path and last-modified time, taken from disk if the file exists, else from the
     * model. A recently deleted item hashes its rebuilt path instead: srcPath /a/b and name c.jpg
     * give /a/b/c.jpg.
     */
    public static String getThumbnailName(FileCache fileModel) {
        if (fileModel == null) {
            FileLog.error("DiskBitmapCache", "getFileName fileModel is null");
            return null;
        }
        String filePath = fileModel.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            FileLog.error("DiskBitmapCache", "getFileName filePath is null");
            return null;
        }
        long lastModifiy;
        File file = new File(filePath);
        if (file.exists()) {
            lastModifiy = file.lastModified();
        } else {
            lastModifiy = fileModel.getLastModified();
            if (fileModel.isFromRecentlyDeleted()) {
                filePath = fileModel.getSrcPath() + File.separator + fileModel.getFileName();
            }
        }
        readLock.lock();
        try {
            MessageDigest digest = getDigest();
            if (digest == null) {
                return null;
            }
            digest.reset();
            digest.update((filePath + "path").getBytes(Charset.defaultCharset()));
            digest.update(String.valueOf(lastModifiy).getBytes(Charset.defaultCharset()));
            return new BigInteger(1, digest.digest()).toString(16);
        } finally {
            readLock.unlock();
        }
    }

    public static MessageDigest getUiDigest() {
        return uiDigest;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Removes the full-size and 128 entries from the primary directory only; keys come from the
     * file's current size, so they match only while the size is unchanged since saving.
     */
    public static void deleteCache(String filePath) {
        String cacheDir = StoragePathManager.getInstance().getCategoryDir(false);
        File file = FileUtils2.newFile(new StringBuilder(cacheDir == null ? "" : cacheDir).append(File.separator).append(getCacheKey(filePath)).append(".cache").toString());
        if (file.exists()) {
            if (!file.delete()) {
                FileLog.error("DiskBitmapCache", "delete fail!");
            }
        }

        file = FileUtils2.newFile(new StringBuilder(cacheDir == null ? "" : cacheDir).append(File.separator).append(getCacheKey(filePath)).append(128).append(".cache").toString());
        if (file.exists()) {
            if (!file.delete()) {
                FileLog.error("DiskBitmapCache", "delete fail!");
            }
        }
    }

    public static void setDigest(MessageDigest digest) {
        DiskBitmapCache.digest = digest;
    }

    /**
     * Only drops the reference; shutting down the executor is left to close.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public static void setEnabled(boolean enabled) {
        DiskBitmapCache.enabled = enabled;
    }

    public static void setUiDigest(MessageDigest uiDigest) {
        DiskBitmapCache.uiDigest = uiDigest;
    }

    /**
     * Returns file if it exists and passes the size rule, else null. Primary entries that are
     * empty or over 102400 bytes are deleted as bad, so a 150 KB file is a miss; secondary entries
     * pass at any size.
     */
    public final File checkCachedFile(String cacheName, boolean secondary, File file) {
        File cachedFile = null;
        if (file.exists()) {
            if (!secondary && (file.length() > 100 * 1024L || file.length() == 0L)) {
                if (!FileUtils2.newFile(cacheName).delete()) {
                    FileLog.error("DiskBitmapCache", "delete1 fail!");
                }
            } else {
                cachedFile = file;
            }
        }
        return cachedFile;
    }

    public void initialize() {
    }

    /**
     * shutdown lets queued saves finish but refuses new ones; clearing under readLock means a
     * later getInstance builds a fresh instance.
     */
    public void close() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        readLock.lock();
        try {
            clearInstance();
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Reads from getRootDir under the getThumbnailName key; null for a null model, empty path,
     * missing key or missing file, and BitmapFactory also gives null for undecodable data.
     */
    public Bitmap decodeThumbnail(FileCache fileCache) {
        if (fileCache == null) {
            FileLog.error("DiskBitmapCache", "decodeFile fileModel is null");
            return null;
        }
        if (TextUtils.isEmpty(fileCache.getFilePath())) {
            FileLog.error("DiskBitmapCache", "decodeFile filePath is null");
            return null;
        }
        String midStr = getThumbnailName(fileCache);
        if (TextUtils.isEmpty(midStr)) {
            FileLog.error("DiskBitmapCache", "decodeFile thumbnailName is null");
            return null;
        }
        StringBuilder sb = new StringBuilder(getRootDir()).append(File.separator).append(midStr).append(".cache");
        String thumbnailFilePath = sb.toString();
        File thumbnailFile = new File(thumbnailFilePath);
        if (!thumbnailFile.exists()) {
            FileLog.error("DiskBitmapCache", "decodeFile thumbnailFile is not exists");
            return null;
        }
        return BitmapFactory.decodeFile(thumbnailFilePath);
    }

    /**
     * assitMode 0 with secondary false turns on the dimension check; any other mode, or a
     * secondary entry, decodes at any size.
     */
    public Bitmap decodeCacheFile(String cacheName, int assitMode, boolean secondary) {
        if (cacheName == null) {
            return null;
        }

        final int sXmlParseSize = 168;
        File file = checkCachedFile(cacheName, secondary, FileUtils2.newFile(cacheName));

        if (file == null) {
            return null;
        }

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass reads width and height without allocating pixels, so an oversized
            // entry is rejected cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(PathUtils.getPath(file), options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            // Over 168 pixels on either side deletes the file and counts as a miss: 200 by 100 is
            // removed, 168 by 168 is kept.
            if (!secondary && ((imgWidth > sXmlParseSize || imgHeight > sXmlParseSize) && assitMode == 0)) {
                if (!file.delete()) {
                    FileLog.error("DiskBitmapCache", "delete2 fail!");
                }
                return null;
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            in = FileUtils2.newInputStream(file);
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            bitmap = null;
            FileLog.error("DiskBitmapCache", "decodeFile error");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    FileLog.error("DiskBitmapCache", "decodeFile stream close error");
                }
            }
        }
        return bitmap;
    }

    /**
     * Rebuilds the primary SaveTask path and decodes it with both size checks on.
     */
    public Bitmap getBitmap(String bitmapName, boolean isThumbnail) {
        String cacheDir = StoragePathManager.getInstance().getCategoryDir(false);
        StringBuilder sb = new StringBuilder(cacheDir == null ? "" : cacheDir)
                .append(File.separator);
        sb.append(getCacheKey(bitmapName));
        if (isThumbnail) {
            sb.append(128);
        }
        sb.append(".cache");
        return decodeCacheFile(sb.toString(), 0, false);
    }

    /**
     * executor is non-null from construction until close.
     */
    public void saveBitmapAsync(final Bitmap bitmap, final String fileName, final boolean thumbnail) {
        SaveTask saveTask = new SaveTask(fileName, bitmap, thumbnail, false);
        executor.execute(saveTask);
    }

    /**
     * bitmapName is used verbatim as the file name, with no key or extension, and secondary true
     * skips both size checks.
     */
    public Bitmap getBitmapByName(String bitmapName) {
        String cacheDir = StoragePathManager.getInstance().getCategoryDir(false);
        StringBuilder sb = new StringBuilder(cacheDir == null ? "" : cacheDir).append(File.separator).append(bitmapName);
        return decodeCacheFile(sb.toString(), 0, true);
    }

    /**
     * Secondary directory, full-size name only; both size checks are skipped.
     */
    public Bitmap getBitmapFromSecondary(String bitmapName) {
        String cacheDir = StoragePathManager.getInstance().getCategoryDir(true);
        StringBuilder sb = new StringBuilder(cacheDir == null ? "" : cacheDir).append(File.separator);
        sb.append(getCacheKey(bitmapName)).append(".cache");
        return decodeCacheFile(sb.toString(), 0, true);
    }

    public void saveBitmapToSecondaryAsync(final Bitmap bitmap, final String fileName, final boolean thumbnail) {
        SaveTask saveTask = new SaveTask(fileName, bitmap, thumbnail, true);
        executor.execute(saveTask);
    }

}
