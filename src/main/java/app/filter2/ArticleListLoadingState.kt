/*
 * Computes the loading flag for an ad list from its view model: true while either forceLoading or
 * isRefreshing is true, with both flows collected as state inside the composable.
 */
package app.filter2

import androidx.compose.runtime.Composable
import ads.list.AdListUIModel
import com.gardenor.food.article.list.all.ArticleListViewModel
import uistate.collectState

class ArticleListLoadingState<T, LVM : FilterableAdListViewModel<T>>(
    viewModel: ArticleListViewModel
) : AdListUIModel<T, LVM>(viewModel) {
    @Composable
    override fun isLoading(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val listViewModel = viewModel as LVM
        val forceLoadingState = listViewModel.forceLoading.collectState()
        val refreshingState = listViewModel.isRefreshing.collectState()
        return forceLoadingState.value || refreshingState.value
    }
}
