/*
 * Writes a Float taken from the offset derived from the coordinates into the state, and keeps the
 * old value when the offset check fails.
 */
package app.article

import app.flow.n1_2

class PositionFloatUpdater(
    private val state: n1_2<Float>,
) : Function1<s1.o_2, Unit> {
    override fun invoke(coords: s1.o_2) {
        val offset = a.a_2.K(coords)
        if (androidx.activity.q_2.G(offset)) {
            state.value = d1.c_2.e(offset)
        }
    }
}
