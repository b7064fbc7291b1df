/*
 * Gives every note the same classic view-type resource id, whatever the note contains.
 */
package account.lists

import com.enki.Enki750g.R
import com.gardenor.food.model.Note

internal object NoteViewTypeFunction : (Note) -> Int {
    override fun invoke(note: Note): Int {
        return R.id.el_classic_view_type
    }
}
