/*
 * Binds to the custom tabs browser service when a disposable effect starts. It returns a
 * ServiceUnbinder that shares the bound flag, so disposal only unbinds after a bind call that did
 * not throw.
 */
package app.food.ui

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.compose.runtime.DisposableEffectScope
import com.gardenor.food.util.CustomTabsHelper
import kotlin.jvm.internal.Ref
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class CustomTabsBinder(
    private val context: Context,
    private val connection: CustomTabsConnection
) : (DisposableEffectScope) -> ServiceUnbinder {
    override fun invoke(scope: DisposableEffectScope): ServiceUnbinder {
        val bound = Ref.BooleanRef()

        try {
            CustomTabsClient.bindCustomTabsService(context, CustomTabsHelper.findPackageName(context), connection)
            bound.element = true
        } catch (e: Exception) {
            scope.logcat(LogPriority.WARN) {
                val message = "Unable to bind custom tabs service"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
        }

        return ServiceUnbinder(bound, context, connection)
    }
}
