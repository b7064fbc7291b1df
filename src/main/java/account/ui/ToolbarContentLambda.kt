/*
 * Calls ArticleTabHeader with the stored colors and back callback, ignoring the incoming changed
 * value and passing changedBits, with its lowest bit set, through q_2.d0.
 */
package account.ui

import l0.w3_2

internal class ToolbarContentLambda(
    private val changedBits: Int,
    private val toolbarColors: w3_2,
    private val onBack: () -> Unit
) : Function2<o0.i_2, Int, Unit> {
    override fun invoke(composer: o0.i_2, changed: Int) {
        val updatedChanged = androidx.activity.q_2.d0(this.changedBits or 1)
        ArticleTabHeader(this.toolbarColors, this.onBack, composer, updatedChanged)
    }
}
