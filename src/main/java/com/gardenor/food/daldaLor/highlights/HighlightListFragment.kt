/*
 * Shows a grid of highlights that mixes recipe cards and document cards, and forwards their click
 * events to the shared DaldaLorViewModel. The adapter turns each HighlightContent into a
 * RecipeItem or a DocumentHighlightItem and picks a layout per view type. For big view types it
 * widens the image to match the grid. HighlightListLayout sets the column count and makes big
 * cards span a full row. Its spacing decoration treats position 0 as a header and spaces every
 * later item as a grid cell.
 */
package com.gardenor.food.daldaLor.highlights

import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.databinding.FragmentDaldaLorHighlightsBinding
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.model.Document
import com.gardenor.food.model.HighlightContent
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.AppUtils
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import decoration.SpacingDecoration
import flows.emitInViewModel
import kotlinx.coroutines.launch
import app.list.base.AbstractListAdapter
import app.list.base.BindingViewHolder
import app.list.base.ListLayoutConfig
import app.highlights.hilt.HiltListFragmentBase
import app.recipe.list.RecipeItem

internal class HighlightListFragment : HiltListFragmentBase<HighlightContent, HighlightsListViewModel>() {
    private val binding: FragmentDaldaLorHighlightsBinding by FragmentViewBindingProperty(FragmentDaldaLorHighlightsBinding::class.java)

    override val recyclerView: RecyclerView get() = binding.list

    /**
     * Both view models are built lazily on first access, from the same three providers tied to
     * this fragment.
     */
    private val daldaLorViewModel by createViewModelLazy(
        DaldaLorViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this),
    )

    private val highlightsViewModel by createViewModelLazy(
        HighlightsListViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this),
    )

    override val listViewModel get() = highlightsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and started again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // collect suspends until its flow ends, so each flow gets its own child coroutine;
            // otherwise the second collector would never start.
            launch {
                // Recipe click events from the list are re-emitted on recipeSelections, and opened
                // recipes on recipeClicks, both within DaldaLorViewModel.
                highlightsViewModel.recipeClickEvents.collect { event ->
                    daldaLorViewModel.recipeSelections.emitInViewModel(daldaLorViewModel, event)
                }
            }
            launch {
                highlightsViewModel.openedRecipes.collect { recipeInfo ->
                    daldaLorViewModel.recipeClicks.emitInViewModel(daldaLorViewModel, recipeInfo)
                }
            }
        }
    }

    override fun createAdapter() = object : AbstractListAdapter<HighlightContent, HighlightsListViewModel>(this) {
        // Both values are read once, when the adapter is created.
        private val extendBigCard = resources.getBoolean(R.bool.home_extend_big_card)
        private val topColumns = resources.getInteger(R.integer.home_top_columns)

        // This when is an expression with no else branch, so it must be exhaustive: any new
        // HighlightContent subtype needs a branch here. The favorite state is looked up within
        // DaldaLorViewModel's scope.
        override fun transformItem(item: HighlightContent) = when (item) {
            is LightRecipe -> RecipeItem(item, daldaLorViewModel.favoriteStore.getFavorite(daldaLorViewModel.viewModelScope, item), viewModel, false)
            is Document -> DocumentHighlightItem(item, daldaLorViewModel)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
            super.onCreateViewHolder(parent, viewType).also {
                // This runs only when the resource flag is set and the view type is one the list
                // view model marks as big.
                if (extendBigCard && viewModel.bigViewTypes.contains(viewType)) {
                    // in the big view, extend image to the end of the screen
                    it.itemView.findViewById<DesignImageView>(R.id.image)?.let { image ->
                        (image.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                            params.dimensionRatio = "H, $topColumns:1"
                            // The params are assigned back because changing the object in place
                            // does not trigger a new layout pass.
                            image.layoutParams = params
                        }
                        // With topColumns = 2 this gives 1/3.
                        image.placeholderWidthRatio = 1f / (1 + topColumns)
                    }
                }
            }

        // Any other view type, including highlight_document_view_type_big, falls through to the
        // big document layout.
        override fun getLayoutId(viewType: Int) = when (viewType) {
            R.id.highlight_document_view_type -> R.layout.item_document_small
            R.id.highlight_recipe_view_type -> R.layout.item_recipe_small
            R.id.highlight_recipe_view_type_big -> R.layout.item_recipe_big
            else -> R.layout.item_document_big
        }
    }

    override fun createConfig() = HighlightListLayout(this)

    class HighlightListLayout(fragment: HighlightListFragment) : ListLayoutConfig<HighlightContent, HighlightsListViewModel>(fragment.requireContext()) {
        override val layoutId = R.layout.fragment_brand_channel_highlights

        // This reads the same integer resource as topColumns in the adapter, so the big-card image
        // ratio matches the column count.
        override val spanCount = fragment.resources.getInteger(R.integer.home_top_columns)

        // Big recipe and big document cards take all spanCount columns, so each sits alone in its
        // row.
        override val specialSpanSizes = SparseIntArray().also {
            it.put(R.id.highlight_recipe_view_type_big, spanCount)
            it.put(R.id.highlight_document_view_type_big, spanCount)
        }

        // The decoration is created once per config, and the same array is returned on every call.
        private val itemDecorations = arrayOf<RecyclerView.ItemDecoration>(
            HighlightSpacingDecoration(fragment, this)
        )

        override fun createItemDecorations() = itemDecorations

        class HighlightSpacingDecoration(fragment: HighlightListFragment, private val layout: HighlightListLayout) : SpacingDecoration() {
            private val verticalMargin = fragment.resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
            private val horizontalMargin = fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
            override fun applySpacing(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {
                when (position) {
                    // Kotlin's indexed-set syntax calls Rect.set(left, top, right, bottom), so the
                    // header item gets no insets at all.
                    0 -> outRect[0, 0, 0] = 0
                    else -> {
                        // Every later item gets a top margin, and its grid spacing is computed
                        // from its index after the header. For example, with 2 columns, position 3
                        // is passed as 2, which makes it the third grid item.
                        outRect[0, verticalMargin, 0] = 0
                        AppUtils.applyGridSpacing(
                            outRect = outRect,
                            spanCount = layout.spanCount,
                            childAdapterPosition = position - 1, // compensate the header item of this column layout
                            horizontalSpacing = horizontalMargin,
                        )
                    }
                }
            }
        }
    }
}
