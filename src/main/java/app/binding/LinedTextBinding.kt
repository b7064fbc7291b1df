/*
 * Binds an AdviceItem to a text view inside a lined rounded-corner container, copying the item's
 * text and turning link handling on or off from its clickable flag. Dirty bits drive the refresh.
 * setVariable marks bit 0x1 and invalidateAll marks 0x2, and executeBindings acts when either is
 * set. Every change to mDirtyFlags happens under the binding's own lock, and requestRebind defers
 * the view work to executeBindings.
 */
package app.binding

import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.recipe.items.AdviceItem
import androidx.databinding.adapters.TextViewBindingAdapter
import com.enki.Enki750g.R
import com.gardenor.food.design.lined.LinedRoundedCornersLinearLayout

class LinedTextBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    objs: Array<Any?>,
) : ItemRecipeAdviceBinding(bindingComponent, view, objs[0] as LinedRoundedCornersLinearLayout?, objs[1] as TextView?) {

    /**
     * mapBindings collects three views, and sViewsWithIds puts the view with id title at index 2.
     * init only casts that view and does not keep it.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds))

    /**
     * Every bit starts set, so hasPendingBindings reports true before the first pass. init then
     * replaces the value with 0x2.
     */
    var mDirtyFlags: Long = -1L

    init {
        objs[2] as TextView?
        container.setTag(null)
        text.setTag(null)
        view.setTag(com.enki.Enki750g.R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val advice = advice
        var itemClickable = false
        var itemText: CharSequence? = null
        // With a null advice, itemText stays null, so the text is cleared and the movement method
        // is removed.
        if (dirtyFlags and 0x3L != 0L && advice != null) {
            itemClickable = advice.isClickable
            itemText = advice.text
        }
        if (dirtyFlags and 0x3L != 0L) {
            TextViewBindingAdapter.setText(this.text, itemText)
            // LinkMovementMethod lets spans in the text react to taps. Setting it to null restores
            // plain, non-interactive text.
            if (itemClickable) {
                this.text.movementMethod = LinkMovementMethod.getInstance()
            } else {
                this.text.movementMethod = null
            }
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        advice = variable as AdviceItem?
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.title, 2)
        }
    }
}
