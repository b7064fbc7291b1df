/*
 * A thin composable entry point that passes every argument to SectionList unchanged and in the
 * same order.
 */
package app.home.filteredlists

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import kotlinx.collections.immutable.ImmutableList

/**
 * Because pages is a SnapshotStateMap, Compose tracks reads of it and recomposes readers when an
 * entry changes.
 */
@Composable
fun FilteredListsHost(pages: SnapshotStateMap<FilterType, ImmutableList<LightRecipe>>, modifier: Modifier, selectedIndex: Int, onRecipeClick: (FilterType, AbstractRecipe) -> Unit, onTypeClick: (FilterType) -> Unit, enabled: Boolean, hasMore: Boolean, onRetry: () -> Unit, onRecipeLongPress: (AbstractRecipe) -> Unit) {
    SectionList(pages, modifier, selectedIndex, onRecipeClick, onTypeClick, enabled, hasMore, onRetry, onRecipeLongPress)
}
