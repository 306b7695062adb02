/*
 * Keeps a process-wide list of file items and one of path strings in static fields, read and
 * replaced only through static accessors.
 */
package app.file2;

import java.util.ArrayList;

import model.FileItem;

public class FileCache {

    public static final FileCache INSTANCE = new FileCache();
    public static ArrayList<FileItem> cachedBeans;
    public static ArrayList<String> cachedPaths;

    public static ArrayList<FileItem> getCachedBeans() {
        return cachedBeans;
    }

    public static ArrayList<String> getCachedPaths() {
        return cachedPaths;
    }

    public static FileCache getInstance() {
        return INSTANCE;
    }

    public static void setCachedBeans(ArrayList<FileItem> beans) {
        ArrayList<FileItem> oldBeans = cachedBeans;
        // Clears the previous list before replacing it, so anyone still holding that list sees it
        // empty; passing the list that is already cached empties it.
        if (!(oldBeans == null)) {
            oldBeans.clear();
        }
        cachedBeans = beans;
    }

    public static void setCachedPaths(ArrayList<String> paths) {
        cachedPaths = paths;
    }
}
