/*
 * Draws the note at a given index as a horizontal card inside a lazy list item. The click and
 * delete callbacks are handed straight to the card.
 */
package account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.club.HorizontalNoteCard
import app.document.RenderingCallback
import com.gardenor.food.model.Note

class NoteItemContent(
    private val notes: List<Note>,
    private val totalCount: Int,
    private val onClick: (Note) -> Unit,
    private val onDelete: (Note) -> Unit
) {
    
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // A renderer factory is requested from RenderingCallback with this item's scope on every
        // call. The index must be in range for notes.
        scope.HorizontalNoteCard(
            note = notes[index],
            totalCount = totalCount,
            rendererFactory = RenderingCallback.createRenderer(scope),
            onClick = onClick,
            onDelete = onDelete
        )
    }
}
