package account

import com.enki.Enki750g.R
import com.gardenor.food.model.Note

/**
 * Returns one fixed view-type resource id for every note, whatever its contents.
 */
internal object NoteViewTypeKey : (Note) -> Any? {
    override fun invoke(note: Note): Any? = R.id.el_classic_view_type
}
