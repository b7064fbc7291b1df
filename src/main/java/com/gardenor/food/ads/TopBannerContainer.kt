/*
 * Keeps a banner ad either inside this container or moved into a separate top container, so that
 * it sticks under a stack of top views while a list or nested scroll view scrolls. An offsetter
 * subclass reads positions from the scrolling view. Its unbind method turns the header slot, the
 * next banner slot and the summed heights of the top views into a State of Hidden, Unstuck or
 * Sticky with an offset. Watchers on the banner and on each top view re-run that check on layout
 * and visibility changes. The companion's updateState stores the result under the container's
 * monitor, and moveBanner reparents the banner and shifts the top container up by a Sticky offset.
 */
package com.gardenor.food.ads

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Space
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.list.common.ListLoaderAdapter
import com.gardenor.food.util.isShownOnScreen
import display.statusBarHeight
import app.list.base.ListContainer
import app.util3.AppUtils
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TopBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : DfpBannerContainer(context, attrs, 0) {
    /**
     * Chooses how RecyclerOffsetter finds the header and banner items: by item type id or by
     * Placement content. The order matters because the styled attribute is read as an index into
     * values(). NESTED_SCROLL is refused by attachRecyclerView and matches nothing in the recycler
     * lookups.
     */
    enum class PositionMode {
        VIEW_TYPE,
        AD_PLACEMENT,
        NESTED_SCROLL
    }

    /**
     * An extra test applied only when searching for the next banner item, never the header; a null
     * filter accepts every item.
     */
    interface ItemFilter {
        fun accept(item: ListContainer<*>): Boolean
    }

    /**
     * Sticky places the banner in the top container, shifted up by offset pixels. Unstuck and
     * Hidden both leave it in this container and differ only in updateState, where Unstuck can be
     * replaced only by Hidden.
     */
    sealed interface State {
        object Hidden : State
        object Unstuck : State
        data class Sticky(val offset: Int = 0) : State
    }

    private var topContainer: ViewGroup? = null
    /**
     * Placeholder added as the first child so that this container keeps the banner's height after
     * the banner moves to the top container.
     */
    private var spacer: Space? = null
    /**
     * The current strategy for reading scroll positions; attachRecyclerView replaces it and
     * hideControls drops it.
     */
    internal var offsetter: OffsetterBase? = null

    var positionMode: PositionMode = PositionMode.VIEW_TYPE
    /**
     * Views whose summed heights sit above the sticky banner; they are kept here so that each new
     * offsetter picks them up in its init.
     */
    private var topOffsetViews: Array<out View> = emptyArray()
    var headerViewType = R.id.el_banner_header_view_type
    var bannerViewType = R.id.dfp_banner_view_type
    /**
     * Child indices inside a nested scroll view's content group that may hold another banner; only
     * NestedScrollOffsetter reads them.
     */
    var otherBannerPositions: IntArray = IntArray(0)

    /**
     * Fallback top inset in pixels, used as offsetTotal only while no top views are set.
     */
    private val topOffset: Int
    /**
     * Delegated to BannerObservableProperty with this container; new values arrive only through
     * updateState.
     */
    private var state: State by BannerObservableProperty(this)

    init {
        // Attribute indices read below: 0 is the position mode ordinal, 1 the default top offset,
        // 2 an int array resource of other banner positions, 3 the banner type id, 4 the header
        // type id, and 5 a flag to use the status bar height instead of the default offset.
        val ta = context.obtainStyledAttributes(attrs, AppUtils.bannerAttrs, 0, 0)
        val shouldCalculateTopOffset = ta.getBoolean(5, false)
        val defaultTopOffset = ta.getDimensionPixelOffset(1, 0)
        headerViewType = ta.getResourceId(4, headerViewType)
        bannerViewType = ta.getResourceId(3, bannerViewType)
        val otherBannerPositionsId = ta.getResourceId(
            2,
            0
        )
        // A resource id of 0 means the attribute is unset, so the empty array stays.
        if (otherBannerPositionsId != 0) {
            otherBannerPositions =
                ta.resources.getIntArray(otherBannerPositionsId)
        }
        // The stored int is used as an ordinal, so a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        positionMode =
            PositionMode.values()[ta.getInt(0, 0)]
        ta.recycle()
        topOffset = if (shouldCalculateTopOffset) {
            context.statusBarHeight.toInt()
        } else {
            defaultTopOffset
        }
    }

    /**
     * The spacer is created only once, sized to the banner's height at that moment, which may be 0
     * before layout; TopBannerHeaderWatcher later resizes it to the banner's laid-out height.
     */
    override fun addBannerView(bannerView: AdManagerAdView) {
        addView(bannerView)
        if (spacer == null) {
            val sp = Space(context)
            sp.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                bannerView.height
            )
            spacer = sp
            addView(sp, 0)
        }
    }

    /**
     * Attach the recycler view to manage sticky logic
     */
    fun attachRecyclerView(recyclerView: RecyclerView, filter: ItemFilter?) {
        // Throws IllegalStateException in NESTED_SCROLL mode, since the recycler lookups match
        // nothing in that mode.
        check(positionMode != PositionMode.NESTED_SCROLL) {
            "Position differentiation mode can only be used with a ScrollView"
        }
        val off = offsetter
        // An existing RecyclerOffsetter is reused and its listeners move from the old recycler to
        // the new one. Passing the same recycler twice therefore leaves one registration of each
        // listener, and the top view watchers stay as they are.
        if (off is RecyclerOffsetter) {
            off.recyclerView?.let {
                it.removeOnLayoutChangeListener(off.layoutListener)
                it.removeOnScrollListener(off.scrollListener)
            }
            off.filter = null
            off.recyclerView = null

            off.filter = filter
            off.recyclerView = recyclerView
            recyclerView.addOnLayoutChangeListener(off.layoutListener)
            recyclerView.addOnScrollListener(off.scrollListener)
        } else {
            // Any other offsetter is released first so that its watchers and listeners stop before
            // the new one registers.
            off?.release()
            val newOffsetter = RecyclerOffsetter()
            newOffsetter.recyclerView = recyclerView
            newOffsetter.filter = filter
            recyclerView.addOnLayoutChangeListener(newOffsetter.layoutListener)
            recyclerView.addOnScrollListener(newOffsetter.scrollListener)
            offsetter = newOffsetter
        }
        // Evaluates the state right away instead of waiting for the first scroll or layout.
        offsetter?.unbind()
    }

    fun moveBanner(state: State) {
        val to = if (state is State.Sticky) topContainer else this
        if (bannerHelper.view.parent !== to) {
            (bannerHelper.view.parent as? ViewGroup)?.removeView(bannerHelper.view)
            to?.addView(bannerHelper.view)
        }
        // Example: Sticky(26) sets translationY to -26, sliding the top container up 26 pixels;
        // non-sticky states reset it to 0.
        topContainer?.apply {
            translationY = (state as? State.Sticky)?.let { -it.offset.toFloat() } ?: 0f
        }
    }

    /**
     * Only a different container triggers moveBanner, which reapplies the current state to the new
     * container.
     */
    fun setTopContainer(container: ViewGroup) {
        if (container != topContainer) {
            topContainer = container
            moveBanner(state)
        }
    }

    /**
     * Stored first so that an offsetter created later starts with these views. The current
     * offsetter rebuilds its watchers and re-evaluates, unless the array holds the same views, in
     * which case setTopViews returns before re-evaluating.
     */
    fun setTopOffsettingViews(vararg views: View) {
        topOffsetViews = views
        offsetter?.setTopViews(views, true)
    }

    /**
     * Releasing the offsetter takes every watcher and scroll listener off its views before the top
     * container and top views are dropped.
     */
    override fun hideControls() {
        super.hideControls()
        offsetter?.release()
        offsetter = null
        topContainer = null
        topOffsetViews = emptyArray()
    }

    /**
     * Holds the container's monitor, the same one updateState takes, while re-evaluating.
     */
    @Synchronized
    fun refresh() {
        offsetter?.unbind()
    }

    /**
     * Shared state logic for both scroll kinds: subclasses supply item positions and on-screen
     * offsets, while this class tracks top view heights and picks the State.
     */
    abstract inner class OffsetterBase {
        /**
         * Set whenever an entry in heights changes, so that offsetTotal re-sums on its next read.
         */
        var dirty: Boolean = false
        var topViews: Array<out View> = emptyArray()
        var itemWatchers: Array<ItemWatcher> = emptyArray()
        /**
         * One entry per top view, in pixels, with 0 for a view that is not visible; indices match
         * topViews and each ItemWatcher's index.
         */
        var heights: IntArray = IntArray(0)
        val layoutListener = LayoutChangeListener(this)
        val headerListener = TopBannerHeaderWatcher()
        /**
         * Reentrant, so a watcher that holds it can call onScroll, which reads offsetTotal and
         * takes the lock again on the same thread.
         */
        val lock = ReentrantLock()
        /**
         * Starts at the container's topOffset, which stays in force until top views are set.
         */
        var cachedOffset: Int = topOffset

        /**
         * Example: heights [56, 0] after a change give 56, which is cached until the next change;
         * with no top views the value is topOffset.
         */
        val offsetTotal: Int
            get() {
                lock.withLock {
                    if (!dirty) {
                        return cachedOffset
                    }
                    val calculated = heights.sum()
                    cachedOffset = calculated
                    dirty = false
                    return heights.sum()
                }
            }

        /**
         * Returns early when views equals topViews element by element, which also skips the
         * re-evaluation; otherwise the old watchers are unbound before new ones are made.
         */
        fun setTopViews(views: Array<out View>, shouldReset: Boolean) {
            lock.withLock {
                if (views.contentEquals(topViews)) {
                    return
                }
                itemWatchers.forEach {
                    it.unbind()
                }
                // An empty array restores the topOffset fallback rather than summing to 0.
                if (views.isEmpty()) {
                    cachedOffset = topOffset
                    dirty = false
                    topViews = emptyArray()
                    itemWatchers = emptyArray()
                    heights = IntArray(0)
                } else {
                    dirty = true
                    topViews = views
                    // Heights are seeded from the current layout; a view that is not laid out yet
                    // gives 0 until its ItemWatcher sees a layout change.
                    heights = IntArray(views.size) {
                        if (views[it].visibility == View.VISIBLE) views[it].height else 0
                    }
                    itemWatchers = topViews.mapIndexed { idx, v ->
                        ItemWatcher(idx, v)
                    }.toTypedArray()
                }
            }
            // Runs outside the lock, so the state evaluation does not hold it from the start.
            if (shouldReset) {
                unbind()
            }
        }

        /**
         * Decides the state from the header item that holds this container, the next banner item
         * after it, and the visible range.
         */
        open fun unbind() {
            // An invisible or zero-height banner is always Hidden, whatever the scroll position.
            if (!bannerHelper.view.isVisible || (bannerHelper.view.height == 0)) {
                updateState(this@TopBannerContainer, State.Hidden)
                return
            }

            // Depend on the side of the dfp in the list
            val headerIdx = findHeaderIndex()
            // we really can't do much if we don't find the header
            if (headerIdx < 0) {
                // The previous state is left untouched.
                return
            }
            val lastIdx = getLastVisiblePosition()
            // The header is below the visible range; this also covers a last position of -1 when
            // nothing is visible.
            if (lastIdx < headerIdx) {
                updateState(this@TopBannerContainer, State.Hidden)
                return
            }
            val firstIdx = getFirstVisiblePosition()
            val newState: State
            // The header has scrolled above the first visible item, so the banner sticks unless
            // the next banner item is close.
            if (firstIdx > headerIdx) {
                val dfpIdx = findDfpIndex()
                if (dfpIdx < 0 || dfpIdx > lastIdx) {
                    // The dfp is out of the screen
                    updateState(this@TopBannerContainer, State.Sticky(0))
                    return
                }
                if (dfpIdx < firstIdx) {
                    // The dfp is before the first visible position
                    updateState(this@TopBannerContainer, State.Unstuck)
                    return
                }
                val dfp = getViewAt(dfpIdx)
                if (dfp == null) {
                    updateState(this@TopBannerContainer, State.Sticky(0))
                    return
                }
                val dfpPosition = getViewOffset(dfp)
                val bannerHeight = bannerHelper.getAdHeight(context)
                // Example with offsetTotal 56 and bannerHeight 50: a banner item at 200 gives
                // Sticky(0); at 80 it gives Sticky(56 + 50 - 80 = 26), so the sticky banner is
                // pushed up as the item arrives; at 40 it gives Unstuck.
                newState = if (dfpPosition > offsetTotal + bannerHeight) {
                    // the dfp is below the sticky banner
                    State.Sticky(0)
                } else if (dfpPosition > offsetTotal) {
                    // offset the banner because dfp is visible under top views
                    State.Sticky(offsetTotal + bannerHeight - dfpPosition)
                } else {
                    State.Unstuck
                }
            } else {
                // case where we see the header
                val header = getViewAt(headerIdx) ?: return
                // The header is still on screen: stick once its top reaches the bottom of the top
                // views, otherwise leave the banner in this container as Hidden.
                newState = if (getViewOffset(header) <= offsetTotal) {
                    State.Sticky(0)
                } else {
                    State.Hidden
                }
            }
            updateState(this@TopBannerContainer, newState)
        }

        /**
         * Entry point for the watchers; NestedScrollOffsetter refreshes its scroll position here
         * first.
         */
        open fun onScroll() {
            unbind()
        }

        /**
         * These lookups and the visible position getters must share one numbering, as unbind
         * compares them directly; -1 means not found.
         */
        abstract fun findHeaderIndex(): Int

        abstract fun findDfpIndex(): Int

        /**
         * Pixels from the visible top of the scrolling view, compared against offsetTotal.
         */
        abstract fun getViewOffset(view: View): Int

        abstract fun getViewAt(position: Int): View?

        abstract fun getLastVisiblePosition(): Int

        abstract fun getFirstVisiblePosition(): Int

        /**
         * Runs after the fields above but before any subclass property is assigned, hence false:
         * no state is evaluated during construction.
         */
        init {
            setTopViews(topOffsetViews, false)
        }

        /**
         * Detaches the banner watcher and every top view watcher; cachedOffset and dirty keep
         * their last values.
         */
        open fun release() {
            headerListener.unbind()
            lock.withLock {
                itemWatchers.forEach {
                    it.unbind()
                }
                topViews = emptyArray()
                itemWatchers = emptyArray()
                heights = IntArray(0)
            }
        }

        /**
         * Watches the banner view itself; its global layout listener follows the banner's window
         * attachment.
         */
        inner class TopBannerHeaderWatcher : ViewWatcher(bannerHelper.view) {
            init {
                bannerHelper.view.apply {
                    addOnLayoutChangeListener(this@TopBannerHeaderWatcher)
                    if (isAttachedToWindow) {
                        viewTreeObserver.addOnGlobalLayoutListener(this@TopBannerHeaderWatcher)
                    }
                    addOnAttachStateChangeListener(this@TopBannerHeaderWatcher)
                }
            }

            override fun onVisibilityChanged(view: View, visible: Boolean) {
                onScroll()
            }

            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Keeps the spacer as tall as the banner's latest layout, so this container holds
                // the banner's space even while the banner sits in the top container.
                spacer?.updateLayoutParams {
                    height = bottom - top
                }
                onScroll()
            }
        }

        /**
         * Keeps heights[index] in step with one top view.
         */
        inner class ItemWatcher(
            private val index: Int,
            view: View

        ) : ViewWatcher(view) {

            init {
                view.apply {
                    addOnLayoutChangeListener(this@ItemWatcher)
                    if (isAttachedToWindow) {
                        viewTreeObserver.addOnGlobalLayoutListener(this@ItemWatcher)
                    }
                    addOnAttachStateChangeListener(this@ItemWatcher)
                }
            }

            /**
             * Runs with the lock held so that the height, the dirty flag and the re-evaluation
             * happen together; reentrancy lets offsetTotal take the lock again.
             */
            override fun onVisibilityChanged(view: View, visible: Boolean) {
                lock.withLock {
                    heights[index] = if (visible) view.height else 0
                    dirty = true
                    onScroll()
                }
            }

            override fun onLayoutChange(
                v: View, left: Int, top: Int,
                right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int,
                oldRight: Int, oldBottom: Int
            ) {
                // The layout bounds give the new height; re-evaluation runs after the lock is
                // released, even when the height did not change.
                val idx = index
                lock.withLock {
                    val prev = heights[idx]
                    val new = if (v.visibility == View.VISIBLE) {
                        bottom - top
                    } else {
                        0
                    }
                    if (prev != new) {
                        heights[idx] = new
                        dirty = true
                    }
                }
                onScroll()
            }
        }
    }

    /**
     * Maps positions to the items of a ListLoaderAdapter's currentList and to a
     * LinearLayoutManager's visible positions.
     */
    private inner class RecyclerOffsetter : OffsetterBase() {
        var recyclerView: RecyclerView? = null
        var filter: ItemFilter? = null

        /**
         * Returns the first item that matches the mode and that the filter accepts; the != false
         * test lets a null filter accept. Returns -1 without a ListLoaderAdapter or its list.
         */
        override fun findDfpIndex(): Int {
            val child = adapter ?: return -1
            return child.currentList?.indexOfFirst {
                when (positionMode) {
                    PositionMode.VIEW_TYPE -> it.type == bannerViewType
                    PositionMode.AD_PLACEMENT -> {
                        val widget = it.content as? AdManager.Placement
                        widget != null && !widget.isHeader
                    }
                    else -> false
                } && (filter?.accept(it) != false)
            } ?: -1
        }

        /**
         * The same lookup for the header item, without the filter; AD_PLACEMENT looks for a
         * Placement whose isHeader is true.
         */
        override fun findHeaderIndex(): Int {
            val child = adapter ?: return -1
            return child.currentList?.indexOfFirst {
                when (positionMode) {
                    PositionMode.VIEW_TYPE -> it.type == headerViewType
                    PositionMode.AD_PLACEMENT -> {
                        (it.content is AdManager.Placement) && (it.content as AdManager.Placement).isHeader
                    }
                    else -> false
                }
            } ?: -1
        }

        /**
         * Also takes the layout and scroll listeners off the recycler and forgets both the
         * recycler and the filter.
         */
        override fun release() {
            super.release()
            recyclerView?.apply {
                removeOnLayoutChangeListener(layoutListener)
                removeOnScrollListener(scrollListener)
            }
            recyclerView = null
            filter = null
        }

        /**
         * Skips evaluation until a recycler with a LinearLayoutManager and a ListLoaderAdapter is
         * attached; any other manager or adapter leaves the state unchanged.
         */
        override fun unbind() {
            if (recyclerView == null || layoutManager == null || adapter == null) return
            super.unbind()
        }

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                unbind()
            }
        }

        /**
         * The child's top inside the recycler plus its top padding; children are already placed
         * for the current scroll.
         */
        override fun getViewOffset(view: View): Int {
            return view.top + view.paddingTop
        }

        /**
         * Null when the item at that position is not laid out, which unbind treats as Sticky(0) or
         * as no change.
         */
        override fun getViewAt(position: Int): View? {
            return layoutManager?.findViewByPosition(position)
        }

        override fun getFirstVisiblePosition(): Int {
            return layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        }

        override fun getLastVisiblePosition(): Int {
            return layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        }

        val adapter: ListLoaderAdapter<*, *>?
            get() {
                return recyclerView?.adapter as? ListLoaderAdapter<*, *>
            }

        val layoutManager: LinearLayoutManager?
            get() {
                return recyclerView?.layoutManager as? LinearLayoutManager
            }
    }

    /**
     * Uses the direct children of the scroll view's first child as positions and takes the scroll
     * offset from scrollY.
     */
    internal inner class NestedScrollOffsetter : OffsetterBase() {
        var scrollView: NestedScrollView? = null
        /**
         * The last known vertical scroll, subtracted in getViewOffset and updated by
         * scrollListener and onScroll.
         */
        var scrollY: Int = 0
        /**
         * Scratch rectangles reused by isViewVisible.
         */
        private val hitRect = Rect()
        private val visibleRect = Rect()

        override fun release() {
            super.release()
            scrollView?.apply {
                removeOnLayoutChangeListener(layoutListener)
                // NestedScrollView keeps a single scroll change listener, so this clears whatever
                // listener is set there.
                setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            }
            scrollView = null
        }

        val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            this.scrollY = scrollY
            unbind()
        }

        override fun onScroll() {
            scrollY = scrollView?.scrollY ?: 0
            unbind()
        }

        override fun unbind() {
            if (scrollView == null || childGroup == null) return
            super.unbind()
        }

        override fun getViewOffset(view: View): Int {
            // Example: a child at top 300 with padding 0 and scrollY 250 sits 50 pixels below the
            // visible top.
            return view.top + view.paddingTop - scrollY
        }

        override fun getViewAt(position: Int): View? {
            return childGroup?.getChildAt(position)
        }

        /**
         * Returns NO_POSITION when there is no child group and -1 when no child meets the visible
         * area.
         */
        override fun getFirstVisiblePosition(): Int {
            return childGroup?.children?.indexOfFirst {
                isViewVisible(it, scrollView)
            } ?: RecyclerView.NO_POSITION
        }

        override fun getLastVisiblePosition(): Int {
            return childGroup?.children?.indexOfLast {
                isViewVisible(it, scrollView)
            } ?: -1
        }

        /**
         * The header is the child that is a TopBannerContainer or that directly wraps one.
         */
        override fun findHeaderIndex(): Int {
            return childGroup?.children?.indexOfFirst {
                it is TopBannerContainer || (it as? ViewGroup)?.children?.any { child -> child is TopBannerContainer } == true
            } ?: -1
        }

        override fun findDfpIndex(): Int {
            // first of the other banner positions whose child is shown with a height
            return otherBannerPositions.firstOrNull { position ->
                val child = childGroup?.getChildAt(position)
                // getChildAt gives null for an index outside the group, so such positions are
                // skipped; the search follows the array order, not the smallest index.
                child != null && child.visibility == View.VISIBLE && child.height > 0
            } ?: -1
        }

        /**
         * Synchronized because hitRect and visibleRect are shared buffers; a child counts as
         * visible when its hit rectangle intersects the scroll view's drawing rectangle.
         */
        @Synchronized
        fun isViewVisible(view: View, parent: NestedScrollView?): Boolean {
            if (parent == null) {
                return false
            }

            view.getHitRect(hitRect)
            parent.getDrawingRect(visibleRect)
            return Rect.intersects(visibleRect, hitRect)
        }

        /**
         * The scroll view's first child, or null when it is absent or not a ViewGroup.
         */
        val childGroup: ViewGroup?
            get() {
                return scrollView?.getChildAt(0) as? ViewGroup
            }
    }

    /**
     * Base listener for one view: it handles layout changes and attach and detach, and uses global
     * layouts to spot flips in isShownOnScreen.
     */
    abstract class ViewWatcher(view: View) : View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
        var view: View? = view
        /**
         * The last seen value, compared on each global layout.
         */
        var visible: Boolean = view.isShownOnScreen

        /**
         * A second call returns early because view is already null.
         */
        fun unbind() {
            view?.apply {
                removeOnAttachStateChangeListener(this@ViewWatcher)
                viewTreeObserver.removeOnGlobalLayoutListener(this@ViewWatcher)
                removeOnLayoutChangeListener(this@ViewWatcher)
            } ?: return
            view = null
        }

        /**
         * onVisibilityChanged fires only when the value flips, not on every layout pass.
         */
        override fun onGlobalLayout() {
            view?.apply {
                val wasShown = visible
                visible = isShownOnScreen
                if (visible != wasShown) {
                    onVisibilityChanged(this, visible)
                }
            } ?: return
        }

        abstract fun onVisibilityChanged(view: View, visible: Boolean)

        /**
         * Global layout registration follows attachment; this pairs with the check in the
         * subclasses' init for views that are already attached.
         */
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        protected companion object
    }

    companion object {
        /**
         * Once the state is Unstuck, only Hidden can replace it, so a Sticky result is ignored
         * until the banner first becomes Hidden, for example when the header is back on screen
         * below the top views. Runs under the container's monitor, which refresh shares.
         */
        private fun updateState(container: TopBannerContainer, status: State) {
            container.apply {
                synchronized(container) {
                    if (state !is State.Unstuck || status is State.Hidden) {
                        state = status
                    }
                }
            }
        }
    }
}
