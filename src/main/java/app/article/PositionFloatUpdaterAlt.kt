/*
 * Does the same guarded write as PositionFloatUpdater, returning early so the state keeps its
 * value when the check fails.
 */
package app.article

import app.flow.n1_2

class PositionFloatUpdaterAlt(
    private val state: n1_2<Float>,
) : Function1<s1.o_2, Unit> {
    override fun invoke(coords: s1.o_2) {
        val pos = a.a_2.K(coords)
        if (!androidx.activity.q_2.G(pos)) return
        state.value = d1.c_2.e(pos)
    }
}
