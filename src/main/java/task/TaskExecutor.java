package task;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background pools of the file screens: a general pool, a serial one, and queues for thumbnails,
 * big thumbnails and file details, so that slow thumbnails do not hold up the rest. Plus the file
 * size and name checks that those tasks share.
 */
public class TaskExecutor {
    /**
     * Longest file name, in UTF-8 bytes, that the file systems take.
     */
    public static final int MAX_NAME_BYTES = 255;

    private static final ThreadPoolExecutor GENERAL = newPool(4);

    private static final ThreadPoolExecutor THUMBNAIL = newPool(3);

    private static final ThreadPoolExecutor BIG_THUMBNAIL = newPool(1);

    private static final ThreadPoolExecutor INFO = newPool(2);

    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    private static ThreadPoolExecutor newPool(int threads) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static void execute(Runnable task) {
        GENERAL.execute(task);
    }

    public static void submit(Runnable task) {
        GENERAL.execute(task);
    }

    /**
     * Runs the tasks one after the other, in the order given.
     */
    public static void executeOnSerial(Runnable task) {
        SERIAL.execute(task);
    }

    public static void executeThumbnailTask(Runnable task) {
        THUMBNAIL.execute(task);
    }

    public static void executeBigThumbnailTask(Runnable task) {
        BIG_THUMBNAIL.execute(task);
    }

    public static void executeInfoTask(Runnable task) {
        INFO.execute(task);
    }

    /**
     * Drops the tasks still waiting in the pools; running ones finish.
     */
    public static void cancelAll() {
        GENERAL.getQueue().clear();
        THUMBNAIL.getQueue().clear();
        BIG_THUMBNAIL.getQueue().clear();
        INFO.getQueue().clear();
    }

    /**
     * Size of a file, or of everything in a folder; 0 for what does not exist.
     */
    public static long calculateSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calculateSize(child);
            }
        }
        return size;
    }

    /**
     * Free bytes of the internal storage; -1 when they cannot be read.
     */
    public static long getAvailableSpace() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return -1L;
        }
    }

    /**
     * Text shown for a folder in the path bar: its name.
     */
    public static String getDisplayPath(File folder) {
        return folder.getName();
    }

    /**
     * Whether a new name is longer than a file system takes: counted in UTF-8 bytes when inBytes
     * is set, else in characters.
     */
    public static boolean exceedsMaxLength(String name, boolean inBytes) {
        int length = inBytes ? name.getBytes(StandardCharsets.UTF_8).length : name.length();
        return length > MAX_NAME_BYTES;
    }
}
