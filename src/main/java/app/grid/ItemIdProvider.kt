package app.grid

import app.list.base.ListContainer

/**
 * Returns the type of the container at an index.
 */
class ItemIdProvider(
    val `items`: List<ListContainer<out Any?>>,
) : Function1<Int, Any?> {
    override fun invoke(`index`: Int): Any? {
        // An index outside items throws from List.get rather than returning null.
        return `items`.get(`index`).type
    }
}
