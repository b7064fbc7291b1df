package app.grid

import a0.a0_2
import a0.f_2

/**
 * Applies [measureBlock] to the item at an index and returns its result as a new value.
 */
class ItemLayoutMeasurer(
    val `measureBlock`: Function3<a0_2, Int, Any?, f_2>,
    val `items`: List<Any?>,
) : Function2<a0_2, Int, Any> {
    override fun invoke(
        `scope`: a0_2,
        `index`: Int,
    ): Any {
        val `item`: Any? = `items`.get(`index`)
        // Only the a value of the block's result is kept, passed into a new f_2.
        return f_2(`measureBlock`.invoke(`scope`, `index`, `item`).a)
    }
}
