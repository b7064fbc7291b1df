/*
 * A vertical pair of text lines: a nutrient label above a formatted quantity with its unit, and
 * the same values are also written to the content description. Both child text views are created
 * in code at construction, from XML attributes for the label, unit or plural unit, text
 * appearances and unit text size. An initial quantity attribute, when present, is shown straight
 * away. setQuantity rebuilds the quantity line from the fields, so changes to unit, pluralResId or
 * unitTextSize show only after the next call. The label line itself is fixed at construction.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.PluralsRes
import androidx.annotation.Px
import androidx.annotation.UiThread

import app.common.core.extensions.isWholeNumber
import app.common.core.extensions.setTextAppearanceCompat
import app.common.core.util.appLocale

import com.enki.Enki750g.R

import com.google.android.material.textview.MaterialTextView

import q.a.a.n4

import java.text.NumberFormat

class NutritionalValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    @Px
    var unitTextSize = 0

    var unit: String? = null

    @PluralsRes
    var pluralResId = 0

    var label: String? = null
    val unitView: TextView

    init {
        orientation = VERTICAL

        val a = context.obtainStyledAttributes(attrs, R.styleable.NutritionalValueView, 0, 0)

        // Styleable indices: 6 unit size, 5 unit, 0 plural resource, 3 label, 4 label style, 2
        // unit style, 1 initial quantity.
        unitTextSize = a.getDimensionPixelSize(6, 0)

        unit = a.getString(5)

        pluralResId = a.getResourceId(0, 0)

        label = a.getString(3)

        val labelStyleRes = a.getResourceId(4, 0)
        val unitStyleRes = a.getResourceId(2, 0)

        val initialQuantity: Float?

        if (a.hasValue(1)) {
            initialQuantity = a.getFloat(1, 0f)
        } else {
            initialQuantity = null
        }

        a.recycle()

        // The label view is not kept in a field, so later changes to label only reach the content
        // description.
        MaterialTextView(context, null).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            if (labelStyleRes != 0) {
                setTextAppearanceCompat(labelStyleRes)
            }

            text = label

            this@NutritionalValueView.addView(this)
        }

        unitView = MaterialTextView(context, null).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            if (unitStyleRes != 0) {
                setTextAppearanceCompat(unitStyleRes)
            }

            this@NutritionalValueView.addView(this)
        }

        if (initialQuantity != null) {
            setQuantity(initialQuantity)
        }
    }

    @UiThread
    fun setQuantity(quantity: Float) {
        // Whole numbers take the n4.u4 path. Other values use the shared format, which allows at
        // most one fraction digit; for example, 2.75 shows as 2.8 in an English locale.
        val bestFormatQuantity = if (quantity.isWholeNumber()) {
            n4.u4(quantity)
                .toString()
        } else {
            quantityNumberFormat.format(quantity)
        }

        val bestFormatQuantityString = bestFormatQuantity as String

        // With a plural resource, the unit word is picked using n4.u4 of the quantity; otherwise
        // the fixed unit string is used.
        val unitResolved = if (pluralResId == 0) {
            unit
        } else {
            resources.getQuantityString(pluralResId, n4.u4(quantity))
        }

        // Without a unit text size, the line is plain text. With one, the space-led unit is
        // uppercased in the app locale and sized, while the number keeps the view's text size; for
        // example, 12 with "g" reads "12 G".
        unitView.text = if (unitTextSize == 0) {
            "$bestFormatQuantityString $unitResolved"
        } else {
            SpannableStringBuilder().apply {
                append(bestFormatQuantityString)
                append(
                    " ${unitResolved?.uppercase(appLocale)}",
                    AbsoluteSizeSpan(unitTextSize),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.let(::SpannedString)
        }

        // The description uses the unit as resolved, never uppercased; for example, "Protein : 12
        // g".
        contentDescription = if (label == null) {
            "$bestFormatQuantityString $unitResolved"
        } else {
            val label = label
            "$label : $bestFormatQuantityString $unitResolved"
        }
    }

    companion object {
        /**
         * Shared by every instance and built once with the app locale, so a later locale change
         * does not reach it.
         */
        val quantityNumberFormat = NumberFormat.getInstance(appLocale).apply {
            maximumFractionDigits = 1
        }
    }
}
