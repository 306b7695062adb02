/*
 * Single-method callback that receives an integer menu item index on click.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

public interface MenuDialog$OnMenuClickListener {
    void onMenuClick(int baseItemIndex);
}
