package pager

import app.list.base.ListViewModel
import com.gardenor.core.list.common.ListViewModel as PagingListViewModel

/**
 * Only paging view models load more, and never while a refresh is in progress.
 */
internal suspend fun ViewModelChangedAction(viewModel: ListViewModel<*>) {
    if (viewModel is PagingListViewModel<*>) {
        // Try to load the next page if the viewModel supports a pagingView and not refreshing.
        if (viewModel.supportsPagingView()
            && !viewModel.refreshingFlow.value
        ) {
            viewModel.loadNextPage()
        }
    }
}
