/*
 * Holds filter settings as int bit masks. Per-category tables turn a position index into a
 * single-bit flag, and a mutable static mask per category is kept through plain setters and
 * getters. The index lookups and the mask setters are independent: nothing here combines flags or
 * checks a stored mask. Every private mask starts at 1, the value of ISCHECKED_ALL, except
 * docSwitchTypes, which starts at 94.
 */
package com.hihonor.honorcloud.common.constants.config;

public final class FilterConfigConstants {
    public static final String SWITCH_SUGGESTION = "switchSuggestion";
    public static final String SWITCH_TYPE = "switchType";
    /**
     * Flag values repeat across categories: ISCHECKED_DOC, ISCHECKED_JPG and ISCHECKED_MP3 are all
     * 2. A flag therefore has meaning only inside the mask of its own category.
     */
    private static final int ISCHECED_DEFAULT_AUDIO = 2;
    /**
     * 94 is binary 1011110, with bits 2, 4, 8, 16 and 64 set and bit 1, the ISCHECKED_ALL value,
     * clear.
     */
    private static final int ISCHECED_DEFAULT_DOC = 94;
    private static final int ISCHECED_DEFAULT_VIDEO = 2;
    private static final int ISCHECKED_7Z = 8;
    private static final int ISCHECKED_AAC = 32;
    public static final int ISCHECKED_ALL = 1;
    private static final int ISCHECKED_APK = 128;
    private static final int ISCHECKED_AUDIO = 16;
    private static final int ISCHECKED_AVI = 4;
    private static final int ISCHECKED_BMP = 64;
    private static final int ISCHECKED_COMPRESS = 64;
    public static final int ISCHECKED_DOC = 2;
    private static final int ISCHECKED_DOCUMENT = 32;
    private static final int ISCHECKED_EBOOK = 4;
    public static final int ISCHECKED_EPUB = 64;
    private static final int ISCHECKED_FLAC = 16;
    private static final int ISCHECKED_FOLDER = 2;
    private static final int ISCHECKED_GIF = 8;
    public static final int ISCHECKED_HMTL = 128;
    private static final int ISCHECKED_IN_ONE_MIN = 2;
    private static final int ISCHECKED_JPG = 2;
    private static final int ISCHECKED_LOG = 8;
    private static final int ISCHECKED_M4A = 8;
    private static final int ISCHECKED_MKV = 32;
    private static final int ISCHECKED_MORE_THAN_SIXTY = 16;
    private static final int ISCHECKED_MOV = 8;
    private static final int ISCHECKED_MP3 = 2;
    private static final int ISCHECKED_MP4 = 2;
    private static final int ISCHECKED_MUSIC = 2;
    private static final int ISCHECKED_NORMAL_RECORD = 4;
    private static final int ISCHECKED_OFFICEDOC = 2;
    private static final int ISCHECKED_ONE_TO_TEN = 4;
    private static final int ISCHECKED_OTHER_AUDIO = 64;
    private static final int ISCHECKED_OTHER_COMPRESS = 16;
    public static final int ISCHECKED_OTHER_DOC = 256;
    private static final int ISCHECKED_OTHER_IMAGE = 32;
    private static final int ISCHECKED_OTHER_LABEL_FILE = 256;
    private static final int ISCHECKED_OTHER_VIDEO = 64;
    public static final int ISCHECKED_PDF = 16;
    private static final int ISCHECKED_PHONE_RECORD = 8;
    private static final int ISCHECKED_PICTURE = 4;
    private static final int ISCHECKED_PNG = 4;
    public static final int ISCHECKED_PPT = 4;
    private static final int ISCHECKED_RAR = 4;
    private static final int ISCHECKED_RAW = 16;
    private static final int ISCHECKED_RMVB = 16;
    private static final int ISCHECKED_TEN_TO_SIXTY = 8;
    public static final int ISCHECKED_TXT = 32;
    private static final int ISCHECKED_VIDEO = 8;
    private static final int ISCHECKED_WAV = 4;
    public static final int ISCHECKED_XLS = 8;
    private static final int ISCHECKED_ZIP = 2;
    /**
     * The IS_CHECKED_ set uses a different bit layout from the ISCHECKED_ set, even where names
     * differ only by an underscore: IS_CHECKED_PDF is 8 while ISCHECKED_PDF is 16. A mask built
     * from one set cannot be tested with the other.
     */
    public static final int IS_CHECKED_DOC = 1;
    public static final int IS_CHECKED_HTML = 32;
    public static final int IS_CHECKED_OTHER = 64;
    public static final int IS_CHECKED_PDF = 8;
    public static final int IS_CHECKED_PPT = 2;
    public static final int IS_CHECKED_TXT = 16;
    public static final int IS_CHECKED_XLS = 4;
    /**
     * Has four entries, so getDocSuggestion accepts only indexes 0 to 3; index 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] DOC_SUGGESTION_ARRAY = new int[]{1, 2, 4, 8};
    private static int docSwitchSuggestions = 1;
    /**
     * These final arrays are declared without a value, and Java requires them to be assigned
     * exactly once, which the static block below does.
     */
    public static final int[] DOC_TYPE_ARRAY;
    public static final int[] TYPE_ARRAY;
    private static int docSwitchTypes = 94;
    /**
     * These fields are public and non-final, so any class can overwrite them directly. They start
     * equal to ISCHECED_DEFAULT_VIDEO, ISCHECED_DEFAULT_AUDIO and ISCHECED_DEFAULT_DOC, but are
     * separate fields, so changing them never changes those constants.
     */
    public static int noteVideoSwitchTypes = 2;
    public static int noteAudioSwitchTypes = 2;
    public static int noteDocSwitchTypes = 94;
    /**
     * Not in ascending order: index 3 yields 64, and indexes 4 to 6 yield 8, 16 and 32. The
     * position-to-flag mapping here therefore differs from the other tables.
     */
    public static final int[] IMAGE_TYPE_ARRAY = new int[]{1, 2, 4, 64, 8, 16, 32};
    private static int imageSwitchTypes = 1;
    public static final int[] VIDEO_SUGGESTION_ARRAY = new int[]{1, 2, 4, 8, 16};
    private static int videoSwitchSuggestions = 1;
    public static final int[] VIDEO_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64};
    private static int videoSwitchTypes = 1;
    public static final int[] AUDIO_SUGGESTION_ARRAY = new int[]{1, 2, 4, 8};
    private static int audioSwitchSuggestions = 1;
    public static final int[] AUDIO_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64};
    private static int audioSwitchTypes = 1;
    public static final int[] COMPRESS_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16};
    private static int compressSwitchTypes = 1;
    public static final int[] LABEL_TYPE_ARRAY;
    private static int labelFileSwitchTypes = 1;
    public static final int[] BOOKMARK_TYPE_ARRAY;
    public static final int[] STORAGE_TYPE_ARRAY;
    public static final int[] MYFILE_TYPE_ARRAY;
    private static int bookMarkFileSwitchTypes = 1;
    private static int storageFileSwitchTypes = 1;
    private static int myFileSwitchTypes = 1;

    static {
        // The last entry is ISCHECKED_OTHER_DOC, 256, giving nine entries: getDocType(8) returns
        // 256, and getDocType(9) throws.
        DOC_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64, 128, ISCHECKED_OTHER_DOC};
        TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64};
        // The label, bookmark, storage and my-file tables hold the same nine values but are
        // separate arrays, each read only by its own lookup method.
        LABEL_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
        BOOKMARK_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
        STORAGE_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
        MYFILE_TYPE_ARRAY = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
    }

    /**
     * Like every table lookup here, this does no bounds check of its own, so a negative or
     * too-large index throws ArrayIndexOutOfBoundsException.
     */
    public static int getDocSuggestion(int index) {
        return DOC_SUGGESTION_ARRAY[index];
    }

    public static void setDocSwitchSuggestions(int suggestions) {
        docSwitchSuggestions = suggestions;
    }

    public static int getDocSwitchSuggestions() {
        return docSwitchSuggestions;
    }

    public static final int getType(int index) {
        return TYPE_ARRAY[index];
    }

    public static int getDocType(int index) {
        return DOC_TYPE_ARRAY[index];
    }

    /**
     * Stores any int as the document mask without checking that its bits come from DOC_TYPE_ARRAY;
     * the starting 94 is lost once this runs.
     */
    public static void setDocSwitchTypes(int types) {
        docSwitchTypes = types;
    }

    public static int getDocSwitchTypes() {
        return docSwitchTypes;
    }

    public static int getImageType(int index) {
        return IMAGE_TYPE_ARRAY[index];
    }

    public static void setImageSwitchTypes(int types) {
        imageSwitchTypes = types;
    }

    public static int getImageSwitchTypes() {
        return imageSwitchTypes;
    }

    /**
     * VIDEO_SUGGESTION_ARRAY has five entries, indexes 0 to 4, while the audio and document
     * suggestion tables have four, indexes 0 to 3.
     */
    public static int getVideoSuggestion(int index) {
        return VIDEO_SUGGESTION_ARRAY[index];
    }

    public static void setVideoSwitchSuggestions(int suggestions) {
        videoSwitchSuggestions = suggestions;
    }

    public static int getVideoSwitchSuggestions() {
        return videoSwitchSuggestions;
    }

    public static int getVideoType(int index) {
        return VIDEO_TYPE_ARRAY[index];
    }

    public static void setVideoSwitchTypes(int types) {
        videoSwitchTypes = types;
    }

    public static int getVideoSwitchTypes() {
        return videoSwitchTypes;
    }

    public static int getAudioSuggestion(int index) {
        return AUDIO_SUGGESTION_ARRAY[index];
    }

    public static void setAudioSwitchSuggestions(int suggestions) {
        audioSwitchSuggestions = suggestions;
    }

    public static int getAudioSwitchSuggestions() {
        return audioSwitchSuggestions;
    }

    public static int getAudioType(int index) {
        return AUDIO_TYPE_ARRAY[index];
    }

    public static void setAudioSwitchTypes(int types) {
        audioSwitchTypes = types;
    }

    public static int getAudioSwitchTypes() {
        return audioSwitchTypes;
    }

    /**
     * COMPRESS_TYPE_ARRAY has five entries, so the valid indexes are 0 to 4.
     */
    public static int getCompressType(int index) {
        return COMPRESS_TYPE_ARRAY[index];
    }

    public static void setCompressSwitchTypes(int types) {
        compressSwitchTypes = types;
    }

    public static int getCompressSwitchTypes() {
        return compressSwitchTypes;
    }

    public static int getLabelFileType(int index) {
        return LABEL_TYPE_ARRAY[index];
    }

    public static void setLabelFileSwitchTypes(int types) {
        labelFileSwitchTypes = types;
    }

    public static int getLabelFileSwitchTypes() {
        return labelFileSwitchTypes;
    }

    public static int getBookMarkFileType(int index) {
        return BOOKMARK_TYPE_ARRAY[index];
    }

    public static void setBookMarkFileSwitchTypes(int types) {
        bookMarkFileSwitchTypes = types;
    }

    public static int getBookMarkFileSwitchTypes() {
        return bookMarkFileSwitchTypes;
    }

    public static int getStorageFileType(int index) {
        return STORAGE_TYPE_ARRAY[index];
    }

    public static void setStorageFileSwitchTypes(int types) {
        storageFileSwitchTypes = types;
    }

    public static int getStorageFileSwitchTypes() {
        return storageFileSwitchTypes;
    }

    public static int getMyFileType(int index) {
        return MYFILE_TYPE_ARRAY[index];
    }

    public static void setMyFileSwitchTypes(int types) {
        myFileSwitchTypes = types;
    }

    public static int getMyFileSwitchTypes() {
        return myFileSwitchTypes;
    }
}
