/*
 * Reads recent-file groups and their items from content-provider tables, turns them into
 * PackageRecord objects that carry FileCache lists, and writes regrouping results back.
 * queryRecentGroupFromDb walks the group table newest first, drops hidden and shielded rows, and
 * calls fillRecentItems to attach items from the last thirty days by group_id. When showDress is
 * set, it dispatches the first ten groups early and then fills the rest with a "not in" clause.
 * updateRecentGroups matches recent items to existing groups by type, time range and package or
 * parent path, queues group_id updates, adds new groups, and applies the queued updates in chunks
 * of 500.
 */
package app.recent2;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cache2.RecentFileUtil;
import app.common3.BaseCommonUtil;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.log3.FileLog;
import app.provider.MediaStoreConstants;
import app.provider.MediaStoreConstants.ScanCheckMode;
import app.scan3.PathInfo;
import app.scan3.StoragePathManager;
import app.sync.RecentDataDispatcher;
import app.util3.CloudPrefs;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import model.PackageRecord;

public class RecentGroupDbManager {
    /**
     * Published through double-checked locking in getInstance. It is volatile so that a thread
     * reading a non-null value sees a fully constructed instance.
     */
    public static volatile RecentGroupDbManager sInstance = null;
    /**
     * Set to true only by the catch blocks of queryRecentGroupFromDb and
     * getRecentGroupFromDBForIxveTro, and reported by ifLoading. Nothing in this class sets it
     * back to false.
     */
    public boolean loading = false;
    /**
     * Produces "date_added DESC", so group rows come newest first. Both group-table queries use
     * it.
     */
    public String ADDED_ORDER=new StringBuilder(16).append("date_added").append(" DESC").toString();
    /**
     * Produces "date_modified DESC". The item queries append ", _rid DESC" as a tie-breaker, while
     * updateRecentGroups uses it alone.
     */
    public String MODIFIED_ORDER=new StringBuilder(16).append("date_modified").append(" DESC").toString();

    /**
     * The outer null test avoids taking the lock once the instance exists. The inner test stops
     * two threads that both saw null from each creating an instance.
     */
    public static RecentGroupDbManager getInstance(){
        if (null==sInstance){
            synchronized (RecentGroupDbManager.class){
                if (null==sInstance){
                    sInstance=new RecentGroupDbManager();
                }
            }
        }
        return sInstance;
    }
    /**
     * Keys are ignored; only the map's values are searched. A non-empty package is looked up
     * itself, and an empty or null package falls back to the path argument. Example: pkgName ""
     * and filePath "Docs" with "Docs" among the values gives true, unless fromShare is set. A null
     * map always gives false.
     */
    public static boolean isInExcludeMap(boolean fromShare, Map<String, String> map, String pkgName, String filePath) {
        if (null != map) {
            if (TextUtils.isEmpty(pkgName)) {
                if (map.containsValue(filePath) && !fromShare) {
                    return true;
                }
            } else if (map.containsValue(pkgName) && !fromShare) {
                return true;
            }
        }
        return false;
    }
    /**
     * Applies operations to the recent-file provider in batches of at most 500. Example: 1201
     * operations run as batches of 500, 500 and 201. A failed batch is only logged and does not
     * stop later batches. A null list does nothing.
     */
    public final void applyBatchInChunks(ContentResolver cr, ArrayList<ContentProviderOperation> operations) {
        if (operations == null) {
            return;
        }
        ArrayList<ContentProviderOperation> operationsChunk = new ArrayList<>();
        for (ContentProviderOperation operation : operations) {
            // The chunk is flushed before the next operation is added, so every full batch holds
            // exactly 500. The final partial batch is applied after the loop.
            if (operationsChunk.size() == 500) {
                try {
                    cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", operationsChunk);
                } catch (OperationApplicationException e) {
                    FileLog.error("RecentGroupDbManager", "updateRecentItem  OperationApplicationException");
                } catch (Exception e) {
                    FileLog.error("RecentGroupDbManager", "updateRecentItem  Exception");
                }
                // Cleared even when applyBatch threw, so a failed batch is dropped rather than
                // retried.
                operationsChunk.clear();
            }
            operationsChunk.add(operation);
        }
        if (operationsChunk.size() > 0) {
            try {
                cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", operationsChunk);
            } catch (RemoteException e) {
                FileLog.error("RecentGroupDbManager", "updateRecentItem RemoteException");
            } catch (OperationApplicationException e) {
                FileLog.error("RecentGroupDbManager", "updateRecentItem  OperationApplicationException");
            } catch (Exception e) {
                FileLog.error("RecentGroupDbManager", "updateRecentItem  Exception");
            }
        }
    }
    /**
     * Fills two caches: path to package, and lower-cased path to folder name. The English locale
     * keeps the case mapping the same on every device locale. A null or empty path caches nothing.
     */
    public final void cacheFileNames(String filePath, String pkgName, String folderName) {
        if (!TextUtils.isEmpty(filePath)) {
            RecentFileUtil.getPathCache().put(filePath,pkgName);
            RecentFileUtil.getNameCache().put(filePath.toLowerCase(Locale.ENGLISH), folderName);
        }
    }

