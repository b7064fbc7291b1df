/*
 * Carries one article part's nullable title and raw content between migration steps.
 */
package app.database.migrations

data class ArticlePartInfo (val title: String?, val content: String)
