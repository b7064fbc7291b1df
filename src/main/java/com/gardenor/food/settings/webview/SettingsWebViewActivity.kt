/*
 * Hosts the settings web view screen: it inflates a data-bound layout, installs its toolbar as the
 * action bar titled from the view model's webViewTitle, and binds SettingsViewModel2 to the
 * layout. The up button closes the activity.
 */
package com.gardenor.food.settings.webview

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import ads.list.BaseSnackbarActivity
import app.binding.SettingsWebviewBinding
import com.enki.Enki750g.R
import app.settings.SettingsViewModel2

class SettingsWebViewActivity : BaseSnackbarActivity() {

    companion object

    private lateinit var binding: SettingsWebviewBinding
    private val viewModel: SettingsViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_webview)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        // supportActionBar is nullable, so each call is skipped when no action bar is set.
        with(supportActionBar) {
            this?.show()
            this?.setHomeButtonEnabled(true)
            this?.setTitle(viewModel.webViewTitle)
        }

        // Needed so the layout can observe LiveData from the view model and refresh itself.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
    }

    fun getRootView(): View = binding.root

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
