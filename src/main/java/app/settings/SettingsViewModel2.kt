package app.settings

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The settings web page: its title and address come in the screen's extras ("title", "uri"), as
 * SettingsFragment opens it when no Custom Tabs browser can.
 */
class SettingsViewModel2(savedStateHandle: SavedStateHandle) : ViewModel() {
    val webViewTitle: String? = savedStateHandle["title"]
    val url: Uri? = savedStateHandle["uri"]
}
