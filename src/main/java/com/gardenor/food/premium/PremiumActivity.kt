/*
 * Shows the premium offer screen and turns its view model's events into actions. After the layout
 * is measured, the background is reshaped to fit the screen width. Three flows from the shared
 * view model are collected: URL events open a custom tab, purchase requests start a billing flow,
 * and any non-empty purchase list closes the screen. The toolbar's up button also closes the
 * screen, and each resume reports a screen view.
 */
package com.gardenor.food.premium

import analytics.Analytics
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.enki.Enki750g.R
import app.binding.ActivityPremiumBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import kotlinx.coroutines.launch
import premium.PremiumHiltActivity
import premium.PremiumSubtitleFontCallback

class PremiumActivity : PremiumHiltActivity() {

    val binding by ActivityViewBindingProperty(ActivityPremiumBinding::class.java)

    /**
     * The view model is created on the first `.value` read and reused by the binding and all three
     * collectors.
     */
    private val viewModelDelegate = ViewModelLazy(
        PremiumViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    val contentView: View
        get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_premium)

        // With a null handler the font callback runs on the UI thread once the font is loaded.
        ResourcesCompat.getFont(this, R.font.poppins_bold, PremiumSubtitleFontCallback(this), null)

        binding.conditions.text = buildString {
            append(resources.getString(R.string.premium_conditions))
            append("\n")
            append(resources.getString(R.string.menu_plus_premium_policy))
        }

        // Stretch the background past both screen edges and round its top-right corner,
        // both in proportion to the root width.
        binding.root.doOnLayout { root ->
            val width = root.width
            val cornerRadius = width * 0.62222224f
            // For a 1080 px root, the radius is about 672 px and the overflow is (1488 − 1080) / 2
            // = 204 px. The background then spans 1488 px, centered.
            val overflow = ((1.3777778f * width).toInt() - width) / 2
            binding.contentBackground.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = -overflow
                    marginEnd = -overflow
                }
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadii = floatArrayOf(0f, 0f, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
                    setColor(ContextCompat.getColor(this@PremiumActivity, R.color.background))
                }
            }
        }

        with(binding) {
            // The lifecycle owner lets observable values used in layout expressions update the
            // views.
            lifecycleOwner = this@PremiumActivity
            viewModel = viewModelDelegate.value
        }

        // Each collector gets its own child coroutine because `collect` suspends indefinitely. All
        // of them are cancelled with the activity's lifecycle scope.
        lifecycleScope.launch {
            launch {
                viewModelDelegate.value.urlEvents.collect {
                    CustomTabsIntent.Builder().build()
                        .launchUrl(this@PremiumActivity, it)
                }
            }
            launch {
                viewModelDelegate.value.purchaseRequests.collect { params ->
                    with(billingClient) {
                        // If the client is null the request is dropped, and the response code is
                        // discarded either way.
                        client?.launchBillingFlow(activity, params)?.responseCode
                    }
                }
            }
            launch {
                viewModelDelegate.value.purchases.collect {
                    // Empty emissions are ignored.
                    if (it.isNotEmpty()) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()

        Analytics.screen("Premium").send()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // `android.R.id.home` is the up arrow enabled in `onPostCreate`.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object
}
