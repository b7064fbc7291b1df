/*
 * Holds two composable lambdas for the comments sheet. The first shows the recipe_sheet_comments
 * string as a one-line title. The second wraps the thrown error as EasyEmptyViewError.Exception,
 * builds a view state that carries the retry callback, and renders it through
 * OfflineEmptyView.EmptyView.
 */
package app.comments

import a0.y_2
import androidx.compose.runtime.Composable
import app.emptystate.rememberExceptionViewState
import app.food.ui2.OfflineEmptyView
import lazylayout.b0_2
import com.enki.Enki750g.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import l0.t3_2
import app.layout.r1_2
import z0.h_2

object CommentsComposables {

    internal val titleContent: @Composable () -> Unit = @Composable {
        t3_2.c(
            text = b0_2.o(R.string.recipe_sheet_comments),
            // 2: ellipsis
            overflow = 2,
            maxLines = 1,
        )
    }

    internal val errorContent =
        @Composable { scope: y_2, error: Throwable, onRetryLoading: () -> Unit, modifier: h_2 ->
            val viewState =
                rememberExceptionViewState(
                    error = EasyEmptyViewError.Exception(error),
                    onRetry = onRetryLoading,
                )

            // The retry callback reaches the empty view only through viewState, because EmptyView
            // gets no separate retry argument.
            OfflineEmptyView.EmptyView(
                viewState = viewState,
                modifier = r1_2.f(modifier, 1.0f),
            )
        }
}
