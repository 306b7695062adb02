/*
 * Holds display data for one app: its name, a path, an icon URL, an already loaded Drawable icon
 * and an install flag. Each field is written and read back unchanged through its own getter and
 * setter, and no method here links the icon URL to the Drawable.
 */
package com.hihonor.honorcloud.common.view.adapter;

import android.graphics.drawable.Drawable;

/**
 * 应用信息
 *
 */

public class DownloadAppInfo {
    private String appName;
    /**
     * Starts false until setInstall is called. It is read back through getInstall, not isInstall.
     */
    private boolean isInstall = false;
    private String appPath;
    private String appIconURl;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean getInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppIconURl(String appIconURl) {
        this.appIconURl = appIconURl;
    }

    public String getAppIconURl() {
        return appIconURl;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
