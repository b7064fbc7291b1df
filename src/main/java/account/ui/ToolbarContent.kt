/*
 * Row content that calls s0_2.a with the stored onNavigateUp callback and
 * ToolbarSingletons.navigateUpIcon.
 */
package account.ui

import l0.s0_2
import app.layout.k1_2

internal class ToolbarContent(
    private val onNavigateUp: () -> Unit,
    private val flags: Int
) : Function3<k1_2, o0.i_2, Int, Unit> {
    override fun invoke(rowScope: k1_2, composer: o0.i_2, changed: Int) {
        // 0x51 covers bits 1, 16 and 64, and the check needs only 16 set among them; changed = 16
        // with i() true runs D() alone.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.D()
        } else {
            // For example, flags = 16 gives (2 and 0xe) or 0x30000 = 0x30002.
            s0_2.a(
                this.onNavigateUp,
                null,
                false,
                null,
                null,
                ToolbarSingletons.navigateUpIcon,
                composer,
                ((this.flags shr 3) and 0xe) or 0x30000,
                30
            )
        }
    }
}
