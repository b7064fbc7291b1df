/*
 * Composable lambda that renders the given title with ArticleCaption.
 */
package app.article

import androidx.compose.runtime.Composable

internal class TitleContentAction(
        private val title: String,
        private val flags: Int,
) : @Composable () -> Unit {

        @Composable override fun invoke(): Unit = ArticleCaption(title)
}
