/*
 * Represents one installed application's APK file as a sortable file-list entry. Path, name,
 * modification time and size are stored at construction, and app metadata (icon, version, name,
 * package) is filled in later through setters. The File object is kept but can be rebuilt lazily
 * from the stored path. Sorting uses the assigned sort name and a fixed position, and hashing
 * follows the file path.
 */
package com.hihonor.honorcloud.common.model.cache;

import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.util.helper.FileCheckHelper;
import com.hihonor.honorcloud.common.util.sort.Sortable;

import java.io.File;

public class InstalledApkCache extends CommonFileBean implements Sortable {
    /**
     * Public and also exposed through isChecked/setChecked, so either route changes the same
     * selection state.
     */
    public boolean checked;

    private String mFilePath;

    /**
     * APK file
     */
    private File mFile;

    private String mFileName;

    /**
     * Modification time of installed APK file
     */
    private long mLastModified;

    /**
     * APK Icon
     */
    private Drawable mAppIcon;

    /**
     * APK Version
     */
    private String mAppVersion;

    /**
     * App name
     */
    private String mAppName;

    /**
     * APK package name
     */
    private String mApkPackage;

    /**
     * Ordering keyword
     */
    private String sortName;

    //content of subFile
    private String subFileInfo;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getSubFileInfo() {
        return subFileInfo;
    }

    @Override
    public void setSubFileInfo(String subFileInfo) {
        this.subFileInfo = subFileInfo;
    }

    @Override
    public Drawable getAPKIcon() {
        return mAppIcon;
    }

    @Override
    public void setAPKIcon(Drawable appIcon) {
        mAppIcon = appIcon;
    }

    @Override
    public void setAPKVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    @Override
    public String getAPKVersion() {
        return mAppVersion;
    }

    @Override
    public String getAPKName() {
        return mAppName;
    }

    @Override
    public void setAPKName(String appName) {
        mAppName = appName;
    }

    @Override
    public void setApkPackageName(String apkPackage) {
        mApkPackage = apkPackage;
    }

    @Override
    public String getApkPackageName() {
        return mApkPackage;
    }

    @Override
    public String getSortName() {
        return sortName;
    }

    @Override
    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    /**
     * Always returns 5 whatever was passed to setSortPosition, so every installed APK shares one
     * sort position.
     */
    @Override
    public int getSortPosition() {
        return 5;
    }

    @Override
    public void setSortPosition(int sortPosition) {
        // No usage
    }

    /**
     * Fills mFileSize, a field of CommonFileBean, through FileCheckHelper rather than
     * File.length(). The file must not be null.
     */
    public InstalledApkCache(File file) {
        mFilePath = file.getPath();
        mFile = file;
        mFileSize = FileCheckHelper.getInstallApkFileSize(file);
        mFileName = file.getName();
        mLastModified = file.lastModified();
    }

    @Override
    public File getFile() {
        // Recreates the File from the stored path only when the cached reference is null.
        if (mFile == null) {
            mFile = new File(mFilePath);
        }
        return mFile;
    }

    /**
     * Refreshes path, name and modification time from the new file, but keeps the earlier size and
     * app metadata.
     */
    @Override
    public void setFile(File currentDirectory) {
        mFilePath = currentDirectory.getPath();
        mFile = currentDirectory;
        mFileName = currentDirectory.getName();
        mLastModified = currentDirectory.lastModified();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Hashes by path when one is set, otherwise falls back to the superclass hash.
     */
    @Override
    public int hashCode() {
        if (mFilePath == null) {
            return super.hashCode();
        }
        return mFilePath.hashCode();
    }

    @Override
    public String toString() {
        return "File Path: " + mFilePath;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public long getLastModified() {
        return mLastModified;
    }
}
