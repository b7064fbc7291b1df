/*
 * Provides a banner view that holds an inflated banner next to a spacer and forwards banner
 * loading and destruction to it. At construction, the spacer starts full width and zero high, and
 * it takes the banner's height only if the banner is already laid out. A resize listener is
 * registered on the banner before both children are added, spacer first.
 */
package com.gardenor.food.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.Space
import com.enki.Enki750g.R
import com.gardenor.advertising.banner.model.AdBanner
import com.gardenor.advertising.banner.model.AdRequest
import com.gardenor.advertising.banner.view.AbstractBannerContainer
import com.gardenor.food.databinding.BannerContainerBinding
import com.gardenor.food.layout.ResizeListener
import com.gardenor.food.util.FlowUtils

class LendingBannerContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_FLAGS
) : AbstractBannerContainer(context, attrs, defStyleAttr) {

    private val spacer = Space(context).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, 0)
    }
    /**
     * Inflated with attachToRoot false so that init can add it explicitly after the spacer.
     */
    private val bannerContainer = BannerContainerBinding.bind(
        LayoutInflater.from(context)
        .inflate(R.layout.banner_container, this, false))
        .root

    /**
     * Exposes the same inflated view under its concrete type.
     */
    val delegate: DfpBannerContainer get() = bannerContainer

    init {
        if (FlowUtils.isLaidOut(bannerContainer)) {
            // Assigning the params back, rather than only editing the height, makes the spacer
            // request a new layout.
            val params = spacer.layoutParams as ViewGroup.LayoutParams
            spacer.layoutParams = params.also {
                it.height = delegate.height
            }
        }
        bannerContainer.addOnLayoutChangeListener(ResizeListener(this))
        addView(spacer)
        addView(bannerContainer)
    }

    /**
     * Arguments pass through unchanged, with the vararg spread again.
     */
    override fun loadBanners(adRequest: AdRequest?, vararg bannerArgs: AdBanner): Unit =
        bannerContainer.loadBanners(adRequest, *bannerArgs)

    override fun destroy(): Unit = bannerContainer.destroy()

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
