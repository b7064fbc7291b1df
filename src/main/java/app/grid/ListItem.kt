/*
 * Models list rows as data rows holding content, index and view type, or other rows that keep
 * their container.
 */
package app.grid

import app.list.base.ListContainer

sealed interface ListItem<T> {
    val type: Int

    data class DataItem<T>(
        val data: T,
        val index: Int,
        override val type: Int
    ) : ListItem<T> {
        /**
         * Takes the content, initialIndex and type from the container once, when the item is
         * built.
         */
        constructor(container: ListContainer<T>) : this(container.content, container.initialIndex, container.type)

        override fun toString(): String = "Data(data=$data, index=$index, type=$type)"
    }

    data class OtherItem<T>(
        val container: ListContainer<*>
    ) : ListItem<T> {
        override val type: Int
            get() = container.type

        override fun toString(): String = "Other(container=$container)"
    }
}
