/*
 * Builds FileCache lists for directories looked up by a configuration key. listFilesFromConfig
 * gets the directory paths, normalizePath converts their separators, and listFilesInDir turns each
 * existing directory's entries into FileCache objects. Missing permission, an empty or unreadable
 * directory, or an unknown key all give an empty list rather than null.
 */
package app.file2;

import app.file.FileInfoHelper;
import app.path.PathUtils;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filetype.FileTypeMatcher;
import app.feature.SpanLayoutHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.permission.PermissionAuthHolder;
import app.util3.DrmUtils;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

public class FileListUtils {
    /**
     * Null becomes an empty string, and a blank path returns as the trimmed empty string.
     * Otherwise the untrimmed path has backslashes and forward slashes replaced by the platform
     * separator; for example "a\b/c" becomes "a/b/c" on Android.
     */
    public static String normalizePath(String path) {
        String normalized = "";
        if (path != null) {
            normalized = path.trim();
            if (normalized.length() == 0) {
                return normalized;
            }
            try {
                // The Java literal is the regex \\, which matches one literal backslash.
                normalized = path.replaceAll("\\\\", File.separator);
            } catch (PatternSyntaxException e) {
                return path.replaceAll("/", File.separator);
            }
            normalized = normalized.replaceAll("/", File.separator);
        }
        return normalized;
    }

    public static ArrayList<FileCache> listFilesInDir(File dirFile) {
        // 判断是否有权限
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            // An empty list instead of null lets listFilesFromConfig call addAll without checks.
            return new ArrayList<>(1);
        }

        // listFiles returns null when the path is not a directory or cannot be read, and both
        // cases lead to the empty result.
        File[] files = dirFile.listFiles();
        if (files == null || files.length < 1) {
            return new ArrayList<>(1);
        }
        ArrayList<FileCache> fileCacheList = new ArrayList<>(files.length);
        // A subdirectory is kept only when the listed directory itself is among the paths
        // configured for the pc_desk key. In any other directory, subdirectories are skipped and
        // only files are returned.
        ArrayList<String> pcDeskAllowedDirs = FileInfoHelper.getAppDownloadPathsByPackageName("pc_desk");
        boolean showSystemFiles = SpanLayoutHelper.isShowSystemFiles();
        for (File file : files) {
            if (!showSystemFiles && file.isHidden()) {
                // Hidden files are skipped regardless of directory type.
                continue;
            }
            if (!file.exists() || (file.isDirectory()
                    && (pcDeskAllowedDirs == null || !pcDeskAllowedDirs.contains(PathUtils.getPath(dirFile))))) {
                continue;
            }
            FileCache fileCache = FileCacheHelper.obtainFromFile(file);
            // The DRM status is set before the MIME lookup below, which takes isDrm into account.
            DrmUtils.checkDrmStatus(fileCache);

            // Only non-APK files whose MIME type is neither video nor image get a resource id from
            // that type; other entries keep their defaults.
            if (file.isFile() && !fileCache.isApk()) { // 文件
                MimeType mimeType = FileTypeResolver.resolveFileType(fileCache.getFilePath(),
                        fileCache.isDrm());
                if (!mimeType.isVideo()
                        && !mimeType.isImage()) {
                    fileCache.setItemResource(mimeType.getResID());
                }
            }
            fileCacheList.add(fileCache);
        }
        return fileCacheList;
    }

    public static ArrayList<FileCache> listFilesFromConfig(String configKey) {
        ArrayList<String> dirs = FileInfoHelper.getAppDownloadPathsByPackageName(configKey);
        ArrayList<FileCache> result = new ArrayList<>();
        // A null path list gives an empty result. Paths that do not exist or are not directories
        // are skipped without notice.
        if (dirs == null) {
            return result;
        }

        for (String dir : dirs) {
            File dirFile = new File(normalizePath(dir));
            if (dirFile.exists() && dirFile.isDirectory()) {
                ArrayList<FileCache> files = FileListUtils.listFilesInDir(dirFile);
                result.addAll(files);
            }
        }
        return result;
    }
}
