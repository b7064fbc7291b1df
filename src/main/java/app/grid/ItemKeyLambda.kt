/*
 * Stateless default key function for LazyListWithOptions, passing its three arguments unchanged to
 * createItemKey.
 */
package app.grid

import app.list.base.ListContainer

internal object ItemKeyLambda : (Int, ListContainer<*>, IntArray) -> Any {
    override fun invoke(position: Int, item: ListContainer<*>, classicTypes: IntArray): Any {
        return createItemKey(position, item, classicTypes)
    }
}
