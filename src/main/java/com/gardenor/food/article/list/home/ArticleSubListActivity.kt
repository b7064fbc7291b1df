/*
 * Hosts a Compose screen that lists the articles of one category, named in the "type" extra that
 * newIntent puts in. The tutorial category gets SubListScreen, and each article opens in
 * PlayerActivity. Every other category gets ArticleSubListScreen, and each article opens through
 * ArticleActivity.start. Both screens share one SnackbarHostState, which a LaunchedEffect hands to
 * ObserveSnackbarCoroutine, and a screen event is sent with the category's tracking tag.
 */
package com.gardenor.food.article.list.home

import account.ui.ArticleCategory
import ads.list.ObserveSnackbarCoroutine
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.articles.feed.ArticleSubListHiltActivity
import app.articles.feed.ArticleSubListScreen
import app.articles.video.SubListScreen
import app.food.ui.ThemedContent
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.tagging.source.ArticleSource

class ArticleSubListActivity : ArticleSubListHiltActivity() {

    /**
     * The viewModels delegate creates the view model on first access and keeps it for the
     * activity's lifetime, across configuration changes.
     */
    private val viewModel by viewModels<ArticleSubListViewModel>()

    override fun onResume() {
        super.onResume()
        // This is sent in onResume rather than onCreate, so coming back from an opened article
        // records the screen again.
        Analytics.screen(viewModel.type.tracking.tag).send()
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The host state is remembered so every recomposition passes the same instance to the
            // screen and to the LaunchedEffect below.
            val listState = remember { SnackbarHostState() }
            ThemedContent {
                // Only the tutorial category takes this branch; any other value falls through to
                // the generic article list.
                if (viewModel.type == ArticleCategory.TUTORIAL) {
                    SubListScreen(
                        windowSizeClass = calculateWindowSizeClass(this),
                        snackbarHostState = listState,
                        onOpenArticle = { article ->
                            startActivity(
                                with(PlayerActivity) {
                                    // Inside with, this is PlayerActivity's companion, so the
                                    // activity is named explicitly as the Context for newIntent.
                                    this@ArticleSubListActivity.newIntent(
                                        "article",
                                        ItemInfo.Single.Item(article, ArticleSource.ARTICLES_TUTO, null),
                                        "News_Main"
                                    )
                                }
                            )
                        },
                        onBack = { finish() },
                    )
                } else {
                    // The trailing lambda is the article click handler and receives the item info
                    // to open.
                    ArticleSubListScreen(
                        windowSizeClass = calculateWindowSizeClass(this),
                        snackbarHostState = listState,
                        onBack = { finish() }
                    ) { info ->
                        ArticleActivity.start(this, info)
                    }
                }
            }
            // The effect is keyed on a remembered instance, so it starts once when the content
            // enters composition and is cancelled when it leaves.
            LaunchedEffect(listState) {
                ObserveSnackbarCoroutine(this, this@ArticleSubListActivity, listState).observe()
            }
        }
    }

    companion object {
        /**
         * As an extension on Context, it is called as context.newIntent(category), and the intent
         * carries no data URI.
         */
        fun Context.newIntent(type: ArticleCategory): Intent =
            Intent(this, ArticleSubListActivity::class.java)
                .putExtras(Bundle().apply {
                    // The category travels in the "type" extra of the intent, by name (the view
                    // model reads it back with ArticleCategory.valueOf).
                    putString("type", type.name)
                })
                .setData(null)
    }
}
