package itemlist

/**
 * A row identified by a numeric id: two rows show the same item when their ids are equal.
 */
interface IdentifiableItem : ListItem {
    fun getId(): Long

    override fun isSameItem(other: ListItem): Boolean = other is IdentifiableItem && other.getId() == getId()
}
