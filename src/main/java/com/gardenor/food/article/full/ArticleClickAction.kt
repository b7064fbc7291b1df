/*
 * Binds one article to a click callback, giving a no-argument function that calls
 * onClick(article).
 */
package com.gardenor.food.article.full

import com.gardenor.food.model.AbstractArticle

class ArticleClickAction(
    private val onClick: (AbstractArticle) -> Unit,
    private val article: AbstractArticle,
) : () -> Unit {
    override fun invoke() {
        onClick(article)
    }
}
