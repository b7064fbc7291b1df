package com.gardenor.food.recipe.full.comments

import android.os.Bundle
import android.view.View
import ads.list.ObserveSnackbarCoroutine
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import app.comments.CommentsActivityBase
import app.food.ui.ThemedContent
import androidx.compose.material3.SnackbarHostState
import com.enki.Enki750g.R
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.recipe.comment.ReportCommentViewModel
import kotlinx.coroutines.launch

class CommentsActivity : CommentsActivityBase() {

    /**
     * The report dialog's view model (it takes its activity's), whose sent report is told here as on the recipe page
     * (ReportSuccessCollector): a snackbar that follows the dialog's sign-in greeting rather than covering it.
     */
    private val reportCommentViewModel: ReportCommentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { reportCommentViewModel.successEvents.collect {
            Snackbar.make(findViewById<View>(android.R.id.content)!!, R.string.comments_report_success, Snackbar.LENGTH_SHORT).show()
        } }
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
