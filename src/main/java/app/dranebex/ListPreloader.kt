/*
 * Preloads images for list or pager positions in the direction the user is moving. A RecyclerView
 * scroll listener or a ViewPager2 page callback stores itemCount and lastFirstVisible, then calls
 * updatePreloadWindow, which picks positions next to the visible ones and calls preloadPosition
 * for each. preloadPosition asks the PreloadRequestSource for request builders in a coroutine on
 * loadScope and enqueues them on the Coil ImageLoader. It keeps the Job and Disposables per
 * position, and preloadedStart and preloadedEnd remember the last range so repeated moves skip
 * covered positions.
 */
package app.dranebex

import android.content.Context
import android.util.SparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.collections.RequestTracker
import com.enki.Enki750g.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest

class ListPreloader(
    context: Context,
    private val loadScope: CoroutineScope,
    private val imageLoader: ImageLoader,
    private val requestProvider: PreloadRequestSource,
    private val preloadDistance: Int,
) {

    companion object {
        /**
         * Starting value for lastFirstVisible, so the first reported position of 0 or more counts
         * as a forward move.
         */
        private const val UNKNOWN = -1
        private const val TO_TOP = -1
        private const val TO_BOTTOM = 1
    }

    interface PreloadRequestSource {
        suspend fun getPreloadRequests(position: Int): List<ImageRequest.Builder>
    }


    private val canPreload = context.resources.getBoolean(R.bool.can_preload_images)
    private val preloadJobs = SparseArray<Job>()
    private val requestTracker = RequestTracker<Disposable>()
    private var lastFirstVisible = UNKNOWN
    private var scrollingForward = true
    private var itemCount: Int = 0
    private var preloadedStart = 0
    private var preloadedEnd = 0

    /**
     * Cancels the job and disposes the requests from an earlier call for this position before
     * launching a new one, and the new Job replaces the old one in preloadJobs.
     */
    fun preloadPosition(position: Int) {
        preloadJobs.get(position)?.cancel()
        requestTracker[position].forEach { it.dispose() }
        val trackedRequests = requestTracker.lists
        val trackedIndex = trackedRequests.indexOfKey(position)
        if (trackedIndex >= 0) {
            trackedRequests.removeAt(trackedIndex)
        }
        preloadJobs.put(
            position,
            loadScope.launch {
                requestProvider.getPreloadRequests(position).forEach { requestBuilder ->
                    // Network loads only while image preloading is enabled.
                    requestBuilder.networkCachePolicy(if (canPreload) CachePolicy.ENABLED else CachePolicy.DISABLED)
                    val request = requestBuilder.build()
                    val requestDisposable = imageLoader.enqueue(request)
                    requestTracker[position].add(requestDisposable)
                }
            }
        )
    }

    /**
     * Anchors a window of preloadDistance positions at position and preloads only the part beyond
     * the last window. With preloadDistance 5, forward from 10 gives goal 15 and start
     * max(preloadedEnd, 10), so preloadedEnd 12 loads 12 to 14. Backward from 10 gives goal 5 and
     * end min(preloadedStart, 10), so preloadedStart 8 loads 7, 6, 5, nearest first.
     */
    private fun updatePreloadWindow(position: Int, isLoadingIncrementally: Boolean) {
        // Scrolling direction has changed.
        if (scrollingForward != isLoadingIncrementally) {
            scrollingForward = isLoadingIncrementally
        }

        val preloadStartUnChecked: Int
        val preloadEndUnChecked: Int
        val offset = preloadDistance * if (isLoadingIncrementally) TO_BOTTOM else TO_TOP

        val preloadGoalEnd = position + offset
        if (position < preloadGoalEnd) {
            preloadStartUnChecked = maxOf(preloadedEnd, position)
            preloadEndUnChecked = preloadGoalEnd
        } else {
            preloadStartUnChecked = preloadGoalEnd
            preloadEndUnChecked = minOf(preloadedStart, position)
        }

        // Both ends are clamped into 0..itemCount. When the start is not below the end, until
        // yields an empty range and nothing loads, but the window is still stored.
        val preloadEnd = preloadEndUnChecked.coerceAtMost(itemCount).coerceAtLeast(0)
        val preloadStart = preloadStartUnChecked.coerceAtLeast(0).coerceAtMost(itemCount)
        if (position < preloadGoalEnd) {
            preloadStart.until(preloadEnd).toList().forEach { this.preloadPosition(it) }
        } else {
            preloadStart.until(preloadEnd).reversed().forEach { this.preloadPosition(it) }
        }
        this.preloadedStart = preloadStart
        this.preloadedEnd = preloadEnd
    }

    inner class PagerScrollCallback(private val viewPager: ViewPager2) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val itemCount = viewPager.adapter?.itemCount ?: 0
            if (canPreload) {
                this@ListPreloader.itemCount = itemCount
                // Only a change of page triggers work, and the window anchors at the new page
                // itself.
                if (position > lastFirstVisible) {
                    updatePreloadWindow(position, true)
                } else if (position < lastFirstVisible) {
                    updatePreloadWindow(position, false)
                }
                lastFirstVisible = position
            }
        }
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val llm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val firstVisible = llm.findFirstVisibleItemPosition()
            val lastVisible = llm.findLastVisibleItemPosition()
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            if (canPreload) {
                this@ListPreloader.itemCount = itemCount
                // Forward moves anchor at the last visible item and backward moves at the first,
                // so the window starts at the edge being scrolled toward; an unchanged first
                // position does nothing.
                if (firstVisible > lastFirstVisible) {
                    updatePreloadWindow(lastVisible, true)
                } else if (firstVisible < lastFirstVisible) {
                    updatePreloadWindow(firstVisible, false)
                }
                lastFirstVisible = firstVisible
            }
        }
    }

}
