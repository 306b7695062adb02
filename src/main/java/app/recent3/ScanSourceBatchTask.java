/*
 * Scans source folders of apps for recent files. getPayload loads the package-to-source config,
 * the mounted storage paths and any clone mount path, and then runs scanSources. scanSources
 * drains queue2 of folder paths for up to ten passes and maps each path to a package and its
 * RecentSourceListBean. It builds a sort bean from that source bean's sort and display-empty
 * settings. Folders that are missing are queued as they are. Existing folders are counted through
 * a MediaStore query, merged with stored sort statistics in fillFileStats, and then queued, so
 * every matched path lands in the inherited result queue. Setting running to false, whether
 * through getSortOrder or at the end of getPayload, stops the drain at its next check.
 */
package app.recent3;

import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.model.been.recent.RecentConfigDisplayEmptyBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

import app.cache2.RecentFileUtil;
import app.category.RecentSelectionBuilder;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import app.file.FileInfoHelper;
import app.util3.CloudPrefs;
import org.apache.commons.lang3.StringUtils;

public class ScanSourceBatchTask<T, M> extends QueuedScanTask {

    public final Queue<T> queue2;
    public Uri contentUri = MediaStore.Files.getContentUri("external");

    public List<String> extraPaths;
    /**
     * Maps package name to its source config; filled by getPayload, so scanSources depends on
     * getPayload running first.
     */
    public HashMap<String, RecentSourceListBean> sourceMap;
    /**
     * Records packages whose extra-storage tag selection was already added, so the selection is
     * appended only once per payload run.
     */
    public HashMap<String, String> addedKeys;

    /**
     * Stored per-path statistics keyed by lower-cased path; fillFileStats merges them into fresh
     * query results.
     */
    public Map<String, RecentConfigSortBean> sortConfigMap;


    @Override
    public void getSortOrder() {
        // Stops a running scanSources loop at its next check of running.
        this.running = false;
        super.getSortOrder();
    }

    @Override
    public void getPayload() {
        sourceMap = FileInfoHelper.getRecentConfigMap();
        // A fresh map each run lets every package add its tag selection again.
        addedKeys = new HashMap<>();

        this.extraPaths = StoragePathManager.getInstance().getMountedStoragePaths();
        String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
        // The clone path is only added when the mounted path list exists.
        if (!TextUtils.isEmpty(cloneMountPath) && this.extraPaths != null) {
            this.extraPaths.add(cloneMountPath);
        }

        scanSources();
        this.running = false;
    }

    private void scanSources() {
        sortConfigMap = RecentFileUtil.getScanPathSortMap();

        if (queue2 == null) {
            return;
        }
        boolean isHasPathForClone = CloudPrefs.isHasPathForClone();
        boolean hasParseCloneDataPath = StoragePathManager.getInstance().getCloneMountPath() != null;

        // Up to ten passes, each draining whatever queue2 holds and then sleeping 10 ms, so paths
        // added during a pass can still be handled.
        for (int j = 0; j < 10; j++) {

            while (!this.queue2.isEmpty()) {
                if (!this.running) {
                    return;
                }
                String path;
                try {
                    // A failed remove or cast to String ends only the current pass; the loop then
                    // sleeps and moves to the next pass.
                    path = (String) this.queue2.remove();
                } catch (Exception e) {
                    FileLog.error("ScanSourceBatchTask", "task run error");
                    break;
                }

                if (!StringUtils.isBlank(path)) {
                    String pkgName = FileInfoHelper.getPkgByFolder(path, isHasPathForClone, hasParseCloneDataPath);
                    if (TextUtils.isEmpty(pkgName)) {
                        FileLog.info("ScanSourceBatchTask", "pkgName is null");
                    } else {
                        RecentSourceListBean recentSourceListBean = sourceMap.get(pkgName);

                        if (recentSourceListBean == null) {
                            FileLog.info("ScanSourceBatchTask", "recentSourceListBean is null");
                        } else {
                            String sortValue = String.valueOf(recentSourceListBean.getConfigSort());
                            RecentConfigDisplayEmptyBean configDisplayEmptyBean = recentSourceListBean.getDisplayEmptyBean();
                            // Empty-display rule defaults to "0" when the source has no
                            // display-empty config.
                            String displayEmpty = "0";
                            if (configDisplayEmptyBean != null) {
                                displayEmpty = configDisplayEmptyBean.getEmptyRules();
                            }
                            RecentConfigSortBean recentConfigSortBean = new RecentConfigSortBean();
                            recentConfigSortBean.setDisplayEmpty(displayEmpty);
                            applyTopOrder(sortValue, recentConfigSortBean);

                            String normalizedPath = normalizePath(path);
                            // A missing folder is still queued, carrying only the display-empty
                            // and top-order values, with no file count or time set here.
                            if (!new File(normalizedPath).exists()) {
                                enqueue(path, recentConfigSortBean, recentSourceListBean);
                            } else {
                                this.contentUri = MediaStore.Files.getContentUri("external");
                                RecentConfigSortBean statsBean = queryFiles(path, recentSourceListBean, pkgName);
                                int fileCount = (int) statsBean.getFileNum();
                                long modifyTime = statsBean.getModifyTime();
                                // A non-positive modify time from the query is treated as 0.
                                long latestModifyTime = 0;
                                if (modifyTime > 0) {
                                    latestModifyTime = modifyTime;
                                }
                                fillFileStats(path, recentSourceListBean, recentConfigSortBean, fileCount, latestModifyTime);
                            }
                        }
                    }
                }
            }

            try {
                // An interrupt during the pause ends the whole scan.
                Thread.sleep(10);
            } catch (InterruptedException localInterruptedException) {
                FileLog.error("ScanSourceBatchTask", "localInterruptedException");
                return;
            }
        }
    }

