/*
 * Keeps one PreloadFileScanner per string key for the whole process, in a lazily built singleton
 * using double-checked locking on a volatile field. getOrCreate is synchronized, returns null for
 * a null key and returns the same scanner for a repeated key. The class has no way to remove
 * entries.
 */
package app.scan;

import app.file2.PreloadFileScanner;

import java.util.HashMap;

public final class PickTaskRegistry {
    public static volatile PickTaskRegistry instance;
    public HashMap<String, PreloadFileScanner> tasksByKey = new HashMap<>();

    public static PickTaskRegistry getInstance() {
        if (instance == null) {
            synchronized (PickTaskRegistry.class) {
                if (instance == null) {
                    instance = new PickTaskRegistry();
                }
            }
        }

        return instance;
    }

    public synchronized PreloadFileScanner getOrCreate(String key) {
        if (key == null) {
            return null;
        }
        PreloadFileScanner scanner;
        if (!tasksByKey.containsKey(key)) {
            scanner = new PreloadFileScanner();
            tasksByKey.put(key, scanner);
        } else {
            scanner = tasksByKey.get(key);
        }
        return scanner;
    }
}
