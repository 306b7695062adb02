/*
 * Keeps one connection to the power kit service and uses it to request, and later release, a
 * resource-use grant for the calling package. The instance passes itself to
 * HiHonorPowerKit.getInstance as the connection callback. onServiceConnected and
 * onServiceDisconnected then set and clear mIsPowerKitConnected. The apply and unapply calls act
 * only while that flag is true, so a request made before the service reports connected is skipped
 * and has to be repeated.
 */
package com.hihonor.honorcloud.common.util;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.powerkit.HiHonorPowerKit;
import com.hihonor.android.powerkit.PowerKitConnection;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class PowerKitManager implements PowerKitConnection {
    private static final int POWER_KIT_SAVE_TIME_OUT = 1800000;
    private static final String TAG = "PowerKitManager";
    private static PowerKitManager sPowerKitManager;
    private HiHonorPowerKit mHonorPowerKit;
    private boolean mIsPowerKitConnected;

    private PowerKitManager() {
    }

    /**
     * Creates the kit handle at most once and only while not connected; a SecurityException leaves
     * mHonorPowerKit null, so a later call tries again.
     */
    public void initPowerKitConnection(Context context) {
        if (context == null) {
            return;
        }
        if (!this.mIsPowerKitConnected) {
            if (this.mHonorPowerKit == null) {
                try {
                    // sPowerKitManager is this object, because the private constructor is only
                    // called from getInstance, which stores the new instance there.
                    this.mHonorPowerKit = HiHonorPowerKit.getInstance(context, sPowerKitManager);
                } catch (SecurityException e) {
                    FilesLogger.e(TAG, "initPowerKitConnection SecurityException");
                }
            }
        }
    }

    public static synchronized PowerKitManager getInstance() {
        PowerKitManager powerKitManager;
        synchronized (PowerKitManager.class) {
            if (sPowerKitManager == null) {
                sPowerKitManager = new PowerKitManager();
            }
            powerKitManager = sPowerKitManager;
        }
        return powerKitManager;
    }

    /**
     * Obtains the handle if it is still missing, then sends the request only when a context is
     * given and the service has reported connected. The same 65535 value is passed to
     * unapplyForResourceUse to release the grant.
     */
    public void applyForResourceUse(Context context) {
        if (this.mHonorPowerKit == null) {
            this.mHonorPowerKit = HiHonorPowerKit.getInstance(context, sPowerKitManager);
        }
        if (context != null && this.mIsPowerKitConnected) {
            try {
                FilesLogger.i(TAG, "applyForResourceUse ");
                this.mHonorPowerKit.applyForResourceUse(context.getPackageName(), 65535, 1800000L, "keep strongbox alive");
            } catch (RemoteException e) {
                FilesLogger.e(TAG, "calling powerkit applyForResourceUse api err");
            } catch (SecurityException e) {
                FilesLogger.e(TAG, "applyForResourceUse SecurityException");
            }
        }
    }

    public void unapplyForResourceUse(Context context) {
        // Does nothing without a handle, a context and a live connection; remote and security
        // errors are only logged.
        if (this.mIsPowerKitConnected && this.mHonorPowerKit != null && context != null) {
            try {
                FilesLogger.i(TAG, "unapplyForResourceUse ");
                this.mHonorPowerKit.unapplyForResourceUse(context.getPackageName(), 65535);
            } catch (RemoteException e) {
                FilesLogger.e(TAG, "calling powerkit unapplyForResourceUse api err");
            } catch (SecurityException e) {
                FilesLogger.e(TAG, "unapplyForResourceUse SecurityException");
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        FilesLogger.i(TAG, "powerkit service disconnected");
        this.mIsPowerKitConnected = false;
    }

    @Override
    public void onServiceConnected() {
        FilesLogger.i(TAG, "powerkit service connected");
        this.mIsPowerKitConnected = true;
    }
}
