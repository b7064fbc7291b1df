package app.food.ui

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.compose.runtime.DisposableEffectScope
import app.extensions.logTag
import app.logging.LogLevel
import app.logging.Logger
import app.util.toLogString
import com.gardenor.food.util.CustomTabsHelper
import kotlin.jvm.internal.Ref

class CustomTabsBinder(
    private val context: Context,
    private val connection: CustomTabsConnection
) : (DisposableEffectScope) -> ServiceUnbinder {
    override fun invoke(scope: DisposableEffectScope): ServiceUnbinder {
        // Shared with the returned unbinder so dispose can tell whether binding succeeded.
        val bound = Ref.BooleanRef()

        try {
            CustomTabsClient.bindCustomTabsService(context, CustomTabsHelper.findPackageName(context), connection)
            // Set only after bindCustomTabsService returns without throwing.
            bound.element = true
        } catch (e: Exception) {
            // A failed bind is logged as a warning and not rethrown; the unbinder is still
            // returned and then skips unbinding.
            val priority = LogLevel.WARN
            val logger = Logger.logger
            if (logger.isLoggable(priority)) {
                val message = "Unable to bind custom tabs service"
                logger.log(
                    priority,
                    scope.logTag(),
                    if (message.isNotBlank()) "$message : ${e.toLogString()}" else e.toLogString())
            }
        }

        return ServiceUnbinder(bound, context, connection)
    }
}
