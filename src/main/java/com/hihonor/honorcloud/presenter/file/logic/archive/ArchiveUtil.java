/*
 * Builds ArchiveNode entries from zip4j, java.util.zip, junrar and Commons Compress 7z entry
 * objects, or from name, parent and path strings, and holds static helpers for browsing and
 * extracting archives. Each node builder either creates a fresh node or fills and returns the one
 * passed in, and most split paths on the last "/" to get names and parents. isChildFile is the
 * core path test, and isFilterExtract applies it to each chosen name to get its answer for FEW and
 * DELETE modes. The other helpers turn backslashes into slashes and strip an extension. They also
 * resolve and clear an extract cache folder under the app's external files dir, and launch a file
 * picker whose returned paths getAddFileFromIntent reads back.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common3.FileUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ArchiveImproveConstants;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;

/**
 * 压缩包解析工具类
 *
 */
public class ArchiveUtil implements ArchiveImproveConstants {
    /** 自定义参数 */
    public static final String EXTRACT_FIRST_IN = "firstin";
    public static final String EXTRACT_NOENCRYPT_IN = "noEncrypt";
    private static final String TAG = "ArchiveUtil";

    /**
     * Builds a node from a zip4j header when one is given; the ZipEntry is read only when
     * fileHeader is null, so it must be non-null then. The size is the uncompressed size from the
     * header, ZipEntry.getSize() (uncompressed, or -1 when unknown) otherwise.
     */
    public ArchiveNode setArchiveNode(ZipEntry zipEntry, FileHeader fileHeader) {
        ArchiveNode archiveNode = new ArchiveNode();
        if (fileHeader != null) {
            archiveNode.setPath(fileHeader.getFileName());
            archiveNode.setSize(fileHeader.getUncompressedSize());
            archiveNode.setDirectory(fileHeader.isDirectory());
        } else {
            archiveNode.setPath(zipEntry.getName());
            archiveNode.setSize(zipEntry.getSize());
            archiveNode.setDirectory(zipEntry.isDirectory());
        }
        return archiveNode;
    }

    public String getName(ArchiveNode archiveNode) {
        return archiveNode.getName();
    }

    public String setName(ArchiveNode archiveNode) {
        return archiveNode.getName();
    }

    /**
     * Fills the given node in place and returns the same instance, so calls can be chained; path,
     * size and directory flag are left as they were.
     */
    public ArchiveNode setArchiveNode2(ArchiveNode archiveNode, String fileName, String path) {
        archiveNode.setName(fileName);
        archiveNode.setParent(path);
        return archiveNode;
    }

    public ArchiveNode setArchiveNode2else(String fileName, boolean isDirectory) {
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setParent(fileName);
        // The parent is the full fileName, while the name keeps only what follows the last "/":
        // "a/b/c.txt" gives startIndex 4 and name "c.txt"; with no "/", lastIndexOf is -1,
        // startIndex is 0 and the whole string becomes the name.
        int startIndex = fileName.lastIndexOf("/") + 1;
        if (fileName.length() >= startIndex) {
            archiveNode.setName(fileName.substring(startIndex));
        } else {
            archiveNode.setName("");
        }
        archiveNode.setDirectory(isDirectory);
        return archiveNode;
    }

    public ArchiveNode setArchiveNode2others(String fileName, boolean isDirectory) {
        // Both parent and name are the unsplit fileName; path and size stay unset.
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setParent(fileName);
        archiveNode.setName(fileName);
        archiveNode.setDirectory(isDirectory);
        return archiveNode;
    }

    /**
     * Changes the passed node in place, setting its parent and name to the same fileName, and
     * returns it.
     */
    public ArchiveNode setArchiveNode2other(String fileName, ArchiveNode archiveNode) {
        archiveNode.setParent(fileName);
        archiveNode.setName(fileName);
        return archiveNode;
    }

    public ArchiveNode setArchiveNode4(
            String fileName, String path, String parent, boolean isDirectory) {
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setName(fileName);
        // The parent is everything before the last "/" of path, e.g. "a/b/c.txt" gives "a/b"; only
        // a path without "/" falls back to the caller's parent.
        final int lastIndexOf = path.lastIndexOf("/");
        if (lastIndexOf != -1) {
            archiveNode.setParent(path.substring(0, lastIndexOf));
        } else {
            archiveNode.setParent(parent);
        }
        archiveNode.setPath(path);
        archiveNode.setDirectory(isDirectory);
        return archiveNode;
    }

