/*
 * Opens a URI in a Custom Tab, reusing the view model's session when present, and falls back to
 * ViewIntentLauncher when no activity handles the tab.
 */
package app.ui.links

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import ui.ListViewModel
import app.food.ui.ViewIntentLauncher

/**
 * Adapteur pour l'ouverture d'URL via Custom Tab.
 */
class OpenUrlAction(
    private val settings: ListViewModel,
    private val context: Context
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        val session = settings.session.value
        // A null session yields an unbound builder.
        val customTabs = CustomTabIntentBuilder(
            if (session == null) CustomTabsIntent.Builder() else CustomTabsIntent.Builder(session)
        )
        // Only ActivityNotFoundException is caught here; any other exception from launchUrl
        // propagates to the caller.
        val launched = try {
            customTabs.launchUrl(context, uri)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
        // Repli lorsqu'aucune activité ne prend en charge le Custom Tab
        if (!launched) {
            ViewIntentLauncher(context, uri)
        }
    }
}
