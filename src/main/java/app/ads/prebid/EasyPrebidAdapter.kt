/*
 * Builds a Prebid ad unit from the ad arguments and, before an Ad Manager request is sent, asks
 * Prebid to fetch demand into the request builder, suspending until Prebid reports completion.
 * createAdUnit picks a banner unit for banner size arguments or an interstitial unit for plain ad
 * unit arguments, and otherwise returns none. completeRequest then runs on the main dispatcher and
 * either fetches at once or, while the Prebid SDK is not ready, registers a listener in
 * PrebidInitializer.instances and fetches after initialization succeeds. Unsupported arguments,
 * failed initialization and caught exceptions all hand back the same builder.
 */
package app.ads.prebid

import adargs.AdArgs
import adargs.AdUnitArgs
import adargs.BannerAdArgs
import adargs.BannerAdSizesArgs
import android.util.Log
import app.ads.admanager.AdRequestAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.prebid.PrebidInitializer
import handlers.AppHandlers
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerBaseAdUnit
import org.prebid.mobile.InterstitialAdUnit
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener
import org.prebid.mobile.rendering.sdk.PrebidContextHolder

/**
 * Open so subclasses can override createAdUnit or createBannerAdUnit to change which unit is
 * built; adUnitId is passed to every unit created here.
 */
open class EasyPrebidAdapter(
    private val adUnitId: String,
) : AdRequestAdapter {

    /**
     * Fixed at false, so neither unit type calls enableTestMode here.
     */
    private val debugMode = false

    /**
     * The banner checks come first in the when, so an argument matching several of these types
     * gets a banner unit. Any other type yields null, which makes completeRequest return the
     * builder untouched.
     */
    open fun createAdUnit(args: AdArgs): BannerBaseAdUnit? {
        val adUnit = when (args) {
            is BannerAdArgs -> createBannerAdUnit(args.adSizes.toTypedArray())
            is BannerAdSizesArgs -> createBannerAdUnit(args.bannerAdSizes)
            is AdUnitArgs -> {
                val interstitialAdUnit = InterstitialAdUnit(adUnitId)
                if (debugMode) {
                    interstitialAdUnit.enableTestMode()
                }
                interstitialAdUnit
            }

            else -> null
        }
        return adUnit
    }

    // region Banners Only
    open fun createBannerAdUnit(sizes: Array<AdSize>): BannerAdUnit? {
        // The first size becomes the unit's primary width and height, and an empty array gives
        // null. For example, sizes [320x50, 300x250] produce a 320x50 unit with 300x250 added as
        // an extra size.
        return if (sizes.isNotEmpty()) {
            BannerAdUnit(
                adUnitId, sizes.first().width, sizes.first().height
            ).apply {
                // Add other sizes after the first size has been added
                for (i in 1 until sizes.size) {
                    // Converts the Google AdSize into Prebid's own AdSize type, which
                    // addAdditionalSize takes.
                    val additionalSize = org.prebid.mobile.AdSize(
                        sizes[i].width, sizes[i].height
                    )
                    addAdditionalSize(
                        additionalSize
                    )
                }
                if (debugMode) {
                    enableTestMode()
                }
            }
        } else {
            null
        }
    }
    // endregion

    override suspend fun completeRequest(
        builder: AdManagerAdRequest.Builder,
        adArgs: AdArgs
    ): AdManagerAdRequest.Builder {
        val baseAdUnit = createAdUnit(adArgs)
        return if (baseAdUnit != null) {
            try {
                // Runs on the main dispatcher, without a dispatch if already on the main thread,
                // so the SDK check, listener registration and direct fetch happen there.
                withContext(Dispatchers.Main.immediate) {
                    // Suspends until a Prebid callback resumes it with the builder; the nullable
                    // result type lets the outer elvis fall back to the original builder.
                    suspendCancellableCoroutine<AdManagerAdRequest.Builder?> { cont ->
                        cont.invokeOnCancellation {
                            // If the waiting caller is cancelled, the surrounding withContext
                            // scope is cancelled as well.
                            this@withContext.cancel()
                        }
                        // Prebid needs both a context and a finished SDK initialization before
                        // fetchDemand. If either is missing, the fetch is deferred to an
                        // initialization listener.
                        if (PrebidContextHolder.getContext() == null || !PrebidMobile.isSdkInitialized()) {
                            // The coroutine stays suspended until this listener, added to
                            // PrebidInitializer.instances, receives onInitializationComplete.
                            PrebidInitializer.instances.add(
                                object : SdkInitializationListener {
                                    override fun onInitializationComplete(status: InitializationStatus?) {
                                        if (status == InitializationStatus.SUCCEEDED) {
                                            // Posts the fetch to the main handler so it runs on
                                            // the main thread, like the direct path.
                                            AppHandlers.mainHandler.value.post {
                                                baseAdUnit.fetchDemand(
                                                    builder,
                                                    object : OnCompleteListener {
                                                        override fun onComplete(resultCode: ResultCode) {
                                                            // Every result code, success or failure, resumes
                                                            // with the same builder that was passed to
                                                            // fetchDemand.
                                                            cont.resume(builder)
                                                        }
                                                    }
                                                )
                                            }
                                        } else {
                                            // A failed or null initialization status skips Prebid
                                            // and resumes with the plain builder.
                                            cont.resume(builder)
                                        }
                                    }
                                }
                            )
                        } else {
                            // SDK ready: fetch demand right away on the current main thread.
                            baseAdUnit.fetchDemand(
                                builder,
                                object : OnCompleteListener {
                                    override fun onComplete(resultCode: ResultCode) {
                                        cont.resume(builder)
                                    }
                                }
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any Exception, including cancellation, which Kotlin signals with an exception,
                // falls back to the original builder so the caller can go on with its request.
                Log.d("EasyPrebidAdapter", "Error while using prebid")
                builder
            } ?: builder
        } else {
            // No Prebid unit exists for these arguments, so the builder is returned unchanged.
            builder
        }
    }

    private companion object
}
