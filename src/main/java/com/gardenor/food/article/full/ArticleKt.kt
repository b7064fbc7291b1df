/*
 * Shows one article in Compose and links it to a per-article view model, three banner ad slots and
 * an external video player. Article builds the view model with the article info as its arguments
 * and owns the banner container states. Its effects pass the active flag, video starts, banner
 * configs and player-mode changes between the view model and the caller's callbacks. ArticleScreen
 * adds the collapsing top bar, an optional player bar and the empty or error view. ArticleContent
 * turns the places that ArticleBody reports for the title and the player into the scroll state's
 * isVisible and scrollFraction, and Article watches isVisible to ask for the player bar or the
 * inline player.
 */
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
import app.emptystate.EasyEmptyView
import app.emptystate.wrapException
import app.emptystate.rememberEmptyViewState
import app.adapters.emitInViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ui.TopBarWithActions as ArticleTopAppBar
import app.grid.showPullRefreshIndicator as RefreshIndicator
import app.food.ui.createHiltViewModelFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.article2.ArticleType
import app.article2.PhotoMapper
import app.food.ui.FoodTheme
import app.food.ui.Spacing
import app.food.ui2.CardImageFormat
import app.food.ui2.RequestImage
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdSlotTracker
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyBannerView
import com.gardenor.food.ads.trackStickyAnchor
import com.gardenor.food.ads.trackStickyBanner
import com.gardenor.food.model.Article
import ui2.ArticleWebView

