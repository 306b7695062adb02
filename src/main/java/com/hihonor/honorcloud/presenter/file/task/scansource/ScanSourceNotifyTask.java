/*
 * Waits for the batch scan workers to finish, then turns the queued scan results into one
 * SourceBean per app package: it merges each app's folders, file counts and newest modification
 * time, sets quick-access sort positions, and sorts the list. doTask runs these stages in order:
 * wait in run(), build in setSourceBean(), save to the database through SourceBeanPresenter, then
 * notify. sourceMap and sourceList are built during setSourceBean and read by the later stages.
 * mIsRunning is checked between stages; if it is false after the wait, only a cancel message is
 * posted.
 */
package com.hihonor.honorcloud.presenter.file.task.scansource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.QuickAccessCloudPathBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.presenter.sourcebean.SourceBeanPresenter;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

/**
 * The type parameter only types the queue passed to the base task; results are read back through
 * remove() as SourceCount items.
 */
public class ScanSourceNotifyTask<T> extends ScanSourceBaseTask {
    private static final String TAG = "ScanSourceNotifyTask";

    /**
     * Used only for its hashCode, which keys the cancel callback in RecentDbDataObserver; no
     * message is posted to this handler directly.
     */
    private final Handler mHandler;

    /**
     * Holds only the workers that are ScanSourceBatchTask instances; run() polls these to know
     * when scanning is done.
     */
    private ArrayList<ScanSourceBatchTask> mWorkThreadList = new ArrayList<>();

    private String mFrom;

    /**
     * Null when the three-argument constructor is used, in which case notifyResult skips the
     * listener callback.
     */
    private QuickAccessSourceBeanListener listener;

    /**
     * One merged bean per package name; the first result for an app creates the bean and later
     * results for the same app are folded into it.
     */
    private HashMap<String, SourceBean> sourceMap = new HashMap<>();

    /**
     * Rebuilt from scratch by setSourceAndReceive on every pass, then sorted and handed to
     * updateSourceBeanDb.
     */
    ArrayList<SourceBean> sourceList = new ArrayList<>();

    /**
     * Entries of workThreads that are not ScanSourceBatchTask are ignored; listener and mFrom stay
     * null here.
     */
    public ScanSourceNotifyTask(Queue<T> cacheQueue, Handler handler, TaskObject[] workThreads) {
        super(cacheQueue);

        mHandler = handler;

        for (TaskObject workThread : workThreads) {
            if (workThread instanceof ScanSourceBatchTask) {
                mWorkThreadList.add((ScanSourceBatchTask) workThread);
            }
        }
    }

    public ScanSourceNotifyTask(Queue<T> cacheQueue, Handler handler, TaskObject[] workThreads,
            QuickAccessSourceBeanListener sourceBeanListener, String fromActivity) {
        super(cacheQueue);

        listener = sourceBeanListener;

        mFrom = fromActivity;

        mHandler = handler;

        for (TaskObject workThread : workThreads) {
            if (workThread instanceof ScanSourceBatchTask) {
                mWorkThreadList.add((ScanSourceBatchTask) workThread);
            }
        }
    }

