/*
 * A handler invocation that passes null to its superclass constructor.
 */
package docs.bus;

import net.engio.mbassy.dispatch.HandlerInvocation;

public class DefaultHandlerInvocation extends HandlerInvocation {
    protected DefaultHandlerInvocation() {
        super(null);
    }
}
