/*
 * Describes a file query: a start path, whether to descend into subfolders and include hidden
 * files, and optionally a modification time and a list of extensions.
 */
package filecache;

import java.util.ArrayList;

public class FileFilter {
    /**
     * Null when the three-argument constructor is used, so callers of getExtensions must handle
     * null.
     */
    public ArrayList<String> extensions;
    /**
     * Stays -1 unless the five-argument constructor sets it.
     */
    public long modifiedTime = -1;
    public String path;
    public boolean recursive;
    public boolean includeHidden;

    public FileFilter(String path, boolean recursive, boolean includeHidden) {
        this.path = path;
        this.recursive = recursive;
        this.includeHidden = includeHidden;
    }

    public FileFilter(String path, boolean recursive, boolean includeHidden, long modifiedTime, ArrayList<String> extensions) {
        this.path = path;
        this.recursive = recursive;
        this.includeHidden = includeHidden;
        this.modifiedTime = modifiedTime;
        this.extensions = extensions;
    }

    public String getPath() {
        return this.path;
    }

    public long getModifiedTime() {
        return this.modifiedTime;
    }

    public ArrayList<String> getExtensions() {
        return this.extensions;
    }

    public boolean isRecursive() {
        return this.recursive;
    }

    public boolean isIncludeHidden() {
        return this.includeHidden;
    }
}
