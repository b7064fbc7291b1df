package itemlist

/**
 * A row of a list that is diffed: tells whether another row shows the same item, so that the row
 * is updated in place rather than replaced.
 */
interface ListItem {
    fun isSameItem(other: ListItem): Boolean
}
