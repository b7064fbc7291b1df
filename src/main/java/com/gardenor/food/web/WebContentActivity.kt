/*
 * Shows the page given in the "url" extra in a web view under a toolbar. Links the page opens are
 * not loaded in place; WebContentViewModel resolves them and emits DeeplinkTarget values on a
 * shared flow. A coroutine started in onCreate collects that flow and opens each target.
 * createIntent builds the intent whose extra the view model reads through its saved state handle.
 */
package com.gardenor.food.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ads.list.BaseSnackbarActivity
import app.binding.ToolbarWebViewBinding
import com.enki.Enki750g.R
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.util.databinding.ActivityViewBindingProperty
import kotlinx.coroutines.launch

@SuppressLint("SetJavaScriptEnabled")
class WebContentActivity : BaseSnackbarActivity() {
    val viewModel by viewModels<WebContentViewModel>()
    private val binding by ActivityViewBindingProperty<WebContentActivity, ToolbarWebViewBinding>(ToolbarWebViewBinding::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_content)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)

            setDisplayShowTitleEnabled(false)
        }

        // Links are not loaded in place, they are handed to the view model as deeplinks
        binding.webView.apply {
            settings.javaScriptEnabled = true

            @Suppress("DEPRECATION")
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    request?.url?.let { viewModel.openDeeplink(it) }
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    url?.let { viewModel.openDeeplink(it.toUri()) }
                    return true
                }
            }
            loadUrl(viewModel.url)
        }

        // The collector lives in lifecycleScope and ends when the activity is destroyed. The flow
        // has no replay, so targets emitted while no collector is active are not delivered.
        lifecycleScope.launch {
            val targets = viewModel.deeplinkTargets
            launch {
                targets.collect { target ->
                    DeeplinkTarget.open(this@WebContentActivity, target)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * The "url" key must match the key WebContentViewModel reads from its SavedStateHandle.
         */
        fun createIntent(context: Context, url: String) = Intent(
                context,
                WebContentActivity::class.java
        ).putExtras(
                bundleOf(
                        "url" to url
                )
        ).setData(null)
    }
}
