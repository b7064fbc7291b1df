/*
 * Collects every non-blank license URL from the loaded libraries and ranks the distinct links by
 * how often they occur. It then hands the ranked sequence to the publish extension, called on the
 * Custom Tabs session. Nothing happens while no session is bound, and an unloaded list yields an
 * empty sequence.
 */
package com.gardenor.food.settings.licenses

import androidx.browser.customtabs.CustomTabsSession
import androidx.compose.runtime.MutableState
import androidx.core.net.toUri
import app.libinfo.Library
import app.food.ui.publish

class LicenseLinkCounter(
    private val licenseSource: CustomTabsSession?,
    private val licensesState: MutableState<List<Library>?>,
) {
    suspend fun count() {
        val session = licenseSource ?: return
        val licensesForCounting = licensesState.value?.asSequence().orEmpty()
        val uris = licensesForCounting
            .flatMap { library -> library.licenses.asSequence() }
            .mapNotNull { license -> license.url }
            .filter { url -> url.isNotBlank() }
            .map { url -> url.toUri() }
            .toList()
        // Most frequent links first, ties in order of first appearance
        val sortedPossibleUrls = uris
            .groupingBy { url -> url }
            .eachCount()
            .entries
            .sortedByDescending { (_, count) -> count }
            .map { (uri, _) -> uri }
        with(session) {
            publish(sortedPossibleUrls.asSequence())
        }
    }
}
