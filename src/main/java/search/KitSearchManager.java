/*
 * Runs keyword searches over a file index through a shared search-service client and turns the
 * hits into FileCache rows for display; it also reads bookmarked app files from a content
 * provider. Each search builds a bool query with one should clause per space-separated keyword.
 * Each clause needs a parent_path prefix under one of the given directories and a keyword match on
 * title, content or category; variants also require a category value, a MIME type or a suffix.
 * After every search, a delayed message on the main-looper handler is re-armed so the client is
 * released 30 seconds after the last one. The singleton, its lazily created client and the handler
 * are the state all methods share.
 */
package search;

import app.feature.SpanLayoutHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.StringResources;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.searchservice.common.transport.DocumentItem;
import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.searchservice.kit.SearchServiceClient;
import com.hihonor.searchservice.tool.SearchServiceTool;
import com.hihonor.smartsearch.dev.querydsl.FieldValue;
import com.hihonor.smartsearch.dev.querydsl.Highlight;
import com.hihonor.smartsearch.dev.response.Explanation;
import com.hihonor.smartsearch.dev.response.HitDoc;
import com.hihonor.smartsearch.dev.response.SearchResponseBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.hihonor.honorcloud.common.model.been.MimeType;

/**
 * 搜索服务管理类
 **/
public class KitSearchManager {
    /**
     * Rows whose path starts with this prefix get the private flag; in the provider queries such
     * rows skip the on-disk existence check and get no label.
     */
    private static final String DATA_USER = "/data/user";
    private static final String ENGLISH = "en";
    /**
     * Result cap passed as size by every search wrapper here; searchFiles and searchByLabel take
     * the size as a parameter instead.
     */
    private static final int DEFAULT_SIZE = 10000;
    /**
     * Provider rows are given sort position SIZE_BOOKMARK + 1, that is 7.
     */
    private static final int SIZE_BOOKMARK = 6;
    /**
     * 30 * 1000 = 30000 ms of idle time after the last search before the client is released.
     */
    private static final long TIME_DELAY = 30 * 1000;
    /**
     * The only message code the handler acts on; any other what value falls through to the default
     * handling alone.
     */
    private static final int MSG_DELAY_RELEASE = 121;
    private static final String TAG = "KitSearchManager";
    private static final String KEY_CONTENT = "content";
    private static final String FIELD_MODIFY_DATE = "modify_date";
    private static final String FIELD_PATH = "path";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUFFIX = "suffix";
    private static final String KEY_MIME_TYPE = "mimeType";
    private static final String KEY_CATEGORY = "category";
    /**
     * A fixed English locale keeps the lowercase ".apk" check in buildFileItem independent of the
     * device locale, where some locales lowercase "I" to a dotless letter.
     */
    public static final Locale locale = new Locale(ENGLISH);
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public volatile static KitSearchManager instance;
    /**
     * One client shared by every search and report call; obtainClient creates it on first use and
     * releaseClient releases it.
     */
    public SearchServiceClient client;
    /**
     * Bound to the main looper, so the delayed release message is handled on the main thread
     * whatever thread scheduled it; releaseClient then moves the release call onto its own thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DELAY_RELEASE) {
                releaseClient();
            }
        }
    };

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static KitSearchManager getInstance() {
        if (instance == null) {
            synchronized (KitSearchManager.class) {
                if (instance == null) {
                    instance = new KitSearchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the file index name with the client (creating it if needed) and returns the
     * client's own success flag.
     */
    public boolean initSearch2() {
        return obtainClient().initSearch(new String[]{"com.hihonor.searchservice.file"});
    }

    /**
     * Asks SearchServiceTool whether the service can be used, with the application context; the
     * client is not created here.
     */
    public boolean isServiceAvailable() {
        return SearchServiceTool.judgingService(AppManager.getInstance().getContext());
    }

