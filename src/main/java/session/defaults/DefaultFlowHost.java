/*
 * FlowHost built with a new FlowFactory and null for both of its other constructor arguments.
 */
package session.defaults;

import factory.FlowFactory;

import host.FlowHost;

public final class DefaultFlowHost extends FlowHost {
    private static final long serialVersionUID = 1L;

    public DefaultFlowHost() {
        super(new FlowFactory(), null, null);
    }
}
