/*
 * Turns a per-note function into a per-index one by looking up items[index] first.
 */
package account

import com.gardenor.food.model.Note

internal class IndexedNoteTextMapper(
    private val items: List<Note>,
    private val mapper: (Note) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper.invoke(items.get(index))
}
