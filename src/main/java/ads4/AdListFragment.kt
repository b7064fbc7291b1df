/*
 * A list fragment base that hosts one lazily created banner overlay view as a list header and
 * keeps native ad views keyed by UUID. The first read of banner creates the banner and stores it
 * in bannerState, and onDestroyView resets it to Uninitialized, so each new view hierarchy gets a
 * fresh banner. Coroutines started in onViewBound live as long as the view: they feed banner load
 * states back to the view model and show the banner controls on each event. Coroutines started in
 * onCreate live as long as the fragment and add or destroy native views, and the inner adapter
 * routes the banner header type and native ad types to these views.
 */
package ads4

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.list.base.BindingViewHolder
import app.player.ui.PlayerOverlayView
import ads2.loadBanners
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListFragment
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdListFragment<T : Any, LVM : AdListViewModel<T>> : ListFragment<T, LVM>() {

    companion object {
        // Marks a banner view that has not been created yet
        private object Uninitialized
    }

    /* banner ad */

    abstract fun createBannerView(inflater: LayoutInflater, container: RecyclerView): PlayerOverlayView

    /**
     * Holds either the Uninitialized marker or the created banner view.
     */
    private var bannerState: Any = Uninitialized
    private val firstResume: AtomicBoolean = AtomicBoolean(true)

    val banner: PlayerOverlayView?
        get() {
            // Fast path without a lock; the check is repeated inside synchronized so two callers
            // cannot both call createBannerView.
            if (bannerState !== Uninitialized) return bannerState as? PlayerOverlayView
            return synchronized(this) {
                if (bannerState !== Uninitialized) bannerState as? PlayerOverlayView
                else createBannerView(layoutInflater, recyclerView).also {
                    bannerState = it
                }
            }
        }

    open fun reloadBanner() {
        viewModel.loadBanner()
        viewModel.reloadNatives()
    }

    final override fun onViewBound() {
        // creates the banner view before the list binds it
        banner
        // Each banner request is loaded into the banner, and the resulting states are mapped to
        // BannerEvent before processBannerEvents receives them.
        val bannerCollector: suspend () -> Unit = {
            viewModel.bannerFlow.collect {
                banner?.let { banner ->
                    viewModel.processBannerEvents(
                        MappedBannerFlow(banner.loadBanners(it))
                    )
                }
            }
        }
        val eventCollector: suspend () -> Unit = {
            viewModel.eventFlow.collect { (banner)?.showControls() }
        }
        // Tied to the view lifecycle, so both collectors stop when the view and its banner are
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { bannerCollector() }
            launch { eventCollector() }
        }
    }

    private val refreshOnResume: Boolean = true
    override fun onResume() {
        super.onResume()
        // The first resume only clears the flag, so reloads happen only when returning to a
        // fragment that was already shown.
        if (firstResume.compareAndSet(true, false)) return
        if (refreshOnResume) reloadBanner()
    }

    protected val bannerViews =
        mutableMapOf<UUID, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nativeViewFlowCollector: suspend () -> Unit = {
            viewModel.nativeViewFlow.collect {
                bannerViews[it.first] = it.second
            }
        }
        val invalidateCollector: suspend () -> Unit = {
            viewModel.loadedIdFlow.collect {
                // The view removed here may be null when the id was never stored, and it is still
                // passed to the native loader's destroy.
                val nativeView = bannerViews.remove(it)
                viewModel.getNativeLoader()?.destroy(nativeView)
            }
        }
        // Uses the fragment scope rather than the view scope, so native views are still tracked
        // while the view is recreated.
        lifecycleScope.launch {
            launch { nativeViewFlowCollector() }
            launch { invalidateCollector() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (bannerState as? PlayerOverlayView)?.hideControls()
        bannerState = Uninitialized
        // Destroys every stored native view before the map is emptied.
        bannerViews.values.forEach { viewModel.getNativeLoader()?.destroy(it) }
        bannerViews.clear()
    }

    abstract inner class AdAdapter : FragmentListAdapter() {
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val nativeViewTypes = viewModel.getNativeViewTypes()
            if (holder.itemViewType in nativeViewTypes)
                holder.bind(extractAd(getContainer<T>(position).content))
            else super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
            when (viewType) {
                R.id.el_banner_header_view_type -> {
                    (banner ?: run {
                        Log.e(
                            "AdListFragment",
                            "Banner headed queried, but banner container is null !"
                        )
                        // A zero-size placeholder so the header row still gets a holder when
                        // banner is null.
                        Space(requireContext()).apply {
                            layoutParams = ViewGroup.LayoutParams(0, 0)
                        }
                    }).let { BindingViewHolder(it, this@AdListFragment) }
                }
                else -> super.onCreateViewHolder(parent, viewType)
            }

        /* Ad to bind to a native ad view holder */
        open fun extractAd(ad: T): Any? = null
    }
}
