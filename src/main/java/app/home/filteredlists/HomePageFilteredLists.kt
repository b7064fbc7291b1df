/*
 * Draws the home screen's filtered recipe sections from FilteredListViewModel state.
 * HomePageFilteredLists wraps the view model in remembered action objects and passes them to
 * FilteredListsHost, along with flags taken from the refreshing and failed states. SectionList
 * lays out one titled horizontal row for each FilterType that has an entry in the map. Clicks are
 * disabled while a refresh runs.
 */
package app.home.filteredlists

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.food.ui.FoodTheme
import app.food.ui.Spacing
import app.food.ui2.CardImageFormat
import app.food.ui2.RequestImage
import com.enki.Enki750g.R
import com.gardenor.food.home.filter.FilteredListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import kotlinx.collections.immutable.ImmutableList

/**
 * The home screen's filtered recipe lists, as FilteredListViewModel loads them: a recipe click
 * opens the recipe among its list, a title click opens the whole list, a long press opens the
 * recipe alone, and a failed load offers a retry.
 */
@Composable
fun HomePageFilteredLists(modifier: Modifier, viewModel: FilteredListViewModel, columns: Int) {
    // The scope is cancelled when this composable leaves composition; the retry action is
    // remembered with it, so that action is rebuilt only if the scope or the view model changes.
    val scope = rememberCoroutineScope()
    // Remembering each action per view model makes recomposition pass the same instances. columns
    // arrives as selectedIndex, refreshing is inverted into enabled, and failed becomes hasMore.
    FilteredListsHost(
        pages = viewModel.itemsByFilter,
        modifier = modifier,
        selectedIndex = columns,
        onRecipeClick = remember(viewModel) { SelectRecipeAction(viewModel) },
        onTypeClick = remember(viewModel) { SelectTypeAction(viewModel) },
        enabled = !viewModel.refreshing.value,
        hasMore = viewModel.failed.value,
        onRetry = remember(scope, viewModel) { LaunchRefreshAction(scope, viewModel) },
        onRecipeLongPress = remember(viewModel) { RecipeClickAction(viewModel) },
    )
}

/**
 * One section per filter type that has recipes: its title (clickable) and a row of recipe cards;
 * hasMore (a failed load) shows a retry button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SectionList(
    pages: SnapshotStateMap<FilterType, ImmutableList<LightRecipe>>,
    modifier: Modifier,
    selectedIndex: Int,
    onRecipeClick: (FilterType, AbstractRecipe) -> Unit,
    onTypeClick: (FilterType) -> Unit,
    enabled: Boolean,
    hasMore: Boolean,
    onRetry: () -> Unit,
    onRecipeLongPress: (AbstractRecipe) -> Unit,
) {
    // Wider screens (a higher size class) get wider cards.
    val cardWidth = (140 + 40 * selectedIndex).dp
    // cardWidth grows by 40.dp per size class: class 0 gives 140.dp, 1 gives 180.dp and 2 gives
    // 220.dp.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(Spacing.vertical)) {
        // Sections follow the enum's declaration order, EASY then QUICK, whatever order the map
        // holds.
        for (type in FilterType.values()) {
            // A missing entry skips the whole section, title included; an empty list still shows
            // its title above an empty row.
            val recipes = pages[type] ?: continue
            Text(
                stringResource(type.titleRes),
                modifier = Modifier
                    .padding(horizontal = Spacing.horizontal)
                    .clickable(enabled = enabled, onClick = TypeSelectAction(onTypeClick, type)),
                style = FoodTheme.typography.title,
            )
            // Binds the click to this section's type, so a recipe opens among the list it was
            // clicked in.
            val onSelect = RecipeSelectAction(onRecipeClick, type)
            LazyRow(
                contentPadding = PaddingValues(horizontal = Spacing.horizontal),
                horizontalArrangement = Arrangement.spacedBy(Spacing.small),
            ) {
                // Keys must be unique within one row, because LazyRow rejects duplicate keys.
                items(recipes, key = LightRecipeKeySelector) { recipe ->
                    Column(
                        Modifier
                            .width(cardWidth)
                            .combinedClickable(enabled = enabled, onLongClick = { onRecipeLongPress(recipe) }) { onSelect(recipe) },
                    ) {
                        RequestImage(recipe.imageSource(), CardImageFormat.STANDARD, recipe.title)
                        // The title repeats its card's click and long press handlers, so pressing
                        // the text acts like pressing the card.
                        Text(
                            recipe.title,
                            modifier = Modifier.combinedClickable(enabled = enabled, onLongClick = { onRecipeLongPress(recipe) }) { onSelect(recipe) },
                            style = FoodTheme.typography.caption,
                            maxLines = 2,
                        )
                    }
                }
            }
        }
        // One retry button appears below all sections, not one per section, while failed is true.
        if (hasMore) {
            TextButton(onClick = onRetry, modifier = Modifier.padding(horizontal = Spacing.horizontal)) {
                Text(stringResource(R.string.empty_view_retry))
            }
        }
    }
}
