/*
 * Optional icon, title, subtitle and button text for an empty view, each defaulting to null.
 */
package app.emptystate

import androidx.compose.ui.graphics.painter.Painter

internal data class DisplayInfo(
    val icon: Painter? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val buttonText: String? = null
)
