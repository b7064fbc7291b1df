/*
 * Connects an ad list view model's flows to Compose state for native banner ads.
 * renderNativeBanners starts four collectors. One adds native views to a ViewTracker, one removes
 * them by id, one passes banner configs through the banner container and back to the view model,
 * and one detaches the banner on each event. It can also bind an AdListObserver to the current
 * lifecycle. MappedBannerFlow turns each BannerState into a BannerEvent as it is collected.
 */
package com.gardenor.core.list.ads.compose

import android.annotation.SuppressLint
import android.view.View
import ads.AdConfig
import ads.banner.BannerEvent
import ads.grid.compose.TrackedView
import ads.grid.compose.ViewTracker
import ads2.BannerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.banner.BannerContainerState
import app.grid.ListComposable
import ads4.AdListViewModel
import callback.AdAdapter
import ads.banner.toBannerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import java.util.UUID

open class NativeBannersComposeModel<T : Any, LVM : AdListViewModel<T>>(viewModel: LVM) : ListComposable<T, LVM>(viewModel) {

    @Composable
    @SuppressLint("ComposableNaming")
    open fun renderNativeBanners(
        banner: BannerContainerState<*>?,
        nativeBannersState: ViewTracker,
        bindLifecycle: Boolean,
        visible: Boolean
    ) {
        // The adapter is cached per view model, and the cast fails with ClassCastException unless
        // getNativeLoader returns an AdAdapter.
        val adapter = remember(viewModel) { viewModel.getNativeLoader() as AdAdapter<*, *> }
        // All four collections run at the same time in the effect's scope. A new view model,
        // tracker or banner cancels them and starts them again.
        LaunchedEffect(viewModel, nativeBannersState, banner) {
            launch { viewModel.nativeViewFlow.collect(BannerViewCollector(nativeBannersState, adapter)) }
            launch { viewModel.loadedIdFlow.collect(BannerRemovalCollector(nativeBannersState)) }
            launch { viewModel.bannerFlow.collect(BannerAdapterCollector(viewModel, banner)) }
            launch { viewModel.eventFlow.collect(BannerRefreshCollector(banner)) }
        }
        // The observer is added only when requested. It is removed when the owner or view model
        // changes or this composable leaves composition.
        if (bindLifecycle) {
            val lifecycleOwner = LocalLifecycleOwner.current
            DisposableEffect(lifecycleOwner, viewModel) {
                val observer = AdListObserver(this@NativeBannersComposeModel as NativeBannersComposeModel<Any, AdListViewModel<Any>>)
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
        }
    }

    private class BannerViewCollector(private val tracker: ViewTracker, private val adapter: AdAdapter<*, *>) : FlowCollector<Pair<UUID, View>> {

        override suspend fun emit(value: Pair<UUID, View>) {
            val (id, banner) = value
            // A repeated id replaces its tracked view, and the tracker's enabled flag is read when
            // each view arrives.
            tracker.views[id] = TrackedView(banner, tracker.enabled, adapter)
        }
    }

    private class BannerRemovalCollector(private val tracker: ViewTracker) : FlowCollector<UUID> {

        override suspend fun emit(value: UUID) {
            tracker.views.remove(value)
        }
    }

    private class BannerAdapterCollector(private val viewModel: AdListViewModel<*>, private val banner: BannerContainerState<*>?) : FlowCollector<AdConfig> {

        override suspend fun emit(value: AdConfig) {
            // If there is no container, or loadBanners returns null, an empty flow is passed, so
            // the view model still gets one call per config.
            viewModel.processBannerEvents(banner?.loadBanners(value)?.let { flow -> MappedBannerFlow(flow) } ?: emptyFlow())
        }
    }

    private class BannerRefreshCollector(private val banner: BannerContainerState<*>?) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            // Every event emission detaches the banner, and it does nothing when there is no
            // container.
            banner?.onDetach()
        }
    }

    private class MappedBannerFlow(private val flow: Flow<BannerState>) : Flow<BannerEvent> {

        override suspend fun collect(collector: FlowCollector<BannerEvent>) {
            // The mapping is lazy, so nothing is converted until someone collects this flow.
            flow.collect(MappedBannerCollector(collector))
        }
    }

    private class MappedBannerCollector(private val collector: FlowCollector<BannerEvent>) : FlowCollector<BannerState> {

        override suspend fun emit(value: BannerState) {
            collector.emit(value.toBannerEvent())
        }
    }
}
