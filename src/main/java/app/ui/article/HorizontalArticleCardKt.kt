/*
 * Renders a horizontal article card in a lazy list item and sizes the first card differently from
 * the rest.
 */
package app.ui.article

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardenor.food.model.AbstractArticle

import app.border.ArticleCard
import app.border.ArticleFormat

val CardWidth = 320.dp

@Composable
internal fun LazyItemScope.HorizontalArticleCard(
    article: AbstractArticle,
    index: Int,
    modifier: Modifier = Modifier,
    onOpenArticle: (state: AbstractArticle) -> Unit
) {
    ArticleCard(
        article = article,
        format = ArticleFormat.Horizontal,
        index = index,
        modifier = if (index == 0) modifier.fillParentMaxWidth(0.9f) else modifier.width(CardWidth),
        onOpenArticle = onOpenArticle
    )
}
