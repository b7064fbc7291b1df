/*
 * Shows the view model's tag title as one line of text, and a title too long for the width is cut
 * off with an ellipsis.
 */
package food.recipes.grid

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.gardenor.food.tag.TagRecipesListViewModel
import androidx.compose.material3.Text

class TagTitleContent(
    private val viewModel: TagRecipesListViewModel
) {

    @Composable
    operator fun invoke() {
        Text(
            viewModel.tagTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
