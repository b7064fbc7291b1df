/*
 * Keeps the registration form's views and a RegisterViewModel in step in both directions. Each of
 * thirteen model StateFlows is registered under a local id from 0 to 12. A change to one arrives
 * through onFieldChange, which sets that id's bit in dirtyFlags. The next executeBindings pass
 * reads only the flows whose bit is set, or all of them when the new-model bit 0x2000 or the
 * full-bind bit 0x4000 is set, and pushes their values into the views. Going the other way, text
 * watchers and checkbox listeners write user input back into the model's flows, while clicks, the
 * keyboard action and link taps start registration, capture or a link event on the model.
 */
package app.binding

import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.factory.ImageSource
import app.ui.ext.SearchEditorActionListener
import app.ui.ext.setEnabledIfChanged
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.EventListener2
import app.ui.listeners2.IndexSelectListener
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.VerifiableInputListener
import app.register.register
import app.util2.SharedUtils
import com.enki.Enki750g.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.gardenor.food.auth.VerifiableTextInputEditText
import com.gardenor.food.auth.register.RegisterViewModel
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.UnderlinedTextView
import com.gardenor.food.design.link.LinkedCheckBox
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Receives the views found by mapBindings as one array and hands them to the superclass by fixed
 * index; entries 16 and 17 are cast as nullable because they come from viewsWithIds and may be
 * null for the inflated layout.
 */
