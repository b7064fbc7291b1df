/*
 * Binds a small recipe item layout to the RecipeItem stored in recipe. executeBindings sets the
 * avatar, thumbnail photo, rating bar, subtitle text and premium-driven title visibility. It shows
 * the badge only for a user recipe whose showRemove is false, and keeps the FavoriteButton in step
 * with the item's favorite StateFlow. setVariable and flow emissions mark bits in mDirtyFlags
 * under a lock and request a rebind; executeBindings consumes them and touches only the affected
 * views. Clicks are routed back through onItemClick to the item's listener.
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
 * mapBindings returns eight slots, all passed to the base class; slot 0 is the root
 * ConstraintLayout exposed as content.
 */
class RecipeRatingBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemRecipeSmallBinding(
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
     * mCallback5 carries position 2 and goes on favoriteButton. mCallback4 carries position 1 and
     * goes on content.
     */
    val mCallback5: IndexedClickListener
    val mCallback4: IndexedClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null)
    )

    init {
        this.image.setTag(null)
        this.favoriteButton.setTag(null)
        this.badge.setTag(null)
        this.thumbnail.setTag(null)
        this.ratingBar.setTag(null)
        this.content.setTag(null)
        this.title.setTag(null)
        this.subtitle.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // listeners
        mCallback5 = IndexedClickListener(this, 2)
        // Ids 1 and 2 are the positions onItemClick switches on: 1 (content) opens the recipe and
        // 2 (favoriteButton) toggles the favorite.
        mCallback4 = IndexedClickListener(this, 1)
        // Called last so the listeners exist when the first pass attaches them under bit 0x4.
        invalidateAll()
    }

    /**
     * Overwrites the flags with 0x4, which every mask in executeBindings includes, so the next
     * pass redoes everything including the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Starts true because the flags begin at -1; only executeBindings sets them back to 0.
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
     * Any variableId is treated as the recipe. Bit 0x2 makes the next pass reread all item fields,
     * and property id 2 is announced first.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.recipe = variable as RecipeItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    /**
     * Local field 0 is the favorite flow registered in executeBindings.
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
        // Field id 0 marks bit 0x1, so only the favorite button is refreshed on an emission.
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
     * Bits 0x1, 0x2 and 0x4 mean favorite emitted, recipe replaced and full invalidate. Bits 0x8
     * and 0x10 are added only to the local copy: 0x10 when showRemove is false, 0x8 when it is
     * true. Example: a new recipe with showRemove false and isUserRecipe true turns dirty 0x2 into
     * 0x12, so the badge is shown.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        var recipePhoto: ImageSource<*>? = null
        var recipeShowRemove = false
        var recipeTitle: String? = null

        var recipeIsPremium = false
        var recipeRating: Double = 0.0
        var recipeAvatar: ImageSource<*>? = null

        var hiddenImageRating = false

        var recipeListenerFavoriteValue: Boolean? = null
        var recipeHasRating = false
        val recipe = this.recipe
        var showBadgePremium = false

        if ((dirtyFlags and 0x7L) != 0L) {
            // Without 0x2 or 0x4 the fields keep their defaults; the views using them are skipped
            // by the 0x6 guard below.
            if ((dirtyFlags and 0x6L) != 0L) {
                if (recipe != null) {
                    recipeShowRemove = recipe.showRemove
                    recipePhoto = recipe.photo
                    recipeIsPremium = recipe.isPremium
                    recipeRating = recipe.rating
                    recipeHasRating = recipe.hasRating
                    recipeTitle = recipe.title
                    recipeAvatar = recipe.avatar
                }
                // With no recipe, showRemove stays false, so showBadgePremium is true, but the
                // badge read below still yields false.
                showBadgePremium = !recipeShowRemove
                hiddenImageRating = !recipeHasRating
                if (showBadgePremium) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }

            val recipeListenerFavorite = recipe?.favorite
            // Re-registers local id 0 on the current recipe's favorite flow, or drops observation
            // when recipe is null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, recipeListenerFavorite)
            recipeListenerFavoriteValue = recipeListenerFavorite?.value
        }

        // The user badge is only read when the recipe cannot be removed
        var showBadgeUser = if ((dirtyFlags and 0x10L) != 0L && recipe != null) recipe.isUserRecipe else false
        // Forces the badge off when the recipe was not reread in this pass or when showRemove is
        // true.
        if ((dirtyFlags and 0x6L) == 0L || !showBadgePremium) {
            showBadgeUser = false
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            this.image.setImage(recipeAvatar)
            this.badge.setVisibleIfChanged(showBadgeUser)
            this.thumbnail.setImage(recipePhoto)
            val ratingView: View = this.ratingBar
            // Hides the rating bar as INVISIBLE, keeping its space, when hasRating is false, and
            // writes visibility only when it differs from the current state.
            if ((ratingView.visibility == View.INVISIBLE) != hiddenImageRating) {
                ratingView.visibility = if (hiddenImageRating) View.INVISIBLE else View.VISIBLE
            }
            this.ratingBar.rating = recipeRating
            // title visibility follows isPremium, and subtitle shows the recipe title.
            this.title.setVisibleIfChanged(recipeIsPremium)
            TextViewBindingAdapter.setText(this.subtitle, recipeTitle)
        }
        // Attached only on a full invalidate.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.favoriteButton.setOnClickListener(mCallback5)
            this.content.setOnClickListener(mCallback4)
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            // A null favorite value counts as false; the update is animated on each pass that sees
            // any of bits 0x1 to 0x4.
            this.favoriteButton.setFavorite(recipeListenerFavoriteValue == true, animate = true)
        }
    }

    /**
     * Position 1, from content, calls onRemove with the item. Position 2, from favoriteButton,
     * calls onClick with the item. Both are skipped while recipe is null.
     */
    override fun onItemClick(position: Int) {
        // localize variables for thread safety
        val recipe = this.recipe

        when (position) {
            1 -> {
                if (recipe != null) {
                    recipe.listener.onRemove(recipe.item)
                }
            }
            2 -> {
                if (recipe != null) {
                    recipe.listener.onClick(recipe.item)
                }
            }
        }
    }
}
