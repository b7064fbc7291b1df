/*
 * Turns a bare index into a key by looking up its container and passing both on.
 */
package app.grid

import app.list.base.ListContainer

internal class IndexedItemLambda(
    private val itemBlock: ContainerBlockLambda,
    private val items: List<ListContainer<*>>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return itemBlock.invoke(index, items[index])
    }
}
