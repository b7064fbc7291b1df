/*
 * Turns a four-argument resolver into a three-argument function by fixing its last argument.
 */
package ads.grid.compose

import app.list.base.ListContainer

private class BoundClassicResolver(
    private val resolver: (Int, ListContainer<*>, IntArray, IntArray) -> Any,
    private val boundTypes: IntArray
) : (Int, ListContainer<*>, IntArray) -> Any {
    override fun invoke(id: Int, container: ListContainer<*>, classicTypes: IntArray): Any {
        // Appends stored boundTypes after classicTypes; the result returns unchanged.
        return resolver.invoke(id, container, classicTypes, boundTypes)
    }
}
