/*
 * Receives commands through a started Intent or through a bound IDccAarService binder and routes
 * each by the bundle's "method" string to one of two handlers. "onBusinessMsgReceived" parses a
 * JSON DccMessage and hands it to the listener registered in DccAarApi for its destination
 * business id; "callInnerBusiness" parses a JSON CallBusinessMessage and passes it to the
 * ControlCenterCallBack from DccAarApi as a disconnect, connect or other operation. Binder calls
 * are queued onto the main thread, while started commands run directly in onStartCommand. Replies
 * from the app go back through CommonDccAarCallBack to DccAarApi.
 */
package com.hihonor.controlcenter_aar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.hihonor.controlcenter_aar.bean.CallBusinessCmd;
import com.hihonor.controlcenter_aar.bean.DccResult;
import com.hihonor.controlcenter_aar.common.DccAarLog;
import com.hihonor.controlcenter_aar.message.CallBusinessMessage;
import com.hihonor.controlcenter_aar.message.DccMessage;
import com.hihonor.controlcenter_aar.utils.DeviceControlCenterAarBigDataReport;
import com.hihonor.controlcenter_aar.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Optional;

/**
 * The type Dcc aar service
 *
 */
public class DccAarService extends Service {
    private static final String TAG = DccAarService.class.getSimpleName();

    /**
     * Main-thread handler created in onCreate; the binder posts work to it, so executeCommand
     * relies on onCreate having run, which the service lifecycle ensures before onBind.
     */
    private MyHandler mMainHandler;

    /**
     * One shared reply forwarder, attached to every command that passes checkBeforeOperation.
     */
    private CommonDccAarCallBack mCommonDccAarCallBack = new CommonDccAarCallBack();

    /**
     * Binder calls arrive on a binder thread; the stub only checks the bundle and queues the work,
     * so the caller never waits for the app's callback.
     */
    private IDccAarService.Stub binder = new IDccAarService.Stub() {
        @Override
        public boolean executeCommand(Bundle bundle)
            throws RemoteException {
            if (bundle == null) {
                DccAarLog.error(TAG, "executeCommand, bundle is null");
                return false;
            }
            // A missing method key becomes an empty string, which falls to the default branch and
            // is only logged.
            String method = bundle.getString("method", "");
            mMainHandler.post(() -> {
                boolean invokeRes = false;
                switch (method) {
                    case "onBusinessMsgReceived":
                        invokeRes = onBusinessMessageReceived(bundle);
                        break;
                    case "callInnerBusiness":
                        invokeRes = onCallInnerBusiness(bundle);
                        break;
                    default:
                        DccAarLog.error(TAG, "executeCommand [" + method + "], "
                            + "invalid or unknown method name");
                        break;
                }
                DccAarLog.warn(TAG, "executeCommand [" + method + "] end, result : "
                    + invokeRes);
            });
            // True means only that the work was queued; the handler's own result is logged, not
            // returned to the caller.
            return true;
        }
    };

    /**
     * 按操作类型分发业务命令
     *
     * @param isCalledByRemote 该请求是否是由对端设备发起
     * @param callBusinessMessage 请求的业务消息
     */
    private boolean dispatchByOperation(
        CallBusinessMessage callBusinessMessage, boolean isCalledByRemote) {
        // Without a registered callback nothing is dispatched and no reply forwarder is attached.
        ControlCenterCallBack controlCenterCallBack = DccAarApi.getCallBack();
        if (controlCenterCallBack == null) {
            DccAarLog.error(TAG, "dispatchByOperation, ControlCenterCallBack is null");
            return false;
        }
        CallBusinessCmd callBusinessCmd = new CallBusinessCmd(callBusinessMessage, isCalledByRemote);
        // The app can veto any operation here; a false return stops before the reply forwarder is
        // set and before any report is made.
        boolean doCheck = controlCenterCallBack.checkBeforeOperation(callBusinessCmd);
        if (!doCheck) {
            DccAarLog.error(TAG, "dispatchByOperation, checkBeforeOperation return false");
            return false;
        }

        callBusinessCmd.setDccAarCallBack(mCommonDccAarCallBack);
        DccAarLog.warn(TAG, "dispatchByOperation, CallBusinessCmd : "
            + callBusinessCmd.toSimpleString() + " , isCalledByRemote : "
            + isCalledByRemote);
        boolean isOk;
        // Operation 0 goes to disConnect and 1 to connect, each after a report carrying the caller
        // side and local business id; any other value, such as 2 or 102, goes to operate with no
        // report.
        switch (callBusinessMessage.getOperation()) {
            case 0:
                DeviceControlCenterAarBigDataReport.reportRemoteDeviceDisConnect(this, String.valueOf(isCalledByRemote),
                    callBusinessCmd.getLocalBusinessId());
                isOk = controlCenterCallBack.disConnect(callBusinessCmd);
                break;
            case 1:
                DeviceControlCenterAarBigDataReport.reportRemoteDeviceConnectDispatch(this, String.valueOf(isCalledByRemote),
                    callBusinessCmd.getLocalBusinessId());
                isOk = controlCenterCallBack.connect(callBusinessCmd);
                break;
            default:
                isOk = controlCenterCallBack.operate(callBusinessCmd);
                break;
        }
        DccAarLog.debug(TAG, "dispatchByOperation end, CallBusinessCmd : "
            + callBusinessCmd.toString() + " , isCalledByRemote : " + isCalledByRemote
            + ", res = " + isOk);
        return isOk;
    }

