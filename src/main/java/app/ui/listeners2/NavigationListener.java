package app.ui.listeners2;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Holds the navigation callback; the field is final, so it cannot be replaced later. A reselected
 * item is handed to the callback.
 */
public final class NavigationListener implements NavigationBarView.OnItemReselectedListener {
    public final NavigationCallback callback;

    public interface NavigationCallback {
        void _internalCallbackOnNavigationItemReselected(int sourceId, MenuItem item);
    }

    public NavigationListener(NavigationCallback navigationCallback) {
        this.callback = navigationCallback;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        this.callback._internalCallbackOnNavigationItemReselected(1, item);
    }
}
