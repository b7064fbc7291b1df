/*
 * Bridges the activity's context-available callback to its inject method.
 */
package app.filter;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class FilterSelectionListener implements OnContextAvailableListener {
    public final FilterSelectionBaseActivity activity;

    public FilterSelectionListener(FilterSelectionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Ignores the given Context. Repeated calls are harmless because inject checks its
        // injected flag.
        activity.inject();
    }
}