    public ArchiveNode setArchiveNode4else(
            String fileName, String path, String parent, boolean isDirectory) {
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setName(fileName);
        final int lastIndexOf = path.lastIndexOf("/");
        if (lastIndexOf != -1) {
            archiveNode.setParent(path.substring(0, lastIndexOf));
        } else {
            archiveNode.setParent(parent);
        }
        // The node ends with both path and parent equal to the given parent and is flagged as a
        // directory whatever isDirectory holds, so the parent derived from path above does not
        // survive.
        archiveNode.setPath(parent);
        archiveNode.setParent(parent);
        archiveNode.setDirectory(true);
        return archiveNode;
    }

    /**
     * Copies each argument straight into the node with no path splitting; the argument order is
     * parent before path, unlike setArchiveNode4.
     */
    public ArchiveNode setArchiveNode4other(
            String fileName, String parent, String path, boolean isDirectory) {
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setName(fileName);
        archiveNode.setParent(parent);
        archiveNode.setPath(path);
        archiveNode.setDirectory(isDirectory);
        return archiveNode;
    }

    public ArchiveNode setArchiveNode3(
            String fileName, String path, String parent, boolean isDirectory) {
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setName(fileName);
        archiveNode.setDirectory(isDirectory);
        // Same parent rule as setArchiveNode4, but path and size are not set on the node.
        if (path.lastIndexOf("/") != -1) {
            archiveNode.setParent(path.substring(0, path.lastIndexOf("/")));
        } else {
            archiveNode.setParent(parent);
        }
        return archiveNode;
    }

    public ArchiveNode setArchiveNode3other(
            String path, com.github.junrar.rarfile.FileHeader fileHeader) {
        // Takes the full uncompressed size from the RAR header; name and parent stay unset here.
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setPath(path);
        archiveNode.setSize(fileHeader.getFullUnpackSize());
        archiveNode.setDirectory(fileHeader.isDirectory());
        return archiveNode;
    }

    public ArchiveNode setNameAndParent(
            ArchiveNode archiveNode, String substring, int index, boolean isSetParent) {
        // The name is the text after position index: "dir/file" with index 3 gives "file", while
        // an index equal to the length or larger gives an empty name. The parent, when requested,
        // is the whole substring, not only the part before index.
        int startIndex = index + 1;
        if (substring.length() >= startIndex) {
            archiveNode.setName(substring.substring(startIndex));
        } else {
            archiveNode.setName("");
        }
        if (isSetParent) {
            archiveNode.setParent(substring);
        }
        return archiveNode;
    }

    public ArchiveNode setNameAndParent2(ArchiveNode archiveNode, String name, boolean nameEquals) {
        archiveNode.setName(name);
        // The parent is copied from name only when the flag is set; otherwise the node's existing
        // parent stays.
        if (nameEquals) {
            archiveNode.setParent(name);
        }
        return archiveNode;
    }

    public ArchiveNode setArchiveNode5(
            String fileName, boolean isSetPath, String parent, boolean isDirectory) {
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setName(fileName);
        // With isSetPath false the path is stored as null; the parent is set in both cases.
        if (isSetPath) {
            archiveNode.setPath(parent);
        } else {
            archiveNode.setPath(null);
        }
        archiveNode.setParent(parent);
        archiveNode.setDirectory(isDirectory);

        return archiveNode;
    }

    public ArchiveNode set7ZArchiveNodeother(String path, SevenZArchiveEntry entry) {
        // The size comes from SevenZArchiveEntry.getSize, the uncompressed size; name and parent
        // stay unset.
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setPath(path);
        archiveNode.setSize(entry.getSize());
        archiveNode.setDirectory(entry.isDirectory());
        return archiveNode;
    }

    /**
     * 判断是否为子文件
     *
     * @param parent 父文件名
     * @param path   子文件路径
     * @return true or false
     */
    public static boolean isChildFile(String parent, String path) {
        if (path == null || parent == null) {
            FilesLogger.e(TAG, "isChildFile():param is null");
            return false;
        }

        // Identical strings count as a child. A path counts only if it starts with parent followed
        // by a separator (or parent ends with one, or is empty). It then
        // counts at once if the path has no ".", the parent has a ".", or the path has no "/".
        // Otherwise the path's directory part must contain the parent without its trailing "/".
        // Example: parent "docs/" and path "docs/a/b.txt" give "docs/a", which contains "docs", so
        // true.
        if (TextUtils.equals(parent, path)) {
            return true;
        }
        // Identical strings have already returned, so a path that starts with parent is strictly
        // longer and path.charAt(parent.length()) is always in range.
        if (path.startsWith(parent) && (parent.isEmpty() || parent.endsWith("/") || parent.endsWith("\\")
                || path.charAt(parent.length()) == '/' || path.charAt(parent.length()) == '\\')) {
            if (!path.contains(".") || parent.contains(".") || !path.contains("/")) {
                return true;
            }
            return path.substring(0, path.lastIndexOf("/")).contains(parent.endsWith("/")
                    ? parent.substring(0, parent.lastIndexOf("/")) : parent);
        }
        return false;
    }

