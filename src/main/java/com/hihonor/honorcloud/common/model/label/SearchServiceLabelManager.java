/*
 * Keeps file labels in step between a file search index service and a local label database, and
 * caches a map from file path to label bitmask. Label names come in the order given by
 * LabelDataController.getLabelNames, and bit i of a bitmask marks the i-th name. Files go to the
 * index with label names and to the database with comma-joined label uuids; labelNamesToUuids and
 * uuidsToLabelNames convert between the two, using the static uuid-to-name map. Each index
 * operation gets a lazily created client and then re-arms a 30-second main-thread message that
 * releases it. Content-observer notifications, handled on a background handler thread, rebuild the
 * cached map or reload labels and then call the registered callbacks.
 */
package com.hihonor.honorcloud.common.model.label;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.filecache.FileCache;
import app.label.LabelDataController;
import app.label.LabelDataRepository;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.util3.ReportUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.searchservice.common.transport.DocumentItem;
import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.searchservice.kit.SearchServiceClient;
import com.hihonor.searchservice.tool.SearchServiceTool;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.querydsl.FieldValue;
import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.querydsl.SearchRequest;
import com.hihonor.smartsearch.dev.querydsl.TermsQuery;
import com.hihonor.smartsearch.dev.response.HitDoc;
import com.hihonor.smartsearch.dev.response.Response;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 标签检索对接REP类，全局单例
 */
public class SearchServiceLabelManager {
    private static final String TAG = "SearchServiceLabelManager";

    /**
     * Volatile so that getInstance's unlocked first check sees a fully constructed instance
     * published by another thread under the class lock.
     */
    public static volatile SearchServiceLabelManager instance = null;

    /**
     * Created on first use by obtainSearchClient and released by releaseClientAsync 30 seconds
     * after the last index operation.
     */
    public SearchServiceClient client;
    /**
     * Used as the page size with offset 0, so each label query asks for every hit in one response.
     */
    private static final int MAX_SEARCH_SIZE = Integer.MAX_VALUE;

    /**
     * Called on the LabelChangedHandlerThread after an index-change notification, once
     * fileLabelMap has already been rebuilt.
     */
    public LabelChangedCallBack labelChangedCallBack;

    public interface LabelChangedCallBack {
        void labelIndexChanged();
    }

    /**
     * Called inside refreshLabelMap while the lock is held, on whatever thread did the refresh.
     */
    public LabelMapCallResetBack labelMapResetCallBack;

    public interface LabelMapCallResetBack {
        void onRestLabelMapComplete();
    }

    /**
     * Called on the LabelChangedHandlerThread after a label-table notification, once
     * LabelDataController has reloaded labels from the database.
     */
    public LabelRoomChangedCallBack labelRoomChangedCallBack;

    public interface LabelRoomChangedCallBack {
        void labelRoomChanged();
    }

    /**
     * The observer matches incoming notifications against this string to tell an index change from
     * a label-table change.
     */
    public final Uri labelIndexChangedUri = Uri.parse("content://com.hihonor.fileservice.labelprocess/labelIndexChanged");

    public final Uri labelRoomChangedUri = Uri.parse("content://com.hihonor.fileservice.labelprocess/labelRoomChanged");

    /**
     * File path to label bitmask, rebuilt wholesale by refreshLabelMap rather than edited in
     * place; readers go through getLabelMap or getLabelMapOrRefresh under lock.
     */
    public ConcurrentHashMap<String, Integer> fileLabelMap = new ConcurrentHashMap<>();
    /**
     * Label uuid to label name, shared by all instances; filled by loadLabelNames and read by
     * uuidsToLabelNames, so it must be loaded before uuid strings are converted.
     */
    public static ConcurrentHashMap<String, String> labelNameMap = new ConcurrentHashMap<>();

    public ContentObserver labelObserver;

    private static final int DELAY_RESET_BROWSER = 121;
    /**
     * 30 seconds in milliseconds; the client stays open this long after the most recent index
     * operation.
     */
    private static final int DELAY_RESET_BROWSER_TIME = 30 * 1000;
    /**
     * Bound to the main looper, so the release message is queued there even when
     * scheduleDelayedReset is called from a worker thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only the delayed-reset code is handled; the release itself runs on a new thread so
            // the main thread does not wait on it.
            if (msg.what == DELAY_RESET_BROWSER) {
                releaseClientAsync();
            }
        }
    };

    /**
     * Creates a dedicated handler thread for observer callbacks, so refreshLabelMap and the
     * database reload run off the main thread, then registers the observer for both label URIs.
     * Any getInstance caller triggers this once.
     */
    public SearchServiceLabelManager() {
        HandlerThread thread = new HandlerThread("LabelChangedHandlerThread");
        thread.start();

        Handler labelChangedHandler = new Handler(thread.getLooper());
        if (fileLabelMap == null) {
            // 初始化labelMap
            labelChangedHandler.post(this::refreshLabelMap);
        }
        // Both URIs share this one observer; onChange tells them apart by comparing the URI
        // string.
        labelObserver = new ContentObserver(labelChangedHandler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                // A null URI cannot be matched to either change type, so it is ignored.
                if (uri == null) {
                    return;
                }
                String uriStr = uri.toString();
                // 根据uri分辨是哪版本的变化
                if (TextUtils.equals(uriStr, labelIndexChangedUri.toString())) {
                    // Rebuilt before the callback so a listener that reads getLabelMap already
                    // sees the new bitmasks.
                    refreshLabelMap();
                    if (labelChangedCallBack != null) {
                        labelChangedCallBack.labelIndexChanged();
                    }
                } else if (TextUtils.equals(uriStr, labelRoomChangedUri.toString())) {
                    // 重新加载数据库数据
                    LabelDataController.loadLabelsFromDb();
                    // Fired after loadLabelsFromDb, so listeners see the reloaded label list and
                    // the bit order that comes from it.
                    if (labelRoomChangedCallBack != null) {
                        labelRoomChangedCallBack.labelRoomChanged();
                    }
                }
            }
        };

