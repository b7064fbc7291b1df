/*
 * A no-op update callback that leaves a PlayerBarView unchanged.
 */
package video.player

import com.gardenor.core.player.view.PlayerBarView

object EmptyPlayerBarAction : (PlayerBarView) -> Unit {
    override fun invoke(it: PlayerBarView) = Unit
}
