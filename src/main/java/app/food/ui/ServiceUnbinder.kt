/*
 * Effect cleanup for CustomTabsBinder. It unbinds the connection only when the shared flag shows
 * the bind succeeded, and it swallows any exception from unbindService.
 */
package app.food.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

class ServiceUnbinder(
    private val bound: Ref.BooleanRef,
    private val context: Context,
    private val connection: CustomTabsConnection
) : DisposableEffectResult {
    override fun dispose() {
        if (bound.element) {
            try {
                context.unbindService(connection)
            } catch (ignored: Exception) {
            }
        }
    }
}
