/*
 * Turns delete-progress messages for one list fragment, held through a weak reference, into dialog
 * updates, refreshes, undo commands, toasts, report calls and cache cleanup. handleMessage
 * resolves the fragment, takes the current progress dialog from DeleteManager and hands the
 * message to dispatchMessage, which routes it by msg.what. Some state carries across messages. The
 * dialog total comes from code 1, the start time from code 7, and the recoverable items are
 * collected by code 16 and consumed by code 2. Cache and recent-table work goes to
 * CommonFileHelper's thread pool through DeleteListTask and UpdateCacheTask. Those tasks strip
 * deleted entries from the lists and bucket counts cached in CategoryPreloadManager.
 */
package app.delete;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import broadcast.LocalBroadcastHelper;
import app.cloudfile.FileListManager;
import app.command.RecoverFilesCommand;
import app.common3.BackgroundExecutor;
import app.common3.ParseUtil;
import app.dialog.ProgressDialogWrapper;
import app.drive.cloud.ToastUtil;
import app.file.location.FileLocation;
import app.file2.CategoryPreloadManager;
import app.file2.RecentlyDeletedManager;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.files.ops.DeleteManager;
import app.log3.FileLog;
import app.recent2.RecentItemTableManager;
import app.recent4.RecentlyDeleteProgressManager;
import app.report.ReportParamCache;
import app.res3.StringResources;
import app.task.FileTask;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import filecache.FolderInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import model.FileItem;

/**
 * Handles delete progress and result messages for a FileListFragment.
 */

public class DeleteHandler extends Handler {
    private static final String TAG = "DeleteHandler";

    /**
     * Progress dialog shared with DeleteManager. It is re-read from DeleteManager on every message
     * and set to null by dismissProgressDialog, so it may be null in any handler method.
     */
    public ProgressDialogWrapper waitDialog;

    /**
     * Total parsed from the code 1 payload. initTotal receives it, and dismissProgressDialog also
     * uses it as the final progress value so the bar ends full.
     */
    public Long waitDialogId;

    /**
     * Set by code 7 to the current time and passed to startRecentTask by code 8. It keeps its
     * previous value, initially 0, if code 8 arrives without a preceding code 7.
     */
    public long lastUpdateTime = 0;

    /**
     * Recoverable items added by code 16. Code 2 wraps this list in a RecoverFilesCommand and then
     * assigns a new list, so the command keeps the items it received.
     */
    public ArrayList<FileItem> deletedItems = new ArrayList<>();

    public WeakReference<FileListFragment> fragmentRef;

    public DeleteHandler(FileListFragment fragment) {
        // Weak, so a pending message does not keep a closed fragment in memory.
        fragmentRef = new WeakReference<FileListFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FileListFragment fragment = getFragment(msg);
        if (fragment == null) {
            // Fragment 已回收，清空所有待处理的消息
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        // Re-read on each message so the handler sees a dialog that DeleteManager created or
        // replaced between messages.
        waitDialog = DeleteManager.getInstance().getProgressDialog();
        dispatchMessage(msg, fragment);
    }

    /**
     * Returns null when the reference is unset or the fragment was collected. In that case it also
     * removes every pending callback and message of the target handler, so no later message
     * reaches a dead fragment.
     */
    public final FileListFragment getFragment(Message msg) {
        FileListFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            // Fragment 已回收，清空所有待处理的消息
            msg.getTarget().removeCallbacksAndMessages(null);
            return null;
        }
        return fragment;
    }

