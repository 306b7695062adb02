package com.hihonor.honorcloud.common.model.inteface;

import app.filecache.FileCache;

import java.util.ArrayList;

/**
 * 批量刷新ui
 *
 */
public interface UIBatchByCacheRefresh {
    /**
     * 刷新
     * @param fileItems 文件列表
     * @param isComplete 是否完成
     * @param  isCache 是否是缓存数据
     * @param cacheGeneration 缓存代次
     */
    void refresh(ArrayList<FileCache> fileItems, boolean isComplete,boolean isCache,int cacheGeneration);
}
