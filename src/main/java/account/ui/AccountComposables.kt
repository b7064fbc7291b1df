/*
 * Defines shared composable lambdas from drawable and string resources; EmptyBarLambda accepts a
 * callback, ignores it and emits nothing.
 */
package account.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.f1_2
import lazylayout.b0_2
import com.enki.Enki750g.R
import l0.t0_2
import foundation.o1_2

val LogoLambda: @Composable (() -> Unit) = {
    o1_2.a(painter = f1_2.I(R.drawable.ic_logo_home), contentDescription = null)
}
val EmptyBarLambda: @Composable ((() -> Unit) -> Unit) = { _ -> }
val AccountRowLambda: @Composable () -> Unit = {
    t0_2.a(
        f1_2.I(R.drawable.ic_account),
        b0_2.o(R.string.my_account)
    )
}
