/*
 * Implements Store on top of the system lock_settings service, looked up through ServiceManager on
 * every call. restore reads password_verification_information for the user whatever key is passed,
 * and resetTime blanks that same entry; setStartTimeElapsed writes password_start_time_elapsed.
 * save and remove only log and return false, so nothing is written through those two Store
 * methods.
 */
package app.timekeeper;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.widget.ILockSettings;
import com.hihonor.timekeeper.store.Store;

public class LockSettingsStore extends Store {
    public LockSettingsStore() {
        super(2);
    }

    @Override
    public String getStoredName(Context context, int userId, String key) {
        // Example: key "k" gives lockSettingsStore_k for user -10000 and lockSettingsStore_k_0 for
        // user 0.
        if (userId == -10000) {
            return "lockSettingsStore_" + key;
        }
        return "lockSettingsStore_" + key + "_" + userId;
    }

    @Override
    public String restore(Context context, int userId, String key) {
        // Stays empty when the remote call throws, so a failure reads like an unset value.
        String value = "";
        ILockSettings lockSettings = ILockSettings.Stub.asInterface(ServiceManager.getService("lock_settings"));
        try {
            value = lockSettings.getString("password_verification_information", "", userId);
        } catch (RemoteException e) {
            Log.w("LockSettingsStore", "restore RemoteException" + e);
        }
        return value;
    }

    @Override
    public boolean save(Context context, int userId, String key, String value) {
        Log.v("LockSettingsStore", "in locksettingstore skip save");
        return false;
    }

    @Override
    public boolean remove(Context context, int userId, String key) {
        Log.v("LockSettingsStore", "in locksettingstore skip remove");
        return false;
    }

    @Override
    public void setStartTimeElapsed(int userId, String timeStr) {
        ILockSettings lockSettings = ILockSettings.Stub.asInterface(ServiceManager.getService("lock_settings"));
        try {
            // Remote failures here are only logged; the caller gets no signal that the write was
            // lost.
            lockSettings.setString("password_start_time_elapsed", timeStr, userId);
        } catch (RemoteException e) {
            Log.w("LockSettingsStore", "setStartTimeElapsed RemoteException" + e);
        }
    }

    @Override
    public void resetTime(int userId) {
        ILockSettings lockSettings = ILockSettings.Stub.asInterface(ServiceManager.getService("lock_settings"));
        try {
            lockSettings.setString("password_verification_information", "", userId);
        } catch (RemoteException e) {
            Log.w("LockSettingsStore", "resetTime RemoteException" + e);
        }
    }
}
