/*
 * Adapts a list and a per-item transform into an index lookup function.
 */
package app.home.filteredlists

class IndexedItemMapper<T, R>(private val items: List<T>, private val transform: (T) -> R) : (Int) -> R {
    override fun invoke(index: Int): R {
        return transform(items[index])
    }
}
