/*
 * Returns the ARTICLE_TOP entry of the placement map on each call, and throws
 * IllegalArgumentException when that entry is missing.
 */
package app.article

import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpBannerContainerState
import kotlinx.collections.immutable.ImmutableMap

class TopAdProvider(
    private val scrollToTop: ImmutableMap<AdManager.Placement, DfpBannerContainerState>
) : () -> DfpBannerContainerState {
    override fun invoke(): DfpBannerContainerState =
        requireNotNull(scrollToTop[AdManager.Placement.ARTICLE_TOP])
}
