package app.path;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Size;

import java.io.File;
import java.io.IOException;

/**
 * Path helpers: the canonical path of a file (with the absolute path when the file system cannot
 * resolve it), checks on path strings, and paths masked for logs.
 */
public class PathUtils {
    private static final String MASK = "***";

    /**
     * Mount root of the network shares; paths below it are shown relative to it.
     */
    private static volatile String sambaMountPath = "";

    public static String getCanonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static String getFilePath(File file) {
        return getCanonicalPath(file);
    }

    public static String getPath(File file) {
        return getCanonicalPath(file);
    }

    public static String getPathString(File file) {
        return getCanonicalPath(file);
    }

    public static String toPathString(File file) {
        return getCanonicalPath(file);
    }

    public static String toPath(File file) {
        return getCanonicalPath(file);
    }

    public static String getAbsolutePath(File file) {
        return getCanonicalPath(file);
    }

    public static String normalizePath(File file) {
        return getCanonicalPath(file);
    }

    public static String getSafePath(File file) {
        return getCanonicalPath(file);
    }

    public static String getRealPath(File file) {
        return getCanonicalPath(file);
    }

    public static String getFolderPath(File folder) {
        return folder == null ? null : getCanonicalPath(folder);
    }

    /**
     * Canonical form of the path; null when it cannot be resolved.
     */
    public static String resolveRealPath(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }

    public static File toFile(String path) {
        return new File(path);
    }

    public static void setSambaMountPath(String mountPath) {
        sambaMountPath = mountPath == null ? "" : mountPath;
    }

    /**
     * The canonical path, less the network shares' mount root when it lies below it.
     */
    public static String getRelativePath(File file) {
        String path = getCanonicalPath(file);
        String mount = sambaMountPath;
        if (!mount.isEmpty() && path.startsWith(mount + File.separator)) {
            return path.substring(mount.length());
        }
        return path;
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isPathExist(String path) {
        return exists(path);
    }

    public static boolean isDirExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /**
     * A path that names an existing file or folder and climbs no folder (no "..").
     */
    public static boolean isValidPath(String path) {
        return exists(path) && !path.contains(".." + File.separator) && !path.endsWith("..");
    }

    public static boolean isPathValid(String path) {
        return isValidPath(path);
    }

    /**
     * The path for a log: folders masked, the last name kept.
     */
    public static String maskPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int slash = path.lastIndexOf(File.separatorChar);
        return slash < 0 ? path : MASK + path.substring(slash);
    }

    public static String formatForLog(String path) {
        return maskPath(path);
    }

    public static String getLogPath(String path) {
        return maskPath(path);
    }

    public static String toLogPath(String path) {
        return maskPath(path);
    }

    /**
     * Width and height of the image file, read from its header; 0 x 0 when it is no image.
     */
    public static Size getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getCanonicalPath(file), options);
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
