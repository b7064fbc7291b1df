/*
 * A two-argument callback that stores a PlayerBarView in the shared cache's barViews, keyed by its
 * Long id.
 */
package article.pager

import com.gardenor.core.player.view.PlayerBarView
import kotlin.jvm.internal.Lambda

class PlayerBarViewPutter(private val registry: PlayerViewCache) : Lambda<Unit>(2),
    Function2<Long, PlayerBarView, Unit> {
    override fun invoke(id: Long, view: PlayerBarView) {
        registry.barViews.put(id, view)
    }
}
