/*
 * Contract for a menu group: it reports its items, their count, its GroupType and whether it is
 * multi-select or single, and the nested listener receives the MoreItem that was clicked.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

/**
 * 组
 */
public interface MoreGroupInter {

    public interface OnMoreMenuItemClickListener {
        void onItemClick(MoreItem item);
    }

    public enum GroupType {
        TYPE_VIEW,   //视图
        TYPE_SORT,   //排序
        TYPE_SETTING,//设置
        TYPE_DELETE,//删除
        TYPE_CREATE,//创建
        TYPE_FILTER_SUG,//筛选建议
        TYPE_FILTER_TYPE,//筛选文件类型
        TYPE_OFFICE,
        TYPE_DETAILS_CARD;

        /**
         * Builds a new array on each call, listing every constant in declaration order.
         */
        public static GroupType[] getAll() {
            GroupType[] types = {TYPE_VIEW, TYPE_SORT, TYPE_SETTING, TYPE_DELETE, TYPE_CREATE, TYPE_FILTER_SUG, TYPE_FILTER_TYPE, TYPE_OFFICE, TYPE_DETAILS_CARD};
            return types;
        }
    }

    int getNum();

    ArrayList<MoreItem> getList();

    boolean isMultiSelect();

    boolean isSingle();

    GroupType getType();
}
