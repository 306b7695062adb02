/*
 * Read-only record of one file entry: numeric id and parent id, name, path, icon resource id,
 * last-modified time and an associated SambaFile. All values are fixed by the constructor; there
 * are no setters.
 */
package com.hihonor.honorcloud.model.file.been;

import com.hihonor.honorcloud.samba.model.SambaFile;

public class FileBean {

    private String name;

    private int iconRid;
    private long lastModified;

    private int parentId;
    private int _id;

    private String filePath;

    private SambaFile sambaFileForServer;

    public FileBean(int _id, int parentId, String name, String filePath, int iconRid,
            long lastModified, SambaFile file) {
        // super() here only runs Object's constructor.
        super();
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
        this.filePath = filePath;
        this.iconRid = iconRid;
        this.lastModified = lastModified;
        this.sambaFileForServer = file;
    }

    public int getId() {
        return _id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIconRid() {
        return iconRid;
    }

    public long getLastModify() {
        return lastModified;
    }

    public SambaFile getSambaFile() {
        return sambaFileForServer;
    }
}
