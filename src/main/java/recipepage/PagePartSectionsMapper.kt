/*
 * Turns one page part into its recipe sections, shaped by how many tags the part carries.
 */
package recipepage

import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.PagePart
import com.gardenor.food.page.SpecialPageViewModel
import com.gardenor.food.page.TagMapper

internal class PagePartSectionsMapper(private val viewModel: SpecialPageViewModel) : (PagePart) -> Sequence<PageRecipeSection> {

    override fun invoke(part: PagePart): Sequence<PageRecipeSection> {
        // No tags gives nothing; one tag gives a section titled with the part's label; several
        // give one section per tag that passes the filter.
        val sections = when (part.tags.size) {
            0 -> emptySequence()
            1 -> sequenceOf(PageRecipeSection(part.label, part.tags[0].id, part.tags[0].items as List<LightRecipe>))
            else -> part.tags.asSequence().filter(TagHasItemsRef::get).map(TagMapper(viewModel))
        }
        return sections
    }
}
