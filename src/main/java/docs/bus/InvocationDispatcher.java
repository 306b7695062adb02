/*
 * Dispatches a message by calling one handler invocation for each listener in iteration order. The
 * invocation may itself be a wrapper, such as one that runs asynchronously or synchronizes on the
 * listener.
 */
package docs.bus;

import busbase.AbstractBusComponent;
import busbase.DispatcherContext;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.dispatch.IHandlerInvocation;
import net.engio.mbassy.dispatch.IMessageDispatcher;

import java.util.Iterator;

public class InvocationDispatcher extends AbstractBusComponent implements IMessageDispatcher {
    public final IHandlerInvocation invocation;

    public InvocationDispatcher(DispatcherContext context, IHandlerInvocation invocation) {
        super(context);
        this.invocation = invocation;
    }

    @Override
    public void dispatch(MessagePublication publication, Object message, Iterable listeners) {
        // Called once on the publication before any listener is invoked, even when there are no
        // listeners.
        publication.a();
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            Object listener = iterator.next();
            // Every listener goes through the same invocation object given to the constructor.
            this.getInvocation().invoke(listener, message, publication);
        }

    }

    @Override
    public IHandlerInvocation getInvocation() {
        return this.invocation;
    }
}
