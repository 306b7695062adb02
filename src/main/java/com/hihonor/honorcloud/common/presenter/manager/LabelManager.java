/*
 * Adds, updates, deletes and moves file labels by wrapping each database operation in a
 * LabelAsyncTask submitted to the shared TaskExecutor. Each task runs a LabelAsync body, turns its
 * Boolean or Integer result into a message with what 1 and arg1 10 or 11, and sends it to the
 * caller's Handler. After a successful write, the body calls refreshLabelMarkTime with the changed
 * label bits, which stamps those labels and reloads the label names. Rename, cut and stale-record
 * cleanup write the new paths' labels and then queue deletion of the old paths' records.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.filecache.FileCache;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.file3.CommonFileHelper;
import app.label.LabelDataController;
import app.label.LabelDataRepository;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import com.hihonor.honorcloud.base.task.base.ICSingle;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LabelManager {

    public static volatile LabelManager instance = null;

    public static boolean initialized = false;

    public static LabelManager getInstance() {
        if (instance == null) {
            synchronized (LabelManager.class) {
                if (instance == null) {
                    instance = new LabelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the executor thread: it calls the body and sends a message only if a reply handler
     * exists. A result that is neither Boolean nor Integer, such as null, leaves arg1 at its
     * obtained value of 0.
     */
    public static class LabelAsyncTask extends ICSingle {
        public Handler mReplyHandler;

        public LabelAsync mTask;

        public LabelAsyncTask(Handler replyHandler, LabelAsync task) {
            mReplyHandler = replyHandler;
            mTask = task;
        }

        @Override
        public void call() {
            if (null == mTask) {
                return;
            }
            Object result = mTask.call();

            if (null == mReplyHandler) {
                return;
            }

            Message message = Message.obtain();
            message.what = 1;
            // arg1: 10 on success, 11 on failure
            if (result instanceof Boolean) {
                message.arg1 = ((Boolean) result)
                    ? 10
                    : 11;
            } else if (result instanceof Integer) {
                // An Integer counts as success only when positive, so 0 affected rows reports 11.
                message.arg1 = (Integer) result > 0
                    ? 10
                    : 11;
            }
            FileLog.info(LabelManager.class.getSimpleName(), "labelAsync call add label success args:" + message.arg1);
            mReplyHandler.sendMessage(message);
        }
    }

    /**
     * A deferred label operation returning a Boolean, an Integer or null; LabelAsyncTask.call runs
     * it once.
     */
    public interface LabelAsync<T> {
        T call();
    }

    /**
     * add single label async
     */
    public void addSingleLabel(File sourceFile, Handler replyHandler, int labelType, int oldLabelType) {
        FileLog.info(LabelManager.class.getSimpleName(), "addSingleLabel func run");
        ReportUtil.reportNumber(1);
        // The file's path, directory flag and modification time are read here on the calling
        // thread, before the task is queued.
        FileCache fileCache = new FileCache(
            PathUtils.getFilePath(sourceFile), sourceFile.getName(), sourceFile.isDirectory(), labelType,
            sourceFile.lastModified());
        LabelAsyncTask mLabelAsyncTask =
            new LabelAsyncTask(replyHandler, () -> doAddSingleLabel(fileCache, labelType, oldLabelType));
        TaskExecutor.getInstance().submitTask(mLabelAsyncTask, false);
    }

    /**
     * add multi label async
     */
    public void addMultiLabel(ArrayList<FileCache> files, Handler replyHandler, int labelType, int oldLabelType) {
        FileLog.info(LabelManager.class.getSimpleName(), "addMultiLabel func run");
        ReportUtil.reportNumber(files.size());
        // A shallow copy: later changes to the caller's list do not reach the task, but the
        // FileCache objects are shared and doAddMultiLabel sets their label type.
        ArrayList<FileCache> filesCopy = new ArrayList<>(files);
        FileLog.info(LabelManager.class.getSimpleName(), "addLabel size:" + filesCopy.size());
        LabelAsyncTask mLabelAsyncTask =
            new LabelAsyncTask(replyHandler, () -> doAddMultiLabel(filesCopy, labelType, oldLabelType));
        TaskExecutor.getInstance().submitTask(mLabelAsyncTask, false);
    }

    public void deleteLabelsAsync(ArrayList<FileCache> fileCaches, Handler replyHandler, int labelType) {
        // The list is passed without copying, so the task sees any change the caller makes to it
        // before the task runs.
        LabelAsyncTask mLabelAsyncTask = new LabelAsyncTask(replyHandler, () -> doDeleteLabels(fileCaches, labelType));
        TaskExecutor.getInstance().submitTask(mLabelAsyncTask, false);
    }

    public void updateLabelsAsync(ArrayList<FileCache> fileCaches, Handler replyHandler, int labelType) {
        LabelAsyncTask mLabelAsyncTask = new LabelAsyncTask(replyHandler, () -> doUpdateLabels(fileCaches, labelType));
        TaskExecutor.getInstance().submitTask(mLabelAsyncTask, false);
    }

    @WorkerThread
    public final void refreshLabelMarkTime(int labelTypes) {
        // labelTypes is a bitmask; each set bit maps to one label name, each matching label gets
        // the current time as lastMarkTime, and the labels are written back before the name cache
        // is reloaded.
        String[] labelTypeStrings = SearchServiceLabelManager.bitmaskToLabels(labelTypes);
        List<EntityLabel> entityLabels = LabelDataRepository.getInstance().queryLabelsByNames(labelTypeStrings);
        for (EntityLabel label : entityLabels) {
            label.lastMarkTime = System.currentTimeMillis();
        }
        LabelDataRepository.getInstance().updateLabels(entityLabels);
        SearchServiceLabelManager.getInstance().loadLabelNames();
    }

    public final Object doAddSingleLabel(FileCache fileCache, int labelType, int oldLabelType) {
        boolean result = SearchServiceLabelManager.getInstance().saveFileLabel(fileCache);
        // On success, XOR keeps only the bits that differ between new and old, for example 0b0110
        // ^ 0b0011 = 0b0101, so added or removed labels get a new mark time and unchanged ones
        // keep theirs.
        if (result) {
            // 更新标签修改时间
            refreshLabelMarkTime(labelType ^ oldLabelType);
        }
        return result;
    }

    public final Object doAddMultiLabel(ArrayList<FileCache> files, int labelType, int oldLabelType) {
        Iterator<FileCache> iterator = files.iterator();
        while (iterator.hasNext()) {
            FileCache fileCache = iterator.next();
            // Null entries and entries without a path keep their label type, but they stay in the
            // list handed to addLabelTypeToFiles.
            if (fileCache == null || TextUtils.isEmpty(fileCache.getFilePath())) {
                FileLog.warn(LabelManager.class.getSimpleName(), "addMultiLabel func continue");
                continue;
            }
            fileCache.setFileLabelType(labelType);
        }
        boolean result = SearchServiceLabelManager.getInstance().addLabelTypeToFiles(files, labelType);
        if (result) {
            // 更新标签修改时间
            refreshLabelMarkTime(labelType ^ oldLabelType);
        }
        return result;
    }

    public final Object doDeleteLabels(ArrayList<FileCache> fileCaches, int deletedLabelTypes) {
        boolean result = SearchServiceLabelManager.getInstance().deleteFileLabels(fileCaches);
        if (result) {
            // 更新标签修改时间
            refreshLabelMarkTime(deletedLabelTypes);
        }
        return result;
    }

    public final Object doUpdateLabels(ArrayList<FileCache> fileCaches, int updatedLabelTypes) {
        boolean result = SearchServiceLabelManager.getInstance().addLabelsToFiles(fileCaches);
        if (result) {
            // 更新标签修改时间
            refreshLabelMarkTime(updatedLabelTypes);
        }
        return result;
    }

    /**
     * Remove invalid records from db.
     */
    public void removeStaleLabels(ArrayList<FileCache> removedFileCaches) {
        // The label map pairs each labelled path with its label bits; every entry is checked
        // against every removed file.
        Iterator<Entry<String, Integer>> iterator = SearchServiceLabelManager.getInstance().getLabelMap().entrySet().iterator();
        ArrayList<FileCache> staleFileCaches = new ArrayList<FileCache>();
        int staleTypes = 0;
        while (iterator.hasNext()) {
            Entry<String, Integer> entry = iterator.next();
            String path = entry.getKey();
            int type = entry.getValue();
            for (FileCache fileCache : removedFileCaches) {
                File file = fileCache.getFile();
                // Matches the removed path itself or anything below it: with a removed "/a/b",
                // "/a/b/c" matches but "/a/bc" does not, because the prefix test appends the
                // separator.
                if (null != file && (path.equals(file.getAbsolutePath())
                    || path.startsWith(file.getAbsolutePath() + File.separator))) {
                    File staleFile = new File(path);
                    staleFileCaches.add(new FileCache(staleFile.getAbsolutePath(), staleFile.getName(), staleFile.isDirectory(), type));
                    // ORs the bits of each collected path, for example 0b001 | 0b100 = 0b101,
                    // giving the mask refreshed after deletion.
                    staleTypes |= type;
                    // Stopping at the first match collects a path once, even when several removed
                    // entries cover it.
                    break;
                }
            }
        }
        deletedFilesUpdateLabel(staleFileCaches, staleTypes);
    }

    public void deletedFilesUpdateLabel(ArrayList<FileCache> fileCaches, int updatedLabelTypes) {
        // The handler only logs the reply; it is bound to the main looper, so that logging runs on
        // the main thread.
        Handler mDeletedRemoveHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                FileLog.info(LabelManager.class.getSimpleName(), "deletedFilesUpdateLabel handleMessage msg what: " + msg.what);
            }
        };
        deleteLabelsAsync(fileCaches, mDeletedRemoveHandler, updatedLabelTypes);
    }

    public void cutFilesUpdateLabel(HashMap<FileCache, FileCache> caches, int updatedLabelTypes) {
        ArrayList<FileCache> cutCaches = new ArrayList<FileCache>(caches.keySet());
        ArrayList<FileCache> pasteCaches = new ArrayList<FileCache>(caches.values());

        // The cut sources are deleted with a mask of 0 and the destinations updated with
        // updatedLabelTypes, as two separately queued tasks.
        deletedFilesUpdateLabel(cutCaches, 0);

        Handler mCutRemoveHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                FileLog.info(LabelManager.class.getSimpleName(), "cutFilesUpdateLabel dests handleMessage msg what: " + msg.what);
            }
        };

        updateLabelsAsync(pasteCaches, mCutRemoveHandler, updatedLabelTypes);
    }

    /**
     * Detaches currentLabelUuid from every label item that carries it, while labelUuid is only
     * removed from the search index. Items left with no uuid are deleted and the rest are
     * batch-updated. Returns true when nothing is left to update or when the updated row count
     * equals the list size; a count of 0 returns false before cloudSync2 runs.
     */
    public boolean updateLabel(String labelUuid, String currentLabelUuid) {
        long beginTime = System.currentTimeMillis();
        CloudSyncManager.getInstance().notifyDeleteData();
        SearchServiceLabelManager.getInstance().removeLabelFromIndex(labelUuid);

        List<EntityLabelItem> entityItems = LabelDataRepository.getInstance().queryLabelItemsByUuid(currentLabelUuid);
        ArrayList<EntityLabelItem> fileCaches = new ArrayList<>();
        boolean deleteItem = false;
        for (EntityLabelItem entityItem : entityItems) {
            // Items under the cloud path prefix get a fresh modify time and a dirty flag of 1
            // before being written.
            if (entityItem.filePath.startsWith(ConfigConstants.CLOUD_PATH_PREFIX)) {
                entityItem.modifyTime = System.currentTimeMillis();
                entityItem.setDirty(1);
            }
            entityItem.labelUuidList = removeLabelUuid(entityItem.labelUuidList, currentLabelUuid);
            if (TextUtils.isEmpty(entityItem.labelUuidList)) {
                // delete it in label_item TABLE
                int deleteResult = LabelDataRepository.getInstance().deleteLabelItemByFilePath(entityItem.filePath);
                if (deleteResult > 0) {
                    deleteItem = true;
                }
                FileLog.info(LabelManager.class.getSimpleName(), "delete it in label_item TABLE because labelUuids is null");
            } else {
                // update it in label_item TABLE
                fileCaches.add(entityItem);
            }
        }
        if (deleteItem) {
            CloudSyncManager.getInstance().notifyDeleteData();
        }
        if (fileCaches.isEmpty()) {
            return true;
        }
        int result = LabelDataRepository.getInstance().updateLabelItems(fileCaches);
        if (result == 0) {
            FileLog.info(LabelManager.class.getSimpleName(), "updateLabel fileCaches to label_item TABLE failed");
            return false;
        }

        // A partial update, for example 3 of 4 rows, still runs cloudSync2 but returns false.
        boolean doOk = result == fileCaches.size();
        long endTime = System.currentTimeMillis();
        FileLog.info(LabelManager.class.getSimpleName(), "updateLabel fileCaches take time： " + (endTime - beginTime));
        CloudSyncManager.getInstance().cloudSync2(false, true);
        return doOk;
    }

    /**
     * Splits on commas, drops each entry equal to labelUuid after trimming both, and rejoins the
     * rest untrimmed: "a, b,c" without "c" gives "a, b". Removing every entry gives an empty
     * string, which updateLabel treats as a reason to delete the item.
     */
    public String removeLabelUuid(String currentLabelUuids, String labelUuid) {
        String[] labelUuids = currentLabelUuids.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : labelUuids) {
            if (key.trim().equals(labelUuid.trim())) {
                continue;
            }
            stringBuilder.append(key).append(",");
        }
        // Drops the trailing comma left by the loop; an empty builder means every entry was
        // removed.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Runs on the executor after a rename or move. pastedFileCaches receives the old paths and
     * pasteFileCaches the matching new paths, each carrying the label bits found in the label map.
     * A file maps one to one, and a directory maps itself and every labelled path below it. The
     * new paths are saved first, then deletion of the old ones is queued.
     */
    public final Object doRenameFileLabel(File destFile, String oldPath, File sourceFile, ArrayList<FileCache> pastedFileCaches,
        String destPath, ArrayList<FileCache> pasteFileCaches) {
        int oldLabelTypes = 0;
        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
        if (destFile.isFile()) {
            Integer type = labelMap.get(oldPath);
            oldLabelTypes = null == type ? 0 : type;
            pastedFileCaches.add(new FileCache(oldPath, sourceFile.getName(), sourceFile.isDirectory(), oldLabelTypes));
            pasteFileCaches.add(new FileCache(destPath, destFile.getName(), destFile.isDirectory(), oldLabelTypes, destFile.lastModified()));
        } else {
            Set<String> oldPaths = labelMap.keySet();
            for (String tempOldPath : oldPaths) {
                // Matching the old path itself or the old path plus a separator covers the
                // directory and everything below it.
                if (!tempOldPath.equals(oldPath) && !tempOldPath.startsWith(oldPath + File.separator)) {
                    continue;
                }
                Integer tempType = labelMap.get(tempOldPath);
                int type = null == tempType ? 0 : tempType;

                File oldFile = new File(tempOldPath);
                pastedFileCaches.add(
                    new FileCache(oldFile.getAbsolutePath(), oldFile.getName(), oldFile.isDirectory(), type));

                // Swaps the old prefix for destPath: oldPath "/s/d", destPath "/t/e" and entry
                // "/s/d/x/y.txt" give "/t/e/x/y.txt".
                String newPath = tempOldPath.equals(oldPath)
                    ? destPath
                    : new StringBuilder(destPath)
                        .append(tempOldPath.substring(oldPath.length(), tempOldPath.length()))
                        .toString();
                File newFile = FileUtils2.getFile(newPath);
                pasteFileCaches.add(new FileCache(newFile.getAbsolutePath(), newFile.getName(), newFile.isDirectory(), type,
                    newFile.lastModified()));
                oldLabelTypes |= type;
            }
            // When no labelled path was found for the directory, one source and destination pair
            // with label type 0 is still written.
            if (pasteFileCaches.size() == 0) {
                FileCache oldCache = new FileCache(sourceFile.getAbsolutePath(), sourceFile.getName(),
                    sourceFile.isDirectory(), 0);
                FileCache destCache = new FileCache(destFile.getAbsolutePath(), destFile.getName(), destFile.isDirectory(), 0,
                        destFile.lastModified());
                pastedFileCaches.add(oldCache);
                pasteFileCaches.add(destCache);
            }
        }

        boolean result = SearchServiceLabelManager.getInstance().addLabelsToFiles(pasteFileCaches);
        if (result) {
            // 更新标签修改时间
            refreshLabelMarkTime(oldLabelTypes);
        }
        // The old-path records are deleted through a separate queued task, with 0 as the refresh
        // mask.
        deletedFilesUpdateLabel(pastedFileCaches, 0);
        return result;
    }

    public void renameFileAndLabel(File renamedFile, File destFile) {
        if (null == renamedFile || null == destFile) {
            return;
        }
        Handler mRenameHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                FileLog.info(LabelManager.class.getSimpleName(), "renameFileAndLabel handleMessage msg what: " + msg.what);
            }
        };

        renameFileLabelAsync(renamedFile, destFile, mRenameHandler);
    }

    public void renameFileLabelAsync(File renamedFile, File destFile, Handler handler) {
        if (null == renamedFile || null == destFile) {
            return;
        }

        String oldPath = renamedFile.getAbsolutePath();
        if (TextUtils.isEmpty(oldPath)) {
            return;
        }
        // Paths under these two prefixes or on portable storage return here, so no label is moved
        // for them.
        if (oldPath.startsWith("/mnt/media_rw") || oldPath.startsWith("/data/samba")
            || StoragePathManager.getInstance().isInPortablePaths(oldPath)) {
            return;
        }

        // Both lists start empty and are filled by doRenameFileLabel on the executor thread.
        ArrayList<FileCache> pastedFileCaches = new ArrayList<FileCache>();
        ArrayList<FileCache> pasteFileCaches = new ArrayList<FileCache>();
        String destPath = destFile.getAbsolutePath();
        LabelAsyncTask mLabelAsyncTask = new LabelAsyncTask(handler,
            () -> doRenameFileLabel(destFile, oldPath, renamedFile, pastedFileCaches, destPath,
                pasteFileCaches));
        TaskExecutor.getInstance().submitTask(mLabelAsyncTask, false);
    }

    public void reportLabelDetailTime() {
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
            @Override
            public void run() {
                // Reports at most once per period: it returns early until the saved report time
                // for this key has expired, and a new time is saved only after reporting.
                if (!ReportUtil.isReportExpired("report_label_detail_time")) {
                    return;
                }
                ArrayList<String> labelPaths = new ArrayList<>();
                ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
                for (Entry<String, Integer> entry : labelMap.entrySet()) {
                    labelPaths.add(entry.getKey());
                }
                // The eight reported counts are taken from the first eight slots of the array
                // computed over all labelled paths.
                Integer[] typeAndTal = HiDiskCommonUtil.countFileTypes(labelPaths);
                ReportUtil.reportDirStats(typeAndTal[0], typeAndTal[1], typeAndTal[2], typeAndTal[3], typeAndTal[4], typeAndTal[5], typeAndTal[6], typeAndTal[7]);
                ReportUtil.saveLastReportTime("report_label_detail_time");
            }
        });
    }

    /**
     * Loads the label names and colours from the database off the caller's thread.
     */
    public void loadLabels() {
        // With a null reply handler, the task runs the load and sends no message.
        TaskExecutor.getInstance().submitTask(new LabelAsyncTask(null, () -> {
            LabelDataController.loadLabelsFromDb();
            return null;
        }), false);
    }

    /**
     * Set once a label has been added from the label operate screen.
     */
    public static boolean mIsOperateAddLabel = false;
}
