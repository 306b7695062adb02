package com.hihonor.honorcloud.presenter.strongbox.logic;

import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.securitymgr.AuthenticationManager;

/**
 * Provides the basic fingerprint operations on Honor devices.
 */
public class FingerprintHonor extends FingerprintAuth {
    /**
     * Fingerprint Identify fingerprint authentication type.
     */
    private static final int AUTHENCIATION_TYPE = 1;

    /**
     * Fingerprint authentication maximum retry chances.
     */
    private static final int MAX_AUTH_RETRY_CHANCE = 6;

    /**
     * Is the LISZT.
     */
    private static final String LISZT = "LISZT";

    /**
     * Honor fingerprint definition__failed_is_being_preempted.
     */
    private static final int IDENTIFY_FAILED_IS_BEING_PREEMPTED = 2102;

    /**
     * Honor fingerprint definition__nomatch_InterruptException.
     */
    private static final int IDENTIFY_NOMATCH_INTERRUPTEXCEPTION = 2004;

    /**
     * Box password authentication user failure count storage location.
     */
    private static final String SP_KEY_AUTHFAIL_TIMES = "fingerprint_authfail_times";

    /**
     * The class tag.
     */
    private static final String TAG = "FingerprintHonor";

    /**
     * The instance of AuthenticationManager calss.
     */
    private AuthenticationManager mManager;

    /**
     * The number of authentication failures.
     */
    private int mFailedTimes;

    /**
     * constructor，initialize the authentication failure count.
     *
     */
    public FingerprintHonor() {
        try {
            // Restores the persisted failure count so the retry limit still holds after the
            // process restarts. If getting the application context throws IllegalStateException,
            // the count stays 0.
            mFailedTimes = SharedPreferenceUtil.getInt(AppManager.getInstance().getApplicationContext(),
                    "FileManager_SP", SP_KEY_AUTHFAIL_TIMES, 0);
        } catch (IllegalStateException e) {
            FilesLogger.e(TAG, "FingerprintHonor exception.");
        }
    }

    /**
     * Get whether the fingerprint can be opened.
     *
     * @return Whether can be opened.
     */
    @Override
    public boolean isFingerprintSupport() {
        boolean enable = false;
        try {
            // Any exception from the platform query is treated as not supported, so this returns
            // false instead of throwing.
            enable = AuthenticationManager.getEnabled(AUTHENCIATION_TYPE);
        } catch (Exception ex) {
            FilesLogger.e(TAG, "isFingerprintSupport Exception");
        }
        return enable;
    }

    /**
     * Get whether there is a fingerprint to login to the safe.
     *
     * @return Whether there are fingerprints.
     */
    @Override
    public boolean isEnable() {
        try {
            // Reuses the manager opened by openAuth when there is one. Otherwise it opens a
            // short-lived manager only to read the ids and releases it at once.
            if (AuthenticationManager.getEnabled(AUTHENCIATION_TYPE)) {
                int[] ids = null;
                if (mManager != null) {
                    ids = mManager.getIds();
                } else {
                    AuthenticationManager manager = AuthenticationManager.open(AUTHENCIATION_TYPE);
                    if (manager != null) {
                        ids = manager.getIds();
                        manager.release();
                    }
                }
                // Enabled but with no enrolled ids, or a manager that could not be opened, counts
                // as not enabled.
                return ids != null && ids.length > 0;
            }
        } catch (Exception ex) {
            FilesLogger.e(TAG, "isEnable error");
        }
        return false;
    }

    /**
     * Called after the service is bound，open authentication。
     */
    @Override
    public void openAuth() {
        FilesLogger.i(TAG, "openAuth");
        try {
            // Opens only once, so repeated calls keep the same manager until closeAuth releases
            // it.
            if (mManager == null) {
                mManager = AuthenticationManager.open(AUTHENCIATION_TYPE);
            }
        } catch (Exception ex) {
            FilesLogger.e(TAG, "openAuth error");
        }
    }

    /**
     * Unbind the service, turn off authentication.
     */
    @Override
    public void closeAuth() {
        FilesLogger.i(TAG, "closeAuth");
        if (mManager != null) {
            mManager.release();
            // Cleared so that abortAuth and doAuth do nothing afterwards, and a later openAuth
            // opens a fresh manager.
            mManager = null;
        }
    }

    /**
     * Cancel authentication.
     */
    @Override
    public void abortAuth() {
        if (mManager != null) {
            mManager.abort();
        }
    }

    /**
     * This function is used to start fingerprint identification.
     *
     * @param params Input parameters
     */
    @Override
    public void doAuth(String params) {
        FilesLogger.i(TAG, "doAuth");
        // Checked before the manager is touched, so a locked-out user is notified without
        // identification starting.
        if (isAuthForbid()) {
            FilesLogger.i(TAG, "AuthForbid");
            FingerprintAuth.sendWhat(15);
            return;
        }
        if (mManager != null) {
            int[] ids = mManager.getIds();
            // Identification starts only with at least one enrolled id. A null manager or an empty
            // id list falls through to sendWhat(11).
            if (ids != null && ids.length > 0) {
                // The capture callback is set before startIdentify so it is already in place for
                // this attempt.
                mManager.setCaptureCallback(new CaptureHandler());
                mManager.startIdentify(new IdentifyHandler(FingerprintHonor.this), mManager.getIds(), null);
                return;
            }
            FilesLogger.e(TAG, "Open null or empty");
        }
        FingerprintAuth.sendWhat(11);
    }

