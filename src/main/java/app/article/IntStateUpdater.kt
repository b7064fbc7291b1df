/*
 * A function object that replaces the shared Int state on every size callback.
 */
package app.article

import app.flow.n1_2

class IntStateUpdater(
    private val state: n1_2<Int>,
) : Function1<n2.j_2, Unit> {
    override fun invoke(size: n2.j_2) {
        state.value = n2.j_2.b(size.a)
    }
}
