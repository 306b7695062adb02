package app.storage.paths;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

/**
 * 云空间路径常量
 */
public class CloudPaths {
    // 云空间路径
    public static final String cacheDir = ConfigConstants.STORAGE_ROOT_PATH + "/CloudDrive/.cache";
    public static final String thumbnailDir = ConfigConstants.STORAGE_ROOT_PATH + "/CloudDrive/.thumbnail";
    public static final String localThumbnailDir = thumbnailDir + "/local";
    public static final String categoryThumbnailDir = thumbnailDir + "/category";
    /**
     * A .nomedia file keeps Android's media scanner from indexing the thumbnails in this folder.
     */
    public static final String noMediaPath = thumbnailDir + "/.nomedia";
    public static final String downloadDir = ConfigConstants.STORAGE_ROOT_PATH + "/CloudDrive/DownLoad";
    /**
     * Same path as downloadDir, but a separate constant, so editing one does not change the other.
     */
    public static final String downloadDirAlt = ConfigConstants.STORAGE_ROOT_PATH + "/CloudDrive/DownLoad";
    public static final String rootDir = ConfigConstants.ROOT_DIR_PATH;
    public static final String rootDirAlt = rootDir;
    /**
     * Only this path ends with a slash; append file names without another separator.
     */
    public static final String logDir = ConfigConstants.STORAGE_ROOT_PATH + "/CloudDrive/Log/";
    public static final String sambaDir = ConfigConstants.STORAGE_ROOT_PATH + "/CloudDrive/samba";

    /**
     * Not final, so these mount paths can be reassigned at runtime.
     */
    public static String cifsMountDir = "/mnt/media_rw/cifs";
    public static String smbRootDir = "/ui_smb_root";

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
