/*
 * Runnable that applies a snapshot of SourceBeans to the source bean database. In update mode it
 * writes all the beans and then asks the widget manager to refresh. In delete mode it deletes each
 * bean's entry by package name.
 */
package com.hihonor.honorcloud.presenter.file.task.quickaccess;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.sourcebean.SourceBeanPresenter;
import com.hihonor.honorcloud.view.widget.card.utils.FileManagerWidgetManager;

import java.util.ArrayList;

/**
 *  快速访问管理有2个功能
 **/
public class QuickAccessUpdateStateTask implements Runnable {
    // 更新信息
    public static final int MODE_UPDATE = 1;
    // 删除信息
    public static final int MODE_DELETE = 2;
    /**
     * Caller's list; run copies it before use.
     */
    private ArrayList<SourceBean> sourceBeanArrayList;

    /**
     * 默认是更新操作
     */
    private int mode = MODE_UPDATE;
    /**
     * This constructor leaves the mode at MODE_UPDATE.
     */
    public QuickAccessUpdateStateTask(ArrayList<SourceBean> sourceBeanArrayList) {
        this.sourceBeanArrayList = sourceBeanArrayList;
    }
    public QuickAccessUpdateStateTask(ArrayList<SourceBean> sourceBeanArrayList,int mode) {
        this.sourceBeanArrayList = sourceBeanArrayList;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A null or empty list ends the run with no database or widget call.
        if (sourceBeanArrayList == null || sourceBeanArrayList.size() == 0) {
            return;
        }
        // Shallow copy, so changes the caller makes to its list after this point do not affect
        // this run.
        ArrayList<SourceBean> sourceBeans = new ArrayList<>(sourceBeanArrayList);
        // A mode other than MODE_UPDATE or MODE_DELETE does nothing.
        switch (this.mode) {
            case MODE_UPDATE:
                SourceBeanPresenter.updateSourceBeanDb(sourceBeans,true);
                // The widget refresh happens only after updates, never after deletes.
                FileManagerWidgetManager.getInstance(AppManager.getInstance().getApplicationContext()).notifyWidgetRefresh(true);
                break;
            case MODE_DELETE:
                // One database delete per bean, keyed by its package name.
                sourceBeans.forEach(bean -> {
                    SourceBeanPresenter.deleteSourceBeanDb(bean.getPkgName());
                });
                break;
        }
    }
}
