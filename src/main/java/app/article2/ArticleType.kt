/*
 * Article kinds keyed by label strings; fromLabel maps a label back and returns null for any
 * unknown label.
 */
package app.article2

@Suppress("MagicNumber")
enum class ArticleType(val label: String) {
    NORMAL("article.type.normal"),
    FOLDER("article.type.thematic"),
    SLIDESHOW("article.type.slideshow"),
    VIDEO("article.type.video");

    companion object {
        fun fromLabel(label: String): ArticleType? = entries.firstOrNull { it.label == label }
    }
}
