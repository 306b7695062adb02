/*
 * Holds the shared state and helpers for media-store search tasks. It builds SQL selection text
 * that matches a keyword against the display name, the title or the file name cut from the `_data`
 * path. It either limits results to one folder or excludes a few root entries, and it hides
 * dot-paths or only the recycle folder depending on local config. It also wraps a `File` in a
 * `FileCache` with type and placeholder size, recording each path in `filePathList`. `doTask` and
 * `doCancel` do nothing here.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <p>  Search Base Thread  </p>
 */
public class BaseMediaThread extends AbstractTask {
    protected static final String APK_FILE = ".apk";

    protected static final String EXTERNAL = "external";

    protected static final String DATA = "_data";

    protected static final Locale EN_LOCALE = new Locale("en");

    /**
     * SQL expression for the last path segment of `_data`: for "/a/b/x.txt" the inner replace
     * gives "abx.txt", rtrim strips trailing characters from that set and stops at the last "/",
     * leaving "/a/b/", and the outer replace removes that prefix, giving "x.txt".
     */
    protected static final String NAME_SELECTION = "replace(_data, rtrim(_data, replace(_data, '/', '')), '') as name";

    protected static final String DATE_MODIFIED = "date_modified";

    protected static final int EACH_SOURCE_SHOW_ITEM_COUNT = 1;

    protected Context mContext = AppManager.getInstance().getApplicationContext();

    protected String mCurrPath;

    protected boolean mIsInnerSearch;

    protected Handler mHandler;

    protected String mUniqueKey;

    protected String mQueryString;

    /**
     * Every `simpleFileCache` call appends the cached path here while the list is non-null, so it
     * grows across calls until a caller clears it.
     */
    public ArrayList<String> filePathList = new ArrayList<>();

    @Override
    protected void doTask() {

    }

    @Override
    protected void doCancel() {

    }

    /**
     * <p> Invalid File </p>
     *
     * @param data     String
     * @param srcStart String
     * @return boolean
     */
    protected boolean invalidFile(String data, String srcStart) {
        // Returns true only during an inner search whose current path is the emulated-all path and
        // whose `data` starts with `srcStart`; every other case is false.
        String emulatedAll = ConfigConstants.EMULATED_ALL_PATH;
        if (!mIsInnerSearch) {
            return false;
        } else if (srcStart != null && emulatedAll.equals(mCurrPath)) {
            return data.startsWith(srcStart);
        } else {
            return false;
        }
    }

    protected boolean checkFileDisplay(@NonNull File file, boolean filterHiddenSwith) {
        // When `filterHiddenSwith` is true the existence check is skipped, but hidden files are
        // rejected either way.
        return (filterHiddenSwith || file.exists()) && !file.isHidden();
    }

    protected FileCache simpleFileCache(@NonNull File file, boolean isFile) {
        FileCache cache;
        String fileName = file.getName();
        cache = new FileCache();
        cache.setFile(file);
        cache.setFilePath(file.getPath());
        cache.setIsFile(isFile);
        cache.setFileName(fileName);
        // The path is recorded before the file/directory branch, so directories are listed too.
        if (filePathList != null) {
            filePathList.add(cache.getFilePath());
        }
        if (cache.isFile()) {
            MimeType mimeType = FileMimeTypeUtil.getFileMimeType(fileName, false);
            cache.setFileTypeForSort(mimeType.getFileType());
            cache.setFileExtensionType(mimeType.getFileSortType());
            cache.setAPK(fileName.toLowerCase(EN_LOCALE).endsWith(APK_FILE));
            // Files get size -1 and directories 0, so no size is read from disk here; files also
            // get mime-based sort types and an APK flag from a case-insensitive ".apk" suffix.
            cache.setFileSize(-1L);
        } else {
            cache.setFileTypeForSort(0);
            cache.setFileSize(0L);
        }
        return cache;
    }

