/*
 * Builds MediaStore selection strings and per-file results shared by the search tasks that extend
 * this class. buildSelection matches a keyword against the display name, or against the title or
 * last path segment when the name is null, and then narrows the match by scope and hidden-file
 * settings. Every string spliced into a LIKE pattern goes through escapeLike first. During a scan,
 * isInExcludedPath and isVisibleFile filter each candidate path, and buildFileInfo turns a kept
 * path into a FileCache and records that path in scannedPaths.
 */
package app.search;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.feature.SpanLayoutHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.log3.FileLog;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * 文件搜索任务支持类，封装搜索相关的通用静态函数。
 */
public abstract class FileSearchTask extends AbstractTask {
    // 文件名转小写判断扩展名时使用
    public static final Locale ENGLISH = new Locale("en");
    /**
     * Taken from the application context in the constructor, so a subclass does not have to pass
     * one in.
     */
    public Context context;
    public String query;
    /**
     * An empty value or "all" searches all storage and filters out the bare root directories. Any
     * other value limits results to paths below it.
     */
    public String scopePath;
    /**
     * Subclasses copy this key into the result bundle unchanged.
     */
    public String uniqueKey;
    public Handler handler;
    /**
     * Defaults to false, which turns isInExcludedPath off.
     */
    public boolean excludeEnabled;

    /**
     * buildFileInfo appends every path it builds here.
     */
    public ArrayList<String> scannedPaths = new ArrayList<>();

    public FileSearchTask() {
        context = AppManager.getInstance().getContext();
    }

    /**
     * For a row with a non-null name, only DISPLAY_NAME is matched. For a row with a null name,
     * either TITLE or the file-name part of DATA can match.
     */
    public static String buildSelection(String normalizedKeyword, String scopePath) {
        // 先转义关键字符以避免注入
        String escapedKeyword = escapeLike(normalizedKeyword);

        StringBuilder selection = new StringBuilder();
        selection.append(" ( ");
        selection.append(" ( ");
        selection.append(MediaColumns.DISPLAY_NAME + "  not null and " + MediaColumns.DISPLAY_NAME
                + " like '%" + escapedKeyword + "%'" + "  ESCAPE '/' ) ");

        selection.append(" OR ");
        selection.append(" ( ");
        selection.append(" " + MediaColumns.DISPLAY_NAME + " is  null and ");
        selection.append(" ( ");
        selection.append(" ( ");
        selection.append(MediaColumns.TITLE + "  not null and " + MediaColumns.TITLE + " like '%" + escapedKeyword + "%'"
                + "  ESCAPE '/' ) ");

        selection.append(" OR ");
        selection.append(" ( ");
        // The inner replace strips all slashes, and rtrim then removes trailing characters from
        // that set, which leaves the directory prefix. The outer replace deletes that prefix.
        // Example: "/sdcard/Doc/a.txt" gives "/sdcard/Doc/" and then "a.txt".
        selection.append(" replace(" + MediaColumns.DATA + ", rtrim(" + MediaColumns.DATA + ", replace(" + MediaColumns.DATA
                + ", '/','')),'') like '%" + escapedKeyword + "%'" + " ESCAPE '/'");
        selection.append(" ) ");

        selection.append(" ) ");
        selection.append(" ) ");
        selection.append(" ) ");
        // 搜索全部文件时过滤掉/storage/emulated、/storage、/data等目录本身
        if (TextUtils.isEmpty(scopePath) || "all".equals(scopePath)) {
            selection.append(excludePathClause("/storage/emulated"))
                    .append(excludePathClause("/storage")).append(excludePathClause("/data"))
                    .append(excludePathClause(ConfigConstants.INTERNAL_STORAGE_ROOT));
        } else {
            // Example: scope "/a/b" gets a trailing slash and escaping, giving "//a//b//%". This
            // matches "/a/b/x" but not "/a/b" itself or "/a/bc".
            selection.append(" and ").append(MediaColumns.DATA).append(" like '")
                    .append(escapeLike(scopePath.endsWith("/") ? scopePath : scopePath + "/"))
                    .append("%").append("'  ESCAPE '/'");
        }
        if (!SpanLayoutHelper.isShowSystemFiles() && !SpanLayoutHelper.isShowNoMediaFiles()) {
            // Drops any path that has a segment starting with a dot, including everything inside
            // hidden folders.
            selection.append(" and ").append(MediaColumns.DATA).append(" not like '%/.%'");
        } else {
            // 显示隐藏文件时仅排除回收站目录
            selection.append(recycleBinClause());
        }
        return selection.toString();
    }

