/*
 * Maps file name suffixes to small byte type codes and stores the code on a CommonFileBean. Six
 * suffix arrays are gathered in a fixed order into ALL_SUFFIX. At class load that list is
 * flattened into FORMANT_ALL_SUFFIX_LIST and turned into the FILE_TYPES lookup, where each code
 * depends on the array's position in the list. setFileType then lowercases a suffix and looks it
 * up, falling back to 10 for anything unknown. The *_OTHER_SUFFIX arrays are not part of
 * ALL_SUFFIX, so they affect neither lookup.
 */
package com.hihonor.honorcloud.common.util.file;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * classify suffix
 *
 */
public class ClassifySuffix {
    public static final String[] IMAGE_SUFFIX = new String[]{"png", "raw", "wbmp", "bmp", "gif", "jpeg", "jpg", "jpe",
            "cr2", "psd", "heic", "heif", "dng", "webp", "tif", "ico", "arw"};
    public static final String[] IMAGE_OTHER_SUFFIX = new String[]{"wbmp", "jpeg", "jpe", "cr2", "psd", "heic", "heif",
            "webp", "tif", "ico"};
    public static final String[] VIDEO_SUFFIX = new String[]{"rmvb", "m4u", "m4v", "mov", "mp4", "mpe", "mpeg", "mpg4",
            "mkv", "webm", "3gpp", "asf", "asx", "avi", "flv", "m2ts", "3g2", "wmv", "mpg",
            "3gp", "rv", "ts", "divx", "f4v"};
    public static final String[] VIDEO_OTHER_SUFFIX = new String[]{"m4u", "m4v", "mpe", "mpeg", "mpg4", "webm", "3gpp",
            "asf", "asx", "flv", "m2ts", "3g2", "wmv", "mpg", "3gp", "rv", "ts", "divx", "f4v"};
    public static final String[] AUDIO_SUFFIX = new String[]{"3gpp2", "imy", "aac", "amr", "mid", "mpga", "mxmf",
            "rtttl", "rtx", "smf", "wav", "wma", "ota", "xmf", "ogg", "pls", "qcp",
            "mmf", "ra", "ram", "midi", "m3u", "m4a", "ape", "rm", "ncm",
            "m4b", "m4p", "awb", "mp2", "mp3", "au", "oga", "wpl", "ac3",
            "mka", "flac", "aif", "aiff", "aifc"};
    public static final String[] AUDIO_OTHER_SUFFIX = new String[]{"3gpp2", "imy", "amr", "mid", "mpga", "mxmf",
            "rtttl", "rtx", "smf", "wma", "ota", "xmf", "ogg", "pls", "qcp",
            "mmf", "ra", "ram", "midi", "m3u", "ape", "rm", "ncm",
            "m4b", "m4p", "awb", "mp2", "au", "oga", "wpl", "ac3",
            "mka", "aif", "aiff", "aifc"};
    public static final String[] TXT_SUFFIX = new String[]{"docx", "doc", "docm", "dotm", "wpt", "xls", "xlsx", "xlsm",
            "xltm", "et", "pps", "ssa", "jad", "ppt", "pptx", "pptm", "ppsm", "potm",
            "dps", "dpt", "msg", "pdf", "rtf", "wps", "xhtml", "mpc", "js", "c", "conf",
            "cpp", "h", "htm", "html", "java", "log", "prop", "rc", "sh", "txt", "xml",
            "sub", "ass", "vcs", "ics", "jsp", "asp", "php", "dotx", "dot", "xlt", "xltx",
            "csv", "pot", "potx", "ppsx", "vcf", "dhtml", "shtml", "text", "ini", "epub"
    };
    public static final String[] ZIP_SUFFIX = new String[]{"gtar", "rar", "tar", "tgz", "z", "zip", "jar", "gz", "bz",
            "bz2", "7z"};
    public static final String[] ZIP_OTHER_SUFFIX = new String[]{"gtar", "tar", "tgz", "z", "jar", "gz", "bz", "bz2"};
    public static final String[] APK_SUFFIX = new String[]{"apk"};

