/*
 * A lazily created singleton that maps task IDs to FileScanner instances, one per ID.
 */
package app.docs.core;

import java.util.HashMap;

public final class FileScannerManager {

    private static FileScannerManager instance;
    private HashMap<String, FileScanner> scanners = new HashMap<>();

    private FileScannerManager() {
    }

    public static synchronized FileScannerManager getInstance() {
        if(instance == null) {
            instance = new FileScannerManager();
        }
        return instance;
    }

    /**
     * A null ID returns null, while an unknown ID gets a new stored scanner, so repeat calls with
     * the same ID share one scanner and its queue.
     */
    public FileScanner getScanner(String taskId) {
        if(taskId == null) {
            return null;
        }
        if (!scanners.containsKey(taskId)) {
            FileScanner wrap = new FileScanner();
            scanners.put(taskId, wrap);
            return wrap;
        }
        return scanners.get(taskId);
    }
}