    /**
     * 返回压缩文件的名字
     *
     * @param archiveName 压缩包路径
     * @return 压缩文件的名字
     */
    public static String getFileName(String archiveName) {
        if (archiveName == null) {
            FilesLogger.e(TAG, "getFileName():param is null");
            return "";
        }
        // Strips only the last extension: "photos.tar.gz" gives "photos.tar"; a name with no dot
        // comes back unchanged.
        if (!archiveName.contains(".")) {
            return archiveName;
        }
        return archiveName.substring(0, archiveName.lastIndexOf("."));
    }

    /**
     * 矫正路径
     *
     * @param path 路径
     * @return 处理后的路径
     */
    public static String correctionPath(String path) {
        if (path == null) {
            FilesLogger.e(TAG, "correctionPath():param is null");
            return "";
        }
        // replaceAll takes a regex, so the pattern matches one backslash: "a\b\c" becomes "a/b/c".
        return path.replaceAll("\\\\", "/");
    }

    /**
     * 判断是否为解压筛选文件
     *
     * @param extractMode 解压模式
     * @param extractNames 所选文件名列表
     * @param parent 标示判断文件
     * @return true or false
     */
    public static boolean isFilterExtract(
            User.ExtractMode extractMode, List<String> extractNames, String parent) {
        if (extractMode == null || extractNames == null || TextUtils.isEmpty(parent)) {
            FilesLogger.e(TAG, "isFilterExtract():param is null");
            return false;
        }
        // In FEW mode the answer is true when parent lies under none of the chosen names, so an
        // empty list makes every parent true. Each chosen name is passed as isChildFile's parent
        // argument and this method's parent as its path.
        if (extractMode == User.ExtractMode.FEW && extractNames.stream()
                .noneMatch(fileName -> isChildFile(fileName, parent))) {
            return true;
        }
        // In DELETE mode the answer is true when parent lies under any chosen name; any other mode
        // yields false.
        return extractMode == User.ExtractMode.DELETE && extractNames.stream()
                .anyMatch(fileName -> isChildFile(fileName, parent));
    }

    /**
     * 获取解压目标文件路径
     *
     * @param context Context
     * @return 处理后的路径
     */
    public static String getExtractCachePath(Context context) {
        if (context == null) {
            FilesLogger.e(TAG, "getExtractCachePath():param is null");
            return "";
        }
        // The returned folder always ends with "/extract/", and clearExtractCachePath deletes this
        // same path.
        return context.getExternalFilesDir("").getPath() + "/extract/";
    }

    /**
     * 清除解压后缓存文件的路径
     *
     * @param context Context
     */
    public static void clearExtractCachePath(Context context) {
        if (context == null) {
            FilesLogger.e(TAG, "clearExtractCachePath():param is null");
            return;
        }
        FileUtil.deletePath(getExtractCachePath(context));
    }

    /**
     * 启动系统选择器
     *
     * @param fragment Fragment
     */
    public static void startSelectActivity(Fragment fragment) {
        if (fragment == null) {
            FilesLogger.e(TAG, "startSelectActivity():activity is null");
            return;
        }
        // The request is addressed to a single package and asks for several items along with their
        // file paths; the result comes back to the fragment under REQUEST_OPEN_FILE_MANAGER from
        // ArchiveImproveConstants.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setPackage("com.hihonor.filemanager");
        intent.putExtra("support-multipick-items", true);
        intent.putExtra("return-uris-for-multipick", true);
        intent.putExtra("return-paths", true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, REQUEST_OPEN_FILE_MANAGER);
    }

    /**
     * 从 Intent 中获取添加的文件
     *
     * @param data Intent
     * @return 添加的文件列表
     */
    public static ArrayList<String> getAddFileFromIntent(Intent data) {
        if (data == null) {
            FilesLogger.e(TAG, "getAddFileFromIntent():param is null");
            return new ArrayList<>();
        }
        // Reads the same "return-paths" key that startSelectActivity asks for. Each element
        // becomes a string through Objects.toString, so a null element turns into "null", and an
        // extra of any other type yields an empty list.
        Serializable returnPaths = data.getSerializableExtra("return-paths");
        if (returnPaths instanceof ArrayList) {
            return ((ArrayList<?>) returnPaths).stream().map(Objects::toString)
                    .collect(Collectors.toCollection(ArrayList::new));
        }
        return new ArrayList<>();
    }
}
