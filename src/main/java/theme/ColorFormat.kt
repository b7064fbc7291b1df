package theme

import androidx.compose.ui.graphics.Color
import kotlin.math.roundToInt

/**
 * Writes Compose colours in CSS notation, for the style sheets given to web views.
 */
object ColorFormat {
    /** rgba(red, green, blue, alpha): channels from 0 to 255, alpha from 0 to 1. */
    fun toCss(color: Color): String =
        "rgba(${(color.red * 255).roundToInt()}, ${(color.green * 255).roundToInt()}, ${(color.blue * 255).roundToInt()}, ${color.alpha})"
}
