package app.file4;

import android.content.Context;

import app.media.MediaScanHelper;
import app.scan3.StoragePathManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class ScanState
{
    public static volatile boolean loaded = false;

    public static HashMap<String, Boolean> readFlags = new HashMap<String, Boolean>();

    public final static HashMap<String, String> pathMap = new HashMap<String, String>();

    public final static ReentrantLock lock = new ReentrantLock();

    public static boolean skipScan = false;

    public static void markRead(String path)
    {
        // Only paths already requested are marked; a null path, an unknown path or an empty map
        // changes nothing.
        if (readFlags != null && readFlags.size() > 0)
        {
            if (path == null)
            {
                return;
            }
            else if (readFlags.containsKey(path))
            {
                readFlags.put(path, true);
            }
        }
    }

    public static void reset()
    {
        if (readFlags != null && readFlags.size() > 0)
        {
            readFlags.clear();
        }
        loaded = false;
    }

    public static boolean isAllRead()
    {
        // An empty map counts as not finished, so isAllRead is false before any scan has started.
        if (readFlags != null && readFlags.size() > 0)
        {
            Set<Map.Entry<String, Boolean>> set = readFlags.entrySet();
            boolean hasData = false;
            for (Map.Entry<String, Boolean> entry : set)
            {
                hasData = true;
                if (entry.getValue() == false)
                {
                    return false;
                }
            }
            return hasData;
        }
        return false;
    }

    public static boolean isSkipScan()
    {
        return skipScan;
    }

    public static boolean initScan(Context context, String[] pathsNeedToScan)
    {
        if (context == null)
        {
            return false;
        }
        // loaded is set before scanning starts, so later calls return true without scanning until
        // reset.
        if (!loaded)
        {
            loaded = true;
            if (pathsNeedToScan == null)
            {
                // With no paths given, every mounted storage path is flagged, plus the clone mount
                // path when present, and a recent-files scan starts. Given paths are each flagged
                // and scanned on their own.
                List<String> mountPaths = StoragePathManager.getInstance()
                        .getMountedStoragePaths();
                String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
                if(cloneMountPath!=null)
                {
                    mountPaths.add(cloneMountPath);        
                }               
                for (String path : mountPaths)
                {
                    readFlags.put("file://" + path, false);
                }
                MediaScanHelper.scanRecentFiles(context);
            }
            else
            {
                for (String pathToScan : pathsNeedToScan)
                {
                    readFlags.put("file://" + pathToScan, false);
                    MediaScanHelper.scanSingleFile(context, pathToScan);
                }
            }
        }
        return true;
    }

    /**
     * @param bSkipScan the bSkipScan to set
     */
    public static void setSkipScan(boolean bSkipScan)
    {
        skipScan = bSkipScan;
    }
}
