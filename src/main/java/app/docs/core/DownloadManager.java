/*
 * Keeps one shared download queue for cloud files. Each CloudFile moves between in-memory lists
 * (waiting, downloading, a failed set, and per-session cancelled, completed and terminated lists),
 * rows in the table behind DownloadContract, and a progress notification. Start requests run on
 * CloudRequest's worker thread: they build items with newTaskItem, reuse matching tasks through
 * tryReuseTask, insert new rows, then promote waiting items through queueTask or reportTaskEvent
 * into createTask when TaskSubmitManager and the network rules allow. Callbacks such as
 * onDownloadProgress, onTaskFailed and onDownloadCompleted feed results back. The static
 * ReentrantLock guards most list changes, and most entry points do nothing until onLogin has run
 * initDownload and set initialized.
 */
package app.docs.core;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.appctx.AppContextHolder;
import broadcast.LocalBroadcastHelper;
import app.cloud.database.CloudFileDatabase;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CloudDriveHelper;
import app.cloud.util.CloudFileHelper;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.TimeUtils;
import app.cloudconfig.CloudUiUtil;
import app.cloudconfig.CloudUtil;
import app.dalnetia.CloudBaseFragment;
import app.device.ZenroDorStrings;
import app.device.MimeTypes;
import app.download.DownloadHandler;
import report.EventReporter;
import fileutil.FileUtils2;
import app.filebrowser.StorageStat;
import app.logging.DocsLogger;
import app.media.MediaScanHelper;
import network.NetworkStatProvider;
import app.notification.Notifier;
import app.cloudquery.PathManager;
import contract.DownloadContract;
import status.StatusReporter;
import app.toast.ToastUtils;
import app.transfer.callback.DownloadCallback;
import app.upload.DownloadTask;
import app.util.SizeParser;
import upload.CloudFile;
import upload.DriveCache;
import app.cloudfile.FileModel;
import zenrodor.res.ZenrodorStringIds;
import zenrodor.res.StringIds;
import drive.db.DownloadDBProcessor;

import com.huawei.appgallery.drive.docs.callback.DownAndUpLoadNumListener;
import com.huawei.appgallery.drive.docs.model.cloud.Module;
import com.huawei.appgallery.drive.docs.request.CloudRequest;
import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;
import com.huawei.cloud.services.drive.Drive;

