/*
 * Binds a favorites section row to a ContainedServiceFavoritesListViewModel. setVariable stores
 * the view model and marks it dirty, and a later executeBindings writes the service name into the
 * image's content description, the recipe count into the title and the service label into the
 * subtitle. Three IndexedClickListener instances route clicks from the image, title and subtitle
 * back through onItemClick, which sends each of them to the view model's openService. A single
 * mDirtyFlags field, read and cleared under the object's lock, decides which of these steps run on
 * each pass.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.IndexedClickListener.IndexedClickCallback
import app.favorites.ContainedServiceFavoritesListViewModel
import app.favorites.setServiceLabel
import com.enki.Enki750g.R
import com.gardenor.food.model.RecipeService
import com.gardenor.food.util.widget.TouchDelegatingConstraintLayout

/**
 * Receives the views found by mapBindings: slot 3 is passed to the base class as an ImageView,
 * slots 2 and 1 as TextViews, and slot 0 is the root layout.
 */
class FavoritesCategoryBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View, bindings: Array<Any?>
) : ListFavoriteSectionBinding(
    bindingComponent,
    view,
    bindings[3] as ImageView,
    bindings[2] as TextView,
    bindings[1] as TextView
), IndexedClickCallback {

    companion object {
        /**
         * Maps views that are only looked up, not bound, to slots 4 and 5, which is why
         * mapBindings is asked for 6 slots.
         */
        val sViewIds = SparseIntArray()

        init {
            sViewIds.put(R.id.title_flow, 4)
            sViewIds.put(R.id.list, 5)
        }
    }

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewIds)
    )

    // Dirty flag bits: 1 = view model, 2 = initial binding.
    var mDirtyFlags: Long = -1L
    /**
     * The number given to each listener is the sourceId that onItemClick later receives.
     */
    val mHeaderClickListener = IndexedClickListener(this, 2)
    val mListClickListener = IndexedClickListener(this, 1)
    val mTitleClickListener = IndexedClickListener(this, 3)

    /**
     * Clears each bound view's tag, stores this binding under R.id.dataBinding on the root view,
     * then schedules a first full pass.
     */
    init {
        this.image.setTag(null)
        this.title.setTag(null)
        val constraintLayout = bindings[0] as TouchDelegatingConstraintLayout
        constraintLayout.setTag(null)
        this.subtitle.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var findRecipeSource: RecipeService? = null
        var recipeCount: Int
        // Flags are taken and reset in one locked step, so a bit set by setVariable during the
        // pass waits for the next pass.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }

        val vm = viewModel
        recipeCount = 0

        // Mask 3 covers both bits, so the first pass (flags 2) also reads the view model if one is
        // already set. With no view model, the service stays null and the count stays 0.
        if ((dirtyFlags and 3L) == 0L || vm == null) {
            findRecipeSource = null
        } else {
            val count: Int = vm.serviceIndex
            recipeCount = count
            val service = vm.service
            findRecipeSource = service
        }
        if ((dirtyFlags and 3L) != 0L) {

            // None maps to a fixed string and Some uses its wrapped value. A null service leaves
            // the description null.
            var str = if (null == findRecipeSource) {
                null
            } else {
                when (findRecipeSource) {
                    is RecipeService.None -> this.image.resources.getString(R.string.favorites_section_other)
                    is RecipeService.Some -> findRecipeSource.value
                }
            }

            this.image.contentDescription = str

            // The count picks the plural form and is also the format argument. With no view model
            // it stays 0, so the zero form is shown.
            str = this.title.resources.getQuantityString(R.plurals.favs_category_recipes_number, recipeCount, recipeCount)
            this.title.text = str

            this.subtitle.setServiceLabel(findRecipeSource)
        }
        // Listeners are attached only on a bit-2 pass from invalidateAll. setVariable sets only
        // bit 1, so changing the view model keeps them.
        if ((dirtyFlags and 2L) != 0L) {
            this.image.setOnClickListener(this.mTitleClickListener)
            this.title.setOnClickListener(this.mHeaderClickListener)
            this.subtitle.setOnClickListener(this.mListClickListener)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.viewModel = variable as ContainedServiceFavoritesListViewModel?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    // callbacks
    override fun onItemClick(sourceId: Int) {
        // Ids 1, 2 and 3 all reach openService, and any other id returns early. A click before a
        // view model is set does nothing.
        val vm = viewModel
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) return
            }
        }

        vm?.openService()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * The flags are replaced, not combined, but bit 2 still falls inside mask 3, so the next pass
     * redoes all the view model work.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * No observable fields are registered here, so no change is handled.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }
}
