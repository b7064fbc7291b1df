package ui

import androidx.browser.customtabs.CustomTabsSession
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The custom tabs state of a screen that opens links in the browser: the session is set once the
 * browser's custom tabs service is connected, and cleared when it disconnects.
 */
class ListViewModel {
    val session: MutableState<CustomTabsSession?> = mutableStateOf(null)
}
