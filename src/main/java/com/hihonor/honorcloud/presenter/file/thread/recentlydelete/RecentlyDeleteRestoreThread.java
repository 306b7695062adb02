/*
 * Restores recently deleted entries from the recycle area on a worker thread, reporting progress
 * and results to a Handler. run first groups the operation's local entries by recently-deleted
 * mount path, then restoreLocalFile hands each group to executeRestore. executeRestore moves local
 * files and directories back with Commons IO and queues cloud-only entries as parallel id and path
 * lists. After all groups, any queued cloud entries go to the file service content provider in one
 * call. The progress count, step and result lists are instance state shared by these methods, so
 * one instance serves one run.
 */
package com.hihonor.honorcloud.presenter.file.thread.recentlydelete;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.manager.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.util.RecentlyDeletedUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.io.FileUtils;

/**
 * 还原本地文件中返回进度展示
 *
 */
public class RecentlyDeleteRestoreThread extends RecentlyDeleteBaseThread {

    private static final String TAG = "RecentlyDeleteRestoreThread";

    /**
     * Recycle-database deletions for local entries are flushed once this many accumulate, and once
     * more after each group's loop.
     */
    private static final int BATCH_UPDATE_COUNT = 500;

    /**
     * Filled only by updateStatus and never cleared, so each call passes earlier entries along
     * with the new ones.
     */
    private ArrayList<FileCache> mUpdateSuccessList = new ArrayList<>();

    /**
     * Every entry counted as restored, local moves and queued cloud entries alike; it becomes the
     * obj of message 2 and its size the event success count.
     */
    private ArrayList<CommonFileBean> mRestoreSuccessList = new ArrayList<>();

    /**
     * Receives message codes 17 (progress), 18 (final count), 2 (result list), 21 (no space on
     * device) and 22 (provider returned ids after the cloud restore call).
     */
    private Handler mHandler;

    /**
     * When false, run skips posting status 1 and message 2 at the end.
     */
    private boolean mIsNeedUpdateStatus;

    private FileOperateParam mOperateParam;

    /**
     * Items processed so far; a restored directory also adds its contained items, so it can exceed
     * the number of top-level entries.
     */
    private int mCurrentNum;

    /**
     * Expected total from the progress manager, read only when progress is shown; progress
     * messages stop once mCurrentNum reaches it.
     */
    private int mLocalCount = 0;

    private int mStep = 1;

    /**
     * Parallel to mPathList: index i of both lists describes the same queued cloud entry.
     */
    private ArrayList<Integer> mIdList = new ArrayList<>();

    private ArrayList<String> mPathList = new ArrayList<>();

    private int mLocalFileListSize = 0;

    public RecentlyDeleteRestoreThread(Handler handler, boolean isNeedUpdateStatus,
                                       @NonNull FileOperateParam fileOperateParam) {
        mHandler = handler;
        mIsNeedUpdateStatus = isNeedUpdateStatus;
        mOperateParam = fileOperateParam;
    }

    /**
     * super.run and workBeforeDelete come first, and the empty-list path still calls
     * workAfterPaste and posts status 1 before returning, so each run ends with both.
     */
    @Override
    public void run() {
        FilesLogger.i(TAG, "recent delete run start");
        super.run();
        workBeforeDelete();
        initStep();
        if (HiDiskCommonUtil.isEmptyList(mOperateParam.getLocalOperateList())) {
            FilesLogger.i(TAG, "recent delete run localOperateList is empty");
            workAfterPaste();
            RecentlyDeletedUtil.getInstance().postRDStatus(1);
            return;
        }
        // Start time and requested count are taken before any work; updateEventMap later adds the
        // end time and success count.
        LinkedHashMap<String, String> eventMap = getEventMap(mOperateParam.isNeedShowRecycleProgress(),
                mOperateParam.getLocalOperateList().size(), TAG);
        // An exception from grouping or restoring is only logged, so the final messages below
        // still report whatever was restored; workAfterPaste runs in every case.
        try {
            getSrcPathList();
            restoreLocalFile();
        } catch (Exception e) {
            FilesLogger.e(TAG, "recent delete run exception");
        } finally {
            workAfterPaste();
        }

        // Message 18 carries the final count because updateOperateProgress stops posting once the
        // count reaches the expected total.
        if (mOperateParam.isNeedShowRecycleProgress()) {
            mHandler.obtainMessage(18, mCurrentNum).sendToTarget();
            FilesLogger.i(TAG,"recent delete restore_state_end mCurrentNum: " + mCurrentNum);
        }
        if (mIsNeedUpdateStatus && mHandler != null) {
            RecentlyDeletedUtil.getInstance().postRDStatus(1);
            Message message = mHandler.obtainMessage(2);
            message.obj = mRestoreSuccessList;
            message.arg1 = 1;
            mHandler.sendMessage(message);
        }
        updateEventMap(mRestoreSuccessList.size(), eventMap);
        FilesLogger.i(TAG,"recent delete run End");
    }

