/*
 * Shows the title string of the view model's current list type on a single line, cut off with an
 * ellipsis when it is too long.
 */
package app.recipe.filter

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.gardenor.food.recipe.filter.FilteredSubListViewModel

@Composable
fun FilteredListContent(
    viewModel: FilteredSubListViewModel,
) {
    val listType = viewModel.listType
    Text(
        text = stringResource(listType.titleRes),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
