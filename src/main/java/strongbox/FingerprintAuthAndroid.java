/*
 * Implements the FingerprintAuth contract on top of the platform FingerprintManager and reaches
 * extra features by reflection on a FingerprintManagerEx class. The constructor resolves that
 * class, its constructor and several methods once. Later queries create a fresh extension instance
 * each time to read remaining attempts, lockout time, enrolled finger ids and the in-screen sensor
 * layout. doAuth may first show an in-screen mask, then starts authentication with a reused
 * FingerprintCallback, whose events become numbered messages through sendWhat and sendMessage. An
 * encrypted snapshot of finger ids in shared preferences lets findNewFinger detect newly enrolled
 * fingers.
 */
package strongbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;

import app.strongbox.account.BindBoxManager;
import app.strongbox.account.BoxAccountCrypto;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FingerprintAuthAndroid extends FingerprintAuth {
    public FingerprintManager fingerprintManager;
    /**
     * Extension constructor taking a Context; while it is null, every reflective query returns its
     * fallback value.
     */
    public Constructor<?> managerConstructor;
    private static final String PREF_FINGERPRINT_ID = "finger_id_list";

    /**
     * Method names resolved by loadReflectMethods; each Method field stays null when its lookup
     * fails, and computeAuthViewFlag treats a null in-screen method as no in-screen sensor.
     */
    public String inScreenMethodName = "hasFingerprintInScreen";
    public Method inScreenMethod = null;
    public String dualMethodName = "isSupportDualFingerprint";
    public Method dualMethod = null;
    public String enrolledMethodName = "hasEnrolledFingerprints";
    public Method enrolledMethod = null;
    /**
     * Resolved anew on each setInScreenMask call rather than in the constructor.
     */
    public String maskMethodName = "setFingerprintMaskView";
    public Method maskMethod = null;
    /**
     * -1 until first computed; afterwards 0, 1 or 2 as chosen by computeAuthViewFlag.
     */
    public int authViewFlag = -1;
    /**
     * Signal for the running authenticate call; each doAuth replaces it and abortAuth clears it.
     */
    public CancellationSignal cancelSignal;
    public FingerprintCallback callback;
    public Method remainingNumMethod;
    public Method remainingTimeMethod;
    public Method fingerIdsMethod;
    /**
     * Exceptions are logged rather than thrown, so callers must cope with null manager and method
     * fields.
     */
    public FingerprintAuthAndroid() {
        Context context = AppManager.getInstance().getContext();
        try {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
            Class<?> cls = Class.forName("com.hihonor.android.hardware.fingerprint.FingerprintManagerEx");
            managerConstructor = cls.getDeclaredConstructor(Context.class);
            // If any of these lookups throws, the rest of the block is skipped, and the reflective
            // method fields and authViewFlag keep their initial values.
            if(managerConstructor != null) {
                remainingNumMethod = cls.getMethod("getRemainingNum");
                remainingTimeMethod = cls.getMethod("getRemainingTime");
                fingerIdsMethod = cls.getMethod("getFingerIds");
            }
            loadReflectMethods();
            // authViewFlag still holds -1 from its initializer here, so the flag is computed once
            // during construction.
            if(authViewFlag == -1) {
                loadAuthViewFlag();
            }
        }
        catch (NoSuchMethodException e) {
            FileLog.error("FingerprintAndroid", "FingerprintAndroid method error.");
        }
        catch (ClassNotFoundException e) {
            FileLog.error("FingerprintAndroid", "FingerprintAndroid class error.");
        }
        catch (Exception e) {
            FileLog.error("FingerprintAndroid", "FingerprintAndroid Exception.");
        }
    }

    /**
     * Cancels the running authentication and drops the signal, so a second call does nothing;
     * without a FingerprintManager it is a no-op.
     */
    @Override
    public void abortAuth() {
        if(fingerprintManager != null) {
            if(cancelSignal != null) {
                cancelSignal.cancel();
                cancelSignal = null;
            }
            FileLog.info("FingerprintAndroid","abortAuth");
        }
    }
    /**
     * Creates an extension instance for the enrolled check; failures are only logged and leave
     * manager null.
     */
    public final void initAuthViewFlag(Class<?> cls, Context context) {
        Object manager = null;
        try {
            if(managerConstructor != null) {
                manager = managerConstructor.newInstance(context);
            }
        } catch (InstantiationException e) {
            FileLog.info("FingerprintAndroid","initAuthViewFlag InstantiationException");
        } catch (IllegalAccessException e) {
            FileLog.info("FingerprintAndroid","initAuthViewFlag IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FileLog.info("FingerprintAndroid","initAuthViewFlag IllegalArgumentException");
        } catch(InvocationTargetException e) {
            FileLog.info("FingerprintAndroid","initAuthViewFlag InvocationTargetException");
        }
        // Runs even when manager is null. computeAuthViewFlag then skips the enrolled check.
        computeAuthViewFlag(cls, manager);
    }
    @Override
    public void closeAuth(){
        FileLog.info("FingerprintAndroid","closeAuth");
    }

    /**
     * UsePassword is always true, and Title, Summary and SystemTitle are each added only when
     * non-empty. The bundle reaches maskMethod only when manager exists; callers must ensure
     * maskMethod is non-null, as setInScreenMask does.
     */
    public final void applyMaskBundle(String title, String summary, String systemTitle, Object manager){
        Bundle bundle = new Bundle();
        bundle.putBoolean("UsePassword", true);
        if (!TextUtils.isEmpty(title))
        {
            bundle.putString("Title", title);
        }
        if (!TextUtils.isEmpty(summary))
        {
            bundle.putString("Summary", summary);
        }
        if (!TextUtils.isEmpty(systemTitle))
        {
            bundle.putString("SystemTitle", systemTitle);
        }
        if(manager != null)
        {
            try
            {
                maskMethod.invoke(manager, new Object[] { bundle });
            }
            catch (IllegalAccessException e)
            {
                FileLog.error("FingerprintAndroid", "mask invoke IllegalAccessException");
            }
            catch (InvocationTargetException e)
            {
                FileLog.error("FingerprintAndroid", "mask invoke InvocationTargetException");
            }
        }
    }

    @Override
    public void doAuth(String title){
        // getAuthViewFlag recomputes the flag by reflection. The mask is shown only for flag 2 and
        // only when BindBoxManager.isBindDisabled() is true; authentication below starts either
        // way.
        if(getAuthViewFlag() == 2)//屏幕内指纹处理
        {
            if(BindBoxManager.isBindDisabled())
            {
                showInScreenMask(title);
            }
        }
        // Without a manager or any enrolled fingerprint, type 11 is sent through sendWhat instead
        // of authenticating.
        if(fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
            // One callback is reused across attempts, while each attempt gets a new
            // CancellationSignal, so abortAuth cancels only the latest attempt.
            if(callback == null) {
                callback = new FingerprintCallback();
            }
            cancelSignal = new CancellationSignal();
            fingerprintManager.authenticate(null, cancelSignal, 0, callback, null);
            FileLog.info("FingerprintAndroid","doAuth");
        }
        else {
            sendWhat(11);
        }
    }

    @Override
    public void openAuth(){
    }

    /**
     * Returns the getFingerIds result of a fresh extension instance when it is a List, and null
     * otherwise, including when reflection is unavailable or any call fails. The cast is
     * unchecked, so element types are not verified here.
     */
    public List<Integer> getFingerIds() {
        if(managerConstructor != null && fingerIdsMethod != null) {
            Object[] parameters = new Object[]{AppManager.getInstance().getContext()};
            try {
                Object obj = managerConstructor.newInstance(parameters);
                obj = fingerIdsMethod.invoke(obj, null);
                if(obj instanceof List) {
                    return (List<Integer>) obj;
                }
            }
            catch (InstantiationException e) {
                FileLog.info("FingerprintAndroid","getFingerIds InstantiationException");
            }
            catch (IllegalAccessException e) {
                FileLog.info("FingerprintAndroid","getFingerIds IllegalAccessException");
            }
            catch (IllegalArgumentException e) {
                FileLog.info("FingerprintAndroid","getFingerIds IllegalArgumentException");
            }
            catch (InvocationTargetException e) {
                FileLog.info("FingerprintAndroid","getFingerIds InvocationTargetException");
            }
            catch (Exception e) {
                FileLog.error("FingerprintAndroid","getFingerIds error.");
            }
        }
        return null;
    }

    /**
     * Resets the flag to 0 before recomputing, so a missing class or a failed reflective call
     * leaves the flag at 0.
     */
    public final void loadAuthViewFlag() {
        authViewFlag = 0;
        Context context = AppManager.getInstance().getContext();
        Class<?> cls = null;
        try {
            cls = Class.forName("com.hihonor.android.hardware.fingerprint.FingerprintManagerEx");
        } catch (ClassNotFoundException e) {
            FileLog.error("FingerprintAndroid","initAuthViewFlag class error.");
        }

        initAuthViewFlag(cls, context);
    }

    /**
     * True only when a saved snapshot exists, the extension reports at least one finger id, and
     * some reported id is absent from the decrypted snapshot; for example, saved [1, 2] and
     * reported [2, 4] give true.
     */
    @Override
    public boolean findNewFinger() {
        List<Integer> ret = getFingerIds();
        String savedIds = SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP", PREF_FINGERPRINT_ID, "");
        List<Integer> lGet = new ArrayList<Integer>();
        boolean needBind = false;
        if(!TextUtils.isEmpty(savedIds) &&  ret != null && ret.size() != 0 ) {
            String[] fags = savedIds.split(",");
            for (int i = 0; i < fags.length; i++) {
                // Each decrypted entry must parse as an integer; otherwise Integer.valueOf throws
                // NumberFormatException out of this method.
                lGet.add(Integer.valueOf(BoxAccountCrypto.decryptString(fags[i])));
            }
            for (int j = 0; j < ret.size(); j++) {
                if (isNewId(ret.get(j), lGet)) {
                    needBind = true;
                    break;
                }
            }
        }
        return needBind;
    }

    /**
     * Compares by unboxing each Integer to int, so equal values match regardless of Integer
     * identity; an empty list makes every id new.
     */
    public final boolean isNewId(int id, List<Integer> currentIDs) {
        for (Integer i : currentIDs) {
            if (i == id) {
                return false;
            }
        }
        return true;
    }
    /**
     * Resolves the three query methods independently, so one missing method does not stop the
     * others from loading; if the class is absent, all three stay null.
     */
    public final void loadReflectMethods() {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.hihonor.android.hardware.fingerprint.FingerprintManagerEx");
        }
        catch (ClassNotFoundException e) {
            FileLog.error("FingerprintAndroid","checkFingerPrint error.");
        }
        if(clazz == null) {
            FileLog.info("FingerprintAndroid", "checkFingerPrint DO NOT SUPPORT FINGERPRINT");
            return;
        }
        try {
            inScreenMethod = clazz.getMethod(inScreenMethodName);
        }
        catch (NoSuchMethodException e) {
            FileLog.error("FingerprintAndroid","hasInscreen init error.");
        }

        try {
            dualMethod = clazz.getMethod(dualMethodName);
        } catch (NoSuchMethodException e) {
            FileLog.error("FingerprintAndroid","mthdDualFP init error.");
        }

        try {
            // Takes one int argument, which computeAuthViewFlag supplies as 1.
            enrolledMethod = clazz.getMethod(enrolledMethodName, new Class<?>[]{int.class});
        } catch (NoSuchMethodException e) {
            FileLog.error("FingerprintAndroid","mthdEnrolledFP init error.");
        }
    }

    /**
     * 获取指纹AuthView 类型
     */
    @Override
    public int getAuthViewFlag() {
        // Recomputes the flag through reflection on every call instead of returning the cached
        // value.
        loadAuthViewFlag();
        FileLog.info("FingerprintAndroid","authFlag --> " + authViewFlag);
        return authViewFlag;
    }

    /**
     * Reads the remaining lockout time in milliseconds from a fresh extension instance and rounds
     * up to whole seconds: 1500 ms gives 1 + 1 = 2. Returns -1 when reflection is unavailable or
     * fails, and the lockout branch of onAuthenticationError checks for that -1.
     */
    @Override
    public int getLimitRemainSecs() {
        Long retL= null;
        if(managerConstructor != null && remainingTimeMethod != null) {
            Object[] parameters = new Object[]{AppManager.getInstance().getContext()};
            try {
                Object manager = managerConstructor.newInstance(parameters);
                retL= (Long) remainingTimeMethod.invoke(manager, null);
            }
            catch (InstantiationException e) {
                FileLog.info("FingerprintAndroid","getLimitReaminSecs InstantiationException");
            }
            catch (IllegalAccessException e) {
                FileLog.info("FingerprintAndroid","getLimitReaminSecs IllegalAccessException");
            }
            catch (IllegalArgumentException e) {
                FileLog.info("FingerprintAndroid","getLimitReaminSecs IllegalArgumentException");
            }
            catch (InvocationTargetException e) {
                FileLog.info("FingerprintAndroid","getLimitReaminSecs InvocationTargetException");
            }
        }
        if (retL != null) {
            int result = (int) (retL.longValue() / 1000);
            if (retL.longValue() % 1000 > 0) {
                result++;
            }
            return result;
        }
        return -1;
    }
    /**
     * Returns 0 when the in-screen query is missing or returns false, and 2 for an in-screen
     * sensor that is not dual. For a dual sensor, the result is 1 only when an extension instance
     * exists and the enrolled query with argument 1 returns false, and 2 otherwise, including when
     * that check cannot run. If a reflective call throws, the flag keeps its earlier value.
     */
    public final void computeAuthViewFlag(Class<?> cls, Object manager) {
        try {
            // The class object is passed as the invocation receiver for both queries.
            if(this.inScreenMethod != null && (Boolean) this.inScreenMethod.invoke(cls)) {
                if (this.dualMethod != null && (Boolean) this.dualMethod.invoke(cls)) {
                    if(manager != null && this.enrolledMethod != null && !(Boolean)this.enrolledMethod.invoke(manager, new Object[]{Integer.valueOf(1)}))
                    {
                        this.authViewFlag = 1;
                    }
                    else {
                        this.authViewFlag = 2;
                    }
                }
                else {
                    this.authViewFlag = 2;
                }
            }
            else {
                this.authViewFlag = 0;
            }
        }
        catch(IllegalAccessException e) {
            FileLog.error("FingerprintAndroid","initAuthViewFlag IllegalAccessException.");
        }
        catch(InvocationTargetException e) {
            FileLog.error("FingerprintAndroid","initAuthViewFlag InvocationTargetException.");
        }
    }
    /**
     * 获取指纹剩余可用次数
     */
    @Override
    public int getRetryChance(){
        // Returns the remaining attempts from a fresh extension instance, or -1 when reflection is
        // unavailable or fails; onAuthenticationFailed forwards this value, -1 included.
        Integer ret = null;
        if(managerConstructor != null && remainingNumMethod != null) {
            Object[] parameters = new Object[]{AppManager.getInstance().getContext()};
            try {
                Object manager = managerConstructor.newInstance(parameters);
                ret = (Integer) remainingNumMethod.invoke(manager, null);
            }
            catch (InstantiationException e) {
                FileLog.info("FingerprintAndroid","getRetryChance InstantiationException");
            }
            catch (IllegalAccessException e) {
                FileLog.info("FingerprintAndroid","getRetryChance IllegalAccessException");
            }
            catch (IllegalArgumentException e) {
                FileLog.info("FingerprintAndroid","getRetryChance IllegalArgumentException");
            }
            catch (InvocationTargetException e) {
                FileLog.info("FingerprintAndroid","getRetryChance InvocationTargetException");
            }
        }
        if (ret != null)
        {
            return ret.intValue();
        }
        return -1;
    }

    /**
     * 判断是否可用
     */
    @Override
    public boolean isEnable(){
        // True when at least one fingerprint is enrolled; unlike isFingerprintSupport, this does
        // not check hardware detection.
        if(fingerprintManager != null) {
            return fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    @Override
    public boolean isFingerprintSupport() {
        if(fingerprintManager != null) {
            return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }
    /**
     * Shows the mask with only a title; the empty summary and system title are left out of the
     * bundle.
     */
    public final void showInScreenMask(String title){
        setInScreenMask(title, "", "");
    }
    /**
     * Returns without a mask if the extension class is absent. A failed instance creation still
     * lets maskMethod be resolved, but applyMaskBundle then skips the invoke because manager is
     * null.
     */
    public final void setInScreenMask(String title, String summary, String systemTitle) {
        Context context = AppManager.getInstance().getContext();
        Class<?> cls = null;
        try {
            cls = Class.forName("com.hihonor.android.hardware.fingerprint.FingerprintManagerEx");
        } catch (ClassNotFoundException e) {
            FileLog.error("FingerprintAndroid","setInScreenFingerpringMask ClassNotFoundException");
            return;
        }
        Object manager = null;
        try {
            if(managerConstructor != null) {
                manager = managerConstructor.newInstance(context);
            }
        } catch (InstantiationException e) {
            FileLog.error("FingerprintAndroid","setInScreenFingerpringMask InstantiationException");
        } catch (IllegalAccessException e) {
            FileLog.error("FingerprintAndroid","setInScreenFingerpringMask IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FileLog.error("FingerprintAndroid","setInScreenFingerpringMask  IllegalArgumentException");
        } catch(InvocationTargetException e) {
            FileLog.error("FingerprintAndroid","getRetryChance InvocationTargetException");
        }
        try {
            // Looked up on every call; if this lookup fails, maskMethod keeps whatever an earlier
            // call resolved.
            this.maskMethod = cls.getMethod(this.maskMethodName, Bundle.class);
        }
        catch (NoSuchMethodException e) {
            FileLog.error("FingerprintAndroid","setInScreenFingerpringMask NoSuchMethodException");
        }
        if(this.maskMethod != null) {
            this.applyMaskBundle(title, summary, systemTitle, manager);
        }
    }
    /**
     * Saves the current finger ids as encrypted entries joined by commas, so ids 2 and 5 become
     * enc("2") + "," + enc("5"). An empty or unavailable list leaves the previous snapshot
     * untouched. findNewFinger splits on commas, so entries must contain none.
     */
    @Override
    public void updateBoxBindFingerIds()
    {
        List<Integer> ret = getFingerIds();
        if (ret == null || ret.size() == 0) {
            return;
        }
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < ret.size(); i++) {
            if (i > 0) {
                strBuilder.append(",");
            }
            strBuilder.append(BoxAccountCrypto.encryptString(String.valueOf(ret.get(i))));
        }

        SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP", PREF_FINGERPRINT_ID, strBuilder.toString());
    }


    /**
     * Turns platform authentication callbacks into numbered messages, reading lockout and retry
     * data and calling abortAuth through the enclosing instance.
     */
    public class FingerprintCallback extends FingerprintManager.AuthenticationCallback
    {
        public FingerprintCallback() {}

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errSting)
        {
            String log = "error code: " + errorCode;
            if (!TextUtils.isEmpty(errSting)) {
                log = log + "   error info: " + errSting.toString();
            }
            FileLog.info("FingerprintAndroid", log);
            // Lockout sends type 14 with the seconds left, or type 15 through sendWhat when the
            // time cannot be read; error codes other than 7 and 10 are only logged.
            if(7 == errorCode)//FingerprintStateError.FINGERPRINT_ERROR_LOCKOUT
            {
                int reaminSecs = getLimitRemainSecs();
                if(-1 == reaminSecs) {
                    sendWhat(15);
                }
                else {
                    sendMessage(14, reaminSecs, null);
                }
            }
            else if(10 == errorCode)//FingerprintStateError.FINGERPRINT_ERROR_USER_CANCEL
            {
                // After type 16 is reported, the signal is dropped so that a later abortAuth has
                // nothing to cancel.
                sendWhat(16);
                FileLog.info("FingerprintAndroid","FINGERPRINT_ERROR_USER_CANCEL");
                abortAuth();
            }
        }

        @Override
        public void onAuthenticationFailed()
        {
            // Each rejected attempt sends type 10 with the remaining attempt count, or -1 when it
            // cannot be read.
            FileLog.info("FingerprintAndroid","onAuthenticationFailed");
            int chance = getRetryChance();
            sendMessage(10, chance, null);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
        {
            String log =  "help code: " + helpMsgId;
            if (!TextUtils.isEmpty(helpString)) {
                log = log + "   help info: " + helpString.toString();
            }
            FileLog.info("FingerprintAndroid", log);
            // Help code 1011 sends type 17 and stops authentication, and code 5 forwards its code
            // and text as type 23; any other help code is only logged.
            if(1011 == helpMsgId) {
                sendWhat(17);
                abortAuth();
            }
            if (5 == helpMsgId)
            {
                sendMessage(23, helpMsgId, helpString);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
        {
            // Success sends type 9 with the account returned by queryAccount(""); the cancellation
            // signal is not cleared here.
            FileLog.info("FingerprintAndroid","onAuthenticationSucceeded");
            sendMessage(9, 0, BindBoxManager.getInstance().queryAccount(""));
        }
    }
}
