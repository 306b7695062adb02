/*
 * Restores recycle-bin items listed by the FileTask back to their original folders on a background
 * thread. run holds a wake lock and groups the task's items by storage mount in splitByMount.
 * restoreAll then passes each mount's list to restoreList, which moves local items with commons-io
 * and queues cloud-tracked items for a single content-provider call in restoreToProvider. Progress
 * and results go to the Handler as messages, counted in currentNum against the maxNum from
 * RecentlyDeleteProgressManager. finishWork runs after the restore even when it throws.
 */
package app.recycle2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import app.common.CommonUtil;
import app.common3.BackgroundExecutor;
import org.apache.commons.io.FileUtils;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.files.ops.RecycleBinManager;
import app.log3.FileLog;
import app.recent4.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.task.FileTask;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import model.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

public class RecentRestoreThread extends RecentDeleteBaseThread {

    private static final String TAG = "RecentlyDeleteRestoreThread";

    public ArrayList<FileCache> cacheItems = new ArrayList<>();

    public Handler handler;

    /**
     * When true, run posts message 2 carrying restoredItems with arg1 set to 1 after the restore.
     */
    public boolean notifyOnFinish;

    public FileTask controller;

    public ArrayList<FileItem> restoredItems = new ArrayList<>();

    public int maxNum = 0;

    /**
     * Progress counter in items: updateProgress adds one per restored entry, and restoreList adds
     * the extra contents of restored folders; it is sent in messages 17 and 18.
     */
    public int currentNum;

    /**
     * Progress messages go out only when currentNum is a multiple of this value, which
     * initProgress sets.
     */
    public int updateStep = 1;

    /**
     * Cloud-tracked items are not moved locally; their metadata ids and, at the same positions in
     * pathList, their target paths are queued for one provider call.
     */
    public ArrayList<Integer> idList = new ArrayList<>();

    public ArrayList<String> pathList = new ArrayList<>();

    /**
     * Counts the items handed to restoreList, not successful restores; restoredItems holds those.
     */
    public int restoredCount = 0;

    public RecentRestoreThread(Handler handler, boolean notifyOnFinish, @NonNull FileTask controller) {
        this.handler = handler;
        this.notifyOnFinish = notifyOnFinish;
        this.controller = controller;
    }

    public final void updateProgress() {
        // With maxNum 500 and updateStep 5, messages go out at 5, 10 and so on up to 495. None is
        // sent at 500, because run posts the final count as message 18.
        if (!controller.isFromRecentDelete()) {
            return;
        }

        currentNum++;
        if (currentNum % updateStep != 0) {
            return;
        }

        // 已经是最后一个，不需要发最后一次进度，完成之后会发，接口不同
        if (currentNum >= maxNum) {
            FileLog.info(TAG, "recent delete not updateOperateProgress finishNum up to max");
            return;
        }

        // restore progress
        handler.obtainMessage(17,
                currentNum).sendToTarget();
    }

    public final void deleteThumbnail(FileCache fileCache) {
        // When getCachePath returns an empty string nothing is deleted, and a failed delete is
        // only logged.
        String path = RecycleBinManager.getCachePath(fileCache);
        if (!path.equals("")) {
            File file = new File(path);
            if (file.exists()) {
                boolean delete = file.delete();
                if (!delete) {
                    FileLog.info(TAG, "recent delete executeRestore delete image thumbnail file fail!");
                }
            }
        }
    }

