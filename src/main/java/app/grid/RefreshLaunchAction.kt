/*
 * Callback that forces a refresh of the list's view model by launching RefreshStateCoroutine in
 * the given scope.
 */
package app.grid

import com.gardenor.core.list.common.ListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

internal class RefreshLaunchAction<T, LVM : ListViewModel<T>>(
	private val scope: CoroutineScope,
	private val listModel: EasyListUiModel<T, LVM>,
) : () -> Unit {

	override fun invoke() {
		// The default context and start mean the coroutine is scheduled at once and runs in the
		// scope's context.
		scope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, RefreshStateCoroutine(listModel))
	}
}
