/*
 * Stateless function object that returns a note's text as an untyped Any? value.
 */
package account

import com.gardenor.food.model.Note

internal object NoteTextGetter : (Note) -> Any? {
    override fun invoke(note: Note): Any? = note.text
}
