/*
 * Runs file searches for the file browser through an on-device search service client and through a
 * file-info content provider, and turns the results into FileCache lists. Every service search
 * builds one boolean query: hits must lie under one of the given parent paths, must match the
 * search term in title, content or category, and may also need a category, mimeType or suffix
 * filter; results are sorted by modify_date, newest first, and capped at SEARCH_SIZE. The hits
 * then pass through convertFileCache or convertLocalFileCache, which check the path on disk and
 * fill a FileCache via simpleFileCache. Each service search restarts a 30-second main-thread timer
 * whose message releases the shared client on a background thread. The two provider queries read
 * rows of the file-info table, mark them as bookmarked and take label types from the
 * SearchServiceLabelManager map.
 */
package com.hihonor.honorcloud.filedevice;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.searchservice.common.transport.DocumentItem;
import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.searchservice.kit.SearchServiceClient;
import com.hihonor.searchservice.tool.SearchServiceTool;
import com.hihonor.smartsearch.dev.querydsl.FieldValue;
import com.hihonor.smartsearch.dev.querydsl.Highlight;
import com.hihonor.smartsearch.dev.querydsl.sort.SortOrder;
import com.hihonor.smartsearch.dev.response.HitDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 信息检索服务工具类
 */
public class KitSearchManager {
    /**
     * Index domain registered by initSearch and passed to index() in every service search, so all
     * queries run against this one domain.
     */
    private static final String FILE_DOMAIN = "com.hihonor.searchservice.file";

    private static final String TAG = "KitSearchManager";

    /**
     * First argument of the Highlight.Summary built for the content field in each search.
     */
    private static final int SUB_LENGTH = 150;

    /**
     * Second argument of the Highlight.Summary built for the content field in each search.
     */
    private static final int SUB_OFFSET = 2;

    /**
     * Idle time in milliseconds before the client is released: 30 * 1000 = 30000, held as a long
     * for sendEmptyMessageDelayed.
     */
    private static final long DELAY_TIME = 30 * 1000;

    /**
     * Message code for the delayed release; handleMessage acts only on this code, and delayRelease
     * removes and re-sends it.
     */
    private static final int DELAY_RELEASE = 121;

    /**
     * Maximum number of hits requested by every search method here.
     */
    private static final int SEARCH_SIZE = 10000;

    /**
     * Fixed locale for lowercasing file names, so the .apk check does not change with the device's
     * default locale rules.
     */
    private static final Locale EN_LOCALE = new Locale("en");

    /**
     * Compared against the lowercased file name, so any mix of upper and lower case in the
     * extension still matches.
     */
    private static final String APK_FILE = ".apk";

    /**
     * 微信包名
     */
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Created lazily by getClient and shared by initSearch, all searches, doClick and release;
     * release does not set it back to null.
     */
    private SearchServiceClient mClient;

    /**
     * Divisor that turns modify dates in milliseconds into seconds for setDateModify; integer
     * division drops the remainder, e.g. 5500 / 1000 = 5.
     */
    private static final int TIME = 1000;

    /**
     * Bound to the main looper, so the delayed release message is handled on the main thread;
     * release then starts its own thread, so the client is not released on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any message code other than DELAY_RELEASE is passed to the base handler and
            // otherwise ignored.
            super.handleMessage(msg);
            if (msg.what == DELAY_RELEASE) {
                release();
            }
        }
    };

    /**
     * volatile so that a thread reading the field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile KitSearchManager sInstance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static KitSearchManager getInstance() {
        if (sInstance == null) {
            synchronized (KitSearchManager.class) {
                if (sInstance == null) {
                    sInstance = new KitSearchManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化服务
     *
     * @return 初始化服务结果
     */
    public boolean initSearch() {
        // Creates the client if needed and registers FILE_DOMAIN with it; the boolean result comes
        // straight from the client.
        return getClient().initSearch(new String[]{FILE_DOMAIN});
    }

    /**
     * 校验设备是否支持
     *
     * @return 是否支持
     */
    public boolean isSupportSearchService() {
        // Checks the service with the application context only; it does not create or touch the
        // shared client.
        return SearchServiceTool.judgingService(AppManager.getInstance().getApplicationContext());
    }

