package app.provider;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Constant definition for querying MediaStore
 */
public class MediaStoreConstants {
    /**
     * The columns queried for each file in the MediaStore.
     *
     * @see MediaStore.Files.FileColumns
     */
    public static final String[] projectionColumns = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.GENERATION_ADDED,
            MediaStore.Files.FileColumns.GENERATION_MODIFIED,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.SIZE
    };

    /**
     * Modes of checking files.
     */
    public enum ScanCheckMode {
        NO_CHECK,

        FIRST_PAGE_CHECK,

        NEED_CHECK,

        ;

        /**
         * Returns a new array on each call, so a caller may change it without affecting others;
         * entries follow declaration order.
         */
        public static ScanCheckMode[] allModes() {
            return new ScanCheckMode[]{
                    ScanCheckMode.NO_CHECK,
                    ScanCheckMode.FIRST_PAGE_CHECK,
                    ScanCheckMode.NEED_CHECK
            };
        }
    }

    /**
     * Base Uri for all indexed file types.
     */
    public static final Uri filesContentUri = MediaStore.Files.getContentUri("external");

    /**
     * The URI of the table which stores recent used items
     */
    public static final Uri recentItemsUri = Uri.parse(
            "content://com.hihonor.honorcloud.filemanager.recentfileprovider/table_recent_item");
}
