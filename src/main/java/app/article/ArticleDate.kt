/*
 * Turns an article's publication and update times into short localized date strings, null where a
 * time is null.
 */
package app.article

import com.gardenor.food.model.Article
import com.gardenor.food.util.LocaleConstants
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

internal data class ArticleDate(
    val publicationDate: String?,
    val updateDate: String?,
) {
    /**
     * When the publication date is missing, any update date is kept, because its epoch second
     * never equals null.
     */
    constructor(
        article: Article,
    ) : this(
        publicationDate = article.publicationDate?.format(formatter),
        // The update date is dropped when it is the same instant as the publication date
        updateDate = article.updateDate
            ?.takeIf { it.toEpochSecond() != article.publicationDate?.toEpochSecond() }
            ?.format(formatter),
    )

    companion object {
        // One shared SHORT-style formatter that uses LocaleConstants.locale rather than the device
        // default.
        private val formatter: DateTimeFormatter = DateTimeFormatter
            .ofLocalizedDate(FormatStyle.SHORT)
            .withLocale(LocaleConstants.locale)
    }
}
