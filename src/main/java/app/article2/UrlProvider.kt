package app.article2

/**
 * Returns a String, and nothing here stops it being null.
 */
interface UrlProvider {
    val url: String?
}