/**
 * Binds one article to its own view model and connects the view model's event flows to the
 * caller's callbacks; the playerId given to both player view callbacks is the id from the current
 * state, not from articleInfo.
 */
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
    // The view model is kept by this owner, so it outlives this composable for as long as the
    // owner lives.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val factory = viewModelStoreOwner.createHiltViewModelFactory()
    // The article info is handed to the view model as its default arguments
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        // Starting from the owner's own creation extras keeps what it already supplies; only the
        // default-arguments entry is set on top.
        MutableCreationExtras(viewModelStoreOwner.defaultViewModelCreationExtras)
    } else {
        MutableCreationExtras()
    }.apply {
        this[DEFAULT_ARGS_KEY] = bundleOf("info" to articleInfo)
    }
    // The key includes the article id, so each article gets its own view model in the same owner,
    // and coming back to an article reuses the one already made.
    val viewModel = viewModel<ArticleViewModel>(viewModelStoreOwner, "article" + articleInfo.id, factory, extras)

    val state by viewModel.state.collectAsState()
    // Passed below as the playerId of both player view callbacks.
    val id = state.id
    val isRefreshing by viewModel.isLoading.collectAsState()
    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    val bannerScope = rememberCoroutineScope()
    // Remembered with no keys, so the three containers are built once while this composable stays
    // in composition and share bannerScope, which is cancelled when it leaves.
    val bannerContainerStates = remember {
        persistentMapOf(
            Ad.Placement.ARTICLE_TOP to BannerContainerState(context, bannerScope, true),
            Ad.Placement.ARTICLE_FIRST to BannerContainerState(context, bannerScope, true),
            Ad.Placement.ARTICLE_INREAD to BannerContainerState(context, bannerScope, true),
        )
    }
    // Releasing all three on dispose ties each banner container's lifetime to this composable
    // rather than to the view model.
    DisposableEffect(bannerContainerStates) {
        onDispose {
            bannerContainerStates.values.forEach { it.release() }
        }
    }

    // The empty view appears once the state leaves Loading, keeps its spinner while the article is
    // incomplete or refreshing, and carries an error only in the Error state; retry and onReload
    // both call reload.
    val emptyViewState = rememberEmptyViewState(
        visible = state !is ArticleViewModel.ArticleState.Loading,
        loading = !state.isComplete || isRefreshing,
        error = (state as? ArticleViewModel.ArticleState.Error)?.cause.wrapException(),
        onRetry = { scope.launch { viewModel.reload() } },
    )
    // A new derived state is made for each new state object, so isComplete only changes when a
    // state with a different flag arrives.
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

    // Restarts each time isActive flips; comparing with showAds first means a page recomposed with
    // the same flag emits nothing again.
    LaunchedEffect(isActive) {
        // Only the page shown plays its video and loads its banners: the flag lives in the view
        // model, so a reload of a page that is not shown starts no video.
        if (viewModel.showAds != isActive) {
            viewModel.showAds = isActive
            if (isActive) {
                // These launches run in viewModelScope, so they finish even if isActive flips back
                // and this effect is cancelled; the first adFlow value goes to adEvents, and an
                // empty flow starts no video.
                viewModel.viewModelScope.launch { viewModel.adFlow.firstOrNull()?.let { viewModel.adEvents.emit(it) } }
                viewModel.viewModelScope.launch { viewModel.bannerEvents.emit(Unit) }
            }
        }
    }

    // rememberUpdatedState lets the long-running collector call the newest onPlayVideo without
    // restarting when the caller passes a new lambda.
    val currentOnPlayVideo by rememberUpdatedState(onPlayVideo)
    LaunchedEffect(viewModel) {
        launch {
            // Each value emitted on adEvents, including the one sent when the page becomes active,
            // becomes one onPlayVideo call.
            viewModel.adEvents.collect { currentOnPlayVideo(it) }
        }
    }

    // Restarts when the article changes, so the mode is worked out again for a new article;
    // snapshotFlow only emits when isVisible actually changes.
    LaunchedEffect(scrollState, article) {
        snapshotFlow { scrollState.isVisible.value }.collect { showPlayerBar ->
            if (viewModel.embedMode != "dedicated") {
                // Traced: current "pip" and bar visible gives "player_bar", counted as unchanged,
                // so nothing is sent; the bar hidden gives "embed", which is sent. Current "embed"
                // with the bar visible sends "player_bar".
                val mode = if (showPlayerBar) "player_bar" else "embed"
                val current = viewModel.embedMode
                // The player bar is not requested again while the player is in picture-in-picture or hidden
                val unchanged = current == mode ||
                    if (current == "pip") mode == "player_bar" else current == "hidden" && mode == "player_bar"
                if (!unchanged) {
                    // The requested mode goes out on messageEvents, which the collector below
                    // hands to onSetPlayerMode.
                    viewModel.messageEvents.emitInViewModel(viewModel, mode)
                }
            }
        }
    }

    // Same pattern as onPlayVideo: the latest callback is used without restarting the collector.
    val currentOnSetPlayerMode by rememberUpdatedState(onSetPlayerMode)
    LaunchedEffect(viewModel) {
        launch {
            viewModel.messageEvents.collect { currentOnSetPlayerMode(it) }
        }
    }

    // embedMode follows the mode the caller reports back, with null counted as "embed", so the
    // comparison above reads the mode actually in use rather than the last one requested.
    LaunchedEffect(playerMode) {
        viewModel.embedMode = playerMode ?: "embed"
    }

    // Each emission starts loadBanners for every placement in it; placements missing from the map
    // are skipped.
    LaunchedEffect(viewModel, bannerContainerStates) {
        launch {
            viewModel.bannerCounts.collect { configs ->
                for ((placement, config) in configs) {
                    // The returned flow is launched in the collecting coroutine's scope, so it
                    // keeps running beside those from earlier emissions until this effect is
                    // cancelled.
                    bannerContainerStates[placement]?.loadBanners(config)?.launchIn(this)
                }
            }
        }
    }
}

/**
 * Lays out the screen from its parameters alone: a collapsing top bar with share, the content, an
 * optional player bar over it and the empty view on top.
 */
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
    // With the nested scroll connection on the Scaffold, this behaviour collapses the bar as
    // content scrolls up and expands it again only at the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val adsState = rememberAdsState()
    // requireNotNull throws if the map has no ARTICLE_TOP entry; Article always puts one in.
    val topBanner by remember(bannerContainerStates) {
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
                        // Share is only offered once the full article has loaded, so onShare
                        // receives a complete article.
                        IconButton(onClick = { onShare(article) }) {
                            Icon(painterResource(R.drawable.ic_share_article), stringResource(R.string.share))
                        }
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize()) {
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
            // The player bar overlays the content inside the same Box, inset by the scaffold
            // padding.
            if (playerMode == "player_bar") {
                // The bar sits under the top banner when the banner is shown.
                val bannerHeight = with(LocalDensity.current) { (topBanner.getMeasuredSize()?.height ?: 0).toDp() }
                // The factory runs once per AndroidView, so onSetPlayerBarView gets a new view
                // each time playerMode comes back to "player_bar".
                AndroidView(
                    factory = { PlayerBarView(it).also(onSetPlayerBarView) },
                    modifier = Modifier.fillMaxWidth().padding(padding).padding(top = bannerHeight),
                )
            }
            // Drawn last, so when visible the empty or error view covers both the content and the
            // player bar.
            EasyEmptyView(emptyViewState)
        }
    }
}

