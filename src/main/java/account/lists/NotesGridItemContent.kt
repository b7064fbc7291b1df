/*
 * Draws the note card for one grid cell, using the cell index to look up the captured note list.
 * Opening a card builds a fixed multi-item selection that carries the tapped recipe's id, the home
 * source and the recipes of all items the view model holds at that moment.
 */
package account.lists

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.club.GridNoteCard
import com.gardenor.food.account.sub_lists.NotesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Note
import com.gardenor.food.tagging.source.RecipeSource

internal class NotesGridItemContent(
    private val notes: List<Note>,
    private val onNoteClick: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    private val viewModel: NotesListViewModel,
    private val onFavoriteClick: (AbstractRecipe) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scopeMutable: LazyGridItemScope, index: Int) {
        val note = notes[index]
        // Keyed on the callback and the view model, so the lambda is rebuilt only when either of
        // them changes. It reads the items when the card is tapped, not when it is composed.
        val onOpen = remember(onNoteClick, viewModel) {
            val lambda: (AbstractRecipe) -> Unit = { recipe ->
                val id = recipe.id
                val source = RecipeSource.HOME
                val noteList = viewModel.items.value
                val recipes = noteList.map { it.recipe }
                onNoteClick(ItemInfo.Multiple.Fixed.Data(id, source, recipes))
            }
            lambda
        }
        GridNoteCard(note, Modifier, onOpen, onFavoriteClick)
    }
}
