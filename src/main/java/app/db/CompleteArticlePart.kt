/*
 * Bundles one stored article part with its photos and optional linked recipe.
 */
package app.db

data class CompleteArticlePart(
    val part: DBArticlePart,
    val photos: List<ArticlePartPhoto>,
    val recipe: DBLightRecipe?,
)
