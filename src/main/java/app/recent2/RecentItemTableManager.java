/*
 * Keeps the recent-files item and group tables behind a content provider in step with the platform
 * media store and with cloud file models. It groups recently modified files into cards
 * (PackageRecord) by owning package or folder, file type and modification time, and queues one row
 * per file. A full rebuild (scanRecentFiles) walks back over 30 days in 10-day windows through
 * queryRecentCards and generateRecentCards. An incremental refresh (updateRecentCardList) diffs
 * stored rows against the media store and cloud models, deletes superseded rows and adds new ones
 * through addRecentCards. Results reach the UI as Message objects passed to RecentDataDispatcher.
 * The singleton's scanning, status and updating fields are shared, and clearing scanning through
 * stopScan or resetStatus makes the scan loops return early.
 */
package app.recent2;

import app.file.FileInfoHelper;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import app.file4.FileTypeResolver;
import app.file.FileInfoHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.bitmap.LocalBitmapCache;
import app.cache2.MediaSelection;
import app.cache2.RecentFileUtil;
import app.cloudfile.FileModel;
import app.config.AppState;
import fileutil.FileUtils2;
import app.filetype.FileTypeMatcher;
import app.log2.LogMaskUtil;
import app.log3.FileLog;
import app.provider.MediaStoreConstants;
import app.scan3.PathInfo;
import app.scan3.StoragePathManager;
import app.sync.RecentDataDispatcher;
import app.util3.CloudPrefs;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import model.PackageRecord;
import ui.DeviceFeatures;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * RecentItemTable 表的数据的增删改查操作。
 */
public class RecentItemTableManager {

    private static final String TAG = "RecentItemTableManager";

    /**
     * Singleton holder used by getInstance with double-checked locking. It is volatile so a thread
     * that sees it non-null also sees a fully built object. setStatus, resetStatus and
     * filterCommonType all lock on this same instance.
     */
    public static volatile RecentItemTableManager instance;

    /**
     * Zero means idle. hasStatus reports any non-zero value, setStatus writes it and resetStatus
     * returns it to 0, each under the singleton lock.
     */
    public int status;
    /**
     * Cooperative stop flag for the media scan. scanRecentFiles sets it true, and stopScan and
     * resetStatus clear it. queryRecentCards, generateRecentCards and scanRecentFiles poll it
     * between rows and windows and return early. It is volatile so a clear made on another thread
     * is seen by the scanning loop.
     */
    public volatile boolean scanning;
    /**
     * Set false by scanRecentFiles once it has wiped and rewritten the recent tables; callers read
     * it through isCleanPending.
     */
    public boolean cleanPending;
    /**
     * Cleared by sendResult on every result message it dispatches; other callers set it through
     * setUpdating.
     */
    public boolean updating;
    /**
     * When true, updateRecentCardList sends a refresh message (arg1 7 or 29) even when nothing was
     * added, deleted or cleaned.
     */
    public boolean forceRefresh;

    /**
     * SQL fragment that matches compressed archives. It is built once in the static initializer
     * below and spliced into the recent-file filter by buildRecentSelection.
     */
    public static String mimeSelection;
    /**
     * Matches media rows whose _data path ends in .apk; it is ORed into the recent-file filter
     * next to the archive fragment.
     */
    public static String apkSelection = new StringBuilder(32).
            append(MediaStore.MediaColumns.DATA).append(" LIKE '%.apk'").toString();

    static {
        // Each entry of FileTypeMatcher.compressMimeTypes becomes "(mime_type='…') OR ", so the
        // loop always leaves a trailing OR that the .rar and .7z LIKE terms appended next
        // complete. With two MIME types a and b the result reads ((mime_type='a') OR
        // (mime_type='b') OR (_data LIKE '%.rar')OR (_data LIKE '%.7z') ). With an empty list only
        // the two extension tests remain.
        int mimeSize = FileTypeMatcher.compressMimeTypes.size();
        StringBuilder mime = new StringBuilder(256);
        mime.append("(");
        for (int i = 0; i < mimeSize; i++) {
            mime.append("(");
            mime.append(MediaStore.MediaColumns.MIME_TYPE);
            mime.append("='");
            mime.append(FileTypeMatcher.compressMimeTypes.get(i));
            mime.append("') OR ");
        }
        mime.append("(").append(MediaStore.MediaColumns.DATA).
                append(" LIKE '%.rar')").append("OR (").append(MediaStore.MediaColumns.DATA).
                append(" LIKE '%.7z')").append(" )");
        mimeSelection = mime.toString();
    }

    /**
     * 根据媒体库类型和 mime 类型得到文件分类
     *
     * @param mediaType 媒体库中的 media_type
     * @param path 文件路径
     * @param mime mime 类型
     * @return 文件分类
     */
    public static int classifyFileType(int mediaType, String path, String mime) {
        // Maps a media-store media_type plus MIME and path to this class's category code, tested
        // in a fixed order. The result is picture (0) when media_type is 1 or the MIME starts with
        // image/, except for the two CAD MIME types tested here. Otherwise it is audio (1, the
        // default) when media_type is 2 or the MIME starts with audio/, and after that video 2,
        // .apk 5, archive 4, document 3 or other 6. Example: media_type 0 with a null MIME and
        // path /d/x.apk gives 5.
        boolean isDwg = TextUtils.equals("image/vnd.dwg", mime);
        int fileType = 1;
        // The MIME tests lowercase with Locale.ENGLISH, so "IMAGE/PNG" also counts. The isEmpty
        // check guards toLowerCase against a null MIME. A DWG or DXF file with media_type 1 skips
        // this branch and falls through to the video, apk, archive and document checks.
        if (!isDwg && !TextUtils.equals("image/vnd.dxf", mime)
                && (mediaType == 1 || !TextUtils.isEmpty(mime) && mime.toLowerCase(Locale.ENGLISH).startsWith("image/"))) {
            fileType = 0;
        } else if (mediaType != 2 && (TextUtils.isEmpty(mime) || !mime.toLowerCase(Locale.ENGLISH).startsWith("audio/"))) {
            fileType = 3;
            // Order settles ties: a video MIME or media_type 3 wins over an .apk suffix, and the
            // case-sensitive .apk test runs before the archive test. Only files that
            // FileTypeMatcher.isDocument rejects end as 6; the rest stay 3.
            if (mediaType == 3 || !TextUtils.isEmpty(mime) && mime.toLowerCase(Locale.ENGLISH).startsWith("video/")) {
                fileType = 2;
            } else if (path != null && path.endsWith(".apk")) {
                fileType = 5;
            } else if (path != null && FileTypeMatcher.isCompressFile(path, mime)) {
                fileType = 4;
            } else if (!FileTypeMatcher.isDocument(path, mime)) {
                fileType = 6;
            }
        }
        return fileType;
    }

