package com.hihonor.honorcloud.common.presenter.interfaces;

import app.task.FileTask;

/**
 * 回收站删除进度观察者
 *
 */
public interface RecentlyDeleteProgressObserver {
    /**
     * 初始化进度条
     *
     * @param progress         进度
     * @param submitFileNumber 文件数量
     * @param fileTask         文件任务
     */
    void initProgress(int progress, int submitFileNumber, FileTask fileTask);

    /**
     * 刷新进度
     *
     * @param progress         progress
     * @param submitFileNumber submitFileNumber
     * @param isRecycler       isRecycler
     * @param fileTask         fileTask
     */
    void refreshProgress(int progress, int submitFileNumber, boolean isRecycler, FileTask fileTask);

    /**
     * 完成进度条
     *
     * @param progress         progress
     * @param submitFileNumber submitFileNumber
     * @param isRecycler       isRecycler
     * @param fileTask         fileTask
     */
    void finishProgress(int progress, int submitFileNumber, boolean isRecycler, FileTask fileTask);

    /**
     * external设备移除
     *
     * @param progress         progress
     * @param submitFileNumber submitFileNumber
     * @param fileTask         fileTask
     */
    void externalDeviceRemoved(int progress, int submitFileNumber, FileTask fileTask);

    /**
     * 停止进度
     *
     * @param progress         progress
     * @param submitFileNumber submitFileNumber
     * @param fileTask         fileTask
     */
    void stopProgress(int progress, int submitFileNumber, FileTask fileTask);
}
