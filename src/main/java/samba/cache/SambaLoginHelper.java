package samba.cache;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import file.list.FileNode;

/**
 * Accessors that turn a null or empty field into "". Cache keys built from them therefore never
 * contain the text "null", which StringBuilder appends for a null string.
 */
public class SambaLoginHelper {
    public Context getContext() {
        return AppManager.getInstance().getContext();
    }

    public String getSafeHost(FileNode file) {
        return TextUtils.isEmpty(file.getHost()) ? "" : file.getHost();
    }

    public String getSafeUser(FileNode file) {
        return TextUtils.isEmpty(file.getAccount()) ? "" : file.getAccount();
    }

    public String getSafePassword(FileNode file) {
        return TextUtils.isEmpty(file.getAddress()) ? "" : file.getAddress();
    }

    public String getRawPassword(FileNode file) {
        return file.getPassword();
    }

    public String getRawUsername(FileNode file) {
        return file.getUserName();
    }

    public boolean isRememberPassword(FileNode file) {
        return file.isRememberPassword();
    }

    /**
     * Changes the given node in place and returns the same node.
     */
    public FileNode fillLoginInfo(FileNode file, boolean rememberPWD, String username, String password) {
        file.setRememberPassword(rememberPWD);
        file.setUserName(username);
        file.setPassword(password);
        return file;
    }
}
