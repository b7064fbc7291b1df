/*
 * Configures the recipe screen's grid list. Column counts and margins are read from resources
 * once, in init, and turned into one span count and per-view-type span sizes. A single item
 * decoration spaces each item by its view type and reads this object's margin and tools column
 * count back through a reference to it. attachTo runs the base binding, then installs two scroll
 * listeners and replaces any that an earlier bind left on the same RecyclerView.
 */
package com.gardenor.food.recipe.full

import android.graphics.Rect
import android.util.SparseIntArray
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipe.FadeItemAnimator
import app.recipe.RecipeScrollListener
import com.enki.Enki750g.R
import com.gardenor.food.model.Comment
import com.gardenor.food.util.AppUtils
import app.list.base.ListLayoutConfig
import decoration.GridItemDecoration

/**
 * List binding of the recipe screen. The tools, nutrition and comments grids share one span count,
 * the least common multiple of their column counts.
 */
class RecipeSectionAdapter(private val recipeFragment: RecipeFragment) : ListLayoutConfig<Comment, RecipeViewModel>(recipeFragment.requireContext()) {
    private val viewPool = FadeItemAnimator()
    private val itemVerticalMargin: Int
    private val spanCount4: Int
    private val toolsColumns: Int
    private val itemDecorations: Array<RecyclerView.ItemDecoration>
    private val specialSpanSizes: SparseIntArray

    @LayoutRes
    public override fun getLayoutId(): Int = R.layout.fragment_recipe
    override fun getItemAnimator(): FadeItemAnimator = viewPool

    override fun createItemDecorations() = itemDecorations
    override fun getSpanCount() = spanCount4
    override fun getSpecialSpanSizes(): SparseIntArray = specialSpanSizes

    fun getItemVerticalMargin() = itemVerticalMargin
    override fun attachTo(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: RecipeViewModel, adapter: RecyclerView.Adapter<*>) {
        super.attachTo(lifecycleOwner, recyclerView, viewModel, adapter)
        // Each listener is kept in a view tag, and the previously tagged one is removed before the
        // new one is added, so repeated binds never stack listeners.
        recipeFragment.ScrollListener().let {
            // replace the listener registered by a previous bind, if any
            val previous = recyclerView.getTag(R.id.recipe_toolbar_listener)
            recyclerView.setTag(R.id.recipe_toolbar_listener, it)
            if (previous != null) recyclerView.removeOnScrollListener(previous as RecyclerView.OnScrollListener)
            recyclerView.addOnScrollListener(it)
        }
        // The cast throws ClassCastException unless the layout manager is a LinearLayoutManager or
        // a subclass. The same tag swap keeps one listener under recipe_pip_scroll_listener.
        val l = RecipeScrollListener(viewModel, recyclerView.layoutManager as LinearLayoutManager)
        val previous = recyclerView.getTag(R.id.recipe_pip_scroll_listener)
        recyclerView.setTag(R.id.recipe_pip_scroll_listener, l)
        if (previous != null) recyclerView.removeOnScrollListener(previous as RecyclerView.OnScrollListener)
        recyclerView.addOnScrollListener(l)
    }

    /**
     * @return the least common multiple of x and y
     */
    private fun lcm(x: Int, y: Int): Int {
        var numberX = x
        var numberY = y
        // Euclid's algorithm leaves the greatest common divisor in numberX; lcm(3, 2) steps
        // (3,2)→(2,1)→(1,0), giving 3*2/1 = 6. Positive column counts are expected.
        while (numberY != 0) {
            val c = numberY
            numberY = numberX % numberY
            numberX = c
        }
        return x * y / numberX
    }

    /**
     * Dimensions are resolved once at construction, but the nutrition and comments column counts
     * are read from resources on every offset query.
     */
    private class RecipeItemDecoration(private val recipeFragment: RecipeFragment, private val adapter: RecipeSectionAdapter) : GridItemDecoration() {
        private val smallVerticalMargin: Int = recipeFragment.resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
        private val horizontalMargin: Int = recipeFragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
        private val stepTopMargin: Int = recipeFragment.resources.getDimensionPixelOffset(R.dimen.recipe_step_top_margin)
        override fun getItemOffsets(outRect: Rect, viewType: Int, itemCount: Int, spanSize: Int) {
            // Every item starts with only a top margin of itemVerticalMargin. The cases below
            // override the top or add grid spacing, and unlisted types keep this default.
            outRect[0, adapter.itemVerticalMargin, 0] = 0
            when (viewType) {
                R.id.recipe_header_view_type,
                R.id.recipe_description_view_type -> {
                    outRect.top = 0
                }
                R.id.recipe_rating_view_type,
                R.id.recipe_tools_subtitle_view_type -> outRect.top = smallVerticalMargin
                R.id.recipe_ingredient_view_type, R.id.recipe_equipment_view_type -> applyOffsets(outRect, adapter.toolsColumns, spanSize)
                R.id.recipe_nutrition_property_view_type -> {
                    outRect.top = smallVerticalMargin
                    applyOffsets(outRect, recipeFragment.resources.getInteger(R.integer.recipe_nutrition_columns), spanSize)
                }
                R.id.el_classic_view_type -> applyOffsets(outRect, recipeFragment.resources.getInteger(R.integer.recipe_comments_columns), spanSize)
                // Steps get the larger top margin only when spanSize is positive; otherwise they
                // keep the default.
                R.id.recipe_step_view_type -> if (spanSize > 0) outRect.top = stepTopMargin
            }
        }

        private fun applyOffsets(outRect: Rect, toolsColumns: Int, spanSize: Int) {
            AppUtils.applyGridSpacing(outRect, toolsColumns, spanSize, horizontalMargin, 0, 48)
        }

    }

    init {
        toolsColumns = recipeFragment.resources.getInteger(R.integer.recipe_tools_columns)
        val nutrientsColumns = recipeFragment.resources.getInteger(R.integer.recipe_nutrition_columns)
        val commentsColumns = recipeFragment.resources.getInteger(R.integer.recipe_comments_columns)
        // The shared span count must divide evenly by each column count so rows fill exactly; for
        // example, 3, 2 and 1 columns give lcm(lcm(3, 2), 1) = 6.
        spanCount4 = lcm(lcm(toolsColumns, nutrientsColumns), commentsColumns)
        itemVerticalMargin = recipeFragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
        itemDecorations = arrayOf(RecipeItemDecoration(recipeFragment, this))
        // Adds per-type span sizes to the base table. With 6 spans, tools items take 6/3 = 2,
        // nutrition 6/2 = 3 and comments 6/1 = 6.
        specialSpanSizes = super.getSpecialSpanSizes().apply {
            put(R.id.recipe_ingredient_view_type, spanCount4 / toolsColumns)
            put(R.id.recipe_equipment_view_type, spanCount4 / toolsColumns)
            put(R.id.recipe_nutrition_property_view_type, spanCount4 / recipeFragment.resources.getInteger(R.integer.recipe_nutrition_columns))
            put(R.id.el_classic_view_type, spanCount4 / recipeFragment.resources.getInteger(R.integer.recipe_comments_columns))
        }
    }
}
