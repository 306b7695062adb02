/*
 * Passes each message on wrapped in a MessageWrapper, so the next dispatcher and its listeners
 * receive the wrapper rather than the raw message.
 */
package docs.bus;

import busbase.MessageWrapper;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.dispatch.DelegatingMessageDispatcher;
import net.engio.mbassy.dispatch.IMessageDispatcher;

public class WrappingMessageDispatcher extends DelegatingMessageDispatcher {
    public WrappingMessageDispatcher(IMessageDispatcher delegate) {
        super(delegate);
    }

    @Override
    public void dispatch(MessagePublication publication, Object message, Iterable listeners) {
        this.a().dispatch(publication, new MessageWrapper(message), listeners);
    }
}
