/*
 * Maps an index to its container's type, used as the lazy content type.
 */
package app.grid

import app.list.base.ListContainer

internal class ItemTypeLambda(
    private val items: List<ListContainer<*>>
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return items[index].type
    }
}
