/*
 * Turns the numbered messages of a file-delete run into UI updates, cache upkeep and undo data for
 * one file-list fragment, which is held only weakly. Each message first looks up the fragment and
 * fetches the current progress dialog from DeleteUtil, then procMsg routes it by its what code.
 * Begin and show messages (1, 7) open the dialog, and later state, size and count messages (4, 5,
 * 20) update it. Success lists (9, 13) start background cleanup of the recent-item table and the
 * category caches. Source-file messages (16) fill mDeleteFiles, which the end message (2) pushes
 * to the undo stack and then replaces. The start time, total size and collected files are kept on
 * the handler between messages, so the begin, show and source messages must come before the split
 * and end messages that read them.
 */
package com.hihonor.honorcloud.view.fragment.base.delete;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.db.recent.RecentItemTableManager;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandRecover;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.enums.ItemTypeEnum;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.manager.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.CategoryPreloadManager;
import com.hihonor.honorcloud.presenter.file.logic.RecentlyDeletedManager;
import com.hihonor.honorcloud.presenter.file.util.DeleteUtil;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Because of the weak reference, a finished or destroyed fragment can be collected while delete
 * messages are still queued. Once that happens, the next message clears the whole queue instead of
 * being handled.
 */
public class DeleteHandler extends Handler {
    private static final String TAG = "DeleteHandler";

    /**
     * Set when message 7 arrives and passed to the split deletion in message 8. If no 7 has
     * arrived, it holds 0 or the time from an earlier run.
     */
    private long mStartTime = 0;

    /**
     * Copies of the source files from 16 messages pile up here until the end message hands them to
     * CommandRecover and assigns a new empty list.
     */
    private ArrayList<CommonFileBean> mDeleteFiles = new ArrayList<>();

    /**
     * Fetched again from DeleteUtil at the start of every message, so nulling it in
     * refreshProgress only lasts until the next message.
     */
    DialogWithProgress deleteProgress;

    /**
     * Null until a begin message is parsed. refreshProgress uses it to fill the bar to its maximum
     * before closing the dialog.
     */
    public Long totalDeleteSize;

    private WeakReference<FileListFragment> mWeakDeleteRef;

    public DeleteHandler(FileListFragment fragment) {
        this.mWeakDeleteRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // getFileListFragment already clears the queue when the fragment is gone, so this branch
        // only has to stop handling.
        FileListFragment fragment = getFileListFragment(msg);
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        // The dialog may have been replaced or cleared by DeleteUtil between messages, so every
        // handler below works with the latest instance.
        deleteProgress = DeleteUtil.getInstance().getDeleteProgress();
        procMsg(msg, fragment);
    }

    private void procMsg(Message msg, FileListFragment fragment) {
        switch (msg.what) {
            case 1:
                // Watching on a RecentMainFragment is turned off with false at the begin message
                // and back on with true at the end message. This keeps it paused for the whole
                // delete.
                startWatching(fragment, false);
                procDeleteBeginMsg(fragment, msg);
                // The working flag set here is cleared by messages 3, 2, 6 and 11, and by any code
                // that neither switch knows.
                HiDiskCommonUtil.setWorking(true);
                break;
            case 7:
                procDeleteShowDlgMsg();
                break;
            case 4:
                procDeleteStateMsg(fragment, msg);
                break;
            case 5:
                procDeleteSizeMsg(fragment, msg);
                break;
            case 14:
                procDeleteSystemFileListMsg(fragment, msg);
                break;
            case 9:
                procDeleteSuccessListMsg(fragment, msg);
                // updateCache runs after the success-list step, and reads the same msg.obj list to
                // prune the category caches.
                updateCache(fragment, msg);
                break;
            case 13:
                procRecentlyDeleteSuccessListMsg(fragment, msg);
                updateCache(fragment, msg);
                break;
            case 3:
                procDeleteErrMsg(fragment, msg);
                HiDiskCommonUtil.setWorking(false);
                break;
            case 20:
                procDeleteNumMsg(msg);
                break;
            case 8:
                procDeleteAfterSplit(msg);
                break;
            case 23:
                procNoAccess(fragment);
                break;
            case 21:
                procNoSpaceLeft(fragment);
                break;
            case 19:
                procDeleteCompleted(fragment, msg);
                break;
            case 12:
                fragment.refresh();
                break;
            case 2:
                startWatching(fragment, true);
                procDeleteEndMsg(fragment, msg);
                HiDiskCommonUtil.setWorking(false);
                break;
            case 6:
                // A pending 10 would show the wait dialog after the run was cancelled, so it is
                // removed before the dialog is dismissed.
                removeMessages(10);
                fragment.dismissWaitDialog();
                procDeleteCancelMsg(fragment, msg);
                HiDiskCommonUtil.setWorking(false);
                break;
            case 10:
                fragment.showWaitDialog();
                break;
            case 11:
                // Same removal as in the cancel case, so a wait dialog posted with a delay cannot
                // appear after this dismiss.
                removeMessages(10);
                fragment.dismissWaitDialog();
                HiDiskCommonUtil.setWorking(false);
                break;
            default:
                proMsg2(msg, fragment);
                break;
        }
    }

