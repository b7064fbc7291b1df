/*
 * On the first layout of the view it is registered on, widens the activity's content background
 * past that view's sides and paints it in the app background color with a rounded top-right
 * corner.
 */
package premium

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.enki.Enki750g.R
import com.gardenor.food.premium.PremiumActivity

/**
 * Widens the content background beyond the view's edges and rounds its top-right corner
 * to create the illusion that the background is full screen.
 */
class ContentBackgroundLayoutListener(private val activity: PremiumActivity) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed at once, so the sizing runs only on the first layout after registration.
        view.removeOnLayoutChangeListener(this)
        val width = view.width.toFloat()
        val radius = width * (28f / 45f)
        // The background is made 62/45 of the view's width, split evenly as negative side margins;
        // a 450 px view gives (620 - 450) / 2 = 85 px per side and a 280 px radius.
        val margin = (((62f / 45f) * width).toInt() - width.toInt()) / 2

        val background = activity.binding.contentBackground
        val params = background.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = -margin
        params.marginEnd = -margin
        background.layoutParams = params

        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // Radii go in x, y pairs from top-left clockwise, so only the third and fourth values
        // round the top-right corner.
        drawable.cornerRadii = floatArrayOf(0f, 0f, radius, radius, 0f, 0f, 0f, 0f)
        drawable.setColor(ContextCompat.getColor(activity, R.color.background))
        background.background = drawable
    }
}
