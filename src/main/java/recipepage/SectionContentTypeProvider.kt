/*
 * Returns null as the content type for each section, so all sections share one type.
 */
package recipepage

class SectionContentTypeProvider(
    private val items: List<PageRecipeSection>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_EXPRESSION")
        items[index]
        return null // No content type
    }
}
