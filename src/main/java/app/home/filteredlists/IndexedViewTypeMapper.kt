/*
 * Maps a position to a view type by transforming items[index]; an invalid index throws.
 */
package app.home.filteredlists

class IndexedViewTypeMapper<T>(private val items: List<T>, private val transform: (T) -> Int) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return transform(items[index])
    }
}
