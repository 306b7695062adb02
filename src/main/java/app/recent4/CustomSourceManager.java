/*
 * Keeps an in-memory map of source entries keyed by package name, where a custom folder source is
 * keyed by a fixed prefix plus its folder path. Adding or removing a source updates the map at
 * once and then queues a RecentSourceTask on the scan thread pool: mode 1 for additions and mode 2
 * for removals. New custom sources get sort values counting down from firstPosition. After a bulk
 * replace, updateFirstPosition recomputes firstPosition so that the next value is smaller than
 * every stored sort value.
 */
package app.recent4;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.file3.CommonFileHelper;
import app.log3.FileLog;
import recent.task.RecentSourceTask;

public class CustomSourceManager {
    private final static String TAG = "CustomSourceManager";

    /**
     * Prepended to a folder path to form its map key, so "/storage/x/Docs" is stored under
     * "CUSTOM_SOURCE:/storage/x/Docs", apart from package-named entries.
     */
    public final static String CUSTOM_SOURCE_PREFIX = "CUSTOM_SOURCE:";

    public static volatile CustomSourceManager instance = null;
    /**
     * Next sort value to hand out; it starts at -2 and only decreases until updateFirstPosition
     * resets it.
     */
    public int firstPosition = -2;
    /**
     * Keyed by getPkgName, so putting a bean whose key already exists replaces the earlier bean.
     */
    public final HashMap<String, SourceBean> sourceBeans = new HashMap<>();

    public static CustomSourceManager getInstance() {
        if (instance == null) {
            synchronized (CustomSourceManager.class) {
                if (instance == null) {
                    instance = new CustomSourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * The map is updated on the calling thread before the single-element task list is handed to
     * the scan pool with mode 1.
     */
    public void addSource(SourceBean sourceBean) {
        sourceBeans.put(sourceBean.getPkgName(), sourceBean);
        ArrayList<SourceBean> taskSources = new ArrayList<>();
        taskSources.add(sourceBean);
        CommonFileHelper.executeOnScanThreadPool(new RecentSourceTask(taskSources, 1));
    }

    public void addCustomSource(String targetPath) {
        SourceBean sourceBean = new SourceBean();
        // Display name is the text after the last slash, so "/a/b/Music" gives "Music"; with no
        // slash, lastIndexOf returns -1 and the whole path is used.
        sourceBean.setDisplayName(targetPath.substring(targetPath.lastIndexOf("/") + 1));
        sourceBean.setPkgName(CUSTOM_SOURCE_PREFIX + targetPath);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(targetPath);
        sourceBean.setSourceFolder(paths);
        // Each call consumes one sort value: the first custom source gets -2, the next -3, and so
        // on.
        sourceBean.setSort(nextSortPosition());
        sourceBeans.put(sourceBean.getPkgName(), sourceBean);
        ArrayList<SourceBean> taskSources = new ArrayList<>();
        taskSources.add(sourceBean);
        CommonFileHelper.executeOnScanThreadPool(new RecentSourceTask(taskSources, 1));
    }

    public boolean hasCustomSource(String targetPath) {
        // Matches only the exact path string given to addCustomSource, because the key is the
        // prefix plus that string.
        return sourceBeans.get(CUSTOM_SOURCE_PREFIX + targetPath) != null;
    }

    public int nextSortPosition() {
        // Post-decrement returns the current value, then lowers the field, e.g. returns -2 and
        // leaves -3.
        return firstPosition--;
    }


    /**
     * The parameter shadows the field, so this.sourceBeans is the map; no task is queued here, and
     * firstPosition is recomputed so later custom sources don't reuse loaded sort values.
     */
    public void replaceAllSources(List<SourceBean> sourceBeans) {
        this.sourceBeans.clear();
        sourceBeans.forEach(this::putSource);
        updateFirstPosition();
    }

    public final void putSource(SourceBean sourceBean) {
        sourceBeans.put(sourceBean.getPkgName(), sourceBean);
    }

    public void removeCustomSource(SourceBean sourceBean) {
        FileLog.info(TAG, "removeCustomSource: " + sourceBean.getPkgName());
        sourceBeans.remove(sourceBean.getPkgName());
        ArrayList<SourceBean> taskSources = new ArrayList<>();
        taskSources.add(sourceBean);
        // Same single-element task pattern as additions, but mode 2, after the bean is dropped
        // from the map.
        CommonFileHelper.executeOnScanThreadPool(new RecentSourceTask(taskSources, 2));
    }

    public void updateFirstPosition() {
        firstPosition = -2;
        for (SourceBean bean : sourceBeans.values()) {
            // Trace for sorts {0, -5, -3}: start -2; 0 leaves it; -5 makes it -6; -3 leaves -6. If
            // every sort is above -2, it stays -2.
            if (firstPosition >= bean.getSort()) {
                firstPosition = bean.getSort() - 1;
            }
        }
        FileLog.info(TAG, "firstPosition: " + firstPosition);
    }
}
