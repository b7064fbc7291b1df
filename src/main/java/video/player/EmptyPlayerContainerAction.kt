/*
 * A no-op update callback that leaves a PlayerContainerView unchanged.
 */
package video.player

import com.gardenor.core.player.view.PlayerContainerView

object EmptyPlayerContainerAction : (PlayerContainerView) -> Unit {
    override fun invoke(it: PlayerContainerView) = Unit
}
