/*
 * Forwards the context-available callback to the premium activity's one-time inject method and
 * ignores the context.
 */
package premium;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PremiumContextListener implements OnContextAvailableListener {
    /**
     * The PremiumHiltActivity constructor registers this listener with that same activity.
     */
    public final PremiumHiltActivity owner;

    public PremiumContextListener(PremiumHiltActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.inject();
    }
}
