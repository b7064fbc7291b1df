/*
 * Wires a share button to a RecipeHolder. A tap launches shareRecipeCoroutine for the holder's
 * recipe inside the holder's view model scope. The click listener is attached only during the pass
 * that invalidateAll (bit 0x2) starts, and init requests that pass. setVariable only stores the
 * holder and marks bit 0x1, because the listener reads the current holder when it is clicked.
 */
package app.binding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.recipe.items.RecipeHolder
import app.recipe.shareRecipeCoroutine
import app.ui.listeners2.IndexedClickListener
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import kotlinx.coroutines.launch

class RecipeActionBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemRecipeShareBinding(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0] as Button?),
    IndexedClickListener.IndexedClickCallback {
    var mDirtyFlags: Long = -1L

    // listener
    val clickListener: IndexedClickListener

    init {
        shareButton.setTag(null)
        root.setTag(R.id.dataBinding, this)
        clickListener = IndexedClickListener(this, 1)
        invalidateAll()
    }

    /**
     * A tap before any holder is set does nothing. The recipe is read before launch, so the
     * coroutine shares the recipe that was held at tap time.
     */
    override fun onItemClick(position: Int) {
        val viewModel = viewModel
        if (viewModel != null) {
            val viewModelViewModel = viewModel.viewModel
            val viewModelRecipe = viewModel.recipe
            viewModelViewModel.viewModelScope.launch {
                viewModelViewModel.shareRecipeCoroutine(viewModelRecipe)
            }
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        viewModel = variable as RecipeHolder?
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Bit 0x1 alone changes nothing visible here, so later setVariable calls skip reassigning
        // the listener.
        if (dirtyFlags and 0x2L != 0L) {
            this.shareButton.setOnClickListener(clickListener)
        }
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
}
