/*
 * A process-wide entry point for handover: register, send and unregister all forward to one
 * HandoverSdkDelegate. Because every caller reaches it through getInstance, they share the
 * delegate's binding, registration and count state. Register must come before send, since the
 * delegate needs the connected service to send anything. Results are the delegate's ints, where 0
 * means success and -1 means a local failure.
 */
package handover;

import android.content.Context;

import com.hihonor.android.magicx.connect.handover.IHandoverSdkCallback;

import org.json.JSONObject;

public class HandoverSdk {
    public static volatile HandoverSdk instance;
    public HandoverSdkDelegate delegate = new HandoverSdkDelegate();

    public enum MessageType {
        CONTINUITY_BROADCAST,
        CONTINUITY_REQUEST,
        CONTINUITY_MSG,
        CONTINUITY_FILE,
        CONTINUITY_SEND_FILE_RESULT,
        NORMAL_MSG,
        CONTINUITY_STOP_BROADCAST,
        CONTINUITY_RESULT_FEEDBACK,
        CONTINUITY_FAILED,
        CONTINUITY_DEVICE_EVENT
    }

    /**
     * The synchronized method and the inner block both lock on the class, so only one instance is
     * ever created, on the first call.
     */
    public static synchronized HandoverSdk getInstance() {
        HandoverSdk handoverSdk;
        synchronized (HandoverSdk.class) {
            if (instance == null) {
                instance = new HandoverSdk();
            }
            handoverSdk = instance;
        }
        return handoverSdk;
    }

    /**
     * A 0 result here can mean only that binding has started; registration then finishes later on
     * the connection callback.
     */
    public int register(Context context, IHandoverSdkCallback appCallback) {
        return this.delegate.registerHandover(context, appCallback);
    }

    public int send(Context context, JSONObject data) {
        return this.delegate.handoverSend(context, data);
    }

    public int unregister(Context context) {
        return this.delegate.unregisterHandover(context);
    }
}
