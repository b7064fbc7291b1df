/*
 * Shows the result count from a CountHeaderItem as a pluralised string in a single TextView,
 * updating when the item is replaced or its count flow emits. setVariable, onFieldChange and
 * invalidateAll record bits in mDirtyFlags, and executeBindings snapshots and clears them and then
 * rewrites the text.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import com.enki.Enki750g.R
import search.CountHeaderItem

// The views are mapped before the superclass is constructed, so they are passed in through this constructor.
class SearchResultsBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<out Any?>) : HeadersSearchResultCountBinding(view, component) {

    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null))

    /**
     * 0x4 marks a full rebind; with 0x1 (count flow changed) and 0x2 (item replaced) it makes up
     * the 0x7 mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    var mDirtyFlags = -0x1L

    val mResultsText: TextView

    init {
        mResultsText = bindings[0] as TextView
        mResultsText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Only the count flow, registered at slot 0, marks the text dirty, and only for fieldId 0.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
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
        }
        return false
    }

    /**
     * variableId is not checked; any variable is stored as the count item.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.mCountItem = variable as CountHeaderItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    /**
     * With a null item or value, safeUnbox gives 0, so the zero plural form is shown. The count
     * both picks the plural form and is passed as the format argument; e.g. 3 selects the form for
     * 3 and is formatted into it.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val countItem = mCountItem
        var countItemCount = 0
        if (dirtyFlags and 0x7L != 0L) {
            val countItemCountFlow = countItem?.count
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, countItemCountFlow)
            countItemCount = safeUnbox(countItemCountFlow?.value)
        }
        if (dirtyFlags and 0x7L != 0L) {
            mResultsText.setText(mResultsText.getResources().getQuantityString(R.plurals.search_results_number, countItemCount, countItemCount))
        }
    }

}
