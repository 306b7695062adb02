/*
 * Scans MediaStore for recent files that belong to one source package. It delivers them grouped by
 * file-type byte, either to a QuickAccessDetailDataListener or as Messages to a Handler. The
 * constructor used fixes the mode, and getPayload routes handler mode to queryAndSendFiles and
 * listener mode to queryFileMap. queryFileMap builds a selection from folder paths and storage
 * tags and passes itself to QueryFileManager as the first-display listener, whose getSourceDataMap
 * sends an early preview. It then merges extra files from RecentFileUtil into the type buckets.
 * Key 10 holds the all-files list throughout, and files of types 4, 5 and 6 are placed under
 * bucket 9.
 */
package app.scan;

import app.file.FileInfoHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.filecache.FileCache;
import app.filetype.FileTypeMatcher;
import app.log3.FileLog;
import app.cache2.RecentFileUtil;
import app.category.RecentSelectionBuilder;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;
import com.hihonor.honorcloud.listener.QuickAccessFirstDisplayListener;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ScanSourceFileTask extends AbstractTask implements QuickAccessFirstDisplayListener {
    private static final String TAG = "ScanSourceFileTask";

    /**
     * Package names starting with this prefix mark a user-defined source: its extra files are read
     * straight from the paths in sourceFolders and merged by groupCustomSourceFiles instead of
     * groupFilesByType.
     */
    private static final String CUSTOM_SOURCE_PREFIX = "CUSTOM_SOURCE:";

    public Uri contentUri;

    public String sortOrder;

    public QuickAccessDetailDataListener listener;

    public ArrayList<String> sourceFolders;

    public boolean remote;

    public String pkgName;

    public boolean supportUpload;

    /**
     * -1 selects map delivery through listener.getSourceDataMap; any other value makes getPayload
     * send the flat all-files list, passed back together with this value.
     */
    public int sourceType;

    /**
     * Set by the preview callback to the files it already delivered; queryFileMap removes them
     * from its own extra files so they are not merged a second time. Stays null when no preview
     * ran.
     */
    public ArrayList<FileCache> whiteFiles;

    /**
     * True only for the Handler constructor; getPayload then sends Messages instead of calling
     * listener.
     */
    public boolean useHandler;

    public Handler handler;

    public SourceBean sourceBean;

    /**
     * Listener mode: fields are first reset to their defaults and then filled from bean; handler
     * stays null.
     */
    public ScanSourceFileTask(SourceBean bean, int sourceType, QuickAccessDetailDataListener listener) {
        contentUri = MediaStore.Files.getContentUri("external");
        sortOrder = "date_modified" + " " + "DESC";
        this.sourceType = -1;
        whiteFiles = null;
        useHandler = false;
        handler = null;
        this.sourceFolders = bean.getSourceFolder();
        this.remote = bean.isRemote();
        this.pkgName = bean.getPkgName();
        this.sourceType = sourceType;
        this.listener = listener;
        this.supportUpload = bean.isSupportUpload();
        this.sourceBean = bean;
        this.useHandler = false;
    }

    /**
     * Handler mode: listener stays null and sourceType stays -1, so only the handler branch of
     * getPayload applies.
     */
    public ScanSourceFileTask(SourceBean bean, Handler handler) {
        contentUri = MediaStore.Files.getContentUri("external");
        sortOrder = "date_modified" + " " + "DESC";
        this.sourceType = -1;
        whiteFiles = null;
        useHandler = false;
        this.handler = null;
        this.sourceFolders = bean.getSourceFolder();
        this.remote = bean.isRemote();
        this.pkgName = bean.getPkgName();
        this.supportUpload = bean.isSupportUpload();
        this.sourceBean = bean;
        this.useHandler = true;
        this.handler = handler;
    }

    /**
     * Orders by path ignoring letter case, so "/a/B.jpg" and "/a/b.jpg" compare as 0, and a
     * TreeSet built on this comparator keeps only the first of the two that was added.
     */
    public static int compareFileItems(FileCache o1, FileCache o2) {
        return o1.getFilePath().compareToIgnoreCase(o2.getFilePath());
    }

    public static TreeSet<FileCache> createFileSet() {
        return new TreeSet<FileCache>((first, second) -> compareFileItems(first, second));
    }

    /**
     * Same case-insensitive path comparison as compareFileItems; createPathSortedSet uses it for
     * groupFilesByType.
     */
    public static int compareFileItemsByPath(FileCache o1, FileCache o2) {
        return o1.getFilePath().compareToIgnoreCase(o2.getFilePath());
    }

    public static TreeSet<FileCache> createPathSortedSet() {
        return new TreeSet<FileCache>((first, second) -> compareFileItemsByPath(first, second));
    }

    @Override
    public void getSortOrder() {
    }

    /**
     * Runs the scan in the mode set by the constructor. In handler mode an empty pkgName ends at
     * once with a finish message so the receiver is not left waiting; in listener mode a missing
     * listener only logs.
     */
    @Override
    public void getPayload() {
        FileLog.info(TAG, "do task");
        if (useHandler) {
            if (TextUtils.isEmpty(pkgName)) {
                FileLog.error(TAG, "do task: currentPkgName is null");
                sendFinishMessage(handler);
                return;
            }
            queryAndSendWithSize(sourceFolders, handler);
            return;
        }
        if (listener != null) {
            // The final map is reported with false, where the preview in getSourceDataMap reports
            // true.
            if (sourceType != -1) {
                listener.getSourceData(queryPreviewFiles(this.sourceFolders), this.sourceType);
            } else {
                listener.getSourceDataMap(queryFileMapDefault(this.sourceFolders), pkgName, false);
            }
        } else
            FileLog.info(TAG, "listener is null");
    }

    /**
     * Custom files are first bucketed by type, with 4, 5 and 6 folded into 9, and all of them also
     * go under key 10. Then, for each key already in fileMap, the custom list is put ahead of the
     * media list, duplicate paths are dropped, and the result replaces that bucket. Custom types
     * with no key in fileMap are not added.
     */
    public final void groupCustomSourceFiles(HashMap<Byte, ArrayList<FileCache>> fileMap, ArrayList<FileCache> customFiles) {
        ArrayList<FileCache> categoryAllFileList = new ArrayList<>();
        HashMap<Byte, ArrayList<FileCache>> customMap = new HashMap<>();

        for (int i = 0; i < customFiles.size(); i++) {
            FileCache fileCache = customFiles.get(i);
            fileCache.setFromQuickAccess(true);
            byte type = fileCache.getFileType();
            // Types 4, 5 and 6 are grouped under type 9
            if (type == 4
                    || type == 5
                    || type == 6) {
                type = 9;
            }

            if (customMap.get(type) == null) {
                ArrayList<FileCache> typeList = new ArrayList<>();
                typeList.add(fileCache);
                customMap.put(type, typeList);
            } else {
                customMap.get(type).add(fileCache);
            }
            categoryAllFileList.add(fileCache);
        }
        // Key 10 holds every file
        customMap.put((byte) 10, categoryAllFileList);

        for (Map.Entry<Byte, ArrayList<FileCache>> entry : fileMap.entrySet()) {
            ArrayList<FileCache> mediaList = entry.getValue();
            ArrayList<FileCache> customList = customMap.get(entry.getKey());
            if (customList == null) customList = new ArrayList<>();

            // Custom entries come first, so when a custom file and a media file share a path
            // (ignoring case), the set keeps the custom one.
            customList.addAll(mediaList);

            List<FileCache> dedupList = customList.stream()
                    .collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() -> createFileSet()),
                            ArrayList::new));

            // Re-sorts by FileCache's natural ordering, replacing the path order the set produced.
            Collections.sort(dedupList);
            fileMap.put(entry.getKey(), new ArrayList<>(dedupList));
        }
    }

    /**
     * Callback for the first page of query results, reached because queryFileMap passes this
     * object to QueryFileManager.queryRecentMediaMap. It does nothing while the source bean
     * reports a refresh, or when the map has no all-files key 10.
     */
    @Override
    public void getSourceDataMap(HashMap<Byte, ArrayList<FileCache>> fileCaches, String pkgName) {
        if (sourceBean != null && sourceBean.isIsRefreshing()) {
            return;
        }
        ArrayList<FileCache> categoryAllFileList = fileCaches.get((byte) 10);
        FileLog.info(TAG, "preview whiteFileList map: "
                + (categoryAllFileList == null ? 0 : categoryAllFileList.size()));

        if (categoryAllFileList == null) return;
        // Copies the key-to-list pairs so groupFilesByType can put new lists under each key of the
        // copy without changing the keys of fileCaches; the lists themselves are shared objects.
        HashMap<Byte, ArrayList<FileCache>> replaceFileCaches = new HashMap<>();
        for(Map.Entry<Byte, ArrayList<FileCache>> entity: fileCaches.entrySet()) {
            replaceFileCaches.put(entity.getKey(), entity.getValue());
        }

        FileLog.info(TAG, "preview whiteFileList start");
        // Kept in the field so the later merge in queryFileMap can remove these same files.
        whiteFiles = RecentFileUtil.queryRecentFiles(this.pkgName, 0, null, true);
        if (!whiteFiles.isEmpty()) {
            groupFilesByType(replaceFileCaches, whiteFiles);
            FileLog.info(TAG, "preview whiteFileList size: " + whiteFiles.size());
        }

        if (listener != null) {
            listener.getSourceDataMap(replaceFileCaches, this.pkgName, true);
        } else {
            FileLog.info(TAG, "preview getSourceDataMap mListener is null");
        }
    }

    /**
     * Each extra file is appended to the list under its lookup key (9 for types 4 to 6, otherwise
     * its own type) and to key 10. Every bucket is then deduplicated by case-insensitive path and
     * re-sorted by FileCache's natural ordering.
     */
    public final void groupFilesByType(HashMap<Byte, ArrayList<FileCache>> fileCaches, ArrayList<FileCache> whiteFiles) {
        ArrayList<FileCache> categoryAllFileList = fileCaches.get((byte) 10);

        for (int i = 0; i < whiteFiles.size(); i++) {
            FileCache fileCache = whiteFiles.get(i);
            fileCache.setFromQuickAccess(true);

            byte type = fileCache.getFileType();
            byte typeKey = type;
            // Types 4, 5 and 6 are looked up under type 9
            if (type == 4
                    || type == 5
                    || type == 6) {
                typeKey = 9;
            }

            ArrayList<FileCache> typeList = fileCaches.get(typeKey);
            typeList.add(fileCache);
            fileCaches.put(type, typeList);

            categoryAllFileList.add(fileCache);
        }

        fileCaches.put((byte) 10, categoryAllFileList);

        for (Map.Entry<Byte, ArrayList<FileCache>> entry : fileCaches.entrySet()) {
            List<FileCache> dedupList = entry.getValue().stream()
                    .collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() -> createPathSortedSet()),
                            ArrayList::new));
            Collections.sort(dedupList);
            fileCaches.put(entry.getKey(), new ArrayList<>(dedupList));
        }
    }

    /**
     * Tells the Handler that no files will come: the bundle carries isFinish true and pkgName, and
     * obj is an empty list. Nothing is sent when handler is null.
     */
    public final void sendFinishMessage(Handler handler) {
        if (handler != null) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFinish", true);
            bundle.putString("pkgName", pkgName);
            msg.what = 2;
            msg.arg1 = 7;
            msg.setData(bundle);
            msg.obj = new ArrayList<>();
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns an empty map when pkgName is empty or the combined selection is empty; otherwise it
     * returns the MediaStore results merged with the extra files.
     */
    public HashMap<Byte, ArrayList<FileCache>> queryFileMap(
            ArrayList<String> folders,
            String[] columns) {
        RecentSourceListBean bean = (RecentSourceListBean) FileInfoHelper.getRecentConfigMap().get(pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            FileLog.error(TAG, "queryOneSourceFileList: currentPkgName is null");
            return new HashMap<>();
        }
        // The recent-source config looked up for pkgName is passed with folders to
        // getOrCreateRecentBean, and the result feeds both selection builders.
        bean = HiDiskCommonUtil.getOrCreateRecentBean(folders, bean, this.pkgName);
        String folderSelection = RecentSelectionBuilder.buildSelectionForPaths(folders, bean);

        // The clone storage mount, when there is one, is added so that the tag selection also
        // covers it.
        List<String> mountPaths = StoragePathManager.getInstance().getMountedStoragePaths();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (!TextUtils.isEmpty(clonePath)) {
            mountPaths.add(clonePath);
        }

        String tagSelection = RecentFileUtil.buildScanTagSelection(bean, mountPaths);
        FileLog.debug(TAG, "scanFileByTagSelection: " + tagSelection);

        // Folder and tag selections are concatenated as they are, with nothing inserted between
        // them.
        String allPath = new StringBuilder(folderSelection).append(tagSelection).toString();

        HashMap<Byte, ArrayList<FileCache>> categoryFiles = new HashMap<>();
        if (TextUtils.isEmpty(allPath)) {
            return categoryFiles;
        }

        // Passes this as the first-display listener, so getSourceDataMap may run during this call
        // and set whiteFiles before the code below reads that field.
        categoryFiles = QueryFileManager.queryRecentMediaMap(contentUri, columns,
                allPath, null, sortOrder, sourceBean, this);

        FileLog.info(TAG, "whiteFileList start");
        ArrayList<FileCache> whiteFiles;
        if (pkgName.startsWith(CUSTOM_SOURCE_PREFIX)) {
            whiteFiles = RecentFileUtil.queryFilesFromPaths(sourceFolders);
        } else {
            whiteFiles = RecentFileUtil.queryRecentFiles(this.pkgName, -1, null, false);
        }

        // Drops files already sent in the preview, matched by FileCache.equals.
        if (this.whiteFiles != null) {
            whiteFiles.removeAll(this.whiteFiles);
        }

        if (!whiteFiles.isEmpty()) {
            if (pkgName.startsWith(CUSTOM_SOURCE_PREFIX)) {
                groupCustomSourceFiles(categoryFiles, whiteFiles);
            } else {
                groupFilesByType(categoryFiles, whiteFiles);
            }
        }

        ArrayList<FileCache> fileCaches = categoryFiles.get((byte) 10);
        if (fileCaches != null) {
            FileLog.info(TAG, "fileCaches size: " + fileCaches.size());
        }

        return categoryFiles;
    }

    /**
     * The extra files are bucketed first into a fresh map from createTypeBucketMap. Their key-10
     * list is then handed to QueryFileManager.queryRecentMediaFiles as the first page, and that
     * call queries MediaStore and reports to handler. An empty pkgName or an empty selection ends
     * with a finish message instead.
     */
    public void queryAndSendFiles(ArrayList<String> folders,
                                   String[] columns,
                                   Handler handler) {
        if (TextUtils.isEmpty(pkgName)) {
            FileLog.error(TAG, "queryOneSourceFileList: currentPkgName is null");
            sendFinishMessage(handler);
            return;
        }
        RecentSourceListBean bean = (RecentSourceListBean) FileInfoHelper.getRecentConfigMap().get(pkgName);
        HashMap<Byte, ArrayList<FileCache>> categoryFiles = QueryFileManager.createTypeBucketMap();
        bean = HiDiskCommonUtil.getOrCreateRecentBean(folders, bean, this.pkgName);
        String folderSelection = RecentSelectionBuilder.buildSelectionForPaths(folders, bean);

        List<String> mountPaths = StoragePathManager.getInstance().getMountedStoragePaths();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (!TextUtils.isEmpty(clonePath)) {
            mountPaths.add(clonePath);
        }

        String tagSelection = RecentFileUtil.buildScanTagSelection(bean, mountPaths);
        FileLog.info(TAG, "scanFileByTagSelection: " + tagSelection);

        String allPath = new StringBuilder(folderSelection).append(tagSelection).toString();
        if (TextUtils.isEmpty(allPath)) {
            FileLog.error(TAG, "selection is null");
            sendFinishMessage(handler);
        } else {
            FileLog.info(TAG, "whiteFileList start");
            ArrayList<FileCache> whiteFiles;
            if (pkgName.startsWith(CUSTOM_SOURCE_PREFIX)) {
                whiteFiles = RecentFileUtil.queryFilesFromPaths(sourceFolders);
            } else {
                whiteFiles = RecentFileUtil.queryRecentFiles(this.pkgName, -1, null, false);
            }
            if (!whiteFiles.isEmpty()) {
                if (pkgName.startsWith(CUSTOM_SOURCE_PREFIX)) {
                    groupCustomSourceFiles(categoryFiles, whiteFiles);
                } else {
                    groupFilesByType(categoryFiles, whiteFiles);
                }
            }
            ArrayList<FileCache> firstPageFiles = categoryFiles.get((byte) 10);
            QueryFileManager.queryRecentMediaFiles(contentUri, columns,
                    allPath, null, sortOrder, sourceBean, firstPageFiles, handler);
        }
    }

    /**
     * Column set for listener mode; queryAndSendWithSize adds _size and _display_name.
     */
    public HashMap<Byte, ArrayList<FileCache>> queryFileMapDefault(ArrayList<String> folders) {
        return queryFileMap(folders, new String[] {"_id", "date_added", "mime_type", "_data", "date_modified", "duration", "datetaken", "media_type"});
    }

    /**
     * Returns the all-files list from key 10; the result is never null and is empty when nothing
     * was found.
     */
    public ArrayList<FileCache> queryPreviewFiles(ArrayList<String> folders) {
        HashMap<Byte, ArrayList<FileCache>> fileCaches = queryFileMapDefault(folders);
        if (!fileCaches.isEmpty()) {
            ArrayList<FileCache> firstPageFiles = fileCaches.get((byte) 10);
            if (firstPageFiles != null) {
                return firstPageFiles;
            }
        }
        return new ArrayList<>();
    }

    public final void queryAndSendWithSize(ArrayList<String> folders,
                                      Handler handler) {
        queryAndSendFiles(folders, new String[] {"_id", "date_added", "mime_type", "_data", "date_modified", "duration", "datetaken", "media_type", "_size", "_display_name"}, handler);
    }
}
