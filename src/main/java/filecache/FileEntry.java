/*
 * Flat record of one file, holding its rid, parent id, name, path, kind, size and source FileNode;
 * the constructor sets these and getters read them back.
 */
package filecache;

import file.list.FileNode;

public class FileEntry {
    public String name;
    public int parentId;
    public long size;
    /**
     * Has no getter, so it is reached only through the public field.
     */
    public FileNode source;
    public int kind;
    public String path;
    public int rid;

    public FileEntry(int rid, int parentId, String name, String path, int kind, long size, FileNode source) {
        this.rid = rid;
        this.parentId = parentId;
        this.name = name;
        this.path = path;
        this.kind = kind;
        this.size = size;
        this.source = source;
    }

    public String getPath() {
        return this.path;
    }

    public int getKind() {
        return this.kind;
    }

    public int getRid() {
        return this.rid;
    }

    public long getSize() {
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public int getParentId() {
        return this.parentId;
    }
}
