/*
 * A text view that joins an author and a date into one line, each with its own text appearance,
 * with an optional separator between them. The style resource ids and the separator come from XML
 * attributes at construction. In the layout editor preview, sample author and date attributes are
 * also rendered. setAuthorAndDate rebuilds the whole text on every call from the current style
 * fields, so changing those fields takes effect on the next call.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet

import com.enki.Enki750g.R

import com.google.android.material.textview.MaterialTextView

/**
 * Overridden in order to style an author and a date in the same view.
 */
class CommentInfosView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs, android.R.attr.textViewStyle, 0) {

    var authorStyleRes = 0
    var dateStyleRes = 0
    var separator: String? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommentInfosView, android.R.attr.textViewStyle, 0)

        // Indices 1, 3 and 4 hold the author style, date style and separator. A style id of 0
        // makes that part plain text.
        authorStyleRes = a.getResourceId(1, authorStyleRes)
        dateStyleRes = a.getResourceId(3, dateStyleRes)
        separator = a.getString(4)

        val author: String?
        val date: String?

        if (isInEditMode) {
            // The sample values at indices 0 and 2 are read only for the layout editor preview.
            author = a.getString(0)
            date = a.getString(2)
        } else {
            author = null
            date = null
        }

        // The samples were already copied into locals, so recycling here is done before they are
        // used below.
        a.recycle()

        if (isInEditMode) {
            // Preview text appears only when both samples are set.
            if (author != null && date != null) {
                setAuthorAndDate(author = author, date = date)
            }
        }
    }

    fun setAuthorAndDate(author: String?, date: String?) {

        val text = SpannableStringBuilder().apply {
            // Blank authors and blank dates are skipped. If both are blank, the text becomes
            // empty.
            if (!author.isNullOrBlank()) {
                if (authorStyleRes == 0) {
                    append(author)
                } else {
                    append(
                        author,
                        TextAppearanceSpan(context, authorStyleRes),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                // The separator is added only when both an author and a date are present, and it
                // is styled like the date. For example, author "Chef", date "today" and separator
                // " · " give "Chef · today".
                if (!date.isNullOrBlank()) {
                    val separator = separator
                    if (!separator.isNullOrEmpty()) {
                        if (dateStyleRes == 0) {
                            append(separator)
                        } else {
                            append(
                                separator,
                                TextAppearanceSpan(context, dateStyleRes),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }

            // The date is appended whether or not there was an author, so a date on its own shows
            // without a separator.
            if (!date.isNullOrBlank()) {
                if (dateStyleRes == 0) {
                    append(date)
                } else {
                    append(
                        date,
                        TextAppearanceSpan(context, dateStyleRes),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        setText(SpannedString(text))
    }
}
