/*
 * Bundles a title, URI source and custom tab intent for opening a link.
 */
package settings

import androidx.browser.customtabs.CustomTabsIntent
import com.gardenor.food.settings.UriSource

data class OpenUriInfo(
    val title: String,
    val uri: UriSource,
    val customTabsIntent: CustomTabsIntent
)
