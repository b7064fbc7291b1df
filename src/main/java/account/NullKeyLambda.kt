package account

/**
 * Ignores its argument and always returns null, whatever the input.
 */
internal object NullKeyLambda : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