    /**
     * The order of steps inside a case matters. Pending code 10 messages are removed before the
     * wait dialog is dismissed, so a queued show cannot reopen it after completion.
     */
    public final void dispatchMessage(Message msg, FileListFragment fragment) {
        switch (msg.what) {
            // Code 1 starts a delete. It stops the RecentMainFragment content observer,
            // initialises the progress dialog and turns edit mode on.
            case 1:
                setRecentMainRefreshing(fragment, false);
                procDeleteStartDialog(fragment, msg);
                HiDiskCommonUtil.setEditMode(true);
                break;
            // Code 2 finishes a delete. It re-enables the observer, runs the full completion path
            // and leaves edit mode.
            case 2:
                setRecentMainRefreshing(fragment, true);
                procDeleteFinished(fragment, msg);
                HiDiskCommonUtil.setEditMode(false);
                break;
            case 5:
                updateDialogId(fragment, msg);
                break;
            // Code 4 replaces the dialog text, and code 5 above sets the progress value.
            case 4:
                updateDialogMessage(fragment, msg);
                break;
            case 19:
                procForwardCount(fragment, msg);
                break;
            // Code 3 reports an error. The progress dialog is dismissed before the error dialog
            // appears.
            case 3:
                showErrorDialog(fragment, msg);
                HiDiskCommonUtil.setEditMode(false);
                break;
            case 7:
                markDeleteStart();
                break;
            case 20:
                hideFileProgress(msg);
                break;
            // Code 6 is a lighter completion. It closes the wait dialog and refreshes without the
            // undo and category handling of code 2.
            case 6:
                removeMessages(10);
                fragment.dismissWaitDialog();
                procDeleteDoneRefresh(fragment, msg);
                HiDiskCommonUtil.setEditMode(false);
                break;
            // Code 10 shows the wait dialog. Codes 2, 6 and 11 cancel it while it is still
            // pending.
            case 10:
                fragment.showWaitDialog();
                break;
            case 11:
                removeMessages(10);
                fragment.dismissWaitDialog();
                HiDiskCommonUtil.setEditMode(false);
                break;
            case 23:
                showNoAccessToast(fragment);
                break;
            case 8:
                procDeleteAfterSplit(msg);
                break;
            case 16:
                collectDeletedItems(msg);
                break;
            case 14:
                showSystemDeleteFailToast(fragment, msg);
                break;
            case 12:
                fragment.refresh();
                break;
            // Codes 9 and 13 both carry deleted FileCache lists and both update caches and reports
            // afterwards. They differ in the notify flag and in the restore path used by code 9.
            case 9:
                procDeleteSuccessList(fragment, msg);
                updateCache2(fragment, msg);
                break;
            case 13:
                submitDeleteTask(fragment, msg);
                updateCache2(fragment, msg);
                break;
            case 21:
                showSpaceNotEnoughToast(fragment);
                break;
            // Any code not listed here only leaves edit mode.
            default:
                HiDiskCommonUtil.setEditMode(false);
                break;
        }
    }

    public final void procDeleteAfterSplit(Message msg) {
        if (msg == null) {
            FileLog.info(TAG, "procDeleteAfterSplit msg is null");
            return;
        }
        // The payload is taken as a raw HashMap of files and forwarded unchanged to DeleteManager
        // together with the start time.
        HashMap deleteFiles = (HashMap) msg.obj;
        DeleteManager.getInstance().startRecentTask(deleteFiles, lastUpdateTime);
    }

    /**
     * Resets the dialog for a new run. For example, payload "25" gives initTotal(25) and progress
     * 0 before the dialog is shown. Nothing happens without a dialog or a payload.
     */
    public final void procDeleteStartDialog(FileListFragment fragment, Message msg) {
        if ((waitDialog != null) && (msg.obj != null)) {
            waitDialog.setCancelable(true);
            waitDialogId = ParseUtil.parseLongOrZero(msg.obj.toString());
            waitDialog.initTotal(waitDialogId);
            waitDialog.updateProgressWithUnits(0L);
            waitDialog.show();
        }
    }

    /**
     * Leaves multi-select when it is active or the list manager is in state 11, then advances the
     * manager's state. CategoryFragment also re-runs its query after the refresh.
     */
    public final void procDeleteDoneRefresh(FileListFragment fragment, Message msg) {
        if (fragment.mIsInMultiMode || (FileListManager.getInstance().getState() == 11)) {
            fragment.cancelMultiMode();
            FileListManager.getInstance().forwardState();

        }
        fragment.refresh();
        if (fragment instanceof CategoryFragment) {
            fragment.query();
        }

    }

    /**
     * Unlike procDeleteFinished, this leaves multi-select only while the fragment is attached. The
     * parsed count is sent to the recently-deleted progress with the flag true, while
     * hideFileProgress sends false.
     */
    public final void procForwardCount(FileListFragment fragment, Message msg) {
        if ((fragment.mIsInMultiMode || (FileListManager.getInstance().getState() == 11))
                && fragment.isAdded()) {
            fragment.cancelMultiMode();
            fragment.procForwardState();
        }
        if (msg.obj != null) {
            int deleteNum = ParseUtil.parseIntOrZero(msg.obj.toString());
            RecentlyDeleteProgressManager.getInstance().notifyRefreshProgress(deleteNum, 0, true);
        }
    }

