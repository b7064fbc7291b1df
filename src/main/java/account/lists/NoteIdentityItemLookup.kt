/*
 * Turns a list index into the key the identity function computes for the note at that position.
 */
package account.lists

import com.gardenor.food.model.Note

internal class NoteIdentityItemLookup(
    private val items: List<Note>,
    private val identity: (Note) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val note = items[index]
        return identity(note)
    }
}
