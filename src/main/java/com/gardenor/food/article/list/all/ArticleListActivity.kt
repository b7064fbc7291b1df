package com.gardenor.food.article.list.all

import analytics.Analytics
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.articles.list.ArticleListRoute
import app.articles.list.BaseActivity
import app.food.state.ArticleListState
import app.food.theme.rememberTheme
import app.food.ui.ThemedContent
import com.gardenor.food.article.full.ArticleActivity

class ArticleListActivity : BaseActivity() {

    /**
     * Runs on every resume, so coming back from an opened article sends the screen event again.
     */
    override fun onResume() {
        super.onResume()
        Analytics().screen("AllNews_Page").send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps this state only across recompositions; a recreated activity builds a
            // fresh one.
            val state = remember { ArticleListState() }
            ThemedContent {
                val theme = rememberTheme(this@ArticleListActivity)
                ArticleListRoute(
                    theme = theme,
                    state = state,
                    onFinish = { finish() },
                    onOpenArticle = { ArticleActivity.start(this@ArticleListActivity, it) },
                )
            }
            // Keyed on state, so snackbar observation starts once per state instance and stops
            // when the content leaves composition.
            LaunchedEffect(state) {
                state.observeSnackbar(this@ArticleListActivity)
            }
        }
    }
}
