/*
 * Shows a recipe's author line. Brand authors get a brand image and a separator. Every shown
 * author gets a localized prefix string, a space and the display name set in a bold font resource.
 * The layout is inflated into this LinearLayout and bound once at construction. setAuthor then
 * fills it, writing the name text from a font callback rather than directly. If the font cannot be
 * retrieved, the text falls back to plain text.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import app.common.core.databinding.ViewRecipeAuthorBinding
import com.gardenor.food.util.CustomTypefaceSpan

import com.enki.Enki750g.R
import com.gardenor.food.model.User

class AuthorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    val binding: ViewRecipeAuthorBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_recipe_author, this)

        // bind works on this view because the inflate call just above attached the layout's
        // children to it.
        binding = ViewRecipeAuthorBinding.bind(this)
    }

    fun setAuthor(author: User?) {
        // A null author, or one whose display name is null, hides the whole view; the brand image
        // and text are not updated in that case.
        if (author?.displayName() == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // Non-brand authors pass null, which makes the brand image hide itself and clear its
            // drawable.
            binding.brand.setBrand(if (author.isBrand) author else null)
            binding.separator.isVisible = author.isBrand

            // The null handler makes the callback run on the UI thread. Both the success and
            // failure callbacks end in applyAuthorText, so the text is set whether or not the font
            // loads.
            ResourcesCompat.getFont(context, R.font.poppins_bold, object : ResourcesCompat.FontCallback() {
                override fun onFontRetrievalFailed(reason: Int) {
                    applyAuthorText(null)
                }

                override fun onFontRetrieved(typeface: Typeface) {
                    applyAuthorText(typeface)
                }

                private fun applyAuthorText(typeface: Typeface?) {
                    binding.author.text = SpannableStringBuilder().apply {
                        append(resources.getString(R.string.recipe_header_author_by))
                        append(' ')
                        if (typeface == null) {
                            append(author.displayName())
                        } else {
                            // TypefaceSpan takes a Typeface only from API 28 (P), so older
                            // versions use CustomTypefaceSpan. The span covers only the name, not
                            // the prefix.
                            append(
                                author.displayName(),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) TypefaceSpan(typeface) else CustomTypefaceSpan(typeface),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }.let(::SpannedString)
                }
            }, null)
        }
    }
}
