/*
 * Binds a recipe summary row to a RecipeSummaryItem. setVariable and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then copies the item's fields into the bound
 * views, registers the item's favoriteState StateFlow and sets the favorite button. Emissions from
 * that flow return through onFieldChange, which sets only the favorite bit, so the next pass
 * refreshes just the button. Events from three listeners go through onItemClick and
 * onRatingChanged into the item's RecipeViewModel.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.RatingBarListener
import app.adapters.BindingAdapters as ViewExtensionsKt
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.Recipe
import com.enki.Enki750g.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.FavoriteButton
import com.gardenor.food.design.RatingBar
import com.gardenor.food.design.ShapedTextView
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.recipe.full.RecipeTextUtils
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import app.recipe.items.RecipeSummaryItem
import app.adapters.emitInViewModel
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.listeners2.IndexedClickListener.IndexedClickCallback
import app.ui.listeners2.RatingBarListener.RatingBarCallback
import app.factory.ImageSource

/**
 * Slots 1 to 9 from mapBindings go to the base class in the order its constructor expects, and
 * slot 0 is the root LinearLayout.
 */
class RecipeSheetBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View, bindings: Array<Any?>
) : RecipeDescriptionBinding(
    bindingComponent,
    view,
    bindings[7] as TextView,
    bindings[6] as DesignImageView,
    bindings[5] as TextView,
    bindings[9] as ShapedTextView,
    bindings[2] as FavoriteButton,
    bindings[4] as TextView,
    bindings[3] as RatingBar,
    bindings[8] as ShapedTextView,
    bindings[1] as TextView
), IndexedClickCallback, RatingBarCallback {

    companion object {
        val sViewIds = SparseIntArray()

        init {
            // The dot view is only looked up, at slot 10, so mapBindings is asked for 11 slots.
            sViewIds.put(R.id.dot, 10)
        }
    }

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        mapBindings(bindingComponent, view, 11, null, sViewIds)
    )

    // Dirty flag bits: 1 = favorite state, 2 = item, 4 = initial binding.
    var mDirtyFlags: Long = -1L
    // the base binding's item
    private var viewModel: RecipeSummaryItem? get() = mViewModel; set(value) { mViewModel = value }
    /**
     * Each number becomes a sourceId. 1 and 3 arrive at onItemClick, and 2 arrives at
     * onRatingChanged.
     */
    val mFavoriteListener = IndexedClickListener(this, 3)
    val mShareListener = IndexedClickListener(this, 1)
    val mRatingListener = RatingBarListener(this, 2)

    /**
     * Clears each bound view's tag, stores this binding under R.id.dataBinding on the root, then
     * schedules a first full pass.
     */
    init {

        this.title.setTag(null)
        this.image.setTag(null)
        this.author.setTag(null)
        this.difficulty.setTag(null)
        this.favoriteButton.setTag(null)
        val root = bindings[0] as LinearLayout
        root.setTag(null)
        this.duration.setTag(null)
        this.ratingBar.setTag(null)
        this.cost.setTag(null)
        this.servings.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        // Flags are read and reset under the lock. A bit set by setVariable or onFieldChange after this point stays
        // for the next pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // Locals start at their empty values, so any section skipped below writes nulls, false or
        // 0 only where its own mask allows.
        val item: RecipeSummaryItem? = viewModel
        var favorite: Boolean? = null

        var enabled = false
        var rating = 0.0
        var recipeDuration: Duration? = null
        var difficultyLevel: Int? = null
        var hasDifficulty = false
        var authorPhoto: ImageSource<*>? = null
        var resultsText: String? = null
        var commentsText: CharSequence? = null
        var disabled = false
        var hasAuthorPhoto = false
        var hasDuration = false
        var authorName: String? = null
        var titleText: String? = null
        // Mask 7 means any bit. The inner mask 6 (new item or first pass) reads the item's fields,
        // while a pass with bit 1 alone skips them and only re-reads the favorite state.
        if ((dirtyFlags and 7L) != 0L) {
            if ((dirtyFlags and 6L) != 0L) {
                // With a null item the derived flags are still computed: hasDuration,
                // hasDifficulty and hasAuthorPhoto become false, and disabled becomes true because
                // enabled stays false.
                if (item != null) {
                    recipeDuration = item.time
                    // Difficulty is read only when the recipe is a Recipe. Any other
                    // AbstractRecipe leaves it null, which hides the difficulty view.
                    difficultyLevel = (item.recipe as? Recipe)?.difficulty
                    enabled = item.enabled
                    authorName = item.userName
                    rating = item.rating
                    titleText = item.title
                    commentsText = item.commentCountFormatted
                    authorPhoto = item.userAvatar
                    resultsText = item.viewCountFormatted
                }

                hasDuration = recipeDuration != null
                hasDifficulty = difficultyLevel != null
                disabled = !enabled
                hasAuthorPhoto = authorPhoto != null
            }

            val favoriteState: StateFlow<Boolean>? =
                item?.favoriteState
            // Registration slot 0. Emissions from this flow reach onFieldChange with localFieldId 0, which
            // sets bit 1.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, favoriteState)
            // favorite is null when there is no item or flow. setFavorite below treats anything
            // but true as false.
            favorite = favoriteState?.value
        }

        if ((dirtyFlags and 6L) != 0L) {
            // Example: for a null userName, the title reads the recipe_header_author_by string, a
            // space, then the recipe_sheet_without_author string.
            if (authorName == null) {
                authorName = this.title.resources.getString(R.string.recipe_sheet_without_author)
            }
            val authorText = this.title.resources.getString(R.string.recipe_header_author_by) + ' ' + authorName
            this.title.text = authorText

            ViewExtensionsKt.setVisible(image, hasAuthorPhoto)
            this.image.setImage(authorPhoto)
            TextViewBindingAdapter.setText(this.author, commentsText)
            ViewExtensionsKt.setVisible(difficulty, hasDifficulty)

            val difficultyRes: Int
            // Levels 1 to 5 each pick a string. Null or any other level gives 0, which clears the
            // text instead of passing 0 to setText as a resource id.
            when (difficultyLevel) {
                1 -> difficultyRes = R.string.recipe_difficulty_1
                2 -> difficultyRes = R.string.recipe_difficulty_2
                3 -> difficultyRes = R.string.recipe_difficulty_3
                4 -> difficultyRes = R.string.recipe_difficulty_4
                5 -> difficultyRes = R.string.recipe_difficulty_5
                else -> difficultyRes = 0
            }

            if (difficultyRes == 0) {
                this.difficulty.text = null
            } else {
                this.difficulty.setText(difficultyRes)
            }

            // The favorite button and the rating bar are both shown from disabled, which is true
            // when the item is not enabled or is missing.
            ViewExtensionsKt.setVisible(this.favoriteButton, disabled)
            TextViewBindingAdapter.setText(this.duration, resultsText)
            ViewExtensionsKt.setVisible(ratingBar, disabled)
            this.ratingBar.rating = rating
            ViewExtensionsKt.setVisible(cost, hasDuration)
            // The same duration is formatted with argument 1 for the visible text and argument 3
            // for the content description. A null duration is passed as is, while hasDuration
            // hides the view.
            this.cost.text = RecipeTextUtils.formatDuration(this.cost.context, recipeDuration, 1)
            this.cost.contentDescription = RecipeTextUtils.formatDuration(this.cost.context, recipeDuration, 3)

            TextViewBindingAdapter.setText(this.servings, titleText)
        }
        // Listeners are attached only on a bit-4 pass. setVariable sets only bit 2, so binding a new item
        // keeps the existing listeners.
        if ((dirtyFlags and 4L) != 0L) {
            this.author.setOnClickListener(this.mFavoriteListener)
            this.favoriteButton.setOnClickListener(this.mShareListener)
            this.ratingBar.onOpenRating = this.mRatingListener
        }
        // Runs on every pass with any bit set, including favorite-only passes, and always asks for
        // animation, even on the first pass.
        if ((dirtyFlags and 7L) != 0L) {
            this.favoriteButton.setFavorite(favorite == true, animate = true)
        }
    }

    // callbacks
    override fun onItemClick(sourceId: Int) {
        // sourceId 1, from the listener on favoriteButton, emits the recipe currently in
        // recipeFlow to recipeActions and does nothing while that value is null. sourceId 3, from
        // the listener on author, emits the item's own recipe to recipeEvents. Other ids are
        // ignored.
        val vm = viewModel
        if (sourceId == 1) {
            if (vm != null) {
                val recipeViewModel: RecipeViewModel = vm.viewModel
                val recipe: AbstractRecipe? = recipeViewModel.recipeFlow.value
                if (recipe != null) {
                    recipeViewModel.recipeActions.emitInViewModel(recipeViewModel, recipe)
                }
            }
        } else if (sourceId == 3) {
            if (vm != null) {
                val recipeViewModel: RecipeViewModel = vm.viewModel
                val recipe: AbstractRecipe = vm.recipe
                recipeViewModel.recipeEvents.emitInViewModel(recipeViewModel, recipe)
            }
        }
    }

    /**
     * sourceId is not checked. Every rating-bar open with an item set calls rateAndComment with
     * Rating.None.
     */
    override fun onRatingChanged(sourceId: Int) {
        val vm: RecipeSummaryItem? = viewModel
        vm?.viewModel?.rateAndComment(Rating.None)
    }

    /**
     * Only slot 0, the favoriteState registration, with fieldId 0 sets bit 1 and returns true.
     * executeBindings reads favoriteState.value again, so the emitted value is not stored here.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) return false
        val flow = value as StateFlow<*>?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * Accepts every variableId and casts the value to RecipeSummaryItem. Only bit 2 is added, and
     * the work runs later through requestRebind.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.viewModel = variable as RecipeSummaryItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * The flags are replaced with 4. Bit 4 falls inside masks 6 and 7, so the next pass copies all
     * fields, registers the flow and attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }
}
