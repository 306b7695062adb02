/*
 * Wraps the platform FingerprintManager for fingerprint unlock and reaches an extended fingerprint
 * manager class, loaded by name through reflection, for retry counts, lockout time, enrolled
 * finger ids and an in-screen sensor mask. The constructor resolves the reflective constructor and
 * methods once, and each query then builds a fresh extended-manager instance from the application
 * context. doAuth starts authentication with a new CancellationSignal, and the inner callback
 * turns platform results into numbered messages through FingerprintAuth.sendWhat and sendMessage.
 * Finger ids are stored encrypted in shared preferences, so findNewFinger can compare the current
 * ids with those saved by updateBoxBindFingerIds.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;

import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.accountutil.BoxAccountUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FingerprintAndroid extends FingerprintAuth {
    private static final int CODE_ERROR_TIMES_TOO_MORE = 7;

    private static final int FINGERPRINT_ERROR_USER_CANCEL = 10;

    private static final int FINGERPRINT_HELP_PAUSE = 1011;

    private static final int FINGERPRINT_HELP_MOVE_TOO_FAST = 5;

    private static final String TAG = "FingerprintAndroid";

    /**
     * Created anew by each doAuth and cleared by abortAuth, so abortAuth can cancel only the most
     * recent authentication.
     */
    private CancellationSignal mCancellationSignal;

    private FingerPrintCallback mCallback;

    private FingerprintManager mFingerprintManager;

   //全面屏指纹
    private String strInScreen = "hasFingerprintInScreen";
    /**
     * Each reflective Method field stays null when its lookup fails, and every caller checks for
     * null before invoking it.
     */
    private Method hasInscreen = null;

    private String strDualFP = "isSupportDualFingerprint";
    private Method mthdDualFP = null;

    private String strEnrolledFP = "hasEnrolledFingerprints";
    private Method mthdEnrolledFP = null;

    private String strSetFpMask = "setFingerprintMaskView";
    private Method mtdSetFpMask = null;

    /**
     * Starts at -1 and is set by initAuthViewFlag to 0, 1 or 2; the constructor leaves it at -1
     * when the extended class or one of its methods cannot be found.
     */
    private int authFlag = -1;


    private static final String KEY_BTN_USR_PASSWORD = "UsePassword";
    private static final String KEY_MAIN_TITLE = "Title";
    private static final String KEY_MAIN_TITLE_SUMMARY = "Summary";
    private static final String KEY_MAIN_TITLE_SYSTEM = "SystemTitle";

    private Constructor<?> fingerprintManagerExConstructor;
    private Method getRemainingNum;
    private Method getRemainingTime;
    private Method getFingerIds;

    /**
     * Maps platform callbacks to message codes; only the error and help codes named by the
     * constants above are forwarded, and all other codes are just logged.
     */
    private class FingerPrintCallback extends FingerprintManager.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            String levelLogString = "error code: " + errorCode;
            if (!TextUtils.isEmpty(errString)) {
                levelLogString += ("   error info: " + errString.toString());
            }
            FilesLogger.i(TAG, levelLogString);
            // On too many failed attempts the lockout time is queried; -1 means it could not be
            // read, so message 15 is sent without a duration, otherwise message 14 carries the
            // seconds left.
            if (errorCode == FingerprintAndroid.CODE_ERROR_TIMES_TOO_MORE) {
                int remainTime = getLimitRemainSecs();
                if (remainTime == -1) {
                    FingerprintAuth.sendWhat(15);
                } else {
                    FingerprintAuth.sendMessage(14, remainTime, null);
                }
            } else if (errorCode == FINGERPRINT_ERROR_USER_CANCEL) {
                FingerprintAuth.sendWhat(16);
                FilesLogger.i(TAG, "FINGERPRINT_ERROR_USER_CANCEL");
                // Cancels and clears the signal so that a later abortAuth does nothing more for
                // this session.
                abortAuth();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            String levelLogString = "help code: " + helpCode;
            if (!TextUtils.isEmpty(helpString)) {
                levelLogString += ("   help info: " + helpString.toString());
            }
            FilesLogger.i(TAG, levelLogString);
            // Both help checks run independently; pause aborts authentication, while moving too
            // fast only passes the code and text on as message 23.
            if (FingerprintAndroid.FINGERPRINT_HELP_PAUSE == helpCode) {
                FingerprintAuth.sendWhat(17);
                abortAuth();
            }
            if (FingerprintAndroid.FINGERPRINT_HELP_MOVE_TOO_FAST == helpCode) {
                FingerprintAuth.sendMessage(23, helpCode, helpString);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            FilesLogger.i(TAG, "onAuthenticationSucceeded");
            // Message 9 carries the password read from file as its payload, so a success is
            // reported along with the stored secret.
            FingerprintAuth.sendMessage(9, 0,
                    BindBoxUtil.getInstance().readPasswdFromFile(""));
        }

        @Override
        public void onAuthenticationFailed() {
            FilesLogger.i(TAG, "onAuthenticationFailed");
            // The remaining retry count is read after each failed match; it is -1 when the
            // extended manager is unavailable.
            int retryTimes = getRetryChance();
            FingerprintAuth.sendMessage(10, retryTimes, null);
        }
    }

    public FingerprintAndroid() {
        super();
        Context appContext = AppManager.getInstance().getApplicationContext();
        try {
            // The platform manager is assigned before the class lookup, so it stays usable even
            // when the extended class is missing and the catch blocks run.
            mFingerprintManager = appContext.getSystemService(FingerprintManager.class);
            Class<?> objectClass = Class.forName("com.hihonor.android.hardware.fingerprint.FingerprintManagerEx");

            if (objectClass != null) {
                Class<?>[] types = {Context.class};
                fingerprintManagerExConstructor = objectClass.getDeclaredConstructor(types);
                if (fingerprintManagerExConstructor != null) {
                    // The lookups run in order, so a missing getRemainingNum also leaves
                    // getRemainingTime and getFingerIds null, and skips the two init calls below.
                    getRemainingNum = objectClass.getMethod("getRemainingNum");
                    getRemainingTime = objectClass.getMethod("getRemainingTime");
                    getFingerIds = objectClass.getMethod("getFingerIds");
                }
            }
            // Must run before initAuthViewFlag, because setAuthFlag relies on the method fields
            // set here.
            initDualFingerprintMethod();
            if (authFlag == -1) {
                initAuthViewFlag();
            }
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, "FingerprintAndroid method error.");
        } catch (ClassNotFoundException cnfe) {
            FilesLogger.e(TAG, "FingerprintAndroid class error.");
        } catch (Exception e) {
            FilesLogger.e(TAG, "FingerprintAndroid Exception.");
        }
    }

    @Override
    public boolean isFingerprintSupport() {
        // Unlike isEnable, this also needs the hardware to be detected.
        return mFingerprintManager != null
                && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public boolean isEnable() {
        boolean resultVal = false;
        if (mFingerprintManager != null) {
            resultVal = mFingerprintManager.hasEnrolledFingerprints();
        }
        return resultVal;
    }

    @Override
    public void openAuth() {
    }

    @Override
    public void closeAuth() {
        FilesLogger.i(TAG, "closeAuth");
    }

    @Override
    public void doAuth(String title) {
        // Mode 2 is the in-screen case that setAuthFlag picks; the mask is shown with the given
        // title as its Title entry before authentication starts.
        if (getAuthViewFlag() == 2 && BindBoxUtil.isIsOpenSysFpMask()) {
            setInScreenFingerpringMask(title);
        }
        if (mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints()) {
            if (mCallback == null) {
                mCallback = new FingerPrintCallback();
            }
            // A fresh signal is needed for every attempt; the callback object is reused across
            // attempts.
            mCancellationSignal = new CancellationSignal();
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, mCallback, null);
            FilesLogger.i(TAG, "doAuth");
        } else {
            // With no manager or no enrolled finger, only message 11 is sent and no authentication
            // starts.
            sendWhat(11);
        }
    }

    @Override
    public void abortAuth() {
        if (mFingerprintManager != null) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
            }
            FilesLogger.i(TAG, "abortAuth");
        }
    }

    @Override
    public int getRetryChance() {
        Integer remainCount = null;
        Object obj;
        // Builds a new extended-manager instance on every call and returns -1 when the constructor
        // or method is missing or any reflective step throws.
        if ((fingerprintManagerExConstructor != null)
                && (getRemainingNum != null)) {
            Context appContext = AppManager.getInstance().getApplicationContext();
            try {
                obj = fingerprintManagerExConstructor.newInstance(appContext);
                remainCount = (Integer) getRemainingNum.invoke(obj);
            } catch (InstantiationException e) {
                FilesLogger.i(TAG, "getRetryChance InstantiationException");
            } catch (IllegalAccessException e) {
                FilesLogger.i(TAG, "getRetryChance IllegalAccessException");
            } catch (IllegalArgumentException e) {
                FilesLogger.i(TAG, "getRetryChance IllegalArgumentException");
            } catch (InvocationTargetException e) {
                FilesLogger.i(TAG, "getRetryChance InvocationTargetException");
            }
        }
        int retTimes = -1;
        if (remainCount != null) {
            retTimes = remainCount;
        }
        return retTimes;
    }

    public long getDelayMsecs() {
        // No delay is applied; lockout timing comes from getLimitRemainSecs instead.
        return 0;
    }

    @Override
    public int getLimitRemainSecs() {
        Long remainTime = null;
        Object obj;
        if ((fingerprintManagerExConstructor != null)
                && (getRemainingTime != null)) {
            Context appContext = AppManager.getInstance().getApplicationContext();

            try {
                obj = fingerprintManagerExConstructor.newInstance(appContext);
                remainTime = (Long) getRemainingTime.invoke(obj);
            } catch (InstantiationException e) {
                FilesLogger.i(TAG, "getLimitReaminSecs InstantiationException");
            } catch (IllegalAccessException e) {
                FilesLogger.i(TAG, "getLimitReaminSecs IllegalAccessException");
            } catch (IllegalArgumentException e) {
                FilesLogger.i(TAG, "getLimitReaminSecs IllegalArgumentException");
            } catch (InvocationTargetException e) {
                FilesLogger.i(TAG, "getLimitReaminSecs InvocationTargetException");
            }
        }
        int retTimeLong = -1;
        if (remainTime != null) {
            // Rounds milliseconds up to whole seconds: 2500 ms gives 2 and then 3, while 3000 ms
            // gives exactly 3; -1 means the time could not be read.
            retTimeLong = (int) (remainTime / 1000);
            if (remainTime % 1000 > 0) {
                retTimeLong++;
            }
        }
        return retTimeLong;
    }

    public List<Integer> getFingerIds() {
        List<Integer> ids = null;
        if (fingerprintManagerExConstructor != null
                && getFingerIds != null) {
            Context appContext =
                    AppManager.getInstance().getApplicationContext();
            try {
                Object obj = fingerprintManagerExConstructor.newInstance(appContext);
                Object result = getFingerIds.invoke(obj);
                // Returns null if the extended manager is unavailable or the result is not a List;
                // the cast is unchecked, so element types are not verified here.
                if (result instanceof List) {
                    ids = (List<Integer>) result;
                }
            } catch (InstantiationException e) {
                FilesLogger.i(TAG, "getFingerIds InstantiationException");
            } catch (IllegalAccessException e) {
                FilesLogger.i(TAG, "getFingerIds IllegalAccessException");
            } catch (IllegalArgumentException e) {
                FilesLogger.i(TAG, "getFingerIds IllegalArgumentException");
            } catch (InvocationTargetException e) {
                FilesLogger.i(TAG, "getFingerIds InvocationTargetException");
            } catch (Exception e) {
                FilesLogger.e(TAG, "getFingerIds error.");
            }
        }
        return ids;
    }

    @Override
    public boolean findNewFinger() {
        List<Integer> ids = getFingerIds();
        Context appContext = AppManager.getInstance().getApplicationContext();
        String fpIdEncryListString = SharedPreferenceUtil.getString(appContext,
                "FileManager_SP", "finger_id_list", "");
        List<Integer> fpIdDecryList = new ArrayList<>();
        // Returns false when nothing is stored or no current ids can be read, so a missing
        // extended manager never reports a new finger.
        if (!TextUtils.isEmpty(fpIdEncryListString) && ids != null && ids.size() != 0) {
            String[] decryStrings = fpIdEncryListString.split(",");
            for (int i = 0; i < decryStrings.length; i++) {
                // Each stored entry is decrypted separately and parsed as a decimal integer; a
                // decrypted value that isn't numeric makes Integer.valueOf throw
                // NumberFormatException, which this method doesn't catch.
                fpIdDecryList.add(Integer.valueOf(BoxAccountUtil.decryptBySecureCbc(decryStrings[i])));
            }
            for (int i = 0; i < ids.size(); i++) {
                // True as soon as any current id is absent from the stored list; for example,
                // stored [3, 7] with current [3, 7, 9] returns true at id 9.
                if (isNewFinger(ids.get(i), fpIdDecryList)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isNewFinger(int fid, List<Integer> fIdDecryStrings) {
        for (Integer id : fIdDecryStrings) {
            // The Integer is unboxed for the comparison, so values are compared, not references.
            if (id == fid) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateBoxBindFingerIds() {
        List<Integer> ids = getFingerIds();
        // An empty or unreadable id list leaves the previously stored value untouched.
        if (ids == null || ids.size() == 0) {
            return;
        }
        StringBuilder fanryFpIdString = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                fanryFpIdString.append(",");
            }
            // Each id is encrypted on its own and the results are joined with commas, for example
            // ids [3, 7] become "E(3),E(7)", the form that findNewFinger splits and decrypts.
            String encryInfo = BoxAccountUtil.encryptBySecureCbc(String.valueOf(ids.get(i)));
            fanryFpIdString.append(encryInfo);
        }
        Context appContext = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putString(appContext, "FileManager_SP",
                "finger_id_list", fanryFpIdString.toString());
    }

    @Override
    public int getAuthViewFlag() {
        // Recomputed on every call, so the value reflects the current enrolment state rather than
        // the one at construction time.
        initAuthViewFlag();
        FilesLogger.i(TAG, "authFlag --> " + authFlag);
        return authFlag;
    }

    private void initAuthViewFlag() {
        // Reset to 0 first, so a reflection failure in setAuthFlag leaves the plain non-in-screen
        // mode.
        authFlag = 0;
        Context appContext = AppManager.getInstance().getApplicationContext();
        Class<?> objectClass = null;
        try {
            objectClass = Class.forName("com.hihonor.android.hardware.fingerprint" +
                    ".FingerprintManagerEx");
        } catch (ClassNotFoundException cnfe) {
            FilesLogger.e(TAG, "initAuthViewFlag class error.");
        }
        fingerPrintAuthFlag(objectClass , appContext);
    }

    private void fingerPrintAuthFlag(Class<?> objectClass , Context appContext) {
        Object obj = null;
        try {
            // When the constructor was not resolved, obj stays null and setAuthFlag skips the
            // enrolled check.
            if (fingerprintManagerExConstructor != null) {
                    obj = fingerprintManagerExConstructor.newInstance(appContext);
            }
        } catch (InstantiationException e) {
            FilesLogger.i(TAG, "initAuthViewFlag InstantiationException");
        } catch (IllegalAccessException e) {
            FilesLogger.i(TAG, "initAuthViewFlag IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FilesLogger.i(TAG, "initAuthViewFlag IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FilesLogger.i(TAG, "initAuthViewFlag InvocationTargetException");
        }
        setAuthFlag( objectClass , obj);
    }

    private void setAuthFlag(Class<?> objectClass  , Object obj) {
        try {
            // Chooses 0 with no in-screen sensor, 1 when dual fingerprint is supported and
            // hasEnrolledFingerprints(1) returns false, and 2 otherwise, including when that
            // enrolled check can't be made.
            if (hasInscreen != null && (boolean) hasInscreen.invoke(objectClass)) {
                if (mthdDualFP != null && (boolean) mthdDualFP.invoke(objectClass)) {
                    if (obj != null && mthdEnrolledFP != null && !(boolean) mthdEnrolledFP.invoke(obj, 1)) {
                        authFlag = 1;
                    } else {
                        authFlag = 2;
                    }
                } else {
                    authFlag = 2;
                }
            } else {
                authFlag = 0;
            }
        } catch (IllegalAccessException iae) {
            FilesLogger.e(TAG, "initAuthViewFlag IllegalAccessException.");
        } catch (InvocationTargetException ite) {
            FilesLogger.e(TAG, "initAuthViewFlag InvocationTargetException.");
        }
    }

    private void setInScreenFingerpringMask(String leftBtnText) {
        // Passes the button text as the Title entry with summary and system title left empty, so
        // fingerPrintMaskInvoke leaves those keys out.
        setMaskDisInfo(leftBtnText, "", "");
    }

    public void setErrorInfo(String title, String desc) {
        // The desc text goes under the SystemTitle key, while the summary is left out.
        setMaskDisInfo(title, "", desc);
    }

    private void initDualFingerprintMethod() {
        Class<?> objectClass = null;

        try {
            objectClass = Class
                    .forName("com.hihonor.android.hardware.fingerprint.FingerprintManagerEx");
        } catch (ClassNotFoundException cnfe) {
            FilesLogger.e(TAG, "checkFingerPrint error.");
        }
        // Returning here leaves all three method fields null, which makes setAuthFlag choose 0.
        if (objectClass == null) {
            FilesLogger.i(TAG, "checkFingerPrint DO NOT SUPPORT FINGERPRINT");
            return;
        }
        try {
            // Each method is looked up in its own try, so one missing method does not stop the
            // others from resolving.
            hasInscreen = objectClass.getMethod(strInScreen);
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG,"hasInscreen init error.");
        }
        try {
            mthdDualFP = objectClass.getMethod(strDualFP);
        }catch (NoSuchMethodException e) {
            FilesLogger.e(TAG,"mthdDualFP init error.");
        }
        try {
            mthdEnrolledFP = objectClass.getMethod(strEnrolledFP, int.class);
        }catch (NoSuchMethodException e) {
            FilesLogger.e(TAG,"mthdEnrolledFP init error.");
        }
    }

   private void setMaskDisInfo(String leftBtnText, String title, String desc) {
        Context context = AppManager.getInstance().getApplicationContext();
        Class<?> objectClass = null;
        Object obj = null;
        try {
            objectClass = Class.forName("com.hihonor.android.hardware.fingerprint"
                    + ".FingerprintManagerEx");
        } catch (ClassNotFoundException cnfe) {
            FilesLogger.e(TAG, "setInScreenFingerpringMask ClassNotFoundException");
            // Without the class nothing can be shown, so the mask update is dropped silently apart
            // from the log entry.
            return;
        }
        try {
            if (fingerprintManagerExConstructor != null) {

                obj = fingerprintManagerExConstructor.newInstance(context);
            }
        } catch (InstantiationException e) {
            FilesLogger.e(TAG, "setInScreenFingerpringMask InstantiationException");
        } catch (IllegalAccessException e) {
            FilesLogger.e(TAG, "setInScreenFingerpringMask IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "setInScreenFingerpringMask  IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FilesLogger.e(TAG, "getRetryChance InvocationTargetException");
        }
        try {
            // The setter is looked up again on every call and kept in the field, which
            // fingerPrintMaskInvoke then reads.
            mtdSetFpMask = objectClass.getMethod((strSetFpMask), Bundle.class);
        } catch (NoSuchMethodException nsmt) {
            FilesLogger.e(TAG, "setInScreenFingerpringMask NoSuchMethodException");
        }
        if (mtdSetFpMask != null) {
            fingerPrintMaskInvoke(leftBtnText, title, desc, obj);
        }
    }

    private void fingerPrintMaskInvoke(String leftBtnText, String title, String desc, Object obj) {
        Bundle bundle = new Bundle();
        // The password button flag is always set to true, whatever texts are given.
        bundle.putBoolean(KEY_BTN_USR_PASSWORD, true);
        if (!TextUtils.isEmpty(leftBtnText)) {
            bundle.putString(KEY_MAIN_TITLE, leftBtnText);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(KEY_MAIN_TITLE_SUMMARY, title);
        }
        if (!TextUtils.isEmpty(desc)) {
            bundle.putString(KEY_MAIN_TITLE_SYSTEM, desc);
        }
        // With no extended-manager instance the bundle is built but never delivered.
        if (obj != null) {
            try {
                mtdSetFpMask.invoke(obj, bundle);
            } catch (IllegalAccessException e) {
                FilesLogger.e(TAG, "mask invoke IllegalAccessException");
            } catch (InvocationTargetException e) {
                FilesLogger.e(TAG, "mask invoke InvocationTargetException");
            }
        }
    }
}
