package recipe.list

import ads.list.AdListFragment
import ads.list.BaseAdListViewModel
import androidx.lifecycle.c0_2
import androidx.recyclerview.widget.RecyclerView
import app.list.base.AbstractListAdapter
import app.recipe2.RecipeAdapter
import com.gardenor.food.model.AbstractRecipe
import helpers.TypedArrayHelper

abstract class RecipeListBase<T : AbstractRecipe, LVM : BaseAdListViewModel<T>>
    : AdListFragment<T, LVM>() {

    /**
     * Built on first access, so viewModel is read only once a holder binds; all holders share this
     * one instance.
     */
    private val decorationLazy = lazy { RecipeAdapter(TypedArrayHelper.of(this), viewModel.viewTypes) }

    abstract inner class RecipeViewHolderBase : ViewHolderBase() {
        open fun bindWithDecoration(lifecycleOwner: c0_2, recyclerView: RecyclerView, viewModel: BaseAdListViewModel<T>, adapter: AbstractListAdapter?) {
            super.bind(lifecycleOwner, recyclerView, viewModel, adapter)
            // Runs on every bind, after the base bind, and always attaches the same shared
            // instance.
            decorationLazy.value.attachTo(recyclerView)
        }
    }
}
