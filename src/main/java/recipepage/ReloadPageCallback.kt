/*
 * Launches reloadPage on the view model's scope without waiting; the coroutine is cancelled if the
 * view model is cleared.
 */
package recipepage

import androidx.lifecycle.viewModelScope
import com.gardenor.food.page.SpecialPageViewModel
import kotlinx.coroutines.launch

internal class ReloadPageCallback(private val model: SpecialPageViewModel) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch {
            model.reloadPage()
        }
    }
}
