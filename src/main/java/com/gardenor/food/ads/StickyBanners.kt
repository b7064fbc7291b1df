/*
 * Decides when an ad banner is pinned over scrolling content, and draws it. StickyBannerGrid and
 * StickyBannerScrollContainer watch scroll state and the banner's measured size in a
 * LaunchedEffect. Each writes one of three placements into a shared ItemSizeCache: EmptyPlacement
 * before the header is scrolled away, StickyPlacement once it has been, and DefaultPlacement once
 * the banner's own later slot takes over. StickyBannerView draws the pinned banner at
 * placementOffset() only while the placement is sticky. StickyBanner, placed inline, shows AdView
 * or, while sticky, an empty Spacer of the banner's size. Every write to placement happens inside
 * synchronized(stickyBannerState).
 */
package com.gardenor.food.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.viewinterop.AndroidView
import com.enki.Enki750g.R
import com.gardenor.core.list.ads.compose.NativeBannersComposeModel
import com.gardenor.food.ads.ItemSizeCache.Placement.DefaultPlacement
import com.gardenor.food.ads.ItemSizeCache.Placement.EmptyPlacement
import com.gardenor.food.ads.ItemSizeCache.Placement.StickyPlacement
import app.banner.ViewHost
import app.food.ui.LocalFoodColors
import kotlin.math.roundToInt
import ads4.AdListViewModel

/**
 * Emits nothing unless the host is visible and the placement is StickyPlacement, so the pinned
 * layer vanishes as soon as the logic below sets Empty or Default.
 */
