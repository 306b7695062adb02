/*
 * Classifies file extensions into numeric type codes and ranks them in a fixed sequence.
 * getExtensionGroups gathers the static extension arrays in image, video, audio, document,
 * compressed, APK order, and the document group gains the iWork extensions only while IWorkManager
 * reports support. buildFileTypeMap turns that list into an extension-to-type map by group
 * position, and flattenExtensions turns it into one list. assignFileType looks the lowercased name
 * up in a freshly built map and stores the resulting code on a FileItem, falling back to
 * TYPE_OTHERS. extensionOrder is a separate static table that numbers the listed extensions in a
 * documents, images, audio, video, archives, APK order.
 */
package app.file4;

import android.text.TextUtils;

import app.util3.IWorkManager;
import model.FileItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Stream;

/**
 *文件类型相关的工具类
 */
public class FileTypeUtils {

    /**
     * 图片文件类型
     */
    public static final byte TYPE_IMAGE = 0;
    /**
     * 视频文件类型
     */
    public static final byte TYPE_VIDEO = 2;
    /**
     * 音频文件类型
     */
    public static final byte TYPE_AUDIO = 1;
    /**
     * 文档文件类型
     */
    public static final byte TYPE_DOCUMENT = 3;
    /**
     * 压缩文件类型
     */
    public static final byte TYPE_COMPRESSED = 4;
    /**
     * 应用安装包文件类型
     */
    public static final byte TYPE_APK = 5;
    /**
     * 其它文件类型
     */
    public static final byte TYPE_OTHERS = 10;

    /**
     * Every entry here maps to TYPE_IMAGE because this array is group 0 in getExtensionGroups; all
     * entries are lowercase, matching the lowercased lookup in assignFileType.
     */
    public static final String[] imageExtensions = new String[] { "png", "raw",
    "wbmp", "bmp", "gif", "jpeg", "jpg", "jpe", "cr2", "psd", "heic", "heif", "dng", "webp",
    "tif", "ico" , "arw"

    };
    /**
     * Every entry also appears in imageExtensions; png, raw, bmp, gif, jpg, dng and arw are left
     * out.
     */
    public static final String[] imageExtensionsSubset = new String[] {"wbmp", "jpeg", "jpe", "cr2",
            "psd", "heic", "heif", "webp", "tif", "ico"
    };

    /**
     * Group 1 in getExtensionGroups, so its entries map to TYPE_VIDEO, whose value is 2 rather
     * than 1.
     */
    public static final String[] videoExtensions = new String[] { "rmvb",
        "m4u", "m4v", "mov", "mp4", "mpe", "mpeg", "mpg4", "mkv", "webm", "3gpp", "asf", "asx", "avi",
        "flv", "m2ts", "3g2", "wmv", "mpg", "3gp", "rv", "ts", "divx", "f4v"
    };
    /**
     * Every entry also appears in videoExtensions; rmvb, mov, mp4, mkv and avi are left out.
     */
    public static final String[] videoExtensionsSubset = new String[] {"m4u", "m4v", "mpe",
            "mpeg", "mpg4", "webm", "3gpp", "asf", "asx", "flv", "m2ts", "3g2", "wmv", "mpg", "3gp", "rv",
            "ts", "divx", "f4v"
    };

    /**
     * Group 2 in getExtensionGroups, so its entries map to TYPE_AUDIO, whose value is 1.
     */
    public static final String[] audioExtensions = new String[] {
        "3gpp2", "imy", "aac", "amr", "mid", "mpga", "mxmf", "rtttl", "rtx", "smf", "wav", "wma", "ota",
        "xmf", "ogg", "pls", "qcp", "mmf", "ra", "ram", "midi", "m3u", "m4a", "ape", "rm", "ncm",
        "m4b", "m4p", "awb", "mp2", "mp3", "au", "oga", "wpl", "ac3", "mka", "flac",
        "aif", "aiff", "aifc"
    };
    /**
     * Every entry also appears in audioExtensions; aac, wav, m4a, mp3 and flac are left out.
     */
    public static final String[] audioExtensionsSubset = new String[] {
            "3gpp2", "imy", "amr", "mid", "mpga", "mxmf", "rtttl", "rtx", "smf", "wma", "ota", "xmf",
            "ogg", "pls", "qcp", "mmf", "ra", "ram", "midi", "m3u", "ape", "rm", "ncm", "m4b", "m4p",
            "awb", "mp2", "au", "oga", "wpl","ac3", "mka",
            "aif", "aiff", "aifc"
    };

