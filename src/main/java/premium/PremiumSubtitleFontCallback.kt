/*
 * Sets the premium screen's subtitle once a font request finishes: on success the first occurrence
 * of the highlight string within the subtitle is drawn in the retrieved typeface, and on failure
 * the plain subtitle string is shown without styling.
 */
package premium

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat
import com.enki.Enki750g.R
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.util.CustomTypefaceSpan
import com.gardenor.food.util.StringUtils.applySpanToFirst

class PremiumSubtitleFontCallback(private val activity: PremiumActivity) : ResourcesCompat.FontCallback() {

    override fun onFontRetrieved(typeface: Typeface) {
        with(activity.binding.subtitle) {
            val title = SpannableString.valueOf(activity.getString(R.string.premium_offer_subscribe_subtitle))
            val highlightSubstring = activity.getString(R.string.premium_offer_subscribe_only_subtitle)
            // A TypefaceSpan built from a Typeface is only available from API 28 (P), so older
            // versions use CustomTypefaceSpan.
            val span = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) TypefaceSpan(typeface) else CustomTypefaceSpan(typeface)
            applySpanToFirst(title, highlightSubstring, span)
            text = title
        }
    }

    override fun onFontRetrievalFailed(reason: Int) {
        activity.binding.subtitle.setText(R.string.premium_offer_subscribe_subtitle)
    }
}
