/*
 * Binds the login screen's views to a LoginViewModel. The email and password fields mirror the
 * view model's flows in both directions, state flows drive the sign-in button, progress indicator
 * and field enablement, and click and editor-action listeners call back into the view model.
 * setViewModel, invalidateAll and onFieldChange record changes as bits in mDirtyFlags under a lock
 * and request a rebind. executeBindings then snapshots and clears those bits and updates only the
 * view groups whose masks overlap them. The included toolbar binding is invalidated, given the
 * lifecycle owner and view model, and executed alongside this one.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import app.adapters.emitUnitInViewModel
import app.auth.login.loginWithFacebookCoroutine
import app.auth.login.loginWithGoogleCoroutine
import app.auth.login.openRegisterCoroutine
import app.ui.ext.SearchEditorActionListener
import app.ui.ext.setConstraintAnchor
import app.ui.ext.setEnabledIfChanged
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.EventListener2
import app.ui.listeners2.EventListener2.EventCallback
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.IndexedClickListener.IndexedClickCallback
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.design.UnderlinedTextView
import kotlinx.coroutines.launch
import androidx.databinding.adapters.TextViewBindingAdapter.getTextString
import androidx.databinding.adapters.TextViewBindingAdapter.setText
import androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher

// The views are mapped before the superclass is constructed, so they are passed in through this constructor.
class LoginFragmentBinding2 private constructor(component: DataBindingComponent?, view: View, bindings: Array<out Any?>) : LoginFragmentBinding(
    component,
    view,
    bindings[8] as Button,
    bindings[11] as UnderlinedTextView,
    bindings[7] as Button,
    bindings[14] as UnderlinedTextView,
    bindings[12] as Button,
    bindings[9] as TextInputEditText,
    bindings[3] as ImageView,
    bindings[0] as CoordinatorLayout,
    bindings[10] as TextInputEditText,
    bindings[6] as TextView,
    bindings[5] as TextView,
    bindings[2] as TextView,
    bindings[4] as TextView
), EventCallback, IndexedClickCallback {

    /**
     * Public entry point: mapBindings walks the view tree into a 20-slot array, using sIncludes
     * and sViewsWithIds to place the included toolbar and the id-only views, and the private
     * constructor then picks the typed views out of that array.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 20, sIncludes, sViewsWithIds))

    companion object {
        // The root layout at slot 0 includes login_toolbar, whose binding lands in slot 15; init
        // reads it back from there.
        private val sIncludes = ViewDataBinding.IncludedLayouts(20).apply { setIncludes(0, arrayOf("login_toolbar"), intArrayOf(15), intArrayOf(R.layout.login_toolbar)) }
        // Views found only by id take slots 16 to 19; this class reads none of these slots.
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.login_root, 16)
            put(R.id.separator_text, 17)
            put(R.id.email_field, 18)
            put(R.id.password_field, 19)
        }
    }

    /**
     * Setting the flags to exactly 0x20 still reaches every block of executeBindings, since each
     * mask there includes 0x20; e.g. 0x20 and 0x31 gives 0x20, so the email text is rewritten.
     * Only 0x20 also triggers the listener setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32L
        }
        mLoginToolbar.invalidateAll()
        requestRebind()
    }

    /**
     * Registered as the email field's text watcher in executeBindings, so typed text flows back
     * into the view model.
     */
    val mEmailCallback: InverseBindingListener = EmailChangeListener()

    val mPasswordCallback: InverseBindingListener = PasswordChangeListener()

    /**
     * Pending-change bits: 0x1 email flow, 0x2 local field 1, 0x4 password flow, 0x8 local field
     * 3, 0x10 view model replaced, 0x20 full rebind. The -1 start value is overwritten by
     * invalidateAll in init, which runs after this initializer.
     */
    var mDirtyFlags = -0x1L

    val mLoginToolbar: LoginToolbarBinding

    val mSpacer: Space

    val mProgress: CircularProgressIndicator

    val mCallback3: EventListener2

    val mCallback4: IndexedClickListener

    val mCallback1: IndexedClickListener

    val mCallback5: IndexedClickListener

    val mCallback6: IndexedClickListener

    val mCallback2: IndexedClickListener

    /**
     * Each view's tag is cleared and the root is tagged with this binding. The numbers given to
     * the listeners are the values onItemClick switches on, and listener 3 is handed to the
     * password field's editor-action listener. invalidateAll comes last, after all listeners
     * exist, so the first executeBindings can attach them.
     */
    init {
        mLoginToolbar = bindings[15] as LoginToolbarBinding
        setContainedBinding(mLoginToolbar)
        mSpacer = bindings[1] as Space
        mSpacer.setTag(null)
        mProgress = bindings[13] as CircularProgressIndicator
        mProgress.setTag(null)
        facebookButton.setTag(null)
        accountButton.setTag(null)
        googleButton.setTag(null)
        registerButton.setTag(null)
        signInButton.setTag(null)
        emailField.setTag(null)
        accountIcon.setTag(null)
        subtitleText.setTag(null)
        passwordField.setTag(null)
        accountLabel.setTag(null)
        tdgLabel.setTag(null)
        titleText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        mCallback3 = EventListener2(this, 3)
        mCallback4 = IndexedClickListener(this, 4)
        mCallback1 = IndexedClickListener(this, 1)
        mCallback5 = IndexedClickListener(this, 5)
        mCallback6 = IndexedClickListener(this, 6)
        mCallback2 = IndexedClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Pending work in the included toolbar counts too, so a rebind is reported while only the
     * toolbar is dirty.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (mLoginToolbar.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Forwarded so the toolbar binding observes with the same lifecycle owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        mLoginToolbar.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Local field ids are the slots passed to updateStateFlowRegistration in executeBindings. Only
     * fieldId 0 marks anything dirty, and true is returned only then. Slot 1 is registered for
     * canConnect and slot 3 for loading, so the bits set for them (0x2 and 0x8) are the ones
     * executeBindings reads for sign-in enablement and for the loading state.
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
            1 -> return onChangeViewModelLoading(fieldId)
            2 -> return onChangeViewModelPasswordFlow(fieldId)
            3 -> return onChangeViewModelCanConnect(fieldId)
        }
        return false
    }

    /**
     * Reached for local field 1, which executeBindings registers for canConnect, so bit 0x2
     * refreshes the sign-in button's enabled state.
     */
    fun onChangeViewModelLoading(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x4 makes executeBindings re-read passwordFlow and rewrite the password text.
     */
    fun onChangeViewModelPasswordFlow(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field 3, which executeBindings registers for loading, so bit 0x8 refreshes
     * the loading-dependent views.
     */
    fun onChangeViewModelCanConnect(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * variableId is not checked: any variable is cast and stored as the view model.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as LoginViewModel?)
        return true
    }

    /**
     * Bit 0x10 re-reads every view model property and re-registers all four flows, since every
     * mask in executeBindings includes 0x10.
     */
    override fun setViewModel(viewModel: LoginViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Flags are copied and cleared under the lock, so changes that arrive while views are being
     * updated set fresh bits and cause another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        var viewModelIsTdgLogin = false
        var viewModelTitle: String? = null
        var viewModelHasTitle = false
        var viewModelIsAccountIconLogin = false
        var labeledByCenter = 0
        var flowString: String? = null
        var flowBoolean = false
        var emailFlowValue: String? = null
        var flowBoolean2 = false
        var stringSignInButtonAndroidR1SignInConnexionButton: String? = null
        var flowBooleanLabelButton: Boolean = false
        // 0x3f covers every change bit. Each inner mask is one bit plus 0x10 and 0x20, so a new
        // view model or a full rebind refreshes everything.
        if (dirtyFlags and 0x3fL != 0L) {
            if (dirtyFlags and 0x30L != 0L) {
                if (viewModel != null) {
                    viewModelIsTdgLogin = viewModel.isTdgLogin
                    viewModelTitle = viewModel.title
                    viewModelHasTitle = viewModel.hasTitle
                    viewModelIsAccountIconLogin = viewModel.isAccountIconLogin
                }
                if (dirtyFlags and 0x30L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelIsAccountIconLogin) 0x80L else 0x40L)
                }
                // The Google button is anchored to the subtitle view id in account-icon mode and
                // to the title id otherwise.
                labeledByCenter = if (viewModelIsAccountIconLogin) R.id.subtitle_club_750 else R.id.title
            }
            if (dirtyFlags and 0x31L != 0L) {
                // With no view model the flow is null, so the registration is updated with null
                // and emailFlowValue stays null.
                val emailFieldViewModelEmailFlow = viewModel?.emailFlow
                // The observer is registered again under id 0 whenever the view model changes, so
                // edits to the new flow reach onFieldChange as local field 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, emailFieldViewModelEmailFlow)
                emailFlowValue = emailFieldViewModelEmailFlow?.value
            }
            if (dirtyFlags and 0x32L != 0L) {
                val viewModelCanConnect = viewModel?.canConnect
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelCanConnect)
                // safeUnbox turns a missing value into false, so with no view model the sign-in
                // button ends up disabled.
                flowBoolean = safeUnbox(viewModelCanConnect?.value)
            }
            if (dirtyFlags and 0x34L != 0L) {
                val viewModelPasswordFlow = viewModel?.passwordFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelPasswordFlow)
                flowString = viewModelPasswordFlow?.value
            }
            if (dirtyFlags and 0x38L != 0L) {
                val viewModelLoading = viewModel?.loading
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelLoading)
                flowBoolean2 = safeUnbox(viewModelLoading?.value)
                if (dirtyFlags and 0x38L != 0L) {
                    dirtyFlags = dirtyFlags or (if (flowBoolean2) 0x200L else 0x100L)
                }
                // While loading, the button text is null and labelButton is false; e.g. loading
                // true disables the email and password fields, makes sign-in unclickable and shows
                // the progress indicator.
                flowBooleanLabelButton = !flowBoolean2
                stringSignInButtonAndroidR1SignInConnexionButton = if (!flowBoolean2) signInButton.getResources().getString(R.string.sign_in_connexion_button) else null
            }
        }
        val labelButton = flowBooleanLabelButton
        // Listeners are attached only when bit 0x20 is set, which happens through invalidateAll,
        // first from init.
        if ((dirtyFlags and 0x20L) != 0L) {
            facebookButton.setOnClickListener(mCallback2)
            accountButton.setOnClickListener(mCallback4)
            googleButton.setOnClickListener(mCallback1)
            registerButton.setOnClickListener(mCallback6)
            setTextWatcher(emailField, null, null, null, this.mEmailCallback)
            passwordField.setOnEditorActionListener(SearchEditorActionListener(mCallback3))
            setTextWatcher(passwordField, null, null, null, this.mPasswordCallback)
        }
        if ((dirtyFlags and 0x30L) != 0L) {
            googleButton.setConstraintAnchor(labeledByCenter)
            accountIcon.setVisibleIfChanged(viewModelIsAccountIconLogin)
            mLoginToolbar.toolbarIcon.setVisibleIfChanged(viewModelIsAccountIconLogin)
            // The toolbar gets the same view model and icon visibility; its own bindings run in
            // executeBindingsOn at the end.
            mLoginToolbar.setViewModel(viewModel)
            mSpacer.setVisibleIfChanged(viewModelIsAccountIconLogin)
            accountLabel.setVisibleIfChanged(viewModelIsAccountIconLogin)
            tdgLabel.setVisibleIfChanged(viewModelIsTdgLogin)
            setText(titleText, viewModelTitle)
            titleText.setVisibleIfChanged(viewModelHasTitle)
            subtitleText.setVisibleIfChanged(viewModelIsAccountIconLogin)
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            signInButton.setEnabledIfChanged(flowBoolean)
        }
        if ((dirtyFlags and 0x38L) != 0L) {
            setText(signInButton, stringSignInButtonAndroidR1SignInConnexionButton)
            signInButton.setOnClickListener(mCallback5)
            signInButton.setClickable(labelButton)
            emailField.setEnabledIfChanged(labelButton)
            mProgress.setVisibleIfChanged(flowBoolean2)
            passwordField.setEnabledIfChanged(labelButton)
        }
        if ((dirtyFlags and 0x31L) != 0L) {
            setText(emailField, emailFlowValue)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            setText(passwordField, flowString)
        }
        executeBindingsOn(mLoginToolbar)
    }

    /**
     * Google, Facebook and the account button do nothing while loading is true. Sign-in and
     * register skip that check, though the sign-in button is made unclickable while loading.
     */
    override fun onItemClick(view: Int) {
        when (view) {
            1 -> {
                val viewModel = mViewModel
                if (viewModel != null && !viewModel.loading.value) {
                    viewModel.viewModelScope.launch { loginWithGoogleCoroutine(viewModel) }
                }
            }
            2 -> {
                val viewModel = mViewModel
                if (viewModel != null && !viewModel.loading.value) {
                    viewModel.viewModelScope.launch { loginWithFacebookCoroutine(viewModel) }
                }
            }
            4 -> {
                val viewModel = mViewModel
                if (viewModel != null && !viewModel.loading.value) {
                    viewModel.loginEvents.emitUnitInViewModel(viewModel)
                }
            }
            5 -> {
                val vm = mViewModel
                vm?.signIn()
            }
            6 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.viewModelScope.launch { openRegisterCoroutine(viewModel) }
                }
            }
        }
    }

    /**
     * Reached from the password field's editor action: a cancel event is emitted first, and
     * sign-in runs only if the current email and password pass isValidCredentials.
     */
    override fun onEvent() {
        val viewModel = mViewModel
        if (viewModel != null) {
            viewModel.cancelEvents.emitUnitInViewModel(viewModel)
            if (LoginViewModel.isValidCredentials(viewModel.emailFlow.value, viewModel.passwordFlow.value)) {
                viewModel.signIn()
            }
        }
    }

    /**
     * Copies the field text into emailFlow on each change the text watcher reports; nothing is
     * stored while no view model is set.
     */
    private inner class EmailChangeListener : InverseBindingListener {
        override fun onChange() {
            val emailFieldString = getTextString(emailField)
            val viewModel: LoginViewModel? = this@LoginFragmentBinding2.mViewModel
            if (viewModel != null) {
                val emailFlow = viewModel.emailFlow
                if (emailFlow != null) {
                    emailFlow.value = emailFieldString
                }
            }
        }
    }

    /**
     * Same as the email listener, but writes into passwordFlow.
     */
    private inner class PasswordChangeListener : InverseBindingListener {
        override fun onChange() {
            val passwordFieldString = getTextString(passwordField)
            val viewModel: LoginViewModel? = this@LoginFragmentBinding2.mViewModel
            if (viewModel != null) {
                val passwordFlow = viewModel.passwordFlow
                if (passwordFlow != null) {
                    passwordFlow.value = passwordFieldString
                }
            }
        }
    }

}
