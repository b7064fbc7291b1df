package diffing

import app.common.Identifiable
import itemlist.ListItem

/**
 * The same item: an entity of the same class with the same id, whatever its other values.
 */
fun hasSameIdentity(item: Identifiable, other: ListItem): Boolean =
    other is Identifiable && other.javaClass == item.javaClass && other.id == item.id
