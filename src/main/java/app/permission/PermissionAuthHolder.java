/*
 * Holds one process-wide StoragePermissionAuth behind a lazily created holder, so every getAuth
 * caller works on the same dialog and grant state.
 */
package app.permission;

import com.hihonor.honorcloud.common.presenter.logic.permisson.AbsPermissionAuth;

public final class PermissionAuthHolder {
    public AbsPermissionAuth auth = new StoragePermissionAuth();

    public static volatile PermissionAuthHolder instance;

    public static PermissionAuthHolder getInstance() {
        // The outer check skips locking once the holder exists. The inner check, made under the
        // class lock, keeps two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PermissionAuthHolder.class) {
                if (instance == null) {
                    instance = new PermissionAuthHolder();
                }
            }
        }
        return instance;
    }

    public static AbsPermissionAuth getAuth() {
        return getInstance().auth;
    }
}
