/*
 * Holds one article part with its own id, owning article id and order value.
 */
package app.db

import com.gardenor.food.model.ArticlePart

data class DBArticlePart(
    val id: Long,
    val part: ArticlePart,
    val articleId: Long,
    val order: Int
)
