/*
 * Shows the view model's title as text, or nothing while it is null.
 */
package recipepage

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardenor.food.page.SpecialPageViewModel

@Composable
internal fun SpecialPageTitleContent(
    model: SpecialPageViewModel,
) {
    model.title?.let {
        Text(it)
    }
}
