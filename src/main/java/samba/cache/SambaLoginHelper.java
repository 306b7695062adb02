/*
 * Maps FileNode fields to the login values SambaCache uses: name as host, key as user field and
 * address as password. The safe getters turn null or empty fields into an empty string, so cache
 * keys are always built from strings.
 */
package samba.cache;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import file.list.FileNode;

public class SambaLoginHelper {
    public Context getContext() {
        return AppManager.getInstance().getContext();
    }

    public String getSafeHost(FileNode file) {
        return TextUtils.isEmpty(file.getName()) ? "" : file.getName();
    }

    public String getSafeUser(FileNode file) {
        return TextUtils.isEmpty(file.getKey()) ? "" : file.getKey();
    }

    public String getSafePassword(FileNode file) {
        return TextUtils.isEmpty(file.getAddress()) ? "" : file.getAddress();
    }

    public String getRawPassword(FileNode file) {
        return file.getAddress();
    }

    public String getRawUsername(FileNode file) {
        return file.getUser();
    }

    public boolean isRememberPassword(FileNode file) {
        return file.isSelected();
    }

    /**
     * Mutates the given node in place and returns it; a null password also clears the address.
     */
    public FileNode fillLoginInfo(FileNode file, boolean rememberPWD, String username, String password) {
        file.setSelected(rememberPWD);
        file.setUser(username);
        file.setAddress(password);
        return file;
    }
}
