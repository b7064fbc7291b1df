/*
 * Stores a count-change callback in a final field. The nested callback interface declares no
 * methods.
 */
package app.ui.listeners2;

import com.gardenor.food.design.CountView;

public final class CountViewListener implements CountView.OnCountChangedListener {
    public final CountViewCallback callback;

    public interface CountViewCallback {
    }

    public CountViewListener(CountViewCallback countViewCallback) {
        this.callback = countViewCallback;
    }
}