    /**
     * Completion runs in this order: close the dialog, record undo, leave multi-select, cancel
     * pending wait-dialog shows, refresh by fragment kind, warn about failures, and reset
     * deletedItems last. The reset comes last because both the undo step and the category jump
     * read the collected items.
     */
    public final void procDeleteFinished(FileListFragment fragment, Message msg) {
        refreshCloseDialog(msg);
        if ((deletedItems != null) && (deletedItems.size() > 0)) {
            // An undo command is pushed only when code 16 collected items. Otherwise the command
            // stack is only told to notify if it is empty.
            CommandStack.getInstance().push(new RecoverFilesCommand(deletedItems));
        } else {
            CommandStack.getInstance().notifyIfEmpty();
        }
        if (fragment.mIsInMultiMode || (FileListManager.getInstance().getState() == 11)) {
            fragment.cancelMultiMode();
            fragment.procForwardState();
        }
        removeMessages(10);
        fragment.dismissWaitDialog();
        if (fragment instanceof CategoryFragment) {
            CategoryFragment pickerFragment = (CategoryFragment) fragment;
            pickerFragment.refreshAll();
            if ((deletedItems != null) && (deletedItems.size() > 0)) {
                // Items were moved to recently deleted, so the category view switches to that
                // location.
                pickerFragment.handleCategoryClick(FileLocation.RECENTLYDELETE, null);
            }
        } else if (fragment instanceof FileBrowserFragment) {
            FileBrowserFragment browserFragment = (FileBrowserFragment) fragment;
            browserFragment.clearClickItemIdFromStack();
            browserFragment.refreshRightToLeft(true);
        }
        fragment.refreshSearchView(true);
        // 删除完成后如果存在失败的项则应当进行提示
        if (msg.arg1 == 2) {
            if (fragment.getActivity() != null) {
                int multipleDeleteFail = StringResources.multiple_delete_fail;
                // The toast helper calls back into the fragment's own localDiskToast through
                // showResIdText.
                ToastUtil.showToastResWithCallback(multipleDeleteFail, Toast.LENGTH_LONG,
                        (toast, msgRes) -> showResIdText(fragment, multipleDeleteFail, toast, msgRes));
            }
        }
        // A new list instead of clear(), because the RecoverFilesCommand pushed above still holds
        // the old one.
        deletedItems = new ArrayList<>();
    }

    /**
     * Callback for the failure toast. The toast and msgRes arguments are ignored, and the fragment
     * shows the resource text itself.
     */
    public static void showResIdText(FileListFragment fragment, int multipleDeleteFail, Object toast, Object msgRes) {
        fragment.localDiskToast.showResToast(multipleDeleteFail, Toast.LENGTH_LONG);
    }

    /**
     * The progress dialog is dismissed even when there is no message to show. The payload must be
     * a String, because the cast would throw for any other type.
     */
    public final void showErrorDialog(FileListFragment fragment, Message msg) {
        DeleteManager.getInstance().dismissProgressDialog();
        if (msg.obj == null) {
            return;
        }
        String errorMessage = (String) msg.obj;
        HnDialogInterface dialog = WidgetBuilder.createDialog(fragment.getActivity());
        dialog.setTitle(StringResources.title_error);
        dialog.setMessage(errorMessage);
        dialog.setPositiveButton(StringResources.paste_ok, new FileListCancelListener(fragment));
        dialog.show();
    }

    /**
     * Reports the parsed count with the flag false. It does so only while a progress dialog exists
     * and a payload is present.
     */
    public final void hideFileProgress(Message msg) {
        if (waitDialog != null) {
            if (msg.obj != null) {
                int deleteNum = ParseUtil.parseIntOrZero(msg.obj.toString());
                RecentlyDeleteProgressManager.getInstance().notifyRefreshProgress(deleteNum, 0, false);
            }
        }
    }

    /**
     * Records the start time that code 8 passes on. The dialog is re-shown only when it exists but
     * is hidden.
     */
    public final void markDeleteStart() {
        lastUpdateTime = System.currentTimeMillis();
        if ((waitDialog != null) && (!waitDialog.isShowing())) {
            waitDialog.setCancelable(true);
            waitDialog.show();
        }
    }

    /**
     * Despite its name, this sets the current progress value. For example, payload "12" with a
     * total of 25 moves the bar to 12 of 25.
     */
    public final void updateDialogId(FileListFragment fragment, Message msg) {
        if ((waitDialog != null) && (msg.obj != null)) {
            waitDialog.updateProgressWithUnits(ParseUtil.parseLongOrZero(msg.obj.toString()));
        }
    }

    public final void updateDialogMessage(FileListFragment fragment, Message msg) {
        if ((waitDialog != null) && (msg.obj != null)) {
            waitDialog.setMessageText(msg.obj.toString());
        }
    }

