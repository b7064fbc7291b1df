package app.article

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import com.gardenor.food.deeplink.DeeplinkTarget
import app.deeplink.DeeplinkRoute

internal class DeeplinkHandler(private val context: Context) : (DeeplinkRoute) -> Unit {

	override fun invoke(link: DeeplinkRoute) {
		val context = context
		when (link) {
			is DeeplinkRoute.TargetRoute -> {
				DeeplinkTarget.open(context, link.target)
			}

			is DeeplinkRoute.UriRoute -> {
				// Try to launch some custom tabs for this URL
				val customTabDone = try {
					// If no activity can handle the custom tab, the exception becomes false and
					// triggers the fallback below.
					CustomTabsIntent.Builder()
						.build()
						.launchUrl(context, link.uri)
					true
				} catch (_: ActivityNotFoundException) {
					false
				}

				// custom tabs failed to launch, use view intent as last resort
				if (!customTabDone) {
					// If no app can view the URI either, the link is dropped silently.
					try {
						val action = Intent(Intent.ACTION_VIEW, link.uri)
						context.startActivity(action)
					} catch (_: ActivityNotFoundException) {}
				}
			}
			else -> {}
		}
	}
}
