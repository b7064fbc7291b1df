/*
 * Unwraps each ListContainer and emits its content to the downstream collector as T.
 */
package app.recipe

import kotlinx.coroutines.flow.FlowCollector
import app.list.base.ListContainer

class MapCollector<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<ListContainer<*>> {

    override suspend fun emit(value: ListContainer<*>) {

        downstream.emit(value.content as T)
    }
}
