/*
 * Defines the fingerprint authentication contract and the shared state around it. Subclasses
 * supply the authentication lifecycle (open, doAuth, abort, close) and finger enumeration. The
 * base class adds four permissive defaults and lazily creates one FingerprintAuthAndroid as the
 * shared instance. It keeps the box-binding flag and the new-biometric verify state in the
 * "FileManager_SP" preferences, and it broadcasts events as android Messages through
 * EventDispatcher.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.common3.SharedPreferenceUtil;

import app.log3.FileLog;

import app.strongbox.account.BindBoxManager;

import event.EventDispatcher;

import strongbox.FingerprintAuthAndroid;

public abstract class FingerprintAuth {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile FingerprintAuth instance = null;
    /**
     * These three states are stored under SP_KEY_NEW_BIOMETRIC_VERIFY. POP (-1) is also what
     * getNewBiometricNeedVerify returns when nothing is stored.
     */
    public static final int NEW_BIOMETRIC_VERIFY_OFF = 0;
    public static final int NEW_BIOMETRIC_VERIFY_ON = 1;
    public static final int NEW_BIOMETRIC_VERIFY_POP = -1;

    public static final String SP_KEY_FINGER_IDS = "finger_id_list";
    public static final String SP_KEY_NEW_BIOMETRIC_VERIFY = "new_biometric_need_verify";
    public static final int UNKNOWN_LIMIT_REMAIN_SECS = -1;
    public static final int UNKNOWN_RETRY_TIMES = -1;

    public abstract void abortAuth();

    public abstract void closeAuth();

    public abstract void doAuth(String title);

    public abstract boolean findNewFinger();

    public abstract int getRetryChance();

    public abstract boolean isEnable();

    public abstract boolean isFingerprintSupport();

    public abstract void openAuth();

    public abstract void updateBoxBindFingerIds();

    /**
     * By default no lockout time remains. Subclasses override this and the three methods below
     * when they track failures.
     */
    public int getLimitRemainSecs() {
        return 0;
    }

    public int getAuthViewFlag() {
        return 0;
    }

    public boolean isAuthForbid() {
        return false;
    }

    public void clearFailedTimes() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, keeps two racing threads from both constructing one.
     */
    public static FingerprintAuth getInstance() {
        if (instance == null) {
            synchronized (FingerprintAuth.class) {
                if (instance == null) {
                    instance = new FingerprintAuthAndroid();
                }
            }
        }
        return instance;
    }

    /**
     * A null password returns false before the store is touched. Otherwise the result of
     * BindBoxManager.insertAccountSafe is returned as is.
     */
    public boolean writePasswdToFile(String passwd) {
        if (passwd == null) {
            return false;
        }
        return BindBoxManager.getInstance().insertAccountSafe("", passwd);
    }

    /**
     * If the preference read throws IllegalStateException, the error is logged and the method
     * reports not associated (false).
     */
    public boolean getAssociation() {
        boolean associated = false;
        try {
            associated = SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "FileManager_SP", "fingerprint_isbindbox", false);
        } catch (IllegalStateException unused) {
            FileLog.error("FingerprintAuth", "getAssociation exception.");
        }
        return associated;
    }

    /**
     * The flag is written first, then updateBoxBindFingerIds runs so the subclass refreshes its
     * stored finger ids to match. Unlike the getter, this catches no exception.
     */
    public void setAssociation(boolean associated) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP", "fingerprint_isbindbox", associated);
        updateBoxBindFingerIds();
    }

    /**
     * This is shorthand for a message with only a what code, with arg1 set to 0 and no object.
     */
    public static void sendWhat(int what) {
        sendMessage(what, 0, null);
    }

    public static void sendMessage(int what, int arg1, Object obj) {
        // The Message is taken from the global pool with no target handler, and its delivery is
        // left to EventDispatcher.
        Message message = Message.obtain(null, what, arg1, 0, obj);
        EventDispatcher.getInstance().dispatch(message);
    }

    /**
     * Returns -1 (NEW_BIOMETRIC_VERIFY_POP) both when the key was never written and when the read
     * throws IllegalStateException.
     */
    public int getNewBiometricNeedVerify() {
        int i = -1;
        try {
            return SharedPreferenceUtil.getInt(AppManager.getInstance().getContext(), "FileManager_SP", SP_KEY_NEW_BIOMETRIC_VERIFY, -1);
        } catch (IllegalStateException unused) {
            FileLog.error("FingerprintAuth", "isNewBiometricNeedVerify exception.");
            return i;
        }
    }

    public void setNewBiometricNeedVerify(int needVerify) {
        SharedPreferenceUtil.putInt(AppManager.getInstance().getContext(), "FileManager_SP", SP_KEY_NEW_BIOMETRIC_VERIFY, needVerify);
    }
}
