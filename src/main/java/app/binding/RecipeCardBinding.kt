/*
 * Binds a recipe card layout to a RecipeItem. executeBindings pushes the item's avatar, photo,
 * rating, title and premium flag into the views. It shows the thumbnail only for a user recipe
 * whose showRemove is false, and mirrors the item's favorite StateFlow into the FavoriteButton.
 * setVariable and emissions of that flow OR bits into mDirtyFlags and request a rebind;
 * executeBindings takes and clears them under a lock. Clicks on the content layout and on the
 * favorite button come back through onItemClick, which calls the item's listener.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.factory.ImageSource
import app.recipe.list.RecipeItem
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.IndexedClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import com.enki.Enki750g.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.FavoriteButton
import com.gardenor.food.design.RatingBar
import kotlinx.coroutines.flow.StateFlow

/**
 * mapBindings fills eight slots, all of them bound views; index 0 is the root ConstraintLayout,
 * used as contentLayout.
 */
class RecipeCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : RecipeBigItemBinding(
    bindingComponent,
    view,
    bindings[5] as DesignImageView,
    bindings[3] as FavoriteButton,
    bindings[2] as ImageView,
    bindings[1] as DesignImageView,
    bindings[7] as RatingBar,
    bindings[0] as ConstraintLayout,
    bindings[4] as TextView,
    bindings[6] as TextView), IndexedClickListener.IndexedClickCallback {
    // To indicate that a property has changed.
    @JvmField
    var mDirtyFlags = -1L

    /**
     * mCallback2 carries position 1 and is attached to contentLayout. mCallback3 carries position
     * 2 and is attached to favoriteButton.
     */
    val mCallback2: IndexedClickListener
    val mCallback3: IndexedClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null)
    )

    init {
        this.image.setTag(null)
        this.favoriteButton.setTag(null)
        this.thumbnail.setTag(null)
        this.coverImage.setTag(null)
        this.ratingBar.setTag(null)
        this.contentLayout.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // listeners
        mCallback2 = IndexedClickListener(this, 1)
        // Id 1 (contentLayout) opens the recipe and id 2 (favoriteButton) toggles the favorite, matching
        // the branches of onItemClick.
        mCallback3 = IndexedClickListener(this, 2)
        // Must follow the listener assignments, since the first pass attaches them on bit 0x4.
        invalidateAll()
    }

    /**
     * Sets the flags to exactly 0x4. That bit is in both the 0x7 and 0x6 masks, so every item
     * field is reread and the listeners are attached again.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * True from construction until a pass clears the flags, since they start at -1.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * variableId is ignored and the value is stored as the view model. Bit 0x2 forces every item
     * field to be reread, and property id 2 is announced before the rebind.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.viewModel = variable as RecipeItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    /**
     * Local field 0 is the favorite StateFlow registered in executeBindings; other local ids are
     * ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onPropertyChanged(`object` as StateFlow<*>?, fieldId)
            }
        }
        return false
    }
    private fun onPropertyChanged(
        propertyFlow: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        // Field id 0 sets bit 0x1, which refreshes only the favorite button.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bits 0x1 to 0x4 come from outside: favorite emitted, item replaced, full invalidate. Bits
     * 0x8 and 0x10 exist only in this pass's local copy and record whether showRemove was true
     * (0x8) or false (0x10). Example: dirty 0x2 with showRemove false gives 0x10. isUserRecipe is
     * then read, and the thumbnail is shown if it is true. With showRemove true the pass gets 0x8
     * and the thumbnail is hidden.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        var viewModelRecipePhoto: ImageSource<*>? = null
        var viewModelRecipeRemove = false
        var viewModelRecipeTitle: String? = null

        var viewModelRecipeIsPremium = false
        var viewModelRecipeRating: Double = 0.0
        var viewModelRecipeAvatar: ImageSource<*>? = null
        var viewModelRecipeRemoveViewModelRecipeRemove = false
        var viewModelRecipeHasRating = false
        val viewModel = this.viewModel

        var hiddenImageRating = false
        var viewModelFavoriteValue: Boolean? = null

        if ((dirtyFlags and 0x7L) != 0L) {
            // Item fields are reread only when the item changed or everything was invalidated. A
            // favorite emission alone (0x1) keeps the defaults, and the 0x6 guards below then skip
            // every view that uses them.
            if ((dirtyFlags and 0x6L) != 0L) {
                if (viewModel != null) {
                    viewModelRecipeRemove = viewModel.showRemove
                    viewModelRecipePhoto = viewModel.photo
                    viewModelRecipeIsPremium = viewModel.isPremium
                    viewModelRecipeRating = viewModel.rating
                    viewModelRecipeHasRating = viewModel.hasRating
                    viewModelRecipeTitle = viewModel.title
                    viewModelRecipeAvatar = viewModel.avatar
                }
                // A null view model leaves showRemove false, so the pass takes the 0x10 branch,
                // but nothing more is read from the null item.
                viewModelRecipeRemoveViewModelRecipeRemove = !viewModelRecipeRemove
                hiddenImageRating = !viewModelRecipeHasRating
                if (viewModelRecipeRemoveViewModelRecipeRemove) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }

            val viewModelFavorite = viewModel?.favorite
            // Registering under local id 0 switches observation to this item's favorite flow, or
            // drops it when the item is null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFavorite)
            viewModelFavoriteValue = viewModelFavorite?.value
        }

        // The user badge is only read when the recipe cannot be removed
        var viewModelRecipeUserRecipeViewModelRecipeUserRecipeViewVISIBLEViewGONE =
            if ((dirtyFlags and 0x10L) != 0L && viewModel != null) viewModel.isUserRecipe else false
        // Turns the thumbnail off when this pass did not reread the item or when showRemove is
        // true.
        if ((dirtyFlags and 0x6L) == 0L || !viewModelRecipeRemoveViewModelRecipeRemove) {
            viewModelRecipeUserRecipeViewModelRecipeUserRecipeViewVISIBLEViewGONE = false
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            this.image.setImage(viewModelRecipeAvatar)
            this.thumbnail.setVisibleIfChanged(viewModelRecipeUserRecipeViewModelRecipeUserRecipeViewVISIBLEViewGONE)
            this.coverImage.setImage(viewModelRecipePhoto)
            val ratingView: View = this.ratingBar
            // The rating bar becomes INVISIBLE, keeping its space, when hasRating is false;
            // visibility is written only when it differs. Example: hasRating false with the bar
            // VISIBLE gives false != true, so the bar is set INVISIBLE.
            if ((ratingView.visibility == View.INVISIBLE) != hiddenImageRating) {
                ratingView.visibility = if (hiddenImageRating) View.INVISIBLE else View.VISIBLE
            }
            this.ratingBar.rating = viewModelRecipeRating
            // titleText visibility follows isPremium, while subtitleText receives the title
            // string.
            this.titleText.setVisibleIfChanged(viewModelRecipeIsPremium)
            TextViewBindingAdapter.setText(this.subtitleText, viewModelRecipeTitle)
        }
        // Listeners are attached only on a full invalidate, not on each item change.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.favoriteButton.setOnClickListener(mCallback3)
            this.contentLayout.setOnClickListener(mCallback2)
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            // A null favorite value shows as not favorite. The animated update runs on every pass
            // with any of bits 0x1 to 0x4, including the first bind.
            this.favoriteButton.setFavorite(viewModelFavoriteValue == true, animate = true)
        }
    }

    /**
     * Position 1 comes from contentLayout and calls onRemove with the item. Position 2 comes from
     * favoriteButton and calls onClick with the item. Nothing happens while no item is bound.
     */
    override fun onItemClick(position: Int) {
        // localize variables for thread safety
        val viewModel = this.viewModel

        when (position) {
            1 -> {
                if (viewModel != null) {
                    viewModel.listener.onRemove(viewModel.item)
                }
            }
            2 -> {
                if (viewModel != null) {
                    viewModel.listener.onClick(viewModel.item)
                }
            }
        }
    }
}
