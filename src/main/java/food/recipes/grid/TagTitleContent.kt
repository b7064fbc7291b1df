package food.recipes.grid

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.gardenor.food.tag.TagRecipesListViewModel
import l0.t3_2

class TagTitleContent(
    private val viewModel: TagRecipesListViewModel
) {

    @Composable
    operator fun invoke() {
        // The tag title stays on one line and is ellipsized when it is too long.
        t3_2.c(
            viewModel.tagTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