    /**
     * Polls the workers every 100 ms and returns only after a pass in which none reports running,
     * so it always sleeps at least once. An interrupt clears mIsRunning, which makes doTask take
     * the cancel path.
     */
    private void run() {
        boolean needLoopForBatch = true;
        while (needLoopForBatch) {
            needLoopForBatch = false;

            for (ScanSourceBatchTask workThread : mWorkThreadList) {
                if (workThread.isRunning()) {
                    needLoopForBatch = true;
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                mIsRunning = false;
                return;
            }
        }
    }

    /**
     * 生成SourceBean对象
     */
    private void setSourceBean() {
        FilesLogger.i(TAG, "setSourceBean");
        // pm and installedAppList stay null when there is no application context; they are passed
        // on as null to RecentFileUtil.quickAccessAppInfo in that case.
        PackageManager pm = null;
        HashMap<String, PackageInfo> installedAppList = null;
        Context context = AppManager.getInstance().getApplicationContext();
        if (context != null) {
            pm = context.getPackageManager();
            if (pm != null) {
                installedAppList = getInstalledPackages(pm);
            }
        }
        boolean isMoved = RecentFileUtil.getQuickAccessMoved();
        boolean isSort = RecentFileUtil.getQuickAccessMovedOriginal();
        String autoConfigList = RecentFileUtil.getOriginalQuickAccessSort();
        String autoUploadOriginal = RecentFileUtil.getOriginalAutoUpload();
        HashMap<String, ArrayList<String>> autoUploadInfo = RecentFileUtil.formatAutoUploadList(autoUploadOriginal);
        HashMap<String, Integer> recentList = RecentFileUtil.getOriginalMap(isMoved, isSort, autoConfigList);
        // Checks mIsRunning before each item; an early return skips setSourceAndReceive, so
        // sourceList keeps whatever it held before.
        while (!mResultCacheList.isEmpty()) {
            if (!mIsRunning) {
                return;
            }
            SourceCount sourceCount = remove();
            RecentConfigSortBean sortBean = sourceCount.getSortBean();
            RecentSourceListBean recentSourceListBean = sourceCount.getRecentSourceListBean();
            String appId = recentSourceListBean.getAppId();
            // Results with no app id, or with this app's own package, are dropped and never reach
            // sourceMap.
            if (TextUtils.isEmpty(appId) || "com.hihonor.honorcloud".equals(appId)) {
                continue;
            }
            int frequency = (int) sortBean.getFileNum();
            long lastModified = sortBean.getModifyTime();
            String rootPath = sourceCount.getPath();
            // Example: two results for one app with 3 and 5 files and modify times 100 and 200
            // give one bean with both folders, fileNum 8 and lastFileTime 200.
            SourceBean sourceBean = sourceMap.get(appId);
            if (sourceBean == null) {
                initSourceBean(pm, installedAppList, isMoved, recentList, sourceCount, autoUploadInfo);
            } else {
                sourceBean.getSourceFolder().add(rootPath);
                sourceBean.setFileNum(sourceBean.getFileNum() + frequency);
                if (sourceBean.getLastFileTime() < lastModified) {
                    sourceBean.setLastFileTime(lastModified);
                }
                sourceMap.put(appId, sourceBean);
            }
        }
        // Removes these two packages from the ordering map before it is re-sorted, so they never
        // get a position from it.
        recentList.remove("com.hihonor.honorcloud");
        recentList.remove("com.hihonor.filemanager");
        RecentFileUtil.resortOriginalMap(recentList);
        setSourceAndReceive(isMoved, recentList);

        // Uses SourceBean's natural ordering, so the final order depends on its compareTo.
        if (sourceList.size() > 0) {
            Collections.sort(sourceList);
        }
    }

    /**
     * Builds a new bean from the first scan result of an app and stores it in sourceMap under its
     * app id.
     */
    private void initSourceBean(PackageManager pm, HashMap<String, PackageInfo> installedAppList, boolean isMoved,
            HashMap<String, Integer> recentList, SourceCount sourceCount,
            HashMap<String, ArrayList<String>> autoUploadInfo) {
        SourceBean sourceBean = new SourceBean();
        RecentConfigSortBean sortBean = sourceCount.getSortBean();
        RecentSourceListBean recentSourceListBean = sourceCount.getRecentSourceListBean();
        String appId = recentSourceListBean.getAppId();
        int frequency = (int) sortBean.getFileNum();
        long lastModified = sortBean.getModifyTime();
        String rootPath = sourceCount.getPath();
        ArrayList<String> sourceFolder = new ArrayList<>();
        // A sort of 0 is kept when the quick-access items have already been moved; otherwise the
        // configured sort is used.
        int sort = 0;
        // 如果已经按顺序放好则使用默认值
        if (!isMoved) {
            sort = recentSourceListBean.getConfigSort();
        }
        // Any category above zero marks the app as not resident (0); a category of zero or below
        // leaves it resident (1).
        int category = ParseUtil.parseInt(recentSourceListBean.getCategory());
        int isResident = 1;
        if (category > 0) {
            isResident = 0;
        }
        String displayName;
        RecentConfigSortBean resultSortBean = RecentFileUtil.quickAccessAppInfo(appId, pm, sortBean, recentSourceListBean,
                installedAppList);
        displayName = resultSortBean.getDislpayName();
        boolean isInstalled = resultSortBean.isInstalled();

        boolean isSupportUpload = recentSourceListBean.isSupportUpload();
        sourceBean.setIsSupportUpload(isSupportUpload);

        // Upload settings are filled in only for apps whose source entry supports upload.
        if (isSupportUpload) {
            setSupportUploadInfo(recentSourceListBean, appId, sourceBean, autoUploadInfo);
        }
        sourceBean.setIsSupportUpload(isSupportUpload);

        sourceFolder.add(rootPath);
        sourceBean.setLastFileTime(lastModified);

        sourceBean.setIsResident(isResident);
        sourceBean.setSort(sort);

        sourceBean.setSourceFolder(sourceFolder);
        sourceBean.setFileNum(frequency);
        sourceBean.setDisplayName(displayName);
        sourceBean.setPkgName(appId);
        // Print packages take their installed flag from whether printing is enabled, these three
        // packages always count as installed, and every other package uses the flag from
        // quickAccessAppInfo.
        if ("com.hihonor.printassistant".equals(appId) || "com.hihonor.printservice".equals(appId)) {
            boolean isPrintEnabled = HiDiskCommonUtil.isHonorPrintEnabled(
                    AppManager.getInstance().getApplicationContext());
            sourceBean.setIsInstalled(isPrintEnabled);
        } else if ("com.hihonor.android.wfdft".equals(appId)
                || "com.android.providers.downloads".equals(appId)
                || "com.hihonor.android.instantshare".equals(appId)) {
            sourceBean.setIsInstalled(true);
        } else {
            sourceBean.setIsInstalled(isInstalled);
        }
        sourceBean.setReceiveDownload(recentSourceListBean.getReceiveDownload());
        sourceMap.put(appId, sourceBean);
    }

    /**
     * Reassigns sort positions only when items are not moved, the ordering map is non-empty and
     * the bean's receiveDownload is 0; all other beans keep their sort. Every non-null bean is
     * added to sourceList.
     */
    private void setSourceAndReceive(boolean isMoved, HashMap<String, Integer> recentList) {
        sourceList.clear();
        ArrayList<String> appList = new ArrayList<>();
        for (SourceBean sourceBean : sourceMap.values()) {
            if (sourceBean == null) {
                continue;
            }
            int receiveDownload = sourceBean.getReceiveDownload();
            String pkgName = sourceBean.getPkgName();
            int sort = sourceBean.getSort();
            // 如果已经按顺序放好则使用默认值
            if (!isMoved && !recentList.isEmpty() && receiveDownload == 0) {
                int position = 0;
                // 需要放在列表中
                if (recentList.containsKey(pkgName)) {
                    position = recentList.get(pkgName);
                }
                // 需要更新位置
                if (position <= 0) {
                    if (sort > 0 && !recentList.containsKey(pkgName)) {
                        position = ConfigConstants.QUICK_ACCESS_DEFAULT_SORT + appList.size() + recentList.size();
                        if (position > ConfigConstants.QUICK_ACCESS_MAX_INIT_SORT) {
                            position = 0;
                        } else {
                            appList.add(pkgName);
                        }
                    } else {
                        position = 0;
                    }
                }
                sourceBean.setSort(position);
            }
            sourceList.add(sourceBean);
        }
    }


    /**
     * Copies the previously saved upload state for the app from SourceBeanPresenter, or uses
     * defaults of zero, false and null when none exists. An entry for the app in the auto-upload
     * map then forces confirmation on and replaces the category list.
     */
    private void setSupportUploadInfo(RecentSourceListBean recentSourceListBean, String appId, SourceBean sourceBean,
                                      HashMap<String, ArrayList<String>> autoUploadInfo) {
        SourceBean oldSourceBean = SourceBeanPresenter.getUploadConfig(appId);
        ArrayList<String> upLoadCategoryList = new ArrayList<>();
        int upLoadedLastCount = 0;
        int upLoadedLastTime = 0;
        boolean uploadConfirm = false;
        int clickCancel = 0;
        String lastUserId = null;
        if (oldSourceBean != null) {
            clickCancel = oldSourceBean.getClickCancel();
            uploadConfirm = oldSourceBean.isUploadConfirm();
            upLoadCategoryList = oldSourceBean.getUpLoadCategoryList();
            upLoadedLastCount = oldSourceBean.getUploadedLastCount();
            upLoadedLastTime = oldSourceBean.getUpLoadedLastTime();
            lastUserId = oldSourceBean.getLastUserId();
        }

        QuickAccessCloudPathBean pathBean = recentSourceListBean.getQuickAccessCloudPathBean();
        // Stays empty when the source entry has no cloud path bean.
        String uploadPath = "";
        if (pathBean != null) {
            uploadPath = pathBean.getUploadPathByRom();
        }

        // A saved category list is applied only if it has entries, so an empty saved list leaves
        // the bean's own list unchanged.
        if (upLoadCategoryList != null && !upLoadCategoryList.isEmpty()) {
            sourceBean.setUpLoadCategoryList(upLoadCategoryList);
        }

        if (autoUploadInfo.containsKey(appId)) {
            uploadConfirm = true;
            upLoadCategoryList = autoUploadInfo.get(appId);
            sourceBean.setUpLoadCategoryList(upLoadCategoryList);
        }

        sourceBean.setLastUserId(lastUserId);
        sourceBean.setUploadedLastCount(upLoadedLastCount);
        sourceBean.setUpLoadedLastTime(upLoadedLastTime);
        sourceBean.setClickCancel(clickCancel);
        sourceBean.setUploadPath(uploadPath);
        sourceBean.setUploadConfirm(uploadConfirm);
    }

    /**
     * 通知结果
     */
    private void notifyResult() {
        FilesLogger.i(TAG, "notifyResult");
        HashMap<String, SourceBean> sourceBeanMap = FileInfoHelper.getSourceBeanMap();
        if (sourceBeanMap.isEmpty()) {
            FileInfoHelper.initSourceBeanMap(sourceMap);
        }

        HashMap<Integer, ArrayList<SourceBean>> sourceBeanList = SourceBeanPresenter.getSourceBeanList();
        if (listener != null) {
            ArrayList<SourceBean> sourceBeans = sourceBeanList.get(0);
            listener.getSourceBeans(sourceBeans);
        }

        // Tells the recent screen's query manager that querying is complete, when that static
        // manager exists.
        if (RecentMainFragment.queryFileStateManager != null) {
            RecentMainFragment.queryFileStateManager.notifyQueryComplete();
        }
    }

    /**
     * 执行任务
     */
    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask");

        // Blocks until every batch worker has stopped, so all results are queued before they are
        // merged.
        run();

        if (mIsRunning) {
            setSourceBean();

            // A database failure is only logged; the notification still runs if the task was not
            // cancelled.
            try {
                SourceBeanPresenter.updateSourceBeanDb(sourceList);
            } catch (Exception e) {
                FilesLogger.e(TAG, "updateSourceBeanDb error");
            }

            // Checks again because cancellation can happen while merging or saving; a cancelled
            // task at this point sends neither result nor cancel message.
            if (mIsRunning) {
                notifyResult();
            }
        } else {
            notifyCancel();
        }
    }

    private void notifyCancel() {
        FilesLogger.i(TAG, "notifyCancel");
        // The message goes through RecentDbDataObserver keyed by the handler's hashCode rather
        // than being sent to the handler.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = 8;
        RecentDbDataObserver.getInstance().doCallback(mHandler.hashCode(), msg);
    }

    /**
     * 取消任务
     */
    @Override
    protected void doCancel() {
        // Clears the flag first so the loops in run() and setSourceBean stop at their next check.
        mIsRunning = false;
        super.doCancel();
    }

    /**
     * 获取已安装的应用列表
     */
    private HashMap<String, PackageInfo> getInstalledPackages(PackageManager packageManager) {
        HashMap<String, PackageInfo> installedPackages = null;
        List<PackageInfo> packageInfoList = ThirdOpenUtil.queryInstallPackagesInfos(packageManager);
        if (packageInfoList != null) {
            installedPackages = new HashMap<>();
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);
                if (packageInfo != null) {
                    String pkgName = packageInfo.packageName;
                    if (!TextUtils.isEmpty(pkgName)) {
                        installedPackages.put(packageInfo.packageName, packageInfo);
                    }
                }
            }
        }
        return installedPackages;
    }
}
