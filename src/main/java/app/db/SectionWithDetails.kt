/*
 * Collects one section with its highlight recipes, highlight documents and recipe categories.
 */
package app.db

data class SectionWithDetails(
    val section: Section,
    val recipes: List<FullHighlightRecipe>,
    val documents: List<HighlightDocument>,
    val categories: List<DBDaldaLorRecipeCategory>
)