    public final void restoreList(List<FileCache> fileList) {
        // Restores one mount's items in order. A missing source, a target folder that cannot be
        // created or a move exception ends the whole list when tryMountedRestore returns true, and
        // otherwise skips only that item. The local pathList shadows the field: it collects source
        // parent folders for deleteEmptyRecycleDirs, while this.pathList holds cloud targets.
        ArrayList<FileCache> restored = new ArrayList<>();
        ArrayList<FileCache> fileDeleteList = new ArrayList<>();
        HashSet<String> pathList = new HashSet<>();
        for (FileCache fileCache : fileList) {
            if (fileCache == null) {
                FileLog.info(TAG, "recent delete fileCache is null");
                continue;
            }
            if (isCancelled(fileCache.getFilePath())) {
                break;
            }

            File srcFile = fileCache.getFile();
            EntityMeta metaBean = CloudSyncManager.getInstance()
                    .querySyncMetaByPath(fileCache.getFilePath());
            boolean isCloudMeta = CloudUtils.hasGuidMeta(metaBean);

            // A source that is gone locally can still be restored when its sync metadata has a
            // guid, because such items go through the provider, not a file move.
            if (!srcFile.exists() && !isCloudMeta) {
                FileLog.info(TAG, "recent delete executeRestore srcFile is not exist");

                String mountedPath = canonicalPathOf(srcFile);
                if (!tryMountedRestore(mountedPath, true)) {
                    continue;
                }
                FileLog.info(TAG, "recent delete executeRestore srcFile mountedPath not exist");
                break;
            }

            // Cloud items go back under the path derived from their metadata and local ones to
            // their recorded source folder. Both MyDocuments spellings are then rewritten to
            // ConfigConstants.MY_DOCUMENTS_PATH.
            String destPath = fileCache.getSrcPath();
            if (isCloudMeta) {
                destPath = getRecycleMountPath(metaBean.getFilePath());
            }
            if (destPath.contains("/HiHonor/MyDocuments")) {
                destPath = destPath.replace("/HiHonor/MyDocuments",
                        ConfigConstants.MY_DOCUMENTS_PATH);
            } else if (destPath.contains("/ MyDocuments")) {
                destPath = destPath.replace("/ MyDocuments",
                        ConfigConstants.MY_DOCUMENTS_PATH);
            }

            File destDir = FileUtils2.getFile(destPath);
            // check destDir exists
            boolean result = ensureDirs(destDir, isCloudMeta);
            if (!result) {
                FileLog.info(TAG, "recent delete executeRestore mkDirs error");
                String mountedPath = canonicalPathOf(destDir);
                if (!tryMountedRestore(mountedPath, true)) {
                    continue;
                }
                FileLog.info(TAG, "recent delete executeRestore mkDirs mountedPath not exist");
                break;
            }

            File destFile = getTargetFile(srcFile, destDir);
            try {
                if (isCloudMeta) {
                    idList.add(metaBean.getId());
                    this.pathList.add(destFile.getPath());
                } else {
                    if (srcFile.isDirectory()) {
                        // a directory
                        FileUtils.moveDirectory(srcFile, destFile);
                    } else {
                        FileUtils.moveFile(srcFile, destFile);
                    }
                }

                if (destFile.isDirectory()) {
                    if (controller.isFromRecentDelete()) {
                        if (isCloudMeta) {
                            // A restored folder counts as its contents, so contents minus one is
                            // added here and updateProgress adds the last one. A folder of 10
                            // files raises currentNum by 9 here and by 1 there, 10 in all.
                            currentNum = (int) (currentNum + (CloudUtils.getTotalSize(metaBean, true) - 1L));
                        } else {
                            int fileCount = CommonFileHelper.countFiles(destFile);
                            currentNum += (fileCount - 1);
                        }
                    }
                    restored.add(fileCache);
                } else {
                    restored.add(fileCache);
                }

                restoredItems.add(fileCache);
                pathList.add(PathUtils.getFilePath(srcFile.getParentFile()));
                if (!isCloudMeta) {
                    deleteThumbnail(fileCache);
                    // batch delete when size large
                    fileDeleteList.add(fileCache);
                    // Every 500 local items the queued records are removed from the recycle DB and
                    // the batch restarts. The remainder is removed after the loop, and cloud items
                    // never enter this list.
                    if (fileDeleteList.size() >= 500) {
                        RecycleDBUtil.getInstance().deleteRecycleFiles(fileDeleteList);
                        fileDeleteList.clear();
                    }
                }
                updateProgress();
            } catch (Exception e) {
                FileLog.error(TAG, "recent delete executeRestore occurs Exception");
                String mountPath = canonicalPathOf(srcFile);
                if (!tryMountedRestore(mountPath, true)) {
                    // The item is skipped only when the mount check returns false; a no-space
                    // failure first posts message 21.
                    if (CommonUtil.isNoSpaceError(e)) {
                        // no space left
                        handler.obtainMessage(21)
                                .sendToTarget();
                    }
                    continue;
                }

                FileLog.info(TAG, "recent delete executeRestore renameTo mountedPath not exist");
                break;
            }
        }
        // Flushes the last partial batch and clears recycle folders left empty by the moves. It
        // then asks for a media scan of the restored files and folders as grouped by
        // groupItemsByPath.
        RecycleDBUtil.getInstance().deleteRecycleFiles(fileDeleteList);
        fileDeleteList.clear();
        RecycleBinManager.deleteEmptyRecycleDirs(pathList);

        HashMap<String, ArrayList<String>> fileDirMap = RecycleBinManager
                .getInstance().groupItemsByPath(restored, true);
        ArrayList<String> folderNameList = fileDirMap.get("directory");
        ArrayList<String> filePathList = fileDirMap.get("file");
        HiDiskCommonUtil.notifyMediaScan(filePathList, folderNameList, null);
    }