    /**
     * Only RecentMainFragment has a content observer. It is disabled at delete start (false) and
     * enabled at finish (true).
     */
    public final void setRecentMainRefreshing(FileListFragment fragment, boolean requestRefreshing) {
        if (fragment instanceof RecentMainFragment) {
            ((RecentMainFragment) fragment).setContentObserverEnabled(requestRefreshing);
        }
    }

    /**
     * The payload is copied and stored as the fragment's delFileCacheList. RecentlyDeletedFragment
     * and SearchFragment submit a restore keyed by the fragment's hashCode. Other fragments remove
     * the entries from the recent table without notification.
     */
    public final void procDeleteSuccessList(FileListFragment fragment, Message msg) {
        if (msg.obj != null) {
            ArrayList<FileCache> caches = new ArrayList<>();
            caches.addAll((ArrayList<FileCache>) msg.obj);
            fragment.delFileCacheList = caches;
            if ((fragment instanceof RecentlyDeletedFragment) || (fragment instanceof SearchFragment)) {
                FileLog.info(TAG, "procDeleteSuccessListMsg caches size is :" + caches.size());
                // The shallow clone gives the restore its own list, so later changes to
                // delFileCacheList do not alter what was submitted.
                ArrayList<FileCache> restoreCache = (ArrayList<FileCache>) caches.clone();
                RecentlyDeletedManager.getInstance().submitRestore(fragment.hashCode(), restoreCache);
            } else {
                CopyOnWriteArrayList<FileCache> cacheCopyWrite = new CopyOnWriteArrayList<>(caches);
                DeleteListTask task = new DeleteListTask(cacheCopyWrite, false);
                CommonFileHelper.defaultThreadPool.execute(task);
            }
        }
    }

    /**
     * Converts each deleted FileCache into a FileItem with its source path and adds it to
     * deletedItems. Repeated code 16 messages keep appending until code 2 consumes the list.
     */
    public final void collectDeletedItems(Message msg) {
        if (msg.obj != null) {
            ArrayList<FileCache> caches = new ArrayList<>();
            caches.addAll((ArrayList<FileCache>) msg.obj);
            if (caches.size() > 0) {
                for (FileCache cache : caches) {
                    FileItem item = FileCacheHelper.copyOf(cache);
                    item.setSrcPath(cache.getSrcPath());
                    item.setFileParent(item.getFileParent());
                    deletedItems.add(item);
                }
            }
        }
    }

    /**
     * Same as the non-restore path of procDeleteSuccessList, except that DeleteListTask runs with
     * notification on.
     */
    public final void submitDeleteTask(FileListFragment fragment, Message msg) {
        if (msg.obj != null) {
            ArrayList<FileCache> caches = new ArrayList<>();
            caches.addAll((ArrayList<FileCache>) msg.obj);
            fragment.delFileCacheList = caches;
            CopyOnWriteArrayList<FileCache> cacheCopyWrite = new CopyOnWriteArrayList<>(caches);
            DeleteListTask task = new DeleteListTask(cacheCopyWrite, true);
            CommonFileHelper.defaultThreadPool.execute(task);
        }
    }

