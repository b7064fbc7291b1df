/*
 * Shows a countdown as the timer title, a colon and the spelled-out remaining time, with the time
 * part set in a semibold font once that font loads. The hours, minutes and seconds are also kept
 * as view tags, and a null duration clears both the text and the tags. If the font cannot be
 * loaded, the same text appears without the styled span.
 */
package com.gardenor.food.recipe.full

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.MetricAffectingSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.enki.Enki750g.R
import com.google.android.material.textview.MaterialTextView
import com.gardenor.food.util.CustomTypefaceSpan
import java.time.Duration

class TimerTextView(context: Context, set: AttributeSet?) : MaterialTextView(context, set, android.R.attr.textViewStyle) {

    fun setTimerRemaining(duration: Duration?) {
        if (duration == null) {
            text = null
            setTag(R.id.hours, null)
            setTag(R.id.minutes, null)
            setTag(R.id.seconds, null)
        } else {
            // Hours are the whole total, not a part, so 90 minutes gives 1 hour, 30 minutes and 0
            // seconds.
            val hours = duration.toHours().toInt()
            val minutes = duration.toMinutesPart()
            val seconds = duration.toSecondsPart()
            setTag(R.id.hours, hours)
            setTag(R.id.minutes, minutes)
            setTag(R.id.seconds, seconds)
            buildString {
                // isEmpty tracks whether a part was written, so spaces only separate parts;
                // seconds are always added, so 1 hour, 0 minutes and 5 seconds gives the hour, a
                // space, then the seconds, and a zero duration gives only the seconds.
                var isEmpty =
                    if (hours >= 1) {
                        append(resources.getQuantityString(R.plurals.hour, hours, hours))
                        false
                    } else {
                        true
                    }
                if (minutes >= 1) {
                    if (!isEmpty) {
                        append(' ')
                    }
                    append(resources.getQuantityString(R.plurals.minute, minutes, minutes))
                    isEmpty = false
                }
                if (!isEmpty) {
                    append(' ')
                }
                append(resources.getQuantityString(R.plurals.second, seconds, seconds))
            }.let { timeStr ->
                ResourcesCompat.getFont(context, R.font.poppins_semi_bold, object : ResourcesCompat.FontCallback() {

                    @SuppressLint("SetTextI18n")
                    override fun onFontRetrievalFailed(reason: Int) {
                        text = "${resources.getString(R.string.recipe_timer_title)} : $timeStr"
                    }

                    override fun onFontRetrieved(typeface: Typeface) {
                        val builder = SpannableStringBuilder()
                        builder.append(resources.getString(R.string.recipe_timer_title))
                        builder.append(" : ")
                        // TypefaceSpan accepts a Typeface only from API 28, so older versions fall
                        // back to CustomTypefaceSpan.
                        val typefaceSpan: MetricAffectingSpan =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                TypefaceSpan(typeface)
                            } else {
                                CustomTypefaceSpan(typeface)
                            }
                        // The span covers only the time text, leaving the title and colon in the
                        // view's normal font.
                        builder.append(timeStr, typefaceSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        text = SpannedString(builder)
                    }
                }, null)
            }
        }
    }
}
