package cast.session

import java.util.Locale

object LanguageUtils {
    /**
     * The BCP 47 tag of [locale], such as "fr-FR", as a Cast receiver expects for its language.
     */
    fun toLanguageTag(locale: Locale): String = locale.toLanguageTag()
}
