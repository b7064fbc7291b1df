/*
 * Each row links one request page to one article, and the articleId index serves lookups from the
 * article side.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index

@Entity(
  primaryKeys = ["requestPageId", "articleId"],
  tableName = "requests_pages_articles",
  indices = [Index(value = ["articleId"])]
)
data class ArticleListCrossRef(
  val requestPageId: String,
  val articleId: Long
)
