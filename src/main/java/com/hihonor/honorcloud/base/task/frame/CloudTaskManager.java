/*
 * Runs background work on a set of executors, one per task category, each built only when first
 * needed. A caller passes an ICTask to execute(): reject() checks a shared list of tracked tasks
 * and drops a lock-requiring task whose exact class is already listed, then getFuture() walks a
 * chain of switch methods keyed on the task's TaskType, builds the matching pool if it is absent
 * or shut down, submits the task and gives it the Future. The tracked list is static and guarded
 * by LOCK, and the public add, remove, cancel and lookup methods also work on it. The two shutdown
 * paths empty that list and stop every pool, and the next submission builds a fresh pool.
 */
package com.hihonor.honorcloud.base.task.frame;

import com.hihonor.honorcloud.base.config.PoolSize;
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

/**
 * Exactly one instance exists. It is created in EXECUTOR, and the private constructor keeps
 * callers on getInstance().
 */
public class CloudTaskManager {
    private static final String TAG = "ThreadPoolExecutor";

    /**
     * Guards every read and write of tasks, including the check-then-add in reject(). Because of
     * it, two threads cannot both pass the duplicate check for the same class.
     */
    private static final Object LOCK = new Object();

    /**
     * Built when the class loads, so getInstance() needs no locking.
     */
    private static final CloudTaskManager EXECUTOR = new CloudTaskManager();

    /**
     * Tasks tracked for debounce and name lookups. reject() adds only tasks whose syncLock() is
     * true, and callers may add more through addTask(). An ArrayList is not thread-safe, so every
     * access here is done while holding LOCK.
     */
    private static volatile List<ICTask> tasks = new ArrayList<>();

    /**
     * Each pool field stays unset until the first task of its category arrives. Its init method
     * then builds the pool, and it builds a new one if the current pool has been shut down.
     */
    private ExecutorService cached = null;
    private ExecutorService fixed = null;
    private ExecutorService phoneFinderExecutorPool = null;
    private ExecutorService single = null;
    private ExecutorService reportExecutor = null;
    private ExecutorService wlanChangeExecutor = null;
    private ScheduledExecutorService schedule = null;
    private ExecutorService queryHasLocalDataFixed = null;
    private ExecutorService mainProcSingle = null;
    private ExecutorService syncFixed = null;
    private ExecutorService bannerDownloadFixed = null;
    private ExecutorService driveFixed = null;
    private ExecutorService syncConfigFixed = null;
    private ExecutorService familyShareFixed = null;
    private ExecutorService cloudActivesFixed = null;
    private ExecutorService CloudNotificationWithActiveFixed = null;
    private ExecutorService ubaReportExecutor = null;
    private ExecutorService gifDecodeStreamExecutor;
    private ExecutorService dataAnalyzeExecutor;
    private ExecutorService urgencyConfigExecutor;
    private ExecutorService basicInitConfigExecutor;
    private ExecutorService devConfInitExecutor;
    private ExecutorService queryKeyExecutor = null;
    private ExecutorService publicInfoExecutor;
    private ExecutorService ppsIconDownloadExecutor;
    private ExecutorService businessMarketingReqExecutor;
    private ExecutorService connectLockNotifyExecutor;
    private ExecutorService adLoaderExecutor;
    private ExecutorService userInfoFragExecutor;
    private ExecutorService exitExecutor;
    private ExecutorService dalneTiaExecutor = null;
    private ExecutorService dalneTiaSubmitBitmapExecutor = null;
    private ExecutorService fileManagerBannersDownloadExecutor = null;
    private ExecutorService executeNotificationExecutor;
    private ExecutorService urgencyNoticeExcutor;

    private CloudTaskManager() {
    }

    public static CloudTaskManager getInstance() {
        return EXECUTOR;
    }

    /**
     * Submits to a dedicated single-thread pool, so reports run one at a time in submit order.
     * Unlike execute(), it skips the duplicate check and does not record the task in the tracked
     * list. A null command is ignored.
     */
    public void report(final ICTask command) {
        if (command == null) {
            return;
        }

        initReport();

        // The Future is not stored on the command or anywhere else, so cancelTask() cannot reach a
        // report.
        Future<?> future = this.reportExecutor.submit(command);
        if (future != null) {
            Logger.d(TAG, "report submit success");
        }
    }

