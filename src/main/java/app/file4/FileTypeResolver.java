package app.file4;

import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The file types of FileMimeTypeUtil under the names the file screens use: a file's type (sort
 * group, type code, icons, MIME type) from its name, path or file, and the type checks built on
 * it. An instance holds the type of one file.
 */
public class FileTypeResolver {
    public static final Locale LOCALE = FileMimeTypeUtil.LC;

    private final MimeType mimeType;

    private final String suffix;

    private FileTypeResolver(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        suffix = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(LOCALE);
        mimeType = FileMimeTypeUtil.getMimeTypeObjectByName(file);
    }

    public static FileTypeResolver of(File file) {
        return new FileTypeResolver(file);
    }

    public static FileTypeResolver resolveFor(File file) {
        return of(file);
    }

    public String getMimeType() {
        return mimeType.getMimeType();
    }

    /**
     * Extension of the file's name, lower case, without the dot.
     */
    public String getSuffix() {
        return suffix;
    }

    // Type of an existing file (a folder or a missing file is of the unknown type).

    public static MimeType resolve(File file) {
        return FileMimeTypeUtil.getMimeTypeObject(file);
    }

    public static MimeType getFileType(File file) {
        return resolve(file);
    }

    public static MimeType getFileInfo(File file) {
        return resolve(file);
    }

    public static MimeType getFileInfoByFile(File file) {
        return resolve(file);
    }

    public static MimeType getOperationState(File file) {
        return resolve(file);
    }

    public static MimeType getTypeByFile(File file) {
        return resolve(file);
    }

    public static MimeType resolveByFile(File file) {
        return resolve(file);
    }

    public static MimeType resolveFileInfo(File file) {
        return resolve(file);
    }

    public static MimeType resolveFileType(File file) {
        return resolve(file);
    }

    public static MimeType resolveState(File file) {
        return resolve(file);
    }

    public static MimeType resolveTypeInfo(File file) {
        return resolve(file);
    }

    public static MimeType getFileTypeInfo(File file) {
        return resolve(file);
    }

    /**
     * Type of a file or folder at path; a folder is of the unknown type.
     */
    public static MimeType getFileTypeByPath(String path, boolean isDirectory) {
        return FileMimeTypeUtil.getMimeTypeObject(path, isDirectory);
    }

    public static MimeType resolveType(File file, boolean isDirectory) {
        return FileMimeTypeUtil.getMimeTypeObject(file, isDirectory);
    }

    public static MimeType resolveSamba(File file, boolean isDirectory) {
        return resolveType(file, isDirectory);
    }

    // Type from a name or path, by its extension; with isDrm, the type of the protected content.

    public static MimeType resolve(String name, boolean isDrm) {
        return FileMimeTypeUtil.getFileMimeType(name, isDrm);
    }

    public static MimeType getFileType(String name, boolean isDrm) {
        return resolve(name, isDrm);
    }

    public static MimeType getFileTypeByName(String name, boolean isDrm) {
        return resolve(name, isDrm);
    }

    public static MimeType getTypeByName(String name, boolean isDrm) {
        return resolve(name, isDrm);
    }

    public static MimeType resolveByName(String name, boolean isDrm) {
        return resolve(name, isDrm);
    }

    public static MimeType resolveByFileName(String name, boolean isDrm) {
        return resolve(name, isDrm);
    }

