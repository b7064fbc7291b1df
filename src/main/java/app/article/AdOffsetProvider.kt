package app.article

import androidx.compose.runtime.State
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache

/** Vertical space taken by the sticky top ad, or 0 when it isn't displayed as sticky. */
class AdOffsetProvider(
    private val mode: ItemSizeCache,
    private val onNavigateToRecipe: State<DfpBannerContainerState>
) : () -> Int {
    /**
     * Returns size.height + mode.offset.y only for a loaded, displayed ad of known size in a
     * sticky placement; for example, 250 + 16 = 266.
     */
    override fun invoke(): Int {
        val size = onNavigateToRecipe.value.size
        return if (size != null && onNavigateToRecipe.value.isLoaded && onNavigateToRecipe.value.isDisplayed &&
            mode.position is ItemSizeCache.Position.StickyPlacement
        ) {
            size.height + mode.offset.y
        } else {
            0
        }
    }
}
