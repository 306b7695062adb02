package com.huawei.hms.framework.network.Drv.callback;

import com.huawei.hms.framework.network.Drv.client.ActivityHolder;
import com.huawei.hms.framework.network.Drv.client.AppContext;
import com.huawei.hms.framework.network.Drv.client.Call;
import com.huawei.hms.framework.network.Drv.client.DeviceUtil2;

import java.io.IOException;

/**
 * Receives notifications about the progress of a call. All methods do nothing by default.
 */
public abstract class EventListener {
    /**
     * Shared listener with no overrides, so every event is ignored.
     */
    public static final EventListener NONE = new EventListener() {
    };

    /**
     * Invoked when a {@link Call} is about to be executed.
     */
    public void callStart() {
    }

    /**
     * Factory interface for EventListener.
     */
    public interface EventListenerFactory {
        /**
         * Creates an event listener for a particular call. The returned event listener will be used
         * for only that call.
         *
         * @param call Call instance
         * @return EventListener instance
         */
        EventListener create(Call call);
    }

    public void callEnd() {
    }

    public void requestStart(AppContext request) {
    }

    public void connectStart(AppContext request, DeviceUtil2 exchange) {
    }

    public void responseStart(ActivityHolder response) {
    }

    public void responseEnd(ActivityHolder response) {
    }

    /**
     * Overloads are chosen by static type, so a caller whose argument is typed Exception reaches
     * the callFailed(Exception) overload below, not this one.
     */
    public void callFailed(IOException e) {
    }

    /**
     * Invoked when the {@link Call} failed.
     */
    public void callFailed(Exception e) {
    }

    /**
     * Invoked when the {@link Call} is canceled.
     */
    public void connectionReleased() {
    }

}