    public static String excludePathClause(final String path) {
        // The path is inserted as a plain string literal, so this works only for paths that
        // contain no quote.
        return " and " + MediaColumns.DATA + " !='" + path + "'";
    }

    public static String escapeLike(String string) {
        // '/' is the ESCAPE character, so it is doubled first. If it were doubled later, the
        // slashes added before the other characters would be doubled too. Quotes are doubled for
        // the SQL literal. Example: "50%_a" becomes "50/%/_a".
        return string.replace("/", "//").replace("%", "/%").replace("_", "/_")
                .replace("'", "''").replace("[", "/[").replace("]", "/]").replace("&", "/&").replace("(", "/(")
                .replace(")", "/)");
    }

    public static String recycleBinClause() {
        // The first pattern drops the recycle folder itself and the second drops everything inside
        // it.
        return " and " + MediaColumns.DATA + " not like '" + "%/.File_Recycle" + "'" + " and " + MediaColumns.DATA
                + " not like '" + "%/.File_Recycle/%" + "'";
    }

    /**
     * Lists with fewer than two items are left as they are. If the sort throws, the exception is
     * logged and the list keeps its current order.
     */
    public void sortResults(String logName, ArrayList<FileItem> searchResults) {
        if (searchResults != null && searchResults.size() > 1) {
            try {
                Collections.sort(searchResults);
            } catch (Exception e) {
                FileLog.error(logName, "CollectionsSort exception" + e.getMessage());
            }
        }
    }

    public boolean isVisibleFile(@NonNull File searchedFile, boolean isFile) {
        // When isFile is already true, the exists call is skipped. A path that is neither a file
        // nor existing is rejected.
        if (isFile || searchedFile.exists()) {
            return !searchedFile.isHidden();
        }
        return false;
    }

    public boolean isInExcludedPath(String filePath, String excludePath) {
        if (!excludeEnabled) {
            return false;
        } else {
            // A prefix match counts only when the scope is exactly the internal storage root and
            // an exclude path is known.
            return excludePath != null && ConfigConstants.INTERNAL_STORAGE_ROOT.equals(scopePath)
                    && filePath.startsWith(excludePath);
        }
    }

    /**
     * Builds the FileCache and also records its path in scannedPaths.
     */
    public FileCache buildFileInfo(@NonNull File searchedFile, boolean isFile) {
        String fileName = searchedFile.getName();
        FileCache fileInfo = new FileCache();
        fileInfo.setFile(searchedFile);
        fileInfo.setFilePath(searchedFile.getPath());
        fileInfo.setIsFile(isFile);
        fileInfo.setFileName(fileName);

        // 记录搜索到的文件路径，供搜索完成后缓存
        if (scannedPaths != null) {
            scannedPaths.add(fileInfo.getFilePath());
        }

        if (fileInfo.isFile()) {
            MimeType fileCategory = FileTypeResolver.getFileType(fileName, false);
            fileInfo.setFileTypeForSort(fileCategory.getFileSortType());
            fileInfo.setFileExtensionType(fileCategory.getFileType());
            // A fixed English locale keeps the ".apk" check independent of the device's case
            // rules.
            fileInfo.setAPK(fileName.toLowerCase(ENGLISH).endsWith(".apk"));
            // Files get a size of -1, while directories get 0 and sort type 0.
            fileInfo.setFileSize(-1L);
        } else {
            fileInfo.setFileTypeForSort(0);
            fileInfo.setFileSize(0L);
        }

        return fileInfo;
    }

    @Override
    public void getSortOrder() {
    }
}
