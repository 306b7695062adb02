/*
 * Turns the results of finished scan tasks into the quick-access source list. It waits until every
 * ScanSourceBatchTask handed to it has stopped running, then drains the inherited queue into one
 * SourceBean per package, assigns sort numbers, sorts the list, saves it and reports it. The
 * shared running flag can be cleared by getSortOrder or by an interrupt while waiting. It is
 * checked after waiting, at every dequeue and before notifying. When it is already false after the
 * wait, a cancel message is dispatched instead of a result. sourceBeans gathers beans by package
 * while loading, and sourceBeanList holds the ordered result that gets saved.
 */
package app.recent3;

import app.file.FileInfoHelper;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.QuickAccessCloudPathBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.view.fragment.recent.QueryFileStateManager;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import app.cache2.RecentFileUtil;
import app.common3.ParseUtil;
import app.file.FileInfoHelper;
import app.log3.FileLog;
import app.sourcebean.SourceBeanUtils;
import app.sync.RecentDataDispatcher;
import app.util3.HiDiskCommonUtil;

/**最近使用栏目数据设置整理任务，等待扫描任务完成后进入当前任务
 */
public class ScanSourceNotifyTask<T> extends QueuedScanTask {
    private static final String TAG = "ScanSourceNotifyTask";

    /**
     * 扫描任务
     */
    public ArrayList<ScanSourceBatchTask> scanTasks = new ArrayList<>();

    /**
     * Keyed by package name, so several queued items from one package merge into a single bean.
     * Filled by buildSourceBean and loadSourceBeans.
     */
    public HashMap<String, SourceBean> sourceBeans = new HashMap<>();

    /**
     * Ordered output rebuilt by sortSourceBeans on each load. This is the list handed to
     * SourceBeanUtils.saveSourceBeans.
     */
    public ArrayList<SourceBean> sourceBeanList = new ArrayList<>();

    public QuickAccessSourceBeanListener listener;

    public String tag;

    /**
     * Only its hashCode is used, as the key under which RecentDataDispatcher routes the cancel
     * message.
     */
    public final Handler handler;

    /**
     * 构造方法
     *
     * @param queue    任务队列
     * @param handler  结果通知的Handler
     * @param tasks    扫描任务
     * @param listener 监听器
     * @param tag      标记
     */
    public ScanSourceNotifyTask(Queue<T> queue, Handler handler, TaskObject[] tasks,
            QuickAccessSourceBeanListener listener, String tag) {
        super(queue);
        this.listener = listener;
        this.tag = tag;
        this.handler = handler;
        // Only ScanSourceBatchTask entries are kept for waiting; any other TaskObject in the array
        // is ignored.
        for (TaskObject task : tasks) {
            if (task instanceof ScanSourceBatchTask) {
                scanTasks.add((ScanSourceBatchTask) task);
            }
        }
    }

    /**
     * 等待所有扫描任务执行完整
     */
    private void waitForTasks() {
        // Polls every 100 ms rather than blocking. A pass that finds nothing running still sleeps
        // once before the loop exits.
        boolean busy;
        do {
            busy = false;
            for (ScanSourceBatchTask task : scanTasks) {
                if (task.isRunning()) {
                    busy = true;
                    break;
                }
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt is treated as cancellation: clearing running makes getPayload send
                // notifyCancel instead of loading.
                running = false;
                return;
            }
        } while (busy);
    }

    /**{@inheritDoc}
     */
    @Override
    public void getSortOrder() {
        // Clearing running first stops loadSourceBeans at its next dequeue and suppresses
        // notifyResult in getPayload.
        running = false;
        super.getSortOrder();
    }

    /**{@inheritDoc}
     */
    @Override
    public void getPayload() {
        FileLog.info(TAG, "doTask");
        // Blocks the calling thread until the scan tasks finish, so this must not run on the main
        // thread.
        waitForTasks();
        if (running) {
            loadSourceBeans();
            try {
                // The save runs even if loading stopped early because of cancellation. A failure
                // here is only logged, and the running check below still decides whether results
                // are reported.
                SourceBeanUtils.saveSourceBeans(sourceBeanList);
            } catch (Exception e) {
                FileLog.error(TAG, "updateSourceBeanDb error");
            }
            if (running) {
                notifyResult();
            }
        } else {
            notifyCancel();
        }
    }

