package app.scan;

import app.file2.SimpleFileScanner;

import java.util.HashMap;

/**
 * Holds one SimpleFileScanner per key.
 *
 */
public final class QueryCacheManager {

    /**
     * One scanner per name for the life of the instance; nothing here removes entries.
     */
    public HashMap<String, SimpleFileScanner> caches = new HashMap<>();

    /**
     * volatile lets the double-checked lock below hand out only a fully constructed instance.
     */
    public static volatile QueryCacheManager instance;

    /**
     * Returns the shared instance.
     *
     * @return QueryCacheManager
     */
    public static QueryCacheManager getInstance() {
        if (instance == null) {
            synchronized (QueryCacheManager.class) {
                if (instance == null) {
                    instance = new QueryCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the scanner for the key, creating it on first use.
     *
     * @param name key, null gives null
     *
     * @return SimpleFileScanner
     */
    public SimpleFileScanner getCacheFor(String name) {
        // A null name returns null and creates nothing.
        if (name == null) {
            return null;
        }

        SimpleFileScanner fileScanner = null;
        if (!caches.containsKey(name)) {
            fileScanner = new SimpleFileScanner();
            caches.put(name, fileScanner);
        } else {
            fileScanner = caches.get(name);
        }

        return fileScanner;
    }
}
