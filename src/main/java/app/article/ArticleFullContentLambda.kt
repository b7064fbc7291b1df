package app.article

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.deeplink.DeeplinkRoute
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.article.full.FullArticle
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import kotlinx.collections.immutable.ImmutableMap

/** Runs [FullArticle] again with the same arguments. */
fun articleFullContentLambda(
    scrollToTop: StatusBarHeight,
    onPlayableChange: AbstractArticle,
    enabled: Boolean,
    viewModel: Boolean,
    currentScrollMode: Boolean,
    isSheetMode: ImmutableMap<AdManager.Placement, DfpBannerContainerState>,
    heroAds: ItemSizeCache,
    heroAdMap: Int,
    heroSection: PaddingValues,
    onSetPlayable: () -> Unit,
    newMode: Boolean,
    onNavigateToLogin: (PlayerContainerView) -> Unit,
    onNavigateToParams: (DeeplinkRoute) -> Unit,
    requestAd: (AbstractRecipe) -> Unit,
    onNavigateToRecipe: (ItemInfo<AbstractArticle>) -> Unit
): @Composable () -> Unit = {
    FullArticle(
        scrollToTop,
        onPlayableChange,
        enabled,
        viewModel,
        currentScrollMode,
        isSheetMode,
        heroAds,
        heroAdMap,
        heroSection,
        onSetPlayable,
        newMode,
        onNavigateToLogin,
        onNavigateToParams,
        requestAd,
        onNavigateToRecipe
    )
}
