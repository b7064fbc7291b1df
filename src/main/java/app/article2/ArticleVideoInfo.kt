/*
 * Holds an article's id, title, type and video; the secondary constructor copies these four fields
 * from an AbstractArticle.
 */
package app.article2

import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.Video

data class ArticleVideoInfo(
    val id: Long,
    val title: String,
    val type: ArticleType?,
    val video: Video?,
) {
    constructor(article: AbstractArticle) : this(
        id = article.id,
        title = article.title,
        type = article.type,
        video = article.video,
    )
}
