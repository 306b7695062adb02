package com.hihonor.honorcloud.common.presenter.interfaces;

import java.util.ArrayList;

import model.FileItem;

/**
 * 最近删除监听器
 *
 */
public interface RecentlyDeletedListener {
    /**
     * 查询最近删除的回调
     *
     * @param fileItemArrayList fileItemArrayList
     */
    void queryRecentlyDeletedCallBack(ArrayList<FileItem> fileItemArrayList);

    /**
     * 确定完成监听
     *
     * @param isDelete isDelete
     * @param isFinish isFinish
     * @param fileItem fileItem
     */
    void doRestoreOrDeleteListener(boolean isDelete, boolean isFinish, FileItem fileItem);

    /**
     * 移除删除时间超过30天的文件监听
     *
     * @param fileItemArrayList fileItemArrayList
     * @param isFinish          isFinish
     */
    void removeGreaterThanThirtyDaysListener(ArrayList<FileItem> fileItemArrayList, boolean isFinish);

    /**
     * 执行卸载后监听
     *
     * @param fileItemArrayList fileItemArrayList
     */
    void doAfterCardUnmounted(ArrayList<FileItem> fileItemArrayList);
}
