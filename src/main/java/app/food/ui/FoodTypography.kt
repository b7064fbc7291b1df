/*
 * Builds a fixed set of text styles from one base TextStyle passed in: five size tiers, each with
 * a few weight variants, plus Material 3 and Material 2 Typography sets that carry the base
 * style's font family. All work happens once in init, where local values are computed first and
 * then assigned to the read-only properties. equals, hashCode and toString cover every one of
 * those properties, so two instances built from equal base styles compare equal.
 */
package app.food.ui

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material.Typography as TypographyLegacy

/**
 * The base style's colour, font family and any other set attributes carry into every derived
 * style, because each one is a copy of it with only size, line height or weight changed.
 */
class FoodTypography(color: TextStyle) {
    /**
     * Each plain tier property (title, subtitle, caption, text, label) keeps the base style's
     * weight, while the prefixed variants change only the weight of that tier.
     */
    val title: TextStyle
    val boldTitle: TextStyle
    val mediumTitle: TextStyle
    val subtitle: TextStyle
    val boldSubtitle: TextStyle
    val semiBoldSubtitle: TextStyle
    val caption: TextStyle
    val boldCaption: TextStyle
    val semiBoldCaption: TextStyle
    val mediumCaption: TextStyle
    val text: TextStyle
    val boldText: TextStyle
    val mediumText: TextStyle
    val semiBoldText: TextStyle
    val label: TextStyle
    val mediumLabel: TextStyle
    val typography: Typography
    val typographyLegacy: TypographyLegacy

    init {
        // Sizes step down by tier, and each line height is the font size plus 4 to 10 sp; for
        // example, title gets 22 sp text in a 32 sp line.
        val title = color.copy(fontSize = 22.sp, lineHeight = 32.sp)
        val subtitle = color.copy(fontSize = 18.sp, lineHeight = 24.sp)
        val caption = color.copy(fontSize = 16.sp, lineHeight = 22.sp)
        val text = color.copy(fontSize = 14.sp, lineHeight = 20.sp)
        val label = color.copy(fontSize = 12.sp, lineHeight = 18.sp)
        val defaultFontFamily = AppFonts.poppins

        // Puts the font family on every style; without one the defaults stay.
        fun Typography.copy(fontFamily: FontFamily?): Typography {
            if (fontFamily == null) return this
            return Typography(
                displayLarge = displayLarge.copy(fontFamily = fontFamily),
                displayMedium = displayMedium.copy(fontFamily = fontFamily),
                displaySmall = displaySmall.copy(fontFamily = fontFamily),
                headlineLarge = headlineLarge.copy(fontFamily = fontFamily),
                headlineMedium = headlineMedium.copy(fontFamily = fontFamily),
                headlineSmall = headlineSmall.copy(fontFamily = fontFamily),
                titleLarge = titleLarge.copy(fontFamily = fontFamily),
                titleMedium = titleMedium.copy(fontFamily = fontFamily),
                titleSmall = titleSmall.copy(fontFamily = fontFamily),
                bodyLarge = bodyLarge.copy(fontFamily = fontFamily),
                bodyMedium = bodyMedium.copy(fontFamily = fontFamily),
                bodySmall = bodySmall.copy(fontFamily = fontFamily),
                labelLarge = labelLarge.copy(fontFamily = fontFamily),
                labelMedium = labelMedium.copy(fontFamily = fontFamily),
                labelSmall = labelSmall.copy(fontFamily = fontFamily)
            )
        }

        // Here caption is written as this.caption because the local caption style declared above
        // would otherwise take priority over the receiver's member, and the legacy caption slot
        // would silently get the app's 16 sp style instead of the library default.
        fun TypographyLegacy.copy(fontFamily: FontFamily?): TypographyLegacy {
            if (fontFamily == null) return this
            return TypographyLegacy(
                h1 = h1.copy(fontFamily = fontFamily),
                h2 = h2.copy(fontFamily = fontFamily),
                h3 = h3.copy(fontFamily = fontFamily),
                h4 = h4.copy(fontFamily = fontFamily),
                h5 = h5.copy(fontFamily = fontFamily),
                h6 = h6.copy(fontFamily = fontFamily),
                subtitle1 = subtitle1.copy(fontFamily = fontFamily),
                subtitle2 = subtitle2.copy(fontFamily = fontFamily),
                body1 = body1.copy(fontFamily = fontFamily),
                body2 = body2.copy(fontFamily = fontFamily),
                button = button.copy(fontFamily = fontFamily),
                caption = this.caption.copy(fontFamily = fontFamily),
                overline = overline.copy(fontFamily = fontFamily)
            )
        }

        // The library default sets are the starting point, so only the font family differs from
        // Material defaults; when the base style has no font family, both sets are returned as the
        // plain defaults.
        val typography = Typography().copy(color.fontFamily)
        val typographyLegacy = TypographyLegacy().copy(color.fontFamily)

        // The this. prefix is required because the locals share the property names; without it the
        // assignment would target the local val and the property would stay unassigned, which does
        // not compile.
        this.title = title
        // Weight variants are derived from the already sized local, so a bold title is still 22 sp
        // on 32 sp; changing a tier's size above changes all of its variants together.
        boldTitle = title.copy(fontWeight = FontWeight.Bold)
        mediumTitle = title.copy(fontWeight = FontWeight.Medium)
        this.subtitle = subtitle
        boldSubtitle = subtitle.copy(fontWeight = FontWeight.Bold)
        semiBoldSubtitle = subtitle.copy(fontWeight = FontWeight.SemiBold)
        this.caption = caption
        boldCaption = caption.copy(fontWeight = FontWeight.Bold)
        semiBoldCaption = caption.copy(fontWeight = FontWeight.SemiBold)
        mediumCaption = caption.copy(fontWeight = FontWeight.Medium)
        this.text = text
        boldText = text.copy(fontWeight = FontWeight.Bold)
        mediumText = text.copy(fontWeight = FontWeight.Medium)
        semiBoldText = text.copy(fontWeight = FontWeight.SemiBold)
        this.label = label
        mediumLabel = label.copy(fontWeight = FontWeight.Medium)
        // Both typography sets are assigned last, but they depend only on the base style's font
        // family and not on the tier styles above.
        this.typography = typography
        this.typographyLegacy = typographyLegacy
    }

