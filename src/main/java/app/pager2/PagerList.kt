/*
 * Shows a list model's items as pages of a horizontal pager, with one container per page.
 * PagerList fixes the accompanist HorizontalPager settings and hands PagerListContent a lambda
 * that builds the pager. PagerListContent reads the items and view types and builds optional page
 * keys. For each page it picks data-item, progress, error or generic content. After the pager it
 * runs the model's side effects, then ObserveVisibleItems.
 */
package app.pager2

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerDefaults
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import com.gardenor.core.list.common.ListViewModel
import app.list.base.ListContainer
import app.grid.ListComposable
import app.grid.ListItem

/**
 * Wraps PagerListContent in an accompanist HorizontalPager. The key function gives each page a key,
 * and null means pages get no keys. Paging by user gesture is on and the layout is
 * not reversed by default.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun <T, LVM : ListViewModel<T>> PagerList(
    model: ListComposable<T, LVM>,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(),
    key: ((Int, ListContainer<*>, IntArray) -> Any)? = ContainerTypeResolver,
    userScrollEnabled: Boolean = true,
    pageSpacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: FlingBehavior = PagerDefaults.flingBehavior(
        pagerState, endContentPadding = contentPadding.calculateEndPadding(LayoutDirection.Ltr)
    ),
    reverseLayout: Boolean = false,
    pageOffsetBlock: ((GraphicsLayerScope, Float) -> Unit)? = null,
    progressContent: (@Composable (pagerScope: PagerScope, modifier: Modifier) -> Unit)? = null,
    errorContent: (@Composable (pagerScope: PagerScope, throwable: Throwable, retry: (() -> Unit), modifier: Modifier) -> Unit)? = null,
    itemContent: @Composable (pagerScope: PagerScope, index: Int, dataItem: ListItem<T>, modifier: Modifier) -> Unit
) {
    // PagerListContent supplies only the page count, key and page content; every other
    // HorizontalPager argument is captured from this call. The arguments are positional, so their
    // order must match HorizontalPager's parameters.
    PagerListContent(
        model,
        pagerState,
        { pageCount, pageKey, pagerContent ->
            HorizontalPager(
                pageCount,
                modifier,
                pagerState,
                reverseLayout,
                pageSpacing,
                contentPadding,
                verticalAlignment,
                flingBehavior,
                pageKey,
                userScrollEnabled,
                pagerContent
            )
        },
        key,
        pageOffsetBlock,
        progressContent,
        errorContent,
        itemContent
    )
}

/**
 * Builds pages through pagerCreator, which gets the item count, an optional key function and the
 * per-page content. Here key defaults to null, so pages get no keys unless a key function is
 * given, unlike in PagerList.
 */
@Composable
fun <T, LVM : ListViewModel<T>> PagerListContent(
    model: ListComposable<T, LVM>,
    pagerState: PagerState,
    pagerCreator: @Composable (pageCount: Int, key: ((Int) -> Any)?, pagerContent: @Composable PagerScope.(page: Int) -> Unit) -> Unit,
    key: ((Int, ListContainer<*>, IntArray) -> Any)? = null,
    pageOffsetBlock: ((GraphicsLayerScope, Float) -> Unit)? = null,
    progressContent: (@Composable (pagerScope: PagerScope, modifier: Modifier) -> Unit)? = null,
    errorContent: (@Composable (pagerScope: PagerScope, throwable: Throwable, retry: (() -> Unit), modifier: Modifier) -> Unit)? = null,
    itemContent: @Composable (pagerScope: PagerScope, index: Int, dataItem: ListItem<T>, modifier: Modifier) -> Unit
) {
    // The page count, the key provider and every page lookup all use this one list.
    val uiElements = model.items()
    // A container whose type is in this array goes to itemContent as a DataItem.
    val classicTypes: IntArray = model.viewModel.viewTypes
    val count = uiElements.size
    // When key is null, pageKeyProvider is null too. Otherwise the key of page n is key(n,
    // uiElements[n], classicTypes).
    val pageKeyProvider =
        key?.let { IndexedItemProvider(it, uiElements, classicTypes) }
    pagerCreator(count, pageKeyProvider) { page ->
        val item: ListContainer<*> = uiElements[page]
        // This check comes first, so a classic type wins even if it equals the progress or error
        // type.
        val classicType: Boolean = item.type in classicTypes
        // Each page's graphics layer gets pageOffsetBlock with the page's signed distance from the
        // current page. For example, currentPage 2, page 1 and currentPageOffset 0.25 give 1.25.
        val pagerModifier = if (pageOffsetBlock != null) {
            Modifier.graphicsLayer(
                GraphicsLayerOffset(
                    pageOffsetBlock,
                    this,
                    page
                )
            )
        } else {
            Modifier
        }
        // Classic view types are data items; progress and error rows use their own content when given
        when {
            // The page index is passed along with the item, so itemContent knows which page it
            // draws.
            classicType -> {
                itemContent(
                    this,
                    page,
                    @Suppress("UNCHECKED_CAST")
                    ListItem.DataItem(item as ListContainer<T>),
                    pagerModifier
                )
            }

            // When progressContent is null, progress rows fall through to the else branch as
            // OtherItem.
            progressContent != null && (item.type == R.id.el_progress_view_type) -> {
                progressContent.invoke(this, pagerModifier)
            }

            // When errorContent is given, the container's content must be a Throwable, or the cast
            // throws.
            errorContent != null && (item.type == R.id.el_error_view_type) -> {
                val throwable = item.content as Throwable
                // remember(model) keeps one RefreshAction across recompositions and makes a new
                // one only when the model changes.
                val retry = remember(model) { RefreshAction(model) }
                errorContent.invoke(
                    this,
                    throwable,
                    retry,
                    pagerModifier
                )
            }

            else -> {
                // Unlisted types arrive here wrapping the raw container, as do progress or error
                // rows that lack their content lambdas.
                itemContent(
                    this,
                    page,
                    ListItem.OtherItem(item),
                    pagerModifier
                )
            }
        }
    }

    // This and the visibility observation run on each composition of PagerListContent, after
    // pagerCreator.
    model.SideEffects()

    ObserveVisibleItems(model, pagerState)
}

/**
 * The model gets the pager state and a function of it. remember(pagerState) keeps that function
 * the same object until the pager state changes.
 */
@SuppressLint("ComposableNaming")
@Composable
fun ObserveVisibleItems(
    model: ListComposable<*, *>,
    pagerState: PagerState
) {
    // The current page is reported as both the first and the last visible item
    val input =
        remember(pagerState) {
            { _: PagerState ->
                val page = pagerState.currentPage
                // For example, page 3 gives the pair (3, 3).
                Pair(page, page)
            }
        }
    // The lambda ignores its argument and reads the captured pagerState.
    model.observeVisibleItems(pagerState, input)
}
