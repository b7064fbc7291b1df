/*
 * Builds the account rates section from the notes, wrapping two of the callbacks and handing
 * everything to Section4Account, which also receives nbItemMax.
 */
package account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Note
import app.account.UserContentTab

// "My rates" section of the account screen
@Composable
internal fun MyRatesSectionContent(
    notes: List<Note>,
    nbItemMax: Int,
    onNoteClick: (AbstractRecipe) -> Unit,
    onSeeAllNotes: (UserContentTab) -> Unit,
    onGoToRecipeSheet: (AbstractRecipe) -> Unit
) {
    val title = stringResource(R.string.account_my_rates)
    // Both wrappers are keyed on the lambda they wrap, so the same object is kept across
    // recompositions and rebuilt only when a new lambda instance arrives.
    val onNoteClickCallback = remember(onNoteClick) { RecipeClickHandler(onNoteClick) }
    val onSeeAllCallback = remember(onSeeAllNotes) { NotesTabClickAction(onSeeAllNotes) }

    // onLatestsClick gets the note-click wrapper, onItemRecipeClick gets the action that sends
    // UserContentTab.NOTES, and onItemRecipeSheetClick gets onGoToRecipeSheet unwrapped.
    Section4Account(
        title = title,
        items = notes,
        nbItemMax = nbItemMax,
        onLatestsClick = onNoteClickCallback,
        onItemRecipeClick = onSeeAllCallback,
        onItemRecipeSheetClick = onGoToRecipeSheet
    )
}
