/*
 * Static entry point through which a host app drives a separate control-center app, with every
 * exchange going through that app's content provider. `init` stores the context, callback and
 * business ids and sets `sInitialized`; it can also start the control-center process in the
 * background. Most command, reply, message and listener methods refuse to run until `init` has
 * succeeded. Those methods pack their arguments into a `Bundle`, sometimes with a JSON string from
 * `JsonUtils`, and go through `aarCallApkProvider`; a `DccResult` retCode of 1 from that call
 * counts as success. The query and conflict methods instead go through `callApkProvider`, which
 * waits at most one second on a throwaway thread, and then unpack Parcelable lists from the
 * returned `Bundle`.
 */
package com.hihonor.controlcenter_aar;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.reflect.TypeToken;
import com.hihonor.controlcenter_aar.bean.AarVersionDetail;
import com.hihonor.controlcenter_aar.bean.ApplicationInfo;
import com.hihonor.controlcenter_aar.bean.CallBusinessCmd;
import com.hihonor.controlcenter_aar.bean.ConflictionResult;
import com.hihonor.controlcenter_aar.bean.DccResult;
import com.hihonor.controlcenter_aar.bean.LinkDevice;
import com.hihonor.controlcenter_aar.bean.ServiceInfo;
import com.hihonor.controlcenter_aar.common.DccAarLog;
import com.hihonor.controlcenter_aar.message.CallBusinessMessage;
import com.hihonor.controlcenter_aar.utils.AppUtils;
import com.hihonor.controlcenter_aar.utils.JsonUtils;
import com.hihonor.controlcenter_aar.utils.SecurityUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state, so one host process has one configuration; `init`, `unInit` and
 * `getCallBack` lock on the class, while every other method reads the static fields without that
 * lock.
 */
public class DccAarApi {

    private static final String TAG = "DccAarApi";

    /**
     * Authority of the provider that every call in this class targets; a client for it is acquired
     * fresh on each call and closed afterwards.
     */
    private static final String DCC_APK_PROVIDER_URI_STRING =
            "content://com.hihonor.controlcenter.superdevice.ControlCenterProvider";

    /** The uri of the control center apk provider */
    public static final Uri DCC_APK_PROVIDER_URI = Uri.parse(DCC_APK_PROVIDER_URI_STRING);

    /**
     * Milliseconds that `callApkProvider` waits for a provider answer; the `aarCallApkProvider`
     * path does not use it and blocks for as long as the provider takes.
     */
    private static final long TIMEOUT = 1000;

    /**
     * Asset file read by `getDccAarVersionDetail`; it must hold a JSON array of version entries.
     */
    private static final String FILE_AAR_VERSION_INFO = "aar-version-info.json";

    /**
     * Upper bound on the length of an accepted version name; the short names from
     * `getDccAarVersionName` fit, while the longer build strings from `getDccAarVersion` exceed
     * it.
     */
    private static final int AAR_STANDARD_VERSION_NAME_LENGTH = 16;

    /**
     * Set by a successful `init` and used as the context for every later provider call that takes
     * no context argument; `unInit` does not clear it.
     */
    private static Context sContext;

    /**
     * Private copy of the business ids given to `init`, taken element by element so later changes
     * to the caller's array do not reach it.
     */
    private static String[] sBusinessIds;

    /**
     * Callback registered by `init`, read through `getCallBack` and set to null by `unInit`.
     */
    private static ControlCenterCallBack sCallBack;

    /**
     * Gate checked at the top of most public calls; it is true only between a fully validated
     * `init` and the next `unInit` or failed re-`init`.
     */
    private static boolean sInitialized = false;

    /**
     * When this is non-null, `sendBusinessMsg` adds its device id to the outgoing bundle as
     * `localDeviceId`.
     */
    private static LinkDevice sLocalDevice;

    /**
     * Maps each business id to its single listener, so registering an id a second time replaces
     * the first listener; `unInit` empties it.
     */
    private static Map<String, BusinessMsgListener> sBusinessMsgListenerMap = new HashMap<>();

    /**
     * Background pool used only by `initDccProcess`: one core thread, a second thread once the
     * 10-slot queue is full, and the abort policy. With both threads busy and 10 tasks queued, the
     * 13th submit throws `RejectedExecutionException`. A second thread stays alive for 1000 ms
     * after it goes idle.
     */
    private static ThreadPoolExecutor sPool = new ThreadPoolExecutor(
            1, 2, 1000, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(10),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * Init dev ctrl center aar api.
     *
     * @param context the context
     * @param businessId the business id
     * @param callBack the call back
     * @return init result
     */
    public static synchronized boolean init(Context context, String businessId, ControlCenterCallBack callBack) {
        // An empty or null id is rejected here, before any state is touched or the process start
        // is requested.
        if(TextUtils.isEmpty(businessId)) {
            DccAarLog.error(TAG, "init, businessId is empty");
            return false;
        }
        // Wraps the single id in a one-element array so every init path ends in the four-argument
        // overload.
        String[] businessIds = new String[1];
        businessIds[0] = businessId;
        return init(context, businessIds, callBack);
    }

    /**
     * init dev ctrl center aar api.
     *
     * @param context the context
     * @param businessIds the business id
     * @param callBack the call back
     * @return init result
     */
    public static synchronized boolean init(Context context, String[] businessIds, ControlCenterCallBack callBack) {
        // Defaults to starting the control-center process.
        return init(context, businessIds, callBack, true);
    }

    /**
     * Init dev ctrl center aar api.
     *
     * @param context Context
     * @param businessIds String[]
     * @param callBack ControlCenterCallBack
     * @param startHsl boolean
     * @return boolean
     */
    public static synchronized boolean init(Context context, String[] businessIds, ControlCenterCallBack callBack,
            boolean startHsl) {
        // The do-while(false) block lets each failed check `break` straight to the single return
        // of `initResult`.
        boolean initResult = false;
        do {
            if(context == null) {
                DccAarLog.error(TAG, "init, context is null return");
                break;
            }

            // The process start is requested before the callback and ids are validated. A call
            // that then fails validation has still queued that start on `sPool`.
            if(startHsl) {
                initDccProcess(context);
            }
            final String versionName = AppUtils.getVersionName(context);
            final String appName = AppUtils.getAppName(context);
            DccAarLog.warn(TAG, "init begin, devicecontrolcenter-aar.aar version : "
                    + DccAarApi.getDccAarVersion() + " , Business App : " + appName + "_" + versionName);
            // Re-initialisation is allowed; it only logs a warning and then overwrites the stored
            // context, callback and ids.
            if (sInitialized) {
                DccAarLog.warn(TAG, "init, ControlCenterAAR is already initialized, now init again...");
            }
            // The flag is cleared before validation, so a re-init with a null callback or empty
            // ids leaves the library uninitialised even if an earlier init had succeeded.
            sInitialized = false;
            // A null callback, a null id array or a zero-length id array all end init with false.
            if(callBack == null || businessIds == null || businessIds.length == 0) {
                DccAarLog.error(TAG, "init, either parameter is invalid, callBack : " + callBack
                        + " , businessIds : " + businessIds);
                break;
            }

            // Keeps the caller's context for the life of the configuration; later calls use it to
            // resolve the package name and to reach the provider.
            sContext = context;
            sCallBack = callBack;
            sBusinessIds = new String[businessIds.length];
            for(int i = 0; i < businessIds.length; i++) {
                sBusinessIds[i] = businessIds[i];
            }

            // Set only after every check has passed, so `sInitialized` being true implies that
            // `sContext` and `sCallBack` are non-null.
            sInitialized = true;
            initResult = true;
            DccAarLog.warn(TAG, "init, result : " + initResult);
        } while(false);
        return initResult;
    }

    /**
     * Uninit dev ctrl center aar api.
     *
     * @param context the context
     * @return the boolean
     */
    public static synchronized boolean unInit(Context context) {
        // Fails without side effects when the library was never initialised or the context is
        // null.
        boolean uninitResult = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "unInit, AAR not initialized!");
                break;
            }
            if(context == null) {
                DccAarLog.error(TAG, "unInit, Context is null");
                break;
            }

