/*
 * Sets only the builder's a.a, to b0_2.b cast to b0_2<Any?>.
 */
package app.auth

import v4.b0_2
import v4.f_2

object BasicArgumentBuilder : Function1<f_2, Unit> {
    override fun invoke(builder: f_2) {
        with(builder.a) { a = b0_2.b as b0_2<Any?> }
    }
}
