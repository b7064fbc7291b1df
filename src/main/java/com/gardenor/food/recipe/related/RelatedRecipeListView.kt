/*
 * Shows the recipes related to a recipe as small recipe cards, fed by RelatedRecipesListViewModel
 * through the shared ListContainerView base. The adapter turns each LightRecipe into a RecipeItem
 * that carries a favourite-state flow, uses the view model as listener and shows a remove control.
 * It also forces every card to one fixed width. RelatedRecipesDelegate supplies the layout and
 * RecyclerView id and adds a decoration for the gaps between cards.
 */
package com.gardenor.food.recipe.related

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.core.list.common.view.ListContainerView
import com.gardenor.food.model.LightRecipe
import com.gardenor.core.list.common.view.UiConfig
import app.list.base.BindingViewHolder
import app.recipe.list.RecipeItem
import app.recipe.related.RelatedRecipesListViewModel

class RelatedRecipeListView(context: Context, attrs: AttributeSet?) : ListContainerView<LightRecipe, RelatedRecipesListViewModel>(context, attrs, 0) {

	override fun createAdapter(config: UiConfig<LightRecipe, RelatedRecipesListViewModel>) = object : ListContainerView<LightRecipe, RelatedRecipesListViewModel>.Adapter(config) {
		override val progressLayoutId = R.layout.item_progress
		// Read once when the adapter is created and applied to every holder it inflates.
		private val cardWidth: Int = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

		override fun layoutIdFor(viewType: Int) = R.layout.item_recipe_small
		override fun toItem(viewModel: RelatedRecipesListViewModel, content: Any?): Any {
			// The cast assumes every content item is a LightRecipe; any other type throws
			// ClassCastException.
			val item = content as LightRecipe
			val favoriteManager = viewModel.globalViewModel.favoriteManager
			// The flow is tied to the global view model's scope, not to this view's lifecycle.
			val isFavoriteFlow = favoriteManager.observeFavoriteState(viewModel.globalViewModel.viewModelScope, item)
			return RecipeItem(item = item, favorite = isFavoriteFlow, listener = viewModel, showRemove = true)
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
			val holder = super.onCreateViewHolder(parent, viewType)
			holder.itemView.apply {
				// The width set in the item layout is overwritten after inflation, so all cards
				// get cardWidth whatever the layout XML declares.
				val layoutParams = layoutParams as ViewGroup.LayoutParams
				layoutParams.width = cardWidth
				this.layoutParams = layoutParams
			}
			return holder
		}
	}

	override fun createUiConfig(): UiConfig<LightRecipe, RelatedRecipesListViewModel> = RelatedRecipesDelegate(this)

	private class RelatedRecipesDelegate(view: RelatedRecipeListView) : UiConfig<LightRecipe, RelatedRecipesListViewModel>() {
		// Kept on the delegate so the decoration can read it through its delegate reference.
		val spacing = view.resources.getDimensionPixelOffset(R.dimen.default_margin)
		override val layoutId = R.layout.related_recipes
		override val recyclerViewId = R.id.list
		override val decorations = arrayOf<RecyclerView.ItemDecoration>(RelatedRecipeMarginDecoration(view, this))

		class RelatedRecipeMarginDecoration(view: RelatedRecipeListView, private val delegate: RelatedRecipesDelegate) : RecyclerView.ItemDecoration() {
			private val endMargin = view.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

			override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
				// Only the first item gets a start margin
				val startMargin = when (parent.getChildAdapterPosition(view)) {
					// A view with no adapter position gives -1 and falls to the else branch.
					0 -> delegate.spacing
					else -> 0
				}

				// With spacing 16 and endMargin 24, item 0 gets (16, 0, 24, 0) and later items get
				// (0, 0, 24, 0), so each gap between cards equals endMargin.
				outRect.set(startMargin, 0, endMargin, 0)
			}
		}
	}

	companion object
}
