/*
 * Forwards toolbar menu item clicks to the callback. The callback's boolean is returned, and per
 * the Toolbar listener contract, true means the click was handled.
 */
package app.ui.listeners2;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final ToolbarMenuCallback callback;

    public interface ToolbarMenuCallback {
        boolean onMenuItemSelected(MenuItem menuItem);
    }

    public ToolbarMenuListener(ToolbarMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.callback.onMenuItemSelected(menuItem);
    }
}
