package com.hihonor.honorcloud.common.view.widget;

/**
 * 排序回调 根据from和to进行交换 进行拖动代替操作
 * */
public interface DragSortListener {
    /**
     * 根据from和to进行交换
     *
     * @param from  来源
     * @param to  目标地址
     */
    void onSwap(int from, int to);
}