    /**
     * Returns an empty list, never null, when the PackageManager is missing or no launcher
     * activity resolves. A package with several launcher activities is added once per activity.
     */
    public final ArrayList<String> getLauncherPackages(PackageManager packageManager) {
        ArrayList<String> packages = new ArrayList<>();
        if (packageManager == null) {
            FileLog.warn(TAG, "getInstalledPackages packageManager is null.");
            return packages;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos =
                packageManager.queryIntentActivities(intent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            FileLog.warn(TAG, "getInstalledPackages resolveInfos is null.");
            return packages;
        }
        for (ResolveInfo resolveInfo : resolveInfos) {
            packages.add(resolveInfo.activityInfo.packageName);
        }

        // 针对无Launcher的包放开，如截图工具的特殊处理
        if (!packages.contains("com.hihonor.HnMultiScreenShot")) {
            packages.add("com.hihonor.HnMultiScreenShot");
        }
        return packages;
    }

    /**
     * Creates the first bean for a package from one queued item and stores it in sourceBeans under
     * that package name. Later items for the same package are merged by loadSourceBeans instead.
     */
    public final void buildSourceBean(PackageManager packageManager, ArrayList<String> packages,
            boolean isSort, HashMap<String, Integer> movedMap, QueuedScanTask.QueuedItem item,
            HashMap<String, ArrayList<String>> scanMap) {
        SourceBean sourceBean = new SourceBean();
        RecentConfigSortBean recentConfigSortBean = item.getSortBean();
        RecentSourceListBean sourceBeanInput = item.getSourceBean();
        String pkgName = sourceBeanInput.getAppId();
        int fileNum = (int) recentConfigSortBean.getFileNum();
        long lastFileTime = recentConfigSortBean.getModifyTime();
        String sourceFolderPath = item.getPath();
        ArrayList<String> sourceFolder = new ArrayList<>();
        int sort = 0;
        // When the sources are already sorted, the configured sort is ignored and the bean starts
        // at 0. sortSourceBeans may then assign a number.
        if (!isSort) {
            //是否分类整理后的序号
            sort = sourceBeanInput.getConfigSort();
        }
        //固定栏目参数
        int isResident = 1;
        // A category that parses to a positive number marks the source as not resident. A missing
        // or unparsable category yields 0 and keeps it resident.
        if (ParseUtil.parseIntOrZero(sourceBeanInput.getCategory()) > 0) {
            isResident = 0;
        }
        RecentConfigSortBean fillRecentConfigSort =
                RecentFileUtil.fillRecentConfigSort(pkgName, packageManager, recentConfigSortBean,
                        sourceBeanInput, packages);
        String displayName = fillRecentConfigSort.getDislpayName();
        boolean isInstalled = fillRecentConfigSort.isInstalled();
        //是否允许上传到云空间
        boolean supportUpload = sourceBeanInput.isSupportUpload();
        sourceBean.setIsSupportUpload(supportUpload);
        if (supportUpload) {
            // Upload details are only copied when the input allows upload; otherwise the bean
            // keeps its default upload fields.
            applyUploadInfo(sourceBeanInput, pkgName, sourceBean, scanMap);
        }
        sourceBean.setIsSupportUpload(supportUpload);
        sourceFolder.add(sourceFolderPath);
        sourceBean.setLastFileTime(lastFileTime);
        sourceBean.setIsResident(isResident);
        sourceBean.setSort(sort);
        sourceBean.setSourceFolder(sourceFolder);
        sourceBean.setFileNum(fileNum);
        sourceBean.setDisplayName(displayName);
        sourceBean.setPkgName(pkgName);

        //请将预装的CBS关联的应用列表加在本处，用于刷新特定包名的自定义安装状态
        if ("com.hihonor.printassistant".equals(pkgName) || "com.hihonor.printservice".equals(pkgName)) {
            sourceBean.setIsInstalled(HiDiskCommonUtil.isHonorPrintEnabled(AppManager.getInstance().getContext()));
        } else if ("com.hihonor.android.wfdft".equals(pkgName) || "com.android.providers.downloads".equals(pkgName)
                || "com.hihonor.android.instantshare".equals(pkgName)) {
            sourceBean.setIsInstalled(true);
        } else {
            sourceBean.setIsInstalled(isInstalled);
        }

        sourceBean.setReceiveDownload(sourceBeanInput.getReceiveDownload());
        sourceBeans.put(pkgName, sourceBean);
    }

    public final void notifyCancel() {
        FileLog.info(TAG, "notifyCancel");
        // The what and arg1 codes are what receivers of RecentDataDispatcher match on. A null obj
        // means no result list is attached.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = 8;
        RecentDataDispatcher.getInstance().dispatch(handler.hashCode(), msg);
    }

    public final void notifyResult() {
        FileLog.info(TAG, "notifyResult");
        // The global map is only seeded on the first result; an existing map is not replaced by
        // this run's beans.
        if (FileInfoHelper.getSourceBeanMap().isEmpty()) {
            FileInfoHelper.initSourceBeanMap(sourceBeans);
        }
        HashMap<Integer, ArrayList<SourceBean>> hashMap = SourceBeanUtils.getSourceBeanList();
        if (this.listener != null) {
            // The list stored under key 0 is passed on. If that key is absent, the listener
            // receives null.
            ArrayList<SourceBean> list = hashMap.get(0);
            this.listener.getSourceBeans(list);
        }
        // 通知栏目状态管理器，栏目搜索完成
        QueryFileStateManager fileStateManager = RecentMainFragment.fileStateManager;
        if (fileStateManager != null) {
            fileStateManager.notifyQueryComplete();
        }
    }

    /**
     * For each collected bean, the final sort number is decided. Beans are touched only when
     * sources are not sorted, movedMap has entries and receiveDownload is 0; otherwise they keep
     * their sort as built.
     */
    public final void sortSourceBeans(boolean isSort, HashMap<String, Integer> movedMap) {
        sourceBeanList.clear();
        ArrayList<String> incPkgNames = new ArrayList<>();
        int incSort;
        //对栏目进行新建应用的整理
        for (SourceBean bean : sourceBeans.values()) {
            if (bean == null) {
                continue;
            }
            int receiveDownload = bean.getReceiveDownload();
            String pkgName = bean.getPkgName();
            final int indexSort = bean.getSort();
            if (!isSort && !movedMap.isEmpty() && receiveDownload == 0) {
                int movedSort = 0;
                // A package recorded in movedMap with a positive value takes that saved position.
                if (movedMap.containsKey(pkgName)) {
                    movedSort = movedMap.get(pkgName);
                }
                if (movedSort > 0) {
                    bean.setSort(movedSort);
                } else {
                    // 未在 movedMap 中且带有序号的栏目，依次追加新的序号
                    if (indexSort > 0 && !movedMap.containsKey(pkgName)) {
                        incSort = movedMap.size() + ConfigConstants.RECENT_NEW_SORT_OFFSET + incPkgNames.size(); //获取新应用号
                        // Numbers beyond RECENT_MAX_SORT are not handed out; the bean drops to
                        // sort 0 and does not use up a number.
                        if (incSort <= ConfigConstants.RECENT_MAX_SORT) {
                            incPkgNames.add(pkgName);
                            bean.setSort(incSort);
                        } else {
                            bean.setSort(0);
                        }
                    } else {
                        bean.setSort(0);
                    }

                }
            }
            sourceBeanList.add(bean);
        }
    }

    /**
     * 对栏目的数据进行整理
     */
    public final void loadSourceBeans() {
        FileLog.info(TAG, "setSourceBean");
        PackageManager packageManager = null;
        ArrayList<String> packages = null;
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            packageManager = context.getPackageManager();
            if (packageManager != null) {
                packages = getLauncherPackages(packageManager); // 解析包名
            }
        }
        boolean isSort = RecentFileUtil.isQuickAccessSorted();
        boolean isQuickAccessMoved = RecentFileUtil.isQuickAccessMoved();
        String originalMovedSort = RecentFileUtil.getQuickAccessOriginalSort();
        String uploadConfirm = RecentFileUtil.getQuickAccessUploadConfirm();
        // 存储云空间上传文件列表数据
        HashMap<String, ArrayList<String>> scanMap = RecentFileUtil.parseScanMap(uploadConfirm);
        // 记录栏目文件列表排序
        HashMap<String, Integer> movedMap =
                RecentFileUtil.parseMovedMap(isSort, isQuickAccessMoved, originalMovedSort);
        // While running, each item is dequeued and either creates or merges a bean. Once running
        // is false the method returns at once, skipping the movedMap cleanup and the sorting
        // below.
        while (!queue.isEmpty()) {
            if (running) {
                QueuedItem item = dequeue();
                RecentConfigSortBean recentConfigSortBean = item.getSortBean();
                RecentSourceListBean sourceBeanInput = item.getSourceBean();
                String pkgName = sourceBeanInput.getAppId();
                // Items without a package name are dropped, since the name is the key in
                // sourceBeans.
                if (TextUtils.isEmpty(pkgName)) {
                    continue;
                }
                //不展示自己APP中的栏目图标
                if ("com.hihonor.honorcloud".equals(pkgName)) {
                    continue;
                }
                int fileNum = (int) recentConfigSortBean.getFileNum();
                long lastFileTime = recentConfigSortBean.getModifyTime();
                String sourceFolderPath = item.getPath();

                SourceBean sourceBean = sourceBeans.get(pkgName);
                //新的栏目、首次添加
                if (sourceBean == null) {
                    buildSourceBean(packageManager, packages, isSort, movedMap, item, scanMap);
                } else {
                    // Merging appends the folder path, adds file counts and keeps the newest time.
                    // For example, items with 4 files at time 100 and 6 files at time 50 give 10
                    // files at time 100.
                    ArrayList<String> sourceFolder = sourceBean.getSourceFolder();
                    sourceFolder.add(sourceFolderPath);
                    sourceBean.setFileNum(sourceBean.getFileNum() + fileNum);
                    if (sourceBean.getLastFileTime() < lastFileTime) {
                        sourceBean.setLastFileTime(lastFileTime);
                    }
                    sourceBeans.put(pkgName, sourceBean);
                }
                continue;
            }
            return;
        }
        // These two packages are removed before renumbering, so they never take a saved moved
        // position.
        movedMap.remove("com.hihonor.honorcloud");
        movedMap.remove("com.hihonor.filemanager");

        //分类整理后数据重置
        RecentFileUtil.resortMapValues(movedMap);

        //对栏目进行新建应用的整理
        sortSourceBeans(isSort, movedMap);

        if (sourceBeanList.size() > 0) {
            // Final order follows SourceBean's own compareTo, applied after the sort numbers were
            // assigned.
            Collections.sort(sourceBeanList);
        }
    }

