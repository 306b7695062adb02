/*
 * A PopupMenu that passes item clicks to a CustomMenuMore listener and tracks its own visibility
 * in the public isShow flag. showPopupMenu inflates the given menu, registers this menu with
 * HiDiskCommonUtil while it is open, and can sort the items before showing them. A dismiss
 * listener then clears the registration and resets the flag.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.logic.menu.help.MenuHelper;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;

/**
 * 显示菜单弹窗
 *
 */
public class CustomPopupMenu extends PopupMenu implements PopupMenu.OnMenuItemClickListener {
    private CustomMenuMore mListener;
    /**
     * Set to true after show() and back to false in the dismiss listener.
     */
    public Boolean isShow = false;

    /**
     * PopupMenu
     *
     * @param context context
     * @param anchor anchor
     * @param listener listener
     */
    public CustomPopupMenu(Context context, View anchor, CustomMenuMore listener) {
        super(context, anchor);
        mListener = listener;
    }

    /**
     * showPopupMenu
     *
     * @param menuRes 菜单资源ID
     * @param isSort 是否排序
     */
    public void showPopupMenu(int menuRes, boolean isSort) {
        inflate(menuRes);
        setOnMenuItemClickListener(this);
        HiDiskCommonUtil.setMenu(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                HiDiskCommonUtil.setMenu(null);
                dismiss();
                isShow = false;
            }
        });

        // The menu goes to MenuHelper for sort processing only when isSort is true, and this
        // happens before it is shown.
        if (isSort) {
            MenuHelper.procSortMenuInfo(getMenu(), 10);
        }
        show();
        isShow = true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        mListener.onMenuItemClick(item);
        // The click is always passed on, then reported as not consumed. mListener must not be
        // null, or this throws NullPointerException.
        return false;
    }
}
