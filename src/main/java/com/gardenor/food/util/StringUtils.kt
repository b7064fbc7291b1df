package com.gardenor.food.util

import android.text.Spannable
import android.text.Spanned
import java.net.URLEncoder

object StringUtils {
    /**
     * Titlecases the first character of the given [String] if it is lowercase.
     *
     * @param    str    the [String] to capitalize.
     *
     * @return   the [String] where the first character is titlecased.
     */
    @JvmStatic
    fun capitalize(str: String): String {
        var result = str
        // Only a lowercase first char changes. Its titlecase form can be more than one char, e.g.
        // "ßa" becomes "Ssa".
        if (result.isNotEmpty() && result[0].isLowerCase()) {
            result =
                if (result.length == 1) result[0].titlecase(LocaleConstants.locale) else result[0].titlecase(LocaleConstants.locale) + result.substring(1, result.length)
        }
        return result
    }

    /**
     * Url-encode the supplied [str].
     *
     * @param    str    the [String] to encode.
     *
     * @return   the [String] encoded.
     */
    @JvmStatic
    fun urlEncode(str: String): String {
        // URLEncoder writes a space as '+', not %20.
        return URLEncoder.encode(str, Charsets.UTF_8.name())
    }

    /**
     * Apply a [span] to the first occurrence of the given [str] inside the supplied [spannable].
     *
     * @param     spannable    the [Spannable] to apply the span to.
     * @param     str          the [String] where to find the first occurrence.
     * @param     span         the span to apply.
     */
    @JvmStatic
    fun applySpanToFirst(spannable: Spannable, str: String, span: Any) {
        // The match is case-sensitive. An empty str matches at 0 and gets a zero-length span.
        val index = spannable.indexOf(str)
        if (index >= 0) {
            // Text inserted at the start of the match extends the span; text inserted at its end
            // does not.
            spannable.setSpan(span, index, index + str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
