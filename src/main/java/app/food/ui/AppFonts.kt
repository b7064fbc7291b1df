package app.food.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.enki.Enki750g.R

/** Fonts used by the app's text styles. */
object AppFonts {
    /**
     * One regular font followed by Poppins in three weights, from the app's font resources (the
     * downloadable-fonts provider, androidx.compose.ui:ui-text-google-fonts, is not served).
     */
    val poppins: FontFamily = FontFamily(
        Font(R.font.poppins_regular, FontWeight.Normal),
        Font(R.font.poppins_regular, FontWeight.Medium),
        Font(R.font.poppins_semi_bold, FontWeight.SemiBold),
        Font(R.font.poppins_semi_bold, FontWeight.Bold),
    )
}
