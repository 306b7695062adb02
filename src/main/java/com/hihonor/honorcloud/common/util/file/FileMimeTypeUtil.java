/*
 * Maps file extensions and MIME strings to MimeType entries that carry a sort group, a numeric
 * file type code, list, grid and local-grid icon resources and a MIME string, and answers type,
 * icon and MIME-filter questions from them. A static block fills two lookup maps once through
 * addFileMimeType: one is keyed by upper-case extension and the other by MIME string. Lookups by
 * path, name or File go through getFileMimeType or getCloudFileMimeType. These take the text after
 * the last dot, upper-case it, probe the extension map and fall back to the shared CONST_MIMETYPE
 * entry. Separate range checks sort the numeric codes into image, video, document, audio and
 * archive bands, and a small matcher compares MIME strings against filter patterns.
 */
package com.hihonor.honorcloud.common.util.file;

import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.ActionBarExUtils;
import format.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every member is static, so callers use the class only through its static methods and the maps
 * filled when the class is first initialised.
 */
public class FileMimeTypeUtil {

    public static final String AUDIO = "audio";

    /**
     * Numeric file type codes. The codes stored in the maps are the third argument to
     * addFileMimeType, and the isXxxFileType checks classify a code by the FIRST_/LAST_ bands
     * further down. For example, FILE_TYPE_3GPP 34 lies in the video band 21..39.
     */
    public static final int FILE_TYPE_3GPP = 34;

    public static final int FILE_TYPE_3GPP2 = 38;

    public static final int FILE_TYPE_3GPP_AUDIO = 100;

    public static final int FILE_TYPE_7Z = 116;

    public static final int FILE_TYPE_AAC = 72;

    public static final int FILE_TYPE_AC3 = 80;

    public static final int FILE_TYPE_AIFF = 85;

    public static final int FILE_TYPE_AMR = 82;

    public static final int FILE_TYPE_APE = 74;

    /**
     * The only code isApkFileType accepts; the APK entry is registered with it, outside every
     * classification band.
     */
    public static final int FILE_TYPE_APK = 130;

    public static final int FILE_TYPE_ASF = 31;

    public static final int FILE_TYPE_AU = 76;

    public static final int FILE_TYPE_AVI = 22;

    public static final int FILE_TYPE_AWB = 87;

    public static final int FILE_TYPE_BMP = 5;

    public static final int FILE_TYPE_BZ = 117;

    public static final int FILE_TYPE_BZ2 = 118;

    public static final int FILE_TYPE_CR2 = 13;

    /**
     * Zero is the only code isDirectoryType accepts. No entry in the maps uses it, since the
     * lowest registered code is PNG's 1.
     */
    public static final int FILE_TYPE_DIRECTORY = 0;

    public static final int FILE_TYPE_DIVX = 33;

    public static final int FILE_TYPE_DWG = 121;

    public static final int FILE_TYPE_F4V = 36;

    public static final int FILE_TYPE_FLAC = 77;

    public static final int FILE_TYPE_FLV = 27;

    public static final int FILE_TYPE_GIF = 4;

    public static final int FILE_TYPE_GZ = 113;

    public static final int FILE_TYPE_HEIC = 10;

    public static final int FILE_TYPE_HTML = 55;

    public static final int FILE_TYPE_ICO = 6;

    public static final int FILE_TYPE_IMY = 94;

    public static final int FILE_TYPE_JAR = 112;

    public static final int FILE_TYPE_JPEG = 3;

    public static final int FILE_TYPE_JPG = 2;

    public static final int FILE_TYPE_K3G = 40;

    public static final int FILE_TYPE_M3U = 95;

    public static final int FILE_TYPE_M4A = 83;

    public static final int FILE_TYPE_M4R = 122;

    public static final int FILE_TYPE_M4U = 29;

    public static final int FILE_TYPE_M4V = 35;

    /**
     * Same value as FILE_TYPE_UNKNOW, 200. CONST_MIMETYPE and the entries with no specific code
     * (EXE, MSG, EPUB and others) carry this value, which lies above every classification band.
     */
    public static final int FILE_TYPE_MAX = 200;

    public static final int FILE_TYPE_MID = 92;

    public static final int FILE_TYPE_MKA = 88;

    public static final int FILE_TYPE_MKV = 28;

    public static final int FILE_TYPE_MMF = 86;

    public static final int FILE_TYPE_MORE_TEXT = 58;

    public static final int FILE_TYPE_MOV = 24;

    public static final int FILE_TYPE_MP2 = 78;

    public static final int FILE_TYPE_MP2PS = 39;

    public static final int FILE_TYPE_MP2TS = 23;

    public static final int FILE_TYPE_MP3 = 70;

    public static final int FILE_TYPE_MP4 = 21;

    public static final int FILE_TYPE_MP4A = 84;

    public static final int FILE_TYPE_MP4_AUDIO = 99;

    public static final int FILE_TYPE_MPGA = 90;

    public static final int FILE_TYPE_MPO = 11;

    public static final int FILE_TYPE_MS_EXCEL = 53;

    public static final int FILE_TYPE_MS_POWERPOINT = 52;

    public static final int FILE_TYPE_MS_WORD = 50;

    public static final int FILE_TYPE_MXMF = 91;

    public static final int FILE_TYPE_OGG = 81;

    public static final int FILE_TYPE_PDF = 54;

    public static final int FILE_TYPE_PLS = 96;

    public static final int FILE_TYPE_PNG = 1;

    public static final int FILE_TYPE_PSD = 14;

    public static final int FILE_TYPE_QCP = 89;

    public static final int FILE_TYPE_RA = 79;

    public static final int FILE_TYPE_RAM = 73;

    public static final int FILE_TYPE_RAR = 111;

    public static final int FILE_TYPE_RAW = 7;

    public static final int FILE_TYPE_RM = 25;

    public static final int FILE_TYPE_RMVB = 26;

    public static final int FILE_TYPE_RM_AUDIO = 98;

    public static final int FILE_TYPE_RV = 32;

    public static final int FILE_TYPE_SMF = 93;

