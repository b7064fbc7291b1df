/*
 * Stores an event callback with one no-argument method in a final field.
 */
package app.ui.listeners2;

public final class EventListener2 {
    public final EventCallback callback;

    public interface EventCallback {
        void onEvent();
    }

    public EventListener2(EventCallback eventCallback, int unused) {
        this.callback = eventCallback;
    }
}
