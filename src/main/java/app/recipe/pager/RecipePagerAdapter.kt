/*
 * Feeds a ViewPager2 with one fragment per entry of items: recipe entries become recipe fragments
 * carrying their item info, and any other entry becomes a progress page. Stable ids come from the
 * recipe id, with -1 standing for the progress entry, and containsItem answers with the same
 * mapping.
 */
package app.recipe.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.list.base.ListContainer
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.tagging.source.RecipeSource
import androidx.core.os.bundleOf

internal class RecipePagerAdapter(
    activity: FragmentActivity,
    private val source: RecipeSource,
    private val screenTag: String?
) : FragmentStateAdapter(activity) {

    /**
     * Read on every adapter call, so positions and ids always reflect the list currently assigned.
     */
    var items: List<ListContainer<*>> = emptyList()

    override fun containsItem(itemId: Long): Boolean {
        // Must agree with getItemId, where -1 is the id given to any entry without recipe content.
        return if (itemId == -1L) {
            items.any { it.type == R.id.el_progress_view_type }
        } else {
            items.any { (it.content as? AbstractRecipe)?.id == itemId }
        }
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]

        return if (item.type == R.id.el_classic_view_type) {
            // Content is either a Recipe whose entity is used, or the recipe itself; any other
            // content makes the cast throw.
            val recipe = (item.content as? Recipe)?.entity
                ?: (item.content as AbstractRecipe)

            val info =
                ItemInfo.Single.Item(recipe, source, screenTag)

            RecipeFragment().apply {
                // The fragment reads its recipe from the "info" argument.
                arguments = bundleOf("info" to info.toSingle())
            }
        } else {
            ProgressFragment()
        }
    }

    override fun getItemId(position: Int): Long {
        return (items[position].content as? AbstractRecipe)?.id ?: -1L
    }

    fun hasRecipeItems(): Boolean = items.any { it.type == R.id.el_classic_view_type }

    override fun getItemCount(): Int = items.size
}
