package com.gardenor.food.article.list.home

import account.ui.ArticleCategory
import ads.list.ObserveSnackbarCoroutine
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
import app.articles.state.ArticleListState
import app.articles.video.SubListScreen
import app.food.ui.ThemedContent
import app.food.window.rememberWindowSizeClass
import app.util.putValue
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.tagging.source.ArticleSource

class ArticleSubListActivity : ArticleSubListHiltActivity() {

    private val viewModel by viewModels<ArticleSubListViewModel>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from an opened article or video records the screen
        // view again.
        Analytics().screen(viewModel.type.tracking.screenName).send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Kept outside the branch so both screens and the effect below share one state that
            // survives recomposition.
            val listState = remember { ArticleListState() }
            ThemedContent {
                // Tutorial articles open in the player; every other category opens the article
                // page.
                if (viewModel.type == ArticleCategory.TUTORIAL) {
                    SubListScreen(
                        windowSizeClass = rememberWindowSizeClass(this),
                        listState = listState,
                        onArticleClick = { article ->
                            startActivity(
                                PlayerActivity.newIntent(
                                    this,
                                    "article",
                                    ItemInfo.Single.Item(article, ArticleSource.ARTICLES_TUTO, null),
                                    "News_Main"
                                )
                            )
                        },
                        onBackClick = { finish() },
                    )
                } else {
                    ArticleSubListScreen(
                        windowSizeClass = rememberWindowSizeClass(this),
                        listState = listState,
                        onBackClick = { finish() }
                    ) { articleId ->
                        ArticleActivity.start(this, articleId)
                    }
                }
            }
            // Keyed on the remembered state, so snackbar observation starts once and is not
            // relaunched on each recomposition.
            LaunchedEffect(listState) {
                ads.list.ObserveSnackbarCoroutine(this@ArticleSubListActivity)
            }
        }
    }

    companion object {
        fun Context.newIntent(type: ArticleCategory): Intent =
            Intent(this, ArticleSubListActivity::class.java)
                .putExtras(Bundle().apply {
                    // The category travels in the "type" extra of the intent.
                    putValue("type", type)
                })
                .setData(null)
    }
}