    /**
     * Clear the number of incorrect fingerprints.
     */
    @Override
    public void clearFailedTimes() {
        // Written to preferences immediately. In contrast, increaseFailedTimes leaves storing to
        // its caller.
        mFailedTimes = 0;
        SharedPreferenceUtil.putInt(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", SP_KEY_AUTHFAIL_TIMES, mFailedTimes);
    }

    /**
     * Record a fingerprint identification failure.
     *
     * @return The updated number of failures.
     */
    public int increaseFailedTimes() {
        // Only changes the in-memory count; onNoMatch persists the returned value.
        return ++mFailedTimes;
    }

    /**
     * Get the remaining number of fingerprint attempts.
     *
     * @return Remaining fingerprint attempts.
     */
    @Override
    public int getRetryChance() {
        // Example: after 4 counted failures, 6 - 4 = 2 chances remain.
        return MAX_AUTH_RETRY_CHANCE - mFailedTimes;
    }

    /**
     * Get the delay time before the fingerprint starts.
     *
     * @return Delay time.
     */
    public long getDelayMsecs() {
        // 300 ms on boards whose name contains LISZT, 1500 ms on all others.
        if (isM2Liszt()) {
            return 300L;
        }
        return 1500L;
    }

    /**
     * Get whether fingerprint identification is forbidden.
     *
     * @return If disabled，return true；else return false。
     */
    @Override
    public boolean isAuthForbid() {
        // True only at exactly zero remaining, which is the sixth counted failure.
        return getRetryChance() == 0;
    }

    /**
     * Whether there are new fingerprints.
     *
     * @return By default, there is no new fingerprint.
     */
    @Override
    public boolean findNewFinger() {
        return false;
    }

    /**
     * Save the recognized fingerprints to the database.
     */
    @Override
    public void updateBoxBindFingerIds() {

    }

    /**
     * Whether the board name contains LISZT.
     *
     * @return Is it m2 liszt.
     */
    public boolean isM2Liszt() {
        // The "NULL" default does not contain LISZT, so a missing property gives false.
        String boardname = SystemUtil.SystemPropertiesInvoke.get("ro.board.boardname", "NULL");
        return boardname.contains(LISZT);
    }

    /**
     * Fingerprint pressing value function.
     */
    private static class CaptureHandler implements AuthenticationManager.CaptureCallback {
        /**
         * onWaitingForInput function.
         */
        @Override
        public void onWaitingForInput() {
        }

        /**
         * onCaptureCompleted function.
         */
        @Override
        public void onCaptureCompleted() {
            FilesLogger.i(TAG, "CaptureCompleted");
            FingerprintAuth.sendWhat(12);
        }

        /**
         * onInput function.
         */
        @Override
        public void onInput() {
        }
    }

    /**
     * Fingerprint identification callback function class.
     */
    private static class IdentifyHandler implements AuthenticationManager.IdentifyCallback {

        /**
         * Local fingerprint authentication.
         */
        private FingerprintAuth honorFingerprintAuth;

        /**
         * Constructor for Redefining fingerprint identification callback.
         *
         * @param honorFingerprintAuth Local fingerprint authentication
         */
        public IdentifyHandler(FingerprintAuth honorFingerprintAuth) {
            this.honorFingerprintAuth = honorFingerprintAuth;
        }

        /**
         * OnNoMatch callback function.
         *
         * @param errorCode Error code
         */
        @Override
        public void onNoMatch(int errorCode) {
            FilesLogger.i(TAG, "NoMatch");
            // These two codes return without counting, so an interrupted or preempted attempt does
            // not use up a retry.
            if (IDENTIFY_NOMATCH_INTERRUPTEXCEPTION == errorCode
                    || IDENTIFY_FAILED_IS_BEING_PREEMPTED == errorCode) {
                return;
            }
            int number = this.honorFingerprintAuth.increaseFailedTimes();
            // Persisted before the forbid check so that a lockout reached here also holds after a
            // restart.
            SharedPreferenceUtil.putInt(AppManager.getInstance().getApplicationContext(),
                    "FileManager_SP", SP_KEY_AUTHFAIL_TIMES, number);
            if (this.honorFingerprintAuth.isAuthForbid()) {
                FilesLogger.i(TAG, "AuthForbid");
                FingerprintAuth.sendWhat(15);
                return;
            }
            FingerprintAuth
                    .sendMessage(10, this.honorFingerprintAuth.getRetryChance(), null);
        }

        /**
         * OnIdentified callback function.
         *
         * @param fingerId Fingerprint ID
         * @param token Token
         * @param isSpare Flag passed by the identify callback
         */
        @Override
        public void onIdentified(int fingerId, byte[] token, boolean isSpare) {
            FilesLogger.i(TAG, "Identified");
            // A match resets the count both in memory and in preferences.
            this.honorFingerprintAuth.clearFailedTimes();
            FingerprintAuth
                    .sendMessage(9, 0, BindBoxUtil.getInstance().readPasswdFromFile(""));
        }
    }
}
