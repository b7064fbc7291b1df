/*
 * Binds one channel to a click callback so it can be passed as a no-argument lambda.
 */
package app.daldalor.viewmodel

import com.gardenor.food.model.DaldaLor

private class ChannelClickAction(
    private val onChannelClick: (DaldaLor) -> Unit,
    private val channel: DaldaLor
) : () -> Unit {
    override fun invoke() {
        onChannelClick.invoke(channel)
    }
}