    /**
     * Group 3, mapped to TYPE_DOCUMENT; getDocumentExtensions returns this same array object when
     * iWork is not supported, so writing into that result changes this field.
     */
    public static final String[] documentExtensions = new String[] { "docx",
    "doc", "docm", "dotm", "wpt", "xls", "xlsx", "xlsm", "xltm", "et", "pps", "ssa", "jad", "ppt", "pptx", "pptm", "ppsm", "potm", "dps", "dpt",
    "msg", "pdf", "rtf", "wps", "xhtml", "mpc", "js", "c", "conf", "cpp", "h", "htm", "html", "java", "log", "prop", "rc", "sh", "txt", "xml", "sub",
    "ass", "vcs", "ics", "jsp", "asp", "php", "dotx", "dot", "xlt", "xltx", "csv", "pot", "potx", "ppsx", "vcf", "dhtml", "shtml", "text", "ini",
    "epub", "dwg", "dxf", "dwf", "xmind", "caj"
    };
    /**
     * Appended to the document group only while IWorkManager reports support, so 'pages',
     * 'numbers' and 'key' become TYPE_DOCUMENT in that case and get TYPE_OTHERS otherwise.
     */
    public static final String[] iWorkExtensions = new String[] { "pages", "numbers", "key" };


    /**
     * 压缩文件
     */
    public static final String[] compressedExtensions = new String[] { "gtar",
        "rar", "tar", "tgz", "z", "zip", "jar", "gz", "bz", "bz2", "7z"
    };
    /**
     * Every entry also appears in compressedExtensions; rar, zip and 7z are left out.
     */
    public static final String[] compressedExtensionsSubset = new String[] { "gtar",
            "tar", "tgz", "z","jar", "gz", "bz", "bz2"
    };

    /**
     * Group 5, the last group that buildFileTypeMap maps to a dedicated code, TYPE_APK.
     */
    public static final String[] apkExtensions = new String[] { "apk" };

    /**
     * 文件扩展名 -> 插入顺序序号
     */
    public static HashMap<String, Integer> extensionOrder;

