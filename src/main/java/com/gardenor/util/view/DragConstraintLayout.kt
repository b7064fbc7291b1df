/*
 * A ConstraintLayout in which one child, the swipe view named by the dragView attribute, can be
 * dragged with a ViewDragHelper and flung to a corner or middle of either side, or off the bottom
 * when swipeToDismiss allows. Touches go to the helper only inside the swipe view's hit rectangle
 * and while dragEnabled is true. On release, onViewReleased picks dragEdge and flings the view,
 * and computeScroll drives the settle. Once the helper is idle, the view's position is written
 * into its end and bottom margins, and onSizeChanged can later re-place it once from dragEdge.
 */
package com.gardenor.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.customview.widget.ViewDragHelper
import androidx.transition.TransitionManager
import com.enki.Enki750g.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

class DragConstraintLayout : ConstraintLayout {

    /**
     * onViewReleased matches these numbers and onSizeChanged turns them into margins. For
     * vertical, 0 gives the largest bottom margin, 1 centres the view and 2 keeps edgeMargin.
     */
    enum class Edge(val horizontal: Int, val vertical: Int) {
        LEFT_TOP(0, 0), LEFT_MIDDLE(0, 1), LEFT_BOTTOM(0, 2),
        RIGHT_TOP(1, 0), RIGHT_MIDDLE(1, 1), RIGHT_BOTTOM(1, 2)
    }

    @IdRes
    var swipeViewId: Int

    /**
     * At 1 the touch slop in onFinishInflate stays unchanged; a value of 2 would
     * halve it.
     */
    val scale: Int = 1

    val edgeMargin: Int

    val swipeViewHeight: Int
    val bottomMargin: Int

    /**
     * Lets onSizeChanged re-place the swipe view at most once per instance, since nothing in this
     * class clears it.
     */
    val sizeChangeHandled = AtomicBoolean()

    //view that will be dragged
    var swipeView: View? = null

    lateinit var dragHelper: ViewDragHelper
    var viewDragStateChangedListener: ViewDragStateListener? = null
    var swipeToDismiss: Boolean = false
    var swipeBottomListener: SwipeBottomListener?
        get() = null
        set(value) {}
    /**
     * Set on each release by onViewReleased; it is null when the view is flung off the bottom.
     */
    var dragEdge: Edge? = null
    @JvmField
    var height: Int = getHeight()
    @JvmField
    var width: Int = getWidth()

