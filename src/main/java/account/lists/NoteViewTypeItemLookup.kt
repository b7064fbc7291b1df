/*
 * Turns a list index into the view type the given function reports for the note there; the index
 * must be in range.
 */
package account.lists

import com.gardenor.food.model.Note

internal class NoteViewTypeItemLookup(
    private val items: List<Note>,
    private val viewType: (Note) -> Int
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        val note = items[index]
        return viewType(note)
    }
}