    static {
        // Each put below stores the map's size before insertion, so keys receive 0, 1, 2, ... in
        // the order written: pdf gets 0, doc 1, docx 2. The numbering stays gapless only while
        // every key is new; putting an existing key again would replace its number with the
        // current size, and the next new key would then get that same number.
        extensionOrder = new HashMap<>();
        extensionOrder.put("pdf", extensionOrder.size());
        extensionOrder.put("doc", extensionOrder.size());
        extensionOrder.put("docx", extensionOrder.size());
        extensionOrder.put("docm", extensionOrder.size());
        extensionOrder.put("dotm", extensionOrder.size());
        extensionOrder.put("dotx", extensionOrder.size());
        extensionOrder.put("dot", extensionOrder.size());
        extensionOrder.put("wpt", extensionOrder.size());
        extensionOrder.put("rtf", extensionOrder.size());
        extensionOrder.put("wps", extensionOrder.size());
        extensionOrder.put("xls", extensionOrder.size());
        extensionOrder.put("xlsx", extensionOrder.size());
        extensionOrder.put("xlsm", extensionOrder.size());
        extensionOrder.put("xltm", extensionOrder.size());
        extensionOrder.put("et", extensionOrder.size());
        extensionOrder.put("xlt", extensionOrder.size());
        extensionOrder.put("xltx", extensionOrder.size());
        extensionOrder.put("csv", extensionOrder.size());
        extensionOrder.put("pps", extensionOrder.size());
        extensionOrder.put("ppt", extensionOrder.size());
        extensionOrder.put("pptx", extensionOrder.size());
        extensionOrder.put("pptm", extensionOrder.size());
        extensionOrder.put("ppsm", extensionOrder.size());
        extensionOrder.put("potm", extensionOrder.size());
        extensionOrder.put("dps", extensionOrder.size());
        extensionOrder.put("dpt", extensionOrder.size());
        extensionOrder.put("pot", extensionOrder.size());
        extensionOrder.put("potx", extensionOrder.size());
        extensionOrder.put("ppsx", extensionOrder.size());
        extensionOrder.put("xml", extensionOrder.size());
        extensionOrder.put("epub", extensionOrder.size());
        extensionOrder.put("dwg", extensionOrder.size());
        extensionOrder.put("dxf", extensionOrder.size());
        extensionOrder.put("dwf", extensionOrder.size());
        extensionOrder.put("xmind", extensionOrder.size());
        extensionOrder.put("caj", extensionOrder.size());
        extensionOrder.put("msg", extensionOrder.size());
        extensionOrder.put("txt", extensionOrder.size());
        extensionOrder.put("text", extensionOrder.size());
        extensionOrder.put("htm", extensionOrder.size());
        extensionOrder.put("html", extensionOrder.size());
        extensionOrder.put("dhtml", extensionOrder.size());
        extensionOrder.put("shtml", extensionOrder.size());
        extensionOrder.put("xhtml", extensionOrder.size());
        extensionOrder.put("sub", extensionOrder.size());
        extensionOrder.put("ass", extensionOrder.size());
        extensionOrder.put("ssa", extensionOrder.size());
        extensionOrder.put("vcs", extensionOrder.size());
        extensionOrder.put("ics", extensionOrder.size());
        extensionOrder.put("jad", extensionOrder.size());
        extensionOrder.put("vcf", extensionOrder.size());
        extensionOrder.put("mpc", extensionOrder.size());
        extensionOrder.put("sh", extensionOrder.size());
        extensionOrder.put("js", extensionOrder.size());
        extensionOrder.put("c", extensionOrder.size());
        extensionOrder.put("cpp", extensionOrder.size());
        extensionOrder.put("h", extensionOrder.size());
        extensionOrder.put("java", extensionOrder.size());
        extensionOrder.put("jsp", extensionOrder.size());
        extensionOrder.put("asp", extensionOrder.size());
        extensionOrder.put("php", extensionOrder.size());
        extensionOrder.put("conf", extensionOrder.size());
        extensionOrder.put("log", extensionOrder.size());
        extensionOrder.put("prop", extensionOrder.size());
        extensionOrder.put("rc", extensionOrder.size());
        extensionOrder.put("ini", extensionOrder.size());
        // Images follow the documents block here, whereas getExtensionGroups puts images first;
        // the two orders are independent of each other.
        extensionOrder.put("png", extensionOrder.size());
        extensionOrder.put("jpeg", extensionOrder.size());
        extensionOrder.put("jpg", extensionOrder.size());
        extensionOrder.put("jpe", extensionOrder.size());
        extensionOrder.put("gif", extensionOrder.size());
        extensionOrder.put("wbmp", extensionOrder.size());
        extensionOrder.put("bmp", extensionOrder.size());
        extensionOrder.put("webp", extensionOrder.size());
        extensionOrder.put("tif", extensionOrder.size());
        extensionOrder.put("ico", extensionOrder.size());
        extensionOrder.put("psd", extensionOrder.size());
        extensionOrder.put("raw", extensionOrder.size());
        extensionOrder.put("arw", extensionOrder.size());
        extensionOrder.put("cr2", extensionOrder.size());
        extensionOrder.put("dng", extensionOrder.size());
        extensionOrder.put("heic", extensionOrder.size());
        extensionOrder.put("heif", extensionOrder.size());
        // Audio comes before video in this table, the reverse of getExtensionGroups; 'au' from
        // audioExtensions is never put, so looking it up returns null.
        extensionOrder.put("mp3", extensionOrder.size());
        extensionOrder.put("wav", extensionOrder.size());
        extensionOrder.put("aac", extensionOrder.size());
        extensionOrder.put("flac", extensionOrder.size());
        extensionOrder.put("ogg", extensionOrder.size());
        extensionOrder.put("wma", extensionOrder.size());
        extensionOrder.put("m4a", extensionOrder.size());
        extensionOrder.put("midi", extensionOrder.size());
        extensionOrder.put("mp2", extensionOrder.size());
        extensionOrder.put("m3u", extensionOrder.size());
        extensionOrder.put("pls", extensionOrder.size());
        extensionOrder.put("ra", extensionOrder.size());
        extensionOrder.put("rm", extensionOrder.size());
        extensionOrder.put("amr", extensionOrder.size());
        extensionOrder.put("m4b", extensionOrder.size());
        extensionOrder.put("m4p", extensionOrder.size());
        extensionOrder.put("aif", extensionOrder.size());
        extensionOrder.put("aiff", extensionOrder.size());
        extensionOrder.put("aifc", extensionOrder.size());
        extensionOrder.put("ac3", extensionOrder.size());
        extensionOrder.put("mka", extensionOrder.size());
        extensionOrder.put("ape", extensionOrder.size());
        extensionOrder.put("oga", extensionOrder.size());
        extensionOrder.put("wpl", extensionOrder.size());
        extensionOrder.put("3gpp2", extensionOrder.size());
        extensionOrder.put("imy", extensionOrder.size());
        extensionOrder.put("mid", extensionOrder.size());
        extensionOrder.put("mpga", extensionOrder.size());
        extensionOrder.put("mxmf", extensionOrder.size());
        extensionOrder.put("rtttl", extensionOrder.size());
        extensionOrder.put("rtx", extensionOrder.size());
        extensionOrder.put("smf", extensionOrder.size());
        extensionOrder.put("ota", extensionOrder.size());
        extensionOrder.put("xmf", extensionOrder.size());
        extensionOrder.put("qcp", extensionOrder.size());
        extensionOrder.put("mmf", extensionOrder.size());
        extensionOrder.put("ram", extensionOrder.size());
        extensionOrder.put("ncm", extensionOrder.size());
        extensionOrder.put("awb", extensionOrder.size());
        // Video entries start here, after every audio entry, so any video extension ranks higher
        // than any audio one.
        extensionOrder.put("mp4", extensionOrder.size());
        extensionOrder.put("mov", extensionOrder.size());
        extensionOrder.put("avi", extensionOrder.size());
        extensionOrder.put("mkv", extensionOrder.size());
        extensionOrder.put("webm", extensionOrder.size());
        extensionOrder.put("flv", extensionOrder.size());
        extensionOrder.put("wmv", extensionOrder.size());
        extensionOrder.put("mpeg", extensionOrder.size());
        extensionOrder.put("mpg", extensionOrder.size());
        extensionOrder.put("3gp", extensionOrder.size());
        extensionOrder.put("3gpp", extensionOrder.size());
        extensionOrder.put("rmvb", extensionOrder.size());
        extensionOrder.put("m4v", extensionOrder.size());
        extensionOrder.put("m4u", extensionOrder.size());
        extensionOrder.put("mpe", extensionOrder.size());
        extensionOrder.put("mpg4", extensionOrder.size());
        extensionOrder.put("asf", extensionOrder.size());
        extensionOrder.put("asx", extensionOrder.size());
        extensionOrder.put("m2ts", extensionOrder.size());
        extensionOrder.put("3g2", extensionOrder.size());
        extensionOrder.put("rv", extensionOrder.size());
        extensionOrder.put("ts", extensionOrder.size());
        extensionOrder.put("divx", extensionOrder.size());
        extensionOrder.put("f4v", extensionOrder.size());
        // Archive entries follow video; 'zip' gets the lowest number of this group because it is
        // put first.
        extensionOrder.put("zip", extensionOrder.size());
        extensionOrder.put("rar", extensionOrder.size());
        extensionOrder.put("7z", extensionOrder.size());
        extensionOrder.put("tar", extensionOrder.size());
        extensionOrder.put("gz", extensionOrder.size());
        extensionOrder.put("bz", extensionOrder.size());
        extensionOrder.put("bz2", extensionOrder.size());
        extensionOrder.put("jar", extensionOrder.size());
        extensionOrder.put("gtar", extensionOrder.size());
        extensionOrder.put("z", extensionOrder.size());
        // 'apk' is put last, so it holds the highest number; the iWork extensions are never put,
        // so get returns null for them.
        extensionOrder.put("apk", extensionOrder.size());
    }