    public static final int FILE_TYPE_TAR = 114;

    public static final int FILE_TYPE_TEXT = 57;

    public static final int FILE_TYPE_TGZ = 119;

    public static final int FILE_TYPE_TIF = 8;

    public static final int FILE_TYPE_UNKNOW = 200;

    public static final int FILE_TYPE_VCF = 135;

    public static final int FILE_TYPE_WAV = 71;

    public static final int FILE_TYPE_WBMP = 12;

    public static final int FILE_TYPE_WEBM = 37;

    public static final int FILE_TYPE_WEBP = 9;

    public static final int FILE_TYPE_WMA = 75;

    public static final int FILE_TYPE_WMV = 30;

    public static final int FILE_TYPE_WPL = 97;

    public static final int FILE_TYPE_XMIND = 120;

    public static final int FILE_TYPE_XML = 56;

    public static final int FILE_TYPE_Z = 115;

    public static final int FILE_TYPE_ZIP = 110;

    public static final Locale LC = new Locale("en");

    /**
     * Shared fallback entry, returned for null or blank names, names without a dot, unknown
     * extensions and directories. It is built with sort group 9, type 200, the unknown icons and a
     * null MIME string.
     */
    private static final MimeType CONST_MIMETYPE;

    /**
     * Inclusive bounds of the type-code bands: image 1..14, video 21..39, doc 50..58, audio
     * 70..100, archive 110..119. Codes between the bands or above 119, such as APK 130, XMIND 120,
     * M4R 122 and VCF 135, fall in none of them.
     */
    private static final int FIRST_AUDIO_FILE_TYPE = 70;

    private static final int FIRST_COMPRESS_FILE_TYPE = 110;

    private static final int FIRST_DOC_FILE_TYPE = 50;

    private static final int FIRST_IMAGE_FILE_TYPE = 1;

    private static final int FIRST_VIDEO_FILE_TYPE = 21;

    private static final int LAST_AUDIO_FILE_TYPE = 100;

    private static final int LAST_COMPRESS_FILE_TYPE = 119;

    private static final int LAST_DOC_FILE_TYPE = 58;

    private static final int LAST_IMAGE_FILE_TYPE = 14;

    private static final int LAST_VIDEO_FILE_TYPE = 39;

    public static final int SORT_DIRECTORY = 1;

    public static final String VIDEO = "video";

    /**
     * Keyed by the extension without its dot, in upper case, e.g. "JPG". Lookups therefore have to
     * upper-case with LC before calling get, or they miss.
     */
    private static HashMap<String, MimeType> sFileMimeTypeMap;

    /**
     * Keyed by the exact MIME string as registered. Several extensions share one string, and each
     * later put replaces the earlier value, so the entry kept for a shared string is the last one
     * registered in the static block.
     */
    private static HashMap<String, MimeType> sMimeTypeMap;


