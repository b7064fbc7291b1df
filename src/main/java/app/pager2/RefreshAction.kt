/*
 * A retry callback object: calling it runs the view model's onRetry.
 */
package app.pager2

import com.gardenor.core.list.common.ListViewModel
import app.grid.ListComposable

class RefreshAction<T, LVM : ListViewModel<T>>(private val model: ListComposable<T, LVM>) : () -> Unit {
    override fun invoke() = model.viewModel.onRetry()
}