    /**
     * Folds all 18 properties with the usual multiply-by-31 scheme in the same order equals checks
     * them, so equal instances always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + boldTitle.hashCode()
        result = 31 * result + mediumTitle.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + boldSubtitle.hashCode()
        result = 31 * result + semiBoldSubtitle.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + boldCaption.hashCode()
        result = 31 * result + semiBoldCaption.hashCode()
        result = 31 * result + mediumCaption.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + boldText.hashCode()
        result = 31 * result + mediumText.hashCode()
        result = 31 * result + semiBoldText.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + mediumLabel.hashCode()
        result = 31 * result + typography.hashCode()
        result = 31 * result + typographyLegacy.hashCode()
        return result
    }

    /**
     * Returns on the first differing property; identity is checked first so comparing an instance
     * with itself skips the 18 comparisons.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodTypography) return false
        if (title != other.title) return false
        if (boldTitle != other.boldTitle) return false
        if (mediumTitle != other.mediumTitle) return false
        if (subtitle != other.subtitle) return false
        if (boldSubtitle != other.boldSubtitle) return false
        if (semiBoldSubtitle != other.semiBoldSubtitle) return false
        if (caption != other.caption) return false
        if (boldCaption != other.boldCaption) return false
        if (semiBoldCaption != other.semiBoldCaption) return false
        if (mediumCaption != other.mediumCaption) return false
        if (text != other.text) return false
        if (boldText != other.boldText) return false
        if (mediumText != other.mediumText) return false
        if (semiBoldText != other.semiBoldText) return false
        if (label != other.label) return false
        if (mediumLabel != other.mediumLabel) return false
        if (typography != other.typography) return false
        if (typographyLegacy != other.typographyLegacy) return false
        return true
    }

    /**
     * Lists every property by name in declaration order, relying on each TextStyle's and
     * Typography's own string form for the values.
     */
    override fun toString(): String {
        return "FoodTypography(title=" + title + ", boldTitle=" + boldTitle + ", mediumTitle=" + mediumTitle +
            ", subtitle=" + subtitle + ", boldSubtitle=" + boldSubtitle + ", semiBoldSubtitle=" + semiBoldSubtitle +
            ", caption=" + caption + ", boldCaption=" + boldCaption + ", semiBoldCaption=" + semiBoldCaption +
            ", mediumCaption=" + mediumCaption + ", text=" + text + ", boldText=" + boldText +
            ", mediumText=" + mediumText + ", semiBoldText=" + semiBoldText + ", label=" + label +
            ", mediumLabel=" + mediumLabel + ", typography=" + typography +
            ", typographyLegacy=" + typographyLegacy + ")"
    }
}