    /**
     * Order matters here because getAllFileType picks each type code from the array's index in
     * this list, so reordering or inserting an array changes the codes handed out. This field must
     * also stay above FORMANT_ALL_SUFFIX_LIST and FILE_TYPES, because static fields are
     * initialized in source order and those two read it.
     */
    public static final ArrayList<String[]> ALL_SUFFIX = new ArrayList<String[]>(Arrays.asList(IMAGE_SUFFIX,
            VIDEO_SUFFIX, AUDIO_SUFFIX, TXT_SUFFIX, ZIP_SUFFIX, APK_SUFFIX));

    /**
     * These are positions in ALL_SUFFIX, not the stored codes: VIDEO is index 1 but stores code 2,
     * and AUDIO is index 2 but stores code 1.
     */
    private static final int IMAGE = 0;
    private static final int VIDEO = 1;
    private static final int AUDIO = 2;
    private static final int TXT = 3;
    private static final int ZIP = 4;
    private static final int APK = 5;

    /**
     * Holds every suffix of ALL_SUFFIX in list order, with no deduplication, so a suffix present
     * in two arrays would appear twice.
     */
    public static final ArrayList<String> FORMANT_ALL_SUFFIX_LIST = getAllFormatSuffix(ALL_SUFFIX);
    public static final HashMap<String, Byte> FILE_TYPES = getAllFileType(ALL_SUFFIX);

    /**
     * An empty suffix, a directory or an unmatched suffix all get code 10, and a null bean is left
     * untouched. The suffix is expected without its dot, since no key holds one, so ".jpg" falls
     * through to 10.
     */
    public static void setFileType(CommonFileBean bean, String suffix) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(suffix) || bean.isDirectory()) {
            bean.setFileType((byte) 10);
            return;
        }

        // All keys are lowercase, so "MP4" becomes "mp4" and finds code 2. Locale.ENGLISH keeps
        // the case mapping independent of the device locale, which would otherwise change how some
        // letters, such as "I" in Turkish, are lowercased.
        Byte type = FILE_TYPES.get(suffix.toLowerCase(Locale.ENGLISH));
        bean.setFileType((type != null) ? type : (byte) 10);
    }

    /**
     * Walks each array together with its list index i and stores a code chosen by that index:
     * image 0, audio 1, video 2, text 3, archive 4, apk 5. The default branch is reached only if
     * ALL_SUFFIX grows beyond six arrays. A suffix repeated in a later array overwrites the
     * earlier code.
     */
    private static HashMap<String, Byte> getAllFileType(ArrayList<String[]> allList) {
        HashMap<String, Byte> type = new HashMap<String, Byte>();
        for (int i = 0; i < allList.size(); i++) {
            for (int j = 0; j < allList.get(i).length; j++) {
                switch (i) {
                    case IMAGE:
                        type.put(allList.get(i)[j], (byte) 0);
                        break;
                    case VIDEO:
                        type.put(allList.get(i)[j], (byte) 2);
                        break;
                    case AUDIO:
                        type.put(allList.get(i)[j], (byte) 1);
                        break;
                    case TXT:
                        type.put(allList.get(i)[j], (byte) 3);
                        break;
                    case ZIP:
                        type.put(allList.get(i)[j], (byte) 4);
                        break;
                    case APK:
                        type.put(allList.get(i)[j], (byte) 5);
                        break;
                    default:
                        type.put(allList.get(i)[j], (byte) 10);
                        break;
                }
            }
        }
        return type;
    }

    private static ArrayList<String> getAllFormatSuffix(ArrayList<String[]> allList) {
        ArrayList<String> allFormatList = new ArrayList<String>();
        for (int i = 0; i < allList.size(); i++) {
            for (int j = 0; j < allList.get(i).length; j++) {
                allFormatList.add((allList.get(i)[j]));
            }
        }
        return allFormatList;
    }
}
