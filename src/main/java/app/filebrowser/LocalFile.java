/*
 * Represents a local file by keeping its path, File, name, modification time, checked flag,
 * subfile text and APK details in its own local fields. The overridden getters and setters read
 * and write only those fields, so the matching FileItem fields stay at their defaults.
 * FileItem.compareTo sends LocalFile arguments to compareLocalFile, and hashing follows
 * localFilePath.
 */
package app.filebrowser;

import android.graphics.drawable.Drawable;

import java.io.File;

import app.appctx.FilePathUtils2;

/**
 * 本地文件
 * 
 */
public class LocalFile extends FileItem {

    private static final long serialVersionUID = 1L;

    /**
     * getFile rebuilds this from localFilePath when it is null.
     */
    public File localFile;

    public String localFilePath;

    public String localFileName;

    public Drawable localApkIcon;

    public String localApkVersion;

    public long localLastModified;

    public String localSubFileInfo;

    public String localApkPackageName;

    public String localApkName;

    public boolean localChecked;

    public LocalFile(File file) {
        // The path comes from FilePathUtils2 here, while setFile uses File.getPath(), so the two
        // routes take the path text from different calls.
        localFilePath = FilePathUtils2.getFilePath(file);
        localFile = file;
        localFileName = file.getName();
        localLastModified = file.lastModified();
    }

    /**
     * Uses FileItem's rule, which compares the other item's getFilePath() (localFilePath for a
     * LocalFile) with the inherited filePath field.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public Drawable getAPKIcon() {
        return localApkIcon;
    }

    @Override
    public String getAPKName() {
        return localApkName;
    }

    @Override
    public String getAPKVersion() {
        return localApkVersion;
    }

    @Override
    public String getApkPackageName() {
        return localApkPackageName;
    }

    /**
     * Creates a File from localFilePath only when none is held; unlike FileItem.getFile, it never
     * rebuilds one in restricted mode.
     */
    @Override
    public File getFile() {
        if (localFile == null) {
            localFile = new File(localFilePath);
        }
        return localFile;
    }

    @Override
    public String getFileName() {
        return localFileName;
    }

    @Override
    public long getLastModified() {
        return localLastModified;
    }

    @Override
    public String getFilePath() {
        return localFilePath;
    }

    @Override
    public String getSubFileInfo() {
        return localSubFileInfo;
    }

    /**
     * Hashes by path when it is known, otherwise as FileItem does.
     */
    @Override
    public int hashCode() {
        return localFilePath == null ? super.hashCode() : localFilePath.hashCode();
    }

    /**
     * The checked state lives in localChecked; clone and reset in FileItem touch the inherited
     * checked field, not this one.
     */
    @Override
    public boolean isChecked() {
        return localChecked;
    }

    @Override
    public void setAPKIcon(Drawable localApkIcon) {
        this.localApkIcon = localApkIcon;
    }

    @Override
    public void setAPKName(String localApkName) {
        this.localApkName = localApkName;
    }

    @Override
    public void setAPKVersion(String localApkVersion) {
        this.localApkVersion = localApkVersion;
    }

    @Override
    public void setApkPackageName(String localApkPackageName) {
        this.localApkPackageName = localApkPackageName;
    }

    @Override
    public void setChecked(boolean checked) {
        this.localChecked = checked;
    }

    /**
     * Path, File, name and modification time are all taken from the new file.
     */
    @Override
    public void setFile(File file) {
        localFilePath = file.getPath();
        localFile = file;
        localFileName = file.getName();
        localLastModified = file.lastModified();
    }

    @Override
    public void setSubFileInfo(String localSubFileInfo) {
        this.localSubFileInfo = localSubFileInfo;
    }

    @Override
    public String toString() {
        return "File Path: " + localFilePath;
    }

}
