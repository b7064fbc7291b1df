/*
 * Renders a recipe card as a column of picture, title and rating, in three sizing variants that
 * all delegate to RecipeCardContent. RecipeCard uses RatingStyle.Default and leaves sizing to the
 * caller's modifier, while the two LazyItemScope variants size the card relative to the enclosing
 * lazy list. Opening the recipe and toggling the favorite are handed back to the caller as
 * callbacks with the recipe. The card only reads favorite state, either from the caller's value or
 * from LocalFavoriteManager.
 */
package app.ratings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardenor.food.model.AbstractRecipe
import app.food.ui.LocalFavoriteManager
import app.food.ui2.FavoriteButtonStyle
import app.food.ui2.FavoriteToggleButton
import app.food.ui2.PlayIcon
import app.food.ui2.RatingBar
import app.food.ui2.RequestImage
import app.food.ui2.UserAvatar
import app.factory.ImageSource
import com.enki.Enki750g.R

/**
 * Width in dp of every card after the first in HorizontalRecipeCard.
 */
const val CARD_WIDTH = 145F

@Composable
fun RecipeCard(
    recipe: AbstractRecipe,
    index: Int,
    modifier: Modifier = Modifier,
    isFavorite: Boolean? = null,
    hideVideoIcon: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // Adds no width rule, so the caller's modifier alone sizes the card.
    RecipeCardContent(
        recipe = recipe,
        format = RatingStyle.Default,
        index = index,
        modifier = modifier,
        isFavorite = isFavorite,
        hideVideoIcon = hideVideoIcon,
        onOpen = onOpen,
        onToggleFavorite = onToggleFavorite,
    )
}

@Composable
fun LazyItemScope.HorizontalPublishedRecipeCard(
    recipe: AbstractRecipe,
    format: RatingStyle,
    index: Int,
    modifier: Modifier = Modifier,
    isFavorite: Boolean? = null,
    hideVideoIcon: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // Appends a width of 95% of the lazy list's parent to the caller's modifier, so in a 400dp
    // wide list the card is 380dp.
    RecipeCardContent(
        recipe = recipe,
        format = format,
        index = index,
        modifier = modifier.fillParentMaxWidth(.95f),
        isFavorite = isFavorite,
        hideVideoIcon = hideVideoIcon,
        onOpen = onOpen,
        onToggleFavorite = onToggleFavorite,
    )
}

@Composable
fun LazyItemScope.HorizontalRecipeCard(
    recipe: AbstractRecipe,
    format: RatingStyle,
    index: Int,
    modifier: Modifier = Modifier,
    isFavorite: Boolean? = null,
    hideVideoIcon: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // The first card is sized relative to the parent and the rest get a fixed width. In a 360dp
    // wide list, index 0 gets 144dp and later cards get 145dp. The local val shadows the
    // parameter, so the sized modifier is the one passed on.
    val modifier = if (index == 0) {
        modifier.fillParentMaxWidth(.4f)
    } else {
        modifier.width(CARD_WIDTH.dp)
    }
    RecipeCardContent(
        recipe = recipe,
        format = format,
        index = index,
        modifier = modifier,
        isFavorite = isFavorite,
        hideVideoIcon = hideVideoIcon,
        onOpen = onOpen,
        onToggleFavorite = onToggleFavorite,
    )
}

@Composable
fun RecipeCardContent(
    recipe: AbstractRecipe,
    format: RatingStyle,
    index: Int,
    modifier: Modifier = Modifier,
    isFavorite: Boolean? = null,
    hideVideoIcon: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // The whole column is one click target that opens the recipe. Its content description is the
    // title, or empty when the title is null. mergeDescendants = false keeps the children's own
    // semantics separate.
    Column(
        modifier
            .semantics(mergeDescendants = false) { this.contentDescription = recipe.title.orEmpty() }
            .clickable { onOpen(recipe) },
    ) {
        Box(Modifier.fillMaxWidth()) {
            // Previews show a placeholder instead of the recipe picture.
            val image = if (LocalInspectionMode.current) ImageSource.ResourceSource() else recipe.imageSource()
            // The image format depends on the card's index through the rating style, and the clip
            // rounds the picture's corners at 10dp.
            RequestImage(
                image,
                format.imageFormat(index),
                null,
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)),
            )
            // The play icon needs both the flag turned off and a video on the recipe.
            if (!hideVideoIcon && recipe.video != null) {
                PlayIcon(modifier = Modifier.align(Alignment.Center))
            }

            // Keyed on recipe, so the user is read again only when a different recipe is passed
            // in.
            val user = remember(recipe) { recipe.user }
            if (user != null) {
                UserAvatar(
                    user = user,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, bottom = 10.dp),
                )
            }
            // The badge takes the top-end corner, clear of the avatar at bottom-start and the
            // favorite button at bottom-end.
            if (recipe.isSponsored) {
                RecipeBadge(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 10.dp, end = 10.dp),
                )
            }
            // Without an explicit value, the favorite state is observed live (except in previews).
            val isFavorite: Boolean = isFavorite ?: if (LocalInspectionMode.current) {
                recipe.isFavorite
            } else {
                // Starts from the recipe's stored flag so the first frame has a value before the
                // manager's flow emits. Keying on recipe resets it for a new recipe.
                val observeFavorite = remember(recipe) { mutableStateOf(recipe.isFavorite) }
                val localFavoriteManager = LocalFavoriteManager.current
                // Collects favorite updates for this recipe id while the card stays composed. When
                // recipe changes, the old collection is cancelled and a new one starts.
                LaunchedEffect(recipe) {
                    localFavoriteManager.observeFavorite(recipe.id).collect {
                        observeFavorite.value = it
                    }
                }
                observeFavorite.value
            }
            // The button only reports the tap. The shown state changes only when the caller passes
            // a new isFavorite or the observed flow emits.
            FavoriteToggleButton(
                isFavorite,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp, bottom = 10.dp),
                style = FavoriteButtonStyle.SMALL,
                onToggleFavorite = {
                    onToggleFavorite.invoke(recipe)
                },
            )
        }
        // Titles longer than two lines end with an ellipsis, and a null title shows as empty.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            text = recipe.title.orEmpty(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = format.titleStyle(),
        )

        // Shows the recipe's like ratio in the style chosen by format.
        RatingBar(
            rating = recipe.likeRatio,
            style = format.ratingStyle(),
            modifier = Modifier.padding(top = 5.dp),
            onRatingChanged = {
            },
        )
    }
}

/**
 * The sponsored mark of a recipe card: a small badge with the sponsored label.
 */
@Composable
fun RecipeBadge(modifier: Modifier = Modifier) {
    // Clip comes before background so the fill has rounded corners, and padding comes after so it
    // lies inside the colored area. The text uses the theme's background color on a primary fill.
    Text(
        text = androidx.compose.ui.res.stringResource(R.string.recipe_sponsored_badge),
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(app.food.ui.FoodTheme.colors.primary)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = app.food.ui.FoodTheme.colors.background,
    )
}
