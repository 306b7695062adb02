/*
 * Consumes folder paths from a source queue and maps each to a package through FileInfoHelper. It
 * looks up that package's recent-source config and builds a RecentConfigSortBean with the
 * display-empty rule and top setting. For a folder that exists on disk, it adds a file count and
 * latest modification time from a MediaStore query, merged with any cached entry for that path.
 * Every result goes into the shared result queue through add. doTask loads the config map and
 * mounted paths (plus a clone path) before run and clears mIsRunning when run returns; doCancel
 * clears it to stop the loop.
 */
package com.hihonor.honorcloud.presenter.file.task.scansource;

import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.model.been.recent.RecentConfigDisplayEmptyBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.model.file.db.QueryMediaDataDBHelper;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

/**
 * 扫描结果处理线程
 *
 */
public class ScanSourceBatchTask<T, M> extends ScanSourceBaseTask {
    private static final String TAG = "ScanSourceBatchTask";

    private static final String EXTERNAL = "external";

    private static final String NOT_SHOW_TOP = "0";

    /**
     * Empty rule used when a config bean has no display-empty bean.
     */
    private static final String NOT_DISPLAY_EMPTY = "0";

    private final Queue<T> mSrcList;

    /**
     * External Files table; reassigned before each folder query.
     */
    private Uri uri = MediaStore.Files.getContentUri(EXTERNAL);

    /**
     * Config beans keyed by the package name that getPkgByFolder returns; a package missing here
     * yields no result.
     */
    private HashMap<String, RecentSourceListBean> mRecentSourceListHashMap;

    /**
     * 用来存放已经追加过scan_tag查询条件的包名
     */
    private HashMap<String, String> mHasCheckedScanByTagMap;

    /**
     * Roots for the scan_tag clause; when null, no scan_tag clause is added.
     */
    private List<String> mMountedStoragePaths;

    /**
     * Cached count and time per lower-cased path, merged into the queried values in
     * updateFileNumAndFileTime.
     */
    private Map<String, RecentConfigSortBean> whitePathListMap;

    /**
     * 构造方法
     *
     * @param srcList 原始文件列表
     * @param resultCacheList 结果缓存列表
     */
    public ScanSourceBatchTask(Queue<T> srcList, Queue<M> resultCacheList) {
        super(resultCacheList);
        this.mSrcList = srcList;
    }

    @Override
    protected void doTask() {
        // Reloaded on every doTask, so each run uses the current config.
        mRecentSourceListHashMap = FileInfoHelper.getRecentConfigMap();
        // Fresh on each run, so the scan_tag clause is added at most once per package per run.
        mHasCheckedScanByTagMap = new HashMap<>();
        mMountedStoragePaths = PathManager.getInstance().getMountedStoragePaths();
        String cloneFilePath = PathManager.getInstance().getMountedPathForClone();
        // The clone path joins the mounted roots only when it is non-empty and the list exists.
        if (!TextUtils.isEmpty(cloneFilePath) && mMountedStoragePaths != null) {
            mMountedStoragePaths.add(cloneFilePath);
        }
        run();
        // Cleared however run ends: queue drained for all passes, cancel, or interrupt.
        mIsRunning = false;
    }

    private void run() {
        whitePathListMap = RecentFileUtil.getPathFileCacheMap();
        // With no source queue there is nothing to scan; the cache map above is still loaded.
        if (mSrcList == null) {
            return;
        }
        String path = "";
        int index = 0;
        // 克隆标志
        boolean cloneFlag = SPUtil.getHasPathForClone();
        // 找不到克隆路径忽略
        boolean isClonePath = PathManager.getInstance().getMountedPathForClone() != null;
        int notifyIndex = 0;
        // At most 10 passes. Each pass drains the queue and then sleeps 10 ms, so paths the
        // producer adds during those sleeps are still handled. Paths added after the tenth pass
        // are not read by this run.
        while (notifyIndex < 10) {
            notifyIndex++;
            while (!mSrcList.isEmpty()) {
                // Checked before each item, so a cancel takes effect between paths, not in the
                // middle of a query.
                if (!mIsRunning) {
                    return;
                }
                try {
                    // Any exception from the removal or the String cast ends the current pass and
                    // goes on to the sleep.
                    path = (String) mSrcList.remove();
                } catch (Exception exception) {
                    FilesLogger.e(TAG, "task run error");
                    break;
                }
                if (HiDiskCommonUtil.isNullOrEmpty(path)) {
                    continue;
                }
                String folderString = FileInfoHelper.getPkgByFolder(path, cloneFlag, isClonePath);
                if (TextUtils.isEmpty(folderString)) {
                    FilesLogger.i(TAG, "pkgName is null");
                    continue;
                }
                // Packages without a config entry are logged and skipped, producing no result.
                RecentSourceListBean recentSourceListBean = mRecentSourceListHashMap.get(folderString);
                if (recentSourceListBean == null) {
                    FilesLogger.i(TAG, "recentSourceListBean is null");
                    continue;
                } else {
                    String configSort = String.valueOf(recentSourceListBean.getConfigSort());
                    RecentConfigDisplayEmptyBean displayEmptyBean = recentSourceListBean.getDisplayEmptyBean();
                    // Example: a config with no display-empty bean gets "0"; otherwise its empty
                    // rules are copied.
                    String displayEmptyStr = displayEmptyBean != null ? displayEmptyBean.getEmptyRules() : NOT_DISPLAY_EMPTY;
                    RecentConfigSortBean sortBean = new RecentConfigSortBean();
                    sortBean.setDisplayEmpty(displayEmptyStr);
                    setShowInTop(configSort, sortBean);
                    // Placeholder suffixes are stripped so that the existence check uses a real
                    // directory.
                    String pathExit = checkPathExit(path);
                    if (!new File(pathExit).exists()) {
                        // A folder missing on disk still yields a result, but with no count or
                        // time set here.
                        add(path, sortBean, recentSourceListBean);
                    } else {
                        // 固定获取外部存储file表
                        uri = MediaStore.Files.getContentUri(EXTERNAL);
                        RecentConfigSortBean recentConfigSortBean = queryOneSourceFileCount(path, recentSourceListBean, folderString);
                        // index starts at 0 for each path, so it holds only this folder's queried
                        // count.
                        index = (int) (index + recentConfigSortBean.getFileNum());
                        // A non-positive time from the query becomes 0.
                        long fileModifyTime = recentConfigSortBean.getModifyTime() > 0 ? recentConfigSortBean.getModifyTime() : 0L;
                        updateFileNumAndFileTime(path, recentSourceListBean, sortBean, index, fileModifyTime);
                        // Reset so the next path does not carry this count over.
                        index = 0;
                    }
                }
            }
            try {
                // The pause gives the producer time to queue more paths. An interrupt ends the run
                // at once.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                FilesLogger.e(TAG, "localInterruptedException");
                return;
            }
        }
    }

