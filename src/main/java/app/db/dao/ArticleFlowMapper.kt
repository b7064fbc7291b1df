/*
 * Maps a flow of joined database article rows into a flow of domain articles. collect wraps the
 * downstream collector in an ArticleCollector and collects the upstream with it, so nothing runs
 * until collect is called. Each upstream emission becomes exactly one downstream emission, in the
 * same order, and a null row becomes a null article.
 */
package app.db.dao

import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePart
import app.db.DBArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleFlowMapper(
    private val upstream: Flow<DBArticle?>
) : Flow<Article?> {
    override suspend fun collect(collector: FlowCollector<Article?>) =
        upstream.collect(ArticleCollector(collector))

    class ArticleCollector(private val collector: FlowCollector<Article?>) :
        FlowCollector<DBArticle?> {
        override suspend fun emit(value: DBArticle?) {
            collector.emit(
                value?.let {
                    // The stored article gets the joined author and the sorted parts
                    it.article.copy(
                        author = it.author,
                        parts = it.parts.sortedBy { part -> part.part.order }.map { part ->
                            ArticlePart(
                                part.part.part.title,
                                part.part.part.content,
                                part.recipe?.toRecipe(),
                                part.part.part.recipeId,
                                part.photos.sortedBy { photo -> photo.order }
                                    .map { photo -> photo.photo }
                            )
                        }
                    )
                }
            )
        }
    }
}
