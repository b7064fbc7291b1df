package recipepage;

import android.content.Context;

public final class ContextAvailableListener implements e.b_2 {
    public final SpecialPageInjectingActivity owner;

    public ContextAvailableListener(SpecialPageInjectingActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs inject() once a context is available. The context argument itself is unused.
     */
    @Override
    public final void a(Context context) {
        owner.inject();
    }
}
