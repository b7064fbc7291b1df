/*
 * Binds a recipe step list row to a StepItem. The row has a checkbox that follows the item's
 * isReached StateFlow, a content title and image shown only while the step is not reached, and the
 * step description through RecipeTextUtils. The flow is registered under local id 0, so a
 * reached-state change comes back as bit 0 and updates the checkbox and visibilities without
 * re-reading the step's text. Check changes made by the binding are framed by the
 * step_check_automatic tag, and the listener wraps this binding's ItemListener in a
 * StepCheckListener.
 */
package app.binding

import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.adapters.BindingAdapters
import app.factory.ImageSource
import app.recipe.StepCheckListener
import app.recipe.items.StepItem
import app.ui.listeners2.ItemListener
import com.enki.Enki750g.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.recipe.full.RecipeTextUtils
import com.gardenor.food.util.widget.TouchDelegatingConstraintLayout
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.adapters.TextViewBindingAdapter

class StepItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    bindings: Array<Any?>
) :
    ItemRecipeStepBinding(bindingComponent, root, bindings[7] as View, bindings[3] as CheckBox,
        bindings[2] as TextView, bindings[4] as DesignImageView, bindings[1] as TextView),
    ItemListener.ItemCallback {
    // Bit 0: isReached flow, bit 1: step variable, bit 2: full rebind
    @JvmField
    var mDirtyFlags: Long = -1
    // the step's text view of the base binding
    private val stepLabel get() = description

    @JvmField
    val mCallback1: ItemListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Accepts any variable id; the value must be a StepItem or null, or the cast throws.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        step = variable as StepItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0x0L
            flags
        }
        val step: StepItem? = step
        val stepDirty = dirtyFlags and 0x7L
        val isReached: Boolean
        val notReached: Boolean
        val markDescription: String?
        val showTitle: Boolean
        val stepImage: ImageSource<*>?
        val stepSequence: CharSequence?
        val stepDesc: String?
        val stepIndex: Int
        if (stepDirty != 0L) {
            val stepIsReached: StateFlow<Boolean>? = if (step != null) {
                step.isReached
            } else {
                null
            }
            // Null when there is no step; that drops the old registration, and the value unboxes
            // to false.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stepIsReached)
            isReached = ViewDataBinding.safeUnbox(stepIsReached?.value)
            if (stepDirty != 0L) {
                dirtyFlags = dirtyFlags or if (isReached) 0x10L else 0x8L
            }
            notReached = !isReached
            // The checkbox's spoken label follows the reached state, using the mark-done or
            // mark-undone string.
            markDescription = checkBox.resources
                .getString(if (isReached) R.string.recipe_sheet_step_mark_done else R.string.recipe_sheet_step_mark_undone)
            if (dirtyFlags and 0x7L != 0L) {
                dirtyFlags = if (notReached) {
                    dirtyFlags or 0x40L
                } else {
                    dirtyFlags or 0x20L
                }
            }
            showTitle = ViewDataBinding.safeUnbox(notReached)
            // Text, image and index are read only for bit 1 or 2, and the view updates that use
            // them need the same mask.
            if (dirtyFlags and 0x6L != 0L && step != null) {
                stepImage = step.image
                stepSequence = step.contentText
                stepDesc = step.description
                stepIndex = step.stepIndex
            } else {
                stepDesc = null
                stepIndex = 0
                stepImage = null
                stepSequence = null
            }
        } else {
            stepDesc = null
            stepIndex = 0
            isReached = false
            notReached = false
            stepImage = null
            stepSequence = null
            markDescription = null
            showTitle = false
        }
        // Bit 0x40 is set above only when the step is not reached, so a reached step never reads
        // hasImage. hasImage is read whatever the 0x6 mask, so a reached-state change alone still
        // shows or hides the image.
        val hasImage = if (dirtyFlags and 0x40L != 0L && step != null) step.hasImage else false
        val bindDirty = 0x7L and dirtyFlags
        // The image only shows on steps that are not reached yet
        val showImage = if (bindDirty != 0L) (if (notReached) hasImage else false) else false
        if (bindDirty != 0L) {
            if (Build.VERSION.SDK_INT >= 4) {
                checkBox.contentDescription = markDescription
            }
            val checkBox = checkBox
            val callback: ItemListener? = mCallback1
            // Reattached on each pass through this branch; the wrapped callback is the
            // ItemListener created in init.
            checkBox.setOnCheckedChangeListener(if (callback == null) null else StepCheckListener(callback))
            // The checkbox is set only when its state differs, so an unchanged state never fires
            // the change listener.
            if (checkBox.isChecked != isReached) {
                // Marks the change as coming from the binding, not from the user
                checkBox.setTag(R.id.step_check_automatic, true)
                checkBox.isChecked = isReached
                // Reset right away, so a later user tap is not taken as coming from the binding.
                checkBox.setTag(R.id.step_check_automatic, false)
            }
            BindingAdapters.setVisible(title, showTitle)
            BindingAdapters.setVisible(image, showImage)
        }
        // Needs bit 1 or 2; a reached-state change alone keeps the current title text, image and
        // description.
        if (dirtyFlags and 0x6L != 0L) {
            TextViewBindingAdapter.setText(title, stepSequence)
            image.setImage(stepImage)
            RecipeTextUtils.setStepText(stepLabel, stepDesc, stepIndex)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Views with ids but no expressions go into slots 5 to 7; slot 7 is the separator passed
         * to the base binding.
         */
        init {
            sViewsWithIds.put(R.id.text_barrier, 5)
            sViewsWithIds.put(R.id.content_check_barrier, 6)
            sViewsWithIds.put(R.id.bottom_separator, 7)
        }
    }

    init {
        checkBox.setTag(null)
        title.setTag(null)
        image.setTag(null)
        (bindings[0] as TouchDelegatingConstraintLayout).setTag(null)
        stepLabel.setTag(null)
        root.setTag(R.id.dataBinding, this)
        mCallback1 = ItemListener(this)
        // Comes after mCallback1 is created, because the full rebind attaches the listener that
        // wraps it.
        invalidateAll()
    }
}
