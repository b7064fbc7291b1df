/*
 * Reacts to a switch on the account settings screen. The host is cast to the settings binding, and
 * when its view model is set, a newsletter change job for the new checked state runs in that
 * model's scope.
 */
package app.ui.listeners2

import android.widget.CompoundButton
import app.binding.AccountSettingsBinding
import app.settings.NewsletterChangedJob
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AccountSwitchListener internal constructor(private val host: AccountSettingsHost) :
        CompoundButton.OnCheckedChangeListener {

    interface AccountSettingsHost

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val viewModel = (host as AccountSettingsBinding).viewModel ?: return

        viewModel.viewModelScope.launch(block = NewsletterChangedJob(viewModel, isChecked))
    }
}
