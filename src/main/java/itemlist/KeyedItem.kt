package itemlist

/**
 * A row identified by a key of any type; the row says how it compares with another.
 */
interface KeyedItem : ListItem {
    fun getId(): Any
}
