/*
 * Renders an article's author header as a composable lambda: a localized "by" line with the
 * author's name, then a date line shown through an animated visibility whose content is
 * PublicationDateText.
 */
package app.article

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R
import com.gardenor.food.model.User

internal class AuthorHeaderContent(
	private val user: User?,
	private val visibility: y.t_2,
	private val dates: ArticleDate?,
	private val flags: Int,
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		// The author line is skipped when either the user or its name is null.
		user?.name?.let { authorName ->
			Text(
				text = stringResource(R.string.recipe_header_author_by) + " " + authorName
			)
		}
		visibility.AnimatedVisibility(
			visible = dates?.publicationDate != null || dates?.updateDate != null,
			content = PublicationDateText(dates)
		)

	}
}