    public static MimeType resolveByPath(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType resolveFileInfo(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType resolveFileType(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType resolvePathInfo(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType resolveState(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType resolveLocalFile(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType getCachedFileInfo(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType getFileTypeInfo(String name, boolean isDrm) {
        return resolve(name, isDrm);
    }

    public static MimeType getFileCategoryByExt(String path, boolean isDrm) {
        return resolve(path, isDrm);
    }

    public static MimeType createFromPath(String name, boolean isDrm) {
        return resolve(name, isDrm);
    }

    public static MimeType resolveCloudFile(String name, boolean isDrm) {
        return FileMimeTypeUtil.getCloudFileMimeType(name, isDrm);
    }

    public static MimeType resolveCloudInfo(String name, boolean isDrm) {
        return resolveCloudFile(name, isDrm);
    }

    /**
     * Type registered for a MIME type; the unknown type for one that is not.
     */
    public static MimeType resolveByMimeType(String mimeType) {
        MimeType type = FileMimeTypeUtil.getRealDrmMimeType(mimeType);
        return type == null ? FileMimeTypeUtil.getMimeTypeObject((String) null, false) : type;
    }

    public static String getMimeType(File file) {
        return FileMimeTypeUtil.getMimeType(file);
    }

    public static String resolveMimeType(File file) {
        return getMimeType(file);
    }

    public static String getMimeType(String path, boolean isDrm) {
        return resolve(path, isDrm).getMimeType();
    }

    /**
     * Sort group of an extension (MimeType.SORT_*).
     */
    public static int getTypeCode(String extension) {
        return FileMimeTypeUtil.getSortFileType(extension);
    }

    /**
     * The type codes that make up a category of the recent files.
     */
    public static int[] getCategoryTypes(int category) {
        return FileMimeTypeUtil.getFileTypeByCategory(category);
    }

    public static int[] getFileTypeIds(int category) {
        return getCategoryTypes(category);
    }

    // Icons.

    public static int getIconForPath(String path) {
        return FileMimeTypeUtil.getIconByFilePath(path);
    }

    public static int getIconResId(String name, boolean isGrid) {
        return FileMimeTypeUtil.getIconByFilePath(name, isGrid);
    }

    public static int resolveIconId(String path, boolean isGrid) {
        return getIconResId(path, isGrid);
    }

    public static int getIconResId(String path, boolean isFile, boolean isGrid) {
        return FileMimeTypeUtil.getIconByPath(path, isFile, isGrid);
    }

    public static int resolveFileIconId(String path, boolean isFile, boolean isGrid) {
        return getIconResId(path, isFile, isGrid);
    }

    public static int resolveCloudIconId(String path, boolean isGrid) {
        return FileMimeTypeUtil.getCloudIconByFilePath(path, isGrid);
    }

    public static int resolveCloudItemIconId(FileCache item, boolean isGrid) {
        return FileMimeTypeUtil.getIconByCloudFile(item, isGrid);
    }

    // Checks.

    public static boolean isImageFile(File file) {
        return FileMimeTypeUtil.isImage(file);
    }

    public static boolean isVideoFile(File file) {
        return FileMimeTypeUtil.isVideo(file);
    }

    public static boolean isImageType(int fileType) {
        return FileMimeTypeUtil.isImageFileType(fileType);
    }

    public static boolean isAudioType(int fileType) {
        return FileMimeTypeUtil.isAudioFileType(fileType);
    }

    public static boolean isVideoType(int fileType) {
        return FileMimeTypeUtil.isVideoFileType(fileType);
    }

    /**
     * Whether a MIME type matches a filter such as "image/*" or "text/plain".
     */
    public static boolean matches(String mimeType, String filter) {
        return FileMimeTypeUtil.isEqualMimeType(mimeType, filter);
    }

    public static boolean isMimeTypeMatch(String mimeType, String filter) {
        return matches(mimeType, filter);
    }

    /**
     * Whether the type matches one of a picker's filters. No filters (a caller that asks for
     * any type names none) accept every type.
     */
    public static boolean matchesAny(String mimeType, List<String> filters) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (String filter : filters) {
            if (matches(mimeType, filter)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesAny(String mimeType, String[] filters) {
        return filters == null || matchesAny(mimeType, java.util.Arrays.asList(filters));
    }

    public static boolean isMimeTypeInList(String mimeType, List<String> filters) {
        return matchesAny(mimeType, filters);
    }

    /**
     * Whether the path lies in the folder (or is the folder).
     */
    public static boolean isInFolder(String path, String folderPath) {
        if (path == null || folderPath == null) {
            return false;
        }
        String folder = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return path.equals(folderPath) || path.startsWith(folder);
    }
}
