/*
 * Collects fixed relative directory paths used by the cloud drive storage, thumbnail sub-paths
 * derived from them, and a few mutable static settings: the CIFS and SMB mount locations and an
 * enabled flag read through isEnabled and changed through setEnabled.
 */
package app.storage.paths;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

/**
 * 云空间路径常量
 */
public class CloudPaths {
    // 云空间路径 (under a storage root: StoragePathManager puts the volume's path in front)
    public static final String cacheDir = "/CloudDrive/.cache";
    public static final String thumbnailDir = "/CloudDrive/.thumbnail";
    /**
     * Built from thumbnailDir, so localThumbnailDir is "/CloudDrive/.thumbnail/local" and
     * noMediaPath is "/CloudDrive/.thumbnail/.nomedia".
     */
    public static final String localThumbnailDir = thumbnailDir + "/local";
    public static final String categoryThumbnailDir = thumbnailDir + "/category";
    public static final String noMediaPath = thumbnailDir + "/.nomedia";
    public static final String downloadDir = "/CloudDrive/DownLoad";
    public static final String downloadDirAlt = "/CloudDrive/DownLoad";
    public static final String rootDir = ConfigConstants.ROOT_DIR_PATH;
    public static final String rootDirAlt = rootDir;
    public static final String logDir = "/CloudDrive/Log/";
    public static final String sambaDir = "/CloudDrive/samba";

    /**
     * Not final, so any caller may reassign these shared paths at runtime.
     */
    public static String cifsMountDir = "/mnt/media_rw/cifs";
    public static String smbRootDir = "/ui_smb_root";

    /**
     * Static, so one value is shared by every caller in the process; it starts as true.
     */
    public static boolean enabled = true;

    public static boolean isEnabled(){
        return enabled;
    }

    public static void setEnabled(boolean isEnabled){
        enabled = isEnabled;
    }

    /**
     * Default folder for new archives, relative to a storage root.
     */
    public static final String DEFAULT_ARCHIVE_DIR = ConfigConstants.NEW_HONOR_FOLDERPREFIX + "/CloudDrive/archivefiles";
}
