/*
 * A two-argument callback that stores a PlayerContainerView in the shared cache's containerViews
 * under its Long id, as PlayerBarViewPutter does for bar views.
 */
package article.pager

import com.gardenor.core.player.view.PlayerContainerView
import kotlin.jvm.internal.Lambda

class PlayerContainerViewPutter(private val registry: PlayerViewCache) : Lambda<Unit>(2),
    Function2<Long, PlayerContainerView, Unit> {
    override fun invoke(id: Long, view: PlayerContainerView) {
        registry.containerViews.put(id, view)
    }
}