    /**
     * 数量和时间赋值
     *
     * @param path 路径
     * @param recentSourceListBean 配置数据
     * @param sortBean 排序bean
     * @param index 文件数量
     * @param fileModifyTime 修改时间
     */
    private void updateFileNumAndFileTime(String path, RecentSourceListBean recentSourceListBean,
        RecentConfigSortBean sortBean, int index, long fileModifyTime) {
        // Lower-cases the path in the English locale to match the cache keys; nothing else about
        // the path changes.
        String pathWithNoSlash = path.toLowerCase(Locale.ENGLISH);
        if (whitePathListMap.containsKey(pathWithNoSlash)) {
            RecentConfigSortBean cacheSortBean = whitePathListMap.get(pathWithNoSlash);
            if (cacheSortBean != null) {
                // Example: the query finds 3 files at time 100 and the cache holds 2 files at time
                // 150, so fileNum becomes 5 and the time becomes 150.
                index = (int) (index + cacheSortBean.getFileNum());
                long cacheFileTime = cacheSortBean.getModifyTime();
                if (fileModifyTime < cacheFileTime) {
                    fileModifyTime = cacheFileTime;
                }
            }
        }
        sortBean.setFileNum(index);
        // A total of 0 files forces the time to 0, whatever was queried or cached.
        sortBean.setModifyTime(index == 0 ? 0L : fileModifyTime);
        add(path, sortBean, recentSourceListBean);
    }

    private void setShowInTop(String configSort, RecentConfigSortBean sortBean) {
        // 快速访问被移动过时不再使用配置的置顶值
        if (!RecentFileUtil.getQuickAccessMoved()) {
            sortBean.setShowInTop(configSort);
        } else {
            // "-1" replaces the configured top value once quick access has been moved.
            sortBean.setShowInTop("-1");
        }
    }

    @NonNull
    private String checkPathExit(String path) {
        String pathExit = path;
        // Example: "a/Tencent/MicroMsg/{uid}/video/" is cut at "{uid}/video" to
        // "a/Tencent/MicroMsg/".
        if (path.toLowerCase(Locale.getDefault()).contains("tencent/micromsg/{uid}/video")) {
            int videoPathIndex = path.toLowerCase(Locale.getDefault()).indexOf("{uid}/video");
            pathExit = path.substring(0, videoPathIndex);
        } else if (path.endsWith("*/")) {
            pathExit = path.substring(0, path.indexOf("*/"));
        }
        return pathExit;
    }

    /**
     * 通过配置文件中的包名以及文件后缀查询出要展示文件的文件信息
     */
    private RecentConfigSortBean queryOneSourceFileCount(String path, RecentSourceListBean tempSourceListBean,
                                                         String folderString) {
        RecentConfigSortBean resBean;
        StringBuilder queryStringBuilder = new StringBuilder();
        String baseSelection = QueryMediaDataDBHelper.buildBaseSourceSelection(path, tempSourceListBean);
        // With no base selection, an empty bean comes back and the caller adds its default count
        // and time.
        if (baseSelection == null) {
            return new RecentConfigSortBean();
        }
        queryStringBuilder.append(baseSelection);
        // Only files with a size above zero are counted.
        queryStringBuilder.append(" AND  (")
            .append(MediaStore.MediaColumns.SIZE)
            .append(" > 0 )");
        // 每个包名只追加一次scan_tag查询条件
        if (mMountedStoragePaths != null && !mHasCheckedScanByTagMap.containsKey(folderString)) {
            String tagSelection = RecentFileUtil.createSelection4ScanTag(tempSourceListBean, mMountedStoragePaths);
            if (!TextUtils.isEmpty(tagSelection)) {
                // Recorded only when the clause is non-empty, so an empty clause is retried on the
                // package's next path.
                mHasCheckedScanByTagMap.put(folderString, folderString);
                queryStringBuilder.append(tagSelection);
            }
        }
        resBean = QueryFileManager.queryRecentCountAndTime(null, uri, queryStringBuilder.toString(), folderString);
        return resBean;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    protected void doCancel() {
        // The flag is read only before taking an item. A run whose queue is empty keeps going
        // through its remaining sleeps and stops once its passes are used up.
        mIsRunning = false;
        super.doCancel();
    }
}