    public final String getRecycleMountPath(String filePath) {
        // Returns the part of filePath from the cloud root folder up to, not including, the
        // /hn_recycle_content/ marker. With ROOT as ConfigConstants.CLOUD_ROOT_DIR,
        // .../ROOT/docs/hn_recycle_content/a.txt gives ROOT/docs. If either marker is missing the
        // result is an empty string.
        String meta_flag = ConfigConstants.CLOUD_ROOT_DIR + File.separator;
        String recycle_flag = File.separator + "hn_recycle_content" + File.separator;
        int start = filePath.indexOf(meta_flag);
        int end = filePath.indexOf(recycle_flag);
        if (start == -1 || end == -1) {
            return "";
        }
        return filePath.substring(start, end);
    }

    public final LinkedHashMap<String, String> buildReportParams(boolean isRecentlyDelete, int count,
                                                            String from) {
        // Ordered map of report fields; putResultStats later adds successCount and endTime to the
        // same map.
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        result.put("startTime", HiDiskCommonUtil.getCurrentTimeString());
        result.put("count", String.valueOf(count));
        result.put("fromRecentDelete", String.valueOf(isRecentlyDelete));
        result.put("from", from);
        return result;
    }

    public final String canonicalPathOf(File file) {
        // Returns an empty string for null input or when the canonical path cannot be resolved, so
        // tryMountedRestore always receives a string.
        if (file == null) {
            return "";
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            FileLog.info(TAG, "recent delete getFilePath error: ");
            return "";
        }
    }

    @Override
    public void run() {
        FileLog.info(TAG, "recent delete run start");
        super.run();
        // The wake lock and progress counters are set before any work, and the result messages are
        // sent only after finishWork.
        acquireWakeLock();
        initProgress();
        // An empty operation list still runs finishWork and sets recycle flag 1, but posts neither
        // message 18 nor message 2.
        if (HiDiskCommonUtil.isEmptyList(controller.getLocalOperateList())) {
            // list 为空判断
            FileLog.info(TAG, "recent delete run localOperateList is empty");
            finishWork();
            RecycleBinManager.getInstance().addFlags(1);
            return;
        }
        LinkedHashMap<String, String> paramsResultLog = buildReportParams(
                controller.isFromRecentDelete(),
                controller.getLocalOperateList().size(), TAG);
        // do Real Restore work
        try {
            // 分设备
            splitByMount();
            // Any exception from splitting or restoring is logged and swallowed, and the
            // end-of-run messages still go out with whatever was restored.
            restoreAll();
        } catch (Exception e) {
            FileLog.error(TAG, "recent delete run exception");
        } finally {
            finishWork();
        }
        if (controller.isFromRecentDelete()) {
            // restore finished
            handler.obtainMessage(18,
                    currentNum).sendToTarget();
            FileLog.info(TAG, "recent delete restore_state_end mCurrentNum: "
                    + currentNum);
        }

        if (notifyOnFinish && handler != null) {
            RecycleBinManager.getInstance().addFlags(1);
            // result notification, arg1 1 marks a restore
            Message message = handler.obtainMessage(2);
            message.obj = restoredItems;
            message.arg1 = 1;
            handler.sendMessage(message);
        }
        // successCount includes cloud items queued to the provider, whatever the provider
        // returned.
        putResultStats(restoredItems.size(), paramsResultLog);
        FileLog.info(TAG, "recent delete run End");
    }

    /**
     * split mounted list
     */
    public final HashMap<String, List<FileCache>> splitByMount() {
        // Puts each item under every mount path its source path starts with. Items with a null
        // source path or no matching mount are left out, and an exception leaves the map as built
        // so far.
        final List<String> mountedPathList = StoragePathManager.getInstance().getAllPaths();
        try {
            for (int i = 0; i < mountedPathList.size(); i++) {
                List<FileCache> list = new ArrayList<>();
                String mountedPath = mountedPathList.get(i);
                for (ListIterator<FileCache> listIterator = controller.getLocalOperateList()
                        .listIterator(); listIterator
                             .hasNext(); ) {
                    FileCache file = listIterator.next();
                    String srcPath = file.getSrcPath();
                    if (srcPath == null) {
                        continue;
                    }
                    if (srcPath.startsWith(mountedPath)) {
                        list.add(file);
                    }
                }
                mountedFiles.put(mountedPath, list);
            }
        } catch (Exception e) {
            FileLog.info(TAG, "recent delete splitMountedList exception");
        }
        return mountedFiles;
    }

