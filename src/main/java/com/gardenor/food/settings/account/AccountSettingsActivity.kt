/*
 * Shows the account settings screen, binds its layout to AccountSettingsViewModel and turns the
 * view model's event flows into confirmation dialogs. Dialog results come back through the shared
 * ConfirmationDialogViewModel, keyed by the ids in the companion object, and start logout or
 * delete-account jobs in the view model's scope. Leaving the screen goes through navigationEvents,
 * whose collector finishes the activity.
 */
package com.gardenor.food.settings.account

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.adapters.emitUnitInViewModel
import androidx.databinding.DataBindingUtil
import com.enki.Enki750g.R
import app.binding.SettingsAccountBinding
import dialog.ConfirmationDialogFragment
import dialog.ConfirmationDialogViewModel
import kotlinx.coroutines.launch
import app.settings.AccountSettingsActivityBase
import app.settings.DeleteAccountJob
import app.settings.LogoutJob

class AccountSettingsActivity : AccountSettingsActivityBase() {
	private val viewModel by viewModels<AccountSettingsViewModel>()

	/**
	 * Its resultEvents carry the id passed to ConfirmationDialogFragment.show, so results can be
	 * matched to a dialog.
	 */
	private val settingsViewModel by viewModels<ConfirmationDialogViewModel>()

	private val backPressedCallback = BackPressedCallback()

	val contentView: View get() = binding.root

	private lateinit var binding: SettingsAccountBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered with this activity as lifecycle owner, so the callback is removed when the
		// activity is destroyed.
		onBackPressedDispatcher.addCallback(this, backPressedCallback)
		binding = DataBindingUtil.setContentView<SettingsAccountBinding>(this, R.layout.activity_settings_account).apply {
			lifecycleOwner = this@AccountSettingsActivity
			setViewModel(this@AccountSettingsActivity.viewModel)
		}
		setSupportActionBar(binding.toolbar)
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowHomeEnabled(true)
			setHomeButtonEnabled(true)
		}
		// Each flow gets its own child coroutine, because collect suspends and one collector would
		// otherwise block the rest.
		lifecycleScope.launch {
			// While premiumState is true the callback intercepts back presses; when false, default
			// back handling runs.
			launch { viewModel.premiumState.collect { backPressedCallback.isEnabled = it } }
			launch {
				viewModel.logoutEvent.collect {
					ConfirmationDialogFragment.show(
						supportFragmentManager,
						INSTRUCTIONAL_DIALOG_LOGOUT,
						title = R.string.menu_plus_logout_dialog_title,
						message = R.string.menu_plus_logout_dialog_message,
						ok = R.string.menu_plus_logout
					)
				}
			}
			launch {
				viewModel.newsletterEvent.collect {
					ConfirmationDialogFragment.show(
						supportFragmentManager,
						INSTRUCTIONAL_DIALOG_DELETE_ACCOUNT,
						title = R.string.settings_account_delete_label,
						message = R.string.settings_delete_account_modal,
						ok = R.string.settings_account_delete_call_to_action
					)
				}
			}
			launch {
				// The second result component is ignored, so any result carrying a matching id
				// starts the job.
				settingsViewModel.resultEvents.collect { (id, _) ->
					when (id) {
						INSTRUCTIONAL_DIALOG_LOGOUT ->
							with(viewModel) { viewModelScope.launch { LogoutJob(this@with)() } }
						INSTRUCTIONAL_DIALOG_DELETE_ACCOUNT ->
							with(viewModel) { if (!premiumState.value) viewModelScope.launch(block = DeleteAccountJob(this)) }
					}
				}
			}
			launch { viewModel.navigationEvents.collect { finish() } }
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
	return when (item.itemId) {
		android.R.id.home -> {
			// Returns true even when premiumState blocks navigation, so the up press is still
			// consumed.
			with(viewModel) { if (!premiumState.value) navigationEvents.emitUnitInViewModel(this) }; true
		}
		else -> super.onOptionsItemSelected(item)
	}
}

	// Enabled only while premiumState is set, so back presses are swallowed during that time
	private inner class BackPressedCallback : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			with(viewModel) { if (!premiumState.value) navigationEvents.emitUnitInViewModel(this) }
		}
	}

	companion object {
		/**
		 * These ids must stay distinct because the result handler tells the two dialogs apart only
		 * by them.
		 */
		private const val INSTRUCTIONAL_DIALOG_LOGOUT = 0
		private const val INSTRUCTIONAL_DIALOG_DELETE_ACCOUNT = 1
	}
}
