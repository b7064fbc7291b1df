/*
 * Gets a page's key by calling the key function with that page's index, container and view types.
 */
package app.pager2

import app.list.base.ListContainer

class IndexedItemProvider(private val pageKeyProvider: (Int, ListContainer<*>, IntArray) -> Any, private val items: List<ListContainer<*>>, private val viewTypes: IntArray) :
    (Int) -> Any {
    override fun invoke(p1: Int): Any = pageKeyProvider(p1, items[p1], viewTypes)
}
