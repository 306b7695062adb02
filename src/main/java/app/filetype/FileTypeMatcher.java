package app.filetype;

import android.text.TextUtils;

import app.mime.MimeTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Sorts files into the app's categories (image, video, document, archive) by name and MIME type,
 * and holds the document filter tables: MIME rows for filter bits 2 to 128 and 4096 (Word,
 * PowerPoint, Excel, PDF, text, e-book, web page, other), suffix groups for bits 256 to 2048.
 */
public final class FileTypeMatcher {
    private static final String[][] DOC_MIME_TABLE = {
        {"application/msword", "application/vnd.ms-word.document.macroenabled.12",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
        {"application/vnd.ms-powerpoint", "application/vnd.ms-powerpoint.presentation.macroenabled.12",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
        {"application/vnd.ms-excel", "application/vnd.ms-excel.sheet.macroenabled.12",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
        {"application/pdf"},
        {"text/plain"},
        {"application/epub+zip"},
        {"text/html"},
        {"application/rtf", "text/csv", "application/vnd.oasis.opendocument.text"}
    };

    private static final String[] DOC_MIME_TYPES = flatten(DOC_MIME_TABLE);

    /** Bit 256: iWork documents. */
    public static final String[] extensionGroup256 = {"pages", "numbers", "key"};
    public static final String[] extraExtensions256 = extensionGroup256;
    public static final String[] extraSuffixes = extensionGroup256;
    public static final String[] extraExtensions = extensionGroup256;

    /** Bit 512: CAD drawings. */
    public static final String[] extensionGroup512 = {"dwg"};
    public static final String[] singleExtension512 = extensionGroup512;
    public static final String[] dwgSuffixes = extensionGroup512;
    public static final String[] primaryExtensions = extensionGroup512;

    /** Bit 1024: CAD exchange drawings. */
    public static final String[] extensionGroup1024 = {"dxf"};
    public static final String[] singleExtension1024 = extensionGroup1024;
    public static final String[] dxfSuffixes = extensionGroup1024;
    public static final String[] secondaryExtensions = extensionGroup1024;

    /** Bit 2048: documents the media store gives no MIME type. */
    public static final String[] extensionGroup2048 = {"dwf", "xmind", "caj"};
    public static final String[] extraExtensions2048 = extensionGroup2048;
    public static final String[] secondarySuffixes = extensionGroup2048;
    public static final String[] extensions = extensionGroup2048;

    public static final List<String> archiveMimeTypes = Collections.unmodifiableList(Arrays.asList(
        "application/zip", "application/x-zip-compressed", "application/x-rar-compressed", "application/rar",
        "application/vnd.rar", "application/x-7z-compressed", "application/x-tar", "application/gzip",
        "application/x-gzip", "application/x-bzip2"));
    public static final List<String> compressMimeTypes = archiveMimeTypes;

    private FileTypeMatcher() {
    }

    private static String[] flatten(String[][] rows) {
        int size = 0;
        for (String[] row : rows) {
            size += row.length;
        }
        String[] all = new String[size];
        int pos = 0;
        for (String[] row : rows) {
            System.arraycopy(row, 0, all, pos, row.length);
            pos += row.length;
        }
        return all;
    }

    public static String[][] getMimeTypeTable() {
        return DOC_MIME_TABLE;
    }

    public static String[][] getCategoryExtensions() {
        return DOC_MIME_TABLE;
    }

    public static String[] getMimeTypes() {
        return DOC_MIME_TYPES.clone();
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    private static String suffix(String name) {
        String lowerName = lower(name);
        int dot = lowerName.lastIndexOf('.');
        return dot < 0 ? "" : lowerName.substring(dot + 1);
    }

    /** The MIME type given, or else the one the name's extension maps to. */
    private static String mimeOf(String name, String mimeType) {
        if (!TextUtils.isEmpty(mimeType)) {
            return lower(mimeType);
        }
        return lower(MimeTypes.getMimeTypeFromExtension("." + suffix(name)));
    }

    public static boolean isImageFile(String name, String mimeType) {
        return mimeOf(name, mimeType).startsWith("image/");
    }

    public static boolean isVideoFile(String name, String mimeType) {
        return mimeOf(name, mimeType).startsWith("video/");
    }

    /** A document by its MIME type, or by a suffix in one of the document suffix groups. */
    public static boolean isDocumentType(String name, String mimeType) {
        if (Arrays.asList(DOC_MIME_TYPES).contains(mimeOf(name, mimeType))) {
            return true;
        }
        String ext = suffix(name);
        for (String[] group : new String[][] {extensionGroup256, extensionGroup512, extensionGroup1024,
            extensionGroup2048}) {
            if (Arrays.asList(group).contains(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDocument(String name, String mimeType) {
        return isDocumentType(name, mimeType);
    }

    public static boolean isDocumentFile(String name, String mimeType) {
        return isDocumentType(name, mimeType);
    }

    /** An archive by its MIME type, or by a .rar or .7z name (which the media store often leaves untyped). */
    public static boolean isCompressedType(String name, String mimeType) {
        if (archiveMimeTypes.contains(lower(mimeType))) {
            return true;
        }
        String ext = suffix(name);
        return "rar".equals(ext) || "7z".equals(ext);
    }

    public static boolean isCompressFile(String name, String mimeType) {
        return isCompressedType(name, mimeType);
    }

    public static boolean isArchiveFile(String name, String mimeType) {
        return isCompressedType(name, mimeType);
    }

    private static boolean startsWithDigit(String name) {
        return !TextUtils.isEmpty(name) && Character.isDigit(name.charAt(0));
    }

    private static long leadingNumber(String name) {
        long value = 0;
        for (int i = 0; i < name.length() && Character.isDigit(name.charAt(i)) && value < Long.MAX_VALUE / 10; i++) {
            value = value * 10 + (name.charAt(i) - '0');
        }
        return value;
    }

    /**
     * Name order: names that start with a number come first and go by its value; otherwise, and
     * on equal numbers, the names go by their text.
     */
    public static int compareNames(String name1, String name2) {
        String first = name1 == null ? "" : name1;
        String second = name2 == null ? "" : name2;
        boolean digit1 = startsWithDigit(first);
        boolean digit2 = startsWithDigit(second);
        if (digit1 != digit2) {
            return digit1 ? -1 : 1;
        }
        if (digit1) {
            int byNumber = Long.compare(leadingNumber(first), leadingNumber(second));
            if (byNumber != 0) {
                return byNumber;
            }
        }
        return first.compareTo(second);
    }

    public static int compareName(String name1, String name2) {
        return compareNames(name1, name2);
    }
}
