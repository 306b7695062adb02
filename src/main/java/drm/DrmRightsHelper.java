package drm;

import app.filebrowser.DisplayMode;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;

import java.io.File;

/**
 * A file's type as a DisplayMode (mode = sort group, spanCount = type code, iconSize = icon id,
 * padding = grid icon id, label = MIME type), taken from the FileMimeTypeUtil tables; with isDrm
 * the type of the protected content is given.
 */
public final class DrmRightsHelper {
    private DrmRightsHelper() {
    }

    private static DisplayMode toDisplayMode(MimeType type) {
        return new DisplayMode(type.getFileSortType(), type.getFileType(), type.getResID(),
                type.getGridResID(), type.getMimeType());
    }

    public static DisplayMode getDisplayMode(String path, boolean isDrm) {
        return toDisplayMode(FileMimeTypeUtil.getFileMimeType(path, isDrm));
    }

    public static DisplayMode getDisplayMode(File file, boolean isDirectory) {
        return toDisplayMode(FileMimeTypeUtil.getMimeTypeObject(file, isDirectory));
    }

    public static DisplayMode getRightsInfo(String path, boolean isDrm) {
        return getDisplayMode(path, isDrm);
    }

    public static DisplayMode getTypeInfo(File file) {
        return toDisplayMode(FileMimeTypeUtil.getMimeTypeObject(file));
    }

    public static DisplayMode getTypeInfoByPath(String path, boolean isDirectory) {
        return toDisplayMode(FileMimeTypeUtil.getMimeTypeObject(path, isDirectory));
    }

    public static int getIconRes(File file) {
        return FileMimeTypeUtil.getIconByFile(file);
    }

    public static int getFileIcon(File file) {
        return getIconRes(file);
    }

    public static int getFileIconResId(String name, boolean isGrid) {
        return FileMimeTypeUtil.getIconByFilePath(name, isGrid);
    }

    public static String getMimeTypeForExtension(String extension) {
        return FileMimeTypeUtil.getMimeType(extension);
    }

    public static boolean isImage(int fileType) {
        return FileMimeTypeUtil.isImageFileType(fileType);
    }

    public static boolean isAudio(int fileType) {
        return FileMimeTypeUtil.isAudioFileType(fileType);
    }

    public static boolean isVideo(int fileType) {
        return FileMimeTypeUtil.isVideoFileType(fileType);
    }
}
