/*
 * Shows a settings screen whose bound toolbar becomes the action bar, with an up arrow and no
 * title. An up press is not handled locally; it emits a close event on the view model. A screen
 * view is reported to analytics on each resume.
 */
package com.gardenor.food.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.adapters.emitUnitInViewModel
import analytics.Analytics
import app.binding.FragmentContainerToolbarBinding
import base.BaseSettingsActivity
import com.enki.Enki750g.R
import com.gardenor.util.databinding.ActivityViewBindingProperty

class SettingsActivity : BaseSettingsActivity() {

    private val binding by ActivityViewBindingProperty<SettingsActivity, FragmentContainerToolbarBinding>(FragmentContainerToolbarBinding::class.java)

    private val viewModel: SettingsViewModel by viewModels()

    val rootView: View
        get() = binding.root

    /**
     * Fixed at false, so anything reading it always sees back as disabled.
     */
    val isBackEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        binding.toolbar.run {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Returning true marks the up press as consumed, so the superclass never handles it.
            viewModel.closeEvents.emitUnitInViewModel(viewModel)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports another view.
        Analytics.screen("Settings_Main").send()
    }
}
