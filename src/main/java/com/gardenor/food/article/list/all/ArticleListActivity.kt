/*
 * Hosts the full article list as Compose content: ArticleListScreen gets the window size class, a
 * snackbar host state, and callbacks to close this activity or open ArticleActivity. The same
 * remembered SnackbarHostState also feeds ObserveSnackbarCoroutine, so snackbars it receives show
 * on this screen.
 */
package com.gardenor.food.article.list.all

import ads.list.BaseSnackbarActivity
import ads.list.ObserveSnackbarCoroutine
import analytics.Analytics
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.articles.list.ArticleListScreen
import app.food.ui.ThemedContent
import com.gardenor.food.article.full.ArticleActivity

class ArticleListActivity : BaseSnackbarActivity() {

    override fun onResume() {
        super.onResume()
        // Sent in onResume, so the screen event fires every time the activity returns to the
        // foreground, not only when it is created.
        Analytics.screen("AllNews_Page").send()
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps one SnackbarHostState across recompositions, so the screen and the
            // observer share one instance.
            val state = remember { SnackbarHostState() }
            ThemedContent {
                ArticleListScreen(
                    windowSizeClass = calculateWindowSizeClass(this@ArticleListActivity),
                    snackbarHostState = state,
                    onBack = { finish() },
                    onOpenArticle = { ArticleActivity.start(this@ArticleListActivity, it) },
                )
            }
            // Keyed on that single state, the effect starts once and is cancelled when the content
            // leaves composition.
            LaunchedEffect(state) {
                ObserveSnackbarCoroutine(this, this@ArticleListActivity, state).observe()
            }
        }
    }
}
