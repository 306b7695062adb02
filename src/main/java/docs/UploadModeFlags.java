package docs;

/**
 * Which picker the drive list opened last: the one for a new upload or the one that replaces
 * the selected file's content (update).
 */
public final class UploadModeFlags {
    private static volatile boolean uploadMode;
    private static volatile boolean updateMode;

    private UploadModeFlags() {
    }

    public static void setUploadMode(boolean isUpload) {
        uploadMode = isUpload;
    }

    public static void setUpdateMode(boolean isUpdate) {
        updateMode = isUpdate;
    }
}
