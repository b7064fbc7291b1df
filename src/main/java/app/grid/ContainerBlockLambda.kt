/*
 * Binds a fixed classic-type array into a three-argument key function so it fits a two-argument
 * key slot.
 */
package app.grid

import app.list.base.ListContainer

/**
 * Key function that hands [classicTypes] on to [containerBlock].
 */
internal class ContainerBlockLambda(
    private val containerBlock: (Int, ListContainer<*>, IntArray) -> Any,
    private val classicTypes: IntArray
) : (Int, ListContainer<*>) -> Any {
    override fun invoke(index: Int, item: ListContainer<*>): Any {
        return containerBlock.invoke(index, item, classicTypes)
    }
}
