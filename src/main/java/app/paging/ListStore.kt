package app.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import v9.l_2
import v9.p_2
import v9.q_2

internal class ListStore<T>(value: List<T>) : l_2<Unit, T> {

    @Suppress("UNCHECKED_CAST")
    private val value: T = value as T

    override fun a(p: p_2<Unit>): Flow<q_2<T>> {
        // Emits one value and completes, whatever key is requested.
        return flowOf(q_2.a_2(value, 1))
    }
}
