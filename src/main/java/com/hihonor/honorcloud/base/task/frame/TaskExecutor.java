/*
 * Routes ICTask objects to lazily created thread pools chosen by their TaskType. submit and
 * execute go to submitTask with deduplication on. acquireSyncLock checks and updates the static
 * pendingTasks list under LOCK, and a task it records stays there until removeTask runs: ICSimple
 * and ICSingle call it from release, and submitTask calls it when dispatch fails. dispatchPrimary
 * passes the type along a chain of switch methods until one case calls that type's ensure method,
 * which builds the pool if its field is null or shut down, and then submits; the resulting Future
 * is stored on the task.
 */
package com.hihonor.honorcloud.base.task.frame;

import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.base.task.base.ICTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{
    /**
     * Eagerly created instance returned by getInstance; the pool fields below belong to the
     * instance, while LOCK and pendingTasks are static and shared.
     */
    public final static TaskExecutor INSTANCE = new TaskExecutor();
    
    /**
     * Monitor for every read and write of pendingTasks, which is a plain ArrayList;
     * acquireSyncLock holds it across both the scan and the add, so two threads submitting the
     * same class cannot both pass the duplicate check. Java monitors are reentrant, so the nested
     * lock inside addTask does not block.
     */
    public final static Object LOCK = new Object();
    
    // 正在执行的任务
    public volatile static List<ICTask> pendingTasks = new ArrayList<>();
    
    
    public static TaskExecutor getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Each pool field starts null and is filled by its ensure method on the first task of the
     * matching type; the fields are public and non-final, and if a pool has been shut down the
     * next ensure call replaces it with a fresh one.
     */
    public ExecutorService fixExecutor = null;
    
    public ExecutorService mainProcExecutor = null;
    
    public ExecutorService syncFixExecutor = null;
    
    /**
     * Created by ensureBannerDownloadExecutor and used for BANNER_DOWNLOAD_FIX tasks.
     */
    public ExecutorService initBannerExecutor = null;
    
    public ExecutorService ppsIconExecutor = null;
    
    public ExecutorService singleExecutor = null;
    
    public ExecutorService spareExecutor = null;
    
    /**
     * The only scheduled pool, needed because SCHEDULE tasks use scheduleAtFixedRate, which a
     * plain ExecutorService lacks.
     */
    public ScheduledExecutorService scheduleExecutor = null;
    
    public ExecutorService driveExecutor = null;
    
    public ExecutorService exitExecutor = null;
    
    public ExecutorService cachedExecutor = null;
    
    public ExecutorService userPublicInfoExecutor = null;
    
    public ExecutorService gifDecodeExecutor = null;
    
    public ExecutorService phoneFinderExecutor = null;
    
    public ExecutorService localDataExecutor = null;
    
    public ExecutorService syncConfigExecutor = null;
    
    public ExecutorService familyShareExecutor = null;
    
    public ExecutorService cloudActivesExecutor = null;
    
    public ExecutorService dalneTiaExecutor = null;
    
    public ExecutorService marketingExecutor = null;
    
    /**
     * Receives SYNC tasks and is created by ensureSyncExecutor; BANNER_DOWNLOAD_FIX tasks use
     * initBannerExecutor instead.
     */
    public ExecutorService bannerDownloadExecutor = null;
    
    public ExecutorService fileManagerBannerExecutor = null;
    
    public ExecutorService userInfoFragmentExecutor = null;
    
    public ExecutorService connectLockExecutor = null;
    
    public ExecutorService cloudNotificationExecutor = null;
    
    public ExecutorService wlanChangeExecutor = null;
    
    public ExecutorService ubaReportExecutor = null;
    
    public ExecutorService initAdLoaderExecutor = null;

    public ExecutorService dataAnalyzeExecutor = null;

    public ExecutorService urgencyConfigExecutor = null;

    public ExecutorService basicInitConfigExecutor = null;

    public ExecutorService executeNotificationExecutor = null;

    public ExecutorService urgentNoticeExecutor = null;

    public ExecutorService queryKeyExecutor = null;

    public ExecutorService devConfExecutor = null;
    
    /**
     * Returns true only when the task should be skipped: its syncLock() is true, isSync is true,
     * and a pending task has exactly the same runtime class (a subclass does not match). Every
     * other case where syncLock() is true appends the task and returns false, and a task whose
     * syncLock() is false, such as ICTimer, is never listed. Example: two instances of one
     * ICSimple subclass submitted back to back with isSync true; the second finds the first's
     * entry and returns true.
     */
    public final boolean acquireSyncLock(ICTask task, boolean isSync)
    {
        if (task.syncLock())
        {
            synchronized (LOCK)
            {
                if (isSync)
                {
                    for (ICTask pendingTask : pendingTasks)
                    {
                        if (pendingTask.getClass().equals(task.getClass()))
                        {
                            return true;
                        }
                    }
                }
                else
                {
                    // Even without the duplicate check the task is recorded, so it still blocks
                    // later isSync submissions of its class.
                    addTask(task);
                    return false;
                }
                // No same-class entry was found; record this task so that later submissions of its
                // class are skipped until it is removed.
                addTask(task);
            }
        }
        return false;
    }
    
    /**
     * Removes the first entry equal to task; a task that was never listed leaves the list
     * unchanged.
     */
    public void removeTask(ICTask task)
    {
        synchronized (LOCK)
        {
            pendingTasks.remove(task);
        }
    }
    
    /**
     * Appends without checking for an existing entry, so an instance added twice is listed twice
     * and needs two removals.
     */
    public void addTask(ICTask task)
    {
        synchronized (LOCK)
        {
            pendingTasks.add(task);
        }
    }
    
    /**
     * Same path as submit, with same-class deduplication on.
     */
    public void execute(ICTask task)
    {
        submit(task);
    }

    // 默认对同类任务去重
    public void submit(ICTask param)
    {
        submitTask(param, true);
    }

    // isSync 为true 时，若同类任务仍在执行列表中则不再提交
    public void submitTask(ICTask task, boolean isSync)
    {
        // A null task is ignored without logging.
        if (task == null)
        {
            return;
        }
        
        try
        {
            // true means a same-class task is already pending, so this submission is dropped
            // without a log entry.
            if (!acquireSyncLock(task, isSync))
            {
                Future<?> fu;
                ICTask.TaskType type = task.getEnum();
                fu = dispatchPrimary(task, type);
                // null means no dispatch case matched the type, or a SCHEDULE task is not an
                // ICTimer; the entry acquireSyncLock may have added is removed so it does not
                // block its class.
                if (fu != null)
                {
                    // For SCHEDULE this is the ScheduledFuture of the repeating run.
                    task.setFuture(fu);
                }
                else
                {
                    removeTask(task);
                    // submit nothing
                    Logger.w("ThreadPoolExecutor", "submit command error." + task.getClass().getName());
                }
            }
        }
        catch (RejectedExecutionException e)
        {
            // Raised by a pool that refuses work; it is logged and not rethrown, while other
            // runtime exceptions from dispatch reach the caller.
            Logger.w("ThreadPoolExecutor", "rejected execute error.");
        }
    }
    
    /**
     * First link of a chain of switches: each method handles some types and passes the rest on, in
     * the order primary, senary, quaternary, quinary, tertiary, secondary, and a type matched by
     * none yields null. Each case calls its ensure method before submit so the field is non-null
     * and not shut down.
     */
    public final Future<?> dispatchPrimary(ICTask task, ICTask.TaskType type)
    {
        Future<?> fu = null;
        switch (type)
        {
            case CACHE:
                ensureCachedExecutor();
                fu = cachedExecutor.submit(task);
                break;
            case SCHEDULE:
                // A SCHEDULE task of another class leaves fu null and is dropped by submitTask.
                // Delay and period are in seconds; scheduleAtFixedRate throws
                // IllegalArgumentException for a period of zero or less, which is not caught.
                // Example: ICTimer(5, 60) first runs 5 s after submit, then every 60 s.
                if (task instanceof ICTimer)
                {
                    ensureScheduleExecutor();
                    ICTimer timerTask = (ICTimer) task;
                    fu = scheduleExecutor.scheduleAtFixedRate(task,
                            timerTask.getDelay(),
                            timerTask.getPeriod(),
                            TimeUnit.SECONDS);
                }
                break;
            case FIX:
                ensureFixExecutor();
                fu = fixExecutor.submit(task);
                break;
            case SINGLE:
                ensureSingleExecutor();
                fu = singleExecutor.submit(task);
                break;
            case PHONE_FINDER:
                ensurePhoneFinderExecutor();
                fu = phoneFinderExecutor.submit(task);
                break;
            default:
                fu = dispatchSenary(task, type);
                break;
        }
        return fu;
    }
    
    /**
     * Last link of the chain; it has no default, so an unmatched type returns null.
     */
    public final Future<?> dispatchSecondary(ICTask task, ICTask.TaskType type)
    {
        Future<?> fu = null;
        switch (type)
        {
            case MARKETING_REQ_BUSINESS_FIX:
                ensureMarketingExecutor();
                fu = marketingExecutor.submit(task);
                break;
            case INIT_AD_LOADER:
                ensureInitAdLoaderExecutor();
                fu = initAdLoaderExecutor.submit(task);
                break;
            case CLOUD_NOTIFICATION_WITH_ACTIVITY:
                ensureCloudNotificationExecutor();
                fu = cloudNotificationExecutor.submit(task);
                break;
            case USER_INFO_FRAGMENT:
                ensureUserInfoFragmentExecutor();
                fu = userInfoFragmentExecutor.submit(task);
                break;
            case EXECUTE_CLOUD_NOTIFICATION:
                ensureExecuteNotificationExecutor();
                fu = executeNotificationExecutor.submit(task);
                break;
            case URGENCT_NOTICE_SINGLE:
                ensureUrgentNoticeExecutor();
                fu = urgentNoticeExecutor.submit(task);
                break;
        }
        return fu;
    }
    
    /**
     * Reached from dispatchQuinary; unmatched types go on to dispatchSecondary.
     */
    public final Future<?> dispatchTertiary(ICTask task, ICTask.TaskType type)
    {
        Future<?> fu = null;
        switch (type)
        {
            case MAIN_PROC_SINGLE:
                ensureMainProcExecutor();
                fu = mainProcExecutor.submit(task);
                break;
          
            case DRIVE:
                ensureDriveExecutor();
                fu = driveExecutor.submit(task);
                break;
            case GET_USER_PUBLIC_INFO:
                ensureUserPublicInfoExecutor();
                fu = userPublicInfoExecutor.submit(task);
                break;
            case EXIT:
                ensureExitExecutor();
                fu = exitExecutor.submit(task);
                break;
            case CONNECT_LOCK_NOTIFY_SINGLE:
                ensureConnectLockExecutor();
                fu = connectLockExecutor.submit(task);
                break;
            case UBA_REPORT:
                ensureUbaReportExecutor();
                fu = ubaReportExecutor.submit(task);
                break;
            case GIF_DECODE_STREAM:
                ensureGifDecodeExecutor();
                fu = gifDecodeExecutor.submit(task);
                break;
            case DATA_ANALYZE:
                ensureDataAnalyzeExecutor();
                fu = dataAnalyzeExecutor.submit(task);
                break;
            case URGENCY_NOTICE_CONFIG:
                ensureUrgencyConfigExecutor();
                fu = urgencyConfigExecutor.submit(task);
                break;
            case QUERY_BASIC_INIT_CONFIG:
                ensureBasicInitConfigExecutor();
                fu = basicInitConfigExecutor.submit(task);
                break;
            case DEV_CONF_INIT:
                ensureDevConfExecutor();
                fu = devConfExecutor.submit(task);
                break;
            case QUERY_KEY:
                ensureQueryKeyExecutor();
                fu = queryKeyExecutor.submit(task);
                break;
            default:
                fu = dispatchSecondary(task, type);
                break;
        }
        return fu;
    }
    
    /**
     * Reached from dispatchSenary; unmatched types go on to dispatchQuinary.
     */
    public final Future<?> dispatchQuaternary(ICTask task, ICTask.TaskType type)
    {
        Future<?> fu = null;
        switch (type)
        {
            case SYNC_CONFIG:
                ensureSyncConfigExecutor();
                fu = syncConfigExecutor.submit(task);
                break;
            case FAMILY_SHARE:
                ensureFamilyShareExecutor();
                fu = familyShareExecutor.submit(task);
                break;
                case CLOUD_ACTIVES:
                ensureCloudActivesExecutor();
                fu = cloudActivesExecutor.submit(task);
                break;
            default:
                fu = dispatchQuinary(task, type);
                break;
        }
        return fu;
    }
    
    /**
     * Reached from dispatchQuaternary; unmatched types go on to dispatchTertiary.
     */
    public final Future<?> dispatchQuinary(ICTask task, ICTask.TaskType type)
    {
        Future<?> fu = null;
        switch (type)
        {
            case BANNER_DOWNLOAD_FIX:
                ensureBannerDownloadExecutor();
                // ensureBannerDownloadExecutor is what fills initBannerExecutor, so the two must
                // change together.
                fu = initBannerExecutor.submit(task);
                break;
            case PPS_ICON_DOWNLOAD:
                ensurePpsIconExecutor();
                fu = ppsIconExecutor.submit(task);
                break;
            default:
                fu = dispatchTertiary(task, type);
                break;
        }
        return fu;
    }
    
    /**
     * Reached from dispatchPrimary; unmatched types go on to dispatchQuaternary.
     */
    public final Future<?> dispatchSenary(ICTask task, ICTask.TaskType type)
    {
        Future<?> fu = null;
        switch (type)
        {
            case WLAN_CHANGE_SINGLE:
                ensureWlanChangeExecutor();
                fu = wlanChangeExecutor.submit(task);
                break;
            case QUERY_HAS_LOCAL_DATA_FIX:
                ensureLocalDataExecutor();
                fu = localDataExecutor.submit(task);
                break;
            case SYNC_FIX:
                ensureSyncFixExecutor();
                fu = syncFixExecutor.submit(task);
                break;
            case SYNC:
                ensureSyncExecutor();
                // ensureSyncExecutor is what creates bannerDownloadExecutor, so the two must
                // change together.
                fu = bannerDownloadExecutor.submit(task);
                break;
            case CLOUD_DISK_SUBMIT_BITMAP:
                ensureDalneTiaExecutor();
                fu = dalneTiaExecutor.submit(task);
                break;
            case FILEMANAGER_BANNER_DOWNLOAD:
                ensureFileManagerBannerExecutor();
                fu = fileManagerBannerExecutor.submit(task);
                break;
            default:
                fu = dispatchQuaternary(task, type);
                break;
        }
        return fu;
    }

    /**
     * Each ensure method follows one pattern: create the pool if the field is null or the pool is
     * shut down, otherwise reuse it.
     */
    public final void ensureQueryKeyExecutor() {
        if (queryKeyExecutor == null || queryKeyExecutor.isShutdown()) {
            queryKeyExecutor = Executors.newFixedThreadPool(6);
        }
    }

    public final void ensureDevConfExecutor() {
        if (devConfExecutor == null || devConfExecutor.isShutdown()) {
            devConfExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public final void ensureFileManagerBannerExecutor()
    {
        if (fileManagerBannerExecutor == null || fileManagerBannerExecutor.isShutdown())
        {
            fileManagerBannerExecutor = Executors.newFixedThreadPool(5);
        }
    }
    
    public final void ensureMarketingExecutor()
    {
        if (marketingExecutor == null || marketingExecutor.isShutdown())
        {
            // The size from threadpool.ThreadPoolSizes is read only when the pool is created, so
            // an existing pool keeps the size it started with.
            marketingExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getMarketingPoolSize());
        }
    }
    
    public final void ensureInitAdLoaderExecutor()
    {
        if (initAdLoaderExecutor == null || initAdLoaderExecutor.isShutdown())
        {
            initAdLoaderExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public final void ensureUrgencyConfigExecutor()
    {
        if(urgencyConfigExecutor == null || urgencyConfigExecutor.isShutdown())
        {
            urgencyConfigExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public final void ensureBasicInitConfigExecutor()
    {
        if(basicInitConfigExecutor == null || basicInitConfigExecutor.isShutdown())
        {
            basicInitConfigExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public final void ensureDataAnalyzeExecutor() {
        if (dataAnalyzeExecutor == null || dataAnalyzeExecutor.isShutdown()) {
            dataAnalyzeExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getDataAnalyzePoolSize());
        }
    }

    public final void ensureCachedExecutor()
    {
        if (cachedExecutor == null || cachedExecutor.isShutdown())
        {
            // A cached pool reuses idle threads and creates new ones as needed, so CACHE tasks
            // start at once rather than waiting in a queue.
            cachedExecutor = Executors.newCachedThreadPool();
        }
    }
    
    public final void ensureCloudActivesExecutor()
    {
        if (cloudActivesExecutor == null || cloudActivesExecutor.isShutdown())
        {
            cloudActivesExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getDefaultPoolSize());
        }
    }
    
    public final void ensureSyncExecutor()
    {
        if (bannerDownloadExecutor == null || bannerDownloadExecutor.isShutdown())
        {
            // Four threads for SYNC tasks, stored in bannerDownloadExecutor.
            bannerDownloadExecutor = Executors.newFixedThreadPool(4);
        }
    }
    
    public final void ensureDalneTiaExecutor()
    {
        if (dalneTiaExecutor == null || dalneTiaExecutor.isShutdown())
        {
            dalneTiaExecutor = Executors.newFixedThreadPool(1);
        }
    }
    
    public final void ensureCloudNotificationExecutor()
    {
        if (cloudNotificationExecutor == null || cloudNotificationExecutor.isShutdown())
        {
            cloudNotificationExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public final void ensureExecuteNotificationExecutor()
    {
        if (executeNotificationExecutor == null || executeNotificationExecutor.isShutdown())
        {
            executeNotificationExecutor = Executors.newSingleThreadExecutor();
        }
    }
    
    public final void ensureConnectLockExecutor()
    {
        if (connectLockExecutor == null || connectLockExecutor.isShutdown())
        {
            connectLockExecutor = Executors.newSingleThreadExecutor();
        }
    }
    
    public final void ensureUserInfoFragmentExecutor()
    {
        if (userInfoFragmentExecutor == null || userInfoFragmentExecutor.isShutdown())
        {
            // With a core size of 0 and an unbounded LinkedBlockingQueue, tasks are queued and a
            // thread is started only when none is running; extra threads up to the maximum are
            // added only when the queue refuses a task, which an unbounded queue does not, so one
            // worker drains it and exits after 60 seconds idle.
            userInfoFragmentExecutor = new ThreadPoolExecutor(0, threadpool.ThreadPoolSizes.getUserInfoFragmentPoolSize(),
                    60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
    }

    public final void ensureUrgentNoticeExecutor()
    {
        if (urgentNoticeExecutor == null || urgentNoticeExecutor.isShutdown())
        {
            urgentNoticeExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public final void ensureWlanChangeExecutor()
    {
        if (wlanChangeExecutor == null || wlanChangeExecutor.isShutdown())
        {
            wlanChangeExecutor = Executors.newSingleThreadExecutor();
        }
    }
    
    public final void ensureUbaReportExecutor()
    {
        if (ubaReportExecutor == null || ubaReportExecutor.isShutdown())
        {
            ubaReportExecutor = Executors.newSingleThreadExecutor();
        }
    }
    
    /**
     * The only synchronized ensure method; it locks this instance rather than LOCK, so concurrent
     * first FIX submissions build a single pool.
     */
    public final synchronized void ensureFixExecutor()
    {
        if (fixExecutor == null || fixExecutor.isShutdown())
        {
            fixExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getDefaultPoolSize());
        }
    }
    
    public final void ensureMainProcExecutor()
    {
        if (mainProcExecutor == null || mainProcExecutor.isShutdown())
        {
            mainProcExecutor = Executors.newSingleThreadExecutor();
        }
    }
    
    public final void ensurePhoneFinderExecutor()
    {
        if (phoneFinderExecutor == null || phoneFinderExecutor.isShutdown())
        {
            phoneFinderExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getPhoneFinderPoolSize());
        }
    }
    
    public final void ensurePpsIconExecutor()
    {
        if (ppsIconExecutor == null || ppsIconExecutor.isShutdown())
        {
            ppsIconExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getDefaultPoolSize());
        }
    }
    
    public final void ensureLocalDataExecutor()
    {
        if (localDataExecutor == null || localDataExecutor.isShutdown())
        {
            localDataExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getLocalDataPoolSize());
        }
    }
    
    public final void ensureScheduleExecutor()
    {
        if (scheduleExecutor == null || scheduleExecutor.isShutdown())
        {
            // Two threads run every ICTimer, so long-running timers can delay others; a run that
            // overruns its period makes the next one start late rather than overlap.
            scheduleExecutor = Executors.newScheduledThreadPool(2);
        }
    }
    
    public final void ensureSingleExecutor()
    {
        if (singleExecutor == null || singleExecutor.isShutdown())
        {
            // A single thread, so SINGLE tasks run one at a time in submission order.
            singleExecutor = Executors.newSingleThreadExecutor();
        }
    }
    
    public final void ensureSyncConfigExecutor()
    {
        if (syncConfigExecutor == null || syncConfigExecutor.isShutdown())
        {
            syncConfigExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getSyncConfigPoolSize());
        }
    }

    public final void ensureBannerDownloadExecutor()
    {
        if (initBannerExecutor == null || initBannerExecutor.isShutdown())
        {
            initBannerExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getBannerDownloadPoolSize());
        }
    }

    public final void ensureGifDecodeExecutor()
    {
        if(gifDecodeExecutor == null || gifDecodeExecutor.isShutdown())
        {
            gifDecodeExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getGifDecodePoolSize());
        }
    }
    
    public final void ensureDriveExecutor()
    {
        if (driveExecutor == null || driveExecutor.isShutdown())
        {
            driveExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getDefaultPoolSize());
        }
    }
    
    public final void ensureExitExecutor()
    {
        if (exitExecutor == null || exitExecutor.isShutdown())
        {
            // One worker with an unbounded queue, so EXIT tasks run one at a time in submission
            // order.
            exitExecutor = Executors.newFixedThreadPool(1);
        }
    }
    
    public final void ensureUserPublicInfoExecutor()
    {
        if (userPublicInfoExecutor == null || userPublicInfoExecutor.isShutdown())
        {
            userPublicInfoExecutor = Executors.newFixedThreadPool(1);
        }
    }
    
    public final void ensureSyncFixExecutor()
    {
        if (syncFixExecutor == null || syncFixExecutor.isShutdown())
        {
            syncFixExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getSyncFixPoolSize());
        }
    }
    
    public final void ensureFamilyShareExecutor()
    {
        if (familyShareExecutor == null || familyShareExecutor.isShutdown())
        {
            // Sized from ThreadPoolSizes when the pool is created, like the other
            // FAMILY_SHARE-style pools reached through dispatchQuaternary.
            familyShareExecutor = Executors.newFixedThreadPool(threadpool.ThreadPoolSizes.getFamilySharePoolSize());
        }
    }
}
