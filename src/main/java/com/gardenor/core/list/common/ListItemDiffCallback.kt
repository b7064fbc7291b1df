/*
 * Tells a RecyclerView diff whether two list rows are the same item and whether their content
 * changed. Rows of a type listed in viewTypes are compared by their content. Any other row, or a
 * pair of different types, is compared as whole containers with equals.
 */
package com.gardenor.core.list.common

import androidx.recyclerview.widget.DiffUtil
import com.enki.Enki750g.R
import app.list.base.ContentComparable
import app.list.base.ListContainer

class ListItemDiffCallback<T> : DiffUtil.ItemCallback<ListContainer<*>>() {
    @JvmField
    val viewTypes = intArrayOf(R.id.el_classic_view_type)
    override fun areContentsTheSame(oldItem: ListContainer<*>, newItem: ListContainer<*>): Boolean {
        return if (oldItem.type == newItem.type && oldItem.type in viewTypes) {
            areContentsEqual(oldItem, newItem, true)
        } else oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ListContainer<*>, newItem: ListContainer<*>): Boolean {
        return if (oldItem.type == newItem.type && oldItem.type in viewTypes) {
            areContentsEqual(oldItem, newItem, false)
        } else oldItem == newItem
    }

    /**
     * Null on either side matches only null, and the same object always matches. With identical
     * false, as from areItemsTheSame, two ContentComparable contents are matched by
     * isSameContentAs; otherwise equals decides.
     */
    fun areContentsEqual(
        oldItem: ListContainer<*>,
        newItem: ListContainer<*>,
        identical: Boolean
    ): Boolean {
        val oldContent = oldItem.content
        val newContent = newItem.content
        return if (oldContent == null || newContent == null) {
            oldContent == newContent
        } else if (oldContent === newContent) {
            true
        } else if (!identical && oldContent is ContentComparable && newContent is ContentComparable) {
            // Custom content comparison is only used outside the identity check
            (oldContent as ContentComparable).isSameContentAs(newContent)
        } else {
            oldContent == newContent
        }
    }
}
