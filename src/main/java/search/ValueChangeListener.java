package search;

/**
 * A click listener of the data-binding layouts that hands a fixed value to its callback
 * (app.ui.listeners2.ValueListener is one); ClickDispatcher reads the value back.
 */
public interface ValueChangeListener {
}
