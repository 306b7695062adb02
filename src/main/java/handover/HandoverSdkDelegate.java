/*
 * Binds to a remote handoff service, registers the app's package with it, forwards JSON messages
 * to it, and relays its state changes and data events to an app callback. registerHandover either
 * registers at once on an existing service proxy or starts a bind; when onServiceConnected fires,
 * it registers using the packageName and appCallback fields stored earlier. refCount counts
 * register calls that register or start a bind, and unregisterHandover unbinds once it drops to
 * zero or below. send returns -1 while the proxy is null. Codes are 0 for success, -1 for local
 * failures, or whatever the service returns.
 */
package handover;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.magicx.connect.handoff.IHandoffCallback;
import com.hihonor.android.magicx.connect.handoff.IHandoffInterface;
import com.hihonor.android.magicx.connect.handover.IHandoverSdkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HandoverSdkDelegate {
    /**
     * Sent to the service with every registration call.
     */
    private static final String SDK_VERSION = "1.0.0.300";
    private static final String TAG = "HandoverSdkDelegate";
    /**
     * These three public static values build the explicit bind intent, so changing them changes
     * which service is bound.
     */
    public static String servicePackage = "com.hihonor.handoff";
    public static String serviceClassName = "com.hihonor.handoff.service.HandoffService";
    public static String serviceAction = "com.hihonor.handoff.service.HandoffService";
    public IHandoverSdkCallback appCallback;
    public Context context;
    public IHandoffCallback handoffCallback;
    public IHandoffInterface handoffService;
    public String packageName;
    /**
     * Example: two registers give 2, the first unregister leaves 1 and keeps the binding, and the
     * second reaches 0 and unbinds.
     */
    public int refCount = 0;
    /**
     * This same connection object must be passed to unbindService, so it is created once per
     * delegate.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.i(HandoverSdkDelegate.TAG, "onServiceConnected.");
            IHandoffInterface service = IHandoffInterface.Stub.asInterface(binder);
            handoffService = service;
            // asInterface yields null for a null binder; the app then gets state -1 and no
            // registration is tried.
            if (service == null) {
                Log.e(HandoverSdkDelegate.TAG, "onServiceConnected: mHandoverService is null.");
                uploadHandoverStateChg(-1);
                return;
            }
            int result = registerHandoverToService(packageName, appCallback);
            if (result != 0) {
                uploadHandoverStateChg(result);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(HandoverSdkDelegate.TAG, "onServiceDisconnected.");
            // The proxy and refCount are cleared but context is kept, so a later unregister still
            // reaches unbindService, since --refCount drops below zero.
            uploadHandoverStateChg(-1);
            handoffService = null;
            handoffCallback = null;
            refCount = 0;
        }
    };

    public int handoverSend(Context context, JSONObject jsonObject) {
        if (context == null) {
            Log.e(TAG, "handoverSend: context is null.");
            return -1;
        }
        String packageName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "handoverSend: can not get app's packageName.");
            return -1;
        }
        Log.i(TAG, "handoverSend, packageName:" + packageName);
        try {
            // The caller's own JSON object gains a packageName entry before it is serialized.
            jsonObject.put("packageName", packageName);
            String message = jsonObject.toString();
            // The field is read once, so the null check and the remote call use the same proxy.
            IHandoffInterface service = this.handoffService;
            if (service != null) {
                try {
                    return service.handoffSend(packageName, message);
                } catch (RemoteException e) {
                    Log.e(TAG, "handoverSend: catch RemoteException.");
                    return -1;
                }
            }
            Log.e(TAG, "handoverSend: mHandoverService is null.");
            return -1;
        } catch (JSONException e) {
            Log.e(TAG, "handoverSend: catch JSONException");
            return -1;
        }
    }

    public int registerHandover(Context context, IHandoverSdkCallback callback) {
        if (context == null) {
            Log.e(TAG, "registerHandover: context is null.");
            return -1;
        }
        String packageName = context.getApplicationInfo().packageName;
        if (callback == null) {
            Log.e(TAG, "registerHandover: appCallback is null.");
            return -1;
        }
        // The callback is stored before the package check, so a failure on an empty package name
        // still leaves it set.
        this.appCallback = callback;
        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "registerHandover: can not get packageName by context");
            return -1;
        }
        this.packageName = packageName;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(servicePackage, serviceClassName));
        intent.setAction(serviceAction);
        // When already connected, registration runs at once, and refCount rises even if the
        // service reports failure.
        if (this.handoffService != null) {
            Log.i(TAG, "registerHandover: mHandoverService exist, try register.");
            int result = registerHandoverToService(this.packageName, this.appCallback);
            if (result != 0) {
                uploadHandoverStateChg(result);
            }
            this.refCount++;
            return result;
        }
        try {
            Log.i(TAG, "registerHandover: try bindService.");
            // BIND_AUTO_CREATE | BIND_IMPORTANT
            if (!context.bindService(intent, this.connection, 65)) {
                Log.w(TAG, "registerHandover: bindService Failed.");
                return -1;
            }
            // Kept so unregister can unbind with the context that made the binding; 0 here means
            // only that binding started.
            this.context = context;
            this.refCount++;
            return 0;
        } catch (SecurityException e) {
            Log.e(TAG, "registerHandover: catch SecurityException.");
            return -1;
        }
    }

    public int unregisterHandover(Context context) {
        if (context == null) {
            Log.e(TAG, "unregisterHandover: context is null.");
            return -1;
        }
        String packageName = context.getApplicationInfo().packageName;
        Log.i(TAG, "unregisterHandover: " + packageName);
        int result = 0;
        if (this.handoffService != null) {
            try {
                Log.i(TAG, "try unregisterHandoverService.");
                this.handoffService.unregisterHandoffService(packageName);
                // The count drops only after the remote unregister succeeds; a RemoteException
                // leaves refCount unchanged.
                int remaining = this.refCount - 1;
                this.refCount = remaining;
                if (remaining <= 0) {
                    Context boundContext = this.context;
                    if (boundContext != null) {
                        boundContext.unbindService(this.connection);
                        this.context = null;
                        this.handoffService = null;
                        Log.i(TAG, "unregisterHandover: unbindService");
                    } else {
                        Log.e(TAG, "unregisterHandover: mContext is null.");
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterHandover: catch RemoteException.");
                result = -1;
            }
        } else {
            Log.w(TAG, "unregisterHandover: mHandoverService is null.");
            result = -1;
            Context boundContext = this.context;
            // Because of short-circuit evaluation, refCount is decremented only when a bound
            // context exists, and it is then reset so it never stays negative.
            if (boundContext != null && --this.refCount <= 0) {
                boundContext.unbindService(this.connection);
                this.context = null;
                this.refCount = 0;
                Log.i(TAG, "unregisterHandover: unbindService");
            }
        }
        // Every path past the null-context check reports -1 to the app before the callback is
        // dropped.
        uploadHandoverStateChg(-1);
        this.appCallback = null;
        this.handoffCallback = null;
        return result;
    }

    public final int registerHandoverToService(String packageName, IHandoverSdkCallback callback) {
        int result;
        if (TextUtils.isEmpty(packageName) || callback == null) {
            Log.e(TAG, "registerHandoverToService: packageName or callback is null.");
            return -1;
        }
        // A new stub replaces handoffCallback on each call, even if the null-proxy check below
        // then fails.
        this.handoffCallback = new IHandoffCallback.Stub() {
            @Override
            public void handoffStateChg(int resultCode) throws RemoteException {
                Log.i(HandoverSdkDelegate.TAG, "handoverRegisterFinished: resultCode = " + resultCode);
                uploadHandoverStateChg(resultCode);
            }

            @Override
            public void handoffDataEvent(String data) throws RemoteException {
                Log.i(HandoverSdkDelegate.TAG, "handoverDataEvent: receive para.");
                // Data events go to the callback captured here, not the current appCallback field,
                // whereas state events read that field through uploadHandoverStateChg.
                callback.onDataEvent(data);
            }
        };
        if (this.handoffService == null) {
            Log.e(TAG, "registerHandoverToService: mHandoverService is null.");
            return -1;
        }
        try {
            result = this.handoffService.registerHandoffService(packageName, this.handoffCallback, SDK_VERSION);
        } catch (RemoteException e) {
            Log.e(TAG, "registerHandoverToService: catch RemoteException.");
            // Dropping the proxy makes sends return -1 until a later register binds again.
            this.handoffService = null;
            result = -1;
        }
        if (result == 0) {
            Log.i(TAG, "registerHandoverToService: registerHandover Success.");
        } else {
            Log.e(TAG, "registerHandoverToService: registerHandover Failed.");
        }
        return result;
    }

    /**
     * Hands a state code to the current app callback, or only logs when none is set, for example
     * after unregister.
     */
    public final void uploadHandoverStateChg(int state) {
        IHandoverSdkCallback callback = this.appCallback;
        if (callback != null) {
            callback.onStateChg(state);
            Log.i(TAG, "uploadHandoverStateChg: " + state);
            return;
        }
        Log.e(TAG, "uploadHandoverStateChg: mAppCallBack is null.");
    }
}
