/*
 * Shares an article as plain text through the system chooser. The text is the title and URL, the
 * title extra is the article title, and the subject joins the app name and the title.
 */
package app.article

import android.content.Context
import android.content.Intent
import com.gardenor.food.model.AbstractArticle
import com.enki.Enki750g.R

/**
 * Share an article by launching a Chooser.
 *
 */
internal class ShareArticleAction(private val context: Context) : (AbstractArticle) -> Unit {

        override fun invoke(article: AbstractArticle) {
                // Nothing happens and no feedback is given for an article without a URL.
                if (article.url != null) {
                        val context = context
                        // Example: title "Pasta" and URL u give the text "Pasta u" and the subject
                        // "<app name> - Pasta".
                        val sendIntent =
                                Intent(Intent.ACTION_SEND).putExtra(
                                                Intent.EXTRA_TEXT,
                                                article.title + " " + article.url
                                        )
                                        .putExtra(Intent.EXTRA_TITLE, article.title)
                                        .putExtra(
                                                Intent.EXTRA_SUBJECT,
                                                context.getString(R.string.app_name) +
                                                        " - " +
                                                        article.title
                                        )
                                        .setType("text/plain")
                        // A null chooser title leaves the system's default heading, and the
                        // chooser is started from the constructor's context.
                        val shareIntent = Intent.createChooser(sendIntent, null)
                        context.startActivity(shareIntent)
                }
        }
}
