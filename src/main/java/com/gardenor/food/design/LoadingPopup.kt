/*
 * Displays a progress panel with a title, an optional icon, a progress indicator, percentage text
 * and a button that pauses, resumes or retries, all styled from theme attributes. Three fields
 * hold the state: hasError, paused and percentage. Each setter changes one of them and calls
 * updateForState only when the value differs. updateForState then rebuilds visibility, the button
 * label, icon activation and the click listener from all three. In the error state the button
 * calls onRetry; otherwise it gets a LoadingPopupClickListener built from the negated paused flag
 * and this popup.
 */
package com.gardenor.food.design

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.enki.Enki750g.R
import com.gardenor.food.util.applyTextAppearanceAttr
import android.compat.setTextAppearanceCompat
import app.binding.ProgressBinding
import app.ui.listeners.LoadingPopupClickListener
import app.util3.AppUtils
import com.google.android.material.theme.overlay.MaterialThemeOverlay

class LoadingPopup : ConstraintLayout {

    private val pauseText: String?
    private val resumeText: String?
    private val errorText: String?

    private val binding: ProgressBinding

    private var hasError: Boolean = false
    private var paused: Boolean = false
    private var percentage: Int? = null

    constructor(_context: Context, attrs: AttributeSet?) : this(_context, attrs, R.attr.loadingPopupStyle, 0)

    @SuppressLint("ResourceType")
    constructor(_context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(MaterialThemeOverlay.wrap(_context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.loading_popup, this)
        binding = ProgressBinding.bind(this)

        // Attributes are read by index in the order of AppUtils.progressButtonAttrs; missing
        // resource ids fall back to 0 and missing texts to null.
        val a = context.obtainStyledAttributes(attrs, AppUtils.progressButtonAttrs, defStyleAttr, defStyleRes)
        binding.titleView.text = a.getText(7)
        a.applyTextAppearanceAttr(binding.titleView, 9)
        val icon = a.getDrawable(8)
        with(binding.icon) {
            // Without an icon attribute, the icon view is taken out of the layout instead of being
            // left empty.
            if (icon == null) {
                visibility = View.GONE
            } else {
                setImageDrawable(icon)
            }
        }
        binding.error.text = a.getText(2)
        a.applyTextAppearanceAttr(binding.error, 4)
        binding.percentage.setTextAppearanceCompat(
            a.getResourceId(
                6,
                0,
            )
        )
        binding.fakePercentage.setTextAppearanceCompat(
            a.getResourceId(
                6,
                0,
            )
        )
        binding.buttonText.setTextAppearanceCompat(
            a.getResourceId(
                1,
                0,
            )
        )
        binding.buttonIcon.setImageDrawable(a.getDrawable(0))
        // Button labels used by updateForState: pauseText while running, resumeText while paused,
        // errorText in the error state.
        pauseText = a.getString(5)
        resumeText = a.getString(10)
        errorText = a.getString(3)

        a.recycle()

        // Applies the starting state: no error, not paused and no percentage.
        updateForState()
    }

    /**
     * Underlines the whole label and reuses it as the icon's content description; null clears
     * both.
     */
    private fun setButtonText(text: String?) {
        with(binding) {
            buttonText.text = text?.run {
                SpannableString(text).apply {
                    setSpan(UnderlineSpan(), 0, length, 17)
                }
            }
            buttonIcon.contentDescription = text
        }
    }

    /**
     * Synchronized on this view, so calls from several threads apply one after another. The error
     * state takes precedence over paused and percentage.
     */
    @Synchronized
    fun updateForState() {
        when {
            hasError -> {
                binding.apply {
                    error.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                    percentage.visibility = View.GONE
                    buttonFlow.setOnClickListener { onRetry?.onRetry() }
                    buttonIcon.isActivated = true
                }
                setButtonText(errorText)
            }

            else -> {
                binding.apply {
                    error.visibility = View.GONE
                }
                run {
                    val currentPercentage = percentage
                    binding.apply {
                        progress.visibility = View.VISIBLE
                        // Until setPercentage is first called, the progress value is left as it
                        // is. The percentage text also keeps its visibility, which is GONE after
                        // an error. The progress change is animated only while not paused.
                        if (currentPercentage != null) {
                            progress.setProgressCompat(currentPercentage, !paused)
                            binding.percentage.run {
                                visibility = View.VISIBLE
                                text = resources.getString(R.string.percentage, currentPercentage)
                            }
                        }
                        buttonIcon.isActivated = paused
                    }
                }

                val paused = paused
                setButtonText(if (paused) resumeText else pauseText)

                // The listener is replaced on every non-error update, so it always holds the
                // current paused flag, negated.
                binding.buttonFlow.setOnClickListener(
                    LoadingPopupClickListener(
                        !paused,
                        this
                    )
                )
            }
        }
    }

    interface OnPauseListener {
        fun onPause()
    }
    interface OnUnpauseListener {
        fun onUnpause()
    }
    interface OnRetryListener {
        fun onRetry()
    }


    var onPause: OnPauseListener? = null
    var onUnpause: OnUnpauseListener? = null
    var onRetry: OnRetryListener? = null

    /**
     * Like the other setters, this one skips updateForState when the value is unchanged, so
     * listeners are not rebuilt needlessly.
     */
    fun setHasError(hasError: Boolean) {
        if (hasError != this.hasError) {
            this.hasError = hasError
            updateForState()
        }
    }

    fun setPaused(paused: Boolean) {
        if (this.paused != paused) {
            this.paused = paused
            updateForState()
        }
    }

    /**
     * percentage starts as null, so the first call updates the view even when the value is 0.
     */
    fun setPercentage(percentage: Int) {
        if (this.percentage != percentage) {
            this.percentage = percentage
            updateForState()
        }
    }
}
