/*
 * Backs the Store contract with the system lock settings service rather than a local preferences
 * file, fetching ILockSettings from ServiceManager under "lock_settings" for each call and keying
 * every value by user id. save and remove refuse the request and return false, so entries change
 * only through resetTime, which clears the verification information, and setStartTimeElapsed,
 * which records the start time. Remote failures are logged and swallowed, so callers see an empty
 * string or no effect instead of an exception.
 */
package com.hihonor.timekeeper.store;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.widget.ILockSettings;

public class LockSettingsStore extends Store {
    private static final String TAG = "LockSettingsStore";

    /** 验证相关信息的存储key */
    private static final String PWD_VERIFY_INFO = "password_verification_information";

    /** 密码验证开始的时间key */
    private static final String PWD_START_TIME_ELAPSED = "password_start_time_elapsed";

    private static final String LOCK_SETTINGS = "lockSettingsStore";

    public LockSettingsStore() {
        super(2);
    }

    /**
     * {@inheritDoc}
     * 不保存，直接返回false
     */
    @Override
    public boolean save(Context context, int userId, String key, String data) {
        Log.v(TAG, "in locksettingstore skip save");
        return false;
    }

    /**
     * {@inheritDoc}
     * 获取字段
     */
    @Override
    public String restore(Context context, int userId, String key) {
        ILockSettings ls = ILockSettings.Stub.asInterface(ServiceManager.getService("lock_settings"));
        String verifyinfo = "";
        try {
            // The verification-information entry is read for the given user, with an empty string
            // as the default when nothing is stored.
            verifyinfo = ls.getString(PWD_VERIFY_INFO, "", userId);
        } catch (RemoteException ex) {
            // On failure verifyinfo keeps its empty default, so callers cannot tell a failed call
            // from an unset value.
            Log.w(TAG, "restore RemoteException" + ex);
        }
        return verifyinfo;
    }

    /**
     * {@inheritDoc}
     * 不删除，直接返回false
     *
     * @param context {@link Context}
     * @param userId {@link int}
     * @param key {@link String}
     * @return {@link boolean}
     */
    @Override
    public boolean remove(Context context, int userId, String key) {
        Log.v(TAG, "in locksettingstore skip remove");
        return false;
    }

    /**
     * {@inheritDoc}
     * 拼装完整的SP文件名
     */
    @Override
    public String getStoredName(Context context, int userId, String key) {
        // -10000 表示无指定用户
        if (userId == -10000) {
            return LOCK_SETTINGS + "_" + key;
        } else {
            // For example, key "count" with userId 0 gives "lockSettingsStore_count_0", while
            // userId -10000 gives "lockSettingsStore_count".
            return LOCK_SETTINGS + "_" + key + "_" + userId;
        }
    }

    /** 清除次数及时间 */
    @Override
    public void resetTime(int userId) {
        ILockSettings ls = ILockSettings.Stub.asInterface(ServiceManager.getService("lock_settings"));
        String verifyinfo = "";
        try {
            // Writing an empty string clears the stored verification information rather than
            // deleting the entry, so a later restore returns "".
            ls.setString(PWD_VERIFY_INFO, verifyinfo, userId);
        } catch (RemoteException ex) {
            Log.w(TAG, "resetTime RemoteException" + ex);
        }
    }

    /** 设置密码验证开始的时间差 */
    @Override
    public void setStartTimeElapsed(int userId, String timeElapsed) {
        ILockSettings ls = ILockSettings.Stub.asInterface(ServiceManager.getService("lock_settings"));
        try {
            // timeElapsed is stored exactly as given; no format check happens here.
            ls.setString(PWD_START_TIME_ELAPSED, timeElapsed, userId);
        } catch (RemoteException ex) {
            Log.w(TAG, "setStartTimeElapsed RemoteException" + ex);
        }
    }
}