class RegisterBinding private constructor (
    f: DataBindingComponent?,
    view: View,
    os: Array<Any?>
): FragmentRegisterBinding(f, view,
    os[1] as DesignImageView,
    os[14] as Button,
    os[4] as TextInputLayout,
    os[5] as VerifiableTextInputEditText,
    os[10] as CheckBox,
    os[13] as CheckBox,
    os[12] as TextView,
    os[3] as TextInputEditText,
    os[16] as TextInputLayout?,
    os[9] as VerifiableTextInputEditText,
    os[6] as TextInputLayout,
    os[7] as VerifiableTextInputEditText,
    os[8] as TextInputLayout,
    os[0] as ScrollView,
    os[17] as View?,
    os[11] as LinkedCheckBox
), EventListener2.EventCallback, IndexedClickListener.IndexedClickCallback, VerifiableInputListener.VerifiableInputCallback, IndexSelectListener.IndexSelectCallback {

    /**
     * mapBindings walks the view tree into an 18-slot array, one more than the highest index read
     * from it (17).
     */
    constructor(f: DataBindingComponent?, view: View) :
        this(f, view, ViewDataBinding.mapBindings(f, view, 18, null, viewsWithIds))

    /**
     * Bit set of pending work: bits 0 to 12 mark one model flow each, 0x2000 a new view model,
     * 0x4000 a full bind. It is read and written only under synchronized(this), and the starting
     * -1 is replaced by invalidateAll in init.
     */
    var dirtyFlags: Long = -1
    /**
     * Taken from the same array by index, like the superclass views, but held as fields of this
     * class.
     */
    val progressIndicator: CircularProgressIndicator = os[15] as CircularProgressIndicator
    val linkTextView: UnderlinedTextView = os[2] as UnderlinedTextView
    /**
     * Each listener is built with this binding and a number; onItemClick handles 1, 2 and 8, which
     * are the numbers given to the three IndexedClickListener fields below.
     */
    val editorActionListener = EventListener2(this, 5)
    val backClickListener = IndexedClickListener(this, 8)
    val emailVerifyListener = VerifiableInputListener(this, 6)
    val avatarClickListener = IndexedClickListener(this, 1)
    val linkClickListener = IndexSelectListener(this, 7)
    val passwordVerifyListener = VerifiableInputListener(this, 3)
    val termsClickListener = IndexedClickListener(this, 2)
    val nicknameVerifyListener = VerifiableInputListener(this, 4)

    /**
     * Clears the tags used to find the views, then stores this binding on the root under
     * R.id.dataBinding so it can be looked up from the view; invalidateAll comes last so the first
     * pass binds everything.
     */
    init {
        this.logo.setTag(null)
        this.submitButton.setTag(null)
        this.emailLayout.setTag(null)
        this.emailInput.setTag(null)
        this.progressIndicator.setTag(null)
        this.linkTextView.setTag(null)
        this.termsCheckBox.setTag(null)
        this.newsletterCheckBox.setTag(null)
        this.errorText.setTag(null)
        this.nameInput.setTag(null)
        this.confirmPasswordLayout.setTag(null)
        this.confirmPasswordInput.setTag(null)
        this.passwordLayout.setTag(null)
        this.passwordInput.setTag(null)
        this.scrollView.setTag(null)
        this.privacyCheckBox.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Snapshot-and-clear under the lock means a flow change landing while this runs sets fresh
     * bits and is applied on a later pass instead of being lost.
     */
    override fun executeBindings() {
        var l: Long
        synchronized(this) {
            l = dirtyFlags
            dirtyFlags = 0
        }
        val model: RegisterViewModel? = this.viewModel
        val emailError: Int
        val canValidate: Boolean
        val loading: Boolean
        val signUpText: String?
        val fieldsEnabled: Boolean
        val avatarState: ImageSource<*>?
        val termsAccepted: Boolean
        val email: String?
        val password: String?
        val minimalAgeConfirmed: Boolean
        val passwordError: Int
        val newsletterAccepted: Boolean
        val signUpEnabled: Boolean
        val passwordConfirmation: String?
        val passwordConfirmationError: Int
        val nickname: String?

        if (l and 0x7fffL != 0L) {
            // Each flow is read when its own bit or either bit of 0x6000 is set. Example: a new
            // email sets only bit 4, so l = 0x4, only the 0x6004 branch reads, and only
            // emailInput's text is set below. updateStateFlowRegistration ties the flow to local
            // id 0, which is how later changes reach onFieldChange(0, ...); safeUnbox turns a null
            // value into false.
            if (l and 0x6001L != 0L) {
                val flow = model?.termsAccepted
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
                termsAccepted = ViewDataBinding.safeUnbox(flow?.value)
            } else {
                termsAccepted = false
            }
            if (l and 0x6002L != 0L) {
                val flow = model?.emailError
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow)
                emailError = ViewDataBinding.safeUnbox(flow?.value)
            } else {
                emailError = 0
            }
            if (l and 0x6004L != 0L) {
                val flow = model?.email
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow)
                email = flow?.value
            } else {
                email = null
            }
            // minimalAgeRequired is a plain property, not a flow, so nothing observes it: it is
            // re-read only on a full bind or a new model, and its result drives termsCheckBox
            // visibility.
            canValidate = if (l and 0x6000L != 0L && model != null) model.minimalAgeRequired else false
            if (l and 0x6008L != 0L) {
                val flow = model?.password
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow)
                password = flow?.value
            } else {
                password = null
            }
            // While loading, the button text is null and every field is disabled; otherwise the
            // text comes from resources and fields are enabled. Example: loading true gives
            // signUpText null, fieldsEnabled false and a visible spinner.
            val loadingDirty = l and 0x6010L
            if (loadingDirty != 0L) {
                val flow = model?.loading
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow)
                loading = ViewDataBinding.safeUnbox(flow?.value)
                if (loadingDirty != 0L) {
                    l = l or if (loading) 65536L else 32768L
                }
                signUpText = if (loading) {
                    null
                } else {
                    this.submitButton.resources.getString(R.string.sign_up_validation_button)
                }
                fieldsEnabled = ViewDataBinding.safeUnbox(!loading)
            } else {
                signUpText = null
                loading = false
                fieldsEnabled = false
            }
            if (l and 0x6020L != 0L) {
                val flow = model?.avatarState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, flow)
                avatarState = flow?.value
            } else {
                avatarState = null
            }
            if (l and 0x6040L != 0L) {
                val flow = model?.minimalAgeConfirmed
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, flow)
                minimalAgeConfirmed = ViewDataBinding.safeUnbox(flow?.value)
            } else {
                minimalAgeConfirmed = false
            }
            if (l and 0x6080L != 0L) {
                val flow = model?.passwordConfirmation
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow)
                passwordConfirmation = flow?.value
            } else {
                passwordConfirmation = null
            }
            // The model's canValidate flow feeds signUpEnabled, which enables the submit button;
            // it is a different value from the local canValidate computed above.
            if (l and 0x6100L != 0L) {
                val flow = model?.canValidate
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, flow)
                signUpEnabled = ViewDataBinding.safeUnbox(flow?.value)
            } else {
                signUpEnabled = false
            }
            if (l and 0x6200L != 0L) {
                val flow = model?.passwordConfirmationError
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, flow)
                passwordConfirmationError = ViewDataBinding.safeUnbox(flow?.value)
            } else {
                passwordConfirmationError = 0
            }
            if (l and 0x6400L != 0L) {
                val flow = model?.passwordError
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, flow)
                passwordError = ViewDataBinding.safeUnbox(flow?.value)
            } else {
                passwordError = 0
            }
            if (l and 0x6800L != 0L) {
                val flow = model?.newsletterAccepted
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, flow)
                newsletterAccepted = ViewDataBinding.safeUnbox(flow?.value)
            } else {
                newsletterAccepted = false
            }
            if (l and 0x7000L != 0L) {
                val flow = model?.nickname
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, flow)
                nickname = flow?.value
            } else {
                nickname = null
            }
        } else {
            nickname = null
            signUpEnabled = false
            passwordConfirmation = null
            email = null
            emailError = 0
            newsletterAccepted = false
            signUpText = null
            avatarState = null
            minimalAgeConfirmed = false
            loading = false
            fieldsEnabled = false
            passwordConfirmationError = 0
            canValidate = false
            password = null
            passwordError = 0
            termsAccepted = false
        }

        // Listeners are attached once, on the full binding requested by invalidateAll()
        if (l and 0x4000L != 0L) {
            this.logo.setOnClickListener(this.avatarClickListener)
            // submitButton's click goes to the listener built with 8, which onItemClick turns into
            // registration.
            this.submitButton.setOnClickListener(this.backClickListener)
            this.emailInput.onVerifyField = this.passwordVerifyListener
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailWatcher)
            this.linkTextView.setOnClickListener(this.termsClickListener)
            CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, null, this.termsCheckedListener)
            CompoundButtonBindingAdapter.setListeners(this.newsletterCheckBox, null, this.newsletterCheckedListener)
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nicknameWatcher)
            // editorActionListener was built with this binding as its callback, so the keyboard
            // action on confirmPasswordInput ends in onEvent.
            this.confirmPasswordInput.setOnEditorActionListener(SearchEditorActionListener(this.editorActionListener))
            this.confirmPasswordInput.onVerifyField = this.emailVerifyListener
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.confirmPasswordWatcher)
            this.passwordInput.onVerifyField = this.nicknameVerifyListener
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordWatcher)
            this.privacyCheckBox.setOnLinkClicked(this.linkClickListener)
            CompoundButtonBindingAdapter.setListeners(this.privacyCheckBox, null, this.marketingCheckedListener)
        }
        // Each apply step uses the same mask as the read step for its value, so a view is touched
        // only when its source was re-read in this pass.
        if (l and 0x6020L != 0L) {
            this.logo.setImage(avatarState)
        }
        if (l and 0x6100L != 0L) {
            this.submitButton.setEnabledIfChanged(signUpEnabled)
        }
        // The single loading flow drives the button text, the spinner and the enabled state of
        // every input together.
        if (l and 0x6010L != 0L) {
            TextViewBindingAdapter.setText(this.submitButton, signUpText)
            this.emailInput.setEnabledIfChanged(fieldsEnabled)
            this.progressIndicator.setVisibleIfChanged(loading)
            this.termsCheckBox.setEnabledIfChanged(fieldsEnabled)
            this.newsletterCheckBox.setEnabledIfChanged(fieldsEnabled)
            this.errorText.setEnabledIfChanged(fieldsEnabled)
            this.nameInput.setEnabledIfChanged(fieldsEnabled)
            this.confirmPasswordInput.setEnabledIfChanged(fieldsEnabled)
            this.passwordInput.setEnabledIfChanged(fieldsEnabled)
            this.privacyCheckBox.setEnabledIfChanged(fieldsEnabled)
        }
        if (l and 0x6002L != 0L) {
            // An error of 0, the default when no model is set, is passed on as is.
            SharedUtils.setErrorResId(this.emailLayout, emailError)
        }
        if (l and 0x6004L != 0L) {
            TextViewBindingAdapter.setText(this.emailInput, email)
        }
        if (l and 0x6040L != 0L) {
            // termsCheckBox shows minimalAgeConfirmed, while its visibility comes from
            // minimalAgeRequired below.
            CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, minimalAgeConfirmed)
        }
        if (l and 0x6000L != 0L) {
            this.termsCheckBox.setVisibleIfChanged(canValidate)
        }
        if (l and 0x6800L != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.newsletterCheckBox, newsletterAccepted)
        }
        if (l and 0x7000L != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, nickname)
        }
        if (l and 0x6200L != 0L)
            SharedUtils.setErrorResId(this.confirmPasswordLayout, passwordConfirmationError)
        if (l and 0x6080L != 0L)
            TextViewBindingAdapter.setText(this.confirmPasswordInput, passwordConfirmation)
        if (l and 0x6400L != 0L)
            SharedUtils.setErrorResId(this.passwordLayout, passwordError)
        if (l and 0x6008L != 0L)
            TextViewBindingAdapter.setText(this.passwordInput, password)
        // privacyCheckBox is the view tied to termsAccepted, both here and in
        // marketingCheckedListener.
        if (l and 0x6001L != 0L)
            CompoundButtonBindingAdapter.setChecked(this.privacyCheckBox, termsAccepted)
    }

    /**
     * Dispatches on the number the click listener was built with: 1 (logo) and 2 (linkTextView)
     * both start the permission check and capture, and 8 (submitButton) starts registration. Any
     * other number, or a null model, does nothing.
     */
    override fun onItemClick(sourceId: Int) {
        when (sourceId) {
            1, 2 -> {
                val model = this.viewModel
                if (model != null) {
                    model.checkPermissionsAndCapture()
                }
            }
            8 -> {
                val model = this.viewModel
                if (model != null) {
                    // register runs in a coroutine on the view model's scope, so the click returns
                    // at once. The coroutine's lifetime follows the view model, not this binding.
                    model.viewModelScope.launch { register(model) }
                }
            }
        }
    }

    /**
     * linkId is a view id rather than a listener number: only R.id.privacy and R.id.terms map to a
     * URL string, and any other id returns before anything is emitted. A null model does nothing.
     */
    override fun onIndexSelected(linkId: Int) {
        val model = this.viewModel
        if (model != null) {
            val context = model.context
            val url: String = when (linkId) {
                R.id.privacy -> context.getString(R.string.cpu_url)
                R.id.terms -> context.getString(R.string.terms_url)
                else -> return
            }
            // The URL string comes from resources and is parsed with no check. Opening it is left
            // to whoever observes imageUriEvents (the fragment opens it in a custom tab).
            model.imageUriEvents.emitInViewModel(model, Uri.parse(url))
        }
    }

    /**
     * The keyboard action on the last field submits as the sign-up button does. It does nothing while no model is set.
     */
    override fun onEvent() {
        val model = this.viewModel
        if (model != null) {
            model.viewModelScope.launch { register(model) }
        }
    }

    /**
     * Called back for flows registered in executeBindings, where localFieldId is the id passed to
     * updateStateFlowRegistration. Only fieldId 0 counts as a change; returning true makes the
     * base class schedule a rebind, while false leaves dirtyFlags as it was. Case 0 sets bit 1
     * inline, and the other cases use the helpers below, which do the same for their own bit.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        return when (localFieldId) {
            0 -> {
                obj as MutableStateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                        changed = true
                    }
                }
                changed
            }
            1 -> {
                obj as MutableStateFlow<*>?
                onEmailErrorChanged(fieldId)
            }
            2 -> {
                obj as MutableStateFlow<*>?
                onEmailChanged(fieldId)
            }
            3 -> {
                obj as MutableStateFlow<*>?
                onPasswordChanged(fieldId)
            }
            4 -> {
                obj as MutableStateFlow<*>?
                onLoadingChanged(fieldId)
            }
            5 -> {
                obj as StateFlow<*>?
                onAvatarStateChanged(fieldId)
            }
            6 -> {
                obj as MutableStateFlow<*>?
                onMinimalAgeConfirmedChanged(fieldId)
            }
            7 -> {
                obj as MutableStateFlow<*>?
                onPasswordConfirmationChanged(fieldId)
            }
            8 -> {
                obj as StateFlow<*>?
                onSignUpEnabledChanged(fieldId)
            }
            9 -> {
                obj as MutableStateFlow<*>?
                onPasswordConfirmationErrorChanged(fieldId)
            }
            10 -> {
                obj as MutableStateFlow<*>?
                onPasswordErrorChanged(fieldId)
            }
            11 -> {
                obj as MutableStateFlow<*>?
                onNewsletterAcceptedChanged(fieldId)
            }
            12 -> {
                obj as MutableStateFlow<*>?
                onNicknameChanged(fieldId)
            }
            else -> false
        }
    }

    /**
     * Each helper below maps one flow to its bit: local id n sets bit 1 shl n (here id 5 gives
     * 0x20), matching the masks tested in executeBindings.
     */
    fun onAvatarStateChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x100 re-reads the canValidate flow, which enables or disables submitButton.
     */
    fun onSignUpEnabledChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100L
                return true
            }
        }
        return false
    }

    fun onEmailChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
                return true
            }
        }
        return false
    }

    fun onEmailErrorChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x10 re-reads loading, which reaches the button text, the spinner and every input's
     * enabled state.
     */
    fun onLoadingChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    fun onMinimalAgeConfirmedChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    fun onNewsletterAcceptedChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x800L
                return true
            }
        }
        return false
    }

    fun onNicknameChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1000L
                return true
            }
        }
        return false
    }

    fun onPasswordChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
                return true
            }
        }
        return false
    }

    fun onPasswordConfirmationChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    fun onPasswordConfirmationErrorChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x200L
                return true
            }
        }
        return false
    }

    fun onPasswordErrorChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x400L
                return true
            }
        }
        return false
    }

    /**
     * True while any bit is set, including the full-bind bit right after invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags with 0x4000 instead of adding to them; since every read mask includes
     * 0x4000, the next pass re-reads all flows and also attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16384
        }
        requestRebind()
    }

    /**
     * variableId is ignored: any variable set is taken as the view model, so a non-null value of
     * another type fails the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        this.setViewModel(value as RegisterViewModel?)
        return true
    }

    /**
     * Bit 0x2000 is in every read mask, so the next pass re-reads each flow from the new model and
     * moves its registration to it; with a null model every flow is null and the views get the
     * defaults.
     */
    override fun setViewModel(model: RegisterViewModel?) {
        this.viewModel = model
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 0x2000L }
        this.notifyPropertyChanged(2)
        this.requestRebind()
    }

    /**
     * Writes nameInput's current text into the model's nickname flow on each text change; a null
     * model or flow drops the edit. The write comes back through onFieldChange as bit 0x1000, so
     * the next pass sets the same text back on nameInput.
     */
    val nicknameWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text: String? = TextViewBindingAdapter.getTextString(this@RegisterBinding.nameInput)

            val viewModel: RegisterViewModel? = this@RegisterBinding.viewModel
            if (viewModel != null) {
                val nickname = viewModel.nickname
                if (nickname != null)
                    nickname.value = text
            }
        }
    }
    /**
     * Same pattern for confirmPasswordInput and the passwordConfirmation flow, which comes back as
     * bit 0x80.
     */
    val confirmPasswordWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text: String? = TextViewBindingAdapter.getTextString(this@RegisterBinding.confirmPasswordInput)

            val viewModel: RegisterViewModel? = this@RegisterBinding.viewModel
            if (viewModel != null) {
                val passwordConfirmation = viewModel.passwordConfirmation
                if (passwordConfirmation != null)
                    passwordConfirmation.value = text
            }
        }
    }
    /**
     * Same pattern for passwordInput and the password flow, which comes back as bit 8.
     */
    val passwordWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text: String? = TextViewBindingAdapter.getTextString(this@RegisterBinding.passwordInput)

            val viewModel: RegisterViewModel? = this@RegisterBinding.viewModel
            if (viewModel != null) {
                val password = viewModel.password
                if (password != null)
                    password.value = text
            }
        }
    }
    /**
     * Same pattern for emailInput and the email flow, which comes back as bit 4.
     */
    val emailWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text: String? = TextViewBindingAdapter.getTextString(this@RegisterBinding.emailInput)

            val viewModel: RegisterViewModel? = this@RegisterBinding.viewModel
            if (viewModel != null) {
                val email = viewModel.email
                if (email != null)
                    email.value = text
            }
        }
    }
    /**
     * termsCheckBox's checked state goes to minimalAgeConfirmed, the same flow that sets its
     * checked state in executeBindings.
     */
    val termsCheckedListener = object : InverseBindingListener {
        override fun onChange() {
            val checked = this@RegisterBinding.termsCheckBox.isChecked
            val viewModel: RegisterViewModel? = this@RegisterBinding.viewModel
            if (viewModel != null) {
                val minimalAgeConfirmed = viewModel.minimalAgeConfirmed
                if (minimalAgeConfirmed != null) {
                    minimalAgeConfirmed.value = checked
                }
            }
        }
    }
    /**
     * newsletterCheckBox's checked state goes to newsletterAccepted, which comes back as bit
     * 0x800.
     */
    val newsletterCheckedListener = object : InverseBindingListener {
        override fun onChange() {
            val checked = this@RegisterBinding.newsletterCheckBox.isChecked
            val viewModel = this@RegisterBinding.viewModel
            if (viewModel != null) {
                val newsletterAccepted = viewModel.newsletterAccepted
                if (newsletterAccepted != null) {
                    newsletterAccepted.value = checked
                }
            }
        }
    }
    /**
     * privacyCheckBox's checked state is written to termsAccepted, the flow read under local id 0.
     */
    val marketingCheckedListener = object : InverseBindingListener {
        override fun onChange() {
            val checked: Boolean = this@RegisterBinding.privacyCheckBox.isChecked

            val viewModel = this@RegisterBinding.viewModel
            if (viewModel != null) {
                val termsAccepted = viewModel.termsAccepted
                if (termsAccepted != null) {
                    termsAccepted.value = checked
                }
            }
        }
    }
    /**
     * Views with ids but no binding expressions: mapBindings places nickname_field at index 16 and
     * separator at index 17 of the array, which the constructor casts as nullable.
     */
    companion object {
        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray()

        init {
            viewsWithIds.put(R.id.nickname_field, 16)
            viewsWithIds.put(R.id.separator, 17)
        }
    }
}
