/*
 * Base activity that adds a context-available listener in its constructor, so injection begins
 * once a Context exists.
 */
package app.player;

import ads.list.BaseSnackbarActivity;
import com.gardenor.food.player.PlayerActivity;

public abstract class PlayerBaseActivity extends BaseSnackbarActivity {

    public boolean injected = false;

    public PlayerBaseActivity() {
        addOnContextAvailableListener(new PlayerActivityListener(this));
    }

    @Override
    public final void inject() {
        // The flag keeps injection to at most one run. The casts require this object to be a
        // PlayerActivity and the component to be a PlayerActivityInjector.
        if (!injected) {
            injected = true;
            ((PlayerActivityInjector) generatedComponent()).inject((PlayerActivity) this);
        }
    }
}
