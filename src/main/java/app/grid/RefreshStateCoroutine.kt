/*
 * Coroutine body for RefreshLaunchAction: it ignores its scope and calls forceRefresh on the list
 * model's view model.
 */
package app.grid

import com.gardenor.core.list.common.ListViewModel
import kotlinx.coroutines.CoroutineScope

internal class RefreshStateCoroutine<T, LVM : ListViewModel<T>>(
	private val listModel: EasyListUiModel<T, LVM>,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(p1: CoroutineScope) {
		listModel.viewModel.forceRefresh()
	}
}
