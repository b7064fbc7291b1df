/*
 * Shows the label of the selected recipe section as a title, reading it from a state flow on a
 * RecipeSectionState. The flow is registered at local field id 0, so each emission reaches
 * onFieldChange, marks bit 0x1 and triggers a rebind. setVariable marks 0x2 and invalidateAll
 * marks 0x4, and executeBindings treats all three bits alike.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.recipe.items.RecipeSectionState
import com.enki.Enki750g.R
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class RecipeTitleBinding(bindingComponent: DataBindingComponent?, view: View) :
    RecipeToolTitleBinding(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0] as TextView?) {
    var mDirtyFlags: Long = -1L

    init {
        titleView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * The flags are copied and cleared under the lock. A change that arrives during the pass sets
     * a fresh bit for the next pass instead of being lost.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        var viewModelSelectedSectionGetValue: RecipeViewModel.Tab? = null
        // Re-registering on every pass keeps local id 0 tied to the current view model's flow,
        // including after setVariable swaps the model.
        if (dirtyFlags and 0x7L != 0L) {
            val viewModelSelectedSection = viewModel?.selectedSection
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelectedSection)
            viewModelSelectedSectionGetValue = viewModelSelectedSection?.value
        }
        if (dirtyFlags and 0x7L != 0L) {
            // A null view model or a null selection clears the title. Otherwise the tab's labelRes
            // string resource is shown.
            if (viewModelSelectedSectionGetValue == null) {
                this.titleView.text = null
            } else {
                this.titleView.setText(viewModelSelectedSectionGetValue.labelRes)
            }
        }
    }

    /**
     * Only field id 0 marks bit 0x1 and returns true, which asks the runtime for a rebind. Any
     * other id is ignored.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                obj as MutableStateFlow<*>?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                return changed
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        viewModel = variable as RecipeSectionState?
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }
}
