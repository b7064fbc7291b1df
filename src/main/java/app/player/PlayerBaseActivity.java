package app.player;

import app.base.BaseActivity;
import com.gardenor.food.player.PlayerActivity;

/**
 * Injects dependencies once, when the context becomes available.
 */
public abstract class PlayerBaseActivity extends BaseActivity {

    public boolean injected = false;

    public PlayerBaseActivity() {
        addOnContextAvailableListener(new PlayerActivityListener(this));
    }

    @Override
    public final void inject() {
        // Guards against injecting twice if the listener fires again.
        if (!injected) {
            // The cast to PlayerActivity fails for any other subclass.
            injected = true;
            ((PlayerActivityInjector) generatedComponent()).inject((PlayerActivity) this);
        }
    }
}
