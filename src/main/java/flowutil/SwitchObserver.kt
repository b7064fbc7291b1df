package flowutil

import androidx.lifecycle.Observer
import app.imageprocessing.PictureUploadState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.MutableStateFlow

// Observer whose action depends on [kind]: 0 feeds a MutableStateFlow, 1 forwards to a producer channel,
// anything else hands the value to a callback.
internal class SwitchObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // ----- getMutableStateFlow -----
            0 -> {
                @Suppress("UNCHECKED_CAST")
                target as MutableStateFlow<Any?>
                // StateFlow drops a value equal to its current one, so repeated equal LiveData
                // values don't re-notify collectors.
                target.value = value
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val channel = target as ProducerScope<PictureUploadState>
                // A null or non-PictureUploadState value throws ClassCastException here, so kind 1
                // must only observe PictureUploadState sources.
                val state = value as PictureUploadState
                channel.trySend(state)
                // Close the channel once the final state has been sent
                if (state.isDone) {
                    channel.close()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?) -> Unit
                callback(value)
            }
        }
    }
}
