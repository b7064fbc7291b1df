package app.ui.links

import androidx.browser.customtabs.CustomTabsIntent

/**
 * Construit l'intent Custom Tab sans titre de page.
 */
object CustomTabIntentBuilder : (CustomTabsIntent.Builder) -> CustomTabsIntent {
    override fun invoke(builder: CustomTabsIntent.Builder): CustomTabsIntent {
        return builder.apply {
            // Hides the page title before building; the builder passed in is itself modified.
            setShowTitle(false)
            setUrlBarHidingEnabled(true)
        }.build()
    }
}
