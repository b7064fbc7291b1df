/*
 * Wraps createItemKey as a function object; PagerList uses it as its default page-key function.
 */
package app.pager2

import app.list.base.ListContainer
import app.grid.createItemKey

object ContainerTypeResolver : (Int, ListContainer<*>, IntArray) -> Any {
    override fun invoke(p1: Int, container: ListContainer<*>, classicTypes: IntArray): Any =
        createItemKey(p1, container, classicTypes)
}