    /**
     * Carries upload state over from the previously stored bean for this package. Without an old
     * bean it uses zero counts, a null user id and no confirmation.
     */
    public final void applyUploadInfo(RecentSourceListBean sourceBeanInput, String pkgName,
            SourceBean sourceBean, HashMap<String, ArrayList<String>> scanMap) {
        //缓存放一些上传云空间相关的临时数据
        SourceBean oldBean = SourceBeanUtils.getSourceBean(pkgName);
        //上次上传数量
        int uploadedLastCount = 0;
        //上传类型
        ArrayList<String> upLoadCategoryList = new ArrayList<>();
        //最后上传时间
        int upLoadedLastTime = 0;
        String lastUserId = null;
        int clickCancel = 0;
        boolean uploadConfirm = false;
        if (oldBean != null) {
            clickCancel = oldBean.getClickCancel();
            uploadConfirm = oldBean.isUploadConfirm();
            upLoadCategoryList = oldBean.getUpLoadCategoryList();
            uploadedLastCount = oldBean.getUploadedLastCount();
            upLoadedLastTime = oldBean.getUpLoadedLastTime();
            lastUserId = oldBean.getLastUserId();
        }

        //云空间路径
        QuickAccessCloudPathBean quickAccessCloudPathBean = sourceBeanInput
                .getQuickAccessCloudPathBean();
        // Stays empty when the input has no cloud path bean.
        String uploadPath = "";
        if (quickAccessCloudPathBean != null) {
            uploadPath = quickAccessCloudPathBean.getUploadPathByRom();
        }

        // The old category list is only applied when it is non-empty. A null list from the old
        // bean is skipped here.
        if (upLoadCategoryList != null && !upLoadCategoryList.isEmpty()) {
            sourceBean.setUpLoadCategoryList(upLoadCategoryList);
        }

        // An entry in the confirmed-upload scan map overrides the old categories and marks the
        // upload as confirmed, even if the old bean was not.
        if (scanMap.containsKey(pkgName)) {
            ArrayList<String> list = scanMap.get(pkgName);
            sourceBean.setUpLoadCategoryList(list);
            uploadConfirm = true;
        }

        sourceBean.setLastUserId(lastUserId);
        sourceBean.setUploadedLastCount(uploadedLastCount);
        sourceBean.setUpLoadedLastTime(upLoadedLastTime);
        sourceBean.setClickCancel(clickCancel);
        sourceBean.setUploadPath(uploadPath);
        sourceBean.setUploadConfirm(uploadConfirm);
    }
}