    constructor(context: Context, attrs: AttributeSet?)
        : this(context, attrs, R.attr.dragConstraintStyle, R.style.Widget_Easy_DragConstraintLayout)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        val ta =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.DragConstraintLayout,
                defStyleAttr,
                defStyleRes
            )
        // -1 is the default id when none is set.
        swipeViewId = ta.getResourceId(R.styleable.DragConstraintLayout_dragView, -1)
        edgeMargin = ta.getDimensionPixelSize(R.styleable.DragConstraintLayout_dragEdgeMargin, 0)
        bottomMargin = ta.getDimensionPixelSize(R.styleable.DragConstraintLayout_dragEndMargin, 0)
        swipeViewHeight =
            ta.getDimensionPixelSize(R.styleable.DragConstraintLayout_dragAreaHeight, 0)
        ta.recycle()
    }

    /**
     * Runs after the children are inflated, so findViewById can find the swipe view. With the -1
     * default it returns null, and no drag ever starts.
     */
    override fun onFinishInflate() {
        //get view from layout to be dragged
        swipeView = findViewById(swipeViewId)
        // scale the helper's touch slop by 1 / scale
        dragHelper = ViewDragHelper.create(this, scale * 1.0f, dragCallback)
        super.onFinishInflate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        height = h
        width = w
        val edge = dragEdge
        // The conditions run left to right, so the flag is taken only once dragEdge is set, but
        // before swipeView is checked.
        if (edge != null && sizeChangeHandled.compareAndSet(false, true) && swipeView != null) {
            val cs = ConstraintSet()
            cs.clone(this)
            val isLeft = edge?.horizontal == 1
            // This reads the bottomMargin field, because the local of the same name declared below
            // shadows it only afterwards. For example, with width 1080, edgeMargin 16 and the
            // field 0, horizontal 1 gives 16 and horizontal 0 gives 1064.
            var endMargin = if (isLeft) edgeMargin else width - bottomMargin - edgeMargin
            // 7: end anchor
            cs.setMargin(swipeViewId, 7, endMargin)
            val vertical = edge?.vertical
            var bottomMargin = edgeMargin
            // With height 1920, swipeViewHeight 300 and edgeMargin 16, vertical 0 gives 1604,
            // vertical 1 gives 810, and vertical 2 keeps 16.
            if (vertical == 0) {
                bottomMargin = height - swipeViewHeight - edgeMargin
            } else if (vertical == 1) {
                bottomMargin = height / 2 - swipeViewHeight / 2
            }
            // 4: bottom anchor
            cs.setMargin(swipeViewId, 4, bottomMargin)
            TransitionManager.beginDelayedTransition(this, null)
            cs.applyTo(this)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun isTouchOnSwipeView(ev: MotionEvent?): Boolean {
        if (swipeView != null) {
            val rect = Rect()
            swipeView!!.getHitRect(rect)
            if (rect.contains(ev!!.x.toInt(), ev.y.toInt())) return true
        }
        return false
    }

    /**
     * While a fling or settle runs, continueSettling moves the view one step, and invalidate asks
     * for another frame, which calls this method again.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && isTouchOnSwipeView(ev)) {
            // shouldInterceptTouchEvent runs before dragEnabled is read, so the helper still sees
            // the event when dragging is disabled.
            if (dragHelper.shouldInterceptTouchEvent(ev) && dragEnabled) {
                return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP) {
            // report the idle drag state
            viewDragStateChangedListener?.onViewDragStateChanged(0)
        }
        if (motionEvent != null && dragEnabled && isTouchOnSwipeView(motionEvent)) {
            try {
                dragHelper.processTouchEvent(motionEvent)
                return true
            } catch (e: IllegalArgumentException) {
                Log.w(
                    DragConstraintLayout::class.java.simpleName,
                    "Unable to process touch event for drag",
                    e
                )
            }
        }
        return super.onTouchEvent(motionEvent)
    }

    var dragEnabled = true

    /**
     * tryCaptureView accepts any child, so only the hit-rect checks in the touch methods limit
     * drags to the swipe view's area.
     */
    val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {

        override fun getViewHorizontalDragRange(child: View): Int {
            return width
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return height
        }

        override fun tryCaptureView(view: View, pointerId: Int): Boolean {
            return true
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Keeps left between edgeMargin and width - child.width - edgeMargin. With width 1080,
            // a 300 px child and margin 16, that range is 16 to 764.
            return min(max(left, edgeMargin), width - child.width - edgeMargin)
        }

        // The top stops at the small_player_margin dimension at the upper edge. At the lower edge
        // it stops that margin from the bottom, or at height when swipeToDismiss is on, which lets
        // the view slide fully out.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val margin = resources.getDimensionPixelSize(R.dimen.small_player_margin)
            return min(
                max(
                    top, margin
                ), if (swipeToDismiss) height else height - child.height - margin
            )
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val top = IntArray(2)
            top[0] = releasedChild.left
            top[1] = releasedChild.top
            val top2 = top[1] + releasedChild.height / 3
            val left = top[0] + releasedChild.width / 2
            // top2 is a point a third of the way down the child and left is its centre. isLeft is
            // false only when the centre is left of the middle and top2 is within height, which
            // gives horizontal 0.
            val isLeft = !(left < width / 2 && top2 <= height)
            // With height 1920 and a 200 px tall child, top 850 gives vertical 1 because 960 - 850
            // = 110 lies in 0..200. Top 300 gives 0, and top 1000 gives 2.
            dragEdge = if (top2 <= height) {
                if (top[1] < height / 2) {
                    Edge.values().firstOrNull { it.horizontal == (if (isLeft) 1 else 0) && it.vertical == (if (height / 2 - top[1] in 0..releasedChild.height) 1 else 0) }
                } else {
                    Edge.values().firstOrNull { it.horizontal == (if (isLeft) 1 else 0) && it.vertical == 2 }
                }
            } else null

            if (top2 > height) {
                // minTop and maxTop are both height plus the child's height, so the fling can move
                // sideways only while it carries the view off the bottom.
                dragHelper.flingCapturedView(
                    edgeMargin, height + releasedChild.height,
                    width - releasedChild.width - edgeMargin, height + releasedChild.height
                )
            } else {
                dragHelper.flingCapturedView(
                    edgeMargin,
                    edgeMargin,
                    width - releasedChild.width - edgeMargin, height - releasedChild.height - edgeMargin
                )
            }
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            if (!dragEnabled) {
                return
            }
            viewDragStateChangedListener?.onViewDragStateChanged(state)
            if (state == 0) {
                dragHelper.capturedView?.let {
                    if (height - it.bottom < 0) {
                        it.visibility = View.GONE
                    }
                    // The helper moves the view by offsets, which a later layout would undo.
                    // Writing the position into the end and bottom margins keeps the view where it
                    // stopped.
                    val cs = ConstraintSet()
                    cs.clone(this@DragConstraintLayout)
                    var botMargin = 0

                    if (height - it.bottom >= 0) {
                        cs.setMargin(it.id, 7, width - it.right)
                        botMargin = height - it.bottom
                    } else {
                        cs.setMargin(
                            it.id,
                            7,
                            resources.getDimensionPixelSize(R.dimen.small_player_margin)
                        )
                        botMargin = resources.getDimensionPixelSize(R.dimen.small_player_margin)
                    }
                    cs.setMargin(
                        it.id, 4,
                        botMargin
                    )
                    TransitionManager.beginDelayedTransition(this@DragConstraintLayout, null)
                    cs.applyTo(this@DragConstraintLayout)
                }
            }
        }
    }

    /**
     * Receives the helper's state numbers from the callback while dragEnabled is true, and 0 from
     * onTouchEvent on every ACTION_UP.
     */
    interface ViewDragStateListener {
        fun onViewDragStateChanged(state: Int)
    }

    interface SwipeBottomListener
}