@Composable
fun StickyBannerView(state: ViewHost<*>, stickyBannerState: ItemSizeCache, modifier: Modifier = Modifier, matchWidth: Boolean = true) {
    if (!state.visible) {
        return
    }
    // derivedStateOf notifies only when the sticky/not-sticky answer flips, so a new
    // StickyPlacement value alone does not recompose this function.
    val isSticky by remember(stickyBannerState) {
        derivedStateOf { stickyBannerState.placement is StickyPlacement }
    }
    if (!isSticky) {
        return
    }
    // The offset lambda runs during placement, not composition, so a changing placementOffset()
    // moves the banner in the layout phase.
    var currentModifier = modifier.offset {
        stickyBannerState.placementOffset().let {
            IntOffset(it.x, it.y)
        }
    }

    val backgroundColor = LocalFoodColors.current.background
    currentModifier = currentModifier
        .background(backgroundColor)

    // The factory runs once per view. With matchWidth the frame spans the width and wraps its
    // height; otherwise it wraps its width and spans the height.
    AndroidView(modifier = currentModifier, factory = { context ->
        FrameLayout(context).also { frameLayout ->
            frameLayout.layoutParams = ViewGroup.LayoutParams(
                if (matchWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (!matchWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            state.attachTo(frameLayout)
        }
    })
}

/**
 * Grid variant: derives the header and banner-slot indices and the scroll values, recomputes
 * placement whenever any of them changes, then composes the grid.
 */
@Composable
fun <T, LVM : AdListViewModel<T>, M : NativeBannersComposeModel<T, LVM>> StickyBannerGrid(
    model: M,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    state: DfpBannerContainerState = rememberAdViewState(),
    stickyBannerState: ItemSizeCache = rememberStickyBannerState(),
    headerViewType: Int = R.id.el_banner_header_view_type,
    dfpViewType: Int = R.id.dfp_banner_view_type,
    grid: @Composable (M, LazyGridState, DfpBannerContainerState, ItemSizeCache, Modifier) -> Unit
) {
    val items = model.items()
    // indexOfFirst gives -1 when no item has the type. A header of -1 blocks every placement
    // update. A dfp of -1 keeps the banner sticky once the header is passed.
    val headerIndex by remember(items) {
        derivedStateOf { items.indexOfFirst { it.type == headerViewType } }
    }
    val dfpIndex by remember(items) {
        derivedStateOf { items.indexOfFirst { it.type == dfpViewType } }
    }
    val firstVisibleItemIndex by remember(gridState) { derivedStateOf { gridState.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffset by remember(gridState) {
        derivedStateOf { gridState.firstVisibleItemScrollOffset }
    }
    val visibleItemsInfo by remember(gridState) {
        derivedStateOf {
            gridState.layoutInfo.visibleItemsInfo.map { ItemSizeCache.ItemInfo2(it) }
        }
    }
    // Any key change cancels and restarts the effect, so placement is recomputed on every scroll
    // step, load, resize or item change.
    LaunchedEffect(
        state.didLoad, headerIndex, state.getMeasuredSize(), dfpIndex, firstVisibleItemIndex,
        firstVisibleItemScrollOffset, visibleItemsInfo, stickyBannerState.totalSize()
    ) {
        // The readings are copied into locals first, so one consistent set of values drives the
        // whole decision.
        val loaded = state.didLoad
        val header = headerIndex
        val bannerSize = state.getMeasuredSize()
        val dfp = dfpIndex
        val firstVisible = firstVisibleItemIndex
        val firstVisibleOffset = firstVisibleItemScrollOffset
        val visibleItems = visibleItemsInfo
        synchronized(stickyBannerState) {
            // When isVertical is set, all comparisons use y and height. Otherwise they use x
            // and width.
            val vertical = stickyBannerState.isVertical
            // Until the banner has loaded, a header exists and the banner has a positive length on
            // the active axis, the previous placement stays.
            if (loaded && header >= 0 && bannerSize != null &&
                (if (vertical) bannerSize.height else bannerSize.width) > 0
            ) {
                // With no visible items lastVisible is -1, and placement is left unchanged.
                val lastVisible = visibleItems.lastOrNull()?.index ?: -1
                if (lastVisible >= 0) {
                    if (lastVisible < header) {
                        // The header has not been reached yet
                        stickyBannerState.placement = EmptyPlacement
                    } else if (firstVisible <= header) {
                        // Sticks only when the header is the first visible item and partly
                        // scrolled off. For example, firstVisible = header = 3 with offset 20
                        // sticks, while offset 0 or firstVisible < header gives EmptyPlacement.
                        stickyBannerState.placement =
                            if (firstVisible == header && firstVisibleOffset > 0) {
                                // An existing DefaultPlacement is kept, so a banner that already
                                // gave way to its slot does not jump back to sticky.
                                if (stickyBannerState.placement is DefaultPlacement) {
                                    stickyBannerState.placement
                                } else {
                                    StickyPlacement(0)
                                }
                            } else {
                                EmptyPlacement
                            }
                    } else if (stickyBannerState.placement !is DefaultPlacement) {
                        // The header is scrolled past: the banner sticks until its own slot reaches it
                        stickyBannerState.placement = if (dfp >= 0 && dfp <= lastVisible) {
                            // An offset is looked up only for a slot at or after the first visible
                            // item. A slot above it, or one missing from visibleItems, gets null
                            // and so DefaultPlacement.
                            val dfpOffset = if (dfp >= firstVisible) {
                                visibleItems.firstOrNull { it.index == dfp }?.offset
                            } else {
                                null
                            }
                            if (dfpOffset != null) {
                                val dfpStart = if (vertical) dfpOffset.y else dfpOffset.x
                                val bannerLength = if (vertical) bannerSize.height else bannerSize.width
                                // Example with totalSize() = 100 and bannerLength = 50: slot start
                                // 200 gives StickyPlacement(0), 120 gives StickyPlacement(100 + 50
                                // - 120) = StickyPlacement(30), and 100 or less gives
                                // DefaultPlacement.
                                if (dfpStart > stickyBannerState.totalSize() + bannerLength) {
                                    StickyPlacement(0)
                                } else if (dfpStart > stickyBannerState.totalSize()) {
                                    StickyPlacement(stickyBannerState.totalSize() + bannerLength - dfpStart)
                                } else {
                                    DefaultPlacement
                                }
                            } else {
                                DefaultPlacement
                            }
                        } else {
                            // No slot, or it lies beyond the last visible item, so the banner
                            // stays pinned. Once DefaultPlacement is set, this branch is skipped
                            // until the header is back on screen.
                            StickyPlacement(0)
                        }
                    }
                }
            }
        }
    }
    grid(model, gridState, state, stickyBannerState, modifier)
}

/**
 * Same rules as StickyBannerGrid for a verticalScroll column. Pixel positions come from
 * AdSlotTracker instead of item indices.
 */
@Composable
fun StickyBannerScrollContainer(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    state: DfpBannerContainerState = rememberAdViewState(),
    slotTracker: AdSlotTracker = remember { AdSlotTracker() },
    stickyBannerState: ItemSizeCache = rememberStickyBannerState(),
    scrollableContent: @Composable (DfpBannerContainerState, ItemSizeCache, AdSlotTracker, Modifier) -> Unit
) {
    // Header and slot positions are compared against this scroll offset, so they are treated as
    // positions within the scrolled content.
    val scrollOffset by remember(scrollState) { derivedStateOf { scrollState.value } }
    // Filled by the onSizeChanged passed to scrollableContent below. It stays null until that
    // reports a size, and while null every update is blocked.
    val containerSize by remember(slotTracker) { derivedStateOf { slotTracker.visibleState.value } }
    val headerPosition by remember(slotTracker) {
        derivedStateOf {
            slotTracker.loadingState.value?.let { IntOffset(it.x.roundToInt(), it.y.roundToInt()) }
        }
    }
    // Position and size both come from findLowestVisibleSlot(). If either is null, the banner
    // stays at StickyPlacement(0) once the header is passed.
    val dfpPosition by remember(slotTracker) {
        derivedStateOf {
            slotTracker.findLowestVisibleSlot()?.adUnit?.value?.let { IntOffset(it.x.roundToInt(), it.y.roundToInt()) }
        }
    }
    val dfpSize by remember(slotTracker) {
        derivedStateOf { slotTracker.findLowestVisibleSlot()?.error?.value }
    }
    LaunchedEffect(
        scrollOffset, containerSize, state.didLoad, headerPosition, state.getMeasuredSize(), dfpPosition, dfpSize
    ) {
        val scroll = scrollOffset
        val viewport = containerSize
        val loaded = state.didLoad
        val header = headerPosition
        val bannerSize = state.getMeasuredSize()
        val slotPosition = dfpPosition
        val slotSize = dfpSize
        synchronized(stickyBannerState) {
            val vertical = stickyBannerState.isVertical
            // Also requires the header start to be non-negative; otherwise the previous placement
            // is kept.
            if (viewport != null && loaded && header != null &&
                (if (vertical) header.y else header.x) >= 0 &&
                bannerSize != null && (if (vertical) bannerSize.height else bannerSize.width) > 0
            ) {
                val headerStart = if (vertical) header.y else header.x
                val viewportLength = if (vertical) viewport.height else viewport.width
                val bannerLength = if (vertical) bannerSize.height else bannerSize.width
                if (headerStart > viewportLength + scroll) {
                    // The header is still below the visible area
                    stickyBannerState.placement = EmptyPlacement
                } else if (headerStart + bannerLength >= scroll && viewportLength + scroll >= headerStart) {
                    // Example with scroll = 500 and bannerLength = 100: headerStart 480 sticks or
                    // keeps DefaultPlacement, 520 gives EmptyPlacement, and 390 falls to the next
                    // branch because 390 + 100 < 500.
                    stickyBannerState.placement = if (headerStart <= scroll) {
                        if (stickyBannerState.placement is DefaultPlacement) {
                            stickyBannerState.placement
                        } else {
                            StickyPlacement(0)
                        }
                    } else {
                        EmptyPlacement
                    }
                } else if (stickyBannerState.placement !is DefaultPlacement) {
                    // The header is scrolled past: the banner sticks until its own slot reaches it
                    stickyBannerState.placement = if (
                        slotPosition != null && slotSize != null &&
                        (if (vertical) slotPosition.y else slotPosition.x) >= 0 &&
                        (if (vertical) slotSize.height else slotSize.width) > 0 &&
                        (if (vertical) slotPosition.y else slotPosition.x) <= viewportLength + scroll
                    ) {
                        // Reached only when the slot has a positive length and starts at or above
                        // scroll + viewport length, so it has entered from below.
                        val slotStart = if (vertical) slotPosition.y else slotPosition.x
                        val slotLength = if (vertical) slotSize.height else slotSize.width
                        // The slot lies wholly above the top edge.
                        if (slotStart + slotLength < scroll) {
                            DefaultPlacement
                        } else {
                            // Subtracting the scroll makes the start relative to the top edge, as
                            // the grid's item offsets are. A slot at 650 with scroll 530 gives
                            // 120, so with totalSize() = 100 and bannerLength = 50 the result is
                            // StickyPlacement(30).
                            val relative = slotPosition - if (vertical) IntOffset(0, scroll) else IntOffset(scroll, 0)
                            val relativeStart = if (vertical) relative.y else relative.x
                            if (relativeStart > stickyBannerState.totalSize() + bannerLength) {
                                StickyPlacement(0)
                            } else if (relativeStart > stickyBannerState.totalSize()) {
                                StickyPlacement(stickyBannerState.totalSize() + bannerLength - relativeStart)
                            } else {
                                DefaultPlacement
                            }
                        }
                    } else {
                        StickyPlacement(0)
                    }
                }
            }
        }
    }
    // onSizeChanged is chained after verticalScroll, and the size it reports is stored in
    // visibleState for containerSize.
    val scrollModifier = modifier.verticalScroll(scrollState)
    scrollableContent(
        state,
        stickyBannerState,
        slotTracker,
        scrollModifier.onSizeChanged { slotTracker.visibleState.value = it }
    )
}

/**
 * Inline banner: shows AdView until placement turns sticky, then keeps its room with an empty
 * Spacer.
 */
@Composable
fun StickyBanner(state: DfpBannerContainerState, stickyBannerState: ItemSizeCache, modifier: Modifier = Modifier, atStart: Boolean = true) {
    if (!state.visible) {
        return
    }
    val isSticky by remember(stickyBannerState) {
        derivedStateOf { stickyBannerState.placement is StickyPlacement }
    }
    val density = LocalDensity.current
    // atStart picks the measured height, otherwise the width, converted from pixels to dp. It is
    // null until a size is measured.
    val extraSpace by remember(state, density, atStart) {
        derivedStateOf {
            if (atStart) {
                state.getMeasuredSize()?.let { density.run { it.height.toDp() } }
            } else {
                state.getMeasuredSize()?.let { density.run { it.width.toDp() } }
            }
        }
    }
    if (isSticky) {
        // Keeps the banner's room while it is shown sticky
        val finalModifier = extraSpace?.let {
            if (atStart) modifier.height(it) else modifier.width(it)
        } ?: modifier
        Spacer(modifier = finalModifier)
    } else {
        AdView(state, modifier, atStart)
    }
}

/**
 * Remembered, so the same cache survives recomposition. isVertical is true, so comparisons use y
 * and height.
 */
@Composable
fun rememberStickyBannerState(): ItemSizeCache = remember { ItemSizeCache(isVertical = true) }

/** Tracks this banner slot [index] of the content: where it is and its size, for the sticky banner to give way to it. */
fun Modifier.trackStickyAnchor(tracker: AdSlotTracker, index: Int): Modifier =
    onGloballyPositioned(PositionTracker(tracker, index)).onSizeChanged(OffsetUpdater(tracker, index))

/** Tracks where the sticky banner's own place (its header) is. */
fun Modifier.trackStickyBanner(tracker: AdSlotTracker): Modifier = onGloballyPositioned(SizeUpdater(tracker))
