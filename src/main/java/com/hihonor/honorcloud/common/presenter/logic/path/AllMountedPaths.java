/*
 * Plain holder for one snapshot of storage locations: the internal path, lists of SD card and USB
 * disk paths, and the clone mount path, each set and read independently.
 */
package com.hihonor.honorcloud.common.presenter.logic.path;

import java.util.List;

public final class AllMountedPaths {
    private String mInternalPath;

    /**
     * The list setters store the caller's list reference as it is, so later changes to that list
     * show through the getters.
     */
    private List<String> mSdCardPaths;

    private List<String> mUDiskPaths;

    private String mClonePath;

    public void setInternalPath(String internalPath) {
        mInternalPath = internalPath;
    }

    public String getInternalPath() {
        return mInternalPath;
    }

    public void setSdCardPaths(List<String> sdCardPaths) {
        mSdCardPaths = sdCardPaths;
    }

    public List<String> getSdCardPaths() {
        return mSdCardPaths;
    }

    public void setUDiskPaths(List<String> uDiskPaths) {
        mUDiskPaths = uDiskPaths;
    }

    public List<String> getUDiskPaths() {
        return mUDiskPaths;
    }

    public void setClonePath(String clonePath) {
        mClonePath = clonePath;
    }

    public String getClonePath() {
        return mClonePath;
    }
}
