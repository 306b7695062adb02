/*
 * Tracks one media-scan request at a time. refreshMediaScan records each scanned path in
 * curPathMap as incomplete and starts the scan. changeScanState4Path marks paths done as results
 * arrive, and isCurrentScanCompleted reports whether every recorded path is done.
 * clearCurrentScanPath resets the map and the isMyMediaScanning flag, and it must be called before
 * another request can start.
 */
package com.hihonor.honorcloud.common.util.file;

import android.content.Context;

import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class RefreshMediaScanUtil {

    public static final String PREFIX = "file://";

    // curPathMap key: path value: isCompleted
    private static HashMap<String, Boolean> curPathMap = new HashMap<String, Boolean>();

    /**
     * True from the start of a request until clearCurrentScanPath. While it is set,
     * refreshMediaScan starts nothing.
     */
    public static volatile boolean isMyMediaScanning = false;

    private static final HashMap<String, String> REFRESH_MAP = new HashMap<String, String>();

    private static final ReentrantLock LOCK = new ReentrantLock();

    /**
     * Flag that callers set and read through the accessors below; this code does nothing else with
     * it.
     */
    private static boolean needProcScanBroadcast = false;

    public static boolean isNeedProcScanBroadcast() {
        return needProcScanBroadcast;
    }

    public static void setNeedProcScanBroadcast(boolean needProcScan) {
        needProcScanBroadcast = needProcScan;
    }

    /**
     * Returns false only for a null context and true otherwise, even when a scan is already
     * running and this call starts nothing. Given paths are scanned one by one. A null array marks
     * all mounted paths, plus the clone path if there is one, and starts one full scan.
     */
    public static boolean refreshMediaScan(Context context, String[] paths) {
        if (context == null) {
            return false;
        }
        if (!isMyMediaScanning) {
            isMyMediaScanning = true;
            if (paths != null) {
                for (String each : paths) {
                    curPathMap.put(PREFIX + each, false);
                    MediaScanUtils.notifyMediaScan(context, each);
                }
            } else {
                List<String> outerMountPointlist = PathManager.getInstance().getMountedStoragePaths();
                String cloneDataRootPath = PathManager.getInstance().getMountedPathForClone();
                if (null != cloneDataRootPath) {
                    // Adds to the list returned by PathManager rather than a copy made here.
                    outerMountPointlist.add(cloneDataRootPath);
                }
                for (String each : outerMountPointlist) {
                    curPathMap.put(PREFIX + each, false);
                }
                MediaScanUtils.mediaScan4All(context);
            }
        }
        return true;
    }

    public static void clearCurrentScanPath() {
        if (curPathMap != null && curPathMap.size() > 0) {
            curPathMap.clear();
        }
        isMyMediaScanning = false;
    }

    /**
     * Only paths already recorded are marked done. Unknown or null paths, and calls on an empty
     * map, change nothing.
     */
    public static void changeScanState4Path(String path) {
        if (curPathMap != null && curPathMap.size() > 0 && path != null) {
            if (curPathMap.containsKey(path)) {
                curPathMap.put(path, true);
            }
        }
    }

    public static boolean isCurrentScanCompleted() {
        boolean isCompleted = false;
        if (curPathMap != null && curPathMap.size() > 0) {
            Iterator<Map.Entry<String, Boolean>> it = curPathMap.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue()) {
                    isCompleted = true;
                } else {
                    isCompleted = false;
                    break;
                }
            }
        }
        return isCompleted;
    }
}
