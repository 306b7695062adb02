/*
 * Records a recently opened document by name, canonical path and last access time. It also holds a
 * display path from PathManager and selection, position and thumbnail-in-progress flags for the
 * list. Equality matches paths ignoring case, and natural ordering puts the most recently accessed
 * document first.
 */
package com.hihonor.honorcloud.common.model.comparabl;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;

import java.io.File;
import java.util.Date;

public class RecentDoc implements Comparable<RecentDoc> {
    public String displayPath;

    public boolean checked;

    private boolean isCreatingBitmap = false;

    private String name;

    /**
     * Canonical path
     */
    private String path;

    private long lastAccessDate;

    private int position = -1;

    /**
     * @param file File
     */
    public RecentDoc(File file) {
        this.name = file.getName();
        this.path = FilePathUtil.getCanonicalPath(file);
        // Stamps the current time as the access time; the String constructor takes it from the
        // caller instead.
        this.lastAccessDate = new Date().getTime();
        // Resolves the canonical path a second time rather than reusing this.path.
        displayPath = PathManager.getInstance().getDisplayPath(FilePathUtil.getCanonicalPath(file));
    }

    /**
     * @param name String
     * @param path String
     * @param lastAccessDate last access time in milliseconds
     */
    public RecentDoc(String name, String path, long lastAccessDate) {
        this.name = name;
        this.path = path;
        this.lastAccessDate = lastAccessDate;
        displayPath = PathManager.getInstance().getDisplayPath(path);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final long getLastAccessDate() {
        return lastAccessDate;
    }

    public boolean isCreatingBitmap() {
        return isCreatingBitmap;
    }

    public void setCreatingBitmap(boolean isCreatingBitmap) {
        this.isCreatingBitmap = isCreatingBitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else if (!(obj instanceof RecentDoc)) {
            return false;
        }
        return path.equalsIgnoreCase(((RecentDoc) obj).path);
    }

    @Override
    public int hashCode() {
        // Hashes by displayPath when present, otherwise by identity.
        if (displayPath == null) {
            return super.hashCode();
        }
        return displayPath.hashCode();
    }

    @Override
    public String toString() {
        return this.path;
    }

    @Override
    public int compareTo(RecentDoc another) {
        // Decides by the sign of the long difference rather than casting it to int. For example,
        // this at 2000 ms and another at 1000 ms give a diff of 1000, which returns -1, so the
        // newer document sorts first.
        long diff = this.getLastAccessDate() - another.getLastAccessDate();
        if (diff < 0L) {
            return 1;
        } else if (diff == 0L) {
            return 0;
        }
        return -1;
    }
}