            // Drops every registered listener, so listeners must be registered again after the
            // next `init`.
            sBusinessMsgListenerMap.clear();

            sCallBack = null;
            // The service is stopped through the context passed in here, not `sContext`; the two
            // may differ.
            Intent intent = new Intent(context, DccAarService.class);

            context.stopService(intent);

            sInitialized = false;
            // Always true once this line is reached, since the flag has just been cleared.
            uninitResult = !sInitialized;
            DccAarLog.warn(TAG, "unInit, result : " + uninitResult);
        } while(false);
        return uninitResult;
    }

    /**
     * callDistributedBusiness the business(eg: one move).
     *
     * @param callBusinessCmd the command to send
     * @return the business is launched or not
     */
    public static boolean callDistributedBusiness(CallBusinessCmd callBusinessCmd) {
        // Success requires the provider to answer with retCode 1; every other code, and every
        // local failure, yields false.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "callDistributedBusiness, AAR not initialized!");
                break;
            }
            if(callBusinessCmd == null) {
                DccAarLog.error(TAG, "callDistributedBusiness, CallBusinessCmd is null!");
                break;
            }

            // The routing fields go in the bundle while the full command travels separately as
            // JSON in the string argument, so the provider receives both forms.
            Bundle BundleParameter = new Bundle();
            BundleParameter.putString("packageName", AppUtils.getPackageName(sContext));
            BundleParameter.putString("businessId", callBusinessCmd.getRemoteBusinessId());
            BundleParameter.putString("remoteDeviceId", callBusinessCmd.getRemoteDeviceId());
            BundleParameter.putLong("timestamp", callBusinessCmd.getTimestamp());

            // If the message cannot be serialised, nothing is sent and the method returns false.
            CallBusinessMessage callBusinessMessage = new CallBusinessMessage(callBusinessCmd);
            Optional<String> jsonOptional = JsonUtils.toJson(callBusinessMessage);
            if (!jsonOptional.isPresent()) {
                DccAarLog.error(TAG, "callDistributedBusiness, jsonOptional is null");
                break;
            }
            String jsonStringParameter = jsonOptional.get();

            // The provider method name is shared with the seven-argument overload; the two are
            // told apart by what they send, since only this one passes a JSON string argument.
            DccResult dccResult = aarCallApkProvider(sContext, "callDistributedBusiness",
                    jsonStringParameter, BundleParameter);
            if(dccResult != null && dccResult.getRetCode() == 1) {
                result = true;
            }
        } while(false);
        return result;
    }

    /**
     * The Business send operation result.
     *
     * @param timeStamp the command timestamp
     * @param localBusinessId the local business id
     * @param retCode DccResult
     * @param code DccResult
     * @param type DccResult
     * @param msg DccResult
     * @return boolean
     */
    public static boolean replyOperationResult(long timeStamp, String localBusinessId, int retCode, int code, int type,
            String msg) {
        // Maps loose result fields to a `DccResult` and delegates to the timestamp-based reply,
        // which does the initialisation check and the sending.
        boolean replyOpResult = false;
        do {
            if(TextUtils.isEmpty(localBusinessId)) {
                DccAarLog.error(TAG, "replyOperationResult, businessId is empty");
                break;
            }
            // The constructor receives `type` first and `retCode` second. `replyFailResult` builds
            // the same object with -1 in the second slot and its own code in the third.
            DccResult operationResult = new DccResult(type, retCode, code, msg, null);
            replyOpResult = replyOperationResult(timeStamp, localBusinessId, operationResult);
        } while(false);
        return replyOpResult;
    }

    /**
     * The Business send operation result for a received command.
     *
     * @param callBusinessCmd the received command
     * @param operationResult DccResult
     * @return boolean
     */
    public static boolean replyOperationResult(CallBusinessCmd callBusinessCmd, DccResult operationResult) {
        // Replies to a command received earlier: the provider gets both the result and the
        // serialised command, and it is reached through the `replyOperationResult` method rather
        // than the timestamp-based one.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "replyOperationResult, AAR not initialized!");
                break;
            }

            Bundle BundleParameter = new Bundle();
            // Starts from a default result, so a serialisation failure below leaves the outcome to
            // the retCode of a default-constructed `DccResult`.
            DccResult resultFromApkProvider = new DccResult();

            BundleParameter.putString("packageName", AppUtils.getPackageName(sContext));

            // The timestamp and business id are read from the command and written into the
            // result's ext as a small JSON object; for example, timestamp 42 and id "a" give the
            // text {"timestamp":42,"businessId":"a"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("timestamp", callBusinessCmd.getTimestamp());
                jsonObject.put("businessId", callBusinessCmd.getLocalBusinessId());
                // This overwrites any ext the caller had put on the passed-in result object. If
                // the JSON step fails, the result is still sent without the new ext.
                operationResult.setExt(jsonObject.toString());
            } catch (JSONException e) {
                DccAarLog.error(TAG, "replyOperationResult, jsonObject exception");
            }

            // Both serialisations must succeed before anything is sent; the command goes through
            // the exclusion-strategy serializer, so some of its fields may be left out.
            Optional<String> resultJsonOptional = JsonUtils.toJson(operationResult);
            Optional<String> cmdJsonOptional = JsonUtils.toJsonWithExclusionStrategy(callBusinessCmd);
            if (resultJsonOptional.isPresent() && cmdJsonOptional.isPresent()) {
                BundleParameter.putString("dccResult", resultJsonOptional.get());
                BundleParameter.putString("CallBusinessCmd", cmdJsonOptional.get());
                DccAarLog.warn(TAG, "replyOperationResult, operationResult: " + operationResult.toString());
                resultFromApkProvider = aarCallApkProvider(
                        sContext, "replyOperationResult", null, BundleParameter);
            } else {
                DccAarLog.error(TAG, "replyOperationResult, resultJsonOptional or cmdJsonOptional isn't present.");
            }
            // Only a provider retCode of 1 turns into true.
            if(resultFromApkProvider.getRetCode() == 1) {
                result = true;
            }
        } while(false);
        return result;
    }

    /**
     * The Business send operation result.
     *
     * @param timeStamp the command timestamp
     * @param localBusinessId the local business id
     * @param operationResult DccResult
     * @return boolean
     */
    public static boolean replyOperationResult(long timeStamp, String localBusinessId, DccResult operationResult) {
        // The reply is matched to its command through the timestamp and local business id. Both
        // are written into the result's ext and the timestamp is also sent as a separate long, so
        // the provider can look the command up directly.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "replyOperationResult, AAR not initialized!");
                break;
            }

            Bundle BundleParameter = new Bundle();
            DccResult resultFromApkProvider = new DccResult();

            BundleParameter.putString("packageName", AppUtils.getPackageName(sContext));

            // As in the command-based overload, this replaces the ext on the caller's result
            // object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("timestamp", timeStamp);
                jsonObject.put("businessId", localBusinessId);
                operationResult.setExt(jsonObject.toString());
            } catch (JSONException e) {
                DccAarLog.error(TAG, "replyOperationResult, jsonObject exception");
            }

            // When serialisation fails, no provider call is made and the default result decides
            // the return value.
            Optional<String> resultJsonOptional = JsonUtils.toJson(operationResult);
            if (resultJsonOptional.isPresent()) {
                String retMsg = resultJsonOptional.get();
                BundleParameter.putString("dccResult", retMsg);
                // The timestamp is carried both inside the ext JSON and as a top-level bundle
                // long.
                BundleParameter.putLong("timestamp", timeStamp);
                DccAarLog.warn(TAG, "replyOperationResult , operationResult: " + operationResult.toString());
                // The string argument is null; all data travels in the bundle.
                resultFromApkProvider = aarCallApkProvider(
                        sContext, "replyOpResultByCmdStamp", null, BundleParameter);
            } else {
                DccAarLog.error(TAG, "replyOperationResult, resultJsonOptional isn't present.");
            }
            if(resultFromApkProvider.getRetCode() == 1) {
                result = true;
            }
        } while(false);
        return result;
    }

    /**
     * callDistributedBusiness the business(eg: one move).
     *
     * @param operation the operation
     * @param remoteDeviceId the remote device id
     * @param businessId the business id
     * @param mode the mode
     * @param extraString extra data
     * @param timestamp the timestamp
     * @return boolean
     */
    @Deprecated
    public static boolean callDistributedBusiness(String businessId, String remoteDeviceId, int operation, String mode,
            String extraString, long timestamp) {
        // Only reorders the arguments for the newer overload and passes no application info, so
        // this path never sends the `applicationInfo` key.
        return callDistributedBusiness(operation, remoteDeviceId, businessId, mode, null,
                extraString, timestamp);
    }

    /**
     * callDistributedBusiness the business(eg: one move).
     *
     * @param operation the operation
     * @param remoteDeviceId the remote device id
     * @param businessId the business id
     * @param mode the mode
     * @param applicationInfo Param
     * @param extraString extra data
     * @param timestamp the timestamp
     * @return boolean
     */
    public static boolean callDistributedBusiness(int operation, String remoteDeviceId, String businessId, String mode,
            ApplicationInfo applicationInfo, String extraString, long timestamp) {
        // Both the business id and the remote device id must be non-empty; the operation code and
        // timestamp are passed through unchecked.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "callDistributedBusiness, AAR not initialized!");
                break;
            }
            // An empty id ends the call with false before any bundle is built.
            if(TextUtils.isEmpty(businessId) || TextUtils.isEmpty(remoteDeviceId)) {
                DccAarLog.error(TAG, "callDistributedBusiness, either parameter is invalid, businessId : " + businessId
                        + " , remoteDeviceId : " + remoteDeviceId);
                break;
            }

            Bundle bundle = new Bundle();
            bundle.putString("packageName", AppUtils.getPackageName(sContext));
            bundle.putString("businessId", businessId);
            bundle.putString("remoteDeviceId", remoteDeviceId);
            bundle.putInt("operation", operation);
            bundle.putLong("timestamp", timestamp);

            // Optional keys are added only when non-empty, so the provider sees an absent key
            // rather than an empty string.
            if(!TextUtils.isEmpty(mode))
                bundle.putString("mode", mode);

            if(!TextUtils.isEmpty(extraString))
                bundle.putString("extraString", extraString);

            // If the application info cannot be serialised, it is dropped without an error and the
            // call still goes ahead without that key.
            if(applicationInfo != null) {
                Optional<String> jsonOptional = JsonUtils.toJson(applicationInfo);
                if (jsonOptional.isPresent()) {
                    String json = jsonOptional.get();
                    bundle.putString("applicationInfo", json);
                }
            }

            // Unlike the command-object overload, this overload sends everything through the
            // bundle and passes a null string argument.
            DccResult dccResult = aarCallApkProvider(sContext, "callDistributedBusiness", null, bundle);
            if(dccResult != null && dccResult.getRetCode() == 1) {
                result = true;
            }
        } while(false);

        return result;
    }

    /**
     * Reply success result boolean.
     *
     * @param timeStamp the command timestamp
     * @param businessCode the local business id
     * @return boolean
     */
    public static boolean replySuccessResult(long timeStamp, String businessCode) {
        // Builds a default result, sets retCode 1 (the code the callers here treat as success) and
        // sends it through the timestamp-based reply.
        boolean replySuccessResult = false;
        do {
            if(TextUtils.isEmpty(businessCode)) {
                DccAarLog.error(TAG, "replySuccessResult, businessId is empty");
                break;
            }
            DccResult operationResult = new DccResult();
            // Only the retCode is set; type, code and message keep whatever defaults the
            // no-argument constructor gives them.
            operationResult.setRetCode(1);
            replySuccessResult = replyOperationResult(timeStamp, businessCode, operationResult);
        } while(false);
        return replySuccessResult;
    }

    /**
     * Reply fail result boolean.
     *
     * @param timeStamp the command timestamp
     * @param localBusinessId the local business id
     * @param type the result type
     * @param retCode the error code
     * @param errMsg the error message
     * @return boolean
     */
    public static boolean replyFailResult(long timeStamp, String localBusinessId, int type, int retCode, String errMsg) {
        // Fail replies always carry -1 in the retCode slot; the caller's `retCode` argument goes
        // into the third constructor slot instead.
        boolean replyFailResult = false;
        do {
            if(TextUtils.isEmpty(localBusinessId)) {
                DccAarLog.error(TAG, "replyFailResult, businessId is empty");
                break;
            }
            DccResult operationResult = new DccResult(type, -1, retCode, errMsg, null);
            replyFailResult = replyOperationResult(timeStamp, localBusinessId, operationResult);
        } while(false);
        return replyFailResult;
    }

    /**
     * Aar call apk provider.
     *
     * @param context the context
     * @param currentMethod the provider method
     * @param argString the string argument
     * @param argBundle the bundle argument
     * @return the DccResult
     */
    private static DccResult aarCallApkProvider(Context context, String currentMethod, String argString, Bundle argBundle) {

        // Synchronous provider round trip on the calling thread, with no timeout. It always
        // returns a non-null `DccResult`: either the one the provider sent back, or a local one
        // with retCode -1 (no client, invalid provider, null or unparsable answer) or -11
        // (`IllegalArgumentException`).
        DccAarLog.warn(TAG, "aarCallApkProvider [" + currentMethod + "], begin...");
        // Starts as a default result; every early exit either replaces it or stamps an error code
        // and message onto it.
        DccResult apkResult = new DccResult();

        try {
            // A null client means no provider is installed for the authority, or it could not be
            // acquired; the call ends with retCode -1 and nothing is sent.
            ContentProviderClient providerClient = initDccProviderClient(context);
            if (providerClient == null) {
                DccAarLog.error(TAG, "callApkProvider, providerClient null");
                apkResult.setRetCodeAndMsg(-1,
                        "aarCallApkProvider [" + currentMethod + "], providerClient null");
                return apkResult;
            }

            // The provider is called only when this check on it passes; otherwise nothing is sent
            // and the client is closed in the else branch.
            boolean securityCheckResult = SecurityUtils.checkIfDccApkProviderValid(context);
            if (securityCheckResult) {
                Bundle bundle = null;
                // A `RemoteException` is logged and turns into a null bundle, which the null check
                // below reports as retCode -1.
                try {
                    bundle = providerClient.call(currentMethod, argString, argBundle);
                } catch (RemoteException e) {
                    DccAarLog.error(TAG, "callApkProvider, call e: " + e.getMessage());
                } finally {
                    // The client is closed whether or not the call threw, so each call acquires
                    // and releases exactly one client.
                    providerClient.close();
                }
                // A null bundle covers both a provider that returned nothing and a failed remote
                // call.
                if (bundle == null) {
                    apkResult.setRetCodeAndMsg(-1,
                            "aarCallApkProvider [" + currentMethod + "], return bundle is null");
                    DccAarLog.error(TAG, apkResult.getMsg() + " , retCode : " + apkResult.getRetCode());
                } else {
                    // The provider must put its answer as JSON under `dccResult`; a missing key or
                    // text that does not parse gives retCode -1.
                    Optional<DccResult> resultOptional = JsonUtils.fromJson(
                            bundle.getString("dccResult"), DccResult.class);
                    if (resultOptional.isPresent()) {
                        apkResult = resultOptional.get();
                        DccAarLog.warn(TAG, "aarCallApkProvider [" + currentMethod + "], result : "
                                + apkResult.toString());
                    } else {
                        apkResult.setRetCodeAndMsg(-1,
                                "aarCallApkProvider [" + currentMethod + "], transform to DccResult failed");
                        DccAarLog.error(TAG, apkResult.getMsg() + " , retCode : " + apkResult.getRetCode());
                    }
                }
            } else {
                // The retCode and message are set twice here; the combined setter runs last, so
                // its message is the one that remains.
                apkResult.setRetCode(-1);
                apkResult.setMsg("DccApkProvider inValid");
                apkResult.setRetCodeAndMsg(-1,
                        "aarCallApkProvider [" + currentMethod + "], DccApkProvider inValid");
                providerClient.close();
            }
        } catch (IllegalArgumentException e) {
            // This branch is the only one that yields -11, and `getDccApkVersion` treats that code
            // specially. The ext gets a readable explanation that includes the code.
            apkResult.setRetCodeAndMsg(-11,
                    "aarCallApkProvider [" + currentMethod + "], IllegalArgumentException.");
            apkResult.setExt("No suitable ControlCenter.apk found , retCode : " + apkResult.getRetCode());
            DccAarLog.error(TAG, apkResult.getMsg() + " " + apkResult.getExt());
        }
        return apkResult;
    }

    /**
     * register the business message listener to receive remote device operation instruction
     * and operation result.
     *
     * @param businessId The business id.
     * @param listener   The listener.
     * @return register result.
     */
    public static boolean registerBusinessMsgListener(String businessId, BusinessMsgListener listener) {
        // Stores the listener under the business id, replacing any earlier one for that id.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "registerBusinessMsgListener, AAR not initialized!");
                break;
            }
            // Because the parameter is already typed as `BusinessMsgListener`, the instanceof test
            // is false only for a null listener, so this rejects null listeners.
            if(TextUtils.isEmpty(businessId) || !(listener instanceof BusinessMsgListener)) {
                DccAarLog.error(TAG, "registerBusinessMsgListener, either parameter is invalid, businessId : "
                        + businessId + " , listener instanceof BusinessMsgListener : "
                        + (listener instanceof BusinessMsgListener));
                break;
            }
            if(sBusinessMsgListenerMap == null) {
                DccAarLog.error(TAG, "registerBusinessMsgListener, BusinessMsgListenerMap is null");
                break;
            }
            // `put` overwrites without warning when the id is already registered.
            sBusinessMsgListenerMap.put(businessId, listener);
            DccAarLog.info(TAG, "registerBusinessMsgListener, BusinessMsgListenerMap add : "  + businessId);
            result = true;
        } while(false);
        return result;
    }

    /**
     * unregister the business message listener.
     *
     * @param businessId The business id.
     * @return unregister result.
     */
    public static boolean unRegisterBusinessMsgListener(String businessId) {
        // Removing an id that was never registered still reports success.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "unRegisterBusinessMsgListener, AAR not initialized!");
                break;
            }
            if(TextUtils.isEmpty(businessId)) {
                DccAarLog.error(TAG, "unRegisterBusinessMsgListener, businessId is empty");
                break;
            }
            if(sBusinessMsgListenerMap == null) {
                DccAarLog.error(TAG, "unRegisterBusinessMsgListener, BusinessMsgListenerMap is null");
                break;
            }
            sBusinessMsgListenerMap.remove(businessId);
            DccAarLog.info(TAG, "unRegisterBusinessMsgListener, BusinessMsgListenerMap remove : "  + businessId);
            result = true;
        } while(false);
        return result;
    }

    /**
     * stop dcc aar service.
     *
     * @return boolean stop dcc aar service result
     */
    public static boolean stopDccAarService() {
        // Stops the service through the context stored by `init`. `Context.stopService` returns
        // true only if the service was running, so false can also mean it had already stopped.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "stopDccAarService, AAR not initialized!");
                break;
            }
            DccAarLog.info(TAG, "stopDccAarService, begin...");
            Intent intent = new Intent(sContext, DccAarService.class);
            result = sContext.stopService(intent);
        } while(false);
        return result;
    }

    /**
     * Send business msg boolean.
     *
     * @param localBusinessId is business id in local device
     * @param remoteDeviceId is remote device id
     * @param messageType is message type
     * @param content is business message
     * @return boolean
     */
    public static boolean sendBusinessMsg(String localBusinessId, String remoteDeviceId,
            String messageType, String content) {
        // Sends a free-form message to a business on a remote device, addressed by local business
        // id, remote device id and message type.
        boolean result = false;
        do {
            if(!sInitialized) {
                DccAarLog.error(TAG, "sendBusinessMsg, AAR not initialized!");
                break;
            }
            // All three addressing fields must be non-empty; `content` is not checked and may be
            // null or empty.
            if(TextUtils.isEmpty(localBusinessId) || TextUtils.isEmpty(remoteDeviceId)
                    || TextUtils.isEmpty(messageType)) {
                DccAarLog.error(TAG, "sendBusinessMsg, either parameter is invalid, businessId : " + localBusinessId
                        + " , remoteDeviceId : " + remoteDeviceId + " , messageType : " + messageType);
                break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("packageName", AppUtils.getPackageName(sContext));
            bundle.putString("businessId", localBusinessId);
            bundle.putString("remoteDeviceId", remoteDeviceId);
            // The local device id is added only when one is known, so the key may be absent.
            if(sLocalDevice != null) {
                bundle.putString("localDeviceId", sLocalDevice.getDeviceId());
            }
            bundle.putString("messageType", messageType);
            bundle.putString("content", content);

            // Success again means a provider retCode of 1.
            DccResult resultFromApkProvider = aarCallApkProvider(sContext, "sendBusinessMsg", null, bundle);
            if(resultFromApkProvider.getRetCode() == 1) {
                result = true;
            }
        } while(false);
        return result;
    }

    /**
     * Call back dev ctrl center call back.
     *
     * @return the dev ctrl center call back
     */
    public static synchronized ControlCenterCallBack getCallBack() {
        // Synchronized like `init` and `unInit`, so a reader sees either the callback from the
        // last completed init or null after `unInit`.
        return sCallBack;
    }

    /**
     * Gets the business message listener map.
     *
     * @return the business message listener map
     */
    public static Map<String, BusinessMsgListener> getBusinessMsgListenerMap() {
        // Returns the live map, not a copy; whatever a caller adds or removes through it changes
        // the registrations directly.
        return sBusinessMsgListenerMap;
    }

    /**
     * get the AAR version.
     *
     * @return aar version
     */
    public static String getDccAarVersion() {
        // Full build string, which is too long for `getDccAarVersionDetail`; pass the value from
        // `getDccAarVersionName` there instead.
        return "14.09.00.026_build20240711_1806_release";
    }

    /**
     * Gets dcc aar version name.
     *
     * @return the dcc aar version name
     */
    public static String getDccAarVersionName() {
        // Short version name in the form that `getDccAarVersionDetail` accepts as a lookup key.
        return "14.09.00.026";
    }

    /**
     * Gets dcc aar version info.
     *
     * @param context the context
     * @param aarVersionName name of the aar, this can not be null.
     *
     * @return the versionDetail info which show the version api detail
     */
    public static AarVersionDetail getDccAarVersionDetail(Context context, String aarVersionName) {
        // Looks the version up in the bundled asset and returns its entry, with the APIs of every
        // entry up to and including that one joined together. Every failure, including bad
        // arguments, returns an empty `AarVersionDetail` rather than null.
        do{
            if (context == null || TextUtils.isEmpty(aarVersionName)) {
                DccAarLog.error(TAG, "getDccAarVersionDetail, either parameter is invalid, context : "
                        + context + " , aarVersionName : " + aarVersionName);
                return new AarVersionDetail();
            }
            // The length check only guards against passing the long build string; it does not
            // prove the name exists in the file.
            if (aarVersionName.length() > AAR_STANDARD_VERSION_NAME_LENGTH) {
                DccAarLog.error(TAG, "getDccAarVersionDetail, invalid aarVersionName. "
                        + "Please confirm the incoming aarVersionName is got from getDccAarVersionName(), "
                        + "not from getDccAarVersion()");
                return new AarVersionDetail();
            }

            // Declared outside the try so the finally block can close it whichever way the read
            // ends.
            BufferedReader reader = null;
            try {
                // Reads from the host app's assets through the given context, so the file must be
                // packaged into the app that calls this.
                reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE_AAR_VERSION_INFO)));
                String temp;
                StringBuilder jsonString = new StringBuilder();
                // Lines are appended with no separator, which is harmless for JSON because line
                // breaks are only whitespace there.
                while ((temp = reader.readLine()) != null) {
                    jsonString.append(temp);
                }

                String jsonFile = jsonString.toString();
                DccAarLog.debug(TAG, "getDccAarVersionDetail, jsonString : " + jsonFile);
                // The anonymous `TypeToken` subclass keeps the generic element type, so the shared
                // Gson instance builds `AarVersionDetail` objects rather than untyped maps.
                Type listType = new TypeToken<List<AarVersionDetail>>() {}.getType();
                List<AarVersionDetail> versionDetailList = JsonUtils.sGson.fromJson(jsonFile, listType);
                StringBuilder accumulationApis = new StringBuilder();
                // An empty array `break`s out of the do-while to the shared failure return below.
                if (versionDetailList.isEmpty()) {
                    DccAarLog.error(TAG, "getDccAarVersionDetail, transform to VersionDetail failed.");
                    break;
                }
                // Entries are walked in file order, so the accumulated APIs depend on that order.
                // For example, entries A (apis "x"), B (apis "y") and C with target B give
                // accumulated apis "xy", and C is never read.
                for (AarVersionDetail versionDetail : versionDetailList) {
                    if (!versionDetail.getApis().isEmpty()) {
                        accumulationApis.append(versionDetail.getApis());
                    }
                    // The first entry whose version equals the requested name wins; if none
                    // matches, the loop ends and the failure return is used.
                    if (versionDetail.getAarVersion().equals(aarVersionName)) {
                        versionDetail.setAccumulationApis(accumulationApis.toString());
                        return versionDetail;
                    }
                }
            } catch (FileNotFoundException e) {
                DccAarLog.error(TAG, "getDccAarVersionDetail, FileNotFoundException.");
            } catch (IOException e) {
                DccAarLog.error(TAG, "getDccAarVersionDetail, IOException.");
            } finally {
                // Closing in finally releases the asset stream on success, on a match found
                // mid-loop and on I/O errors alike.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        DccAarLog.error(TAG, "getDccAarVersionDetail, catch IOException when close.");
                    }
                }
            }
        } while (false);
        // Reached when the list is empty, no entry matched, or reading failed.
        DccAarLog.error(TAG, "getDccAarVersionDetail, get AarVersionDetail failed.");
        return new AarVersionDetail();
    }

    /**
     * get the ControlCenterAPK version.
     *
     * @param context is Context
     * @return controlCenterAPK Version
     */
    public static String getDccApkVersion(Context context) {
        // Returns the control-center app's version as reported by its provider, or the fixed text
        // "unknownVersion" when the context is null or the provider answers with any code other
        // than 1 or -11.
        if(context == null) {
            DccAarLog.error(TAG, "getDccApkVersion, Context is null");
            return "unknownVersion";
        }

        // Uses the synchronous path, so this blocks the caller until the provider answers or
        // fails.
        DccResult dccResult = aarCallApkProvider(context, "getDccApkVersion", null, null);
        // A -11 result is passed through rather than mapped to "unknownVersion", so the returned
        // text is then the explanatory ext set in the `IllegalArgumentException` branch of
        // `aarCallApkProvider`.
        if(dccResult.getRetCode() != 1
                && dccResult.getRetCode() != -11) {
            return "unknownVersion";
        }

        // On success, the version text is expected in the provider result's ext field.
        return dccResult.getExt();
    }

    /**
     * Init dcc process.
     *
     * @param context the context
     */
    public static void initDccProcess(@NonNull Context context) {
        // Asks the control-center app to start its process. It returns at once, before the
        // provider has been contacted, and the outcome is only logged; there is no way to learn
        // from here whether the start worked.
        if (context == null) {
            DccAarLog.warn(TAG, "initDccProcess, context null");
            return;
        }
        // Runs on `sPool` so `init` is not blocked by the provider round trip; when the pool is
        // saturated, this submit throws `RejectedExecutionException`.
        sPool.submit(new Runnable() {
            @Override
            public void run() {
                // The provider call gets only the method name, with a null string argument and a
                // null bundle.
                DccResult dccResult = aarCallApkProvider(context, "startDevCtrlCenterProcess", null, null);
                DccAarLog.info(TAG, "initDccProcess: " + dccResult.getMsg());
            }
        });
    }

    /**
     * Init dcc provider client.
     *
     * @param context the context
     * @return the content provider client
     */
    private static ContentProviderClient initDccProviderClient(Context context) {
        // Returns either a client the caller must close or null; it never throws, because every
        // exception from acquiring the client is logged and becomes null.
        if (context == null) {
            DccAarLog.error(TAG, "initDccProviderClient, context null");
            return null;
        }
        ContentProviderClient providerClient = null;
        try {
            // An unstable client means the host process is not killed if the provider's process
            // dies; calls made through it throw `RemoteException` instead.
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(
                    DCC_APK_PROVIDER_URI);
            // `acquireUnstableContentProviderClient` returns null when no provider is registered
            // for the authority.
            if (providerClient == null) {
                DccAarLog.error(TAG, "acquireUnstableContentProviderClient, provider require end");
                return null;
            }
        } catch (IllegalArgumentException e) {
            DccAarLog.error(TAG, "initDccProviderClient, e: " + e);
        } catch (Exception ex) {
            DccAarLog.error(TAG, "initDccProviderClient, ex: " + ex);
        }
        // Still null here if acquiring threw, since the assignment never completed.
        return providerClient;
    }

    /**
     * call api impl by class name.
     *
     * @param context Context
     * @param currentMethod String
     * @param argString String
     * @param argBundle Bundle
     * @return result Bundle
     */
    private static Bundle callApkProvider(Context context, String currentMethod, String argString, Bundle argBundle) {
        // Timed variant of the provider call, used by the query and conflict methods. It returns
        // the raw answer bundle, or null on a missing client, a failed check, a null answer, an
        // exception or a timeout of more than `TIMEOUT` ms.
        Bundle result = null;
        do {
            try {
                // 1.Create a thread pool with a size of 1.
                ExecutorService threadPool = Executors.newFixedThreadPool(1);
                // 2.Submit Callable tasks to the thread pool and get Future objects.
                Callable<Bundle> callable = new Callable<Bundle>() {
                    @Override
                    public Bundle call() throws Exception {
                        // The client lives inside the task, so each attempt acquires and closes
                        // its own client even when the caller has already timed out.
                        ContentProviderClient providerClient = null;
                        try {
                            // A null client, or a provider that fails the security check, makes
                            // the task finish with a null result.
                            providerClient = initDccProviderClient(context);
                            if (providerClient == null) {
                                DccAarLog.error(TAG, "callApkProvider, providerClient null");
                                return null;
                            }
                            boolean securityCheckResult = SecurityUtils.checkIfDccApkProviderValid(context);
                            if (!securityCheckResult) {
                                return null;
                            }
                            // A `RemoteException` here propagates out of the task and reaches the
                            // caller wrapped by `future.get`, where the generic catch logs it.
                            Bundle bundle = providerClient.call(currentMethod, argString, argBundle);
                            if (bundle == null) {
                                DccAarLog.error(TAG, "callApkProvider, result null");
                                return null;
                            }
                            return bundle;
                        } finally {
                            // The finally block closes the client on every exit path of the task,
                            // including early returns and exceptions.
                            if (providerClient != null) {
                                providerClient.close();
                            }
                        }
                    }
                };
                // A new single-thread pool is created per call and shut down in the finally block
                // below, so calls never queue behind one another.
                DccAarLog.warn(TAG, "callApkProvider submit: " + currentMethod);
                // The blocking call runs on the pool thread, so the caller's wait is capped at
                // `TIMEOUT` even if the provider hangs.
                Future<Bundle> future = threadPool.submit(callable);
                try {
                    // 3.1.Get the result by calling Future.get() method, setting the timeout to 1000 ms.
                    result = future.get(TIMEOUT, TimeUnit.MILLISECONDS);
                    // Reached only when the task finished in time; its value may still be null.
                    DccAarLog.debug(TAG, "callApkProvider, result: " + result);
                } catch (TimeoutException e) {
                    // On timeout `result` stays null, and the cancel below interrupts the
                    // still-running task.
                    DccAarLog.error(TAG, "callApkProvider, TimeoutException: " + e);
                } catch (Exception e) {
                    DccAarLog.error(TAG, "callApkProvider, e: " + e);
                } finally {
                    // 3.2.Call Future.cancel(true) and shut the thread pool down.
                    future.cancel(true);
                    // `shutdown` lets an interrupted task finish but accepts no new work, so the
                    // pool's thread ends once the task returns.
                    threadPool.shutdown();
                }
            } catch (IllegalArgumentException e) {
                // Guards against an `IllegalArgumentException` thrown while submitting the task.
                DccAarLog.error(TAG, "callApkProvider, e: " + e);
            }
        } while (false);
        // Null here means the query methods fall back to an empty list.
        return result;
    }

    /**
     * Query running service information.
     *
     * @param context Context
     * @param needLocalDeviceId local
     * @param qryDeviceIds deviceIds
     * @return service information.
     */
    @WorkerThread
    public static List<ServiceInfo> queryRunningServiceInfo(@NonNull Context context,
            boolean needLocalDeviceId, List<String> qryDeviceIds) {
        // Returns null for invalid input but an empty list when the provider could not be reached
        // or returned nothing, so callers can tell a rejected request from an empty answer.
        List<ServiceInfo> resultList = null;
        do {
            // A null context returns null straight away instead of taking the empty-list fallback.
            if (context == null) {
                DccAarLog.error(TAG, "qryRunningServiceInfo, context null.");
                return null;
            }
            // There must be something to query: either the local device, or at least one remote
            // id. False with a null or empty list returns null.
            if (!needLocalDeviceId && (qryDeviceIds == null || qryDeviceIds.isEmpty())) {
                DccAarLog.error(TAG, "qryRunningServiceInfo, no device. not qryLocal");
                return null;
            }
            long startTime = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            // Duplicate device ids are removed through a `HashSet`, so the provider gets each id
            // once but in no fixed order.
            if (qryDeviceIds != null) {
                Set<String> set = new HashSet<>(qryDeviceIds);
                bundle.putStringArrayList("qryDeviceIds",
                        new ArrayList<>(set));
            }
            bundle.putBoolean("needLocalDeviceId", needLocalDeviceId);
            // Blocks for up to `TIMEOUT` ms, which is why the method is marked as worker-thread
            // only.
            Bundle result = callApkProvider(context, "queryRunningServiceInfo", null, bundle);
            if (result != null) {
                // The Parcelable list holds classes from this library, so the bundle must use this
                // class's loader to unmarshal them.
                result.setClassLoader(DccAarApi.class.getClassLoader());
                resultList = result.getParcelableArrayList(
                        "queryResult", ServiceInfo.class);
                DccAarLog.info(TAG, "qryRunningSvcInfo result size: "
                        + (resultList == null ? null : resultList.size())
                        + ", time: " + (System.currentTimeMillis() - startTime));
            }
        } while (false);
        // The null answer, a missing `queryResult` key and a failed call all become a new empty
        // list.
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        return resultList;
    }

    /**
     * query the open service information.
     *
     * @param context the context
     * @param needLocalDeviceId need local deviceId or not
     * @param qryDeviceIds the device id
     * @param qryBusinessIds the business id
     * @return service info list
     */
    @WorkerThread
    public static List<ServiceInfo> queryServiceInfo(@NonNull Context context,
            boolean needLocalDeviceId, List<String> qryDeviceIds, @NonNull List<String> qryBusinessIds) {
        // Same contract as `queryRunningServiceInfo`: null for invalid input, an empty list when
        // the provider gives nothing, and the `queryResult` list otherwise.
        List<ServiceInfo> resultList = null;
        do {
            if (context == null) {
                DccAarLog.error(TAG, "qryServiceInfo, context null.");
                return null;
            }
            long startTime = System.currentTimeMillis();
            // Unlike the running-service query, the start time is taken before this check, but the
            // check rejects the same inputs.
            if (!needLocalDeviceId && (qryDeviceIds == null || qryDeviceIds.isEmpty())) {
                DccAarLog.error(TAG, "qryServiceInfo, no device. not qryLocal");
                return null;
            }
            Bundle bundle = new Bundle();
            if (qryDeviceIds != null) {
                // Device ids and business ids are each deduplicated and sent as unordered lists; a
                // null business list simply omits its key despite the annotation.
                Set<String> set = new HashSet<>(qryDeviceIds);
                bundle.putStringArrayList("qryDeviceIds",
                        new ArrayList<>(set));
            }
            bundle.putBoolean("needLocalDeviceId", needLocalDeviceId);
            if (qryBusinessIds != null) {
                Set<String> set = new HashSet<>(qryBusinessIds);
                bundle.putStringArrayList("qryBusinessIds",
                        new ArrayList<>(set));
            }
            // Uses the timed provider path, waiting at most `TIMEOUT` ms.
            Bundle result = callApkProvider(context, "queryServiceInfo", null, bundle);
            if (result != null) {
                // Needed so the `ServiceInfo` entries unmarshal with this library's class loader.
                result.setClassLoader(DccAarApi.class.getClassLoader());
                resultList = result.getParcelableArrayList(
                        "queryResult", ServiceInfo.class);
                DccAarLog.info(TAG, "queryServiceInfo, result size: "
                        + (resultList == null ? null : resultList.size())
                        + ", time: " + (System.currentTimeMillis() - startTime));
            }
        } while (false);
        // Never returns null once past the input checks.
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        return resultList;
    }

    /**
     * check conflict service info.
     *
     * @param context Context
     * @param remoteDeviceId remote deviceId
     * @param businessId businessId
     * @param remoteConnectType remote connectType
     * @return Set of ConflictionResult.
     */
    @WorkerThread
    public static Set<ConflictionResult> checkConflictServiceInfo(@NonNull Context context, String remoteDeviceId,
            @NonNull String businessId, int remoteConnectType) {
        // Delegates with a conflict type of 0, which never takes the early empty-set exit and
        // always asks the provider.
        return checkConflictServiceInfo(context, remoteDeviceId, businessId, remoteConnectType, 0);
    }

    /**
     * check conflict service info.
     *
     * @param context Context
     * @param remoteDeviceId remote deviceId
     * @param businessId businessId
     * @param remoteConnectType remote connectType
     * @param conflictServiceOrDeviceNum conflictServiceOrDeviceNum
     * @return Set of ConflictionResult.
     */
    @WorkerThread
    public static Set<ConflictionResult> checkConflictServiceInfo(@NonNull Context context, String remoteDeviceId,
        @NonNull String businessId, int remoteConnectType, int conflictServiceOrDeviceNum) {
        // Conflict check keyed on the local device implicitly. It returns null for a null context
        // or empty business id, an empty set when no provider answer arrives, and otherwise the
        // provider's results with duplicates removed.
        List<ConflictionResult> resultList = null;
        do {
            if (context == null) {
                DccAarLog.error(TAG, "context null.");
                return null;
            }
            if (TextUtils.isEmpty(businessId)) {
                DccAarLog.error(TAG, "businessId invalid.");
                return null;
            }
            // Only flags 0x2 and 0x4 set: nothing to check
            if (conflictServiceOrDeviceNum != 0 && (conflictServiceOrDeviceNum & ~6) == 0) {
                // Reached for values such as 2, 4 or 6; a value with any other bit set, such as 3
                // or 8, still goes on to the provider call, and so does 0.
                DccAarLog.info(TAG, "checkCflict svc or devNum: " + conflictServiceOrDeviceNum);
                return new HashSet<>();
            }
            long startTime = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putString("businessId", businessId);
            bundle.putString("remoteDeviceId", remoteDeviceId);
            bundle.putInt("connectType", remoteConnectType);

            // Tells the provider to use the local device as the other side of the check; the other
            // conflict overload sends false and an explicit local id instead.
            bundle.putBoolean("needLocalDeviceId", true);

            // The raw flag value is forwarded as the conflict type after the early-exit filter
            // above.
            bundle.putInt("conflictType", conflictServiceOrDeviceNum);
            // Timed provider call; the result list is read from the `checkResult` key.
            Bundle result = callApkProvider(context, "checkConflictBusiness", null, bundle);
            if (result != null) {
                result.setClassLoader(DccAarApi.class.getClassLoader());
                resultList = result.getParcelableArrayList(
                        "checkResult", ConflictionResult.class);
                DccAarLog.info(TAG, "checkConflict, result size: "
                        + (resultList == null ? null : resultList.size()) + ", time: "
                        + (System.currentTimeMillis() - startTime));
            }
        } while(false);
        // Converting to a `HashSet` drops duplicates according to `ConflictionResult` equality,
        // and the provider's order is lost.
        return resultList == null ? new HashSet<>() : new HashSet<>(resultList);
    }

    /**
     * check conflict service info.
     *
     * @param context Context
     * @param localDeviceId local deviceId
     * @param remoteDeviceId remote deviceId
     * @param localBusinessId local businessId
     * @param remoteConnectType remote connect type
     * @return Set of ConflictionResult.
     */
    @WorkerThread
    public static Set<ConflictionResult> checkConflictServiceInfo(@NonNull Context context, String localDeviceId,
            String remoteDeviceId, String localBusinessId, int remoteConnectType) {
        // Delegates with a conflict type of 0, so the provider is always asked.
        return checkConflictServiceInfo(context, localDeviceId, remoteDeviceId, localBusinessId,
                remoteConnectType, 0);
    }

    /**
     * check conflict service info.
     *
     * @param context Context
     * @param localDeviceId local deviceId
     * @param remoteDeviceId remote deviceId
     * @param localBusinessId local businessId
     * @param remoteConnectType remote connect type
     * @param conflictServiceOrDeviceNum conflictServiceOrDeviceNum
     * @return Set of ConflictionResult.
     */
    @WorkerThread
    public static Set<ConflictionResult> checkConflictServiceInfo(@NonNull Context context, String localDeviceId,
            String remoteDeviceId, @NonNull String localBusinessId, int remoteConnectType, int conflictServiceOrDeviceNum) {
        // Variant with an explicit local device id. It returns null for a null context, a missing
        // business id, or when both device ids are empty; one device id is enough.
        List<ConflictionResult> resultList = null;
        do {
            if (context == null) {
                DccAarLog.error(TAG, "checkConflict, context null.");
                return null;
            }
            // Either device id may be empty as long as the other is set; the business id is always
            // required.
            if ((TextUtils.isEmpty(localDeviceId) && TextUtils.isEmpty(remoteDeviceId)) ||
                    TextUtils.isEmpty(localBusinessId)) {
                DccAarLog.warn(TAG, "checkConflict, devId or businessId invalid.");
                return null;
            }
            // Only flags 0x2 and 0x4 set: nothing to check
            if (conflictServiceOrDeviceNum != 0 && (conflictServiceOrDeviceNum & ~6) == 0) {
                // Same bit filter as the other overload: 2, 4 or 6 return an empty set at once
                // without contacting the provider.
                DccAarLog.info(TAG, "checkCflict svc or devNum: " + conflictServiceOrDeviceNum);
                return new HashSet<>();
            }
            long startTime = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putString("businessId", localBusinessId);
            bundle.putString("remoteDeviceId", remoteDeviceId);
            bundle.putString("localDeviceId", localDeviceId);
            bundle.putInt("connectType", remoteConnectType);
            // False tells the provider to use the `localDeviceId` sent here rather than resolving
            // the local device itself.
            bundle.putBoolean("needLocalDeviceId", false);

            bundle.putInt("conflictType", conflictServiceOrDeviceNum);
            // Goes to the same provider method as the other overload; the two differ only in the
            // device fields and the `needLocalDeviceId` flag.
            Bundle result = callApkProvider(context, "checkConflictBusiness", null, bundle);
            if (result != null) {
                result.setClassLoader(DccAarApi.class.getClassLoader());
                resultList = result.getParcelableArrayList(
                        "checkResult", ConflictionResult.class);
                DccAarLog.info(TAG, "checkConflict, result size: "
                        + (resultList == null ? null : resultList.size()) + ", time: "
                        + (System.currentTimeMillis() - startTime));
            }
        } while(false);
        // A failed or empty provider call yields an empty set rather than null.
        return resultList == null ? new HashSet<>() : new HashSet<>(resultList);
    }
}
