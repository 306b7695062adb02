/*
 * Passes a message on to the wrapped dispatcher only if every filter registered on the handler
 * accepts it. A rejected message reaches no listener.
 */
package docs.bus;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.dispatch.DelegatingMessageDispatcher;
import net.engio.mbassy.dispatch.IMessageDispatcher;
import net.engio.mbassy.listener.IMessageFilter;

public final class FilterMessageDispatcher extends DelegatingMessageDispatcher {
    public final IMessageFilter[] filters;

    public FilterMessageDispatcher(IMessageDispatcher delegate) {
        super(delegate);
        // The filter array is fetched once, at construction.
        this.filters = delegate.getContext().getHandler().getFilters();
    }

    public final boolean acceptsMessage(Object msg) {
        // Without a filter array, every message is accepted.
        if (this.filters == null) {
            return true;
        } else {
            IMessageFilter[] filterArray = this.filters;
            int count = filterArray.length;

            for(int i = 0; i < count; ++i) {
                IMessageFilter filter = filterArray[i];
                // Stops at the first filter that rejects the message. An empty array accepts every
                // message.
                if (!filter.accepts(msg, this.getContext())) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public void dispatch(MessagePublication publication, Object message, Iterable listeners) {
        if (this.acceptsMessage(message)) {
            this.a().dispatch(publication, message, listeners);
        }

    }
}
