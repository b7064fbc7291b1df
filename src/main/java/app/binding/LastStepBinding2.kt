/*
 * Binds a LastStepViewModel to the last recipe step. It shows the cover image, shows the next
 * button and title only when hasUrl is true, and mirrors the averageRating flow into the rating
 * bar. Bit 0x1 of mDirtyFlags marks an averageRating change, 0x2 a new view model and 0x4 a full
 * invalidation. Clicks return through indexed listeners: index 1 emits a Cancel result and index 3
 * shares, while rating input calls rateAndComment, each on the view model.
 */
package app.binding

import app.adapters.emitInViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.recipe.comment.CommentAndRateContract
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import com.enki.Enki750g.R
import com.google.android.material.button.MaterialButton
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.RatingBar
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.step.LastStepViewModel
import com.gardenor.food.recipe.step.rateAndComment
import com.gardenor.food.recipe.step.share
import app.ui.ext.setVisibleIfChanged
import app.factory.ImageSource
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.RatingBarListener

class LastStepBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : LastStepBinding(
    bindingComponent,
    root,
    bindings[6] as Flow?,
    bindings[1] as DesignImageView?,
    bindings[2] as ImageView?,
    bindings[5] as MaterialButton?,
    bindings[4] as TextView?,
    bindings[3] as RatingBar?
), RatingBarListener.RatingBarCallback, IndexedClickListener.IndexedClickCallback {
    /**
     * Maps 8 view slots; the back flow and the title view are found by id and placed in slots 6
     * and 7.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds)
    )

    /**
     * Wraps the bar's value in Rating.Value and runs rateAndComment in viewModelScope; nothing
     * happens when no view model is set.
     */
    override fun onRatingChanged(rating: Int) {
        viewModel?.let { viewModel ->
            viewModel.viewModelScope.launch { viewModel.rateAndComment(Rating.Value(rating)) }
        }
    }

    /**
     * Each position matches the index given to an IndexedClickListener in init: 1 is the back icon
     * and 3 is the next button. Any other position is ignored.
     */
    override fun onItemClick(position: Int) {
        when(position) {
            1 -> {
                viewModel?.let { viewModel ->
                    viewModel.resultFlow.emitInViewModel(viewModel, CommentAndRateContract.Result.Cancel)
                }
            }
            3 -> {
                viewModel?.let { viewModel ->
                    viewModel.viewModelScope.launch { viewModel.share() }
                }
            }
        }
    }

    /**
     * Starts with every bit set, so the binding is pending until init's invalidateAll replaces the
     * bits with 0x4.
     */
    @JvmField
    var mDirtyFlags = -1L
    // the base binding's view model
    @set:JvmName("setViewModelField")
    private var viewModel: LastStepViewModel? get() = mViewModel; set(value) { mViewModel = value }

    @JvmField
    val openRatingListener: RatingBarListener

    @JvmField
    val nextClickListener: IndexedClickListener

    @JvmField
    val backClickListener: IndexedClickListener

    /**
     * cover and hasUrl are plain properties, so they are read only for a new view model or a full
     * invalidation. averageRating is a StateFlow and is re-registered under id 0 on any dirty bit.
     * Example: a flow value of 4 appears as 4.0 on the rating bar; with no view model the bar gets
     * 0.0.
     */
    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var cover: ImageSource<*>? = null
        var averageRating  = 0.0
        var hasUrl = false
        var viewmodelAverageRatingValue: Double? = null
        val lastStepViewModel = viewModel
        var viewModelAverageRating: StateFlow<Int>? = null
        if (dirtyFlags and 7L != 0L) {
            if (dirtyFlags and 6L != 0L) {
                if (lastStepViewModel != null) {
                    cover = lastStepViewModel.cover
                    hasUrl = lastStepViewModel.hasUrl
                }
            }
            if (lastStepViewModel != null) {
                viewModelAverageRating = lastStepViewModel.averageRating
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAverageRating)
            if (viewModelAverageRating != null) {
                viewmodelAverageRatingValue = viewModelAverageRating.value.toDouble()
            }
            if (viewmodelAverageRatingValue != null) {
                averageRating = viewmodelAverageRatingValue
            }
        }
        if (dirtyFlags and 6L != 0L) {
            stepImage.setImage(cover)
            nextButton.setVisibleIfChanged(hasUrl)
            titleView.setVisibleIfChanged(hasUrl)
        }
        if (dirtyFlags and 4L != 0L) {
            // Click and rating listeners are wired only on full invalidation; they look up the
            // view model when fired.
            icon.setOnClickListener(backClickListener)
            nextButton.setOnClickListener(nextClickListener)
            ratingBar.onOpenRating = openRatingListener
        }
        if (dirtyFlags and 7L != 0L) {
            ratingBar.rating = averageRating
        }
    }

    /**
     * Replaces all bits with 0x4, which lies in both masks, so the next pass reads everything and
     * wires the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Any set bit counts as pending, including the starting value of -1.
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
     * Treats any variableId as the view model and always reports success.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as LastStepViewModel?)
        return true
    }

    /**
     * Bit 0x2 makes the next pass reread cover, hasUrl and the averageRating flow, while leaving
     * the listeners in place.
     */
    override fun setViewModel(viewModel: LastStepViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Only registration id 0 (averageRating) is observed. A whole-value change (fieldId 0) sets
     * bit 0x1 and returns true so a rebind is scheduled.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        `object` as StateFlow<*>?
        var changed = false
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.back_flow, 6)
            sViewsWithIds.put(R.id.title, 7)
        }
    }

    init {
        // The title view is mapped but not kept by this binding
        bindings[7] as TextView?
        stepImage.setTag(null)
        // Clears the tags of the mapped views, then tags the root with this binding. The listeners
        // get the indices that onItemClick expects, and they are created before the first
        // invalidation wires them.
        icon.setTag(null)
        nextButton.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        titleView.setTag(null)
        ratingBar.setTag(null)
        root.setTag(R.id.dataBinding, this)
        openRatingListener = RatingBarListener(this, 2)
        nextClickListener = IndexedClickListener(this, 3)
        backClickListener = IndexedClickListener(this, 1)
        invalidateAll()
    }
}