import huawei.widget.HwDownLoadWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class DownloadManager
{
    /**
     * Static, so all code that reaches it through getNotifier shares one notification.
     * showNotification builds a new one with the same arguments if it has been set to null.
     */
    public static volatile Notifier notifier = new Notifier(AppContextHolder.getContext(), 10101);

    /**
     * Holds the map reference that DriveCache.getModuleMap returned. This class uses only the keys
     * "download list" (active tasks) and "downloaded list" (finished tasks). clearAllTasks clears
     * the whole map object, so any other holder of that map sees it emptied.
     */
    public static ConcurrentHashMap<String, ArrayList<Module>> moduleListCache = DriveCache.getModuleMap();

    /**
     * Not read in the code shown; clearAllTasks empties it together with the queues.
     */
    public static Map<String, Boolean> initFlags = new HashMap();

    /**
     * Static and reentrant. A method that holds it can call another method that locks again; for
     * example, finishTask calls addOneTask while still holding it.
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Per-task row store: saveTask and persistTask update a row, deleteTaskRecord deletes one,
     * flushTaskStore and clearAllDownloads do bulk deletes.
     */
    public static DownloadDBProcessor taskStore = DownloadDBProcessor.getInstance();

    public Context context;

    /**
     * Set by onLogin after initDownload and cleared first thing in onLogout. Most callbacks check
     * it and return early, so events that arrive after logout do nothing.
     */
    public volatile boolean initialized = false;

    /**
     * Re-entry guard for initDownload. A second call while the first is still loading returns
     * without touching the caches.
     */
    public volatile boolean initializing = false;

    /**
     * Tasks not yet submitted, in order. addOneTask and startWaitingTasks try index 0 first, and
     * re-queued tasks are inserted there.
     */
    public ArrayList<CloudFile> waitingList;

    /**
     * Tasks that failed, plus restored tasks whose stored status is not 1 or 3. It is a HashSet,
     * so adding the same item twice keeps one entry.
     */
    public HashSet<CloudFile> failedSet;

    /**
     * Tasks that have been promoted to run. getTotalTaskCount adds its size to the waiting size.
     */
    public ArrayList<CloudFile> downloadingList;

    /**
     * Every task counted in the current notification session. addSingleTask and removeSingleTask
     * keep totalSize and waitingBytes in step with its members, and resetCounters empties it once
     * updateNotification has shown the summary.
     */
    public ArrayList<CloudFile> singleList;

    /**
     * Filled by finishTask through moveTaskToList. updateNotification passes its size as the first
     * count to buildCountText.
     */
    public ArrayList<CloudFile> cancelledList;

    /**
     * Filled by onTaskFailed through moveTaskToList, and emptied of terminated items by
     * removeCancelledFromList before the summary is counted.
     */
    public ArrayList<CloudFile> completedList;

    /**
     * Filled by addToCancelList when a task is removed through pauseTask or clearAllDownloads.
     */
    public ArrayList<CloudFile> terminatedList;

    /**
     * Set by handleExistingTask when a message is deferred. The batch flow sends one 871 message
     * after the whole batch and then clears the flag, so the user is not prompted once per item.
     */
    public boolean hasPendingNotice = false;

    /**
     * Sum of file sizes of singleList members. It is the denominator of the notification
     * percentage.
     */
    public long totalSize = 0L;

    /**
     * Sum of file sizes that moveTaskToList has placed in a result list. removeTaskInList
     * subtracts from it, never going below zero.
     */
    public long completedSize = 0L;

    /**
     * Recomputed by onDownloadProgress as completedSize + waitingBytes + the tracked item's
     * downloaded length.
     */
    public long downloadedBytes = 0L;

    /**
     * Bytes already on disk for queued tasks that are not yet submitted. addSingleTask adds them;
     * createTask, addToCancelList and removeSingleTask subtract them, flooring at zero.
     */
    public long waitingBytes = 0L;

    /**
     * 1 if Wi-Fi was connected when createTask last submitted a task, else 0. onTaskFailed
     * compares the current state with it to decide whether to retry.
     */
    public int lastNetworkState;

    /**
     * Main-looper handler given to tasks restored by initDownload, since no screen handler exists
     * for them yet. removePendingMessages clears its queued codes.
     */
    public DownloadHandler notificationHandler;

    /**
     * Taken from the application context in the constructor. Several callbacks return early when
     * it is null.
     */
    public ContentResolver resolver;

    /**
     * When set, it receives getTotalTaskCount after queue changes.
     */
    public DownAndUpLoadNumListener listener;

    /**
     * Bound to the main looper, so the methods it dispatches touch views on the UI thread.
     * onTaskFailed posts 2449 and 2450 here instead of calling the view methods directly from the
     * worker.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message message)
        {
            // Each known code maps to one method of this instance; any other code falls through to
            // the default Handler behaviour.
            switch(message.what)
            {
                case 2440:
                    ToastUtils.showToast(ZenroDorStrings.tipMessageId, 0);
                    break;
                case 2441:
                    // Runs onLogin with isBackground set, so onQueueChanged also fires after
                    // initialization.
                    DownloadManager.this.onLogin(true);
                    break;
                case 2448:
                    DownloadManager.this.onLogout();
                    break;
                case 2449:
                    DownloadManager.this.onTaskResumed((CloudFile)message.obj);
                    break;
                case 2450:
                    DownloadManager.this.showWaitingState((CloudFile)message.obj);
                    break;
                case 2451:
                    // The queue hook runs before the asynchronous notification refresh is queued.
                    DownloadManager.this.onQueueChanged();
                    DownloadManager.this.updateNotification();
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    };

    /**
     * Called only through InstanceHolder. AppManager must already hold a context, because the
     * content resolver is read from it here; the lists start empty.
     */
    public DownloadManager()
    {
        DocsLogger.info("DownloadManager", "DownloadManager create");

        context = AppManager.getInstance().getContext();

        waitingList = new ArrayList();
        failedSet = new HashSet();
        downloadingList = new ArrayList();
        singleList = new ArrayList();
        cancelledList = new ArrayList();
        completedList = new ArrayList();
        terminatedList = new ArrayList();

        // Main-looper handler used only for restored tasks and for removePendingMessages.
        notificationHandler = new DownloadHandler(Looper.getMainLooper());

        resolver = context.getContentResolver();
    }

    /**
     * Holder idiom: the JVM creates InstanceHolder.instance once, on first access, so concurrent
     * first callers share a single DownloadManager.
     */
    public static DownloadManager getInstance()
    {
        return InstanceHolder.get();
    }

    /**
     * Returns the live cached list, so adding to the result changes the cache. When the key is
     * absent it returns a fresh list that is not stored, so anything added to it is lost; for
     * example, startDownload's add before initDownload has cached "download list" goes nowhere.
     */
    public static ArrayList<Module> getCachedList(String key)
    {
        ArrayList<Module> list = moduleListCache.get(key);
        if(list == null)
        {
            return new ArrayList();
        }
        return list;
    }

    public static ReentrantLock getLock()
    {
        return lock;
    }

    /**
     * Matches by id and removes only the first match. Returning right after the indexed removal
     * means the loop never reads past the shortened list. A null module or a missing list does
     * nothing.
     */
    public static void removeFromCache(String key, Module module)
    {
        if(module == null)
        {
            return;
        }
        ArrayList<Module> tempList = moduleListCache.get(key);
        if(tempList != null)
        {
            int size = tempList.size();
            for(int i = 0; i < size; i++)
            {
                if(module.id == tempList.get(i).id)
                {
                    tempList.remove(i);
                    return;
                }
            }
        }
    }

    public static Notifier getNotifier()
    {
        return notifier;
    }

    /**
     * Returns false when not initialized, when offline (after a toast) or when the list is null or
     * empty. True only means the batch was handed to the worker thread, not that any item was
     * queued.
     */
    public boolean startDownloadItems(Handler downListener, ArrayList<FileModel> itemList, int operationType, String localPath, String cloudPath, int mobileDownload)
    {
        if(initialized == false)
        {
            DocsLogger.error("DownloadManager", "startInitDownload item null");
            return false;
        }
        if(!CommonUtil.isNetworkAvailable(AppManager.getInstance().getContext()))
        {
            ToastUtils.showToastWithContext(AppManager.getInstance().getContext(), StringIds.zenrodor_alert_net_disconnect_new, 1);
            return false;
        }
        if(itemList == null || itemList.isEmpty())
        {
            DocsLogger.error("DownloadManager", "itemList null");
            return false;
        }
        DocsLogger.info("DownloadManager", "startInitDownload itemList size = " + itemList.size());
        startInitDownloadBatch(downListener, itemList, operationType, localPath, cloudPath, mobileDownload);
        return true;
    }

    /**
     * Same checks as startDownloadItems for a single item, but gives no result; offline it only
     * shows the toast.
     */
    public void startDownloadTask(Handler downListener, FileModel itemCheck, boolean isSilent, boolean showBusyPrompt, String localPath, String cloudPath, int mobileDownload)
    {
        if(initialized == false)
        {
            DocsLogger.error("DownloadManager", "[startInitDownload] not init");
            return;
        }
        if(!CommonUtil.isNetworkAvailable(AppManager.getInstance().getContext()))
        {
            ToastUtils.showToastWithContext(AppManager.getInstance().getContext(), StringIds.zenrodor_alert_net_disconnect_new, 1);
            return;
        }
        if(itemCheck == null)
        {
            DocsLogger.error("DownloadManager", "[startInitDownload] not null");
            return;
        }
        startDownload(localPath, cloudPath, downListener, itemCheck, isSilent, showBusyPrompt, mobileDownload);
    }

    /**
     * Runs on CloudRequest's worker thread. It reuses or inserts one task per item, writes new
     * rows in batches of up to 200 ContentProviderOperations, queues the accepted items, and then
     * starts whatever the waiting list allows.
     */
    public final void startInitDownloadBatch(final Handler downListener, final ArrayList<FileModel> itemList, final int operationType, String localPath, String cloudPath, final int mobileDownload)
    {
        final String localDir = localPath;
        final String cloudDir = cloudPath;
        CloudRequest.executeInfoThread(new Runnable()
        {
            public void run()
            {
                // Copies the final parameters into locals so they can be replaced when no remote
                // folder was given.
                String localPath = localDir;
                String cloudPath = cloudDir;
                DocsLogger.info("DownloadManager", "startInitDownload begin");
                long startTime = System.currentTimeMillis();
                int itemCount = 0;
                int operCount = 0;
                ArrayList<ContentProviderOperation> operList = new ArrayList();
                ArrayList<CloudFile> tempList = new ArrayList();
                ArrayList<CloudFile> addList = new ArrayList();
                int itemSize = itemList.size();
                StatusReporter.report(StatusReporter.ReportStatus.LOADING);

                // Message 24 is delayed 500 ms, and 25 is sent only after the loop, so the
                // listener receives both however quickly the batch finishes.
                downListener.sendEmptyMessageDelayed(24, 500L);
                // With no remote folder given, the folder of the first item is resolved over the
                // network and used for every item in the batch.
                if(TextUtils.isEmpty(cloudDir))
                {
                    FileModel itemCheck = (FileModel)itemList.get(0);
                    cloudPath = DownloadManager.this.getCloudPath(itemCheck.getFileId());
                    localPath = PathManager.getInstance().getLocalPath(cloudPath);
                }
                Iterator<FileModel> iterator = itemList.iterator();
                while(iterator.hasNext())
                {
                    FileModel itemCheck = iterator.next();
                    CloudFile downItem = DownloadManager.this.newTaskItem(downListener, itemCheck, false, operationType, localPath, cloudPath);
                    downItem.setMobileDownload(mobileDownload);
                    itemCount += 1;
                    // True when an active or downloaded task for the same file and folder already
                    // exists; that task is updated instead and no row is inserted.
                    boolean existInfo = DownloadManager.this.tryReuseTask(downItem, false, false, localPath);
                    if(!existInfo)
                    {
                        // Drops any finished entry with the same id and MD5, so the file is not
                        // listed as both downloaded and queued.
                        DownloadManager.this.removeDownloadedItem(itemCheck.getFileId(), itemCheck.getFileMD5());

                        // New rows are stored with status 3, the status initDownload later
                        // restores into the waiting list.
                        downItem.setStatus(3);

                        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(DownloadContract.CONTENT_URI);
                        builder.withValues(downItem.toContentValues());

                        operList.add(builder.build());
                        tempList.add(downItem);
                        operCount += 1;
                    }
                    // Flushes every 200 inserts and at the last item. Example: 450 new items flush
                    // 200 at item 200, 200 at item 400, and 50 at item 450. operCount > 0 skips
                    // the flush when the last items were all reused.
                    if((operCount > 0) && ((operCount % 200 == 0) || (itemSize == itemCount)))
                    {
                        DownloadManager.this.applyBatch(operList, tempList, addList);
                        tempList.clear();
                        operList.clear();
                        operCount = 0;
                    }
                    // The loop stops as soon as StatusReporter has moved to DONE.
                    if(StatusReporter.getStatus() == StatusReporter.ReportStatus.DONE)
                    {
                        break;
                    }
                }
                // Only items whose insert produced a result URI (collected by applyBatch into
                // addList) join the queues.
                DownloadManager.this.addTasks(addList);
                downListener.obtainMessage(25).sendToTarget();
                // Automatic requests (operationType 6, which newTaskItem marks isAuto) never show
                // the deferred message; for others it is sent once and the flag cleared.
                if((DownloadManager.this.hasPendingNotice) && (operationType != 6))
                {
                    Message noticeMsg = downListener.obtainMessage();
                    noticeMsg.what = 871;
                    noticeMsg.arg1 = StringIds.zenrodor_downloading;
                    downListener.sendMessage(noticeMsg);
                    DownloadManager.this.hasPendingNotice = false;
                }
                // Walks the whole waiting list, not only this batch, so tasks queued earlier can
                // start as well.
                DownloadManager.this.startWaitingTasks(downListener, operationType);
                DocsLogger.info("DownloadManager", "startInitDownload end totalTime :" + (float)(System.currentTimeMillis() - startTime) / 1000.0F);
                // Automatic requests return before sendNetworkStatus, so their handler gets no 870
                // message.
                if(operationType == 6)
                {
                    return;
                }
                DownloadManager.this.sendNetworkStatus(mobileDownload, downListener, localPath);
            }
        });
    }

    /**
     * Single-item counterpart of startInitDownloadBatch, also run on the worker thread. It reuses
     * or merges an existing task, or inserts one row and tries to start it at once.
     */
    public final void startDownload(String localPath, String cloudPath, Handler downListener, FileModel itemCheck, final boolean isSilent, final boolean showBusyPrompt, final int mobileDownload)
    {
        final Handler downHandler = downListener;
        final FileModel itemInfo = itemCheck;
        final String localMaskPath = localPath;
        final String cloudMaskPath = cloudPath;
        CloudRequest.executeInfoThread(new Runnable()
        {
            public void run()
            {
                String localPath = localMaskPath;
                String cloudPath = cloudMaskPath;
                if(TextUtils.isEmpty(cloudMaskPath))
                {
                    cloudPath = DownloadManager.this.getCloudPath(itemInfo.getFileId());
                    localPath = PathManager.getInstance().getLocalPath(cloudPath);
                }
                // 4 when the current network allows the transfer, otherwise 3; see
                // getDownloadType.
                int operationType = DownloadManager.this.getDownloadType(mobileDownload);
                CloudFile downItem = DownloadManager.this.newTaskItem(downHandler, itemInfo, isSilent, operationType, localPath, cloudPath);
                downItem.setMobileDownload(mobileDownload);
                boolean itemExisted = DownloadManager.this.tryReuseTask(downItem, false, false, localPath);
                // An existing task is not re-inserted. mergeTask may promote it, and the handler
                // still receives the network status.
                if(itemExisted)
                {
                    DocsLogger.info("DownloadManager", "[startInitDownload] task exist");
                    DownloadManager.this.mergeTask(downItem, downHandler, localPath);
                    DownloadManager.this.sendNetworkStatus(mobileDownload, downHandler, localPath);
                    return;
                }
                DownloadManager.this.removeDownloadedItem(itemInfo.getFileId(), itemInfo.getFileMD5());
                downItem.setStatus(3);
                // The new row id is the last path segment of the returned URI; for example, a path
                // ending in "/57" gives id 57. A null URI throws inside the try and is caught by
                // the general handler, leaving id unset.
                Uri item = DownloadManager.this.resolver.insert(DownloadContract.CONTENT_URI, downItem.toContentValues());
                try
                {
                    String path = item.getPath();
                    downItem.id = Integer.parseInt(item.getPath().substring(path.lastIndexOf("/") + 1));
                }
                catch(NumberFormatException e)
                {
                    DocsLogger.error("DownloadManager", "startInitDownload parse int err");
                }
                catch(Exception e)
                {
                    DocsLogger.error("DownloadManager", "startInitDownload error");
                }
                // Added to the cached active list before the lock is taken, as addTasks does for
                // batches.
                DownloadManager.getCachedList("download list").add(downItem);
                DownloadManager.getLock().lock();
                try
                {
                    DownloadManager.this.waitingList.add(downItem);
                    DownloadManager.this.addToSingleList(downItem);
                    // If TaskSubmitManager refuses, the item stays in waitingList, the existing
                    // notification's counts refresh, and a toast is shown.
                    if(TaskSubmitManager.canExecuteDownload(downItem.isAuto))
                    {
                        boolean isLimitedTask = DownloadManager.this.isTaskRestricted(downItem, false);
                        // A restricted item, or one blocked by the HiDiskCommonUtil flag, stays
                        // waiting; the busy toast appears only when showBusyPrompt is set.
                        if((isLimitedTask == true) || (HiDiskCommonUtil.isFlagSet() == true))
                        {
                            if(showBusyPrompt)
                            {
                                ToastUtils.showToast(ZenroDorStrings.downloadInfoId, 0);
                            }
                        }
                        else
                        {
                            // Moved into downloadingList before reportTaskEvent, whose createTask
                            // call actually submits the DownloadTask.
                            DownloadManager.this.downloadingList.add(downItem);
                            DownloadManager.this.waitingList.remove(downItem);
                            if(downHandler != null)
                            {
                                downHandler.sendMessage(downHandler.obtainMessage(55555, downItem));
                            }
                            DownloadManager.this.reportTaskEvent(downItem);
                        }
                    }
                    else
                    {
                        DownloadManager.this.updateProgressNotification();
                        ToastUtils.showToast(StringIds.zenrodor_downloading, 0);
                    }
                }
                finally
                {
                    DownloadManager.getLock().unlock();
                }
                // Reported after the lock is released, so the count reflects this item's final
                // list.
                if(DownloadManager.this.listener != null)
                {
                    DownloadManager.this.listener.downLoadAndUploadData(DownloadManager.this.getTotalTaskCount());
                }
                DownloadManager.this.sendNetworkStatus(mobileDownload, downHandler, localPath);
            }
        });
    }

    /**
     * Builds a CloudFile from a FileModel. Size and actual size both start at the model's size.
     * savePath and cloudPath are the folder plus the file name; for example, "/sdcard/Download"
     * and "a.pdf" give "/sdcard/Download/a.pdf". A model not yet in CloudFileDatabase is inserted
     * there as a side effect.
     */
    public final CloudFile newTaskItem(Handler downListener, FileModel itemCheck, boolean isSilent, int operationType, String localPath, String cloudPath)
    {
        CloudFile downItem = new CloudFile();
        downItem.fileName = itemCheck.getFileName();

        downItem.fileId = itemCheck.getFileId();

        downItem.setFileSize(itemCheck.getFileSize());

        downItem.setActualSize(itemCheck.getFileSize());

        downItem.saveName = itemCheck.getFileName();

        downItem.fileMd5 = itemCheck.getFileMD5();
        downItem.downloadTime = TimeUtils.getUtcTimeString();

        downItem.silent = isSilent;

        downItem.fromSearch = itemCheck.isDownloadFromSearch();

        downItem.operationType = operationType;

        // Only operationType 6 marks the task automatic; isTaskRestricted and the counting methods
        // treat such tasks separately.
        downItem.isAuto = operationType == 6;

        String separator = File.separator;
        downItem.savePath = localPath + separator + downItem.saveName;
        downItem.cloudPath = cloudPath + separator + downItem.saveName;

        if(!itemCheck.isInDatabase())
        {
            CloudFileDatabase.getInstance().insertFileInfo(itemCheck);
        }
        downItem.fileType = itemCheck.getCloudFileType();
        downItem.fileCategory = itemCheck.getFileCategory();
        downItem.setHandler(downListener);
        // Each item gets its own callback bound to it; the stop and pause flags later set on this
        // callback control the running task.
        downItem.setCallback(new DownloadCallback(downItem));
        return downItem;
    }

    /**
     * Locates the stored copy of an item that tryReuseTask found, giving it the new request's
     * handler, and promotes it to downloading when allowed. When no stored copy is found the fresh
     * item is used. Promotion needs TaskSubmitManager's consent and a non-empty waiting list, and
     * is skipped while the HiDiskCommonUtil flag is set.
     */
    public final void mergeTask(CloudFile downItem, Handler downHandler, String localPath)
    {
        ArrayList<Module> oldDownItems = getCachedList("download list");

        CloudFile existItem = findExistingTask(downItem.fileId, oldDownItems, downItem.fileMd5, localPath);
        if(existItem == null)
        {
            existItem = downItem;
        }
        else
        {
            existItem.setHandler(downItem.getHandler());
        }
        if((TaskSubmitManager.canExecuteDownload(downItem.isAuto)) && (waitingList.size() > 0))
        {
            if(!HiDiskCommonUtil.isFlagSet())
            {
                downloadingList.add(existItem);
                waitingList.remove(existItem);
                // Before login the task only moves between the lists; createTask is not called.
                if(!initialized)
                {
                    return;
                }
                createTask(existItem, false);
            }
        }
    }

    /**
     * Returns the first task whose fileId equals fileId, whose MD5 equals fileMd5 (any MD5 when
     * fileMd5 is empty), and whose folder equals savePath (any folder when savePath is empty).
     * Example: a stored savePath "/sdcard/Download/a.pdf" has folder "/sdcard/Download". Each
     * entry must be a CloudFile, and its savePath must contain a separator, or substring throws. A
     * null entry ends the search with null.
     */
    public final CloudFile findExistingTask(String fileId, ArrayList<Module> oldModules, String fileMd5, String savePath)
    {
        if((oldModules != null) && (fileId != null))
        {
            for(int j = 0; j < oldModules.size(); j++)
            {
                CloudFile fileModule = (CloudFile)oldModules.get(j);
                if(fileModule == null)
                {
                    return null;
                }
                if((fileId.equals(fileModule.fileId)) && ((TextUtils.isEmpty(fileMd5)) || (fileMd5.equals(fileModule.fileMd5))))
                {
                    String fileSave = fileModule.savePath;
                    String filePath = fileSave.substring(0, fileSave.lastIndexOf(File.separator));
                    if(TextUtils.isEmpty(savePath))
                    {
                        return fileModule;
                    }
                    if(savePath.equals(filePath))
                    {
                        return fileModule;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs under the shared lock. Results are matched to temppList by position, so result k gives
     * the id for the k-th pending item. If the array length differs from the list, no item is
     * added to item. Exceptions are logged and leave item as filled so far.
     */
    public final void applyBatch(ArrayList<ContentProviderOperation> operList, ArrayList<CloudFile> temppList, ArrayList<CloudFile> item)
    {
        lock.lock();
        try
        {
            ContentProviderResult[] st = resolver.applyBatch("com.huawei.cloud.drive.provider" + ".filemanager.DBank", operList);

            int index = 0;
            if((st == null) || (st.length != temppList.size()))
            {
                return;
            }
            for(ContentProviderResult contentProvider : st)
            {
                CloudFile downItem = (CloudFile)temppList.get(index++);
                if((contentProvider != null) && (contentProvider.uri != null) && (downItem != null))
                {
                    try
                    {
                        String path = contentProvider.uri.getPath();

                        // Same last-segment parsing as in startDownload; a parse failure is logged
                        // and the item is still added, keeping its default id.
                        downItem.id = Integer.parseInt(contentProvider.uri.getPath().substring(path.lastIndexOf("/") + 1));
                    }
                    catch(NumberFormatException e)
                    {
                        DocsLogger.error("DownloadManager", "applyBatchDownloadItem parse int err");
                    }

                    item.add(downItem);
                }
            }
        }
        catch(RuntimeException e)
        {
            DocsLogger.error("DownloadManager", "[startInitDownload] runtime error: " + e.toString());
        }
        catch(Exception e)
        {
            DocsLogger.error("DownloadManager", "[startInitDownload] error: " + e.toString());
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Each accepted item is appended to waitingList, counted into singleList (raising totalSize
     * and waitingBytes) and added to the cached active list.
     */
    public final void addTasks(ArrayList<CloudFile> downinfo)
    {
        Iterator<CloudFile> iterator = downinfo.iterator();
        while(iterator.hasNext())
        {
            CloudFile downItem = iterator.next();
            waitingList.add(downItem);
            addToSingleList(downItem);
            DownloadManager.getCachedList("download list").add(downItem);
        }
    }

    /**
     * Removes the first finished entry whose id and MD5 both match. A null MD5 never matches, and
     * a null entry stops the search. Returning right after the removal keeps the index loop valid.
     */
    public final void removeDownloadedItem(String fileId, String fileMd5)
    {
        ArrayList<Module> list = getCachedList("downloaded list");
        if(fileId == null)
        {
            return;
        }
        for(int index = 0; index < list.size(); index++)
        {
            CloudFile downItem = (CloudFile)list.get(index);
            if(downItem == null)
            {
                return;
            }
            if((!fileId.equals(downItem.fileId)) || (fileMd5 == null) || (!fileMd5.equals(downItem.fileMd5)))
            {
                continue;
            }
            list.remove(downItem);
            return;
        }
    }

    /**
     * Both branches empty the cached finished list in place and call flushTaskStore. With
     * removeFile, the local files are deleted on the worker thread through DeleteFilesTask.
     */
    public final void clearDownloadedList(boolean removeFile)
    {
        ArrayList<Module> files = getCachedList("downloaded list");
        if(removeFile)
        {
            deleteTaskFiles(files);
            clearCachedList("downloaded list");
            flushTaskStore();
        }
        else
        {
            clearCachedList("downloaded list");
            flushTaskStore();
        }
    }

    /**
     * Same as clearDownloadedList but for the cached active list.
     */
    public final void clearDownloadList(boolean removeFile)
    {
        ArrayList<Module> files = getCachedList("download list");
        if(removeFile)
        {
            deleteTaskFiles(files);
            clearCachedList("download list");
            flushTaskStore();
        }
        else
        {
            clearCachedList("download list");
            flushTaskStore();
        }
    }

    /**
     * Waiting plus downloading count; 0 if either list is null.
     */
    public final int getTotalTaskCount()
    {
        int total = 0;
        if((waitingList != null) && (downloadingList != null))
        {
            total = waitingList.size() + downloadingList.size();
        }
        return total;
    }

    /**
     * Downloading count minus the automatic tasks counted by countCancelledTasks. Both lock on
     * this instance's monitor, not the shared ReentrantLock.
     */
    public int getManualDownloadingCount()
    {
        synchronized(this)
        {
            ArrayList<CloudFile> list = downloadingList;
            if(list != null)
            {
                return list.size() - countCancelledTasks();
            }
        }
        return 0;
    }

    /**
     * Under the lock, takes manual downloads and restricted automatic downloads off the running
     * list; cancelTaskInternal puts each back at the head of waitingList. It then walks a copy of
     * the waiting list: allowed automatic items are queued again, and manual items whose mode is
     * not 2 get mode 0, are saved and are counted. The items just cancelled are therefore counted
     * in the second pass. Example: a waiting manual 100 MB file with 30 MB done adds 1 to
     * taskCount and 70 MB to promptSize.
     */
    public Map<String, Long> getTaskStatistics()
    {
        Map<String, Long> stats = new HashMap();

        long totalSize = 0L;
        long cancelledCount = 0L;
        boolean isCancelled = false;

        lock.lock();
        try
        {
            if(!downloadingList.isEmpty())
            {
                Iterator<CloudFile> it = downloadingList.iterator();
                while(it.hasNext())
                {
                    CloudFile item = it.next();
                    // Automatic tasks keep running unless the network rules now restrict them.
                    if((item.isAuto) && (!isTaskRestricted(item, false)))
                    {
                        continue;
                    }
                    // Mode 1 is reset to 0 before the cancel, so the saved row no longer carries
                    // it.
                    if(item.getMobileDownload() == 1)
                    {
                        item.setMobileDownload(0);
                    }
                    cancelTaskInternal(item);
                    it.remove();
                    isCancelled = true;
                }
            }
            if(!waitingList.isEmpty())
            {
                // iterate over a copy, queueTask removes the item from waitingList
                Iterator<CloudFile> it = new ArrayList<CloudFile>(waitingList).iterator();
                while(it.hasNext())
                {
                    CloudFile item = it.next();
                    // Automatic items are never counted; they are queued again only when the
                    // executor, the HiDiskCommonUtil flag and the network rules all allow it.
                    if(item.isAuto)
                    {
                        if((TaskSubmitManager.canExecuteDownload(true)) && (!HiDiskCommonUtil.isFlagSet()) && (!isTaskRestricted(item, false)))
                        {
                            queueTask(item);
                            continue;
                        }
                        continue;
                    }
                    // Items in mode 2 are neither counted nor reset.
                    if(item.getMobileDownload() == 2)
                    {
                        continue;
                    }
                    item.setMobileDownload(0);

                    saveTask(item);

                    cancelledCount += 1L;
                    totalSize += item.getFileSize() - item.getDownloadedLength();
                }
            }
        }
        finally
        {
            lock.unlock();
        }
        // The queue hook runs only if something was cancelled, but the notification is refreshed
        // in both cases.
        if(isCancelled == true)
        {
            onQueueChanged();
        }
        updateNotification();

        stats.put("taskCount", Long.valueOf(cancelledCount));
        stats.put("promptSize", Long.valueOf(totalSize));
        return stats;
    }

    /**
     * Read-only count of manual work left: manual running tasks, plus manual waiting tasks whose
     * mode is not 2. Size is file size minus bytes already downloaded. Example: two items of 50 MB
     * with 10 MB and 0 MB done give count 2 and size 90 MB.
     */
    public StorageStat getTaskProgress()
    {
        long pendingCount = 0L;
        long pendingSize = 0L;
        lock.lock();
        try
        {
            if(!downloadingList.isEmpty())
            {
                Iterator<CloudFile> it = downloadingList.iterator();
                while(it.hasNext())
                {
                    CloudFile item = it.next();
                    if(item.isAuto) {
                        continue;
                    }
                    pendingCount += 1L;
                    pendingSize += item.getFileSize() - item.getDownloadedLength();
                }
            }
            if(!waitingList.isEmpty())
            {
                Iterator<CloudFile> it = waitingList.iterator();
                while(it.hasNext())
                {
                    CloudFile item = it.next();
                    if((item.isAuto) || (item.getMobileDownload() == 2))
                    {
                        continue;
                    }
                    pendingCount += 1L;
                    pendingSize += item.getFileSize() - item.getDownloadedLength();
                }
            }
        }
        finally
        {
            lock.unlock();
        }
        return new StorageStat(pendingCount, pendingSize);
    }

    /**
     * Sets the mode on every manual waiting item and persists each; automatic and running items
     * keep theirs.
     */
    public void setDownloadMode(int mobileDownload)
    {
        lock.lock();
        try
        {
            Iterator<CloudFile> it = waitingList.iterator();
            while(it.hasNext())
            {
                CloudFile item = it.next();
                if(!item.isAuto)
                {
                    item.setMobileDownload(mobileDownload);

                    saveTask(item);
                }
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Changes only manual waiting items whose mode currently equals status; for example, (2, 1)
     * turns every waiting mode-2 item into mode 1 and saves it.
     */
    public void updateModeByStatus(int status, int mode)
    {
        lock.lock();
        try
        {
            Iterator<CloudFile> it = waitingList.iterator();
            while(it.hasNext())
            {
                CloudFile item = it.next();
                if((!item.isAuto) && (item.getMobileDownload() == status))
                {
                    item.setMobileDownload(mode);

                    saveTask(item);
                }
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Runs on TaskExecutor. It removes the task completely: stops and cancels it, deletes its row
     * and its partial file, drops it from every queue and the cached active list, and records it
     * in terminatedList. Items already in the finished list are left alone. The early return still
     * releases the lock in finally, but it skips addOneTask and updateNotification.
     */
    public void pauseTask(CloudFile downInfo)
    {
        if(initialized == false)
        {
            return;
        }
        final CloudFile pausedItem = downInfo;
        ICSimple task = new ICSimple()
        {
            public void call()
            {
                try
                {
                    DownloadManager.getLock().lock();
                    if(DownloadManager.getCachedList("downloaded list").contains(pausedItem)) {
                        return;
                    }
                    DownloadManager.this.setTaskFlag(pausedItem, true);
                    // Only a handle whose task object is a DownloadTask is cancelled and detached.
                    if((pausedItem.getTaskHandle() != null) && (pausedItem.getTaskHandle().getTaskObject() != null) && ((pausedItem.getTaskHandle().getTaskObject() instanceof DownloadTask)))
                    {
                        pausedItem.getTaskHandle().cancel();
                        pausedItem.setTaskObject(null);
                    }
                    // Message 55555 carries the item so the screen can refresh its row.
                    if(pausedItem.getHandler() != null)
                    {
                        pausedItem.getHandler().sendMessage(pausedItem.getHandler().obtainMessage(55555, pausedItem));
                    }
                    ArrayList<Module> downLists = DownloadManager.getCachedList("download list");
                    if(downLists.contains(pausedItem))
                    {
                        downLists.remove(pausedItem);
                    }
                    // Status 0 and a zero downloaded length are set before the row is deleted and
                    // the file removed, so the in-memory object no longer looks resumable.
                    pausedItem.setStatus(0);
                    DownloadManager.this.deleteTaskRecord(pausedItem);
                    pausedItem.setDownloadedLength(0L);
                    // The progress notification is cancelled once no active task is left in the
                    // cache.
                    if((downLists.size() == 0) && (DownloadManager.getNotifier() != null))
                    {
                        DownloadManager.getNotifier().cancel();
                    }
                    CloudFileHelper.deleteFile(pausedItem.savePath);

                    DownloadManager.this.downloadingList.remove(pausedItem);
                    DownloadManager.this.failedSet.remove(pausedItem);
                    DownloadManager.this.waitingList.remove(pausedItem);

                    // Records the removal for the session summary and takes its downloaded bytes
                    // out of waitingBytes if it was never submitted.
                    DownloadManager.this.addToCancelList(pausedItem);
                }
                finally
                {
                    DownloadManager.getLock().unlock();
                }
                // Runs after the lock is released so another waiting task can take the freed slot.
                DownloadManager.this.addOneTask(true);
                DownloadManager.this.updateNotification();
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    /**
     * Deletion of the listed tasks' local files runs on the worker thread; the caller does not
     * wait for it.
     */
    public final void deleteTaskFiles(ArrayList<Module> downLists)
    {
        CloudRequest.executeInfoThread(new DeleteFilesTask(downLists));
    }

    /**
     * Looks for an active task with the same file id, MD5 and folder. If found, copies the
     * request's type, size, MD5 and mode onto it, attaches the request's handler if it has none,
     * and acts on its status: 4 or a retryable error re-queues it, 1 notifies the handler, 3 goes
     * to handleExistingTask; the result is true. Otherwise it checks the finished list: a finished
     * task whose file exists at the request's savePath is reported with message 860 and also
     * returns true. A finished entry whose file is gone is dropped and its row deleted, and false
     * tells the caller to download again.
     */
    public final boolean tryReuseTask(CloudFile item, boolean showBusyPrompt, boolean delayMsg, String savePath)
    {
        ArrayList<Module> oldDownItems = getCachedList("download list");
        boolean reused = false;
        Handler downloadHandler = item.getHandler();

        CloudFile itemInDownloading = findExistingTask(item.fileId, oldDownItems, item.fileMd5, savePath);
        if(itemInDownloading != null)
        {
            itemInDownloading.operationType = item.operationType;

            itemInDownloading.setFileSize(item.getFileSize());

            itemInDownloading.fileMd5 = item.fileMd5;

            itemInDownloading.setMobileDownload(item.getMobileDownload());
            if(downloadHandler != null)
            {
                // The request's handler gets the stored item with code -1 before any other
                // handling.
                downloadHandler.sendMessage(downloadHandler.obtainMessage(-1, itemInDownloading));
            }
            // A stored task that already has a handler keeps it, so an existing screen binding is
            // not replaced.
            if(itemInDownloading.getHandler() == null)
            {
                itemInDownloading.setHandler(downloadHandler);

                itemInDownloading.setCallback(new DownloadCallback(itemInDownloading));
            }
            DocsLogger.info("DownloadManager", "downloadmanager -> itemCheck.getStatus(): " + itemInDownloading.getStatus());
            if((itemInDownloading.getStatus() == 4) || (CloudUtil.isRetryableUploadError(itemInDownloading.getStatus())))
            {
                addToWaiting(downloadHandler, itemInDownloading);
            }
            else if(itemInDownloading.getStatus() == 1)
            {
                notifyWaitingTask(downloadHandler, itemInDownloading);
            }
            else if(itemInDownloading.getStatus() == 3)
            {
                handleExistingTask(showBusyPrompt, delayMsg, downloadHandler, itemInDownloading);
            }
            // Statuses other than 1, 3, 4 and the retryable errors are left untouched but still
            // count as reused.
            reused = true;
        }
        else
        {
            ArrayList<Module> oldDownloadedItems = getCachedList("downloaded list");
            CloudFile downItem = findExistingTask(item.fileId, oldDownloadedItems, item.fileMd5, savePath);
            File tmpFile = FileUtils2.getFile(item.savePath);
            if((downItem != null) && (tmpFile.exists()))
            {
                downItem.operationType = item.operationType;

                downItem.setFileSize(item.getFileSize());

                downItem.fileMd5 = item.fileMd5;
                if(downItem.getHandler() == null)
                {
                    downItem.setHandler(downloadHandler);

                    downItem.setCallback(new DownloadCallback(downItem));
                }
                if(downloadHandler != null)
                {
                    // Sent to the front of the queue so the screen handles the already-downloaded
                    // case before other pending messages.
                    downloadHandler.sendMessageAtFrontOfQueue(downloadHandler.obtainMessage(860, downItem));
                }
                reused = true;
            }
            else if((downItem != null) && (!tmpFile.exists()))
            {
                // Removes the stale finished entry so a new download can take its place.
                if(oldDownloadedItems.contains(downItem))
                {
                    oldDownloadedItems.remove(downItem);
                }
                deleteTaskRecord(downItem);
            }
        }
        return reused;
    }

    /**
     * For an item that is already waiting. If the network rules allow it, the downloading message
     * is sent now (delayMsg) or deferred through hasPendingNotice for the batch flow to send once.
     * If they restrict it and showBusyPrompt is set, the busy message and toast are shown.
     */
    public final void handleExistingTask(boolean showBusyPrompt, boolean delayMsg, Handler downloadHandler, CloudFile itemInWaiting)
    {
        boolean isTaskLimited = isTaskRestricted(itemInWaiting, false);
        if(!isTaskLimited)
        {
            if(delayMsg)
            {
                if(downloadHandler != null)
                {
                    Message msg = downloadHandler.obtainMessage();

                    msg.what = 871;
                    msg.arg1 = StringIds.zenrodor_downloading;
                    downloadHandler.sendMessage(msg);
                }
            }
            else {
                hasPendingNotice = true;
            }
        }
        else if(showBusyPrompt)
        {
            if(downloadHandler != null)
            {
                Message msg = downloadHandler.obtainMessage();

                msg.what = 871;
                msg.arg1 = ZenroDorStrings.downloadInfoId;
                downloadHandler.sendMessage(msg);
            }
            ToastUtils.showToast(ZenroDorStrings.downloadInfoId, 0);
        }
    }

    /**
     * Sends 863 to the front of the handler's queue only when an app context exists, the task is
     * not restricted and a handler is present.
     */
    public final void notifyWaitingTask(Handler downloadHandler, CloudFile itemCheck)
    {
        if((AppContextHolder.getContext() != null) && (!isTaskRestricted(itemCheck, false)) && (downloadHandler != null))
        {
            downloadHandler.sendMessageAtFrontOfQueue(downloadHandler.obtainMessage(863, itemCheck));
        }
    }

    /**
     * Submits the task through createTask and then sends analytics. Both types 3 and 4 report the
     * "save" event; type 4 also reports the "local open" event with the size. Example: an item
     * with operationType 4 sends both events, one with type 3 only the first. The source page is
     * empty unless the current fragment is a CloudBaseFragment.
     */
    public void reportTaskEvent(CloudFile item)
    {
        if(initialized == false)
        {
            return;
        }
        createTask(item, true);
        Fragment currentFragment = ActivityStateHolder.getCurrentFragment();
        String sourcePage;
        if((currentFragment instanceof CloudBaseFragment))
        {
            sourcePage = ((CloudBaseFragment)currentFragment).getSourcePageName();
        }
        else
        {
            sourcePage = "";
        }
        if((3 == item.operationType) || (item.operationType == 4))
        {
            LinkedHashMap<String, String> reportMap = new LinkedHashMap();
            reportMap.put("operType", "save");
            reportMap.put("fileType", MimeTypes.getFileExtension(item.fileName));
            reportMap.put("fileId", item.fileId);
            reportMap.put("sourcePage", sourcePage);
            EventReporter.reportEvent("661700006", reportMap);
        }
        if(item.operationType == 4)
        {
            LinkedHashMap<String, String> reportMap = new LinkedHashMap();
            reportMap.put("openType", "local");
            reportMap.put("sourcePage", sourcePage);
            reportMap.put("fileId", item.fileId);
            reportMap.put("fileType", MimeTypes.getFileExtension(item.fileName));
            reportMap.put("fileSize", String.valueOf(item.getFileSize()));
            EventReporter.reportEvent("661700003", reportMap);
        }
    }

    /**
     * Skipped offline. The count shows cancelled + downloading, capped at the session size; for
     * example, 2 cancelled, 3 running and 4 in singleList show 4 of 4. The first call builds the
     * progress notification from totalSize and completedSize; later calls only change title and
     * text.
     */
    public final void showNotification(CloudFile itemCheck)
    {
        Context context = AppManager.getInstance().getContext();
        if(!CommonUtil.isNetworkAvailable(context)) {
            return;
        }
        lock.lock();
        try
        {
            if(notifier == null)
            {
                notifier = new Notifier(context, 10101);
            }
            int pendingSuccess = cancelledList.size() + downloadingList.size();
            int total = singleList.size();
            if(pendingSuccess > total)
            {
                pendingSuccess = total;
            }
            String content = CommonUtil.getRtlFormattedString(context, StringIds.zenrodor_netdisk_notification_progress_count, pendingSuccess, total);

            String title = buildTitle(context, itemCheck);
            // Channel, content intent and file id are set only when the notification is first
            // built.
            if(notifier.getNotification() == null)
            {
                notifier.init(10105);
                notifier.setContentIntent(null);
                notifier.setChannel("download");
                notifier.setProgress(title, totalSize, completedSize, content);

                notifier.setFileId(itemCheck.fileId);
            }
            else
            {
                notifier.update(title, content);
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * The file name alone while at most one download runs. With more, the name is combined with a
     * plural count string; for example, 3 running gives the name plus the quantity string for 3.
     */
    public final String buildTitle(Context context, CloudFile itemCheck)
    {
        String title = itemCheck.fileName;
        if(downloadingList.size() > 1)
        {
            Resources resources = context.getResources();
            if(resources != null)
            {
                String postfix = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_notification_count, downloadingList.size(), new Object[] { Integer.valueOf(downloadingList.size()) });

                title = context.getString(StringIds.zenrodor_netdisk_notification_content_with_number, new Object[] { itemCheck.fileName, postfix });
            }
        }
        return title;
    }

    /**
     * Runs on TaskExecutor under the shared lock. While downloads run, it retitles the
     * notification after the first running item and sets the overall percent. When nothing runs or
     * waits, it cancels the progress notification, shows a summary if the session had items, and
     * resets the session counters so the next batch starts from zero.
     */
    public final void updateNotification()
    {
        ICSimple task = new ICSimple()
        {
            public void call()
            {
                try
                {
                    DownloadManager.getLock().lock();
                    if(DownloadManager.this.downloadingList.size() > 0)
                    {
                        Context context = AppManager.getInstance().getContext();

                        if(!CommonUtil.isNetworkAvailable(context)) {
                            // Returning offline still releases the lock in finally.
                            return;
                        }
                        CloudFile itemCheck = DownloadManager.this.downloadingList.get(0);
                        // The first running item becomes the one onDownloadProgress tracks for the
                        // percent.
                        DownloadManager.getNotifier().setFileId(itemCheck.fileId);

                        int pendingSuccess = DownloadManager.this.cancelledList.size() + DownloadManager.this.downloadingList.size();
                        int total = DownloadManager.this.singleList.size();
                        if(pendingSuccess > total)
                        {
                            pendingSuccess = total;
                        }
                        String content = CommonUtil.getRtlFormattedString(context, StringIds.zenrodor_netdisk_notification_progress_count, pendingSuccess, total);

                        String title = DownloadManager.this.buildTitle(context, itemCheck);
                        DownloadManager.getNotifier().update(title, content);
                        int percent = CloudUtil.percent(DownloadManager.this.downloadedBytes, DownloadManager.this.totalSize);

                        DownloadManager.getNotifier().setPercent(percent);
                    }
                    else if((DownloadManager.this.waitingList.size() == 0) && (DownloadManager.getNotifier() != null))
                    {
                        DownloadManager.getNotifier().cancel();
                        DownloadManager.getNotifier().setDeleteIntent(null);
                        DocsLogger.debug("DownloadManager", "mSingleDownloadList.size():" + DownloadManager.this.singleList.size());
                        if((DownloadManager.this.singleList.size() > 0) && (DownloadManager.getNotifier().getDeleteIntent() == null))
                        {
                            String title = DownloadManager.this.buildSingleTitle();

                            // Removes terminated items from completedList first, so no item is
                            // counted in both summary figures.
                            DownloadManager.this.removeCancelledFromList();

                            // cancelledList size becomes buildCountText's first count,
                            // completedList size the second and terminatedList size the third.
                            String contentText = DownloadManager.this.buildCountText(
                                    DownloadManager.this.cancelledList.size(),
                                DownloadManager.this.completedList.size(),
                                DownloadManager.this.terminatedList.size());

                            DownloadManager.getNotifier().show(10105, title, contentText);

                            // Clearing after the summary is shown keeps the next session's totals
                            // from including this one.
                            DownloadManager.this.resetCounters();
                        }
                    }
                }
                finally
                {
                    DownloadManager.getLock().unlock();
                }
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    /**
     * Synchronous variant that only refreshes counts and percent of an existing notification; it
     * takes no lock itself, and its callers here call it while holding the shared lock.
     */
    public final void updateProgressNotification()
    {
        if((notifier != null) && (notifier.getNotification() != null))
        {
            int tmpSuccess = cancelledList.size() + downloadingList.size();
            int tmpTotal = singleList.size();
            if(tmpSuccess > tmpTotal)
            {
                tmpSuccess = tmpTotal;
            }
            String content = CommonUtil.getRtlFormattedString(context, StringIds.zenrodor_netdisk_notification_progress_count, tmpSuccess, tmpTotal);

            int percent = CloudUtil.percent(downloadedBytes, totalSize);
            notifier.updateProgress(content, percent);
        }
    }

    /**
     * Null when context is null, singleList is empty or its last element is null. One item uses
     * its file name; several use the plural count string; for example, 5 items give the count text
     * for 5. The result is then placed in the downloaded-title template.
     */
    public final String buildSingleTitle()
    {
        if(context == null)
        {
            return null;
        }
        int totalSize = singleList.size();
        String title = null;
        if(totalSize > 0)
        {
            CloudFile downInfo = singleList.get(totalSize - 1);
            if(downInfo != null)
            {
                if(totalSize > 1)
                {
                    Resources resources = context.getResources();
                    if(resources != null)
                    {
                        title = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_notification_count, totalSize, new Object[] {Integer.valueOf(totalSize)});
                    }
                }
                else
                {
                    title = downInfo.fileName;
                }
                title = context.getString(StringIds.zenrodor_netdisk_downloaded_notification_title_multi, new Object[] { title });
            }
        }
        return title;
    }

    /**
     * Picks the summary text by which counts are positive, in priority order: first > 0 goes to
     * buildCountMessage; otherwise second > 0 with or without third; otherwise third alone; all
     * zero gives null. Example: (0, 2, 1) embeds the cancel phrase for 1 in the no-success phrase
     * for 2.
     */
    public final String buildCountText(int downloadSuccNum, int downloadFailNum, int downloadCancelNum)
    {
        if(context == null)
        {
            return null;
        }
        Resources resources = context.getResources();
        if(resources == null)
        {
            return null;
        }
        String content = null;
        if(downloadSuccNum > 0)
        {
            content = buildCountMessage(resources, downloadSuccNum, downloadFailNum, downloadCancelNum);
        }
        else if(downloadFailNum > 0)
        {
            if(downloadCancelNum > 0)
            {
                String tmp = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_download_notification_content_all_cancel_variable, downloadCancelNum, new Object[] {Integer.valueOf(downloadCancelNum)});

                content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_downloaded_notification_content_no_success_variable, downloadFailNum, new Object[] { Integer.valueOf(downloadFailNum), tmp });
            }
            else
            {
                content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_downloaded_notification_content_all_fail_variable, downloadFailNum, new Object[] { Integer.valueOf(downloadFailNum) });
            }
        }
        else if(downloadCancelNum > 0)
        {
            content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_download_notification_content_all_cancel_variable, downloadCancelNum, new Object[] { Integer.valueOf(downloadCancelNum) });
        }
        return content;
    }

    /**
     * Used only when the first count is positive. The cancel phrase is built up front because two
     * branches embed it. Example: (3, 1, 0) embeds the fail phrase for 1 in the content phrase for
     * 3, while (3, 0, 0) gives the all-success phrase for 3.
     */
    public final String buildCountMessage(Resources resources, int downloadSuccNum, int downloadFailNum, int downloadCancelNum)
    {
        String cancelRes = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_download_notification_content_all_cancel_variable, downloadCancelNum, new Object[] { Integer.valueOf(downloadCancelNum) });

        String countMessage;
        if(downloadFailNum > 0)
        {
            String failRes;
            if(downloadCancelNum > 0)
            {
                failRes = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_downloaded_notification_content_no_success_variable, downloadFailNum, new Object[] { Integer.valueOf(downloadFailNum), cancelRes });
            }
            else
            {
                failRes = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_download_notification_content_fail_variable, downloadFailNum, new Object[] { Integer.valueOf(downloadFailNum) });
            }
            countMessage = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_downloaded_notification_content_variable, downloadSuccNum, new Object[] { Integer.valueOf(downloadSuccNum), failRes });
        }
        else
        {
            if(downloadCancelNum > 0)
            {
                countMessage = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_downloaded_notification_content_variable, downloadSuccNum, new Object[] { Integer.valueOf(downloadSuccNum), cancelRes });
            }
            else {
                countMessage = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_downloaded_notification_content_all_success_variable, downloadSuccNum, new Object[] { Integer.valueOf(downloadSuccNum) });
            }
        }
        return countMessage;
    }

    /**
     * Removes from completedList every item also in terminatedList. Unlike removeTaskInList, it
     * leaves completedSize unchanged.
     */
    public final void removeCancelledFromList()
    {
        if((terminatedList == null) || (terminatedList.size() == 0))
        {
            return;
        }
        Iterator<CloudFile> iterator = terminatedList.iterator();
        while(iterator.hasNext())
        {
            CloudFile item = iterator.next();
            if(completedList.contains(item))
            {
                completedList.remove(item);
            }
        }
    }

    /**
     * Synchronized on the instance, so concurrent logins run one at a time, and a second call
     * after success returns at once. initialized is set even if initDownload returned early
     * because another load was running. Waiting tasks start only when a network is available.
     */
    public synchronized void onLogin(boolean isBackground)
    {
        if(initialized)
        {
            DocsLogger.info("DownloadManager", "onLogin return" + initialized);
            return;
        }
        DocsLogger.info("DownloadManager", "onLogin init");
        initDownload();

        initialized = true;
        if(CommonUtil.isNetworkAvailable(context))
        {
            tryStartWaitingTasks();
        }
        if(isBackground)
        {
            onQueueChanged();
        }
    }

    /**
     * Clears initialized first, so callbacks from tasks being cancelled return early. It then
     * cancels the handles of the cached active tasks, removes the notification and empties the
     * caches and queues. Rows in the task store are not deleted here.
     */
    public void onLogout()
    {
        DocsLogger.info("DownloadManager", "onLogout");
        initialized = false;

        ArrayList<Module> downLists = moduleListCache.get("download list");
        if(downLists != null)
        {
            for(Module module : downLists)
            {
                if(module != null)
                {
                    TaskHandle handle = ((CloudFile)module).getTaskHandle();
                    if(handle != null)
                    {
                        handle.cancel();
                    }
                }
            }
        }
        else
        {
            DocsLogger.info("DownloadManager", "onLogout cancel null.");
        }
        if(notifier != null)
        {
            notifier.cancel();
        }
        clearAllTasks();
    }

    /**
     * Deletes the local file at each task's savePath. It reads the list when it runs, not when it
     * is created, and each element must be a CloudFile.
     */
    public static class DeleteFilesTask
            implements Runnable
    {
        public ArrayList<Module> modules;

        public DeleteFilesTask(ArrayList<Module> modules)
        {
            this.modules = modules;
        }

        public void run()
        {
            if(modules == null) {
                return;
            }
            for(int i = 0; i < modules.size(); i++)
            {
                CloudFileHelper.deleteFile(((CloudFile)modules.get(i)).savePath);
            }
        }
    }

    /**
     * Tries to start waiting tasks unless the HiDiskCommonUtil flag blocks downloads.
     */
    public final void tryStartWaitingTasks()
    {
        boolean bool = HiDiskCommonUtil.isFlagSet();
        if(!bool)
        {
            addOneTask(false);
        }
    }

    /**
     * On Wi-Fi, waiting tasks are started. With no network, running tasks are sent back to the
     * waiting head. On another connected network, only tasks the rules now restrict are sent back,
     * and the rest may start.
     */
    public void onNetworkChanged()
    {
        if(initialized == false)
        {
            return;
        }
        if(CommonUtil.isWifiActive(null))
        {
            tryStartWaitingTasks();
        }
        else if(!CommonUtil.isNetworkAvailable(context))
        {
            cancelDownloadingTasks();
        }
        else if(CommonUtil.isNetworkConnected(context))
        {
            cancelUnsupportedTasks();

            tryStartWaitingTasks();
        }
    }

    /**
     * Loads persisted tasks once per cache key. Active rows (statuses 4, 1, 5, 103, 3) become the
     * cached "download list" and are sorted into the queues; finished rows (status 2) become
     * "downloaded list". Both queries return newest first. Keys already present are not reloaded,
     * which is why clearCachedList clears lists in place instead of removing keys.
     */
    public final void initDownload()
    {
        DocsLogger.info("DownloadManager", "initDownload begin");
        if(initializing)
        {
            DocsLogger.info("DownloadManager", "is initing , return");
            return;
        }
        initializing = true;
        long startTime = System.currentTimeMillis();
        ConcurrentHashMap<String, ArrayList<Module>> cache = moduleListCache;
        if(cache == null)
        {
            return;
        }
        if(!cache.containsKey("download list"))
        {
            // Builds "(itemStatus= ? or ...)" with five placeholders, matched in order by the five
            // arguments on the next line.
            StringBuilder selection = new StringBuilder(512).append("(").append("itemStatus").append("= ? or ")
                    .append("itemStatus").append("= ? or ").append("itemStatus").append("= ? or ").append("itemStatus")
                    .append("= ? or ").append("itemStatus").append("= ? )");
            String[] selectionArgs = { String.valueOf(4), String.valueOf(1), String.valueOf(5), String.valueOf(103), String.valueOf(3) };
            ArrayList<Module> downItems = queryTasks(selection.toString(), selectionArgs);
            // The downItems list just queried is the one iterated below.
            cacheModuleList("download list", downItems);
            lock.lock();
            try
            {
                Iterator<Module> iterator = downItems.iterator();
                int runningCount = 0;
                while(iterator.hasNext())
                {
                    Module module = iterator.next();
                    if(module != null)
                    {
                        CloudFile item = (CloudFile)module;
                        // Fills in a missing fileId from the local file database by MD5 before the
                        // task is queued.
                        fillFileIdByMd5(item);
                        // Restored tasks use the manager's own handler until a screen attaches one
                        // through tryReuseTask.
                        item.setHandler(notificationHandler);
                        if(3 == item.getStatus())
                        {
                            waitingList.add(item);
                            addToSingleList(item);
                            continue;
                        }
                        if(1 == item.getStatus())
                        {
                            // at most four previously running tasks go back to the head of the queue
                            if(runningCount < 4)
                            {
                                runningCount++;
                                // Each insert goes to index 0, so restored running tasks end up in
                                // reverse query order. Example: rows A, B, C, D, E, all status 1
                                // and newest first, give a waiting head of D, C, B, A, and E is
                                // marked 4 and put in failedSet.
                                waitingList.add(0, item);
                                addSingleTask(0, item);
                                continue;
                            }
                            item.setStatus(4);
                            failedSet.add(item);
                            continue;
                        }
                        // Statuses 4, 5 and 103 are restored only into failedSet.
                        failedSet.add(item);
                    }
                }
            }
            finally
            {
                lock.unlock();
            }
        }
        if(!moduleListCache.containsKey("downloaded list"))
        {
            StringBuilder selection = new StringBuilder().append("itemStatus").append("= ? ");
            String[] selectionArgs = { String.valueOf(2) };
            cacheModuleList("downloaded list", queryTasks(selection.toString(), selectionArgs));
        }
        if(listener != null)
        {
            listener.downLoadAndUploadData(getTotalTaskCount());
        }
        DocsLogger.info("DownloadManager", "initDownload end totalTime :" + (System.currentTimeMillis() - startTime));
        initializing = false;
    }

    /**
     * Marks a task as status 1 and persists it. Null items and items with status 4 are ignored.
     */
    public void prepareTask(CloudFile downloadItem)
    {
        if(initialized == false)
        {
            return;
        }
        if((downloadItem == null) || (downloadItem.getStatus() == 4))
        {
            return;
        }
        downloadItem.setStatus(1);
        saveTask(downloadItem);
    }

    /**
     * Sends each cached task for the file through pauseTask, so each one is removed on its own
     * executor task.
     */
    public void pauseTasksByFile(FileModel fileInfo)
    {
        List<CloudFile> downList = findTasksByFile(fileInfo);
        if((downList == null) || (downList.size() == 0))
        {
            DocsLogger.info("DownloadManager", "pauseTask:downloadItemList is empty!");
            return;
        }
        for(CloudFile downloadItem : downList)
        {
            pauseTask(downloadItem);
        }
    }

    /**
     * Returns null when the cached active list is empty and an empty list when nothing matches.
     * Every cached task must be a CloudFile with a non-null fileId.
     */
    public final List<CloudFile> findTasksByFile(FileModel fileInfo)
    {
        ArrayList<Module> downItems = getCachedList("download list");
        if(downItems.size() == 0)
        {
            DocsLogger.error("DownloadManager", "getDownloadItemByFileId:download task is empty!");
            return null;
        }
        List<CloudFile> downList = new ArrayList();
        for(CloudFile downloadItem : (ArrayList<CloudFile>)(ArrayList)downItems) {
            if(downloadItem.fileId.equals(fileInfo.getFileId()))
            {
                downList.add(downloadItem);
            }
        }
        return downList;
    }

    /**
     * Counts the automatic tasks among the running ones, under this instance's monitor.
     */
    public synchronized int countCancelledTasks()
    {
        int count = 0;
        if(downloadingList == null)
        {
            return 0;
        }
        for(CloudFile item : downloadingList) {
            if(item.isAuto)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Two outcomes. If the task is restricted or code is 3, it goes back to the waiting head with
     * status 3, another task may start, and the view shows its waiting state via 2450. Otherwise,
     * if the Wi-Fi state differs from when the task was submitted, it is resubmitted through
     * reportTaskEvent. If not, it is recorded as failed with status code, moved to completedList,
     * and the view is updated via 2449.
     */
    public void onTaskFailed(CloudFile item, int code)
    {
        if(initialized == false)
        {
            return;
        }
        if(item == null) {
            return;
        }
        DocsLogger.error("DownloadManager", "removeFailTask ErrCode:" + code);
        boolean isLimited = isTaskRestricted(item, false);
        if((isLimited) || (code == 3))
        {
            lock.lock();
            try
            {
                // The cancelled mark is cleared so the re-queued task runs normally when submitted
                // again.
                item.setCancelled(false);
                downloadingList.remove(item);
                item.setStatus(3);
                saveTask(item);
                insertWaitingTask(0, item);
            }
            finally
            {
                lock.unlock();
            }
            addOneTask(false);

            Handler downloadHandler = item.getHandler();
            if(downloadHandler != null)
            {
                downloadHandler.sendMessage(downloadHandler.obtainMessage(900, null));
            }
            Message stateMsg = Message.obtain(uiHandler, 2450);
            stateMsg.obj = item;
            stateMsg.sendToTarget();
        }
        else
        {
            int isWifiConn = CommonUtil.isWifiConnected(context) ? 1 : 0;
            // Example: createTask ran on Wi-Fi (lastNetworkState 1) and the failure arrives on
            // mobile data (0), so the task is resubmitted instead of failed.
            if(lastNetworkState != isWifiConn)
            {
                lock.lock();
                try
                {
                    reportTaskEvent(item);
                }
                finally
                {
                    lock.unlock();
                }
                // This path returns before updateNotification and the listener update.
                return;
            }
            lock.lock();
            try
            {
                // The failure code is stored as the task's status and persisted with the row.
                item.setStatus(code);
                setTaskFlag(item, true);
                saveTask(item);

                failedSet.add(item);

                downloadingList.remove(item);
                moveTaskToList(completedList, item);
            }
            finally
            {
                lock.unlock();
            }
            addOneTask(true);
            Handler downloadHandler = item.getHandler();
            if(downloadHandler != null)
            {
                downloadHandler.sendMessage(downloadHandler.obtainMessage(900, null));
            }
            Message stateMsg = Message.obtain(uiHandler, 2449);
            stateMsg.obj = item;
            stateMsg.sendToTarget();
        }
        updateNotification();
        if(listener != null)
        {
            listener.downLoadAndUploadData(getTotalTaskCount());
        }
    }

    /**
     * The notification percent follows only the task whose fileId the notifier tracks. Example:
     * completedSize 40, waitingBytes 10 and 25 bytes done give downloadedBytes 75, then a percent
     * of totalSize. The item's widget shows calcPercent of its own bytes, and its text view shows
     * the size only while status is 1.
     */
    public void onDownloadProgress(CloudFile taskInfo)
    {
        if(initialized == false)
        {
            return;
        }
        TextView statusOperator = null;
        if((taskInfo != null) && (notifier != null) && (taskInfo.fileId.equals(notifier.getFileId())))
        {
            downloadedBytes = (completedSize + waitingBytes + taskInfo.getDownloadedLength());
            DocsLogger.debug("DownloadManager", "onDownProcessing downloadedSize:" + downloadedBytes);
            int percent = CloudUtil.percent(downloadedBytes, totalSize);

            notifier.setPercent(percent);
        }
        HwDownLoadWidget progressButton = null;
        if(taskInfo != null)
        {
            progressButton = taskInfo.getWidget();
        }
        if(progressButton != null)
        {
            progressButton.setProgress(calcPercent(taskInfo.getDownloadedLength(), taskInfo.getFileSize()));

            progressButton.a(0);
        }
        if(taskInfo != null)
        {
            statusOperator = taskInfo.getTextView();
        }
        if((statusOperator != null) && (taskInfo.getStatus() == 1))
        {
            statusOperator.setText(CloudUtil.formatSizeOrUnknown(taskInfo.getFileSize(), true));
        }
    }

    /**
     * Integer percent, rounded down; 0 when total is 0. Example: 1 of 3 gives 33.
     */
    public final int calcPercent(long downloadedSize, long totalSize)
    {
        if(totalSize != 0L)
        {
            return (int)(downloadedSize * 100L / totalSize);
        }
        return 0;
    }

    /**
     * Marks the task done (status 2), stamps the time, drops it from the active cache by id and
     * deletes its row. It then records the cache path in the file database, asks the media scanner
     * to index the file, notifies the handler and a local broadcast, refreshes the notification,
     * and finally detaches the task object and callback.
     */
    public void onDownloadCompleted(CloudFile item)
    {
        if(initialized == false)
        {
            return;
        }
        if((item == null) || (resolver == null))
        {
            return;
        }
        item.setStatus(2);
        item.downloadTime = TimeUtils.getUtcTimeString();

        removeFromCache("download list", item);
        deleteTaskRecord(item);

        CloudFileDatabase.getInstance().updateCachePath(item.fileId, 0, item.savePath);
        if(context != null)
        {
            MediaScanHelper.scanSingleFile(context, item.savePath);
        }
        Handler downloadHandler = item.getHandler();
        if((downloadHandler != null) && (context != null))
        {
            downloadHandler.sendEmptyMessage(55555);
            Intent intent = new Intent("hidisk.multi_download_finish");

            Message msg = downloadHandler.obtainMessage(2, item);
            // The Message built on the task's handler, with the item as obj, is sent as the extra
            // under the same key as the action.
            intent.putExtra("hidisk.multi_download_finish", msg);

            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        }
        updateNotification();

        item.setTaskObject(null);

        item.setCallback(null);
    }

    /**
     * Stops the callback and, only when both the text view and the progress widget exist, shows
     * the size and the current percent. A null item is accepted: setTaskFlag ignores it.
     */
    public void onTaskStopped(CloudFile item)
    {
        if(initialized == false)
        {
            return;
        }
        HwDownLoadWidget progressButton = null;
        TextView nameView;
        if(item != null)
        {
            nameView = item.getTextView();
        }
        else
        {
            nameView = null;
        }
        if(item != null)
        {
            progressButton = item.getWidget();
        }
        setTaskFlag(item, true);
        if((nameView != null) && (progressButton != null))
        {
            nameView.setText(CloudUtil.formatSizeOrUnknown(item.getFileSize(), true));

            progressButton.setProgress(calcPercent(item.getDownloadedLength(), item.getFileSize()));

            progressButton.a(0);
        }
    }

    /**
     * Ends a task normally: removes it from the running list, records it in cancelledList (adding
     * its size to completedSize if it is in the session), cancels its handle and stops its
     * callback. addOneTask runs while the lock is still held, which the reentrant lock allows.
     */
    public void finishTask(CloudFile item)
    {
        if(initialized == false)
        {
            return;
        }
        lock.lock();
        try
        {
            downloadingList.remove(item);
            if(item != null)
            {
                moveTaskToList(cancelledList, item);
                if(item.getTaskHandle() != null)
                {
                    item.getTaskHandle().cancel();
                }
                setTaskFlag(item, true);
            }
            addOneTask(true);
        }
        finally
        {
            lock.unlock();
        }
    }

    public final void deleteTaskRecord(CloudFile item)
    {
        taskStore.deleteById(item);
    }

    /**
     * Appends to the session list and updates the totals.
     */
    public final void addToSingleList(CloudFile item)
    {
        addSingleTask(-1, item);
    }

    /**
     * Removes any existing copy from list, then re-adds the item only if it belongs to the current
     * session, adding its size to completedSize. Example: a 10 MB session item moved to
     * completedList raises completedSize by 10 MB.
     */
    public final void moveTaskToList(ArrayList<CloudFile> list, CloudFile item)
    {
        if(list.contains(item))
        {
            list.remove(item);
        }
        if(singleList.contains(item))
        {
            list.add(item);
            completedSize += item.getFileSize();
        }
        if(listener != null)
        {
            listener.downLoadAndUploadData(getTotalTaskCount());
        }
    }

    /**
     * The result depends on the task's automatic flag and mobileDownload mode, as judged by
     * NetworkStatProvider.
     */
    public final boolean isTaskRestricted(CloudFile item, boolean isDownloadedTask)
    {
        return !NetworkStatProvider.isTaskAllowed(item.isAuto, item.getMobileDownload());
    }

    /**
     * Writes the item's current fields to its row; persistTask does the same.
     */
    public void saveTask(CloudFile item)
    {
        taskStore.updateItem(item);
    }

    /**
     * Bulk delete through deleteByFileId with the value 2, run after a cached list is cleared.
     */
    public final void flushTaskStore()
    {
        taskStore.deleteByFileId(2);
    }

    /**
     * Re-queues a stored task at the tail with status 3 only when the network rules allow it;
     * restricted tasks are left as they are.
     */
    public final void addToWaiting(Handler downloadHandler, CloudFile itemCheck)
    {
        if(!isTaskRestricted(itemCheck, false))
        {
            lock.lock();
            try
            {
                itemCheck.setStatus(3);
                waitingList.add(itemCheck);
            }
            finally
            {
                lock.unlock();
            }
        }
    }

    /**
     * Removes any existing copy first, so the list holds one instance. A negative index appends.
     * Example: inserting B at 0 into [A, B] gives [B, A].
     */
    public final void insertWaitingTask(int index, CloudFile taskInfo)
    {
        if(waitingList.contains(taskInfo))
        {
            waitingList.remove(taskInfo);
        }
        if(index >= 0)
        {
            waitingList.add(index, taskInfo);
        }
        else
        {
            waitingList.add(taskInfo);
        }
    }

    /**
     * Iterates a snapshot so removals from waitingList do not disturb the loop. Restricted or
     * flag-blocked items are skipped, allowed ones move to downloading and are submitted through
     * reportTaskEvent, and the loop stops at the first item TaskSubmitManager refuses, after
     * refreshing the notification counts.
     */
    public final void startWaitingTasks(Handler downloadHandler, int operationType)
    {
        lock.lock();
        try
        {
            CopyOnWriteArrayList<CloudFile> files = new CopyOnWriteArrayList(waitingList);
            Iterator<CloudFile> iterator = files.iterator();
            while(iterator.hasNext())
            {
                CloudFile item = iterator.next();
                if(TaskSubmitManager.canExecuteDownload(item.isAuto))
                {
                    boolean isLimitedTask = isTaskRestricted(item, false);
                    if((isLimitedTask != true) && (!HiDiskCommonUtil.isFlagSet()))
                    {
                        waitingList.remove(item);
                        downloadingList.add(item);
                        reportTaskEvent(item);
                        if(downloadHandler != null)
                        {
                            downloadHandler.sendMessage(downloadHandler.obtainMessage(55555, item));
                        }
                    }
                }
                else
                {
                    updateProgressNotification();
                    break;
                }
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Walks a snapshot of the waiting list and queues each unrestricted item. It returns as soon
     * as TaskSubmitManager refuses or the HiDiskCommonUtil flag is set; that return still unlocks
     * in finally.
     */
    public final void addOneTask(boolean isManualCreate)
    {
        lock.lock();
        try
        {
            DocsLogger.debug("DownloadManager", "addOneTask waitForDownloadList.size():" + waitingList.size());
            for(CloudFile item : new CopyOnWriteArrayList<CloudFile>(waitingList))
            {
                if(!TaskSubmitManager.canExecuteDownload(item.isAuto) || HiDiskCommonUtil.isFlagSet())
                {
                    return;
                }
                if(!isTaskRestricted(item, isManualCreate))
                {
                    queueTask(item);
                }
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Empties the whole module cache map, the three queues, the session counters, the handler's
     * pending codes and initFlags under the lock. Persisted rows are untouched, so initDownload
     * reloads them later.
     */
    public final void clearAllTasks()
    {
        lock.lock();
        try
        {
            moduleListCache.clear();

            waitingList.clear();
            failedSet.clear();
            downloadingList.clear();
            resetCounters();

            removePendingMessages();
            initFlags.clear();
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Sends every running task back to the waiting head, then clears the running list. Because
     * each one is inserted at index 0, their order reverses; for example, running [A, B, C] gives
     * a waiting head of C, B, A. The empty check runs before the lock is taken.
     */
    public final void cancelDownloadingTasks()
    {
        if(downloadingList.isEmpty()) {
            return;
        }
        lock.lock();
        try
        {
            Iterator<CloudFile> iterator = downloadingList.iterator();
            while(iterator.hasNext())
            {
                CloudFile item = iterator.next();
                if(item != null)
                {
                    cancelTaskInternal(item);
                }
            }
            updateNotification();
            onQueueChanged();

            downloadingList.clear();
        }
        catch(Exception e)
        {
            DocsLogger.error("DownloadManager", "onTsfSupportStatusChanged is fail >" + e.getMessage());
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Stops a running task and re-queues it: cancelled mark, stopped callback, status 3, cancel
     * listener, handle cancel, saved row, then the waiting head. The caller must take the task off
     * downloadingList itself, as both callers do.
     */
    public final void cancelTaskInternal(CloudFile downItem) {
        downItem.setCancelled(true);
        if(downItem.getCallback() != null)
        {
            downItem.getCallback().setStopped(true);
        }
        downItem.setStatus(3);

        if(downItem.getCancelListener() != null)
        {
            downItem.getCancelListener().onCancelTask();
        }
        if(downItem.getTaskHandle() != null)
        {
            downItem.getTaskHandle().cancel();
        }
        saveTask(downItem);

        insertWaitingTask(0, downItem);
    }

    /**
     * Sets status 5, stops the callback and cancels the handle; the queues and the stored row are
     * not changed here.
     */
    public void cancelTask(CloudFile downItem)
    {
        downItem.setStatus(5);
        setTaskFlag(downItem, true);
        if(downItem.getTaskHandle() != null)
        {
            downItem.getTaskHandle().cancel();
        }
    }

    /**
     * Creates a callback when the item has none, so the stop flag is kept and seen by a task
     * submitted later.
     */
    public final void setTaskFlag(CloudFile item, boolean flag)
    {
        if(item == null) {
            return;
        }
        if(item.getCallback() != null)
        {
            item.getCallback().setStopped(flag);
        }
        else
        {
            DownloadCallback callback = new DownloadCallback(item);

            callback.setStopped(flag);

            item.setCallback(callback);
        }
    }

    /**
     * Ignores items already in cancelledList. Otherwise it takes the item out of completedList
     * (subtracting its size) and into terminatedList. For a task never submitted, its downloaded
     * bytes leave waitingBytes, floored at zero; for example, 5 MB waiting minus 8 MB gives 0. For
     * a submitted task, createTask already subtracted them, so only the flag is cleared.
     */
    public final void addToCancelList(CloudFile item)
    {
        if(cancelledList.contains(item)) {
            return;
        }
        removeTaskInList(completedList, item);
        moveTaskToList(terminatedList, item);
        DocsLogger.debug("DownloadManager", "addTaskToCancelList item.isCreatedTask():" + item.isCreatedTask());
        if(!item.isCreatedTask())
        {
            long downLen = item.getDownloadedLength();
            if(waitingBytes > downLen)
            {
                waitingBytes -= downLen;
            }
            else {
                waitingBytes = 0L;
            }
        } else {
            item.setCreatedTask(false);
        }
        DocsLogger.debug("DownloadManager", "addTaskToCancelList item.getDownLen():" + item.getDownloadedLength());
        DocsLogger.debug("DownloadManager", "addTaskToCancelList mDownoadSizeInWaitList:" + waitingBytes);
    }

    /**
     * Undoes addSingleTask. totalSize drops by the file size only when that does not go negative.
     * waitingBytes drops only for tasks never submitted, and downloadedBytes drops by the item's
     * downloaded length; both floor at zero.
     */
    public final void removeSingleTask(CloudFile downItem)
    {
        singleList.remove(downItem);
        long fileSize = downItem.getFileSize();
        if(totalSize >= fileSize)
        {
            totalSize -= fileSize;
        }
        long downLen;
        if(!downItem.isCreatedTask())
        {
            downLen = downItem.getDownloadedLength();
            if(waitingBytes > downLen) {
                waitingBytes -= downLen;
            }
            else
            {
                waitingBytes = 0L;
            }
        }
        else
        {
            downItem.setCreatedTask(false);
        }
        long downinfoLen = downItem.getDownloadedLength();
        if(downloadedBytes >= downinfoLen)
        {
            downloadedBytes -= downinfoLen;
        }
        else
        {
            downloadedBytes = 0L;
        }
        if(listener != null)
        {
            listener.downLoadAndUploadData(getTotalTaskCount());
        }
    }

    /**
     * Re-adding an existing member first removes it, so its size is not counted twice; for
     * example, a 20 MB item re-added at index 0 leaves totalSize unchanged. A negative index
     * appends.
     */
    public final void addSingleTask(int index, CloudFile downItem)
    {
        if(singleList.contains(downItem))
        {
            removeSingleTask(downItem);
        }
        if(index >= 0)
        {
            singleList.add(index, downItem);
        }
        else
        {
            singleList.add(downItem);
        }
        totalSize += downItem.getFileSize();

        waitingBytes += downItem.getDownloadedLength();
        if(listener != null)
        {
            listener.downLoadAndUploadData(getTotalTaskCount());
        }
    }

    /**
     * Subtracts the item's size from completedSize only when that does not go below zero, and only
     * if the item was in list.
     */
    public final void removeTaskInList(ArrayList<CloudFile> list, CloudFile item)
    {
        if(list.contains(item))
        {
            long len = item.getFileSize();
            if(completedSize >= len) {
                completedSize -= len;
            }
            DocsLogger.debug("DownloadManager", "removeTaskInList mDownloadedFileSize:" + completedSize);
            list.remove(item);
        }
    }

    /**
     * Clears only the session lists and byte counters; the waiting and running queues are kept.
     */
    public final void resetCounters()
    {
        singleList.clear();
        cancelledList.clear();
        completedList.clear();
        terminatedList.clear();
        completedSize = 0L;
        totalSize = 0L;
        waitingBytes = 0L;
        downloadedBytes = 0L;
    }

    /**
     * Empty hook that the manager calls after queue changes.
     */
    public void onQueueChanged()
    {
    }

    /**
     * For each cached task with status 1, 3 or 4 that has a handle: stops and cancels it, sets
     * status 0, tells its handler, deletes its row, resets its length and deletes its local file.
     * Tasks without a handle are left as they are.
     */
    public final void cancelAllTasks()
    {
        ArrayList<Module> downItems = getCachedList("download list");
        if(resolver == null) {
            return;
        }
        for(int i = 0; i < downItems.size(); i++)
        {
            CloudFile downloadInfo = (CloudFile)downItems.get(i);
            if(((downloadInfo.getStatus() == 1) || (downloadInfo.getStatus() == 3) || (downloadInfo.getStatus() == 4)) && (downloadInfo.getTaskHandle() != null))
            {
                setTaskFlag(downloadInfo, true);

                downloadInfo.getTaskHandle().cancel();

                downloadInfo.setStatus(0);
                Handler downHandler = downloadInfo.getHandler();
                if(downHandler != null)
                {
                    downHandler.sendMessage(downHandler.obtainMessage(900, null));
                }
                deleteTaskRecord(downloadInfo);

                downloadInfo.setDownloadedLength(0L);
                CloudFileHelper.deleteFile(downloadInfo.savePath);
            }
        }
    }

    /**
     * Removes all downloads in order: cancel the running ones, record every session item as
     * terminated, clear the finished cache keeping files, clear the active cache deleting files,
     * wipe the store and queues, then refresh the notification and listener.
     */
    public void clearAllDownloads()
    {
        if(initialized == false) {
            return;
        }
        cancelAllTasks();
        // Iterates a copy because addToCancelList reads the session state while items are being
        // processed.
        Iterator<CloudFile> iterator = new CopyOnWriteArrayList<CloudFile>(singleList).iterator();
        while(iterator.hasNext())
        {
            CloudFile delItemInfo = iterator.next();
            addToCancelList(delItemInfo);
        }
        clearDownloadedList(false);

        clearDownloadList(true);
        lock.lock();
        try
        {
            taskStore.deleteAll();
            waitingList.clear();
            downloadingList.clear();
            failedSet.clear();
        }
        finally
        {
            lock.unlock();
        }
        updateNotification();
        if(listener != null)
        {
            listener.downLoadAndUploadData(getTotalTaskCount());
        }
    }

    public void persistTask(CloudFile item)
    {
        taskStore.updateItem(item);
    }

    /**
     * Prepares a waiting task to run: ensures a handler, and either resets the existing callback's
     * stop and pause flags or creates a callback whose last progress starts at the current
     * percent. Example: 40 of 100 bytes done starts it at the percent for 40 of 100.
     * reportTaskEvent then submits it.
     */
    public final void queueTask(CloudFile item) {
        waitingList.remove(item);
        if(item.getHandler() == null)
        {
            item.setHandler(new DownloadHandler());
        }
        if(item.getCallback() != null)
        {
            item.getCallback().setStopped(false);

            item.getCallback().setPaused(false);
        }
        else
        {
            DownloadCallback callback = new DownloadCallback(item);
            callback.setLastProgress(CloudUtil.percent(item.getDownloadedLength(), item.getFileSize()));

            item.setCallback(callback);
        }
        downloadingList.add(item);
        reportTaskEvent(item);
    }

    /**
     * Restarts a finished task from zero. It deletes the local file, sets status 3, attaches a new
     * callback, resets the length, moves the task from the finished cache to the active cache,
     * saves it, then queues it and starts it when allowed, as startDownload does.
     */
    public void moveTask(CloudFile item)
    {
        if(initialized == false)
        {
            DocsLogger.error("DownloadManager", "[moveTask1] not init");
            return;
        }
        if(item == null)
        {
            DocsLogger.error("DownloadManager", "[moveTask1] null");
            return;
        }
        CloudFileHelper.deleteFile(item.savePath);

        item.setStatus(3);

        item.setCallback(new DownloadCallback(item));
        item.setDownloadedLength(0L);
        ArrayList<Module> downloadList = getCachedList("download list");
        downloadList.add(item);
        ArrayList<Module> list;
        lock.lock();
        try
        {
            list = getCachedList("downloaded list");
            list.remove(item);
        }
        finally
        {
            lock.unlock();
        }
        saveTask(item);
        lock.lock();
        try
        {
            waitingList.add(item);
            addToSingleList(item);
            if(TaskSubmitManager.canExecuteDownload(item.isAuto))
            {
                boolean isLimitedTask = isTaskRestricted(item, false);
                if((isLimitedTask != true) && (!HiDiskCommonUtil.isFlagSet()))
                {
                    downloadingList.add(item);
                    waitingList.remove(item);

                    reportTaskEvent(item);
                }
            }
            else
            {
                updateProgressNotification();
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Clears the list in place so the key stays present; initDownload then does not reload it from
     * the store.
     */
    public final void clearCachedList(String key)
    {
        ArrayList<Module> cachedList = moduleListCache.get(key);
        if(cachedList != null)
        {
            cachedList.clear();
        }
    }

    /**
     * putIfAbsent lets the first caller's list win when two threads cache the same key; the list
     * actually cached is returned.
     */
    public ArrayList<Module> cacheModuleList(String cacheKey, ArrayList<Module> modules)
    {
        ArrayList<Module> cachedList = moduleListCache.get(cacheKey);
        if(cachedList == null)
        {
            moduleListCache.putIfAbsent(cacheKey, modules);
            cachedList = moduleListCache.get(cacheKey);
        }
        return cachedList;
    }

    /**
     * Newest first, ties broken by descending _id. Errors are logged and the rows read so far are
     * returned; the cursor is closed in both cases.
     */
    public final ArrayList<Module> queryTasks(String selection, String[] selectionArgs)
    {
        ArrayList<Module> downItems = new ArrayList();
        Cursor cursor = null;
        try
        {
            cursor = resolver.query(DownloadContract.CONTENT_URI, null, selection, selectionArgs, "downloadTime desc, _id desc");
            if((cursor != null) && (cursor.moveToFirst()))
            {
                do
                {
                    downItems.add(readTaskFromCursor(cursor));
                }
                while(cursor.moveToNext());
            }
        }
        catch(RuntimeException e)
        {
            DocsLogger.error("DownloadManager", "select runtime error: " + e.toString());
        }
        catch(Exception e)
        {
            DocsLogger.error("DownloadManager", "select error: " + e.toString());
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return downItems;
    }

    /**
     * Builds "/Netdisk/" plus the parent path derived from the file's ancestors up to the Drive
     * root; for example, a derived path "Docs/Work" gives "/Netdisk/Docs/Work". Without a Drive
     * client, or when the root lookup fails, the result is "/Netdisk/". Both callers run it on the
     * worker thread.
     */
    public final String getCloudPath(String fileId)
    {
        StringBuilder mCloudPath = new StringBuilder("/Netdisk");

        ArrayList<String> fileIdTree = new ArrayList();
        Drive mDrive = CloudDriveHelper.getDrive();
        if(mDrive == null)
        {
            DocsLogger.error("DownloadManager", "getFileParentId files service is null ");
            return mCloudPath.append(File.separator).append("").toString();
        }
        Drive.Files.Get filesGet = null;
        com.huawei.cloud.services.drive.model.File rootFile = null;
        String rootId = null;
        try
        {
            filesGet = mDrive.files().get("root");
            filesGet.setFields("id");
            rootFile = (com.huawei.cloud.services.drive.model.File)filesGet.execute();
            if(rootFile != null)
            {
                rootId = rootFile.getId();
            }
        }
        catch(Exception e)
        {
            DocsLogger.error("DownloadManager", "get files list exception: " + e.toString());
            return mCloudPath.append(File.separator).append("").toString();
        }
        FileModel tempModel = CloudUiUtil.findFileModel(fileId, fileIdTree, rootId);

        String path = CloudUiUtil.buildParentPath(fileIdTree, tempModel.getFileName());

        DocsLogger.info("DownloadManager", "path toString:" + path);

        return mCloudPath.append(File.separator).append(path).toString();
    }

    public final void fillFileIdByMd5(CloudFile item)
    {
        if(!TextUtils.isEmpty(item.fileId)) {
            return;
        }
        // The first row with the same MD5 and isDirectory = 1 supplies the id, which is then saved
        // to the task's row.
        ArrayList<FileModel> queryList = CloudFileDatabase.getInstance().queryFiles("isDirectory = 1 AND fileMd5 = ? ", new String[] { item.fileMd5 });
        if(queryList.size() == 0) {
            return;
        }
        item.fileId = queryList.get(0).getFileId();

        saveTask(item);
        DocsLogger.debug("DownloadManager", "getFileIdByNameAndMd5 fileId = " + item.fileId);
    }

    /**
     * Maps one row to a CloudFile. A size that fails to parse leaves the default. Null
     * downloaded-length or actual-size columns keep their defaults.
     */
    public final CloudFile readTaskFromCursor(Cursor cursor)
    {
        CloudFile item = new CloudFile();

        item.fileName = cursor.getString(cursor.getColumnIndex("itemName"));
        item.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadURL"));
        try
        {
            item.setFileSize(SizeParser.parseSize(cursor.getString(cursor.getColumnIndex("itemSize"))));
        }
        catch(NumberFormatException e)
        {
            DocsLogger.error("DownloadManager", "getDownItemFromCursor parse long err");
        }
        item.id = cursor.getInt(cursor.getColumnIndex("_id"));

        item.savePath = cursor.getString(cursor.getColumnIndex("savePath"));
        item.saveName = cursor.getString(cursor.getColumnIndex("saveName"));
        item.setStatus(cursor.getInt(cursor.getColumnIndex("itemStatus")));

        item.downloadTime = cursor.getString(cursor.getColumnIndex("downloadTime"));
        item.fromWhere = cursor.getString(cursor.getColumnIndex("fromWhere"));

        item.fileMd5 = cursor.getString(cursor.getColumnIndex("fileMD5"));

        item.fileType = cursor.getInt(cursor.getColumnIndex("filetype"));

        item.fileCategory = cursor.getInt(cursor.getColumnIndex("fileCategory"));

        item.isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
        String downLen = cursor.getString(cursor.getColumnIndex("fileDownlen"));
        if(downLen != null)
        {
            item.setDownloadedLength(SizeParser.parseSize(downLen));
        }
        String actualSize = cursor.getString(cursor.getColumnIndex("actualSize"));
        if(actualSize != null)
        {
            item.setActualSize(SizeParser.parseSize(actualSize));
        }
        // a stored value of 0 marks an automatic task
        item.isAuto = (cursor.getInt(cursor.getColumnIndex("isAuto")) == 0);

        item.operationType = cursor.getInt(cursor.getColumnIndex("operationType"));
        item.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
        item.setMobileDownload(cursor.getInt(cursor.getColumnIndex("mobileDownload")));

        item.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        return item;
    }

    /**
     * Example: on mobile data with mobileDownload 0 the result is 3; on Wi-Fi it is 4.
     */
    public final int getDownloadType(int mobileDownload)
    {
        boolean isMobileAllowed = isMobileDownloadAllowed(mobileDownload);
        int operationType = isMobileAllowed ? 4 : 3;

        return operationType;
    }

    /**
     * Sends 870 with arg1 1 when the current network allows the transfer, else 0, and the save
     * folder (or "" for null) as obj.
     */
    public final void sendNetworkStatus(int mobileDownload, Handler downListener, String downPath)
    {
        if(downListener == null) {
            return;
        }
        boolean isMobileAllowed = isMobileDownloadAllowed(mobileDownload);
        int networkStatus = isMobileAllowed ? 1 : 0;

        DocsLogger.info("DownloadManager", "network condition= " + networkStatus + ", mobileDownload= " + mobileDownload);

        Message msg = downListener.obtainMessage();
        msg.what = 870;
        msg.obj = (downPath == null ? "" : downPath);

        msg.arg1 = networkStatus;
        downListener.sendMessage(msg);
    }

    /**
     * Wi-Fi allows the transfer regardless of mode; another connected network allows it only with
     * mobileDownload 1; no connection returns false.
     */
    public final boolean isMobileDownloadAllowed(int mobileDownload)
    {
        if(CommonUtil.isWifiActive(null))
        {
            return true;
        }
        if(CommonUtil.isNetworkConnected(null))
        {
            return mobileDownload == 1;
        }
        return false;
    }

    /**
     * Clears only the listed codes, and only from notificationHandler; screen handlers keep their
     * queued messages.
     */
    public final void removePendingMessages()
    {
        notificationHandler.removeMessages(1014);

        notificationHandler.removeMessages(1016);

        notificationHandler.removeMessages(860);

        notificationHandler.removeMessages(861);

        notificationHandler.removeMessages(55555);

        notificationHandler.removeMessages(1021);

        notificationHandler.removeMessages(520);

        notificationHandler.removeMessages(505);

        notificationHandler.removeMessages(9005);
    }

    /**
     * Runs on the main thread via uiHandler 2449 after a failure: shows the size and the resume
     * label on the item's widgets, then calls the queue hook.
     */
    public final void onTaskResumed(final CloudFile item)
    {
        if(initialized == false)
        {
            return;
        }
        if(item == null) {
            return;
        }
        TextView nameView = item.getTextView();
        if(nameView != null)
        {
            nameView.setText(CloudUtil.formatSizeOrUnknown(item.getFileSize(), true));
        }
        HwDownLoadWidget downProgress = item.getWidget();
        if(downProgress != null)
        {
            downProgress.setPauseText(context.getString(StringIds.zenrodor_download_resume));

            downProgress.d();
        }
        onQueueChanged();
    }

    /**
     * Stops and pauses the task's callback, cancels its handle and detaches the task object, then
     * refreshes the notification; no new task is submitted here. The widget label changes only
     * when the item has a text view.
     */
    public void resumeTask(CloudFile resumeInfo)
    {
        if(initialized == false)
        {
            return;
        }
        if(resumeInfo == null) {
            return;
        }
        if(resolver == null) {
            return;
        }
        TextView nameView = resumeInfo.getTextView();
        if(nameView != null)
        {
            String sizeStr = CloudUtil.formatSizeOrUnknown(resumeInfo.getFileSize(), true);

            nameView.setText(sizeStr);

            HwDownLoadWidget progressButton = resumeInfo.getWidget();
            if(progressButton != null)
            {
                progressButton.setPauseText(context.getString(StringIds.zenrodor_continuing));

                progressButton.d();
            }
        }
        setTaskFlag(resumeInfo, true);
        setTaskPause(resumeInfo, true);
        if(resumeInfo.getTaskHandle() != null)
        {
            resumeInfo.getTaskHandle().cancel();

            resumeInfo.setTaskObject(null);
        }
        updateNotification();
    }

    /**
     * Restricted or forced items are put back in the waiting list (status 3, saved, removed from
     * running and failed) unless already waiting, and nothing is submitted. Otherwise it adds the
     * item to the session if needed, records the Wi-Fi state for onTaskFailed, submits a
     * DownloadTask, clears the stop and pause flags and marks the task as created. Its bytes on
     * disk then leave waitingBytes; for example, 12 MB waiting minus 5 MB done gives 7 MB. Finally
     * it notifies the listener and shows the notification.
     */
    public final void createTask(final CloudFile item, final boolean isManualCreate)
    {
        if(item == null) {
            return;
        }
        lock.lock();
        try
        {
            if((isTaskRestricted(item, isManualCreate)) || (item.isForceDownload()))
            {
                if(!waitingList.contains(item))
                {
                    item.setStatus(3);

                    saveTask(item);

                    waitingList.add(item);
                    downloadingList.remove(item);

                    failedSet.remove(item);
                }
                return;
            }
        }
        finally
        {
            lock.unlock();
        }
        if(!singleList.contains(item))
        {
            addToSingleList(item);
        }
        lastNetworkState = CommonUtil.isWifiConnected(context) ? 1 : 0;

        DownloadTask task = new DownloadTask(item);

        item.setTaskHandle(TaskSubmitManager.submitDownload(task));
        setTaskFlag(item, false);
        setTaskPause(item, false);

        item.setTaskObject(task);

        item.setCreatedTask(true);
        long len = item.getDownloadedLength();
        if(waitingBytes > len)
        {
            waitingBytes -= len;
        }
        else {
            waitingBytes = 0L;
        }
        DocsLogger.debug("DownloadManager", "createTask2 mDownoadSizeInWaitList:" + waitingBytes);
        if(listener != null)
        {
            listener.downLoadAndUploadData(getTotalTaskCount());
        }
        showNotification(item);
    }

    /**
     * Like setTaskFlag, but for the pause flag; it creates the callback when missing.
     */
    public final void setTaskPause(CloudFile item, boolean flag)
    {
        if(item == null) {
            return;
        }
        if(item.getCallback() != null)
        {
            item.getCallback().setPaused(flag);
        }
        else
        {
            DownloadCallback callback = new DownloadCallback(item);

            callback.setPaused(flag);

            item.setCallback(callback);
        }
    }

    /**
     * Its class initialization creates the single instance on first use of getInstance.
     */
    public static class InstanceHolder
    {
        public static final DownloadManager instance = new DownloadManager();

        public static DownloadManager get()
        {
            return instance;
        }
    }

    /**
     * Shows the size and current percent only when both views exist, then refreshes the
     * notification.
     */
    public void refreshTaskView(CloudFile item)
    {
        if(initialized == false) {
            return;
        }
        if((item == null) || (resolver == null)) {
            return;
        }
        TextView nameView = item.getTextView();
        HwDownLoadWidget downProgress = item.getWidget();
        if((nameView != null) && (downProgress != null))
        {
            nameView.setText(CloudUtil.formatSizeOrUnknown(item.getFileSize(), true));

            downProgress.setProgress(calcPercent(item.getDownloadedLength(), item.getFileSize()));

            downProgress.a(0);
        }
        updateNotification();
    }

    /**
     * Sets the waiting string resource on the text view and keeps the progress widget at the
     * current percent.
     */
    public final void showWaitingState(CloudFile item)
    {
        if(initialized == false) {
            return;
        }
        if(item == null) {
            return;
        }
        TextView nameView = item.getTextView();
        HwDownLoadWidget progressButton = item.getWidget();
        if((nameView == null) || (progressButton == null)) {
            return;
        }
        nameView.setText(StringIds.zenrodor_download_waiting);

        progressButton.setProgress(calcPercent(item.getDownloadedLength(), item.getFileSize()));
    }

    /**
     * Sends only the running tasks that the network rules now restrict back to the waiting head.
     * It removes them through the iterator, so the loop keeps going over the remaining tasks.
     */
    public final void cancelUnsupportedTasks()
    {
        if(downloadingList.isEmpty()) {
            return;
        }
        lock.lock();
        try
        {
            Iterator<CloudFile> iterator = downloadingList.iterator();
            while(iterator.hasNext())
            {
                CloudFile item = iterator.next();
                if(item == null) {
                    continue;
                }
                if(isTaskRestricted(item, false))
                {
                    cancelTaskInternal(item);

                    iterator.remove();
                }
            }
        }
        catch(Exception e)
        {
            DocsLogger.error("DownloadManager", "onTsfSupportStatusChanged is fail >" + e.getMessage());
        }
        finally
        {
            lock.unlock();
        }
    }
}
