package app.list.base

import com.enki.Enki750g.R

/**
 * A generified container for list elements
 *
 *
 * It contains three elements :
 *  * the content of the row
 *  * the index the content was created at
 *  * the view type of the row
 *
 * The view type can help the adapter choose the correct layout inflater
 * and the correct ViewHolder
 *
 * @param T the type of list elements that will be set inside the
 * container's content.
 *
 * @constructor Creates a container
 *
 * @param content     the content of the container.
 * @param initialIndex the index the content was created at
 * @param type        the viewType of the container
 */
data class ListContainer<T>(
    val content: T, val initialIndex: Int = -1,
    val type: Int = R.id.el_classic_view_type,
) {
    /**
     * Equality from the data class compares content, initialIndex and type, so the same content at
     * another index is a different row. initialIndex defaults to -1.
     */
    override fun toString() = "Container(content=$content, initialIndex=$initialIndex, type=$type)"
}
