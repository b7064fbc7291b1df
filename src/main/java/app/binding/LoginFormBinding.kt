/*
 * Binds a forgotten-password view model to an email field and a submit button. The email flows
 * both ways: executeBindings writes emailFlow into the field, and a text watcher pushes each edit
 * back into emailFlow. The isEmailValid flow decides whether the button is click-enabled. A click
 * launches sendResetCoroutine in the view model's scope with the current email. Dirty bits select
 * which parts a pass updates; the watcher and click listener are attached only on a full rebind.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.adapters.BindingAdapters
import app.forgottenpassword.sendResetCoroutine
import app.ui.listeners2.IndexedClickListener
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.google.android.material.textfield.TextInputEditText
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.databinding.adapters.TextViewBindingAdapter

class LoginFormBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    bindings: Array<Any?>
) :
    ForgottenPasswordBinding(bindingComponent, root, bindings[1] as TextInputEditText),
    IndexedClickListener.IndexedClickCallback {
    // Writes the edited text back to the view model's email
    @JvmField
    val emailFieldAttrChanged: InverseBindingListener = object : InverseBindingListener {
        // Nothing is written when no view model is set. TextViewBindingAdapter.setText skips text
        // that has not changed, which stops this round trip from looping.
        override fun onChange() {
            val textToSet = TextViewBindingAdapter.getTextString(emailInput)
            val viewModel: ForgottenPasswordViewModel? = mViewModel
            if (viewModel != null) {
                viewModel.emailFlow.value = textToSet
            }
        }
    }

    // Bit 0: email flow, bit 1: submit enabled flow, bit 2: viewModel variable, bit 3: full rebind
    @JvmField
    var mDirtyFlags: Long = -1

    @JvmField
    val mboundView2: Button

    @JvmField
    val mCallback1: IndexedClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds)
    )

    /**
     * Handles the isEmailValid flow, which is registered under local id 1.
     */
    fun onChangeViewModelSubmitClickEnabled(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Local id 0 is emailFlow and local id 1 is isEmailValid; any other id is ignored.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            return onChangeViewModelSubmitClickEnabled(fieldId)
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
     * Accepts any variable id; the value must be a ForgottenPasswordViewModel or null, or the cast
     * throws.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as ForgottenPasswordViewModel?)
        return true
    }

    override fun setViewModel(viewModel: ForgottenPasswordViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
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
        val viewModel: ForgottenPasswordViewModel? = mViewModel
        var submitClickEnabled = false
        var viewModelEmail: String? = null
        if (0xfL and dirtyFlags != 0L) {
            // Mask 0xd covers the email flow, the view model and a full rebind, so an isEmailValid
            // change alone (0x2) leaves the field text untouched.
            if (dirtyFlags and 0xdL != 0L) {
                val emailViewModelEmail: MutableStateFlow<String?>? = if (viewModel != null) {
                    viewModel.emailFlow
                } else {
                    null
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, emailViewModelEmail)
                viewModelEmail = if (emailViewModelEmail != null) {
                    emailViewModelEmail.value
                } else {
                    null
                }
            } else {
                viewModelEmail = null
            }
            if (dirtyFlags and 0xeL != 0L) {
                val viewModelSubmitClickEnabled: StateFlow<Boolean>? = if (viewModel != null) {
                    viewModel.isEmailValid
                } else {
                    null
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSubmitClickEnabled)
                // A missing view model or a null value unboxes to false, which leaves the button
                // not click-enabled.
                submitClickEnabled = ViewDataBinding.safeUnbox(viewModelSubmitClickEnabled?.value)
            }
        }
        if (0xdL and dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(emailInput, viewModelEmail)
        }
        // Bit 3 is set only by invalidateAll, so the watcher and listener are attached once for
        // each full rebind, not on each flow change.
        if (0x8L and dirtyFlags != 0L) {
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailFieldAttrChanged)
            mboundView2.setOnClickListener(mCallback1)
        }
        if (dirtyFlags and 0xeL != 0L) {
            BindingAdapters.setClickEnabled(mboundView2, submitClickEnabled)
        }
    }

    /**
     * The source id is ignored because there is only one callback. No request starts without a
     * view model or while the email is null.
     */
    override fun onItemClick(sourceId: Int) {
        val viewModel: ForgottenPasswordViewModel? = mViewModel
        if (viewModel != null) {
            val value: String? = viewModel.emailFlow.value
            if (value != null) {
                viewModel.viewModelScope.launch { sendResetCoroutine(viewModel, value) }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // The email field has an id but no expression, so mapBindings puts it in slot 3.
            sViewsWithIds.put(R.id.email_field, 3)
        }
    }

    init {
        emailInput.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        mboundView2 = bindings[2] as Button
        mboundView2.setTag(null)
        root.setTag(R.id.dataBinding, this)
        mCallback1 = IndexedClickListener(this, 1)
        // Runs last, because the full rebind attaches mCallback1 and the text watcher.
        invalidateAll()
    }
}
