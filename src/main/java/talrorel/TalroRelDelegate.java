/*
 * Manages the binding between an app and a system sharing service. register checks the scene, the
 * device support flag and a global setting, then records the app callback. It then either
 * activates share intention on an already connected service or binds on a background thread, and
 * the ServiceConnection activates once connected. share and onAppStatus reach the service only
 * after registration, and release deactivates, unbinds and resets the state. Service events and
 * errors reach the app through uploadStateChange.
 */
package talrorel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.onetouchsharesdk.IOneTouchShareCallback;
import com.hihonor.systemserver.talrorel.ITalroRelInterface;
import com.hihonor.systemserver.talrorel.ITalroRelServiceCallback;
import com.hihonor.systemserver.talrorel.common.TalroRelData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TalroRelDelegate {
    private static final String TAG = "onetouchsharesdk-Delegate";
    /**
     * Read once in the constructor; register, share, onAppStatus and release return -2 when it is
     * false.
     */
    public final boolean mDeviceSupported;
    public IOneTouchShareCallback mAppCallBack;
    /**
     * Created by the first activation and reused after that. It is cleared on disconnect and
     * release, so the next activation builds a new stub.
     */
    public ITalroRelServiceCallback mTalroRelServiceCB;
    public Context mContext;
    /**
     * The context actually passed to bindService, kept so that unbinding uses the same context.
     */
    public Context mBindContext;
    public int mState = -1;
    public String mPackageName;
    public ITalroRelInterface mTalroRelService;
    /**
     * Set by register and cleared by release or a failed activation. It gates share, onAppStatus,
     * the asynchronous bind and rebinding after a disconnect.
     */
    public boolean mIsActivateShareIntention = false;
    /**
     * Scene from register (1 or 2), sent as the sharing capability. Scene 1 also makes share
     * reject empty payloads.
     */
    public int mSharingCapabilities = 1;
    public int mTouchCapability = 6;

    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TalroRelDelegate.TAG, "onServiceConnected.");
            mTalroRelService = ITalroRelInterface.Stub.asInterface(service);
            if (mTalroRelService == null) {
                Log.e(TalroRelDelegate.TAG, "onServiceConnected: mTalroRelService is null.");
                uploadStateChange(0, -1, "");
                return;
            }

            // Activation is deferred to here when register found no connected service. On failure,
            // the registered flag is cleared, so share and onAppStatus then return -7.
            if (mIsActivateShareIntention) {
                int errCode = activateShareIntention(mPackageName);
                if (errCode != 0) {
                    uploadStateChange(0, errCode, "");
                    mIsActivateShareIntention = false;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.w(TalroRelDelegate.TAG, "onServiceDisconnected.");
            uploadStateChange(0, -1, "");
            // release clears this field, so a non-null value marks an unexpected loss of the
            // service. The stale binding is dropped, and if the app is still registered a fresh
            // bind starts, whose connection activates again.
            if (mTalroRelService != null) {
                Log.w(TalroRelDelegate.TAG, "onServiceDisconnected: abnormal disconnect.");
                mTalroRelService = null;
                if (mBindContext != null) {
                    try {
                        mBindContext.unbindService(mConnection);
                    } catch (IllegalArgumentException e) {
                        Log.e(TalroRelDelegate.TAG, "onServiceDisconnected: catch IllegalArgumentException.");
                    }
                    if (mAppCallBack != null && mIsActivateShareIntention) {
                        bindRemoteService(mBindContext);
                    }
                }
            }
            mTalroRelServiceCB = null;
        }
    };

    public TalroRelDelegate() {
        mDeviceSupported = isSupported();
    }

    /**
     * Type, text and URIs are copied directly, and thumbnail, component and action go into the
     * extras under fixed keys. Caller-supplied extras are modified in place; otherwise a new
     * Bundle is used. Example: action "send" with no extras gives a new bundle holding only
     * action=send.
     */
    public static TalroRelData buildShareData(TalroRel.ShareData data) {
        TalroRelData shareData = new TalroRelData();
        shareData.setDataType(data.getDataType());
        shareData.setText(data.getText());
        shareData.setUriList(data.getUriList());

        Bundle extendData = data.getExtras() != null ? data.getExtras() : new Bundle();
        if (data.getThumbnailUri() != null) {
            extendData.putParcelable("thumbnailUri", data.getThumbnailUri());
        }

        if (data.getComponentName() != null) {
            extendData.putParcelable("componentName", data.getComponentName());
        }

        if (data.getAction() != null) {
            extendData.putString("action", data.getAction());
        }

        shareData.setExtendData(extendData);
        return shareData;
    }

    /**
     * Returns -1 when the package name is empty or no service is connected. Data events are
     * relayed to onOneTouchEvent, and state changes are relayed through uploadStateChange. The
     * service's code is returned, with 0 meaning success.
     */
    public final int activateShareIntention(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "activateShareIntentToService: packageName or callback is null.");
            return -1;
        }

        if (mTalroRelService == null) {
            Log.e(TAG, "activateShareIntentToService: mTalroRelService is null.");
            return -1;
        }

        if (mTalroRelServiceCB == null) {
            mTalroRelServiceCB = new ITalroRelServiceCallback.Stub() {
                @Override
                public void talroRelDataEvent(int state, String data) throws RemoteException {
                    Log.i(TAG, "talroRelDataEvent: receive para.");
                    if (mAppCallBack != null) {
                        mAppCallBack.onOneTouchEvent(state, data);
                    }
                }

                @Override
                public void talroRelStateChg(int type, int errCode, String extendData) throws RemoteException {
                    uploadStateChange(type, errCode, extendData);
                }
            };
        }

        int errCode = -1;

        try {
            Bundle extendData = new Bundle();
            extendData.putInt("touchCapability", mTouchCapability);

            errCode = mTalroRelService.activateShareIntention(mSharingCapabilities, packageName,
                mTalroRelServiceCB, extendData, "10.0.0.104");
        } catch (RemoteException | BadParcelableException | IllegalStateException e) {
            Log.e(TAG, "activateShareIntentToService: catch Exception.");
            mTalroRelService = null;
        }

        if (errCode == 0) {
            Log.i(TAG, "activateShareIntentToService: activate Success.");
        } else {
            Log.e(TAG, "activateShareIntentToService: activate Failed.");
        }

        return errCode;
    }

    /**
     * The first failing check decides the code: -6 for bad arguments (scene must be 1 or 2), -2
     * for an unsupported device, -3 when the setting is off, -1 when there is no package name, and
     * -5 when already registered with an equal context. A return of 0 may only mean binding has
     * started; its outcome arrives later through onStateChange.
     */
    public int register(Context context, int scene, IOneTouchShareCallback callback) {
        if (context == null || (scene != 1 && scene != 2) || callback == null) {
            Log.e(TAG, "activateShareIntention: param err");
            return -6;
        }

        if (!mDeviceSupported) {
            Log.e(TAG, "registerTalroRel: device is not support talroRel.");
            return -2;
        }

        if (!isShareSettingEnabled(context)) {
            Log.e(TAG, "activateShareIntention: talroRel is not enable");
            return -3;
        }

        String packageName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "registerTalroRel: can not get packageName by context");
            return -1;
        }
        mPackageName = packageName;
        // A different context may register again while active, which replaces the callback and
        // scene and activates again.
        if (mIsActivateShareIntention && context.equals(mContext)) {
            Log.e(TAG, "activateShareIntention: Intention multiple activate");
            return -5;
        }
        mContext = context;
        mIsActivateShareIntention = true;
        mAppCallBack = callback;
        mSharingCapabilities = scene;

        if (mTalroRelService != null) {
            Log.i(TAG, "activateShareIntention: mTalroRelService exist");
            int errCode = activateShareIntention(mPackageName);
            if (errCode != 0) {
                uploadStateChange(0, errCode, "");
                mIsActivateShareIntention = false;
                return errCode;
            }
        } else {
            // bindRemoteServiceAsync rechecks the flag under the same lock as release, so a
            // release that runs first cancels this bind.
            new Thread(() -> bindRemoteServiceAsync(context)).start();
        }
        return 0;
    }

    /**
     * Binds to an explicit component and action, passing the package name as an extra. The
     * application context is preferred, and whichever context is used is stored for unbinding.
     * Returns 0 when bindService accepts the request, and -1 when it refuses or throws
     * SecurityException. The connection itself arrives later in onServiceConnected.
     */
    public final int bindRemoteService(Context context) {
        try {
            Log.i(TAG, "bindRemoteService");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hihonor.systemserver",
                "com.hihonor.systemserver.talrorel.TalroRelService"));
            intent.setAction("com.hihonor.talrorel.action.SDK_BIND_ONE_TOUCH_SERVER");
            intent.putExtra("packageName", mPackageName);
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            mBindContext = context;
            // 65 = BIND_AUTO_CREATE | BIND_IMPORTANT
            if (context.bindService(intent, mConnection, 65)) {
                return 0;
            }
            Log.w(TAG, "bindRemoteService: bindService Failed.");
            return -1;
        } catch (SecurityException e) {
            Log.e(TAG, "bindRemoteService: catch SecurityException.");
            return -1;
        }
    }

    /**
     * SystemProperties is not in the public SDK, so it is reached by reflection, with "0" as the
     * default. Any failure, including a non-numeric value, leaves the code at 0. For example, "2"
     * gives true and "abc" gives false.
     */
    public final boolean isSupported() {
        int supportCode = 0;
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getMethod("get",
                String.class, String.class);
            String isSupportShare = (String) getMethod.invoke(null, "msc.super_device.one_touch", "0");
            supportCode = Integer.parseInt(isSupportShare);
            Log.i(TAG, "checkSupportTalroRel: " + supportCode);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "isSupportTalroRel ClassNotFoundException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "isSupportTalroRel InvocationTargetException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "isSupportTalroRel NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "isSupportTalroRel IllegalAccessException");
        } catch (Exception e) {
            Log.e(TAG, "isSupportTalroRel Exception");
        }

        return supportCode >= 1;
    }

    public boolean isShareSettingEnabled(Context context) {
        boolean isEnabled = false;
        if (context == null) {
            Log.e(TAG, "getHwShareSettingsState, context is null");
            return false;
        }
        // Only the value 1 enables sharing; a missing setting gives -1, so register returns -3.
        int status = Settings.Global.getInt(context.getContentResolver(),
            "one_touch_share_setting_state", -1);

        if (status == 1) { // 1 means open
            isEnabled = true;
        }
        return isEnabled;
    }

    /**
     * Synchronized with release so a background bind cannot interleave with teardown.
     */
    public final synchronized void bindRemoteServiceAsync(Context context) {
        if (!mIsActivateShareIntention) {
            Log.w(TAG, "bindRemoteServiceAsync: not registered.");
            return;
        }
        bindRemoteService(context);
    }

    /**
     * Checks run in order: -7 when not registered, -1 without a context, -2 on an unsupported
     * device. After that, the service's result is returned, or -1 when the service is missing or
     * throws.
     */
    public int onAppStatus(int status, String data) {
        if (!mIsActivateShareIntention) {
            Log.e(TAG, "onAppStatus: mIsActivateShareIntention is false");
            return -7;
        }

        if (mContext == null) {
            Log.e(TAG, "onAppStatus: context is null.");
            return -1;
        }

        if (!mDeviceSupported) {
            Log.e(TAG, "onAppStatus: device is not support talroRel.");
            return -2;
        }

        Log.i(TAG, "onAppStatus, packageName:" + mPackageName);

        if (mTalroRelService != null) {
            try {
                return mTalroRelService.onAppStatus(status, data);
            } catch (RemoteException e) {
                Log.e(TAG, "onAppStatus: catch RemoteException.");
                return -1;
            }
        } else {
            Log.e(TAG, "onAppStatus: mTalroRelService is null.");
            return -1;
        }
    }

    /**
     * Deactivates only when registered and connected, then unbinds through the bind context,
     * falling back to the registering context. IllegalArgumentException from unbinding is logged,
     * and the state is reset to its unregistered values before 0 is returned. The scene and touch
     * capability are kept.
     */
    public synchronized int release() {
        if (!mDeviceSupported) {
            Log.e(TAG, "release: device is not support talroRel.");
            return -2;
        }

        try {
            if (mIsActivateShareIntention && mTalroRelService != null) {
                Log.d(TAG, "try deactivateShareIntention.");
                try {
                    mTalroRelService.deactivateShareIntention();
                } catch (RemoteException e) {
                    Log.e(TAG, "release: exception.");
                }
            }

            if (mBindContext != null) {
                Log.d(TAG, "release: unbindService");
                mBindContext.unbindService(mConnection);
            } else {
                if (mContext != null) {
                    mContext.unbindService(mConnection);
                } else {
                    Log.e(TAG, "release: context is null.");
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "release: exception.");
        }

        Log.d(TAG, "release");
        mAppCallBack = null;
        mContext = mBindContext = null;
        mTalroRelServiceCB = null;
        mTalroRelService = null;
        mIsActivateShareIntention = false;
        mState = -1;
        mPackageName = null;
        return 0;
    }

    /**
     * Only a context equal to the one from the latest register may release; anything else returns
     * -6 and leaves the state unchanged.
     */
    public int releaseWithContext(Context context) {
        if (context == null || !context.equals(mContext)) {
            Log.e(TAG, "release: context null, or context not equal mContext");
            return -6;
        }
        return release();
    }

    /**
     * Payload checks come first: null gives -6, and in scene 1 an empty payload gives -6. Then the
     * registration, context and device checks return -7, -1 and -2. The service's return code is
     * passed back, or -1 when the service is missing or throws.
     */
    public int share(TalroRel.ShareData data) {
        if (data == null) {
            Log.e(TAG, "share: data err");
            return -6;
        }
        if (mSharingCapabilities == 1) {
            if (data.isEmpty()) {
                Log.e(TAG, "share: data err");
                return -6;
            }
        }

        if (!mIsActivateShareIntention) {
            Log.e(TAG, "share: mIsActivateShareIntention is false");
            return -7;
        }

        if (mContext == null) {
            Log.e(TAG, "talroRelSend: context is null.");
            return -1;
        }

        if (!mDeviceSupported) {
            Log.e(TAG, "share: device is not support talroRel.");
            return -2;
        }

        Log.i(TAG, "talroRelSend, packageName:" + mPackageName);
        if (mTalroRelService != null) {
            try {
                TalroRelData shareData = buildShareData(data);
                return mTalroRelService.share(shareData);
            } catch (RemoteException e) {
                Log.e(TAG, "talroRelSend: catch RemoteException.");
                return -1;
            }
        } else {
            Log.e(TAG, "talroRelSend: mTalroRelService is null.");
            return -1;
        }
    }

    /**
     * Does nothing while no app callback is set, so reports after release are dropped and mState
     * keeps its value.
     */
    public final void uploadStateChange(int type, int errCode, String extendData) {
        if (mAppCallBack == null) {
            Log.e(TAG, "uploadTalroRelStateChg: mAppCallBack is null.");
            return;
        }
        mState = errCode;
        mAppCallBack.onStateChange(type, errCode, extendData);
        Log.i(TAG, "uploadTalroRelStateChg: " + errCode);
    }
}