    /**
     * Sends a task to the pool chosen by its TaskType. With debounce true, a syncLock task is
     * dropped while another task of the same exact class is tracked. With debounce false, the task
     * is tracked but never dropped. A null command is ignored.
     */
    public void execute(final ICTask command, boolean debounce) {
        if (command == null) {
            return;
        }

        try {
            // When reject() lets a syncLock task through, it has already added that task to the
            // tracked list. Every path below that fails to submit must therefore remove it again.
            if (reject(command, debounce)) {
                return;
            }

            // Null means no pool matched the TaskType, or a SCHEDULE task is not an ICTimer.
            Future<?> future = getFuture(command, command.getEnum());
            if (future != null) {
                command.setFuture(future);
            } else {
                // Untracks the task so that an entry that never ran does not block the next task
                // of the same class. ArrayList.remove() does nothing when reject() never added it.
                removeTask(command);
                Logger.w(TAG, "submit command error." + command.getClass().getName());
            }
        } catch (RejectedExecutionException e) {
            removeTask(command);
            Logger.w(TAG, "rejected execute error.");
        }
    }

    /**
     * Synchronized on this instance, so checking, building and submitting to a pool happen as one
     * step, and two concurrent execute() calls cannot each build a pool for the same field. The
     * first five types are handled here. Any other type falls through a chain of helpers, each
     * with its own switch, until one matches or the last returns null.
     */
    private synchronized Future<?> getFuture(ICTask command, ICTask.TaskType taskEnum) {
        Future<?> future;
        switch (taskEnum) {
            case FIX:
                initFixed();
                future = this.fixed.submit(command);
                break;
            case SINGLE:
                initSingle();
                future = this.single.submit(command);
                break;
            case CACHE:
                initCached();
                future = this.cached.submit(command);
                break;
            case PHONE_FINDER:
                initPhoneFinderPool();
                future = this.phoneFinderExecutorPool.submit(command);
                break;
            case SCHEDULE:
                // Only an ICTimer supplies a delay and a period. Any other task marked SCHEDULE
                // gets no Future, and execute() treats that as a failed submit.
                if (command instanceof ICTimer) {
                    initSchedule();

                    // Delay and period are in seconds. With getDelay() 5 and getPeriod() 60, the
                    // task first runs 5 s after submission and then every 60 s. Runs never
                    // overlap, so a run longer than the period pushes the next one back. If a run
                    // throws, all later runs are suppressed.
                    future = this.schedule.scheduleAtFixedRate(
                            command,
                            ((ICTimer) command).getDelay(),
                            ((ICTimer) command).getPeriod(),
                            TimeUnit.SECONDS);
                } else {
                    future = null;
                }
                break;
            default:
                // Types not handled above continue down the chain: the sync, config, picture
                // download, common request and business request helpers, in that order.
                future = getFutureForSync(command, taskEnum);
                break;
        }
        return future;
    }

    /**
     * Second link of the dispatch chain. Like every helper after it, it is reached only from
     * getFuture() and so runs under that method's lock.
     */
    private Future<?> getFutureForSync(ICTask command, ICTask.TaskType taskEnum) {
        Future<?> future;
        switch (taskEnum) {
            case WLAN_CHANGE_SINGLE:
                initWlanChangeSingle();
                future = this.wlanChangeExecutor.submit(command);
                break;
            case QUERY_HAS_LOCAL_DATA_FIX:
                initQueryHasLocalDataFixed();
                future = this.queryHasLocalDataFixed.submit(command);
                break;
            case SYNC_FIX:
                initSyncFixed();
                future = this.syncFixed.submit(command);
                break;
            case SYNC:
                initDalneTiaPool();
                future = this.dalneTiaExecutor.submit(command);
                break;
            case CLOUD_DISK_SUBMIT_BITMAP:
                initDalneTiaSubmitBitmapPool();
                future = this.dalneTiaSubmitBitmapExecutor.submit(command);
                break;
            case FILEMANAGER_BANNER_DOWNLOAD:
                initFileManagerBannerDownLoadPool();
                future = this.fileManagerBannersDownloadExecutor.submit(command);
                break;
            default:
                future = getFutureForConfig(command, taskEnum);
                break;
        }
        return future;
    }

    /**
     * Third link, for config and sharing types. Anything else goes on to the picture download
     * helper.
     */
    private Future<?> getFutureForConfig(ICTask command, ICTask.TaskType taskEnum) {
        Future<?> future;
        switch (taskEnum) {
            case SYNC_CONFIG:
                initSyncConfigFixed();
                future = this.syncConfigFixed.submit(command);
                break;
            case FAMILY_SHARE:
                initFamilyShareFixed();
                future = this.familyShareFixed.submit(command);
                break;
            case CLOUD_ACTIVES:
                initCloudActivesFixed();
                future = this.cloudActivesFixed.submit(command);
                break;
            default:
                future = getFutureForPictureDownload(command, taskEnum);
                break;
        }
        return future;
    }

