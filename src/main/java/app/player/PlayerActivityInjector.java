/*
 * Receives the PlayerActivity that PlayerBaseActivity.inject passes in.
 */
package app.player;

import com.gardenor.food.player.PlayerActivity;

public interface PlayerActivityInjector {

    void inject(PlayerActivity activity);
}
