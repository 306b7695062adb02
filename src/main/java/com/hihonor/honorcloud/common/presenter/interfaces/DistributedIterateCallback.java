package com.hihonor.honorcloud.common.presenter.interfaces;

import java.util.Iterator;

/**
 * 遍历分布式数据的回调
 *
 */
public interface DistributedIterateCallback<T> {
    /**
     * 遍历分布式设备的回调
     *
     * @param index    数据项的下标值
     * @param item     数据项的数据
     * @param iterator 数据集的迭代器
     * @return 结束遍历会返回true
     */
    boolean next(int index, T item, Iterator<T> iterator);
}
