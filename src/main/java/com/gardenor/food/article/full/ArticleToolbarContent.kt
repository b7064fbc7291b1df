/*
 * Adds a share icon button to a toolbar row only when showToolbar is true and the article is an
 * Article.
 */
package com.gardenor.food.article.full

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.Article
import app.article.ShareIconHolder

@Composable
fun RowScope.ArticleToolbarContent(
    showToolbar: Boolean,
    article: AbstractArticle?,
    onArticleClick: (AbstractArticle) -> Unit,
) {
    if (showToolbar && article is Article)
        // Keyed remember keeps one ArticleClickAction until onArticleClick or article changes.
        IconButton(
            onClick = remember(onArticleClick, article) { ArticleClickAction(onArticleClick, article) },
            content = ShareIconHolder.shareButtonContent,
        )
}
