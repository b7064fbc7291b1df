/*
 * Wraps the shared recipe, photo, note and comment cards at a width that follows the window's
 * width class, and draws the account page's header and empty-section blocks. Each card wrapper
 * passes a fixed index of 1 and a width modifier from cardWidth, and the comment card takes twice
 * that width. The header and the empty block share the horizontal padding and a 10 dp vertical
 * padding.
 */
package account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.food.ui.FoodTheme
import app.food.ui.Spacing
import app.food.ui2.UserAvatar
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Note
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto

/*
 * The account page's cards and blocks (AccountPageSections' rows): each row card is the shared
 * card of its kind at the page's card width, which a wider window widens.
 */

@Composable
internal fun horizontalPadding(): Dp = Spacing.horizontal

/**
 * Compact windows get 160 dp cards, and every other width class gets 220 dp.
 */
private fun cardWidth(widthSizeClass: WindowWidthSizeClass) =
    if (widthSizeClass == WindowWidthSizeClass.Compact) 160.dp else 220.dp

/**
 * Hands off to the ratings module's card with the index fixed at 1, and passes both callbacks
 * through unchanged.
 */
@Composable
internal fun RecipeCard(
    recipe: AbstractRecipe,
    widthSizeClass: WindowWidthSizeClass,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
): Unit = app.ratings.RecipeCard(
    recipe = recipe,
    index = 1,
    modifier = Modifier.width(cardWidth(widthSizeClass)),
    onOpen = onOpen,
    onToggleFavorite = onToggleFavorite,
)

@Composable
internal fun PhotoCard(photo: UserPhoto, widthSizeClass: WindowWidthSizeClass): Unit =
    app.club.PhotoCard(photo, 1, Modifier.width(cardWidth(widthSizeClass)))

@Composable
internal fun NoteCard(
    note: Note,
    widthSizeClass: WindowWidthSizeClass,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
): Unit = app.club.NoteCard(
    note = note,
    index = 1,
    modifier = Modifier.width(cardWidth(widthSizeClass)),
    onOpen = onOpen,
    onToggleFavorite = onToggleFavorite,
)

/**
 * The comment card spans two card widths, which is 320 dp on a Compact window and 440 dp
 * otherwise.
 */
@Composable
internal fun CommentCard(comment: Comment, widthSizeClass: WindowWidthSizeClass): Unit =
    app.club.CommentItem(comment, Modifier.width(cardWidth(widthSizeClass) * 2))

/** The signed-in user's avatar and nickname, on top of the page. */
@Composable
internal fun AccountHeader(user: User?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding(), vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is composed even for a null user, and UserAvatar decides what it shows then.
        UserAvatar(user, Modifier.size(64.dp))
        Spacer(Modifier.width(Spacing.horizontal))
        // A null user or a null nickname leaves the title text empty rather than failing.
        Text(text = user?.nickname.orEmpty(), style = FoodTheme.typography.boldTitle)
    }
}

/** What an empty section shows: its picture, what it will hold, and how to fill it. */
@Composable
internal fun EmptyContent(iconResId: Int, titleResId: Int, subtitleResId: Int) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding(), vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so accessibility services skip it and the two texts
        // below carry the meaning.
        Icon(painterResource(iconResId), contentDescription = null, tint = FoodTheme.colors.primary)
        // Both texts centre their lines, because a wrapped title or subtitle would otherwise start
        // at the left edge under the centred column.
        Text(stringResource(titleResId), style = FoodTheme.typography.boldText, textAlign = TextAlign.Center)
        Text(stringResource(subtitleResId), style = FoodTheme.typography.caption, textAlign = TextAlign.Center)
    }
}
