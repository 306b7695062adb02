/*
 * Serialises handler calls per listener by holding the listener's monitor around the delegate
 * call. Two messages sent through this wrapper to one listener never run at once, while different
 * listeners can still run in parallel.
 */
package docs.bus;

import busbase.AbstractBusComponent;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.dispatch.IHandlerInvocation;

public class SynchronizedInvocation extends AbstractBusComponent implements IHandlerInvocation<Object, Object> {
    public IHandlerInvocation delegate;

    public SynchronizedInvocation(IHandlerInvocation delegate) {
        super(delegate.getContext());
        this.delegate = delegate;
    }

    @Override
    public void invoke(Object listener, Object message, MessagePublication publication) {
        synchronized(listener) {
            this.delegate.invoke(listener, message, publication);
        }
    }
}
