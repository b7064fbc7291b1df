package app.ui.links

/**
 * Fournit le type de contenu d'un item de liste à partir de son index.
 */
class ListItemKeyProvider<T>(
    private val items: List<T>,
    private val keyProvider: (T) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must be within items, or the list access throws.
        return keyProvider(items[index])
    }
}
