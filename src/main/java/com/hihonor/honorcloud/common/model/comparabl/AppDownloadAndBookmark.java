/*
 * Describes one entry in a list of download and bookmarked locations; itemType marks it as a
 * title, download, favourite or desktop item. Each entry holds a name and a path, plus a display
 * form of the path resolved through PathManager in the three-argument constructor. It also carries
 * selection and position state, a private flag and a modified path for the PrivateFile interface,
 * and a missing flag. Identity is the path compared without regard to case, while natural ordering
 * is by name, also case-insensitive.
 */
package com.hihonor.honorcloud.common.model.comparabl;

import com.hihonor.honorcloud.common.model.PrivateFile;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;

public class AppDownloadAndBookmark implements Comparable<AppDownloadAndBookmark>, PrivateFile {
    /**
     * Values for itemType; new entries default to TYPE_FAVORITE.
     */
    public static final int TYPE_TITLE = 1;

    public static final int TYPE_DOWN = 2;

    public static final int TYPE_FAVORITE = 3;

    public static final int TYPE_DESKTOP = 4;

    private String mName;

    private String mPath;

    private String mDisplayPath;

    /**
     * Zero marks a file (see isFile); the name-only constructor leaves it at zero.
     */
    private int mFileType = 0;

    private boolean checked;

    private int itemType = TYPE_FAVORITE;

    private int mLabelType;

    /**
     * Minus one means not yet set, for this field and the next two.
     */
    private int subFileCount = -1;

    private int position = -1;

    private int fileId = -1;

    private boolean isPrivate;

    private String modifyFilePath;

    /**
     * Changes only the raw path; mDisplayPath keeps whatever the constructor computed.
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Leaves path, display path and file type at their defaults: null, null and 0.
     */
    public AppDownloadAndBookmark(String name) {
        mName = name;
    }

    public AppDownloadAndBookmark(String name, String path, int fileType) {
        mName = name;
        mPath = path;
        mFileType = fileType;
        mDisplayPath = PathManager.getInstance().getDisplayPath(mPath);
    }

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int fileType) {
        mFileType = fileType;
    }

    public int getLabelType() {
        return mLabelType;
    }

    public void setLabelType(int labelType) {
        mLabelType = labelType;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public String getDisplayPath() {
        return mDisplayPath;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSubFileCount() {
        return subFileCount;
    }

    public void setSubFileCount(int subFileCount) {
        this.subFileCount = subFileCount;
    }

    public boolean isFile() {
        return mFileType == 0;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else if (!(obj instanceof AppDownloadAndBookmark)) {
            return false;
        }
        // Matches paths ignoring case; names and item types are not compared, so two entries for
        // the same path are equal.
        return mPath.equalsIgnoreCase(((AppDownloadAndBookmark) obj).mPath);
    }

    @Override
    public int hashCode() {
        // Hashes by path ignoring case, falling back to identity when no path is set.
        if (mPath == null) {
            return super.hashCode();
        }
        // Folds each character through upper and then lower case, the same per-character rule
        // String.equalsIgnoreCase applies, so paths that are equal under equals hash alike. For
        // example, "/A" and "/a" both give 31*47+97 = 1554.
        int hash = 0;
        for (int i = 0; i < mPath.length(); i++) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(mPath.charAt(i)));
        }
        return hash;
    }

    @Override
    public String toString() {
        return mName;
    }

    @Override
    public int compareTo(AppDownloadAndBookmark file) {
        // Sorts alphabetically by name ignoring case; neither name may be null.
        return mName.compareToIgnoreCase(file.mName);
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public boolean isPrivate() {
        return isPrivate;
    }

    @Override
    public String getModifyFilePath() {
        return modifyFilePath;
    }

    @Override
    public String getFilePath() {
        return mPath;
    }

    public void setModifyFilePath(String modifyFilePath) {
        this.modifyFilePath = modifyFilePath;
    }

    /** Set while the bookmarked folder is not found at its recorded path. */
    private boolean missing;

    public boolean isMissing() {
        return missing;
    }

    public void setMissing(boolean missing) {
        this.missing = missing;
    }
}
