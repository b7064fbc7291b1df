/*
 * Links a search category id to a request page id string.
 */
package app.db

data class SearchCategoryListCrossRef(
    val requestPageId: String,
    val categoryId: Long,
)
