/*
 * Keeps one FileScanner per string key for the process, in a lazily built singleton with
 * double-checked locking on a volatile field. getOrCreate and remove are synchronized on the
 * registry and ignore null keys.
 */
package app.scan;

import app.file2.FileScanner;

import java.util.HashMap;

public final class ScanTaskRegistry {
    public static volatile ScanTaskRegistry instance;
    public HashMap<String, FileScanner> tasksByKey = new HashMap<>();

    public static ScanTaskRegistry getInstance() {
        if (instance == null) {
            synchronized (ScanTaskRegistry.class) {
                if (instance == null) {
                    instance = new ScanTaskRegistry();
                }
            }
        }

        return instance;
    }

    public synchronized FileScanner getOrCreate(String key) {
        if (key == null) {
            return null;
        }
        FileScanner scanner;
        if (!tasksByKey.containsKey(key)) {
            scanner = new FileScanner();
            tasksByKey.put(key, scanner);
        } else {
            scanner = tasksByKey.get(key);
        }
        return scanner;
    }

    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        // Removal also empties the scanner's queue and cancels its current work. A later
        // getOrCreate with the same key builds a fresh scanner.
        FileScanner scanner = tasksByKey.remove(key);
        if (scanner != null) {
            scanner.clearQueue();
            scanner.cancelCurrent();
        }
    }
}