    /**
     * Builds a new map on every call, so each call re-queries IWorkManager and reflects its
     * current answer; nothing is cached between calls.
     */
    public static HashMap<String, Byte> getFileTypeMap() {
        return buildFileTypeMap(getExtensionGroups());
    }

    /**
     * Maps every string in the given groups to a type chosen by the group's position in the list,
     * not by which array it is: index 0 image, 1 video, 2 audio, 3 document, 4 compressed, 5 APK,
     * and any further index TYPE_OTHERS. An empty list gives an empty map.
     */
    public static HashMap<String, Byte> buildFileTypeMap(ArrayList<String[]> fileTypeList) {
        HashMap<String, Byte> fileTypeMap = new HashMap<>();
        for (int i = 0; i < fileTypeList.size(); i++) {
            for (int j = 0; j < fileTypeList.get(i).length; j++) {
                byte type;
                // Index and code differ for two groups: index 1 yields TYPE_VIDEO (2) and index 2
                // yields TYPE_AUDIO (1), which matches the video-before-audio order of
                // getExtensionGroups.
                switch (i) {
                    case 0:
                        type = TYPE_IMAGE;
                        break;
                    case 1:
                        type = TYPE_VIDEO;
                        break;
                    case 2:
                        type = TYPE_AUDIO;
                        break;
                    case 3:
                        type = TYPE_DOCUMENT;
                        break;
                    case 4:
                        type = TYPE_COMPRESSED;
                        break;
                    case 5:
                        type = TYPE_APK;
                        break;
                    // Reached only for groups after the sixth, for example a seventh array passed
                    // by a caller, whose entries all map to TYPE_OTHERS (10).
                    default:
                        type = TYPE_OTHERS;
                }
                // A string present in more than one group keeps the type of the last group
                // containing it, because put overwrites the earlier value.
                fileTypeMap.put(fileTypeList.get(i)[j], type);
            }
        }
        return fileTypeMap;
    }