    /**
     * Returns the raw response; callers such as globalSearch and localSearch convert its hits.
     * Title and content are highlighted, with summary settings given only for content. Example:
     * word "budget plan" becomes keywords ["budget", "plan"], giving two should clauses; a
     * document under one of filePaths that matches "budget" in title, content or category
     * satisfies the first clause.
     */
    public final SearchResponse searchFiles(String[] filePaths, String word, int pageSize) {
        Map<String, Highlight.Summary> highlightMap = new HashMap<>();
        highlightMap.put(KEY_CONTENT, new Highlight.Summary(150, 10));
        // Splits on a single space only; the full word is also passed unsplit as the query string.
        String[] keywordArray = word.split(" ");
        return obtainClient().search(builder ->
                builder.index("com.hihonor.searchservice.file").queryString(word)
                        .storedFields(FIELD_PATH, FIELD_MODIFY_DATE)
                        .explain(Boolean.TRUE)
                        .highLight(new Highlight(Arrays.asList(KEY_TITLE, KEY_CONTENT), highlightMap))
                        .query(query -> query.bool(boolQuery -> {
                            // 每个关键词一个 should：目录前缀匹配且关键词命中
                            for (String keyword : keywordArray) {
                                // Each keyword clause has two musts: the directory bool below and
                                // the keyword bool that follows it.
                                boolQuery.should(shouldQuery -> shouldQuery.bool(boolQuerySon ->
                                        boolQuerySon.must(mustQuery -> mustQuery.bool(boolQueryDeSon -> {
                                            // One prefix should per directory, so a parent_path
                                            // that begins with any listed directory meets this
                                            // must.
                                            for (String filePath : filePaths) {
                                                boolQueryDeSon.should(sonSon -> sonSon.prefix(prefixQuery ->
                                                        prefixQuery.field("parent_path").value(filePath)));
                                            }
                                            return boolQueryDeSon;
                                        })).must(mustQuery -> mustQuery.bool(boolQueryDeSon -> boolQueryDeSon
                                                .should(shouldQuerySon -> shouldQuerySon.defaults(defaultQuery ->
                                                        defaultQuery.fields(Arrays.asList(KEY_TITLE, KEY_CONTENT, KEY_CATEGORY))
                                                                .query(FieldValue.of(keyword))))
                                                .should(sonsonQuery -> sonsonQuery.contains(title ->
                                                        title.field(KEY_TITLE).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(content ->
                                                        content.field(KEY_CONTENT).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(category ->
                                                        category.field(KEY_CATEGORY).value(keyword)))))));
                            }
                            return boolQuery;
                        }))
                        .size(pageSize));
    }

    /**
     * Same query as searchFiles, with one more must: a wildcard "*" on category, placed between
     * the directory must and the keyword must.
     */
    public final SearchResponse searchByLabel(String[] filePaths, String word, int pageSize) {
        Map<String, Highlight.Summary> highlightMap = new HashMap<>();
        highlightMap.put(KEY_CONTENT, new Highlight.Summary(150, 10));
        String[] keywordArray = word.split(" ");
        return obtainClient().search(builder ->
                builder.index("com.hihonor.searchservice.file").queryString(word)
                        .storedFields(FIELD_PATH, FIELD_MODIFY_DATE)
                        .explain(Boolean.TRUE)
                        .highLight(new Highlight(Arrays.asList(KEY_TITLE, KEY_CONTENT), highlightMap))
                        .query(query -> query.bool(boolQuery -> {
                            // 与 searchFiles 相同，另要求 category 字段存在
                            for (String keyword : keywordArray) {
                                // The keyword loop matches searchFiles; only the added category
                                // wildcard differs.
                                boolQuery.should(shouldQuery -> shouldQuery.bool(boolQuerySon ->
                                        boolQuerySon.must(mustQuery -> mustQuery.bool(boolQueryDeSon -> {
                                            for (String filePath : filePaths) {
                                                boolQueryDeSon.should(sonSon -> sonSon.prefix(prefixQuery ->
                                                        prefixQuery.field("parent_path").value(filePath)));
                                            }
                                            return boolQueryDeSon;
                                        })).must(mustQuery -> mustQuery.wildcard(wildCard -> wildCard
                                                .field(KEY_CATEGORY).value("*"))).must(mustQuery -> mustQuery.bool(boolQueryDeSon -> boolQueryDeSon
                                                .should(shouldQuerySon -> shouldQuerySon.defaults(defaultQuery ->
                                                        defaultQuery.fields(Arrays.asList(KEY_TITLE, KEY_CONTENT, KEY_CATEGORY))
                                                                .query(FieldValue.of(keyword))))
                                                .should(sonsonQuery -> sonsonQuery.contains(title ->
                                                        title.field(KEY_TITLE).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(content ->
                                                        content.field(KEY_CONTENT).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(category ->
                                                        category.field(KEY_CATEGORY).value(keyword)))))));
                            }
                            return boolQuery;
                        }))
                        .size(pageSize));
    }

    /**
     * Fetches up to DEFAULT_SIZE hits, re-arms the release timer, then converts with isMust false,
     * so existing directories among the hits are kept.
     */
    @WorkerThread
    public ArrayList<FileCache> globalSearch(String[] filePaths, String word) {
        FileLog.info(TAG, "globalSearch");
        // Uses the shared client, so if no search ran for 30 seconds before this call, the timer
        // has already released it.
        SearchResponseBody body = searchFiles(filePaths, word, DEFAULT_SIZE);
        scheduleReleaseDelay();
        return convertFileHits(body.hits(), false);
    }

    /**
     * Like globalSearch but built on searchByLabel, so only documents with a category value can be
     * returned.
     */
    @WorkerThread
    public ArrayList<FileCache> globalLabelSearch(String[] filePaths, String word) {
        FileLog.info(TAG, "globalLabelSearch");
        SearchResponseBody body = searchByLabel(filePaths, word, DEFAULT_SIZE);
        scheduleReleaseDelay();
        return convertFileHits(body.hits(), false);
    }

    /**
     * Adds a third must per keyword clause: a terms match of mimeType against any of the given
     * values. Converts with isMust true, so directory hits are dropped.
     */
    @WorkerThread
    public ArrayList<FileCache> searchByMimeType(String[] filePaths, String word, String[] mimeType) {
        FileLog.info(TAG, "searchByMimeType");
        Map<String, Highlight.Summary> highlightMap = new HashMap<>();
        highlightMap.put(KEY_CONTENT, new Highlight.Summary(150, 10));
        // Built once, outside the query lambda, and shared by the terms must of every keyword
        // clause.
        List<FieldValue> mimeTypeList = Arrays.stream(mimeType)
                .map(FieldValue::of).collect(Collectors.toList());
        String[] keywordArray = word.split(" ");
        SearchResponseBody body = obtainClient().search(builder ->
                builder.index("com.hihonor.searchservice.file").queryString(word)
                        .explain(Boolean.TRUE)
                        .highLight(new Highlight(Arrays.asList(KEY_TITLE, KEY_CONTENT), highlightMap))
                        .storedFields(FIELD_PATH, FIELD_MODIFY_DATE)
                        .query(query -> query.bool(boolQuery -> {
                            // Same directory and keyword musts as searchFiles, built inline here
                            // so the MIME terms must can be chained after them.
                            for (String keyword : keywordArray) {
                                boolQuery.should(shouldQuery -> shouldQuery.bool(boolQuerySon ->
                                        boolQuerySon.must(prefixQuery -> prefixQuery.bool(boolQueryDeSon -> {
                                            for (String parentPath : filePaths) {
                                                boolQueryDeSon.should(shouldParentPath -> shouldParentPath.prefix(parentPathPrefix ->
                                                        parentPathPrefix.field("parent_path").value(parentPath)));
                                            }
                                            return boolQueryDeSon;
                                        })).must(mustMulti -> mustMulti.bool(mustQuerySon -> mustQuerySon
                                                .should(shouldQuerySon -> shouldQuerySon.defaults(defaultQuery ->
                                                        defaultQuery.fields(Arrays.asList(KEY_TITLE, KEY_CONTENT, KEY_CATEGORY))
                                                                .query(FieldValue.of(keyword))))
                                                .should(sonsonQuery -> sonsonQuery.contains(title ->
                                                        title.field(KEY_TITLE).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(content ->
                                                        content.field(KEY_CONTENT).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(category ->
                                                        category.field(KEY_CATEGORY).value(keyword)))))
                                                .must(mustTerms -> mustTerms.terms(termsQuery ->
                                                        termsQuery.terms(mimeTypeList).field(KEY_MIME_TYPE)))));
                            }
                            return boolQuery;
                        }))
                        .size(DEFAULT_SIZE));
        // The timer is re-armed before conversion, so the 30-second window starts when the
        // response arrives, not after the file checks.
        scheduleReleaseDelay();
        return convertFileHits(body.hits(), true);
    }

    /**
     * Same as searchByMimeType, but the extra terms must is on the suffix field, filled from the
     * suffix array.
     */
    @WorkerThread
    public ArrayList<FileCache> searchBySuffix(String[] filePaths, String word, String[] suffix) {
        FileLog.info(TAG, "searchBySuffix");
        Map<String, Highlight.Summary> highlightMap = new HashMap<>();
        highlightMap.put(KEY_CONTENT, new Highlight.Summary(150, 10));
        // Each suffix string is wrapped as a FieldValue once and reused by every keyword clause.
        List<FieldValue> suffixList = Arrays.stream(suffix)
                .map(FieldValue::of).collect(Collectors.toList());
        String[] keywordArray = word.split(" ");
        SearchResponseBody body = obtainClient().search(builder ->
                builder.index("com.hihonor.searchservice.file").queryString(word)
                        .explain(Boolean.TRUE)
                        .highLight(new Highlight(Arrays.asList(KEY_TITLE, KEY_CONTENT), highlightMap))
                        .storedFields(FIELD_PATH, FIELD_MODIFY_DATE)
                        .query(query -> query.bool(boolQuery -> {
                            for (String keyword : keywordArray) {
                                boolQuery.should(shouldQuery -> shouldQuery.bool(boolQuerySon ->
                                        boolQuerySon.must(prefixQuery -> prefixQuery.bool(boolQueryDeSon -> {
                                            for (String parentPath : filePaths) {
                                                boolQueryDeSon.should(shouldParentPath -> shouldParentPath.prefix(parentPathPrefix ->
                                                        parentPathPrefix.field("parent_path").value(parentPath)));
                                            }
                                            return boolQueryDeSon;
                                        })).must(mustMulti -> mustMulti.bool(mustQuerySon -> mustQuerySon
                                                .should(shouldQuerySon -> shouldQuerySon.defaults(defaultQuery ->
                                                        defaultQuery.fields(Arrays.asList(KEY_TITLE, KEY_CONTENT, KEY_CATEGORY))
                                                                .query(FieldValue.of(keyword))))
                                                .should(sonsonQuery -> sonsonQuery.contains(title ->
                                                        title.field(KEY_TITLE).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(content ->
                                                        content.field(KEY_CONTENT).value(keyword)))
                                                .should(sonsonQuery -> sonsonQuery.contains(category ->
                                                        category.field(KEY_CATEGORY).value(keyword)))))
                                                .must(mustTerms -> mustTerms.terms(termsQuery ->
                                                        termsQuery.terms(suffixList).field(KEY_SUFFIX)))));
                            }
                            return boolQuery;
                        }))
                        .size(DEFAULT_SIZE));
        // Re-arms the release timer for this search.
        scheduleReleaseDelay();
        return convertFileHits(body.hits(), true);
    }

    /**
     * Same search as globalSearch, but converted by convertLocalFileHits: hidden files stay when
     * system files are shown, recycle-bin paths are dropped, and paths are not checked for
     * existence.
     */
    @WorkerThread
    public ArrayList<FileCache> localSearch(String[] filePaths, String word) {
        FileLog.info(TAG, "localSearch");
        SearchResponseBody body = searchFiles(filePaths, word, DEFAULT_SIZE);
        scheduleReleaseDelay();
        return convertLocalFileHits(body.hits());
    }

    /**
     * Reads the provider table for rows whose fileName contains keyword. Because LIKE is used, a
     * "%" or "_" inside keyword acts as a wildcard.
     */
    @WorkerThread
    public ArrayList<FileCache> queryAutoBookmarkFiles(String keyword) {
        FileLog.info(TAG, "searchWechat");
        String selection = "fileName like ?";
        String[] selectionArgs = new String[]{"%" + keyword + "%"};
        Context context = AppManager.getInstance().getContext();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        ArrayList<FileCache> resultList = new ArrayList<>();
        // Labels are looked up by path. A path absent from the map gets label 0, but only on rows
        // whose file was checked for existence.
        ConcurrentHashMap<String, Integer> recommendTypeMap = SearchServiceLabelManager.getInstance().getLabelMap();
        try {
            Uri uri = Uri.parse(
                    "content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
            cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
            // A null or empty cursor leaves the list empty, and it is still returned.
            if (cursor != null && cursor.getCount() != 0) {
                int uuidIndex = cursor.getColumnIndex("_uuid");
                int modifyTimeIndex = cursor.getColumnIndex("modifyTime");
                int fileNameIndex = cursor.getColumnIndex("fileName");
                int filePathIndex = cursor.getColumnIndex("filePath");
                int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                int sizeIndex = cursor.getColumnIndex("fileSize");
                // The value of the packageName column is used as the last segment of each row's
                // fileParent.
                int dateModifiedIndex = cursor.getColumnIndex("packageName");
                int modifyFilePathIndex = cursor.getColumnIndex("modifyFilePath");

                while (cursor.moveToNext()) {
                    // Rows with status 3 never reach the result.
                    int status = cursor.getInt(fileStatusIndex);
                    if (status == 3) {
                        continue;
                    }
                    String modifyTime = cursor.getString(modifyTimeIndex);
                    FileCache fileCache = new FileCache();
                    fileCache.setIsFile(true);
                    fileCache.setSortSuffix(cursor.getString(uuidIndex));
                    fileCache.setFileSize(cursor.getLong(sizeIndex));
                    // A null or non-numeric modifyTime throws here; the catch below then ends the
                    // whole scan and returns only the rows built so far.
                    Long lastModifyTime = Long.valueOf(modifyTime);
                    fileCache.setLastModified(lastModifyTime);
                    String modifyFilePath = cursor.getString(modifyFilePathIndex);
                    File modifyFile = null;
                    if (!TextUtils.isEmpty(modifyFilePath)) {
                        modifyFile = new File(modifyFilePath);
                    }
                    Integer recommendType = null;
                    // With status 2 and a non-empty modifyFilePath, the row is backed by the
                    // modified file: kept only if that file exists, and labelled by that path.
                    if (status == 2 && modifyFile != null) {
                        if (modifyFile.exists()) {
                            fileCache.setFile(modifyFile);
                            recommendType = recommendTypeMap.getOrDefault(modifyFilePath, 0);
                        } else {
                            continue;
                        }
                    } else {
                        // Otherwise the original path decides: a private path keeps no File and no
                        // label, and a non-private one must exist on disk.
                        fileCache.setFileName(cursor.getString(fileNameIndex));
                        String filePath = cursor.getString(filePathIndex);
                        fileCache.setFilePath(filePath);
                        // 应用隐私空间文件的文件路径都是以/data/user开头，单独处理
                        if (fileCache.getFilePath().startsWith(DATA_USER)) {
                            fileCache.setPrivateFlag(true);
                        }

                        if (!fileCache.isPrivate()) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                fileCache.setFile(file);
                                recommendType = recommendTypeMap.getOrDefault(filePath, 0);
                            } else {
                                continue;
                            }
                        }
                    }
                    // recommendType stays null for private rows, so their label type is left at
                    // the FileCache default.
                    if (recommendType != null) {
                        fileCache.setFileLabelType(recommendType);
                    }

                    // Name and path always come from the original columns, even for status-2 rows
                    // whose File points at modifyFilePath.
                    fileCache.setFileName(cursor.getString(fileNameIndex));
                    fileCache.setFilePath(cursor.getString(filePathIndex));
                    // 应用隐私空间文件的文件路径都是以/data/user开头，单独处理
                    if (fileCache.getFilePath().startsWith(DATA_USER)) {
                        fileCache.setPrivateFlag(true);
                    }

                    fileCache.setBookmarked(true);
                    // Every row is marked bookmarked and gets the same sort position, 7.
                    fileCache.setSortPosition(SIZE_BOOKMARK + 1);
                    fileCache.setModifyFilePath(modifyFilePath);
                    // Example: ROOT_PATH + "/" + the localized auto-bookmark category name + "/" +
                    // "com.example.app" from the packageName column.
                    fileCache.setFileParent(
                            ConfigConstants.ROOT_PATH + "/"
                                    + context.getString(StringResources.category_auto_bookmark) + "/"
                                    + cursor.getString(dateModifiedIndex));
                    resultList.add(fileCache);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing column index, stops the scan; rows already added
            // are kept and returned.
            FileLog.error(TAG, "getAutoBookMarkList error.");
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    @WorkerThread
    public ArrayList<FileCache> searchPackageFiles(String keyword, String packageName, boolean isRestore) {
        FileLog.info(TAG, "searchWechat");
        String selection = "packageName = ? AND fileName like ?";
        String[] selectionArgs = new String[]{packageName, "%" + keyword + "%"};
        Context context = AppManager.getInstance().getContext();
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<FileCache> resultList = new ArrayList<>();
        ConcurrentHashMap<String, Integer> recommendTypeMap = SearchServiceLabelManager.getInstance().getLabelMap();
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(
                    "content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
            cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() != 0) {
                // Logs the row count before any status filtering.
                FileLog.info(TAG, "searchWechat:" + cursor.getCount());
                int uuidIndex = cursor.getColumnIndex("_uuid");
                int modifyTimeIndex = cursor.getColumnIndex("modifyTime");
                int fileNameIndex = cursor.getColumnIndex("fileName");
                int filePathIndex = cursor.getColumnIndex("filePath");
                int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                int sizeIndex = cursor.getColumnIndex("fileSize");
                int modifyFilePathIndex = cursor.getColumnIndex("modifyFilePath");

                while (cursor.moveToNext()) {
                    // Status is read first because it decides whether the row is kept and, in
                    // restore mode, which path backs it.
                    int status = cursor.getInt(fileStatusIndex);
                    // isRestore 时跳过状态 3，否则只保留状态 0
                    if (isRestore) {
                        if (status == 3) {
                            continue;
                        }
                    } else {
                        if (status != 0) {
                            continue;
                        }
                    }
                    // Same NumberFormatException exposure as in queryAutoBookmarkFiles: a bad
                    // modifyTime ends the scan through the catch below.
                    String modifyTime = cursor.getString(modifyTimeIndex);
                    FileCache fileCache = new FileCache();
                    fileCache.setIsFile(true);
                    fileCache.setSortSuffix(cursor.getString(uuidIndex));
                    fileCache.setFileSize(cursor.getLong(sizeIndex));
                    Long lastModifyTime = Long.valueOf(modifyTime);
                    fileCache.setLastModified(lastModifyTime);
                    String modifyFilePath = cursor.getString(modifyFilePathIndex);
                    // Only restore mode attaches a File, checks existence and sets a label;
                    // status-0 rows outside restore mode are added without any disk check.
                    if (isRestore) {
                        File modifyFile = null;
                        if (!TextUtils.isEmpty(modifyFilePath)) {
                            modifyFile = new File(modifyFilePath);
                        }
                        Integer recommendType = null;
                        // A status-2 row with a modified path is kept only if that modified file
                        // exists.
                        if (status == 2 && modifyFile != null) {
                            if (modifyFile.exists()) {
                                fileCache.setFile(modifyFile);
                                recommendType = recommendTypeMap.getOrDefault(modifyFilePath, 0);
                            } else {
                                continue;
                            }
                        } else {
                            fileCache.setFileName(cursor.getString(fileNameIndex));
                            String filePath = cursor.getString(filePathIndex);
                            fileCache.setFilePath(filePath);
                            // 应用隐私空间文件的文件路径都是以/data/user开头，单独处理
                            if (fileCache.getFilePath().startsWith(DATA_USER)) {
                                fileCache.setPrivateFlag(true);
                            }

                            // Private paths skip the existence check, as in
                            // queryAutoBookmarkFiles.
                            if (!fileCache.isPrivate()) {
                                File file = new File(filePath);
                                if (file.exists()) {
                                    fileCache.setFile(file);
                                    recommendType = recommendTypeMap.getOrDefault(filePath, 0);
                                } else {
                                    continue;
                                }
                            }
                        }
                        if (recommendType != null) {
                            fileCache.setFileLabelType(recommendType);
                        }
                    }
                    // As in queryAutoBookmarkFiles, name and path are taken again from the
                    // original columns for every kept row.
                    fileCache.setFileName(cursor.getString(fileNameIndex));
                    fileCache.setFilePath(cursor.getString(filePathIndex));
                    // 应用隐私空间文件的文件路径都是以/data/user开头，单独处理
                    if (fileCache.getFilePath().startsWith(DATA_USER)) {
                        fileCache.setPrivateFlag(true);
                    }

                    fileCache.setBookmarked(true);
                    fileCache.setSortPosition(SIZE_BOOKMARK + 1);
                    fileCache.setModifyFilePath(modifyFilePath);
                    // Here the last segment is the packageName argument, which equals the column
                    // value because of the selection.
                    fileCache.setFileParent(
                            ConfigConstants.ROOT_PATH
                                    + "/" + context.getString(StringResources.category_auto_bookmark)
                                    + "/" + packageName
                    );
                    resultList.add(fileCache);
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getAutoBookMarkList error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * Builds a row from a File without reading its size or date. Sizes are placeholders: -1 for
     * files and 0 for directories. Search callers fill in dates from the index afterwards.
     */
    public final FileCache buildFileItem(@NonNull File file, boolean isFile) {
        String filePath = file.getPath();
        String fileName = file.getName();
        FileCache fileCache = new FileCache();
        fileCache.setFile(file);
        fileCache.setFilePath(filePath);
        fileCache.setIsFile(isFile);
        fileCache.setFileName(fileName);
        if (fileCache.isFile()) {
            // The type is resolved from the file name alone, not from the file's contents.
            MimeType operationState = FileTypeResolver.resolve(fileName, false);
            // The sort type and the extension type come from the file's MIME type. Directories get sort
            // type 0 and no extension type.
            fileCache.setFileTypeForSort(operationState.getFileSortType());
            fileCache.setFileExtensionType(operationState.getFileType());
            // Example: "Setup.APK" lowercases to "setup.apk" and is flagged as an APK.
            fileCache.setAPK(fileName.toLowerCase(locale).endsWith(".apk"));
            fileCache.setFileSize(-1L);
        } else {
            fileCache.setFileTypeForSort(0);
            fileCache.setFileSize(0L);
        }
        return fileCache;
    }

    /**
     * Keeps only hits whose indexed path is non-null, exists on disk and is not hidden. With
     * isMust true, directories are also dropped. Each kept hit carries its highlight, content, doc
     * id, hit type and modify time.
     */
    public final ArrayList<FileCache> convertFileHits(List<HitDoc> hits, boolean isMust) {
        FileLog.info(TAG, "convertFileCache");
        ArrayList<FileCache> resultList = new ArrayList<>();
        if (hits != null && !hits.isEmpty()) {
            FileLog.info(TAG, "convertFileCache hits size:" + hits.size());
            for (HitDoc hit : hits) {
                // Maps the hit's stored fields into a DocumentItem; path and modify_date are the
                // stored fields the searches ask for.
                DocumentItem documentItem = hit.doc(DocumentItem.class);
                String filePath = documentItem.getPath();
                if (filePath == null) {
                    continue;
                }
                File file = new File(filePath);
                // The MIME and suffix searches pass isMust true, so a directory is never returned
                // from them.
                if (isMust && file.isDirectory()) {
                    continue;
                }
                // isFile is false for both directories and missing paths, so the exists check that
                // follows drops only the missing ones.
                boolean isFile = file.isFile();
                if (!isFile) {
                    if (!file.exists()) {
                        continue;
                    }
                }
                // Hidden files and folders are always dropped here, unlike in
                // convertLocalFileHits.
                if (file.isHidden()) {
                    continue;
                }
                FileCache fileCache = buildFileItem(file, isFile);
                fileCache.setHighlightMap(hit.getHighlight());
                fileCache.setSearchKeyword(documentItem.getContent());
                fileCache.setDocId(hit.docId());

                // Hit type comes from the explanation: 1 for title and content, 2 for title only,
                // 3 for content only, 4 for neither. A title-only match gives 2.
                Explanation explanation = hit.explanation();
                boolean isTitleHit = explanation.isHitMultiField(KEY_TITLE);
                boolean isContentHit = explanation.isHitMultiField(KEY_CONTENT);
                if (isTitleHit && isContentHit) {
                    fileCache.setSearchHitType(1);
                } else if (isTitleHit) {
                    fileCache.setSearchHitType(2);
                } else if (isContentHit) {
                    fileCache.setSearchHitType(3);
                } else {
                    fileCache.setSearchHitType(4);
                }
                // modify_date is in milliseconds: dateModify gets seconds, while lastModified and
                // sortModifyTime keep milliseconds. Example: 90500 gives dateModify 90.
                if (documentItem.getModifyDate() != null) {
                    long runTime = documentItem.getModifyDate();
                    fileCache.setDateModify(runTime / 1000L);
                    fileCache.setLastModified(runTime);
                    fileCache.setSortModifyTime(runTime); // 全局搜索排序
                }
                resultList.add(fileCache);
            }
        }
        FileLog.info(TAG, "convertFileCache size:" + resultList.size());
        return resultList;
    }

    /**
     * Differs from convertFileHits in its filters: there is no isMust or existence filter, hidden
     * entries depend on the system-files setting, and paths under "/.File_Recycle" are skipped.
     */
    public final ArrayList<FileCache> convertLocalFileHits(List<HitDoc> hits) {
        FileLog.info(TAG, "convertLocalFileCache");
        ArrayList<FileCache> resultList = new ArrayList<>();
        if (hits != null && !hits.isEmpty()) {
            FileLog.info(TAG, "convertLocalFileCache hits size:" + hits.size());
            for (HitDoc hit : hits) {
                DocumentItem documentItem = hit.doc(DocumentItem.class);
                String filePath = documentItem.getPath();
                if (filePath == null) {
                    continue;
                }
                File file = new File(filePath);

                // For a path that no longer exists, isFile is false, so buildFileItem treats it
                // like a directory: sort type 0 and size 0.
                boolean isFile = file.isFile();
                // Hidden entries pass only when SpanLayoutHelper reports that system files are
                // shown.
                if (file.isHidden() && !SpanLayoutHelper.isShowSystemFiles()) {
                    continue;
                }
                if (file.getPath() != null) {
                    // Any path containing "/.File_Recycle" is skipped, wherever that segment
                    // appears.
                    if (file.getPath().contains("/.File_Recycle")) {
                        continue;
                    }
                }
                FileCache fileCache = buildFileItem(file, isFile);
                fileCache.setHighlightMap(hit.getHighlight());
                fileCache.setSearchKeyword(documentItem.getContent());
                fileCache.setDocId(hit.docId());

                // Same hit-type rule as convertFileHits: 1 for both fields, 2 for title, 3 for
                // content, 4 otherwise.
                Explanation explanation = hit.explanation();
                boolean isTitleHit = explanation.isHitMultiField(KEY_TITLE);
                boolean isContentHit = explanation.isHitMultiField(KEY_CONTENT);
                if (isTitleHit && isContentHit) {
                    fileCache.setSearchHitType(1);
                } else if (isTitleHit) {
                    fileCache.setSearchHitType(2);
                } else if (isContentHit) {
                    fileCache.setSearchHitType(3);
                } else {
                    fileCache.setSearchHitType(4);
                }
                // Same millisecond-to-second split as convertFileHits.
                if (documentItem.getModifyDate() != null) {
                    long runTime = documentItem.getModifyDate();
                    fileCache.setDateModify(runTime / 1000L);
                    fileCache.setLastModified(runTime);
                    fileCache.setSortModifyTime(runTime); // 全局搜索排序
                }
                resultList.add(fileCache);
            }
        }
        FileLog.info(TAG, "convertLocalFileCache size:" + resultList.size());
        return resultList;
    }

    /**
     * A negative hitType sends nothing. Otherwise docClick runs on a new thread with the hit type
     * as a string and an empty last argument. It does not re-arm the release timer.
     */
    public void reportDocClick(String fileName, int hitType, int type) {
        if (hitType > -1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // obtainClient may create a new client here if none exists yet.
                    obtainClient().docClick(fileName, String.valueOf(hitType), type, "");
                }
            }).start();
        }
    }

    // 每次搜索后重新计时，空闲一段时间后释放搜索服务客户端
    public final void scheduleReleaseDelay() {
        if (handler != null) {
            // Removing the pending message keeps at most one release queued. Example: searches at
            // 0 s and 20 s lead to a single release at 50 s.
            if (handler.hasMessages(MSG_DELAY_RELEASE)) {
                handler.removeMessages(MSG_DELAY_RELEASE);
            }
            handler.sendEmptyMessageDelayed(MSG_DELAY_RELEASE, TIME_DELAY);
        }
    }

    /**
     * Called on the main thread by the handler; the released call runs on a new thread so it does
     * not block that thread. Nothing happens if no client was ever created.
     */
    public void releaseClient() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.released();
                    FileLog.info(TAG, "release.");
                }
            }
        }).start();
    }

    /**
     * Lazy and unsynchronized; it builds the client from the application context on first use and
     * returns the same field afterwards.
     */
    public final SearchServiceClient obtainClient() {
        if (client == null) {
            client = new SearchServiceClient(AppManager.getInstance().getContext());
        }
        return client;
    }
}
