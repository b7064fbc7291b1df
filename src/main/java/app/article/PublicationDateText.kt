/*
 * Composable content for the article date line: it chooses one of three string resources depending
 * on which dates exist and draws nothing when there are none.
 */
package app.article

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R

internal class PublicationDateText(private val dates: ArticleDate?)
        : @Composable() (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // Cases are checked in order, so both dates win over either alone. For example, when both
        // are set, article_header_date gets (publication, update). When only the update date is
        // set, the update-only string is used.
        val dateText = when {
            dates == null -> null
            dates.publicationDate != null && dates.updateDate != null -> {
                stringResource(R.string.article_header_date, dates.publicationDate, dates.updateDate)
            }

            dates.publicationDate != null -> {
                stringResource(R.string.article_header_publication_date, dates.publicationDate)
            }

            dates.updateDate != null -> {
                stringResource(R.string.article_header_update_date, dates.updateDate)
            }

            else -> null
        }
        // Sometimes we don't have any date, so we hide this whole part
        if (dateText != null) {
            // Reaching this line requires at least one date.
            Text(text = dateText)
        }
    }
}