    /**
     * Fourth link. It holds the two download pools, which are kept apart so icon downloads do not
     * queue behind banner downloads.
     */
    private Future<?> getFutureForPictureDownload(ICTask command, ICTask.TaskType taskEnum) {
        Future<?> future;
        switch (taskEnum) {
            case BANNER_DOWNLOAD_FIX:
                initMainDownloadFixed();
                future = this.bannerDownloadFixed.submit(command);
                break;
            case PPS_ICON_DOWNLOAD:
                initPpsIconDownloadExecutor();
                future = this.ppsIconDownloadExecutor.submit(command);
                break;
            default:
                future = getFutureForCommonReq(command, taskEnum);
                break;
        }
        return future;
    }

    /**
     * Fifth link, with the largest group of single-purpose pools. Types not listed here reach the
     * business request helper.
     */
    private Future<?> getFutureForCommonReq(ICTask command, ICTask.TaskType taskEnum) {
        Future<?> future;
        switch (taskEnum) {
            case MAIN_PROC_SINGLE:
                initMainProcSingle();
                future = this.mainProcSingle.submit(command);
                break;
            case DRIVE:
                initDriveFixed();
                future = this.driveFixed.submit(command);
                break;
            case GET_USER_PUBLIC_INFO:
                initGetUserPublicInfoExecutor();
                future = this.publicInfoExecutor.submit(command);
                break;
            case EXIT:
                initExitExecutor();
                future = this.exitExecutor.submit(command);
                break;
            case CONNECT_LOCK_NOTIFY_SINGLE:
                initConnectLockNotifyExecutor();
                future = this.connectLockNotifyExecutor.submit(command);
                break;
            case UBA_REPORT:
                initubaReportExecutor();
                future = this.ubaReportExecutor.submit(command);
                break;
            case GIF_DECODE_STREAM:
                initGifDecodeStreamExecutor();
                future = this.gifDecodeStreamExecutor.submit(command);
                break;
            case DATA_ANALYZE:
                initDataAnalyzeExecutor();
                future = this.dataAnalyzeExecutor.submit(command);
                break;
            case URGENCY_NOTICE_CONFIG:
                initUrgencyConfigExecutor();
                future = this.urgencyConfigExecutor.submit(command);
                break;
            case QUERY_BASIC_INIT_CONFIG:
                initBasicInitConfigExecutor();
                future = this.basicInitConfigExecutor.submit(command);
                break;
            case DEV_CONF_INIT:
                initDevConfInitExecutor();
                future = this.devConfInitExecutor.submit(command);
                break;
            case QUERY_KEY:
                initQueryKeyExecutor();
                future = this.queryKeyExecutor.submit(command);
                break;
            default:
                future = getFutureForBusinessReq(command, taskEnum);
                break;
        }
        return future;
    }

    /**
     * Last link. A TaskType not matched here or earlier gets null, so execute() untracks the task
     * and logs a warning instead of running it.
     */
    private Future<?> getFutureForBusinessReq(ICTask command, ICTask.TaskType taskEnum) {
        Future<?> future;
        switch (taskEnum) {
            case MARKETING_REQ_BUSINESS_FIX:
                initBusinessActivesReqExecutor();
                future = this.businessMarketingReqExecutor.submit(command);
                break;
            case INIT_AD_LOADER:
                initAdLoaderExecutor();
                future = this.adLoaderExecutor.submit(command);
                break;
            case CLOUD_NOTIFICATION_WITH_ACTIVITY:
                initCloudNotificationWithActivesFixed();
                future = this.CloudNotificationWithActiveFixed.submit(command);
                break;
            case USER_INFO_FRAGMENT:
                initUserInfoFragExecutor();
                future = this.userInfoFragExecutor.submit(command);
                break;
            case EXECUTE_CLOUD_NOTIFICATION:
                initExecuteNotificationExecutor();
                future = this.executeNotificationExecutor.submit(command);
                break;
            case URGENCT_NOTICE_SINGLE:
                initUrgencyNoticeExcutor();
                future = this.urgencyNoticeExcutor.submit(command);
                break;
            default:
                future = null;
                break;
        }
        return future;
    }

