/*
 * Shows the article title on one line, ellipsized, with its opacity set from alphaState's scroll
 * fraction. A null article shows an empty string.
 */
package com.gardenor.food.article.full

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.gardenor.food.model.AbstractArticle
import androidx.compose.ui.draw.alpha
import app.article.ArticleScrollState

@Composable
fun ArticleTitleContent(
    article: AbstractArticle?,
    alphaState: ArticleScrollState,
) {
    Text(
        modifier = Modifier.alpha(alphaState.scrollFraction.value),
        text = article?.title ?: "",
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}
