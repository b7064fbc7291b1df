package com.gardenor.food.recipe.full.comments

import android.os.Bundle
import ads.list.ObserveSnackbarCoroutine
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.comments.CommentsActivityBase
import app.food.ui.ThemedContent
import androidx.compose.material3.SnackbarHostState

class CommentsActivity : CommentsActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val snackbarState = remember { SnackbarHostState() }
            ThemedContent {
                CommentsSheet(activity = this@CommentsActivity, snackbarHostState = snackbarState)
            }
            // Keyed on the remembered state, so the snackbar observer starts once and is not
            // restarted on recomposition.
            LaunchedEffect(key1 = snackbarState) {
                val snackbar = this@CommentsActivity
                ObserveSnackbarCoroutine(this, snackbar, snackbarState).observe()
            }
        }
    }

    companion object
}
