/*
 * Groups an article with its author, which may be null, and its complete parts.
 */
package app.db

import com.gardenor.food.model.Article
import com.gardenor.food.model.User

data class DBArticle(
    val article: Article,
    val author: User?,
    val parts: List<CompleteArticlePart>,
)
