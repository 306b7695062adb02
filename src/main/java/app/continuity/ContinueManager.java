/*
 * Drives a handover SDK so the app can broadcast the eligibility document from ContinueConfig. The
 * single instance decides once, in its constructor, whether continuity is supported, and every
 * public operation does nothing when it is not. Register, start and unregister each queue their
 * work on the ContinueThreadPoolManager pool. Starting needs a ready SDK: if it is not ready, the
 * start is marked pending and a registration is queued, and the SDK callback replays the start
 * when it reports state 0.
 */
package app.continuity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.magicx.connect.handover.IHandoverSdkCallback;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.log3.FileLog;
import app.util3.CloudUtils;

import handover.HandoverSdk;

import org.json.JSONObject;

public class ContinueManager {
    public Context context;
    
    /**
     * Set true only by the SDK callback on state 0, and cleared by other states and by unregister;
     * the start task sends only while it is true.
     */
    public boolean sdkReady = false;
    
    /**
     * Records that a start ran before the SDK was ready, so the state-0 callback knows to start
     * again; it is reset before that retry.
     */
    public boolean startPending = false;
    
    /**
     * Within this class only the unregister task uses it: a false value makes that task skip one
     * unregister and set the flag back to true.
     */
    public boolean idle = true;
    
    public static HandoverSdk handoverSdk;
    
    public static ContinueManager instance;
    
    /**
     * Static, but assigned in the constructor from checkSupport, so it only means something after
     * getInstance has run once.
     */
    public static boolean supported = false;
    
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static final String sCapabilityLevel = SystemPropertiesEx.get("msc.super_device.capability_level", "");
    
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * ContinueSDK callback
     */
    public final IHandoverSdkCallback sdkCallback = new IHandoverSdkCallback() {
        @Override
        public void onDataEvent(String data) {
        }
        
        @Override
        public void onStateChg(int state) {
            FileLog.info("ContinueManager", "continue state change : " + state);
            // State 0 is treated as ready; any other state clears readiness, so a later start
            // registers again instead of sending.
            if (state == 0) {
                sdkReady = true;
                if (startPending) {
                    startPending = false;
                    startContinue();
                }
            } else {
                sdkReady = false;
            }
        }
    };
    
    public ContinueManager() {
        context = AppManager.getInstance().getContext();
        supported = checkSupport();
        FileLog.info("ContinueManager", "isSupportContinue: " + supported);
    }
    
    /**
     * get ContinueManager instance
     *
     * @return ContinueManager instance
     */
    public static ContinueManager getInstance() {
        // The first call builds the instance, which reads the context from AppManager and computes
        // supported; later calls return that same object.
        if (instance == null) {
            instance = new ContinueManager();
        }
        return instance;
    }
    
    public final boolean checkSupport() {
        // Support needs the named system app and a comma-separated capability list holding the
        // entry 1 after trimming; for example "2, 1" splits into "2" and " 1", and the second
        // matches. An empty property gives false.
        if (!CloudUtils.isSystemAppAvailable(context.getPackageManager(), "com.hihonor.handoff")) {
            return false;
        }
        if (!TextUtils.isEmpty(sCapabilityLevel)) {
            String[] levelArray = sCapabilityLevel.split(",");
            for (String level : levelArray) {
                if ("1".equals(level.trim())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * register ContinueSdk
     */
    public void registerContinue() {
        if (!supported) {
            FileLog.info("ContinueManager", "not support continue");
            return;
        }
        ContinueThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context != null) {
                        FileLog.info("ContinueManager", "registerContinue");
                        handoverSdk = HandoverSdk.getInstance();
                        handoverSdk.register(context, sdkCallback);
                    } else {
                        FileLog.error("ContinueManager", "registerContinue context is null");
                    }
                } catch (Exception e) {
                    FileLog.error("ContinueManager", "registerContinue exception");
                }
            }
        });
    }
    
    /**
     * start ContinueSdk
     */
    public void startContinue() {
        if (!supported) {
            return;
        }
        ContinueThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!sdkReady) {
                    // Pending is set before registering so that the state-0 callback from this
                    // registration starts again; registerContinue only queues another pool task.
                    startPending = true;
                    FileLog.info("ContinueManager", "continue sdk is initializing");
                    registerContinue();
                    return;
                }
                FileLog.info("ContinueManager", "startContinue");
                try {
                    JSONObject messageJson = new JSONObject();
                    messageJson.put("msgType", HandoverSdk.MessageType.CONTINUITY_BROADCAST);
                    messageJson.put("eligibility", ContinueConfig.createEligibilityJson());
                    // With no SDK or context the message is only logged and dropped, and nothing
                    // retries it.
                    if (handoverSdk != null && context != null) {
                        handoverSdk.send(context, messageJson);
                    } else {
                        Log.i("ContinueManager", "startContinue sHandoverSdk or mContext is null");
                    }
                } catch (Exception e) {
                    Log.e("ContinueManager", "startContinue exception.");
                }
            }
        });
    }
    
    /**
     * unregister ContinueSdk
     */
    public void unregisterContinue() {
        if (!supported) {
            return;
        }
        ContinueThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!idle) {
                    idle = true;
                    FileLog.info("ContinueManager", "unnecessary unregisterContinue");
                    return;
                }
                try {
                    FileLog.info("ContinueManager", "unregisterContinue");
                    if (handoverSdk != null && context != null) {
                        // Readiness is cleared before unregistering so a following start goes
                        // through registration again rather than sending on an unregistered SDK.
                        sdkReady = false;
                        handoverSdk.unregister(context);
                    } else {
                        FileLog.info("ContinueManager", "unregisterContinue sHandoverSdk or mContext is null");
                    }
                } catch (Exception e) {
                    FileLog.error("ContinueManager", "unregisterContinue exception");
                }
            }
        });
    }
}
