/*
 * Wraps a Document as a highlight item for one channel section, with its order value used for
 * sorting.
 */
package app.db

import com.gardenor.food.model.Document
import com.gardenor.food.model.HighlightContent

data class HighlightDocument(
    val channelId: Long,
    val sectionId: Long,
    val document: Document,
    override val order: Int
): HighlightItem<HighlightContent>() {
    /**
     * Returns the document itself as the HighlightContent.
     */
    override val realItem: HighlightContent
        get() = document
}
