package com.hihonor.honorcloud.common.model.been;

/**
 * An app that opens a file type: its package, whether it is the default opener, and whether the
 * user chose it.
 */
public class AppInfo {
    private String packageName;

    private boolean isDefault;

    private boolean choose;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
