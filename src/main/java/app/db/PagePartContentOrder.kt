/*
 * Records the order, kind and CTA flag of one item within a page part.
 */
package app.db

import app.article2.ItemKind

data class PagePartContentOrder(
    val pagePartId: Long,
    val itemId: Long,
    val order: Int,
    val type: ItemKind,
    val isCTA: Boolean,
)
