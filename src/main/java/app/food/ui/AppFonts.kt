package app.food.ui

import androidx.compose.ui.text.font.FontFamily

/** Fonts used by the app's text styles. */
object AppFonts {
    /** One font followed by Poppins in three weights from a font provider. */
    val poppins: FontFamily = g2.a_2(0).let { provider ->
        FontFamily(
            f2.b0_2(f2.v_2.g, 0, f2.u_2(), 0),
            g2.b_2("Poppins", provider, f2.v_2.h, 0, true),
            g2.b_2("Poppins", provider, f2.v_2.j, 0, true),
            g2.b_2("Poppins", provider, f2.v_2.i, 0, true),
        )
    }
}
