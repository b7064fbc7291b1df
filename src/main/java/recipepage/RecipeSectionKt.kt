/*
 * Draws one recipe section of a page: a clickable header with the section title and an icon, above
 * a horizontally scrolling row of recipe cards. A header tap reports the section's tagId and
 * title, while card taps and favorite toggles pass straight through to HorizontalRecipeCard.
 */
package recipepage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import app.food.ui.LocalFoodColors
import app.food.ui.LocalFoodTypography
import app.food.ui.Spacing
import app.ratings.HorizontalRecipeCard
import app.ratings.RatingStyle

/**
 * Holds no state of its own, so every user action leaves through the three callbacks; the modifier
 * argument is applied only to the outer Column.
 */
@Composable
fun renderSection(
    section: PageRecipeSection,
    columns: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpenTag: (Long, String) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit
) {
    val recipes = section.recipes
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The whole row opens the tag. Because padding comes before clickable, the side insets are
        // not part of the touch target.
        Row(
            modifier = Modifier
                .padding(horizontal = Spacing.horizontal)
                .clickable { onOpenTag(section.tagId, section.title) },
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the leftover width, which pushes the icon to the end
            // of the row.
            Text(
                text = section.title,
                modifier = Modifier.weight(1f),
                style = LocalFoodTypography.current.boldTitle
            )
            Icon(
                painter = painterResource(R.drawable.ic_more),
                contentDescription = section.title,
                tint = LocalFoodColors.current.primary
            )
        }
        // contentPadding insets the first and last cards but still lets the cards scroll under the
        // edges.
        LazyRow(
            contentPadding = PaddingValues(horizontal = Spacing.horizontal),
            horizontalArrangement = Arrangement.spacedBy(Spacing.small)
        ) {
            // Items are keyed by recipe id, so ids must be unique within a section, since LazyRow
            // rejects duplicate keys. The index is the card's position in section.recipes.
            itemsIndexed(
                items = recipes,
                key = { _, recipe -> recipe.id }
            ) { index, recipe ->
                HorizontalRecipeCard(
                    recipe = recipe,
                    format = RatingStyle.Default,
                    index = index,
                    onOpen = onOpenRecipe,
                    onToggleFavorite = onToggleFavorite
                )
            }
        }
    }
}
