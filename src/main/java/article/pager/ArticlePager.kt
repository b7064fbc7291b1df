/*
 * Shows a swipeable pager of articles from a view model, with a spinner until the model reports it
 * has loaded. ArticlePager waits for loading and keeps the view model's current index in step with
 * the pager's page. ArticlePagerContent draws each page as an Article and passes the current
 * page's id to a PlayerViewCache. Each page's player views are stored in that cache under the
 * article id. rememberSelectedId creates the cache and clears its selected id when it leaves
 * composition.
 */
package article.pager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.article.full.Article
import com.gardenor.food.article.full.pager.ArticlePagerViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.VideoInfo
import kotlinx.coroutines.launch
import app.deeplink.DeeplinkRoute
import app.grid.ListComposable
import app.grid.ListItem
import app.pager2.PagerList

@Composable
fun ArticlePager(
    viewModel: ArticlePagerViewModel,
    modifier: Modifier = Modifier,
    playerViewCache: PlayerViewCache = rememberSelectedId(),
    widthSizeClass: WindowWidthSizeClass,
    isVideoPlaying: Boolean,
    playerMode: String?,
    onSetPlayerMode: (String) -> Unit,
    onPlayVideo: ((VideoInfo) -> Unit),
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    onOpenLink: (DeeplinkRoute) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onBack: () -> Unit,
    onShare: (AbstractArticle) -> Unit,
) {
    // Keyed on the view model, so a new list wrapper is built only when a different view model
    // arrives, not on every recomposition.
    val composable = remember(viewModel) { ListComposable<ItemInfo.Single<AbstractArticle>, ArticlePagerViewModel>(viewModel) }

    val state by viewModel.isLoaded.collectAsState()

    Box(modifier, contentAlignment = Alignment.Center) {
        if (state) {
            // The view model's index is read only when this state is first created; after that,
            // the page flows back to the model through the effect below.
            val pagerState = rememberPagerState(viewModel.currentIndex)

            ArticlePagerContent(
                composable = composable,
                pagerState = pagerState,
                playerViewCache = playerViewCache,
                widthSizeClass = widthSizeClass,
                isVideoPlaying = isVideoPlaying,
                playerMode = playerMode,
                onSetPlayerMode = onSetPlayerMode,
                onPlayVideo = onPlayVideo,
                onOpenArticle = onOpenArticle,
                onOpenLink = onOpenLink,
                onOpenRecipe = onOpenRecipe,
                onBack = onBack,
                onShare = onShare
            )

            //sync page index to view model
            LaunchedEffect(pagerState) {
                // snapshotFlow emits only when currentPage changes, so the view model is written
                // once per page change. Keying the effect on pagerState restarts it if a new pager
                // state is created.
                snapshotFlow { pagerState.currentPage }.collect {
                    viewModel.currentIndex = it
                }
            }
        } else {
            CircularProgressIndicator()
        }
    }

    // The effect below is keyed only on the view model, so this always calls the latest onBack
    // without restarting the collection when the callback changes.
    val currentOnBack by rememberUpdatedState(onBack)

    LaunchedEffect(viewModel) {
        launch {
            // Every emission from scrollRequests calls the back callback.
            viewModel.scrollRequests.collect {
                currentOnBack()
            }
        }
    }
}


@Composable
fun ArticlePagerContent(
    composable: ListComposable<ItemInfo.Single<AbstractArticle>, ArticlePagerViewModel>,
    pagerState: PagerState,
    playerViewCache: PlayerViewCache = rememberSelectedId(),
    widthSizeClass: WindowWidthSizeClass,
    isVideoPlaying: Boolean,
    playerMode: String?,
    onSetPlayerMode: (String) -> Unit,
    onPlayVideo: ((VideoInfo) -> Unit),
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    onOpenLink: (DeeplinkRoute) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onBack: () -> Unit,
    onShare: (AbstractArticle) -> Unit,
) {
    // Loading pages show a spinner and error pages show an empty box. Only data items are drawn in
    // the content lambda, and any other item kind leaves its page blank.
    PagerList(
        composable,
        Modifier.fillMaxSize(),
        pagerState,
        progressContent = { _, _ -> CircularProgressIndicator() },
        errorContent = { _, _, _, _ -> Box(Modifier.fillMaxSize()) },
    ) { _, page, item, pageModifier ->
        if (item is ListItem.DataItem) {
            val itemInfo = item.data
            // Only the page equal to the pager's current page is marked active.
            val visible = pagerState.currentPage == page
            // Each article hands its player views to the cache under its id.
            val onSetPlayerEmbedView = remember(playerViewCache) {
                { id: Long, view: PlayerContainerView -> playerViewCache.containerViews[id] = view }
            }
            // Both setters are remembered per cache, so every page gets the same lambda instances
            // across recompositions.
            val onSetPlayerBarView = remember(playerViewCache) {
                { id: Long, view: PlayerBarView -> playerViewCache.barViews[id] = view }
            }
            Article(
                articleInfo = itemInfo,
                modifier = pageModifier.fillMaxSize(),
                isActive = visible,
                position = widthSizeClass,
                isEmbedded = isVideoPlaying,
                playerMode = playerMode,
                onSetPlayerMode = onSetPlayerMode,
                onSetPlayerEmbedView = onSetPlayerEmbedView,
                onSetPlayerBarView = onSetPlayerBarView,
                onPlayVideo = onPlayVideo,
                onOpenArticle = onOpenArticle,
                onOpenLink = onOpenLink,
                onOpenRecipe = onOpenRecipe,
                onBack = onBack,
                onShare = onShare,
            )
        }
    }

    val items = composable.items()

    // Keep the selected id in line with the article shown on the current page
    LaunchedEffect(items, pagerState.currentPage) {
        // Reruns when the items or the page change. getOrNull gives null for an out-of-range page,
        // such as page 0 of an empty list, and the safe cast gives null for content that is not an
        // ItemInfo. For example, page 2 of three items whose content has id 42 sets 42.
        playerViewCache.playerState.value =
            (items.getOrNull(pagerState.currentPage)?.content as? ItemInfo<*>)?.id
    }
}

@Composable
fun rememberSelectedId(): PlayerViewCache {
    // Remembered, so one cache lives for as long as the caller stays in composition. ArticlePager
    // passes its cache down, so both functions share one instance.
    val playerViewCache = remember { PlayerViewCache() }
    DisposableEffect(playerViewCache) {
        // Clears the selected id on disposal so nothing stays selected once the pager is gone.
        onDispose { playerViewCache.playerState.value = null }
    }
    return playerViewCache
}
