/*
 * Static helpers for files in device storage. They resolve canonical File objects, create files
 * together with their parent folders, split path strings, recognise supported file types by
 * extension, rewrite emulated-storage paths to the media root, copy streams and write a string to
 * a file. getFileType and isSupportAnalysisType build on getFile, and writeString builds on
 * createFile. Most failures are logged through DSLog and reported as an empty Optional, an empty
 * string or false. copy is the exception: it passes IOException on to the caller.
 */
package com.hihonor.searchservice.common.util;

import com.hihonor.searchservice.logger.DSLog;
import com.hihonor.smartsearch.dev.util.FilePathUtils;
import com.hihonor.smartsearch.dev.util.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * 文件处理工具类
 *
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private static final String MEDIA_ROOT_PATH = "/data/media/";

    private static final String STORAGE_ROOT_PATH = "/storage/emulated/";

    /**
     * The extension sets hold lowercase names without the dot, so lookups only match lowercase
     * extensions like those getFileType produces.
     */
    private static final Set<String> ALLOWED_PDF = new HashSet<>(Arrays.asList("pdf"));

    private static final Set<String> ALLOWED_TXT = new HashSet<>(Arrays.asList("txt"));

    private static final Set<String> ALLOWED_ARCHIVE_FORMAT_SET = new HashSet<>(Arrays.asList("rar", "zip", "7z"));

    private static final Set<String> ALLOWED_WORD_FORMAT_SET = new HashSet<>(Arrays.asList("doc", "docx"));

    private static final Set<String> ALLOWED_EXCEL_FORMAT_SET = new HashSet<>(Arrays.asList("xls", "xlsx"));

    private static final Set<String> ALLOWED_PPT_FORMAT_SET = new HashSet<>(Arrays.asList("ppt", "pptx"));

    private static final Set<String> ALLOWED_IMAGE_FORMAT_SET = new HashSet<>(Arrays.asList("png", "gif", "jpeg",
            "jpg", "bmp", "tif", "webp"));

    /**
     * getFile
     *
     * @param filePath String
     * @return Optional<File>
     */
    public static Optional<File> getFile(String filePath) {
        return getFile(filePath, null);
    }

    /**
     * getFile
     *
     * @param filePath String
     * @param fileName String
     * @return Optional<File>
     */
    public static Optional<File> getFile(String filePath, String fileName) {
        // An empty path gives an empty Optional. A non-empty path is resolved to canonical form,
        // joined with fileName when that is non-empty, which resolves '.' and '..'. The file does
        // not have to exist, so a present Optional says nothing about existence. An IOException
        // leaves canonicalFile null, and ofNullable turns that into an empty Optional.
        if (TextUtils.isEmpty(filePath)) {
            DSLog.it(TAG, "file path is null");
            return Optional.empty();
        }
        File canonicalFile = null;
        try {
            if (TextUtils.isEmpty(fileName)) {
                canonicalFile = new File(filePath).getCanonicalFile();
            } else {
                canonicalFile = new File(filePath, fileName).getCanonicalFile();
            }
        } catch (IOException exp) {
            DSLog.et(TAG, "getFile IOException: %s", exp.getMessage());
        }
        return Optional.ofNullable(canonicalFile);
    }

    /**
     * closeQuietly
     *
     * @param closeable Closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and an IOException on close is logged, never thrown.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            DSLog.et(TAG, "Failed to close closeable");
        }
    }

    /**
     * 拷贝数据
     *
     * @param src  InputStream
     * @param trag OutputStream
     * @return long
     * @throws IOException IOException
     */
    public static long copy(InputStream src, OutputStream trag) throws IOException {
        long result = 0;
        // Copies in 4096-byte chunks until read returns -1 and returns the total number of bytes
        // written, 0 for an empty source. Neither stream is closed or flushed here, so that is
        // left to the caller.
        byte[] buffer = new byte[4096];
        int length;
        while ((length = src.read(buffer)) != -1) {
            trag.write(buffer, 0, length);
            result += length;
        }
        return result;
    }

    /**
     * createFile
     *
     * @param file File
     * @return boolean
     */
    public static boolean createFile(File file) {
        if (file == null) {
            DSLog.wt(TAG, "file is null in createFile");
            return false;
        }
        // A path with no parent component, such as a bare "a.txt", has a null parent and is
        // rejected.
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return false;
        }
        if (!parentFile.exists()) {
            boolean isMkdirs = parentFile.mkdirs();
            if (!isMkdirs) {
                DSLog.wt(TAG, "mkdirs fail");
                return false;
            }
        }
        try {
            // createNewFile returns false when the file already exists, so an existing file also
            // counts as a failure here.
            boolean isCreateFile = file.createNewFile();
            if (!isCreateFile) {
                DSLog.wt(TAG, "createNewFile() fail");
                return false;
            }
        } catch (IOException exception) {
            DSLog.wt(TAG, "create file exception");
            return false;
        }
        return true;
    }

    /**
     * getDir
     *
     * @param filePath String
     * @return String
     */
    public static String getDir(String filePath) {
        // The path must contain at least one '/', because otherwise lastIndexOf returns -1 and
        // substring(0, -1) throws. For example, "/a/b.txt" gives "/a", without the trailing slash.
        return filePath.substring(0, filePath.lastIndexOf("/"));
    }

    /**
     * 获取文件名
     *
     * @param filePath String
     * @return String
     */
    public static String getFileSimpleName(String filePath) {
        // Keeps everything after the last '/', e.g. "/a/b.txt" gives "b.txt". With no '/' the
        // start index is -1 + 1 = 0, so the whole string comes back.
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * 获取文件类型
     *
     * @param filePath String
     * @return String
     */
    public static String getFileType(String filePath) {
        String canonicalPath;
        try {
            Optional<File> fileOpt = getFile(filePath);
            if (!fileOpt.isPresent()) {
                DSLog.et(TAG, "fileOpt not exit");
                return "";
            }
            // The canonical path is used so that the extension is taken from the resolved file
            // name.
            canonicalPath = fileOpt.get().getCanonicalPath();
        } catch (IOException exp) {
            DSLog.et(TAG, "getFileType has Exception: %s.", exp.getMessage());
            return "";
        }
        // Takes the suffix after the last dot and lowercases it with a fixed locale, so results
        // match the lowercase sets whatever the device locale; e.g. "/x/Photo.JPG" gives "jpg". A
        // path with no dot gives "".
        int index = canonicalPath.lastIndexOf('.');
        if (index == -1) {
            return "";
        }
        return canonicalPath.substring(index + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * isSupportAnalysisType
     *
     * @param filePath String
     * @return boolean
     */
    public static boolean isSupportAnalysisType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // Document, text and archive types are checked first, then image types through this
        // class's getFileType. Images count for analysis but not for content parsing.
        if (isSupportParseContent(filePath)) {
            return true;
        }
        String fileType = getFileType(filePath);
        return ALLOWED_IMAGE_FORMAT_SET.contains(fileType);
    }

    /**
     * isSupportParseContent
     *
     * @param filePath String
     * @return boolean
     */
    public static boolean isSupportParseContent(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // The extension here comes from the library's FilePathUtils rather than from getFileType,
        // so it is matched against the sets exactly as that method returns it.
        String fileType = FilePathUtils.getFileType(filePath);
        return ALLOWED_ARCHIVE_FORMAT_SET.contains(fileType) || ALLOWED_TXT.contains(fileType)
                || ALLOWED_ARCHIVE_FORMAT_SET.contains(fileType) || ALLOWED_WORD_FORMAT_SET.contains(fileType)
                || ALLOWED_EXCEL_FORMAT_SET.contains(fileType) || ALLOWED_PPT_FORMAT_SET.contains(fileType)
                || ALLOWED_PDF.contains(fileType);
    }

    /**
     * 将/storage/emulated/开头的路径替换为/data/media/开头
     *
     * @param filePath String
     * @return String
     */
    public static String resetPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        // Only the leading prefix is rewritten, e.g. "/storage/emulated/0/a.jpg" becomes
        // "/data/media/0/a.jpg". Because startsWith has already matched, replaceFirst's first
        // match is that prefix. Empty paths and other paths come back unchanged.
        if (filePath.startsWith(STORAGE_ROOT_PATH)) {
            return filePath.replaceFirst(STORAGE_ROOT_PATH, MEDIA_ROOT_PATH);
        }
        return filePath;
    }

    /**
     * writeDataToFile
     *
     * @param data     String
     * @param filePath String
     */
    public static void writeString(final String data, final String filePath) {
        // Empty data or an empty path returns before the file is touched, so an existing file
        // keeps its content.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(filePath)) {
            DSLog.wt(TAG, "params is invalid");
            return;
        }

        // A missing file is created first, together with its parent folders. Opening the
        // FileOutputStream without append then truncates any existing content.
        File file = new File(filePath);
        if (!file.exists() && !createFile(file)) {
            DSLog.wt(TAG, "create file fail");
            return;
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             FileChannel channel = fileOutputStream.getChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            int offset = 0;
            while (offset < bytes.length) {
                // Each pass copies at most 4096 bytes into the reused buffer; e.g. 5000 bytes are
                // written as 4096 and then 904. clear before put and flip before write set
                // position and limit so that only the bytes just copied are written.
                int dataLength = bytes.length > (4096 + offset) ? 4096 : bytes.length - offset;
                buffer.clear();
                buffer.put(bytes, offset, dataLength);
                offset = offset + 4096;
                buffer.flip();
                channel.write(buffer);
            }
        } catch (IOException exception) {
            DSLog.et(TAG, "writeDataToFile exception.");
        }
    }
}
