/*
 * Binds a LoginViewModel to a toolbar layout. The app bar's visibility follows the view model's
 * isAccountIconLogin, a tap on the toolbar icon emits iconClicked, and choosing the settings menu
 * item emits settingsClicked. Bit 0x1 marks a new view model and 0x2 a full invalidation;
 * setViewModel sets its bit and requests a rebind, and executeBindings clears the flags and
 * applies them. No observables are registered, so onFieldChange always returns false.
 */
package app.binding

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.ToolbarMenuListener
import app.ui.ext.setVisibleIfChanged
import app.adapters.emitUnitInViewModel
import com.enki.Enki750g.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.gardenor.food.auth.login.LoginViewModel

@Suppress("RedundantVisibilityModifier", "unused")
class LoginToolbarBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : LoginToolbarBinding(
    bindingComponent,
    view,
    bindings[1] as MaterialToolbar,
    bindings[2] as ImageView
), IndexedClickListener.IndexedClickCallback, ToolbarMenuListener.ToolbarMenuCallback {
    /**
     * Index 0 of the mapped array is the app bar, 1 is the toolbar and 2 is the icon.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null)
    )

    @JvmField
    val menuListener = ToolbarMenuListener(this)
    @JvmField
    val avatarListener = IndexedClickListener(this, 2)
    /**
     * Replaced by 0x2 when invalidateAll runs in the init block.
     */
    @JvmField
    var dirtyFlags = -1L
    @JvmField
    val appBar: AppBarLayout
    init {
        this.appBar = bindings[0] as AppBarLayout
        this.appBar.setTag(null)
        this.toolbarIcon.setTag(null)
        this.toolbar.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    public override fun invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L
        }
        this.requestRebind()
    }

    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        return false
    }

    /**
     * variableId is not checked, and a value that is not a LoginViewModel makes the cast throw.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        setViewModel(variable as LoginViewModel?)
        return true
    }

    public override fun setViewModel(viewModel: LoginViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
        }
        // 2 is the id of the binding variable
        this.notifyPropertyChanged(2)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var viewModelIsAccountIconLogin = false
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = mViewModel
        // isAccountIconLogin is read as a plain value with no registration. A later change to it
        // shows only after the next setViewModel or invalidateAll, and a null view model gives
        // false.
        if ((dirtyFlags and 0x3L) != 0L) {
            if (viewModel != null) {
                viewModelIsAccountIconLogin = viewModel.isAccountIconLogin
            }
            appBar.setVisibleIfChanged(viewModelIsAccountIconLogin)
        }
        // Listeners are attached only on a full invalidation; both handlers read mViewModel when
        // they fire.
        if ((dirtyFlags and 0x2L) != 0L) {
            this.toolbarIcon.setOnClickListener(this.avatarListener)
            this.toolbar.setOnMenuItemClickListener(this.menuListener)
        }
    }

    /**
     * caseindex is ignored, so any index, including avatarListener's 2, emits iconClicked. Nothing
     * happens while the view model is null.
     */
    public override fun onItemClick(caseindex: Int) {
        // localize variables for thread safety
        val viewModel = mViewModel
        if (viewModel != null) {
            viewModel.iconClicked.emitUnitInViewModel(viewModel)
        }
    }

    /**
     * Returns true only when a view model is set and the item id is R.id.settings. A null menu
     * item or any other id returns false.
     */
    public override fun onMenuItemSelected(menuItem: MenuItem?): Boolean {
        var result = false
        // localize variables for thread safety
        val viewModel = mViewModel
        if (viewModel != null) {
            result = if (menuItem?.itemId == R.id.settings) {
                viewModel.settingsClicked.emitUnitInViewModel(viewModel)
                true
            } else false
        }
        return result
    }
}
