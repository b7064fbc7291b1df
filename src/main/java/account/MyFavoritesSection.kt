/*
 * Shows the favorites section at full width with 10dp bottom padding. Its open action always
 * requests the FAVORITES tab, and recipe clicks and long clicks go through to the caller.
 */
package account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import app.account.UserContentTab

/**
 * recipes is a SnapshotStateList, so changes made to it recompose whatever reads it without a new
 * list being passed in.
 */
@Composable
fun MyFavoritesSection(
    recipes: SnapshotStateList<AbstractRecipe>,
    recipeCount: Int,
    onOpenFavorites: (UserContentTab) -> Unit,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onRecipeLongClick: (AbstractRecipe) -> Unit
) {
    // Both wrapper lambdas are remembered and keyed on their callbacks, so they keep their
    // identity until a callback changes, while onRecipeLongClick is passed as it is.
    FavoritesSection(
        title = stringResource(R.string.account_my_favorites),
        modifier = Modifier.fillMaxWidth(1f).padding(bottom = 10.dp),
        recipeCount = recipeCount,
        recipes = recipes,
        onRecipeClick = remember(onRecipeClick) { { recipe: AbstractRecipe -> onRecipeClick(recipe) } },
        onOpen = remember(onOpenFavorites) { { onOpenFavorites(UserContentTab.FAVORITES) } },
        onRecipeLongClick = onRecipeLongClick
    )
}
