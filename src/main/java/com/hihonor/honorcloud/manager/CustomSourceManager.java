/*
 * Keeps an in-memory registry of quick-access source entries keyed by package name, and pushes
 * each change to a QuickAccessUpdateStateTask on a worker thread. Adds use mode 1 and removals use
 * mode 2. Entries created from a folder path get the key prefix "CUSTOM_SOURCE:" and a sort value
 * from a counter. The counter starts at -2 and only moves downward, so each new custom entry sorts
 * before the earlier ones. init replaces the whole map and recomputes that counter from the loaded
 * sorts, so it should run before paths are added.
 */
package com.hihonor.honorcloud.manager;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.task.quickaccess.QuickAccessUpdateStateTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义来源入口管理类
 *
 */
public class CustomSourceManager {
    private static final String TAG = "CustomSourceManager";

    private static volatile CustomSourceManager instance;

    /**
     * Keyed by SourceBean package name; putting a bean whose key is already present replaces the
     * earlier entry.
     */
    private final HashMap<String, SourceBean> pathBeanHashMap = new HashMap<String, SourceBean>();

    /**
     * Next sort value to hand out; stays at or below -2.
     */
    private int firstPosition = -2;

    /**
     * Description: 用于获取分类存储最新的来源坐标
     *
     * @return int 最新的位置
     */
    public int getFirstPosition() {
        // Post-decrement returns the current value and then lowers it, so successive calls yield
        // -2, -3, -4 from a fresh counter.
        return firstPosition--;
    }

    /**
     * Description: 重置sort的值
     */
    public void resetFirstPosition() {
        // Ends at min(-2, smallest sort - 1). For example, sorts {5, -4, -2} give -2, then -5 at
        // the -4 bean, and -5 stays; sorts {-1} leave -2. The result does not depend on HashMap
        // iteration order.
        firstPosition = -2;
        for (SourceBean bean : pathBeanHashMap.values()) {
            if (firstPosition >= bean.getSort()) {
                firstPosition = bean.getSort() - 1;
            }
        }
        FilesLogger.i(TAG, "firstPosition: " + firstPosition);
    }

    /**
     * 获取实例
     *
     * @return instance
     */
    public static CustomSourceManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the synchronized block.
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
     * 初始化数据
     *
     * @param list 自定义来源数据
     */
    public void init(List<SourceBean> list) {
        // Clearing first makes init a full replacement rather than a merge; a null list throws
        // before the counter is reset.
        pathBeanHashMap.clear();
        list.forEach(bean -> {
            pathBeanHashMap.put(bean.getPkgName(), bean);
        });
        // The counter is rebuilt after loading, so new custom entries land below every loaded
        // sort.
        resetFirstPosition();
    }

    /**
     * 添加自定义来源
     *
     * @param bean 来源bean
     */
    public void addCustomSource(SourceBean bean) {
        pathBeanHashMap.put(bean.getPkgName(), bean);
        ArrayList<SourceBean> list = new ArrayList<>();
        list.add(bean);
        // Mode 1 is the add path; the task receives a one-element list holding only this bean.
        CommonFileHelper.executeThread(
                new QuickAccessUpdateStateTask(list, 1));
    }

    /**
     * 添加自定义来源
     *
     * @param sourceFolder 地址
     */
    public void addCustomSource(String sourceFolder) {
        SourceBean bean = new SourceBean();
        // Display name is the last path segment: "/a/b/Music" gives "Music". A path without "/"
        // gives lastIndexOf -1, so the whole string is used.
        bean.setDisplayName(sourceFolder.substring(sourceFolder.lastIndexOf("/") + 1));
        // This prefix is the same one checkCustomSourceExit prepends, so both must change
        // together.
        bean.setPkgName("CUSTOM_SOURCE:" + sourceFolder);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(sourceFolder);
        bean.setSourceFolder(paths);
        // Takes a fresh, lower sort value, so the newest folder source sorts first.
        bean.setSort(getFirstPosition());
        pathBeanHashMap.put(bean.getPkgName(), bean);
        ArrayList<SourceBean> list = new ArrayList<>();
        list.add(bean);
        // Unlike the bean overload, this add runs on the category-storage query executor rather
        // than executeThread.
        CommonFileHelper.executeQueryCategoryStorageThread(
                new QuickAccessUpdateStateTask(list, 1));
    }

    /**
     * 移除自定义来源
     *
     * @param bean 自定义来源bean
     */
    public void removeCustomSource(SourceBean bean) {
        FilesLogger.i(TAG, "removeCustomSource: " + bean.getPkgName());
        pathBeanHashMap.remove(bean.getPkgName());
        ArrayList<SourceBean> list = new ArrayList<>();
        list.add(bean);
        // Mode 2 is the removal path; the bean is removed from the map before the task is queued.
        CommonFileHelper.executeThread(
                new QuickAccessUpdateStateTask(list, 2));
    }

    /**
     * 移除自定义来源
     *
     * @param sourcePkgName 自定义来源名
     */
    public void removeCustomSource(String sourcePkgName) {
        pathBeanHashMap.remove(sourcePkgName);
        ArrayList<SourceBean> list = new ArrayList<>();
        // The task receives a bean that carries only the package name, so any other field it reads
        // is unset.
        SourceBean bean = new SourceBean();
        bean.setPkgName(sourcePkgName);
        list.add(bean);
        CommonFileHelper.executeThread(
                new QuickAccessUpdateStateTask(list, 2));
    }

    /**
     * 检查自定义来源是否存在
     *
     * @param sourcePkgName 自定义来源名
     * @return 结果
     */
    public boolean checkCustomSourceExit(String sourcePkgName) {
        // The argument is the folder path without the prefix; the check matches only entries
        // created with the "CUSTOM_SOURCE:" key form.
        return pathBeanHashMap.get("CUSTOM_SOURCE:" + sourcePkgName) != null;
    }
}
