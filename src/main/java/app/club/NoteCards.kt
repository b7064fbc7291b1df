/*
 * Draws recipe cards for a Note. GridNoteCard lays out the image, the title with its rating, and a
 * favorite button side by side. NoteCard stacks a square image with overlays above the title and
 * rating, and HorizontalNoteCard sizes a NoteCard inside a lazy list. Each card reports taps
 * through onOpen and favorite toggles through onToggleFavorite, both given the note's recipe.
 * Favorite state comes from the favorite argument when it is non-null, from the recipe's stored
 * flag in previews, and otherwise from a remembered state that a LaunchedEffect keeps in step with
 * FavoriteManager through the loader and collector classes.
 */
package app.club

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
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
import app.factory.ImageSource
import app.food.ui.FoodTheme
import app.food.ui.LocalFavoriteManager
import app.food.ui2.FavoriteButtonStyle
import app.food.ui2.FavoriteToggleButton
import app.food.ui2.BasicAsyncImage
import app.food.ui2.PlayIcon
import app.food.ui2.RatingBar
import app.food.ui2.StarRatingIcons
import app.food.ui2.UserAvatar
import app.ratings.RecipeBadge
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Note

/**
 * Horizontal card. A non-null favorite is shown as given and skips all observing, while null makes
 * the card observe the favorite itself.
 */
@Composable
public fun GridNoteCard(
    note: Note,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
    favorite: Boolean? = null,
) {
    // The title doubles as the accessibility description, and a tap on the row opens the recipe.
    Row(
        modifier = modifier
            .semantics { contentDescription = note.recipe.title }
            .clickable { onOpen(note.recipe) },
    ) {
        // All three children are weighted 1, 1.5 and 0.4, splitting the width about 34, 52 and 14
        // percent. A 290dp row gives this box 100dp, which aspect ratio 2 makes 50dp tall, with
        // the image 90dp wide inside the padding.
        Box(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .aspectRatio(2f)
                .padding(horizontal = 5.dp),
        ) {
            // Previews load a default resource image instead of the recipe's own source.
            val image = if (LocalInspectionMode.current) ImageSource.ResourceSource() else note.recipe.imageSource()
            BasicAsyncImage(image, null, Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)))
        }
        Column(
            modifier = Modifier
                .weight(1.5f)
                .align(Alignment.CenterVertically)
                .padding(5.dp),
        ) {
            // Titles longer than two lines are cut with an ellipsis.
            Text(
                text = note.recipe.title,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FoodTheme.typography.boldCaption,
            )
            // The note value is shown as stars, and any rating change goes to a callback that
            // ignores it.
            RatingBar(
                note.note.toDouble(),
                StarRatingIcons.smallStarIcons(),
                Modifier.padding(bottom = 10.dp),
                onRatingChanged = GridNoteCardNoopCallback,
            )
        }
        // Previews have no favorite source, so they use the recipe's stored state.
        val isFavorite = favorite ?: if (LocalInspectionMode.current) {
            note.recipe.isFavorite
        } else {
            // Keyed on the recipe, so a different recipe starts again from its stored flag instead
            // of keeping the previous value.
            val favoriteState = remember(note.recipe) { mutableStateOf(note.recipe.isFavorite) }
            val favoriteManager = LocalFavoriteManager.current
            // Restarts whenever the recipe changes and is cancelled when the card leaves
            // composition. Each emitted value is written into favoriteState, which recomposes the
            // card.
            LaunchedEffect(note.recipe) {
                GridNoteCardFavoriteLoader(favoriteManager, note, favoriteState).load()
            }
            favoriteState.value
        }
        // Toggling only reports the recipe. The shown state changes when observeFavorite emits or
        // when the caller passes a new favorite.
        FavoriteToggleButton(
            isFavorite,
            Modifier
                .weight(0.4f)
                .width(8.dp)
                .align(Alignment.CenterVertically)
                .padding(5.dp),
            style = FavoriteButtonStyle.SMALL,
            onToggleFavorite = { onToggleFavorite(note.recipe) },
        )
    }
}

/**
 * The first item takes 40 percent of the lazy list's parent width, e.g. 160dp of 400dp, and every
 * later item a fixed 145dp. fillParentMaxWidth exists only on LazyItemScope, hence the receiver.
 */
@Composable
public fun LazyItemScope.HorizontalNoteCard(
    note: Note,
    index: Int,
    modifier: Modifier = Modifier,
    favorite: Boolean? = null,
    hideOverlayIcon: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    NoteCard(
        note,
        index,
        if (index == 0) modifier.fillParentMaxWidth(0.4f) else modifier.width(145.dp),
        favorite,
        hideOverlayIcon,
        onOpen,
        onToggleFavorite,
    )
}

/**
 * Vertical card with a square image carrying overlays. The favorite value follows the same
 * three-way choice as in GridNoteCard.
 */
@Composable
public fun NoteCard(
    note: Note,
    index: Int,
    modifier: Modifier = Modifier,
    favorite: Boolean? = null,
    hideOverlayIcon: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    Column(
        modifier = modifier
            .semantics { contentDescription = note.recipe.title }
            .clickable { onOpen(note.recipe) },
    ) {
        // The image box is as tall as the card is wide, e.g. 145dp by 145dp for a later
        // HorizontalNoteCard.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            val image = if (LocalInspectionMode.current) ImageSource.ResourceSource() else note.recipe.imageSource()
            BasicAsyncImage(image, null, Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)))
            // The play icon appears only when the caller turns off hideOverlayIcon, which defaults
            // to true, and the recipe has a video.
            if (!hideOverlayIcon && note.recipe.video != null) {
                PlayIcon(Modifier.align(Alignment.Center))
            }
            // Read once per recipe. A null user shows no avatar.
            val user = remember(note.recipe) { note.recipe.user }
            if (user != null) {
                UserAvatar(user, Modifier.align(Alignment.BottomStart).padding(start = 10.dp, bottom = 10.dp))
            }
            // Sponsored recipes get a badge in the top-right corner of the image.
            if (note.recipe.isSponsored) {
                RecipeBadge(Modifier.align(Alignment.TopEnd).padding(top = 10.dp, end = 10.dp))
            }
            // Previews have no favorite source, so they use the recipe's stored state.
            val isFavorite = favorite ?: if (LocalInspectionMode.current) {
                note.recipe.isFavorite
            } else {
                // Same keyed state and observation as in GridNoteCard, fed through
                // NoteCardFavoriteLoader.
                val favoriteState = remember(note.recipe) { mutableStateOf(note.recipe.isFavorite) }
                val favoriteManager = LocalFavoriteManager.current
                LaunchedEffect(note.recipe) {
                    NoteCardFavoriteLoader(favoriteManager, note, favoriteState).load()
                }
                favoriteState.value
            }
            // Sits in the image's bottom-right corner, opposite the avatar at bottom-left.
            FavoriteToggleButton(
                isFavorite,
                Modifier.align(Alignment.BottomEnd).padding(end = 10.dp, bottom = 10.dp),
                style = FavoriteButtonStyle.SMALL,
                onToggleFavorite = { onToggleFavorite(note.recipe) },
            )
        }
        Text(
            text = note.recipe.title,
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.boldCaption,
        )
        // Rating changes are dropped by NoteCardNoopCallback, so the stars only display note.note.
        RatingBar(
            note.note.toDouble(),
            StarRatingIcons.smallStarIcons(),
            Modifier.padding(top = 5.dp),
            onRatingChanged = NoteCardNoopCallback,
        )
    }
}
