/*
 * Mutable holder for the four storage roots that display-path formatting compares against:
 * internal, clone, removable cards and USB drives. StoragePathManager.toDisplayPath looks up any
 * null field itself, so a fresh instance means live lookups.
 */
package app.scan3;

import java.util.List;

public final class PathInfo {
  public String mInternalPath;
  public List<String> mExternalPaths;
  public List<String> mUDiskPaths;
  public String mClonePath;

  public String getClonePath() {
    return mClonePath;
  }

  public String getInternalPath() {
    return mInternalPath;
  }

  public List<String> getExternalPaths() {
    return mExternalPaths;
  }

  public List<String> getUDiskPaths() {
    return mUDiskPaths;
  }

  public void setClonePath(String clonePath) {
    mClonePath = clonePath;
  }

  public void setInternalPath(String internalPath) {
    mInternalPath = internalPath;
  }

  public void setExternalPaths(List<String> externalPaths) {
    mExternalPaths = externalPaths;
  }

  public void setUDiskPaths(List<String> uDiskPaths) {
    mUDiskPaths = uDiskPaths;
  }
}
