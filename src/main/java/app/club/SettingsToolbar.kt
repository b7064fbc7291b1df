/*
 * Shows a centre-aligned toolbar titled "Settings" with a back action and a gear button. The
 * caller's scroll behaviour is passed through unchanged.
 */
package app.club

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import app.design.DesignCenterAlignedToolbar

/**
 * The opt-in is required because TopAppBarScrollBehavior is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsToolbar(
    behavior: TopAppBarScrollBehavior,
    onOpenSettings: () -> Unit,
    onNavigateBack: () -> Unit
) {
    DesignCenterAlignedToolbar(
        title = { Text(text = "Settings") },
        onNavigateBack = onNavigateBack,
        behavior = behavior,
        actions = {
            IconButton(onClick = onOpenSettings) {
                Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
            }
        },
    )
}
