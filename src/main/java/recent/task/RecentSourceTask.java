/*
 * Applies a batch of recent-source records when run. Mode 1, the default, saves them and then asks
 * the widget manager to refresh; mode 2 deletes each stored record by package name; any other mode
 * does nothing.
 */
package recent.task;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.sourcebean.SourceBeanUtils;
import app.widget.FileWidgetManager;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * 存储最近源的任务线程类
 */
public class RecentSourceTask implements Runnable {
    /**
     * 添加最近源任务
     */
    private static final int ACTION_ADD_SOURCE = 1;

    /**
     * 删除最近源任务
     */
    private static final int ACTION_REMOVE_SOURCE = 2;

    private ArrayList<SourceBean> sources;

    private int mode = ACTION_ADD_SOURCE;

    public RecentSourceTask(ArrayList<SourceBean> sources) {
        this.sources = sources;
    }

    /**
     * 任务构造函数
     *
     * @param sources 数据源
     * @param mode 任务类型
     */
    public RecentSourceTask(ArrayList<SourceBean> sources, int mode) {
        this.sources = sources;
        this.mode = mode;
    }

    /**
     * Deletes by the bean's package name; a null source throws a NullPointerException.
     */
    public static void cleanPackage(SourceBean source) {
        SourceBeanUtils.deleteSourceBean(source.getPkgName());
    }

    @Override
    public void run() {
        // A null or empty list ends the task without saving, deleting or refreshing widgets.
        if (this.sources == null || this.sources.size() == 0) {
            return;
        }
        // Loops over a copy taken here, so later changes to the caller's list do not affect this
        // run.
        ArrayList<SourceBean> tmp = new ArrayList<>(this.sources);
        switch (mode) {
            case ACTION_ADD_SOURCE:
                SourceBeanUtils.saveSourceBeans(tmp, true);
                FileWidgetManager.getInstance(AppManager.getInstance().getContext()).notifyWidgetRefresh(true);
                break;
            case ACTION_REMOVE_SOURCE:
                tmp.forEach((Consumer<SourceBean>) RecentSourceTask::cleanPackage);
                break;
            default:
                break;
        }
    }
}
