package app.adapters

/**
 * Function reference for conversion to a mutable map.
 */
internal object ToMutableMapReference : (Map<Any?, Any?>) -> MutableMap<Any?, Any?> {
    /**
     * Returns a fresh mutable copy, so edits never reach the given map.
     */
    override fun invoke(map: Map<Any?, Any?>): MutableMap<Any?, Any?> =
        map.toMutableMap()
}
