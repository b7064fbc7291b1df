/*
 * Keys a section by title plus tag id, so "Soups" with 12 gives "Soups12"; the index is ignored.
 */
package recipepage

object SectionKeyFunction : (Int, PageRecipeSection) -> Any {
    override fun invoke(index: Int, section: PageRecipeSection) = "${section.title}${section.tagId}"
}
