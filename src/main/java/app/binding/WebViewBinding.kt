/*
 * Loads the settings view model's URL into a web view under a toolbar. The page loads when a view
 * model is set (bit 0) or on a full rebind (bit 1). No flows are observed, so nothing else
 * triggers a reload.
 */
package app.binding

import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.settings.SettingsViewModel2
import com.enki.Enki750g.R
import com.google.android.material.appbar.MaterialToolbar

class WebViewBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    bindings: Array<Any?>
) :
    SettingsWebviewBinding(bindingComponent, root, bindings[0] as CoordinatorLayout,
        bindings[2] as MaterialToolbar,
        bindings[1] as WebView) {
    // Bit 0: viewModel variable, bit 1: full rebind
    @JvmField
    var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds)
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
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Always false, because no observable is registered with this binding.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Accepts any variable id; the value must be a SettingsViewModel2 or null, or the cast throws.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as SettingsViewModel2?)
        return true
    }

    override fun setViewModel(viewModel: SettingsViewModel2?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0x0L
            flags
        }
        val viewModel: SettingsViewModel2? = mViewModel
        val viewModelDirty = dirtyFlags and 0x3L
        // Mask 0x3 covers both bits, so a view model change and a full rebind both read the URL.
        val url: Uri? = if (viewModelDirty != 0L && viewModel != null) {
            viewModel.url
        } else {
            null
        }
        if (viewModelDirty != 0L) {
            val webView = webView
            // A null URL, or a null view model, leaves the current page loaded. Each new view
            // model reloads its URL, even when the URL is the same.
            if (url != null) {
                webView.loadUrl(url.toString())
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // The toolbar has an id but no expression and goes into slot 2 of the three mapped
            // slots.
            sViewsWithIds.put(R.id.toolbar, 2)
        }
    }

    init {
        coordinatorLayout.setTag(null)
        webView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }
}
