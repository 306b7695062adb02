package filecache;

import java.util.ArrayList;

public class FileFilter {
    public ArrayList<String> extensions;
    /**
     * Stays -1 unless the five-argument constructor sets it. The three-argument constructor also
     * leaves extensions null.
     */
    public long modifiedTime = -1;
    public String path;
    public boolean recursive;
    public boolean includeHidden;

    public FileFilter(String str, boolean z, boolean z2) {
        this.path = str;
        this.recursive = z;
        this.includeHidden = z2;
    }

    public FileFilter(String str, boolean z, boolean z2, long j, ArrayList<String> arrayList) {
        this.path = str;
        this.recursive = z;
        this.includeHidden = z2;
        this.modifiedTime = j;
        this.extensions = arrayList;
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
