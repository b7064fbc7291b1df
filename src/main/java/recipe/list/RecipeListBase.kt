/*
 * Base class for ad-backed recipe list fragments. When its list UI config is attached, it also
 * attaches a RecipeAdapter to the RecyclerView.
 */
package recipe.list

import ads.list.AdListFragment
import ads.list.BaseAdListViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.recipe2.RecipeAdapter
import com.gardenor.food.model.AbstractRecipe

abstract class RecipeListBase<T : AbstractRecipe, LVM : BaseAdListViewModel<T>>
    : AdListFragment<T, LVM>() {

    /**
     * Because this is lazy, viewModel is read only on the first attach and not while the fragment
     * is being constructed. Every later attach reuses the same adapter.
     */
    private val decorationLazy = lazy { RecipeAdapter(lifecycleScope, viewModel.viewTypes) }

    abstract inner class RecipeViewHolderBase : FragmentListUIConfig() {
        override fun attachTo(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: LVM, adapter: RecyclerView.Adapter<*>) {
            super.attachTo(lifecycleOwner, recyclerView, viewModel, adapter)
            // This runs after the base attach, so the superclass wiring is done first.
            decorationLazy.value.attachTo(recyclerView)
        }
    }
}