    public boolean ifLoading() {
        return this.loading;
    }

    /**
     * Keeps the text up to and including the character at startIndex, or the whole string when the
     * index is -1. Example: "/a/b/c.jpg" with index 4 gives "/a/b/".
     */
    public final String getHeadString(String cover, int startIndex) {
        if (startIndex != -1) {
            return cover.substring(0, startIndex + 1);
        }
        return cover;
    }

    /**
     * With flag true, it reads existing groups with sort false and fromShare true, so shielded
     * sources are kept. needDress true becomes needInit. Because showDress is false on that path,
     * no items are filled into the groups. With flag false, an empty list lets updateRecentGroups
     * build groups from scratch.
     */
    public final ArrayList<PackageRecord> getGroupList(Handler handler,boolean flag) {
        return flag ? getRecentGroupFromDB(handler,0, false, true,true) : new ArrayList<>();
    }

    /**
     * Reads every group row without hidden-type or shield filtering and without items. Unlike
     * queryRecentGroupFromDb, the level here comes from getTextFlag on the package. On an error,
     * the rows read so far are returned and the cursor is still closed.
     */
    public ArrayList<PackageRecord> getRecentGroup(ContentResolver contentResolver) {
        ArrayList<PackageRecord> list=new ArrayList<>();
        Cursor cursor=null;
        try {
            cursor = contentResolver.query(ConfigConstants.RECENT_GROUP_URI, null, null, null, ADDED_ORDER);
            if (cursor != null && cursor.getCount() != 0) {
                int indexId = cursor.getColumnIndex("_id");
                int indexDateAdded = cursor.getColumnIndex("date_added");
                int indexPath = cursor.getColumnIndex("file_path");
                int indexType = cursor.getColumnIndex("file_type");
                int indexCardModified = cursor.getColumnIndex("card_date_modified");
                int indexPackage = cursor.getColumnIndex("app_pkg");
                int indexFolder = cursor.getColumnIndex("primary_directory");
                // Built once, before the loop, and shared by every row's display-name lookup.
                PathInfo pathInfo = StoragePathManager.getInstance().buildPathInfo();
                Map<String, String> map=HiDiskCommonUtil.getFolderCustomNameMap();
                while (cursor.moveToNext()) {
                    PackageRecord data=new PackageRecord();
                    int id = cursor.getInt(indexId);
                    long dateAdded = cursor.getLong(indexDateAdded);
                    String path = cursor.getString(indexPath);
                    String pkgName = cursor.getString(indexPackage);
                    String folderName = cursor.getString(indexFolder);
                    cacheFileNames(path,pkgName, folderName);
                    data.setLastUpdateTime(dateAdded);
                    int type = cursor.getInt(indexType);
                    // The group row id is kept in the size field. updateRecentGroups reads it back
                    // with getSize as the group id.
                    data.setSize(id);
                    data.setPath(path);
                    data.setType(type);
                    data.setTitle(RecentFileUtil.getAppDisplayName(pkgName, folderName, pathInfo, map));
                    data.setSummary(folderName);
                    data.setLevel(HiDiskCommonUtil.getTextFlag(pkgName));
                    data.setPkgName(pkgName);
                    data.setTimestampSeconds(cursor.getLong(indexCardModified));
                    list.add(data);
                }
            }
        } catch (Exception e) {
            FileLog.error("RecentGroupDbManager", "getRecentGroup  ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    /**
     * maxNumEachTime acts as the retry count for the empty-table path. sort decides whether the
     * remaining groups get items at the end. needCheck drives the pinned flag, showDress enables
     * early delivery of ten groups, and needInit allows an item-table rescan. Before returning,
     * each item gets its label type.
     */
    public ArrayList<PackageRecord> queryRecentGroupFromDb(Handler handler, int maxNumEachTime, boolean sort, boolean fromShare, @NonNull ScanCheckMode needCheck,boolean showDress, boolean needInit) {
        FileLog.info("RecentGroupDbManager", "getRecentGroupFromDB start, needInit=" + needInit);
        ArrayList<PackageRecord> returnList=new ArrayList<>();
        // Keyed by group row id and holding only groups whose items are not yet filled. It is
        // cleared after an early delivery.
        HashMap<Integer, PackageRecord> map = new HashMap<>();
        // Stays null until the first ten groups are dispatched, then becomes their "not in"
        // clause. That clause excludes those groups from later filling and stops isBatchFull from
        // firing again.
        String clauseWithout = null;


        Cursor cursor = null;

        Context context = AppManager.getInstance().getContext();
        ContentResolver contentResolver = context.getContentResolver();
        Map<String, String> takeshieldSources = RecentShieldManager.getInstance(context).takeShieldSources();

        // Keeps the incoming count for the recursion guard and for the rescan condition after the
        // query.
        int maxNumOld = maxNumEachTime;
        boolean secondScanMode = RecentFileUtil.isSecondScanMode();
        boolean isNeedCheck = needsCheck(needCheck);

        // Holds the result for the last row examined only. The rescan condition after the loop
        // reads that last value.
        boolean isExclude=false;
        // set once the group table turned out to hold rows
        boolean hasGroupData = false;

        try {
            cursor = contentResolver.query(ConfigConstants.RECENT_GROUP_URI, null, null, null, ADDED_ORDER);
            // A null or empty group table goes to the else branch.
            boolean isUseFirstQuery = cursor != null && cursor.getCount() != 0;
            boolean hasPath = CloudPrefs.isHasPathForClone();
            boolean hasHidivePath = StoragePathManager.getInstance().getCloneMountPath() != null;
            PathInfo pathInfo = StoragePathManager.getInstance().buildPathInfo();

                if (isUseFirstQuery) {
                    hasGroupData = true;
                    Map<String,String> folderCustomNameMap=HiDiskCommonUtil.getFolderCustomNameMap();

                    int pathColumn = cursor.getColumnIndex("file_path");
                    int pkgColumn = cursor.getColumnIndex("app_pkg");
                    int folderColumn = cursor.getColumnIndex("primary_directory");
                    int cardIdColumn = cursor.getColumnIndex("_id");
                    int cardDateColumn = cursor.getColumnIndex("date_added");
                    int cardTypeColumn= cursor.getColumnIndex("file_type");

                    while (cursor.moveToNext()) {
                        int type = cursor.getInt(cardTypeColumn);
                        String filePath = cursor.getString(pathColumn);
                        String pkg = cursor.getString(pkgColumn);
                        // Hidden rows are skipped before their names are cached.
                        if(RecentFileUtil.isHiddenForType(filePath,type,pkg)){
                            continue;
                        }
                        String folder = cursor.getString(folderColumn);

                        // Names are cached even for rows that the shield check then excludes.
                        cacheFileNames(filePath, pkg, folder);
                        // The folder is passed as the path argument, so rows without a package are
                        // matched against shield values by primary directory.
                        isExclude = isInExcludeMap(fromShare, takeshieldSources, pkg, folder);
                        if (!isExclude) {
                            int _id = cursor.getInt(cardIdColumn);
                            PackageRecord myGroupData = new PackageRecord();
                            myGroupData.setLastUpdateTime(cursor.getLong(cardDateColumn));

                            myGroupData.setSize(_id);
                            myGroupData.setPath(filePath);
                            myGroupData.setType(type);
                            myGroupData.setTitle(RecentFileUtil.getAppDisplayName(pkg, folder, pathInfo,folderCustomNameMap));
                            myGroupData.setSummary(folder);
                            myGroupData.setLevel(HiDiskCommonUtil.getFlagForQuery(filePath, hasPath, hasHidivePath));
                            myGroupData.setPkgName(pkg);
                            // With NEED_CHECK, every group is pinned. With FIRST_PAGE_CHECK, the
                            // flag is switched off right after the tenth group is added, so groups
                            // 1 to 10 are pinned and later ones are not.
                            myGroupData.setPinned(isNeedCheck);
                            map.put(_id, myGroupData);
                            // Runs before the batch check, so it still sees the map at ten entries
                            // before that check clears it.
                            if (shouldResetCheck(isNeedCheck, needCheck, map)) {
                                isNeedCheck = false;
                            }
                            // the first ten groups are delivered early; the rest are filled without them
                            if (isBatchFull(map, showDress, clauseWithout)) {
                                // Fills only these ten groups: the time clause becomes
                                // "date_modified > S and group_id in(...)".
                                fillRecentItems(map, buildGroupIdClause(map, "in"));
                                returnList.addAll(map.values());
                                sortGroupItems(returnList, sort);
                                RecentItemTableManager.removeEmptyCards(returnList);
                                Collections.sort(returnList);
                                FileLog.info("RecentGroupDbManager", "getRecentGroupFromDB first size= " + returnList.size());
                                // The receiver gets what 32, arg1 28, the recent scan count in
                                // arg2, and a new list holding the sorted first groups, so later
                                // additions to returnList do not change it.
                                Message msg = Message.obtain();
                                msg.what = 32;
                                msg.arg1 = 28;
                                msg.arg2 = RecentFileUtil.getRecentScanCount();
                                ArrayList<PackageRecord> list = new ArrayList<>();
                                list.addAll(returnList);
                                msg.obj = list;
                                RecentDataDispatcher.getInstance().dispatch(handler.hashCode(), msg);
                                // Built before map.clear because it needs these ten ids.
                                clauseWithout = buildGroupIdClause(map, "not in");
                                map.clear();
                            }
                        }
                    }
                    FileLog.info("RecentGroupDbManager", "getRecentGroupFromDB mid");
                    // With sort false, the remaining groups get no items here; only an early batch
                    // would have filled any.
                    if (sort) {
                        fillRecentItems(map, clauseWithout);
                    }
                    // returnList may already hold the first ten groups. The rest are appended and
                    // the whole list is sorted again.
                    returnList.addAll(map.values());
                    sortGroupItems(returnList, sort);
                    RecentItemTableManager.removeEmptyCards(returnList);
                    Collections.sort(returnList);
                } else {
                    FileLog.info("RecentGroupDbManager", "getRecentGroupFromDB group has no data");
                    // In second scan mode, an empty group table is rebuilt from the item table
                    // with an empty starting group list, and the query is repeated with the count
                    // raised by one. Starting at 0, calls run with 1 and then 2, and 2 < 2 stops
                    // the recursion, so there are at most two rebuilds. The recursive result is
                    // returned directly.
                    if (secondScanMode && maxNumOld < 2) {
                        updateRecentGroups(handler,false);
                        return queryRecentGroupFromDb(handler,maxNumOld + 1, true, false, needCheck,showDress,true);
                    }
                }

        } catch (Exception e) {
            // Any failure marks loading and returns whatever was collected so far. The finally
            // block still closes the cursor.
            setLoading(true);
            FileLog.error("RecentGroupDbManager", "getRecentGroupFromDB ERROR");
        } finally{
            BaseCommonUtil.closeQuietly(cursor);
        }
        // Group rows existed but none survived with items, so the item table is scanned once. This
        // happens only on the first two recursion levels and when needInit is set. resetStatus
        // runs even if the scan threw.
        if (returnList.size() == 0 && secondScanMode && !isExclude && hasGroupData && maxNumOld < 2&&needInit) {
            FileLog.info("RecentGroupDbManager", "item table has no data");
            try {
                RecentItemTableManager.getInstance().scanRecentFiles(1, handler);
            } catch (Exception e) {
                FileLog.error("RecentGroupDbManager", "initRecentCardList exception");
            }
            RecentItemTableManager.getInstance().resetStatus();
        }
        FileLog.info("RecentGroupDbManager", "getRecentGroupFromDB end size= " + returnList.size());
        // Each item's absolute path is looked up in the label map; paths that are absent get type
        // 0.
        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();

        for (PackageRecord groupData : returnList) {
            Iterator<FileCache> iterator = groupData.getItems().iterator();
            while (iterator.hasNext()) {
                FileCache fileCache = iterator.next();
                if (fileCache.getFile() != null) {
                    Integer labelType = labelMap.getOrDefault(fileCache.getFile().getAbsolutePath(),0);
                    if (labelType != null) {
                        fileCache.setFileLabelType(labelType);
                    }
                }
            }
        }
        return returnList;
    }

    /**
     * Uses NO_CHECK and showDress false, so there is no early dispatch and nothing is pinned.
     * needDress is forwarded as needInit.
     */
    public ArrayList<PackageRecord> getRecentGroupFromDB(Handler handler, int maxNumEachTime, boolean sort, boolean fromShare, boolean needDress) {
        return this.queryRecentGroupFromDb(handler,maxNumEachTime, sort, fromShare, ScanCheckMode.NO_CHECK, false,needDress);
    }

    /**
     * Sends recent items to the handler without grouping. These are items under internal storage,
     * changed in the last thirty days and not deleted, newest modified first. The first 200 kept
     * items go in one message, and all later items go in a final message marked finished.
     */
    public void getRecentGroupFromDBForIxveTro(Handler handler) {
        FileLog.info("RecentGroupDbManager", "getRecentGroupFromDBForIxveTro start");
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();

        String sortString = new StringBuilder(MODIFIED_ORDER)
                .append(",").append("_rid").append(" DESC").toString();
        String cutOff = buildModifiedAfterClause("date_modified");
        // For a storage path P and cutoff S, the final selection reads "date_modified > S AND
        // file_path LIKE 'P%' AND deleted != 1", which is a prefix match on the path.
        String inset = new StringBuilder("file_path").append(" LIKE ").append("'")
                .append(StoragePathManager.getInstance().getInternalStoragePath()).append("%").append("'")
                .append(" AND ").append("deleted").append(" != ").append(1).toString();
        if (!TextUtils.isEmpty(cutOff)) {
            inset= new StringBuilder(cutOff).append(" AND ").append(inset).toString();
        }
        Cursor cursor = null;
        try {
            int limit=200;
            cursor = contentResolver.query(MediaStoreConstants.recentItemsUri, null,inset, null, sortString);
            if (cursor != null && cursor.getCount() !=0) {
                int pathCoumn = cursor.getColumnIndex("file_path");
                int typeCoumn = cursor.getColumnIndex("media_type");
                int idColumn = cursor.getColumnIndex("_id");
                int ridColumn = cursor.getColumnIndex("_rid");
                int takenColumn = cursor.getColumnIndex("datetaken");
                int sizeColumn = cursor.getColumnIndex("duration");
                int fileSizeColumn = cursor.getColumnIndex("file_size");
                int mimeColumn = cursor.getColumnIndex("mime_type");

                FileLog.info("RecentGroupDbManager", "getRecentItemFromDB cur.getCount()=" + cursor.getCount());
                boolean last=false;
                boolean firstQuery = true;


                ArrayList<FileCache> local_item_list = new ArrayList<>();
                String path=null;

                while(cursor.moveToNext()){
                    path = cursor.getString(pathCoumn);
                    // Items under these four directories are left out of the stream.
                    if(path.contains(RecentFileUtil.LC_AGENT_DIRECTORY_PATH)||path.contains(RecentFileUtil.BETACLUB_DIRECTORY_PATH)||path.contains(RecentFileUtil.HI_VIEW_DIRECTORY_PATH)||path.contains(RecentFileUtil.HI_VIEW_TUNNEL_DIRECTORY_PATH)){
                        continue;
                    }
                    FileCache fileCache = FileCacheHelper.createFromPath(path,false);
                    fileCache.setId(cursor.getInt(idColumn));
                    fileCache.setRid(cursor.getInt(ridColumn));
                    // The modification time comes from the file system, not from the cursor.
                    fileCache.setLastModified(fileCache.getFile().lastModified());
                    fileCache.setDateTaken(cursor.getLong(takenColumn));
                    fileCache.setMimeType(cursor.getString(mimeColumn));
                    int type = cursor.getInt(typeCoumn);
                    fileCache.setPicture(type==0);
                    fileCache.setFileType((byte)type);
                    fileCache.setFileCategory(type);
                    fileCache.setBig(true);
                    fileCache.setFromRecent(true);
                    fileCache.setFileSize(cursor.getLong(fileSizeColumn));
                    // The duration column is stored through setLastAccessTime, the same as in
                    // fillRecentItems.
                    fileCache.setLastAccessTime(cursor.getInt(sizeColumn));
                    fileCache.setIsFile(true);
                    local_item_list.add(fileCache);

                    // Only the first 200 kept items are sent early; after that firstQuery is false
                    // and everything else collects into one list. Example: 450 kept rows give a
                    // message of 200 with isFinish false, then 250 with isFinish true. If the
                    // 200th item was the cursor's last row, that first message already finishes
                    // and no trailing message is sent.
                    if(firstQuery&&local_item_list.size()==limit){
                        last=cursor.isLast();
                        sendQueryResult(handler,last,local_item_list);
                        local_item_list=new ArrayList<>();;
                        firstQuery=false;
                    }
                }
                if(!last){
                    sendQueryResult(handler,true,local_item_list);
                }
            } else {
                // An empty or null result still sends a finished message with an empty list, so
                // the receiver is not left waiting.
                sendQueryResult(handler, true, new ArrayList<>());
            }
        } catch (Exception e) {
            setLoading(true);
            FileLog.error("RecentGroupDbManager", "getRecentGroupFromDBForIxveTro");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Produces "field > S", where S is what daysAgoSeconds returns for the current time and 30.
     * Example: "date_modified > S". The result always contains the field, so it is never empty.
     */
    public final String buildModifiedAfterClause(String field){
        StringBuilder cutOff = new StringBuilder(24);
        long dateThirtyDaysAgo = RecentFileUtil.daysAgoSeconds(System.currentTimeMillis(), 30);
        cutOff.append(field).append(" > ").append(dateThirtyDaysAgo);
        return cutOff.toString();
    }
    /**
     * Starts with " and " so it can be appended straight after the time clause. Example: ids 3, 7
     * and 9 give " and group_id in(3,7,9)", in HashMap iteration order.
     */
    public final String buildGroupIdClause(HashMap<Integer, PackageRecord> map,String relation){
        StringBuilder clause = new StringBuilder(" and ")
                .append("group_id").append(" ").append(relation).append("(");
        int itemCount=0;
        int mapSize = map.size();
        // Counting against the map size puts a comma after every key except the last.
        for (Integer num : map.keySet()) {
            itemCount++;
            if (itemCount!= mapSize) {
                clause.append(num).append(",");
            } else {
                clause.append(num);
            }
        }
        clause.append(")");
        return clause.toString();
    }

    /**
     * True only for NEED_CHECK and FIRST_PAGE_CHECK. Any other mode gives false.
     */
    public final boolean needsCheck(@NonNull ScanCheckMode checkMode) {
        return checkMode == ScanCheckMode.NEED_CHECK || checkMode == ScanCheckMode.FIRST_PAGE_CHECK;
    }

    /**
     * Fires only when the map holds exactly ten groups, no batch clause exists yet, and early
     * delivery is enabled. The clause is set on the first firing, so this happens at most once per
     * query.
     */
    public final boolean isBatchFull(HashMap<Integer, PackageRecord> map,boolean shouldRefresh,String alreadyClause) {
        return map.size() == 10 && alreadyClause == null && shouldRefresh;
    }

    public final boolean shouldResetCheck(boolean isNeedCheck, ScanCheckMode checkMode, HashMap<Integer, PackageRecord> map) {
        return isNeedCheck && checkMode == ScanCheckMode.FIRST_PAGE_CHECK && map.size() == 10;
    }

    /**
     * Reads the item table and appends each non-deleted row to the item list of the group whose id
     * equals its group_id, in newest-modified order. Rows whose group is not in the map are
     * ignored. The query sits outside the try, so its exceptions reach the caller, and loop
     * exceptions also propagate once the finally closes the cursor.
     */
    public void fillRecentItems(@NonNull HashMap<Integer, PackageRecord> map, String alreadyClause) {
        FileLog.info("RecentGroupDbManager", "getRecentItemFromDB start");
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
        String sortString = new StringBuilder(MODIFIED_ORDER)
                .append(",").append("_rid").append(" DESC").toString();
        String inset = buildModifiedAfterClause("date_modified");
        // With a null clause, items of every group in the time window are read, and the map lookup
        // alone decides which rows are kept.
        if (alreadyClause != null) {
            inset = new StringBuilder(inset).append(alreadyClause).toString();
        }
        Cursor cursor = contentResolver.query(MediaStoreConstants.recentItemsUri, null,inset, null, sortString);
        try {
        if (cursor != null && cursor.getCount() != 0) {
            int groupColumn = cursor.getColumnIndex("group_id");
            int pathColumn = cursor.getColumnIndex("file_path");
            int typeColumn = cursor.getColumnIndex("media_type");
            int _idColumn = cursor.getColumnIndex("_id");
            int ridColumn = cursor.getColumnIndex("_rid");
            int takenColumn = cursor.getColumnIndex("datetaken");
            int removeTempColumn = cursor.getColumnIndex("deleted");
            int durationColumn = cursor.getColumnIndex("duration");
            int modifiedColumn = cursor.getColumnIndex("date_modified");
            int sizeColumn = cursor.getColumnIndex("file_size");

            FileLog.info("RecentGroupDbManager", "getRecentItemFromDB cur.getCount()=" + cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.getInt(removeTempColumn) != 1) {
                    PackageRecord myGroupData = map.get(cursor.getInt(groupColumn));
                    if (myGroupData != null) {
                        ArrayList<FileCache> list = myGroupData.getItems();
                        // The list is created on first use and stored back on the group.
                        if (list == null) {
                            list = new ArrayList<>();
                            myGroupData.setItems(list);
                        }
                        String cover = cursor.getString(pathColumn);
                        // This check runs after the list is created, so a group whose only items
                        // sit in these directories ends with an empty list. sortGroupItems then
                        // drops that group.
                        if(cover.contains(RecentFileUtil.LC_AGENT_DIRECTORY_PATH)||cover.contains(RecentFileUtil.BETACLUB_DIRECTORY_PATH)||cover.contains(RecentFileUtil.HI_VIEW_DIRECTORY_PATH)||cover.contains(RecentFileUtil.HI_VIEW_TUNNEL_DIRECTORY_PATH)){
                            continue;
                        }
                        FileCache fileCache = FileCacheHelper.createFromPath(cover,false);
                        DrmUtils.checkDrmStatus(fileCache);
                        fileCache.setId(cursor.getInt(_idColumn));
                        fileCache.setRid(cursor.getInt(ridColumn));
                        // This int value is what sortGroupItems uses to refresh the group's update
                        // time.
                        fileCache.setDateModify(cursor.getInt(modifiedColumn));
                        fileCache.setDateTaken(cursor.getLong(takenColumn));
                        int type = cursor.getInt(typeColumn);
                        fileCache.setPicture(type==0);
                        fileCache.setFileType((byte)type);
                        fileCache.setFileCategory(type);
                        fileCache.setBig(true);
                        fileCache.setFromRecent(true);
                        fileCache.setFileSize(cursor.getLong(sizeColumn));
                        fileCache.setLastAccessTime(cursor.getInt(durationColumn));
                        fileCache.setIsFile(true);
                        list.add(fileCache);
                    }
                }
            }
            FileLog.info("RecentGroupDbManager", "getRecentItemFromDB end " + map.size());
        }
        } finally {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                FileLog.error("RecentGroupDbManager", "getRecentListFromDB ERROR");
            }
        }
        }
    }
    /**
     * Runs only when sort is true. Groups with a null or empty item list are removed. Every other
     * group takes the first item's dateModify as its update time when that value is positive and
     * different, and then its items are sorted. The first item is read before sorting, so it is
     * the newest by date_modified in query order.
     */
    public final void sortGroupItems(ArrayList<PackageRecord> list, boolean sort) {
        if (sort && list != null && list.size() > 0) {
            ArrayList<PackageRecord> emptyGroups = new ArrayList<>();
            for (PackageRecord data : list) {
                if (data.getItems() == null || data.getItems().size() == 0) {
                    emptyGroups.add(data);
                } else {
                    long modifyTime = data.getItems().get(0).getDateModify();
                    if (modifyTime > 0 && data.getLastUpdateTime() != modifyTime) {
                        FileLog.info("RecentGroupDbManager", "update group time");
                        data.setLastUpdateTime(modifyTime);
                    }
                    Collections.sort(data.getItems());
                }
            }
            // Removal happens after the loop so the list is not changed while it is being
            // iterated.
            list.removeAll(emptyGroups);
        }
    }
    /**
     * The receiver gets what 2, arg1 7, the list in obj, and the finish flag under "isFinish" in
     * the bundle. A null handler drops the result silently.
     */
    public final void sendQueryResult(Handler handler,boolean flag,ArrayList<FileCache> photoFileList){
        FileLog.error( "RecentGroupDbManager", "sendQueryResultMsg");
        if(handler!=null){
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFinish", flag);
            msg.what = 2;
            msg.arg1 = 7;
            msg.setData(bundle);
            msg.obj = photoFileList;
            handler.sendMessage(msg);
        }
    }

    public void setLoading(boolean value) {
        this.loading = value;
    }

    /**
     * For each item added in the last thirty days, the first group in list order is chosen that
     * has the same type, a range containing the item's modified date, and an equal package. For
     * package-less items, the parent path must equal the group's summary instead. A match queues a
     * group_id update. No match creates a group with the next id at the front of the list. The
     * groups are saved, and the queued updates are applied after the cursor closes.
     */
    public final boolean updateRecentGroups(Handler handler, boolean flag) {
        FileLog.info("RecentGroupDbManager", "updateRecentGroupDB:needGetRecentGroup:" + flag);
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
        ArrayList<PackageRecord> groups;

        Cursor cursor = null;
        String cutOff = buildModifiedAfterClause("date_added");
        ArrayList<ContentProviderOperation> updateList = new ArrayList<>();
        try {
            cursor = contentResolver.query(MediaStoreConstants.recentItemsUri, null,cutOff, null, MODIFIED_ORDER);
            if (cursor != null && cursor.getCount() !=0) {
                // Existing groups are loaded only when the item query returned rows. Otherwise
                // nothing is saved and no updates are applied.
                groups = getGroupList(handler,flag);
                // New groups get ids counting up from this maximum, one per unmatched item.
                long maxNum = RecentFileUtil.maxId(groups);
                int pathColumn = cursor.getColumnIndex("file_path");
                int parentPathColumn = cursor.getColumnIndex("parent_path");
                int pkgColumn = cursor.getColumnIndex("package");
                int modifiedColumn = cursor.getColumnIndex("date_modified");
                int cardTypeColumn = cursor.getColumnIndex("media_type");
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathColumn);
                    // The directory prefix, including its trailing separator, becomes the path of
                    // any new group created for this item.
                    String headString = getHeadString(path, path.lastIndexOf(File.separator));
                    int type = cursor.getInt(cardTypeColumn);
                    long modifiedDate = cursor.getLong(modifiedColumn);
                    String pkgName = cursor.getString(pkgColumn);
                    String parentPath = cursor.getString(parentPathColumn);
                    boolean exists = false;
                    for (PackageRecord groupData : groups) {
                        long currentGroupId = groupData.getSize();
                        boolean inRange = groupData.isWithinRange(modifiedDate);
                        if (type == groupData.getType() && inRange) {
                            // The package test takes precedence, so an item with a package is
                            // never matched by parent path. An item with neither a package nor a
                            // parent path never matches and always starts a new group.
                            if (pkgName != null) {
                                if (!pkgName.equals(groupData.getPkgName())) {
                                    continue;
                                }
                                // break stops at the first match. New groups are inserted at index
                                // 0, so they are tried before older ones.
                                exists = this.addGroupUpdateOperation(updateList,currentGroupId, path);
                                break;
                            } else if (parentPath != null) {
                                if (!parentPath.equals(groupData.getSummary())) {
                                    continue;
                                }
                                exists = this.addGroupUpdateOperation(updateList,currentGroupId, path);
                                break;
                            } else
                                continue;
                        }
                    }
                    if (!exists) {
                        maxNum++;
                        PackageRecord myGroupData = new PackageRecord();;
                        // Package groups keep an empty summary. Only package-less groups store the
                        // parent path, which is what the parent-path comparison above reads.
                        if (!TextUtils.isEmpty(pkgName)) {
                            parentPath = "";
                        }
                        myGroupData.setSummary(parentPath);
                        myGroupData.setType(type);
                        myGroupData.setPkgName(pkgName);
                        myGroupData.setLastUpdateTime(modifiedDate);
                        myGroupData.setTimestampSeconds(modifiedDate);
                        myGroupData.setSize(maxNum);
                        myGroupData.setPath(headString);
                        groups.add(0, myGroupData);
                    }
                }
                RecentFileUtil.saveRecentGroupData(groups);
            }
        } catch (Exception e) {
            FileLog.error("RecentGroupDbManager", "updateRecentGroupDB ERROR");
        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after the cursor is closed, and also after a caught exception, applying whatever
        // was queued by then.
        applyBatchInChunks(contentResolver, updateList);
        return TextUtils.isEmpty("");
    }

    /**
     * Queues an update that sets group_id on rows whose file_path equals path. The path is a bound
     * selection argument, so quotes in it need no escaping. It returns true even when the list is
     * null and nothing is queued, and the caller uses that value as its match flag.
     */
    public final boolean addGroupUpdateOperation(ArrayList<ContentProviderOperation> operations, long groupId, String path) {
        if (operations != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("group_id", groupId);
            operations.add(ContentProviderOperation.newUpdate(MediaStoreConstants.recentItemsUri)
                    .withValues(contentValues)
                .withSelection("file_path = ?", new String[]{path}).build());
        }
        return true;
    }
}
