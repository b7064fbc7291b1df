/*
 * Stores a value callback and an integer value, both fixed at construction. The callback interface
 * declares no methods.
 */
package app.ui.listeners2;

import search.ValueChangeListener;

public final class ValueListener implements ValueChangeListener {
    public final ValueCallback callback;
    public final int value;

    public interface ValueCallback {
    }

    public ValueListener(ValueCallback valueCallback, int value) {
        this.callback = valueCallback;
        this.value = value;
    }
}
