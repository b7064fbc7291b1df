/*
 * Shows a brand's image with optional rounded corners, or hides itself when there is no brand
 * image. The corner radius is read from XML attributes at construction, and setBrand reads it each
 * time it builds an image request. A radius changed after setBrand only affects the next call.
 */
package com.gardenor.food.recipe

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView

import app.common.core.extensions.imageLoader
import app.common.core.extensions.transformCorners

import com.enki.Enki750g.R
import com.gardenor.food.model.User

import m.r.i
import m.u.b

class RecipeBrandImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    @Px
    var cornerRadius = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RecipeBrandImageView, 0, 0)

        // Styleable index 0; the default of 0 means no corner transformation is added later.
        cornerRadius = a.getDimensionPixelSize(0, cornerRadius)

        a.recycle()
    }

    fun setBrand(brand: User?) {
        if (brand?.image == null) {
            visibility = View.GONE
            // Clearing the drawable drops any earlier brand's image, since this view may be
            // reused.
            setImageDrawable(null)
        } else {
            visibility = View.VISIBLE
            // A brand without a name still gets a description, with an empty string in the name
            // slot.
            contentDescription = context.getString(R.string.brand_icon_content_description, brand.name ?: "")
            val url = brand.image.url
            val loader = imageLoader
            val requestBuilder = i.a_2(context)
            requestBuilder.c = url
            requestBuilder.b(this)
            val r = cornerRadius
            // A radius of 0 skips the corner transformation entirely.
            if (r != 0) {
                requestBuilder.transformCorners(r)
            }
            requestBuilder.c(b())
            loader.a(requestBuilder.a())
        }
    }
}
