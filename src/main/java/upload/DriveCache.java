package upload;

import com.huawei.appgallery.drive.docs.model.cloud.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory drive caches: the transfer lists by key, the download records by file id (as last
 * read from the download table) and the thumbnail paths that a fetch has marked.
 */
public class DriveCache {

    private static final ConcurrentHashMap<String, ArrayList<Module>> MODULE_MAP = new ConcurrentHashMap<>();

    private static final Map<String, String> THUMBNAIL_MAP = Collections.synchronizedMap(new HashMap<>());

    private static volatile Map<String, CloudFile> fileMap = new HashMap<>();

    private DriveCache() {
    }

    public static ConcurrentHashMap<String, ArrayList<Module>> getModuleMap() {
        return MODULE_MAP;
    }

    public static Map<String, CloudFile> getFileMap() {
        return fileMap;
    }

    /**
     * Replaces the download records with the given ones, keyed by file id.
     */
    public static void load(Map<String, CloudFile> items) {
        fileMap = items == null ? new HashMap<>() : new HashMap<>(items);
    }

    public static Map<String, String> getCache() {
        return THUMBNAIL_MAP;
    }
}
