/*
 * Binds to an external handoff service over AIDL for the host app, registers the app's package
 * with it, and relays the service's state changes and data events to the app's
 * IHandoverSdkCallback. registerHandover must run first: it either binds, with registration
 * finishing later in onServiceConnected, or registers directly when a binder is already held.
 * mBindCount counts register calls so that unregisterHandover unbinds only when the count reaches
 * zero. Both send methods need the connected binder. The file variant also grants URI permissions
 * to the handoff package and delivers the URI by broadcast.
 */
package com.hihonor.android.magicx.connect.handover;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.magicx.connect.handoff.IHandoffCallback;
import com.hihonor.android.magicx.connect.handoff.IHandoffInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class HandoverSdkDelegate {
    private static final String TAG = "HandoverSdkDelegate";

    /**
     * HONOR_PREFIX also checks, in the file-send path, that a receiver name returned by the
     * service has the expected package prefix.
     */
    private static String HONOR_PREFIX = "com.hihonor";
    private static String HANDOVER_PACKAGE_NAME = HONOR_PREFIX + ".handoff";
    private static String HANDOVER_SERVICE = HONOR_PREFIX + ".handoff.service.HandoffService";
    private static String HANDOVER_SERVICE_ACTION = "com.hihonor.handoff.service.HandoffService";
    private static String HANDOVER_URI_ACTION = "com.hihonor.handoff.URI_TRANSFER";
    private static String HANDOVER_URI_RECEIVER = HONOR_PREFIX + ".handoff.common.handoffSend.HandoffUriReceiver";

    private String mAppPackageName;
    private IHandoverSdkCallback mAppCallBack;
    /**
     * Raised by each register call that started a bind or reached the live service, even if that
     * registration failed. It is cleared on disconnect and decremented by unregisterHandover.
     */
    private int mBindCount = 0;
    /**
     * Set only when bindService succeeds, so that unbindService is later called on the same
     * context that bound.
     */
    private Context mContext;

    // AIDL服务器接口
    private IHandoffInterface mHandoverService;
    // AIDL客户端接口
    private IHandoffCallback mHandoverCallback;
    // sdk服务连接

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Runs on the main thread after a bind. Registration waits until here because the binder
        // exists only now, and failures are pushed to the app as state changes because
        // registerHandover has already returned 0.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.i(TAG, "onServiceConnected.");
            mHandoverService = IHandoffInterface.Stub.asInterface(service);
            if (mHandoverService == null) {
                Log.e(TAG, "onServiceConnected: mHandoverService is null.");
                uploadHandoverStateChg(-1);
                return;
            }

            int res = registerHandoverToService(mAppPackageName, mAppCallBack);
            if (res != 0) {
                uploadHandoverStateChg(res);
            }
        }

        // Clearing the binder and count sends the next registerHandover through bindService again.
        // mContext is kept so unregisterHandover can still unbind.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.w(TAG, "onServiceDisconnected.");
            uploadHandoverStateChg(-1);
            mHandoverService = null;
            mHandoverCallback = null;
            mBindCount = 0;
        }
    };

    /**
     * registerHandover
     *
     * @param context 上下文
     * @param callBack 回调地址
     * @return 注册结果
     */
    protected int registerHandover(Context context, IHandoverSdkCallback callBack) {
        // The callback is stored before the package-name check, so a failed check still leaves it
        // set for later state reports.
        if (context == null) {
            Log.e(TAG, "registerHandover: context is null.");
            return -1;
        }
        String pkgName = context.getApplicationInfo().packageName;
        if (callBack == null) {
            Log.e(TAG, "registerHandover: appCallback is null.");
            return -1;
        }
        this.mAppCallBack = callBack;
        if (TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "registerHandover: can not get packageName by context");
            return -1;
        }
        this.mAppPackageName = pkgName;

        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(HANDOVER_PACKAGE_NAME, HANDOVER_SERVICE));
        serviceIntent.setAction(HANDOVER_SERVICE_ACTION);
        int res = -1;
        // With a live binder, registration is synchronous and its result is returned. The count
        // rises even on failure, so each such call still needs a matching unregisterHandover.
        if (mHandoverService != null) {
            Log.i(TAG, "registerHandover: mHandoverService exist, try register.");
            res = registerHandoverToService(mAppPackageName, mAppCallBack);
            if (res != 0) {
                uploadHandoverStateChg(res);
            }
            mBindCount++;
            return res;
        }

        try {
            Log.i(TAG, "registerHandover: try bindService.");
            // A true result only means the bind began. Later registration failures reach the app
            // through onStateChg.
            boolean isBound = context.bindService(serviceIntent, mServiceConnection,
                                      Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            if (isBound) {
                mContext = context;
                mBindCount++;
                return 0;
            }
            Log.w(TAG, "registerHandover: bindService Failed.");
            return -1;
        } catch (SecurityException e) {
            Log.e(TAG, "registerHandover: catch SecurityException.");
            return -1;
        }
    }

    /**
     * Creates a fresh AIDL callback stub that sends service state changes through
     * uploadHandoverStateChg and data events straight to the given app callback. It then passes
     * the stub, the package name and a fixed SDK version string to the service.
     */
    private int registerHandoverToService(String packageName, IHandoverSdkCallback appCallback) {
        if (TextUtils.isEmpty(packageName) || appCallback == null) {
            Log.e(TAG, "registerHandoverToService: packageName or callback is null.");
            return -1;
        }
        mHandoverCallback = new IHandoffCallback.Stub() {
            @Override
            public void handoffStateChg(int state) throws RemoteException {
                Log.i(TAG, "handoverRegisterFinished: resultCode = " + state);
                uploadHandoverStateChg(state);
            }

            @Override
            public void handoffDataEvent(String data) throws RemoteException {
                Log.i(TAG, "handoverDataEvent: receive para.");
                appCallback.onDataEvent(data);
            }
        };

        if (mHandoverCallback == null) {
            Log.e(TAG, "registerHandoverToService: mHandoverCallback is null.");
            return -1;
        }

        if (mHandoverService == null) {
            Log.e(TAG, "registerHandoverToService: mHandoverService is null.");
            return -1;
        }

        int res = -1;
        try {
            res = this.mHandoverService.registerHandoffService(
                      packageName, mHandoverCallback,
                      "1.0.0.300");
        } catch (RemoteException e) {
            Log.e(TAG, "registerHandoverToService: catch RemoteException.");
            // Dropping the binder makes later calls report the service as missing until a new
            // connection sets it.
            mHandoverService = null;
        }

        if (res == 0) {
            Log.i(TAG, "registerHandoverToService: registerHandover Success.");
        } else {
            Log.e(TAG, "registerHandoverToService: registerHandover Failed.");
        }

        return res;
    }

    /**
     * Unregisters the package, lowers the count and unbinds once the count reaches zero. On every
     * path past the null-context check, the app then receives state -1 and the stored callbacks
     * are cleared.
     */
    protected int unregisterHandover(Context context) {
        if (context == null) {
            Log.e(TAG, "unregisterHandover: context is null.");
            return -1;
        }
        String pkgName = context.getApplicationInfo().packageName;
        Log.i(TAG, "unregisterHandover: " + pkgName);
        int res = 0;
        if (mHandoverService != null) {
            try {
                Log.i(TAG, "try unregisterHandoverService.");
                mHandoverService.unregisterHandoffService(pkgName);
                mBindCount--;
                // Example: two register calls give a count of 2. The first unregister leaves 1 and
                // keeps the binding, and the second drops it to 0 and unbinds.
                if (mBindCount <= 0) {
                    if (mContext != null) {
                        mContext.unbindService(mServiceConnection);
                        mContext = null;
                        mHandoverService = null;
                        Log.i(TAG, "unregisterHandover: unbindService");
                    } else {
                        Log.e(TAG, "unregisterHandover: mContext is null.");
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterHandover: catch RemoteException.");
                res = -1;
            }
        } else {
            Log.w(TAG, "unregisterHandover: mHandoverService is null.");
            res = -1;
            // After onServiceDisconnected has reset the count to 0, the pre-decrement gives -1, so
            // the still-recorded binding is released and the count is set back to 0.
            if (mContext != null && --mBindCount <= 0) {
                mContext.unbindService(mServiceConnection);
                mContext = null;
                mBindCount = 0;
                Log.i(TAG, "unregisterHandover: unbindService");
            }
        }
        // This must run before mAppCallBack is cleared, or the final -1 would only be logged.
        uploadHandoverStateChg(-1);
        this.mAppCallBack = null;
        this.mHandoverCallback = null;
        return res;
    }

    /**
     * Writes the caller's package name into para, changing the caller's object, and passes the
     * service's return code through. Local failures give -1, and a null para throws
     * NullPointerException at put.
     */
    protected int handoverSend(Context context, JSONObject para) {
        if (context == null) {
            Log.e(TAG, "handoverSend: context is null.");
            return -1;
        }
        String pkgName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "handoverSend: can not get app's packageName.");
            return -1;
        }
        Log.i(TAG, "handoverSend, packageName:" + pkgName);
        try {
            para.put("packageName", pkgName);
        } catch (JSONException e) {
            Log.e(TAG, "handoverSend: catch JSONException");
            return -1;
        }
        String msgPara = para.toString();
        if (mHandoverService != null) {
            try {
                return this.mHandoverService.handoffSend(pkgName, msgPara);
            } catch (RemoteException e1) {
                Log.e(TAG, "handoverSend: catch RemoteException.");
            }
        } else {
            Log.e(TAG, "handoverSend: mHandoverService is null.");
        }
        return -1;
    }

    protected int handoverSend(Context context, JSONObject para, Uri fileUri) {
        if (context == null) {
            Log.e(TAG, "handoverSendFile: context is null.");
            return -1;
        }
        String pkgName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "handoverSendFile: can not get app's packageName.");
            return -1;
        }
        Log.i(TAG, "handoverSendFile, packageName:" + pkgName);
        try {
            // getString throws JSONException when msgType is absent, which also returns -1. Only
            // the string form of HandoverSdk.MsgType.CONTINUITY_FILE is accepted.
            if (TextUtils.isEmpty(para.getString("msgType"))) {
                Log.e(TAG, "handoverSendFile: msgType is null.");
                return -1;
            }
            if (!para.getString("msgType").equals(HandoverSdk.MsgType.CONTINUITY_FILE.toString())) {
                Log.e(TAG, "handoverSendFile: this msgType is not allow to trans uri.");
                return -1;
            }
            para.put("packageName", pkgName);
        } catch (JSONException e) {
            Log.e(TAG, "handoverSendFile: catch JSONException");
            return -1;
        }
        if (mHandoverService == null) {
            Log.e(TAG, "handoverSendFile: mHandoverService is null.");
            return -1;
        }
        String rvcName;
        try {
            rvcName = mHandoverService.getFileUriReceiverName();
        } catch (RemoteException e) {
            Log.w(TAG, "handoverSendFile: getFileUriReceiverName catch RemoteException.");
            return -1;
        }
        // The receiver name from the service is used only if it contains HONOR_PREFIX; otherwise
        // the built-in receiver is targeted.
        if (TextUtils.isEmpty(rvcName) || !rvcName.contains(HONOR_PREFIX)) {
            Log.i(TAG, "handoverSendFile: can not getFileUriReceiverName.");
            rvcName = HANDOVER_URI_RECEIVER;
        }
        // Read and write access is granted to the handoff package up front and also set as flags
        // on the broadcast. The explicit component limits delivery to that one receiver.
        context.grantUriPermission(HANDOVER_PACKAGE_NAME, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                   | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent uriIntent = new Intent();
        uriIntent.setAction(HANDOVER_URI_ACTION);
        uriIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        uriIntent.setComponent(new ComponentName(HANDOVER_PACKAGE_NAME, rvcName));
        uriIntent.setData(fileUri);
        uriIntent.putExtra("jsonPara", para.toString());
        context.sendBroadcast(uriIntent);
        // 0 only means the broadcast was sent, not that the file was received.
        return 0;
    }

    private void uploadHandoverStateChg(int state) {
        // Reading the field into a local once means a concurrent unregisterHandover that clears it
        // between the check and the call cannot cause a NullPointerException.
        IHandoverSdkCallback appCallBack = mAppCallBack;
        if (appCallBack != null) {
            appCallBack.onStateChg(state);
            Log.i(TAG, "uploadHandoverStateChg: " + state);
        } else {
            Log.e(TAG, "uploadHandoverStateChg: mAppCallBack is null.");
        }
    }
}
