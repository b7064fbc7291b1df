/*
 * Hosts the filtered recipe sub-list in Compose, where the themed content and a snackbar observer
 * share one remembered SnackbarHostState.
 */
package com.gardenor.food.recipe.filter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import ads.list.ObserveSnackbarCoroutine
import app.food.ui.ThemedContent
import app.recipe.filter.FilteredSubListActivityBase
import androidx.compose.material3.SnackbarHostState

class FilteredSubListActivity : FilteredSubListActivityBase() {
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContent {
            // Remembered so that recompositions keep one host state, shared by the screen and the
            // observer.
            val snackbarHostState = remember { SnackbarHostState() }

            ThemedContent {
                FilteredSubListContent(this@FilteredSubListActivity, snackbarHostState)
            }

            // Keyed on the host state, so observation starts once and is cancelled when the
            // composition leaves.
            LaunchedEffect(snackbarHostState) {
                ObserveSnackbarCoroutine(this, this@FilteredSubListActivity, snackbarHostState).observe()
            }
        }
    }

    companion object {
    }
}
