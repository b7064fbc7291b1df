package app.ui.listeners2;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Holds the navigation callback; the field is final, so it cannot be replaced later.
 */
public final class NavigationListener implements NavigationBarView.b_2 {
    public final NavigationCallback callback;

    public interface NavigationCallback {
    }

    public NavigationListener(NavigationCallback navigationCallback) {
        this.callback = navigationCallback;
    }
}
