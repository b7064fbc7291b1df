package app.pager2

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.google.accompanist.pager.PagerScope

class GraphicsLayerOffset(
    private val offsetBlock: (GraphicsLayerScope, Float) -> Unit,
    private val pageInfo: PagerScope,
    private val page: Int
) : (GraphicsLayerScope) -> Unit {
    /**
     * Runs whenever the layer block runs, so it always uses the latest pager position.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        // Distance of this page from the current one, including the current scroll fraction
        val distance = pageInfo.currentPage - page
        // With currentPage 3, page 1 and currentPageOffset 0.25, the fraction is 2 + 0.25 = 2.25.
        val currentPageOffsetFraction: Float = pageInfo.currentPageOffset + distance
        offsetBlock(scope, currentPageOffsetFraction)
    }
}