    /**
     * 移除没有包名且摘要路径为系统路径的卡片
     *
     * @param cardList 卡片列表
     */
    public static void removeEmptyCards(ArrayList<PackageRecord> cardList) {
        // Drops cards that have no package name and whose summary folder AppState.isSystemPath
        // accepts. The list is changed in place through the iterator, so no
        // ConcurrentModificationException arises. Null or empty lists are left untouched.
        if (cardList != null && !cardList.isEmpty()) {
            Iterator<PackageRecord> iterator = cardList.iterator();
            while (iterator.hasNext()) {
                PackageRecord card = iterator.next();
                if (TextUtils.isEmpty(card.getPkgName()) && AppState.isSystemPath(card.getSummary())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 最近列表查询媒体库的公共条件：大小大于0的图片、音频、视频、文档、压缩包和安装包
     *
     * @return 查询条件
     */
    public static StringBuilder buildRecentSelection() {
        // Assembles the shared WHERE fragment. It requires size > 0 and the exclusion clause, then
        // one parenthesised OR group. The group covers media types 1–3 (plus the keyword clause)
        // and the document, archive and apk tests (plus the all-media clause). The
        // excluded-subdirectory clause comes last. The replace strips the plain-text and HTML MIME
        // terms only when MediaSelection.mimeOrExtensionClause contains that exact substring. A
        // StringBuilder is returned so callers can append it after their own time or id
        // conditions.
        return new StringBuilder().append("(").append(MediaStore.MediaColumns.SIZE).append(" > 0 ) AND ")
                .append(RecentFileUtil.buildExcludeSelection()).append(" AND ")
                .append("(").append("(media_type = 1 OR media_type = 2 OR media_type = 3)")
                .append(RecentFileUtil.buildKeywordSelection())
                .append(" OR ").append("(")
                .append(MediaSelection.mimeOrExtensionClause.replace(
                        "(mime_type='text/plain') OR (mime_type='text/html') OR ", "")).append(" OR ")
                .append(mimeSelection).append(" OR ").append(apkSelection).append(")")
                .append(RecentFileUtil.buildAllMediaSelection()).append(")")
                .append(RecentFileUtil.buildExcludedSubdirSelection());
    }

    /**
     * Multiplies the seconds value from RecentFileUtil.daysAgoSeconds back into milliseconds. This
     * lets scanRecentFiles keep its window cursor in milliseconds and divide by 1000 only when it
     * fills query arguments.
     */
    public static long shiftTimeSeconds(long time, int offsetDays) {
        return RecentFileUtil.daysAgoSeconds(time, offsetDays) * 1000L;
    }

    /**
     * 获取RecentItemTableManager实例
     *
     * @return RecentItemTableManager 对象
     */
    public static RecentItemTableManager getInstance() {
        // Double-checked locking. The unsynchronized null test keeps later calls lock-free, and
        // the second test inside the lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (RecentItemTableManager.class) {
                if (instance == null) {
                    instance = new RecentItemTableManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns media-store rows into FileInfo objects for the incremental refresh. Column indexes are
     * looked up once before the loop, and rows under system paths are skipped. A null or empty
     * cursor yields an empty list, never null. rid holds the media-store _ID and hasRid marks it
     * valid, so addNewCardValues writes it into _rid instead of -1.
     */
    public final ArrayList<FileInfo> readMediaItems(Cursor cursor) {
        ArrayList<FileInfo> mediaStoreList = new ArrayList<>();
        if (cursor != null && cursor.getCount() != 0) {
            int colIdIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int colPathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);   //文件路径
            int colMimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int colMediaTypeIndex = cursor.getColumnIndex("media_type");
            int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
            int generationAddedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.GENERATION_ADDED);
            int generationModifiedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.GENERATION_MODIFIED);
            int fileSizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);

            // Read once before the loop. While HiDiskCommonUtil.counter is non-zero, each row's
            // path is also checked on disk and rows whose file is absent are dropped. Otherwise
            // rows are taken without a file-system check.
            boolean isSdCardScanStatusOngoing = 0 != HiDiskCommonUtil.counter.get();
            while (cursor.moveToNext()) {
                String path = cursor.getString(colPathIndex);
                if (AppState.isSystemPath(path)) {
                    continue;
                }
                if (isSdCardScanStatusOngoing && !HiDiskCommonUtil.fileExists(path)) {
                    continue;
                }
                String mime = cursor.getString(colMimeIndex);
                int mediaType = cursor.getInt(colMediaTypeIndex);
                mediaType = classifyFileType(mediaType, path, mime);
                // A file classed as 6 whose path contains a dot gets a second chance: the MIME is
                // re-resolved from the extension. Only if that yields a code other than 6 are both
                // MIME and type replaced; otherwise the media-store MIME and code 6 are kept.
                if (mediaType == 6 && !TextUtils.isEmpty(path) && path.lastIndexOf(".") != -1) {
                    String tempMime = FileTypeResolver.resolve(path, false).getMimeType();
                    int fileType = HiDiskCommonUtil.getFileTypeCode(tempMime, path);
                    if (fileType != 6) {
                        mime = tempMime;
                        mediaType = fileType;
                    }
                }
                FileInfo fileInfo = new FileInfo();
                int dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                fileInfo.rid = cursor.getInt(colIdIndex);
                fileInfo.generationAdded = cursor.getLong(generationAddedIndex);
                fileInfo.generationModified = cursor.getLong(generationModifiedIndex);
                fileInfo.path = path;
                fileInfo.modifyTime = cursor.getLong(dateIndex);
                fileInfo.mimeType = mime;
                fileInfo.mediaType = mediaType;
                fileInfo.deleted = 0;
                // duration is stored as read from the media store; addNewCardValues later copies
                // it into the row and into the item's lastAccessTime.
                fileInfo.duration = cursor.getInt(durationIndex);
                fileInfo.hasRid = true;
                fileInfo.size = cursor.getLong(fileSizeIndex);
                mediaStoreList.add(fileInfo);
            }
        }
        return mediaStoreList;
    }

    /**
     * Fills RecentFileUtil's package and display-name caches for a folder, so later lookups in
     * addRecentCards and generateRecentCards are cache reads. A package lookup runs only when
     * neither cache has a value, and its result is stored even when empty. The display path is
     * computed only when both values are still empty after that lookup. A stored summary therefore
     * suppresses both lookups on later calls for the same folder.
     */
    public final void cacheFolderInfo(String folderPath, boolean isRemainingTimeGt30, boolean isHasPathForClone,
        boolean isCloneMountExist, final PathInfo pathInfo) {
        // The name cache is keyed by the lowercased folder path, while the package cache uses the
        // path as given. Readers must apply the same lowercasing, as addRecentCards and
        // generateRecentCards do, to hit the name entry.
        final String folderPathLower = folderPath.toLowerCase(Locale.ENGLISH);
        String summaryFolder = RecentFileUtil.getNameCache().get(folderPathLower);
        String packageName = RecentFileUtil.getPathCache().get(folderPath);
        // Prevent query this apk if summaryFolder/packageName maybe null.
        if (isEmptyPair(packageName, summaryFolder)) {
            packageName = FileInfoHelper.getPkgByFolder(folderPath, isRemainingTimeGt30, isHasPathForClone,
                isCloneMountExist);
            RecentFileUtil.getPathCache().put(folderPath, packageName);
        }
        if (isEmptyPair(packageName, summaryFolder)) {
            summaryFolder = StoragePathManager.getInstance().toDisplayPath(folderPath, true, false, pathInfo);
            RecentFileUtil.getNameCache().put(folderPathLower, summaryFolder);
        }
    }

    /**
     * Reads one time window of media-store rows, oldest modification first, into FileCache objects
     * for generateRecentCards. It returns null when the cursor is null or empty, and also when
     * scanning is cleared mid-read. Any other exception is logged and the rows gathered so far are
     * returned. Paths already in existIds, unsafe paths and system paths are skipped.
     */
    public final ArrayList<FileCache> queryRecentCards(ContentResolver resolver, Uri uri, String where,
        String[] whereArgs, Set<String> existIds) {
        FileLog.i(TAG, "initRecentCardList getRecentFile start");
        ArrayList<FileCache> fileList = new ArrayList<>();
        Cursor cursor = null;
        try {
            FileLog.i(TAG, "initRecentCardList start");
            cursor = resolver.query(uri, MediaStoreConstants.projectionColumns, where, whereArgs,
                MediaStore.MediaColumns.DATE_MODIFIED, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            int colIdIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int colPathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);   //文件路径
            int fileDateModify = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            int mimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int mediaTypeIndex = cursor.getColumnIndex("media_type");
            int genAddedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.GENERATION_ADDED);
            int genModifiedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.GENERATION_MODIFIED);
            int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
            int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            while (cursor.moveToNext()) {
                /*
                 * 每次初始化时候浏览status值，如果置位Stop模式，则停止；
                 */
                 if(!scanning){
                     // Returning null on a stop lets scanRecentFiles check scanning and end the
                     // whole scan instead of moving to the next window.
                     cursor.close();
                     return null;
                 }
                String path = cursor.getString(colPathIndex);
                if (!HiDiskCommonUtil.isSafePath(path)) {
                    continue;
                }

                if (AppState.isSystemPath(path)) {
                    continue;
                }
                // A category-6 row builds its FileCache with the error flag set, and further below
                // its MIME is re-resolved from the extension.
                boolean isOctTypeError = false;
                String mime = cursor.getString(mimeIndex);
                int mediaType = cursor.getInt(mediaTypeIndex);
                mediaType = classifyFileType(mediaType, path, mime);
                if (mediaType == 6) {
                    isOctTypeError = true;
                }
                FileCache fileItem = FileCacheHelper.createFromPath(path, isOctTypeError);
                // The do/while(false) wrapper provides a break target, so a path already present
                // in existIds ends handling of this row without a flag or a nested if.
                do {
                    if (fileItem.isFile()) {
                        if (existIds.contains(path)) {
                            break;
                        }
                        fileItem.setRid(cursor.getInt(colIdIndex));
                        fileItem.setDateModify(cursor.getLong(fileDateModify));
                        fileItem.setGenertationAdd(cursor.getLong(genAddedIndex));
                        fileItem.setGenertationModified(cursor.getLong(genModifiedIndex));
                        fileItem.setMimeType(mime);
                        fileItem.setPicture(mediaType == 0); // 0为图片
                        fileItem.setFileType((byte) mediaType);
                        fileItem.setSubFileInfo("");
                        fileItem.setBig(true);
                        fileItem.setFromRecent(true);
                        fileItem.setFileSize(cursor.getLong(sizeIndex));// 文件大小
                        // The media-store duration is carried in the lastAccessTime field;
                        // addCardValues writes it back out as the duration column.
                        fileItem.setLastAccessTime(cursor.getInt(durationIndex));
                        // For a category-6 file with an extension, the MIME resolved from the
                        // extension is applied when HiDiskCommonUtil.applyMimeType accepts it.
                        // Otherwise setFileType recomputes the item's type from that MIME and the
                        // path.
                        if (isOctTypeError && path.lastIndexOf(".") != -1) {
                            final String tempMime = FileTypeResolver.resolve(path, false).getMimeType();
                            if (HiDiskCommonUtil.applyMimeType(fileItem, tempMime)) {
                                fileItem.setMimeType(tempMime);
                            } else {
                                HiDiskCommonUtil.setFileType(fileItem, fileItem.getFilePath(), tempMime, false);
                            }
                        }
                        DrmUtils.checkDrmStatus(fileItem);
                        fileList.add(fileItem);
                    }
                } while (false);
            }
        } catch (Exception e) {
            FileLog.e(TAG, "getRecentCardList load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        FileLog.i(TAG, "initRecentCardList getRecentFile end  " + fileList.size());
        return fileList;
    }

    /**
     * Builds the candidate map that diffRecentItems compares against stored rows. Locally modified
     * files from RecentFileUtil.getModifiedFilesMap come first, or an empty map when that returns
     * null. Cloud entries from buildFileMap are laid over them, and because putAll runs last, a
     * cloud entry whose file id equals a local key replaces the local one.
     */
    public final HashMap<String, FileInfo> mergeRecentMap(ArrayList<FileModel> fileModelList, long dateTime) {
        HashMap<String, FileInfo> useToFilterFilesMap = RecentFileUtil.getModifiedFilesMap(dateTime);
        if (useToFilterFilesMap == null) {
            useToFilterFilesMap = new HashMap<>();
        }
        useToFilterFilesMap.putAll(buildFileMap(fileModelList, dateTime));
        return useToFilterFilesMap;
    }

    /**
     * scan the recent file, will auto end
     *
     * @param scanCount scanCount
     * @param handler Handler
     */
    public void scanRecentFiles(int scanCount, Handler handler) {
        // Queries the media store in 10-day windows going back from now until 30 days ago,
        // grouping each window into cards with generateRecentCards. Card ids continue from
        // RecentFileUtil.maxId of the cards gathered so far. The first window has only a lower
        // bound, so files dated in the future are included; later windows use (older, newer]. When
        // daysAgoSeconds steps whole days this makes three queries: newer than 10 days, 10–20
        // days, and 20–30 days. A return on a cleared scanning flag leaves the tables and the scan
        // count as they are at that point.
        FileLog.i(TAG, "initRecentCardList scanCount:" + scanCount);
        final StringBuilder builderScan = buildRecentSelection();
        String whereScanRepeatedTime = new StringBuilder().append("(").
            append(MediaStore.MediaColumns.DATE_MODIFIED).append(" <= ").append("? AND ").
            append(MediaStore.MediaColumns.DATE_MODIFIED).append(" > ?").append(")  AND ").
            append(builderScan).toString();
        String whereScanTime = new StringBuilder().append("(").append(MediaStore.MediaColumns.DATE_MODIFIED).
            append(" > ?").append(")  AND ").append(builderScan).toString();
        ArrayList<PackageRecord> sourceList = new ArrayList<>();
        ArrayList<PackageRecord> appList = new ArrayList<>();
        ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
        String[] args = new String[2];
        HashSet<String> existIds = new HashSet<>();
        long currentTime = System.currentTimeMillis();
        // endTime is in milliseconds like currentTime, because shiftTimeSeconds scales back by
        // 1000.
        long endTime = shiftTimeSeconds(currentTime, 30);
        Uri filesUri = MediaStoreConstants.filesContentUri.buildUpon().build();
        scanning = true;
        boolean isFirstScan = 0 == scanCount;
        // recent metadata post to db or cardList
        ArrayList<ContentValues> metaList = new ArrayList<>();
        int cardCount = 0;
        int queryCount = 0;
        boolean isExecuteInit = false;
        while (currentTime > endTime) {
            // args[0] is this window's upper bound in seconds, and args[1] its lower bound after
            // stepping 10 days back. Both are strings because ContentResolver selection arguments
            // are strings.
            args[0] = "" + currentTime / 1000L;
            currentTime = shiftTimeSeconds(currentTime, 10);
            args[1] = "" + currentTime / 1000L;
            ArrayList<FileCache> fileList;
            if (queryCount == 0) {
                fileList = queryRecentCards(resolver, filesUri, whereScanTime, new String[] {args[1]}, existIds);
            } else {
                fileList = queryRecentCards(resolver, filesUri, whereScanRepeatedTime, args, existIds);
            }
            ++queryCount;
            // A null list means either an empty window, which moves on to the next one, or a stop
            // requested through scanning, which ends the scan.
            if (fileList == null) {
                if (!scanning) {
                    return;
                }
                continue;
            }
            // cardCount counts file rows returned, not cards; the result messages carry it in
            // arg2.
            cardCount += fileList.size();
            ArrayList<PackageRecord> list = generateRecentCards(fileList, RecentFileUtil.maxId(sourceList), metaList);
            sourceList.addAll(list);
            appList.addAll(list);
            if (!scanning) {
                return;
            }
            // This branch runs on the first scan only, once at least 10 cards exist. It publishes
            // the partial result with type 18, wipes the recent tables, refills them with what has
            // been gathered and sets the scan count to 1. isExecuteInit then stops the later
            // cleanRecentData from wiping these rows again. appList is cleared so groups already
            // saved are not saved a second time.
            if (isFirstScan && sourceList.size() >= 10) {
                sendResult(handler, 18, cardCount, sourceList);
                cleanRecentData();
                getInstance().setCleanPending(false);
                RecentFileUtil.saveRecentItemData(metaList);
                RecentFileUtil.saveRecentGroupData(appList);
                appList.clear();

                if (!scanning) {
                    return;
                }
                RecentFileUtil.setRecentScanCount(1);
                isFirstScan = false;
                isExecuteInit = true;
            }
            if (!scanning) {
                return;
            }
        }
        // After the loop, isFirstScan stays true only when the early publish never happened and
        // more than 1000 files were found. In that case an extra type 7 message with the count is
        // sent before saving, and the final message carries 0 in arg2.
        if (isFirstScan && cardCount > 1000) {
            isFirstScan = true;
        } else {
            isFirstScan = false;
        }
        // Duplicate cards are merged before any final result is sent; filterCommonType edits
        // sourceList in place.
        filterCommonType(sourceList);
        if (isFirstScan) {
            sendResult(handler, 7, cardCount, sourceList);
        }

        // clean all the record data and update all of cards in recent
        if (!isExecuteInit) {
            // Without the early publish the tables still hold the previous scan's rows, so they
            // are wiped here before this scan's rows are written.
            cleanRecentData();
        }

        RecentFileUtil.saveRecentItemData(metaList);
        RecentFileUtil.saveRecentGroupData(appList);
        getInstance().setCleanPending(false);
        if (!scanning) {
            return;
        }
        // Scan count 2 is written only when the scan ran to its end without a stop.
        RecentFileUtil.setRecentScanCount(2);
        int resultCount = cardCount;
        if (isFirstScan) {
            resultCount = 0;
        }
        sendResult(handler, 7, resultCount, sourceList);
        FileLog.i(TAG, "initRecentCardList end");
    }

    /**
     * Reports whether any recorded rid other than the first and last has a modification time older
     * than time; updateRecentCardList uses this to force a refresh message. Example: entries
     * 4→120, 6→70 and 8→130, with time 100, minRid 4 and maxRid 8. Rid 6 is an inner entry and 70
     * < 100, so the result is true. With only two entries both are excluded and the result is
     * false.
     */
    public final boolean hasSpecialData(TreeMap<Integer, Long> ridTimeMap, long time, long maxRid, long minRid) {
        for (Map.Entry<Integer, Long> entry : ridTimeMap.entrySet()) {
            int rid = entry.getKey();
            Long dataTime = ridTimeMap.get(rid);
            long ridValue = rid;
            if (ridValue != minRid && ridValue != maxRid && dataTime != null && dataTime < time) {
                FileLog.i(TAG, "updateRecentCardList isHasSpecialData  rid = " + rid);
                return true;
            }
        }
        return false;
    }

    public boolean isCleanPending() {
        return cleanPending;
    }

    public boolean isUpdating() {
        return updating;
    }

    public boolean hasStatus() {
        return status != 0;
    }

    /**
     * True only when both strings are null or empty; if either one has text the result is false.
     */
    public final boolean isEmptyPair(String str1, String str2) {
        return TextUtils.isEmpty(str2) && TextUtils.isEmpty(str1);
    }

    /**
     * Finds media-store rows inside the recorded id range [minRid, maxRid] whose
     * generation_modified is above the highest generation stored in the recent table. These are
     * files changed in place after they were recorded. An appliedGeneration of -1 means nothing is
     * stored, and an empty list is returned without querying. Example: minRid 10, maxRid 50 and
     * generation 300 select ids 10–50 with a generation above 300. Errors are logged and give an
     * empty list.
     */
    public final ArrayList<FileInfo> queryNewMediaItems(ContentResolver resolver, long minRid,
        long maxRid, long appliedGeneration){
        if (appliedGeneration == -1L) {
            return new ArrayList<>();
        }
        ArrayList<FileInfo> mediaStoreList = new ArrayList<>();
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("(").
                    append(MediaStore.MediaColumns._ID).append(" >= ")
                    .append(minRid).append(" AND ").append(MediaStore.MediaColumns._ID).
                    append(" <= ").append(maxRid).append(" AND ").
                    append(MediaStore.MediaColumns.GENERATION_MODIFIED).append(" > ")
                    .append(appliedGeneration).append(" ) AND ")
                    .append(buildRecentSelection());
            String where = builder.toString();
            cursor = resolver.query(MediaStoreConstants.filesContentUri, MediaStoreConstants.projectionColumns, where,
                null, MediaStore.MediaColumns.DATE_MODIFIED, null);
            mediaStoreList = readMediaItems(cursor);
        } catch (Exception e) {
            FileLog.e(TAG, "queryMediaStoreData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaStoreList;
    }

    /**
     * Collects media-store _IDs in [minRid, maxRid] with size > 0 into a TreeMap used as a set,
     * where each value is an empty string. buildMissingDeleteOps deletes recorded rids absent from
     * it. The recent-file filter is added only when DeviceFeatures.isNotSupported() returns true;
     * otherwise any non-empty file in the range counts as present.
     */
    public final Map<Integer, String> queryMediaStoreIds(ContentResolver resolver,
        long minRid, long maxRid){
        FileLog.i(TAG, "queryMediaStoreId start");
        Map<Integer, String> mediaStoreIdList = new TreeMap<>();
        Cursor cursor = null;
        try {
            StringBuilder whereStr = new StringBuilder();
            whereStr.append(" ( ").
                append(MediaStore.MediaColumns._ID).append(" <= ")
                .append(maxRid).append(" AND ").append(MediaStore.MediaColumns.SIZE).append(" > 0").
                append(" AND ").append(MediaStore.MediaColumns._ID).
                append(" >= ").append(minRid);
            if(DeviceFeatures.isNotSupported()){
                whereStr.append(" ) AND ").append(buildRecentSelection());
            } else {
                whereStr.append(") ");
            }
            String where = whereStr.toString();
            cursor = resolver.query(MediaStoreConstants.filesContentUri,
                new String[]{MediaStore.MediaColumns._ID}, where, null, MediaStore.MediaColumns.DATE_MODIFIED, null);
            if (cursor != null && cursor.getCount() != 0) {
                int sdColIdIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(sdColIdIndex);
                    mediaStoreIdList.put(id, "");
                }
            }
            FileLog.i(TAG, "queryMediaStoreId end");
        } catch (Exception e) {
            FileLog.e(TAG, "queryMediaStoreData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaStoreIdList;
    }

    /**
     * Fetches media-store rows modified after time and outside the recorded id range, using
     * buildModifiedSelection and readMediaItems. Errors are logged and give an empty list.
     */
    public final ArrayList<FileInfo> queryRecentItems(ContentResolver resolver, long time,
        long maxRid, long minRid){
        ArrayList<FileInfo> mediaStoreList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String where = buildModifiedSelection(time, maxRid, minRid);
            cursor = resolver.query(MediaStoreConstants.filesContentUri, MediaStoreConstants.projectionColumns, where,
                null, MediaStore.MediaColumns.DATE_MODIFIED, null);
            mediaStoreList = readMediaItems(cursor);
        } catch (Exception e) {
            FileLog.e(TAG, "queryMediaStoreData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaStoreList;
    }

    /**
     * Loads stored recent rows whose _rid is below maxRid into a map keyed by file_path, so a
     * later row with the same path replaces an earlier one. updateRecentCardList passes 0, so only
     * rows with a negative _rid are read. Those rows are written by addNewCardValues for items
     * without a media-store id. An empty table or an error gives an empty map, never null.
     */
    public final Map<String, FileInfo> queryRecentDataMap(ContentResolver resolver,
        long maxRid){
        Map<String, FileInfo> fileItemList = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                MediaStoreConstants.recentItemsUri,
                null,
                " ( _rid < " + maxRid + ") ", null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return fileItemList;
            }

            int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int pathIndex = cursor.getColumnIndex("file_path");
            int dataAddedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
            int dateTimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN);
            int dateModifyIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            int generationAddedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.GENERATION_ADDED);
            int generationModifiedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.GENERATION_MODIFIED);
            int mediaTypeIndex = cursor.getColumnIndex("media_type");
            int mimeTypeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int deletedIndex = cursor.getColumnIndex("deleted");
            int isCloudIndex = cursor.getColumnIndex("is_cloud");
            int thumbnailPathIndex = cursor.getColumnIndex("file_thumbnail_path");
            int cachePathIndex = cursor.getColumnIndex("cache_path");
            int cloudFileIdIndex = cursor.getColumnIndex("cloud_file_id");
            int cloudStatusIndex = cursor.getColumnIndex("cloud_status");
            int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
            int fileNameIndex = cursor.getColumnIndex("file_name");
            int fileSizeIndex = cursor.getColumnIndex("file_size");
            while (cursor.moveToNext()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.id = cursor.getInt(idIndex); //_id
                fileInfo.path = cursor.getString(pathIndex); //file_path
                fileInfo.addTime = cursor.getLong(dataAddedIndex); //date_added
                fileInfo.modifyTime = cursor.getLong(dateModifyIndex); //date_modified
                fileInfo.generationAdded = cursor.getLong(generationAddedIndex);// generation_added
                fileInfo.generationModified = cursor.getLong(generationModifiedIndex);// generation_modified
                fileInfo.mimeType = cursor.getString(mimeTypeIndex);
                fileInfo.mediaType = cursor.getInt(mediaTypeIndex);
                fileInfo.dateTaken = cursor.getLong(dateTimeIndex);

                fileInfo.deleted = cursor.getInt(deletedIndex);
                fileInfo.isCloud = cursor.getInt(isCloudIndex) == 1;
                fileInfo.thumbnailPath = cursor.getString(thumbnailPathIndex); //FILE_THUMBNAIL_PATH
                fileInfo.cachePath = cursor.getString(cachePathIndex); //CACHE_PATH
                fileInfo.cloudFileId = cursor.getString(cloudFileIdIndex); // CLOUD_FILE_ID
                fileInfo.cloudStatus = cursor.getInt(cloudStatusIndex);// CLOUD_STATUS
                fileInfo.duration = cursor.getInt(durationIndex);// DURATION
                fileInfo.displayName = cursor.getString(fileNameIndex);   // FILE_NAME
                fileInfo.size = cursor.getLong(fileSizeIndex);   // FILE_SIZE
                fileItemList.put(fileInfo.path, fileInfo);
            }
        } catch (Exception e) {
            FileLog.e(TAG, "queryRecentData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileItemList;
    }

    /**
     * Returns the highest positive generation_modified in the recent table, taken from the first
     * row of a descending sort. It returns -1 when no such row exists or the query fails, and
     * queryNewMediaItems treats -1 as nothing to compare against.
     */
    public final long queryLatestGeneration(ContentResolver resolver) {
        long appliedGeneration = -1L;
        Cursor cursor = null;
        try {
            String where = "generation_modified > 0 ";
            cursor = resolver.query(
                MediaStoreConstants.recentItemsUri,
                new String[]{MediaStore.MediaColumns.GENERATION_MODIFIED,
                    MediaStore.MediaColumns.DATE_MODIFIED},
                where, null, "generation_modified desc");
            if (cursor == null || cursor.getCount() == 0) {
                return appliedGeneration;
            }

            if (cursor.moveToFirst()) {
                appliedGeneration = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.GENERATION_MODIFIED));
            }
        } catch (Exception e) {
            FileLog.e(TAG, "queryRecentData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return appliedGeneration;
    }

    /**
     * Walks recorded rows in ascending _rid order. From the first row whose date_modified is at
     * least time, it records every following row in ridTimeMap and ridList, whatever that row's
     * own date. It returns the last recorded rid, or -1 when no row qualifies. Example: rows
     * (3,50), (4,120), (6,70) and (8,130) with time 100 record 4, 6 and 8 and return 8. Rid 3 is
     * left to cleanExpiredData.
     */
    public final long queryRecentRids(ContentResolver resolver, TreeMap<Integer, Long> ridTimeMap,
        ArrayList<Integer> ridList, long time){

        long maxRid = -1L;
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                MediaStoreConstants.recentItemsUri,
                new String[]{"_rid", MediaStore.MediaColumns.DATE_MODIFIED}, "_rid > 0 ", null,
                "_rid asc");
            if (cursor == null || cursor.getCount() == 0) {
                return maxRid;
            }
            int idIndex = cursor.getColumnIndex("_rid");
            int dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            boolean isHasDataGtTime = false;
            while (cursor.moveToNext()) {
                int rid = cursor.getInt(idIndex);
                long dateItem = cursor.getLong(dateIndex);
                if (!isHasDataGtTime && dateItem >= time) {
                    isHasDataGtTime = true;
                }
                if (isHasDataGtTime) {
                    maxRid = rid;
                    ridTimeMap.put(rid, dateItem);
                    ridList.add(rid);
                }
            }
        } catch (Exception e) {
            FileLog.e(TAG, "queryRecentData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxRid;
    }

    /**
     * Fills the cloud-related and status columns, with deleted always set to 0. file_size takes
     * fileInfo.size and replaces any file_size put earlier into the same ContentValues.
     */
    public final void putCloudValues(final FileInfo fileInfo, ContentValues value) {
        value.put("deleted", 0);
        value.put("is_cloud", fileInfo.isCloud ? 1 : 0);

        value.put("file_size", fileInfo.size);// FILE_SIZE
        value.put("file_name", fileInfo.displayName); // FILE_NAME
        value.put("file_thumbnail_path", fileInfo.thumbnailPath);//FILE_THUMBNAIL_PATH
        value.put("cache_path", fileInfo.cachePath);//CACHE_PATH
        value.put("cloud_file_id", fileInfo.cloudFileId);// CLOUD_FILE_ID
        value.put("cloud_status", fileInfo.cloudStatus);// CLOUD_STATUS
        value.put("duration", fileInfo.duration);// DURATION
    }

    /**
     * Copies the two date columns and the two generation columns unchanged from the FileInfo.
     * Times stay in the unit the source supplied; buildFileMap entries, for example, are in
     * seconds.
     */
    public final void putDateValues(final FileInfo fileInfo, ContentValues value) {
        value.put(MediaStore.MediaColumns.DATE_ADDED, fileInfo.addTime); //date_added
        value.put(MediaStore.MediaColumns.DATE_MODIFIED, fileInfo.modifyTime); //date_modified
        value.put(MediaStore.MediaColumns.GENERATION_ADDED, fileInfo.generationAdded);// generation_added
        value.put(MediaStore.MediaColumns.GENERATION_MODIFIED, fileInfo.generationModified);// generation_modified
    }

    /**
     * Queues one recent-item row for a file just placed in a card during a full scan; highlighted
     * files get no row. group_id is the card id, which this class keeps in the PackageRecord size
     * field. duration is read back from lastAccessTime, where queryRecentCards stored it. The row
     * is only queued; RecentFileUtil.saveRecentItemData writes it later.
     */
    public final void addCardValues(ArrayList<ContentValues> metaList,
        PackageRecord item, FileCache file) {
        if (file.isHighlighted()) {
            return;
        }
        ContentValues meta = new ContentValues();
        meta.put("_rid", file.getRid());// rid
        meta.put("file_path", file.getFilePath());
        meta.put(MediaStore.MediaColumns.GENERATION_MODIFIED, file.getGenertationModified());// generation_modified
        meta.put(MediaStore.MediaColumns.GENERATION_ADDED, file.getGenertationAdd());// generation_added
        meta.put(MediaStore.MediaColumns.DATE_ADDED, file.getAddedDate());
        meta.put(MediaStore.MediaColumns.DATE_MODIFIED, file.getDateModify());
        meta.put(MediaStore.MediaColumns.MIME_TYPE, file.getMimeType());
        meta.put("media_type", file.getFileType());
        meta.put("parent_path", item.getSummary());
        meta.put("package", item.getPkgName());
        meta.put(MediaStore.MediaColumns.DATE_TAKEN, file.getDateTaken());
        meta.put("deleted", 0);
        meta.put(MediaStore.MediaColumns.DURATION, (long) file.getLastAccessTime());
        meta.put("group_id", item.getSize());
        meta.put("file_size", file.getFileSize());
        metaList.add(meta);
    }

    /**
     * Adds a file from the incremental refresh to an existing or new card and queues its row. The
     * FileCache size is the on-disk length, which is 0 for a path that does not exist, such as a
     * cloud id. The row's file_size is then overwritten by putCloudValues with fileInfo.size.
     * Items without a media-store id get _rid -1, which queryRecentDataMap(…, 0) reads back later.
     * The card's item list is created when it is null.
     */
    public final void addNewCardValues(ArrayList<ContentValues> metaList,
        PackageRecord item, FileInfo fileInfo){
        ContentValues meta = new ContentValues();
        FileCache file = FileCacheHelper.createFromPath(fileInfo.path, false);
        DrmUtils.checkDrmStatus(file);
        file.setId(fileInfo.id);
        file.setBig(true);
        file.setFromRecent(true);
        file.setIsFile(true);
        file.setFileSize(file.getFile().length());

        meta.put("file_path", fileInfo.path);
        meta.put("file_size", file.getFileSize());

        putDateValues(fileInfo, meta);
        file.setDateModify(fileInfo.modifyTime);
        meta.put(MediaStore.MediaColumns.MIME_TYPE, fileInfo.mimeType);
        meta.put("media_type", fileInfo.mediaType);
        file.setPicture(fileInfo.mediaType == 0); // 0为图片
        file.setFileType((byte) fileInfo.mediaType);
        file.setFileCategory(fileInfo.mediaType);

        meta.put("parent_path", item.getSummary());
        meta.put("package", item.getPkgName());

        meta.put(MediaStore.MediaColumns.DATE_TAKEN, fileInfo.dateTaken);
        file.setDateTaken(fileInfo.dateTaken);

        putCloudValues(fileInfo, meta);
        file.setLastAccessTime(fileInfo.duration);
        meta.put("cloud_local_id", fileInfo.localId);

        if (fileInfo.hasRid) {
            meta.put("_rid", fileInfo.rid);
            file.setRid(fileInfo.rid);
        } else {
            meta.put("_rid", -1);
            file.setRid(-1);
        }
        ArrayList<FileCache> fileList = item.getItems();
        if (fileList == null) {
            fileList = new ArrayList<>();
            item.setItems(fileList);
        }
        fileList.add(file);
        meta.put("group_id", item.getSize());

        metaList.add(meta);
    }

    /**
     * Removes, in place, every card whose item list is null or empty.
     */
    public final void removeEmptyGroups(ArrayList<PackageRecord> cardList) {
        Iterator<PackageRecord> iterator = cardList.iterator();
        while (iterator.hasNext()) {
            PackageRecord packageRecord = iterator.next();
            if (packageRecord.getItems() == null || packageRecord.getItems().size() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns to idle and stops any running scan. It takes the singleton lock shared with
     * setStatus, so the logged value and the writes are not interleaved with a concurrent
     * setStatus.
     */
    public void resetStatus(){
        synchronized (getInstance()) {
            FileLog.i(TAG, "resetStatus: " + scanning);
            status = 0;
            scanning = false;
        }
    }

    /**
     * Wraps a card list into a message with what 32, arg1 type and arg2 count. The message goes to
     * RecentDataDispatcher, keyed by the handler's hash code, instead of being sent on the
     * handler. obj is a new filtered list, so later additions or removals in result do not change
     * the list the receiver gets. updating is cleared on every send.
     */
    public final void sendResult(Handler handler, int type, int successAdd, ArrayList<PackageRecord> result) {
        Message msg = handler.obtainMessage();
        msg.what = 32;
        msg.arg1 = type;
        msg.arg2 = successAdd;
        msg.obj = filterVisibleCards(result);
        setUpdating(false);
        RecentDataDispatcher.getInstance().dispatch(handler.hashCode(), msg);
    }

    /**
     * All cloud items share the fixed parent "/Netdisk". A local path keeps everything up to and
     * including its last '/', so /sdcard/DCIM/a.jpg gives /sdcard/DCIM/, and a path with no '/'
     * gives an empty string.
     */
    public final String parentPath(String path, boolean isCloud) {
        return isCloud ? "/Netdisk" : path.substring(0, path.lastIndexOf("/") + 1);
    }

    /**
     * Applies delete operations in batches of 1000. Each batch is cleared in finally whether it
     * succeeded or failed, so failed operations are logged and dropped, not retried. The remainder
     * after the loop is always applied; when the count is an exact multiple of 1000 that remainder
     * is an empty batch. Null or empty input returns at once.
     */
    public final void applyDeleteBatch(ArrayList<ContentProviderOperation> operationList) {
        FileLog.i(TAG, "applyDelBatch");
        int batchSize = 1000;
        if (operationList == null || operationList.size() == 0) {
            return;
        }
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
        ArrayList<ContentProviderOperation> operationTempList = new ArrayList<>();
        for (ContentProviderOperation operation : operationList) {
            operationTempList.add(operation);
            if (operationTempList.size() >= batchSize) {
                try {
                    contentResolver.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider",
                        operationTempList);
                } catch (RemoteException e) {
                    FileLog.e(TAG, "applyDelBatch RemoteException");
                } catch (OperationApplicationException e) {
                    FileLog.e(TAG, "applyDelBatch  OperationApplicationException");
                } catch (Exception e) {
                    FileLog.e(TAG, "applyDelBatch  Exception");
                } finally {
                    operationTempList.clear();
                }
            }
        }
        try {
            contentResolver.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", operationTempList);
        } catch (RemoteException e) {
            FileLog.e(TAG, "applyDelBatch RemoteException");
        } catch (OperationApplicationException e) {
            FileLog.e(TAG, "applyDelBatch  OperationApplicationException");
        } catch (Exception e) {
            FileLog.e(TAG, "applyDelBatch  Exception");
        } finally {
            operationTempList.clear();
        }
    }

    /**
     * mIsForceRefresh.
     * @param mIsForceRefresh
     *            mIsForceRefresh
     */
    public void setForceRefresh(boolean mIsForceRefresh) {
        this.forceRefresh = mIsForceRefresh;
    }

    /**
     * Deletes from the external media-store files table once per WHERE clause and returns the
     * total number of rows deleted. A clause that throws is logged and adds 0.
     */
    public final int deleteSystemImages(ArrayList<String> deleteSelectList) {
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = 0;
        for (String where : deleteSelectList) {
            try {
                result += contentResolver.delete(uri, where, null);
            } catch (Exception e) {
                FileLog.e(TAG, "SystemImagesDelete Exception");
            }
        }
        FileLog.i(TAG, "applyDelMediaStore count =  " + result);
        return result;
    }

    /**
     * set if clean pending.
     * @param isCleanPending
     *            isCleanPending is boolean
     */
    public void setCleanPending(boolean isCleanPending) {
        this.cleanPending = isCleanPending;
    }

    /**
     * setUpdating.
     * @param updating
     *            updating is boolean
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Turns ids into delete operations on the recent-item table, one per IN clause of up to 1000
     * values, so 2500 ids become three operations.
     */
    public final ArrayList<ContentProviderOperation>  buildDeleteOps(ArrayList<Integer> deleteSelectList,
        String column){
        ArrayList<ContentProviderOperation> operationDelList = new ArrayList<>();
        ArrayList<String> deleObjectList = buildInClauses(deleteSelectList, column);
        Uri uri = MediaStoreConstants.recentItemsUri;
        for (int i = 0; i < deleObjectList.size(); i++) {
            operationDelList.add(
                ContentProviderOperation.newDelete(uri).withSelection(deleObjectList.get(i), null)
                    .build());
        }
        return  operationDelList;
    }


    /**
     * 设置状态.
     * @param status
     *            status is int
     */
    public void setStatus(int status) {
        // Takes the singleton lock so the logged previous value and the write stay consistent with
        // resetStatus.
        synchronized (getInstance()) {
            FileLog.i(TAG, "current status: " + this.status + ", setStatus: " + status);
            this.status = status;
        }
    }

    /**
     * Splits values into "column in(…)" clauses of at most 1000 entries each. A clause closes at
     * every 1000th value and at the last value. Example: ids 4, 5 and 6 with column _rid give the
     * single clause "_rid in(4,5,6)". An empty list gives no clauses.
     */
    public final ArrayList<String> buildInClauses(ArrayList<Integer> deleteSelectList, String column){
        int batchSize = 1000;
        ArrayList<String> deleObjectList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append(column).append(" in(");
        int index = 0;
        int size  = deleteSelectList.size();
        for (Integer rid : deleteSelectList) {
            index++;
            if(index % batchSize == 0 || index == size){
                builder.append(rid).append(")");
                deleObjectList.add(builder.toString());
                builder = new StringBuilder();
                builder.append(column).append(" in(");
                continue;
            }
            builder.append(rid).append(",");
        }
        return deleObjectList;
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        scanning = false;
    }

    /**
     * Works like buildDeleteOps but matches string paths, quoted by buildPathInClauses.
     */
    public final ArrayList<ContentProviderOperation>  buildDeleteOpsByPath(ArrayList<String> deleteSelectList,
        String column){
        ArrayList<ContentProviderOperation> operationDelList = new ArrayList<>();
        ArrayList<String> deleObjectList = buildPathInClauses(deleteSelectList, column);
        Uri uri = MediaStoreConstants.recentItemsUri;
        for (int i = 0; i < deleObjectList.size(); i++) {
            operationDelList.add(
                ContentProviderOperation.newDelete(uri).withSelection(deleObjectList.get(i), null).
                    build());
        }
        return  operationDelList;
    }

    /**
     * Null-tolerant equality in which a null first argument never matches, not even a null second
     * one. So a card with no package or summary is never matched by a file that also lacks one.
     */
    public final boolean equalsSafe(String str1, String str2){
        return str1 != null && str1.equals(str2);
    }

    /**
     * Works like buildInClauses but writes each value as a quoted SQL string literal, with the
     * same 1000-entry clause size.
     */
    public final ArrayList<String> buildPathInClauses(ArrayList<String> deleteSelectList, String column){
        int batchSize = 1000;
        ArrayList<String> deleObjectList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append(column).append(" in(");
        int index = 0;
        int size  = deleteSelectList.size();
        for (String rid : deleteSelectList) {
            index++;
            // 单引号需转义，避免路径中的引号破坏 SQL 语句
            String escaped = String.valueOf(rid).replace("'", "''");
            if(index % batchSize == 0 || index == size){
                builder.append("'").append(escaped).append("')");
                deleObjectList.add(builder.toString());
                builder = new StringBuilder();
                builder.append(column).append(" in(");
                continue;
            }
            builder.append("'").append(escaped).append("',");
        }
        return deleObjectList;
    }

    /**
     * 更新最近卡片
     *
     * @param handler Handler
     * @param fileModelList ArrayList<FileModel>
     */
    public void updateRecentCards(Handler handler, ArrayList<FileModel> fileModelList) {
        // Plain refresh entry point, the same as updateRecentCardList with the netdisk flag off.
        updateRecentCardList(handler, fileModelList, false);
    }

    /**
     * Builds the WHERE for queryRecentItems. With time > 0 it requires date_modified > time. Once
     * a recorded range exists (maxRid > -1) it also requires an _id outside that range, since rows
     * inside it are handled by queryNewMediaItems. Example: time 1000, minRid 10 and maxRid 50
     * give "(date_modified > 1000 AND (_id < 10 OR _id > 50))  AND" followed by the recent filter.
     * When minRid exceeds maxRid only "_id < minRid" is kept, and time ≤ 0 gives just the recent
     * filter.
     */
    public final String buildModifiedSelection(long time, long maxRid, long minRid) {
        StringBuilder whereBuiilder = new StringBuilder();
        if (time > 0L) {
            whereBuiilder.append("(").append(MediaStore.MediaColumns.DATE_MODIFIED)
                .append(" > ").append(time);
            if (maxRid > -1L) {
                whereBuiilder.append(" AND ").append("(").append(MediaStore.MediaColumns._ID)
                    .append(" < ").append(minRid);
                if (minRid <= maxRid) {
                    whereBuiilder.append(" OR ").append(MediaStore.MediaColumns._ID)
                        .append(" > ").append(maxRid);
                }
                whereBuiilder.append(")");
            }
            whereBuiilder.append(")  AND ");
        }
        whereBuiilder.append(buildRecentSelection());
        return whereBuiilder.toString();
    }

    /**
     * 更新最近卡片数据
     *
     * @param handler Handler
     * @param fileModelList ArrayList<FileModel>
     * @param isFromNetdisk boolean
     */
    public void updateRecentCardList(Handler handler,
        ArrayList<FileModel> fileModelList, boolean isFromNetdisk) {
        // Incremental refresh. It reads the recorded rid range, deletes expired rows and gathers
        // media-store rows outside that range. It also gathers rows changed in place inside the
        // range, and local and cloud candidates that differ from stored negative-rid rows.
        // Superseded rows are then deleted and the gathered items added to the stored groups. The
        // message arg1 is 19 when nothing changed, 29 when there were only additions, and 7
        // otherwise.
        FileLog.i(TAG, "updateRecentCardList start");
        ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
        // filterTime is in seconds, 30 days before now, matching date_modified in both tables.
        long filterTime = RecentFileUtil.daysAgoSeconds(System.currentTimeMillis(), 30);
        ArrayList<FileInfo> list = new ArrayList<>();
        ArrayList<ContentProviderOperation> delMdOps = new ArrayList<>();
        TreeMap<Integer, Long> ridMap = new TreeMap<>();
        ArrayList<Integer> ridList = new ArrayList<>();
        // The rid range is read before cleanExpiredData runs, so firstRid reflects the table
        // before expired rows are removed.
        long maxRid = queryRecentRids(resolver, ridMap, ridList, filterTime);
        long appliedGeneration = queryLatestGeneration(resolver);
        // firstRid is the lowest recorded rid inside the window, or -1 when there is none; with
        // -1, cleanExpiredData falls back to a plain date test.
        long firstRid = ridList.size() > 0 ? ridList.get(0) : -1L;
        boolean hasSpecialData = hasSpecialData(ridMap, filterTime, maxRid, firstRid);
        //delete expired records
        int cleanCount = cleanExpiredData(filterTime, firstRid);

        //1||2 处理最新插入/更新的数据
        list.addAll(queryRecentItems(resolver, filterTime, maxRid, firstRid));
        //3 处理增量数据，追加到list
        ArrayList<FileInfo> tempModifiedList = queryNewMediaItems(resolver, firstRid,
            maxRid, appliedGeneration);
        // Files changed in place have their cached bitmaps cleared so thumbnails are rebuilt from
        // the new content.
        deleteCachedFiles(tempModifiedList);
        list.addAll(tempModifiedList);

        HashMap<String, FileInfo> useToFilterFilesMap = mergeRecentMap(fileModelList, filterTime);

        // Passing 0 reads only rows with a negative _rid, the items without a media-store id, for
        // comparison against the candidates.
        Map<String, FileInfo> fileItemList = queryRecentDataMap(resolver, 0L);
        //4 处理增量数据，追加到list
        list.addAll(diffRecentItems(fileItemList, useToFilterFilesMap));

        ArrayList<ContentProviderOperation> delRidOps = new ArrayList<>();
        // The missing-id and in-place-modification deletion sets are built only when a recorded
        // rid range exists.
        if (maxRid > 0L) {
            Map<Integer, String> mediaStoreIdList =
                queryMediaStoreIds(resolver, firstRid, maxRid);
            delRidOps = buildRidDeleteOps(tempModifiedList);
            delMdOps = buildMissingDeleteOps(ridList, mediaStoreIdList);
        }
        // Stale deletion applies in every case: stored negative-rid rows absent from the
        // candidates, or tagged 2 by the diff, are removed by _id.
        delMdOps.addAll(buildStaleDeleteOps(fileItemList, useToFilterFilesMap));
        // Deletions run before additions, so a modified item's old row is gone before
        // addRecentCards writes its new one. applyBatchOps also empties the lists it is given.
        int delCount = applyBatchOps(delMdOps) + applyBatchOps(delRidOps);
        ArrayList<PackageRecord> packageList = RecentGroupDbManager.getInstance().getRecentGroup(resolver);
        // Additions go into the group list read from the database. That list is changed in place
        // and reused as the message payload in the add-only case.
        int addCount = addRecentCards(filterCachedItems(list), packageList);
        FileLog.i(TAG, "updateRecentCardList addCount:" + addCount + " deleteCount:" + delCount
            + " cleanCount:"
            + cleanCount + " mIsForceRefresh:" + forceRefresh + " needRefresh = " + hasSpecialData);

        // A netdisk-triggered refresh hands reloading to RecentGroupDbManager and sends no message
        // from here.
        if (isFromNetdisk) {
            RecentGroupDbManager.getInstance().getRecentGroupFromDBForIxveTro(handler);
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 32;

        // cleanCount is -1 after a failed expiry delete. That counts as no cleaning here, but it
        // fails the add-only test below, so additions then take the full reload branch.
        if (cleanCount <= 0 && addCount <= 0 && delCount <= 0 && !forceRefresh && !hasSpecialData) {
            msg.arg1 = 19;
        } else if (addCount > 0 && cleanCount == 0 && delCount == 0) {
            msg.arg1 = 29;
            msg.arg2 = addCount;
            removeEmptyGroups(packageList);
            removeEmptyCards(packageList);
            filterCommonType(packageList);
            msg.obj = packageList;
        } else {
            // Mixed changes reload the whole group list from the database instead of using the
            // in-memory list.
            msg.arg1 = 7;
            msg.arg2 = addCount;
            ArrayList<PackageRecord> groupList = RecentGroupDbManager.getInstance().queryRecentGroupFromDb(handler, 0,
                    true, false, MediaStoreConstants.ScanCheckMode.NEED_CHECK, false, true);
            // An empty result while a load is in progress ends the refresh with no message and
            // clears the loading flag.
            if(groupList.size() == 0 && RecentGroupDbManager.getInstance().ifLoading()){
                RecentGroupDbManager.getInstance().setLoading(false);
                FileLog.e(TAG, "updateRecentCardList query db exception, updateRecentCardList end");
                return;
            }
            filterCommonType(groupList);
            msg.obj = groupList;
        }

        // Until RecentFileUtil reports second-scan mode, the message is built but not dispatched.
        if(!RecentFileUtil.isSecondScanMode()){
            FileLog.i(TAG, "first loading is not end, return");
            return;
        }

        RecentDataDispatcher.getInstance().dispatch(handler.hashCode(), msg);
        FileLog.i(TAG, "updateRecentCardList end");
    }

    /**
     * Converts cloud file models into FileInfo entries keyed by cloud file id. Modification times
     * are parsed to milliseconds and reduced to seconds. Entries older than either the first cloud
     * login time or filterTime are skipped, as are those with a null file id. addTime, modifyTime
     * and dateTaken all receive the same modification time.
     */
    public final Map<String, FileInfo> buildFileMap(ArrayList<FileModel> fileModelList,
        long filterTime) {
        Map<String, FileInfo> useToFilterFilesMap = new HashMap<>();
        // The stored first-login time is in milliseconds and is reduced to seconds to compare with
        // the parsed model times.
        long cloudFirstLoginTime = CloudPrefs.getCloudFirstLoginTime() / 1000L;
        if (null != fileModelList) {
            for (int i = 0; i < fileModelList.size(); i++) {
                FileModel fileModelItem = fileModelList.get(i);
                long compareTime = TimeUtil.parseDateTimeToMillis(fileModelItem.getModifyTime()) / 1000L;
                if (compareTime < cloudFirstLoginTime || compareTime < filterTime) {
                    continue;
                }
                FileInfo fileInfo = new FileInfo();
                if (fileModelItem.getFileId() != null) {
                    fileInfo.path = fileModelItem.getFileId();
                    fileInfo.fileParent = fileModelItem.getFileParent();
                    fileInfo.addTime = compareTime;
                    fileInfo.modifyTime = compareTime;
                    fileInfo.mimeType = fileModelItem.getMimeType();
                    fileInfo.mediaType = fileModelItem.getFileCategory();
                    fileInfo.dateTaken = compareTime;
                    fileInfo.deleted = 0;
                    fileInfo.size = fileModelItem.getFileSize();
                    fileInfo.displayName = fileModelItem.getFileName();
                    fileInfo.cloudFileId = fileModelItem.getFileId();
                    fileInfo.isCloud = true;
                    fileInfo.thumbnailPath = fileModelItem.getThumbnailPath();
                    fileInfo.cachePath = fileModelItem.getCachePath();
                    fileInfo.localId = fileModelItem.getLocalId();
                    useToFilterFilesMap.put(fileInfo.path, fileInfo);
                }
            }
        }
        return useToFilterFilesMap;
    }

    /**
     * Compares candidates with stored rows by key and returns only those needing action. Each is
     * tagged 1 when not stored, 2 when its content changed, or 3 when only its cloud attributes
     * changed. A stored row marked deleted suppresses its candidate entirely, and a cloud/local
     * mismatch counts as a content change. Example: a cloud entry with the same name and time but
     * a new thumbnail path gets 3, and a local entry with a new modification time gets 2.
     */
    public final ArrayList<FileInfo> diffRecentItems(Map<String, FileInfo> fileItemList,
        Map<String, FileInfo> useToFilterFilesMap) {
        ArrayList<FileInfo> mediaModifiedList = new ArrayList<>();
        for (Map.Entry<String, FileInfo> cmpItem : useToFilterFilesMap.entrySet()) {
            String key = cmpItem.getKey();
            FileInfo cmpFileInfo = cmpItem.getValue();
            if (fileItemList.containsKey(key)) {
                FileInfo fileInfo = fileItemList.get(key);
                if (fileInfo.deleted == 0) {
                    boolean isContentEquals = false;
                    boolean isAttrEquals = false;
                    if (cmpFileInfo.isCloud == fileInfo.isCloud) {
                        if (cmpFileInfo.isCloud) {
                            isContentEquals = (cmpFileInfo.displayName == null
                                || cmpFileInfo.displayName.equals(fileInfo.displayName))
                                && cmpFileInfo.modifyTime == fileInfo.modifyTime;
                            boolean result = true;
                            if (cmpFileInfo.cloudFileId != null && !cmpFileInfo.cloudFileId.equals(fileInfo.cloudFileId)) {
                                result = false;
                            }
                            if (cmpFileInfo.thumbnailPath != null
                                && !cmpFileInfo.thumbnailPath.equals(fileInfo.thumbnailPath)) {
                                result = false;
                            }
                            // For cachePath, a null candidate value against a stored value counts
                            // as a difference. A null cloud id or thumbnail path in the candidate
                            // is ignored.
                            if ((cmpFileInfo.cachePath == null && fileInfo.cachePath != null)
                                || (cmpFileInfo.cachePath != null && !cmpFileInfo.cachePath.
                                equals(fileInfo.cachePath))) {
                                result = false;
                            }
                            isAttrEquals = result;
                        } else {
                            if (cmpFileInfo.path.equals(fileInfo.path) && cmpFileInfo.modifyTime ==
                                fileInfo
                                    .modifyTime && cmpFileInfo.mediaType == fileInfo.mediaType) {
                                isContentEquals = true;
                            }
                        }
                    }
                    // Content change takes priority, so an item with both content and attribute
                    // differences is tagged 2, not 3.
                    boolean isExpireFromCloud = cmpFileInfo.isCloud && !isAttrEquals;
                    boolean isUpdatedFromMedia = !isContentEquals;
                    if (isUpdatedFromMedia) {
                        cmpFileInfo.operation = 2;
                        mediaModifiedList.add(cmpFileInfo);
                    } else if (isExpireFromCloud) {
                        cmpFileInfo.operation = 3;
                        mediaModifiedList.add(cmpFileInfo);
                    }
                }
            } else {
                cmpFileInfo.operation = 1;
                mediaModifiedList.add(cmpFileInfo);
            }
        }
        return mediaModifiedList;
    }

    /**
     * Deletes expired recent-item rows with buildExpiredSelection and returns how many went; an
     * SQLException gives -1, which updateRecentCardList treats specially.
     */
    public final int cleanExpiredData(long times,
        long firstRid) {
        ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
        int delCount = 0;
        try {
            delCount = resolver.delete(MediaStoreConstants.recentItemsUri, buildExpiredSelection(times, firstRid), null);
        } catch (SQLException e) {
            FileLog.e(TAG, "cleanExpiredData ERROR");
            delCount = -1;
        }
        return delCount;
    }

    /**
     * Places each item in the first existing card that covers its modification time, has the same
     * type and matches by package or folder summary. Failing that, it creates a new card at the
     * position findInsertIndex gives for descending timestamps. All groups and queued rows are
     * then saved. Local items of type 6 are used only while they still exist as regular files. The
     * returned count is rows saved minus items tagged 3 and minus items from shielded sources. An
     * empty list saves nothing and returns 0.
     */
    public final int addRecentCards(ArrayList<FileInfo> list, ArrayList<PackageRecord> packageList) {
        int count = 0;
        int skipCount = 0;
        int ignoreHiddenCount = 0;
        ArrayList<ContentValues> metaList;
        if (list.size() > 0) {
            metaList = new ArrayList<>();
            // New card ids continue after the largest id already present in packageList.
            long maxId = RecentFileUtil.maxId(packageList);
            final boolean isHasPathForClone = CloudPrefs.isHasPathForClone();
            boolean isCloneMountExist =
                StoragePathManager.getInstance().getCloneMountPath() != null;
            final PathInfo pathInfo = StoragePathManager.getInstance().buildPathInfo();
            Map<String, String> folderMap = HiDiskCommonUtil.getFolderCustomNameMap();

            Map<String, String> appMap = RecentShieldManager.getInstance
                (AppManager.getInstance().getContext()).takeShieldSources();
            for (FileInfo item : list) {
                String path = item.path;
                boolean isCloud = item.isCloud;
                int mediaType = item.mediaType;
                boolean exists = true;
                if (mediaType == 6) {
                    exists = FileUtils2.getFile(path).isFile();
                }
                if (item.isCloud || exists) {
                    String parent = parentPath(path, isCloud);
                    cacheFolderInfo(parent, false, isHasPathForClone, isCloneMountExist, pathInfo);
                    String folderName = RecentFileUtil.getNameCache().get(parent.toLowerCase(
                        Locale.ENGLISH));
                    String packageName = RecentFileUtil.getPathCache().get(parent);
                    if (TextUtils.isEmpty(packageName)) {
                        packageName = FileInfoHelper.getPkgByFolder(parent, path, isHasPathForClone,
                            isCloneMountExist);
                    }
                    long dateModify = item.modifyTime;
                    // The insert position is computed before the matching search and is used only
                    // when no existing card matches.
                    int index = findInsertIndex(packageList, dateModify);

                    boolean isAdded = false;
                    for (int i = 0; i < packageList.size(); ++i) {
                        PackageRecord newCardInfoItem = packageList.get(i);
                        // Only the first card in list order that passes the range, type and
                        // package-or-summary tests receives the item; later candidates are not
                        // considered.
                        if (newCardInfoItem.isWithinRange(dateModify) && mediaType == newCardInfoItem.getType()) {
                            if (equalsSafe(packageName, newCardInfoItem.getPkgName())
                                || equalsSafe(folderName, newCardInfoItem.getSummary())) {
                                isAdded = true;
                            }
                            if (isAdded) {
                                if (item.modifyTime > newCardInfoItem.getLastUpdateTime()) {
                                    newCardInfoItem.setLastUpdateTime(item.modifyTime);
                                }
                                addNewCardValues(metaList, newCardInfoItem, item);
                                break;
                            }
                        }
                    }

                    if (!isAdded) {
                        maxId += 1;
                        PackageRecord cardItem = new PackageRecord();
                        cardItem.setSummary(folderName);
                        cardItem.setType(mediaType);
                        cardItem.setPkgName(packageName);
                        cardItem.setTitle(RecentFileUtil.getAppDisplayName(packageName, folderName, pathInfo, folderMap));
                        cardItem.setLastUpdateTime(dateModify);
                        cardItem.setTimestampSeconds(dateModify);
                        cardItem.setSize(maxId);
                        cardItem.setPath(parent);

                        packageList.add(index, cardItem);
                        addNewCardValues(metaList, cardItem, item);
                    }
                    // Items tagged 3 (cloud attribute updates) and items from shielded sources are
                    // still written, but they are excluded from the returned count.
                    if (item.operation == 3) {
                        skipCount += 1;
                    }
                    boolean isExcluded = RecentGroupDbManager.isInExcludeMap(false, appMap,
                        packageName, folderName);
                    if (isExcluded) {
                        ignoreHiddenCount += 1;
                    }
                }
            }
            RecentFileUtil.saveRecentGroupData(packageList);
            count = RecentFileUtil.saveRecentItemData(metaList) - skipCount - ignoreHiddenCount;
        }
        return count;
    }

    /**
     * Deletes every row of the group table and of the recent-item table in one batch.
     */
    public final void cleanRecentData() {
        FileLog.i(TAG, "cleanRecentData start");
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        operationList.add(ContentProviderOperation.newDelete(ConfigConstants.RECENT_GROUP_URI).build());
        operationList.add(ContentProviderOperation.newDelete(MediaStoreConstants.recentItemsUri).build());
        applyBatchOps(operationList);
        FileLog.i(TAG, "cleanRecentData end");
    }

    /**
     * For each path that is an existing regular file, clears both cached bitmap variants that
     * LocalBitmapCache holds, flag false and flag true, when present. Missing files and empty
     * input are skipped.
     */
    public final void deleteCachedFiles(ArrayList<FileInfo> deleteCachedFileList){
        if (deleteCachedFileList == null || deleteCachedFileList.size() <= 0) {
            return;
        }
        for (FileInfo item : deleteCachedFileList) {
            String path = item.path;
            File file = FileUtils2.getFile(path);
            if (!file.isFile()) {
                continue;
            }
            LocalBitmapCache cache = LocalBitmapCache.getInstance();
            if (cache.getCacheBitmap(path) != null) {
                cache.clearBitmap(file, false);
            }

            if (cache.getCacheBitmapWithFlag(path, true) != null) {
                cache.clearBitmap(file, true);
            }
        }
    }

    /**
     * deleteRecordsByPath.
     * @param operaList
     *            operaList is ArrayList<FileCache>
     */
    public void deleteRecordsByPath(ArrayList<FileCache> operaList) {
        // Collectors.toList does not promise an ArrayList; if another list type comes back,
        // nothing is deleted.
        List<String> collect = operaList.stream().map(FileCache::getFilePath).collect(
            Collectors.toList());
        if (collect instanceof ArrayList) {
            deleteDbRecords((ArrayList<String>) collect);
        }
    }

    /**
     * Applies the operations as one batch to the recent-file provider and returns how many results
     * came back, or 0 on any failure. A non-empty list is cleared afterwards in every case, so
     * callers must not reuse it.
     */
    public final int applyBatchOps(ArrayList<ContentProviderOperation> list){
        int totalCount = 0;
        if(list.size() > 0){
            try {
                ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
                ContentProviderResult[] results = resolver.applyBatch(
                    "com.hihonor.honorcloud.filemanager.recentfileprovider", list);
                totalCount += results.length;
            } catch (RemoteException e) {
                FileLog.e(TAG, "sync Media  RemoteException");
            } catch (OperationApplicationException e) {
                FileLog.e(TAG, "sync Media  OperationApplicationException");
            } catch (Exception e) {
                FileLog.e(TAG, "sync Media  Exception");
            }
            list.clear();
        }
        return totalCount;
    }

    /**
     * Builds the expiry WHERE. With a positive maxRid (updateRecentCardList passes firstRid) it
     * drops negative-rid rows older than time. It also drops every row with a rid from 0 up to but
     * excluding maxRid, whatever its date. Example: time T and maxRid 40 delete rows with _rid < 0
     * dated before T, and rows with 0 ≤ _rid < 40. Otherwise all rows older than time are deleted.
     */
    public final String buildExpiredSelection(long time, long maxRid) {
        StringBuilder expiredDataSelection = new StringBuilder();
        if (maxRid > 0L) {
            expiredDataSelection.append(" ( ").append("_rid").
                append(" < 0 AND ").append(MediaStore.MediaColumns.DATE_MODIFIED).append(" < ").append(time).
                append(")").
                append(" or ").append(" ( ").append("_rid").append(" >= 0 ").
                append(" AND ").append("_rid").append(" < ").append(maxRid).
                append(" ) ");
        } else {
            expiredDataSelection.append(MediaStore.MediaColumns.DATE_MODIFIED).append(" < ").append(time);
        }
        return expiredDataSelection.toString();
    }

    /**
     * Deletes recent-item rows one path at a time with a bound argument, so paths need no quoting.
     * A failure on one path is logged and the rest continue.
     */
    public final void deleteDbRecords(ArrayList<String> operaList) {
        ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
        for (String deleteItem : operaList) {
            String[] whereArgs = new String[] {deleteItem};
            try {
                resolver.delete(MediaStoreConstants.recentItemsUri, "file_path = ? ", whereArgs);
            } catch (Exception e) {
                FileLog.e(TAG, "delete db record exception");
            }
        }
    }

    /**
     * Deletes the stored rows of in-place modified media items by _rid; addRecentCards writes
     * fresh rows for them afterwards.
     */
    public final ArrayList<ContentProviderOperation> buildRidDeleteOps(ArrayList<FileInfo> deleteList){
        ArrayList<Integer> deleteSelectList = new ArrayList<>();
        for (FileInfo fileInfo : deleteList) {
            deleteSelectList.add(fileInfo.rid);
        }
        return buildDeleteOps(deleteSelectList, "_rid");
    }

    /**
     * Recorded rids that queryMediaStoreIds no longer returned become _rid delete operations.
     */
    public final ArrayList<ContentProviderOperation> buildMissingDeleteOps(ArrayList<Integer> ridList,
        Map<Integer, String> mediaStoreIdList){
        ArrayList<Integer> deleteSelectList = new ArrayList<>();
        for (Integer rid : ridList) {
            if (!mediaStoreIdList.containsKey(rid)) {
                deleteSelectList.add(rid);
            }
        }
        return buildDeleteOps(deleteSelectList, "_rid");
    }

    public final ArrayList<ContentProviderOperation> buildStaleDeleteOps(Map<String, FileInfo> fileItemList,
        Map<String, FileInfo> useToFilterFilesMap){
        ArrayList<Integer> deleteSelectList = new ArrayList<>();
        for (Map.Entry<String, FileInfo> item : fileItemList.entrySet()) {
            FileInfo modifyFileInfo = useToFilterFilesMap.get(item.getKey());
            // Tag 2 means the content changed; the old row is deleted here and addRecentCards
            // inserts the replacement.
            if (null == modifyFileInfo || modifyFileInfo.operation == 2) {
                FileInfo fileInfo = item.getValue();
                if (null != fileInfo) {
                    deleteSelectList.add(fileInfo.id);
                }
            }
        }
        return buildDeleteOps(deleteSelectList, "_id");
    }

    /**
     * 删除最近列表中指定文件的记录.
     * @param fileModelList
     *            ArrayList<FileCache> 要删除的文件
     * @param isCloneType
     *            boolean 为 false 时同时删除媒体库中的记录
     */
    public void removeRecentFiles(CopyOnWriteArrayList<FileCache> fileModelList,
        boolean isCloneType) {
        // Routes each item to deletion by _id, by _rid or by path, and can also remove it from the
        // media store; items with an empty path are skipped. An item with id 0 and rid > 0 is
        // deleted by _rid. An item with id 0 and no positive rid is deleted by path: batched in IN
        // clauses when the path is at most 1000 characters, one at a time otherwise. The
        // media-store id used is the rid when positive, the id when rid is 0, and none when rid is
        // negative.
        if (fileModelList == null || fileModelList.size() == 0) {
            return;
        }
        ArrayList<Integer> deleteSelectList = new ArrayList<>();
        ArrayList<Integer> deleteIdList = new ArrayList<>();
        ArrayList<Integer> deleteRidList = new ArrayList<>();
        ArrayList<String> networkDeletePaths = new ArrayList<>();
        ArrayList<String> localDeletePaths = new ArrayList<>();
        for (FileCache fileItem : fileModelList) {
            if (TextUtils.isEmpty(fileItem.getFilePath())) {
                continue;
            }
            if (fileItem.getId() == 0) {
                if (fileItem.getRid() > 0) {
                    deleteRidList.add(fileItem.getRid());
                } else {
                    if (fileItem.getFilePath().length() <= 1000) {
                        networkDeletePaths.add(fileItem.getFilePath());
                    } else {
                        localDeletePaths.add(fileItem.getFilePath());
                    }
                }
            } else {
                deleteIdList.add(fileItem.getId());
            }
            if (fileItem.getRid() > 0) {
                deleteSelectList.add(fileItem.getRid());
            } else if (fileItem.getRid() == 0) {
                deleteSelectList.add(fileItem.getId());
            }
        }
        if (!isCloneType) {
            ArrayList<String> deleteSelectString = buildInClauses(deleteSelectList, MediaStore.Files.FileColumns._ID);
            deleteSystemImages(deleteSelectString);
        }
        // The _id deletion runs even when its list is empty; applyDeleteBatch then returns at
        // once.
        ArrayList<ContentProviderOperation> operationDelList = buildDeleteOps(deleteIdList, "_id");
        applyDeleteBatch(operationDelList);

        if (deleteRidList.size() > 0) {
            operationDelList = buildDeleteOps(deleteRidList, "_rid");
            applyDeleteBatch(operationDelList);
        }
        if (networkDeletePaths.size() > 0) {
            operationDelList = buildDeleteOpsByPath(networkDeletePaths, "file_path");
            applyDeleteBatch(operationDelList);
        }
        if (localDeletePaths.size() > 0) {
            deleteDbRecords(localDeletePaths);
        }
    }

    /**
     * 按时间、来源和类型合并重复的卡片，被合并的卡片从列表中移除
     * @param list ArrayList<PackageRecord>
     */
    public void filterCommonType(ArrayList<PackageRecord> list) {
        // Merges cards that share a key built from the relative date text of the last update and
        // the package name, or the title when there is no package. For types up to 3 the type is
        // also part of the key. Types above 3 share one key across types, and their merged items
        // are sorted. Merged-away cards are removed from list in place, while the loop walks a
        // copy so removal is allowed. Only kept cards enter categorys, so a key's index in
        // categorys equals the kept card's index in list.
        synchronized (getInstance()) {
            if (list == null || list.size() == 0) {
                LogMaskUtil.warn(TAG, "filterCommonType cardList invalid");
                return;
            }
            LinkedHashMap<String, ArrayList<FileCache>> commonList = new LinkedHashMap<>();
            ArrayList<String> categorys = new ArrayList<>();
            ArrayList<PackageRecord> tempCardList = new ArrayList<>(list);
            try {
                for (PackageRecord currentCard : tempCardList) {// 对数据做一些归类
                    // getLastUpdateTime is in seconds and is scaled to milliseconds for the
                    // relative-date formatter.
                    long updateTime = currentCard.getLastUpdateTime() * 1000L;
                    String times = HiDiskCommonUtil.formatRelativeDate(updateTime, Calendar.getInstance(), true);
                    String pkgName;
                    if (TextUtils.isEmpty(currentCard.getPkgName())) {
                        pkgName = currentCard.getTitle();
                    } else {
                        pkgName = currentCard.getPkgName();
                    }
                    String category;
                    if (currentCard.getType()  > 3) {
                        category = times + pkgName;
                    } else {
                        category = times + pkgName + currentCard.getType();
                    }
                    if (categorys.contains(category)) {
                        int index = categorys.indexOf(category);
                        // tempList is the surviving card's own item list, so addAll changes that
                        // card directly, and setItems below stores the same list again.
                        ArrayList<FileCache> tempList = commonList.get(category);
                        tempList.addAll(currentCard.getItems());
                        if (currentCard.getType() > 3) {
                            Collections.sort(tempList);
                        }
                        list.get(index).setItems(tempList);
                        list.remove(currentCard);
                    } else {
                        categorys.add(category);
                        commonList.put(category, currentCard.getItems());
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                LogMaskUtil.error(TAG, "filterCommonType index out of bounds exception");
            }
        }
    }

    /**
     * Removes cards whose package name appears among the shield map's values, or whose summary
     * folder does when the package is empty. With no shield entries it returns a shallow clone
     * that keeps any null entries; otherwise nulls are dropped.
     */
    public ArrayList<PackageRecord> filterVisibleCards(ArrayList<PackageRecord> cards) {
        Map<String, String> takeShieldSources = RecentShieldManager.getInstance(
            AppManager.getInstance().getContext()).takeShieldSources();
        if (takeShieldSources == null || takeShieldSources.isEmpty()) {
            return (ArrayList<PackageRecord>) cards.clone();
        }
        ArrayList<PackageRecord> visibleCards = new ArrayList<>();
        for (PackageRecord item : cards) {
            if (item == null) {
                continue;
            }
            boolean shouldFilter = !TextUtils.isEmpty(item.getPkgName())
                ? takeShieldSources.containsValue(item.getPkgName())
                : takeShieldSources.containsValue(item.getSummary());
            if (!shouldFilter) {
                visibleCards.add(item);
            }
        }
        return visibleCards;
    }

    /**
     * Keeps all cloud items and those local items that RecentFileUtil.isPathHidden does not hide.
     * The clone and path settings are read once for the whole list.
     */
    public final ArrayList<FileInfo> filterCachedItems(ArrayList<FileInfo> list) {
        ArrayList<FileInfo> newList = new ArrayList<>();
        if (list.size() > 0) {
            final boolean isHasPathForClone = CloudPrefs.isHasPathForClone();
            final boolean isCloneMountExist =
                StoragePathManager.getInstance().getCloneMountPath() != null;
            final PathInfo pathInfo = StoragePathManager.getInstance().buildPathInfo();
            for (int i = 0; i < list.size(); i++) {
                FileInfo fileInfo = list.get(i);
                if (fileInfo.isCloud) {
                    newList.add(fileInfo);
                } else {
                    if (!RecentFileUtil.isPathHidden(fileInfo.path, fileInfo.mediaType,
                        isHasPathForClone, isCloneMountExist, pathInfo)) {
                        newList.add(fileInfo);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 最近扫描解析进card
     *
     * @param cardList ArrayList<FileCache> 文件列表
     * @param id 当前最大的卡片编号
     * @param metaList ArrayList<ContentValues> 要插入表的列表
     */
    public ArrayList<PackageRecord> generateRecentCards(ArrayList<FileCache> cardList, long id,
        ArrayList<ContentValues> metaList) {
        // Groups one window of files into cards, newest card first, queuing a row per file through
        // addCardValues. A file joins an existing card only when the card's range covers it, the
        // type matches and a time check passes. That check runs against the newest card's last
        // update, or against any card's creation time. The card must then match by package name,
        // or by folder summary when the file has no package. A non-null package that differs does
        // not fall back to the summary. Otherwise a new card with the next id goes to the front.
        FileLog.i(TAG, "initRecentCardList generateRecentCard start");
        ArrayList<PackageRecord> packageList = new ArrayList<>();
        // This flag is true until second-scan mode begins and is passed on to the package lookup
        // in cacheFolderInfo.
        boolean isRemainingTimeGt30 = !RecentFileUtil.isSecondScanMode();
        final boolean isHasPathForClone = CloudPrefs.isHasPathForClone();
        boolean isCloneMountExist =
            StoragePathManager.getInstance().getCloneMountPath() != null;
        final PathInfo pathInfo = StoragePathManager.getInstance().buildPathInfo();
        Map<String, String> folderMap = HiDiskCommonUtil.getFolderCustomNameMap();

        fileLoop:
        for (int index = 0; index < cardList.size(); index++) {
            /*
             * 每次初始化时候浏览status值，如果置位Stop模式，则停止；
             */
            FileCache fileItem = cardList.get(index);
            // Highlighted files are still processed after a stop. A stop on a normal file returns
            // the cards built so far, without clearing cardList or removing empty cards.
            if(!scanning && !fileItem.isHighlighted()){
                return packageList;
            }
            byte fileType = fileItem.getFileType();
            // Highlighted files are grouped by their remote id instead of their local path.
            String rowPath = fileItem.isHighlighted() ? fileItem.getRemoteId() : fileItem.getFilePath();
            int pathEnd = rowPath.lastIndexOf("/");
            String parent = rowPath.substring(0, pathEnd + 1);
            cacheFolderInfo(parent, isRemainingTimeGt30, isHasPathForClone, isCloneMountExist, pathInfo);
            String summaryFolder = RecentFileUtil.getNameCache().get(parent.toLowerCase(
                Locale.ENGLISH));
            String packageName = RecentFileUtil.getPathCache().get(parent);

            if (TextUtils.isEmpty(packageName)) {
                packageName = FileInfoHelper.getPkgByFolder(parent, rowPath, isHasPathForClone,
                    isCloneMountExist);
            }

            // Hidden files are dropped before any card is touched, so they create neither a card
            // nor a row.
            if (RecentFileUtil.isHiddenForType(rowPath, fileType, packageName)) {
                continue;
            }
            long dateModify = fileItem.getDateModify();
            for (int i = 0; i < packageList.size(); i++) {
                if(!scanning && !fileItem.isHighlighted()){
                    return packageList;
                }
                PackageRecord cardItem = packageList.get(i);
                long longTimestamp = cardItem.getTimestampSeconds();
                boolean withinRange = cardItem.isWithinRange(dateModify);
                long lastUpdate = cardItem.getLastUpdateTime();
                if (withinRange && fileType == cardItem.getType()) {
                    if ((i == 0 && RecentFileUtil.isWithinRange(dateModify, lastUpdate, 0L, 3600L))
                        || RecentFileUtil.isWithinRange(dateModify, longTimestamp, 300L, 3600L))  {
                        if (packageName != null) {
                            if (packageName.equals(cardItem.getPkgName())) {
                                cardItem.setLastUpdateTime(fileItem.getDateModify());
                                cardItem.getItems().add(0, fileItem);
                                addCardValues(metaList, cardItem, fileItem);
                                continue fileLoop;
                            }
                        } else if (equalsSafe(summaryFolder, cardItem.getSummary())) {
                            cardItem.setLastUpdateTime(fileItem.getDateModify());
                            cardItem.getItems().add(0, fileItem);
                            addCardValues(metaList, cardItem, fileItem);
                            continue fileLoop;
                        }
                    }
                }
            }

            ArrayList<FileCache> itemList = new ArrayList<>();
            itemList.add(fileItem);
            //new card
            PackageRecord cardItem = new PackageRecord();
            id += 1;
            cardItem.setSize(id);
            cardItem.setSummary(summaryFolder);
            cardItem.setPath(parent);
            cardItem.setTitle(RecentFileUtil.getAppDisplayName(packageName, summaryFolder, pathInfo, folderMap));

            cardItem.setItems(itemList);
            cardItem.setType(fileType);
            cardItem.setPkgName(packageName);
            cardItem.setLastUpdateTime(fileItem.getDateModify());
            cardItem.setTimestampSeconds(fileItem.getDateModify());
            packageList.add(0, cardItem);
            addCardValues(metaList, cardItem, fileItem);
        }// end for
        FileLog.i(TAG, "initRecentCardList generateRecentCard end");
        // The caller's list is emptied once every file has been placed.
        cardList.clear();
        removeEmptyCards(packageList);
        return packageList;
    }

    /**
        the insert index is by the timestamp descending
     */
    public final int findInsertIndex(ArrayList<PackageRecord> packageList, long lastRecord) {
        // Expects packageList to be sorted by timestamp, newest first. It returns the index of the
        // first card strictly older than lastRecord, or the list size when there is none. Example:
        // timestamps 300, 200 and 100 with record 250 give 1, record 300 gives 1 and record 50
        // gives 3; an empty list gives 0.
        int insertIndex = 0;
        for (int i = 0; i < packageList.size(); i++) {
            long timestamp = packageList.get(i).getTimestampSeconds();
            if (lastRecord > timestamp) {
                insertIndex = i;
                break;
            } else {
                insertIndex = i + 1;
            }
        }
        return insertIndex;
    }
}
