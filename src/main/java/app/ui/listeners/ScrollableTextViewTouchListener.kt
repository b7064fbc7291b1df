package app.ui.listeners

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import android.widget.TextView

/**
 * Lets a scrollable text view take the vertical gestures inside it and fling its text with the
 * scroller the view draws from.
 */
class ScrollableTextViewTouchListener(
    context: Context,
    private val textView: TextView,
    private val scroller: Scroller,
) : View.OnTouchListener {

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val layout = textView.layout ?: return false
            // How far the text goes beyond the area it is shown in.
            val maxScroll = layout.height - (textView.height - textView.totalPaddingTop - textView.totalPaddingBottom)
            if (maxScroll <= 0) return false
            scroller.fling(0, textView.scrollY, 0, -velocityY.toInt(), 0, 0, 0, maxScroll)
            textView.invalidate()
            return true
        }
    })

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The parent (a scrolling page) does not steal the gesture while the text scrolls.
        view.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        gestures.onTouchEvent(event)
        // The text view's movement method still handles the drag itself.
        return false
    }
}
