/*
 * Connects a home toolbar's menu to a HomeRecipesBaseListViewModel. executeBindings installs the
 * menu listener only on full invalidation (bit 0x2). onMenuItemSelected reads the current view
 * model when the menu item is clicked, so setting a new view model (bit 0x1) changes no view and
 * still takes effect.
 */
package app.binding

import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adapters.emitUnitInViewModel
import app.home.recipes.HomeRecipesBaseListViewModel
import app.ui.listeners2.ToolbarMenuListener
import com.enki.Enki750g.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class ToolbarBinding private constructor(
  component: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : HomeToolbarBinding(component, root, bindings[1] as MaterialToolbar), ToolbarMenuListener.ToolbarMenuCallback {
    constructor(component: DataBindingComponent?, root: View) : this(component, root,
            ViewDataBinding.mapBindings(component, root, 2, null, null))

    var dirtyFlags: Long = -1

    val menuItemClickListener: ToolbarMenuListener

    override fun setVariable(variableId: Int, variableName: Any?): Boolean
    {
        // Every variableId is taken as the view model; another type makes the cast throw.
        setViewModel(variableName as HomeRecipesBaseListViewModel?)

        return true
    }


    override fun setViewModel(viewModel: HomeRecipesBaseListViewModel?)
    {
        this.viewModel = viewModel
        synchronized(this)
        {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean
    {
        synchronized(this)
        {
            return dirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, inputCheckBox: Any?, fieldId: Int): Boolean
    {
        // No observables are registered, so field changes never dirty this binding.
        return false
    }

    override fun executeBindings()
    {
        val dirtyFlagsLocal: Long
        synchronized(this)
        {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        if (dirtyFlagsLocal and 0x2L != 0L)
        {
            this.toolbar.setOnMenuItemClickListener(this.menuItemClickListener)
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean
    {
        val viewModelLocal: HomeRecipesBaseListViewModel? = viewModel
        // Returns true only for the account item with a view model set, after emitting on
        // feedbackEvents; every other case returns false.
        return if (viewModelLocal == null) false
        else if (item.itemId == R.id.account)
        {
            viewModelLocal.feedbackEvents.emitUnitInViewModel(viewModelLocal)
            true
        } else false
    }

    init
    {
        // The listener must exist before invalidateAll, because the first executeBindings installs
        // it on the toolbar.
        this.menuItemClickListener = ToolbarMenuListener(this)
        (bindings[0] as AppBarLayout).setTag(null)
        toolbar.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }
}
