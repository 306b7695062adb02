package event;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.container.ChangeManager;

/**
 * The screens' name for the process-wide message registry: every call goes to ChangeManager, so
 * handlers registered here get the messages that the box logic posts there, and the reverse.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean register(int type, Handler handler) {
        return ChangeManager.getInstance().register(type, handler);
    }

    public boolean unregister(int type, Handler handler) {
        return ChangeManager.getInstance().unregister(type, handler);
    }

    public boolean registerHandler(int type, Handler handler) {
        return register(type, handler);
    }

    public boolean unregisterHandler(int type, Handler handler) {
        return unregister(type, handler);
    }

    public boolean removeListeners(int type) {
        return ChangeManager.getInstance().removeRegisters(type);
    }

    /**
     * Sends a copy of the message to every handler registered for its what.
     */
    public void dispatch(Message message) {
        ChangeManager.getInstance().notify(message);
    }

    public void post(Message message) {
        dispatch(message);
    }
}
