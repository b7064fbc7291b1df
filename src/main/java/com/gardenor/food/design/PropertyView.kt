/*
 * Displays a vertical pair of texts: a title, and a quantity followed by its unit. The unit is
 * either plain text or a plurals resource whose form is chosen by the rounded quantity.
 * setQuantity builds the quantity text and the content description from the current title, unit
 * and quantity, so those must be set before it runs. Whole numbers are printed without decimals;
 * other values go through a NumberFormat capped at the styled number of fraction digits. Title,
 * quantity and unit survive recreation through SavedState.
 */
package com.gardenor.food.design

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.annotation.AnyRes
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import com.enki.Enki750g.R
import com.gardenor.food.util.LocaleConstants
import com.gardenor.food.util.applyTextAppearanceAttr
import kotlin.math.roundToInt
import app.util3.AppUtils
import com.google.android.material.textview.MaterialTextView as AppTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import java.text.NumberFormat
import kotlin.math.ceil
import kotlin.math.floor

@SuppressLint("RestrictedApi", "ResourceType")
class PropertyView @JvmOverloads constructor(
    _context: Context,
    attrs: AttributeSet?,
) : LinearLayout(
    MaterialThemeOverlay.wrap(_context, attrs, R.attr.propertyViewStyle, 0),
    attrs,
    R.attr.propertyViewStyle,
    0
) {

    private val titleView: AppTextView
    private val quantityView: AppTextView

    /**
     * ID_NULL means there is no plurals resource; in that case unit, which may be null, is the
     * unit text.
     */
    private var pluralResId = ResourcesCompat.ID_NULL
    private var unit: String? = null
    private val numberFormat: NumberFormat

    private var title: String? = null
    private var quantity = 0f

    /**
     * Both text views are built in code, given fixed ids and added top to bottom.
     */
    init {
        titleView = AppTextView(context, null).apply {
            id = R.id.property_title
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
            .also { addView(it) }
        quantityView = AppTextView(context, null).apply {
            id = R.id.property_quantity
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
            .also { addView(it) }

        // Attributes are read by index in the order of AppUtils.quantityTextAttrs; quantity
        // defaults to 0 and decimals to 1.
        val a = context.obtainStyledAttributes(
            attrs,
            AppUtils.quantityTextAttrs,
            R.attr.propertyViewStyle,
            0
        )
        setTitle(a.getString(3))
        a.applyTextAppearanceAttr(titleView, 4)
        val quantity = a.getFloat(1, 0f)
        a.applyTextAppearanceAttr(quantityView, 2)
        // The unit attribute may be a literal string, a plurals resource, or another resource read
        // as a string. When it is absent (id 0), both the unit and pluralResId stay unset.
        when (a.getType(5)) {
            TypedValue.TYPE_STRING -> {
                unit = a.getString(5)
            }
            else -> {
                val resId = a.getResourceId(5, 0)
                if (resId != 0) {
                    if (a.resources.getResourceTypeName(resId) == "plurals") {
                        pluralResId = resId
                    } else {
                        unit = a.getString(5)
                    }
                }
            }
        }
        val decimals = a.getInt(0, 1)
        a.recycle()

        // Formatting uses LocaleConstants.DEFAULT instead of the device locale, and decimals caps
        // the number of fraction digits.
        numberFormat = NumberFormat.getInstance(LocaleConstants.DEFAULT).apply {
            maximumFractionDigits = decimals
        }
        // Called only once numberFormat and the unit are ready, since it uses both.
        setQuantity(quantity)
        orientation = VERTICAL
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // The unit fields are restored before setQuantity, so the rebuilt text uses the restored
        // unit.
        super.onRestoreInstanceState(state.superState)
        setTitle(state.title)
        pluralResId = state.pluralResId
        unit = state.unit
        setQuantity(state.quantity)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).apply {
            title = this@PropertyView.title
            quantity = this@PropertyView.quantity
            pluralResId = this@PropertyView.pluralResId
            unit = this@PropertyView.unit
        }
    }

    @SuppressLint("SetTextI18n")
    fun setQuantity(quantity: Float) {
        this.quantity = quantity

        // ceil equals floor only for whole values. So 3.0 prints as 3, while 2.46 with one decimal
        // goes through numberFormat and prints as 2.5, with the locale's separator.
        val quantityFormatted =
            if (ceil(quantity) == floor(quantity)) {
                quantity.roundToInt().toString()
            } else {
                numberFormat.format(quantity.toDouble())
            }
        val unitFormatted =
            when (pluralResId) {
                Resources.ID_NULL -> unit ?: ""
                else -> resources.getQuantityString(pluralResId, quantity.roundToInt())
            }
        quantityView.text = "$quantityFormatted $unitFormatted"
        val title = this.title

        // Without a title, the description is just the quantity text; otherwise it is the title, a
        // spaced colon, then the quantity and unit.
        contentDescription = if (title == null) {
            quantityView.text
        } else {
            "$title : $quantityFormatted $unitFormatted"
        }
    }

    /**
     * Changes only the title view; contentDescription keeps the old title until setQuantity runs
     * again.
     */
    fun setTitle(title: String?) {
        this.title = title
        titleView.text = title
    }

    /**
     * Accepts a plurals or string resource id, and any other resource type leaves the unit
     * unchanged. The displayed text only shows the new unit after the next setQuantity call.
     */
    fun setUnit(@AnyRes resId: Int) {
        when (context.resources.getResourceTypeName(resId)) {
            "plurals" -> {
                pluralResId = resId
                unit = null
            }
            "string" -> {
                pluralResId = Resources.ID_NULL
                unit = context.resources.getString(resId)
            }
        }
    }

    /**
     * Fields are written and read in the same order: title, quantity, pluralResId, unit.
     */
    private class SavedState : BaseSavedState {

        var title: String? = null
        var quantity = 0f
        var pluralResId = ResourcesCompat.ID_NULL
        var unit: String? = null

        constructor(superState: Parcelable?) : super(superState)

        @Suppress("unused")
        @RequiresApi(24)
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            title = source.readString()
            quantity = source.readFloat()
            pluralResId = source.readInt()
            unit = source.readString()
        }

        private constructor(source: Parcel) : super(source) {
            title = source.readString()
            quantity = source.readFloat()
            pluralResId = source.readInt()
            unit = source.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(title)
            dest.writeFloat(quantity)
            dest.writeInt(pluralResId)
            dest.writeString(unit)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {

                    override fun createFromParcel(source: Parcel): SavedState =
                        SavedState(source)

                    override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                        // The constructor that takes a ClassLoader needs API 24; older versions
                        // use the plain one.
                        return if (Build.VERSION.SDK_INT >= 24) {
                            SavedState(source, loader)
                        } else {
                            SavedState(source)
                        }
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
