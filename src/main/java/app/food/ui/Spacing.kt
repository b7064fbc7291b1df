package app.food.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * The spacing of the Compose screens (the raw code's lost holder androidx.activity.q_2: u, t, w,
 * v), the same as the view screens' dimens: default_horizontal_margin, small_vertical_margin,
 * default_vertical_margin, settings_header_top_margin.
 */
object Spacing {
    /** Side margin of a screen's content (q_2.u). */
    val horizontal = 16.dp

    /** Gap between neighbouring items (q_2.t). */
    val small = 8.dp

    /** Gap between blocks of a column (q_2.w). */
    val vertical = 16.dp

    /** Space above a section header (q_2.v). */
    val top = 24.dp

    /** Both paddings added up on every side (q_2.N). */
    fun combine(first: PaddingValues, second: PaddingValues): PaddingValues = CombiningPaddingValues(first, second)
}
