/*
 * Turns a list index into a value by applying the mapper to the element at that index; an
 * out-of-range index throws.
 */
package account

class IndexedArrayListMapper<T, R>(
    private val items: ArrayList<T>,
    private val mapper: (T) -> R
) : Function1<Int, R> {
    override fun invoke(index: Int): R {
        return mapper(items[index])
    }
}
