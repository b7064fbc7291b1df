/*
 * Starts reloadPage in a view-model-scoped coroutine, so invoking returns at once and clearing the
 * view model cancels the reload.
 */
package recipepage

import androidx.lifecycle.viewModelScope
import com.gardenor.food.page.SpecialPageViewModel
import kotlinx.coroutines.launch

internal class ReloadPageAction(private val model: SpecialPageViewModel) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch {
            model.reloadPage()
        }
    }
}
