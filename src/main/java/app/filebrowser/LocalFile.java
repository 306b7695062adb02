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
     * Shadow fields: the overridden getters and setters use these and leave the inherited fields
     * of the same meaning untouched.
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

    /**
     * Path, name and modification time are captured once, so later changes on disk are not seen by
     * the getters.
     */
    public LocalFile(File file) {
        localFilePath = FilePathUtils2.getFilePath(file);
        localFile = file;
        localFileName = file.getName();
        localLastModified = file.lastModified();
    }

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
     * Hashes by path when it is known, otherwise by identity.
     */
    @Override
    public int hashCode() {
        return localFilePath == null ? super.hashCode() : localFilePath.hashCode();
    }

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
     * Only the path changes. localFile, localFileName and the time keep their old values, and
     * getFile keeps returning the old File while localFile is set.
     */
    @Override
    public void setFile(File file) {
        localFilePath = file.getPath();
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
