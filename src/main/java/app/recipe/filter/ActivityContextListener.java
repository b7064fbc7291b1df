/*
 * Callback the filtered sub-list activity base registers on itself; once a context becomes
 * available, it calls that activity's one-time inject.
 */
package app.recipe.filter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final FilteredSubListActivityBase activity;

    public ActivityContextListener(FilteredSubListActivityBase activity) {
        this.activity = activity;
    }

    @Override  // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