/**
 * Owns the scroll-derived state: it stores where ArticleBody reports the title and player, and
 * from those and the column's scroll value writes isVisible and scrollFraction into scrollState.
 */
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
    // Pull-to-refresh is turned off while the article is incomplete, so a pull during the first
    // load does nothing.
    Box(Modifier.pullRefresh(pullRefreshState, !disableRefresh)) {
        // Places in pixels as reported by ArticleBody; all stay 0 until the first layout.
        var playerHeight by remember { mutableStateOf(0f) }
        var playerTop by remember { mutableStateOf(0) }
        var relatedHeight by remember { mutableStateOf(0f) }
        var relatedTop by remember { mutableStateOf(0) }
        val columnScrollState = rememberScrollState()
        val topBanner by remember(bannerContainerStates) {
            derivedStateOf { requireNotNull(bannerContainerStates[Ad.Placement.ARTICLE_TOP]) }
        }
        // Counts as 0 until the banner has loaded, so before that the player bar threshold is the
        // player's bottom edge alone.
        val topBannerHeight by remember(topBanner, adsState) {
            // The top banner takes its measured height once it has loaded.
            derivedStateOf { if (topBanner.didLoad) (topBanner.getMeasuredSize()?.height ?: 0).toFloat() else 0f }
        }
        // The container scrolls columnScrollState with the top banner as its sticky banner; its
        // slot tracker and body modifier go straight to ArticleBody.
        StickyBannerScrollContainer(
            modifier = Modifier.fillMaxSize(),
            scrollState = columnScrollState,
            state = topBanner,
            stickyBannerState = adsState,
        ) { _, _, slotTracker, bodyModifier ->
            ArticleBody(
                modifier = bodyModifier,
                slotTracker = slotTracker,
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
        // Keyed on the scroll value, so it runs again on every scroll step. A player height of 0,
        // as when there is no inline player, keeps isVisible false.
        LaunchedEffect(playerTop, playerHeight, columnScrollState.value, topBannerHeight) {
            // The player bar shows once the player has scrolled out above the top banner: with a
            // banner of 120 and a player at 400 of height 100, a scroll of 381 shows it.
            scrollState.isVisible.value =
                playerHeight != 0f && columnScrollState.value > playerTop + playerHeight - topBannerHeight
        }
        // Traced: a title at 200 with height 80 gives 0.5 at a scroll of 240, 0 at 100 and 1 at
        // 300; a height of 0 before layout avoids a division by zero.
        LaunchedEffect(relatedTop, relatedHeight, columnScrollState.value) {
            // The fraction of the title block scrolled out of view, from 0 to 1 (the top bar's
            // title fades in with it).
            scrollState.scrollFraction.value =
                if (relatedHeight == 0f) 0f else ((columnScrollState.value - relatedTop) / relatedHeight).coerceIn(0f, 1f)
        }
    }
}

/**
 * A new ArticleScrollState per call site, kept across recompositions.
 */
@Composable
fun rememberArticleScrollState(): ArticleScrollState = remember { ArticleScrollState() }

/**
 * The article's column: the top banner, the title (its place drives the top bar's title), the
 * header, then the video player (video articles) or the cover, and the parts (title, photos, text,
 * recipe link), with a banner after each of the first two parts long enough to hold one (100
 * characters). A spinner stands for the body until the full article has loaded.
 */
@Composable
private fun ArticleBody(
    modifier: Modifier,
    slotTracker: AdSlotTracker,
    article: AbstractArticle?,
    padding: PaddingValues,
    adsState: AdsState,
    isComplete: Boolean,
    isEmbedded: Boolean,
    position: WindowWidthSizeClass,
    bannerContainerStates: ImmutableMap<Ad.Placement, BannerContainerState>,
    topBanner: BannerContainerState,
    onPlayerPositioned: (top: Int, height: Float) -> Unit,
    onRelatedPositioned: (top: Int, height: Float) -> Unit,
    onSetPlayerEmbedView: (PlayerContainerView) -> Unit,
    onOpenLink: (DeeplinkRoute) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    // Shared horizontal margin; each use below chains its own modifiers onto it without changing
    // the others.
    val inset = Modifier.fillMaxWidth().padding(horizontal = Spacing.horizontal)
    // Only the top is padded from the scaffold, keeping the first item below the top bar; the
    // sides come from inset on each child.
    Column(
        modifier.fillMaxWidth().padding(top = padding.calculateTopPadding(), bottom = Spacing.horizontal),
        verticalArrangement = Arrangement.spacedBy(Spacing.vertical),
    ) {
        // With no article the column stays empty, top banner included.
        if (article == null) return@Column
        StickyBanner(topBanner, adsState, Modifier.fillMaxWidth().trackStickyBanner(slotTracker))
        Text(
            article.title,
            inset.onGloballyPositioned { onRelatedPositioned(it.positionInParent().y.toInt(), it.size.height.toFloat()) },
            style = FoodTheme.typography.title,
        )
        // A partial article, either not an Article or not yet complete, shows only the banner and
        // title followed by a square spinner; header, player and parts wait for the full one.
        if (article !is Article || !isComplete) {
            Box(inset.aspectRatio(1f), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Column
        }
        article.header?.let { Text(it, inset, style = FoodTheme.typography.subtitle) }
        // The inline player is only shown for a video article that has a video while isEmbedded is
        // set; its place feeds the player bar threshold.
        if (article.type == ArticleType.VIDEO && article.video != null && isEmbedded) {
            AndroidView(
                factory = { PlayerContainerView(it).also(onSetPlayerEmbedView) },
                modifier = inset.aspectRatio(16 / 9f)
                    .onGloballyPositioned { onPlayerPositioned(it.positionInParent().y.toInt(), it.size.height.toFloat()) },
            )
        } else {
            // Reporting a height of 0 keeps isVisible false, so no player bar is asked for when
            // there is no inline player.
            onPlayerPositioned(0, 0f)
            article.cover?.let { RequestImage(PhotoMapper.toImageRequest(it), CardImageFormat.WIDE, null, inset) }
        }
        // Counts banners placed so far. Traced: parts with 50, 150, 300 and 500 characters get
        // banners after the second (ARTICLE_FIRST, slot 1) and third (ARTICLE_INREAD, slot 2), and
        // none after the fourth.
        var bannerIndex = 0
        for (part in article.parts) {
            Column(inset) {
                part.title?.let { Text(it, style = FoodTheme.typography.subtitle) }
                for (photo in part.photos) {
                    // Null entries in a part's photo list are skipped.
                    photo?.let { RequestImage(PhotoMapper.toImageRequest(it), CardImageFormat.WIDE, null, Modifier.fillMaxWidth()) }
                }
                part.content?.let { ArticleWebView(it, onOpenLink = onOpenLink) }
                part.recipe?.let { recipe ->
                    TextButton(onClick = { onOpenRecipe(recipe) }) { Text(stringResource(R.string.home_today_button_see_recipe)) }
                }
            }
            // Only the first two parts with enough text get a banner after them.
            if ((part.content?.contentLength ?: 0) >= 100 && bannerIndex < 2) {
                val placement = if (bannerIndex == 0) Ad.Placement.ARTICLE_FIRST else Ad.Placement.ARTICLE_INREAD
                // The index moves on even when the placement is missing from the map, so a missing
                // ARTICLE_FIRST never pushes ARTICLE_INREAD into its place.
                val slot = ++bannerIndex
                bannerContainerStates[placement]?.let { banner ->
                    StickyBannerView(banner, adsState, Modifier.fillMaxWidth().trackStickyAnchor(slotTracker, slot))
                    // Keyed on didLoad, so the slot is marked visible once its banner loads and
                    // hidden again if didLoad turns false.
                    LaunchedEffect(banner.didLoad) { slotTracker.getOrCreateSlot(slot).visible.value = banner.didLoad }
                }
            }
        }
    }
}
