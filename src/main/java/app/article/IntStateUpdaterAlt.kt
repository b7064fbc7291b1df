/*
 * Does the same size-to-Int state write as IntStateUpdater, in a separate class.
 */
package app.article

import app.flow.n1_2

class IntStateUpdaterAlt(
    private val state: n1_2<Int>,
) : Function1<n2.j_2, Unit> {
    override fun invoke(size: n2.j_2) {
        state.value = n2.j_2.b(size.a)
    }
}
