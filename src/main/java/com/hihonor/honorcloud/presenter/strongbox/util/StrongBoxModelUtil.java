/*
 * Instance wrappers that each forward to a single getter on a MIME type, user, app info or box
 * file item. getFileSize and getFileSize1 both read the same item getter, so they always return
 * equal values.
 */
package com.hihonor.honorcloud.presenter.strongbox.util;

import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;

public class StrongBoxModelUtil {
    public int getResID(MimeType mimeType) {
        return mimeType.getResID();
    }

    public int getSortType(User user) {
        return user.getSortType();
    }

    public Drawable getAppIcon(FileHelperUtil.AppInfo appInfo) {
        return appInfo.getAppIcon();
    }

    public String getFileName(BoxLocalFileItem item) {
        return item.getFileName();
    }

    public String getFilePath(BoxLocalFileItem item) {
        return item.getFilePath();
    }

    /**
     * Reads getFileSize1 from the item, just as getFileSize1 below does.
     */
    public long getFileSize(BoxLocalFileItem item) {
        return item.getFileSize1();
    }

    /**
     * Reads the item's getLastModified1 value.
     */
    public long getLastModified(BoxLocalFileItem liItem) {
        return liItem.getLastModified1();
    }

    public long getFileSize1(BoxLocalFileItem item) {
        return item.getFileSize1();
    }
}
