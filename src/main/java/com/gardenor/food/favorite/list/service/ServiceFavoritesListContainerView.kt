/*
 * Favorite recipe list view built on ListContainerView. The config sets the layout, RecyclerView
 * id, a spacing decoration and a RecipeAdapter attacher. The adapter turns each item into a
 * removable RecipeItem. The adapter factory receives the config as its argument, so the config
 * must exist before the adapter is built. In bindAdapter, the attacher is linked to the
 * RecyclerView after the base binding runs.
 */
package com.gardenor.food.favorite.list.service

import app.recipe2.RecipeAdapter
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.core.list.common.view.ListContainerView
import com.gardenor.food.model.AbstractRecipe
import androidx.recyclerview.widget.RecyclerView.ItemDecoration as BaseItemDecoration
import app.favorites.ContainedServiceFavoritesListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import com.gardenor.core.list.common.view.UiConfig
import app.list.base.BindingViewHolder
import app.recipe.list.RecipeItem
import androidx.lifecycle.lifecycleScope

/**
 * Implementation of [ListContainerView] for displaying list of favorites rows.
 */
class ServiceFavoritesListContainerView(
    context: Context,
    attrs: AttributeSet?
) : ListContainerView<AbstractRecipe, ContainedServiceFavoritesListViewModel>(context, attrs, 0) {

    override fun createUiConfig(): UiConfig<AbstractRecipe, ContainedServiceFavoritesListViewModel> = ServiceFavoritesListConfig(this)
    override fun createAdapter(uiConfig: UiConfig<AbstractRecipe, ContainedServiceFavoritesListViewModel>) = object : Adapter(uiConfig) {

        // Read once per adapter, in pixels, and reused for every classic view holder that is
        // created.
        private val smallCardSize = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

        // Items must be AbstractRecipe, or the cast throws ClassCastException; each row gets its
        // own MutableStateFlow starting at true, so rows share no flow.
        override fun toItem(viewModel: ContainedServiceFavoritesListViewModel, item: Any?) = RecipeItem(
            item as AbstractRecipe,
            MutableStateFlow(true),
            viewModel,
            showRemove = true
        )

        override fun layoutIdFor(viewType: Int) = R.layout.item_recipe_small

        // Only the classic view type is forced to the small card width; other view types keep the
        // width set by the inflated layout.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val vh = super.onCreateViewHolder(parent, viewType)
            if (viewType == R.id.el_classic_view_type) {
                // Classic items get the fixed small card width.
                vh.itemView.updateLayoutParams { width = smallCardSize }
            }
            return vh
        }
    }

    internal class ServiceFavoritesListConfig(view: ServiceFavoritesListContainerView) : UiConfig<AbstractRecipe, ContainedServiceFavoritesListViewModel>() {

        override val layoutId: Int = R.layout.list_favorite_section
        override val recyclerViewId: Int = R.id.list

        /**
         * getDimensionPixelOffset truncates to whole pixels, so both margins are integer pixel
         * offsets.
         */
        private val margin = view.resources.getDimensionPixelOffset(R.dimen.default_margin)
        private val horizontalMargin = view.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

        /**
         * Equal to horizontalMargin, the gap the decoration places before every item after the
         * first.
         */
        val itemSpacing = horizontalMargin
        override val decorations = arrayOf<BaseItemDecoration>(MarginItemDecoration())

        override val spanCount = 0
        /**
         * Created with the config, so the view's lifecycleOwner must already be available when
         * createUiConfig runs.
         */
        private val attacher = RecipeAdapter(view.lifecycleOwner.lifecycleScope)

        inner class MarginItemDecoration : BaseItemDecoration() {
            // Only the start edge gets an offset. For example, position 0 gets margin, while
            // positions 1, 2 and later get horizontalMargin. A view with no adapter position (-1)
            // also gets horizontalMargin.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val startOffset = if (position == 0) margin else horizontalMargin
                outRect.set(startOffset, 0, 0, 0)
            }
        }

        /**
         * The base binding runs first, and only then is the attacher linked to the RecyclerView.
         */
        override fun bindAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>) {
            super.bindAdapter(view, adapter)

            attacher.attachTo(view)
        }

    }

    companion object {
        const val DEFAULT_PADDING = 0
    }
}
