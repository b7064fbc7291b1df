package com.gardenor.food.recipe.full.comments

import android.os.Bundle
import ads.list.ObserveSnackbarCoroutine
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.comments.CommentsActivityBase
import app.food.ui.ThemedContent
import l0.c2_2

class CommentsActivity : CommentsActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val snackbarState = remember { c2_2() }
            ThemedContent {
                CommentsSheet(activity = this@CommentsActivity)
            }
            // Keyed on the remembered state, so the snackbar observer starts once and is not
            // restarted on recomposition.
            LaunchedEffect(key1 = snackbarState) {
                val snackbar = this@CommentsActivity
                ObserveSnackbarCoroutine(snackbar, snackbarState)
            }
        }
    }

    companion object
}
