package com.hihonor.honorcloud.common.presenter.interfaces;

import java.util.ArrayList;

import app.cloudfile.FileModel;
import app.recycle.result.RecycleListResult;
import app.recycle.result.RecycleOperationResult;

/**
 * 回收站操作监听器
 *
 */
public interface RecycleOperateListener {
    /**
     * 获取回收列表
     *
     * @param recycleListResult 回收站列表结果
     */
    void onGetRecycleList(RecycleListResult recycleListResult);

    /**
     * 恢复回收列表
     *
     * @param recycleOperationResult 恢复回收操作结果
     * @param isFinish               isFinish
     */
    void onRevertRecycleList(RecycleOperationResult recycleOperationResult,
                             boolean isFinish);

    /**
     * 删除回收列表
     *
     * @param recycleOperationResult 回收结果
     * @param isFinish               isFinish
     */
    void onDeleteRecycleList(RecycleOperationResult recycleOperationResult, boolean isFinish);

    /**
     * 回收列表获取同步
     *
     * @param recycleListResult 回收列表
     */
    void onGetRecycleListSync(ArrayList<FileModel> recycleListResult);

    /**
     * 刷新回收进度
     *
     * @param progress 进度
     * @param isFinish isFinish
     */

    void onRefreshRecycleProgress(int progress, int isFinish);
}
