/*
 * Holds one Ad Manager banner view for a BannerContainerState, creating it hidden with the host's
 * layout size. It turns DfpBannerHelper callbacks for that view into a flow of BannerState values.
 * A layout listener added in init and removed in release writes the view's laid-out size into
 * measuredSize. measuredSize is Compose state, also readable through getMeasuredSize. didLoad is
 * set by onAdClosed and reset by release. While it is false, onViewReady detaches the view.
 */
package com.gardenor.food.ads

import android.content.Context
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import app.ads.admanager.DfpBannerHelper
import app.banner.BannerContainerState
import app.banner.ViewHost
import ads.AdConfig
import ads.AdManagerListener
import adargs.BannerAdArgs
import ads2.BannerState
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import com.enki.Enki750g.R
import ads3.DfpLoadException

class DfpBannerContainerState(
    context: Context,
    scope: CoroutineScope,
    wrapContentView: Boolean
) : BannerContainerState<AdManagerAdView>(scope, AdManagerAdView(context).apply {
    id = R.id.easy_dfp_banner
    ViewHost.applyLayoutSize(this, wrapContentView)
    visibility = View.GONE
}, wrapContentView) {
    // Stays null until the first layout pass, then holds the size from the latest layout.
    @JvmField
    val measuredSize = mutableStateOf<IntSize?>(null)
    var didLoad = false
    private val layoutListener = ItemSizeLayoutListener(this)

    init {
        (view as AdManagerAdView?)?.addOnLayoutChangeListener(layoutListener)
    }

    // Unlike onDetach, which only detaches the view, this passes the view to the helper's release.
    override fun detach(view: AdManagerAdView) {
        DfpBannerHelper.releaseBannerView(view)
    }

    override fun onDetach() {
        // Marked not shown before the null check, so this flag is cleared even when no view
        // exists.
        isShown = false
        val adView = view as AdManagerAdView? ?: return
        DfpBannerHelper.detachBannerView(adView)
    }

    override fun release() {
        // Cleared so that, after reuse, onViewReady detaches the view again until a new onAdClosed
        // arrives.
        didLoad = false
        (view as AdManagerAdView?)?.removeOnLayoutChangeListener(layoutListener)
        super.release()
    }

    override fun createBannerFlow(
        view: AdManagerAdView,
        vararg bannerArgs: AdConfig
    ): Flow<BannerState> {
        val adView: AdManagerAdView = view
        // Only the first BannerAdArgs among the configs is used, and other AdConfig types are
        // ignored. With none, the view is detached and the flow emits only Empty.
        val bannerArg = bannerArgs.filterIsInstance<BannerAdArgs>().firstOrNull()
        return if (bannerArg == null) {
            DfpBannerHelper.detachBannerView(adView)
            flowOf(BannerState.Empty)
        } else callbackFlow {
            DfpBannerHelper.bindAdArgs(
                adView = adView,
                adArgs = bannerArg,
                listener = object : AdManagerListener {
                    override fun onAppEvent(
                        bannerView: AdManagerAdView,
                        name: String,
                        info: String
                    ) {
                        trySend(BannerState.AppEvent(bannerView, name, info))
                    }

                    override fun onAdClosed(bannerView: AdManagerAdView) {
                        didLoad = true
                        trySend(BannerState.Loaded(bannerView))
                    }

                    override fun onAdOpened(bannerView: AdManagerAdView) {
                        trySend(BannerState.Click(bannerView))
                    }

                    override fun onAdLoaded(
                        bannerView: AdManagerAdView,
                        error: DfpLoadException?
                    ) {
                        trySend(BannerState.Error(bannerView, error))
                    }

                    override fun onViewReady(view: View) {
                        // Before any onAdClosed, a ready view is detached. In both cases the flow
                        // then emits Empty.
                        if (!didLoad && view is AdManagerAdView) {
                            DfpBannerHelper.detachBannerView(view)
                        }
                        trySend(BannerState.Empty)
                    }
                }
            )
            awaitClose()
        }
    }

    fun getMeasuredSize(): IntSize? = measuredSize.value
}