    /**
     * <p>createSearchSelection.</p>
     *
     * @param keyWords a {@link String} object.
     * @param filePath a {@link String} object.
     * @return a {@link String} object.
     */
    protected static String createSearchSelection(String keyWords, String filePath) {
        // Keywords are escaped for LIKE with '/' as the escape character, which each clause below
        // declares with `ESCAPE '/'`.
        String searchKeywords = handleSpecialSymbol(keyWords);
        StringBuilder sb = new StringBuilder();
        sb.append(" ( ");
        sb.append(" ( ");
        // A row matches if its display name contains the keyword, or, when the display name is
        // null, if its title or the file name taken from `_data` contains it.
        sb.append("_display_name  not null and _display_name like '%").append(searchKeywords).append("%'")
                .append("  ESCAPE '/' ) ");
        sb.append(" OR ");
        sb.append(" ( ");
        sb.append(" _display_name is  null and ");
        sb.append(" ( ");
        sb.append(" ( ");
        sb.append("title").append("  not null and ")
                .append("title").append(" like '%").append(searchKeywords).append("%'")
                .append("  ESCAPE '/' ) ");
        sb.append(" OR ");
        sb.append(" ( ");
        sb.append(" replace(").append(DATA).append(", rtrim(").append(DATA).append(", replace(")
                .append(DATA).append(", '/','')),'') like '%").append(searchKeywords).append("%'")
                .append(" ESCAPE '/'");
        sb.append(" ) ");
        sb.append(" ) ");
        sb.append(" ) ");
        sb.append(" ) ");
        // For a real folder, "/a/b" becomes the prefix "/a/b/%", so "/a/bc/x" is not matched.
        if (!TextUtils.isEmpty(filePath) && !"all".equals(filePath)) {
            sb.append(" and ").append(DATA).append(
                    " like '").append(handleSpecialSymbol(filePath.endsWith("/") ? filePath : filePath + "/")).append("%")
                    .append("'  ESCAPE '/'");
        } else {
            // With no folder or "all", the search covers everything but excludes rows whose
            // `_data` is exactly one of these root directories.
            sb.append(handleSpecialDirectory("/storage/emulated"));
            sb.append(handleSpecialDirectory("/storage"));
            sb.append(handleSpecialDirectory("/data"));
            sb.append(handleSpecialDirectory(ConfigConstants.EMULATED_ALL_PATH));
        }

        // When both system and .nomedia files are hidden, any path with a segment starting with
        // '.' is excluded; otherwise only the recycle folder is excluded.
        if (!LocalConfig.isShowSysFile() && !LocalConfig.isShowNomediaFile()) {
            sb.append(" and ").append(DATA).append(" not like '%/.%'");
        } else {
            sb.append(shieldFileRecycleDirectory());
        }

        return sb.toString();
    }

    private static String shieldFileRecycleDirectory() {
        StringBuilder sb = new StringBuilder();
        // Two patterns exclude the recycle folder entry itself and everything beneath it.
        sb.append(" and ").append(DATA).append(" not like '")
                .append("%/.File_Recycle")
                .append("'");
        sb.append(" and ").append(DATA).append(" not like '")
                .append("%/.File_Recycle/%")
                .append("'");
        return sb.toString();
    }

    private static String handleSpecialDirectory(String path) {
        return " and _data !='" + path + "'";
    }

    protected static String handleSpecialSymbol(String name) {
        // '/' is doubled first so the escape characters added by later replacements are not
        // escaped again; for example "50%_a" becomes "50/%/_a", and a single quote is doubled to
        // stay inside the SQL literal.
        String keyWords = name.replace("/", "//");
        keyWords = keyWords.replace("%", "/%");
        keyWords = keyWords.replace("_", "/_");
        keyWords = keyWords.replace("\'", "''");
        keyWords = keyWords.replace("[", "/[");
        keyWords = keyWords.replace("]", "/]");
        keyWords = keyWords.replace("&", "/&");
        keyWords = keyWords.replace("(", "/(");
        return keyWords.replace(")", "/)");
    }

}