    /**
     * Concatenates all groups in list order and keeps duplicates; with getExtensionGroups, image
     * entries come first and 'apk' last.
     */
    public static ArrayList<String> flattenExtensions(ArrayList<String[]> fileTypeList) {
        ArrayList<String> flattened = new ArrayList<>();
        for (int i = 0; i < fileTypeList.size(); i++) {
            for (int j = 0; j < fileTypeList.get(i).length; j++) {
                flattened.add(fileTypeList.get(i)[j]);
            }
        }
        return flattened;
    }

    /**
     * buildFileTypeMap relies on the order of this list to assign types, so inserting or
     * reordering an array here changes which code its entries receive.
     */
    public static ArrayList<String[]> getExtensionGroups() {
        String[] documents = getDocumentExtensions();
        // Copying into a new ArrayList makes the list resizable for callers; the arrays inside are
        // still the shared static ones.
        return new ArrayList<>(Arrays.asList(
                imageExtensions, videoExtensions, audioExtensions,
                documents,
                compressedExtensions, apkExtensions
        ));
    }

    /**
     * Every extension in group order, with the iWork ones included only while IWorkManager reports
     * support.
     */
    public static ArrayList<String> getAllExtensions() {
        return flattenExtensions(getExtensionGroups());
    }

    public static String[] getDocumentExtensions() {
        // Checked on every call rather than cached, so the result follows IWorkManager's current
        // answer.
        if (IWorkManager.getInstance().isSupported()) {
            // Streams the document entries and then the three iWork ones into a new array; toArray
            // passes the generator the total count, which is the document list's length plus 3.
            String[] documents = Stream.concat(Arrays.stream(FileTypeUtils.documentExtensions), Arrays.stream(FileTypeUtils.iWorkExtensions))
                    .toArray((value) -> {
                                return newStringArray(value);
                            }
                    );
            return documents;
        }

        // Returns the static array itself, not a copy.
        return documentExtensions;
    }

    /**
     * Array generator handed to Stream.toArray, which calls it with the exact element count.
     */
    public static String[] newStringArray(int size) {
        return new String[size];
    }


    /**
     * 设置文件自身的文件类型
     * @param fileItem 目标文件
     * @param filename 文件名
     */
    public static void assignFileType(FileItem fileItem, String filename) {

        // A null item is ignored and nothing is changed.
        if (fileItem == null) {
            return;
        }
        // Directories and null or empty names get TYPE_OTHERS without the map being built.
        if (TextUtils.isEmpty(filename) || fileItem.isDirectory()) {
            fileItem.setFileType(TYPE_OTHERS);
        } else {
            // The whole filename string is the key, lowercased with Locale.ENGLISH so the result
            // does not depend on the device locale. It matches only when it equals a listed
            // extension: 'PDF' becomes 'pdf' and yields TYPE_DOCUMENT, while 'report.pdf' is not a
            // key.
            Byte fileType = FileTypeUtils.getFileTypeMap().get(filename.toLowerCase(Locale.ENGLISH));
            // A miss makes get return null, which becomes TYPE_OTHERS, so the item always receives
            // a type code.
            fileItem.setFileType(fileType != null ? fileType : TYPE_OTHERS);
        }
    }

}
