/*
 * Runs a wrapped handler invocation on an executor instead of on the publishing thread. The
 * executor is looked up once from the bus runtime under the async-executor key. Each invoke queues
 * a task that calls the delegate with the same listener, message and publication.
 */
package docs.bus;

import busbase.AbstractBusComponent;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.dispatch.IHandlerInvocation;

import java.util.concurrent.ExecutorService;

public class AsyncHandlerInvocation extends AbstractBusComponent implements IHandlerInvocation {
    public final IHandlerInvocation delegate;
    public final ExecutorService executor;

    public AsyncHandlerInvocation(IHandlerInvocation delegate) {
        super(delegate.getContext());
        this.delegate = delegate;
        this.executor = (ExecutorService) this.delegate.getContext().getRuntime().get("bus.handlers.async-executor");
    }

    @Override
    public void invoke(final Object listener, final Object message, final MessagePublication publication) {
        // invoke returns before the handler runs, and the order in which handlers run depends on
        // the executor.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                AsyncHandlerInvocation.this.delegate.invoke(listener, message, publication);
            }
        });
    }
}
