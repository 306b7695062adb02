/*
 * Shared constants for archive editing: intent extra keys for file picking, path separators, the
 * recompress format, a request code and the extract cache folder name.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive.improve;

public interface ArchiveImproveConstants {
    String PACKAGENAME = "com.hihonor.filemanager";

    String KEY_SUPPORT_SUFFIXES = "support_suffixes";
    String POSITIVE = "+";

    String KEY_SUPPORT_MULTI_PICK_ITEMS = "support-multipick-items";

    String KEY_RETURN_URIS_FOR_MULTI_PICK = "return-uris-for-multipick";

    String KEY_MAX_COUNT = "max_count";

    String KEY_MAX_FILE_SIZE = "max_file_size";

    String KEY_RETURN_PATHS = "return-paths";

    String ONLY_READ = "r";

    String STR_DOT = ".";

    String RECOMPRESS_TYPE = "zip";

    /**
     * Java literal for two backslash characters, which as a regex matches one backslash.
     */
    String BACK_SLASH = "\\\\";

    String FORWARD_SLASH = "/";

    int REQUEST_OPEN_FILE_MANAGER = 902;

    String CACHE_PATH = "extract";

    String ROOT_NAME = "..";

}