        // 注册数据库变化监听
        registerLabelObservers(AppManager.getInstance().getContext());
    }

    /**
     * Wraps the label terms query into a Query builder; used as the query of
     * buildLabelSearchRequest.
     */
    public static ObjectBuilder buildLabelQuery(String label, Query.Builder builder) {
        return builder.terms(termsQueryBuilder -> buildLabelTerms(label, termsQueryBuilder));
    }

    public static ObjectBuilder buildLabelTerms(String label, TermsQuery.Builder builder) {
        // Matches the lowercased label against the category_original field, so for example "Work"
        // is searched as "work". A null label throws here.
        return builder.field("category_original").terms(FieldValue.of(label.toLowerCase()));
    }

    public static ObjectBuilder buildLabelSearchRequest(String label, SearchRequest.Builder builder) {
        // Query against the file index, starting at hit 0 with no practical size limit, so one
        // call returns every document carrying the label.
        return builder.index("com.hihonor.searchservice.file")
                .query(queryBuilder -> buildLabelQuery(label, queryBuilder))
                .from(0)
                .size(MAX_SEARCH_SIZE);
    }

    /**
     * Builds the same terms query on category_original as buildLabelTerms, lowercasing the given
     * value; renameLabelInIndex passes the old label name here.
     */
    public static ObjectBuilder buildCategoryTerms(String sourcePath, TermsQuery.Builder builder) {
        return builder.field("category_original").terms(FieldValue.of(sourcePath.toLowerCase()));
    }

    public static ObjectBuilder buildCategoryQuery(String sourcePath, Query.Builder builder) {
        return builder.terms(termsQueryBuilder -> buildCategoryTerms(sourcePath, termsQueryBuilder));
    }

    public static ObjectBuilder buildCategorySearchRequest(String sourcePath, SearchRequest.Builder builder) {
        // Same index, offset and size as buildLabelSearchRequest; used to find the documents that
        // still carry the label being renamed.
        return builder.index("com.hihonor.searchservice.file")
                .query(queryBuilder -> buildCategoryQuery(sourcePath, queryBuilder))
                .from(0)
                .size(MAX_SEARCH_SIZE);
    }

    /**
     * Copies the array into a mutable list and removes only the first equal entry; for example
     * ["a","b","a"] without "a" gives ["b","a"]. The input array is left unchanged, and if the
     * label is absent an equal-length copy is returned.
     */
    public static String[] removeLabel(String[] originList, String needToRemove) {
        List<String> list = new ArrayList<>(Arrays.asList(originList));
        // 调用remove方法删除元素
        list.remove(needToRemove);
        return list.toArray(new String[0]);
    }

    /**
     * Replaces only the first entry equal to oldLabel and mutates the passed array in place,
     * returning that same array; for example ["a","b"] with a→c becomes ["c","b"].
     */
    public static String[] replaceLabel(String[] originList, String oldLabel, String newLabel) {
        for (int i = 0; i < originList.length; i++) {
            if (originList[i].equals(oldLabel)) {
                originList[i] = newLabel;
                return originList;
            }
        }
        // Reached only when oldLabel is absent; the array comes back untouched.
        FileLog.error(TAG, "replaceLabelName error! no such label before");
        return originList;
    }

    /**
     * Sets bit i when the i-th known label name appears in categories, so the result depends on
     * the current name order. Example: names [work, travel, family] and categories [family, work]
     * give bits 0 and 2, 1 + 4 = 5. Null gives 0.
     */
    public static int labelsToBitmask(String[] categories) {
        if (categories == null) {
            return 0;
        }
        int labelbitmask = 0;
        List<String> category = Arrays.asList(categories);
        // Read on every call, so a reload of labels changes which bit stands for which name.
        List<String> labelList = LabelDataController.getLabelNames();
        for (int i = 0; i < labelList.size(); i++) {
            if (category.contains(labelList.get(i))) {
                // Each index is visited once, so adding a distinct power of two works like a
                // bitwise OR.
                labelbitmask += (1 << i);
            }
        }
        return labelbitmask;
    }

    /**
     * Inverse of labelsToBitmask: walks the known names from bit 0 upward, shifting the mask right
     * each step. Example: names [work, travel, family] and 5 (binary 101) give [work, family].
     * Bits beyond the number of names are ignored.
     */
    public static String[] bitmaskToLabels(int bitmask) {
        ArrayList<String> labels = new ArrayList<>();
        List<String> labelList = LabelDataController.getLabelNames();
        for (int i = 0; i < labelList.size(); i++) {
            // Tests only the lowest bit; the shift below brings the next label's bit into place.
            if ((bitmask & (0b1)) == 1) {
                labels.add(labelList.get(i));
            }
            bitmask >>= 1;
        }

        // A mask with no known labels yields a single empty string, not an empty array;
        // labelNamesToUuids skips empty names, so that case leads callers to delete the database
        // row.
        if (labels.size() == 0) {
            labels.add("");
        }
        labels.toArray(new String[0]);
        return labels.size() == 0 ? new String[0] : labels.toArray(new String[0]);
    }

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
     * under the class lock ensures only one constructor run.
     */
    public static SearchServiceLabelManager getInstance() {
        if (instance == null) {
            synchronized (SearchServiceLabelManager.class) {
                if (instance == null) {
                    instance = new SearchServiceLabelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the shared observer for both URIs with descendants included, so notifications on
     * sub-paths of either URI also reach onChange. A null context skips registration without
     * error.
     */
    public final void registerLabelObservers(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }

        try {
            applicationContext.getContentResolver().registerContentObserver(labelIndexChangedUri, true, labelObserver);
            applicationContext.getContentResolver().registerContentObserver(labelRoomChangedUri, true, labelObserver);
        } catch (Exception e) {
            FileLog.error(TAG, "registerLabelChangeObserver exception");
        }
    }

    /**
     * 异步关闭客户端连接。
     */
    public void releaseClientAsync() {
        // Runs client.released() on a short-lived thread so the main-thread handler that triggers
        // it is not held up.
        Thread shutdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.released();
                    FileLog.info(TAG, "SearchService released");
                }
            }
        });
        shutdownThread.start();
    }

    /**
     * Counts only the files CloudSyncManager reports as synced, then sends one report event
     * carrying that count as num with a fixed event code and operate value.
     */
    public final void reportFileCount(ArrayList<FileCache> fileCacheList) {
        int fileCount = 0;
        for (FileCache fileCache : fileCacheList) {
            String filePath = fileCache.getFilePath();
            if (CloudSyncManager.getInstance().isSyncedFile(filePath)) {
                fileCount++;
            }
        }

        // The event is sent even when the count is 0, for example when none of the files is
        // synced.
        ReportUtil.reportCloudOperate(ReportParamCache.getInstance()
                .getParam(990360085)
                .addParam("num", fileCount)
                .addParam("operate", 14));
    }

    /**
     * 备份列表界面的刷新操作，为了保证准确性，直接遍历标签表，而非查检索服务
     */
    @WorkerThread
    public void refreshLabelMap() {
        // Holds the same lock as getLabelMap, so readers never get the map mid-swap; the callback
        // also runs under the lock.
        synchronized (lock) {
            fileLabelMap = buildLabelMap();
            if (labelMapResetCallBack != null) {
                labelMapResetCallBack.onRestLabelMapComplete();
            }
        }
    }

    public final void loadLabelNames() {
        // Refills the shared static map from the database in sort order, then drops stale uuids.
        HashMap<String, String> loaded = new HashMap<>();
        List<EntityLabel> labels = LabelDataRepository.getInstance().getLabelsOrderedBySort();
        for (EntityLabel e : labels) {
            loaded.put(e.uuid, e.labelName);
        }
        // Adds the new entries first and then drops keys that are no longer in the database,
        // instead of clearing, so concurrent readers of the shared map never see it empty during a
        // reload.
        labelNameMap.putAll(loaded);
        labelNameMap.keySet().retainAll(loaded.keySet());
    }

    /**
     * 注册C端标签刷新监听
     *
     * @param callBack C端标签检索回调
     */
    public void setLabelChangedCallBack(LabelChangedCallBack callBack) {
        this.labelChangedCallBack = callBack;
    }

    /**
     * Replaces any earlier listener; pass null to stop the notifications.
     */
    public void setLabelMapResetCallBack(LabelMapCallResetBack callBack) {
        this.labelMapResetCallBack = callBack;
    }

    /**
     * 注册B端标签刷新监听
     *
     * @param callBack B端标签检索回调
     */
    public void setLabelRoomChangedCallBack(LabelRoomChangedCallBack callBack) {
        this.labelRoomChangedCallBack = callBack;
    }

    /**
     * 删除指定标签的文件路径
     *
     * @param label 删除的标签
     */
    public void removeLabelFromIndex(String label) {
        // Without the search service there is nothing to update here; this method does not touch
        // the label database.
        if (!isSearchServiceSupported()) {
            return;
        }

        // Keyed by identifier, so duplicate hits for one document collapse to one update.
        HashMap<String, String[]> searchMap = new HashMap<>();
        SearchServiceClient searchClient = obtainSearchClient();
        // Finds every indexed document carrying the label, using the lowercased label as built in
        // buildLabelTerms.
        SearchResponse searchResponse = searchClient.search(builder -> buildLabelSearchRequest(label, builder));
        FileLog.info(TAG, "searchResponse message = " + searchResponse.message());

        for (HitDoc doc : searchResponse.hits()) {
            DocumentItem item = doc.doc(DocumentItem.class);
            // The stored category list minus the first matching label; the exact, case-sensitive
            // name is removed.
            searchMap.put(item.getIdentifier(), removeLabel(item.getCategory(), label));
        }

        ArrayList<IndexData> items = new ArrayList<>();
        for (Map.Entry<String, String[]> next : searchMap.entrySet()) {
            String identifier = next.getKey();
            // Parent path is the identifier minus its last "/" segment and that slash:
            // "/sdcard/Docs/a.pdf" gives "/sdcard/Docs". Each identifier is expected to contain a
            // "/".
            String[] spliceArr = identifier.split("/");
            int len = spliceArr.length;
            String filename = spliceArr[len - 1];
            DocumentItem item = new DocumentItem();
            item.setIdentifier(identifier);
            item.setParentPath(identifier.substring(0, identifier.length() - filename.length() - 1));
            item.setCategory(next.getValue());
            items.add(item);
        }

        // Partial update that sends only identifier, parent path and the new category list per
        // document.
        Response updateResponse = searchClient.updatePart("com.hihonor.searchservice.file", items);
        if (!updateResponse.successful()) {
            // A failed update is only logged; the method has no result to report it.
            FileLog.warn(TAG, "search service update label failed: " + updateResponse.message());
        }

        FileLog.info(TAG, "updateChangedLabel size:" + items.size());

        // Run after every index call so the client is released 30 seconds after the last one.
        scheduleDelayedReset();
    }

    /**
     * 更新指定标签的文件路径
     *
     * @param oldLabel 需要被修改的标签
     * @param newLabel 修改后的标签
     */
    public void renameLabelInIndex(String oldLabel, String newLabel) {
        // Same flow as removeLabelFromIndex, but each hit has the first oldLabel entry replaced by
        // newLabel; the database is not changed here.
        if (!isSearchServiceSupported()) {
            return;
        }


        HashMap<String, String[]> searchMap = new HashMap<>();
        SearchServiceClient searchClient = obtainSearchClient();
        SearchResponse searchResponse = searchClient.search(builder -> buildCategorySearchRequest(oldLabel, builder));
        for (HitDoc doc : searchResponse.hits()) {
            DocumentItem item = doc.doc(DocumentItem.class);
            // replaceLabel mutates the array returned by the hit document and logs an error if the
            // exact oldLabel is missing, for example on a case difference.
            searchMap.put(item.getIdentifier(), replaceLabel(item.getCategory(), oldLabel, newLabel));
        }

        ArrayList<IndexData> items = new ArrayList<>();
        for (Map.Entry<String, String[]> next : searchMap.entrySet()) {
            String identifier = next.getKey();
            String[] spliceArr = identifier.split("/");
            int len = spliceArr.length;
            String filename = spliceArr[len - 1];
            DocumentItem item = new DocumentItem();
            item.setIdentifier(identifier);
            item.setParentPath(identifier.substring(0, identifier.length() - filename.length() - 1));
            item.setCategory(next.getValue());
            items.add(item);
        }

        // Documents keep their identifier and parent path; only the category list is new.
        Response updateResponse = searchClient.updatePart("com.hihonor.searchservice.file", items);
        if (!updateResponse.successful()) {
            FileLog.warn(TAG, "search service update label failed:" + updateResponse.message());
        }

        FileLog.info(TAG, "updateChangedLabel size:" + items.size());

        scheduleDelayedReset();
    }

    /**
     * 保存文件的标签类型，该条目必须存在且可正常调用FileCache之方法
     *
     * @param fileCache 文件
     * @return 是否设置成功
     */
    public boolean saveFileLabel(FileCache fileCache) {
        // Requires a non-null fileCache, since its getters are called before any check.
        String filePath = fileCache.getFilePath();
        String fileName = fileCache.getFileName();
        // The path must be longer than the name so a parent path plus separator can be cut off
        // below.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)
                || filePath.length() <= fileName.length()) {
            FileLog.warn(TAG, "fileCache is wrong");
            return false;
        }

        // Strips the name and one separator: "/sdcard/Docs/a.pdf" (18 chars) with "a.pdf" (5)
        // gives substring(0, 12) = "/sdcard/Docs".
        String parentPath = filePath.substring(0, filePath.length() - fileName.length() - 1);
        // A zero bitmask gives [""], which later yields empty uuids and sends this call down the
        // delete path.
        String[] labels = bitmaskToLabels(fileCache.getFileLabelType());

        int resultOfSearchService = 0;
        if (isSearchServiceSupported()) {
            DocumentItem documentItem = new DocumentItem();
            documentItem.setIdentifier(filePath);
            documentItem.setParentPath(parentPath);
            documentItem.setCategory(labels);
            documentItem.setTitle(fileName);
            documentItem.setPath(filePath);
            documentItem.setModifyDate(fileCache.getLastModified());

            SearchServiceClient searchClient = obtainSearchClient();
            // Writes the full document (title, path, modify date and labels) for this one file.
            Response response = searchClient.updatePart("com.hihonor.searchservice.file", Collections.singletonList(documentItem));
            resultOfSearchService = response.successful() ? 1 : 0;
            if (!response.successful()) {
                FileLog.warn(TAG, "service update failed:" + response.message());
            }
            scheduleDelayedReset();
        } else {
            // Without the search service, the index step counts as successful, so the result
            // depends only on the database.
            resultOfSearchService = 1;
        }

        // Comma-joined uuids of the non-empty label names; empty means the file no longer has
        // labels.
        String labelUuids = labelNamesToUuids(labels);
        // With no labels the database row is removed and true is returned whatever the index
        // result was.
        if (TextUtils.isEmpty(labelUuids)) {
            //上报去除标签事件
            ArrayList<FileCache> fileCacheList = new ArrayList<>();
            fileCacheList.add(fileCache);
            reportFileCount(fileCacheList);
            // Sync is told about a deletion only when a row was actually removed.
            int resultDelete = LabelDataRepository.getInstance().deleteLabelItemByFilePath(fileCache.getFilePath());
            if (resultDelete > 0) {
                CloudSyncManager.getInstance().notifyDeleteData();
            }
            FileLog.info(TAG, "delete it in label_item TABLE because labelUuids is null 1");

            return true;
        }

        // Looks up an existing row so that it is updated; otherwise a new one is inserted.
        EntityLabelItem labelItem = LabelDataRepository.getInstance().queryLabelItemByPath(filePath);
        boolean isNew = false;
        if (labelItem == null) {
            isNew = true;
            labelItem = new EntityLabelItem();
        }
        labelItem.filePath = filePath;
        labelItem.parentPath = parentPath;
        labelItem.labelUuidList = labelUuids;
        // 如果文件位于CI路径，则为需要备份的文件，修改DB记录的modifyTime和设置dirty字段，通知备份标签修改或新增
        if (filePath.startsWith(ConfigConstants.BACKUP_ROOT_PATH)) {
            // Only files under the backup root get a new modify time and dirty flag, which mark
            // the row for the cloud sync triggered below.
            labelItem.modifyTime = System.currentTimeMillis();
            labelItem.setDirty(1);
        }

        int resultOfDatabase = 0;
        // Insert or update returns the affected count; more than 0 counts as success.
        if (isNew) {
            resultOfDatabase = LabelDataRepository.getInstance().insertLabelItem(labelItem);
        } else {
            resultOfDatabase = LabelDataRepository.getInstance().updateLabelItem(labelItem);
        }
        // Sync is triggered after the write whether or not it succeeded.
        CloudSyncManager.getInstance().cloudSync2(false, true);

        //上报添加标签事件
        ArrayList<FileCache> fileCacheList = new ArrayList<>();
        fileCacheList.add(fileCache);
        reportFileCount(fileCacheList);

        // True only when the index step succeeded (or was skipped) and the database changed at
        // least one row.
        return (resultOfSearchService == 1) && (resultOfDatabase > 0);
    }

    /**
     * 添加标签检索列表数据
     *
     * @param fileCacheArrayList 标签检索列表数据
     * @return 是否添加成功
     */
    public boolean addLabelsToFiles(ArrayList<FileCache> fileCacheArrayList) {
        // Batch form of saveFileLabel: one index update for all files, then per-file database
        // writes grouped into one batch update and one batch insert.
        long start = System.currentTimeMillis();
        boolean resultOfSearchService;
        if (isSearchServiceSupported()) {
            ArrayList<IndexData> updateIndexList = new ArrayList<>();
            for (FileCache fileCache : fileCacheArrayList) {
                DocumentItem documentItem = new DocumentItem();
                documentItem.setIdentifier(fileCache.getFilePath());
                // Parent path is left unset when path or name is null; the rest of the document is
                // still sent.
                if (fileCache.getFilePath() != null && fileCache.getFileName() != null) {
                    documentItem.setParentPath(fileCache.getFilePath().substring(0, fileCache.getFilePath().length() - fileCache.getFileName().length() - 1));
                }
                documentItem.setCategory(bitmaskToLabels(fileCache.getFileLabelType()));
                documentItem.setTitle(fileCache.getFileName());
                documentItem.setModifyDate(fileCache.getLastModified());
                documentItem.setPath(fileCache.getFilePath());
                updateIndexList.add(documentItem);
            }

            SearchServiceClient searchClient = obtainSearchClient();
            Response response = searchClient.updatePart("com.hihonor.searchservice.file", updateIndexList);
            // This result only counts when database rows are written; the early returns below
            // ignore it.
            resultOfSearchService = response.successful();
            if (!response.successful()) {
                FileLog.warn(TAG, "service update failed:" + response.message());
            }

            scheduleDelayedReset();
        } else {
            // No search service means the index step is treated as successful.
            resultOfSearchService = true;
        }

        ArrayList<EntityLabelItem> updateFileLabels = new ArrayList<>();
        ArrayList<EntityLabelItem> addFileLabels = new ArrayList<>();
        int successOfDatabase = 0;
        boolean needUpdate = false;
        for (FileCache fileCache : fileCacheArrayList) {
            // Null entries or ones missing a path or name get no database write but are still
            // passed to reportFileCount.
            if (fileCache == null || TextUtils.isEmpty(fileCache.getFilePath()) || TextUtils.isEmpty(fileCache.getFileName())) {
                continue;
            }
            String[] labels = bitmaskToLabels(fileCache.getFileLabelType());
            String labelUuids = labelNamesToUuids(labels);
            // No labels left: remove the row instead of storing an empty uuid list, and note
            // whether sync must hear of a deletion.
            if (TextUtils.isEmpty(labelUuids)) {
                int resultDelete = LabelDataRepository.getInstance().deleteLabelItemByFilePath(fileCache.getFilePath());
                if (resultDelete > 0) {
                    needUpdate = true;
                }
                FileLog.info(TAG, "delete it in label_item TABLE because labelUuids is null 2");
                continue;
            }

            // One query per file decides whether it goes to the update batch or the insert batch.
            EntityLabelItem labelItem = LabelDataRepository.getInstance().queryLabelItemByPath(fileCache.getFilePath());
            boolean isNew = false;
            if (labelItem == null) {
                isNew = true;
                labelItem = new EntityLabelItem();
            }
            labelItem.filePath = fileCache.getFilePath();
            labelItem.parentPath = fileCache.getFilePath().substring(0, fileCache.getFilePath().length() - fileCache.getFileName().length() - 1);
            labelItem.labelUuidList = labelUuids;
            // 如果文件位于CI路径，则为需要备份的文件，修改DB记录的modifyTime和设置dirty字段，通知备份标签修改或新增
            if (labelItem.filePath.startsWith(ConfigConstants.BACKUP_ROOT_PATH)) {
                labelItem.modifyTime = System.currentTimeMillis();
                labelItem.setDirty(1);
            }

            if (isNew) {
                addFileLabels.add(labelItem);
            } else {
                updateFileLabels.add(labelItem);
            }
        }


        // One notification covers all the deletions in the batch.
        if (needUpdate) {
            CloudSyncManager.getInstance().notifyDeleteData();
        }

        boolean updateResult = true;
        boolean insertResult = true;
        // Every file was skipped or deleted, so true is returned whatever the index result, and no
        // cloudSync2 call is made.
        if (updateFileLabels.isEmpty() && addFileLabels.isEmpty()) {
            reportFileCount(fileCacheArrayList);
            FileLog.info(TAG, "no entityLabelItems to add");
            return true;
        }

        // Zero updated rows aborts with false before the insert batch, reporting and sync run; a
        // partial count only marks the result false.
        if (!updateFileLabels.isEmpty()) {
            successOfDatabase = LabelDataRepository.getInstance().updateLabelItems(updateFileLabels);
            if (successOfDatabase == 0) {
                FileLog.info(TAG, "updateLabel fileCaches to label_item TABLE failed");
                return false;
            } else if (successOfDatabase != updateFileLabels.size()) {
                // Fewer rows than items means some updates failed, but the batch goes on.
                updateResult = false;
            }
        }

        if (!addFileLabels.isEmpty()) {
            successOfDatabase = LabelDataRepository.getInstance().insertLabelItems(addFileLabels);
            if (successOfDatabase == 0) {
                FileLog.info(TAG, "insertLabel fileCaches to label_item TABLE failed");
                return false;
            } else if (successOfDatabase != addFileLabels.size()) {
                insertResult = false;
            }
        }

        // True only when each non-empty batch wrote exactly as many rows as it held.
        boolean resultOfDatabase = updateResult && insertResult;

        long end = System.currentTimeMillis();
        FileLog.info(TAG, "addLabel fileCaches take time： " + (end - start));

        CloudSyncManager.getInstance().cloudSync2(false, true);
        //上报添加标签事件
        reportFileCount(fileCacheArrayList);
        // Reached only after both batches wrote at least one row; reporting and sync have already
        // run.
        return resultOfSearchService && resultOfDatabase;
    }

    /**
     * Like addLabelsToFiles, but every file gets the same label set from currentType instead of
     * its own bitmask. Example: currentType 0 gives [""], so every listed file is removed from the
     * database.
     */
    public boolean addLabelTypeToFiles(ArrayList<FileCache> fileCacheArrayList, int currentType) {
        long start = System.currentTimeMillis();

        boolean resultOfSearchService;
        if (isSearchServiceSupported()) {
            ArrayList<IndexData> updateIndexList = new ArrayList<>();
            for (FileCache fileCache : fileCacheArrayList) {
                DocumentItem documentItem = new DocumentItem();
                documentItem.setIdentifier(fileCache.getFilePath());
                if (fileCache.getFilePath() != null && fileCache.getFileName() != null) {
                    documentItem.setParentPath(fileCache.getFilePath().substring(0, fileCache.getFilePath().length() - fileCache.getFileName().length() - 1));
                }
                // The same label array is sent for every document in the batch.
                documentItem.setCategory(bitmaskToLabels(currentType));
                documentItem.setTitle(fileCache.getFileName());
                documentItem.setModifyDate(fileCache.getLastModified());
                documentItem.setPath(fileCache.getFilePath());
                updateIndexList.add(documentItem);
            }

            SearchServiceClient searchClient = obtainSearchClient();
            Response response = searchClient.updatePart("com.hihonor.searchservice.file", updateIndexList);
            resultOfSearchService = response.successful();
            if (!resultOfSearchService) {
                FileLog.warn(TAG, "service update failed:" + response.message());
            }

            scheduleDelayedReset();
        } else {
            resultOfSearchService = true;
        }

        ArrayList<EntityLabelItem> updateFileLabels = new ArrayList<>();
        ArrayList<EntityLabelItem> addFileLabels = new ArrayList<>();
        int successOfDatabase = 0;
        boolean needUpdate = false;
        for (FileCache fileCache : fileCacheArrayList) {
            if (fileCache == null || TextUtils.isEmpty(fileCache.getFilePath()) || TextUtils.isEmpty(fileCache.getFileName())) {
                continue;
            }
            // Same result for every file, since it depends only on currentType.
            String[] labels = bitmaskToLabels(currentType);
            String labelUuids = labelNamesToUuids(labels);
            if (TextUtils.isEmpty(labelUuids)) {
                int resultDelete = LabelDataRepository.getInstance().deleteLabelItemByFilePath(fileCache.getFilePath());
                if (resultDelete > 0) {
                    needUpdate = true;
                }
                FileLog.info(TAG, "delete it in label_item TABLE because labelUuids is null 3");
                continue;
            }

            EntityLabelItem labelItem = LabelDataRepository.getInstance().queryLabelItemByPath(fileCache.getFilePath());
            boolean isNew = false;
            if (labelItem == null) {
                isNew = true;
                labelItem = new EntityLabelItem();
            }
            labelItem.filePath = fileCache.getFilePath();
            labelItem.parentPath = fileCache.getFilePath().substring(0, fileCache.getFilePath().length() - fileCache.getFileName().length() - 1);
            labelItem.labelUuidList = labelUuids;
            // 如果文件位于CI路径，则为需要备份的文件，修改DB记录的modifyTime和设置dirty字段，通知备份标签修改或新增
            if (labelItem.filePath.startsWith(ConfigConstants.BACKUP_ROOT_PATH)) {
                labelItem.modifyTime = System.currentTimeMillis();
                labelItem.setDirty(1);
            }

            if (isNew) {
                addFileLabels.add(labelItem);
            } else {
                updateFileLabels.add(labelItem);
            }
        }


        if (needUpdate) {
            CloudSyncManager.getInstance().notifyDeleteData();
        }

        boolean updateResult = true;
        boolean insertResult = true;
        // Nothing to write: report the files and return true without calling cloudSync2.
        if (updateFileLabels.isEmpty() && addFileLabels.isEmpty()) {
            reportFileCount(fileCacheArrayList);
            FileLog.info(TAG, "no entityLabelItems to add");
            return true;
        }

        if (!updateFileLabels.isEmpty()) {
            successOfDatabase = LabelDataRepository.getInstance().updateLabelItems(updateFileLabels);
            if (successOfDatabase == 0) {
                FileLog.info(TAG, "updateLabel fileCaches to label_item TABLE failed");
                return false;
            } else if (successOfDatabase != updateFileLabels.size()) {
                updateResult = false;
            }
        }

        if (!addFileLabels.isEmpty()) {
            successOfDatabase = LabelDataRepository.getInstance().insertLabelItems(addFileLabels);
            if (successOfDatabase == 0) {
                FileLog.info(TAG, "insertLabel fileCaches to label_item TABLE failed");
                return false;
            } else if (successOfDatabase != addFileLabels.size()) {
                insertResult = false;
            }
        }

        boolean resultOfDatabase = updateResult && insertResult;

        long end = System.currentTimeMillis();
        FileLog.info(TAG, "addLabel fileCaches take time： " + (end - start));

        //上报添加标签事件
        reportFileCount(fileCacheArrayList);
        // Here the report is sent before sync; both run only after both batches wrote at least one
        // row.
        CloudSyncManager.getInstance().cloudSync2(false, true);
        return resultOfSearchService && resultOfDatabase;
    }

    /**
     * 该消息队列请放在主线程
     */
    public void scheduleDelayedReset() {
        if (mainHandler != null) {
            // Removes any pending release so repeated operations push it back: calls at 0 s and 20
            // s release the client at 50 s, not at 30 s.
            if (mainHandler.hasMessages(DELAY_RESET_BROWSER)) {
                mainHandler.removeMessages(DELAY_RESET_BROWSER);
            }
            mainHandler.sendEmptyMessageDelayed(DELAY_RESET_BROWSER, DELAY_RESET_BROWSER_TIME);
        }
    }

    /**
     * Removes files from the index (when supported) and their rows from the database. True only if
     * the index delete succeeded or was skipped and every file had at least one row deleted.
     */
    public boolean deleteFileLabels(ArrayList<FileCache> fileCacheArrayList) {
        boolean resultOfSearchService = true;

        if (isSearchServiceSupported()) {
            ArrayList<IndexData> deleteList = new ArrayList<>();
            for (FileCache fileCache : fileCacheArrayList) {
                DocumentItem documentItem = new DocumentItem();
                // Only the identifier is needed for deletion; it is the file path, as in the other
                // writes.
                documentItem.setIdentifier(fileCache.getFilePath());
                deleteList.add(documentItem);
            }

            SearchServiceClient searchClient = obtainSearchClient();
            Response response = searchClient.delete("com.hihonor.searchservice.file", deleteList);
            resultOfSearchService = response.successful();
            if (!resultOfSearchService) {
                FileLog.warn(TAG, "service delete failed:" + response.message());
            }
            scheduleDelayedReset();
        }

        boolean succeed = true;
        boolean needUpdate = false;
        for (FileCache fileCache : fileCacheArrayList) {
            // Each file is deleted separately; a file with no row gives 0 and makes the overall
            // result false.
            int resultOfDeleteFromDatabase = LabelDataRepository.getInstance().deleteLabelItemByFilePath(fileCache.getFilePath());
            if (resultOfDeleteFromDatabase > 0) {
                needUpdate = true;
            }
            // Does not stop early, so every remaining file is still deleted after a failure.
            succeed = succeed && (resultOfDeleteFromDatabase > 0);
        }

        if (needUpdate) {
            CloudSyncManager.getInstance().notifyDeleteData();
        }

        if (!succeed) {
            FileLog.info(TAG, "File deletion in label_item TABLE failed");
        }

        // A file that never had labels makes this false even though nothing is left to remove.
        return resultOfSearchService && succeed;
    }

    /**
     * 备份列表界面获取全量数据的操作，为了保证准确性，直接遍历标签表，而非查检索服务
     */
    public ConcurrentHashMap<String, Integer> buildLabelMap() {
        // A new map is built each time so refreshLabelMap can swap it in whole.
        ConcurrentHashMap<String, Integer> labelMap = new ConcurrentHashMap<>();

        long start = System.currentTimeMillis();
        // Loads uuid-to-name entries first so uuidsToLabelNames below can resolve current uuids.
        loadLabelNames();
        List<EntityLabelItem> entityLabelItems = LabelDataRepository.getInstance().getAllLabelItems();
        if (!entityLabelItems.isEmpty()) {
            for (EntityLabelItem item : entityLabelItems) {
                // Stored uuid list → names → bitmask; uuids with no known name are dropped, and
                // names not in the current label list get no bit.
                labelMap.put(item.filePath, labelsToBitmask(uuidsToLabelNames(item.labelUuidList)));
            }
        }

        long end = System.currentTimeMillis();
        FileLog.info(TAG, "get all labeled files end: size=" + labelMap.size()
                + " getAllLabeledMap time ms :" + (end - start));
        return labelMap;
    }

    /**
     * Synchronized on the instance so concurrent callers share a single client; after a release
     * the same client field is returned again.
     */
    public synchronized SearchServiceClient obtainSearchClient() {
        if (client == null) {
            client = new SearchServiceClient(AppManager.getInstance().getContext());
        }

        return client;
    }

    /**
     * Returns the current map object under the lock; a later refresh replaces the field, not the
     * contents of a map already returned.
     */
    public ConcurrentHashMap<String, Integer> getLabelMap() {
        synchronized (lock) {
            return fileLabelMap;
        }
    }

    /**
     * uuid转labelName
     */
    public String[] uuidsToLabelNames(String labelUuids) {
        // Splits on commas and keeps only uuids present in labelNameMap: "u1,u9" with only u1
        // known gives [name of u1]. A null argument throws.
        String[] split = labelUuids.split(",");

        ArrayList<String> labelNames = new ArrayList<>();
        for (String uuid : split) {
            String labelName = labelNameMap.get(uuid);
            if (labelName != null) {
                labelNames.add(labelName);
            }
        }
        // Empty when no uuid resolves, which gives a zero bitmask in labelsToBitmask.
        return labelNames.size() == 0 ? new String[0] : labelNames.toArray(new String[labelNames.size()]);

    }

    /**
     * Guards fileLabelMap swaps and reads. Java monitors are reentrant, so getLabelMapOrRefresh
     * can call refreshLabelMap while already holding it.
     */
    public Object lock = new Object();

    /**
     * 备份列表获取缓存全量数据
     */
    public ConcurrentHashMap<String, Integer> getLabelMapOrRefresh() {
        synchronized (lock) {
            // Rebuilds only when the cache is empty; with no labeled files in the database it
            // stays empty and each call rebuilds again.
            if (fileLabelMap.isEmpty()) {
                loadLabelNames();
                refreshLabelMap();
            }
            return fileLabelMap;
        }
    }

    public HashMap<String, Integer> getSubFilesLabelMap(String parentPath) {
        // Built fresh from the database on each call and does not read or update the fileLabelMap
        // cache.
        HashMap labelMap = new HashMap<>();
        // The repository selects the rows for this parent path; an empty result returns before
        // label names are loaded.
        List<EntityLabelItem> entityLabelItems = LabelDataRepository.getInstance().queryLabelItemsByParentPath(parentPath);
        if (entityLabelItems.isEmpty()) {
            return labelMap;
        }

        // Loaded only when there are rows to convert, since uuid lookups need current names.
        loadLabelNames();
        for (EntityLabelItem item : entityLabelItems) {
            labelMap.put(item.filePath, labelsToBitmask(uuidsToLabelNames(item.labelUuidList)));
        }

        FileLog.info(TAG, "get sub files label end: size=" + labelMap.size());
        return labelMap;
    }

    /**
     * labelName转uuid
     */
    public String labelNamesToUuids(String[] labelNames) {
        // Joins the uuid of each non-empty name with commas: ["work","","family"] gives "u1,u3",
        // and [""] gives "". A name the repository cannot find adds whatever value it returns.
        String labelUuids = "";
        for (String labelName : labelNames) {
            if (!TextUtils.isEmpty(labelName)) {
                labelUuids += LabelDataRepository.getInstance().queryUuidByLabelName(labelName) + ",";
            }
        }
        // Drops the trailing comma left by the loop; an empty string stays empty.
        if (labelUuids.endsWith(",")) {
            labelUuids = labelUuids.substring(0, labelUuids.length() - 1);
        }
        return labelUuids;
    }

    public boolean isSearchServiceSupported() {
        // Checked on every call and logged each time, with no caching.
        boolean result = SearchServiceTool.judgingService(AppManager.getInstance().getContext());
        FileLog.info(TAG, "isSupportSearchService:" + result);
        return result;
    }

    /**
     * The label bitmask of each given path that has labels, from the cached label map.
     */
    public HashMap<String, Integer> searchLabel(List<String> filePaths) {
        HashMap<String, Integer> labels = new HashMap<>();
        // May rebuild the cache if it is empty, so this can hit the database on the calling
        // thread.
        ConcurrentHashMap<String, Integer> labelMap = getLabelMapOrRefresh();
        for (String path : filePaths) {
            // Paths without a cached entry (unlabeled files) are left out of the result, not
            // mapped to 0.
            Integer value = labelMap.get(path);
            if (value != null) {
                labels.put(path, value);
            }
        }
        return labels;
    }
}
