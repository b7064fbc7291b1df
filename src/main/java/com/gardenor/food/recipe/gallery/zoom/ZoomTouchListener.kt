/*
 * Lets the user pinch an image so that a copy of it is lifted into an overlay. The copy is scaled
 * and dragged there, then animated back when a finger lifts. onTouch moves through idle,
 * one-finger and zoomed states, and a second finger creates the copy and hides the original. The
 * ScaleGestureDetector sees every event first and changes the copy's scale and the background's
 * dimming through onScale. While the return animation runs, every touch is ignored. endAction then
 * removes the overlay views and resets the state for the next gesture.
 */
package com.gardenor.food.recipe.gallery.zoom

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import kotlin.math.min

internal class ZoomTouchListener(
    private val overlayContainer: ViewGroup,
    private val target: ImageView,
    var callbacks: ZoomCallbacks?
) : View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Created once and reused: it is added to the overlay at each zoom and removed again in
     * endAction.
     */
    private val backgroundView by lazy { View(target.context) }
    private val scaleDetector = ScaleGestureDetector(target.context, this)
    /**
     * Non-null only from the second finger down until endAction has run.
     */
    private var zoomedView: ImageView? = null

    // 0: idle, 1: one pointer down, 2: zoomed copy shown over the window
    private var gestureState: Int = 0
    private var currentScale = 1f
    /**
     * While true, onTouch swallows every event so the return animation cannot be disturbed.
     */
    private var animating = false

    private val dragPoint = PointF()
    /**
     * Finger midpoint at the moment the zoom began; moves are measured from it.
     */
    private val pointerDownPoint = PointF()
    /**
     * Window position of the target, used to place the copy and as the return point of the
     * animation.
     */
    private val imageOrigin = PointF()
    private val interpolator = AccelerateDecelerateInterpolator()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Events with three or more pointers are consumed without any effect.
        if (animating || event.pointerCount > 2)
            return true
        // The detector is fed before the state switch so a pinch updates the scale in the same
        // event.
        scaleDetector.onTouchEvent(event)
        when (event.action and MotionEvent.ACTION_MASK) {
            // A first pointer only arms the gesture, and a second one starts the zoom. Further
            // downs while zoomed change nothing.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> when (gestureState) {
                0 -> gestureState = 1
                1 -> {
                    gestureState = 2
                    event.midpoint(pointerDownPoint)
                    val location = IntArray(2).also(target::getLocationInWindow)
                    imageOrigin.set(location[0].toFloat(), location[1].toFloat())
                    // The copy's x and y are window coordinates, which match the overlay when it
                    // is the window's decor view, as ZoomableImageView passes it.
                    zoomedView = ImageView(target.context).apply {
                        layoutParams = ViewGroup.LayoutParams(target.width, target.height)
                        setImageDrawable(target.drawable)
                        x = imageOrigin.x
                        y = imageOrigin.y
                    }
                    // Clears the dimming left from an earlier zoom, so each zoom starts
                    // transparent.
                    backgroundView.setBackgroundResource(0)
                    overlayContainer.addView(backgroundView)
                    // The background is added before the copy, so the copy draws above it.
                    zoomedView?.let { overlayContainer.addView(it) }
                    // Every ancestor stops intercepting, so a scrolling parent cannot take over
                    // the pinch.
                    target.parent.recursivelyDisallowIntercept()
                    target.visibility = View.INVISIBLE
                    callbacks?.onZoomFinished(target)
                }
            }
            // The copy follows the finger midpoint. With the down midpoint at (500,800), origin
            // (0,300) and the current midpoint at (520,760), it moves to (20,260).
            MotionEvent.ACTION_MOVE -> if (gestureState == 2) {
                event.midpoint(dragPoint)
                dragPoint.set(
                    dragPoint.x - pointerDownPoint.x + imageOrigin.x,
                    dragPoint.y - pointerDownPoint.y + imageOrigin.y
                )
                zoomedView?.x = dragPoint.x
                zoomedView?.y = dragPoint.y
            }
            // Lifting any finger while zoomed starts the return, and a single finger lifting
            // returns the state to idle.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> when (gestureState) {
                1 -> gestureState = 0
                2 -> {
                    animating = true
                    zoomedView?.animate()
                        ?.x(imageOrigin.x)
                        ?.y(imageOrigin.y)
                        ?.scaleX(1f)
                        ?.scaleY(1f)
                        ?.setInterpolator(interpolator)
                        ?.withEndAction(endAction)
                        ?.start()
                }
            }
        }
        return true
    }

    // Once the copy is back in place, remove the overlay and show the original view again
    private val endAction = Runnable {
        zoomedView?.let { overlayContainer.removeView(it) }
        overlayContainer.removeView(backgroundView)
        zoomedView = null
        target.visibility = View.VISIBLE
        // Resetting the state and the animating flag here is what lets the next gesture start.
        gestureState = 0
        animating = false
        callbacks?.onZoomStart(target)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val view = zoomedView ?: return false
        // The scale is multiplied by each step's factor and kept between 1 and 5.
        currentScale = (currentScale * detector.scaleFactor).coerceIn(1f, 5f)
        view.scaleX = currentScale
        view.scaleY = currentScale
        // Darken the background as the zoom grows, up to 75% opacity
        val alpha = (min((currentScale - 1f) / (5f - 1f) * 2f, 0.75f) * 255f).toInt()
        // Alpha reaches its 0.75 cap at scale 2.5. Scale 2 gives 0.5 × 255 = 127, and anything
        // from 2.5 up gives 191.
        backgroundView.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Scaling only begins once the zoomed copy exists.
        return zoomedView != null
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // The next pinch starts its scale from 1 again.
        currentScale = 1f
    }

    /**
     * onZoomFinished fires when the copy appears, and onZoomStart fires after the copy is removed
     * and the original is shown.
     */
    interface ZoomCallbacks {
        fun onZoomStart(view: ImageView)
        fun onZoomFinished(view: ImageView)
    }

    private companion object {
        /**
         * The point is changed only with exactly two pointers; otherwise it keeps its last value.
         */
        fun MotionEvent.midpoint(point: PointF) {
            if (pointerCount == 2) {
                point.set(
                    (getX(0) + getX(1)) / 2,
                    (getY(0) + getY(1)) / 2
                )
            }
        }

        /**
         * Walks up until a parent is null, so the whole ancestor chain gets the request.
         */
        fun ViewParent.recursivelyDisallowIntercept() {
            requestDisallowInterceptTouchEvent(true)
            parent?.recursivelyDisallowIntercept()
        }
    }
}