    /**
     * Example: 1250 expected items give a step of 12, about a hundred progress messages; 150 items
     * give step 1, one per item. Without progress display the count and step keep their field
     * defaults.
     */
    private void initStep() {
        if (mOperateParam.isNeedShowRecycleProgress()) {
            mCurrentNum = 0;
            mLocalCount = RecentlyDeleteProgressManager.getInstance().getLocalCount();
            mStep = (mLocalCount >= 200) ? mLocalCount / 100 : 1;
        }
    }

    /**
     * Groups are processed in PathManager's mount-path order, using the lists getSrcPathList
     * stored; absent or empty groups are skipped. The cloud call happens once, after every group,
     * and only if a cloud entry was queued.
     */
    private void restoreLocalFile() {
        List<String> mountedPaths = PathManager.getInstance().getRecentlyDeletedMountedPath();
        mPathList.clear();
        mIdList.clear();
        for (int i = 0; i < mountedPaths.size(); i++) {
            String mountedPath = mountedPaths.get(i);
            List<FileCache> fileCacheList = mSplitDatasMap.get(mountedPath);
            if (fileCacheList != null && fileCacheList.size() >= 1) {
                mLocalFileListSize += fileCacheList.size();
                executeRestore(fileCacheList);
            }
        }
        if (!mIdList.isEmpty()) {
            restoreCloudFile();
        }
    }

