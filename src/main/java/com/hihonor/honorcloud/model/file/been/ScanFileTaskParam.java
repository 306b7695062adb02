/*
 * Fixed inputs for a folder scan: the current folder, whether only folders are wanted, and the
 * pick-file flag; all three are set once in the constructor.
 */
package com.hihonor.honorcloud.model.file.been;

public class ScanFileTaskParam {
    private String mCurrentFolder;
    private boolean mIsFolderOnly;
    private boolean mIsPickFileIntent;

    public ScanFileTaskParam(String currentFolder, boolean isFolderOnly, boolean isPickFileIntent) {
        mCurrentFolder = currentFolder;
        mIsFolderOnly = isFolderOnly;
        mIsPickFileIntent = isPickFileIntent;
    }

    public String getCurrentFolder() {
        return mCurrentFolder;
    }

    public boolean isFolderOnly() {
        return mIsFolderOnly;
    }

    public boolean isIsPickFileIntent() {
        return mIsPickFileIntent;
    }
}
