/*
 * Callbacks for a more-menu button, its menu item clicks and a back action.
 */
package com.huawei.appgallery.drive.docs.interfaces;

import android.view.MenuItem;

public interface MenuMoreListener {
    void onClickMenuMore();
    void onMenuItemClick(MenuItem menuItem);
    void onClickBack();
}
