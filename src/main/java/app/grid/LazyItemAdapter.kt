package app.grid

import app.list.base.ListContainer

/**
 * Passes an index and its container to [block] together with the captured array.
 */
class LazyItemAdapter(
    val `block`: Function3<Int, ListContainer<out Any?>, IntArray, Any?>,
    val `array`: IntArray,
) : Function2<Int, ListContainer<out Any?>, Any?> {
    override fun invoke(
        `index`: Int,
        `container`: ListContainer<out Any?>,
    ): Any? {
        // Every call hands block the same array instance, so later calls see changes made to it.
        return `block`.invoke(`index`, `container`, `array`)
    }
}
