/*
 * Composable that passes the filters, selection, selection callback and modifier straight to
 * QuickFilterRow, adding no layout or state of its own.
 */
package app.articles.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.food.article.list.all.QuickFilter
import kotlinx.collections.immutable.ImmutableList

@Composable
fun QuickFilterRowContent(
    filters: ImmutableList<QuickFilter>,
    selectedFilter: QuickFilter?,
    onFilterSelected: (QuickFilter?) -> Unit,
    modifier: Modifier,
) {
    QuickFilterRow(
        filters,
        selectedFilter,
        onFilterSelected,
        modifier
    )
}
