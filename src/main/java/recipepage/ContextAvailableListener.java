/*
 * Listener that triggers the owning activity's inject as soon as the activity's Context becomes
 * available.
 */
package recipepage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final SpecialPageInjectingActivity owner;

    public ContextAvailableListener(SpecialPageInjectingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.inject();
    }
}
