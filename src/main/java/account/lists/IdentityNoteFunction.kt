/*
 * Stateless function object that returns each note exactly as given.
 */
package account.lists

import com.gardenor.food.model.Note

internal object IdentityNoteFunction : (Note) -> Note {
    override fun invoke(note: Note): Note {
        return note
    }
}
