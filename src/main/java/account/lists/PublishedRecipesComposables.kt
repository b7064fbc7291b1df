/*
 * Provides the published-recipes heading, which PublishedRecipesScreen hands to its top bar, and a
 * 30 dp grid-item spacer, each stored once as a composable lambda.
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

internal object PublishedRecipesComposables {

    /**
     * maxLines 1 with an ellipsis keeps the heading to a single line, however long the string is.
     */
    @Composable
    private fun PublishedRecipesTitle() =
        Text(
            stringResource(R.string.account_my_published_recipes),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

    /**
     * Fixed 30 dp height, the same gap the other section spacers here use.
     */
    @Composable
    private fun PublishedRecipesSpacer() =
        Spacer(Modifier.height(30.dp))

    val publishedTitle: @Composable () -> Unit = { PublishedRecipesTitle() }

    val publishedSpacer: @Composable LazyGridItemScope.() -> Unit = { PublishedRecipesSpacer() }
}
