package com.gardenor.food.article.full

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import com.gardenor.food.ads.AdManager as Ad
import com.gardenor.food.ads.StickyBannerScrollContainer
import com.gardenor.food.ads.ItemSizeCache as AdsState
import com.gardenor.food.ads.DfpBannerContainerState as BannerContainerState
import com.gardenor.food.ads.rememberStickyBannerState as rememberAdsState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.VideoInfo
import app.article.ArticleScrollState
import app.deeplink.DeeplinkRoute
import app.emptystate.EmptyViewState
import emptyview.errorStateOf
import app.adapters.emitInViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ui.TopBarWithActions as ArticleTopAppBar
import layout.rememberEmptyViewState
import app.grid.showPullRefreshIndicator as RefreshIndicator
import ui.ContentLayout
import ui.createHiltViewModelFactory

@Composable
fun Article(
    articleInfo: ItemInfo.Single<AbstractArticle>,
    modifier: Modifier = Modifier,
    scrollState: ArticleScrollState = rememberArticleScrollState(),
    isActive: Boolean,
    position: WindowWidthSizeClass,
    isEmbedded: Boolean,
    playerMode: String?,
    onSetPlayerMode: (String) -> Unit,
    onSetPlayerEmbedView: (playerId: Long, PlayerContainerView) -> Unit,
    onSetPlayerBarView: (playerId: Long, PlayerBarView) -> Unit,
    onPlayVideo: (VideoInfo) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    onOpenLink: (DeeplinkRoute) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onBack: () -> Unit,
    onShare: (AbstractArticle) -> Unit,
) {
    // This throws with the given message when no owner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val factory = createHiltViewModelFactory(viewModelStoreOwner)
    // The article info is handed to the view model as its default arguments
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        MutableCreationExtras(viewModelStoreOwner.defaultViewModelCreationExtras)
    } else {
        MutableCreationExtras()
    }.apply {
        // The article info is added under "info" on top of the owner's default extras, so those
        // defaults are kept.
        this[DEFAULT_ARGS_KEY] = bundleOf("info" to articleInfo)
    }
    // The key includes the article id, so each article gets its own view model in a shared store
    // owner. Article 42 uses "article42". Without the id, two articles under one owner would share
    // state.
    val viewModel = viewModel<ArticleViewModel>(viewModelStoreOwner, "article" + articleInfo.id, factory, extras)

    val state by viewModel.state.collectAsState()
    val id = state.id
    val isRefreshing by viewModel.isLoading.collectAsState()
    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    val bannerScope = rememberCoroutineScope()
    // The banner states are created once for this composition and bound to its scope. Their map
    // keys decide which placements can receive ad configs.
    val bannerContainerStates = remember {
        persistentMapOf(
            Ad.Placement.ARTICLE_TOP to BannerContainerState(context, bannerScope, true),
            Ad.Placement.ARTICLE_FIRST to BannerContainerState(context, bannerScope, true),
            Ad.Placement.ARTICLE_INREAD to BannerContainerState(context, bannerScope, true),
        )
    }
    DisposableEffect(bannerContainerStates) {
        onDispose {
            // Every banner state is destroyed when this composition leaves, so none outlive the
            // screen.
            bannerContainerStates.values.forEach { it.release() }
        }
    }

    val emptyViewState = rememberEmptyViewState(
        state !is ArticleViewModel.ArticleState.Loading,
        !state.isComplete || isRefreshing,
        errorStateOf((state as? ArticleViewModel.ArticleState.Error)?.cause),
        { scope.launch { viewModel.reload() } },
    )
    val isComplete by remember(state) { derivedStateOf { state.isComplete } }
    val article = state.article

    ArticleScreen(
        article = article,
        isComplete = isComplete,
        emptyViewState = emptyViewState,
        bannerContainerStates = bannerContainerStates,
        isRefreshing = isRefreshing,
        modifier = modifier,
        position = position,
        scrollState = scrollState,
        isEmbedded = isEmbedded,
        playerMode = playerMode,
        onSetPlayerEmbedView = { view -> onSetPlayerEmbedView(id, view) },
        onSetPlayerBarView = { view -> onSetPlayerBarView(id, view) },
        onOpenArticle = onOpenArticle,
        onOpenLink = onOpenLink,
        onOpenRecipe = onOpenRecipe,
        onBack = onBack,
        onShare = onShare,
        onReload = { scope.launch { viewModel.reload() } },
    )

    LaunchedEffect(isActive) {
        // Only the page shown plays its video and loads its banners: the flag lives in the view
        // model, so a reload of a page that is not shown starts no video.
        if (viewModel.showAds != isActive) {
            viewModel.showAds = isActive
            if (isActive) {
                viewModel.viewModelScope.launch { viewModel.adFlow.firstOrNull()?.let { viewModel.adEvents.emit(it) } }
                viewModel.viewModelScope.launch { viewModel.bannerEvents.emit(Unit) }
            }
        }
    }

    // The collector is started once per view model but always calls the newest callback, without
    // restarting the collection.
    val currentOnPlayVideo by rememberUpdatedState(onPlayVideo)
    LaunchedEffect(viewModel) {
        launch {
            viewModel.adEvents.collect { currentOnPlayVideo(it) }
        }
    }

    // The collector restarts when the article changes, so a newly loaded article re-evaluates the
    // bar or embed choice.
    LaunchedEffect(scrollState, article) {
        snapshotFlow { scrollState.showPlayerBar.value }.collect { showPlayerBar ->
            if (viewModel.embedMode != "dedicated") {
                val mode = if (showPlayerBar) "player_bar" else "embed"
                val current = viewModel.embedMode
                // The player bar is not requested again while the player is in picture-in-picture or hidden
                val unchanged = current == mode ||
                    if (current == "pip") mode == "player_bar" else current == "hidden" && mode == "player_bar"
                // A requested mode is dropped when it matches the current one, or when the bar is
                // asked for while in "pip" or "hidden". For example, current "pip" with
                // showPlayerBar true gives "player_bar", so nothing is sent. Current "pip" with
                // showPlayerBar false gives "embed", which is sent.
                if (!unchanged) {
                    viewModel.messageEvents.emitInViewModel(viewModel, mode)
                }
            }
        }
    }

    // Same pattern: mode events reach the latest onSetPlayerMode without re-collecting.
    val currentOnSetPlayerMode by rememberUpdatedState(onSetPlayerMode)
    LaunchedEffect(viewModel) {
        launch {
            viewModel.messageEvents.collect { currentOnSetPlayerMode(it) }
        }
    }

    // This mirrors the caller's mode into the view model, so the scroll collector compares against
    // the latest value.
    LaunchedEffect(playerMode) {
        viewModel.embedMode = playerMode ?: "embed"
    }

    LaunchedEffect(viewModel, bannerContainerStates) {
        launch {
            viewModel.bannerCounts.collect { configs ->
                for ((placement, config) in configs) {
                    // Configs for placements without a container here are ignored.
                    bannerContainerStates[placement]?.loadBanners(config)?.launchIn(this)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleScreen(
    article: AbstractArticle?,
    isComplete: Boolean,
    emptyViewState: EmptyViewState,
    bannerContainerStates: ImmutableMap<Ad.Placement, BannerContainerState>,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    position: WindowWidthSizeClass,
    scrollState: ArticleScrollState = remember { ArticleScrollState() },
    isEmbedded: Boolean,
    playerMode: String?,
    onSetPlayerEmbedView: (PlayerContainerView) -> Unit,
    onSetPlayerBarView: (PlayerBarView) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    onOpenLink: (DeeplinkRoute) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onBack: () -> Unit,
    onShare: (AbstractArticle) -> Unit,
    onReload: () -> Unit,
) {
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val adsState = rememberAdsState()
    val topBanner by remember(bannerContainerStates) {
        // ARTICLE_TOP must be in the map or this throws. The map built in Article always contains
        // it.
        derivedStateOf { requireNotNull(bannerContainerStates[Ad.Placement.ARTICLE_TOP]) }
    }
    Scaffold(
        modifier = modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            ArticleTopAppBar(
                title = { ArticleTitleContent(article, scrollState) },
                onBack = onBack,
                actions = {
                    if (isComplete && article != null) {
                        ShareAction(onClick = { onShare(article) })
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { padding ->
        ContentLayout(emptyViewState, Modifier.fillMaxSize()) {
            ArticleContent(
                scrollState = scrollState,
                article = article,
                isComplete = isComplete,
                isRefreshing = isRefreshing,
                disableRefresh = !isComplete,
                bannerContainerStates = bannerContainerStates,
                adsState = adsState,
                position = position,
                padding = padding,
                onRefresh = onReload,
                isEmbedded = isEmbedded,
                onSetPlayerEmbedView = onSetPlayerEmbedView,
                onOpenLink = onOpenLink,
                onOpenRecipe = onOpenRecipe,
                onOpenArticle = onOpenArticle,
            )
            // The player bar is drawn over the content only in "player_bar" mode.
            if (playerMode == "player_bar") {
                ArticlePlayerBar(topBanner, onSetPlayerBarView)
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ArticleContent(
    scrollState: ArticleScrollState = rememberArticleScrollState(),
    article: AbstractArticle?,
    isComplete: Boolean,
    isRefreshing: Boolean,
    disableRefresh: Boolean,
    bannerContainerStates: ImmutableMap<Ad.Placement, BannerContainerState>,
    adsState: AdsState,
    position: WindowWidthSizeClass,
    padding: PaddingValues,
    onRefresh: () -> Unit,
    isEmbedded: Boolean,
    onSetPlayerEmbedView: (PlayerContainerView) -> Unit,
    onOpenLink: (DeeplinkRoute) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)
    Box(Modifier.pullRefresh(pullRefreshState, !disableRefresh)) {
        // Positions stay 0 until ArticleBody reports where the player and related block are laid
        // out.
        var playerHeight by remember { mutableStateOf(0f) }
        var playerTop by remember { mutableStateOf(0) }
        var relatedHeight by remember { mutableStateOf(0f) }
        var relatedTop by remember { mutableStateOf(0) }
        val columnScrollState = rememberScrollState()
        val topBanner by remember(bannerContainerStates) {
            derivedStateOf { requireNotNull(bannerContainerStates[Ad.Placement.ARTICLE_TOP]) }
        }
        val topBannerHeight by remember(topBanner, adsState) {
            derivedStateOf { adsState.bannerHeight(topBanner) }
        }
        AdsScrollContainer(
            modifier = Modifier.fillMaxSize(),
            scrollState = columnScrollState,
            topBanner = topBanner,
            adsState = adsState,
        ) {
            ArticleBody(
                article = article,
                padding = padding,
                adsState = adsState,
                isComplete = isComplete,
                isEmbedded = isEmbedded,
                position = position,
                bannerContainerStates = bannerContainerStates,
                topBanner = topBanner,
                onPlayerPositioned = { top, height ->
                    playerTop = top
                    playerHeight = height
                },
                onRelatedPositioned = { top, height ->
                    relatedTop = top
                    relatedHeight = height
                },
                onSetPlayerEmbedView = onSetPlayerEmbedView,
                onOpenLink = onOpenLink,
                onOpenRecipe = onOpenRecipe,
                onOpenArticle = onOpenArticle,
            )
        }
        RefreshIndicator(isRefreshing, pullRefreshState, padding)
        // This re-runs on every scroll offset change. The top banner height is included because
        // the banner shifts where the player sits.
        LaunchedEffect(playerTop, playerHeight, columnScrollState.value, topBannerHeight) {
            scrollState.onPlayerPositionChanged(playerTop, playerHeight, columnScrollState.value, topBannerHeight)
        }
        LaunchedEffect(relatedTop, relatedHeight, columnScrollState.value) {
            scrollState.onRelatedPositionChanged(relatedTop, relatedHeight, columnScrollState.value)
        }
    }
}

@Composable
fun rememberArticleScrollState(): ArticleScrollState = remember { ArticleScrollState() }