    static {
        // The sort value 9 here matches the 9 that getSortFileType returns on a miss, so an
        // unknown extension lands in the same group whichever path is taken.
        CONST_MIMETYPE = new MimeType(9, 200, R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
            R.drawable.hidisk_unknown_grid_icon, null);
        // Both maps must exist before the first addFileMimeType call, because it puts into both.
        // Creating them later would throw during class initialisation and leave the class
        // unusable.
        sMimeTypeMap = new HashMap<String, MimeType>();
        sFileMimeTypeMap = new HashMap<String, MimeType>();

        // Argument order is extension key, sort group, type code, list icon, grid icon, local-grid
        // icon and MIME string. In this block, entries with audio icons mostly pass sort 5, video
        // 4, documents and text 2, pictures 6, archives 8 and APK 7. Most remaining formats pass
        // 9.
        addFileMimeType("3GPP2", 5, 38, R.drawable.hidisk_video_list_icon, R.drawable.hidisk_video_grid_icon,
                R.drawable.hidisk_video_grid_icon, "audio/3gpp2");
        addFileMimeType("IMY", 5, 94, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/imelody");
        addFileMimeType("AAC", 5, 72, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/aac");
        addFileMimeType("AMR", 5, 82, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/amr");
        // MID, RTTTL, RTX, OTA, XMF and MIDI all register "audio/midi" with code 92. Because MIDI
        // is put last, sMimeTypeMap returns the MIDI entry for that string.
        addFileMimeType("MID", 5, 92, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/midi");
        addFileMimeType("MPGA", 5, 90, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/mpeg");
        addFileMimeType("MXMF", 5, 91, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/mobile-xmf");
        addFileMimeType("RMVB", 4, 26, R.drawable.hidisk_video_list_icon, R.drawable.hidisk_video_grid_icon,
                R.drawable.hidisk_video_grid_icon, "video/x-pn-realvideo");
        addFileMimeType("RTTTL", 5, 92, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/midi");
        addFileMimeType("RTX", 5, 92, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/midi");
        addFileMimeType("SMF", 5, 93, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/sp-midi");
        addFileMimeType("WAV", 5, 71, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-wav");
        addFileMimeType("WMA", 5, 75, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-ms-wma");
        addFileMimeType("OTA", 5, 92, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/midi");
        addFileMimeType("XMF", 5, 92, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/midi");
        addFileMimeType("OGG", 5, 81, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/ogg");
        addFileMimeType("PLS", 5, 96, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-scpls");
        addFileMimeType("QCP", 5, 89, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/qcp");
        addFileMimeType("MMF", 5, 86, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/mmf");
        addFileMimeType("RA", 5, 79, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-pn-realaudio");
        addFileMimeType("RAM", 5, 73, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-pn-realaudio");
        addFileMimeType("MIDI", 5, 92, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/midi");
        addFileMimeType("M3U", 5, 95, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-mpegurl");
        addFileMimeType("M4A", 5, 83, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/mp4a-latm");
        // M4A, M4B and M4P share "audio/mp4a-latm". M4P is put last, so a reverse lookup of that
        // string gives code 84, not M4A's 83.
        addFileMimeType("M4B", 5, 84, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/mp4a-latm");
        addFileMimeType("M4P", 5, 84, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/mp4a-latm");
        addFileMimeType("AWB", 5, 87, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/amr-wb");
        addFileMimeType("MP2", 5, 78, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-mpeg");
        addFileMimeType("M4R", 5, 122, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/mp4");
        // MP2 and MP3 share "audio/x-mpeg". MP3 comes later, so getRealDrmMimeType("audio/x-mpeg")
        // yields the MP3 entry with code 70.
        addFileMimeType("MP3", 5, 70, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-mpeg");
        addFileMimeType("AU", 5, 76, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/basic");

        // DOCX, DOCM and DOTM register the same wordprocessing MIME string. DOTM is put last, so
        // it is the entry sMimeTypeMap keeps for that key.
        addFileMimeType("DOCX", 2, 50, R.drawable.hidisk_word_list_icon, R.drawable.hidisk_word_grid_icon,
                R.drawable.hidisk_word_grid_icon,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        addFileMimeType("DOC", 2, 50, R.drawable.hidisk_word_list_icon, R.drawable.hidisk_word_grid_icon,
                R.drawable.hidisk_word_grid_icon, "application/msword");
        addFileMimeType("DOCM", 2, 50, R.drawable.hidisk_word_list_icon, R.drawable.hidisk_word_grid_icon,
                R.drawable.hidisk_word_grid_icon, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        addFileMimeType("DOTM", 2, 50, R.drawable.hidisk_word_list_icon, R.drawable.hidisk_word_grid_icon,
                R.drawable.hidisk_word_grid_icon, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        addFileMimeType("WPT", 2, 50, R.drawable.hidisk_word_list_icon, R.drawable.hidisk_word_grid_icon,
                R.drawable.hidisk_word_grid_icon, "application/wpt");
        addFileMimeType("XLS", 2, 53, R.drawable.hidisk_excel_list_icon, R.drawable.hidisk_excel_grid_icon,
                R.drawable.hidisk_excel_grid_icon, "application/vnd.ms-excel");
        addFileMimeType("XLSX", 2, 53, R.drawable.hidisk_excel_list_icon, R.drawable.hidisk_excel_grid_icon,
                R.drawable.hidisk_excel_grid_icon, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        addFileMimeType("XLSM", 2, 53, R.drawable.hidisk_excel_list_icon, R.drawable.hidisk_excel_grid_icon,
                R.drawable.hidisk_excel_grid_icon, "application/vnd.ms-excel.sheet.macroEnabled.12");
        addFileMimeType("XLTM", 2, 53, R.drawable.hidisk_excel_list_icon, R.drawable.hidisk_excel_grid_icon,
                R.drawable.hidisk_excel_grid_icon, "application/vnd.ms-excel.template.macroEnabled.12");
        addFileMimeType("ET", 2, 53, R.drawable.hidisk_excel_list_icon, R.drawable.hidisk_excel_grid_icon,
                R.drawable.hidisk_excel_grid_icon, "application/et");
        addFileMimeType("PPS", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/vnd.ms-powerpoint");
        addFileMimeType("PPT", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/vnd.ms-powerpoint");
        addFileMimeType("PPTX", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        addFileMimeType("PPTM", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        addFileMimeType("PPSM", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");
        addFileMimeType("POTM", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        addFileMimeType("DPS", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/dps");
        addFileMimeType("DPT", 2, 52, R.drawable.hidisk_ppt_list_icon, R.drawable.hidisk_ppt_grid_icon,
                R.drawable.hidisk_ppt_grid_icon, "application/dpt");

        // MSG sorts with the documents (2) but carries code 200, so isDocFileType reports false
        // for it while its icons are the generic document ones.
        addFileMimeType("MSG", 2, 200, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "application/vnd.ms-outlook");

        // Archive entries pass sort 8 with codes in 110..119. GTAR shares 110 with ZIP but keeps
        // the generic archive icons, while ZIP has its own.
        addFileMimeType("GTAR", 8, 110, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "application/x-gtar");
        addFileMimeType("OGA", 5, 81, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "application/ogg");
        addFileMimeType("PDF", 2, 54, R.drawable.hidisk_pdf_list_icon, R.drawable.hidisk_pdf_grid_icon,
                R.drawable.hidisk_pdf_grid_icon, "application/pdf");
        addFileMimeType("RAR", 8, 111, R.drawable.hidisk_rar_list_icon, R.drawable.hidisk_rar_grid_icon,
                R.drawable.hidisk_rar_grid_icon, "application/x-rar-compressed");
        addFileMimeType("RTF", 2, 50, R.drawable.hidisk_word_list_icon, R.drawable.hidisk_word_grid_icon,
                R.drawable.hidisk_word_grid_icon, "application/rtf");
        addFileMimeType("TAR", 8, 114, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "application/x-tar");
        addFileMimeType("TGZ", 8, 119, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "application/x-compressed");
        addFileMimeType("WPL", 5, 97, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "application/vnd.ms-wpl");
        addFileMimeType("WPS", 2, 50, R.drawable.hidisk_word_list_icon, R.drawable.hidisk_word_grid_icon,
                R.drawable.hidisk_word_grid_icon, "application/vnd.ms-works");
        addFileMimeType("XHTML", 2, 58, R.drawable.hidisk_xml_list_icon, R.drawable.hidisk_xml_grid_icon,
                R.drawable.hidisk_xml_grid_icon, "application/xhtml+xml");
        addFileMimeType("Z", 8, 115, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "application/x-compressed");
        addFileMimeType("ZIP", 8, 110, R.drawable.hidisk_zip_list_icon, R.drawable.hidisk_zip_grid_icon,
                R.drawable.hidisk_zip_grid_icon, "application/zip");
        addFileMimeType("MPC", 2, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/vnd.mpohun.certificate");

        addFileMimeType("JS", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "application/x-javascript");

        // JAR's MIME string is also given to JAD further down. JAD is put later and replaces JAR
        // in sMimeTypeMap for that key, while JAR keeps archive code 112 in the extension map.
        addFileMimeType("JAR", 8, 112, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "text/vnd.sun.j2me.app-descriptor");
        addFileMimeType("GZ", 8, 113, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "application/x-gzip");
        // EXE, BIN and CLASS register "application/octet-stream", as do K3G, MPO, XMIND and DWG
        // later. DWG is put last, so a reverse lookup of that string returns code 121.
        addFileMimeType("EXE", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/octet-stream");
        addFileMimeType("APK", 7, 130, R.drawable.hidisk_exe_list_icon,
                R.drawable.hidisk_exe_grid_icon, R.drawable.hidisk_exe_grid_icon,
                "application/vnd.android.package-archive");
        addFileMimeType("BIN", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/octet-stream");
        addFileMimeType("CLASS", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/octet-stream");

        // Picture entries pass sort 6 with codes in the image band 1..14 and share one set of
        // picture icons.
        addFileMimeType("PNG", 6, 1, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/png");
        addFileMimeType("RAW", 6, 7, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/raw");
        addFileMimeType("WBMP", 6, 12, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/vnd.wap.wbmp");
        addFileMimeType("BMP", 6, 5, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/bmp");
        addFileMimeType("GIF", 6, 4, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/gif");
        addFileMimeType("JPEG", 6, 3, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/jpeg");
        // JPEG, JPG and JPE share "image/jpeg". JPE is put last, so a reverse lookup gives code 3,
        // while a direct "JPG" extension lookup still gives code 2.
        addFileMimeType("JPG", 6, 2, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/jpeg");
        addFileMimeType("JPE", 6, 3, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/jpeg");
        addFileMimeType("CR2", 6, 13, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/cr2");
        addFileMimeType("PSD", 6, 14, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/psd");
        // The condition is evaluated once, during class initialisation. When it is false, HEIC and
        // HEIF stay out of both maps, their lookups fall back to CONST_MIMETYPE, and code 10 is
        // never produced by any lookup.
        if (ActionBarExUtils.isSportSplitToolbar()) {
            addFileMimeType("HEIC", 6, 10, R.drawable.hidisk_picture_list_icon,
                    R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                    "image/heif");
            addFileMimeType("HEIF", 6, 10, R.drawable.hidisk_picture_list_icon,
                    R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                    "image/heif");
        }
        // DNG shares code 7 with RAW and, further down, ARW, so the three are indistinguishable by
        // code.
        addFileMimeType("DNG", 6, 7, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/x-adobe-dng");

        // Source and config text extensions pass sort 2, code 58 and the generic document icons.
        // For "text/plain", INI is the last one registered and wins the reverse lookup over TXT's
        // code 57.
        addFileMimeType("C", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("CONF", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("CPP", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("H", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        // HTM, HTML, DHTML and SHTML carry code 55, but JSP, ASP and PHP register "text/html"
        // later. PHP, the last of them, is what sMimeTypeMap returns: code 58 with generic
        // document icons.
        addFileMimeType("HTM", 2, 55, R.drawable.hidisk_html_list_icon,
                R.drawable.hidisk_html_grid_icon, R.drawable.hidisk_html_grid_icon, "text/html");
        addFileMimeType("HTML", 2, 55, R.drawable.hidisk_html_list_icon,
                R.drawable.hidisk_html_grid_icon, R.drawable.hidisk_html_grid_icon, "text/html");
        addFileMimeType("JAVA", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("LOG", 2, 58, R.drawable.hidisk_log_list_icon,
                R.drawable.hidisk_log_grid_icon, R.drawable.hidisk_log_grid_icon, "text/plain");
        addFileMimeType("PROP", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("RC", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("SH", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("TXT", 2, 57, R.drawable.hidisk_txt_list_icon, R.drawable.hidisk_txt_grid_icon,
                R.drawable.hidisk_txt_grid_icon, "text/plain");
        addFileMimeType("XML", 2, 56, R.drawable.hidisk_xml_list_icon, R.drawable.hidisk_xml_grid_icon,
                R.drawable.hidisk_xml_grid_icon, "text/plain");

        // Video entries pass sort 4 with codes in the video band 21..39.
        addFileMimeType("M4U", 4, 29, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/vnd.mpegurl");
        addFileMimeType("M4V", 4, 35, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-m4v");
        addFileMimeType("MOV", 4, 24, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/quicktime");
        addFileMimeType("MP4", 4, 21, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/mp4");
        addFileMimeType("MPE", 4, 21, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/mpeg");
        // MPEG takes code 39 while MPE, MPG4 and MPG take 21, although all are videos. For
        // "video/mpeg", M2TS is registered last and wins the reverse lookup with code 39.
        addFileMimeType("MPEG", 4, 39, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/mpeg");
        addFileMimeType("MPG4", 4, 21, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/mpeg");
        addFileMimeType("MKV", 4, 28, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-matroska");
        addFileMimeType("WEBM", 4, 37, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-matroska");
        addFileMimeType("3GPP", 4, 34, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/3gpp");
        addFileMimeType("ASF", 4, 31, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-ms-asf");
        addFileMimeType("ASX", 4, 31, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-ms-asf");
        addFileMimeType("AVI", 4, 22, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-msvideo");
        addFileMimeType("FLV", 4, 27, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-flv");
        addFileMimeType("M2TS", 4, 39, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/mpeg");

        // These formats pass sort 9 and code 200, so every band check is false for them. They
        // differ from an unknown extension only in their MIME string, and for CHM in its icons.
        addFileMimeType("EPUB", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/epub+zip");
        addFileMimeType("EBK3", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/x-expandedbook");
        addFileMimeType("SUB", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/x-subviewer");
        addFileMimeType("ASS", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/x-ssa");
        addFileMimeType("SSA", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/x-ssa");
        addFileMimeType("SAMI", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/x-sami");
        addFileMimeType("SMI", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/x-sami");
        addFileMimeType("SRT", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/x-subrip");
        addFileMimeType("SWF", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/x-shockwave-flash");
        // CAB reuses SWF's MIME string. Being later, it replaces SWF as the entry returned by a
        // reverse lookup of that string.
        addFileMimeType("CAB", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/x-shockwave-flash");
        addFileMimeType("CHM", 9, 200,
                R.drawable.hidisk_chm_list_icon, R.drawable.hidisk_chm_grid_icon,
                R.drawable.hidisk_chm_grid_icon, "application/x-chm");
        addFileMimeType("UMD", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/umd");
        addFileMimeType("PDB", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/ebook");
        addFileMimeType("JAD", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/vnd.sun.j2me.app-descriptor");
        addFileMimeType("DHTML", 2, 55, R.drawable.hidisk_html_list_icon,
                R.drawable.hidisk_html_grid_icon, R.drawable.hidisk_html_grid_icon, "text/html");
        addFileMimeType("SHTML", 2, 55, R.drawable.hidisk_html_list_icon,
                R.drawable.hidisk_html_grid_icon, R.drawable.hidisk_html_grid_icon, "text/html");
        addFileMimeType("AC3", 5, 80, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/ac3");
        addFileMimeType("MKA", 5, 88, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-matroska");
        addFileMimeType("FLAC", 5, 77, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/flac");
        addFileMimeType("AIF", 5, 85, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-aiff");
        addFileMimeType("AIFF", 5, 85, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-aiff");
        addFileMimeType("AIFC", 5, 85, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-aiff");
        addFileMimeType("APE", 5, 74, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-ape");
        addFileMimeType("3G2", 4, 38, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/3gpp2");
        addFileMimeType("WMV", 4, 30, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-ms-wmv");
        addFileMimeType("MPG", 4, 21, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/mp2p");
        // RM is registered as audio (sort 5, code 98), while RMVB and RV are video. RM is also the
        // last of RA, RAM and RM for "audio/x-pn-realaudio", so it wins that reverse lookup.
        addFileMimeType("RM", 5, 98, R.drawable.hidisk_audio_list_icon, R.drawable.hidisk_audio_grid_icon,
                R.drawable.hidisk_audio_grid_icon, "audio/x-pn-realaudio");
        addFileMimeType("3GP", 4, 34, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/3gpp");
        addFileMimeType("RV", 4, 32, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-pn-realvideo");
        addFileMimeType("TS", 4, 23, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/mp2ts");
        addFileMimeType("DIVX", 4, 33, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/divx");
        addFileMimeType("F4V", 4, 36, R.drawable.hidisk_video_list_icon,
                R.drawable.hidisk_video_grid_icon, R.drawable.hidisk_video_grid_icon,
                "video/x-f4v");
        addFileMimeType("WEBP", 6, 9, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/webp");
        addFileMimeType("TIF", 6, 8, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/tiff");
        addFileMimeType("ICO", 6, 6, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/x-icon");
        addFileMimeType("TEXT", 2, 57, R.drawable.hidisk_txt_list_icon, R.drawable.hidisk_txt_grid_icon,
                R.drawable.hidisk_txt_grid_icon, "text/plain");
        addFileMimeType("INI", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/plain");
        addFileMimeType("VCS", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/x-vcalendar");
        addFileMimeType("ICS", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/calendar");
        addFileMimeType("JSP", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/html");
        addFileMimeType("ASP", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/html");
        addFileMimeType("PHP", 2, 58, R.drawable.hidisk_doc_unknown_list_icon,
                R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon,
                "text/html");
        addFileMimeType("DOTX", 2, 50, R.drawable.hidisk_word_list_icon,
                R.drawable.hidisk_word_grid_icon, R.drawable.hidisk_word_grid_icon,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        addFileMimeType("DOT", 2, 50, R.drawable.hidisk_word_list_icon,
                R.drawable.hidisk_word_grid_icon, R.drawable.hidisk_word_grid_icon,
                "application/msword");
        addFileMimeType("XLT", 2, 53, R.drawable.hidisk_excel_list_icon,
                R.drawable.hidisk_excel_grid_icon, R.drawable.hidisk_excel_grid_icon,
                "application/vnd.ms-excel");
        addFileMimeType("XLTX", 2, 53, R.drawable.hidisk_excel_list_icon,
                R.drawable.hidisk_excel_grid_icon, R.drawable.hidisk_excel_grid_icon,
                "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        addFileMimeType("CSV", 2, 53, R.drawable.hidisk_excel_list_icon,
                R.drawable.hidisk_excel_grid_icon, R.drawable.hidisk_excel_grid_icon,
                "text/comma-separated-values");
        addFileMimeType("POT", 2, 52, R.drawable.hidisk_ppt_list_icon,
                R.drawable.hidisk_ppt_grid_icon, R.drawable.hidisk_ppt_grid_icon,
                "application/vnd.ms-powerpoint");
        addFileMimeType("POTX", 2, 52, R.drawable.hidisk_ppt_list_icon,
                R.drawable.hidisk_ppt_grid_icon, R.drawable.hidisk_ppt_grid_icon,
                "application/vnd.openxmlformats-officedocument.presentationml.template");
        addFileMimeType("PPSX", 2, 52, R.drawable.hidisk_ppt_list_icon,
                R.drawable.hidisk_ppt_grid_icon, R.drawable.hidisk_ppt_grid_icon,
                "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        addFileMimeType("BZ", 8, 117, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "application/x-bzip");
        addFileMimeType("BZ2", 8, 118, R.drawable.hidisk_yasuobao_list_icon,
                R.drawable.hidisk_yasuobao_grid_icon, R.drawable.hidisk_yasuobao_grid_icon,
                "application/x-bzip2");
        addFileMimeType("7Z", 8, 116, R.drawable.hidisk_7z_list_icon, R.drawable.hidisk_7z_grid_icon,
                R.drawable.hidisk_7z_grid_icon, "application/x-7z-compressed");
        // VCF sorts with the documents (2), but its code 135 lies outside every band.
        addFileMimeType("VCF", 2, 135, R.drawable.hidisk_vcard_list_icon,
                R.drawable.hidisk_vcard_grid_icon, R.drawable.hidisk_vcard_grid_icon,
                "text/x-vcard");
        addFileMimeType("DCF", 9, 200,
                R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_grid_icon,
                R.drawable.hidisk_unknown_grid_icon, "application/vnd.oma.drm.content");
        addFileMimeType("ARW", 6, 7, R.drawable.hidisk_picture_list_icon,
                R.drawable.hidisk_picture_grid_icon, R.drawable.hidisk_picture_grid_icon,
                "image/x-sony-arw");
        // K3G, MPO, XMIND and DWG pass sort 9 with unknown icons yet keep specific codes. MPO's 11
        // falls inside the image band, so isImageFileType(11) is true, while K3G's 40 is one past
        // the video band.
        addFileMimeType("K3G", 9, 40, R.drawable.hidisk_unknown_list_icon,
                R.drawable.hidisk_unknown_grid_icon, R.drawable.hidisk_unknown_grid_icon,
                "application/octet-stream");
        addFileMimeType("MPO", 9, 11, R.drawable.hidisk_unknown_list_icon,
                R.drawable.hidisk_unknown_grid_icon, R.drawable.hidisk_unknown_grid_icon,
                "application/octet-stream");
        addFileMimeType("XMIND", 9, 120, R.drawable.hidisk_unknown_list_icon,
                R.drawable.hidisk_unknown_grid_icon, R.drawable.hidisk_unknown_grid_icon,
                "application/octet-stream");
        addFileMimeType("DWG", 9, 121, R.drawable.hidisk_unknown_list_icon,
                R.drawable.hidisk_unknown_grid_icon, R.drawable.hidisk_unknown_grid_icon,
                "application/octet-stream");
    }

    /**
     * Registers one entry under two keys. A repeated extension would replace the earlier value in
     * sFileMimeTypeMap, and a repeated MIME string replaces it in sMimeTypeMap. Callers pass the
     * extension already upper case, since it is stored as given.
     */
    private static void addFileMimeType(String ext, int sort, int type, int id, int gridid,
            int localgridid, String mine) {
        MimeType m = new MimeType(ext, sort, type, id, gridid, localgridid, mine);
        sFileMimeTypeMap.put(ext, m);
        sMimeTypeMap.put(mine, m);
    }

    /**
     * Returns the sort group registered for a bare extension, or 9 for null, blank or unregistered
     * input. For example, "mp3" becomes "MP3" and returns the audio group, and "xyz" returns 9.
     */
    public static int getSortFileType(String ext) {
        if (ext == null || ext.trim().isEmpty()) {
            return 9;
        }
        // The extension is upper-cased but neither trimmed nor stripped of a dot, so " mp3" or
        // ".mp3" misses the map and yields 9.
        MimeType filemimetype = sFileMimeTypeMap.get(ext.toUpperCase(LC));
        if (filemimetype != null) {
            return filemimetype.getFileSortType();
        }
        return 9;
    }

    /**
     * Looks up a bare extension and returns the MIME string reported by its entry. The result is
     * the empty string for null, blank or unregistered extensions rather than null.
     */
    public static String getMimeType(String ext) {
        String result = "";
        if (ext != null) {
            if(ext.trim().equals("")){
                return result;
            }
            MimeType filemimetype = sFileMimeTypeMap.get(ext.toUpperCase(LC));
            if (filemimetype != null) {
                result = filemimetype.getMimeType();
            }
        }
        return result;
    }

    /**
     * Returns CONST_MIMETYPE for null, missing or directory files, so a file that was deleted
     * resolves to the fallback. Otherwise the extension is taken from the canonical path given by
     * FilePathUtil.
     */
    public static MimeType getMimeTypeObject(File file) {
        MimeType result;
        if (file == null || !file.exists() || file.isDirectory()) {
            result = CONST_MIMETYPE;
        } else {
            result = getFileMimeType(FilePathUtil.getCanonicalPath(file), false);
        }
        return result;
    }

    /**
     * Uses only the file's name, with no existence or directory check. A File for a path not on
     * disk, such as a download target, still resolves by its extension.
     */
    public static MimeType getMimeTypeObjectByName(File file) {
        MimeType result;
        if (file == null) {
            result = CONST_MIMETYPE;
        } else {
            result = getFileMimeType(file.getName(), false);
        }
        return result;
    }

    /**
     * The caller's isDir flag replaces the disk check, so no filesystem query is made besides the
     * canonical-path call. A directory the caller forgets to flag is resolved by its name.
     */
    public static MimeType getMimeTypeObject(File file, boolean isDir) {
        MimeType result;
        if (file == null || isDir) {
            result = CONST_MIMETYPE;
        } else {
            result = getFileMimeType(FilePathUtil.getCanonicalPath(file), false);
        }
        return result;
    }

    /**
     * Works on a path string alone; an empty path or a flagged directory gives CONST_MIMETYPE.
     */
    public static MimeType getMimeTypeObject(String fullPath, boolean isDir) {
        MimeType result;
        if (TextUtils.isEmpty(fullPath) || isDir) {
            result = CONST_MIMETYPE;
        } else {
            result = getFileMimeType(fullPath, false);
        }
        return result;
    }

    /**
     * Goes through the name-based lookup, so it answers for files that do not exist. A null file
     * returns whatever CONST_MIMETYPE reports, which was built with a null MIME string.
     */
    public static String getMimeType(File file) {
        return getMimeTypeObjectByName(file).getMimeType();
    }

    /**
     * Resolves a name or path to its entry. The input is passed through StringUtil.normalizeNfc,
     * checked by checkPath, and the upper-cased text after the last dot is looked up. When
     * isAccessDrm is true, a hit is resolved again through getRealDrmMimeType using the entry's
     * MIME string.
     */
    public static MimeType getFileMimeType(String fileName, boolean isAccessDrm) {
        String name = StringUtil.normalizeNfc(fileName);
        if (!checkPath(name)) {
            return CONST_MIMETYPE;
        }
        // Only the last dot counts. For example, "Photo.Backup.jpg" gives "JPG" and
        // "archive.tar.gz" gives "GZ".
        String ext = name.substring(name.lastIndexOf(".") + 1).toUpperCase(LC);
        MimeType m = sFileMimeTypeMap.get(ext);
        // Without the DRM flag, a miss falls back to CONST_MIMETYPE and a hit is returned
        // unchanged.
        if (!isAccessDrm) {
            return m == null ? CONST_MIMETYPE : m;
        }
        if (null == m) {
            return CONST_MIMETYPE;
        }
        // The reverse lookup returns the last entry registered under that MIME string. With the
        // flag set, "song.mid" therefore yields the MIDI entry, and "x.jar" yields the JAD entry
        // with code 58.
        MimeType drmMimeType = getRealDrmMimeType(m.getMimeType());
        // getRealDrmMimeType returns null only for a null MIME string, so the extension entry is
        // kept only in that case.
        return null == drmMimeType ? m : drmMimeType;
    }

    /**
     * Same flow as getFileMimeType, except that HEIC and HEIF names are forced to CONST_MIMETYPE
     * even when the static block registered them. Cloud listings therefore show unknown icons for
     * them.
     */
    public static MimeType getCloudFileMimeType(String fileName, boolean isAccessDrm) {
        String name = StringUtil.normalizeNfc(fileName);
        if (!checkPath(name)) {
            return CONST_MIMETYPE;
        }
        String ext = name.substring(name.lastIndexOf(".") + 1).toUpperCase(LC);
        if ("HEIC".equalsIgnoreCase(ext) || "HEIF".equalsIgnoreCase(ext)) {
            return CONST_MIMETYPE;
        }
        MimeType m = sFileMimeTypeMap.get(ext);
        if (!isAccessDrm) {
            return m == null ? CONST_MIMETYPE : m;
        }
        if (null == m) {
            return CONST_MIMETYPE;
        }
        MimeType drmMimeType = getRealDrmMimeType(m.getMimeType());
        return null == drmMimeType ? m : drmMimeType;
    }

    /**
     * Rejects null or blank names and names with no dot at all. A trailing dot such as "notes."
     * passes; the caller then looks up an empty extension, misses and returns CONST_MIMETYPE.
     */
    private static boolean checkPath(String fileName) {
        String name = StringUtil.normalizeNfc(fileName);
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        int point = name.lastIndexOf(".");
        if (point < 0 || name.length() < point + 1) {
            return false;
        }
        return true;
    }

    /**
     * Maps a MIME string back to an entry. It returns null only for null input; otherwise it gives
     * an exact case-sensitive match from sMimeTypeMap, the MP3 entry for strings containing
     * "mpeg3", or CONST_MIMETYPE.
     */
    public static MimeType getRealDrmMimeType(String drmMimeType) {
        if (drmMimeType == null) {
            return null;
        }
        MimeType drm = sMimeTypeMap.get(drmMimeType);
        if (drm != null) {
            return drm;
        }
        // "audio/mpeg3" is not registered, so it reaches this branch and resolves to the MP3
        // entry. "IMAGE/PNG" matches neither, because the map keys are case-sensitive, and gets
        // CONST_MIMETYPE.
        if (drmMimeType.contains("mpeg3")) {
            drm = sFileMimeTypeMap.get("MP3");
        }
        return drm == null ? CONST_MIMETYPE : drm;
    }

    /**
     * Goes through the existence-checking lookup, so a missing file answers with whatever
     * CONST_MIMETYPE reports.
     */
    public static boolean isAudio(File file) {
        return getMimeTypeObject(file).isAudio();
    }

    /**
     * Returns a one-element array. Categories 0 through 5 are copied as they are, and any other
     * value leaves the default 0. For example, 3 gives {3} and 7 gives {0}, the same as category
     * 0.
     */
    public static int[] getFileTypeByCategory(int category) {
        int[] type = new int[1];
        switch (category) {
            case 0:
                type[0] = 0;
                break;
            case 1:
                type[0] = 1;
                break;
            case 2:
                type[0] = 2;
                break;
            case 3:
                type[0] = 3;
                break;
            case 4:
                type[0] = 4;
                break;
            case 5:
                type[0] = 5;
                break;
        }
        return type;
    }

    /**
     * Like isAudio, this depends on the file existing; missing files and directories take
     * CONST_MIMETYPE's answer.
     */
    public static boolean isVideo(File file) {
        return getMimeTypeObject(file).isVideo();
    }

    /**
     * Same existence rule as isVideo, applied to the image check.
     */
    public static boolean isImage(File file) {
        return getMimeTypeObject(file).isImage();
    }

    /**
     * List-icon form of getIconByFile.
     */
    public static int getIconByFile(File file) {
        return getIconByFile(file, false);
    }

    /**
     * Returns the folder icon when isfile is false, without looking at the path. Otherwise it
     * returns the local-grid or list icon of the entry found by name, with CONST_MIMETYPE's
     * unknown icons for unregistered extensions.
     */
    public static int getIconByPath(String path, boolean isfile, boolean isGridIcon) {
        int icon = R.drawable.hidisk_unknown_list_icon;
        if (!isfile) {
            icon = R.drawable.ic_folder;
        } else {
            MimeType m = getFileMimeType(path, false);
            icon = isGridIcon ? m.getLocalGridResID() : m.getResID();
        }
        return icon;
    }

    /**
     * A null file gets the unknown list icon even when a grid icon was asked for. An existing
     * directory gets the folder icon, and an existing file uses the existence-checking lookup.
     */
    public static int getIconByFile(File file, boolean isGridIcon) {
        int icon = R.drawable.hidisk_unknown_list_icon;
        if (file == null) {
            return icon;
        }
        if (file.exists()) {
            if (file.isDirectory()) {
                icon = R.drawable.ic_folder;
            } else {
                MimeType m = getMimeTypeObject(file);
                icon = isGridIcon ? m.getLocalGridResID() : m.getResID();
            }
        } else {
            // A file that is not on disk is still given an icon by its extension through the
            // canonical path, unlike getMimeTypeObject, which would return the fallback for it.
            MimeType m = getFileMimeType(FilePathUtil.getCanonicalPath(file), false);
            icon = isGridIcon ? m.getLocalGridResID() : m.getResID();
        }
        return icon;
    }

    /**
     * A null entry, or one whose isFromDalneTia() is false, gets the unknown list icon. Otherwise
     * the icon comes from the entry's file name.
     */
    public static int getIconByCloudFile(FileCache ret, boolean isGridIcon) {
        int icon = R.drawable.hidisk_unknown_list_icon;
        if (ret == null) {
            return icon;
        }
        // This branch uses the plain lookup rather than the cloud one, so HEIC and HEIF keep their
        // registered icons here. Grid requests read getGridResID, not the local-grid ID.
        if (ret.isFromDalneTia()) {
            MimeType m = getFileMimeType(ret.getFileName(), false);
            icon = isGridIcon ? m.getGridResID() : m.getResID();
        }
        return icon;
    }

    /**
     * List icon for a name or path; unknown or extensionless names get CONST_MIMETYPE's unknown
     * list icon.
     */
    public static int getIconByFilePath(String fileName) {
        MimeType mimeType = getFileMimeType(fileName, false);
        return mimeType.getResID();
    }

    /**
     * The grid choice reads the local-grid icon, while the cloud variants below read getGridResID.
     */
    public static int getIconByFilePath(String fileName, boolean isGridIcon) {
        MimeType mimeType = getFileMimeType(fileName, false);
        return isGridIcon ? mimeType.getLocalGridResID() : mimeType.getResID();
    }

    /**
     * Uses the cloud lookup, so HEIC and HEIF names receive the unknown icons.
     */
    public static int getCloudIconByFilePath(String fileName, boolean isGridIcon) {
        MimeType mimeType = getCloudFileMimeType(fileName, false);
        return isGridIcon ? mimeType.getGridResID() : mimeType.getResID();
    }

    /**
     * A grid request picks between the local-grid and the grid icon. isLocalGridIcon is ignored
     * when isGridIcon is false.
     */
    public static int getCloudIconByFilePath(String fileName, boolean isGridIcon, boolean isLocalGridIcon) {
        MimeType mimeType = getCloudFileMimeType(fileName, false);
        if (isGridIcon) {
            return isLocalGridIcon ? mimeType.getLocalGridResID() : mimeType.getGridResID();
        } else {
            return mimeType.getResID();
        }
    }

    /**
     * Matches a MIME string against a filter. "strong_box" takes its own rule. An empty filter
     * matches everything, an empty MIME string matches nothing, and a filter starting with "*"
     * matches any MIME string. Otherwise the lower-cased MIME string must start with the filter,
     * or with the filter minus its trailing "*". The filter itself is not lower-cased, so it must
     * be given in lower case to match.
     */
    public static boolean isEqualMimeType(String mimetype, String type) {
        if (!"strong_box".equals(type)) {
            if (TextUtils.isEmpty(type)) {
                return true;
            }
            if (TextUtils.isEmpty(mimetype)) {
                return false;
            }
            if (type.startsWith("*")) {
                return true;
            }
            if (type.endsWith("*")) {
                String subType = type.substring(0, type.lastIndexOf("*"));
                return mimetype.toLowerCase(Locale.ENGLISH).startsWith(subType);
            } else {
                return mimetype.toLowerCase(Locale.ENGLISH).startsWith(type);
            }
        } else {
            return isEqualStrongBoxType(mimetype);
        }
    }

    /**
     * The strong-box filter accepts an empty MIME string and anything not starting with "image",
     * "audio" or "video" in lower case. For example, "application/pdf" passes and "Video/mp4" is
     * rejected.
     */
    private static boolean isEqualStrongBoxType(String mimetype) {
        if (TextUtils.isEmpty(mimetype)) {
            return true;
        }
        String imageMimeType = "image";
        if (mimetype.toLowerCase(Locale.ENGLISH).startsWith(imageMimeType)) {
            return false;
        }
        String audioMimeType = "audio";
        if (mimetype.toLowerCase(Locale.ENGLISH).startsWith(audioMimeType)) {
            return false;
        }
        String videoMimeType = "video";
        return !mimetype.toLowerCase(Locale.ENGLISH).startsWith(videoMimeType);
    }

    public static boolean isApkFileType(int fileType) {
        return fileType == FILE_TYPE_APK;
    }

    /**
     * Inclusive band check 110..119. TGZ's 119 passes, while XMIND's 120 and APK's 130 do not.
     */
    public static boolean isArchiveFileType(int fileType) {
        return fileType >= FIRST_COMPRESS_FILE_TYPE && fileType <= LAST_COMPRESS_FILE_TYPE;
    }

    /**
     * Inclusive band check 70..100, which covers FILE_TYPE_3GPP_AUDIO at 100. M4R, registered with
     * 122, is outside this band.
     */
    public static boolean isAudioFileType(int fileType) {
        return fileType >= FIRST_AUDIO_FILE_TYPE && fileType <= LAST_AUDIO_FILE_TYPE;
    }

    public static boolean isDirectoryType(int fileType) {
        return fileType == FILE_TYPE_DIRECTORY;
    }

    /**
     * Inclusive band check 50..58, which covers codes 50 (Word files) through 58 (miscellaneous
     * text).
     */
    public static boolean isDocFileType(int fileType) {
        return fileType >= FIRST_DOC_FILE_TYPE && fileType <= LAST_DOC_FILE_TYPE;
    }

    /**
     * Inclusive band check 1..14. It also accepts MPO's 11, although MPO is registered with
     * unknown icons and sort group 9.
     */
    public static boolean isImageFileType(int fileType) {
        return fileType >= FIRST_IMAGE_FILE_TYPE && fileType <= LAST_IMAGE_FILE_TYPE;
    }

    /**
     * Inclusive band check 21..39. K3G's 40 falls just outside it.
     */
    public static boolean isVideoFileType(int fileType) {
        return fileType >= FIRST_VIDEO_FILE_TYPE && fileType <= LAST_VIDEO_FILE_TYPE;
    }

}
