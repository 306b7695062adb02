package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * 分布式回调管理
 *
 */
public interface DistributedCallBackHolder<T> {
    /**
     * 增加
     *
     * @param callback 回调的泛型
     */
    void add(T callback);

    /**
     * 删除
     *
     * @param callback 回调的泛型
     * @return true 成功，false 失败
     */
    boolean remove(T callback);

    /**
     * 遍历
     *
     * @param iterateCallback 函数
     * @return true 成功，false 失败
     */
    boolean foreach(DistributedIterateCallback<T> iterateCallback);

    /**
     * 可以删除数据的遍历
     *
     * @param iterateCallback 遍历回调
     * @return true 成功，false 失败
     */
    boolean foreachReserve(DistributedIterateCallback<T> iterateCallback);
}