    /**
     * Report parameters are read and sent before the payload is checked, so reporting happens even
     * for an empty or null list. The image count goes through reportDeleteCount and the video
     * count through reportDeleteResult.
     */
    public final void updateCache2(FileListFragment fragment, Message msg) {
        FileLog.info(TAG, "updateCache()");
        int imageDeletedRecordReport = 990360038;
        int videoDeletedRecordReport = 990360044;
        ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024));
        boolean isImage = ReportParamCache.getInstance().getParam(imageDeletedRecordReport).getBoolean("is_image");
        boolean isVideo = ReportParamCache.getInstance().getParam(videoDeletedRecordReport).getBoolean("is_video");
        if (isImage) {
            int imageDelNum = ReportParamCache.getInstance().getParam(imageDeletedRecordReport).getInt("delnum");
            ReportUtil.reportDeleteCount(imageDelNum);
        }
        if (isVideo) {
            int videoDelNum = ReportParamCache.getInstance().getParam(videoDeletedRecordReport).getInt("delnum");
            ReportUtil.reportDeleteResult(videoDelNum);
        }
        ArrayList<FileCache> itemData = (ArrayList<FileCache>) msg.obj;
        if ((itemData == null) || itemData.isEmpty()) {
            return;
        }
        // 子线程去更新缓存
        ArrayList<FileCache> cloneArrayList = new ArrayList<>();
        cloneArrayList.addAll(itemData);
        UpdateCacheTask task = new UpdateCacheTask(cloneArrayList, fragment);
        CommonFileHelper.defaultThreadPool.execute(task);
    }

    /**
     * Unchecked bridge from the raw list in UpdateCacheTask to the typed image update.
     */
    public static void updateImageCaches(ArrayList deletedFiles, FileListFragment fragment) {
        updateImageCache2(deletedFiles, fragment);
    }

    /**
     * Unchecked bridge from the raw list in UpdateCacheTask to the typed video update.
     */
    public static void updateVideoCaches(ArrayList deletedFiles, FileListFragment fragment) {
        updateVideoCache2(deletedFiles, fragment);
    }

    /**
     * 根据分类的类型更新缓存
     */
    public static void removeCacheItems(ArrayList deletedFiles, String type) {
        // Passes straight through to removeCacheItemsByType.
        removeCacheItemsByType(deletedFiles, type);
    }

    /**
     * Does nothing when the list is empty or nothing is cached for the type. Otherwise it removes
     * the deleted entries from the cached list in place, stores the same list in a new Message,
     * and then calls queryUninstallApp(null) for every type.
     */
    public static void removeCacheItemsByType(ArrayList<FileCache> deletedFiles, String type) {
        ArrayList<FileCache> sourceDeletedFiles = new ArrayList<>();
        sourceDeletedFiles.addAll(deletedFiles);
        if (sourceDeletedFiles.isEmpty()) {
            return;
        }
        Message cachedMsg = CategoryPreloadManager.getInstance().getMessage(type);
        if (cachedMsg == null) {
            return;
        }
        ArrayList<FileCache> itemCache = (ArrayList<FileCache>) cachedMsg.obj;
        // Removal relies on FileCache equality, so entries that are not equal to a deleted one
        // stay cached.
        itemCache.removeAll(sourceDeletedFiles);
        Message message = Message.obtain();
        message.obj = itemCache;
        CategoryPreloadManager.getInstance().putMessage(type, message);
        CategoryPreloadManager.getInstance().queryUninstallApp(null);
    }

    /**
     * 刷新图片
     */
    public static void updateImageCache2(ArrayList<FileCache> deletedFiles, FileListFragment fragment) {
        FileLog.info(TAG, "updateImageCache() start");
        ArrayList<FileCache> sourceDeletedFiles = new ArrayList<>();
        sourceDeletedFiles.addAll(deletedFiles);

        if (sourceDeletedFiles.isEmpty() || fragment == null) {
            return;
        }
        String bucketId = ((CategoryFileListFragment) fragment).getBucketId();
        Message cachedMsg = CategoryPreloadManager.getInstance().getMessage(CategoryEnum.ImageBuckets.name());
        if (cachedMsg == null || cachedMsg.obj == null) {
            FileLog.info(TAG, "cachedMsg or obj is null");
            return;
        }
        ArrayList<FolderInfo> bucketItems = (ArrayList<FolderInfo>) cachedMsg.obj;
        // Mutates the cached list in place. Buckets may be removed or the whole list cleared.
        decrementBucketCounts(sourceDeletedFiles, bucketId, bucketItems);
        cachedMsg.obj = bucketItems;
        FileLog.info(TAG, "updateImageCache()  bucketItems.size:" + bucketItems.size());
        if (!bucketItems.isEmpty()
                && (((CategoryFileListFragment) fragment).mImagesSetAdapter != null)) {
            FileLog.info(TAG, "updateImageCache() mImagesSetAdapter!=null");
            // The adapter gets a snapshot, so it never shares the cached list that later deletes
            // will mutate.
            ArrayList<FolderInfo> shownItems = new ArrayList<>(bucketItems);
            BackgroundExecutor.post(
                    () -> ((CategoryFileListFragment) fragment).mImagesSetAdapter.replaceItems(shownItems));
        }
        CategoryPreloadManager.getInstance().putMessage(CategoryEnum.ImageBuckets.name(), cachedMsg);
        // 发送广播来刷新数据
        CloudSafeIntent intent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.update"));
        LocalBroadcastHelper.getInstance(fragment.getContext()).sendBroadcast(intent);
        FileLog.info(TAG, "updateImageCache() sendBroadCast");
        // The bucket id "all" is turned into an empty id for the thumbnail refresh. Any other id
        // is used as is.
        if (!TextUtils.equals(bucketId, "all")) {
            CategoryPreloadManager.getInstance().updateImageThumb(bucketId, fragment.getActivity(), fragment.mFrom);
        } else {
            CategoryPreloadManager.getInstance().updateImageThumb("", fragment.getActivity(), fragment.mFrom);
        }
        HashMap<String, Message> messageCaches = CategoryPreloadManager.getInstance().getMessageCache();
        if (messageCaches != null) {
            // Uses the image type, so the keys looked up are "Image_<bucketId>" and "Image_".
            notifyBucketCaches(sourceDeletedFiles, bucketId, messageCaches, CategoryEnum.Image.name());
        }
        FileLog.info(TAG, "updateImageCache() end");
    }

    /**
     * 刷新视频
     */
    public static void updateVideoCache2(ArrayList<FileCache> deletedFiles, FileListFragment fragment) {
        ArrayList<FileCache> sourceDeletedFiles = new ArrayList<>();
        sourceDeletedFiles.addAll(deletedFiles);

        if (sourceDeletedFiles.isEmpty() || fragment == null) {
            return;
        }
        String bucketId = ((CategoryFileListFragment) fragment).getBucketId();
        Message cachedMsg = CategoryPreloadManager.getInstance().getMessage(CategoryEnum.VideoBuckets.name());
        if (cachedMsg == null || cachedMsg.obj == null) {
            FileLog.info(TAG, "cachedMsg or obj is null");
            return;
        }
        ArrayList<FolderInfo> bucketItems = (ArrayList<FolderInfo>) cachedMsg.obj;
        decrementBucketCounts(sourceDeletedFiles, bucketId, bucketItems);
        cachedMsg.obj = bucketItems;
        if (!bucketItems.isEmpty()
                && (((CategoryFileListFragment) fragment).mImagesSetAdapter != null)) {
            ArrayList<FolderInfo> shownItems = new ArrayList<>(bucketItems);
            BackgroundExecutor.post(
                    () -> ((CategoryFileListFragment) fragment).mImagesSetAdapter.replaceItems(shownItems));
        }
        CategoryPreloadManager.getInstance().putMessage(CategoryEnum.VideoBuckets.name(), cachedMsg);
        // 发送广播来刷新数据
        CloudSafeIntent intent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.update"));
        LocalBroadcastHelper.getInstance(fragment.getContext()).sendBroadcast(intent);
        FileLog.info(TAG, "updateImageCache() sendBroadCast");
        if (!TextUtils.equals("all", bucketId)) {
            CategoryPreloadManager.getInstance().updateVideoThumb(bucketId, fragment.getActivity(), fragment.mFrom);
        } else {
            CategoryPreloadManager.getInstance().updateVideoThumb("", fragment.getActivity(), fragment.mFrom);
        }
        HashMap<String, Message> messageCaches = CategoryPreloadManager.getInstance().getMessageCache();
        if (messageCaches != null) {
            notifyBucketCaches(sourceDeletedFiles, bucketId, messageCaches, CategoryEnum.Video.name());
        }
        FileLog.info(TAG, "updateVideoCache() end");
    }

    /**
     * Subtracts the number of deleted files from the matching bucket and from the aggregate entry
     * with an empty id. For example, bucket "b1" at 5 and the aggregate at 12 with 5 deletions
     * become 0 and 7, and "b1" is removed. A count that drops below zero is kept.
     */
    public static void decrementBucketCounts(ArrayList<FileCache> sourceDeletedFiles, String bucketId,
                                             ArrayList<FolderInfo> bucketItems) {
        for (int i = 0; i < bucketItems.size(); i++) {
            FolderInfo info = bucketItems.get(i);
            if (info == null) {
                continue;
            }
            boolean isSameBucket = TextUtils.equals(info.getId(), bucketId);
            boolean isAllBucket = TextUtils.isEmpty(info.getId());
            if (isSameBucket || isAllBucket) {
                int count = info.getCount() - sourceDeletedFiles.size();
                bucketItems.get(i).setCount(count);
                // Clearing the display count makes the shown number follow the new count.
                bucketItems.get(i).setDisplayCount(null);
                if (count == 0) {
                    bucketItems.remove(bucketItems.get(i));
                    // Steps back so the entry that moved into slot i is not skipped.
                    i--;
                }
                // info still points to the removed entry, so this also detects an aggregate that
                // reached zero. Once the aggregate reaches zero, every bucket is dropped.
                if (TextUtils.isEmpty(info.getId()) && count == 0) {
                    bucketItems.clear();
                    return;
                }
            }
        }
    }

    /**
     * Removes deleted files by path from the bucket list under type_bucketId, for example
     * "Image_b1", and removes the same objects from the aggregate list under "Image_". Both lists
     * are rewritten in place so every holder sees the change. Nothing happens if either list is
     * missing or empty.
     */
    public static void notifyBucketCaches(ArrayList<FileCache> sourceDeletedFiles, String bucketId, HashMap<String,
            Message> messageCaches, String type) {
        ArrayList<FileCache> deletestFiles = new ArrayList<>();
        deletestFiles.addAll(sourceDeletedFiles);
        HashSet<String> paths = new HashSet<>();
        // Deleted files are reduced to a set of paths, so lookups in the loop below are constant
        // time.
        if (deletestFiles.size() > 0) {
            for (int i = 0; i < deletestFiles.size(); i++) {
                paths.add(deletestFiles.get(i).getFilePath());
            }
        }
        deletestFiles.clear();
        Message cachedMsg = messageCaches.get(type + "_" + bucketId);
        Message allCachedMsg = messageCaches.get(type + "_");
        if (cachedMsg == null || allCachedMsg == null) {
            FileLog.info(TAG, "cachedMsg is null");
            return;
        }
        ArrayList<FileCache> list = (ArrayList<FileCache>) cachedMsg.obj;
        ArrayList<FileCache> allList = (ArrayList<FileCache>) allCachedMsg.obj;
        if ((list == null) || list.isEmpty() || (allList == null) || allList.isEmpty()) {
            return;
        }
        FileLog.info(TAG, "notifyImageVideoBucketItemCaches start ,size = " + paths.size());
        LinkedList<FileCache> bucketList = new LinkedList<>(list);
        Iterator<FileCache> iterator = bucketList.iterator();
        LinkedList<FileCache> bucketAllList = new LinkedList<>(allList);
        FileLog.info(TAG,
                "notifyImageVideoBucketItemCaches()  before  bucketList.size:" + bucketList.size()
                        + "-------------bucketAllList.size():" + bucketAllList.size());
        while (iterator.hasNext()) {
            FileCache cache = iterator.next();
            if (paths.contains(cache.getFilePath())) {
                iterator.remove();
                // The aggregate list is pruned only of entries found in the bucket list. It relies
                // on FileCache equality, not on the path.
                bucketAllList.remove(cache);
            }
        }
        FileLog.info(TAG,
                "notifyImageVideoBucketItemCaches() after bucketList.size:" + bucketList.size()
                        + "-------------bucketAllList.size():" + bucketAllList.size());
        // Clearing and refilling keeps the cached list objects rather than replacing them in their
        // Messages.
        list.clear();
        list.addAll(bucketList);
        allList.clear();
        allList.addAll(bucketAllList);
        FileLog.info(TAG, "notifyImageVideoBucketItemCaches end");
    }

    /**
     * Loads the text from the application context. The toast is shown only while the fragment is
     * attached to an activity.
     */
    public final void showSystemDeleteFailToast(FileListFragment fragment, Message msg) {
        String text = AppManager.getInstance().getContext().getResources()
                .getString(StringResources.system_file_delete_fail);
        if (fragment.getActivity() != null) {
            ToastUtil.showToastTextOnTopFull(text, Toast.LENGTH_LONG,
                    (t, msgRes) -> showDeleteFailText(fragment, text, t, msgRes));
        }
    }

    /**
     * Toast callback. It ignores its last two arguments and shows the text through the fragment's
     * localDiskToast.
     */
    public static void showDeleteFailText(FileListFragment fragment, String text, Object toast, Object msgRes) {
        fragment.localDiskToast.showTextToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Same pattern as the system-file failure toast, using the no-access text.
     */
    public final void showNoAccessToast(FileListFragment fragment) {
        String text = AppManager.getInstance().getContext().getResources().getString(StringResources.no_access);
        if (fragment.getActivity() != null) {
            ToastUtil.showToastTextOnTopFull(text, Toast.LENGTH_LONG,
                    (t, msgRes) -> showNoAccessText(fragment, text, t, msgRes));
        }
    }

    public static void showNoAccessText(FileListFragment fragment, String text, Object toast, Object msgRes) {
        fragment.localDiskToast.showTextToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Same pattern again, using the not-enough-space text.
     */
    public final void showSpaceNotEnoughToast(FileListFragment fragment) {
        String text = AppManager.getInstance().getContext().getResources().getString(StringResources.space_not_enough);
        if (fragment.getActivity() != null) {
            ToastUtil.showToastTextOnTopFull(text, Toast.LENGTH_LONG,
                    (toast, msgRes) -> showSpaceNotEnoughText(fragment, text, toast, msgRes));
        }
    }

    public static void showSpaceNotEnoughText(FileListFragment fragment, String text, Object toast, Object msgRes) {
        fragment.localDiskToast.showTextToast(text, Toast.LENGTH_LONG);
    }

    /**
     * The dialog stays open only when the payload is a FileTask that reports needShowProgress. A
     * null or non-FileTask payload always closes it.
     */
    public final void refreshCloseDialog(Message msg) {
        if (msg.obj instanceof FileTask) {
            FileTask operateParam = (FileTask) msg.obj;
            if ((operateParam != null) && (!operateParam.needShowProgress())) {
                FileLog.info(TAG, "not need ShowRecycleProgress refreshCloseDialog");
                dismissProgressDialog();
            }
        } else {
            FileLog.info(TAG, "refreshCloseDialog operateParam not meet");
            dismissProgressDialog();
        }
    }

    /**
     * Only acts on a visible dialog. It first sets the progress to the stored total, then
     * dismisses. It clears DeleteManager's field only if that field still refers to this same
     * dialog, so a newer dialog stays in place.
     */
    public final void dismissProgressDialog() {
        if ((waitDialog != null) && waitDialog.isShowing()) {
            if (waitDialogId != null) {
                waitDialog.updateProgressWithUnits(waitDialogId);
            }
            waitDialog.dismiss();
            if (DeleteManager.getInstance().progressDialog == waitDialog) {
                DeleteManager.getInstance().progressDialog = null;
            }
            waitDialog = null;
        }
    }

    /**
     * Worker that removes deleted files from the recent-items table. Code 9 runs it with
     * notification off, and code 13 runs it with notification on.
     */
    public static class DeleteListTask implements Runnable {
        public CopyOnWriteArrayList items;

        public boolean notifyFlag;

        public DeleteListTask(CopyOnWriteArrayList items, boolean notifyFlag) {
            this.items = items;
            this.notifyFlag = notifyFlag;
        }

        @Override
        public void run() {
            RecentItemTableManager.getInstance().removeRecentFiles(items, notifyFlag);
        }
    }

    /**
     * Worker that strips deleted files from category caches, chosen by the fragment's category.
     * Each run fills only the one list that matches the category. Fragments that are not
     * CategoryFileListFragment are left untouched.
     */
    public static class UpdateCacheTask implements Runnable {
        public ArrayList<FileCache> deletedItems;

        public ArrayList<FileCache> imageItems = new ArrayList<>();

        public ArrayList<FileCache> audioItems = new ArrayList<>();

        public ArrayList<FileCache> videoItems = new ArrayList<>();

        public ArrayList<FileCache> compressItems = new ArrayList<>();

        public ArrayList<FileCache> documentItems = new ArrayList<>();

        public ArrayList<FileCache> apkItems = new ArrayList<>();

        public FileListFragment fragment;

        public UpdateCacheTask(ArrayList<FileCache> deletedItems, FileListFragment fragment) {
            this.deletedItems = deletedItems;
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if ((deletedItems == null) || deletedItems.isEmpty()) {
                return;
            }
            if (fragment instanceof CategoryFileListFragment) {
                CategoryEnum categoryEnum = ((CategoryFileListFragment) fragment).mCategoryEnum;
                FileLog.info(TAG, "UpdateCacheTask()  categoryEnum=" + categoryEnum);
                // Compressed files, documents, audio and uninstall packages only have their cached
                // list pruned. Image and video categories, including single buckets, also get
                // bucket counts, thumbnails and per-bucket lists updated.
                switch (categoryEnum) {
                    case Compress:
                        compressItems.addAll(deletedItems);
                        removeCacheItems(compressItems, CategoryEnum.Compress.name());
                        break;
                    case Document:
                        documentItems.addAll(deletedItems);
                        removeCacheItems(documentItems, CategoryEnum.Document.name());
                        break;
                    case Audio:
                        audioItems.addAll(deletedItems);
                        removeCacheItems(audioItems, CategoryEnum.Audio.name());
                        break;
                    case AppUninstallApk:
                        apkItems.addAll(deletedItems);
                        removeCacheItems(apkItems, CategoryEnum.AppUninstallApk.name());
                        break;
                    case Image:
                    case ImageBucketItem:
                        imageItems.addAll(deletedItems);
                        updateImageCaches(imageItems, fragment);
                        break;
                    case Video:
                    case VideoBucketItem:
                        videoItems.addAll(deletedItems);
                        updateVideoCaches(videoItems, fragment);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