    /**
     * 将业务消息分发给目标业务的监听器
     *
     * @param bundle 封装的参数
     */
    private boolean onBusinessMessageReceived(Bundle bundle) {
        // Checked first, so a message is never parsed when no listener is registered.
        Map<String, BusinessMsgListener> businessMsgListenerMap = DccAarApi.getBusinessMsgListenerMap();
        if (businessMsgListenerMap == null || businessMsgListenerMap.isEmpty()) {
            DccAarLog.error(TAG, "onBusinessMessageReceived, Inner error : Listener Map is null or empty");
            return false;
        }
        // An empty Optional from the parse ends in false with an error log.
        Optional<DccMessage> jsonOptional =
            JsonUtils.fromJson(bundle.getString("DccMessage"),
                DccMessage.class);
        if (jsonOptional.isPresent()) {
            DccMessage dccMessage = jsonOptional.get();
            String destBusinessId = dccMessage.getDestBusinessId();
            // Only the listener whose key equals the message's destination business id receives
            // it; an unknown id returns false.
            BusinessMsgListener businessMsgListener = businessMsgListenerMap.get(destBusinessId);
            if (businessMsgListener == null) {
                DccAarLog.error(TAG, "onBusinessMessageReceived ,No Listener for BusinessId : " + destBusinessId);
                return false;
            }
            DccAarLog.warn(TAG, "onBusinessMessageReceived, message : ");
            businessMsgListener.onMsgReceived(dccMessage);
            return true;
        }
        DccAarLog.error(TAG, "onBusinessMessageReceived, jsonOptional is not present");
        return false;
    }

    /**
     * Parses the "CallBusinessMessage" JSON from the bundle and dispatches it; the result is the
     * callback's return value, or false when parsing yields nothing.
     */
    private boolean onCallInnerBusiness(Bundle bundle) {
        String callBusinessMessageString = bundle.getString("CallBusinessMessage");
        // A missing key reads as false, so the command is handled as not called by the remote
        // device.
        boolean isCalledByRemote = bundle.getBoolean("isCalledByRemote");
        Optional<CallBusinessMessage> jsonOptional =
            JsonUtils.fromJson(callBusinessMessageString, CallBusinessMessage.class);
        if (jsonOptional.isPresent()) {
            CallBusinessMessage callBusinessMessage = jsonOptional.get();
            if (callBusinessMessage != null) {
                return dispatchByOperation(callBusinessMessage, isCalledByRemote);
            } else {
                DccAarLog.error(TAG, "onCallInnerBusiness, callBusinessMessage is null");
                return false;
            }
        } else {
            DccAarLog.error(TAG, "onCallInnerBusiness, jsonOptional is not present");
            return false;
        }
    }

    /**
     * Does no setup and always returns false.
     */
    public boolean init(Context context) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        DccAarLog.info(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        DccAarLog.info(TAG, "onCreate");
        super.onCreate();
        // Bound to the main looper, so the lambdas posted by executeCommand run on the main
        // thread.
        mMainHandler = new MyHandler(this);
    }

    @Override
    public void onDestroy() {
        DccAarLog.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DccAarLog.info(TAG, "onStartCommand begin...");
        if (intent == null) {
            DccAarLog.error(TAG, "onStartCommand, intent is null return");
            return START_NOT_STICKY;
        }
        // Same dispatch as executeCommand but run synchronously; ControlCenterAARProvider.call
        // starts the service with its extras under this key.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            String method = bundle.getString("method", "");
            boolean invokeRes = false;
            switch (method) {
                case "onBusinessMsgReceived":
                    invokeRes = onBusinessMessageReceived(bundle);
                    break;
                case "callInnerBusiness":
                    invokeRes = onCallInnerBusiness(bundle);
                    break;
                default:
                    DccAarLog.error(TAG, "onStartCommand [" + method + "], "
                        + "invalid or unknown method name");
                    break;
            }
            DccAarLog.warn(TAG, "onStartCommand [" + method + "] end, result : "
                + invokeRes);
        } else {
            DccAarLog.error(TAG, "onStartCommand, bundle is null");
        }

        // Each start is handled once; START_NOT_STICKY keeps the system from restarting the
        // service with a null intent after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DccAarLog.info(TAG, "onUnbind");
        // Returning false means onRebind is not requested when clients bind again.
        return false;
    }

    /**
     * All three overloads forward to DccAarApi.replyOperationResult; the int and String forms
     * build a DccResult with only the return code or only the message set.
     */
    public class CommonDccAarCallBack implements DccAarCallBack {
        @Override
        public void replyOperationResult(CallBusinessCmd callBusinessCmd, int retCode) {
            DccResult dccResult = new DccResult();
            dccResult.setRetCode(retCode);
            DccAarApi.replyOperationResult(callBusinessCmd, dccResult);
        }

        @Override
        public void replyOperationResult(CallBusinessCmd callBusinessCmd, String msg) {
            DccResult dccResult = new DccResult();
            dccResult.setMsg(msg);
            DccAarApi.replyOperationResult(callBusinessCmd, dccResult);
        }

        @Override
        public void replyOperationResult(CallBusinessCmd callBusinessCmd, DccResult dccResult) {
            DccAarApi.replyOperationResult(callBusinessCmd, dccResult);
        }

        @Override
        public String toString() {
            return "CommonDccAarCallBack";
        }
    }

    /**
     * Holds the service weakly so a queued message does not keep it alive; getService returns null
     * once the service has been collected.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<DccAarService> mServiceRef;

        public MyHandler(DccAarService service) {
            super(Looper.getMainLooper());
            mServiceRef = new WeakReference<>(service);
        }

        public DccAarService getService() {
            return mServiceRef.get();
        }
    }
}