    public final void initProgress() {
        // The step is 1 below 200 items and max/100 (integer division) from 200 up: 199 gives 1,
        // 200 gives 2 and 1050 gives 10.
        if (controller.isFromRecentDelete()) {
            currentNum = 0;
            int max = RecentlyDeleteProgressManager.getInstance().getLocalCount();

            maxNum = max;

            updateStep = 1;
            if (max >= 200) {
                updateStep = max / 100;
            }
        }
    }

    public final boolean isCancelled(String path) {
        // tryMountedRestore is asked first with logging off; a true result from it, or a cancel on
        // the controller, stops restoreList's loop.
        if (tryMountedRestore(path, false)) {
            return true;
        }
        if (controller.isCancelled()) {
            // 用户取消
            FileLog.info(TAG, "recent delete executeRestore cancel");
            return true;
        }
        return false;
    }

    public final boolean ensureDirs(File destDir, boolean isCloudMeta) {
        // No local folder is ever created for cloud items. For a local item an existing folder is
        // accepted, and a mkdirs failure or exception gives false.
        boolean result = true;
        if (!destDir.exists() && !isCloudMeta) {
            try {
                result = destDir.mkdirs();
            } catch (Exception e) {
                result = false;
                FileLog.error(TAG, "recent delete executeRestore Exception");
            }
        }
        return result;
    }

    public final boolean tryMountedRestore(String mountPath, boolean shouldLog) {
        // Delegates to RecentlyDeleteProgressManager.handleExternalDevice with the current
        // progress; a true result makes restoreList stop instead of skipping the item.
        return RecentlyDeleteProgressManager.getInstance().handleExternalDevice(controller, mountPath,
                shouldLog, currentNum);
    }

    /**
     * One call covers all queued cloud items. A non-zero code with failed ids sends message 22 and
     * shows the cloud ids sent minus the failures as successes. For example, 10 sent ids with 3
     * failed shows 7 and 3.
     */
    public final void restoreToProvider() {
        ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.fileservice.clientSync/metadata");
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("idList", idList);
        bundle.putStringArrayList("pathList", pathList);
        Bundle result = resolver.call(uri, "restoreRecycleFiles", null, bundle);
        int code = result.getInt("result");
        ArrayList<Integer> fails = result.getIntegerArrayList("idList");
        if (code != 0 && fails != null && !fails.isEmpty()) {
            // cloud space not enough
            Message message = handler.obtainMessage(22);
            handler.sendMessage(message);
            BackgroundExecutor.post(
                    () -> {
                        Context context = AppManager.getInstance().getContext();
                        Toast.makeText(context, context.getResources()
                                .getString(StringResources.recycle_restore_result).replace(
                                        "{0}", String.valueOf(idList.size() - fails.size())).replace(
                                        "{1}", String.valueOf(fails.size())),
                                Toast.LENGTH_SHORT).show();
                    });
        }
        // Reports the number of distinct cloud target paths, then refreshes the sync state and
        // starts a cloud sync, whatever the provider returned.
        ReportUtil.reportCloudDelete(1, new HashSet<>(pathList).size());
        CloudSyncManager.getInstance().refreshSyncState();
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    public final void restoreAll() {
        // Clears the cloud queues first so each run starts empty. It then restores mounts in
        // StoragePathManager order, skipping empty ones, and calls the provider only when at least
        // one cloud id was queued.
        List<String> allPaths = StoragePathManager
                .getInstance().getAllPaths();
        pathList.clear();
        idList.clear();

        for (int i = 0; i < allPaths.size(); i++) {
            String mountPoint = allPaths.get(i);
            List<FileCache> itemList = mountedFiles.get(mountPoint);
            if (itemList == null || itemList.size() < 1) {
                // 当前设备没有待恢复文件
                continue;
            }
            restoredCount += itemList.size();
            restoreList(itemList);
        }
        if (!idList.isEmpty()) {
            restoreToProvider();
        }
    }

    public final void putResultStats(int count, LinkedHashMap<String, String> paramsReportLog) {
        paramsReportLog.put("successCount", String.valueOf(count));
        paramsReportLog.put("endTime", HiDiskCommonUtil.getCurrentTimeString());
    }
}
