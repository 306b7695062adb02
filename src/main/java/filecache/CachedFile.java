/*
 * A FileCache that also keeps the FileNode it was built from, returned by getFileEntry.
 */
package filecache;

import app.filecache.FileCache;
import file.list.FileNode;

public class CachedFile extends FileCache {
    public FileNode fileEntry;

    public CachedFile(FileNode fileNode) {
        this.fileEntry = fileNode;
    }

    public FileNode getFileEntry() {
        return this.fileEntry;
    }
}
