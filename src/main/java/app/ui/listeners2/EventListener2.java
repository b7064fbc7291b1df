package app.ui.listeners2;

import app.ui.ext.OnEventListener;

public final class EventListener2 implements OnEventListener {
    public final EventCallback callback;

    public interface EventCallback {
        void onEvent();
    }

    /**
     * The int argument is not stored, so callers may pass any value.
     */
    public EventListener2(EventCallback eventCallback, int unused) {
        this.callback = eventCallback;
    }
}
