/*
 * Loads a cached request page with its articles, joined through the page-article link table, and
 * its result order rows. Both relations match on the page's id column, not its key.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class ArticlePage(
  @Embedded
  val page: RequestPage,
  @Relation(
    parentColumn = "id",
    entityColumn = "id",
    associateBy = Junction(value = ArticleListCrossRef::class, parentColumn = "requestPageId", entityColumn = "articleId")
  )
  val articles: List<DBLightArticle>,
  @Relation(parentColumn = "id", entityColumn = "requestPageId")
  val orders: List<RequestPageOrder>
)
