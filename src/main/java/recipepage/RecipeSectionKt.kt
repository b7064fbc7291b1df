package recipepage

import androidx.activity.q_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import app.food.ui.FoodColors
import app.food.ui.FoodTypography
import app.ratings.HorizontalRecipeCard
import app.ratings.RatingStyle

/**
 * Header row opens the section's tag; the LazyRow below shows its recipes as horizontally
 * scrolling cards.
 */
@Composable
fun renderSection(
    section: PageRecipeSection,
    columns: n0.c_2,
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
        // The whole header row is clickable, so tapping the title or the icon opens the tag with
        // section.tagId and section.title.
        Row(
            modifier = Modifier
                .padding(horizontal = q_2.u())
                .clickable { onOpenTag(section.tagId, section.title) },
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the free width, keeping the icon at the row's end.
            Text(
                text = section.title,
                modifier = Modifier.weight(1f),
                style = FoodTypography.current.boldTitle
            )
            // Uses the section title as its description, so the icon is announced by name.
            Icon(
                painter = painterResource(R.drawable.ic_more),
                contentDescription = section.title,
                tint = FoodColors.current.primary
            )
        }
        // Uses the same horizontal padding as the header, so the first card lines up with the
        // title.
        LazyRow(
            contentPadding = PaddingValues(horizontal = q_2.u()),
            horizontalArrangement = Arrangement.spacedBy(q_2.t())
        ) {
            // Cards are keyed by recipe id, and duplicate ids in one section make LazyRow throw.
            items(
                items = recipes,
                key = LightRecipe::id
            ) { recipe ->
                HorizontalRecipeCard(
                    recipe = recipe,
                    style = RatingStyle.Default,
                    columns = columns,
                    onOpenRecipe = onOpenRecipe,
                    onToggleFavorite = onToggleFavorite
                )
            }
        }
    }
}
