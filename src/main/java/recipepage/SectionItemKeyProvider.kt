/*
 * Adapts a key function that takes an index and a section to the index-only key lookup of lazy
 * lists.
 */
package recipepage

class SectionItemKeyProvider(
    private val itemContent: (Int, PageRecipeSection) -> Any,
    private val items: List<PageRecipeSection>,
) : (Int) -> Any {
    override fun invoke(index: Int) = itemContent(index, items[index])
}
