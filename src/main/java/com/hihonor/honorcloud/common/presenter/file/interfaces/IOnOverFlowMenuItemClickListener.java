package com.hihonor.honorcloud.common.presenter.file.interfaces;

import android.content.Context;

import java.io.File;

/**
 * 子菜单每项的点击拦截处理
 *
 */
public interface IOnOverFlowMenuItemClickListener {

    /**
     * 根据子菜单点击项来拦截相应的处理，如果返回true, 则表示拦截；false，则不拦截
     *
     * @param context      返回触发事件的context，
     * @param path         要操作的文件
     * @param menuItemName 点击的菜单名称
     * @return true, 拦截；false,不拦截
     */
    boolean onMenuItemClick(Context context, File path, String menuItemName);
}