    /**
     * 按包名查询文件。
     *
     * @param term        查询词
     * @param packagename 包名
     * @param isLabel     找书签文件
     * @return 文件列表
     */
    @WorkerThread
    public ArrayList<FileCache> searchWithPackageName(String term, String packagename, boolean isLabel) {
        // Queries the file-info provider for rows of one package whose fileName contains term;
        // isLabel picks which file statuses are kept and whether File objects and label types are
        // set.
        FilesLogger.i(TAG, "searchWechat");
        // Label type used when a path has no entry in the label map.
        Integer value = 0;
        // Both values are bound through selectionArgs, not joined into the SQL text; the term sits
        // between % wildcards, so a match anywhere in the name counts.
        String selection = "packageName = ?" + " AND " + "fileName like ?";
        String[] selectionArgs = new String[]{packagename, "%" + term + "%"};
        Context context = AppManager.getInstance().getApplicationContext();
        // The provider may return a null cursor; that case is handled inside the try, so the
        // finally block still runs.
        Cursor cursor = context.getContentResolver().query(
            Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"),
            null, selection, selectionArgs, null);
        ArrayList<FileCache> fileList = new ArrayList<>();
        // Label map keyed by file path; a path with no entry falls back to value, which is 0.
        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
        try {
            // A null or empty cursor returns the empty list at once; the finally block still
            // closes a non-null cursor.
            if (cursor == null || cursor.getCount() == 0) {
                return fileList;
            }
            FilesLogger.i(TAG, "searchWechat:" + cursor.getCount());
            // Column indexes are looked up once before the loop and reused for every row.
            int uuidColumn = cursor.getColumnIndex("_uuid");
            int modifiedTime = cursor.getColumnIndex("modifyTime");
            int fileName = cursor.getColumnIndex("fileName");
            int filePath = cursor.getColumnIndex("filePath");
            int statusColumn = cursor.getColumnIndex("fileStatus");
            int fileSize = cursor.getColumnIndex("fileSize");
            int modifyFilePath = cursor.getColumnIndex("modifyFilePath");
            while (cursor.moveToNext()) {
                // In label mode every status except 3 is kept; otherwise only status 0 is kept.
                // For example, a row with status 2 is kept when isLabel is true and skipped when
                // it is false.
                int status = cursor.getInt(statusColumn);
                if (isLabel) {
                    if (status == 3) {
                        continue;
                    }
                } else {
                    if (status != 0) {
                        continue;
                    }
                }
                // modifyTime is read as text and parsed; a value that does not parse throws, and
                // the outer catch then ends the scan, returning the rows added so far.
                Long date = Long.valueOf(cursor.getString(modifiedTime));
                FileCache fileCache = new FileCache();
                fileCache.setIsFile(true);
                fileCache.setUuid(cursor.getString(uuidColumn));
                fileCache.setFileSize(cursor.getLong(fileSize));
                fileCache.setLastModified(date);
                // Alternative path of the row; it may be null or empty, and it is stored unchanged
                // on every entry through setModifyFilePath.
                String path = cursor.getString(modifyFilePath);
                // Only label mode attaches a File object and a label type; in the other mode no
                // File is set and no existence check is made.
                if (isLabel) {
                    Integer labelType = null;
                    File modifiedFile = null;
                    if (!TextUtils.isEmpty(path)) {
                        modifiedFile = new File(path);
                    }
                    // Status 2 with a non-empty modifyFilePath uses that file: if it is missing
                    // the row is dropped, and otherwise the label is looked up by that path.
                    if (status == 2 && modifiedFile != null) {
                        if (!modifiedFile.exists()) {
                            continue;
                        }
                        fileCache.setFile(modifiedFile);
                        labelType = labelMap.getOrDefault(path, value);
                    } else {
                        fileCache.setFileName(cursor.getString(fileName));
                        String filePathValue = cursor.getString(filePath);
                        fileCache.setFilePath(filePathValue);
                        // Paths under /data/user are flagged private; private rows get no File
                        // object and no label, so labelType stays null.
                        if (fileCache.getFilePath().startsWith("/data/user")) {
                            // 判断是否是隐私文件
                            fileCache.setPrivateFlag(true);
                        }
                        if (!fileCache.isPrivate()) {
                            File file = new File(filePathValue);
                            // Rows whose file is gone from disk are left out of the result.
                            if (!file.exists()) {
                                // 如果文件不存在，跳过
                                continue;
                            }
                            fileCache.setFile(file);
                            labelType = labelMap.getOrDefault(filePathValue, value);
                        }
                    }

                    // labelType is null only for private rows, and then the FileCache label is
                    // left unset.
                    if (labelType != null) {
                        fileCache.setFileLabelType(labelType);
                    }
                }
                // Runs for every kept row in both modes, so the name, path and private flag always
                // come from the fileName and filePath columns, even when the label block used the
                // modified file.
                fileCache.setFileName(cursor.getString(fileName));
                String filePathValue = cursor.getString(filePath);
                fileCache.setFilePath(filePathValue);
                if (fileCache.getFilePath().startsWith("/data/user")) {
                    // 判断是否是隐私文件
                    fileCache.setPrivateFlag(true);
                }
                // 标记为自动收藏的文件
                fileCache.setBookmarked(true);

                // Same fixed sort position as searchAutoMarkFile gives its entries.
                fileCache.setSortPosition(7);
                fileCache.setModifyFilePath(path);
                // 设置父目录路径
                String parent = ConfigConstants.EMULATED_MY_FILE_PATH + "/"
                    + context.getString(R.string.category_auto_bookmark) + "/" + packagename;
                // Parent is EMULATED_MY_FILE_PATH, then the localized auto-bookmark category name,
                // then the package name, each joined by "/"; for package "p" it ends in
                // "/<category name>/p".
                fileCache.setFileParent(parent);
                fileList.add(fileCache);
            }
        } catch (Exception e) {
            // Any exception ends the scan here, and the rows collected before it are still
            // returned.
            FilesLogger.e(TAG, "getAutoBookMarkList error.");
        } finally {
            // Closes the cursor on every exit path, including the early return for an empty
            // cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileList;
    }

    /**
     * 查询自动收藏的文件
     *
     * @param query 关键词
     * @return 自动收藏的文件列表
     */
    @WorkerThread
    public ArrayList<FileCache> searchAutoMarkFile(String query) {
        // Like label mode of searchWithPackageName, but across all packages: rows whose fileName
        // contains query are kept unless their status is 3, and the parent path uses each row's
        // own package.
        FilesLogger.i(TAG, "searchWechat");
        String selection = "fileName like ?";
        // The query text is bound as a parameter between % wildcards, so it matches anywhere in
        // fileName.
        String[] selectionArgs = new String[]{"%" + query + "%"};
        Context context = AppManager.getInstance().getApplicationContext();
        Cursor cursor = context.getContentResolver().query(
            Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"), null,
            selection, selectionArgs, null);
        ArrayList<FileCache> fileList = new ArrayList<>();
        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return fileList;
            }
            int uuidColumn = cursor.getColumnIndex("_uuid");
            int modifiedTime = cursor.getColumnIndex("modifyTime");
            int fileName = cursor.getColumnIndex("fileName");
            int filePath = cursor.getColumnIndex("filePath");
            int statusColumn = cursor.getColumnIndex("fileStatus");
            int fileSize = cursor.getColumnIndex("fileSize");
            // Package column of each row, used below to build that row's parent path.
            int packagenameIndex = cursor.getColumnIndex("packageName");
            int modifyFilePath = cursor.getColumnIndex("modifyFilePath");
            while (cursor.moveToNext()) {
                // Only status 3 is filtered out; every other status goes through the label logic
                // below.
                int status = cursor.getInt(statusColumn);
                if (status == 3) {
                    continue;
                }
                Long date = Long.valueOf(cursor.getString(modifiedTime));
                FileCache fileCache = new FileCache();
                fileCache.setIsFile(true);
                fileCache.setUuid(cursor.getString(uuidColumn));
                fileCache.setFileSize(cursor.getLong(fileSize));
                fileCache.setLastModified(date);
                String path = cursor.getString(modifyFilePath);
                File modifiedFile = null;
                if (!TextUtils.isEmpty(path)) {
                    modifiedFile = new File(path);
                }
                // Label type for this row; it stays null only for private rows, so no label is set
                // for them.
                Integer value;
                // Status 2 with a non-empty modifyFilePath uses the modified file; if that file is
                // missing, the row is dropped.
                if (status == 2 && modifiedFile != null) {
                    if (!modifiedFile.exists()) {
                        continue;
                    }
                    fileCache.setFile(modifiedFile);
                    // A path absent from the label map gets label type 0.
                    value = labelMap.getOrDefault(path, 0);
                } else {
                    fileCache.setFileName(cursor.getString(fileName));
                    String filePathValue = cursor.getString(filePath);
                    fileCache.setFilePath(filePathValue);
                    // A /data/user prefix marks the entry as private, and then no File object or
                    // label is attached.
                    if (fileCache.getFilePath().startsWith("/data/user")) {
                        // 判断是否是隐私空间文件
                        fileCache.setPrivateFlag(true);
                    }

                    // 判断该文件不是隐私空间文件。如果是隐私空间文件就不设置文件和标签
                    if (!fileCache.isPrivate()) {
                        File file = new File(filePathValue);
                        // A non-private row whose file no longer exists is left out.
                        if (!file.exists()) {
                            // 如果文件不存在，跳过
                            continue;
                        }
                        fileCache.setFile(file);
                        value = labelMap.getOrDefault(filePathValue, 0);
                    } else {
                        value = null;
                    }
                }

                if (value != null) {
                    fileCache.setFileLabelType(value);
                }
                // Overwrites the name, path and private flag from the cursor for every row,
                // including rows whose File came from modifyFilePath.
                fileCache.setFileName(cursor.getString(fileName));
                String filePathValue = cursor.getString(filePath);
                fileCache.setFilePath(filePathValue);
                if (fileCache.getFilePath().startsWith("/data/user")) {
                    fileCache.setPrivateFlag(true);
                }
                // 标记为自动收藏的文件
                fileCache.setBookmarked(true);

                fileCache.setSortPosition(7);
                fileCache.setModifyFilePath(path);

                // 设置父目录路径
                String parent = ConfigConstants.EMULATED_MY_FILE_PATH + "/"
                    + context.getString(R.string.category_auto_bookmark) + "/" + cursor.getString(packagenameIndex);
                fileCache.setFileParent(parent);
                fileList.add(fileCache);
            }
        } catch (Exception e) {
            // An exception stops the loop, and the entries built before it are returned.
            FilesLogger.e(TAG, "getAutoBookMarkList error.");
        } finally {
            if (cursor != null) {
                // The finally block closes the cursor whether the method returned early, finished
                // or failed.
                cursor.close();
            }
        }
        return fileList;
    }

    /**
     * 全匹配搜索
     *
     * @param path       查询路径范围
     * @param searchTerm 搜索词
     * @return 文件列表
     */
    @WorkerThread
    public ArrayList<FileCache> globalSearch(String[] path, String searchTerm) {
        // Runs the base term query under the given paths, restarts the release timer, and converts
        // hits with filterDir false, so existing directories are kept.
        FilesLogger.i(TAG, "globalSearch");
        SearchResponse searchResponse = getSearchResponse(path, searchTerm, SEARCH_SIZE);
        // Each search restarts the 30-second timer, so the client is released only after 30
        // seconds with no search.
        delayRelease();
        return convertFileCache(searchResponse.hits(), false);
    }

    /**
     * Same as globalSearch, but its query adds a must clause requiring the category field to match
     * the wildcard value "*".
     */
    @WorkerThread
    public ArrayList<FileCache> globalLabelSearch(String[] path, String searchTerm) {
        FilesLogger.i(TAG, "globalLabelSearch");
        SearchResponse labelSearchResponse = getLabelSearchResponse(path, searchTerm, SEARCH_SIZE);
        delayRelease();
        return convertFileCache(labelSearchResponse.hits(), false);
    }

    /**
     * Uses convertLocalFileCache, which does not check that a path exists, hides hidden files
     * unless showing system files is on, and drops paths inside "/.File_Recycle".
     */
    @WorkerThread
    public ArrayList<FileCache> localSearch(String[] path, String searchTerm) {
        FilesLogger.i(TAG, "localSearch");
        SearchResponse searchResponse = getSearchResponse(path, searchTerm, SEARCH_SIZE);
        delayRelease();
        return convertLocalFileCache(searchResponse.hits());
    }

    /**
     * 按MIME类型搜索
     *
     * @param path       查询路径范围
     * @param searchTerm 搜索词
     * @param mimeTypes mimeType
     * @return 文件列表
     */
    @WorkerThread
    public ArrayList<FileCache> searchByMimeType(String[] path, String searchTerm, String[] mimeTypes) {
        // Builds the base query with a third must clause needing mimeType to be one of mimeTypes,
        // then drops directories when converting.
        FilesLogger.i(TAG, "searchByMimeType");
        // Highlight summary settings apply to the content field only; title is highlighted without
        // a summary entry.
        Map<String, Highlight.Summary> summaryMap = new HashMap<>();
        summaryMap.put("content", new Highlight.Summary(SUB_LENGTH, SUB_OFFSET));
        // Each MIME type string is wrapped as a FieldValue for the terms clause on the mimeType
        // field.
        List<FieldValue> list = Arrays.stream(mimeTypes)
            .map(FieldValue::of)
            .collect(Collectors.toList());

        // Three must clauses are combined: a bool of parent_path prefix shoulds, a bool matching
        // the term through a defaults query or contains on title, content and category, and the
        // mimeType terms filter; only path and modify_date are requested as stored fields.
        SearchResponse response = getClient().search(
            builder -> builder.index(FILE_DOMAIN).explain(true)
                .highLight(new Highlight(Arrays.asList("title",
                    "content"), summaryMap))
                .storedFields("path"
                    , "modify_date")
                .query(qBuilder -> qBuilder
                    .bool(boolQueryBuilder -> boolQueryBuilder
                        .must(
                            qBuilder2 -> qBuilder2.bool(
                                boolQueryBuilder2 -> {
                                    // Adds one prefix should on parent_path per entry, so a hit
                                    // under any of the given paths matches this clause.
                                    for (int i = 0; i < path.length; i++) {
                                        // Copying to a local variable gives the lambda below its
                                        // own value for each pass of the loop.
                                        String item = path[i];
                                        boolQueryBuilder2.should(
                                            qBuilder3 -> qBuilder3.prefix(prefixBuilder -> prefixBuilder
                                                .field("parent_path")
                                                .value(item)));
                                    }
                                    // The lambda returns the same builder after adding every path
                                    // clause.
                                    return boolQueryBuilder2;
                                }))
                        .must(
                            qBuilder2 -> qBuilder2.bool(
                                boolQueryBuilder2 -> boolQueryBuilder2
                                    .should(qBuilder3 -> qBuilder3.defaults(
                                        defaultsBuilder -> defaultsBuilder
                                            .fields(Arrays.asList("title"
                                                , "content"
                                                , "category"))
                                            .query(FieldValue.of(searchTerm))))
                                    .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                        .field("title").value(searchTerm)))
                                    .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                        .field("content").value(searchTerm)))
                                    .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                        .field("category")
                                        .value(searchTerm))))
                        )
                        .must(q -> q.terms(
                            termsBuilder -> termsBuilder.terms(list).field("mimeType"))
                        )
                    )
                ).sort(sortOptionsBuilder ->
                    sortOptionsBuilder.field(
                        builder1 ->
                            builder1.field("modify_date")
                                .order(SortOrder.DESC)))
                .size(SEARCH_SIZE));
        // Restarts the idle-release timer after the search has returned.
        delayRelease();
        // filterDir true drops any hit whose path is now a directory.
        return convertFileCache(response.hits(), true);
    }

    /**
     * 按后缀搜索
     *
     * @param path       查询路径范围
     * @param searchTerm 搜索词
     * @param suffixes 后缀
     * @return 文件列表
     */
    @WorkerThread
    public ArrayList<FileCache> searchBySuffix(String[] path, String searchTerm, String[] suffixes) {
        // Same query as searchByMimeType, except the third must clause matches the suffix field
        // against suffixes.
        FilesLogger.i(TAG, "searchBySuffix");
        Map<String, Highlight.Summary> summaryMap = new HashMap<>();
        summaryMap.put("content", new Highlight.Summary(SUB_LENGTH, SUB_OFFSET));
        // Each suffix becomes a FieldValue for the terms clause on the suffix field.
        List<FieldValue> list = Arrays.stream(suffixes)
                .map(FieldValue::of)
                .collect(Collectors.toList());

        SearchResponse response = getClient().search(
                builder -> builder.index(FILE_DOMAIN).explain(true)
                        .highLight(new Highlight(Arrays.asList("title",
                                "content"), summaryMap))
                        .storedFields("path"
                                , "modify_date")
                        .query(qBuilder -> qBuilder
                                .bool(boolQueryBuilder -> boolQueryBuilder
                                        .must(
                                                qBuilder2 -> qBuilder2.bool(
                                                        boolQueryBuilder2 -> {
                                                            // One parent_path prefix should per given path, so a
                                                            // hit under any of them matches.
                                                            for (int i = 0; i < path.length; i++) {
                                                                // A per-pass local variable lets the lambda capture
                                                                // the current path.
                                                                String item = path[i];
                                                                boolQueryBuilder2.should(
                                                                        qBuilder3 -> qBuilder3.prefix(prefixBuilder -> prefixBuilder
                                                                                .field("parent_path")
                                                                                .value(item)));
                                                            }
                                                            return boolQueryBuilder2;
                                                        }))
                                        .must(
                                                qBuilder2 -> qBuilder2.bool(
                                                        boolQueryBuilder2 -> boolQueryBuilder2
                                                                .should(qBuilder3 -> qBuilder3.defaults(
                                                                        defaultsBuilder -> defaultsBuilder
                                                                                .fields(Arrays.asList("title"
                                                                                        , "content"
                                                                                        , "category"))
                                                                                .query(FieldValue.of(searchTerm))))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("title").value(searchTerm)))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("content").value(searchTerm)))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("category")
                                                                        .value(searchTerm))))
                                        )
                                        .must(q -> q.terms(
                                                termsBuilder -> termsBuilder.terms(list).field("suffix"))
                                        )
                                )
                        ).sort(sortOptionsBuilder ->
                                sortOptionsBuilder.field(
                                        builder1 ->
                                                builder1.field("modify_date")
                                                        .order(SortOrder.DESC)))
                        .size(SEARCH_SIZE));
        // Restarts the 30-second release timer after this search.
        delayRelease();
        // Directories are dropped; only existing, non-hidden files are returned.
        return convertFileCache(response.hits(), true);
    }

    /**
     * Keeps at most one pending release: any queued DELAY_RELEASE message is removed and a new one
     * is sent, so release fires DELAY_TIME after the latest call.
     */
    private void delayRelease() {
        if (this.mHandler != null) {
            if (this.mHandler.hasMessages(DELAY_RELEASE)) {
                this.mHandler.removeMessages(DELAY_RELEASE);
            }
            // The delay is measured from this call, e.g. searches made 10 s apart push the release
            // to 30 s after the last one.
            this.mHandler.sendEmptyMessageDelayed(DELAY_RELEASE, DELAY_TIME);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Releases the client on a new thread, so the main-thread handler that calls this does not
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Skipped when no client was ever created.
                if (mClient != null) {
                    mClient.released();
                    FilesLogger.i(TAG, "release.");
                }
            }
        }).start();
    }

    /**
     * 点击后执行
     *
     * @param packageName 包名
     * @param docId    点击文件id
     * @param position 点击文件位置
     */
    public void doClick(String packageName, int docId, int position) {
        // Negative docIds are ignored; otherwise the click is reported on a new thread, with the
        // docId sent as text and an empty last argument.
        if (docId > -1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getClient().docClick(packageName, String.valueOf(docId), position, "");
                }
            }).start();
        }
    }

    /**
     * Creates the shared client on first use with the application context; later calls return that
     * same instance.
     */
    private SearchServiceClient getClient() {
        if (mClient == null) {
            mClient = new SearchServiceClient(AppManager.getInstance().getApplicationContext());
        }
        return mClient;
    }

    /**
     * Base search for globalSearch and localSearch: hits must lie under one of the paths and match
     * searchTerm, sorted by modify_date descending, with at most size results.
     */
    private SearchResponse getSearchResponse(String[] path, String searchTerm, int size) {
        Map<String, Highlight.Summary> summaryMap = new HashMap<>();
        summaryMap.put("content", new Highlight.Summary(SUB_LENGTH, SUB_OFFSET));
        // explain(true) and the title and content highlights are requested; the stored path and
        // modify_date fields are what the converters read.
        return getClient().search(
                builder -> builder.index(FILE_DOMAIN).storedFields("path", "modify_date").explain(true)
                        .highLight(new Highlight(Arrays.asList("title",
                                "content"), summaryMap))
                        .query(qBuilder -> qBuilder
                                .bool(boolQueryBuilder -> boolQueryBuilder
                                        .must(
                                                qBuilder2 -> qBuilder2.bool(
                                                        boolQueryBuilder2 -> {
                                                            // Each path adds a prefix should on parent_path, so
                                                            // a document under any of them meets this must
                                                            // clause.
                                                            for (int i = 0; i < path.length; i++) {
                                                                // The local copy gives each lambda the path for its
                                                                // own pass of the loop.
                                                                String item = path[i];
                                                                boolQueryBuilder2.should(
                                                                        qBuilder3 -> qBuilder3.prefix(prefixBuilder -> prefixBuilder
                                                                                .field("parent_path")
                                                                                .value(item)));
                                                            }
                                                            // Returns the builder holding all the path shoulds.
                                                            return boolQueryBuilder2;
                                                        }))
                                        .must(
                                                qBuilder2 -> qBuilder2.bool(
                                                        boolQueryBuilder2 -> boolQueryBuilder2
                                                                .should(qBuilder3 -> qBuilder3.defaults(
                                                                        defaultsBuilder -> defaultsBuilder
                                                                                .fields(Arrays.asList("title"
                                                                                        , "content"
                                                                                        , "category"))
                                                                                .query(FieldValue.of(searchTerm))))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("title").value(searchTerm)))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("content").value(searchTerm)))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("category")
                                                                        .value(searchTerm))))
                                        )
                                )
                        ).sort(sortOptionsBuilder ->
                        sortOptionsBuilder.field(
                                builder1 ->
                                        builder1.field("modify_date")
                                                .order(SortOrder.DESC)))
                        .size(size));
    }

    /**
     * 获取搜索结果
     *
     * @param path       搜索范围
     * @param searchTerm 搜索词
     * @param size       搜索数量
     * @return SearchResponse
     */
    private SearchResponse getLabelSearchResponse(String[] path, String searchTerm, int size) {
        // Same as getSearchResponse plus a must clause requiring the category field to match the
        // wildcard value "*".
        Map<String, Highlight.Summary> summaryMap = new HashMap<>();
        summaryMap.put("content", new Highlight.Summary(SUB_LENGTH, SUB_OFFSET));
        return getClient().search(
                builder -> builder.index(FILE_DOMAIN).storedFields("path", "modify_date").explain(true)
                        .highLight(new Highlight(Arrays.asList("title",
                                "content"), summaryMap))
                        .query(qBuilder -> qBuilder
                                .bool(boolQueryBuilder -> boolQueryBuilder
                                        .must(
                                                qBuilder2 -> qBuilder2.bool(
                                                        boolQueryBuilder2 -> {
                                                            // One parent_path prefix should per path, as in the
                                                            // base query.
                                                            for (int i = 0; i < path.length; i++) {
                                                                // Copy of the current path captured by the lambda
                                                                // for this pass.
                                                                String item = path[i];
                                                                boolQueryBuilder2.should(
                                                                        qBuilder3 -> qBuilder3.prefix(prefixBuilder -> prefixBuilder
                                                                                .field("parent_path")
                                                                                .value(item)));
                                                            }
                                                            // Returns the builder that now holds every path
                                                            // clause.
                                                            return boolQueryBuilder2;
                                                        }))
                                        .must(
                                                qBuilder2 -> qBuilder2.wildcard(
                                                        wildcardBuilder -> wildcardBuilder.value("*").field("category")))
                                        .must(
                                                qBuilder2 -> qBuilder2.bool(
                                                        boolQueryBuilder2 -> boolQueryBuilder2
                                                                .should(qBuilder3 -> qBuilder3.defaults(
                                                                        defaultsBuilder -> defaultsBuilder
                                                                                .fields(Arrays.asList("title"
                                                                                        , "content"
                                                                                        , "category"))
                                                                                .query(FieldValue.of(searchTerm))))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("title").value(searchTerm)))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("content").value(searchTerm)))
                                                                .should(qBuilder3 -> qBuilder3.contains(containsBuilder -> containsBuilder
                                                                        .field("category")
                                                                        .value(searchTerm))))
                                        )
                                )
                        ).sort(sortOptionsBuilder ->
                        sortOptionsBuilder.field(
                                builder1 ->
                                        builder1.field("modify_date")
                                                .order(SortOrder.DESC)))
                        .size(size));
    }


    /**
     * Turns hits into FileCache entries without checking that the path exists; hidden files are
     * dropped unless showing system files is on, and recycle-folder paths are always dropped.
     */
    private ArrayList<FileCache> convertLocalFileCache(List<HitDoc> hits) {
        FilesLogger.i(TAG, "convertLocalFileCache");
        ArrayList<FileCache> fileCacheList = new ArrayList<>();
        // Null or empty hits give an empty list.
        if (hits != null && !hits.isEmpty()) {
            FilesLogger.i(TAG, "convertLocalFileCache hits size:" + hits.size());
            for (HitDoc hit : hits) {
                // Each hit's document is mapped to DocumentItem to read its path, content and
                // modify date.
                DocumentItem document = hit.doc(DocumentItem.class);
                String path = document.getPath();
                // Hits with no stored path are skipped.
                if (path != null) {
                    File file = new File(path);
                    // A path missing from disk gives false here, so simpleFileCache treats it as a
                    // directory, with size 0 and sort type 0.
                    boolean isFile = file.isFile();

                    // 若没有开启了显示隐藏文件，不展示隐藏文件
                    if (file.isHidden() && !LocalConfig.isShowSysFile()) {
                        continue;
                    }

                    String filePath = file.getPath();
                    // Any path containing "/.File_Recycle" is left out.
                    if (filePath != null && filePath.contains("/.File_Recycle")) {
                        continue;
                    }
                    // Highlight map, content and docId come from the hit; docId is what doClick
                    // later reports.
                    FileCache fileCache = simpleFileCache(file, isFile);
                    fileCache.setHighlightMap(hit.getHighlight());
                    fileCache.setContent(document.getContent());
                    fileCache.setDocId(hit.docId());
                    // The modify date is optional; when present it fills three fields, with
                    // DateModify in seconds and the other two in milliseconds.
                    if (document.getModifyDate() != null) {
                        long modifyDate = (long) document.getModifyDate();
                        fileCache.setDateModify(modifyDate / TIME);
                        fileCache.setLastModified(modifyDate);
                        fileCache.setSortModifyTime(modifyDate);
                    }
                    fileCacheList.add(fileCache);
                }
            }
        }
        FilesLogger.i(TAG, "convertLocalFileCache size:" + fileCacheList.size());
        return fileCacheList;
    }

    /**
     * Keeps only hits whose path exists on disk and is not hidden; with filterDir true,
     * directories are dropped too.
     */
    private ArrayList<FileCache> convertFileCache(List<HitDoc> hits, boolean filterDir) {
        FilesLogger.i(TAG, "convertFileCache");
        ArrayList<FileCache> fileCacheList = new ArrayList<>();
        if (hits != null && !hits.isEmpty()) {
            FilesLogger.i(TAG, "convertFileCache hits size:" + hits.size());
            for (HitDoc hit : hits) {
                DocumentItem document = hit.doc(DocumentItem.class);
                String path = document.getPath();
                if (path != null) {
                    // Hits without a stored path were skipped by the null check above.
                    File file = new File(path);

                    // Directory check runs before the existence check, so with filterDir true a
                    // directory hit never reaches simpleFileCache.
                    if (filterDir && file.isDirectory()) {
                        continue;
                    }

                    // 校验文件是否存在，不存在的不展示
                    boolean isFile = file.isFile();
                    if (isFile || file.exists()) {
                        // 不展示隐藏文件
                        if (!file.isHidden()) {
                            FileCache fileCache = simpleFileCache(file, isFile);
                            fileCache.setHighlightMap(hit.getHighlight());
                            fileCache.setContent(document.getContent());
                            fileCache.setDocId(hit.docId());
                            // Date fields are set only when the document carries a modify date;
                            // for example 5500 ms gives DateModify 5 and keeps 5500 for the other
                            // two fields.
                            if (document.getModifyDate() != null) {
                                long modifyDate = (long) document.getModifyDate();
                                fileCache.setDateModify(modifyDate / TIME);
                                fileCache.setLastModified(modifyDate);
                                fileCache.setSortModifyTime(modifyDate);
                            }
                            fileCacheList.add(fileCache);
                        }
                    }
                }
            }
        }
        FilesLogger.i(TAG, "convertFileCache size:" + fileCacheList.size());
        return fileCacheList;
    }

    /**
     * 简化初始化FileCache的方法
     *
     * @param file       传入的文件信息
     * @param isFile     传入是否为文件类型
     * @return FileCache
     */
    private FileCache simpleFileCache(@NonNull File file, boolean isFile) {
        // Fills the common FileCache fields from the File; the isFile argument, not a new disk
        // check, picks the file or directory branch.
        String filename = file.getName();
        FileCache fileCache = new FileCache();
        fileCache.setFile(file);
        fileCache.setFilePath(file.getPath());
        fileCache.setIsFile(isFile);
        fileCache.setFileName(filename);
        // isFile() returns what setIsFile stored from the argument just above.
        if (fileCache.isFile()) {
            // The MIME type comes from the file name only, with false as the second argument; it
            // supplies the sort type and extension type.
            MimeType mimeType = FileMimeTypeUtil.getFileMimeType(filename, false);
            fileCache.setFileTypeForSort(mimeType.getFileType());
            fileCache.setFileExtensionType(mimeType.getFileSortType());
            // Lowercases with EN_LOCALE before the suffix check, e.g. "Game.APK" becomes
            // "game.apk", which ends in ".apk", so it is flagged as APK.
            fileCache.setAPK(filename.toLowerCase(EN_LOCALE).endsWith(APK_FILE));
            // Files get size -1 here instead of a size read from disk.
            fileCache.setFileSize(-1);
        } else {
            // Directories get sort type 0 and size 0.
            fileCache.setFileTypeForSort(0);
            fileCache.setFileSize(0);
        }
        return fileCache;
    }
}
