/*
 * Builds each item's key from its index and its item through keySelector.
 */
package account.lists

class PhotoGridKeyLambda(
    private val keySelector: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return keySelector(index, items[index])
    }
}
