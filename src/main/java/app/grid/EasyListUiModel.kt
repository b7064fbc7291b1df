package app.grid

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.gardenor.core.list.common.ListViewModel

/**
 * A [BaseEasyListUiModel] with some integrated display functionalities.
 */
open class EasyListUiModel<T, LVM : ListViewModel<T>>(
	viewModel: LVM,
) : BaseEasyListUiModel<T, LVM>(viewModel) {

	/**
	 * @return true if the loading is forced
	 */
	@Composable
	open fun isLoadingState(): Boolean = viewModel.forceLoading.collectAsState().value

	/**
	 * Loads the next page when paging is supported and no refresh is running.
	 */
	@Composable
	fun SideEffects() {
		val refreshing by viewModel.refreshingFlow.collectAsState()
		// Reruns when the view model, paging support or refreshing state changes, so a finished
		// refresh triggers loading the next page.
		LaunchedEffect(viewModel, viewModel.supportsPagingView(), refreshing) {
			if (viewModel.supportsPagingView() && !refreshing) {
				viewModel.loadNextPage()
			}
		}
	}

	fun getColumnSpans(): IntArray {
		return viewModel.getNoViewTypes()
	}

	fun getSpanLookup(): IntArray {
		return viewModel.getNoViewTypes()
	}

	/**
	 * Rows that take a whole line of a grid: the view model's header types, and its footers
	 * (progress, error and padding rows).
	 */
	val headerTypes: IntArray get() = viewModel.getNoViewTypes()
	val footerTypes: IntArray get() = viewModel.getLoadTriggerViewTypes()

	init {
		// Padding is cleared before init() runs, so initialisation always sees the flag off.
		if (viewModel.addPadding) {
			viewModel.addPadding = false
		}
		viewModel.init()
	}
}
