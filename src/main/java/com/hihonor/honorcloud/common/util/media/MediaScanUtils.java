package com.hihonor.honorcloud.common.util.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.RefreshMediaScanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName: MediaScanUtils
 * @Description: MediaScanUtils
 */
public class MediaScanUtils {

    /**
     * @param context
     * @param path
     * @return void
     * @Description 刷新单个文件
     */
    public static void mediaScan(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        notifyMediaScan(context, path);
    }

    /**
     * @param context
     * @return void
     * @Description 刷新所有在线存储设备
     */
    public static void mediaScan4All(Context context) {
        if (context == null) {
            return;
        }
        List<String> paths = PathManager.getInstance().getMountedStoragePaths();
        // A null path list means no scan. The callback runs once per path, so the flag is cleared
        // when the last path finishes.
        if (paths != null) {
            AtomicInteger remaining = new AtomicInteger(paths.size());
            MediaScannerConnection.scanFile(context,
                    paths.toArray(new String[0]), null,
                    (path, uri) -> {
                        if (remaining.decrementAndGet() == 0) {
                            RefreshMediaScanUtil.isMyMediaScanning = false;
                        }
                    });
        }
    }

    /**
     * @param context
     * @return void
     * @Description 场景：删除文件夹时，整理一下媒体库
     */
    public static void mediaScan4AllDelete(Context context) {
        if (context == null) {
            return;
        }
        List<String> paths = PathManager.getInstance().getMountedStoragePaths();
        if (paths != null) {
            String[] arrays = paths.toArray(new String[0]);
            // Incremented before scanning starts, so no completion callback can decrement the
            // counter ahead of it.
            HiDiskCommonUtil.atomicNotify.addAndGet(arrays.length);
            MediaScannerConnection.scanFile(context, arrays, null,
                    (path, uri) -> HiDiskCommonUtil.atomicNotify.decrementAndGet());
        }
    }

    /**
     * @param context
     * @param file
     * @return void
     * @Description notifyMediaScan
     */
    public static void notifyMediaScan(Context context, String file) {
        if (context == null) {
            return;
        }
        if (file != null) {
            // No callback is passed, so this scan does not touch the shared counter.
            MediaScannerConnection.scanFile(context, new String[] {file}, null,
                    null);
        }
    }

    /**
     * @param context
     * @param files
     * @return void
     * @Description notifyMediaScanDelete
     */
    public static void notifyMediaScanDelete(Context context, ArrayList<String> files) {
        if (context == null) {
            return;
        }
        // An empty list is skipped and leaves the counter unchanged.
        if (files != null && !files.isEmpty()) {
            // Raised by one per file before scanning starts. Each file's callback lowers it by
            // one, so it returns to its old value once every file has been scanned.
            HiDiskCommonUtil.atomicNotify.addAndGet(files.size());
            MediaScannerConnection.scanFile(context, files.toArray(new String[files.size()]), null,
                    (path, uri) -> HiDiskCommonUtil.atomicNotify.decrementAndGet());
        }
    }
}
