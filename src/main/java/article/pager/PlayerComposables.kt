/*
 * Holds two page slots for a pager scoped to uc.f_2. One shows a full-size centered
 * CircularProgressIndicator; the other shows a full-size EmptyView built from the error's type and
 * the retry callback.
 */
package article.pager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import emptyview.EmptyView
import errorstate.emptyViewState
import errorstate.errorTypeOf

object PlayerComposables {

  val pagerContent: @Composable uc.f_2.(Modifier) -> Unit = { pageModifier ->
    Box(
      modifier = pageModifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      CircularProgressIndicator()
    }
  }

  val errorContent: @Composable uc.f_2.(Throwable, () -> Unit, Modifier) -> Unit =
    { error, onRetryLoading, pageModifier ->
      EmptyView(
        emptyViewState(errorTypeOf(error), onRetryLoading),
        pageModifier.fillMaxSize()
      )
    }
}
