/*
 * Stores an action target in a final field. Its interface declares no methods.
 */
package app.ui.listeners2;


public final class SimpleListener {
    public final ActionTarget target;

    public interface ActionTarget {
    }

    public SimpleListener(ActionTarget actionTarget) {
        this.target = actionTarget;
    }
}
