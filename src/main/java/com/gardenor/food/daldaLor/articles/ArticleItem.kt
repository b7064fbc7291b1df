/*
 * Prepares a LightArticle for binding by mapping its cover to an image request and reading its
 * title once, at construction.
 */
package com.gardenor.food.daldaLor.articles

import com.gardenor.food.model.LightArticle
import app.article2.PhotoMapper

class ArticleItem(val article: LightArticle, val listener: ArticleListener) {

    val image = PhotoMapper.toImageRequest(article.cover)
    val title = article.title

    interface ArticleListener {
        fun onArticleClick(article: LightArticle)
    }
}
