/*
 * Optional list selection: either None, or Some holding an index, content and an isNew flag, which
 * can be built from a ListContainer.
 */
package app.food.ui

import app.list.base.ListContainer

sealed interface Option<out T> {
    companion object

    object None : Option<Nothing>

    data class Some<T>(
        val index: Int,
        val content: T,
        val isNew: Boolean) : Option<T> {
        constructor(container: ListContainer<*>, isNew: Boolean): this(container.initialIndex, container.content as T, isNew)
    }
}
