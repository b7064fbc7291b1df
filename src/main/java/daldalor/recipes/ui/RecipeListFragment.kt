/*
 * Shows a horizontal list of small recipe cards inside a parent screen and links this list's view
 * model to the parent's DaldaLorViewModel. In onCreate it registers the list view model in the
 * parent's subListSource. In onViewCreated it relays related recipes and selections from the list
 * view model into the parent's flows through two small collectors. The overrides supply the
 * recycler view, binding, view model, adapter and layout config, and the adapter turns each
 * LightRecipe into a card whose favorite state is observed through the parent view model.
 */
package daldalor.recipes.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.emitInViewModel
import app.binding.DaldaLorRecipesBinding
import app.list.base.BindingViewHolder
import decoration.ItemDecorationBase
import app.recipe.list.RecipeItem
import app.recipe.list.RecipeItem.RecipeItemListener
import com.enki.Enki750g.R
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Brand channel recipes sub fragment.
 * Displays a list of recipes
 */
class RecipeListFragment : RecipeListFragmentBase<LightRecipe, RecipeListViewModel>() {

    private val dataBinding by FragmentViewBindingProperty<RecipeListFragment, DaldaLorRecipesBinding>(DaldaLorRecipesBinding::class.java)

    /**
     * The parent view model is resolved lazily through store, extras and factory providers built
     * from this fragment. It receives the forwarded clicks and selections and owns the favorite
     * manager the adapter uses.
     */
    val daldaLorViewModel: DaldaLorViewModel by createViewModelLazy(
        DaldaLorViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    private val recipeListViewModel: RecipeListViewModel by viewModels()

    /* Life cycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before any view exists, and stores the list view model under the
        // branded channel recipes id.
        daldaLorViewModel.subListSource.put(
            R.id.branded_channel_recipes,
            recipeListViewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collectors run in the view lifecycle scope, so they stop with the view. Each flow
        // gets its own child launch because collect suspends until its flow ends, and a sequential
        // second collect would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            // forwards recipe infos to the parent view model
            launch { recipeListViewModel.relatedRecipes.collect(ItemsEmitter(this@RecipeListFragment)) }
            // forwards selected recipes to the parent view model
            launch { recipeListViewModel.recipeSelections.collect(RecipeEmitter(this@RecipeListFragment)) }
        }

        // progress space height matches the small card size
        val params = dataBinding.bottomSpacer.layoutParams
        params.height = resources.getDimensionPixelSize(R.dimen.small_card_default_size)
        dataBinding.bottomSpacer.layoutParams = params
    }

    /* Init UI elements */

    override val recyclerView: RecyclerView get() = dataBinding.recipesList

    override fun getBinding(): ViewDataBinding = dataBinding

    override val viewModel: RecipeListViewModel get() = recipeListViewModel

    override fun createAdapter() = RecipeItemAdapter()

    override fun createConfig() = RecipeListLayout()

    /**
     * Related recipe infos are re-emitted into the parent's recipeClicks flow, with the parent
     * view model passed as the emit target.
     */
    private class ItemsEmitter(val fragment: RecipeListFragment): FlowCollector<ItemInfo.Multiple<AbstractRecipe>> {
        override suspend fun emit(itemInfo: ItemInfo.Multiple<AbstractRecipe>) {
            fragment.daldaLorViewModel.recipeClicks.emitInViewModel(fragment.daldaLorViewModel, itemInfo)
        }
    }

    private class RecipeEmitter(val fragment: RecipeListFragment): FlowCollector<AbstractRecipe> {
        override suspend fun emit(model: AbstractRecipe) {
            fragment.daldaLorViewModel.recipeSelections.emitInViewModel(fragment.daldaLorViewModel, model)
        }
    }

    /**
     * Adapter for the recipe items.
     * Pure [LightRecipe] models are converted to small card recipe items.
     */
    inner class RecipeItemAdapter : FragmentListAdapter() {

        /**
         * This is the same dimension the bottom spacer's height uses, read once per adapter.
         */
        private val cardWidth = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

        /**
         * Every item must be a LightRecipe and the view model must implement RecipeItemListener,
         * or the casts throw. Favorite state is observed in the parent view model's scope.
         */
        override fun transformItem(item: Any?): RecipeItem = (item as LightRecipe).let { RecipeItem(it, daldaLorViewModel.favoriteManager.observeFavoriteState(daldaLorViewModel.viewModelScope, it), viewModel as RecipeItemListener, true) }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // Only view types the view model lists get the fixed card width. Any other type, such
            // as the progress row, keeps the width from its inflated layout.
            if (viewType in viewModel.viewTypes) {
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    width = cardWidth
                }
            }

            return holder
        }

        override fun getLayoutId(viewType: Int): Int = R.layout.item_recipe_small

        override fun getProgressLayoutRes(): Int = R.layout.item_progress
    }

    /**
     * Recipe list layout:
     * Horizontal, no item animator and custom margins.
     */
    inner class RecipeListLayout : FragmentListUIConfig() {

        private val margin = resources.getDimensionPixelOffset(R.dimen.default_margin)
        /**
         * A single decoration is built once per config, and the same array is returned on every
         * createItemDecorations call.
         */
        private val itemDecoration = Array<RecyclerView.ItemDecoration>(1) { RecipeItemDecoration() }

        override fun getLayoutId(): Int = R.layout.fragment_brand_channel_recipes

        override fun getPaddingSize(): Int = margin

        override fun getOrientation(): Int = RecyclerView.HORIZONTAL

        override fun createItemDecorations(): Array<RecyclerView.ItemDecoration> = itemDecoration

        override fun getItemAnimator(): RecyclerView.ItemAnimator? = null

        inner class RecipeItemDecoration : ItemDecorationBase() {
            private val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            override fun getItemOffsets(outRect: Rect, viewType: Int, parentIndex: Int, itemCount: Int) {
                // Rect's indexed set maps to set(left, top, right, bottom), so only the left
                // offset varies. Item 0 gets default_margin on its left, every later item gets
                // default_horizontal_margin, and top, right and bottom stay 0.
                outRect[if (parentIndex == 0) margin else horizontalMargin, 0, 0] = 0
            }
        }
    }

    companion object
}
