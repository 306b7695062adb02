/*
 * Asks a power-management service to hold resources for this app's package under a fixed group id
 * for a limited time, and releases them again. One lazily created instance, whose getter is
 * synchronized, acts as its own connection callback. initConnection obtains the service client,
 * the service then calls onServiceConnected, and only after that do applyResourceUse and
 * unapplyResourceUse make their calls. Until that callback arrives, both methods return without
 * doing anything.
 */
package app.util3;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.powerkit.HiHonorPowerKit;
import com.hihonor.android.powerkit.PowerKitConnection;

import app.log3.FileLog;

/**
 * StrongBoxPowerHelper
 */
public class StrongBoxPowerHelper implements PowerKitConnection {
    public static final String TAG = "u";

    public HiHonorPowerKit powerKit;
    /**
     * Set and cleared only by the service callbacks, and it controls every apply and unapply call.
     */
    public boolean connected;
    public static StrongBoxPowerHelper instance;

    public static synchronized StrongBoxPowerHelper getInstance() {
        if (instance == null) {
            instance = new StrongBoxPowerHelper();
        }
        return instance;
    }

    public void initConnection(Context context) {
        if (context == null) {
            return;
        }
        // Once connected, the client is already held, so repeat calls do nothing.
        if (connected) {
            return;
        }
        if (powerKit == null) {
            try {
                // The static instance is passed as the callback, so connection events update the
                // shared object's connected flag.
                powerKit = HiHonorPowerKit.getInstance(context, instance);
            } catch (SecurityException e) {
                FileLog.error(TAG, "initPowerKitConnection SecurityException");
            }
        }
    }

    private static final int SECURE_GROUP_ID = 65535;

    /**
     * applyResourceUse
     * @param context Context
     */
    public void applyResourceUse(Context context) {
        if (powerKit == null) {
            // Obtains the client here as well when initConnection has not done so.
            powerKit = HiHonorPowerKit.getInstance(context, instance);
        }
        if (context != null && connected) {
            try {
                FileLog.info(TAG, "applyForResourceUse ");
                // 30 * 60 * 1000L is 1,800,000 ms, so each call asks for 30 minutes; the L suffix
                // keeps the product in long arithmetic.
                powerKit.applyForResourceUse(context.getPackageName(), SECURE_GROUP_ID,
                    30 * 60 * 1000L,"keep strongbox alive");
                return;
            } catch (RemoteException e) {
                FileLog.error(TAG, "calling powerkit applyForResourceUse api err");
                return;
            } catch (SecurityException e) {
                FileLog.error(TAG, "applyForResourceUse SecurityException");
                return;
            }
        }
    }

    /**
     * unapplyResourceUse
     * @param context Context
     */
    public void unapplyResourceUse(Context context) {
        if (!connected) {
            return;
        }
        if (powerKit != null && context != null) {
            try {
                FileLog.info(TAG, "unapplyForResourceUse ");
                // Releases by package name and the same group id that was used when applying.
                powerKit.unapplyForResourceUse(context.getPackageName(), SECURE_GROUP_ID);
                return;
            } catch (RemoteException e) {
                FileLog.error(TAG, "calling powerkit unapplyForResourceUse api err");
                return;
            } catch (SecurityException e) {
                FileLog.error(TAG, "unapplyForResourceUse SecurityException");
                return;
            }
        }
    }

    @Override
    public void onServiceConnected() {
        FileLog.info(TAG, "powerkit service connected");
        // These two callbacks set and clear connected, so after a disconnect, apply and unapply
        // calls do nothing until the service connects again.
        connected = true;
    }

    @Override
    public void onServiceDisconnected() {
        FileLog.info(TAG, "powerkit service disconnected");
        connected = false;
    }
}
