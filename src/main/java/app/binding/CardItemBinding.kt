/*
 * Binds a ListRecipeItem to a recipe card whose views are held by the superclass, which receives
 * them from the mapped layout array by index. Dirty bit 0x1 follows the item's favorite StateFlow,
 * 0x2 marks a new item and 0x4 a full invalidation. setVariable and onFieldChange only set bits
 * and request a rebind, and executeBindings clears the bits and updates only the views they
 * affect. Clicks on three views arrive in onItemClick with an index that chooses which of the
 * item's listener calls is made.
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
import app.recipe.list.ListRecipeItem
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.IndexedClickListener
import com.enki.Enki750g.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.FavoriteButton
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.adapters.TextViewBindingAdapter

@Suppress("RedundantVisibilityModifier", "unused")
class CardItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : VideoItemBinding(
    bindingComponent,
    view,
    bindings[5] as DesignImageView,
    bindings[3] as FavoriteButton,
    bindings[2] as ImageView,
    bindings[1] as DesignImageView,
    bindings[0] as ConstraintLayout,
    bindings[4] as TextView,
    bindings[6] as TextView
), IndexedClickListener.IndexedClickCallback {
    /**
     * mapBindings returns a 7-slot array: index 0 is the container and indexes 1 to 6 are the
     * other views handed to the superclass.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null)
    )

    /**
     * The indexes 1, 2 and 3 match the three cases in onItemClick.
     */
    @JvmField
    val shareListener = IndexedClickListener(this, 1)
    @JvmField
    val favoriteListener = IndexedClickListener(this, 2)
    @JvmField
    val openListener = IndexedClickListener(this, 3)
    /**
     * Starts at -1, then invalidateAll in the init block replaces it with 4.
     */
    @JvmField
    var dirtyFlags = -1L
    init {
        this.thumbnail.setTag(null)
        this.favoriteButton.setTag(null)
        this.overlayIcon.setTag(null)
        this.cover.setTag(null)
        this.container.setTag(null)
        this.titleView.setTag(null)
        this.subtitleView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
                dirtyFlags = 4L
        }
        this.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Only localFieldId 0 is handled, which is the favorite flow registered at that index in
     * executeBindings. A whole-value change sets 0x1 and returns true so that a rebind is
     * scheduled.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                when (fieldId) {
                    // fieldId 0 means the whole value changed
                    0 -> {
                        synchronized(this) {
                                dirtyFlags = dirtyFlags or 0x1L
                        }
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * The value is stored under any variableId, and an object that is not a ListRecipeItem makes
     * the cast throw. Bit 0x2 refreshes the text, images and visibility, and through mask 0x7 it
     * also re-registers the new item's favorite flow.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        mViewModel = variable as ListRecipeItem?
        synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
        }
        // 2 is the id of the binding variable
        this.notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    public override fun executeBindings() {
        var propertyRecipeTitle: String? = null
        var propertyRecipeIsPremium = false
        var propertyRecipeFavorite: StateFlow<Boolean?>? = null
        var androidXDatabindingViewDataBindingSafeUnboxProperty: Boolean? = null
        var propertyRecipePhoto: ImageSource<*>? = null
        var propertyRecipeIsUserRecipe = false
        var propertyRecipeAvatar: ImageSource<*>? = null
        var dirtyFlagsLocal: Long
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0
        }
        val viewModel = mViewModel
        val androidXDatabindingViewDataBindingSafeUnboxPropertyRecipeIsUserRecipe: Boolean
        // 0x7 matches any bit, so the favorite flow is re-read on every pass. The plain properties
        // are read only when the item changed or everything was invalidated (mask 0x6).
        if ((dirtyFlagsLocal and 0x7L) != 0L) {
            if ((dirtyFlagsLocal and 0x6L) != 0L) {
                // A null item leaves these at null or false, so the views receive null images and
                // text and false for both visibility calls.
                if (viewModel != null) {
                    propertyRecipeIsUserRecipe = viewModel.isUserRecipe
                    propertyRecipeTitle = viewModel.title
                    propertyRecipeIsPremium = viewModel.isPremium
                    propertyRecipePhoto = viewModel.photo
                    propertyRecipeAvatar = viewModel.avatar
                }
            }
            if (viewModel != null) {
                propertyRecipeFavorite = viewModel.favorite
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, propertyRecipeFavorite)
            if (propertyRecipeFavorite != null) {
                androidXDatabindingViewDataBindingSafeUnboxProperty = propertyRecipeFavorite.value
            }
        }
        if ((dirtyFlagsLocal and 0x6L) != 0L) {
            androidXDatabindingViewDataBindingSafeUnboxPropertyRecipeIsUserRecipe = propertyRecipeIsUserRecipe
            thumbnail.setImage(propertyRecipeAvatar)
            overlayIcon.setVisibleIfChanged(androidXDatabindingViewDataBindingSafeUnboxPropertyRecipeIsUserRecipe)
            cover.setImage(propertyRecipePhoto)
            titleView.setVisibleIfChanged(propertyRecipeIsPremium)
            TextViewBindingAdapter.setText(subtitleView, propertyRecipeTitle)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.DONUT) {
                container.setContentDescription(propertyRecipeTitle)
            }
        }
        // Listeners are attached only after invalidateAll. They read mViewModel at click time, so
        // a new item needs no re-attach.
        if ((dirtyFlagsLocal and 0x4L) != 0L) {
                this.favoriteButton.setOnClickListener(this.openListener)
            this.overlayIcon.setOnClickListener(this.favoriteListener)
            this.container.setOnClickListener(this.shareListener)
        }
        // Worked example: when the favorite flow emits, the flags become 0x1. 0x1 & 0x6 is zero,
        // so text and images stay as they are, while 0x1 & 0x7 updates the favorite button. A null
        // flow or null value becomes false through the == true check.
        if ((dirtyFlagsLocal and 0x7L) != 0L) {
            favoriteButton.setFavorite(androidXDatabindingViewDataBindingSafeUnboxProperty == true, animate = true)
        }
    }

    /**
     * Index 1 (container) calls listener.onRemove, 2 (overlayIcon) calls listener2.onRemoveClicked
     * and 3 (favoriteButton) calls listener.onClick, each with the item. A null item or any other
     * index does nothing.
     */
    public override fun onItemClick(caseindex: Int) {
        when(caseindex) {
            1 -> {
                // localize variables for thread safety
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.listener.onRemove(viewModel.item)
                }
            }
            2 -> {
                // localize variables for thread safety
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.listener2.onRemoveClicked(viewModel.item)
                }
            }
            3 -> {
                // localize variables for thread safety
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.listener.onClick(viewModel.item)
                }
            }
        }
    }
}