    @NonNull
    public final String normalizePath(String path) {
        String lowerCasePath = path.toLowerCase(Locale.getDefault());
        String normalized = path;
        if (lowerCasePath.contains("tencent/micromsg/{uid}/video")) {
            normalized = path.substring(0, lowerCasePath.indexOf("{uid}/video"));
        } else if (path.endsWith("*/")) {
            normalized = path.substring(0, path.indexOf("*/"));
        }
        return normalized;
    }

    public ScanSourceBatchTask(Queue<T> queue2, Queue<M> queue) {
        super(queue);
        this.queue2 = queue2;

    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Builds a MediaStore selection from the category rule plus "_size > 0", so empty files are
     * not counted. It then returns the count and latest time that
     * QueryFileManager.queryRecentCountAndTime reports for that selection.
     */
    public final RecentConfigSortBean queryFiles(String path, RecentSourceListBean recentSourceListBean,
                                            String pkgName) {
        StringBuilder whereAppend = new StringBuilder();
        String categorySelection = RecentSelectionBuilder.buildSelection(path, recentSourceListBean);
        if (categorySelection == null) {
            // No category selection means no query, and a new empty bean is returned.
            return new RecentConfigSortBean();
        }

        whereAppend.append(categorySelection);


        whereAppend.append(" AND  (").append("_size").append(" > 0 )");
        // 扫描特殊目录
        if (this.extraPaths != null && !this.addedKeys.containsKey(pkgName)) {
            String tagSelection = RecentFileUtil.buildScanTagSelection(recentSourceListBean,
                    this.extraPaths);
            if (!TextUtils.isEmpty(tagSelection)) {
                this.addedKeys.put(pkgName, pkgName);
                whereAppend.append(tagSelection);
            }
        }

        return QueryFileManager.queryRecentCountAndTime(null, this.contentUri,
                whereAppend.toString(), pkgName);
    }

    /**
     * With quick access sorting on, every source gets -1 as its top value; otherwise it gets the
     * configured sort value.
     */
    public final void applyTopOrder(String strConfigSort, RecentConfigSortBean configSortBean) {
        if (!RecentFileUtil.isQuickAccessSorted()) {
            configSortBean.setShowInTop(strConfigSort);
            return;
        }
        configSortBean.setShowInTop(String.valueOf(-1));
    }

    /**
     * Adds the stored file count for the same lower-cased path and keeps the later of the two
     * modify times. Example: a query giving 3 files at time 100 plus a stored 2 files at time 150
     * yields 5 files at time 150.
     */
    public final void fillFileStats(String path, RecentSourceListBean recentSourceListBean,
                               RecentConfigSortBean configSortBean, int fileCount, long latestModifyTime) {
        String lowerPath = path.toLowerCase(Locale.ENGLISH);
        int totalFileCount = fileCount;
        long totalModifyTime = latestModifyTime;
        if (this.sortConfigMap.containsKey(lowerPath)) {
            RecentConfigSortBean cfgBean = this.sortConfigMap.get(lowerPath);
            if (cfgBean != null) {
                totalFileCount = (int) (fileCount + cfgBean.getFileNum());
                long additionalLatestModifyTime = cfgBean.getModifyTime();
                if (latestModifyTime < additionalLatestModifyTime) {
                    totalModifyTime = additionalLatestModifyTime;
                }
            }
        }

        configSortBean.setFileNum(totalFileCount);

        // A total of zero files forces the modify time to 0, even if a time was found.
        if (totalFileCount == 0) {
            totalModifyTime = 0;
        }

        configSortBean.setModifyTime(totalModifyTime);

        enqueue(path, configSortBean, recentSourceListBean);
    }
}
