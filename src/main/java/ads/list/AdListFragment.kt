/*
 * Gives list fragments a window size class, computed from the activity's current window bounds in
 * dp, and hands it to the view model in onCreate and again on every configuration change. When the
 * view is created, it collects the view model's deeplink and intent events for as long as that
 * view exists. Two inner helpers support a grid with ad banners: one makes banner rows span the
 * full grid width, and the other binds each banner row to a cached banner view looked up by its
 * uuid.
 */
package ads.list

import android.content.res.Configuration
import android.util.SparseIntArray
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator
import ads.banner.BannerReference
import app.food.ui.WindowSizeClass
import app.list.base.BindingViewHolder
import com.enki.Enki750g.R
import com.gardenor.food.deeplink.DeeplinkTarget
import kotlinx.coroutines.launch

abstract class AdListFragment<T : Any, LVM : BaseAdListViewModel<T>> : ads4.AdListFragment<T, LVM>() {

    /**
     * Divides the pixel bounds by display density to get dp, then maps each axis to 0, 1 or 2. For
     * example, 1080 px wide at density 2.75 is about 392.7 dp, which is below 600, so width is 0;
     * 2400 px tall is about 872.7 dp, so height is 1.
     */
    fun computeSizeClass() : WindowSizeClass {
        val windowSizeClass = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(requireActivity())
        val density = resources.displayMetrics.density
        val widthPixels = windowSizeClass.bounds.width() / density
        val heightPixels = windowSizeClass.bounds.height() / density
        val width = when {
            widthPixels < 600f -> 0
            widthPixels < 840f -> 1
            else -> 2
        }
        val height = when {
            heightPixels < 480f -> 0
            heightPixels < 900f -> 1
            else -> 2
        }

        return WindowSizeClass(width, height)
    }

    /**
     * Declared final, so subclasses cannot override it; the size class is recomputed after super,
     * so the new bounds are what get measured.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val windowSizeClass = computeSizeClass()
        viewModel.setWindowSizeClass(windowSizeClass)
    }

    /**
     * The view model must already be available here, because the size class is pushed before any
     * view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val windowSizeClass = computeSizeClass()
        viewModel.setWindowSizeClass(windowSizeClass)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // deeplinks
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.deeplinkEvents.collect { DeeplinkTarget.openFrom(this@AdListFragment, it) }
            }

            launch {
                viewModel.intentEvents.collect { startActivity(it) }
            }
        }
    }

    abstract inner class ViewTypeSource : FragmentListUIConfig() {

        // A banner row spans the whole width of the grid.
        val viewTypes by lazy {
            SparseIntArray().apply {
                put(R.id.dfp_banner_view_type, getSpanCount())
            }
        }

        override fun getSpecialSpanSizes() = viewTypes
    }

    abstract inner class BannerBindingAdapter : AdAdapter() {

        /**
         * For a banner row, it empties the holder's container, finds the cached view for the
         * banner's uuid, and detaches that view from any earlier parent before adding it, since a
         * view can have only one parent. If no view is cached, the row stays empty but the
         * lifecycle is still attached.
         */
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.id.dfp_banner_view_type -> {
                    (holder.itemView as? ViewGroup)?.removeAllViews()
                    // The cast throws if the content at this position is not a BannerReference.
                    val adReference = getContainer<Any>(position).content as BannerReference
                    val view = bannerViews.get(adReference.uuid)
                    if (view != null) {
                        (view.parent as? ViewManager)?.removeView(view)
                        (holder.itemView as? ViewGroup)?.addView(view)
                    }
                    holder.attachLifecycle()
                }
                else -> super.onBindViewHolder(holder, position)
            }
        }
    }

}
