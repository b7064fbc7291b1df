package app.grid

import app.list.base.ListContainer

/**
 * Looks up the item at an index and hands both to [itemBlock].
 */
class IndexedItemRenderer(
    val `itemBlock`: LazyItemAdapter,
    val `items`: List<ListContainer<out Any?>>,
) : Function1<Int, Any?> {
    override fun invoke(`index`: Int): Any? {
        // List.get throws IndexOutOfBoundsException when index is outside items, and nothing here
        // catches it.
        val `item`: ListContainer<out Any?> = `items`.get(`index`)
        return `itemBlock`.invoke(`index`, `item`)
    }
}
