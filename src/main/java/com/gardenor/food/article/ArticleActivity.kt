/*
 * Shows a web article in a WebView under a toolbar that has a back arrow and no title. The first
 * page comes from the view model's URL. Every link the user follows is routed to the view model
 * instead of the WebView, and the intents the view model emits are collected here and started as
 * activities. Pressing home finishes the activity.
 */
package com.gardenor.food.article

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.enki.Enki750g.R
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.databinding.ActivityArticleBinding
import com.gardenor.viewbinding.delegate.ViewBindingDelegate
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@SuppressLint("SetJavaScriptEnabled")
class ArticleActivity : BaseActivity(R.layout.activity_article) {
    private val binding by ViewBindingDelegate(ActivityArticleBinding::class.java, R.id.root)
    private val viewModel by viewModels<ArticleViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar must be installed first, or supportActionBar would not refer to it in the
        // configuration below.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
        }
        with(binding.webView) {
            settings.javaScriptEnabled = true
            // Every navigation is handed to the view model instead of the WebView
            webViewClient = object : WebViewClient() {
                // Returning true for every request, including ones with no URL, means the WebView
                // never navigates by itself, and only handleUrl reacts.
                override fun shouldOverrideUrlLoading(
                    view: WebView, request: WebResourceRequest?
                ): Boolean {
                    if (request?.url != null) viewModel.handleUrl(request.url)
                    return true
                }

                @Suppress("OVERRIDE_DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    if (url != null) viewModel.handleUrl(Uri.parse(url))
                    return true
                }
            }
            loadUrl(viewModel.url)
        }
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed and
        // no intent is started after that.
        lifecycleScope.launch {
            val intents = viewModel.intents
            launch { intents.collect { startActivity(it) } }
        }
    }

    /**
     * The up arrow closes this screen rather than navigating to a parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object
}
