/*
 * Stores an item callback in a final field. Its interface declares no methods.
 */
package app.ui.listeners2;

public final class ItemListener {
    public final ItemCallback callback;

    public interface ItemCallback {
    }

    public ItemListener(ItemCallback callback) {
        this.callback = callback;
    }
}
