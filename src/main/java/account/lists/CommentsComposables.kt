/*
 * Holds the comments section's one-line heading and 30 dp top gap as stored composable lambdas, so
 * callers such as CommentsGridBuilder pass a value instead of writing their own composables.
 */
package account.lists

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R

internal object CommentsComposables {

    /**
     * One line only; a long heading ends in an ellipsis instead of wrapping.
     */
    @Composable
    private fun CommentsTitle() =
        Text(
            stringResource(R.string.account_my_comments),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

    @Composable
    private fun CommentsSpacer() =
        Spacer(Modifier.height(30.dp))

    val commentsTitle: @Composable () -> Unit = { CommentsTitle() }

    /**
     * The LazyGridItemScope receiver lets it go straight into a grid item's content slot.
     */
    val commentsSpacer: @Composable LazyGridItemScope.() -> Unit = { CommentsSpacer() }
}
