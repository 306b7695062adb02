/*
 * Holds one entry of the document management list: its kind, count, title, path, status and size.
 * The constructor sets them and getters read them, but the fields are also public and can be
 * written directly.
 */
package file.model;

/**
 * 文档管理列表 - 文件记录
 */
public class FileRecord {
    public int kind;
    public int count;
    public String title;
    public String path;
    public int status;
    public long size;
    public FileRecord(int kind, int count, String title, String path, int status, long size) {
        this.kind = kind;
        this.count = count;
        this.title = title;
        this.path = path;
        this.status = status;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public int getKind() {
        return kind;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
