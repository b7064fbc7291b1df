/*
 * Supplies the article grid's composable body. It reads the filter, loading, paging and error
 * states, then passes them with callbacks bound to the view model into ArticleListScaffold.
 * Reading each State's value inside Content subscribes this composition to it, so a change to any
 * of them recomposes the grid. The click, retry and item callbacks are new objects on every
 * recomposition, but each wraps the same view model.
 */
package app.articles.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import kotlinx.collections.immutable.ImmutableList
import app.empty.toEmptyViewError
import app.flow.LazyStateHolder
import app.list.base.ListContainer
import com.gardenor.core.list.ads.compose.NativeBannersComposeModel
import app.flow.ComposeFactory

class ArticleGridContent(
    val adSlot: NativeBannersComposeModel<LightArticle, ArticleListViewModel>,
    val scrollState: LazyStateHolder,
    val changed: Int,
    val changed1: Int,
    val filtersState: State<ImmutableList<QuickFilter>>,
    val selectedFilterState: State<QuickFilter?>,
    val loadingState: State<Boolean>,
    val hasMoreState: State<Boolean>,
    val errorState: State<Throwable?>,
    private val model: ArticleListViewModel,
    private val onItemClick: (ItemInfo<AbstractArticle>) -> Unit,
) : ComposeFactory<ListContainer> {
    @Composable
    override fun Content(
        gridModel: ListContainer,
        state: a0.v0_2,
        topBannerState: DfpBannerContainerState,
        stickyState: ItemSizeCache,
        gridModifier: Modifier
    ) {
        // Each value is read once here and passed down as a plain value, so the scaffold gets one
        // snapshot per recomposition.
        val filters = filtersState.value
        val selectedFilter = selectedFilterState.value
        val isLoading = loadingState.value
        val hasMore = hasMoreState.value
        // The raw Throwable is converted for the empty view, so the scaffold never receives it
        // directly.
        val error = toEmptyViewError(errorState.value)
        // The arguments are positional, so their order must match ArticleListScaffold's parameter
        // list.
        ArticleListScaffold(
            gridModel,
            gridModifier,
            state,
            topBannerState,
            stickyState,
            filters,
            selectedFilter,
            QuickFilterClickHandler(model),
            isLoading,
            hasMore,
            error,
            adSlot,
            scrollState,
            RetryLambda(model),
            PagedArticleItemLambda(onItemClick, model)
        )
    }
}
