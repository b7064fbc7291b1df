/*
 * Underlines all text set on a Material text view by wrapping it in a SpannableString with one
 * UnderlineSpan that covers the whole text before handing it to TextView.setText.
 */
package com.gardenor.food.design

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import com.enki.Enki750g.R
import com.google.android.material.textview.MaterialTextView

class UnderlinedTextView:
    MaterialTextView {
    constructor(context: Context, attrs: AttributeSet?):
            super(context, attrs, R.attr.underlinedTextViewStyle)

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        var finalType = type
        val finalText: CharSequence?
        if (text != null) {
            val length = text.length
            val spannableString = SpannableString.valueOf(text)
            spannableString.setSpan(UnderlineSpan(), 0, length, 0)
            // A NORMAL request is upgraded to SPANNABLE, and other buffer types pass through
            // unchanged; null text is forwarded as it is.
            if (finalType === TextView.BufferType.NORMAL) {
                finalType = TextView.BufferType.SPANNABLE
            }
            finalText = spannableString
        } else {
            finalText = text
        }
        super.setText(finalText, finalType)
    }
}
