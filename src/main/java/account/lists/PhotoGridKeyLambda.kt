package account.lists

/**
 * Turns a grid index into a key from the item at that index.
 */
class PhotoGridKeyLambda(
    private val keySelector: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return keySelector(p1, items[p1])
    }
}
