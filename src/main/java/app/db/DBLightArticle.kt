/*
 * Pairs a light article with an author that may be null.
 */
package app.db

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.User

data class DBLightArticle(
    val article: LightArticle,
    val author: User?,
) {
    /**
     * Returns a copy of the article that carries this author and has a null savedTimestamp.
     */
    fun copyArticle() = article.copy(author = author, savedTimestamp = null)
}
