/*
 * Lists one folder's contents and posts them to a Handler, picking one of three routes in doTask.
 * /ui_smb_root is handed to ScanImpl for a server list. Paths under /Netdisk are queried
 * asynchronously and delivered through handleNetDiskResults. Any other folder goes through
 * queryFolder, which lists files in parallel chunks of 1000, adds cloud-only entries under the
 * cloud path and then applies file labels. Every delivered list passes through sendResult. It
 * drops entries already present in sourceEntries, adds an app twin entry when needed and locks
 * every item before posting. Chunk threads share folderCount, and sambaPathFlag must be set by
 * queryFolder before entries are built.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import box.BoxFileHelper;
import app.model.FileEntry;
import app.file3.CommonFileHelper;
import app.feature.SpanLayoutHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.drive.cloud.CloudUtils;
import app.permission.PermissionAuthHolder;
import app.cache2.MineFileUtils;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.scan2.SambaFileManager;
import app.scan2.ScanImpl;
import file.list.FileNode;
import app.scan3.StoragePathManager;
import filecache.FileTreeNode;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;

public class LocalFileScanTask extends AbstractTask {
    private static final String TAG = "ScanLocalFile";

    public Handler handler;

    public File rootFile;

    /**
     * When true, addFileEntry keeps only directories, and sendResult wraps the list together with
     * netDiskCallbackData and pageIndex in an Object[3].
     */
    public boolean searchMode = false;

    /**
     * Carried unchanged into the search-mode message as its second element.
     */
    public FileTreeNode netDiskCallbackData;

    /**
     * Chooses message.what 11 over 2 in setMessageWhat and is passed on to ScanImpl.getServers.
     */
    public boolean refreshFlag;

    /**
     * Combined with isShowSystemFiles in queryFolder to enable the safe-check rule on hidden
     * files.
     */
    public boolean fromSearchFlag;

    public boolean includeHidden = false;

    public int pageIndex;

    /**
     * Null when built by the first constructor, which turns off the duplicate filter in
     * sendResult.
     */
    public ArrayList<FileCache> sourceEntries;

    /**
     * The sourceEntries filter in sendResult runs only while this is true.
     */
    public boolean showAll = true;

    /**
     * When set, setMessageWhat sends 100 regardless of refreshFlag.
     */
    public boolean cancelledFlag = false;

    /**
     * When true, queryFolder skips the cloud-only merge, and an empty listing returns at once.
     */
    public boolean skipSourceFilter = false;

    /**
     * Chooses the key kind in fillSourceMap and isCloudShared: file id or numeric id when true,
     * file path when false.
     */
    public boolean fromDalneTia = false;

    /**
     * Set at the start of each queryFolder call from isRootPath and passed to the safe-box and
     * MoShare checks during entry building.
     */
    public boolean sambaPathFlag = false;

    /**
     * Counts directory entries plus any app twin entry; sent as arg2. Chunk threads raise it under
     * a lock on this task, and it is never reset.
     */
    public int folderCount = 0;

    /**
     * Leaves sourceEntries null, so results are sent without source filtering, and searchMode
     * stays false.
     */
    public LocalFileScanTask(Handler handlerArg,
                             File rootFileArg,
                             boolean refreshFlagArg,
                             boolean fromSearchFlag,
                             boolean skipSourceFilter) {
        this.handler = handlerArg;
        this.rootFile = rootFileArg;
        this.refreshFlag = refreshFlagArg;
        this.fromSearchFlag = fromSearchFlag;
        this.skipSourceFilter = skipSourceFilter;

        if (rootFile == null) {
            rootFile = new File(ConfigConstants.getDefaultRootPath());
        }
        sourceEntries = null;
    }

    /**
     * Accepts search paging data. cancelledFlag and includeHidden keep their defaults and
     * skipSourceFilter stays false.
     */
    public LocalFileScanTask(Handler handlerArg,
                             File rootFileArg,
                             boolean refreshFlagArg,
                             boolean fromSearchFlag,
                             boolean searchMode,
                             FileTreeNode netDiskCallbackDataArg,
                             int pageIndexArg,
                             ArrayList<FileCache> sourceEntriesArg,
                             boolean showAll) {
        this.handler = handlerArg;
        this.rootFile = rootFileArg;
        this.refreshFlag = refreshFlagArg;
        this.fromSearchFlag = fromSearchFlag;
        this.searchMode = searchMode;
        if (rootFile == null) {
            rootFile = new File(ConfigConstants.getDefaultRootPath());
        }
        this.netDiskCallbackData  = netDiskCallbackDataArg;
        this.pageIndex = pageIndexArg;
        // Copies the caller's list, which must not be null. Only its first entry sets
        // fromDalneTia.
        sourceEntries = new ArrayList<>();
        sourceEntries.addAll(sourceEntriesArg);
        if (!sourceEntries.isEmpty()) {
            fromDalneTia = sourceEntries.get(0).isFromDalneTia();
        }
        this.showAll = showAll;
    }

    /**
     * Same as the previous constructor but also sets includeHidden and cancelledFlag; a true
     * cancelledFlag makes every result message use what 100.
     */
    public LocalFileScanTask(Handler handlerArg,
                             File rootFileArg,
                             boolean refreshFlagArg,
                             boolean fromSearchFlag,
                             boolean searchMode,
                             FileTreeNode netDiskCallbackDataArg,
                             int pageIndexArg,
                             ArrayList<FileCache> sourceEntriesArg,
                             boolean showHiddenFiles,
                             boolean cancelledFlagArg,
                             boolean showAll) {
        this.handler = handlerArg;
        this.rootFile = rootFileArg;
        this.refreshFlag = refreshFlagArg;
        this.fromSearchFlag = fromSearchFlag;
        this.searchMode = searchMode;
        if (rootFile == null) {
            rootFile = new File(ConfigConstants.getDefaultRootPath());
        }
        this.netDiskCallbackData  = netDiskCallbackDataArg;
        this.pageIndex = pageIndexArg;
        sourceEntries = new ArrayList<>();
        sourceEntries.addAll(sourceEntriesArg);
        if (!sourceEntries.isEmpty()) {
            fromDalneTia = sourceEntries.get(0).isFromDalneTia();
        }

        this.includeHidden = showHiddenFiles;
        this.cancelledFlag = cancelledFlagArg;
        this.showAll = showAll;
    }

    /**
     * Static entry used by the thread-pool runnables in queryFolder to build one chunk on the
     * given task.
     */
    public static ArrayList<FileCache> queryFileChunk(LocalFileScanTask task, boolean isSambaFolder, File[] files,
            int startIndex, int endIndex, boolean safeCheck, int locationType) {
        return task.buildLocalEntries(isSambaFolder, files, startIndex, endIndex, safeCheck, locationType);
    }

    /**
     * Posts what 3 with a null list and arg2 0 for the root folder, so the receiver gets a reply
     * even though no entries are delivered.
     */
    @Override
    public void doCancel() {
        File currFolder = rootFile.getAbsoluteFile();

        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = currFolder.hashCode();
        message.arg2 = 0;
        message.setTarget(handler);
        handler.sendMessage(message);

        FileLog.info(TAG, "doCancel is task currFolder name = " + rootFile.getName());
    }

    @Override
    public void doTask() {
        FileLog.info(TAG, "doTask-Start");

        File currFolder = rootFile.getAbsoluteFile();
        // querySambaServers need use currFolder
        if (currFolder.getPath().equals("/ui_smb_root")) {
            FileLog.info(TAG, "doTask-is root query samba servers");
            // The server listing is produced by ScanImpl; this branch returns before
            // refreshCloudStates runs.
            querySambaServers(currFolder);
            return;
        }

        if (currFolder.getPath().startsWith("/Netdisk")) {
            // The query is asynchronous. doTask goes on to refreshCloudStates without waiting, and
            // the result is sent later from this callback.
            CloudUtils.queryNetDiskFolders(currFolder, new QueryNetDiskResultCallback() {
                @Override
                public void onCancel() {
                    // A cancelled query still delivers an empty list through sendResult, so the
                    // receiver gets a normal result message.
                    sendResult(currFolder, new ArrayList<>());
                }

                @Override
                public void onQueryFinished(ArrayList<FileEntry> results) {
                    handleNetDiskResults(results, currFolder);
                }
            });
        } else {
            try {
                ArrayList<FileCache> fileEntryList = queryFolder(currFolder);
                final ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
                for (FileCache fileEntity : fileEntryList) {
                    // Clears any earlier marking, then applies the search-label type stored under
                    // the file's absolute path, which defaults to 0.
                    fileEntity.setMarked(false);
                    if (fileEntity.getFile() == null) {
                        continue;
                    }
                    Integer labelType = labelMap.getOrDefault(fileEntity.getFile().getAbsolutePath(), 0);
                    if (labelType != null) {
                        fileEntity.setFileLabelType(labelType);
                    }
                }
                sendResult(currFolder, fileEntryList);
            } catch (SambaException exception) {
                FileLog.info(TAG, "doTask-SambaException:" + exception.getErrorCode());
                Message message = Message.obtain();
                message.what = 10;
                message.arg1 = currFolder.hashCode();
                message.arg2 = exception.getErrorCode();
                message.setTarget(handler);
                handler.sendMessage(message);
            }
        }

        CloudSyncManager.getInstance().refreshCloudStates();
        FileLog.info(TAG, "doTask-End");
    }

    /**
     * Acts only when path equals the app twin path. It refreshes and stores the clone mount path,
     * then appends a directory entry for it. Its dirCount counts children that exist and are not
     * hidden, unless system files are shown. For example, 3 children with 1 hidden and system
     * files off gives 2. Any exception is logged and the entry is left out.
     */
    public final void addAppTwinData(String path, ArrayList<FileCache> fileElements) {
        if (ConfigConstants.APP_TWIN_PATH.equals(path)) {
            try {
                StoragePathManager.getInstance().updateCloneMountPath();
                String clonePathValue = StoragePathManager.getInstance().getCloneMountPath();

                // save TwinApp mount path
                CloudPrefs.setPathForClone(clonePathValue);

                if (clonePathValue != null) {
                    FileCache cloneFileEntry = new FileCache();
                    cloneFileEntry.setFileName(AppManager.getInstance().getContext().getString(StringResources.hidisk_app_twin_data));
                    cloneFileEntry.setFilePath(clonePathValue);
                    cloneFileEntry.setIsFile(false);
                    cloneFileEntry.setClonePath(true);
                    int length = 0;
                    File[] files = FileUtils2.getFileFromPath(clonePathValue).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if ((file.isHidden() && !SpanLayoutHelper.isShowSystemFiles())
                                    || !file.exists()) {
                                continue;
                            }
                            length += 1;
                        }
                    }
                    cloneFileEntry.setDirCount(length);
                    folderCount += 1;
                    fileElements.add(cloneFileEntry);
                }
            } catch (Exception e) {
                FileLog.error(TAG, "addAppTwinData has something wrong.");
            }
        }
    }



    /**
     * Directories raise folderCount even in search mode. In search mode plain files are dropped
     * and, when restoreDirectoryId is set, the directory's file id is cleared. Only the shared
     * counter is locked, because each chunk adds to its own list.
     */
    public final void addFileEntry(ArrayList<FileCache> fileEntries, FileCache fileEntry, boolean restoreDirectoryId) {
        if (fileEntry.isDirectory()) {
            synchronized (this) {
                folderCount += 1;
            }
        }
        if (searchMode) {
            if (fileEntry.isDirectory()) {
                if (restoreDirectoryId) {
                    fileEntry.setFileId(null);
                }
                fileEntries.add(fileEntry);
            }
        } else {
            fileEntries.add(fileEntry);
        }
    }

    /**
     * Each result supplies its name as the File, its path as the file id and its count as the id.
     * A cancel stops the loop early, but the partial list is still sent.
     */
    public void handleNetDiskResults(ArrayList<FileEntry> results, File currFolder) {
        int length = results.size();
        File[] files = new File[length];
        ArrayList<FileCache> fileEntries = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            if (isCancelled()) {
                break;
            }
            files[i] = new File(results.get(i).getName());
            int locationType = HiDiskCommonUtil.getLocationType(currFolder.getPath());
            FileCache cloudEntry = FileCacheHelper.createItem(false, locationType, files[i], false);
            cloudEntry.setFileId(results.get(i).getPath());
            cloudEntry.setId(results.get(i).getCount());
            addFileEntry(fileEntries, cloudEntry, false);
        }
        sendResult(currFolder, fileEntries);
    }

    /**
     * Returns true for any path under the Samba mount, enabled or not reachable. checkNetwork may
     * throw SambaException, which leaves queryFolder and reaches the catch in doTask.
     */
    public final boolean handleSmbPath(File file) throws SambaException {
        if (SambaUtil.isSambaEnabled()) {
            String sambaRoot = SambaUtil.getSambaMountPath();
            if (!TextUtils.isEmpty(sambaRoot) && file.getPath().startsWith(sambaRoot)) {
                FileNode node = SambaFileManager.getInstance().getCurrFolder();
                if (node != null) {
                    ScanImpl scanHandler = ScanImpl.getInstance(AppManager.getInstance().getContext());
                    scanHandler.checkNetwork(node, file.getPath());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty list without listing anything when storage permission is missing, when the
     * wait is interrupted or when the task is cancelled after the chunks finish. Otherwise it
     * returns local entries followed by any cloud-only entries.
     */
    public final ArrayList<FileCache> queryFolder(File currFolderArg) throws SambaException {
        ArrayList<FileCache> localeFiles;

        // Must be set before the entry builders run, since they read it for every hidden file.
        sambaPathFlag = StoragePathManager.getInstance().isRootPath(currFolderArg.getPath());

        int locationType;
        FileLog.info(TAG, "currFolder name = " + currFolderArg.getName());
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            FileLog.info(TAG, "queryFromFolder End no permission");
            localeFiles = new ArrayList<>(1);
            return localeFiles;
        }

        final boolean isSamba = handleSmbPath(currFolderArg);

        File[] files = QueryFileManager.listFiles(currFolderArg);
        // When true, hidden files are kept unless they are safe-box or MoShare paths.
        boolean checkSafeBox = fromSearchFlag && SpanLayoutHelper.isShowSystemFiles();
        locationType =
            isSamba ? 11 : HiDiskCommonUtil.getLocationType(currFolderArg.getPath());

        if (files != null && files.length >= 1) {
            FileLog.info(TAG, "queryFromFolder - query file length = " + files.length);
            localeFiles = new ArrayList<>(files.length);

            final ArrayList<FileCache> resultCopy = localeFiles;
            final File[] filesCopy = files;

            final int batchSize = 1000;
            // Integer division plus one. For example, 999 files gives 1 chunk built inline. 2500
            // gives 3 chunks covering [0,1000), [1000,2000) and [2000,2500). Exactly 1000 gives 2
            // chunks, the second empty.
            int threadCount = filesCopy.length / batchSize + 1;

            if (threadCount == 1) {
                // A single chunk runs on the calling thread; an end of 1000 covers all entries,
                // since there are fewer than 1000.
                resultCopy.addAll(buildLocalEntries(isSamba, files, 0, batchSize, checkSafeBox, locationType));
            } else {
                // The list is a plain ArrayList shared by all runnables, so additions go through
                // this lock. Entries from different chunks appear in the order the chunks finish,
                // not file order.
                final Object lock = new Object();
                final CountDownLatch countDownLatch = new CountDownLatch(threadCount);

                final int locationTypeFinal = locationType;
                final boolean isSambaFinal = isSamba;
                for (int i = 0; i < threadCount; i++) {
                    final int chunk = i;
                    final boolean checkSafeBoxFinal = checkSafeBox;
                    CommonFileHelper.executeOnQueryThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            List<FileCache> childList =
                                queryFileChunk(LocalFileScanTask.this, isSambaFinal, filesCopy,
                                    chunk * batchSize, (chunk + 1) * batchSize, checkSafeBoxFinal, locationTypeFinal);

                            synchronized (lock) {
                                resultCopy.addAll(childList);
                            }
                            // Counting down after the addAll means await returns only once every
                            // chunk's entries are in the list.
                            countDownLatch.countDown();
                        }
                    });
                }
                try {
                    countDownLatch.await();
                } catch (InterruptedException ex) {
                    FileLog.info(TAG, "queryFromFolder countDownLatch await exception");
                    // Restores the interrupt status for callers before giving up with an empty
                    // list.
                    Thread.currentThread().interrupt();
                    localeFiles = new ArrayList<>(1);
                    return localeFiles;
                }
                if (isCancelled()) {
                    localeFiles = new ArrayList<>(1);
                    return localeFiles;
                }
            }

            // Inside the cloud path, sync metadata is refreshed and entries that exist only in the
            // cloud are appended after the local ones.
            if (!skipSourceFilter) {
                String relativePath = PathUtils.getRelativePath(currFolderArg);
                if (relativePath != null && relativePath.contains(ConfigConstants.CLOUD_PATH)) {
                    CloudSyncManager.getInstance().refreshSyncState();
                    List<EntityMeta> metaDataList =
                        CloudSyncManager.getInstance().querySyncMetaData(relativePath);
                    List<EntityMeta> filteredList = app.util3.CloudUtils.filterCloudOnlyMetas(metaDataList);
                    ArrayList<FileCache> cloudFiles =
                            buildCloudEntries(isSamba, filteredList, 0, Integer.MAX_VALUE, checkSafeBox, locationType);
                    localeFiles.addAll(cloudFiles);
                }
            }
            FileLog.info(TAG, "queryFromFolder End not root ");
        } else {
            // A null or empty listing can still yield cloud-only entries unless skipSourceFilter
            // is set.
            FileLog.info(TAG, "queryFromFolder-query file is null");
            localeFiles = new ArrayList<>(1);
            if (skipSourceFilter) {
                return localeFiles;
            }
            //query Cloud
            String relativePath = PathUtils.getRelativePath(currFolderArg);
            if (relativePath != null && relativePath.contains(ConfigConstants.CLOUD_PATH)) {
                CloudSyncManager.getInstance().refreshSyncState();
                List<EntityMeta> metaDataList =
                    CloudSyncManager.getInstance().querySyncMetaData(relativePath);
                List<EntityMeta> filteredMetaList = app.util3.CloudUtils.filterCloudOnlyMetas(metaDataList);
                ArrayList<FileCache> cloudFiles =
                        buildCloudEntries(isSamba, filteredMetaList, 0, Integer.MAX_VALUE, checkSafeBox, locationType);
                localeFiles.addAll(cloudFiles);

            }
        }

        return localeFiles;
    }

    /**
     * Builds entries from sync metadata over [startIndex, min(endIndex, size)), using the same
     * hidden-file rule as buildLocalEntries. Size, time, parent, thumbnail and cloud ids come from
     * the metadata, and the entry is a file when isDir is 0.
     */
    public final ArrayList<FileCache> buildCloudEntries(
        boolean samba, List<EntityMeta> records, int startIndex, int endIndex, boolean safeCheck, int locationType) {
        ArrayList<FileCache> result = new ArrayList<>();
        int i = startIndex;
        while (i < endIndex && i < records.size()) {
            EntityMeta entityMeta = records.get(i);
            File fileArg = new File(entityMeta.getFilePath());
            // Skipped only when hidden and outside /Netdisk, and either the safe check is off or
            // the path is a safe-box or MoShare path.
            if (fileArg.isHidden()
                && !fileArg.getPath().startsWith("/Netdisk")
                && (!safeCheck || BoxFileHelper.isSafeBoxPath(sambaPathFlag, fileArg.getPath()) || HiDiskCommonUtil.isFileMoShare(sambaPathFlag, fileArg.getPath()))) {
                // hidden file, skip
            } else {
                FileCache fileEntity = FileCacheHelper.createItem(samba, locationType, fileArg, true);
                fileEntity.setCloudStatus(app.util3.CloudUtils.calcCloudStatus(entityMeta));
                fileEntity.setCloudId(entityMeta.getId());
                fileEntity.setGuid(entityMeta.getGuid());
                fileEntity.setFileParent(entityMeta.getParentPath());
                fileEntity.setCloudThumbnailPath(entityMeta.getThumbnail());
                fileEntity.setLastModified(entityMeta.getModifyTime());
                fileEntity.setFileSize(entityMeta.getSize());
                fileEntity.setIsFile(entityMeta.getIsDir().intValue() == 0);
                addFileEntry(result, fileEntity, true);
            }
            i++;
        }
        return result;
    }

    /**
     * Walks indexes [startIndex, min(endIndex, files.length)), so chunk ranges past the end are
     * harmless. Cloud status is -100 unless sync is enabled and the path lies under the cloud
     * path, where it is computed from that path's metadata.
     */
    public final ArrayList<FileCache> buildLocalEntries(
        boolean isSambaFolder, File[] files, int startIndex, int endIndex, boolean safeCheck, int locationType) {
        ArrayList<FileCache> result = new ArrayList<>();
        int i = startIndex;
        while (i < endIndex && i < files.length) {
            File file = files[i];
            if (file.isHidden()
                && !file.getPath().startsWith("/Netdisk")
                && (!safeCheck || BoxFileHelper.isSafeBoxPath(sambaPathFlag, file.getPath()) || HiDiskCommonUtil.isFileMoShare(sambaPathFlag, file.getPath()))) {
                // hidden file, skip
            } else {
                FileCache fileEntity =
                    FileCacheHelper.createItem(isSambaFolder, locationType, file, true);
                if (!CloudSyncManager.getInstance().isFileSyncEnabled()) { //cloud not open
                    fileEntity.setCloudStatus(-100);
                } else {
                    if (!TextUtils.isEmpty(fileEntity.getFilePath())
                        && fileEntity.getFilePath().startsWith(ConfigConstants.CLOUD_PATH)) {
                        EntityMeta meta =
                            CloudSyncManager.getInstance()
                                .querySyncMetaByPath(fileEntity.getFilePath());
                        int cloudStatus = app.util3.CloudUtils.calcCloudStatus(meta);
                        fileEntity.setCloudStatus(cloudStatus);
                    } else {
                        fileEntity.setCloudStatus(-100);
                    }
                }
                addFileEntry(result, fileEntity, true);
            }
            i++;
        }
        return result;
    }
    /**
     * Hands this task's handler and refreshFlag to ScanImpl.getServers. A SambaException posts
     * what 10 with the folder hashCode and error code instead.
     */
    public final void querySambaServers(File rootFile) {
        if (rootFile != null && rootFile.getPath().equals("/ui_smb_root")) {
            try {
                ScanImpl scanHandler = ScanImpl.getInstance(AppManager.getInstance().getContext());
                scanHandler.getServers(this.handler, this.refreshFlag);
            } catch (SambaException exception) {
                FileLog.info(TAG, "querySambaServers-SambaException");
                handler.obtainMessage(10, rootFile.hashCode(), exception.getErrorCode()).sendToTarget();
            }
        }
    }

    /**
     * Returns true when the entity's key is in sourceMap, which marks it for removal in
     * sendResult. With fromDalneTia set, the file id or the id as a string matches; an entity with
     * a null file id and id 42 is looked up as "42". Otherwise the file path is the key.
     */
    public final boolean isCloudShared(Map<String, String> sourceMap, FileCache entity) {
        if (fromDalneTia) {
            if (entity.getFileId() != null) {
                String backupKey = "" + entity.getId();
                return sourceMap.get(entity.getFileId()) != null || sourceMap.get(backupKey) != null;
            } else {
                String fallbackKey = "" + entity.getId();
                return sourceMap.get(fallbackKey) != null;
            }
        }
        return sourceMap.get(entity.getFilePath()) != null;
    }

    /**
     * Builds the keys isCloudShared looks up, using the same key rule so both sides agree.
     */
    public final void fillSourceMap(Map<String, String> targetMap, ArrayList<FileCache> sourceList) {
        for (FileCache entity : sourceList) {
            // fromDalneTia comes from the first source entry only and chooses the key for all of
            // them.
            if (fromDalneTia) {
                if (entity.getFileId() != null) {
                    targetMap.put(entity.getFileId(), entity.getFileName());
                } else {
                    targetMap.put("" + entity.getId(), entity.getFileName());
                }
            } else {
                targetMap.put(entity.getFilePath(), entity.getFilePath());
            }
        }
    }

    /**
     * Runs in a fixed order: drop entries already in sourceEntries, append the app twin entry,
     * lock every entry, add auto bookmarks at the cloud path, then post. The twin entry is added
     * after filtering, so it is never removed by it.
     */
    public void sendResult(File currFolderArg, ArrayList<FileCache> localeFilesArg) {
        if (showAll && sourceEntries != null) {
            Map<String, String> sourceMap = new HashMap<>();
            fillSourceMap(sourceMap, sourceEntries);
            Iterator<FileCache> iterator = localeFilesArg.iterator();
            while (iterator.hasNext()) {
                if (isCloudShared(sourceMap, iterator.next())) {
                    iterator.remove();
                }
            }
        }

        try {
            // The canonical path resolves links so it can match the app twin path. An IOException
            // only skips the twin entry.
            addAppTwinData(currFolderArg.getCanonicalPath(), localeFilesArg);
        } catch (IOException exception) {
            FileLog.error(TAG, "addAppTwinData found IOException");
        }
        for (FileCache fileEntity: localeFilesArg) {
            fileEntity.setLocked(true);
        }
        if (currFolderArg.getPath().equals(ConfigConstants.CLOUD_PATH)) {
            MineFileUtils.insertAutoBookMark(AppManager.getInstance().getContext(), localeFilesArg);
        }
        Message message = Message.obtain();
        setMessageWhat(message);

        if (searchMode) {
            Object[] objects = new Object[3];
            objects[0] = localeFilesArg;
            objects[1] = netDiskCallbackData;
            // pageIndex is autoboxed to an Integer in the array.
            objects[2] = pageIndex;
            message.obj = objects;
        } else {
            message.obj = localeFilesArg;
        }
        message.arg1 = currFolderArg.hashCode();
        // arg2 reports folderCount as accumulated so far on this task, including directories
        // dropped by the source filter.
        message.arg2 = folderCount;
        message.setTarget(handler);
        handler.sendMessage(message);
        FileLog.info(TAG, "doTask-this sendHandler currFolder name = " + currFolderArg.getName());
    }

    /**
     * Chooses 100 for a cancelled task, otherwise 11 when refreshing and 2 for a plain load.
     */
    public final void setMessageWhat(Message message) {
        if (cancelledFlag) {
            message.what = 100;
        } else {
            int messageType = refreshFlag
                    ? 11 : 2;
            message.what = messageType;
        }
    }
}
