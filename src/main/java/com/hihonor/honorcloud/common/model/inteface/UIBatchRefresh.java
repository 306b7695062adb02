package com.hihonor.honorcloud.common.model.inteface;

import app.filecache.FileCache;

import java.util.ArrayList;

/**
 * 遍历文件过程中分批更新ui
 *
 */
public interface UIBatchRefresh {
    /**
     * 刷新回调
     *
     * @param fileItems  文件列表
     * @param isComplete 是否完成
     * @param isCache    数据来源，是否是缓存数据
     */
    void refresh(ArrayList<FileCache> fileItems, boolean isComplete, boolean isCache);
}
