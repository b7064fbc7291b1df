package app.adapters

/**
 * Function reference for conversion to a map.
 */
internal object ToMapReference : (Map<Any?, Any?>) -> Map<Any?, Any?> {
    /**
     * Read-only snapshot; later changes to the source map don't show here.
     */
    override fun invoke(map: Map<Any?, Any?>): Map<Any?, Any?> =
        map.toMap()
}
