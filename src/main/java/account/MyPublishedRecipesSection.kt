/*
 * Shows the recipes section under the published recipes title. It takes an ImmutableList of
 * LightRecipe, while its click callbacks accept any AbstractRecipe.
 */
package account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.enki.Enki750g.R
import kotlinx.collections.immutable.ImmutableList
import app.account.UserContentTab

/**
 * The click and open lambdas are remembered and keyed on their callbacks, so recomposing with the
 * same callbacks reuses them. onRecipeLongClick is forwarded without wrapping.
 */
@Composable
fun MyPublishedRecipesSection(
    recipes: ImmutableList<LightRecipe>,
    recipeCount: Int,
    onOpenRecipes: (UserContentTab) -> Unit,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onRecipeLongClick: (AbstractRecipe) -> Unit
) {
    // "See All" opens the published recipes tab.
    RecipesSection(
        title = stringResource(R.string.account_my_published_recipes),
        recipes = recipes,
        recipeCount = recipeCount,
        onRecipeClick = remember(onRecipeClick) { { recipe: AbstractRecipe -> onRecipeClick(recipe) } },
        onOpen = remember(onOpenRecipes) { { onOpenRecipes(UserContentTab.PUBLISHED_RECIPES) } },
        onRecipeLongClick = onRecipeLongClick
    )
}