    /**
     * Debounce is on by default, so a syncLock task is skipped while one of the same class is
     * tracked.
     */
    public void execute(final ICTask command) {
        execute(command, true);
    }

    /**
     * Returns true when the task must not run. Tasks whose syncLock() is false skip the check
     * entirely and are never tracked here. Matching uses the exact runtime class, not instanceof,
     * so a subclass of a tracked task is still allowed. Example: with a FooTask tracked, a second
     * FooTask is rejected, while a BarTask is added and allowed.
     */
    private boolean reject(ICTask command, boolean debounce) {
        if (command.syncLock()) {
            // The duplicate scan and the add share one lock hold. Two threads submitting the same
            // class at the same moment therefore cannot both be accepted.
            synchronized (LOCK) {
                if (!debounce) {
                    addTask(command);
                    return false;
                }

                for (ICTask next : tasks) {
                    if (next.getClass().equals(command.getClass())) {
                        // 表示已在执行列表存在。不能再次执行
                        return true;
                    }
                }

                // This entry is what blocks the next duplicate. It stays until removeTask() or
                // clear() drops it.
                addTask(command);
            }
        }
        return false;
    }

    /**
     * Unbounded pool: it creates threads as needed, reuses idle ones, and ends threads that stay
     * idle for 60 seconds.
     */
    private void initCached() {
        if (null == this.cached || this.cached.isShutdown()) {
            this.cached = Executors.newCachedThreadPool();
        }
    }

    /**
     * Every init method follows the same pattern: build the pool when the field is null or its
     * pool was shut down, otherwise reuse it. PoolSize is consulted only when a pool is built, not
     * on every submit.
     */
    private void initFixed() {
        if (null == this.fixed || this.fixed.isShutdown()) {
            this.fixed = Executors.newFixedThreadPool(PoolSize.cloud());
        }
    }

    private void initPhoneFinderPool() {
        if (null == this.phoneFinderExecutorPool || this.phoneFinderExecutorPool.isShutdown()) {
            this.phoneFinderExecutorPool = Executors.newFixedThreadPool(PoolSize.getPhoneFinderPoolSize());
        }
    }

    private void initQueryHasLocalDataFixed() {
        if (null == this.queryHasLocalDataFixed || this.queryHasLocalDataFixed.isShutdown()) {
            this.queryHasLocalDataFixed = Executors.newFixedThreadPool(PoolSize.query());
        }
    }

    private void initSyncFixed() {
        if (null == this.syncFixed || this.syncFixed.isShutdown()) {
            this.syncFixed = Executors.newFixedThreadPool(PoolSize.sync());
        }
    }

    /**
     * Fixed at four threads, whatever PoolSize reports.
     */
    private void initDalneTiaPool() {
        if (null == this.dalneTiaExecutor || this.dalneTiaExecutor.isShutdown()) {
            this.dalneTiaExecutor = Executors.newFixedThreadPool(4);
        }
    }

    /**
     * A single thread, so bitmap submissions run one at a time in the order they arrive.
     */
    private void initDalneTiaSubmitBitmapPool() {
        if (null == this.dalneTiaSubmitBitmapExecutor || this.dalneTiaSubmitBitmapExecutor.isShutdown()) {
            this.dalneTiaSubmitBitmapExecutor = Executors.newFixedThreadPool(1);
        }
    }

    /**
     * Five threads, set here rather than through PoolSize.
     */
    private void initFileManagerBannerDownLoadPool() {
        if (null == this.fileManagerBannersDownloadExecutor || this.fileManagerBannersDownloadExecutor.isShutdown()) {
            this.fileManagerBannersDownloadExecutor = Executors.newFixedThreadPool(5);
        }
    }

    private void initMainProcSingle() {
        if (null == this.mainProcSingle || this.mainProcSingle.isShutdown()) {
            this.mainProcSingle = Executors.newSingleThreadExecutor();
        }
    }

