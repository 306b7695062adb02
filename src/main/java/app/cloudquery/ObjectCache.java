/*
 * Keeps one FileScanner per query id in a process-wide map reached through getInstance, so
 * repeated lookups with the same id share one scanner.
 */
package app.cloudquery;

import app.scanner.FileScanner;

import java.util.HashMap;

public final class ObjectCache {
    public static ObjectCache instance;
    public HashMap<String, FileScanner> cache = new HashMap<>();

    public static synchronized ObjectCache getInstance() {
        if (instance == null) {
            instance = new ObjectCache();
        }
        return instance;
    }

    /**
     * 根据id 查找FileScanner对象，不存在时创建
     *
     * @param queryId id
     * @return 对应的FileScanner对象
     */
    public FileScanner getOrCreate(String queryId) {
        if (queryId == null) {
            return null;
        }
        FileScanner fileScanner;
        // A new id creates and stores a scanner, and later calls return that same object. The
        // method is not synchronized, unlike getInstance.
        if (!cache.containsKey(queryId)) {
            fileScanner = new FileScanner();
            cache.put(queryId, fileScanner);
        } else {
            fileScanner = cache.get(queryId);
        }
        return fileScanner;
    }
}
