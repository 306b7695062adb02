package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.file4.ScanState;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;

/**
 * 媒体数据库刷新
 */
public class MediaScanHelper {

    /**
     * 扫描完成
     */
    public static void onScanStateReset(String path, Uri uri) {
        // The scanner calls back once per scanned path; scanRecentFiles calls this only when the
        // last path has finished.
        ScanState.loaded = false;
    }

    /**
     * 扫描完成 -1
     */
    public static void onScanFinishedOne(String path, Uri uri) {
        HiDiskCommonUtil.counter.decrementAndGet();
    }

    /**
     * 扫描完成 -1
     */
    public static void onScanFinishedBatch(String path, Uri uri) {
        // Pairs with the addAndGet in scanFileList. One decrement per file callback brings the
        // counter back to where it started.
        HiDiskCommonUtil.counter.decrementAndGet();
    }

    public static void scanPath(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        scanSingleFile(context, path);
    }

    /**
     * Scans the storage paths and resets the scan state when done.
     *
     * @param context context
     */
    public static void scanRecentFiles(Context context) {
        if (context == null) {
            return;
        }

        List<String> pathList = StoragePathManager.getInstance().getMountedStoragePaths();
        if (pathList == null) {
            return;
        }
        // A null MIME type array lets the scanner infer each type from the file extension. The
        // counter is not changed, so this scan is not tracked as pending.
        AtomicInteger remaining = new AtomicInteger(pathList.size());
        MediaScannerConnection.scanFile(
                context,
                pathList.toArray(new String[0]),
                null,
                (path, uri) -> {
                    if (remaining.decrementAndGet() == 0) {
                        onScanStateReset(path, uri);
                    }
                });
    }

    /**
     * Scans the storage paths and counts the scan as pending until it finishes.
     *
     * @param context context
     */
    public static void scanPendingFiles(Context context) {
        if (context == null) {
            return;
        }

        List<String> pathList = StoragePathManager.getInstance().getMountedStoragePaths();
        if (pathList == null) {
            return;
        }
        String[] scanPathList = pathList.toArray(new String[0]);
        // The counter is incremented before the scan starts, so a fast callback cannot decrement
        // first.
        HiDiskCommonUtil.counter.addAndGet(scanPathList.length);
        MediaScannerConnection.scanFile(
                context,
                scanPathList,
                null,
                (path, uri) -> onScanFinishedOne(path, uri));
    }

    public static void scanSingleFile(Context context, String path) {
        if (context == null) {
            return;
        }
        if (path == null) {
            return;
        }
        // No listener is passed, so this scan neither touches the counter nor resets the scan
        // state.
        MediaScannerConnection.scanFile(
                context,
                new String[]{path},
                null,
                null);
    }

    /**
     * Scans the given files, counting each one as pending until it finishes.
     * @param context context
     * @param fileList the scanned file path list
     */
    public static void scanFileList(Context context, ArrayList<String> fileList) {
        if (context == null || fileList == null || fileList.isEmpty()) {
            return;
        }
        // For three files the counter rises by 3 and falls by 1 per completed file. It returns to
        // its starting value once all three finish.
        HiDiskCommonUtil.counter.addAndGet(fileList.size());
        MediaScannerConnection.scanFile(
                context,
                fileList.toArray(new String[fileList.size()]),
                null,
                (path, uri) -> onScanFinishedBatch(path, uri));
    }
}