    /**
     * Handles codes outside the main switch. 16 collects source files, and any other code only
     * clears the working flag, so an unknown message never leaves it set.
     */
    private void proMsg2(Message msg, FileListFragment fragment) {
        switch (msg.what) {
            case 16:
                setSourceDeleteFiles(msg);
                break;
            default:
                HiDiskCommonUtil.setWorking(false);
                break;
        }
    }

    private void procNoSpaceLeft(FileListFragment fragment) {
        // The text comes from the application context, so it resolves even while the fragment is
        // detaching. The toast is shown only if the fragment still has an activity.
        final String toBeToastInfo = AppManager.getInstance().getApplicationContext()
            .getResources().getString(R.string.space_not_enough);
        if (fragment.getActivity() != null) {
            // The callback shows the same text through the fragment's localDiskToast, so ToastUtil
            // can fall back to it with the same message and duration.
            ToastUtil.showToast(toBeToastInfo, Toast.LENGTH_LONG, (toast, paramMap) -> fragment.localDiskToast
                    .showToast(toBeToastInfo, Toast.LENGTH_LONG));
        }
    }

    private void procNoAccess(FileListFragment fragment) {
        final String toBeToastInfo = AppManager.getInstance().getApplicationContext().
            getResources().getString(R.string.no_access);
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(toBeToastInfo, Toast.LENGTH_LONG, (toast, paramMap) -> fragment.localDiskToast
                    .showToast(toBeToastInfo, Toast.LENGTH_LONG));
        }
    }

    private void procDeleteSystemFileListMsg(FileListFragment fragment, Message msg) {
        final String toBeToastInfo = AppManager.getInstance().getApplicationContext()
            .getResources().getString(R.string.system_file_delete_fail);
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(toBeToastInfo, Toast.LENGTH_LONG, (toast, paramMap) -> fragment.localDiskToast
                    .showToast(toBeToastInfo, Toast.LENGTH_LONG));
        }
    }

    /**
     * Multi-select is left only when the fragment is still added. The count in msg.obj goes to the
     * recently-deleted progress with the final flag true, while procDeleteNumMsg sends false.
     */
    private void procDeleteCompleted(FileListFragment fragment, Message msg) {
        if ((fragment.mIsInMultiMode || (User.getInstance().getCurrState() == 11))
                && fragment.isAdded()) {
            fragment.cancelMultiMode();
            fragment.procForwardState();
        }
        if (msg.obj != null) {
            final int count = ParseUtil.parseInt(msg.obj.toString());
            RecentlyDeleteProgressManager.getInstance().notifyRefreshProgress(count, 0, true);
        }
    }

    private FileListFragment getFileListFragment(Message msg) {
        FileListFragment fragment =
                mWeakDeleteRef == null ? null : mWeakDeleteRef.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return null;
        }
        return fragment;
    }

    /**
     * The map in msg.obj goes to DeleteUtil together with mStartTime, so the matching 7 message
     * must have been handled first for the time to belong to this run.
     */
    private void procDeleteAfterSplit(Message msg) {
        if (msg == null) {
            FilesLogger.i(TAG, "procDeleteAfterSplit msg is null");
            return;
        }
        HashMap splidMap = (HashMap) msg.obj;
        DeleteUtil.getInstance().deleteAfterSplitList(splidMap, mStartTime);
    }

    private void startWatching(FileListFragment fragment, boolean replay) {
        if (fragment instanceof RecentMainFragment) {
            ((RecentMainFragment) fragment).isStartWatching(replay);
        }
    }

    private void procDeleteBeginMsg(FileListFragment fragment, Message msg) {
        // Needs both a dialog and a size. Otherwise nothing is reset, and totalDeleteSize keeps
        // its earlier value.
        if (deleteProgress == null || msg.obj == null) {
            return;
        }
        deleteProgress.setDialogCancel(true);
        // msg.obj is the total as a string. For "2048" the maximum becomes 2048 and the bar starts
        // at 0.
        totalDeleteSize = ParseUtil.parseLong(msg.obj.toString());
        deleteProgress.setMaxProgress(totalDeleteSize);
        deleteProgress.updateProgress(0L);
        deleteProgress.show();
    }

    private void procDeleteShowDlgMsg() {
        // The start time is recorded even when no dialog exists, because message 8 needs it
        // whether or not anything is shown.
        mStartTime = System.currentTimeMillis();
        // The dialog is shown only if it is not already open. A begin message that already showed
        // it is therefore not shown twice.
        if (deleteProgress != null && !deleteProgress.isShowing()) {
            deleteProgress.setDialogCancel(true);
            deleteProgress.show();
        }
    }

    private void procDeleteStateMsg(FileListFragment fragment, Message msg) {
        if (deleteProgress == null) {
            return;
        }
        if (msg.obj == null) {
            return;
        }
        deleteProgress.setMessage(msg.obj.toString());
    }

    private void procDeleteSizeMsg(FileListFragment fragment, Message msg) {
        if (deleteProgress == null) {
            return;
        }
        if (msg.obj != null) {
            // msg.obj is the progress so far as a string, on the same scale as the maximum set at
            // the begin message.
            long cur = ParseUtil.parseLong(msg.obj.toString());
            deleteProgress.updateProgress(cur);
        }
    }

    private void procDeleteSuccessListMsg(FileListFragment fragment,
            Message msg) {
        if (msg.obj != null) {
            // The list is copied before being stored on the fragment, so the sender's list and the
            // fragment's delFileCacheList are separate objects.
            ArrayList<FileCache> caches = new ArrayList<>();
            caches.addAll((ArrayList<FileCache>) msg.obj);
            fragment.delFileCacheList = caches;

            // Recently-deleted and search views hand a clone of the list to
            // RecentlyDeletedManager, keyed by this fragment's hash code. Every other fragment
            // instead deletes matching rows in the recent-item table on the shared pool, with the
            // recycle flag false.
            if (fragment instanceof RecentlyDeletedFragment ||
                fragment instanceof SearchFragment) {
                FilesLogger.i(TAG, "procDeleteSuccessListMsg caches size is :" + caches.size());
                ArrayList<FileCache> tempFileCaches = (ArrayList<FileCache>) caches.clone();
                RecentlyDeletedManager.getInstance().
                    deleteRecycleDatas(fragment.hashCode(), tempFileCaches);
            } else {
                // The task gets its own CopyOnWriteArrayList copy, so the background thread never
                // shares a list with the UI thread.
                CopyOnWriteArrayList<FileCache> cal = new CopyOnWriteArrayList<>(caches);
                DeleteTableDataTask task = new DeleteTableDataTask(cal, false);
                CommonFileHelper.COMMON_POOL_EXECUTOR.execute(task);
            }
        }
    }


    /**
     * Same as the success list, but every fragment type goes through the table task, and the
     * recycle flag is set to true.
     */
    private void procRecentlyDeleteSuccessListMsg(FileListFragment fragment, Message msg) {
        if (msg.obj != null) {
            ArrayList<FileCache> caches = new ArrayList<>();
            caches.addAll((ArrayList<FileCache>) msg.obj);
            fragment.delFileCacheList = caches;

            CopyOnWriteArrayList<FileCache> cal = new CopyOnWriteArrayList<>(caches);
            DeleteTableDataTask task = new DeleteTableDataTask(cal, true);
            CommonFileHelper.COMMON_POOL_EXECUTOR.execute(task);
        }
    }

    private void updateCache(FileListFragment fragment, Message msg) {
        FilesLogger.i(TAG, "updateCache()");
        // The report parameters are read by numeric key. The image and video delete counts are
        // reported only when their boolean flag is set.
        ReportUtil.reportOperateFile(ReportParamManager.getInstance().getReportParam(
                990360024));
        boolean isImage =
                ReportParamManager.getInstance().getReportParam(
                        990360038)
                        .getBoolParam("is_image");
        boolean isVideo = ReportParamManager.getInstance().getReportParam(
                990360044)
                .getBoolParam("is_video");
        if (isImage) {
            int delImageNum = ReportParamManager.getInstance().getReportParam(
                    990360038)
                    .getIntParam("delnum");
            ReportUtil.reportDeleteImageCategory(delImageNum);
        }
        if (isVideo) {
            int delVideoNum = ReportParamManager.getInstance().getReportParam(
                    990360044)
                    .getIntParam("delnum");
            ReportUtil.reportDeleteVideoCategory(delVideoNum);
        }
        // Works on the same list the success step just copied. If it is empty or missing,
        // reporting still happens but no cache task starts.
        ArrayList<FileCache> list = (ArrayList<FileCache>) msg.obj;
        if (list == null || list.isEmpty()) {
            return;
        }
        // The task gets a copy, so later changes to msg.obj do not reach the background run.
        ArrayList<FileCache> tempList = new ArrayList<>();
        tempList.addAll(list);
        UpdateCacheTask task = new UpdateCacheTask(tempList, fragment);
        CommonFileHelper.COMMON_POOL_EXECUTOR.execute(task);

    }

    /**
     * Runs on the common pool and acts only when the fragment is a CategoryFileListFragment. The
     * deleted files are routed by the fragment's current category: image and video go through
     * bucket-aware updates, while audio, archives, documents and uninstalled apps go to
     * updateOtherBuckteItem under the enum name. Other categories are left unchanged.
     */
    private static class UpdateCacheTask implements Runnable {
        private ArrayList<FileCache> list;

        private FileListFragment mFragment;

        private ArrayList<FileCache> imagesList = new ArrayList<>();

        private ArrayList<FileCache> audioList = new ArrayList<>();

        private ArrayList<FileCache> videoList = new ArrayList<>();

        private ArrayList<FileCache> zipList = new ArrayList<>();

        private ArrayList<FileCache> txtList = new ArrayList<>();

        private ArrayList<FileCache> apkList = new ArrayList<>();

        public UpdateCacheTask(ArrayList<FileCache> list, FileListFragment fragment) {
            this.list = list;
            this.mFragment = fragment;
        }

        @Override
        public void run() {
            // An empty list means nothing to prune, so no cache is touched and no broadcast is
            // sent.
            if (list == null || list.isEmpty()) {
                return;
            }
            if (mFragment instanceof CategoryFileListFragment) {
                CategoryFileListFragment categoryFragment = (CategoryFileListFragment) mFragment;
                CategoryEnum categoryEnum = categoryFragment.mCurrentCategoryItem;
                FilesLogger.i(TAG, "UpdateCacheTask()  categoryEnum=" + categoryEnum);
                switch (categoryEnum) {
                    case ImageBucketItem:
                    case Image:
                        imagesList.addAll(list);
                        DeleteHandler.updateImageCache(imagesList, mFragment);
                        break;
                    case VideoBucketItem:
                    case Video:
                        videoList.addAll(list);
                        DeleteHandler.updateVideoCache(videoList, mFragment);
                        break;
                    case Audio:
                        audioList.addAll(list);
                        DeleteHandler.updateOtherBuckteItem(audioList, CategoryEnum.Audio.name());
                        break;
                    case Compress:
                        zipList.addAll(list);
                        DeleteHandler.updateOtherBuckteItem(zipList, CategoryEnum.Compress.name());
                        break;
                    case Document:
                        txtList.addAll(list);
                        DeleteHandler.updateOtherBuckteItem(txtList, CategoryEnum.Document.name());
                        break;
                    case AppUninstallApk:
                        apkList.addAll(list);
                        DeleteHandler.updateOtherBuckteItem(apkList,
                                CategoryEnum.AppUninstallApk.name());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The cached image-bucket message has its counts lowered and is cached again. The adapter gets
     * a copy on the UI thread, and a local update broadcast is sent. Thumbnails are queried again,
     * and then the deleted paths are removed from the per-bucket file caches.
     */
    private static void updateImageCache(ArrayList<FileCache> list, FileListFragment fragment) {
        FilesLogger.i(TAG, "updateImageCache() start");
        ArrayList<FileCache> tempList = new ArrayList<>();
        tempList.addAll(list);
        // The fragment is cast to CategoryFileListFragment below. This method is only reached from
        // UpdateCacheTask after that type check.
        if (tempList.isEmpty() || fragment == null) {
            return;
        }
        CategoryFileListFragment categoryFragment = (CategoryFileListFragment) fragment;
        String bucketId = categoryFragment.getBucketId();
        Message msg =
                CategoryPreloadManager.getInstance().getCachedMsg(CategoryEnum.ImageBuckets.name());
        if (msg == null || msg.obj == null) {
            FilesLogger.i(TAG, "cachedMsg or obj is null");
            return;
        }
        ArrayList<BucketItem> bucketItems = (ArrayList<BucketItem>) msg.obj;
        // checkBucketItems changes bucketItems in place. Setting it back on msg.obj and caching
        // the message again stores those changes under the ImageBuckets key.
        checkBucketItems(tempList, bucketId, bucketItems);
        msg.obj = bucketItems;
        FilesLogger.i(TAG, "updateImageCache()  bucketItems.size:" + bucketItems.size());
        if (!bucketItems.isEmpty()) {
            if (categoryFragment.mImagesSetAdapter != null) {
                FilesLogger.i(TAG, "updateImageCache() mImagesSetAdapter!=null");
                // The adapter gets its own copy inside a UI-thread post, because this method runs
                // on a pool thread and the cached list can change later.
                ArrayList<BucketItem> shownItems = new ArrayList<>(bucketItems);
                ThreadUtils.runOnUiThread(
                        () -> categoryFragment.mImagesSetAdapter.addAllData(shownItems));
            }
        }
        CategoryPreloadManager.getInstance().cacheMsg(CategoryEnum.ImageBuckets.name(), msg);
        CloudSafeIntent broadcastIntent =
                new CloudSafeIntent(new Intent("com.hihonor.honorcloud.update"));
        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(broadcastIntent);
        FilesLogger.i(TAG, "updateImageCache() sendBroadCast");
        // The bucket id "all" is turned into an empty id for the thumbnail query, while any other
        // id is passed through as it is.
        if (!TextUtils.equals(bucketId, "all")) {
            CategoryPreloadManager.getInstance().queryImageThumbs(bucketId, fragment.getActivity());
        } else {
            CategoryPreloadManager.getInstance().queryImageThumbs("",
                    fragment.getActivity());
        }

        // The per-bucket file caches are pruned last, and only if the preload manager has a
        // message map.
        HashMap<String, Message> msgHashMap = CategoryPreloadManager.getInstance().getMsgCacheg();
        if (msgHashMap != null) {
            notifyImageVideoBucketItemCaches(tempList, bucketId, msgHashMap,
                    CategoryEnum.Image.name());
        }
        FilesLogger.i(TAG, "updateImageCache() end");
    }

    /**
     * The caches are found under two keys: the category name plus "_" plus the bucket id, and the
     * category name plus "_" for the all-files list. For example, Image with bucket "12" uses
     * "Image_12" and "Image_". Nothing changes unless both exist and both lists are non-empty.
     */
    private static void notifyImageVideoBucketItemCaches(ArrayList<FileCache> list, String bucketId,
            HashMap<String, Message> msgHashMap, String categoryEnum) {
        ArrayList<FileCache> tempList = new ArrayList<>();
        tempList.addAll(list);
        HashSet<String> set = new HashSet<>();
        if (tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                // Paths are collected in a set, so the later check is by file path and does not
                // depend on object identity.
                set.add(tempList.get(i).getFilePath());
            }
        }
        tempList.clear();

        Message cachedImageBucketItemMsg =
                msgHashMap.get(categoryEnum + "_" + bucketId);
        Message cachedAllImageBucketItemMsg =
                msgHashMap.get(categoryEnum + "_");
        if (null != cachedImageBucketItemMsg && null != cachedAllImageBucketItemMsg) {
            ArrayList<FileCache> bucketList =
                    (ArrayList<FileCache>) cachedImageBucketItemMsg.obj;
            ArrayList<FileCache> bucketAllList =
                    (ArrayList<FileCache>) cachedAllImageBucketItemMsg.obj;
            if (bucketList == null || bucketList.isEmpty() ||
                    bucketAllList == null || bucketAllList.isEmpty()) {
                return;
            }
            FilesLogger.i(TAG, "notifyImageVideoBucketItemCaches start" +
                    " ,size = " + set.size());
            LinkedList<FileCache> tmpBucketList = new LinkedList<>(bucketList);
            Iterator<FileCache> iterator = tmpBucketList.iterator();
            LinkedList<FileCache> tmpBucketAllList = new LinkedList<>(bucketAllList);
            FilesLogger.i(TAG, "notifyImageVideoBucketItemCaches() " +
                    " before " +
                    " bucketList.size:" + tmpBucketList.size() +
                    "-------------bucketAllList.size():" +
                    tmpBucketAllList.size());
            // Only items in the bucket list are checked against the paths. A matched item is also
            // removed from the all list with LinkedList.remove, which uses equals, so a deleted
            // file found only in the all list stays there.
            while (iterator.hasNext()) {
                FileCache tempFileCache = iterator.next();
                if (set.contains(tempFileCache.getFilePath())) {
                    iterator.remove();
                    tmpBucketAllList.remove(tempFileCache);
                }
            }
            FilesLogger.i(TAG, "notifyImageVideoBucketItemCaches()" +
                    " after bucketList.size:"
                    + tmpBucketList.size() +
                    "-------------bucketAllList.size():" + tmpBucketAllList.size());
            // The cached lists are refilled in place rather than replaced. This way the Message
            // objects in the map, and anyone holding those lists, see the pruned contents.
            bucketList.clear();
            bucketList.addAll(tmpBucketList);
            bucketAllList.clear();
            bucketAllList.addAll(tmpBucketAllList);
            FilesLogger.i(TAG, "notifyImageVideoBucketItemCaches end");
        } else {
            FilesLogger.i(TAG, "cachedMsg is null");
        }
    }

    /**
     * Mirrors updateImageCache for the VideoBuckets cache and the Video per-bucket keys. It uses
     * the same mImagesSetAdapter field and the same "all" to empty-id rule for the thumbnail
     * query.
     */
    private static void updateVideoCache(ArrayList<FileCache> list, FileListFragment fragment) {
        ArrayList<FileCache> tempList = new ArrayList<>();
        tempList.addAll(list);
        if (tempList.isEmpty() || fragment == null) {
            return;
        }
        CategoryFileListFragment categoryFragment = (CategoryFileListFragment) fragment;
        String bucketId = categoryFragment.getBucketId();
        Message msg =
                CategoryPreloadManager.getInstance().getCachedMsg(CategoryEnum.VideoBuckets.name());
        if (msg == null || msg.obj == null) {
            FilesLogger.i(TAG, "cachedMsg or obj is null");
            return;
        }
        ArrayList<BucketItem> bucketItems = (ArrayList<BucketItem>) msg.obj;
        // Counts are lowered in place here, then the same list is stored back and cached again
        // under VideoBuckets.
        checkBucketItems(tempList, bucketId, bucketItems);
        msg.obj = bucketItems;
        if (!bucketItems.isEmpty()) {
            if (categoryFragment.mImagesSetAdapter != null) {
                ArrayList<BucketItem> shownItems = new ArrayList<>(bucketItems);
                ThreadUtils.runOnUiThread(
                        () -> categoryFragment.mImagesSetAdapter.addAllData(shownItems));
            }
        }
        CategoryPreloadManager.getInstance().cacheMsg(CategoryEnum.VideoBuckets.name(), msg);
        CloudSafeIntent broadcastIntent =
                new CloudSafeIntent(new Intent("com.hihonor.honorcloud.update"));
        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(broadcastIntent);
        FilesLogger.i(TAG, "updateImageCache() sendBroadCast");
        if (!TextUtils.equals("all", bucketId)) {
            CategoryPreloadManager.getInstance().queryVideoThumbs(bucketId, fragment.getActivity());
        } else {
            CategoryPreloadManager.getInstance().queryVideoThumbs("",
                    fragment.getActivity());
        }

        HashMap<String, Message> msgHashMap = CategoryPreloadManager.getInstance().getMsgCacheg();
        if (msgHashMap != null) {
            notifyImageVideoBucketItemCaches(tempList, bucketId,
                    msgHashMap, CategoryEnum.Video.name());
        }
        FilesLogger.i(TAG, "updateVideoCache() end");
    }

    /**
     * Each non-null bucket whose id equals bucketId, or whose id is empty, has its count lowered
     * by the number of deleted files, and its display count is cleared. With 3 deleted from bucket
     * "a" of count 3 and an empty-id entry of count 10, "a" drops to 0 and is removed, and the
     * empty-id entry becomes 7.
     */
    private static void checkBucketItems(ArrayList<FileCache> tempList,
            String bucketId, ArrayList<BucketItem> bucketItems) {
        BucketItem bucketItem;
        for (int i = 0; i < bucketItems.size(); i++) {
            bucketItem = bucketItems.get(i);
            if (bucketItem != null) {
                if (TextUtils.equals(bucketItem.getId(), bucketId) ||
                        TextUtils.isEmpty(bucketItem.getId())) {
                    int newCount = bucketItem.getCount() - tempList.size();
                    bucketItems.get(i).setCount(newCount);
                    bucketItems.get(i).setDisplayCount(null);
                    if (newCount == 0) {
                        // After a removal, i is stepped back so the item that moved into this
                        // index is not skipped. Only a count of exactly 0 causes a removal.
                        bucketItems.remove(bucketItems.get(i));
                        i--;
                    }
                    // bucketItem still refers to the removed entry here. If the empty-id entry
                    // reaches 0, the whole list is emptied and the loop stops, because no files
                    // are left in any bucket.
                    if (TextUtils.isEmpty(bucketItem.getId()) && newCount == 0) {
                        bucketItems.clear();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes the deleted files from the cached list for one category name, found by equals
     * through removeAll. The list is then cached again in a new Message, and the uninstalled-app
     * query runs whatever the category. Nothing happens when no message is cached under that name.
     */
    private static void updateOtherBuckteItem(ArrayList<FileCache> list, String categoryEnum) {
        ArrayList<FileCache> tempList = new ArrayList<>();
        tempList.addAll(list);
        if (tempList.isEmpty()) {
            return;
        }
        Message cachedMessage =
                CategoryPreloadManager.getInstance().getCachedMsg(categoryEnum);
        if (cachedMessage == null) {
            return;
        }
        ArrayList<FileCache> cachedTempList = (ArrayList<FileCache>) cachedMessage.obj;
        // The cached list itself is changed, so the old message and the new one point to the same
        // pruned list.
        cachedTempList.removeAll(tempList);
        Message message = Message.obtain();
        message.obj = cachedTempList;
        CategoryPreloadManager.getInstance().cacheMsg(categoryEnum, message);
        CategoryPreloadManager.getInstance().queryUnInstallApp(null);
    }

    /**
     * Runs on the common pool so the recent-item table delete stays off the UI thread.
     * isRecycleDelete is true only for message 13.
     */
    private static class DeleteTableDataTask implements Runnable {
        private CopyOnWriteArrayList cal;

        private boolean isRecycleDelete;

        public DeleteTableDataTask(CopyOnWriteArrayList cal, boolean isRecycleDelete) {
            this.cal = cal;
            this.isRecycleDelete = isRecycleDelete;
        }

        @Override
        public void run() {
            RecentItemTableManager.getInstance().deleteTableDataByCache(cal, isRecycleDelete);
        }
    }

    /**
     * After a cancel, multi-select is left and the User state is moved forward directly. The list
     * is then refreshed, and a CategoryFragment also runs its query again.
     */
    private void procDeleteCancelMsg(FileListFragment fragment, Message msg) {
        if (fragment.mIsInMultiMode || (User.getInstance().getCurrState()
                == 11)) {
            fragment.cancelMultiMode();
            User.getInstance().forwardState();
        }

        fragment.refresh();

        if (fragment instanceof CategoryFragment) {
            fragment.query();
        }
    }

    /**
     * The dialog is closed first. The collected source files then become a CommandRecover on the
     * undo stack, or an empty command is sent when there are none. After that multi-select ends, a
     * pending wait dialog is dropped, and the view is refreshed according to its type.
     */
    private void procDeleteEndMsg(FileListFragment fragment, Message msg) {
        refreshCloseDialog(msg);

        if ((mDeleteFiles != null) && (mDeleteFiles.size() > 0)) {
            // push to do stack
            CommandStack.getInstance().push(new CommandRecover(mDeleteFiles));
        } else {
            CommandStack.getInstance().dispatchEmptyCommand();
        }
        if (fragment.mIsInMultiMode || (User.getInstance().getCurrState()
                == 11)) {
            fragment.cancelMultiMode();
            fragment.procForwardState();
        }
        removeMessages(10);
        fragment.dismissWaitDialog();
        if (fragment instanceof CategoryFragment) {
            ((CategoryFragment) fragment).pasteOrDeleteEndedRefresh();
            // A category view switches its right pane to recently deleted only when this run
            // collected source files.
            if ((mDeleteFiles != null) && (mDeleteFiles.size() > 0)) {
                ((CategoryFragment) fragment).switchToRightFragment(ItemTypeEnum.RECENTLYDELETE,
                        null);
            }
        } else if (fragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) fragment).clearClickItemIdFromStack();
            ((FileBrowserFragment) fragment).refreshRightToLeft(true);
        }

        fragment.refreshSearchView(true);

        // An arg1 of 2 adds a long failure toast, and only while the fragment has an activity.
        if (msg.arg1 == 2) {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(R.string.multiple_delete_fail, Toast.LENGTH_LONG, (toast,
                        paramMap) -> fragment.localDiskToast
                        .showToast(R.string.multiple_delete_fail, Toast.LENGTH_LONG));
            }
        }
        // A new list is assigned rather than clearing the old one, so the list passed to
        // CommandRecover is not emptied here, and the next run starts with no files.
        mDeleteFiles = new ArrayList<>();
    }

    private void refreshCloseDialog(Message msg) {
        // A FileOperateParam that asks for the recycle progress keeps the dialog open. Any other
        // obj, including null, closes it.
        if (msg.obj instanceof FileOperateParam) {
            FileOperateParam operateParam = (FileOperateParam) msg.obj;
            if (operateParam != null && !operateParam.isNeedShowRecycleProgress()) {
                FilesLogger.i(TAG, "not need ShowRecycleProgress refreshCloseDialog");
                refreshProgress();
            }
        } else {
            FilesLogger.i(TAG, "refreshCloseDialog operateParam not meet");
            refreshProgress();
        }
    }

    /**
     * Does nothing if the dialog is not showing. Otherwise it fills the bar to the recorded total,
     * dismisses the dialog, and clears DeleteUtil's reference only when it points to this same
     * dialog.
     */
    private void refreshProgress() {
        if (deleteProgress != null && deleteProgress.isShowing()) {
            if (this.totalDeleteSize != null) {
                deleteProgress.updateProgress(this.totalDeleteSize.longValue());
            }
            deleteProgress.dismiss();
            if (DeleteUtil.getInstance().mDeleteProgress == deleteProgress) {
                DeleteUtil.getInstance().mDeleteProgress = null;
            }
            deleteProgress = null;
        }
    }

    private void procDeleteErrMsg(FileListFragment fragment, Message msg) {
        // The progress dialog is closed even when no error text arrives, so a failure never leaves
        // it on screen.
        DeleteUtil.getInstance().dismissDialog();

        if (msg.obj == null) {
            return;
        }
        // msg.obj must be a String here. It is shown as the message of an error dialog built on
        // the fragment's activity.
        final String errStr = (String) msg.obj;
        HnDialogInterface dlg = WidgetBuilder.createDialog(fragment.getActivity());
        dlg.setTitle(R.string.title_error);
        dlg.setMessage(errStr);
        dlg.setPositiveButton(R.string.paste_ok, new DeleteErrDialogImp(fragment));
        dlg.show();
    }

    /**
     * Each file is copied with FileCacheHelper and given the source's src path, then added to
     * mDeleteFiles. Several 16 messages in one run therefore add up until the end message uses
     * them.
     */
    private void setSourceDeleteFiles(Message msg) {
        if (msg.obj != null) {
            ArrayList<FileCache> list = new ArrayList<>();
            list.addAll((ArrayList<FileCache>) msg.obj);
            if (list.size() > 0) {
                for (FileCache fcHidisk : list) {
                    FileCache fcLocal = FileCacheHelper.copyOf(fcHidisk);
                    fcLocal.setSrcPath(fcHidisk.getSrcPath());
                    fcLocal.setFileParent(fcLocal.getFileParent());
                    mDeleteFiles.add(fcLocal);
                }
            }

        }
    }

    /**
     * Only runs while a dialog exists. The count in msg.obj is sent to the recently-deleted
     * progress as a progress step, with the final flag false.
     */
    private void procDeleteNumMsg(Message msg) {
        if (deleteProgress == null) {
            return;
        }
        if (msg.obj == null) {
            return;
        }
        int count = ParseUtil.parseInt(msg.obj.toString());
        RecentlyDeleteProgressManager.getInstance().notifyRefreshProgress(count, 0, false);
    }
}