    private void initSingle() {
        if (null == this.single || this.single.isShutdown()) {
            this.single = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * A single thread keeps these tasks in submit order.
     */
    private void initWlanChangeSingle() {
        if (null == this.wlanChangeExecutor || this.wlanChangeExecutor.isShutdown()) {

            this.wlanChangeExecutor = Executors.newSingleThreadExecutor();
        }
    }

    private void initReport() {
        if (null == this.reportExecutor || this.reportExecutor.isShutdown()) {
            this.reportExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Two threads serve every SCHEDULE task. When both are busy with long runs, other timers' runs
     * wait.
     */
    private void initSchedule() {
        if (null == this.schedule || this.schedule.isShutdown()) {
            this.schedule = Executors.newScheduledThreadPool(2);
        }
    }

    private void initMainDownloadFixed() {
        if (null == this.bannerDownloadFixed || this.bannerDownloadFixed.isShutdown()) {
            this.bannerDownloadFixed = Executors.newFixedThreadPool(PoolSize.banner());
        }
    }

    /**
     * Sized with PoolSize.cloud() like fixed, cloudActivesFixed and ppsIconDownloadExecutor. It is
     * still a separate pool, so drive tasks never queue behind those.
     */
    private void initDriveFixed() {
        if (null == this.driveFixed || this.driveFixed.isShutdown()) {
            this.driveFixed = Executors.newFixedThreadPool(PoolSize.cloud());
        }
    }

    private void initSyncConfigFixed() {
        if (null == this.syncConfigFixed || this.syncConfigFixed.isShutdown()) {
            this.syncConfigFixed = Executors.newFixedThreadPool(PoolSize.syncConfig());
        }
    }

    private void initFamilyShareFixed() {
        if (null == this.familyShareFixed || this.familyShareFixed.isShutdown()) {
            this.familyShareFixed = Executors.newFixedThreadPool(PoolSize.familyShare());
        }
    }

    private void initCloudActivesFixed() {
        if (null == this.cloudActivesFixed || this.cloudActivesFixed.isShutdown()) {
            this.cloudActivesFixed = Executors.newFixedThreadPool(PoolSize.cloud());
        }
    }

    /**
     * A single-thread executor, so these tasks run strictly in submit order.
     */
    private void initCloudNotificationWithActivesFixed() {
        if (null == this.CloudNotificationWithActiveFixed || this.CloudNotificationWithActiveFixed.isShutdown()) {
            this.CloudNotificationWithActiveFixed = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * A fixed pool of one thread, which behaves like a single-thread executor: tasks run one at a
     * time in order.
     */
    private void initExitExecutor() {
        if (null == this.exitExecutor || this.exitExecutor.isShutdown()) {
            this.exitExecutor = Executors.newFixedThreadPool(1);
        }
    }

    /**
     * Also one thread, so public-info requests never run in parallel.
     */
    private void initGetUserPublicInfoExecutor() {
        if (null == this.publicInfoExecutor || this.publicInfoExecutor.isShutdown()) {
            this.publicInfoExecutor = Executors.newFixedThreadPool(1);
        }
    }

    private void initPpsIconDownloadExecutor() {
        if (null == this.ppsIconDownloadExecutor || this.ppsIconDownloadExecutor.isShutdown()) {
            this.ppsIconDownloadExecutor = Executors.newFixedThreadPool(PoolSize.cloud());
        }
    }

    private void initBusinessActivesReqExecutor() {
        if (null == this.businessMarketingReqExecutor || this.businessMarketingReqExecutor.isShutdown()) {
            this.businessMarketingReqExecutor = Executors.newFixedThreadPool(PoolSize.businessMarketingReq());
        }
    }

    private void initConnectLockNotifyExecutor() {
        if (null == this.connectLockNotifyExecutor || this.connectLockNotifyExecutor.isShutdown()) {
            this.connectLockNotifyExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Single thread, separate from reportExecutor, so the two report kinds do not wait on each
     * other.
     */
    private void initubaReportExecutor() {
        if (null == this.ubaReportExecutor || this.ubaReportExecutor.isShutdown()) {
            this.ubaReportExecutor =  Executors.newSingleThreadExecutor();
        }
    }

    private void initGifDecodeStreamExecutor() {
        if (gifDecodeStreamExecutor == null || gifDecodeStreamExecutor.isShutdown()) {
            gifDecodeStreamExecutor = Executors.newFixedThreadPool(PoolSize.getDecodeExcutorSize());
        }
    }

    private void initDataAnalyzeExecutor() {
        if (dataAnalyzeExecutor == null || dataAnalyzeExecutor.isShutdown()) {
            dataAnalyzeExecutor = Executors.newFixedThreadPool(PoolSize.getDataAnalyzePoolSize());
        }
    }

    private void initUrgencyConfigExecutor() {
        if (urgencyConfigExecutor == null || urgencyConfigExecutor.isShutdown()) {
            urgencyConfigExecutor = Executors.newSingleThreadExecutor();
        }
    }

    private void initBasicInitConfigExecutor() {
        if (basicInitConfigExecutor == null || basicInitConfigExecutor.isShutdown()) {
            basicInitConfigExecutor = Executors.newSingleThreadExecutor();
        }
    }

    private void initDevConfInitExecutor() {
        if (devConfInitExecutor == null || devConfInitExecutor.isShutdown()) {
            devConfInitExecutor = Executors.newSingleThreadExecutor();
        }
    }

    private void initAdLoaderExecutor() {
        if (null == this.adLoaderExecutor || this.adLoaderExecutor.isShutdown()) {
            this.adLoaderExecutor = Executors.newSingleThreadExecutor();
        }
    }

    private void initUserInfoFragExecutor() {
        if (userInfoFragExecutor == null || userInfoFragExecutor.isShutdown()) {
            // Core threads may time out, so no thread stays alive when idle. A worker with nothing to do ends
            // after 60 seconds, and the pool starts a new one on the next submit.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(PoolSize.getUserInfoFragPoolSize(),
                PoolSize.getUserInfoFragPoolSize(), 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
            userInfoFragExecutor = executor;
        }
    }

    private void initQueryKeyExecutor() {
        if (queryKeyExecutor == null || queryKeyExecutor.isShutdown()) {
            // Six threads, set here rather than through PoolSize.
            queryKeyExecutor = Executors.newFixedThreadPool(6);
        }
    }

    private void initExecuteNotificationExecutor() {
        if (executeNotificationExecutor == null || executeNotificationExecutor.isShutdown()) {
            executeNotificationExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Single thread, so urgent-notice tasks are handled in submit order.
     */
    private void initUrgencyNoticeExcutor() {
        if (urgencyNoticeExcutor == null
                || urgencyNoticeExcutor.isShutdown()) {

            urgencyNoticeExcutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Orderly stop. It empties the tracked list first, then calls shutdown() on each live pool;
     * shutdown() refuses new tasks but lets running and queued ones finish, and this method does
     * not wait for them. A later execute() or report() rebuilds any stopped pool through its init
     * method. The work is split across shutdownTwo() and shutDownThree(), and together they cover
     * every pool field; a new pool must be added here and to the shutdownNow() chain.
     */
    @Deprecated
    public void shutDown() {
        // Clearing first means tasks that are still running are no longer tracked, so a new task
        // of the same class is accepted at once.
        clear();

        if (isShutDown(this.single)) {
            this.single.shutdown();
        }

        // By default a scheduled pool does not run periodic tasks after shutdown(), so every timer
        // stops here even though already-running work finishes.
        if (null != this.schedule && !this.schedule.isShutdown()) {
            this.schedule.shutdown();
        }

        if (isShutDown(this.fixed)) {
            this.fixed.shutdown();
        }

        if (isShutDown(this.cached)) {
            this.cached.shutdown();
        }

        if (isShutDown(this.reportExecutor)) {
            this.reportExecutor.shutdown();
        }

        if (isShutDown(this.wlanChangeExecutor)) {
            this.wlanChangeExecutor.shutdown();
        }

        if (isShutDown(this.queryHasLocalDataFixed)) {
            this.queryHasLocalDataFixed.shutdown();
        }

        if (isShutDown(this.mainProcSingle)) {
            this.mainProcSingle.shutdown();
        }

        if (isShutDown(this.syncFixed)) {
            this.syncFixed.shutdown();
        }

        if (isShutDown(this.bannerDownloadFixed)) {
            this.bannerDownloadFixed.shutdown();
        }

        if (isShutDown(this.driveFixed)) {
            this.driveFixed.shutdown();
        }

        if (isShutDown(this.syncConfigFixed)) {
            this.syncConfigFixed.shutdown();
        }

        if (isShutDown(this.phoneFinderExecutorPool)) {
            this.phoneFinderExecutorPool.shutdown();
        }

        // Continues with the remaining pools.
        shutdownTwo();
    }

    private void shutdownTwo() {
        if (isShutDown(this.publicInfoExecutor)) {
            this.publicInfoExecutor.shutdown();
        }

        if (isShutDown(this.ppsIconDownloadExecutor)) {
            this.ppsIconDownloadExecutor.shutdown();
        }

        if (isShutDown(this.cloudActivesFixed)) {
            this.cloudActivesFixed.shutdown();
        }

        if (isShutDown(this.businessMarketingReqExecutor)) {
            this.businessMarketingReqExecutor.shutdown();
        }

        if (isShutDown(this.connectLockNotifyExecutor)) {
            this.connectLockNotifyExecutor.shutdown();
        }

        if (isShutDown(this.dataAnalyzeExecutor)) {
            this.dataAnalyzeExecutor.shutdown();
        }

        if (isShutDown(this.urgencyConfigExecutor)) {
            this.urgencyConfigExecutor.shutdown();
        }

        if (isShutDown(this.devConfInitExecutor)) {
            this.devConfInitExecutor.shutdown();
        }

        if (isShutDown(this.adLoaderExecutor)) {
            this.adLoaderExecutor.shutdown();
        }

        if (isShutDown(this.CloudNotificationWithActiveFixed)) {
            this.CloudNotificationWithActiveFixed.shutdown();
        }

        if (isShutDown(this.userInfoFragExecutor)) {
            this.userInfoFragExecutor.shutdown();
        }

        if (isShutDown(this.dalneTiaExecutor)) {
            this.dalneTiaExecutor.shutdown();
        }

        if (isShutDown(this.queryKeyExecutor)) {
            this.queryKeyExecutor.shutdown();
        }

        if (isShutDown(this.executeNotificationExecutor)) {
            this.executeNotificationExecutor.shutdown();
        }

        shutDownThree();
    }

    private void shutDownThree() {
        if (isShutDown(this.urgencyNoticeExcutor)) {
            this.urgencyNoticeExcutor.shutdown();
        }

        if (isShutDown(this.dalneTiaSubmitBitmapExecutor)) {
            this.dalneTiaSubmitBitmapExecutor.shutdown();
        }

        if (isShutDown(this.fileManagerBannersDownloadExecutor)) {
            this.fileManagerBannersDownloadExecutor.shutdown();
        }

        if (isShutDown(this.familyShareFixed)) {
            this.familyShareFixed.shutdown();
        }

        if (isShutDown(this.ubaReportExecutor)) {
            this.ubaReportExecutor.shutdown();
        }

        if (isShutDown(this.gifDecodeStreamExecutor)) {
            this.gifDecodeStreamExecutor.shutdown();
        }

        if (isShutDown(this.basicInitConfigExecutor)) {
            this.basicInitConfigExecutor.shutdown();
        }

        if (isShutDown(this.exitExecutor)) {
            this.exitExecutor.shutdown();
        }
    }

    /**
     * Like shutDown(), but shutdownNow() also interrupts running tasks and discards queued ones. A
     * task that ignores interruption may still run to its end. It covers the same pools, split
     * across shutDownNowTwo() and shutDownNowThree().
     */
    public void shutdownNow() {
        clear();

        if (isShutDownNow(this.single)) {
            this.single.shutdownNow();
        }

        // Pending delayed runs and all future periodic runs are dropped.
        if (null != this.schedule && !this.schedule.isShutdown()) {
            this.schedule.shutdownNow();
        }

        if (isShutDownNow(this.fixed)) {
            this.fixed.shutdownNow();
        }

        if (isShutDownNow(this.cached)) {
            this.cached.shutdownNow();
        }

        if (isShutDownNow(this.reportExecutor)) {
            this.reportExecutor.shutdownNow();
        }

        if (isShutDownNow(this.wlanChangeExecutor)) {
            this.wlanChangeExecutor.shutdownNow();
        }

        if (isShutDownNow(this.queryHasLocalDataFixed)) {
            this.queryHasLocalDataFixed.shutdownNow();
        }

        if (isShutDownNow(this.mainProcSingle)) {
            this.mainProcSingle.shutdownNow();
        }

        if (isShutDownNow(this.syncFixed)) {
            this.syncFixed.shutdownNow();
        }

        if (isShutDownNow(this.bannerDownloadFixed)) {
            this.bannerDownloadFixed.shutdownNow();
        }

        if (isShutDownNow(this.driveFixed)) {
            this.driveFixed.shutdownNow();
        }

        if (isShutDownNow(this.syncConfigFixed)) {
            this.syncConfigFixed.shutdownNow();
        }

        if (isShutDownNow(this.phoneFinderExecutorPool)) {
            this.phoneFinderExecutorPool.shutdownNow();
        }

        // Continues with the remaining pools.
        shutDownNowTwo();
    }

    private void shutDownNowTwo() {
        if (isShutDownNow(this.publicInfoExecutor)) {
            this.publicInfoExecutor.shutdownNow();
        }

        if (isShutDownNow(this.ppsIconDownloadExecutor)) {
            this.ppsIconDownloadExecutor.shutdownNow();
        }

        if (isShutDownNow(this.cloudActivesFixed)) {
            this.cloudActivesFixed.shutdownNow();
        }

        if (isShutDownNow(this.businessMarketingReqExecutor)) {
            this.businessMarketingReqExecutor.shutdownNow();
        }

        if (isShutDownNow(this.connectLockNotifyExecutor)) {
            this.connectLockNotifyExecutor.shutdownNow();
        }

        if (isShutDownNow(this.dataAnalyzeExecutor)) {
            this.dataAnalyzeExecutor.shutdownNow();
        }

        if (isShutDownNow(this.urgencyConfigExecutor)) {
            this.urgencyConfigExecutor.shutdownNow();
        }

        if (isShutDownNow(this.devConfInitExecutor)) {
            this.devConfInitExecutor.shutdownNow();
        }

        if (isShutDownNow(this.adLoaderExecutor)) {
            this.adLoaderExecutor.shutdownNow();
        }

        if (isShutDownNow(this.CloudNotificationWithActiveFixed)) {
            this.CloudNotificationWithActiveFixed.shutdownNow();
        }

        if (isShutDownNow(this.userInfoFragExecutor)) {
            this.userInfoFragExecutor.shutdownNow();
        }

        if (isShutDownNow(this.dalneTiaExecutor)) {
            this.dalneTiaExecutor.shutdownNow();
        }

        if (isShutDownNow(this.queryKeyExecutor)) {
            this.queryKeyExecutor.shutdownNow();
        }

        if (isShutDownNow(this.executeNotificationExecutor)) {
            executeNotificationExecutor.shutdownNow();
        }

        shutDownNowThree();
    }

    private void shutDownNowThree() {
        if (isShutDownNow(this.urgencyNoticeExcutor)) {
            this.urgencyNoticeExcutor.shutdownNow();
        }

        if (isShutDownNow(this.dalneTiaSubmitBitmapExecutor)) {
            this.dalneTiaSubmitBitmapExecutor.shutdownNow();
        }

        if (isShutDownNow(this.fileManagerBannersDownloadExecutor)) {
            this.fileManagerBannersDownloadExecutor.shutdownNow();
        }

        if (isShutDownNow(this.familyShareFixed)) {
            this.familyShareFixed.shutdownNow();
        }

        if (isShutDownNow(this.ubaReportExecutor)) {
            this.ubaReportExecutor.shutdownNow();
        }

        if (isShutDownNow(this.gifDecodeStreamExecutor)) {
            this.gifDecodeStreamExecutor.shutdownNow();
        }

        if (isShutDownNow(this.basicInitConfigExecutor)) {
            this.basicInitConfigExecutor.shutdownNow();
        }

        if (isShutDownNow(this.exitExecutor)) {
            this.exitExecutor.shutdownNow();
        }
    }

    /**
     * True when the pool exists and has not been shut down yet, which means it still needs
     * stopping. A null field means that pool was never built.
     */
    private boolean isShutDown(ExecutorService executor) {
        return null != executor && !executor.isShutdown();
    }

    /**
     * Same test as isShutDown(), used by the shutdownNow() chain.
     */
    private boolean isShutDownNow(ExecutorService executor) {
        return null != executor && !executor.isShutdown();
    }

    /**
     * Tracks a task without any duplicate check, so the same object or class can be listed more
     * than once.
     */
    public void addTask(ICTask command) {
        synchronized (LOCK) {
            tasks.add(command);
        }
    }

    /**
     * Removes the first entry equal to command by equals(), and does nothing when there is none.
     */
    public void removeTask(ICTask command) {
        synchronized (LOCK) {
            tasks.remove(command);
        }
    }

    /**
     * Matches by fully qualified class name, for example "a.b.FooTask" rather than "FooTask". Only
     * the first match is cancelled, even when several tasks of that class are tracked, and it is
     * not removed from the list. cancel() runs while LOCK is held.
     */
    public void cancelTask(String className) {
        synchronized (LOCK) {
            for (ICTask next : tasks) {
                if (next.getClass().getName().equals(className)) {
                    next.cancel();
                    break;
                }
            }
        }
    }

    /**
     * Forgets every tracked task without cancelling any of them. Those tasks keep running but no
     * longer block duplicates.
     */
    public void clear() {
        synchronized (LOCK) {
            tasks.clear();
        }
    }

    /**
     * Uses the same fully qualified name match as cancelTask(), and returns true if any tracked
     * task has that class name.
     */
    public boolean isExistTask(String className) {
        synchronized (LOCK) {
            for (ICTask task : tasks) {
                if (task.getClass().getName().equals(className)) {
                    return true;
                }
            }
            return false;
        }
    }
}
