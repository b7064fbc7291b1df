/*
 * Component contract with a single binding call for a PlayerContainerView.
 */
package app.recipe;

import com.gardenor.core.player.view.PlayerContainerView;

public interface PlayerContainerEntryPoint {
    void bindPlayerContainer(PlayerContainerView playerContainerView);
}
