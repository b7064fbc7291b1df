/*
 * Binds a privacy-consent screen to a ProviderPrivacyViewModel: it keeps five view-model
 * StateFlows in step with a submit button, a progress indicator and three check boxes, and sends
 * user input back. A change in a registered flow calls onFieldChange, which sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and updates
 * only the views each bit affects. Check box changes go back into the flows through three
 * InverseBindingListeners. Submit clicks and link taps come back through onItemClick and
 * onIndexSelected, which start registration or emit a URL.
 */
package app.binding

import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.adapters.emitInViewModel
import androidx.databinding.adapters.CompoundButtonBindingAdapter as ButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.ext.setEnabledIfChanged
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.IndexSelectListener
import app.ui.listeners2.IndexedClickListener
import androidx.lifecycle.viewModelScope
import auth.privacy.RegisterPrivacyCoroutine
import com.enki.Enki750g.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import com.gardenor.food.design.link.LinkedCheckBox
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The binding is also the callback target for both listener fields below, so view events end up in
 * onItemClick and onIndexSelected on this same object.
 */
class ProviderPrivacyBinding private constructor(
  component: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : FragmentProviderPrivacyConfirmationBinding(component, root, bindings[5] as Button, bindings[1] as CheckBox,
        bindings[4] as CheckBox, bindings[3] as TextView, bindings[8] as View, bindings[2] as LinkedCheckBox), IndexedClickListener.IndexedClickCallback,
        IndexSelectListener.IndexSelectCallback {

    /**
     * mapBindings fills a 9-slot array; the title and separator go into slots 7 and 8 through
     * SPARSE_VIEW_IDS.
     */
    constructor(component: DataBindingComponent?, root: View) : this(component, root,
            ViewDataBinding.mapBindings(component, root, 9, null, SPARSE_VIEW_IDS))

    /**
     * Bits: 0x1 isLoading, 0x2 termsAccepted, 0x4 minimalAgeAccepted, 0x8 canContinue, 0x10
     * newsletterAccepted, 0x20 view model replaced, 0x40 full invalidation; the initial -1 is
     * overwritten by invalidateAll in init.
     */
    var dirtyFlags: Long = -1

    val indicator: CircularProgressIndicator = bindings[6] as CircularProgressIndicator

    /**
     * Submit clicks go to onItemClick, which ignores the index 2 passed here.
     */
    val submitClickListener: IndexedClickListener = IndexedClickListener(this, 2)
    /**
     * Link taps inside marketingCheckBox go to onIndexSelected with the tapped index.
     */
    val linkClickListener: IndexSelectListener = IndexSelectListener(this, 1)
    /**
     * Reverse half of the termsCheckBox two-way binding: the box state is written into
     * minimalAgeAccepted, the same flow executeBindings reads to check the box; with no view model
     * the change is dropped.
     */
    val termsCheckListener: InverseBindingListener = object : InverseBindingListener
    {
        override fun onChange()
        {
            
            val checkValue: Boolean = this@ProviderPrivacyBinding.termsCheckBox.isChecked

            val it: ProviderPrivacyViewModel? = this@ProviderPrivacyBinding.viewModel
            if (it != null) it.minimalAgeAccepted.value = checkValue
        }

    }
    /**
     * Writes privacyCheckBox state into newsletterAccepted, the flow that executeBindings uses to
     * check privacyCheckBox.
     */
    val marketingCheckListener: InverseBindingListener = object : InverseBindingListener
    {
        override fun onChange()
        {
            val checkValue: Boolean = this@ProviderPrivacyBinding.privacyCheckBox.isChecked
            val it: ProviderPrivacyViewModel? = this@ProviderPrivacyBinding.viewModel
            if (it != null) it.newsletterAccepted.value = checkValue
        }

    }
    /**
     * Writes marketingCheckBox state into termsAccepted, the flow that executeBindings uses to
     * check marketingCheckBox.
     */
    val newsletterCheckListener: InverseBindingListener = object : InverseBindingListener
    {
        override fun onChange()
        {
            val checkValue: Boolean = this@ProviderPrivacyBinding.marketingCheckBox.isChecked
            val it: ProviderPrivacyViewModel? = this@ProviderPrivacyBinding.viewModel
            if (it != null) it.termsAccepted.value = checkValue
        }

    }

    init
    {
        // the title view is mapped but not kept
        bindings[7] as TextView
        // Tags are cleared so the binding-layout tags used by mapBindings are gone. The root is
        // tagged with this binding so it can be found from the view. invalidateAll must run last,
        // so the first pass installs listeners and reads every flow.
        submitButton.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        indicator.setTag(null)
        termsCheckBox.setTag(null)
        privacyCheckBox.setTag(null)
        title.setTag(null)
        marketingCheckBox.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variableName: Any?): Boolean
    {
        // Every variableId is taken as the view model; a value of another type makes the cast
        // throw ClassCastException.
        setViewModel(variableName as ProviderPrivacyViewModel?)

        return true
    }

    override fun setViewModel(viewModel: ProviderPrivacyViewModel?)
    {
        this.viewModel = viewModel
        synchronized(this)
        {
            // Every flow mask in executeBindings contains 0x20, so a new view model makes each
            // flow be re-read and re-registered against the new instance.
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun invalidateAll()
    {
        synchronized(this)
        {
            // Assigns rather than ORs. 0x40 is in every mask, and it is the only bit that reaches
            // the listener-install block.
            dirtyFlags = 0x40L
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

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        // localFieldId is the slot given to updateStateFlowRegistration (0 isLoading, 1
        // termsAccepted, 2 minimalAgeAccepted, 3 canContinue, 4 newsletterAccepted). Only fieldId
        // 0 marks a bit; returning true asks for a rebind.
        return when (localFieldId)
        {
            0 ->
            {
                `object` as MutableStateFlow<*>?
                var changed = false
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        dirtyFlags = dirtyFlags or 0x1L
                        changed = true
                    }
                }
                changed
            }
            1 ->
            {
                `object` as MutableStateFlow<*>?
                onSubmitStateChanged(fieldId)
            }
            2 ->
            {
                `object` as MutableStateFlow<*>?
                onTermsCheckedChanged(fieldId)
            }
            3 ->
            {
                `object` as StateFlow<*>?
                onLoadingStateChanged(fieldId)
            }
            4 ->
            {
                `object` as MutableStateFlow<*>?
                onMarketingCheckedChanged(fieldId)
            }
            else -> false
        }
    }

    /**
     * Slot 1 (termsAccepted) marks 0x2, which refreshes marketingCheckBox.
     */
    fun onSubmitStateChanged(fieldId: Int): Boolean
    {
        when (fieldId)
        {
            0 ->
            {
                synchronized(this)
                {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 2 (minimalAgeAccepted) marks 0x4, which refreshes termsCheckBox's checked state.
     */
    fun onTermsCheckedChanged(fieldId: Int): Boolean
    {
        when (fieldId)
        {
            0 ->
            {
                synchronized(this)
                {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 3 (canContinue) marks 0x8, which refreshes the submit button's enabled state.
     */
    fun onLoadingStateChanged(fieldId: Int): Boolean
    {
        when (fieldId)
        {
            0 ->
            {
                synchronized(this)
                {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 4 (newsletterAccepted) marks 0x10, which refreshes privacyCheckBox.
     */
    fun onMarketingCheckedChanged(fieldId: Int): Boolean
    {
        when (fieldId)
        {
            0 ->
            {
                synchronized(this)
                {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    override fun executeBindings()
    {
        var isLoadingValue = false
        var shouldDisplayTermsCheckValue = false
        var isTermsCheckedValue = false
        var isLoadingCopy = false
        var isSubmitStateValue = false
        var dirtyFlagsLocal: Long
        synchronized(this)
        {
            // The bits are read and cleared under the lock, so a change during this pass sets
            // fresh bits and schedules another pass.
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModelLocal: ProviderPrivacyViewModel? = viewModel
        var submitButtonTextValue: String? = null
        var isTermsEnabledValue: Boolean = false
        var shouldDisType = false
        // 0x7f covers every bit that requires reading the view model.
        if (dirtyFlagsLocal and 0x7fL != 0L)
        {
            // Example: isLoading becomes true, so onFieldChange sets 0x1. 0x1 & 0x61 is nonzero,
            // so this branch gives a null button text and disables the boxes and title. Masks such
            // as 0x62 are skipped.
            if (dirtyFlagsLocal and 0x61L != 0L)
            {
                var termsEnabledNotValue: MutableStateFlow<Boolean>? = null
                if (viewModelLocal != null)
                {
                    termsEnabledNotValue = viewModelLocal.isLoading
                }
                // Registering slot 0 keeps isLoading observed; with no view model, null is
                // registered for the slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, termsEnabledNotValue)

                // safeUnbox turns a null value, or a missing view model, into false.
                isLoadingValue = ViewDataBinding.safeUnbox(termsEnabledNotValue?.value)
                dirtyFlagsLocal = dirtyFlagsLocal or (if (isLoadingValue) 256L else 128L)
                if (isLoadingValue) submitButtonTextValue = null else submitButtonTextValue = this.submitButton.resources.getString(R.string.sign_up_validation_button)
                isTermsEnabledValue = !(isLoadingValue)

                isTermsEnabledValue = ViewDataBinding.safeUnbox(isTermsEnabledValue)
            }
            // termsAccepted controls marketingCheckBox's checked state.
            if (dirtyFlagsLocal and 0x62L != 0L)
            {
                var termsAcceptedFlow: MutableStateFlow<Boolean>? = null
                if (viewModelLocal != null)
                {
                    termsAcceptedFlow = viewModelLocal.termsAccepted
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, termsAcceptedFlow)

                isTermsCheckedValue = ViewDataBinding.safeUnbox(termsAcceptedFlow?.value)
            }
            // minimalAgeAccepted controls termsCheckBox's checked state.
            if (dirtyFlagsLocal and 0x64L != 0L)
            {
                var termsAcceptedValue: MutableStateFlow<Boolean>? = null
                if (viewModelLocal != null)
                {
                    termsAcceptedValue = viewModelLocal.minimalAgeAccepted
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, termsAcceptedValue)

                isSubmitStateValue = ViewDataBinding.safeUnbox(termsAcceptedValue?.value)
            }
            // canContinue controls whether the submit button is enabled.
            if (dirtyFlagsLocal and 0x68L != 0L)
            {
                var canContinueValue: StateFlow<Boolean>? = null
                if (viewModelLocal != null)
                {
                    canContinueValue = viewModelLocal.canContinue
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, canContinueValue)

                shouldDisplayTermsCheckValue = ViewDataBinding.safeUnbox(canContinueValue?.value)
            }
            // minimalAgeRequired is a plain property rather than a flow, so it is read again only
            // when the view model changes or on full invalidation.
            if (dirtyFlagsLocal and 0x60L != 0L)
            {
                if (viewModelLocal != null)
                {
                    shouldDisType = viewModelLocal.minimalAgeRequired
                }
            }
            // newsletterAccepted controls privacyCheckBox's checked state.
            if (dirtyFlagsLocal and 0x70L != 0L)
            {
                var newsletterAcceptedValue: MutableStateFlow<Boolean>? = null
                if (viewModelLocal != null)
                {
                    newsletterAcceptedValue = viewModelLocal.newsletterAccepted
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, newsletterAcceptedValue)

                isLoadingCopy = ViewDataBinding.safeUnbox(newsletterAcceptedValue?.value)
            }
        }
        if (dirtyFlagsLocal and 0x68L != 0L)
        {
            this.submitButton.setEnabledIfChanged(shouldDisplayTermsCheckValue)
        }
        // Listeners are installed only on full invalidation, in practice the first pass from init;
        // setViewModel alone does not reinstall them.
        if (dirtyFlagsLocal and 0x40L != 0L)
        {
            this.submitButton.setOnClickListener(this.submitClickListener)
            ButtonBindingAdapter.setListeners(this.termsCheckBox, null, this.termsCheckListener)
            ButtonBindingAdapter.setListeners(this.privacyCheckBox, null, this.marketingCheckListener)
            this.marketingCheckBox.setOnLinkClicked(this.linkClickListener)
            ButtonBindingAdapter.setListeners(this.marketingCheckBox, null, this.newsletterCheckListener)
        }
        // While loading, the button text is cleared, the indicator is shown, and the three boxes
        // and the title are disabled; all of this is reversed when loading ends.
        if (dirtyFlagsLocal and 0x61L != 0L)
        {
            TextViewBindingAdapter.setText(this.submitButton, submitButtonTextValue)
            this.indicator.setVisibleIfChanged(isLoadingValue)
            this.termsCheckBox.setEnabledIfChanged(isTermsEnabledValue)
            this.privacyCheckBox.setEnabledIfChanged(isTermsEnabledValue)
            this.title.setEnabledIfChanged(isTermsEnabledValue)
            this.marketingCheckBox.setEnabledIfChanged(isTermsEnabledValue)
        }
        if (dirtyFlagsLocal and 0x64L != 0L)
        {
            ButtonBindingAdapter.setChecked(this.termsCheckBox, isSubmitStateValue)
        }
        if (dirtyFlagsLocal and 0x60L != 0L)
        {
            // termsCheckBox is hidden unless the view model requires a minimal age; with no view
            // model it stays hidden.
            this.termsCheckBox.setVisibleIfChanged(shouldDisType)
        }
        if (dirtyFlagsLocal and 0x70L != 0L)
        {
            ButtonBindingAdapter.setChecked(this.privacyCheckBox, isLoadingCopy)
        }
        if (dirtyFlagsLocal and 0x62L != 0L)
        {
            ButtonBindingAdapter.setChecked(this.marketingCheckBox, isTermsCheckedValue)
        }
    }

    override fun onItemClick(index: Int)
    {
        val viewModelLocal: ProviderPrivacyViewModel? = viewModel
        if (viewModelLocal != null)
        {
            val ViewModelInIsLoading: MutableStateFlow<Boolean> = viewModelLocal.isLoading
            // The isLoading check stops a second submission while one is running. Setting it true
            // before launching also triggers the 0x1 rebind, which shows the indicator and
            // disables the boxes.
            if (ViewModelInIsLoading.value == false)
            {
                ViewModelInIsLoading.value = true
                // The coroutine runs in viewModelScope, so it is tied to the view model rather
                // than to this binding.
                viewModelLocal.viewModelScope.launch { RegisterPrivacyCoroutine(viewModelLocal).run() }
            }
        }
    }

    override fun onIndexSelected(index: Int)
    {
        var uriValue: Uri? = null
        val viewModelLocal: ProviderPrivacyViewModel? = viewModel
        if (viewModelLocal != null)
        {
            val ViewModelInUrlEvents: MutableSharedFlow<Uri> = viewModelLocal.urlEvents
            // The index is compared with the privacy and terms view ids; any other index returns
            // without emitting.
            if (index == R.id.privacy)
            {
                uriValue =  viewModelLocal.cpuUrl
            } else if (index == R.id.terms)
            {
                uriValue =  viewModelLocal.termsUrl
            } else
            {
                return
            }
            ViewModelInUrlEvents.emitInViewModel(viewModelLocal, uriValue)
        }
    }

    companion object
    {
        @JvmField
        val SPARSE_VIEW_IDS: SparseIntArray
        // Only views found by id rather than by binding tag need an entry here.
        init
        {
            SPARSE_VIEW_IDS = SparseIntArray()
            SPARSE_VIEW_IDS.put(R.id.title, 7)
            SPARSE_VIEW_IDS.put(R.id.separator, 8)
        }
    }
}