    private void restoreCloudFile() {
        ContentResolver resolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.fileservice.clientSync/metadata");
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("idList", mIdList);
        bundle.putStringArrayList("pathList", mPathList);
        // One call sends all queued cloud ids with their destination paths; the idList the
        // provider hands back is what the toast counts against the ids sent.
        Bundle result = resolver.call(uri, "restoreRecycleFiles", null, bundle);
        int resultCode = result.getInt("result");
        ArrayList<Integer> idList = result.getIntegerArrayList("idList");
        // Message 22 and the toast appear only for a nonzero result code together with at least
        // one returned id.
        if (resultCode != 0 && idList != null && !idList.isEmpty()) {
            Message message = mHandler.obtainMessage(22);
            mHandler.sendMessage(message);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context context = AppManager.getInstance().getApplicationContext();
                    // The success count is the cloud ids sent minus the ids the provider handed
                    // back. For example, 10 sent ids with 3 returned ids show 7 and 3.
                    int restoreSuccessNum = mIdList.size() - idList.size();
                    Toast.makeText(context,
                            (context.getResources().getString(R.string.recycle_restore_result))
                                    .replace("{0}", String.valueOf(restoreSuccessNum))
                                    .replace("{1}", String.valueOf(idList.size())),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The report counts distinct destination paths; sync state is then refreshed and a cloud
        // sync started whatever the provider returned.
        ReportUtil.reportCloudDelete(1, new HashSet<>(mPathList).size());
        CloudSyncManager.getInstance().refreshSyncState();
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    private void executeRestore(List<FileCache> fileCacheList) {
        // Every restored entry lands here, file or directory, for the media notification at the
        // end.
        ArrayList<FileCache> notDirsRestoredList = new ArrayList<>();
        ArrayList<FileCache> recycleDeleteList = new ArrayList<>();
        // Canonical parents of the restored sources in the recycle area, checked once after the
        // loop.
        HashSet<String> parentDirSet = new HashSet<>();
        for (FileCache fileCache : fileCacheList) {
            if (fileCache == null) {
                FilesLogger.i(TAG, "recent delete fileCache is null");
                continue;
            }
            String srcMountedPath = fileCache.getFilePath();
            // Cancellation or a removed mount ends this whole group; entries already moved stay
            // restored and the pending database deletions below are still flushed.
            if (isStop(srcMountedPath)) {
                break;
            }
            File srcFile = fileCache.getFile();
            EntityMeta cloudMeta = CloudSyncManager.getInstance().querySyncMetaByPath(fileCache.getFilePath());
            boolean isCloudFile = CloudUtils.isCloudFile(cloudMeta);
            // A local entry whose recycled copy is gone is skipped, unless its mount has been
            // removed, which ends the group.
            if (!srcFile.exists() && !isCloudFile) {
                FilesLogger.i(TAG, "recent delete executeRestore srcFile is not exist");
                if (mountedPathRemoved(getFilePath(srcFile), true)) {
                    FilesLogger.i(TAG, "recent delete executeRestore srcFile mountedPath not exist");
                    break;
                }
                continue;
            }
            String srcFilePath = null;
            srcFilePath = fileCache.getSrcPath();
            // Cloud entries take their restore path from the synced metadata path instead of the
            // recorded source path.
            if (isCloudFile) {
                srcFilePath = getCloudRestoreSrcFilePath(cloudMeta.getFilePath());
            }

            // MyDocuments 路径名替换
            if (srcFilePath.contains("/HiHonor/MyDocuments")) {
                srcFilePath = srcFilePath.replace("/HiHonor/MyDocuments", ConfigConstants.SUFFIX_DOCUMENTS);
            } else if (srcFilePath.contains("/ MyDocuments")) {
                srcFilePath = srcFilePath.replace("/ MyDocuments", ConfigConstants.SUFFIX_DOCUMENTS);
            }
            // For local entries mkDirs creates this path if absent; a failure skips the entry, or
            // ends the group when its mount is gone.
            File srcFileParent = CreateFileUtil.newFile(srcFilePath);
            if (!mkDirs(srcFileParent, isCloudFile)) {
                FilesLogger.i(TAG, "recent delete executeRestore mkDirs error");
                if (mountedPathRemoved(getFilePath(srcFileParent), true)) {
                    FilesLogger.i(TAG, "recent delete executeRestore mkDirs mountedPath not exist");
                    break;
                }
                continue;
            }
            File dstFile = createDestFile(srcFile, srcFileParent);

            try {
                // Cloud entries are only queued here yet counted as restored now, before the
                // provider answers; local entries are moved with Commons IO, which throws when a
                // move fails.
                if (isCloudFile) {
                    mIdList.add(cloudMeta.getId());
                    mPathList.add(dstFile.getPath());
                } else if (srcFile.isDirectory()) {
                    FileUtils.moveDirectory(srcFile, dstFile);
                } else {
                    FileUtils.moveFile(srcFile, dstFile);
                }

                // 获取文件数量用来显示刷新界面
                if (dstFile.isDirectory()) {
                    if (mOperateParam.isNeedShowRecycleProgress()) {
                        if (isCloudFile) {
                            // 包括本身的文件夹
                            mCurrentNum += CloudUtils.getCloudFileSize(cloudMeta, true) - 1;
                        } else {
                            // 包括本身的文件夹
                            mCurrentNum += CommonFileHelper.getTotalFileNumber(dstFile) - 1;
                        }
                    }
                    notDirsRestoredList.add(fileCache);
                } else {
                    notDirsRestoredList.add(fileCache);
                }

                mRestoreSuccessList.add(fileCache);
                parentDirSet.add(FilePathUtil.getCanonicalPath(srcFile.getParentFile()));
                // Thumbnail cleanup and recycle-database removal apply only to local entries;
                // cloud entries are handed to the provider instead.
                if (!isCloudFile) {
                    deleteThumbnail(fileCache);
                    recycleDeleteList.add(fileCache);
                    // Example: with 1200 local entries, deletions go out at 500 and 1000, and the
                    // last 200 after the loop.
                    if (recycleDeleteList.size() >= BATCH_UPDATE_COUNT) {
                        RecycleDBUtil.getInstance().deleteRecycleFiles(recycleDeleteList);
                        recycleDeleteList.clear();
                    }
                }

                // 更新进度
                updateOperateProgress();
            } catch (Exception e) {
                // A failed entry joins no list; if its mount is gone the group ends, and a full
                // device only posts message 21 before moving to the next entry.
                FilesLogger.e(TAG, "recent delete executeRestore occurs Exception");
                if (mountedPathRemoved(getFilePath(srcFile), true)) {
                    FilesLogger.i(TAG, "recent delete executeRestore renameTo mountedPath not exist");
                    break;
                } else if (CommonUtil.isNoSpaceOnDevice(e)) {
                    mHandler.obtainMessage(21).sendToTarget();
                }
            }
        }
        // Flushes deletions still pending below the batch size, including those left when the loop
        // broke early.
        RecycleDBUtil.getInstance().deleteRecycleFiles(recycleDeleteList);
        recycleDeleteList.clear();
        RecentlyDeletedUtil.checkParentFile(parentDirSet);
        RecentlyDeletedUtil.getInstance();
        // The returned map holds lists under the keys file and directory, which notifyMedia
        // receives as separate arguments.
        HashMap<String, ArrayList<String>> mediaFiles = RecentlyDeletedUtil.getTotalParentPath(notDirsRestoredList, true);

        HiDiskCommonUtil.notifyMedia(mediaFiles.get("file"), mediaFiles.get("directory"), null);
    }

    /**
     * Keeps the part of a cloud metadata path from the emulated my-files prefix up to the recycle
     * content folder: for the prefix followed by /Docs/hn_recycle_content/a.txt, the result is the
     * prefix plus /Docs. If either marker is missing, the result is empty.
     */
    private String getCloudRestoreSrcFilePath(String restoreFile) {
        int srcStart = restoreFile.indexOf(ConfigConstants.EMULATED_MY_FILE_PATH + File.separator);
        int srcEnd = restoreFile.indexOf(File.separator + "hn_recycle_content" + File.separator);
        if (srcStart != -1 && srcEnd != -1) {
            return restoreFile.substring(srcStart, srcEnd);
        }
        return "";
    }

    /**
     * 获取文件的规范路径，失败时返回空字符串
     */
    private String getFilePath(File file) {
        // A null file yields the same empty path as a failed lookup, and that path is what
        // mountedPathRemoved then receives.
        if (file == null) {
            return "";
        }
        String path = "";
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            FilesLogger.i(TAG, "recent delete getFilePath error: ");
        }
        return path;
    }

    /**
     * An empty path from the query means no thumbnail is recorded; a failed delete is only logged
     * and restoring continues.
     */
    private void deleteThumbnail(FileCache fileCache) {
        String filePath = RecentlyDeletedUtil.queryRecycleThumbnail(fileCache);
        if (!filePath.equals("")) {
            File thumbnailFile = new File(filePath);
            if (thumbnailFile.exists()) {
                if (!thumbnailFile.delete()) {
                    FilesLogger.i(TAG, "recent delete executeRestore delete image thumbnail file fail!");
                }
            }
        }
    }

    private boolean isStop(String srcRootPath) {
        // 挂载路径被移除时停止后续恢复操作
        if (mountedPathRemoved(srcRootPath, false)) {
            return true;
        }
        if (mOperateParam.isCancel()) {
            FilesLogger.i(TAG, "recent delete executeRestore cancel");
            return true;
        }
        return false;
    }

    /**
     * Delegates the decision to the progress manager, passing the operation and current count
     * along with the path and flag.
     */
    private boolean mountedPathRemoved(String filePath, boolean isMountPathReveserd) {
        return RecentlyDeleteProgressManager.getInstance().mountedPathRemoved(mOperateParam, filePath,
                isMountPathReveserd, mCurrentNum);
    }

    /**
     * With step 12 and 1250 expected, messages go out at 12, 24 and so on up to 1248; counts of
     * 1250 or more are never posted here, leaving the final value to message 18.
     */
    private void updateOperateProgress() {
        if (mOperateParam.isNeedShowRecycleProgress()) {
            mCurrentNum++;
            // 按步长刷新进度
            if (mCurrentNum % mStep == 0) {
                if (mCurrentNum >= mLocalCount) {
                    FilesLogger.i(TAG, "recent delete not updateOperateProgress finishNum up to max");
                    return ;
                }
                mHandler.obtainMessage(17, mCurrentNum).sendToTarget();
            }
        }
    }

    /**
     * Returns true without touching disk when the path exists or the entry is cloud-only;
     * otherwise it returns the result of mkdirs, or false if that throws.
     */
    private boolean mkDirs(File srcFileParent, boolean isCloudFile) {
        if (!srcFileParent.exists() && !isCloudFile) {
            try {
                return srcFileParent.mkdirs();
            } catch (Exception e) {
                FilesLogger.e(TAG, "recent delete executeRestore Exception");
                return false;
            }
        }
        return true;
    }

    /**
     * Marks non-null entries with status 2, appends them to mUpdateSuccessList and writes that
     * whole accumulated list in one batch update; the returned list is the same field.
     */
    private ArrayList<FileCache> updateStatus(List<FileCache> fileCacheList) {
        for (int i = 0; i < fileCacheList.size(); i++) {
            FileCache fileCache = fileCacheList.get(i);
            if (fileCache != null) {
                fileCache.setStatus(2);
                mUpdateSuccessList.add(fileCache);
            }
        }
        RecycleDBUtil.getInstance().batchUpdateDataByPath(mUpdateSuccessList);
        return mUpdateSuccessList;
    }

    /**
     * Builds one list per mount path from entries whose recorded source path starts with it,
     * leaving out entries with a null source path. An exception stops grouping but keeps the
     * groups already stored in the shared map.
     */
    private HashMap<String, List<FileCache>> getSrcPathList() {
        List<String> mountedPaths = PathManager.getInstance().getRecentlyDeletedMountedPath();
        try {
            for (int i = 0; i < mountedPaths.size(); i++) {
                List<FileCache> fileCacheList = new ArrayList<>();
                String mountedPath = mountedPaths.get(i);
                ListIterator<FileCache> iterator = mOperateParam.getLocalOperateList().listIterator();
                while (iterator.hasNext()) {
                    FileCache fileCache = iterator.next();
                    String srcPath = fileCache.getSrcPath();
                    if (srcPath != null && srcPath.startsWith(mountedPath)) {
                        fileCacheList.add(fileCache);
                    }
                }
                mSplitDatasMap.put(mountedPath, fileCacheList);
            }
        } catch (Exception e) {
            FilesLogger.i(TAG, "recent delete splitMountedList exception");
        }
        return mSplitDatasMap;
    }

    /**
     * fromRecentDelete records the progress-display flag, count the size of the local operate list
     * and from the caller's tag.
     */
    private LinkedHashMap<String, String> getEventMap(boolean fromRecentDelete, int requestCount, String tag) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("startTime", HiDiskCommonUtil.getCurrentTime());
        eventMap.put("count", String.valueOf(requestCount));
        eventMap.put("fromRecentDelete", String.valueOf(fromRecentDelete));
        eventMap.put("from", tag);
        return eventMap;
    }

    /**
     * Completes the map from getEventMap with the number of entries counted as restored and the
     * finish time.
     */
    private void updateEventMap(int successCount, LinkedHashMap<String, String> eventMap) {
        eventMap.put("successCount", String.valueOf(successCount));
        eventMap.put("endTime", HiDiskCommonUtil.getCurrentTime());
    }
}
