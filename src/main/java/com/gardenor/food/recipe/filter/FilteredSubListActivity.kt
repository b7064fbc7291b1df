package com.gardenor.food.recipe.filter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import ads.list.ObserveSnackbarCoroutine
import app.food.ui.ThemedContent
import app.recipe.filter.FilteredSubListActivityBase
import liststate.ArticleListState

class FilteredSubListActivity : FilteredSubListActivityBase() {
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContent {
            val snackbarHostState = remember { ArticleListState() }

            ThemedContent {
                FilteredSubListContent(this)
            }

            // Keyed on a remembered value, so the coroutine starts once and is cancelled only when
            // this content leaves composition.
            LaunchedEffect(snackbarHostState) {
                ads.list.ObserveSnackbarCoroutine(this@FilteredSubListActivity)
            }
        }
    }

    companion object {
    }
}
