/*
 * Compound bar that inflates PlayerBarBinding into itself and configures its three
 * PlayerBarTextView children and its image from styled attributes. The context is wrapped by
 * MaterialThemeOverlay before FrameLayout receives it, so the inflated children resolve the
 * overlay's theme. Missing appearance attributes resolve to 0, which PlayerBarTextView ignores,
 * while the image drawable is mandatory. After construction, callers drive the texts through
 * binding.
 */
package com.gardenor.core.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.view.updateLayoutParams
import app.binding2.PlayerBarBinding
import com.enki.Enki750g.R
import com.google.android.material.theme.overlay.MaterialThemeOverlay

class PlayerBarView @JvmOverloads constructor(
    _context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.wbdPlayerBarStyle,
    @StyleRes defStyleRes: Int = R.style.Widget_Easy_PlayerBar
) : FrameLayout(MaterialThemeOverlay.wrap(_context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {

    internal val binding: PlayerBarBinding

    init {
        // attachToRoot true adds the inflated layout as this FrameLayout's child.
        binding = PlayerBarBinding.inflate(LayoutInflater.from(context), this, true)

        val tas = context.obtainStyledAttributes(
                attrs,
                R.styleable.PlayerBarView,
                defStyleAttr,
                defStyleRes
        )

        // Set dynamic views
        binding.textContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = tas.getDimensionPixelOffset(R.styleable.PlayerBarView_playerBarTextMarginStart, 0)
        }

        val durationTextAppearance = tas.getResourceId(R.styleable.PlayerBarView_playerBarValueAppearance, 0)
        binding.tertiaryText.apply {
            // Goes through the override, so this becomes the appearance restored after a cached
            // outcome.
            setTextAppearance(durationTextAppearance)
            // Applied only while a displayed outcome is flagged cached.
            alternativeTextAppearance = tas.getResourceId(R.styleable.PlayerBarView_playerBarAltAppearance, 0)
        }

        val playingTextAppearance = tas.getResourceId(R.styleable.PlayerBarView_playerBarTertiaryAppearance, 0)
        binding.secondaryText.setTextAppearance(playingTextAppearance)

        val titleAppearance = tas.getResourceId(R.styleable.PlayerBarView_playerBarLabelAppearance, 0)
        binding.primaryText.setTextAppearance(titleAppearance)

        binding.tertiaryText.textResId = tas.getResourceId(R.styleable.PlayerBarView_playerBarSecondaryText, 0)
        binding.primaryText.textResId = tas.getResourceId(R.styleable.PlayerBarView_playerBarLabelText, 0)

        // Fails construction with an IllegalStateException when the style gives no thumbnail,
        // before the forced non-null read below.
        check(tas.hasValue(R.styleable.PlayerBarView_playerBarImage)) { "PlayerBarView needs its thumbnail drawable" }
        val drawable = tas.getDrawable(R.styleable.PlayerBarView_playerBarImage)!!

        binding.image.apply {
            setImageDrawable(drawable)
            val spacing = tas.getDimensionPixelOffset(R.styleable.PlayerBarView_playerBarImagePadding, 0)
            // The same offset on all four sides insets the drawable evenly.
            setPadding(spacing, spacing, spacing, spacing)
        }

        // Every attribute read must happen before this recycle.
        tas.recycle()
    }

}
