package app.ui.links

/**
 * Type de contenu par défaut des items : toujours null.
 */
object NullKeyProvider : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
