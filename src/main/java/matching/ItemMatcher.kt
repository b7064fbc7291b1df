package matching

import listing.EmptyViewDefaults
import listing.ListQuery

object ItemMatcher {

    /**
     * An entry matches the query that asks for its id.
     */
    fun matches(item: EmptyViewDefaults, query: ListQuery): Boolean = item.id == query.id
}
